/*
 * Stand-in for banner 1.4.x (youth5201314, not served): shows the given images one after another, each loaded
 * by the ImageLoader into its ImageView, switching every delayTime ms while auto play is on, with a row of
 * indicator dots (banner style 1, CIRCLE_INDICATOR) at the bottom left (5), center (6) or right (7).
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the library pages through the images in a looping ViewPager the user can swipe, this stub
 * stacks one ImageView per image and only toggles which one is visible, with no swiping.
 */
public class Banner extends FrameLayout {
    private static final int CIRCLE_INDICATOR = 1, LEFT = 5, RIGHT = 7;
    private int delayTime = 2000;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private boolean isAutoPlay = true;
    private List<?> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private LinearLayout indicator;
    private int currentItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1 && isAutoPlay) {
                showItem((currentItem + 1) % imageUrls.size());
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        gravity = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(task);
        removeAllViews();
        for (Object url : imageUrls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), url, imageView);
        }
        indicator = null;
        // Styles other than 1 get no indicator here, whereas the library also draws number and
        // title indicators.
        if (bannerStyle == CIRCLE_INDICATOR && imageUrls.size() > 1) {
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            indicator = new LinearLayout(getContext());
            indicator.setPadding(size, size, size, size);
            for (int i = 0; i < imageUrls.size(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.WHITE);
                View dotView = new View(getContext());
                dotView.setBackground(dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                indicator.addView(dotView, params);
            }
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | gravity));
        }
        showItem(0);
        if (isAutoPlay) {
            handler.postDelayed(task, delayTime);
        }
        return this;
    }

    private void showItem(int item) {
        currentItem = item;
        for (int i = 0; i < imageUrls.size(); i++) {
            getChildAt(i).setVisibility(i == item ? VISIBLE : INVISIBLE);
            if (indicator != null) {
                // The selected dot is marked only by full opacity, not by the library's separate
                // selected and unselected drawables.
                indicator.getChildAt(i).setAlpha(i == item ? 1f : 0.4f);
            }
        }
    }
}
