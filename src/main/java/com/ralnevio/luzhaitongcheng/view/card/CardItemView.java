/*
 * A draggable card inside a CardSlidePanel shows one secret in one of four states: loading,
 * countdown, empty, or content with avatar, nickname and message. bindData picks the state from
 * the bean's typeId and time, and each state method switches the visibility of the shared child
 * layouts. Two Rebound springs move the card back to a target left/top. Each spring update shifts
 * the view and tells the parent panel, which setParentView must supply first. Touch handling stops
 * the panel's parent from stealing gestures that begin on the card. onDetachedFromWindow cancels
 * the countdown timer and drops the view references.
 */
package com.ralnevio.luzhaitongcheng.view.card;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenLookSecretDetilasBean;
import com.ralnevio.luzhaitongcheng.eventbus.GardenCardEvent;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.GardenCardCountTimer;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import org.greenrobot.eventbus.EventBus;

public class CardItemView extends FrameLayout {
    private CardSlidePanel parentPanel;

    /**
     * Horizontal and vertical springs hold absolute left and top pixel positions; their listeners
     * turn the values into view offsets.
     */
    private Spring xSpring;
    private Spring ySpring;
    private GardenLookSecretDetilasBean secretDetail;

    private BitmapManager bitmapManager;
    public RelativeLayout infoLayout;

    public RelativeLayout countdownLayout;
    private CircleImageView avatarView;

    private TextView messageView;
    private TextView nicknameView;
    private TextView timerView;
    private TextView hintView;
    private LinearLayout loadingLayout;
    private ImageView refreshButton;
    private TextView loadingText;
    private TextView lookMoreView;
    /**
     * Created anew by each showCountdown call; onDetachedFromWindow cancels it and sets it to
     * null.
     */
    private GardenCardCountTimer countTimer;
    private TextView reportView;


    public CardView cardView;
    private Context context;
    private TextView emptyView;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bitmapManager = BitmapManager.getInstance();
        this.context = context;
        // The layout is inflated into this FrameLayout before initViews, whose findViewById calls
        // need its children to exist.
        inflate(context, 2130903609, this);
        initViews();
        initSprings();
    }

    /**
     * Showing the loading state hides every other panel and disables the refresh button so
     * repeated taps on it do nothing. Leaving it only re-enables the button and stops the
     * animation; it changes no visibility, so the caller then shows the next state.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            infoLayout.setVisibility(GONE);
            countdownLayout.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            refreshButton.setEnabled(false);
            // The cast that follows requires this resource to produce an AnimationDrawable,
            // otherwise it throws ClassCastException.
            refreshButton.setImageResource(2130838503);
            loadingText.setText(getResources().getString(2131231920));
            ((AnimationDrawable)refreshButton.getDrawable()).start();
        } else {
            refreshButton.setEnabled(true);
            // The drawable may be the static image set by showIdle, so it is type-checked before
            // stopping.
            if (refreshButton.getDrawable() instanceof AnimationDrawable)
            ((AnimationDrawable)refreshButton.getDrawable()).stop();
        }
    }


    private void showCountdown(GardenLookSecretDetilasBean bean) {
        this.secretDetail = bean;
        infoLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        countdownLayout.setVisibility(VISIBLE);
        lookMoreView.setVisibility(GONE);
        timerView.setVisibility(VISIBLE);
        hintView.setText(getResources().getString(2131231427));
        // The bean id tags the timer view and goes to the timer. time is multiplied as a long, so
        // for example 90 seconds becomes 90000 ms without int overflow, with 10 ms between ticks.
        int id = bean.id;
        timerView.setTag(id);
        countTimer = new GardenCardCountTimer(bean.time*1000L,10L,id);
        countTimer.start();
        countTimer.setTextView(timerView);
        countTimer.setCallBack(new GardenCardCountTimer.CountTimerCallBack() {
            @Override
            public void onTimerFinished(int id) {
                // The callback can fire after onDetachedFromWindow has nulled lookMoreView; the
                // null check skips the UI change then.
                if(countTimer.isFinished() && lookMoreView != null) {
                    lookMoreView.setVisibility(VISIBLE);
                    timerView.setVisibility(GONE);
                    hintView.setText(getResources().getString(2131231426));
                }
            }
        });
    }

    private void initViews() {
        cardView = (CardView) findViewById(R.id.card_view);
        // card is 3/4 of the screen width with an 810:980 aspect ratio
        int cardViewWidth = (int) (BaseApplication.getInstance().screenWidth * 0.75);
        // Example: a 1080 px wide screen gives 810 px, and 810 * 980 / 810 gives 980 px of height;
        // the multiplication comes before the integer division to keep precision.
        cardView.getLayoutParams().width = cardViewWidth;
        cardView.getLayoutParams().height = cardViewWidth * 980 / 810;

        timerView = (TextView) findViewById(R.id.card_item_timer);
        lookMoreView = (TextView) findViewById(R.id.look_more);
        hintView = (TextView) findViewById(R.id.card_item_hint);

        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        countdownLayout = (RelativeLayout) findViewById(R.id.countdown_layout);
        avatarView = (CircleImageView) findViewById(R.id.user_avter);
        nicknameView = (TextView) findViewById(R.id.public_title_name);
        messageView = (TextView) findViewById(R.id.card_item_message);
        reportView = (TextView) findViewById(R.id.card_item_report);
        loadingLayout = (LinearLayout) findViewById(R.id.card_item_loading_layout);
        refreshButton = (ImageView) findViewById(R.id.sliding_refresh_image);
        loadingText = (TextView) findViewById(R.id.sliding_refresh_text);
        emptyView = (TextView) findViewById(R.id.card_item_empty_view);

        lookMoreView.setOnClickListener(refreshClickListener);
        refreshButton.setOnClickListener(refreshClickListener);
        reportView.setOnClickListener(reportClickListener);

    }

    /**
     * Does nothing until a bean has been bound; the report screen receives the bean's typeId as
     * text, so typeId 12 is sent as "12".
     */
    private OnClickListener reportClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (secretDetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_REPORT_ID", secretDetail.typeId + "");
                IntentUtils.startActivityClearTopWithBundle(context, ReportActivity.class, bundle);
            }
        }
    };

    /**
     * Shared by the look-more text and the refresh image.
     */
    private OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches to the loading state, then posts a GardenCardEvent built with code 65553 on
            // the default EventBus for a subscriber elsewhere to handle.
            setLoadingState(true);
            EventBus.getDefault().post(new GardenCardEvent(65553));

        }
    };

    /**
     * Moves both springs to a start value without animating, so the next setEndValue animates from
     * there.
     */
    private void setSpringPosition(int startX, int startY) {
        xSpring.setCurrentValue(startX);
        ySpring.setCurrentValue(startY);
    }

    private void showContent(GardenLookSecretDetilasBean bean) {
        this.secretDetail = bean;
        lookMoreView.setVisibility(VISIBLE);
        timerView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        infoLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        countdownLayout.setVisibility(GONE);
        // Each field is written only when non-empty, so an empty value leaves the text or image
        // from the previously bound bean in place.
        if (!StringUtils.isNullOrEmpty(bean.headimage))
            bitmapManager.displayImage(avatarView, bean.headimage);
        if (!StringUtils.isNullOrEmpty(bean.nickname))
            nicknameView.setText(bean.nickname);
        if (!StringUtils.isNullOrEmpty(bean.msg))
            messageView.setText(bean.msg);
    }

    private void initSprings() {
        // Both springs share one Origami-style config with tension 15 and friction 20, so the two
        // axes move at the same pace.
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(15D, 20D);
        SpringSystem springSystem = SpringSystem.create();
        xSpring = springSystem.createSpring().setSpringConfig(config);
        ySpring = springSystem.createSpring().setSpringConfig(config);
        xSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The value is truncated to whole pixels. setScreenX converts the absolute
                // position into a relative offset, and the panel is then told so it can react to
                // the new position.
                int xPos = (int) spring.getCurrentValue();
                setScreenX(xPos);
                // parentPanel must be set before any spring moves, otherwise this call throws
                // NullPointerException.
                parentPanel.onViewPositionChanged(CardItemView.this);
            }

        });
        ySpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int yPos = (int) spring.getCurrentValue();
                setScreenY(yPos);
                parentPanel.onViewPositionChanged(CardItemView.this);
            }
        });
    }

    private void showEmpty() {
        emptyView.setVisibility(VISIBLE);
        lookMoreView.setVisibility(GONE);
        timerView.setVisibility(GONE);
        infoLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        countdownLayout.setVisibility(GONE);
    }

    /**
     * Stops the loading animation first, then replaces the drawable with a static image and the
     * idle text.
     */
    public void showIdle() {
        setLoadingState(false);
        loadingText.setText(getResources().getString(2131231922));
        refreshButton.setImageResource(2130838326);
    }

    public void animateTo(int startX, int startY) {
        // Starts from the current layout position, so a card left at 300 with target 0 springs
        // back over 300 px.
        setSpringPosition(getLeft(), getTop());
        xSpring.setEndValue(startX);
        ySpring.setEndValue(startY);
    }

    /**
     * States by case: typeId 0 and time 0 means loading; typeId 0 and time above 0 means
     * countdown; typeId -1 and time 0 means empty. Anything else, such as typeId 5, or typeId -1
     * with time 3, shows content. Every case except loading first leaves the loading state.
     */
    public void bindData(GardenLookSecretDetilasBean bean) {
        secretDetail = bean;
        if (bean.typeId==0 && bean.time==0) {
            setLoadingState(true);
        } else if (bean.typeId==0 && bean.time>0) {
            setLoadingState(false);
            showCountdown(bean);
        } else if (bean.typeId== -1 && bean.time == 0) {
            setLoadingState(false);
            showEmpty();
        } else {
            setLoadingState(false);
            showContent(bean);
        }
    }

    public void stopAnimation() {
        // Freezes both springs at their current values so no further position updates reach the
        // panel.
        xSpring.setAtRest();
        ySpring.setAtRest();
    }

    /**
     * Bounds are cardView's edges moved inward by its padding, and the strict comparisons leave
     * points exactly on an edge outside the card.
     */
    public boolean isPointInCard(int x, int y) {
        int left = cardView.getLeft() + cardView.getPaddingLeft();
        int top = cardView.getTop() + cardView.getPaddingTop();
        int right = cardView.getRight() - cardView.getPaddingRight();
        int bottom = cardView.getBottom() - cardView.getPaddingBottom();
        return x > left && x < right && y > top && y < bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press that starts inside the card is checked, and getAction is compared without
        // masking the pointer index.
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                isPointInCard((int) ev.getX(), (int) ev.getY())) {
            // Keeps the panel's parent from intercepting the rest of this gesture so the panel can
            // drag the card; the event still reaches this view's children below.
            parentPanel.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public TextView getLookMoreTv() {
        return lookMoreView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Views are released here; code that can run later, such as the timer callback, must
        // handle the null fields.
        BitmapUtils.recycleImage(avatarView);
        cardView = null;
        infoLayout = null;
        countdownLayout = null;
        nicknameView = null;
        messageView = null;
        loadingLayout = null;
        refreshButton = null;
        loadingText = null;
        timerView = null;
        lookMoreView = null;
        hintView = null;
        // Cancelling stops further ticks and finish callbacks from touching the released views.
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = null;
    }

    /**
     * Must be called before the springs move or a touch lands on the card, because both paths call
     * the panel.
     */
    public void setParentView(CardSlidePanel parent) {
        this.parentPanel = parent;
    }

    public void setScreenX(int screenX) {
        // Turns an absolute left into a relative shift: with left at 100 and screenX 40, the view
        // moves by -60.
        this.offsetLeftAndRight(screenX - getLeft());
    }

    public void setScreenY(int dragPosition) {
        this.offsetTopAndBottom(dragPosition - getTop());
    }

}
