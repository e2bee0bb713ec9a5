/*
 * Shows the category home screen. The presenter loads the top-level categories, and
 * refreshListData adds one ChildCategoryFragment per category into the "more" container in a
 * single transaction. mFrgList remembers which category ids already have a child fragment, so a
 * later refresh adds only new ones. The search box forwards the trimmed key, under the "author"
 * field, to SearchResultListFragment.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.model.presenter.CategoryHomePresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class CategoryFragment extends BaseReqFragment<CategoryHomeBean> {
	@BindView(R.id.categroy_home_fragment_more_layout)
	View moreView;
	@BindView(R.id.category_search_edit_text)
	EditText etSearch;
	/**
	 * Maps each category id to the child fragment added for it. Entries are never removed, so a
	 * category missing from later data keeps its fragment on screen.
	 */
	Map<String, ChildCategoryFragment> mFrgList = new HashMap<String, ChildCategoryFragment>();

	@Override
	protected BasePresenter GetPresenter() {
		return new CategoryHomePresenterImpl(mContext, this);
	}

	/**
	 * A null id works too, since HashMap accepts null keys: the first null id creates a fragment
	 * and later ones are skipped.
	 */
	private boolean isExistsFragment(String categoryID) {
		ChildCategoryFragment frg = mFrgList.get(categoryID);
		if (frg == null)
			return false;

		return true;
	}

	@Override
	public void refreshListData(CategoryHomeBean reqData) {
		// Null data skips the transaction entirely; an empty list still commits an empty
		// transaction.
		if (reqData.getData() != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < reqData.getData().size(); i++) {
				String CategoryID = reqData.getData().get(i).getId();
				// The map entry is written before the next loop step, so duplicate ids in one
				// response add only one fragment.
				if (!isExistsFragment(CategoryID)) {
					ChildCategoryFragment frg = new ChildCategoryFragment();
					Log.e("CategoryFragment", "id:" + CategoryID);
					mFrgList.put(CategoryID, frg);
					// Id and name are set before the fragment is added, because the child reads
					// its name when its views are built and needs its id for its request.
					frg.setCategoryId(CategoryID);
					frg.setCategoryName(reqData.getData().get(i).getName());
					ft.add(R.id.categroy_home_fragment_more_layout, frg);
				}
			}
			// commit runs the additions asynchronously on the main thread, and it throws
			// IllegalStateException if called after the host's state has been saved.
			ft.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected View getLoadingTargetView() {
		return moreView;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_category_home;
	}

	@Override
	protected void initFragmentViews() {

	}

	@Override
	protected String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected void initViewsAndEvents() {
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = etSearch.getEditableText().toString();
					Log.e("HomeFragment", "KEY:" + key);
					if (key != null && key.trim().length() >= 2) {
						key = key.trim();
						// Escapes backslashes before quotes so the typed key stays a valid JSON
						// string value.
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
				return false;
			}
		});

	}
}
