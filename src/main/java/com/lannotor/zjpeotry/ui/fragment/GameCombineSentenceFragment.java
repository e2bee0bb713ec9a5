/*
 * Runs a word-assembly game. When a question arrives in refreshListData, addUserWords builds a row
 * of empty answer boxes with a delete button and a right/wrong image, and addSelected fills a grid
 * with shuffled candidate characters. Tapping a candidate appends its tag to currentSentence, and
 * the delete button removes the last tag. Both paths call checkSentenceValid, which redraws the
 * boxes from currentSentence and compares the joined text with RightSentence. The refresh button
 * requests a new 5- or 7-character question according to the radio buttons, and addUserWords
 * resets the lists for each question.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CombineWordSentenceBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.presenter.GameCombinePresentenceImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCombineSentenceFragment extends BaseReqFragment<CombineWordSentenceBean> {

    //单字的最大宽度是160
    private static final int MAX_TEXTVIEW_WIDTH = 160;
    @BindView(R.id.game_user_word_list)
    LinearLayout userWord;
    @BindView(R.id.game_word_selected_list)
    GridLayout selectedWords;

    @BindView(R.id.game_word_count_five)
    RadioButton fiveBtn;
    @BindView(R.id.game_word_count_seven)
    RadioButton sevenBtn;

    @BindView(R.id.game_view_peotry_textview)
    TextView viewPeotry;

    @BindView(R.id.game_refresh_question)
    Button refreshBtn;
    private ImageView deleteImage, rightImage;

    /**
     * Answer boxes in left-to-right order; their count equals the sentence length and caps how
     * many picks are accepted.
     */
    private List<TextView> tvWords = new ArrayList<>();
    /**
     * Candidate tiles in the order they were added to the grid; the tile at index q carries the
     * tag "q".
     */
    private List<TextView> tvSelecteds = new ArrayList<>();
    /**
     * Holds tags of the picked tiles in pick order, not characters; getStringByTag turns them back
     * into text, so two tiles showing the same character stay distinct.
     */
    private List<String> currentSentence = new ArrayList<>();
    /**
     * Text and id of the first sentence of the latest question; both stay null until a non-empty
     * sentence list arrives.
     */
    private String RightSentence;
    private String RightPeotryId;

    @Override
    protected BasePresenter GetPresenter() {
        return new GameCombinePresentenceImpl(mContext, this);
    }

    @Override
    protected View getLoadingTargetView() {
        // The candidate grid is the view handed to the base class as the loading target.
        return selectedWords;
    }

    @Override
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initFragmentViews() {

    }


    /**
     * 根据屏幕宽度和句子字数计算每个字格的宽度,最大不超过MAX_TEXTVIEW_WIDTH.
     */
    private int getTextViewWidth(int wordCount) {
        // Worked: on a 1080-pixel-wide screen with 7 characters, 1080 / 11 = 98, under the cap; at
        // 1440 pixels with 5 characters, 1440 / 9 = 160, exactly the cap. The answer row holds
        // wordCount boxes plus the delete and result images, all at this width.
        int width = ZJCommonUtils.getDeviceWidth(getActivity()) / (wordCount + 4);
        if (width > MAX_TEXTVIEW_WIDTH) {
            width = MAX_TEXTVIEW_WIDTH;
        }
        return width;
    }


    /**
     * @param sentences are all the sentences in peotry,the first one is the right one .
     */
    private void addSelected(int wordCount, List<PeotrySentenceBean> sentences) {
        // With no sentences the grid stays empty, and RightSentence and RightPeotryId keep the
        // previous question's values.
        if (sentences == null || sentences.size() <= 0) return;
        // The grid has 9 cells (3 by 3) for five characters and 12 (3 rows by 4 columns) for
        // seven; any other wordCount keeps 9 cells and leaves the column count as it was.
        int count = 9;
        selectedWords.setRowCount(3);//TODO 根据需要来设置显示列数
        if (wordCount == 5) {
            selectedWords.setColumnCount(3);
        } else if (wordCount == 7) {
            count = 12;
            selectedWords.setColumnCount(4);
        }

        // The correct sentence's characters fill words first, in order, from index 0; repeated
        // characters inside it are kept.
        RightSentence = sentences.get(0).getSentence();
        RightPeotryId = sentences.get(0).getId();
        List<String> righter = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentences.get(0).getSentence(), righter);

        // Characters of every other sentence are gathered into one list, in sentence order, as
        // decoys.
        List<String> wrongs = new ArrayList<>();
        for (int i = 1; i < sentences.size(); i++) {
            ZJCommonUtils.splitChineseWord(sentences.get(i).getSentence(), wrongs);
        }

        String[] words = new String[count];
        int w = 0;
        for (int i = 0; i < righter.size(); i++, w++) {
            words[i] = righter.get(i);
        }

        // A decoy is added only if words does not already hold it, so distinct decoys fill the
        // slots until count is reached; empty slots are null and never match.
        for(int i=0;i<wrongs.size()&&w<count;i++){
            String ss=wrongs.get(i);
            boolean isRepeat=false;
            for(int j=0;j<words.length;j++){
                if(ss.equals(words[j])){
                    isRepeat=true;
                    break;
                }
            }
            if(!isRepeat){
                words[w] = ss;
                w++;
            }
        }

        // If distinct decoys run out, the remaining slots take decoys from the start of wrongs,
        // repeats allowed. E.g. a five-character answer with three distinct decoys fills slots 0-4
        // and 5-7, and slot 8 gets wrongs.get(0).
        for (int q = 0;w < count; w++,q++) {
            words[w] = wrongs.get(q);
        }

        List<Integer> nums = new ArrayList<>();
        //首先生成一个不重复的随机数列表,目的是为了在之后随机排序.
        while (nums.size() < count) {
            // The cast yields 0 to 996, and the modulo maps that into 0 to count-1; repeats are
            // rejected, so nums ends as a random ordering of every index exactly once.
            int num = (int) (Math.random() * 997) % count;
            boolean isRepeat = false;
            for (int i = 0; i < nums.size(); i++) {
                if (num == nums.get(i)) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                nums.add(num);
            }
        }

        // The tile at grid position q shows words[nums.get(q)] and is tagged with q itself, so the
        // tags run from "0" to count-1.
        int q = 0;
        for (int i = 0; i < nums.size(); i++, q++) {
            addSelectedWord(wordCount, "" + q, words[nums.get(i)]);
        }
    }


    /**
     * 添加一个可供选择的字
     */
    private void addSelectedWord(int wordCount, String tag, String text) {
        TextView tv = new TextView(getActivity());
        tv.setBackgroundResource(R.drawable.select_text_view_bkg);

        // Tiles use the fixed 160 size whatever the screen width, unlike the answer boxes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MAX_TEXTVIEW_WIDTH, MAX_TEXTVIEW_WIDTH);
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);

        tv.setTextSize(24);

        tv.setTag(tag);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setPressed(false);
        selectedWords.addView(tv);
        tvSelecteds.add(tv);

        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected tile ignores further taps, so each tile is used once until delete
                // frees it; the size check stops picks once every answer box is filled.
                if (!view.isSelected()) {
                    //如果没选中
                    if (currentSentence.size() < tvWords.size()) {
                        //在这里还需要判断是不是已经待满了,如果现有的长度大于等于总的长度,则默认不能再添加
                        TextView tv = (TextView) view;
                        tv.setSelected(true);
                        currentSentence.add((String) tv.getTag());
                        checkSentenceValid();
                    }
                }
            }
        });
    }

    /**
     * Recomputes each tile's flag from scratch: a tile is selected exactly when its tag is in
     * currentSentence. The delete handler needs this so that the tile whose tag was removed
     * becomes tappable again.
     */
    private void setSelectedStatus() {
        for (int i = 0; i < tvSelecteds.size(); i++) {
            //根据当前句子重新设置选中状态
            TextView vv = tvSelecteds.get(i);
            boolean selected=false;
            for(int j=0;j<currentSentence.size();j++) {
                if(currentSentence.get(j).equals(vv.getTag()))
                    selected=true;
            }
            vv.setSelected(selected);
        }
    }

    /**
     * Linear search over the tiles by tag; the empty string returned when no tile matches adds
     * nothing to the joined text.
     */
    private String getStringByTag(String tag) {
        for (int i = 0; i < tvSelecteds.size(); i++) {
            if (tag.equals(tvSelecteds.get(i).getTag())) {
                return tvSelecteds.get(i).getText().toString();
            }
        }
        return "";
    }

    /**
     * Needs deleteImage and rightImage, which only addUserWords creates. The answer boxes are
     * cleared and then refilled in pick order. Only an exact match of the joined text with
     * RightSentence shows the right image.
     */
    private void checkSentenceValid() {
        //首先,根据当前的String数组信息,设置TextView的显示信息
        if(currentSentence.size()>0){
            // The delete button is enabled only while at least one pick exists.
            deleteImage.setEnabled(true);
        }
        else {
            deleteImage.setEnabled(false);
        }
        for (int i = 0; i < tvWords.size(); i++) {
            tvWords.get(i).setText("");
        }
        String s = "";
        // Bounded by both lists so that a tag can never index past the last box.
        for (int i = 0; i < currentSentence.size() && i < tvWords.size(); i++) {
            String ss = getStringByTag(currentSentence.get(i));
            s += ss;
            tvWords.get(i).setText(ss);
        }
        Log.e("GameCombine", "S:" + s + "  SENTENCE:" + RightSentence);
        // A null RightSentence gives false. Any tile with the right character matches, not only
        // the tile taken from the right sentence.
        if (s.equals(RightSentence)) {
            Log.e("GameCombine", "IS Right");
            rightImage.setImageResource(R.mipmap.sentence_right);
        } else {
            Log.e("GameCombine", "IS NOT Right");
            rightImage.setImageResource(R.mipmap.sentence_error);
        }
    }

    private void addUserWords(int length) {
        // Clearing the grid and the tile list here drops the previous question's tiles before
        // addSelected adds new ones.
        userWord.removeAllViews();
        currentSentence.clear();
        tvWords.clear();
        selectedWords.removeAllViews();
        tvSelecteds.clear();
        for (int i = 0; i < length; i++) {
            TextView tv = new TextView(getActivity());
            tv.setBackgroundResource(R.drawable.white_bkg_black_frame);
            tv.setTextSize(24);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getTextViewWidth(length), getTextViewWidth(length));
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);
            userWord.addView(tv);
            tvWords.add(tv);
        }

        // The delete and result images are created anew for each question and added after the
        // boxes, so they sit at the right end of the row.
        deleteImage = new ImageView(getActivity());
        deleteImage.setImageResource(R.mipmap.text_delete);
        deleteImage.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getTextViewWidth(length), getTextViewWidth(length));
        params.gravity = Gravity.CENTER;
        deleteImage.setLayoutParams(params);
        userWord.addView(deleteImage);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除,是要把句中的最后一个字清除
                if(currentSentence.size()>0){
                    // With an empty list nothing is removed, but the boxes and the image are still
                    // redrawn.
                    currentSentence.remove(currentSentence.size()-1);
                }
                checkSentenceValid();
                setSelectedStatus();
            }
        });

        rightImage = new ImageView(getActivity());
        // Each new question starts on the error image because nothing has been picked yet.
        rightImage.setImageResource(R.mipmap.sentence_error);
        LinearLayout.LayoutParams paramsTmp = new LinearLayout.LayoutParams(getTextViewWidth(length), getTextViewWidth(length));
        paramsTmp.gravity = Gravity.CENTER;
        paramsTmp.leftMargin = 30;
        rightImage.setLayoutParams(paramsTmp);
        userWord.addView(rightImage);
    }

    @Override
    protected void initViewsAndEvents() {
        viewPeotry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any question has loaded, RightPeotryId and RightSentence are both null,
                // and there is no poem to show.
                if (RightPeotryId == null) {
                    return;
                }
                Map<String, String> myParams = new HashMap<>();
                // Sends the poem id as a one-entry JSON map, along with RightSentence, to open
                // PeotryContentFragment inside AppWithBarActivity.
                myParams.put("id", RightPeotryId);
                String param = ZJCommonUtils.StringToJson(myParams);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, GameCombineSentenceFragment.this.getActivity(), PeotryContentFragment.class.getSimpleName(),RightSentence, param);
            }
        });

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests five characters when the five-character radio is checked, otherwise
                // seven; "t" carries the current time, so each request's parameters differ.
                if (fiveBtn.isChecked()) {
                    reqParams.put("wc","5");
                } else {
                    reqParams.put("wc","7");
                }
                reqParams.put("t",""+System.currentTimeMillis());
                requestDataFromSvr();
            }
        });
        // Seven characters is the default choice.
        sevenBtn.setChecked(true);
    }

    @Override
    public void refreshListData(CombineWordSentenceBean data) {
        Log.e("Combine", "WORD COUNT:" + data.getWordcount());
        // A non-numeric wordcount throws NumberFormatException here; the parsed value sizes the
        // answer row and picks the grid size.
        int length = Integer.parseInt(data.getWordcount());

        // Order matters: addUserWords clears the grid and the state, then addSelected refills the
        // grid, and the reverse order would wipe the new tiles.
        addUserWords(length);
        addSelected(length, data.getSentence());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_game_combine;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
