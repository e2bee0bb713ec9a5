/*
 * Groups the three lists of the home reply: carousel images, keywords and home categories. Fields
 * are named as the JSON keys, and a key missing from the reply leaves its list null.
 */
package com.lannotor.zjpeotry.model.bean;

import com.zj.library.entity.FocusImgBean;

import java.util.List;

/**
 * Response of peotryhome.
 */
public class HomeResponseBean {
    private List<FocusImgBean> images; // 轮播图
    private List<CategoryItemBean> keywords; // 关键词, id "0" 为搜索词
    private List<CategoryItemBean> categorylist; // 首页分类

    public List<FocusImgBean> getImages() {
        return images;
    }

    public List<CategoryItemBean> getKeywords() {
        return keywords;
    }

    public List<CategoryItemBean> getCategorylist() {
        return categorylist;
    }
}
