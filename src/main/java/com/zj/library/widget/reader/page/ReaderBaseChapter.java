/*
 * Base class for a chapter shown by the reader: subclasses track the current page, split the text
 * into pages in calcPages and render one page into a bitmap in drawContent, using view sizes
 * pushed in through the setters.
 */
package com.zj.library.widget.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * ReaderView 显示的一章：分页、翻页与绘制某一页，视图大小由 ReaderView 给出
 */
public abstract class ReaderBaseChapter {
    protected Context mContext;
    protected String mTitle;
    protected int mViewWidth;
    protected int mViewHeight;

    public ReaderBaseChapter(Context context) {
        mContext = context;
    }

    /**
     * Width and height start at 0 and are changed only by these setters.
     */
    public void setViewWidth(int width) {
        mViewWidth = width;
    }

    public void setViewHeight(int height) {
        mViewHeight = height;
    }

    public String getChapterTitle() {
        return mTitle;
    }

    /** 当前页的起始位置（阅读进度） */
    public abstract int getCurrentStart();

    /** 翻到下一页，本章已无下一页时返回 false */
    public abstract boolean nextPage();

    /** 翻到上一页，本章已无上一页时返回 false */
    public abstract boolean prevPage();

    public abstract int getPageCount();

    public abstract int getCurrentPosition();

    public abstract int calcPages(Paint titlePaint, Paint textPaint, int titlePara, int titleInterval,
                                  int textPara, int textInterval, int marginWidth, int marginHeight);

    /**
     * Takes the same paints, spacing values and margins as calcPages, plus pos and the bitmap to
     * paint into.
     */
    public abstract void drawContent(int pos, Bitmap bmp, Paint titlePaint, Paint textPaint, int titlePara,
                                     int titleInterval, int textPara, int textInterval, int marginWidth, int marginHeight);
}
