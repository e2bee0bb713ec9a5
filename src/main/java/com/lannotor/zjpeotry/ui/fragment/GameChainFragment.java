/*
 * Runs a verse-chain game: the server supplies a starting line, and each new line must begin with
 * the last character of the previous line and must not repeat an earlier one. A typed or spoken
 * line goes through checkInputSentence, which checks the repeat map and compares the first
 * character with chainWord before sending the line with act=exists. refreshListData handles
 * replies for act new, exists and get. usedSentenceList maps each shown line to its id; it blocks
 * repeats and lets the play icons look a line back up. chainWord holds the last character of the
 * line most recently drawn by addSentence or addChainSentence.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.bean.WordChainResponseBean;
import com.lannotor.zjpeotry.model.presenter.GameChainPresenterImpl;
import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;
import com.lannotor.zjpeotry.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameChainFragment
        extends BaseReqFragment<WordChainResponseBean>
{

    @BindView(R.id.peotry_chain_sentence)
    LinearLayout chain_sentence;
    @BindView(R.id.peotry_chain_new)
    TextView chain_new;
    @BindView(R.id.peotry_chain_input_sentence)
    EditText sentence;
    @BindView(R.id.peotry_chain_rec_img)
    ImageView recImg;
    @BindView(R.id.peotry_chain_used_list)
    LinearLayout usedList;

    /**
     * Keys are line texts and values their ids; a duplicate text overwrites the earlier id. The
     * map is cleared only when a new game arrives.
     */
    private Map<String, String> usedSentenceList = new HashMap<>();

    //获取匹配词
    private String chainWord;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_peotry_chain;
    }

    @Override
    protected void initFragmentViews() {
        // Primes the first request as act=new. t is the current time in milliseconds, so
        // successive requests carry different values.
        reqParams.put("act", "new");
        reqParams.put("t", ""+System.currentTimeMillis());
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new GameChainPresenterImpl(mContext, this);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void handleMsg(Message msg) {

        // recognized speech text arrives in obj
        if (msg.what == BaiduASRRecog.MSG_RESULT){
            // The recognized text is put in the input box and then checked exactly like a typed
            // line.
            String sen = (String) msg.obj;

            sentence.setText(sen);
            checkInputSentence(sen);
        }
    }

    @Override
    public void refreshListData(WordChainResponseBean response)
    {
        if(response.getAct() != null)
        {
            // act=new starts over: it clears the used map and list, draws the first returned line
            // as the chain line and records it as used.
            if(response.getAct().equals("new"))
            {
                if(response.getSentences() !=null && response.getSentences().size() > 0)
                {
                    usedSentenceList.clear();
                    usedList.removeAllViews();
                    addChainSentence(response.getSentences().get(0).getSentence());
                    usedSentenceList.put(response.getSentences().get(0).getSentence(), response.getSentences().get(0).getId());
                }
            }
            else if(response.getAct().equals("exists"))
            {
                if(response.getSentences() !=null && response.getSentences().size() > 0)
                {
                    // act=exists takes the first entry as the player's accepted line. The loop
                    // then picks the first later entry not yet used as the computer's answer,
                    // shows it, reads it aloud and stops, so at most one reply is added. For
                    // entries [A, B, C] with B already used, A and C are added and chainWord ends
                    // on C's last character.
                    addSentence(response.getSentences().get(0).getSentence(), response.getSentences().get(0).getId(), R.mipmap.peotry_fly_self);
                    for(int i = 1; i < response.getSentences().size(); i++)
                    {
                        if(!sentenceIsExists(response.getSentences().get(i).getSentence()))
                        {
                            addSentence(response.getSentences().get(i).getSentence(), response.getSentences().get(i).getId(), R.mipmap.peotry_fly_computer);
                            BaiduSynthesizer.getInstance().Speak(response.getSentences().get(i).getSentence());
                            break;
                        }
                    }
                }

            }
            else if(response.getAct().equals("get"))
            {
                if (response.getSentences() !=null && response.getSentences().size() > 0)
                {
                    // act=get adds only the first returned line, with the computer icon.
                    addSentence(response.getSentences().get(0).getSentence(), response.getSentences().get(0).getId(), R.mipmap.peotry_fly_computer);
                }
            }
        }

    }

    /**
     * Records the line as used, then builds a horizontal row of 80x80 character cells followed by
     * an icon. The row goes in at index 0 of usedList, so the newest lines appear first. The last
     * cell is marked selected, and its character becomes chainWord.
     */
    private void addSentence(final String sentence, final String id, int img)
    {
        usedSentenceList.put(sentence, id);
        List<String> wordList = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentence, wordList);
        LinearLayout wordLayout = new LinearLayout(getActivity());
        wordLayout.setPadding(10, 10, 10, 10);

        LinearLayout.LayoutParams parm  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wordLayout.setOrientation(LinearLayout.HORIZONTAL);
        wordLayout.setLayoutParams(parm);
        Log.e("PeotryFly", "Size:" + wordList.size());
        for(int i = 0; i < wordList.size(); i++)
        {
            TextView wordTextView = new TextView(getActivity());

            wordTextView.setBackgroundResource(R.drawable.select_text_view_bkg);
            LinearLayout.LayoutParams parmword  = new LinearLayout.LayoutParams(80, 80);
            parmword.gravity = Gravity.CENTER;
            wordTextView.setLayoutParams(parmword);
            wordTextView.setTextSize(18);
            wordTextView.setGravity(Gravity.CENTER);
            wordTextView.setText(wordList.get(i));
            wordTextView.setPressed(false);
            wordLayout.addView(wordTextView);
            if(i == wordList.size() - 1)
            {
                wordTextView.setSelected(true);
                chainWord = wordList.get(i);
            }
        }

        ImageView playImg = new ImageView(getActivity());
        playImg.setImageResource(img);
        playImg.setClickable(true);
        LinearLayout.LayoutParams parm2  = new LinearLayout.LayoutParams(80, 80);
        parm2.gravity = Gravity.CENTER;
        parm2.setMargins(20, 0, 0, 0);
        playImg.setLayoutParams(parm2);
        // The id is kept in the icon's tag. The click handler reads it back to open the poem and
        // to look up the line text passed with it.
        playImg.setTag(id);
        wordLayout.addView(playImg);

        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> values = new HashMap<>();
                values.put("id", (String) v.getTag());
                String arg = ZJCommonUtils.StringToJson(values);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), PeotryContentFragment.class.getSimpleName(), getSentenceById(((String) v.getTag())), arg);
            }
        });

        usedList.addView(wordLayout, 0);

    }

    /**
     * Scans the used map for the first entry whose value equals the id and returns an empty string
     * when none matches. If two lines share an id, HashMap iteration order decides which text is
     * returned.
     */
    private String getSentenceById(String id)
    {
        String sen = "";
        for (Map.Entry<String, String> entry : usedSentenceList.entrySet()) {
            if(entry.getValue().equals(id))
            {
                sen = entry.getKey();
                break;
            }
        }

        return sen;
    }

    private boolean sentenceIsExists(String sentence)
    {
        // A line counts as used when the map holds a non-null id for its text.
        if(null != usedSentenceList.get(sentence))
        {
            return true;
        }
        return false;
    }

    private void checkInputSentence(String sentence)
    {
        boolean exists = sentenceIsExists(sentence);

        if(!exists)
        {

                List<String> wordSenList = new ArrayList<>();
                ZJCommonUtils.splitChineseWord(sentence, wordSenList);
                // The first split character must equal chainWord. An empty line, or a null
                // chainWord, fails this check and shows the hint toast. For example, after a line
                // ending in 月, only a line starting with 月 is sent to the server.
                if(wordSenList.size() > 0 && wordSenList.get(0).equals(chainWord))
                {
                    peotrySentenceExists( sentence);
                }
                else
                {

                    Toast.makeText(getActivity(), "请输入第一个字是“" + chainWord + "”的诗句", Toast.LENGTH_SHORT).show();

                }
        }
        else
        {
            Toast.makeText(getActivity(), "此诗句已经使用过", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the chain-line display with one 100x100 cell per character and, like addSentence,
     * sets chainWord to the last character. It does not add the line to usedSentenceList; the
     * caller does that.
     */
    private void addChainSentence(String sentence)
    {
        chain_sentence.removeAllViews();
        List<String> wordList = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentence, wordList);

        for(int i = 0; i < wordList.size(); i++)
        {
            TextView wordTextView = new TextView(getActivity());
            wordTextView.setBackgroundResource(R.drawable.select_text_view_bkg);
            LinearLayout.LayoutParams parm  = new LinearLayout.LayoutParams(100, 100);
            parm.gravity = Gravity.CENTER;
            wordTextView.setLayoutParams(parm);
            wordTextView.setTextSize(18);
            wordTextView.setGravity(Gravity.CENTER);
            wordTextView.setText(wordList.get(i));
            wordTextView.setPressed(false);
            chain_sentence.addView(wordTextView);
            if(i == wordList.size() - 1)
            {
                wordTextView.setSelected(true);
                chainWord = wordList.get(i);
            }
        }
    }

    private void reqChainSentence( String word)
    {
        // Overwrites act, w and t in the shared reqParams. Keys left from earlier requests, such
        // as s, stay in the map.
        reqParams.put("act", "get");
        reqParams.put("w", word);
        reqParams.put("t", ""+System.currentTimeMillis());
        Log.e("GameChainFragment", "req word:" + word);
        requestDataFromSvr();

    }

    private void peotrySentenceExists( String sentence)
    {
        // Sends the player's line as s with act=exists; the w key from any earlier get request is
        // still present.
        reqParams.put("act", "exists");
        reqParams.put("s", sentence);
        reqParams.put("t", ""+System.currentTimeMillis());
        requestDataFromSvr();
    }

    private void reqChainNew()
    {
        // Uses act=new with a fresh t; earlier w or s entries remain in reqParams.
        reqParams.put("act", "new");
        reqParams.put("t", ""+System.currentTimeMillis());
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
        return usedList;
    }

    @Override
    protected void initViewsAndEvents()
    {

        chain_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqChainNew();
            }
        });

        sentence.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits the line. Returning false lets the
                // editor also run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    checkInputSentence(sentence.getEditableText().toString());
                }
                return false;
            }
        });

        recImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Recognition runs while the icon is held: a press starts it with the fragment's
                // handler, so results come back as messages to that handler, and a release stops
                // it. Returning false leaves the touch unconsumed.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    BaiduASRRecog.getInstance().start(myBaseFragmentHandler);
                }
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    BaiduASRRecog.getInstance().stop();
                }
                return false;
            }
        });
    }

}
