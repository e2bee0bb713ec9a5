/*
 * Builds a black ViewPager in code with one ImageView per address from the intent, each loaded
 * through the shared ImageLoader. The adapter returns each page's view as its key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.zj.library.widget.zjalbum.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏翻看图片：extra_image 为图片地址列表，extra_index 为先显示的一张
 */
public class AlbumActivity extends Activity {
    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_INDEX = "extra_index";

    private ArrayList<String> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGE);
        // A missing extra becomes an empty list, so getCount returns 0 instead of failing on null.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new AlbumAdapter());
        // The index defaults to 0 when absent; it is set after the adapter so the pager has a
        // count to position against.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setContentView(pager);
    }

    private class AlbumAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(container.getContext());
            // FIT_CENTER scales each image to fit the screen while keeping its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(mImages.get(position), img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
