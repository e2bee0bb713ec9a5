package com.zj.library.entity;

/**
 * 首页轮播项; JSON of the peotryhome "images" list.
 */
public class FocusImgBean {
    private String title; // 标题
    private String path; // 图片地址
    private String packageName; // 点击后打开的Fragment简名
    private String data; // 该Fragment的初始化JSON

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getData() {
        return data;
    }
}
