/*
 * Shows one author's details and links to that author's poem list. setInitParams turns the
 * incoming JSON string into reqParams for the AuthorPresenterImpl request. The presenter hands an
 * AuthorBean to refreshListData, which fills the views and stores the author's id and name. The
 * poem-list link reads those stored fields, so it does nothing until data has arrived.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.AuthorBean;
import com.lannotor.zjpeotry.model.presenter.AuthorPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class AuthorFragment extends BaseReqFragment<AuthorBean> {
	
	@BindView(R.id.author_image_view)
	ImageView authorImg;
	@BindView(R.id.author_intr_text_view)
	TextView authorIntr;

	@BindView(R.id.tv_author_dynastry)
	TextView tv_dynastry ;
	@BindView(R.id.tv_author_alias)
	TextView tv_alias ;
	@BindView(R.id.tv_author_marks)
	TextView tv_marks ;
	@BindView(R.id.tv_author_peotry_list)
	TextView tv_peotry_list ;
	
	/**
	 * Stays 0 until refreshListData runs; the click handler reads 0 as "no author loaded yet".
	 */
	private int author_id=0;
	private String author_name="";

	@Override
	protected BasePresenter GetPresenter() {
		return new AuthorPresenterImpl(mContext, this);
	}

	@Override
	public void setInitParams(String params) {
		reqParams = ZJCommonUtils.parserJsonString(params);
	}

	@Override
	public void refreshListData(AuthorBean reqData) {
		// Integer.parseInt throws NumberFormatException when the id is null or not numeric: "12"
		// gives 12, but "" fails before any view is filled.
		author_id = Integer.parseInt(reqData.getId());
		author_name = reqData.getName();
		// Optional fields are written only when non-null, so a missing value keeps the layout's
		// own text. The summary is always set.
		if(null!=reqData.getImg())
		AppHelper.getInstance().loadAuthorImage(reqData.getImg(),
				authorImg);
		if(null!=reqData.getDynastry())
		this.tv_dynastry.setText(reqData.getDynastry());
		if(null!=reqData.getAlias())
		this.tv_alias.setText(reqData.getAlias());
		if(null!=reqData.getMarks())
		this.tv_marks.setText(reqData.getMarks());
		authorIntr.setText(reqData.getSummary());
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
		return authorIntr;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_author;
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
		
		tv_peotry_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores taps made before data loads, and also taps where the parsed id is zero
				// or negative.
				if(author_id>0){
					// Builds the parameters for PeotryListFragment with this author's id and name
					// and a fixed parentid of "1". ZJCommonUtils.StringToJson turns them into the
					// JSON string that the target fragment receives.
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", author_id+"");
					params.put("name", author_name);
					params.put("parentid", "1");
					String jsonString = ZJCommonUtils.StringToJson(params);
					AppHelper
							.getInstance()
							.jump2Fragment(AppWithBarActivity.class,
									getActivity(),
									PeotryListFragment.class
											.getSimpleName(), author_name,
									jsonString);
				}
			}
		});
		
		
		
	}

}
