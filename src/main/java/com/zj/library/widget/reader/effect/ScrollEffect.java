/*
 * Maps the horizontal turn offset to a vertical one and draws both pages stacked edge to edge.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 滚动：两页随翻页进度上下滚动，向后翻时向上滚
 */
public class ScrollEffect extends BaseEffect {

    public ScrollEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        super(currBitmap, nextBitmap, width, height);
    }

    @Override
    public void drawMove(Canvas canvas) {
        // Scales by height/width, guarding width 0: 1080x1920 with moveX -540 gives moveY -960 and
        // puts the entering page at 960.
        int moveY = mViewWidth == 0 ? 0 : getMoveX() * mViewHeight / mViewWidth;
        int enterY = mDirection == Direction.next ? moveY + mViewHeight : moveY - mViewHeight;
        canvas.drawBitmap(mCurrBitmap, 0, moveY, null);
        canvas.drawBitmap(mNextBitmap, 0, enterY, null);
    }
}
