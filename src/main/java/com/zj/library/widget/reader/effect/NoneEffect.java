/*
 * Zero duration makes the Scroller finish at once; during a move drawMove shows the leaving page
 * only when the turn was cancelled, else the entering one.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 无动画：直接换页
 */
public class NoneEffect extends BaseEffect {

    public NoneEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        super(currBitmap, nextBitmap, width, height);
    }

    @Override
    protected int getDuration() {
        return 0;
    }

    @Override
    public void drawMove(Canvas canvas) {
        canvas.drawBitmap(mIsCancel ? mCurrBitmap : mNextBitmap, 0, 0, null);
    }
}
