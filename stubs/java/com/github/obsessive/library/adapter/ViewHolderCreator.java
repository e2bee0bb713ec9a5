/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers.
 */
package com.github.obsessive.library.adapter;

public interface ViewHolderCreator<T> {
    ViewHolderBase<T> createViewHolder(int position);
}
