/*
 * One page of collections; data is null when the reply lacks it.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of poetrycollection?page=.
 */
public class PoetryCollections {
    private List<PoetryCollectionItem> data;

    public List<PoetryCollectionItem> getData() {
        return data;
    }
}
