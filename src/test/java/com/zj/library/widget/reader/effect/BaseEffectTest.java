/*
 * Checks where CoverEffect's page-turn animation ends on a 300 px wide page. finalX builds an
 * effect over a 300×400 bitmap, sets the start point, direction, touch point and cancel flag, lets
 * startAnimation configure a Scroller, and reads the Scroller's final X. A completed next turn
 * ends one page width left of the start, a completed previous turn ends one width right of it, and
 * a cancelled turn ends back at the start.
 */
package com.zj.library.widget.reader.effect;

import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseEffectTest {

    /** Where the turn animation ends for a drag from startX to touchX on a 300 px page. */
    private static int finalX(BaseEffect.Direction direction, int startX, int touchX, boolean cancel) {
        Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.RGB_565);
        BaseEffect effect = new CoverEffect(page, page, 300, 400);
        effect.setStartPoint(startX, 100);
        effect.setDirection(direction);
        effect.setTouchPoint(touchX, 100);
        effect.setCancel(cancel);
        // The touch point does not move the end point: a next turn from 250 with the touch at 150
        // ends at 250 − 300 = −50.
        Scroller scroller = new Scroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        effect.startAnimation(scroller);
        return scroller.getFinalX();
    }

    @Test
    public void turnsRunAPageWidthInTheirDirectionAndCancelledOnesBackToTheStart() {
        // 250 − 300 = −50; the touch point at 150 has no effect on where the animation ends.
        assertEquals(250 - 300, finalX(BaseEffect.Direction.next, 250, 150, false));
        assertEquals(250, finalX(BaseEffect.Direction.next, 250, 150, true));
        assertEquals(50 + 300, finalX(BaseEffect.Direction.pre, 50, 120, false));
        assertEquals(50, finalX(BaseEffect.Direction.pre, 50, 120, true));
    }
}
