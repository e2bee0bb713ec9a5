/*
 * A LinearLayout with the two standard constructors, usable from code or from an XML layout,
 * adding no behaviour of its own.
 */
package com.zj.library.materialCalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The calendar widget the listeners report on.
 */
public class MaterialCalendarView extends LinearLayout {

  public MaterialCalendarView(Context context) {
    super(context);
  }

  public MaterialCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
