/*
 * Adds server loading to BaseFragment through a presenter that a subclass supplies. The first time
 * the page becomes visible, requestDataFromSvr creates the presenter once. Online, it schedules a
 * load of the current page; offline, it tries cached data and, if there is none, shows the
 * network-error view with a retry. Results return through the BaseListView callbacks, which are
 * empty here for subclasses to fill. A connectivity receiver is registered in onResume and removed
 * in onPause; a change only leads to a log line.
 */
package com.zj.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.github.obsessive.library.netstatus.NetUtils;
import com.zj.library.listener.BasePresenter;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaseReqFragment<T> extends BaseFragment implements BaseListView<T> {
    /**
     * Request parameters that subclasses fill before loading. The delayed load takes a copy, but
     * the cache lookup, the retry and BaseListFragment use this live map.
     */
    protected Map<String, String> reqParams = new HashMap<>();
    protected BasePresenter mListPresenter = null;
    protected boolean mIsPost = false;
    /**
     * When false, the first visibility does not request data, and network changes are ignored.
     */
    protected boolean IsFirstVisibleReqData = true;
    NetworkStateReceiver networkStateReceiver = null;//网络变化监听广播
    /**
     * Zero-based page index sent with every request; BaseListFragment resets it on refresh and
     * increments it on load-more.
     */
    protected int mCurrentPage = 0;

    public void requestDataFromSvr() {
        if (mContext != null) {
            // Locks on the class object, so calls from all instances of this class run one at a
            // time.
            synchronized (BaseReqFragment.class) {
                if (mListPresenter == null) {
                    Log.e("BaseReqFragment", "Create presenter");
                    mListPresenter = GetPresenter();
                }
                // If GetPresenter gives nothing, the call returns without loading or showing any
                // error.
                if (mListPresenter == null) {
                    return;
                }
                if (NetUtils.isNetworkConnected(mContext)) {
                    // The load runs 10 ms later on the fragment's handler, not inside this call,
                    // with the parameters as they are now, whatever is put in reqParams meanwhile.
                    final Map<String, String> params = new HashMap<>(reqParams);
                    myBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListPresenter.loadListData(TAG_LOG, BaseRequestImpl.EVENT_REFRESH_DATA, params, mCurrentPage, false, mIsPost);
                        }
                    }, 10);
                } else {
                    //没有网络 能否获取缓存数据
                    if (!mListPresenter.getCacheData(BaseRequestImpl.EVENT_REFRESH_DATA, reqParams, mCurrentPage)) {//无缓存，则显示网络错误
                        // The retry reads reqParams and mCurrentPage at the moment of the click,
                        // not as they were when the error appeared.
                        toggleNetworkError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListPresenter.loadListData(TAG_LOG, BaseRequestImpl.EVENT_REFRESH_DATA, reqParams, mCurrentPage, false, mIsPost);
                            }
                        });
                    }
                }
            }
        } else {
            Log.e("BaseReqFragment", "Context is null");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        if (IsFirstVisibleReqData) {
            Log.e("BASEREQFRAGMENT:", "FIRST USER VISIBLE");
            requestDataFromSvr();
        } else {
            Log.e("BASEREQFRAGMENT:", "FIRST USER VISIBLE, not");
        }
    }

    /**
     * Subclasses return their presenter here; with the default null, requestDataFromSvr never
     * loads.
     */
    protected BasePresenter GetPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created on the first resume and reused on later ones.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A registration on every resume is balanced by the unregister in onPause, so the receiver
        // is only registered while the fragment is resumed.
        getContext().registerReceiver(networkStateReceiver, filter);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, so no connectivity broadcast is handled once pausing
        // starts.
        getContext().unregisterReceiver(networkStateReceiver);
        super.onPause();
    }

    /**
     * Acts only when IsFirstVisibleReqData is true and a context exists, and then only logs when
     * connected; no data is reloaded.
     */
    private void onNetworkStateChanged() {
        if (IsFirstVisibleReqData) {
            if (mContext == null) {
                return;
            }
            if (NetUtils.isNetworkConnected(mContext)) {
                Log.e("BaseReqFragment", "NetworkStateChanged");
            }
        }
    }

    @Override
    public void refreshListData(T data) {
    }

    @Override
    public void addMoreListData(T data) {
    }

    private class NetworkStateReceiver extends BroadcastReceiver {
        private WeakReference<BaseReqFragment> mReference;
        /**
         * onReceive calls through this field, which is read from the weak reference once, when the
         * receiver is built.
         */
        private BaseReqFragment mFragment;

        public NetworkStateReceiver(BaseReqFragment fragment) {
            mReference = new WeakReference<>(fragment);
            if (mReference != null) {
                mFragment = mReference.get();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mFragment.onNetworkStateChanged();
        }
    }
}
