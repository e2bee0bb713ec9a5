/*
 * Builds the home page: a horizontally swiping focus-image carousel that also advances on its own
 * every five seconds, a row of tappable keywords, fixed shortcut entries, a search box, and a
 * stack of per-category child fragments. The presenter created in GetPresenter leads to
 * refreshListData receiving a HomeResponseBean. That method swaps in the new image list, rebuilds
 * the keyword row, replaces the child fragments and then tells the carousel adapter to redraw.
 * loadFocus, called from initViewsAndEvents, creates the adapter and layout manager, so it must
 * run before refreshListData or the scroll task touches them. focusImgBeans and mPosition are
 * shared by the adapter, its click handler, the page listener and the auto-scroll task.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.banner.layoutmanager.CenterScrollListener;
import com.zj.library.banner.layoutmanager.OverFlyingLayoutManager;
import com.zj.library.entity.FocusImgBean;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;
import com.lannotor.zjpeotry.model.bean.HomeResponseBean;
import com.lannotor.zjpeotry.model.presenter.HomePresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseReqFragment<HomeResponseBean> {
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static final String FOCUS_IMAGE_AD_ID = "YOUR_FOCUS_IMAGE_AD_ID";
    /**
     * Delay between automatic carousel steps, in milliseconds: 5 * 1000 = 5000, so one step every
     * five seconds.
     */
    private static final long FOCUS_AD_SCROLL_INTERVAL = 5 * 1000L;

    private OverFlyingLayoutManager mOverFlyingLayoutManager;
    /**
     * Index of the carousel page now shown. The page listener writes it on a swipe, and the
     * auto-scroll task reads and advances it, so automatic stepping resumes from wherever the user
     * left the carousel.
     */
    private int mPosition = 0;

    @BindView(R.id.rv_focus)
    RecyclerView rvFocusList;

    @BindView(R.id.home_key_words)
    LinearLayout keywordLayout;

    @BindView(R.id.home_fragment_more_layout)
    LinearLayout mMoreLayout;

    @BindView(R.id.home_category_more)
    View llMorecate;

    @BindView(R.id.home_category_author)
    View llAuthor;

    @BindView(R.id.ll_school_poetry)
    View llScholl;

    @BindView(R.id.ll_poems)
    View llPoems;

    @BindView(R.id.home_search_edit_text)
    EditText searchEdit;


    public HomeFragment() {
        // Starts with an empty list so that getItemCount and the auto-scroll task have a non-null
        // list to size before the first response arrives.
        focusImgBeans = new ArrayList<>();
    }


    @Override
    protected BasePresenter GetPresenter() {
        // Hands the context and this fragment to the presenter that loads the page's data.
        return new HomePresenterImpl(mContext, this);
    }

    @Override
    protected void initFragmentViews() {

    }

    /**
     * Keyword colours are picked by index modulo the array length, so with five colours the sixth
     * keyword (i = 5) reuses the first one.
     */
    private static final int KEYWORD_TEXT_COLORS[] = {
            0xFFF4EA2A, 0xFF1296DB, 0xFF13227A, 0xFFD4237A, 0xFFD81E06
    };

    /**
     * Replaces the keyword row with one equal-width TextView per category. The category id goes
     * into the view's tag, and the click handler reads it back to choose between a text search and
     * a category list.
     */
    private void addKeywords(final List<CategoryItemBean> lst) {
        keywordLayout.removeAllViews();

        if (lst!=null && lst.size() > 0) {
            // Horizontal space per keyword: the device width minus 30, split evenly; a 1080-wide
            // screen with 5 keywords gives (1080 - 30) / 5 = 210.
            float word_size = (ZJCommonUtils.getDeviceWidth(getActivity())-30) / lst.size();
            for (int i = 0; i < lst.size(); i++) {
                TextView textView = new TextView(getActivity());
                // A width of 0 together with weight 1 makes the LinearLayout split the row evenly
                // among all keywords, whatever their text length.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(18);
                textView.setTextColor(KEYWORD_TEXT_COLORS[i % KEYWORD_TEXT_COLORS.length]);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText(lst.get(i).getName());
                textView.setClickable(true);
                textView.setTag(lst.get(i).getId());
                // Passes a per-character width budget with a 1.2 factor of margin; a 210 slot and
                // a 3-character name give 210 / (1.2 * 3) = 58.3.
                PeotryUtils.autoFitTextSizeByTV(textView, word_size / (1.2f * lst.get(i).getName().length()));
                keywordLayout.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set above is read back and cast to String, so category ids must
                        // be Strings.
                        String category_id = (String) v.getTag();
                        TextView tv = (TextView)v;
                        if(category_id!=null) {
                            // An id of "0" means a plain keyword: the page searches for the shown
                            // text under key "k". Any other id opens that category's poem list
                            // under key "id".
                            if(category_id.equals("0")) {
                                String strJson = "{\"k\":\"" + tv.getText().toString() + "\"}";
                                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), SearchResultListFragment.class.getSimpleName(),
                                        tv.getText().toString(), strJson);
                            } else {
                                String strJson = "{\"id\":\"" + category_id + "\"}";
                                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryListFragment.class.getSimpleName(),
                                        tv.getText().toString(), strJson);

                            }

                        }
                    }
                });
            }

        }



    }

    @Override
    public void refreshListData(HomeResponseBean responseBean) {
        // getImages() must be non-null here, because its size is read before anything else.
        Log.e("adfad", "ddd"+responseBean.getImages().size());
        // The adapter reads this field on every call, so replacing the reference and notifying at
        // the end is enough to show the new images.
        focusImgBeans = responseBean.getImages();
        Log.e("HomeFragment", "Focus count:"+focusImgBeans.size());
        addKeywords(responseBean.getKeywords());

        // Clears the container's views, and removes the fragments that showed them, before this
        // response's fragments are added, so each response rebuilds the section.
        mMoreLayout.removeAllViews();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Removes every fragment the manager lists, not only those placed in the "more" container.
        for (Fragment old : fm.getFragments()) {
            ft.remove(old);
        }
        //添加最近查看
        PeotryNewsListFragment lastFragment = new PeotryNewsListFragment();
        // The recently-viewed section uses category id "0" and is added first, so it sits above
        // the response's categories in the container.
        lastFragment.setCategoryId("0");
        lastFragment.setCategoryName("最近查看");
        ft.add(R.id.home_fragment_more_layout, lastFragment);
        //添加其他category
        if (responseBean.getCategorylist() != null) {
            for(int i = 0; i < responseBean.getCategorylist().size(); i++) {
                PeotryNewsListFragment mNewsListFragment = new PeotryNewsListFragment();
                mNewsListFragment.setCategoryId(responseBean.getCategorylist().get(i).getId());
                mNewsListFragment.setCategoryName(responseBean.getCategorylist().get(i).getName());
                ft.add(R.id.home_fragment_more_layout, mNewsListFragment);
            }
        }
        // commit only schedules the transaction, so the new sections appear once the fragment
        // manager runs it, after this method returns.
        ft.commit();

        // Requires loadFocus to have created the adapter already.
        adapter.notifyDataSetChanged();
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
        // The carousel is the view handed to the base class as the target for its loading display.
        return rvFocusList;
    }

    @Override
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }



    //=============以下是聚焦广告的管理================================//
    private PoetryFocusAdapter adapter;
    private List<FocusImgBean> focusImgBeans;


    /**
     * Wires the carousel: the layout manager lays pages out horizontally, CenterScrollListener
     * handles scrolling between pages, and the page listener keeps mPosition in step with manual
     * swipes.
     */
    private void loadFocus() {

        mOverFlyingLayoutManager = new OverFlyingLayoutManager(0.60f, 240, OverFlyingLayoutManager.HORIZONTAL);
        adapter = new PoetryFocusAdapter();

        rvFocusList.setAdapter(adapter);
        rvFocusList.setLayoutManager(mOverFlyingLayoutManager);
        rvFocusList.addOnScrollListener(new CenterScrollListener());

        mOverFlyingLayoutManager.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    @Override
    protected void initViewsAndEvents() {

        // Must run before the auto-scroll task below is posted, because that task calls the layout
        // manager created here.
        loadFocus();

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false at the end leaves
                // the event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEdit.getEditableText().toString();
                    Log.e("HomeFragment", "KEY:"+query);
                    // The trimmed query must be at least two characters long: " a " trims to "a"
                    // and is ignored, while " ab " becomes "ab" and starts a search.
                    if(query!=null && query.trim().length() >= 2) {
                        query = query.trim();
                        Map<String, String> d = new HashMap<String, String>();
                        d.put("k", query);
                        // Sends the same {"k": query} shape that a keyword tap with id "0" builds,
                        // so both paths open the same search page.
                        String strJson = ZJCommonUtils.StringToJson(d);
                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), SearchResultListFragment.class.getSimpleName(),
                                query, strJson);
                        Log.e("HomeFragment", "JUMP");
                    }
                }
                return false;
            }
        });

        llMorecate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), CategoryFragment.class.getSimpleName(),
                            "分类", "");
            }
        });

        llAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> d = new HashMap<String, String>();
                // The author list is opened with a fixed id of "1".
                d.put("id", "1");
                String strJson = ZJCommonUtils.StringToJson(d);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), AuthorListFragment.class.getSimpleName(),
                        "作者", strJson);
            }
        });

        llScholl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same category-list page as a keyword tap, with the fixed category id
                // 27.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryListFragment.class.getSimpleName(),
                        "小学必背诗词", "{\"id\":\"27\"}");
            }
        });

        //打开诗词游戏
        llPoems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), GameHomeFragment.class.getSimpleName(),
                        "诗词游戏", "");
            }
        });

        //自动滚动聚焦图
        myBaseFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rvFocusList becomes null when the bindings are cleared; the task then stops
                // reposting itself, which ends the loop.
                if(rvFocusList != null) {
                    mPosition++;
                    // Wraps past the last image: with 3 images the pages go 1, 2, 0, 1, and so on.
                    // An empty list keeps the position at 0.
                    if (mPosition >= focusImgBeans.size()) {
                        mPosition = 0;
                    }

                    mOverFlyingLayoutManager.scrollToPosition(mPosition);
                    rvFocusList.invalidate();
                    // Reposts itself, so the carousel keeps stepping every
                    // FOCUS_AD_SCROLL_INTERVAL for as long as the view is bound.
                    myBaseFragmentHandler.postDelayed(this, FOCUS_AD_SCROLL_INTERVAL);
                }
            }
        }, FOCUS_AD_SCROLL_INTERVAL);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }


    /**
     * Reads the outer focusImgBeans field on every call instead of holding its own copy, so
     * swapping the list in refreshListData and notifying is what updates it.
     */
    private class PoetryFocusAdapter extends RecyclerView.Adapter<PoetryFocusAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new PoetryFocusAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_focus, parent, false));
        }

        @Override
        public void onBindViewHolder(PoetryFocusAdapter.Holder holder, final int position) {
            // Stores the bound position on the item view, because the click listener is attached
            // only once, when the holder is created, and must find whichever item the holder shows
            // now.
            holder.itemView.setTag(position);

            // A null entry skips binding, so the holder keeps whatever it showed before.
            FocusImgBean focusData = focusImgBeans.get(position);
            if (focusData != null) {
                // Resets the recycled holder to the plain image-and-title form: the extra
                // container is emptied and hidden, and the title and image are shown.
                holder.focusLL.removeAllViews();
                holder.focusLL.setVisibility(View.GONE);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);

                holder.tvTitle.setText(focusData.getTitle());
                String image_path = focusData.getPath();
                // With a null path the default image is shown, not the holder's previous one.
                AppHelper.getInstance().loadImageByUrl(image_path, holder.img, R.mipmap.default_focus_img);
            }
        }


        @Override
        public int getItemCount() {
            // The item count is the size of the shared list, which therefore must never be null.
            int count = focusImgBeans.size();
            Log.e("HomeFragment", "Focus getItemCount:"+count);
            return count;
        }

        class Holder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView tvTitle;
            private ViewGroup focusLL;

            Holder(final View itemView) {
                super(itemView);
                img = ButterKnife.findById(itemView, R.id.iv_book_cover);
                tvTitle = ButterKnife.findById(itemView, R.id.tv_book_title);
                focusLL = ButterKnife.findById(itemView, R.id.focus_ad);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position stored at bind time. The size check guards against a
                        // list that has shrunk since then, and a tap opens the page named by the
                        // item's package name, passing its title and data.
                        int position = (int) view.getTag();
                        if (position < focusImgBeans.size()) {
                            FocusImgBean focus = focusImgBeans.get(position);
                            if (focus != null) {
                                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), focus.getPackageName(),
                                        focus.getTitle(), focus.getData());
                            }

                        }

                    }
                });

            }

        }

    }




 }
