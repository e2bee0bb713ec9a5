/*
 * Serves as a base fragment on top of BaseLazyFragment, filling its hooks with empty defaults for
 * subclasses to override. Each resume and pause reports the start and end of a page to
 * PageStatUtils under one page name. It shows at most one loading dialog at a time. It also routes
 * messages from its own Handler to handleMsg, holding the fragment only weakly.
 */
package com.zj.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.zj.library.ui.LoadingDialog;
import com.zj.library.utils.PageStatUtils;
import com.zj.library.view.BaseView;

import java.lang.ref.WeakReference;

public class BaseFragment extends BaseLazyFragment implements BaseView {
    /**
     * The handler holds this fragment only through a WeakReference, so messages that arrive after
     * the fragment is collected are dropped.
     */
    protected MyBaseFragmentHandler myBaseFragmentHandler = new MyBaseFragmentHandler(this);
    protected String mInitParams;
    private LoadingDialog mDialog;

    public void onResume() {
        super.onResume();
        // Paired with trackEndPage in onPause under the same page name, so each visible period is
        // reported as one begin and one end.
        PageStatUtils.instance().trackBeginPage(getPageName());
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    /**
     * Uses the runtime class's simple name, so a subclass reports under its own name, not
     * BaseFragment.
     */
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatUtils.instance().trackEndPage(getPageName());
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    protected void initFragmentViews() {

    }

    /**
     * Receives every message sent to myBaseFragmentHandler while the fragment is still reachable;
     * by default it ignores them.
     */
    protected void handleMsg(Message msg) {

    }

    public static class MyBaseFragmentHandler extends Handler {
        private WeakReference<BaseFragment> mReference;

        public MyBaseFragmentHandler(BaseFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may already be collected; in that case the message is silently dropped.
            BaseFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass setup runs here once per onCreate, after the base class's onCreate.
        initFragmentViews();
    }

    public void setInitParams(String params) {
        this.mInitParams = params;
    }

    @Override
    public void showNetError() {

    }

    /**
     * Dismisses any dialog already showing before creating a new one, so repeated calls leave one
     * dialog showing the latest message.
     */
    @Override
    public void showLoading(String msg) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new LoadingDialog.Builder(getContext())
                .setMessage(msg)
                .create();
        mDialog.show();
    }

    /**
     * Does nothing when no dialog is showing; clearing the field keeps a second call from
     * dismissing twice.
     */
    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }
}
