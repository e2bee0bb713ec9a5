/*
 * Abstract base for the app's screens on BaseAppCompatActivity; each subclass answers
 * isApplyKitKatTranslucency.
 */
package com.zj.library.activity;

import com.github.obsessive.library.base.BaseAppCompatActivity;

/**
 * 本应用各界面的基类
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    protected abstract boolean isApplyKitKatTranslucency();
}
