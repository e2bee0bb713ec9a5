package com.zj.library.emoticon;

/**
 * One emoticon in a ZJEmoticonView: the drawable resource it shows.
 */
public class EmoticonItem {

    private int resid;

    public EmoticonItem(int resid) {
        this.resid = resid;
    }

    public int getResid() {
        return resid;
    }
}
