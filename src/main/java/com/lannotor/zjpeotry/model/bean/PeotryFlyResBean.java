/*
 * Holds one step of the 飞花令 reply: the action taken, the game's character, a failure marker and
 * the matching lines. There are no setters, so only Gson fills it.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of peotryfly.
 */
public class PeotryFlyResBean {
    private String act; // flyword / exists / sentence
    private String flyword; // 飞花令字
    private String failed; // 非空表示诗句不存在
    private List<PeotrySentenceBean> sentences;

    public String getAct() {
        return act;
    }

    public String getFlyword() {
        return flyword;
    }

    public String getFailed() {
        return failed;
    }

    public List<PeotrySentenceBean> getSentences() {
        return sentences;
    }
}
