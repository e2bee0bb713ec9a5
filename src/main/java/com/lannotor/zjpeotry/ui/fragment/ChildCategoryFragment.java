/*
 * Shows one category's subcategories as a grid, with a title and a collapse toggle.
 * CategoryFragment creates it and sets the id, kept in reqParams for the request, and the name
 * before adding it. ChildCategoryPresenterImpl delivers a CategoryHomeBean to refreshListData,
 * which swaps in the new list and notifies the adapter. NavigateImageGridAdapter reads the
 * fragment's categoryList directly, so both share one list. A tap opens either a
 * PeotryListFragment or, for the "more" entry, the AuthorListFragment.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryHomeBean;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;
import com.lannotor.zjpeotry.model.presenter.ChildCategoryPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.UriHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildCategoryFragment extends BaseReqFragment<CategoryHomeBean> {
	@BindView(R.id.child_category_gridview)
	GridView child_category_gridview;
	@BindView(R.id.category_list_expand)
	ImageView ivExpand;
	@BindView(R.id.category_title)
	TextView tvTitle;
	
	/**
	 * Created only in initViewsAndEvents. refreshListData dereferences it, so data must not arrive
	 * before the views are set up.
	 */
	private NavigateImageGridAdapter gridAdapter;

	/**
	 * Read by the adapter on every call; it starts empty, so the grid shows nothing until data
	 * loads.
	 */
	private List<CategoryItemBean> categoryList = new ArrayList<CategoryItemBean>();
	/**
	 * Applied to the title only when the views are built, so it must be set before then.
	 */
	private String categoryName;

	@Override
	protected BasePresenter GetPresenter() {
		return new ChildCategoryPresenterImpl(mContext,
				this);
	}

	@Override
	public void refreshListData(CategoryHomeBean reqData) {
		// A null or empty response leaves the current list and grid as they were.
		if (reqData.getData() != null && reqData.getData().size() > 0) {
			// Adopts the response's list object itself, so the "more" entry below is appended to
			// that same list.
			categoryList = reqData.getData();
			// a full page gets an extra "more" entry (id "0") that opens the author list
			if(categoryList.size()>=UriHelper.PAGE_LIMIT){
				CategoryItemBean item = new CategoryItemBean();
				// The click handler treats id "0" as the "more" entry.
				item.setId("0");
				item.setName("更多");
				item.setImg("category_more.png");
				categoryList.add(item);
			}
			// Redraws the grid from categoryList; the adapter holds no copy of its own.
			gridAdapter.notifyDataSetChanged();
		}
	}

	public void setCategoryId(String CategoryId) {
		// The id lives in reqParams, where the click handler later reads it back as parentid.
		reqParams.put("id", CategoryId);
	}

	public String getCategoryId() {
		return reqParams.get("id");
	}

	public void setCategoryName(String name) {
		categoryName = name;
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
		return child_category_gridview;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_child_category;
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
		if(null != categoryName)
			tvTitle.setText(categoryName);
		gridAdapter = new NavigateImageGridAdapter(getActivity());
		child_category_gridview.setAdapter(gridAdapter);
		child_category_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CategoryItemBean item = gridAdapter.getItem(position);
						String CategoryId = item.getId();
						// Any id other than "0" opens the poem list for that item, with this
						// category's id as parentid. A null id falls to the author-list branch.
						if (CategoryId != null && !CategoryId.equals("0")) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("id", item.getId());
							params.put("name", item.getName());
							params.put("parentid",
									reqParams.get("id"));
							String jsonString = ZJCommonUtils
									.StringToJson(params);
							AppHelper
									.getInstance()
									.jump2Fragment(
											AppWithBarActivity.class,
											getActivity(),
											PeotryListFragment.class
													.getSimpleName(),
											item.getName(), jsonString);
						} else {
							// The "more" entry opens the author list with a fixed id of "1" and a
							// fixed title.
							Map<String, String> params = new HashMap<String, String>();
							params.put("id", "1");
							String jsonString = ZJCommonUtils
									.StringToJson(params);
							AppHelper
									.getInstance()
									.jump2Fragment(
											AppWithBarActivity.class,
											getActivity(),
											AuthorListFragment.class
													.getSimpleName(),
											"作者列表", jsonString);
						}
					}
				});
		ivExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Selected means collapsed. A tap while selected shows the grid again; otherwise
				// it hides the grid with GONE, so the grid also gives up its space.
				if (ivExpand.isSelected()) {
					ivExpand.setImageResource(R.mipmap.category_list_back
							);
					ivExpand.setSelected(false);
					child_category_gridview.setVisibility(View.VISIBLE);
				} else {
					ivExpand.setSelected(true);
					ivExpand.setImageResource(R.mipmap.category_list_expand
							);
					child_category_gridview.setVisibility(View.GONE);
				}
			}

		});
	}

	private class NavigateImageGridAdapter extends BaseAdapter {
		private Context context;

		public NavigateImageGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// categoryList is only replaced by a non-empty list, so the null branch is a fallback
			// that reports zero items.
			if (categoryList != null)
				return categoryList.size();
			else
				return 0;
		}

		@Override
		public CategoryItemBean getItem(int position) {
			if (categoryList != null)
				return categoryList.get(position);
			else
				return null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id; the grid keeps no stable ids.
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildCategoryGridViewHolder holder;
			// New cells get a holder kept as the view's tag. Recycled cells reuse it, so findById
			// runs once per cell.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.image_title_item, null);
				holder = new ChildCategoryGridViewHolder();
				holder.img = ButterKnife.findById(convertView,
						R.id.image_title_imageview);
				holder.tv = ButterKnife.findById(convertView,
						R.id.image_title_caption);
				convertView.setTag(holder);
			} else {
				holder = (ChildCategoryGridViewHolder) convertView.getTag();
			}

			CategoryItemBean item = getItem(position);
			// Without an image, the cell shows the default image, not the one it last showed.
			if (item.getImg() != null) {
				AppHelper.getInstance().loadAuthorImage(item.getImg(), holder.img);
			} else {
				AppHelper.getInstance().loadImageByUrl(null, holder.img, R.mipmap.default_avatar);
			}
			// A null name shows as empty text, since TextView.setText treats null as an empty
			// string.
			holder.tv.setText(item.getName());
			return convertView;
		}

		private class ChildCategoryGridViewHolder {
			ImageView img;
			TextView tv;
		}
	}
}
