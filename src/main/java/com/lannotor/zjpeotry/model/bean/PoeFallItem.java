/*
 * Holds one card of the fall feed: a poem's id, name, lines and image; its author's id, name, icon
 * and dynasty; and its tags. Fields keep the reply's underscore key names so that Gson can match
 * them.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One card of the fall feed.
 */
public class PoeFallItem {
    private String poetry_id;
    private String poetry_name;
    private String poetry_sentence; // 诗句, 以","分隔
    private String poetry_img;
    private String author_id;
    private String author_name;
    private String author_icon;
    private String author_dynastry;
    private String marks; // 标签, 以","分隔
    /**
     * The server does not send it, so each parsed card starts false until setShowAll changes it on
     * the client.
     */
    private boolean showAll; // 是否展开全部诗句 (仅客户端)

    public String getPoetry_id() {
        return poetry_id;
    }

    public String getPoetry_name() {
        return poetry_name;
    }

    public String getPoetry_sentence() {
        return poetry_sentence;
    }

    public String getPoetry_img() {
        return poetry_img;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_icon() {
        return author_icon;
    }

    public String getAuthor_dynastry() {
        return author_dynastry;
    }

    public String getMarks() {
        return marks;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
