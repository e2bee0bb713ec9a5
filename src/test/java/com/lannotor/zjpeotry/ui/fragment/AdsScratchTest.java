package com.lannotor.zjpeotry.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsScratchTest {
    static View find(View v) {
        if (v instanceof NativeExpressADView) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i)); if (f != null) return f; }
        return null;
    }
    @Test
    public void piazza() {
        AppWithBarActivity a = Screens.open("PoetryPolyFragment", "");
        RecyclerView list = a.findViewById(R.id.fragment_piazza_recyclerview);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 5);
        for (int k = 0; k < 5; k++) { list.scrollBy(0, 100000); Screens.waitUntil(() -> true); }
        int adAt = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 3 || list.getAdapter().getItemViewType(i) != 2 && i > 0) { System.out.println("SCRATCH type " + i + " " + list.getAdapter().getItemViewType(i)); adAt = i; }
        System.out.println("SCRATCH count " + list.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(adAt));
        list.getAdapter().bindViewHolder(h, adAt);
        find(h.itemView).performClick();
        Screens.waitUntil(() -> !StubServer.received("adclick").isEmpty());
        System.out.println("SCRATCH show " + StubServer.received("adshow"));
        System.out.println("SCRATCH click " + StubServer.received("adclick"));
    }
}
