/*
 * Runs a turn-based line game on one fly character. The player submits a poem line containing that
 * character, by keyboard or by voice, and the server confirms the line exists. The computer then
 * answers with an unused line from a pool of candidates fetched from the server. Every request
 * goes through reqParams with an "act" of flyword, exists or sentence, and refreshListData
 * dispatches each response on that same act. usedSentence holds the lines played by either side,
 * computerSentences holds the candidates, currentIsComputer marks that the computer owes an
 * answer, and flyPage and pendingPages track the paged candidate requests.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.baidu.BaiduASRRecog;
import com.lannotor.zjpeotry.baidu.BaiduSynthesizer;
import com.lannotor.zjpeotry.model.bean.PeotryFlyResBean;
import com.lannotor.zjpeotry.model.presenter.PeotryFlyPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PeotryFlyFragment extends BaseReqFragment<PeotryFlyResBean> {
    @BindView(R.id.peotry_fly_words)
    TextView words;
    @BindView(R.id.peotry_fly_input_sentence)
    EditText sentence;
    @BindView(R.id.peotry_fly_used_list)
    LinearLayout usedList;
    @BindView(R.id.peotry_fly_new_word)
    TextView newFlyWord;
    @BindView(R.id.peotry_fly_voice_rec)
    ImageView recImg;
    /**
     * Maps each played line to its id. It drives the reuse check and the reverse lookup used when
     * a row's icon is tapped.
     */
    Map<String, String> usedSentence = new HashMap<>();
    /**
     * Maps each candidate line to its id. Keying by text collapses duplicates across pages, and
     * played entries are removed lazily in checkCurrentWho.
     */
    Map<String, String> computerSentences = new HashMap<>();
    private String currentFlyWord;
    /**
     * The next candidate page to request. It is reset to 0 with each new fly word.
     */
    private int flyPage = 0;
    /**
     * Counts candidate requests that were sent but not yet answered, so an empty page ends the
     * computer's turn only when no other page is still coming.
     */
    private int pendingPages = 0;

    @Override
    protected BasePresenter GetPresenter() {
        return new PeotryFlyPresenterImpl(mContext, this);
    }

    @Override
    protected void initFragmentViews() {
        // Sets the default act, so a request sent with these params asks for a fly word.
        reqParams.put("act", "flyword");

    }

    @Override
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    private boolean sentenceIsExists(String sentence) {
        if (usedSentence.get(sentence) != null) {
            return true;
        }
        return false;
    }

    /**
     * Records the line, then builds a row with one 80x80 cell per character from splitChineseWord,
     * selecting the fly character's cell. An icon for the player or the computer, tagged with the
     * id, follows the cells. The row is inserted at index 0, so the newest line appears on top.
     */
    private void addSentence(String sentence, String id, int resId) {

        usedSentence.put(sentence, id);
        List<String> peotryList = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentence, peotryList);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);

        Log.e("PeotryFly", "Size:" + peotryList.size());
        for (int i = 0; i < peotryList.size(); i++) {
            TextView view = new TextView(getActivity());
            view.setBackgroundResource(R.drawable.select_text_view_bkg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setTextSize(18);
            view.setGravity(Gravity.CENTER);
            view.setText(peotryList.get(i));
            view.setPressed(false);
            linearLayout.addView(view);
            // Compared against the displayed word, which refreshListData sets together with
            // currentFlyWord.
            if (peotryList.get(i).equals(words.getText().toString())) {
                view.setSelected(true);
            }
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(resId);
        imageView.setClickable(true);

        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(80, 80);
        plp.gravity = Gravity.CENTER;
        plp.setMargins(20, 0, 0, 0);
        imageView.setLayoutParams(plp);
        imageView.setTag(id);
        linearLayout.addView(imageView);

        // On click, the id is read back from the tag, and the page title comes from
        // getSentenceById.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> param = new HashMap<>();
                param.put("id", (String) view.getTag());
                String sId = ZJCommonUtils.StringToJson(param);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryContentFragment.class.getSimpleName(),
                        getSentenceById((String) view.getTag()), sId);
            }
        });

        usedList.addView(linearLayout, 0);

    }

    /***
     *根据诗句ID，查找诗句
     */
    private String getSentenceById(String peotryId) {
        // Scans the values linearly. It returns "" when the id was not played, and the first match
        // in HashMap order if two lines share an id.
        Iterator<Map.Entry<String, String>> iterator = usedSentence.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue().equals(peotryId)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * A line goes to the server only if it is unused and one of its characters equals
     * currentFlyWord; otherwise a toast gives the reason. For example, a line that lacks the fly
     * character is stopped here without any request.
     */
    private void checkInputSentence(String peotry) {

        if (!sentenceIsExists(peotry)) {
            List<String> peotryList = new ArrayList<>();
            ZJCommonUtils.splitChineseWord(peotry, peotryList);
            boolean contains = false;
            for (int i = 0; i < peotryList.size(); i++) {
                if (peotryList.get(i).equals(currentFlyWord)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                reqParams.put("act", "exists");
                // Sends the edit box text rather than the argument. The voice path sets the box to
                // the same text first.
                reqParams.put("s", sentence.getEditableText().toString());
                requestDataFromSvr();

            } else {
                Toast.makeText(getActivity(), "请输入包含“" + currentFlyWord + "”的诗句"
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "此诗句已经使用过", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViewsAndEvents() {

        sentence.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action submits. Returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputPeotry = sentence.getEditableText().toString();
                    checkInputSentence(inputPeotry);
                }
                return false;
            }
        });
        sentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change tops up the pool while it holds fewer than 5 candidates, so
                // typing can send several page requests. For example, a pool of 3 triggers a
                // request for page flyPage.
                if (computerSentences.size() < 5) {
                    getNewFlySentence();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newFlyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for a new word, and the response resets the game.
                reqParams.put("act", "flyword");
                requestDataFromSvr();
            }
        });
        recImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hold to speak: recognition starts on press and stops on release or cancel. The
                // recognized text comes back through handleMsg as what 1000.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    BaiduASRRecog.getInstance().start(myBaseFragmentHandler);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    BaiduASRRecog.getInstance().stop();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                }
                return false;
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_fly;
    }

    @Override
    protected void handleMsg(Message msg) {
        // recognized speech text
        if (msg.what == BaiduASRRecog.MSG_RESULT) {
            // The recognized text is shown in the box and checked as if it had been typed.
            String peotry = (String) msg.obj;
            sentence.setText(peotry);
            checkInputSentence(peotry);
        }
    }

    private boolean currentIsComputer = false;

    @Override
    public void refreshListData(PeotryFlyResBean peotryFlyResBean) {
        if (peotryFlyResBean.getAct().equals("flyword")) {
            currentFlyWord = peotryFlyResBean.getFlyword();
            words.setText(peotryFlyResBean.getFlyword());
            // The rows, pool, page counter and played lines are all cleared for the new word.
            usedList.removeAllViews();
            computerSentences.clear();
            flyPage = 0;
            usedSentence.clear();
        } else if (peotryFlyResBean.getAct().equals("exists")) {
            // A non-empty failed field means the server rejected the line.
            if (peotryFlyResBean.getFailed() != null && peotryFlyResBean.getFailed().length() > 0) {
                Toast.makeText(getActivity(), "诗句不存在", Toast.LENGTH_SHORT).show();

            } else if (peotryFlyResBean.getSentences() != null && peotryFlyResBean.getSentences().size() > 0) {
                // Only the first returned line is used. If it was already played, nothing changes
                // and no toast appears.
                if (!sentenceIsExists(peotryFlyResBean.getSentences().get(0).getSentence())) {
                    addSentence(peotryFlyResBean.getSentences().get(0).getSentence(), peotryFlyResBean.getSentences().get(0).getId(), R.mipmap.peotry_fly_self);
                    // Hands the turn over: the flag is set and the input cleared before
                    // checkCurrentWho answers or fetches more candidates.
                    currentIsComputer = true;
                    sentence.getText().clear();
                    checkCurrentWho();
                }
            } else {
                Toast.makeText(getActivity(), "诗句不存在", Toast.LENGTH_SHORT).show();
            }
        } else if (peotryFlyResBean.getAct().equals("sentence")) {
            // Settles one request counted in getNewFlySentence.
            pendingPages--;
            if (peotryFlyResBean.getSentences() != null) {
                for (int i = 0; i < peotryFlyResBean.getSentences().size(); i++) {

                    computerSentences.put(peotryFlyResBean.getSentences().get(i).getSentence(), peotryFlyResBean.getSentences().get(i).getId());
                }
            }
            // An empty page on the computer's turn: once no other page is on its way, it has no
            // line left and gives the turn back.
            if (currentIsComputer && (peotryFlyResBean.getSentences() == null || peotryFlyResBean.getSentences().isEmpty())) {
                if (pendingPages > 0) {
                    return;
                }
                currentIsComputer = false;
                Toast.makeText(getActivity(), "电脑接不上了", Toast.LENGTH_SHORT).show();
            }
            // Runs for every sentence response. When it is not the computer's turn it does
            // nothing, so prefetched pages only fill the pool.
            checkCurrentWho();
        }
    }

    private void checkCurrentWho() {
        // Plays the first unused candidate in HashMap order, speaks it and hands the turn back.
        // Candidates already played are dropped as they are met. With none left, another page is
        // requested, and this runs again on the response because currentIsComputer stays true,
        // until an empty page ends the turn.
        if (currentIsComputer) {
            boolean is_used = false;
            if (computerSentences.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = computerSentences.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (!sentenceIsExists(entry.getKey())) {
                        addSentence(entry.getKey(), entry.getValue(), R.mipmap.peotry_fly_computer);
                        BaiduSynthesizer.getInstance().Speak(entry.getKey());
                        is_used = true;
                        break;
                    } else {
                        // Removing through the iterator keeps the loop valid while the map
                        // shrinks.
                        iterator.remove();
                    }
                }
            }
            // is_used stays false both for an empty pool and for a pool holding only played lines,
            // and both cases fetch another page.
            if (is_used) {
                currentIsComputer = false;
            } else {
                getNewFlySentence();
            }
        }
    }

    /**
     * Requests page flyPage for the current word, with the current time in ms as "t", and then
     * advances the counters. With flyPage at 2, this request asks for page "2" and the next one
     * for "3". pendingPages rises by one until refreshListData handles the answer.
     */
    private void getNewFlySentence() {
        reqParams.put("act", "sentence");
        reqParams.put("w", currentFlyWord);
        reqParams.put("page", "" + flyPage);
        reqParams.put("t", "" + System.currentTimeMillis());
        flyPage++;
        pendingPages++;
        requestDataFromSvr();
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
        // The list of played lines is the loading target.
        return usedList;
    }
}
