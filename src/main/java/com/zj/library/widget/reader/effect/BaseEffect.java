/*
 * Holds the two page bitmaps, view size and touch points that each subclass draws in drawMove.
 * setDirection clears the cancel flag, so setCancel must follow it; setStartPoint also sets the
 * touch point, so the offset starts at 0. startAnimation hands the remaining distance to a
 * Scroller, and drawStatic shows the resting page.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * 翻页效果：mCurrBitmap 是正在离开的页，mNextBitmap 是正在进入的页（静止时即当前页）。
 * 触点相对按下点的水平位移决定翻页的进度，向后翻时走 0..-宽度，向前翻时走 0..宽度。
 */
public abstract class BaseEffect {

    public enum Direction {
        next, pre
    }

    private static final int ANIMATION_DURATION = 400;

    protected Bitmap mCurrBitmap;
    protected Bitmap mNextBitmap;
    protected int mViewWidth;
    protected int mViewHeight;
    protected int mStartX, mStartY;
    protected int mTouchX, mTouchY;
    protected Direction mDirection = Direction.next;
    protected boolean mIsCancel = false;

    public BaseEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        mCurrBitmap = currBitmap;
        mNextBitmap = nextBitmap;
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setStartPoint(int x, int y) {
        mStartX = x;
        mStartY = y;
        mTouchX = x;
        mTouchY = y;
    }

    public void setTouchPoint(int x, int y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
        mIsCancel = false;
    }

    public void setCancel(boolean isCancel) {
        mIsCancel = isCancel;
    }

    /** 翻页的位移：向后翻 -宽度..0，向前翻 0..宽度 */
    protected int getMoveX() {
        // Example with width 1080 turning next: dx -300 stays -300, dx -1500 clamps to -1080, and
        // a rightward dx 50 clamps to 0.
        int dx = mTouchX - mStartX;
        if (mDirection == Direction.next) {
            return Math.max(-mViewWidth, Math.min(0, dx));
        }
        return Math.min(mViewWidth, Math.max(0, dx));
    }

    /** 从触点滚到翻完（取消时滚回起点），ReaderView 把滚动的每一点交回 setTouchPoint */
    public void startAnimation(Scroller scroller) {
        int target = mIsCancel ? 0 : (mDirection == Direction.next ? -mViewWidth : mViewWidth);
        // The Scroller runs on the raw offset, not the clamped one: start 900, touch 500, turning
        // next gives dx -1080 - (-400) = -680, ending at 900 - 1080.
        scroller.startScroll(mTouchX, mTouchY, target - (mTouchX - mStartX), 0, getDuration());
    }

    protected int getDuration() {
        return ANIMATION_DURATION;
    }

    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    public abstract void drawMove(Canvas canvas);
}
