/*
 * Carries the word-count text and the sentence list of a wordsentence reply; setSentence lets a
 * caller replace the parsed list.
 */
package com.lannotor.zjpeotry.model.bean;

import java.util.List;

/**
 * Response of wordsentence.
 */
public class CombineWordSentenceBean {
    private String wordcount; // 字数
    private List<PeotrySentenceBean> sentence; // 第一句为答案

    public String getWordcount() {
        return wordcount;
    }

    public List<PeotrySentenceBean> getSentence() {
        return sentence;
    }

    public void setSentence(List<PeotrySentenceBean> sentence) {
        this.sentence = sentence;
    }
}
