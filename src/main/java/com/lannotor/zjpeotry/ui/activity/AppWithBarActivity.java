/*
 * Generic screen with a title bar that hosts one fragment chosen at run time.
 * AppHelper.jump2Fragment puts the fragment's class name, the title and a JSON parameter string
 * into the intent, and getBundleExtras reads them back. initViewsAndEvents then sets the title,
 * makes the back button finish the screen, builds the fragment by reflection, hands it the
 * parameters and adds it to the container.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.lannotor.zjpeotry.R;
import com.zj.library.activity.BaseActivity;
import com.zj.library.fragment.BaseFragment;

/**
 * 带标题栏的界面：显示 AppHelper.jump2Fragment 按类名指定的 fragment，并先把初始参数交给它
 */
public class AppWithBarActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PARAMS = "params";
    /**
     * Fragment names are simple class names under this package; for example, PiazzaContentFrg
     * becomes com.lannotor.zjpeotry.ui.fragment.PiazzaContentFrg.
     */
    private static final String FRAGMENT_PACKAGE = "com.lannotor.zjpeotry.ui.fragment.";

    private String mFragmentName;
    private String mTitle;
    private String mParams;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mFragmentName = extras.getString(EXTRA_FRAGMENT);
        mTitle = extras.getString(EXTRA_TITLE);
        mParams = extras.getString(EXTRA_PARAMS);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_app_with_bar;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.child_bar_title_text)).setText(mTitle);
        findViewById(R.id.child_bar_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment fragment;
        try {
            // Needs a public no-argument constructor. A missing class, a failed construction, or a
            // class that is not a support Fragment all land in the catch.
            fragment = (Fragment) Class.forName(FRAGMENT_PACKAGE + mFragmentName).newInstance();
        } catch (Exception e) {
            Log.e("AppWithBarActivity", "unknown fragment: " + mFragmentName, e);
            Toast.makeText(this, "无法打开该页面", Toast.LENGTH_SHORT).show();
            // Without a fragment the screen would be an empty bar, so it is closed instead, and
            // the return skips the transaction.
            finish();
            return;
        }
        // Parameters are set before the fragment is added, so they are in place before its
        // lifecycle starts; null becomes an empty string.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setInitParams(mParams == null ? "" : mParams);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.app_fragment_container, fragment).commit();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
