/*
 * Holds one piazza post: text, author, date, media kind and file names, counters and linked poems.
 * Gson both fills it from replies and turns it back into JSON for PiazzaContentFrg, so the field
 * names are the keys in both directions.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One piazza post; also passed to PiazzaContentFrg as Gson JSON.
 */
public class PiazzaDataItem {
    private String id;
    private String title;
    /**
     * Each name is resolved with AppHelper.getPiazzaImageUrl using this post's id.
     */
    private String imgurl; // 图片文件名, 逗号分隔
    private String content;
    private String name; // 作者
    private String date;
    private int datatype; // 0 图片, 1 音频, 2 视频
    /**
     * Resolved with getPiazzaSoundUrl or getPiazzaVideoUrl according to datatype.
     */
    private String res; // 音视频文件名
    private int comment;
    private int like;
    private int readings;
    private int transfer;
    private String poetryids; // 关联诗词id

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getDatatype() {
        return datatype;
    }

    public String getRes() {
        return res;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public int getReadings() {
        return readings;
    }

    public int getTransfer() {
        return transfer;
    }

    public String getPoetryids() {
        return poetryids;
    }
}
