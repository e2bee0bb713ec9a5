/*
 * Shows a short preview of poem titles for one category, with a bold heading and a "more" link.
 * Callers add the category id and name to reqParams through setCategoryId and setCategoryName;
 * initViewsAndEvents then reads title from it to style the heading. refreshListData swaps in a new
 * PeotryListBean and tells the adapter to redraw. Tapping a row opens PeotryContentFragment, and
 * the "more" link opens the full PeotryListFragment for the same id.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.presenter.PeotryListPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class PeotryNewsListFragment extends BaseReqFragment<PeotryListBean> {
    @BindView(R.id.peotry_list)
    ListView mPeotryListView;

    @BindView(R.id.peotry_list_detail_text)
    TextView mMoreNews;

    @BindView(R.id.peotry_category_title)
    TextView mTitleTextView;

    /**
     * Created in initViewsAndEvents; refreshListData needs it to be set already.
     */
    StartLuckyNewsAdapter newsAdapter = null;
    /**
     * Starts as a freshly built bean until the first refreshListData replaces it.
     */
    PeotryListBean mPeotryList = new PeotryListBean();

    @Override
    protected BasePresenter GetPresenter() {
        return new PeotryListPresenterImpl(mContext,this);
    }

    @Override
    public void refreshListData(PeotryListBean ListBean) {
        // The adapter reads mPeotryList on every call, so swapping the reference and then
        // notifying is enough for the rows to show the new page.
        mPeotryList = ListBean;
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setInitParams(String ParamJson) {
        // Replaces reqParams, which drops any id, cnt or title put in before, so setCategoryId and
        // setCategoryName must come after this call.
        reqParams = ZJCommonUtils.parserJsonString(ParamJson);
    }

    public void setCategoryId(String id) {
        reqParams.put("id",id);
        reqParams.put("cnt","6");

    }

    public void setCategoryName(String name) {
        reqParams.put("title", name);
    }

    @Override
    protected View getLoadingTargetView() {
        return mPeotryListView;
    }

    @Override
    protected void initFragmentViews() {
    }

    @Override
    protected void initViewsAndEvents() {
        mMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("StarLuckyNewFragment","more click");
                // Built by concatenation. For example, id 12 gives {"id":"12"}, and a missing id
                // gives {"id":"null"}. The heading's current text becomes the next screen's title.
                String detailJson = "{\"id\":\"" + reqParams.get("id") + "\"}";
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
                        getActivity(), PeotryListFragment.class.getSimpleName(),
                        mTitleTextView.getText().toString(), detailJson);
            }
        });

        String title = reqParams.get("title");
        // Without a title, the heading keeps the style and text from the layout.
        if (title != null) {
            mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTitleTextView.setTextSize(20.0f);
            mTitleTextView.setText(title);
        }
        newsAdapter = new StartLuckyNewsAdapter();
        mPeotryListView.setAdapter(newsAdapter);
        mPeotryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PeotryTitleBean newsItem = newsAdapter.getItem(i);

                // Name and id go into the JSON text escaped, e.g. {"id":"12","title":"静夜思"}.
                Map<String, String> detail = new HashMap<>();
                detail.put("id", newsItem.getId());
                detail.put("title", newsItem.getName());
                String detailJson = ZJCommonUtils.StringToJson(detail);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
                        getActivity(), PeotryContentFragment.class.getSimpleName(),
                        newsItem.getName(), detailJson);
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_news_list;
    }

    /**
     * Cached in each row view's tag so a recycled row skips the lookup. Only title is ever filled.
     */
    private  class Holder {
        TextView title;
        ImageView img;
        TextView summary;
    }

    private class StartLuckyNewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows whatever bean mPeotryList currently holds, so the count changes after each
            // refreshListData.
            return mPeotryList.getData().size();
        }

        @Override
        public PeotryTitleBean getItem(int i) {
            return mPeotryList.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View converView, ViewGroup viewGroup) {
            // A new Holder is made on every call but is thrown away when a recycled view supplies
            // its own.
            Holder holder = new Holder();
            if (converView == null) {
                converView = getActivity().getLayoutInflater().inflate(R.layout.fragment_peotry_list_item, null);
                holder.title = ButterKnife.findById(converView,R.id.peotry_list_item_name);
                // The size is set only when a row is first inflated; recycled rows keep it from
                // then on.
                holder.title.setTextSize(16.0f);

                converView.setTag(holder);
            } else {
                holder = (Holder) converView.getTag();
            }

            PeotryTitleBean newsItem = mPeotryList.getData().get(i);
            holder.title.setText(newsItem.getName());
            return converView;
        }
    }
}
