/*
 * Row of a poem list holding id, title and author. Gson fills it from list replies by field name,
 * and the setters let the same row be built from local data.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One poem row of a list: id, name and author.
 */
public class PeotryTitleBean {
    private String id;
    private String name;
    private String author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
