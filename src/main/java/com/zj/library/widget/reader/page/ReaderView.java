/*
 * Renders a book chapter one page at a time into two screen-sized bitmaps and turns pages in
 * response to taps and drags, using a pluggable page-turn effect and a Scroller for the animation.
 * A ReaderBaseChapter lays out its pages with the paints and spacing held here, and draws any page
 * into a bitmap, while drawBackground adds the header title, page number, battery and clock. A
 * page turn first moves the chapter, then redraws the page being left into mCurrBitmap and the
 * page turned to into mNextBitmap; the effect, built over those same two bitmaps, draws them while
 * moving or at rest. Paints must exist before setupFontSize runs, and the effect must be rebuilt
 * whenever the bitmaps are recreated. Page-change, progress, tap and touch-gate decisions are
 * handed to a ReaderViewListener.
 */
package com.zj.library.widget.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.zj.library.utils.ScreenUtils;
import com.zj.library.utils.StringUtils;
import com.zj.library.widget.reader.effect.BaseEffect;
import com.zj.library.widget.reader.effect.CoverEffect;
import com.zj.library.widget.reader.effect.EffectTyps;
import com.zj.library.widget.reader.effect.NoneEffect;
import com.zj.library.widget.reader.effect.ScrollEffect;
import com.zj.library.widget.reader.effect.SimulationEffect;
import com.zj.library.widget.reader.effect.SlideEffect;

public class ReaderView extends View {
	
	/**
	 * Receives page-boundary, progress and tap callbacks; every use is null-checked, so the view
	 * also runs without one.
	 */
	private ReaderViewListener mOnReaderViewListener;

	public ReaderViewListener getmOnReaderViewListener() {
		return mOnReaderViewListener;
	}

	public void setOnReaderViewListener(ReaderViewListener mOnReaderViewListener) {
		this.mOnReaderViewListener = mOnReaderViewListener;
	}
	
	public ReaderView(Context context) {
		this(context, null);
	}

	public ReaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initReaderView();
	}
	
	private int mBackgroundColor=0xfff2f2f2;
	private int mTextColor = 0xff050505;
	
	/**
	 * Recolours text, tips, title and battery with textColor and the page with BgColor, then
	 * repaints the current page into mNextBitmap so the change shows at once rather than on the
	 * next turn.
	 */
	public void setColorModel(int BgColor,int textColor){
		
		
		mTextColor= textColor;
		mTextPaint.setColor(mTextColor);
		mBackgroundColor = BgColor;
		mBackgroundPaint.setColor(mBackgroundColor);
		
		mBatteryPaint.setColor(mTextColor);
		mTipPaint.setColor(mTextColor);
		mTitlePaint.setColor(mTextColor);
		
		drawCurrentPage();
		postInvalidate();
		
	}
	

	private static final int DEFAULT_TEXT_FONT_SIZE = 20;
	private static final int DEFAULT_TITLE_FONT_SIZE = 26;
	private static final int TITLE_EXTRA_SIZE = 4;
	
	private static final int MAX_FONT_SIZE = 50;
	private static final int MIN_FONT_SIZE = 8;
	
	// 正文画笔
	private Paint mTextPaint;
	private Paint mTipPaint;
	private Paint mTitlePaint;
	
	// 绘制电池的画笔
	private Paint mBatteryPaint;
	
	// 背景画笔
	private Paint mBackgroundPaint;

	// 字体大小
	private int mTextFontSize=DEFAULT_TEXT_FONT_SIZE;
	/**
	 * Always kept at mTextFontSize + TITLE_EXTRA_SIZE by setupFontSize.
	 */
	private int mTitleFontSize=DEFAULT_TITLE_FONT_SIZE;
	
	// 行间距和段落间距
	private int mTextInterval = 6;
    /**
     * All four spacings are overwritten in setupFontSize, so these starting values only apply
     * before that first call in initReaderView.
     */
    private int mTextPara = 12;
    private int mTitlePara = 12;
    private int mTitleInterval = 6;
	// 滚动参数
	private Scroller mScroller;
	/**
	 * Set from the window metrics at construction and then replaced by the real view size in
	 * onSizeChanged.
	 */
	private int mDisplayWidth, mDisplayHeight;
	private int mSlop;

	private int mMarginWidth, mMarginHeight;

    private boolean mIsRunning = false;
    /**
     * True when the current gesture turns forward, false when it turns back; set by drag direction
     * on the first move or by tap side on release.
     */
    private boolean mIsNext = false;
    /**
     * Gate for the rest of a gesture: set on ACTION_DOWN from the listener's onTouchDownClick, and
     * while false every other event is consumed without effect.
     */
    private boolean mIsCanTouch = false;
    /**
     * Becomes true once the finger leaves the touch-slop radius around the down point, which
     * separates drags from taps.
     */
    private boolean mIsMoved = false;
    /**
     * True when the finger, during a drag, last moved back against the turn direction, so release
     * undoes the turn.
     */
    private boolean mCancelEffect = false;

    /**
     * Cleared when a drag cannot turn a page, so ACTION_UP starts no animation.
     */
    private boolean mHasNextPage = true;

    //Touch event
    private int mTouchDownX;
    private int mTouchDownY;
    /**
     * Position of the previous move event; both zero right after ACTION_DOWN, which marks the next
     * move as the first past the slop.
     */
    private int mMovedX;
    private int mMovedY;

    private BaseEffect mEffect;
    /**
     * Source bitmaps for the effect: after a turn mCurrBitmap holds the page being left and
     * mNextBitmap the page now current.
     */
    private Bitmap mCurrBitmap;
    private Bitmap mNextBitmap;

    private EffectTyps mEffectIdx = EffectTyps.EFFECT_NONE;

	//For drawing the progress status
	public static final int STATUS_LOADING = 1;
	public static final int STATUS_FINISH = 2 ;
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_EMPTY = 4;
	public static final int STATUS_PARING = 5;
	public static final int STATUS_PARSE_ERROR = 6;
	public static final int STATUS_CATEGORY_EMPTY = 7; //扉页内容为空
	private int mStatus = STATUS_FINISH;

    private ReaderBaseChapter mCurrentChapter;

   
    private int mBatteryLevel = 100;
	public static final String FORMAT_TIME = "HH:mm";
    /**
     * 初始化正文画笔
     */
    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setTextSize(ScreenUtils.spToPx(getContext(),mTextFontSize));
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true); //抗锯齿
    }

    /**
     * 初始化提示文本画笔
     */
    private void initTipPaint() {
        mTipPaint = new Paint();
        mTipPaint.setColor(mTextColor);                 // 画笔颜色
        mTipPaint.setTextAlign(Paint.Align.LEFT);       // 画笔对齐方式
        mTipPaint.setTextSize(ScreenUtils.spToPx(getContext(),12)); // 画笔字体大小
        mTipPaint.setAntiAlias(true);                   // 设置抗拒齿
        mTipPaint.setSubpixelText(true);                // 设置亚像素,设置它为true时,将会有辅助的像素来描画，让文本看起来更平滑，
    }

    private void initTitlePaint() {
        mTitlePaint = new TextPaint();

        mTitlePaint.setColor(mTextColor);
        mTitlePaint.setTextSize(ScreenUtils.spToPx(getContext(),mTitleFontSize));
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setAntiAlias(true);
    }

    /**
     * 初始化背景画笔
     */
    private void initBackgroundPaint() {
        mBackgroundPaint = new Paint();
            mBackgroundPaint.setColor(mBackgroundColor);
    }
    private void initBatteryPaint(){
    	mBatteryPaint = new Paint();
		mBatteryPaint.setAntiAlias(true);// 设置画笔的锯齿效果
	    mBatteryPaint.setDither(true);
    	
    }


    /**
     * Builds a fresh effect over the current bitmaps and size, so it must be called again whenever
     * those change; any value outside the listed cases falls back to no effect.
     */
    public void setEffect(EffectTyps effectIdx){

        mEffectIdx = effectIdx;

        switch (mEffectIdx){
            case EFFECT_NONE:
                mEffect = new NoneEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;
            case EFFECT_COVER:
                mEffect = new CoverEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;

            case EFFECT_SCROLL:
                mEffect = new ScrollEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;

            case EFFECT_SIMULATION:
                mEffect = new SimulationEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;

            case EFFECT_SLIDE:
                mEffect = new SlideEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;

            default:
                mEffect = new NoneEffect(mCurrBitmap,mNextBitmap, mDisplayWidth,
                        mDisplayHeight);
                break;
        }


    }

    /**
     * Order matters: the Scroller and effect must exist before setupFontSize, because it reaches
     * reloadPages and abortAnimation, and the paints must exist before setupFontSize sets their
     * sizes. With no chapter yet, reloadPages just returns false here.
     */
    private void initReaderView(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;

        // RGB_565 halves the memory of each full-screen page compared with ARGB_8888, at the cost
        // of transparency.
        mCurrBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.RGB_565); //create the bitmap for current page content
        mNextBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.RGB_565); //create the next page bitmap

        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScroller = new Scroller(getContext(), new LinearInterpolator());

        mMarginWidth = ScreenUtils.dpToPx(getContext(),15); // 左右与边缘的距离
        mMarginHeight = ScreenUtils.dpToPx(getContext(),28); // 上下与边缘的距离

        setEffect(mEffectIdx);

        initTextPaint();
        initTipPaint();
        initTitlePaint();
        initBatteryPaint();
        initBackgroundPaint();

        setupFontSize(mTextFontSize);
    }

    /**
     * Replaces both page bitmaps with ones of the new size, rebuilds the effect so it uses them,
     * and lays the chapter out again for the new dimensions.
     */
    private void prepareDisplay(int w, int h){

        mDisplayWidth = w;
        mDisplayHeight = h;

        mCurrBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.RGB_565); //create the bitmap for current page content
        mNextBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.RGB_565); //create the next page bitmap

        setEffect(mEffectIdx);
        //Reload content pages.
        reloadPages();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("ReaderView","OnSizeChanged, w:"+w+",h:"+h+",oldw:"+oldw+",oldh:"+oldh);
        prepareDisplay(w,h);
    }

	/**
	 * Grows the body text by one unit, capped at MAX_FONT_SIZE; at 50 it stays 50.
	 */
	public void FontSizeUp() {
		int size = mTextFontSize;
		++size;
		if (size > MAX_FONT_SIZE)
			size = MAX_FONT_SIZE;
		setupFontSize(size);
	}

	/**
	 * Shrinks the body text by one unit, floored at MIN_FONT_SIZE; from 9 it becomes 8 and stays
	 * there.
	 */
	public void FontSizeDown() {
		int size = mTextFontSize;
		--size;
		if (size <= MIN_FONT_SIZE)
			size = MIN_FONT_SIZE;
		setupFontSize(size);
	}
	
	public int getTextSize(){
		return mTextFontSize;
	}
	/**
	 * Passes size straight to setupFontSize, without the MIN/MAX clamp that FontSizeUp and
	 * FontSizeDown apply.
	 */
	public void setTextSize(int size){
		setupFontSize(size);
	}

    /**
     * Returns an empty string when no chapter is loaded, so the header draw never gets null.
     */
    private String getCurrentPageTitle(){
        String ret = "";

        if(null != mCurrentChapter){
            ret = mCurrentChapter.getChapterTitle();
        }

        return ret;
    }

	/**
	 * Derives all spacing from the pixel font size: if spToPx returns 60 for 20, line interval is
	 * 30 and paragraph gap 60; the title becomes 24, with spacing taken from its own pixel size.
	 * Pages are then recomputed.
	 */
	private void setupFontSize(int tsize) {
        Log.e("ReaderView","setupFontSize:"+tsize);
		// 设置字体, 行高, 段落间距
		mTextFontSize = tsize;
		mTextPaint.setTextSize(ScreenUtils.spToPx(getContext(),mTextFontSize));
		tsize = tsize + TITLE_EXTRA_SIZE;
        mTitleFontSize = tsize;
		mTitlePaint.setTextSize(ScreenUtils.spToPx(getContext(),mTitleFontSize));
		mTextInterval = ScreenUtils.spToPx(getContext(),mTextFontSize) /2;
		mTextPara = 2 * mTextInterval;
		mTitleInterval = ScreenUtils.spToPx(getContext(),mTitleFontSize) /2;
		mTitlePara = 2 * mTitleInterval;
		reloadPages();
	}

    /**
     * Stops any running turn, lays the chapter out again with the current paints, spacing and
     * margins, and draws the current page into mNextBitmap. It returns false and draws nothing
     * when no chapter is loaded.
     */
    public boolean reloadPages(){

        abortAnimation();

        if(null != mCurrentChapter){
            mCurrentChapter.calcPages(mTitlePaint, mTextPaint, mTitlePara,
                    mTitleInterval, mTextPara, mTextInterval, mMarginWidth,
                    mMarginHeight);

            // Background must go first, since the full-page pass clears the whole bitmap before
            // the chapter text is drawn over it.
            drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition(),true);
            // 显示当前页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition(), mNextBitmap, mTitlePaint, mTextPaint,
                    mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);

            // 重绘
            postInvalidate();

        }else{
            Log.e("ReaderView", "PaserBufferReader failed");
            return false;
        }

        return true;
    }

	
	/**
	 * After any turn or reload this bitmap holds the page now current.
	 */
	public Bitmap getmNextBitmap() {
		return mNextBitmap;
	}

    /**
     * Hands the chapter the current view size before layout, because reloadPages calls calcPages
     * on it right away.
     */
    public boolean loadChapter(ReaderBaseChapter chapter){

        mCurrentChapter = chapter;
        mCurrentChapter.setViewHeight(mDisplayHeight);
        mCurrentChapter.setViewWidth(mDisplayWidth);
        return reloadPages();
    }

    /**
     * idx is zero-based and shown as idx + 1. With isIdx true, the whole bitmap is cleared and the
     * title and page number are drawn, but only when the chapter has pages and mStatus is
     * STATUS_FINISH. With fullPage false, only the bottom-right strip is repainted, starting
     * mMarginHeight - 2dp above the bottom edge. That strip holds the battery and the time, which
     * are redrawn in both cases.
     */
    private void drawBackground(Bitmap bitmap, int idx,boolean fullPage){
        // The canvas draws straight into the passed bitmap; nothing appears on screen until the
        // view is invalidated.
        Canvas canvas = new Canvas(bitmap);

        int tipMarginHeight =ScreenUtils.dpToPx(getContext(),3); // 上下与边缘的距离,用于绘制提示信息

        if(fullPage){
            // 画背
                canvas.drawColor(mBackgroundColor);


            // 画出提示的文字
            if ((null != mCurrentChapter)&& 
            		(mCurrentChapter.getPageCount() > 0)) {

                // Subtracting the font metrics top, which is negative, moves the baseline down so
                // the top of the text sits tipMarginHeight below the edge.
                float top_text_y = tipMarginHeight - mTipPaint.getFontMetrics().top;
                //画页面上面的标题
                if((mCurrentChapter != null) && (mStatus == STATUS_FINISH)){
                    canvas.drawText(getCurrentPageTitle(), mMarginWidth, top_text_y, mTipPaint);
                }

                //画页面的底部的第几页
                // 底部的字显示位置
                float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
                if((mCurrentChapter != null) && (mStatus == STATUS_FINISH)){
                    canvas.drawText(idx + 1 + "/" + mCurrentChapter.getPageCount(), mMarginWidth, y, mTipPaint);
                }
            }
        }else{
            mBackgroundPaint.setColor(mBackgroundColor);
            // Repaints only the right half of the bottom band, starting 2dp below the text margin,
            // so the old battery and clock are erased while the page number on the left stays.
            canvas.drawRect(mDisplayWidth/2, mDisplayHeight-mMarginHeight+ScreenUtils.dpToPx(getContext(),2), mDisplayWidth, mDisplayHeight, mBackgroundPaint);
        }


        // The battery's right edge lines up with the text's right margin, and its bottom sits
        // tipMarginHeight above the bottom edge.
        int visualWidth = mDisplayWidth-mMarginWidth;                                                                            
        int visualHeight = mDisplayHeight-tipMarginHeight;
        // The width of three characters sets the battery body width, so the icon scales with the
        // tip font size.
        int textWidth = (int)mTipPaint.measureText("xxx");   	//取提示画笔中的大小作测试长度
        int textHeight = (int)mTipPaint.getTextSize();
        
        int batteryT,batteryR,batteryB;//电池位置
        int batteryHeadWidth = ScreenUtils.dpToPx(getContext(),2),batteryHeadHeight=ScreenUtils.dpToPx(getContext(),6),batteryLineWidth = 1;
        batteryR = visualWidth; 
        batteryB = visualHeight; 
        // Centres the battery head vertically against the body: the head is placed half of (text
        // height + head height) above the bottom line.
        batteryT = visualHeight-(textHeight+batteryHeadHeight)/2; 
        
        //画电池的电压
            Rect batteryHead = new Rect();
            batteryHead.top = batteryT;
            batteryHead.left = batteryR - batteryHeadWidth;
            batteryHead.right = batteryR;
            batteryHead.bottom = batteryHead.top + batteryHeadHeight - ScreenUtils.dpToPx(getContext(),2);
            mBatteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(batteryHead, mBatteryPaint);
            
            Rect batteryBody = new Rect();
            batteryBody.top = batteryB - textHeight;
            batteryBody.left = batteryHead.left - textWidth;
            batteryBody.right = batteryHead.left ;
            batteryBody.bottom = batteryB -ScreenUtils.dpToPx(getContext(),2) ;
            mBatteryPaint.setStyle(Paint.Style.STROKE);
            mBatteryPaint.setStrokeWidth(1);
            
            canvas.drawRect(batteryBody, mBatteryPaint);
            
            // Level as a fraction; 50 gives 0.5, so a body 40 px wide fills (40 - 2 - 1) * 0.5 =
            // 18.5 px from its inset left edge.
            float factor = mBatteryLevel / 100f;
            
            RectF batteryFill = new RectF();
            // Insets the fill by the 1 px stroke plus one more pixel on each side, so a gap shows
            // between the outline and the charge bar.
            batteryFill.left = batteryBody.left + 1+ batteryLineWidth;
            batteryFill.top = batteryBody.top + 1+ batteryLineWidth;
            batteryFill.bottom = batteryBody.bottom - 1 - batteryLineWidth;
            batteryFill.right = batteryFill.left + (batteryBody.width() - 2 - batteryLineWidth) * factor;
            mBatteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(batteryFill, mBatteryPaint);
            // 画电池结束
            
            //画时间
            float timeY = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
            String strTime = StringUtils.dateConvert(System.currentTimeMillis(), FORMAT_TIME);
            float timeWidth = mTipPaint.measureText(strTime);
            // The clock sits 4dp left of the battery body, on the same baseline as the page
            // number.
            canvas.drawText(strTime, batteryBody.left - timeWidth - ScreenUtils.dpToPx(getContext(), 4), timeY, mTipPaint);

    }

  
    /**
     * Fills the background first, then lets the effect draw either the moving frame while a drag
     * or animation runs, or the resting page.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(mBackgroundColor);
        if (mIsRunning) {
            Log.e("ReadView","Draw runnning");
            mEffect.drawMove(canvas);
        } else {
            Log.e("ReadView","Draw static canvas");
            mEffect.drawStatic(canvas);
        }
    }

    /**
     * Called by the framework on each frame; feeds the Scroller's current point to the effect as
     * if it were a finger and clears mIsRunning once the end point is reached, so the next frame
     * draws the static page.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            mEffect.setTouchPoint(x,y);

            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                mIsRunning = false;
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Jumps a running turn to its end point so the effect shows the finished state, then always
     * clears mIsRunning, even when nothing was animating.
     */
    private void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mEffect.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());

            postInvalidate();
        }

        mIsRunning = false;
    }

    /**
     * Redraws only mNextBitmap, which holds the current page; mCurrBitmap is left unchanged.
     */
    private void drawCurrentPage(){
        if(null != mCurrentChapter){
            //画字
            drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition(),true);

            // 显示当前页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition(), mNextBitmap, mTitlePaint, mTextPaint,
                    mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);
        }
    }

    /**
     * Advances the chapter first. When the chapter has no next page, the listener's onNextPage
     * decides the result and no bitmap is redrawn; without a listener it returns false. With no
     * chapter loaded it returns true and draws nothing.
     */
    private boolean turnToNextPage(){
        if(null != mCurrentChapter && !mCurrentChapter.nextPage()){
            //Error, chapter error, to next chapter
            if(null != mOnReaderViewListener){
                return mOnReaderViewListener.onNextPage();
            }
            return false;
        }

        if(null != mOnReaderViewListener && null != mCurrentChapter){
        	
            // Reports the start offset of the page just reached, so callers can save the reading
            // position.
            mOnReaderViewListener.onReaderProgress(mCurrentChapter.getCurrentStart());
        }

        //New Page now
        if(null != mCurrentChapter){

            //画字
            drawBackground(mCurrBitmap,mCurrentChapter.getCurrentPosition()-1,true);

            // 显示上一页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition()-1, mCurrBitmap, mTitlePaint, mTextPaint,
                    mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);
            //画字
            drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition(),true);

            // 显示下一页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition(), mNextBitmap, mTitlePaint, mTextPaint,
                   mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);

        }

        return true;
    }

    /**
     * Mirror of turnToNextPage. After stepping back, the page being left (position + 1) goes into
     * mCurrBitmap and the new current page into mNextBitmap.
     */
    private boolean turnToPrevPage(){
        // A false prevPage hands control to the listener, whose onPrevPage result becomes the
        // outcome; without a listener it returns false.
        if(null != mCurrentChapter && !mCurrentChapter.prevPage()){
            //Error, chapter error, to previous chapter
            if(null != mOnReaderViewListener){
                return mOnReaderViewListener.onPrevPage();
            }
            return false;
        }

        if(null != mOnReaderViewListener && null != mCurrentChapter){
            mOnReaderViewListener.onReaderProgress(mCurrentChapter.getCurrentStart());
        }

        if(null != mCurrentChapter){
            //画字
            drawBackground(mCurrBitmap,mCurrentChapter.getCurrentPosition()+1,true);

            // 显示当前页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition()+1, mCurrBitmap, mTitlePaint, mTextPaint,
                    mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);
            //画字
            drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition(),true);

            // 显示下一页
            mCurrentChapter.drawContent(mCurrentChapter.getCurrentPosition(), mNextBitmap, mTitlePaint, mTextPaint,
                    mTitlePara, mTitleInterval, mTextPara, mTextInterval,
                    mMarginWidth, mMarginHeight);

        }

        return true;
    }

    /**
     * The drag already moved the chapter one page, so this steps it back the opposite way and
     * redraws the restored page into mNextBitmap. Progress is reported only when that step
     * succeeds.
     */
    private void onPageCancel(){
        // 取消的翻页：章节退回原来那页，重画静止页
        if (null != mCurrentChapter && (mIsNext ? mCurrentChapter.prevPage() : mCurrentChapter.nextPage())) {
            drawCurrentPage();
            if (null != mOnReaderViewListener) {
                mOnReaderViewListener.onReaderProgress(mCurrentChapter.getCurrentStart());
            }
        }
    }

    private void onTouchCenter(){
        if(null != mOnReaderViewListener){
            mOnReaderViewListener.onCenterClick();
        }

    }

    /**
     * With no listener every gesture is allowed; otherwise the listener's answer becomes
     * mIsCanTouch.
     */
    private boolean onTouchDown(){

        if(null != mOnReaderViewListener){
            return mOnReaderViewListener.onTouchDownClick();
        }

        return true;
    }
    /**
     * Always consumes the event. A drag turns the page on its first move past the slop, later
     * moves only decide whether release cancels, and release either handles a tap or starts the
     * turn animation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        // Down events always get through, so a gesture refused earlier cannot block the next one.
        if(!mIsCanTouch && event.getAction() != MotionEvent.ACTION_DOWN){
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // The effect follows the finger on every accepted event, including the down event.
        mEffect.setTouchPoint(x,y);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = x;
                mTouchDownY = y;

                mIsMoved = false;

                mMovedX = mMovedY = 0;
                // Each gesture starts as a valid, uncancelled turn from this point.
                mHasNextPage = true;
                mCancelEffect = false;
                mEffect.setStartPoint(x,y);

                abortAnimation();

                mIsCanTouch = onTouchDown();
                break;

            case MotionEvent.ACTION_MOVE:
                if(!mIsMoved){
                    // The slop test uses the raw float coordinates against the down point; once
                    // true it stays true for the gesture.
                    mIsMoved = Math.abs(mTouchDownX - event.getX()) > mSlop // movedX
                            || Math.abs(mTouchDownY - event.getY()) > mSlop; // movedY
                }

                if (mIsMoved) {

                    if (mMovedX == 0 && mMovedY == 0) {

                        // A rightward drag turns back and any other, including purely vertical,
                        // turns forward.
                        if ((x - mTouchDownX) > 0) {
                            mIsNext = false;
                        } else {
                            mIsNext = true;
                        }
                        mCancelEffect =  false;

                        //Set Direction to effect engine
                        if (mIsNext) {
                            mEffect.setDirection(BaseEffect.Direction.next);
                            // turnToNextPage already advances the chapter and redraws both bitmaps.
                            // When it fails, mHasNextPage is cleared so ACTION_UP starts no
                            // animation.
                            if(!turnToNextPage()){
                                mHasNextPage = false;
                                return true;
                            }
                        } else {
                            mEffect.setDirection(BaseEffect.Direction.pre);
                            if(!turnToPrevPage()){
                                mHasNextPage = false;
                                return true;
                            }
                        }

                        Log.e("ReadView","HasNextPage:"+mHasNextPage);
                    } else {
                        // Compares with the previous move: for a forward turn, moving right again,
                        // for example from 300 to 320, marks the turn as cancelled; moving left
                        // clears it.
                        if (mIsNext) {
                            if ((x - mMovedX)> 0 ) {
                                mCancelEffect = true;
                                mEffect.setCancel(true);
                            } else {
                                mCancelEffect= false;
                                mEffect.setCancel(false);
                            }
                        } else {
                            if ((x - mMovedX) < 0) {
                                mCancelEffect = true;
                                mEffect.setCancel(true);
                            } else {
                                mCancelEffect = false;
                                mEffect.setCancel(false);

                            }
                        }
                    }

                    mMovedX = x;
                    mMovedY = y;
                    // Marks the drag as in progress so onDraw uses the effect's moving frame.
                    mIsRunning = true;

                    postInvalidate();
                }

                break;
            case MotionEvent.ACTION_UP:

                if (!mIsMoved) {
                    // A tap counts as central when strictly inside the middle 3/5 of the width and
                    // middle 1/3 of the height; on a 1080x1920 view that is x in 217..863 and y in
                    // 641..1279.
                    if((x > mDisplayWidth/5) && (x < (mDisplayWidth * 4)/5) && (y > mDisplayHeight/3) && (y < (mDisplayHeight * 2)/3)){
                        onTouchCenter();
                        return true;
                    }else{
                        // Outside the centre, a tap on the left half turns back and on the right
                        // half turns forward.
                        if (x < mDisplayWidth / 2) {
                            mIsNext = false;
                        } else {
                            mIsNext = true;
                        }

                        //Set Direction to effect engine
                        if (mIsNext) {
                            mEffect.setDirection(BaseEffect.Direction.next);
                            if(!turnToNextPage()){
                                return true;
                            }

                        } else {
                            mEffect.setDirection(BaseEffect.Direction.pre);
                            if(!turnToPrevPage()){
                                return true;
                            }
                        }
                    }

                }

                Log.e("ReadView","Action up, isMoved:"+mIsMoved+", HasNextpage:"+mHasNextPage+", cancel:"+mCancelEffect);

                // Cancellation runs before the animation, so the chapter is back on its original
                // page while the effect plays the turn in cancel mode.
                if(mCancelEffect){
                    onPageCancel();
                }

                // Still true after a tap turn and after a successful drag; false only when a drag
                // could not turn, which skips the animation.
                if(mHasNextPage ){
                	
                	mIsRunning = true;

                	mEffect.startAnimation(mScroller);
                	postInvalidate();
                }

                break;

            default:
                break;


        }

        return true;
    }

    /**
     * Stops a running turn before the view leaves the window, so no further invalidations are
     * posted.
     */
    @Override
    protected void onDetachedFromWindow() {
        abortAnimation();
        super.onDetachedFromWindow();

    }

    /**
     * An unchanged level returns at once; otherwise the value is clamped to 0..100, for example
     * 150 becomes 100, and only the status strip of the current page is repainted.
     */
    public void updateBattery(int level) {
        if(mBatteryLevel == level)
    		return;
    	mBatteryLevel = level;

    	if (mBatteryLevel <= 0)
    		mBatteryLevel = 0;
    	if (mBatteryLevel > 100)
    		mBatteryLevel = 100;

        if(null != mCurrentChapter){
        	drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition() ,false);
            postInvalidate();
        }

    }
    
    /**
     * Repaints just the status strip so the clock advances; while a turn is animating it does
     * nothing, leaving the bitmaps the effect is drawing untouched.
     */
    public void updateTime(){
 	   Log.e("ReaderView","update time");
        if(!mIsRunning){
            if(null != mCurrentChapter){
            	
            	drawBackground(mNextBitmap,mCurrentChapter.getCurrentPosition() ,false);

                postInvalidate();
            }
        }else{
        	Log.e("ReaderView","is running");
        }
    }

    /**
     * onPrevPage and onNextPage decide what happens when the chapter has no further page in that
     * direction, and their return value is used as the result of the turn. onTouchDownClick gates
     * each gesture, and onReaderProgress receives the current page's start offset.
     */
    public interface ReaderViewListener{

        boolean onPrevPage();
        boolean onNextPage();
        void onCenterClick();
        void onReaderProgress(int position);
        boolean onTouchDownClick();
    }
}
