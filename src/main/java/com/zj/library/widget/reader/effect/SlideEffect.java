/*
 * Draws both pages side by side, shifted together by getMoveX.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 平移：两页一起左右移动
 */
public class SlideEffect extends BaseEffect {

    public SlideEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        super(currBitmap, nextBitmap, width, height);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int moveX = getMoveX();
        // The entering page sits one width beyond the leaving one: width 1080 and moveX -300 put
        // it at 780.
        int enterX = mDirection == Direction.next ? moveX + mViewWidth : moveX - mViewWidth;
        canvas.drawBitmap(mCurrBitmap, moveX, 0, null);
        canvas.drawBitmap(mNextBitmap, enterX, 0, null);
    }
}
