/*
 * One page of the piazza reply: banner posts and feed posts; a key missing from the reply leaves
 * its list null.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of piazza?page=.
 */
public class PiazzaDataList {
    private List<PiazzaDataItem> focus; // 横幅
    private List<PiazzaDataItem> data;

    public List<PiazzaDataItem> getFocus() {
        return focus;
    }

    public List<PiazzaDataItem> getData() {
        return data;
    }
}
