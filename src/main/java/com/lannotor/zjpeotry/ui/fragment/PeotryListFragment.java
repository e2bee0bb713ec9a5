/*
 * Shows a paged, pull-to-refresh list of poem titles for one category, plus a search box.
 * setInitParams parses the incoming JSON into reqParams and logs a read of the category id.
 * GetPresenter supplies PeotryListPresenterImpl with this fragment as its callback. GetListItems
 * and hasMoreData turn each loaded PeotryListBean page into rows and decide whether another page
 * is wanted, and getListViewDataAdapter draws each row. navigateToNewsDetail opens
 * PeotryContentFragment for one poem, and a search action opens SearchResultListFragment.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.adapter.ViewHolderBase;
import com.github.obsessive.library.adapter.ViewHolderCreator;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.fragment.BaseListFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreListView;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryListBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.presenter.PeotryListPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeotryListFragment extends BaseListFragment<PeotryListBean,PeotryTitleBean> {

    /**
     * Set by PeotryListFragment_ViewBinding and nulled again by its unbind, as are the two fields
     * below.
     */
    @BindView(R.id.fragment_peotry_list_list_view)
    LoadMoreListView mListView;

    @BindView(R.id.fragment_peotry_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.author_search_edit_text)
    EditText etSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter GetPresenter() {
        // A new presenter is built on each call and is handed this fragment so it can report
        // results back.
        return new PeotryListPresenterImpl(mContext,this);
    }

    @Override
    public void setInitParams(String ParamJson) {
        // Replaces reqParams as a whole, so any keys put into it earlier are lost.
        reqParams = ZJCommonUtils.parserJsonString(ParamJson);
        String categoryid = reqParams.get("id");
        Log.e("PeotryListFragment", "categoryid"+categoryid);
        // Logs the read with the category id and the literal "5"; the id is read again here rather
        // than reusing categoryid.
        AppHelper.getInstance().ReadContentLog(reqParams.get("id"),"5");
    }

    @Override
    protected List<PeotryTitleBean> GetListItems(PeotryListBean ListData) {
        // The page's list is returned as-is as the rows to add; a page whose getData() is null
        // would reach the base class as null.
        return ListData.getData();
    }

    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_list;
    }

    @Override
    protected void initViewsAndEvents() {
        //必须要调用父类的方法！！
        super.initViewsAndEvents();
        // Search runs only from the keyboard's action key; typing alone does nothing.
        etSearch.setOnEditorActionListener (new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions, such as done or next, are ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getEditableText().toString();
                    Log.e("HomeFragment", "KEY:" + key);
                    // At least two characters must remain after trimming. For example, " 李 " trims
                    // to one character and nothing happens, while "李白" opens the results screen.
                    if ((key != null)&&(key.trim().length() >= 2)) {
                        String keyString = key.trim();
                        // The key is put into the JSON text escaped, e.g. 李白 gives
                        // {"k":"李白"}.
                        Map<String,String> keyMap = new HashMap<String,String>();
                        keyMap.put("k", keyString);
                        String KeyJsonString = ZJCommonUtils.StringToJson(keyMap);

                        // The trimmed key becomes the results screen's title, and the JSON becomes
                        // its parameters.
                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
                                getActivity(), SearchResultListFragment.class.getSimpleName(),
                                keyString, KeyJsonString);
                        Log.e("HomeFragment", "JUMP");
                    }
                }

                // Returning false even after a search leaves the event unconsumed, so the editor's
                // default handling for the action still runs.
                return false;
            }
        });
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return mListView;
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected ListViewDataAdapter<PeotryTitleBean> getListViewDataAdapter() {
        ViewHolderCreator<PeotryTitleBean> creator = new ViewHolderCreator<PeotryTitleBean>() {
            @Override
            public ViewHolderBase<PeotryTitleBean> createViewHolder(int position) {
                // A fresh holder per created row keeps its own title and author references, filled
                // once in createView.
                return new ViewHolderBase<PeotryTitleBean>() {
                    TextView title;
                    TextView author;
                    ImageView img;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // Inflated without a parent, so the row's root layout params are not
                        // applied from a container.
                        View converView = layoutInflater.inflate(R.layout.fragment_peotry_list_item, null);
                        title = ButterKnife.findById(converView,R.id.peotry_list_item_name);
                        author = ButterKnife.findById(converView,R.id.peotry_list_item_author);
                        return converView;
                    }

                    @Override
                    public void showData(int position, PeotryTitleBean itemData) {
                        // An empty name leaves the title's current text unchanged; an empty
                        // author clears the author.
                        if (itemData != null) {
                            if (!CommonUtils.isEmpty(itemData.getName())) {
                                title.setText(itemData.getName());
                            }
                            if (!CommonUtils.isEmpty(itemData.getAuthor())) {
                                author.setText(itemData.getAuthor());
                            } else {
                                author.setText("");
                            }
                        }
                    }
                };
            }
        };
        return new ListViewDataAdapter<>(creator);
    }

    @Override
    public boolean hasMoreData(PeotryListBean ListData) {
        // A full page, with at least PAGE_LIMIT items, returns true even when it happens to be the
        // last one; only a shorter page returns false. getData() must not be null here.
        if (ListData.getData().size() >= UriHelper.PAGE_LIMIT) {
            return true;
        }
        return false;
    }

    @Override
    public void navigateToNewsDetail(int position, PeotryTitleBean newsItem) {
        // Only the poem id goes into the parameters; the name is used as the new screen's title.
        Map<String,String> qparm = new HashMap<String,String>();
        qparm.put("id", newsItem.getId());

        String QryString = ZJCommonUtils.StringToJson(qparm);
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
            getActivity(), PeotryContentFragment.class.getSimpleName(),
            newsItem.getName(), QryString);
    }
}
