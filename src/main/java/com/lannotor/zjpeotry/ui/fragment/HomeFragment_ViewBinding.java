/*
 * Looks up each of HomeFragment's bound views in the inflated layout and assigns it to the
 * matching field, then clears those fields again in unbind. A view that is missing or of the wrong
 * type fails at construction time, and the message names the field.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.rvFocusList = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocusList'", RecyclerView.class);
        target.keywordLayout = Utils.findRequiredViewAsType(source, R.id.home_key_words,
                "field 'keywordLayout'", LinearLayout.class);
        target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_more_layout,
                "field 'mMoreLayout'", LinearLayout.class);
        target.llMorecate = Utils.findRequiredView(source, R.id.home_category_more,
                "field 'llMorecate'");
        target.llAuthor = Utils.findRequiredView(source, R.id.home_category_author,
                "field 'llAuthor'");
        target.llScholl = Utils.findRequiredView(source, R.id.ll_school_poetry,
                "field 'llScholl'");
        target.llPoems = Utils.findRequiredView(source, R.id.ll_poems,
                "field 'llPoems'");
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.home_search_edit_text, "field 'searchEdit'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call to unbind throws, because the target reference is dropped on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing rvFocusList is what makes HomeFragment's auto-scroll task stop reposting
        // itself.
        target.rvFocusList = null;
        target.keywordLayout = null;
        target.mMoreLayout = null;
        target.llMorecate = null;
        target.llAuthor = null;
        target.llScholl = null;
        target.llPoems = null;
        target.searchEdit = null;

    }
}
