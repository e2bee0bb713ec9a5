/*
 * Lays one poem out into screen pages and draws any of those pages onto a bitmap. loadContent
 * stores the poem and a start offset. calcPages must run after it to rebuild the page list: it
 * walks the title, author, sentences and comment lines and subtracts each row's height from the
 * space left on the page. nextPage, prevPage and getCurrentStart then work on that list, and
 * drawContent renders one page using the margins and spacings it is passed. mCurrContentStart
 * links these steps: it follows page moves, so a rebuilt list reopens at the page that holds that
 * offset.
 */
package com.lannotor.zjpeotry.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zj.library.utils.StringUtils;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.reader.page.ReaderBaseChapter;
import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.utils.AppHelper;
import com.lannotor.zjpeotry.utils.PeotryHelper;
import com.lannotor.zjpeotry.utils.ReaderUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits one poem into screen pages in this order: title, author, sentences, then the comment
 * text. Each page records the offset it starts at, counting every laid-out character from the
 * title on.
 */
public class PoetryReader extends ReaderBaseChapter {
    private static final int MAX_PAGE_COUNT = 9999999;

    /**
     * The stages calcPages lays out, in this order. A poem with no sentences goes straight from
     * author to comment.
     */
    private static final int READER_DRAW_STATUS_TITLE = 0;
    private static final int READER_DRAW_STATUS_AUTHOR = 1;
    private static final int READER_DRAW_STATUS_SENTENCE = 2;
    private static final int READER_DRAW_STATUS_COMMENT = 3;

    /**
     * Pages built by the last calcPages run, and empty until then. getCurrentStart needs at least
     * one page.
     */
    private List<PoetryContentPage> mContent = new ArrayList<PoetryContentPage>();
    /**
     * Index into mContent of the page on screen. Once pages exist, page moves keep it within 0 to
     * size-1.
     */
    private int mCurrPagePosition = 0;
    /**
     * Character offset, counted the same way as each page's startPos, that calcPages uses to pick
     * the page to show after rebuilding.
     */
    private int mCurrContentStart = 0;
    /**
     * The poem's comment text, read line by line during layout. calcPages yields no pages while it
     * is null, even when comments are hidden.
     */
    private String mCurrentContent;

    /**
     * One entry per sentence; each is laid out as the sentence text followed by its punctuation.
     */
    private List<PeotrySentenceBean> mSentences;

    private String mAuthor;

    // 是否显示注释内容，不显示的话只显示原文
    private boolean showComment = true;

    public PoetryReader(Context con) {
        super(con);
    }

    /**
     * Passes the poem to PeotryHelper.insertPeotry and stores it, but the pages stay as they were
     * until calcPages runs. start is a character offset like a page's startPos, not a page index.
     */
    public void loadContent(PeotryContentBean bean, int start, boolean showComment) {
        PeotryHelper.getInstance().insertPeotry(bean);
        mCurrentContent = bean.getComment();
        mTitle = bean.getName();
        mSentences = bean.getSentence();
        mCurrContentStart = start;
        mAuthor = bean.getAuthorname();
        this.showComment = showComment;
    }

    /**
     * 获取当前页的起始字符位置
     *
     * @return 当前页的起始字符位置
     */
    @Override
    public int getCurrentStart() {
        // mCurrPagePosition indexes mContent directly, so this needs a prior layout.
        return mContent.get(mCurrPagePosition).getStartPos();
    }

    @Override
    public boolean nextPage() {
        // A step past the end is undone: with 3 pages at position 2, the index becomes 3, is
        // clamped back to 2, and false is returned. Only a real move updates mCurrContentStart.
        mCurrPagePosition++;
        if (mCurrPagePosition >= mContent.size()) {
            mCurrPagePosition = mContent.size() - 1;
            return false;
        } else {
            mCurrContentStart = mContent.get(mCurrPagePosition).getStartPos();
            return true;
        }
    }

    @Override
    public boolean prevPage() {
        // Mirrors nextPage: from page 0 the index drops to -1, is put back to 0, and false is
        // returned.
        mCurrPagePosition--;
        if (mCurrPagePosition < 0) {
            mCurrPagePosition = 0;
            return false;
        } else {
            mCurrContentStart = mContent.get(mCurrPagePosition).getStartPos();
            return true;
        }
    }

    @Override
    public int getPageCount() {
        return mContent.size();
    }

    @Override
    public int getCurrentPosition() {
        return mCurrPagePosition;
    }

    /**
     * 计算PageCount总数
     */
    @Override
    public int calcPages(Paint titlePaint, Paint textPaint, int marginTop, int marginBottom, int paragraphSpacing, int lineSpacing, int paddingHorizontal, int marginVertical) {

        // The title and the comment text must both be set. Otherwise the existing page list is
        // left untouched and 0 is returned.
        if (mTitle == null || mCurrentContent == null) {
            return 0;
        }

        // Every laid-out line first goes through ReaderUtils.convertCC with this text type, so
        // offsets count converted characters.
        int convertType = AppHelper.getInstance().getTextType();
        mContent.clear();
        StringReader sr = new StringReader(mCurrentContent);
        BufferedReader br = new BufferedReader(sr);

        // Sentences are measured with a paint that copies only color and text size from
        // titlePaint, the same setup drawContent uses to draw them.
        Paint paint = new Paint();
        paint.setColor(titlePaint.getColor());
        paint.setTextSize(titlePaint.getTextSize());

        try {
            // The first page is created before any text is measured and starts at offset 0.
            PoetryContentPage cp = new PoetryContentPage();
            cp.setPosition(mContent.size());
            cp.setStartPos(0);
            mContent.add(cp);

            // textTopBottom是每页上下留出的空白
            int textTopBottom = marginVertical * 2;
            // h is the height still free on the current page.
            int h = mViewHeight - textTopBottom;
            String line = mTitle;
            // Counts the characters stored on pages so far, and becomes the startPos of each new
            // page.
            int charOffset = 0;
            int state = READER_DRAW_STATUS_TITLE;
            int sentencePos = 0;

            while (true) {
                line = ReaderUtils.convertCC(line, convertType, mContext);
                if (state == READER_DRAW_STATUS_COMMENT) {
                    String temp = line.replaceAll("\\s", ""); // 去除空格回车等空格字符
                    if (temp.equals("")) { // 是空字符串的话，读取下一行，如果没有下一行，则退出循环
                        line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        continue;
                    } else { // 如果有其他字符的话，全角输出
                        // All whitespace is removed, including spaces inside the line: " ab c "
                        // becomes "abc", then "  abc\n" before full-width conversion. drawContent
                        // checks for the trailing newline to end a paragraph.
                        line = temp;
                        // 开头留出两个空格的位置
                        line = "  " + line + "\n";
                        line = StringUtils.halfToFull(line);
                    }
                } else if (state == READER_DRAW_STATUS_TITLE) {
                    // 为诗词题目增加顶部间距
                    h = h - marginTop;
                }

                // Each pass takes one row's worth of the line and removes it, until the line is
                // used up.
                while (line.length() > 0) {
                    // The row's height is charged before the fit check. Title and sentence rows
                    // use the title text size, and author and comment rows use the body text size.
                    if (state == READER_DRAW_STATUS_TITLE) {
                        h = (int) (h - titlePaint.getTextSize());
                    } else if (state == READER_DRAW_STATUS_AUTHOR) {
                        h = (int) (h - textPaint.getTextSize());
                    } else if (state == READER_DRAW_STATUS_SENTENCE) {
                        h = (int) (h - titlePaint.getTextSize());
                    } else {
                        // 注释内容行高
                        h = (int) (h - textPaint.getTextSize());
                    }

                    // On overflow a new page starts at the current character offset. continue
                    // retries the same unconsumed chunk on that page.
                    if (h <= 0) {
                        // 如果h<=0，则进入到新的一页
                        cp = new PoetryContentPage();
                        cp.setPosition(mContent.size());
                        cp.setStartPos(charOffset);
                        mContent.add(cp);

                        // The new page gets the full height back, without the title's top margin.
                        h = mViewHeight - textTopBottom;
                        continue;
                    }

                    // 按不同的画笔取出当前行能显示的字符数
                    int subLength = 0;
                    if (state == READER_DRAW_STATUS_TITLE) {
                        // breakText returns how many leading characters fit in the width between
                        // the two horizontal paddings.
                        subLength = titlePaint.breakText(line, true, mViewWidth - paddingHorizontal * 2, null);
                    } else if (state == READER_DRAW_STATUS_SENTENCE) {
                        subLength = paint.breakText(line, true, mViewWidth - paddingHorizontal * 2, null);
                    } else {
                        subLength = textPaint.breakText(line, true, mViewWidth - paddingHorizontal * 2, null);
                    }
                    String sub = line.substring(0, subLength);
                    // A row holding only the newline is not stored and does not advance
                    // charOffset.
                    if (!sub.equals("\n")) {
                        if (state == READER_DRAW_STATUS_TITLE) {
                            // A title too wide for one row is stored as several rows.
                            cp.addTitle(sub);
                            // 加上标题底部间距
                            h = h - marginBottom;
                        } else if (state == READER_DRAW_STATUS_AUTHOR) {
                            cp.setAuthor(sub);
                            h = h - lineSpacing;
                        } else if (state == READER_DRAW_STATUS_SENTENCE) {
                            cp.addSentence(sub);
                            h = h - marginBottom;
                        } else {
                            h = h - lineSpacing;
                            cp.addContent(sub);
                        }
                        charOffset = charOffset + subLength;
                    }
                    line = line.substring(subLength);
                }

                // After a comment line on a page that already has comment rows, the lineSpacing
                // just charged is swapped for paragraphSpacing. Every other line has marginTop
                // taken off and marginBottom given back.
                if (state == READER_DRAW_STATUS_COMMENT
                        && (cp.getContents().size() != 0)) {
                    // 标题 > 作者 > 句子 > 注释，中间加间距
                    h = h - paragraphSpacing + lineSpacing;
                } else {
                    h = h - marginTop + marginBottom;
                }

                if (state == READER_DRAW_STATUS_TITLE) {
                    line = mAuthor;
                    state = READER_DRAW_STATUS_AUTHOR;
                } else if (state == READER_DRAW_STATUS_AUTHOR) {
                    if (mSentences.size() > 0) {
                        line = mSentences.get(sentencePos).getSentence() + mSentences.get(sentencePos).getPunction();
                        state = READER_DRAW_STATUS_SENTENCE;
                    } else {
                        line = br.readLine();
                        state = READER_DRAW_STATUS_COMMENT;
                    }
                    // Reset whichever branch runs, so the first sentence is index 0.
                    sentencePos = 0;
                } else if (state == READER_DRAW_STATUS_SENTENCE) {
                    // Each sentence is one line, and the first comment line follows the last
                    // sentence.
                    sentencePos++;
                    if (sentencePos < mSentences.size()) {
                        line = mSentences.get(sentencePos).getSentence() + mSentences.get(sentencePos).getPunction();
                    } else {
                        line = br.readLine();
                        state = READER_DRAW_STATUS_COMMENT;
                    }
                } else {
                    line = br.readLine();
                }
                // With comments hidden, layout stops at the comment stage, so the pages hold only
                // the title, author and sentence rows.
                if (!showComment && state == READER_DRAW_STATUS_COMMENT) {
                    break;
                }
                // null means the comment text is used up, or the author was null, which ends
                // layout right after the title.
                if (line == null) {

                    break;
                }
            }

            // A recalculation shows again the page that holds the current start.
            mCurrPagePosition = getPagePosByStart(mCurrContentStart);
            Log.e("ReaderView", "Page Count:" + mContent.size());
            return mContent.size();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据起始位置获得Page位置：起始位置不超过start的最后一页，start超过末尾时为最后一页
     *
     * @param start
     * @return
     */
    private int getPagePosByStart(int start) {
        int pos = 0;
        // With pages starting at 0, 40 and 85, a start of 50 gives 1, a start of 10 gives 0, and
        // any start of 85 or more gives 2.
        while (pos + 1 < mContent.size() && mContent.get(pos + 1).getStartPos() <= start) {
            pos++;
        }
        return pos;
    }

    @Override
    public void drawContent(int position, Bitmap bmp, Paint titlePaint, Paint textPaint, int marginTop, int marginBottom, int paragraphSpacing, int commentLineSpacing, int paddingHorizontal, int marginVertical) {

        // An out-of-range position, including any position before calcPages has run, leaves the
        // bitmap untouched.
        if (position < 0 || position >= mContent.size()) {
            Log.e("ReaderView", "position:" + position + ", Content size:" + mContent.size());
            return;
        }

        PoetryContentPage cp = mContent.get(position);
        Canvas cans = new Canvas(bmp);

        //减去FontMetrics.top原因在于bmp并不是以从(0,0)开始画文字,具体参看FontMetrics和bmp对应的API
        float last = marginVertical - textPaint.getFontMetrics().top;
        // The pen advances by lineHeight after a wrapped comment row and by commentParagraphHeight
        // after a row ending in a newline. It advances by titleHeight after title and author rows,
        // and by sentenceHeight after each sentence.
        int lineHeight = commentLineSpacing + (int) textPaint.getTextSize();
        int commentParagraphHeight = paragraphSpacing + (int) textPaint.getTextSize();
        int titleHeight = marginBottom + (int) titlePaint.getTextSize();
        int sentenceHeight = marginTop + (int) titlePaint.getTextSize();
        Paint paintStyle = new Paint();
        paintStyle.setColor(titlePaint.getColor());
        paintStyle.setTextSize(titlePaint.getTextSize());
        for (int i = 0; i < cp.getTitles().size(); i++) {
            String c = cp.getTitles().get(i);

            // 强制头部间距
            if (i == 0) {
                last += marginTop;
            }

            // Centred between the paddings: with width 1080, padding 60 and a title 360 wide,
            // start is 60 + (1080 - 120 - 360) / 2 = 360.
            int start = paddingHorizontal + (int) (mViewWidth - paddingHorizontal * 2 - titlePaint.measureText(c)) / 2;
            cans.drawText(c, start, last, titlePaint);


            if (i == cp.getTitles().size() - 1) {
                last += titleHeight;
            } else {
                last += titleHeight;
            }

        }

        if (!ZJCommonUtils.isNullOrEmpty(cp.getAuthor())) {
            String author = cp.getAuthor();
            // The author is measured and drawn with textPaint but still advances by titleHeight.
            int start = paddingHorizontal + (int) (mViewWidth - paddingHorizontal * 2 - textPaint.measureText(author)) / 2;
            cans.drawText(author, start, last, textPaint);
            last += titleHeight;
        }

        for (int i = 0; i < cp.getPoetry_sentence().size(); i++) {
            String c = cp.getPoetry_sentence().get(i);
            // The width comes from titlePaint while the text is drawn with paintStyle, which has
            // the same text size.
            int start = paddingHorizontal + (int) (mViewWidth - paddingHorizontal * 2 - titlePaint.measureText(c)) / 2;
            cans.drawText(c, start, last, paintStyle);
            last += sentenceHeight;
        }

        if (showComment) {
            for (int i = 0; i < cp.getContents().size(); i++) {
                String c = cp.getContents().get(i);
                // Comment rows are left-aligned at the padding, not centred.
                cans.drawText(c, paddingHorizontal, last, textPaint);

                if (c.endsWith("\n")) {
                    last += commentParagraphHeight;
                } else {
                    last += lineHeight;
                }
            }
        }
    }

    /**
     * One laid-out page. startPos is the character offset this page begins at.
     */
    private class PoetryContentPage {
        /**
         * The page's index in mContent when it was created.
         */
        private int position;
        private String author;
        /**
         * The title rows that landed on this page, in order.
         */
        private List<String> titles = new ArrayList<String>();
        private List<String> poetry_sentence = new ArrayList<String>();
        private List<String> contents = new ArrayList<String>();
        /**
         * Character offset of the first row stored on this page; 0 for the first page.
         */
        private int startPos;

        public void addTitle(String title) {
            this.titles.add(title);
        }

        public void addContent(String c) {
            this.contents.add(c);
        }

        public int getPosition() {
            return position;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void addSentence(String sentence) {
            poetry_sentence.add(sentence);
        }

        public List<String> getPoetry_sentence() {
            return poetry_sentence;
        }

        public void setPosition(int pos) {
            position = pos;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<String> getContents() {
            return contents;
        }

        public int getStartPos() {
            return startPos;
        }

        public void setStartPos(int pos) {
            startPos = pos;
        }
    }
}
