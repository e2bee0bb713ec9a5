package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of categoryhome and categorylistbyid.
 */
public class CategoryHomeBean {
    private List<CategoryItemBean> data;

    public List<CategoryItemBean> getData() {
        return data;
    }
}
