/*
 * One page of fall cards; items stays null if the reply omits it.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of fall?page=.
 */
public class PoetryFallList {
    private List<PoeFallItem> items;

    public List<PoeFallItem> getItems() {
        return items;
    }
}
