/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers:
 * a row's view holder for ListViewDataAdapter.
 */
package com.github.obsessive.library.adapter;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewHolderBase<T> {
    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, T itemData);
}
