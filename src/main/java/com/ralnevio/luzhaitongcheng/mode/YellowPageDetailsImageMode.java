/*
 * Shows a detail page's image URLs in a ViewPager that seems endless when there are two or more
 * images, with an indicator that tracks the real image index. setImages must run after
 * construction: it installs a new adapter, adds a page listener that maps pager positions to image
 * indices, swaps the pager's internal scroller by reflection for one driven by an ease-out curve,
 * and rebuilds the indicator. Images are loaded through the shared BitmapManager as pages are
 * created.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.widget.FixedSpeedScroller;

import java.lang.reflect.Field;

public class YellowPageDetailsImageMode {
    private Activity activity;
    private WindowStateViewPager viewPager;
    private CarouselPageIndicatorView indicator;
    private String[] imageUrls;
    private int currentPosition = 0;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    private YellowPageImagsAdapter adapter;


    public YellowPageDetailsImageMode(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        viewPager = (WindowStateViewPager) activity.findViewById(R.id.details_view_pager);
        indicator = (CarouselPageIndicatorView) activity.findViewById(R.id.details_page_indicator);
    }

    /**
     * With no images nothing changes; with a single image the indicator is emptied and no dots are
     * shown.
     */
    private void updateIndicator() {
        if (imageUrls == null || imageUrls.length == 0)
            return;
        indicator.removeAllViews();
        if (imageUrls.length > 1) {
            indicator.showLargeIndicators(imageUrls.length);
            currentPosition = 0;
            indicator.setSelPosition(currentPosition);
        }
    }

    public void setImages(String[] images) {
        imageUrls = images;
        adapter = new YellowPageImagsAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imageUrls.length > 0) {
                    // Maps the endless position back to an image: with 3 images, position 7
                    // selects dot 1.
                    currentPosition = position % (imageUrls.length);
                    indicator.setSelPosition(currentPosition);
                }
            }
        });
        // replace the pager's scroller to control the page switch animation
        try {
            Field mScroller;
            // mScroller is a private field of ViewPager; if reflection fails the error is only
            // printed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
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
        updateIndicator();
    }


    private class YellowPageImagsAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            ImageView imageView = (ImageView) obj;
            // Marks the view as recycled and drops its bitmap before removing it from the pager.
            imageView.setTag(R.id.img_recycled, true);
            imageView.setImageBitmap(null);
            ((ViewPager) container).removeView((View) obj);
        }

        @Override
        public int getCount() {
            // Two or more images report Integer.MAX_VALUE pages so swiping never reaches an end;
            // one image gives one page and none gives zero.
            int count = Integer.MAX_VALUE;
            if (imageUrls.length == 1)
                count = imageUrls.length;
            else if (imageUrls.length == 0)
                count = 0;
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(activity);
            // The URL is stored as a tag and chosen by position modulo the image count, so
            // position 4 with 3 images shows the second URL.
            image.setTag(R.id.img_url, imageUrls[position % (imageUrls.length)]);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapManager.displayImage(image, imageUrls[position
                    % (imageUrls.length)]);
            container.addView(image, 0);
            return image;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }




    /**
     * Quintic ease-out: f(t) = (t - 1)^5 + 1, so f(0) = 0, f(0.5) = 0.96875 and f(1) = 1; most of
     * the movement happens early in the scroll.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
}
