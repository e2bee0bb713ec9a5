/*
 * Carries a collection's reading state between tbl_poems and the reader. Identity, cover, size and
 * time are only set, while the chapter index and in-page position can also be read back to resume
 * reading.
 */
package com.lannotor.zjpeotry.model.bean;

/**
 * Reading state of a collection, from tbl_poems.
 */
public class PoemsReaderStatusBean {
    private String poems_id;
    private String poems_name;
    private String poems_cover;
    private int poems_count;
    /**
     * Both read_idx and read_pos default to 0 when never set.
     */
    private int read_idx; // 章节序号
    private int read_pos; // 页内位置
    /**
     * Stored as text, not as a number.
     */
    private String read_time;

    public void setPoems_id(String poems_id) {
        this.poems_id = poems_id;
    }

    public void setPoems_name(String poems_name) {
        this.poems_name = poems_name;
    }

    public void setPoems_cover(String poems_cover) {
        this.poems_cover = poems_cover;
    }

    public void setPoems_count(int poems_count) {
        this.poems_count = poems_count;
    }

    public int getRead_idx() {
        return read_idx;
    }

    public void setRead_idx(int read_idx) {
        this.read_idx = read_idx;
    }

    public int getRead_pos() {
        return read_pos;
    }

    public void setRead_pos(int read_pos) {
        this.read_pos = read_pos;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }
}
