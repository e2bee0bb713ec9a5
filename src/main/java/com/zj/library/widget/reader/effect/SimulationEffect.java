/*
 * drawMove picks the turning and the under page by direction and sets the fold line: width + moveX
 * when turning next (width down to 0), moveX when turning back (0 up to width).
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 仿真翻页：翻动的页沿一条竖直折线向左折过去，折过去的部分以折线为轴露出背面（镜像，加一层灰）
 */
public class SimulationEffect extends BaseEffect {
    private final Paint mBackPaint = new Paint();

    public SimulationEffect(Bitmap currBitmap, Bitmap nextBitmap, int width, int height) {
        super(currBitmap, nextBitmap, width, height);
        mBackPaint.setColor(0x40000000);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int moveX = getMoveX();
        if (mDirection == Direction.next) {
            drawFold(canvas, mCurrBitmap, mNextBitmap, mViewWidth + moveX);
        } else {
            drawFold(canvas, mNextBitmap, mCurrBitmap, moveX);
        }
    }

    /** fold 为折线位置：右边露出下面的页，左边是翻动页未折的部分和折过来的背面 */
    private void drawFold(Canvas canvas, Bitmap turning, Bitmap under, int fold) {
        // Left of flat the turning page is drawn as is; between flat and fold its part beyond the
        // fold is mirrored back. Width 1000, fold 800: flat 600, and strip 600..800 shows columns
        // 800..1000; any fold under 500 gives flat 0.
        int flat = Math.max(0, 2 * fold - mViewWidth);
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, flat, mViewHeight);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();
        canvas.save();
        canvas.clipRect(flat, 0, fold, mViewHeight);
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();
        canvas.drawRect(flat, 0, fold, mViewHeight, mBackPaint);
    }
}
