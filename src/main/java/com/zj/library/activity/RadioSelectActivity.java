/*
 * Shows a single-choice list screen that returns the chosen position to its caller. A caller
 * launches it through startRadioSelectActivity with a title, string items and a starting index,
 * which getBundleExtras reads back into fields. initViewsAndEvents wires the list, the title and
 * the back image. The field currIdx is the shared state: the row click listener writes it, the
 * adapter's getView reads it to place the check image, and the back handler returns it.
 */
package com.zj.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.zj.library.R;
import com.zj.library.utils.ZJCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioSelectActivity extends BaseActivity {

    private static final String RADIO_PARAM_TITLE = "title";
    private static final String RADIO_PARAM_ITEMS = "items";
    /**
     * Public because the caller reads the returned index from the result Intent under this key.
     */
    public static final String RADIO_PARAM_INDEX = "index";

    private ImageView mBackImage;
    protected TextView mTitleView;

    private ListView listView;

    private RadioSelectAdapter adapter;

    private String mTitle;
    private List<String> mItems;
    /**
     * Index of the marked row. It is not range-checked, so an index outside the item list leaves
     * no row marked.
     */
    private int currIdx = 0;

    /**
     * Serves both as the request code here and as the result code in the back handler, so the
     * caller receives 300 in both places.
     */
    public static final int RADIO_SELECT_RESULT_CODE = 300;


    public static void startRadioSelectActivity(Activity activity, String title, ArrayList<String> items, int defaultIdx) {
        Intent intent = new Intent(activity, RadioSelectActivity.class);
        intent.putExtra(RADIO_PARAM_TITLE, title);
        intent.putExtra(RADIO_PARAM_INDEX, defaultIdx);
        // The items go in as a string array list, which getBundleExtras reads back with the
        // matching getter.
        intent.putStringArrayListExtra(RADIO_PARAM_ITEMS, items);
        activity.startActivityForResult(intent, RADIO_SELECT_RESULT_CODE);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mTitle = extras.getString(RADIO_PARAM_TITLE);
        // getInt yields 0 when the extra is absent, so the first row is marked by default.
        currIdx = extras.getInt(RADIO_PARAM_INDEX);
        mItems = extras.getStringArrayList(RADIO_PARAM_ITEMS);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_radio_select;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {

        mTitleView = ButterKnife.findById(this, R.id.child_bar_title_text);
        mBackImage = ButterKnife.findById(this, R.id.child_bar_back_image);

        listView = ButterKnife.findById(this, R.id.lv_radio_list);

        adapter = new RadioSelectAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a different row changes state; tapping the already marked row does nothing.
                // Redrawing the whole list clears the old mark and shows the new one.
                if (position != currIdx) {
                    currIdx = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launch Intent as the result, so it still carries the title and items,
                // with the index overwritten by the current selection. Without an Intent the
                // screen finishes and sets no result.
                Intent data = getIntent();
                if (data != null) {
                    data.putExtra(RADIO_PARAM_INDEX, currIdx);
                    setResult(RADIO_SELECT_RESULT_CODE, data);
                }
                finish();
            }
        });

        // Leaves the layout's own title text when no title was passed.
        if (!ZJCommonUtils.isNullOrEmpty(mTitle))
            mTitleView.setText(mTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class RadioSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null item list shows as an empty list rather than failing.
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Returns null for any position outside the list; getView then shows an empty caption.
            return (mItems != null && position >= 0 && position < mItems.size()) ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioSelectHolder holder;
            // Inflates a row only when no recycled view is given, caching its views in a holder
            // stored as the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_radio_selected, null);
                holder = new RadioSelectHolder();

                holder.tvCaption = ButterKnife.findById(convertView, R.id.tv_radio_select_caption);
                holder.ivSelected = ButterKnife.findById(convertView, R.id.iv_radio_selected);

                convertView.setTag(holder);
            } else {
                holder = (RadioSelectHolder) convertView.getTag();
            }

            String item = getItem(position);
            if (item != null) {
                holder.tvCaption.setText(item);
            } else {
                holder.tvCaption.setText("");
            }

            // Both branches are needed because a recycled row keeps the visibility it had for its
            // previous position.
            if (position == currIdx) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class RadioSelectHolder {
            TextView tvCaption;
            ImageView ivSelected;
        }
    }
}
