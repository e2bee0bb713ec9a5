/*
 * Draws the cover turn by moving one full-page bitmap over a still one, offset by getMoveX.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 覆盖：向后翻时当前页移开露出下一页，向前翻时上一页从左边盖上来
 */
public class CoverEffect extends BaseEffect {

    public CoverEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        super(currBitmap, nextBitmap, width, height);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int moveX = getMoveX();
        if (mDirection == Direction.next) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurrBitmap, moveX, 0, null);
        } else {
            canvas.drawBitmap(mCurrBitmap, 0, 0, null);
            // moveX runs 0..width here, so the entering page slides from x = -width to 0; moveX
            // 300 of 1080 draws it at -780.
            canvas.drawBitmap(mNextBitmap, moveX - mViewWidth, 0, null);
        }
    }
}
