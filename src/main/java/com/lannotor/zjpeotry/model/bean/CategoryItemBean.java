/*
 * Plain id, name and image holder that Gson fills by field name; the setters also let code build
 * entries itself, and each field stays null until set or parsed.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * Category, keyword or author entry.
 */
public class CategoryItemBean {
    private String id;
    private String name;
    private String img; // 图片名或地址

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
