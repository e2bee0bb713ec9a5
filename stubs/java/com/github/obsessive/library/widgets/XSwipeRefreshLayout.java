/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry): the app uses it as a plain
 * SwipeRefreshLayout.
 */
package com.github.obsessive.library.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class XSwipeRefreshLayout extends SwipeRefreshLayout {
    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
