package com.lannotor.zjpeotry.ui.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchFeedTest {
    @Test
    public void probe() {
        Paint p = new Paint();
        p.setTextSize(20);
        System.out.println("PROBE class " + org.robolectric.shadow.api.Shadow.extract(p).getClass());
        System.out.println("PROBE break " + p.breakText("床前明月光疑是地上霜举头望明月低头思故乡", true, 50, null) + " w=" + p.measureText("床前"));
        Bitmap a = Bitmap.createBitmap(100, 50, Bitmap.Config.RGB_565);
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.RGB_565);
        new Canvas(a).drawText("床前", 10, 30, p);
        new Canvas(b).drawText("明月", 10, 30, p);
        System.out.println("PROBE desc " + org.robolectric.Shadows.shadowOf(a).getDescription());
        System.out.println("PROBE same " + a.sameAs(b) + " px " + Integer.toHexString(a.getPixel(15, 25)));
    }
}
