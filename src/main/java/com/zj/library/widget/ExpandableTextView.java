/*
 * A vertical LinearLayout with a capped, end-ellipsized text view above a hidden label; setText
 * decides after layout whether the label shows, and label clicks go to the listener from
 * setExpandTextClickListener.
 */
package com.zj.library.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 折叠显示的正文：最多 MAX_LINES 行，放不下时下面出现“全文”，点它调用 setExpandTextClickListener 给的监听
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_LINES = 4;
    private TextView mContent;
    private TextView mExpand;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setMaxLines(MAX_LINES);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContent);
        mExpand = new TextView(context);
        mExpand.setText("全文");
        mExpand.setTextColor(0xFF427FED);
        mExpand.setVisibility(GONE);
        addView(mExpand);
    }

    public void setText(CharSequence text) {
        mContent.setText(text);
        // The check is posted because getLayout() is null until the new text has been measured; a
        // null layout leaves the label hidden.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = mContent.getLayout();
                // With maxLines 4 and END ellipsizing, text that does not fit is cut on the last
                // shown line, so a nonzero ellipsis count there means text is hidden; each call
                // re-checks, so shorter text hides the label again.
                boolean cut = layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                mExpand.setVisibility(cut ? VISIBLE : GONE);
            }
        });
    }

    public void setExpandTextClickListener(OnClickListener listener) {
        mExpand.setOnClickListener(listener);
    }
}
