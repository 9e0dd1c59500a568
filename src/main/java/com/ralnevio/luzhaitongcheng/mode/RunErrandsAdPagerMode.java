/*
 * Shows a banner of image URLs in a pager that loops by reporting a near-endless page count and
 * wrapping positions. Its height is 150/640 of the application's screen width. Images load through
 * BitmapManager only while the pager reports that its window is visible. A Handler-driven task
 * advances one page every intervalMillis. Touch pauses it, and release or becoming visible
 * restarts it. setImageUrls replaces the list, installs a fresh adapter and shows or hides the
 * banner. Auto scroll runs only for more than one URL.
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
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsApplyVipActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RunErrandsAdPagerMode {

    private RelativeLayout containerLayout;
    private WindowStateViewPager viewPager;

    private Context context;
    private int pageHeight;
    private View.OnClickListener itemClickListener;
    private List<String> imageUrls;
    private int intervalMillis = 5000;
    private BitmapManager bitmapManager;
    private int currentPosition = 0;
    private final Handler handler = new Handler();
    private boolean isAutoPlaying;
    private boolean isWindowVisible = false;
    private ScrollPagerAdapter pagerAdapter;

    private static final Interpolator scrollInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public RunErrandsAdPagerMode(View rootView) {
        this.bitmapManager = BitmapManager.getInstance();
        viewPager = (WindowStateViewPager) rootView.findViewById(R.id.red_packet_ad_pager);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.red_packet_ad_layout);
        // For a 1080 px screen width this gives 1080 * 150 / 640 = 253.125, truncated to 253.
        this.pageHeight = (int) (BaseApplication.screenWidth * 150.0F / 640.0F);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager
                .getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = pageHeight;
        viewPager.setLayoutParams(params);
        context = rootView.getContext();
        initViewPager();
    }

    private void initViewPager() {
        imageUrls = new ArrayList<String>();
        pagerAdapter = new ScrollPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // swap the pager's private scroller to control the paging animation
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), scrollInterpolator);
            scroller.injectInto(viewPager, 2000);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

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

        // Becoming visible restarts auto scroll. Becoming hidden only records the flag, which
        // instantiateItem uses to skip image loading.
        viewPager.setWindowListener(new WindowStateViewPager.ViewPagerWindowListener() {

            @Override
            public void onWindowStateChanged(boolean isVisible) {
                isWindowVisible = isVisible;
                if (isWindowVisible) {
                    startAutoScroll();
                }
            }
        });
    }

    public void startAutoScroll() {
        // Always stops first, so a repeated call never queues a second task.
        stopAutoScroll();
        isAutoPlaying = true;
        handler.postDelayed(autoScrollTask, intervalMillis);
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoPlaying)
                return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            // Removing before re-posting keeps at most one pending run of the task.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(this, intervalMillis);
        }
    };

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Copies the caller's URLs into this class's own list, which is never null after
     * initViewPager. The argument itself must be non-null for addAll. A non-empty list gets a new
     * adapter rather than a notify on the old one.
     */
    public void setImageUrls(List<String> imageUrls) {
        stopAutoScroll();
        if (this.imageUrls != null) {
            this.imageUrls.clear();
        }
        this.imageUrls.addAll(imageUrls);
        if (this.imageUrls.size() > 0) {
            containerLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pagerAdapter = new ScrollPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        } else {
            viewPager.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
        }
        // A single image stays still, matching getCount returning 1 for that case.
        if (this.imageUrls.size() > 1) {
            startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        isAutoPlaying = false;
        handler.removeCallbacks(autoScrollTask);
        handler.removeCallbacksAndMessages(null);
    }
    
    public void clearViews() {
        viewPager.removeAllViews();
    }

    private class ScrollPagerAdapter extends PagerAdapter {
        private final int loopCount = 200;

        @Override
        public int getCount() {
            if (imageUrls.size() == 1) {
                return imageUrls.size();
            } else if (imageUrls.size() == 0) {
                return 0;
            }
            // practically endless so the pager can keep looping
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Wraps the position onto the list; with 3 URLs, position 5 shows index 2.
            String picUrl = imageUrls.get(position % imageUrls.size());
            ImageView imageView = new ImageView(context);
            imageView.setTag(R.id.item_data, picUrl);
            imageView.setTag(imageView.getId(), position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    } else {
                        // When no click listener is set and there are more than two URLs, only
                        // pages whose pager position is a multiple of 3 open
                        // RunErrandsApplyVipActivity. With exactly 3 URLs, these are always the
                        // first image.
                        if (imageUrls != null && imageUrls.size() > 2 && position % 3 == 0) {
                            IntentUtils.startActivityClearTop(context, RunErrandsApplyVipActivity.class);
                        }
                    }
                }
            });
            // While the window is hidden, the ImageView is added without an image.
            if (isWindowVisible)
                bitmapManager.displayImage(context, imageView, null, picUrl,
                        bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView itself, as returned by instantiateItem and matched by
            // identity in isViewFromObject. Its bitmap is cleared before the view is removed.
            ImageView view = (ImageView) object;
            view.setTag(2131689491, true);
            view.setImageBitmap(null);
            (container).removeView((View) object);
        }
    }
}
