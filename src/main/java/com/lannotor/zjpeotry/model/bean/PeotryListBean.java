package com.lannotor.zjpeotry.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of peotrylist, peotrylistbyauthor and poemstables; also built from the local DB.
 */
public class PeotryListBean {
    private List<PeotryTitleBean> data = new ArrayList<PeotryTitleBean>();
    private int result;

    public List<PeotryTitleBean> getData() {
        return data;
    }

    public void setData(List<PeotryTitleBean> data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
