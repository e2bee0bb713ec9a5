/*
 * One word-chain step: the action taken and the lines involved, both set only by Gson.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of peotrywordchain.
 */
public class WordChainResponseBean {
    private String act; // new / exists / get
    private List<PeotrySentenceBean> sentences;

    public String getAct() {
        return act;
    }

    public List<PeotrySentenceBean> getSentences() {
        return sentences;
    }
}
