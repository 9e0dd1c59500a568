/*
 * Runs an auto-advancing, looping ad carousel on a ViewPager with a page indicator. setAds copies
 * the ads and rebuilds the adapter. With more than one ad, it starts the pager deep inside a huge
 * virtual page range so that swipes in either direction seem endless, and the adapter maps each
 * virtual page back to an ad by modulo. A handler task advances one page every intervalMs while
 * autoPlaying is set. Touch pauses it, and the window becoming visible restarts it. Taps open the
 * ad through its url or its mapping.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告
 */
public class CarouselAdPagerMode {
    private Context context;
    private RelativeLayout container;
    private CarouselPageIndicatorView indicator;
    private WindowStateViewPager viewPager;

    /**
     * Shared with the adapter; it is filled in place by setAds, so the adapter always reads the
     * current ads.
     */
    private List<AppAdvEntity> ads;
    private ScrollPagerAdapter adapter;
    /**
     * Gates both the auto-scroll task and the indicator updates in onPageSelected.
     */
    private boolean autoPlaying;
    /**
     * Delay in milliseconds between automatic page advances, and before the first advance after
     * startAutoScroll.
     */
    private int intervalMs = 3000;

    private int currentPosition = 0;
    private MyClickListenr clickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    //滚动控制
    private static final Interpolator scrollInterpolator = new Interpolator() {
        // Quintic ease-out, (t-1)^5 + 1: t=0 gives 0, t=1 gives 1, and t=0.5 already gives
        // 0.96875, so a page change moves fast at first and settles slowly.
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private final Handler handler = new Handler();
    /**
     * Pages are only given images while this is true, so pages built while the window is hidden
     * stay on no image.
     */
    private boolean windowVisible = false;
    private int itemHeight;

    public CarouselAdPagerMode(View v) {
        this.viewPager = (WindowStateViewPager) v.findViewById(R.id.scroll_pager);
        this.container = (RelativeLayout) v.findViewById(R.id.container_scroll);
        this.indicator = (CarouselPageIndicatorView) v.findViewById(R.id.indicator_pager);

        int screenWidth = BaseApplication.getInstance().screenWidth;
        // Float math at a 640:240 ratio, e.g. a 720 px screen gives 270 px; the value is kept for
        // getItemHeight.
        int height = (int) (240f * screenWidth / 640f);
        itemHeight = height;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        param.height = height;

        viewPager.setLayoutParams(param);

        context = v.getContext();
        this.clickListener = new MyClickListenr();
        // Runs after clickListener is assigned, because each page the adapter builds attaches that
        // listener.
        initViewPager();
    }

    /**
     * 装配ViewPager
     */
    private void initViewPager() {
        ads = new ArrayList<AppAdvEntity>();
        adapter = new ScrollPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position is a virtual page index; the modulo maps it to an ad, e.g. page 601
                // with 3 ads selects indicator dot 1.
                if (ads.size() > 0 && autoPlaying) {
                    currentPosition = position % ads.size();
                    indicator.setSelPosition(currentPosition);
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        // Reflection swaps the pager's private scroller for a FixedSpeedScroller using
        // scrollInterpolator. If the field is missing or cannot be set, the error is printed and
        // the pager keeps its own scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), scrollInterpolator);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Any touch action other than UP or CANCEL pauses auto-scroll; UP and CANCEL restart it.
        // Returning false leaves the swipe to the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll();
                        break;
                    default:
                        stopAutoScroll();
                        break;
                }
                return false;
            }
        });

        // Becoming visible restarts auto-scroll. Becoming hidden only clears windowVisible, which
        // stops new pages from loading images.
        viewPager.setWindowListener(new WindowStateViewPager.ViewPagerWindowListener() {
            @Override
            public void onWindowStateChanged(boolean visible) {
                windowVisible = visible;
                if (windowVisible) {
                    startAutoScroll();
                }
            }
        });
    }

    /**
     * Does nothing for no ads. For a single ad, no indicator dots are built and the pager stays on
     * its only page. For several ads, it selects the first dot and jumps to page ads*200, e.g. 3
     * ads gives page 600, and 600 % 3 is 0, so the first ad shows with 600 pages of room to swipe
     * back.
     */
    private void setupPages() {
        if (ads.size() == 0) return;

        indicator.removeAllViews();
        if (ads.size() > 1) {
            indicator.showLargeIndicators(ads.size());
            currentPosition = 0;
            indicator.setSelPosition(currentPosition);
            viewPager.setCurrentItem(adapter.getVirtualCount());
            startAutoScroll();
        }
    }

    public void hide() {
        container.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    /**
     * adLst must not be null, since addAll throws on null. A new adapter is set so the pager
     * discards pages built for the old list.
     */
    public void setAds(List<AppAdvEntity> adLst) {
        stopAutoScroll();
        if (ads != null) {
            ads.clear();
        }
        ads.addAll(adLst);

        if (ads.size() > 0) {
            container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            adapter = new ScrollPagerAdapter();
            viewPager.setAdapter(adapter);

            setupPages();
        } else {
            viewPager.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }

        // setupPages has already started auto-scroll here; calling startAutoScroll again is
        // harmless because it cancels any pending task before posting one.
        if (ads.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            startAutoScroll();
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    private class ScrollPagerAdapter extends PagerAdapter {
        /**
         * Multiplier for the starting page that setupPages uses.
         */
        private final int loopFactor = 200;

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Marks the view with the forumCookies tag and drops its bitmap before removing it from
         * the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            imageView.setTag(R.id.forumCookies, true);
            imageView.setImageBitmap(null);
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // One ad gives exactly one page, so it cannot be swiped. Two or more ads give
            // Integer.MAX_VALUE pages so the loop appears endless.
            if (ads.size() == 1) return ads.size();
            if (ads.size() == 0) return 0;
            return Integer.MAX_VALUE;
        }

        public int getVirtualCount() {
            return ads.size() * loopFactor;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo turns any virtual position into a valid ad index; getCount is 0 when
            // there are no ads, so the division is not reached.
            AppAdvEntity ad = ads.get(position % ads.size());

            ImageView imageView = new ImageView(context);
            // The ad is stored on the view so the shared click listener can read it back.
            imageView.setTag(R.id.mainPageVo, ad);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(clickListener);

            if (windowVisible) {
                bitmapManager.displayImage(context, imageView, null, ad.imageUrl,
                        bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
            }
            // Adds the page view at index 0 of the pager's children, and the same view is returned
            // as the page key that isViewFromObject compares.
            container.addView(imageView, 0);
            return imageView;
        }
    }

    class MyClickListenr implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppAdvEntity ad = (AppAdvEntity) v.getTag(R.id.mainPageVo);

            // An ad whose url is null or empty is opened through its mapping; any other ad opens a
            // web view with its url and title.
            if (null != ad && (ad.url == null || ad.url.length() == 0)) {
                MappingUtils.navigateByAdvMapping(context, ad.getTitle(), ad.mapping);
            } else {
                MappingUtils.openWebView(context, ad.url, ad.title);
            }

        }
    }

    //自动滚动相关
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Once autoPlaying is false, the task neither advances nor reposts itself, so the loop
            // ends.
            if (autoPlaying) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Removes any other pending copy before reposting, so only one advance is ever
                // queued.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        autoPlaying = false;
        handler.removeCallbacks(autoScrollTask);
        // Clears every callback and message on this handler, not just the auto-scroll task.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // Stopping first guarantees a single pending task however often this is called, e.g. from
        // touch UP and from window visibility.
        stopAutoScroll();
        autoPlaying = true;
        handler.postDelayed(autoScrollTask, intervalMs);
    }

    /**
     * Reports the container's visibility, which setAds and hide keep in step with the pager.
     */
    public int getVisibility() {
        return container.getVisibility();
    }

    public void clearViews() {
        viewPager.removeAllViews();
    }
}
