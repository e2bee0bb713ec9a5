/*
 * Shows a paged list of authors with a search box for author names. ChildCategoryPresenterImpl
 * fetches each page as a CategoryHomeBean. This class hands BaseListFragment its swipe layout,
 * load-more list, row adapter, the row extraction in GetListItems and the paging decision in
 * hasMoreData. Tapping a row opens that author's PeotryListFragment, and a search of at least two
 * non-blank characters opens SearchResultListFragment.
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
import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;
import com.lannotor.zjpeotry.model.presenter.ChildCategoryPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorListFragment extends
		BaseListFragment<CategoryHomeBean, CategoryItemBean> {
	@BindView(R.id.fragment_author_list_swipe_layout)
	XSwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.fragment_author_list_list_view)
	LoadMoreListView mListView;
	@BindView(R.id.category_search_edit_text)
	EditText etSearch ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected BasePresenter GetPresenter() {
		return new ChildCategoryPresenterImpl(mContext,
				this);
	}

	@Override
	public void setInitParams(String params) {
		reqParams = ZJCommonUtils.parserJsonString(params);
		// Passes the "id" entry of the parsed parameters, together with the literal "6", to
		// AppHelper.ReadContentLog. If no "id" key was sent, null is passed.
		AppHelper.getInstance().ReadContentLog(reqParams.get("id"), "6");
	}

	@Override
	protected List<CategoryItemBean> GetListItems(CategoryHomeBean data) {
		// Returns the page's own list unchanged, so a null list reaches the base class as null.
		return data.getData();
	}

	@Override
	public XSwipeRefreshLayout getSwipeRefreshLayout() {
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
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		View emptyView = View.inflate(getActivity(),
				R.layout.list_view_empty_view, null);
		mListView.setEmptyView(emptyView);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a search; every other action falls
				// straight through to return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = etSearch.getEditableText().toString();
					Log.e("HomeFragment", "KEY:"+key);
					// The key must have at least two characters after trimming: " a " is ignored,
					// while " li " is sent as "li".
					if (key != null && key.trim().length() >= 2) {
						key = key.trim();
						// Backslashes are escaped before quotes so that the backslashes added for
						// quotes are not doubled again. Typing a"b yields {"author":"a\"b"}, which
						// is still valid JSON.
						String jsonString = "{\"author\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
						AppHelper
								.getInstance()
								.jump2Fragment(AppWithBarActivity.class,
										getActivity(),
										SearchResultListFragment.class
												.getSimpleName(), key,
										jsonString);
						Log.e("HomeFragment", "JUMP");
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// also runs after the jump.
				return false;
			}
		});

	}

	@Override
	protected ListViewDataAdapter<CategoryItemBean> getListViewDataAdapter() {
		return new ListViewDataAdapter<>(
				new ViewHolderCreator<CategoryItemBean>() {
					@Override
					public ViewHolderBase<CategoryItemBean> createViewHolder(
							int viewType) {
						return new ViewHolderBase<CategoryItemBean>() {
							ImageView img;
							TextView title;
							TextView author;

							@Override
							public View createView(LayoutInflater layoutInflater) {
								View view = layoutInflater.inflate(
										R.layout.fragment_author_list_item,
										null);
								img = ButterKnife.findById(view,
										R.id.author_list_item_img);

								title = ButterKnife.findById(view,
										R.id.author_list_item_name);
								return view;
							}

							@Override
							public void showData(int position,
									CategoryItemBean itemData) {
								// Only non-empty names and images are written. A reused row whose
								// new item lacks one of them keeps what the previous item showed
								// there.
								if (null != itemData) {
									if (!CommonUtils.isEmpty(itemData.getName()))
										title.setText(itemData.getName());
									if (!CommonUtils.isEmpty(itemData.getImg()))
										AppHelper.getInstance()
												.loadAuthorImage(
														itemData.getImg(), img);
								}
							}
						};
					}
				});

	}

	@Override
	public boolean hasMoreData(CategoryHomeBean data) {
		// A page with at least PAGE_LIMIT rows counts as "more may follow". With a limit of N, a
		// final page of exactly N rows triggers one more request, which returns fewer rows and
		// ends the paging.
		return data.getData().size() >= UriHelper.PAGE_LIMIT;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_author_list;
	}

	@Override
	public void navigateToNewsDetail(int position, CategoryItemBean newsData) {
		// Passes only the author id; the item's name becomes the title of the PeotryListFragment
		// screen.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", newsData.getId());
		String jsonString = ZJCommonUtils.StringToJson(params);
		AppHelper
				.getInstance()
				.jump2Fragment(AppWithBarActivity.class, getActivity(),
						PeotryListFragment.class.getSimpleName(),
						newsData.getName(), jsonString);
	}
}
