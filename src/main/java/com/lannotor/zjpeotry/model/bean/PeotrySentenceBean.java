/*
 * One line of a poem with its position, text, punctuation and pinyin.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * One line of a poem.
 */
public class PeotrySentenceBean {
    private String id; // 诗词id
    /**
     * Stays 0 when the reply omits it.
     */
    private int idx; // 句序号
    private String sentence; // 诗句, 不含标点
    private String punction; // 标点
    /**
     * With one entry per character, splitting py on commas gives as many parts as sentence has
     * characters; for example, a five-character line gives five readings.
     */
    private String py; // 拼音, 逗号分隔, 每字一个

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getPunction() {
        return punction;
    }

    public String getPy() {
        return py;
    }
}
