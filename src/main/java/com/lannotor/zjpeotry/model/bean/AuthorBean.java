/*
 * Holds one author as parsed by Gson from the author reply. Gson matches JSON keys to these field
 * names, so renaming a field such as dynastry leaves it null. There are only getters.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * Response of author?id=.
 */
public class AuthorBean {
    private String id;
    private String name;
    private String img;
    private String dynastry; // 朝代
    private String alias; // 字号
    private String marks; // 标签
    private String summary; // 简介

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDynastry() {
        return dynastry;
    }

    public String getAlias() {
        return alias;
    }

    public String getMarks() {
        return marks;
    }

    public String getSummary() {
        return summary;
    }
}
