/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers:
 * the base fragment. It inflates the layout, binds the views with ButterKnife, lets the subclass set up its views, and
 * fires onFirstUserVisible once the fragment is first seen: at once for a fragment shown by a transaction (on its first
 * show if it was added hidden), and through the user-visible hint for ViewPager pages.
 */
package com.github.obsessive.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.obsessive.library.eventbus.EventCenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseLazyFragment extends Fragment {
    protected static String TAG_LOG = null;
    protected Context mContext = null;
    private Unbinder mUnbinder;
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
        isPrepared = true;
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                checkFirstVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    private void checkFirstVisible() {
        if (isPrepared && isFirstVisible && getUserVisibleHint() && !isHidden()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /** Shows the network error state: the loading target view then retries on a tap. */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        View target = getLoadingTargetView();
        if (target != null) {
            target.setOnClickListener(toggle ? onClickListener : null);
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);
}
