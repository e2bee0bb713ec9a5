/*
 * Wraps the list of search hits; data is null if the reply omits it.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of sp?...
 */
public class SearchResultListBean {
    private List<SearchResultItemBean> data;

    public List<SearchResultItemBean> getData() {
        return data;
    }
}
