/*
 * Callback taking a selected page position plus a map of extra string data.
 */
package com.zj.library.listener;

import java.util.Map;

public interface PageSelectedListener {
    void onPageSelected(int position, Map<String,String> extraDataMap);
}
