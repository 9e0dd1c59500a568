/*
 * Shows red packet entries in an auto-advancing pager backed by a fragment adapter. The view is
 * sized to the screen width at a 640:440 ratio. A Handler runs autoScrollTask, which moves one
 * page forward every intervalMillis while isPlaying is true. Touching the pager pauses it, and
 * lifting the finger resumes it. Each page change maps the pager position onto a list index for
 * the indicator and the listener. updateData swaps the list, toggles the empty view, refreshes the
 * adapter and restarts scrolling only when there is more than one entry.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.RedPacketMainAdAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.red.RedPlannedEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;

public class RedPacketScrollAdMode {
    private Context context;
    private View rootView;
    
    private WindowStateViewPager viewPager;
    private CarouselPageIndicatorView pageIndicator;
    private RelativeLayout contentLayout;
    private ImageView emptyView;
    private RedPacketMainAdAdapter adapter;
    
    private OnRedPageChangeListener pageChangeListener;
    private int currentIndex = 0;
    private int intervalMillis = 5000;
    private boolean isPlaying;
    private Handler handler = new Handler();
    /**
     * Re-posts itself after each step. Checking isPlaying first means a run that was already
     * dequeued when scrolling stopped does nothing.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, intervalMillis);
        }
    };
    
    private List<RedPlannedEntity> redPackets;
    
    /**
     * Quintic ease-out, (t-1)^5 + 1. For t = 0 it gives 0, for t = 0.5 it gives 0.96875, and for t
     * = 1 it gives 1, so nearly all of the motion happens early in the animation.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
    	public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    
    public RedPacketScrollAdMode(RedPacketMainActivity context, View rootView, List<RedPlannedEntity> redPackets) {
        AbsListView.LayoutParams rootParams = null;
        this.rootView = rootView;
        this.redPackets = redPackets;
        this.context = this.rootView.getContext();
        viewPager = (WindowStateViewPager) this.rootView.findViewById(R.id.red_packet_ad_pager);
        pageIndicator = (CarouselPageIndicatorView) this.rootView.findViewById(R.id.red_packet_pager_indicator);
        emptyView = (ImageView) this.rootView.findViewById(R.id.red_packet_ad_empty);
        contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.red_packet_ad_layout);
        int mainWidth = (DensityUtils.getScreenWidth(this.context));
        // Uses integer arithmetic, so a 1080 px width gives 475200 / 640 = 742 (742.5 truncated).
        int mainHeight = (int) (mainWidth * 440 / 640);
        rootParams = new AbsListView.LayoutParams(mainWidth, mainHeight);
        // AbsListView.LayoutParams are used, so rootView is expected to sit inside an AbsListView.
        this.rootView.setLayoutParams(rootParams);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
                .getLayoutParams();
        lp.width = AbsListView.LayoutParams.MATCH_PARENT;
        lp.height = mainHeight;
        viewPager.setLayoutParams(lp);
        
        // The fragment manager and the adapter's context come from the activity parameter, while
        // the context field comes from rootView.
        adapter = new RedPacketMainAdAdapter(context.getSupportFragmentManager(), this.redPackets, context);
        setupViewPager();
    }
    
    private void setupViewPager() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (redPackets.size() > 0) {
                    // The modulo maps pager positions onto list entries; with 3 entries, position
                    // 7 becomes index 1.
                    currentIndex = position % redPackets.size();
                    pageIndicator.setSelPosition(currentIndex);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected2(currentIndex);
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        
        // swap the pager's private scroller to control the paging animation
        try {
            // If the reflective lookup or assignment throws, the stack trace is printed and the
            // pager keeps its own scroller.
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
        
        // Any touch action except ACTION_UP and ACTION_CANCEL pauses auto scroll, and lifting the
        // finger restarts it. A cancelled gesture restarts it too. Returning false lets the pager
        // still handle the swipe.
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
    }
    
    /**
     * An empty list leaves the indicator untouched. A single entry clears the indicator and does
     * not start auto scroll. Two or more entries rebuild the dots, select the first one and start
     * scrolling.
     */
    private void updatePageIndicator() {
        if(redPackets.size() == 0)
            return;
        pageIndicator.removeAllViews();
        if (redPackets.size() > 1) {
            pageIndicator.showLargeIndicators(redPackets.size());
            currentIndex = 0;
            pageIndicator.setSelPosition(currentIndex);
            startAutoScroll();
        }
    }
    
    /**
     * Stopping first removes any pending task, so only one autoScrollTask is ever queued.
     */
    public void startAutoScroll() {
        if (isPlaying) {
            stopAutoScroll();
        }
        isPlaying = true;
        handler.postDelayed(autoScrollTask, intervalMillis);
    }
    
    public void stopAutoScroll() {
        isPlaying = false;
        handler.removeCallbacks(autoScrollTask);
        // Clears everything posted on this Handler; in this class only autoScrollTask is posted
        // there.
        handler.removeCallbacksAndMessages(null);
    }
    
    public void setOnRedPageChangeListener(OnRedPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
    
    public interface OnRedPageChangeListener {
        void onPageSelected2(int position);
    }
    
    public void updateData(List<RedPlannedEntity> redPackets) {
        // Stops the timer first so the pager does not advance while the list and adapter change.
        stopAutoScroll();
        this.redPackets = redPackets;
        if(this.redPackets.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        updatePageIndicator();
    }
}
