/*
 * Sizes and builds the poem display. It computes a per-character cell width from the screen width,
 * shrinks a text size until a sample string fits that width, and lays out a sentence as a
 * horizontal row of fixed-width TextViews, optionally with pinyin above each character and a
 * trailing punctuation cell. The sizing methods and row builders each take wordWidth, the per-cell
 * width that getWordWidth computes. Two bitmap helpers either render a view or copy a bitmap, then
 * stamp a mark image in the lower-right corner.
 */
package com.lannotor.zjpeotry.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;

import java.util.ArrayList;
import java.util.List;

public class PeotryUtils {
    /**
     * Returns a size in pixels. The TextView is set to 30sp, its paint size is read back in
     * pixels, then the size is lowered one pixel at a time until fitStr measures no wider than the
     * cell minus padding and a 10px margin. With wordWidth 100, no padding and a 3x scale, the
     * loop starts at 90px and stops once fitStr fits in 90px. If nothing remains after the margin,
     * the view's current size is returned, and tv is left at 30sp otherwise.
     */
    public static float getAutoFitTextSize(TextView tv, float wordWidth,String fitStr){
        float hasWordWidth = wordWidth - tv.getPaddingLeft() -tv.getPaddingRight();
        hasWordWidth = hasWordWidth - 10;
        if(hasWordWidth<=0) return tv.getTextSize();

        tv.setTextSize(30f);
        TextPaint tp = new TextPaint(tv.getPaint());
        float textSize  = tp.getTextSize();
        Log.e("PeotryUtils","TRY SIZE:"+textSize);
        while(tp.measureText(fitStr)>hasWordWidth){
            textSize --;
            tp.setTextSize(textSize);
        }
        return textSize;
    }
        /**
         * Splits the screen width minus a 100px total margin into numberWord + 1 equal cells,
         * leaving one cell of slack. A 1080px screen and 7 words give 980 / 8 = 122.5px per
         * character.
         */
        public static float getWordWidth(Context context, float numberWord){
        //页面左右边距
        int margin = 100;
        int deviceWidth = ZJCommonUtils.getDeviceWidth(context);
        int hasWidth = deviceWidth - margin;

        float splitSpace = numberWord + 1;
        return hasWidth / splitSpace;
    }

    /**
     * Sizes against the six-letter syllable "zhuang"; a fresh TextView supplies the default paint
     * and padding.
     */
    public static float getPinyinTextSize(Context context, float wordWidth){
        TextView tv = new TextView(context);
        return getAutoFitTextSize(tv,wordWidth,"zhuang");
    }

    /**
     * Fits a single Han character to the cell and returns the result in pixels.
     */
    public static float getChineseWordTextSize(Context context, float wordWidth){
        TextView tv = new TextView(context);
        return getAutoFitTextSize(tv,wordWidth,"汉");
    }

    /**
     * Runs the same shrink loop as getAutoFitTextSize, but applies the result to tv in sp. rate is
     * pixels per sp, read from the 30sp setting, and dividing the fitted pixel size by it converts
     * back because setTextSize(float) takes sp. For example, at 3x, 30sp reads as 90px, rate is 3,
     * and a fit at 60px sets 20sp.
     */
    public static void autoFitTextSizeByTV(TextView tv, float wordWidth){
        float hasWordWidth = wordWidth - tv.getPaddingLeft() -tv.getPaddingRight();
        hasWordWidth=hasWordWidth-10;
        if(hasWordWidth<=0) return;

        tv.setTextSize(30f);
        TextPaint tp = new TextPaint(tv.getPaint());
        float textSize  = tp.getTextSize();
        Log.e("PeotryUtils","TRY SIZE:"+textSize);

        float rate = textSize/30f;

        String testStr = "藏";
        while(tp.measureText(testStr)>hasWordWidth){
            textSize --;
            tp.setTextSize(textSize);
        }
        float finalSize = (textSize)/rate;
        tv.setTextSize(finalSize);
    }

    public static Bitmap mergeBitmap(Bitmap src, Bitmap mark) {
        // Copies to a mutable ARGB_8888 bitmap, so src itself is not drawn on and the Canvas can
        // write to the copy.
        Bitmap newBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();

        // markSize is a quarter of the shorter side. The mark box is markSize wide and 1.2 ×
        // markSize tall, inset 10px from the right and bottom edges. For an 800x600 image,
        // markSize is 150 and the box runs from (640, 410) to (790, 590).
        int markSize = (((width / 4) > (height / 4)) ? ((height / 4)) : ((width / 4)));
        int left = width - markSize - 10;
        int top = height - 10 - (int)(float)(markSize*1.2);

        Canvas cv = new Canvas(newBitmap);
        // A null source rect draws the whole mark scaled into the box, so its aspect ratio is not
        // kept.
        cv.drawBitmap(mark, null, new Rect(left, top, width - 10, height - 10), new Paint());
        return newBitmap;
    }

    public static Bitmap getPoetryBitmap(View view,Bitmap mark) {

        int w = view.getWidth();
        int h = view.getHeight();

        // The view must already have a non-zero size, since createBitmap rejects a zero width or
        // height.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);

        view.layout(0 ,0,w ,h);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.draw(canvas);

        // Uses the same mark box as mergeBitmap, drawn after the view so that it sits on top.
        int markSize = (((w / 4) > (h / 4)) ? ((h / 4)) : ((w / 4)));
        int left = w - markSize - 10;
        int top = h - 10 - (int)(float)(markSize*1.2);

        canvas.drawBitmap(mark, null, new Rect(left, top, w - 10, h - 10), new Paint());
        return bmp;

    }

    /**
     * 增加花式诗句
     * @param parent
     * @param context
     * @param sentenceList
     * @param wordWidth
     * @param  textSize
     * @param justifyCenter
     */
    public static void addPeotrySentence(ViewGroup parent, Context context, List<String> sentenceList,List<String>puncList, int wordWidth, final float textSize, boolean justifyCenter) {

        // Flattens all sentences into one list of pieces, inserting puncList[i] right after the
        // pieces of sentence i. When puncList is shorter, the later sentences get no mark. With
        // two sentences and one mark, the row is the pieces of sentence 0, the mark, then the
        // pieces of sentence 1.
        List<String> newSentenceList = new ArrayList<>();
        for(int i=0;i<sentenceList.size();i++) {
            List<String> list = new ArrayList<>();
            ZJCommonUtils.splitChineseWord(sentenceList.get(i), list);
            for(String temp:list){
                newSentenceList.add(temp);
            }
            if(i<puncList.size()){
                newSentenceList.add(puncList.get(i));
            }
        }
        LinearLayout sentenceLayout = new LinearLayout(context);
        sentenceLayout.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams sentencelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (justifyCenter) {
            sentenceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        sentenceLayout.setOrientation(LinearLayout.HORIZONTAL);
        sentenceLayout.setLayoutParams(sentencelp);

        ColorStateList fillStyle = context.getResources().getColorStateList(R.color.fall_peotry_content_text_color);

        for (int i = 0; i < newSentenceList.size(); i++) {
            TextView line = new TextView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wordWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            line.setLayoutParams(lp);
            line.setGravity(Gravity.CENTER);

            String sentence = newSentenceList.get(i);
            SpannableString zhSS = new SpannableString(sentence);

            // textSize is in pixels and cast down. Every piece, punctuation included, gets the
            // same bold serif style and a fixed wordWidth cell.
            TextAppearanceSpan zhSpan = new TextAppearanceSpan("serif", Typeface.BOLD, (int) textSize, fillStyle, fillStyle);
            zhSS.setSpan(zhSpan, 0, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            line.setText(zhSS, TextView.BufferType.SPANNABLE);

            line.setPressed(false);
            sentenceLayout.addView(line);


        }
        // All pieces share a single horizontal row, so nothing wraps to a second line.
        parent.addView(sentenceLayout);
    }

    /**
     * Single-sentence form of the row above, without punctuation: each piece of sentence gets its
     * own wordWidth cell in the same bold serif style.
     */
    public static void addPeotrySentence(ViewGroup parent, Context context, String sentence, int wordWidth,float textSize, boolean justifyCenter) {

        List<String> newSentenceList = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentence, newSentenceList);
        LinearLayout sentenceLayout = new LinearLayout(context);
        sentenceLayout.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams sentencelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (justifyCenter) {
            sentenceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        sentenceLayout.setOrientation(LinearLayout.HORIZONTAL);
        sentenceLayout.setLayoutParams(sentencelp);

        ColorStateList fillStyle = context.getResources().getColorStateList(R.color.fall_peotry_content_text_color);

        for (int i = 0; i < newSentenceList.size(); i++) {
            TextView line = new TextView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wordWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            line.setLayoutParams(lp);
            line.setGravity(Gravity.CENTER);

            String item = newSentenceList.get(i);
            SpannableString zhSS = new SpannableString(item);

            TextAppearanceSpan zhSpan = new TextAppearanceSpan("serif", Typeface.BOLD,(int)textSize, fillStyle, fillStyle);
            zhSS.setSpan(zhSpan, 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            line.setText(zhSS, TextView.BufferType.SPANNABLE);

            line.setPressed(false);
            sentenceLayout.addView(line);
        }
        parent.addView(sentenceLayout);
    }
    /**
     * 增加诗句布局
     * @param parent
     * @param context
     * @param sentence
     * @param punctuation
     * @param pinyinText
     * @param wordWidth
     * @param pinyinSize
     * @param textSize
     * @param justifyCenter
     */
    public static void addPeotrySentence(ViewGroup parent, Context context, String sentence, String punctuation, String pinyinText, int wordWidth,
                                         float textSize,float pinyinSize, boolean justifyCenter) {

        String[] pinyinArray = null;
        // Pinyin is comma-separated, one entry per piece of the sentence.
        if(pinyinText!=null) pinyinArray = pinyinText.split(",");
        List<String> zWords = new ArrayList<>();
        ZJCommonUtils.splitChineseWord(sentence, zWords);
        // Pinyin is shown only when the entry count equals the piece count, so "chuang,qian" with
        // two pieces qualifies. Any mismatch, or a null pinyinText, drops the whole row to the
        // plain form.
        boolean withPinyin = pinyinArray != null && (pinyinArray.length == zWords.size());
        LinearLayout sentenceLayout = new LinearLayout(context);
        sentenceLayout.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams sentencelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (justifyCenter) {
            sentenceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        sentenceLayout.setOrientation(LinearLayout.HORIZONTAL);
        sentenceLayout.setLayoutParams(sentencelp);

        ColorStateList fillStyle = context.getResources().getColorStateList(R.color.peotry_content_text_color);
        ColorStateList strokeStyle = context.getResources().getColorStateList(R.color.peotry_pinyin_text_color);

        for (int i = 0; i < zWords.size(); i++) {
            TextView line = new TextView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wordWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            line.setLayoutParams(lp);
            line.setGravity(Gravity.CENTER);

            if (withPinyin) {

                // The cell reads pinyin, newline, character. The normal-weight pinyin span covers
                // the syllable, and the bold span runs from the newline to the end, so each line
                // gets its own size and color.
                String item = pinyinArray[i] + "\n" + zWords.get(i);
                SpannableString zhSS = new SpannableString(item);

                TextAppearanceSpan pySpan = new TextAppearanceSpan("serif", Typeface.NORMAL,(int)pinyinSize, strokeStyle, strokeStyle);
                zhSS.setSpan(pySpan, 0, pinyinArray[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextAppearanceSpan zhSpan = new TextAppearanceSpan("serif", Typeface.BOLD,(int)textSize, fillStyle, fillStyle);
                zhSS.setSpan(zhSpan, pinyinArray[i].length(), item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                line.setText(zhSS, TextView.BufferType.SPANNABLE);
            } else {
                String item = zWords.get(i);
                SpannableString zhSS = new SpannableString(item);

                TextAppearanceSpan zhSpan = new TextAppearanceSpan("serif", Typeface.BOLD,(int)textSize, fillStyle, fillStyle);
                zhSS.setSpan(zhSpan, 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                line.setText(zhSS, TextView.BufferType.SPANNABLE);
            }
            line.setPressed(false);
            sentenceLayout.addView(line);


        }
        // A non-empty punctuation mark adds one more square cell, wordWidth on each side, at the end of
        // the row, bottom-aligned at 18sp.
        if (punctuation != null && punctuation.length() > 0) {
            TextView punctuationTv = new TextView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wordWidth, wordWidth);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            punctuationTv.setLayoutParams(lp);
            punctuationTv.setTextSize(18);
            punctuationTv.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            punctuationTv.setText(punctuation);
            punctuationTv.setPressed(false);
            sentenceLayout.addView(punctuationTv);

        }
        parent.addView(sentenceLayout);
    }
}
