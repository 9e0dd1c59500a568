/*
 * Rotates a single TextView through a list of take-away promotions, showing each title next to an
 * icon chosen by its type. setItems binds the first entry and, for two or more entries, starts a
 * Timer that every five seconds posts the in-animation to the view's thread. When that animation
 * ends, the index advances with wrap-around, the next entry is bound and the out-animation plays.
 * stopMarquee cancels the timer, and startMarquee stops the old timer before creating a new one.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeAwayMarqueeMode {
    private TextView textView;
    private List<TakeAwaySpecialEntity> items;
    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    private Animation inAnimation, outAnimation;
    /**
     * currentIndex is the entry on screen; itemCount caches the list size for the wrap-around
     * check.
     */
    private int currentIndex = 0, itemCount;
    private Drawable icon;

    public TakeAwayMarqueeMode(Context ctx, TextView view) {
        context = ctx;
        textView = view;
    }

    /**
     * Types 0 to 5 each have their own drawable; any other value falls back to a shared default
     * icon.
     */
    private void loadIcon(int type) {
        if (type == 0) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_tody);
        } else if (type == 1) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_reward);
        } else if (type == 2) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_discount);
        } else if (type == 3) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_daozhen);
        } else if (type == 4) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_freeness);
        } else if (type == 5) {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_tejia);
        } else {
            icon = context.getResources().getDrawable(R.mipmap.takeaway_merchant_firstword);
        }
        if (icon != null) {
            // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
            // minimum size here.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
    }

    private void bindCurrentItem() {
        {
            // Needs currentIndex to be a valid index into items.
            loadIcon(items.get(currentIndex).type);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablePadding(20);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setCompoundDrawables(icon, null, null, null);
            textView.setText(items.get(currentIndex).title);
        }

    }


    public void stopMarquee() {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();
    }

    public void setItems(List<TakeAwaySpecialEntity> items) {
        this.items = items;
        if (this.items != null) {
            this.itemCount = this.items.size();
            if (itemCount > 1) {
                // Starting the timer before the animations are loaded further down works because
                // the first tick waits five seconds.
                startMarquee();
            } else {
                stopMarquee();
            }
            currentIndex = 0;
            bindCurrentItem();

            inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_top_to_bottom);
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_top_to_bottom);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {


                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advance and wrap: with three entries the index runs 0, 1, 2, 0.
                    currentIndex++;
                    if (currentIndex >= itemCount)
                        currentIndex = 0;
                    bindCurrentItem();
                    textView.startAnimation(outAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void startMarquee() {
        stopMarquee();
        // A cancelled Timer cannot be scheduled again, so each start builds a fresh Timer and
        // task.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own background thread, so starting the animation
                // is posted to the view's thread.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.startAnimation(inAnimation);
                    }
                });
            }
        };
        timer.schedule(timerTask, 5000, 5000);
    }
}
