/*
 * A search hit: poem id, title, author and the matched line, filled by Gson by field name, with no
 * setters.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One search hit.
 */
public class SearchResultItemBean {
    private String id;
    private String title;
    private String author;
    private String sentence;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSentence() {
        return sentence;
    }
}
