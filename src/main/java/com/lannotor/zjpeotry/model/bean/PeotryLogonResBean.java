package com.lannotor.zjpeotry.model.bean;

/**
 * Response of reg and valid: the user name and token that AppHelper keeps for later requests.
 */
public class PeotryLogonResBean {
    private String name;
    private String token;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
