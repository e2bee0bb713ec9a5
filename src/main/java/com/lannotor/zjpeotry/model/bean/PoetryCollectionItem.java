/*
 * One collection in the collection list. Gson fills it and also turns it back into JSON for
 * PoemsIntroFrg, so the field names are its keys.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One poem collection; also passed to PoemsIntroFrg as Gson JSON.
 */
public class PoetryCollectionItem {
    /**
     * Numeric, unlike the string ids of the other beans.
     */
    private int id;
    private int cateid; // 阅读器的书籍id
    private String title;
    private String editor;
    private String intro;
    private String coverimg;
    private int count; // 诗词数

    public int getId() {
        return id;
    }

    public int getCateid() {
        return cateid;
    }

    public String getTitle() {
        return title;
    }

    public String getEditor() {
        return editor;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public int getCount() {
        return count;
    }
}
