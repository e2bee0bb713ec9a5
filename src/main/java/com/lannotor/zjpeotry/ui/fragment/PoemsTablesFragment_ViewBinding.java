/*
 * Binds PoemsTablesFragment's list view to the lv_table_list view of its layout and clears the
 * field on unbind. The lookup fails with an exception if that view is missing or not a ListView,
 * and a second unbind throws.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PoemsTablesFragment_ViewBinding implements Unbinder{
    private PoemsTablesFragment target;

    @UiThread
    public PoemsTablesFragment_ViewBinding(PoemsTablesFragment target, View source){
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_table_list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoemsTablesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mListView = null;

    }
}
