/*
 * Groups an int imgId with title and data strings in public fields that the constructor fills.
 */
package com.zj.library.entity;

public class NavigateItemBean {
    public NavigateItemBean(int imgId, String title, String data) {
        this.imgId = imgId;
        this.title = title;
        this.data = data;
    }

    public int imgId;
    public String title;
    public String data;
}
