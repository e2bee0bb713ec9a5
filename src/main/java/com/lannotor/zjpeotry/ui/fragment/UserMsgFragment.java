/*
 * Shows a paged, pull-to-refresh list of messages for the user name held by AppHelper, each row
 * with sender, time, text and the first reply. BaseListFragment runs the loading, and this class
 * supplies the hooks it calls: the presenter, the request parameters, how to pull the items out of
 * a result, whether another page may follow, and the row adapter. It also hands over the swipe
 * layout and list view, which UserMsgFragment_ViewBinding fills from the fragment_fav_list layout.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lannotor.zjpeotry.model.bean.UserMsgEntity;
import com.lannotor.zjpeotry.model.bean.UserMsgListEntity;
import com.lannotor.zjpeotry.model.presenter.UserMsgPresenterImpl;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.List;

public class UserMsgFragment extends BaseListFragment<UserMsgListEntity, UserMsgEntity> {

    /**
     * Filled from the inflated fragment_fav_list layout by UserMsgFragment_ViewBinding, and set
     * back to null by its unbind.
     */
    @BindView(R.id.fragment_fav_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_fav_list_view)
    LoadMoreListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter GetPresenter() {
        // Builds a new presenter on each call, passing in the context and this fragment.
        return new UserMsgPresenterImpl(mContext, this);
    }

    @Override
    public void setInitParams(String json) {
        // The JSON string becomes the request parameter map, and userid is added after parsing, so
        // requests carry AppHelper's current user name alongside the keys from the JSON.
        reqParams = ZJCommonUtils.parserJsonString(json);
        reqParams.put("userid", AppHelper.getInstance().getUserName());
    }

    @Override
    protected List<UserMsgEntity> GetListItems(UserMsgListEntity result) {
        // The response's data list is what the base class takes as the items of that page.
        return result.getData();
    }

    @Override
    public void navigateToNewsDetail(int position, UserMsgEntity itemEntity) {

    }

    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        // The same swipe layout is also returned by getLoadingTargetView, so it serves as both the
        // refresh control and the base class's loading target.
        return mSwipeRefreshLayout;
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
    protected ListViewDataAdapter<UserMsgEntity> getListViewDataAdapter() {
        // Each holder inflates fragment_user_msg_item once and keeps its five TextViews, and
        // showData then rewrites them for whichever message the row is showing.
        ViewHolderCreator<UserMsgEntity> creator = new ViewHolderCreator<UserMsgEntity>() {
            @Override
            public ViewHolderBase<UserMsgEntity> createViewHolder(int position) {
                return new ViewHolderBase<UserMsgEntity>() {

                    TextView from_user, time, content, mAckMsg, mAckTime;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.fragment_user_msg_item, null);
                        from_user = ButterKnife.findById(view, R.id.fragment_user_msg_from_user);
                        time = ButterKnife.findById(view, R.id.fragment_user_msg_time);
                        content = ButterKnife.findById(view, R.id.fragment_user_msg_content);
                        mAckMsg = ButterKnife.findById(view, R.id.fragment_user_msg_ack_msg);
                        mAckTime = ButterKnife.findById(view, R.id.fragment_user_msg_ack_time);
                        return view;
                    }

                    @Override
                    public void showData(int position, UserMsgEntity itemData) {
                        if (itemData != null) {
                            // Each field is written only when its value is non-empty. An empty
                            // value leaves whatever text the reused row already shows, except the
                            // reply, which is cleared when there is none.
                            if (!CommonUtils.isEmpty(itemData.getFrom_username())) {
                                from_user.setText(itemData.getFrom_username());
                            }

                            if (!CommonUtils.isEmpty(itemData.getMsg_time())) {
                                time.setText(ZJCommonUtils.getTimeDisplay(itemData.getMsg_time()));
                            }

                            if (!CommonUtils.isEmpty(itemData.getMsg())) {
                                content.setText(itemData.getMsg());
                            }

                            // Only the first entry of the ack list is shown as the reply. A reply
                            // with an empty msg_time under a message timed T displays
                            // getTimeDisplay(T), because the message's own time takes its place.
                            if (itemData.getAck() != null && itemData.getAck().size() > 0) {
                                UserMsgEntity ack = itemData.getAck().get(0);
                                String ackTime = CommonUtils.isEmpty(ack.getMsg_time()) ? itemData.getMsg_time() : ack.getMsg_time();
                                mAckTime.setText(ZJCommonUtils.getTimeDisplay(ackTime));
                                mAckMsg.setText(ack.getMsg());
                            } else {
                                mAckTime.setText("");
                                mAckMsg.setText("");
                            }
                        }
                    }
                };
            }
        };

        return new ListViewDataAdapter<>(creator);
    }

    @Override
    public boolean hasMoreData(UserMsgListEntity result) {
        // A full page means more may follow. If PAGE_LIMIT items come back, loading continues, and
        // if fewer come back, paging stops. A last page of exactly PAGE_LIMIT items still reports
        // more, so one further request returns short.
        return result.getData().size() >= UriHelper.PAGE_LIMIT;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Provides the list layout that holds the two ids the bound fields use.
        return R.layout.fragment_fav_list;
    }
}
