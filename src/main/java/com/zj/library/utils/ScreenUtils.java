/*
 * Converts sp and dp sizes to whole pixels with the context's display metrics, rounding to the
 * nearest pixel; for example, 10 dp at density 2.0 gives 20 px.
 */
package com.zj.library.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * sp、dp 换算成像素
 */
public class ScreenUtils {

    public static int spToPx(Context context, int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
