/*
 * One message: sender, time, text and replies. Each reply has the same shape, so replies can nest
 * to any depth, and ack is null when the reply omits the key.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * One user message with its replies.
 */
public class UserMsgEntity {
    private String from_username;
    private String msg_time;
    private String msg;
    private List<UserMsgEntity> ack; // 回复

    public String getFrom_username() {
        return from_username;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getMsg() {
        return msg;
    }

    public List<UserMsgEntity> getAck() {
        return ack;
    }
}
