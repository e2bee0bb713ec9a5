/*
 * Connects PoemsIntroFrg's view fields to the views of its inflated layout and disconnects them
 * again. The constructor looks up each id in the source view and stores it in the matching field,
 * and unbind clears them all. A binding can be unbound only once.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannotor.zjpeotry.R;

public class PoemsIntroFrg_ViewBinding implements Unbinder {
    private PoemsIntroFrg target;

    @UiThread
    public PoemsIntroFrg_ViewBinding(PoemsIntroFrg target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails here with an
        // exception naming the field, rather than leaving a null for later.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvTitle'", TextView.class);
        target.tvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tvEditor'", TextView.class);
        target.tvBookMsg = Utils.findRequiredViewAsType(source, R.id.tv_book_msg, "field 'tvBookMsg'", TextView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
        // The content area field is declared as a plain View, so it is fetched without a type
        // cast.
        target.ll_poems_content = Utils.findRequiredView(source, R.id.ll_poems_content, "field 'll_poems_content'");
        target.btnReading = Utils.findRequiredViewAsType(source, R.id.btn_reading, "field 'btnReading'", Button.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_reader_share, "field 'ivShare'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PoemsIntroFrg target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target reference is dropped before the fields are cleared, so any later unbind hits
        // the check above.
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvEditor = null;
        target.tvBookMsg = null;
        target.btnAdd = null;
        target.ll_poems_content = null;
        target.btnReading = null;
        target.tvIntro = null;
        target.ivShare = null;
    }
}
