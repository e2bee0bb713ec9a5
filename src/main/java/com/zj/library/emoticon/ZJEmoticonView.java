/*
 * Shows a list of EmoticonItem entries as a seven-column grid of images and reports taps to a
 * listener. The view inflates its layout into itself, sets up the GridView and binds an inner
 * adapter. That adapter reads the outer items field on every call, so setData only has to swap the
 * list and call notifyDataSetChanged. A tap looks up the item at the tapped position in that same
 * list and passes it to the listener given to setOnEmoticonItemClickListener.
 */
package com.zj.library.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zj.library.R;

import java.util.ArrayList;
import java.util.List;

public class ZJEmoticonView extends LinearLayout {

    private Context mContext;
    /**
     * Starts as an empty list, so the grid shows nothing until setData is called.
     */
    private List<EmoticonItem> items = new ArrayList<>();
    private ZJEmoticonAdapter adapter = new ZJEmoticonAdapter();
    private GridView gridView;

    private ZJEmoticonItemClickListener emoticonItemClickListener = null;

    public ZJEmoticonView(Context context) {
        super(context);
        init(context);
    }

    public ZJEmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZJEmoticonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnEmoticonItemClickListener(ZJEmoticonItemClickListener emoticonItemClickListener) {
        this.emoticonItemClickListener = emoticonItemClickListener;
    }

    /**
     * Stores the caller's list itself, so later changes to it show on the next redraw. A null list
     * makes the adapter report zero items.
     */
    public void setData(List<EmoticonItem> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing true attaches the inflated layout as a child of this LinearLayout, which is what
        // lets findViewById find the grid.
        LayoutInflater.from(context).inflate(R.layout.ui_zjemoticon_view, this, true);
        gridView = findViewById(R.id.emoticon_view);
        // Seven equal columns that stretch to fill the width, with 1 px gaps and a transparent
        // selector, so a tap shows no highlight.
        gridView.setNumColumns(7);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        gridView.setPadding(5, 0, 5, 0);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps are ignored.
                if (emoticonItemClickListener != null) {
                    emoticonItemClickListener.onItemClick(items.get(position));
                }
            }
        });
    }

    private class ZJEmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero items rather than throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public EmoticonItem getItem(int position) {
            // Returns null for a null list or an out-of-range position instead of throwing.
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmoticonItemViewHolder holder = null;
            // Rows are recycled: a row is inflated and its ImageView cached in a holder tag only
            // when the grid offers no old row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ui_emoticon_item, null);
                holder = new EmoticonItemViewHolder();
                holder.img = ButterKnife.findById(convertView, R.id.ui_emoticon_item);
                convertView.setTag(holder);
            } else {
                holder = (EmoticonItemViewHolder) convertView.getTag();
            }
            EmoticonItem item = getItem(position);
            // Each cell shows the image from the resource id that its item carries.
            holder.img.setImageResource(item.getResid());
            return convertView;
        }

        private class EmoticonItemViewHolder {
            ImageView img;
        }
    }

    public interface ZJEmoticonItemClickListener {
        void onItemClick(EmoticonItem item);
    }
}
