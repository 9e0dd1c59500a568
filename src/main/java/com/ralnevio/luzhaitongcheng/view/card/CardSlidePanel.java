/*
 * Shows a list of beans as a stack of four reused card views: card i of viewList shows item
 * currentIndex + i, and lower cards are drawn smaller and further down. Touches reach the top card
 * through onInterceptTouchEvent and onTouchEvent, which move it with the finger; on release
 * onRelease either animates it back or throws it past a side edge. onViewPositionChanged follows
 * the moves, grows the lower cards as the top one leaves and, once a thrown card is out of the
 * panel, recycles it as the bottom card with a later item and tells the listener.
 */
package com.ralnevio.luzhaitongcheng.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenPutDiscussActivity;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenLookSecretDetilasBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片滑动面板：一叠CardItemView，最上面一张可拖动，甩出左右边界后放到最下面并显示下一条数据；
 * 点击有内容的卡片进入评论页
 */
public class CardSlidePanel extends ViewGroup {
    /** cards kept in the stack */
    private static final int VIEW_COUNT = 4;
    /** how much smaller each lower card is */
    private static final float SCALE_STEP = 0.08f;
    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /** index 0 is the top card */
    private List<CardItemView> viewList = new ArrayList<>();
    private List<GardenLookSecretDetilasBean> dataList = new ArrayList<>();
    /** data index shown by the top card */
    private int currentIndex = 0;
    /**
     * Vertical step in pixels between stacked cards, 10dp.
     */
    private int yOffsetStep;
    /**
     * Resting position of the top card; -1 until the first layout, and bindCards and onLayout
     * check for that.
     */
    private int initLeft = -1, initTop = -1;
    private CardSwitchListener cardSwitchListener;

    /**
     * The top card under the current gesture, or null when the down event missed it.
     */
    private CardItemView touchedView;
    /**
     * A card on its way out after a throw; while set, new touches cannot grab the top card.
     */
    private CardItemView vanishingView;
    /**
     * Direction of the latest throw, passed to onSlide once the card has left.
     */
    private int vanishType;
    private boolean isDragging;
    private float downX, downY;
    private int touchSlop;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a fast throw counts as a fling.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        yOffsetStep = (int) (10 * context.getResources().getDisplayMetrics().density);
        // Needed for getChildDrawingOrder, so the order of viewList rather than the order of
        // adding decides which card is drawn on top.
        setChildrenDrawingOrderEnabled(true);
        for (int i = 0; i < VIEW_COUNT; i++) {
            CardItemView itemView = new CardItemView(context);
            itemView.setParentView(this);
            // Cards stay hidden until bindCards gives them data.
            itemView.setVisibility(INVISIBLE);
            viewList.add(itemView);
            addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Shows the list from its first item; the top card shows item 0.
     */
    public void setCards(List<GardenLookSecretDetilasBean> cards) {
        // The list is copied, so later changes to the caller's list do not reach the panel.
        dataList = new ArrayList<>(cards);
        currentIndex = 0;
        vanishingView = null;
        bindCards();
        // onShow is skipped for an empty list, where no card shows an item.
        if (cardSwitchListener != null && !dataList.isEmpty()) {
            cardSwitchListener.onShow(currentIndex);
        }
    }

    /**
     * Puts every card back in its place, showing the items from the current one on.
     */
    public void resetCards() {
        vanishingView = null;
        bindCards();
    }

    /**
     * The top card stops loading and offers to load again.
     */
    public void showLoadFailed() {
        CardItemView topView = viewList.get(0);
        if (dataList.isEmpty()) {
            // a card in the loading state, so that its refresh button shows
            topView.bindData(new GardenLookSecretDetilasBean());
        }
        topView.setVisibility(VISIBLE);
        topView.showIdle();
    }

    private void bindCards() {
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView itemView = viewList.get(i);
            itemView.stopAnimation();
            // Before the first layout there is no resting place yet; onLayout places the cards
            // then.
            if (initLeft >= 0) {
                itemView.setScreenX(initLeft);
                itemView.setScreenY(initTop);
            }
            // Example: currentIndex 5 with 7 items shows items 5 and 6 on cards 0 and 1 and hides
            // cards 2 and 3.
            int index = currentIndex + i;
            if (index < dataList.size()) {
                itemView.bindData(dataList.get(index));
                itemView.setVisibility(VISIBLE);
            } else {
                itemView.setVisibility(INVISIBLE);
            }
        }
        updateStack(0f);
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // drawn bottom first: the last card of viewList first, the top card last
        int index = childCount - 1 - i;
        if (index < viewList.size()) {
            return indexOfChild(viewList.get(index));
        }
        // Children outside viewList keep their normal order.
        return i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Extra height for the three lower cards, each one yOffsetStep further down.
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom() + yOffsetStep * (VIEW_COUNT - 1), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left = (getWidth() - childWidth) / 2;
            int top = getPaddingTop();
            // a card on its way keeps its distance from its resting place
            int dx = initLeft >= 0 ? child.getLeft() - initLeft : 0;
            int dy = initTop >= 0 ? child.getTop() - initTop : 0;
            child.layout(left + dx, top + dy, left + dx + childWidth, top + dy + childHeight);
        }
        if (getChildCount() > 0) {
            // The resting place is taken from the first child's width after each layout.
            initLeft = (getWidth() - getChildAt(0).getMeasuredWidth()) / 2;
            initTop = getPaddingTop();
        }
        updateStack(topRate());
    }

    /**
     * Called by a card while it moves: the lower cards grow towards the top as the top card
     * leaves, and a thrown card that has left the panel goes to the bottom of the stack.
     */
    public void onViewPositionChanged(CardItemView changedView) {
        // The thrown card has fully left the panel once its right edge is at or left of 0 or its
        // left edge is at or past the panel's width.
        if (changedView == vanishingView
                && (changedView.getRight() <= 0 || changedView.getLeft() >= getWidth())) {
            onCardVanished(changedView);
            return;
        }
        // Only the top card's position changes how far the lower cards have grown.
        if (changedView == viewList.get(0)) {
            updateStack(topRate());
        }
    }

    /** 0 with the top card at rest, 1 once it moved a third of the width */
    private float topRate() {
        if (initLeft < 0 || getWidth() == 0) {
            return 0f;
        }
        CardItemView topView = viewList.get(0);
        int dx = topView.getLeft() - initLeft;
        int dy = topView.getTop() - initTop;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // Example: a 900px-wide panel and a top card 150px from rest give 0.5.
        return Math.min(1f, distance / (getWidth() / 3f));
    }

    private void updateStack(float rate) {
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView itemView = viewList.get(i);
            // Example with rate 0.5: card 1 gets level 0.5 (scale 0.96, half a step down) and card
            // 2 level 1.5.
            float level = i == 0 ? 0 : Math.max(0, i - rate);
            if (i == VIEW_COUNT - 1) {
                // the bottom card stays behind the one above it
                level = i - 1;
            }
            itemView.setScaleX(1 - SCALE_STEP * level);
            itemView.setScaleY(1 - SCALE_STEP * level);
            itemView.setTranslationY(yOffsetStep * level);
        }
    }

    private void onCardVanished(CardItemView itemView) {
        itemView.stopAnimation();
        vanishingView = null;
        // The thrown card moves to the end of viewList and becomes the bottom card.
        viewList.remove(itemView);
        viewList.add(itemView);
        itemView.setScreenX(initLeft);
        itemView.setScreenY(initTop);
        int vanishedIndex = currentIndex;
        currentIndex++;
        // The new bottom card shows the item three past the new top; after item 0 is thrown,
        // currentIndex is 1 and it shows item 4.
        int index = currentIndex + VIEW_COUNT - 1;
        if (index < dataList.size()) {
            itemView.bindData(dataList.get(index));
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(INVISIBLE);
        }
        updateStack(0f);
        invalidate();
        if (cardSwitchListener != null) {
            // onSlide for the thrown item comes before onShow for the new top item.
            cardSwitchListener.onSlide(vanishedIndex, vanishType);
            cardSwitchListener.onShow(currentIndex);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Down is not intercepted, so children still get it; the panel takes the gesture
                // only once a drag passes the touch slop.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchedView != null && !isDragging && passedSlop(ev)) {
                    isDragging = true;
                    // Returning true makes the framework cancel the child's gesture and send later
                    // events to onTouchEvent.
                    return true;
                }
                return isDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        return false;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        isDragging = false;
        touchedView = null;
        // A tracker left from an earlier gesture is recycled before a new one is obtained.
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        CardItemView topView = viewList.get(0);
        // The top card is grabbed only when no throw is running, it is visible and isPointInCard
        // accepts the point given in the card's own coordinates.
        if (vanishingView == null && topView.getVisibility() == VISIBLE
                && topView.isPointInCard((int) ev.getX() - topView.getLeft(), (int) ev.getY() - topView.getTop())) {
            touchedView = topView;
            touchedView.stopAnimation();
        }
    }

    private boolean passedSlop(MotionEvent ev) {
        return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Claiming down only when the top card was hit; otherwise the rest of the gesture
                // does not come here.
                return touchedView != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedView == null) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                if (!isDragging && passedSlop(ev)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The card follows the finger by its distance from the down point, measured
                    // from the resting place.
                    touchedView.setScreenX(initLeft + (int) (ev.getX() - downX));
                    touchedView.setScreenY(initTop + (int) (ev.getY() - downY));
                    onViewPositionChanged(touchedView);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedView == null) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    onRelease(touchedView, velocityTracker.getXVelocity());
                } else {
                    // Lifting without passing the slop counts as a tap.
                    onCardClick(touchedView);
                }
                touchedView = null;
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchedView != null && isDragging) {
                    // A cancelled drag sends the card back to rest.
                    touchedView.animateTo(initLeft, initTop);
                }
                touchedView = null;
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onRelease(CardItemView itemView, float xVelocity) {
        int dx = itemView.getLeft() - initLeft;
        int dy = itemView.getTop() - initTop;
        // Example: in an 800px-wide panel the card must be more than 200px sideways from rest.
        boolean farEnough = Math.abs(dx) > getWidth() / 4;
        // A fast release counts only when it heads the same way the card already moved, or when
        // there was no sideways move.
        boolean flung = Math.abs(xVelocity) > minFlingVelocity && (dx == 0 || (xVelocity > 0) == (dx > 0));
        // the last item (the trailing card) cannot be thrown away
        boolean hasNext = currentIndex < dataList.size() - 1;
        if (hasNext && (farEnough || flung)) {
            // A fling follows its velocity; a slow release follows the card's displacement.
            boolean toRight = flung ? xVelocity > 0 : dx > 0;
            vanishType = toRight ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT;
            vanishingView = itemView;
            // Targets lie fully outside the panel, so onViewPositionChanged sees the card leave
            // and recycles it.
            int targetX = toRight ? getWidth() + itemView.getWidth() : -2 * itemView.getWidth();
            // keep the direction of the drag on the way out
            int targetY = initTop + dy * 2;
            itemView.animateTo(targetX, targetY);
        } else {
            itemView.animateTo(initLeft, initTop);
        }
    }

    private void onCardClick(CardItemView itemView) {
        if (cardSwitchListener != null) {
            // The listener hears of every tap, even on an item without an id.
            cardSwitchListener.onClick(itemView, currentIndex);
        }
        if (currentIndex < dataList.size()) {
            GardenLookSecretDetilasBean bean = dataList.get(currentIndex);
            // only a card with a secret on it can be discussed
            if (bean.id > 0) {
                GardenPutDiscussActivity.luanchPutDiscussActivity(getContext(), String.valueOf(bean.id));
            }
        }
    }

    public interface CardSwitchListener {
        /**
         * The top card now shows item index.
         */
        void onShow(int index);

        /**
         * Item index was thrown away, to the left ({@link #VANISH_TYPE_LEFT}) or the right
         * ({@link #VANISH_TYPE_RIGHT}).
         */
        void onSlide(int index, int type);

        /**
         * Receives the tapped card and the index of the item shown on top.
         */
        void onClick(View view, int index);
    }
}
