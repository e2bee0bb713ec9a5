/*
 * Runs a recite game: the presenter hands a poem to refreshListData, and nextSentence then lays
 * out one empty box per character of the current line plus a grid of shuffled candidate tiles.
 * Taps on tiles push tile tags into currentSentence, and checkSentenceValid spells them into the
 * boxes and compares the result with RightSentence. A match appends the line (the title first, for
 * line zero) to the scrolling recited list and advances mSentenceIdx. After the last line the grid
 * is hidden and ivJump bounces. currentSentence, tvWords and tvSelecteds are shared state that
 * addUserWords rebuilds for each line.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.presenter.PeotryContentPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecitePoetryFragment extends BaseReqFragment<PeotryContentBean> {


    /**
     * Pixel cap for a box's side; grid tiles are always exactly this size.
     */
    private static final int MAX_TEXTVIEW_WIDTH = 160;
    @BindView(R.id.ll_sentences)
    ViewGroup llSentence;
    @BindView(R.id.sv_sentences)
    ScrollView svSentence;
    @BindView(R.id.ll_word_list)
    ViewGroup llWordList;
    @BindView(R.id.tv_peotry_textview)
    TextView tvViewPoetry;
    @BindView(R.id.ll_selected_list)
    GridLayout llSelectedList;
    @BindView(R.id.iv_jump)
    ImageView ivJump;

    private ImageView deleteImage;
    private List<TextView> tvWords = new ArrayList<>();
    private List<TextView> tvSelecteds = new ArrayList<>();
    private List<String> currentSentence = new ArrayList<>();
    /**
     * The bounce stops once curRound passes this, so rounds 0 to 10 give eleven animations.
     */
    private int totalRound = 10;
    private int curRound = 0;
    /**
     * Duration in ms of the first fall; it halves with each pair of rounds.
     */
    private int time = 2000;
    /**
     * The text the boxes must spell; set in nextSentence and again in addSelected from the same
     * line.
     */
    private String RightSentence;
    /**
     * Index of the line being recited; zero also means the title has not been added yet.
     */
    private int mSentenceIdx = 0;

    @Override
    public void setInitParams(String jsonInitParams) {
        reqParams = ZJCommonUtils.parserJsonString(jsonInitParams);
        Log.e("PeotryListFragment", "categoryid" + reqParams.get("id"));
    }

    private int getTextViewWidth(int wordNums){
        // Example: a 1080 px wide device and 7 characters give 1080/11 = 98 px; 2 characters give
        // 180, capped to 160. The +4 leaves room for the delete icon, which takes one more box of
        // this width.
        int result = ZJCommonUtils.getDeviceWidth(getActivity()) / (wordNums+4);
        return result <= MAX_TEXTVIEW_WIDTH ? result : MAX_TEXTVIEW_WIDTH;
    }


    /**
     * Appends a centred line to llSentence and keeps the newest line in view.
     */
    private void addSentencesToHasRecite(String sentence, int textSize, int color) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setText(sentence);
        llSentence.addView(textView);
        scroll2Bottom(svSentence, llSentence);
    }

    /**
     * Opaque black for the title and opaque grey for lines; sizes are in sp, the default unit of
     * setTextSize.
     */
    private static final int POETRY_TITLE_TEXT_COLOR = 0xFF000000;
    private static final int POETRY_SENTENCE_TEXT_COLOR = 0xFF8A8A8A;
    private static final int POETRY_TITLE_TEXT_SIZE = 24;
    private static final int POETRY_SENTENCE_TEXT_SIZE = 20;

    // Fills the grid with the right sentence's words plus distinct words from other sentences, shuffled
    private void addSelected(int wordNum, List<PeotrySentenceBean> sentences){
        // With no sentences the grid stays empty, as addUserWords has already cleared it.
        if (sentences == null || sentences.size() <= 0){
            return;
        }
        // Three rows: 3x3 with 9 tiles by default, 3x4 with 12 tiles for 7. nextSentence always
        // passes 7, so every line gets 12 tiles.
        int selectNum = 9;
        llSelectedList.setRowCount(3);
        if (wordNum == 5){
            llSelectedList.setColumnCount(3);
        }
        else if (wordNum == 7){
            llSelectedList.setColumnCount(4);
            selectNum = 12;
        }

        // Index 0 is the target line, so all its characters go into the pool first.
        RightSentence = sentences.get(0).getSentence();
        List<String> selectWords = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentences.get(0).getSentence(), selectWords);
        List<String> noSelectWords = new ArrayList<>();
        for (int i = 1; i < sentences.size(); i++){
            ZJCommonUtils.splitChineseWord(sentences.get(i).getSentence(), noSelectWords);
        }
        String[] uniqueWords = new String[selectNum];
        int i, j, k = 0;
        // The target's characters are copied without de-duplication, so a character repeated in
        // the line gets one tile per occurrence.
        for (i = 0; i < selectWords.size(); i++){
            uniqueWords[i] = selectWords.get(i);
            k++;
        }
        // A distractor is taken only if no slot already holds it; empty slots are null and never
        // equal a word.
        for (i = 0; i < noSelectWords.size(); i++){
            if (k >= selectNum)
                break;
            String tmpWord = noSelectWords.get(i);
            boolean have = false;
            for (j = 0; j < uniqueWords.length; j++){
                if (tmpWord.equals(uniqueWords[j])){
                    have = true;
                    break;
                }
            }
            if (!have){
                uniqueWords[k] = tmpWord;
                k++;
            }
        }
        // When there are too few distinct distractors, the rest is filled from the start of
        // noSelectWords, going round it again when it runs out, and repeats are allowed here.
        i = 0;
        while (k < selectNum){
            uniqueWords[k] = noSelectWords.get(i % noSelectWords.size());
            i++;
            k++;
        }

        int m;
        // Builds a random order of slot indices: draws are rejected until each of 0..selectNum-1
        // appears once. Example: with 12 slots, Math.random()*997 is truncated, then taken mod 12.
        List<Integer> randomChoice = new ArrayList<>();
        while (randomChoice.size() < selectNum){
            k = (int)(Math.random()*997) % selectNum;
            boolean have = false;
            for (j = 0; j < randomChoice.size(); j++){
                if (k == randomChoice.get(j))
                    have = true;
            }
            if (!have)
                randomChoice.add(k);
        }

        // Tags are the display positions "0", "1", ..., so a tag names a tile rather than a
        // character, and two tiles with the same character stay distinct.
        for (i = 0, m=0; i < randomChoice.size(); i++){
            addSelectedWord(wordNum, m+"", uniqueWords[randomChoice.get(i)]);
            m++;
        }

    }

    /**
     * Adds one square tile to the grid and to tvSelecteds; a click records the tile's tag.
     */
    private void addSelectedWord(int wordNum, final String tag, String str){
        TextView textView = new TextView(getActivity());
        textView.setBackgroundResource(R.drawable.select_red_text_view_bkg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                MAX_TEXTVIEW_WIDTH,
                MAX_TEXTVIEW_WIDTH);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(24);
        textView.setTag(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setPressed(false);
        llSelectedList.addView(textView);
        tvSelecteds.add(textView);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected tile cannot be chosen twice, and once every box is filled further
                // taps are ignored.
                if (v.isSelected())
                    return;
                if (currentSentence.size() >= tvWords.size())
                    return;
                TextView textView = (TextView) v;
                textView.setSelected(true);
                currentSentence.add((String)textView.getTag());
                checkSentenceValid();
            }
        });
    }

    /**
     * Recomputes each tile's selected flag from currentSentence, so a tile whose tag was just
     * deleted becomes tappable again.
     */
    private void setSelectedStatus(){
        for (int i = 0; i < tvSelecteds.size(); i++){
            TextView textView = tvSelecteds.get(i);
            boolean select = false;
            for (int j = 0; j < currentSentence.size(); j++){
                String tag = currentSentence.get(j);
                if (tag.equals(textView.getTag()))
                    select = true;
            }
            textView.setSelected(select);
        }
    }

    /**
     * Maps a tag back to its tile's character; it returns "" when no tile has that tag.
     */
    private String getStringByTag(String tag){
        for (int i = 0; i < tvSelecteds.size(); i++){
            if (tag.equals(tvSelecteds.get(i).getTag())){
                return tvSelecteds.get(i).getText().toString();
            }
        }
        return "";
    }

    private void checkSentenceValid(){
        // Delete is enabled only while at least one tile is chosen.
        if (currentSentence.size() > 0)
            deleteImage.setEnabled(true);
        else
            deleteImage.setEnabled(false);
        // All boxes are blanked first so a deletion leaves no stale character behind, then the
        // chosen tags are written in tap order.
        for (int i = 0; i < tvWords.size(); i++){
            tvWords.get(i).setText("");
        }
        String s = "";
        for (int i = 0; i < currentSentence.size() && i < tvWords.size(); i++){
            String tmp = getStringByTag(currentSentence.get(i));
            s += tmp;
            tvWords.get(i).setText(tmp);
        }
        Log.e("GameCombine", "S:" + s + "  SENTENCE:" + RightSentence);
        // The match is on the whole concatenated text, so tiles holding the right characters in
        // the wrong order do not count.
        if (s.equals(RightSentence)){
            Log.e("GameCombine", "IS Right");
            // The poem's title heads the recited list and is added only before its first line.
            if (mSentenceIdx == 0)
                addSentencesToHasRecite(mPeotryContent.getName(), POETRY_TITLE_TEXT_SIZE, POETRY_TITLE_TEXT_COLOR);
            addSentencesToHasRecite(RightSentence, POETRY_SENTENCE_TEXT_SIZE, POETRY_SENTENCE_TEXT_COLOR);
            mSentenceIdx++;
            // This rebuilds the boxes and grid, which also empties currentSentence for the next
            // line.
            nextSentence();
        }
        else{
            Log.e("GameCombine", "IS NOT Right");
        }
    }

    /**
     * Must run before addSelected for each line: it clears the grid and tvSelecteds that
     * addSelected refills, and it creates the deleteImage that checkSentenceValid uses.
     */
    private void addUserWords(int wordNum){
        llWordList.removeAllViews();
        currentSentence.clear();
        tvWords.clear();

        llSelectedList.removeAllViews();
        tvSelecteds.clear();
        for (int i = 0; i < wordNum; i++){
            TextView textView = new TextView(getActivity());
            textView.setBackgroundResource(R.drawable.white_bkg_black_frame);
            textView.setTextSize(24);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getTextViewWidth(wordNum),
                    getTextViewWidth(wordNum));
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            llWordList.addView(textView);
            tvWords.add(textView);
        }
        // The delete icon follows the boxes in llWordList and has the same size.
        deleteImage = new ImageView(getActivity());
        deleteImage.setImageResource(R.mipmap.text_delete);
        deleteImage.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getTextViewWidth(wordNum),
                getTextViewWidth(wordNum));
        params.gravity = Gravity.CENTER;
        deleteImage.setLayoutParams(params);
        llWordList.addView(deleteImage);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes only the last chosen tag; re-rendering the boxes and then
                // setSelectedStatus unmark that tile.
                if (currentSentence.size() > 0)
                    currentSentence.remove(currentSentence.size() - 1);
                checkSentenceValid();
                setSelectedStatus();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recite_poetry;
    }

    @Override
    protected View getLoadingTargetView() {
        return llSentence;
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new PeotryContentPresenterImpl(mContext, this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Opens the full poem by its id; mPeotryContent is set in refreshListData, which is also
        // where this view is made visible.
        tvViewPoetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> tmp = new HashMap<>();
                tmp.put("id", mPeotryContent.getId());
                String jsonString = ZJCommonUtils.StringToJson(tmp);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryContentFragment.class.getSimpleName(), mPeotryContent.getName(), jsonString);
            }
        });
    }

    private PeotryContentBean mPeotryContent;
    @Override
    public void refreshListData(PeotryContentBean mPeotryContent) {
        // A new poem restarts at its first line.
        this.mPeotryContent = mPeotryContent;
        mSentenceIdx = 0;
        tvViewPoetry.setVisibility(View.VISIBLE);
        nextSentence();
    }

    private int mHeight;
    private void nextSentence(){
        // Past the last line, the content area's height is measured as the bounce distance before
        // ivJump is shown and animated.
        if (mSentenceIdx < 0 || mSentenceIdx >= mPeotryContent.getSentence().size()){
            llSelectedList.setVisibility(View.GONE);
            Rect rectangle= new Rect();
            Window window= getActivity().getWindow();
            window.findViewById(android.R.id.content).getDrawingRect(rectangle);
            mHeight = rectangle.height();
            ivJump.setVisibility(View.VISIBLE);
            beginTransAnimation();
            return;
        }
        RightSentence = mPeotryContent.getSentence().get(mSentenceIdx).getSentence();
        // The current line goes at index 0, followed by every line including the current one
        // again; de-duplication in addSelected keeps its characters from being added twice while
        // slots remain.
        List<PeotrySentenceBean> sentences = new ArrayList<>();
        sentences.add(mPeotryContent.getSentence().get(mSentenceIdx));
        for (PeotrySentenceBean bean : mPeotryContent.getSentence()){
            sentences.add(bean);
        }
        // One box per character of the line, whatever its length.
        addUserWords(RightSentence.length());
        addSelected(7, sentences);
    }


    // Bouncing jump: each pair of rounds halves the height and the duration
    private void beginTransAnimation(){
        // Worked example with mHeight 1600 and time 2000: round 0 falls from -1600 to 0 in 2000
        // ms; round 1 rises to -800 in 1000 ms; round 2 falls from -800 in 1000 ms; round 3 rises
        // to -400 in 500 ms.
        int distance = 0;
        if (curRound % 2 == 0)
            distance = (int)(-mHeight*Math.pow(0.5, curRound/2));
        else
            distance = (int)(-mHeight*Math.pow(0.5, (curRound+1)/2));
        ObjectAnimator animator= ObjectAnimator.ofFloat(ivJump, "translationY",
                curRound % 2 == 0 ? distance : 0, curRound % 2 == 0 ? 0 : distance);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each finished animation advances the round and starts the next one, so the
                // rounds run one after another.
                curRound++;
                if (curRound > totalRound)
                    return;
                beginTransAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Falls accelerate and rises decelerate, so the icon speeds up as it drops and slows near
        // the top.
        if (curRound % 2 == 0){
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration((long)(time * Math.pow(0.5, curRound/2))).start();
        }
        else{
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration((long)(time * Math.pow(0.5, (curRound+1)/2))).start();
        }
    }


    private void scroll2Bottom(final ScrollView scroll, final View inner) {
        // Posting defers the scroll until after the new line has been laid out, so the measured
        // heights include it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // The offset is content height minus viewport height; it is negative while the
                // content still fits and is then clamped to 0.
                int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
                if (offset < 0) {
                    System.out.println("定位...");
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
}
