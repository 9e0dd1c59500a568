/*
 * Shows a list of ads as an endlessly looping image carousel that advances itself on a timer.
 * start() stores the ads, installs the adapter and a page listener, and slows page flips through
 * FixedSpeedScroller. It then jumps to a far-off start page so the user can swipe either way. The
 * adapter reports a huge page count and maps each page to an ad by position modulo list size,
 * building ImageViews on demand and releasing GIFs and bitmaps when pages are destroyed. A Handler
 * runnable moves one page per interval while isSlide is true; touches stop it and lifting the
 * finger restarts it.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;

import java.util.List;

public class BalanceScrollView extends ViewPager
{
    /**
     * Quintic ease-out curve, 1 + (t-1)^5: t=0 gives 0, t=0.5 gives 1 - 0.03125 = 0.96875, and t=1
     * gives 1, so most of the motion happens early and the page settles slowly.
     */
    private static final Interpolator sInterpolator = new Interpolator()
    {
        public float getInterpolation(float input)
        {
            float f = input - 1.0F;
            return 1.0F + f * (f * f * f * f);
        }
    };
    private Context context;
    /**
     * Delay between automatic page moves, in milliseconds; start() only builds the scroller and
     * timer when it is non-zero.
     */
    private int mScrollTime = 3 * 1000;
    private FixedSpeedScroller mScroller;
    /**
     * Index into mAdDataList of the ad the indicator shows, kept in range by taking the page
     * position modulo the list size.
     */
    private int curIndex = 0;
    private List<AppAdvEntity> mAdDataList;
    private final BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Tracked from the attach and detach callbacks; the adapter loads images only while this is
     * true.
     */
    private boolean isAttached = false;
    /**
     * Set by startTimer and cleared by stopTimer; the runnable and onPageSelected both read it.
     */
    private boolean isSlide;    // 是否轮播
    /**
     * Bound to the thread that creates the view; stopTimer clears every callback and message
     * posted to it, not only mRunnable.
     */
    private Handler mHandler = new Handler();
    private CarouselPageIndicatorView mIndicatorView;
    /**
     * Moves one page forward and reposts itself, so a single post keeps the carousel turning until
     * stopTimer clears isSlide and removes the pending post.
     */
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isSlide)
            {
                setCurrentItem(getCurrentItem() + 1);
                mHandler.postDelayed(this, mScrollTime);
            }
        }
    };

    public BalanceScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Starts far from page 0 on a page that is a multiple of the list size, so the first ad shows
     * and there is room to swipe backwards; with 3 ads this is page 600, and 600 % 3 = 0.
     */
    private int getStartPageIndex()
    {
        final int MULTIPLE_COUNT = 200;
        return mAdDataList.size() * MULTIPLE_COUNT;
    }

    /**
     * Rebuilds the indicator dots; with zero or one ad none are shown, otherwise the first dot is
     * selected to match the start page.
     */
    private void setOvalLayout()
    {
        if (mIndicatorView == null) return;
        mIndicatorView.removeAllViews();
        if (mAdDataList.size() > 1) {
            mIndicatorView.showLargeIndicators(mAdDataList.size());
            curIndex = 0;
            mIndicatorView.setSelPosition(curIndex);
        }
    }

    public boolean isSlide() {
        return isSlide;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch action except ACTION_UP and ACTION_CANCEL stops auto-play. Both restart it, so
        // the carousel does not move under the finger.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP://抬起时继续倒计时轮播广告
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
            default:
                stopTimer();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stops GIFs and clears the images of the current child ImageViews before removing them, so
     * the torn-down pages stop holding their drawables.
     */
    public void release()
    {
        ImageView posterImg;
        int childCount = getChildCount();
        View childAt;
        for (int i = 0; i < childCount; ++i) {
            childAt = getChildAt(i);
            if (childAt instanceof ImageView) {
                posterImg = ((ImageView) childAt);
                Drawable drawable = posterImg.getDrawable();
                if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).stop();
                }
                posterImg.setImageBitmap(null);
            }
        }
        removeAllViews();
    }

    /**
     * Must be called before the carousel shows anything, since the adapter and timer read the list
     * passed here. A single ad gets no timer, no scroller change and no start-page jump, so it
     * sits still as one page.
     */
    public void start(Context context, List<AppAdvEntity> mAdDataList, CarouselPageIndicatorView mIndicatorView)
    {
        this.context = context;
        this.mIndicatorView = mIndicatorView;
        this.mAdDataList = mAdDataList;
        // Clears any timer from an earlier start before the adapter is swapped.
        stopTimer();
        setAdapter(new MyPagerAdapter());
        setOvalLayout();
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Requires isSlide, so pages selected while the timer is stopped leave the
                // indicator where it was.
                if (BalanceScrollView.this.mAdDataList.size() > 0 && isSlide && BalanceScrollView.this.mIndicatorView != null) {
                    curIndex = position % BalanceScrollView.this.mAdDataList.size();
                    BalanceScrollView.this.mIndicatorView.setSelPosition(curIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (mScrollTime != 0 && mAdDataList.size() > 1) {
            mScroller = new FixedSpeedScroller(context, sInterpolator);
            // From here on every page flip, automatic or swiped, takes 1000 ms instead of the
            // ViewPager's own distance-based duration.
            mScroller.injectInto(BalanceScrollView.this, 1000);
            startTimer();
        }
        if (mAdDataList.size() > 1) {
            setCurrentItem(getStartPageIndex());
        }
    }

    // 启动广告计时器
    public void startTimer() {
        // Clears earlier posts first, so a start while the timer runs does not leave two runnables.
        stopTimer();
        isSlide = true;
        mHandler.postDelayed(mRunnable, mScrollTime);
    }

    // 取消广告计时器
    public void stopTimer() {
        isSlide = false;
        // Passing null removes all pending posts on this Handler, so any queued advance is
        // dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    private MyClickListen listen = new MyClickListen();
    class MyClickListen implements OnClickListener{
        @Override
        public void onClick(View view) {
            // The tag is the ad stored on the view in instantiateItem.
            AppAdvEntity tag = (AppAdvEntity) view.getTag(R.id.home_page_adv_item_tag_id);
            // Ads with a non-empty url open in a web view; the rest navigate by their mapping
            // value.
            if (tag != null && tag.url != null && tag.url.length() != 0) {
                MappingUtils.openWebView(context, tag.url, tag.title);
            } else {
                MappingUtils.navigateByAdvMapping(context, tag.getTitle(), tag.mapping);
            }
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            ImageView posterImg = (ImageView) object;
            Drawable drawable = posterImg.getDrawable();
            if (drawable != null && drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
            posterImg.setImageBitmap(null);
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // One ad gives one page and none gives zero. Two or more give Integer.MAX_VALUE pages,
            // so the user can keep swiping in one direction.
            return mAdDataList.size() == 1 ? mAdDataList.size() : (mAdDataList.size() == 0 ? 0 : Integer.MAX_VALUE);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page back onto the list; with 3 ads, page 601 shows ad 1.
            final int pos = position % mAdDataList.size();
            AppAdvEntity adv = mAdDataList.get(pos);
            ImageView posterImg = new ImageView(context);
            posterImg.setOnClickListener(listen);
            // Stores the ad under a view id so the click listener can find which ad was tapped.
            posterImg.setTag(R.id.home_page_adv_item_tag_id, adv);
            posterImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = 0;
            int height = 0;
            // The carousel's own layout params width and height are passed to the loader as the
            // target size; with no params both stay 0.
            if (getLayoutParams() != null) {
                width = getLayoutParams().width;
                height = getLayoutParams().height;
            }
            // While detached, the page is created without starting an image load.
            if (isAttached) {
                mImageLoader.displayImage(context, posterImg, null, adv.imageUrl,
                        mImageLoader.getDefaultImage(),
                        mImageLoader.getDefaultImage(), width, height, null);
            }
            container.addView(posterImg, 0);
            return posterImg;
        }
    }
}
