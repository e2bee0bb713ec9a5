/*
 * Shows the chapter list of one book, fetched through PoemsTablesPresenter with the book id given
 * to setInitParams, and lets a host step through and pick chapters. Each response replaces the
 * list, and the host hears about it through onLoadChaptersComplete and about row taps through
 * onChapterItemClick. The host moves the highlighted row with setCurrentPos and reads chapters by
 * index through getCurrentChapter, getNextChapter and getPrevChapter, which return null outside
 * the list.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.presenter.PoemsTablesPresenter;

import java.util.ArrayList;
import java.util.List;

public class PoemsTablesFragment extends BaseReqFragment<PeotryListBean> {
    @BindView(R.id.lv_table_list)
    ListView mListView;

    private PoemsTablesAdapter adapter;
    private OnChapterItemClickListener onChapterItemClickListener;

    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    private int mCurrentPos = -1;

    public void setOnChapterItemClickListener(OnChapterItemClickListener onChapterItemClickListener){
        this.onChapterItemClickListener = onChapterItemClickListener;
    }

    public int getCurrentPos(){
        return this.mCurrentPos;
    }

    /**
     * The position is always stored, but the list only scrolls and redraws when it lies inside the
     * loaded list; before any data arrives the list is empty, so nothing else happens. For example
     * setCurrentPos(5) on three chapters keeps 5 and highlights no row.
     */
    public void setCurrentPos(int pos){
        this.mCurrentPos = pos;
        if (mCurrentPos >= 0 && mCurrentPos < mList.size()){
            mListView.setSelection(mCurrentPos);
            adapter.notifyDataSetChanged();
        }
    }

    private List<PeotryTitleBean> mList = new ArrayList<>();

    @Override
    public void refreshListData(PeotryListBean datas) {
        // The list is cleared before the null check, so a null response empties it. The listener
        // is only notified when data arrived; the adapter is notified either way.
        mList.clear();
        if (datas != null && datas.getData() != null){
            for (PeotryTitleBean data : datas.getData()) {
                mList.add(data);
            }

            if (onChapterItemClickListener != null){
                onChapterItemClickListener.onLoadChaptersComplete();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new PoemsTablesPresenter(mContext, this);
    }

    @Override
    public void setInitParams(String params) {
        // The string is stored under "id" in the request parameter map kept by the base class.
        reqParams.put("id", params);
    }

    @Override
    protected View getLoadingTargetView() {
        return mListView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_poems_tables;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new PoemsTablesAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PeotryTitleBean bean = mList.get(i);
                if (onChapterItemClickListener != null){
                    onChapterItemClickListener.onChapterItemClick(i, bean);
                }
            }
        });
    }

    public PeotryTitleBean getCurrentChapter(int pos){
        if (mList != null && pos >= 0 && pos < mList.size()){
            return mList.get(pos);
        }

        return null;
    }

    /**
     * With three chapters, getNextChapter(2) asks for index 3 and getPrevChapter(0) for index -1,
     * and both return null.
     */
    public PeotryTitleBean getNextChapter(int pos){
        return getCurrentChapter(pos + 1);
    }

    public PeotryTitleBean getPrevChapter(int pos){
        return getCurrentChapter(pos - 1);
    }

    /**
     * Returns "" rather than null when there is no chapter at pos.
     */
    public String getChapterTitle(int pos){
        PeotryTitleBean bean = getCurrentChapter(pos);
        if (bean != null){
            return bean.getName();
        }

        return "";
    }

    private class PoemsTablesAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public PeotryTitleBean getItem(int pos) {
            return mList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // A fresh holder is made on each call but replaced by the one stored in the tag when a
            // row view is reused.
            Holder h = new Holder();
            if (view == null){
                LayoutInflater li = getActivity().getLayoutInflater();
                view = li.inflate(R.layout.fragment_peotry_list_item, null);
                h.title = ButterKnife.findById(view, R.id.peotry_list_item_name);
                h.author = ButterKnife.findById(view, R.id.peotry_list_item_author);
                view.setTag(h);
            }else {
                h = (Holder)view.getTag();
            }
            // The current row's title is red and every other title gray, which is why
            // setCurrentPos has to refresh the adapter.
            if (pos == mCurrentPos){
                h.title.setTextColor(Color.RED);
            }else {
                h.title.setTextColor(0xff8a8a8a);
            }
            PeotryTitleBean bean = mList.get(pos);
            h.title.setText(bean.getName());
            h.author.setText(bean.getAuthor());
            return view;
        }

        private class Holder{
            TextView title;
            TextView author;
        }
    }

    /**
     * Host callbacks for a chapter tap and for a finished chapter load that carried data.
     */
    public interface OnChapterItemClickListener{
        void onChapterItemClick(int pos, PeotryTitleBean chapter);

        void onLoadChaptersComplete();
    }
}
