/*
 * Wraps a user's message list; data is null when the key is absent.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of msg?userid=.
 */
public class UserMsgListEntity {
    private List<UserMsgEntity> data;

    public List<UserMsgEntity> getData() {
        return data;
    }
}
