/*
 * Puts a pull-to-refresh library view and its inner RecyclerView into one frame layout that offers
 * pull-down refresh and bottom load-more, both reported through a RefreshListen callback. init
 * builds the pull view, a clickable footer row whose text follows a four-value load status, the
 * item decoration and the scroll listener, and then applies the refresh mode. The setAdapter
 * methods wrap the caller's adapter in AutoRefreshAdapter, with the footer row as its load-more
 * item, and install a grid or staggered layout manager. The loadStatus field is shared by the tap
 * handler, the scroll listener, the refresh callback and loadMore; every path that starts a load
 * sets it to busy. The caller leaves that state through finishRefresh, resetLoadStatus,
 * setLoadFailed or setLoadNoMore.
 */
package com.ralnevio.luzhaitongcheng.view.autorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class AutoRefreshLayout extends FrameLayout {

    /**
     * onRefresh comes from the pull gesture. onLoadMore comes from a footer tap, the
     * scroll-to-bottom check or a direct loadMore() call.
     */
    public interface RefreshListen {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * getFirstVisiblePosition and getLastVisiblePosition use gridLayoutManager whenever it is
     * non-null and fall back to staggeredLayoutManager otherwise.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Span sizes for ordinary items set by the caller; header, footer and load-more rows take the
     * full width whatever this returns.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    private AutoRefreshAdapter adapter;
    private Context context;
    private LinearLayout footerLayout;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView refreshView;
    private RefreshListen refreshListen;
    private Drawable spaceDivider;
    private TextView footerText;
    private boolean cardStyle = false;
    private View headerView;
    private View footerView;
    /**
     * Gap in pixels read by the item decoration on each layout. It starts at 3dp, and
     * setItemSpacing stores its argument as pixels unchanged.
     */
    private int itemSpacing;
    private RefreshMode refreshMode = RefreshMode.getDefaultMode();
    private OnRecyclerViewTouchListener touchListener;
    /**
     * Column count the decoration uses to find each item's column; every setAdapter call
     * overwrites it with its span.
     */
    private int spanCount = 1;


    public AutoRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoRefreshLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. footerText must exist before setFooterStatus writes to it,
     * and setRefreshMode runs last because it touches both refreshView and footerLayout.
     */
    private void init(Context context){
        this.context = context;
        setBackgroundColor(this.context.getResources().getColor(2131558413));
        itemSpacing = dpToPx(context, 3);

        refreshView = new PullToRefreshRecyclerView(this.context);
        refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView lives inside the pull view, so all list setup below targets this inner
        // view.
        recyclerView = refreshView.getRefreshableView();

        footerLayout = new LinearLayout(this.context);
        // These params are StaggeredGridLayoutManager.LayoutParams so the adapter's full-span cast
        // works when this row is bound under a staggered grid. The row is 50dp tall.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, dpToPx(this.context, 50));
        footerLayout.setLayoutParams(layoutParams);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(Gravity.CENTER);
        // Starts hidden; setRefreshMode at the end of init shows it for the default mode BOTH and
        // for PULL_FROM_END.
        footerLayout.setVisibility(View.GONE);
        footerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Taps while busy are ignored. No case matches the no-more status, so taps in that
                // state also do nothing.
                switch (loadStatus) {
                    case STATUS_LOADBEY:
                        return;
                    case STATUS_LOADNORMAL:
                        if (refreshListen != null && canLoadMore()) { //普通状态点击了就加载,禁止就不触发loadmore
                            setFooterStatus(STATUS_LOADBEY);
                            refreshListen.onLoadMore();
                        }
                        break;
                    case STATUS_LOADFAILED:
                        if (refreshListen != null && canLoadMore()) { //失败状态点击了就加载,禁止就不触发loadmore
                            setFooterStatus(STATUS_LOADBEY);
                            refreshListen.onLoadMore();
                        }
                        break;
                }
            }
        });

        footerText = new TextView(this.context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        footerText.setLayoutParams(lp);
        footerLayout.addView(footerText);
        // Sets both the text and loadStatus, so the row starts in the normal state.
        setFooterStatus(STATUS_LOADNORMAL); // 设置底部样式

        setupRefresh();
        setupRecyclerView();
        addView(refreshView, 0);
        setRefreshMode(refreshMode);
    }

    /**
     * Footer states: normal allows both the tap and the scroll trigger, failed allows only the tap
     * trigger, and busy and no-more allow neither.
     */
    private static final int STATUS_LOADNORMAL = 0;
    private static final int STATUS_LOADBEY = 1;
    private static final int STATUS_LOADFAILED = 2;
    private static final int STATUS_LOADNOMORE = 3;

    /**
     * setLoadStatus and direct writes change only this value; setFooterStatus also updates the
     * text to match.
     */
    public int loadStatus = STATUS_LOADNORMAL;
    /**
     * A value outside the four codes still changes loadStatus but leaves the text as it was.
     */
    private void setFooterStatus(int status) {
        loadStatus = status;
        switch (status) {
            case STATUS_LOADNORMAL :
                footerText.setText("点击加载更多");
                break;
            case STATUS_LOADBEY :
                footerText.setText("加载中...");
                break;
            case STATUS_LOADFAILED :
                footerText.setText("加载失败，点击重新加载");
                break;
            case STATUS_LOADNOMORE:
                footerText.setText("没有更多内容了");
                break;
        }
    }

    private void setupRefresh(){

        // A provisional mode; setRefreshMode at the end of init replaces it with the chosen one.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With no listener, or a mode that forbids refresh, the pull view's refreshing
                // state is ended at once.
                if (refreshListen != null && canRefresh()) {
                    setFooterStatus(STATUS_LOADBEY); //加载当中,不能loadmore
                    refreshListen.onRefresh();
                } else {
                    AutoRefreshLayout.this.refreshView.onRefreshComplete();
                }

            }
        });

        refreshView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    touchListener.onTouch2(v, event);
                }
                // Returning false leaves the event to the pull view's own handling. The forwarded
                // listener's boolean result is ignored.
                return false;
            }
        });

    }

    private void setupRecyclerView(){
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Reads the wrapping adapter's view type for each child. The header and footer get a
            // gap only on the side facing the items, or card margins. Ordinary items share
            // itemSpacing across columns.
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int viewType = adapter.getItemViewType(position);
                if(viewType == 9001){
                    if(cardStyle){
                        outRect.top = itemSpacing;
                        outRect.left = itemSpacing;
                        outRect.right = itemSpacing;
                        outRect.bottom = 0;
                    }else{
                        outRect.bottom = itemSpacing;
                    }
                }else if(viewType == 9002){
                    if(cardStyle){
                        outRect.top = 0;
                        outRect.left = itemSpacing;
                        outRect.right = itemSpacing;
                        outRect.bottom = itemSpacing;
                    }else{
                        outRect.top = itemSpacing;
                        outRect.bottom = 0;
                    }
                }else{
                    int headerCount = adapter.getHeaderCount();
                    // Assumes items fill rows left to right from the first item after the header.
                    // Example: spanCount 3 with a header, position 5 gives column (5 - 1) % 3 = 1.
                    int column = (position - headerCount) % spanCount;
                    if(cardStyle) {
                        // Card style keeps a full gap on the outer edges. With spacing 9 and 3
                        // columns, columns 0, 1 and 2 get left/right 9/3, 6/6 and 3/9, so every
                        // gap between and around cards is 9.
                        outRect.left = itemSpacing - column * itemSpacing / spanCount;
                        outRect.right = (column + 1) * itemSpacing / spanCount;
                        // Only the first row gets a top gap, because each row's bottom gap already
                        // separates it from the next.
                        if ((position - headerCount) < spanCount) {
                            outRect.top = itemSpacing;
                        }
                        outRect.bottom = itemSpacing;
                    }else{
                        // Flat style leaves the outer edges at zero. With spacing 9 and 3 columns
                        // the left/right pairs are 0/6, 3/3 and 6/0, so neighbouring columns are 9
                        // apart.
                        outRect.left = column * itemSpacing / spanCount;
                        outRect.right = itemSpacing - (column + 1) * itemSpacing / spanCount;
                        // Rows after the first get a top gap, putting itemSpacing between rows.
                        if ((position - headerCount) >= spanCount) {
                            outRect.top = itemSpacing;
                        }
                    }


                }
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView rv, int lastState) {
                super.onScrollStateChanged(rv, lastState);
                // The host's listener is called before the automatic load-more check below.
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(rv, lastState);
                }

                // Auto load-more runs only in the normal state and only when the list can scroll
                // vertically in some direction. On API 14 and up this rules out a list that fits
                // entirely on screen.
                if (loadStatus == STATUS_LOADNORMAL && (canScrollDown(rv) || canScrollUp(rv))) {
                    int position = getLastVisiblePosition();
                    //0是没在滑动 1是滑动中
                    if (lastState == RecyclerView.SCROLL_STATE_IDLE
                            || lastState == RecyclerView.SCROLL_STATE_DRAGGING) {  //闲置或者滑动中
                        // The last visible position plus one equals the count only when the last
                        // row, the load-more row, is visible. Example: with a count of 10, a last
                        // visible position of 9 triggers it.
                        position += 1;//首个是0     position+1下
                        // Setting busy before calling the listener stops later scroll events from
                        // starting a second load until the caller resets the status.
                        if (position == adapter.getItemCount() && refreshListen != null && canLoadMore()) { //到底,不能loadmore,不执行
                            setFooterStatus(STATUS_LOADBEY);
                            refreshListen.onLoadMore();
                        }
                    }
                }
            }

            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(rv, dx, dy);
                }

            }
        });
    }

    /**
     * Load-more is allowed in PULL_FROM_END and BOTH; canRefresh below allows refresh in
     * PULL_FROM_START and BOTH.
     */
    private boolean canLoadMore() {
        return refreshMode == RefreshMode.BOTH || refreshMode == RefreshMode.PULL_FROM_END;
    }

    private boolean canRefresh() {
        return refreshMode == RefreshMode.BOTH || refreshMode == RefreshMode.PULL_FROM_START;
    }

    /**
     * Converts using the display density and truncates; for example, 50dp at density 2.0 gives
     * 100px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Positions here are those of the wrapping adapter, so a header shifts wrapped item indices by
     * one. The same applies to notifyItemRangeChanged.
     */
    public void notifyItemRemoved(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * Each call builds a new wrapper that captures the current header view, footer view and
     * footerLayout, and then a fresh layout manager. Any layout other than StaggeredGrid,
     * including Linear and null, gives a GridLayoutManager with span columns.
     */
    public void setAdapterWithLayout(RecyclerView.Adapter tableAdapter, Layout layout, int span) {

        spanCount = span;

        if (layout == Layout.StaggeredGrid) {
            adapter = new AutoRefreshAdapter(this.context, this, recyclerView, tableAdapter, footerLayout, this.headerView, this.footerView);
            recyclerView.setAdapter(adapter);
            staggeredLayoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredLayoutManager);
        } else {

            adapter = new AutoRefreshAdapter(this.context, this, recyclerView, tableAdapter, footerLayout, this.headerView, this.footerView);
            recyclerView.setAdapter(adapter);
            gridLayoutManager = new GridLayoutManager(this.context, span);
            gridLayoutManager.setSpanCount(span);
            recyclerView.setLayoutManager(gridLayoutManager);

            // Header, footer and load-more rows take the whole row. Other positions use the
            // caller's lookup if one is set, or one column otherwise. The caller's lookup receives
            // wrapping-adapter positions, which count the header.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    if ((adapter.getItemViewType(position) == 9001
                            || adapter.getItemViewType(position) == 9002)
                            || adapter.getItemViewType(position) == 9003) {
                        return gridLayoutManager.getSpanCount();
                    } else if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Same as setAdapterWithLayout, but also scrolls the grid manager to the given position and
     * offset.
     */
    public void setAdapterWithGridSpacing(RecyclerView.Adapter tableAdapter, Layout layout, int span, final int verticalSpacing, final int horizontalSpacing) {

        // The staggered branch matches setAdapterWithLayout exactly; only the grid branch adds the
        // scroll call.
        spanCount = span;

        if (layout == Layout.StaggeredGrid) {
            adapter = new AutoRefreshAdapter(this.context, this, recyclerView, tableAdapter, footerLayout, this.headerView, this.footerView);
            recyclerView.setAdapter(adapter);
            staggeredLayoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredLayoutManager);
        } else {

            adapter = new AutoRefreshAdapter(this.context, this, recyclerView, tableAdapter, footerLayout, this.headerView, this.footerView);
            recyclerView.setAdapter(adapter);
            gridLayoutManager = new GridLayoutManager(this.context, span);
            // verticalSpacing is passed as the target adapter position and horizontalSpacing as
            // the pixel offset from the top. The call is made before the manager is attached to
            // the RecyclerView.
            gridLayoutManager.scrollToPositionWithOffset(verticalSpacing, horizontalSpacing);
            gridLayoutManager.setSpanCount(span);
            recyclerView.setLayoutManager(gridLayoutManager);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    if ((adapter.getItemViewType(position) == 9001
                            || adapter.getItemViewType(position) == 9002)
                            || adapter.getItemViewType(position) == 9003) {
                        return gridLayoutManager.getSpanCount();
                    } else if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    public boolean isRefreshing() {
        return refreshView.isRefreshing();
    }

    /**
     * On API 14 and up this asks ViewCompat about direction -1 (up). On older AbsListViews it
     * checks whether the first row is past position 0 or its top sits above the padding.
     */
    public boolean canScrollUp(ViewGroup vg) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (vg instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) vg;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return vg.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(vg, -1);
        }
    }

    /**
     * get first position
     */
    public int getFirstVisiblePosition() {
        if (gridLayoutManager != null) {
            return gridLayoutManager.findFirstVisibleItemPosition();
        } else {
            // With null, the staggered manager creates an array with one entry per span; entry 0
            // is the first span's value.
            return staggeredLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * The arguments go to scrollToPositionWithOffset as position and pixel offset. Nothing happens
     * when no grid manager has been created.
     */
    public void setGridSpacing(int verticalSpacing, int horizontalSpacing) {
        if (gridLayoutManager != null) {
            gridLayoutManager.scrollToPositionWithOffset(verticalSpacing, horizontalSpacing);
        }
    }

    public boolean canScrollDown(ViewGroup vg) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (vg instanceof AbsListView) {
                AbsListView absListView = (AbsListView) vg;
                View child = absListView.getChildAt(absListView.getChildCount() - 1);
                if (child != null) {
                    return (absListView.getLastVisiblePosition() == (absListView
                            .getCount() - 1) && child.getBottom() > absListView
                            .getPaddingBottom());
                }
            } else {
                return (vg.getHeight() - vg.getScrollY()) > 0;
            }
        } else {
            // Direction 1 asks whether content remains below.
            return ViewCompat.canScrollVertically(vg, 1);
        }
        return false;
    }

    /**
     * get last position
     */
    public int getLastVisiblePosition() {
        if (gridLayoutManager != null) {
            return gridLayoutManager.findLastVisibleItemPosition();
        } else {
            // As in getFirstVisiblePosition, entry 0 is the first span's value.
            return staggeredLayoutManager.findLastVisibleItemPositions((int[]) null)[0];
        }
    }

    public void smoothScrollTo(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 加载更多
    public void loadMore(){
        // Starts a load without checking the mode or the current status, so refreshListen must be
        // set before this is called.
        loadStatus = STATUS_LOADBEY;
        setFooterStatus(loadStatus);
        refreshListen.onLoadMore();
    }

    // end refresh
    public void finishRefresh() {
        // Only a busy status returns to normal, so a failed or no-more status set during the load
        // survives the end of a refresh.
        if (loadStatus == STATUS_LOADBEY) {
            loadStatus = STATUS_LOADNORMAL;
            setFooterStatus(STATUS_LOADNORMAL);
        }
        refreshView.onRefreshComplete();
    }

    // 刷新底部样式
    public void resetLoadStatus() {
        loadStatus = STATUS_LOADNORMAL;
        setFooterStatus(STATUS_LOADNORMAL);
    }

    // get getItemSpacing
    public int getItemSpacing() {
        return itemSpacing;
    }

    // get loadstatus
    public int getLoadStatus() {
        return loadStatus;
    }

    // get pull
    public ILoadingLayout getLoadingLayout() {
        return refreshView.getLoadingLayoutProxy();
    }

    // get refreshlisten
    public RefreshListen getOnRefreshListen() {
        return refreshListen;
    }

    // get scroll
    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    // get recyclerview
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // get refreshmode
    public RefreshMode getRefreshMode() {
        return refreshMode;
    }

    // get itemdivider
    public Drawable getSpaceDivider() {
        return spaceDivider;
    }

    // 加载失败
    public void setLoadFailed() {
        loadStatus = STATUS_LOADFAILED;
        setFooterStatus(STATUS_LOADFAILED);
    }

    // 没有更多了
    public void setLoadNoMore() {
        loadStatus = STATUS_LOADNOMORE;
        setFooterStatus(STATUS_LOADNOMORE);
    }

    //正在加载
    public void showLoading() {
        loadStatus = STATUS_LOADBEY;
        // Writes the text directly instead of through setFooterStatus, but ends in the same state
        // as setFooterStatus(STATUS_LOADBEY).
        footerText.setText("加载中...");
    }

    // set adapter, a null layout gives a one-column grid
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapterWithLayout(adapter, null, 1);
    }

    // set footview
    public void setFooterView(View view) {
        // Stored so later setAdapter calls hand it to new wrappers, and pushed into the current
        // wrapper with a full data refresh. setHeaderView works the same way.
        this.footerView = view;

        if (adapter != null) {
            adapter.setFooterView(view);
            adapter.notifyDataSetChanged();
        }
    }

    // set headview
    public void setHeaderView(View view) {
        this.headerView = view;

        if (adapter != null) {
            adapter.setHeaderView(view);
            adapter.notifyDataSetChanged();
        }
    }

    // set itemspace
    public void setItemSpacing(int i) {
        itemSpacing = i;
    }

    // set loadstatus
    public void setLoadStatus(int i) {
        // The codes are 0 normal, 1 busy, 2 failed and 3 no more.
        loadStatus = i;
    }

    // set touch
    public void setOnRecyclerViewTouchListener(OnRecyclerViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    // set refresh
    public void setOnRefreshListen(RefreshListen refreshListen) {
        this.refreshListen = refreshListen;
    }

    // set scroll
    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    // set refreshmode
    public void setRefreshMode(RefreshMode refreshMode) {

        // A null mode is ignored and the current one kept.
        if (refreshMode == null) {
            return;
        }

        this.refreshMode = refreshMode;


        // The library gesture is used only for pulling from the start. Loading at the end goes
        // through this class's footer row, so PULL_FROM_END disables the library gesture and only
        // shows the footer.
        switch (refreshMode) {
            case DISABLED:
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                footerLayout.setVisibility(View.GONE);
                break;
            case PULL_FROM_START:
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                footerLayout.setVisibility(View.GONE);
                break;
            case PULL_FROM_END:
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                footerLayout.setVisibility(View.VISIBLE);
                break;
            case BOTH:
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                footerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // set spacedivider
    public void setSpaceDivider(Drawable spaceDivider) {
        this.spaceDivider = spaceDivider;
    }

    // set lookup
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    // enum LAYOUT
    public static enum Layout {
        StaggeredGrid(16), Grid(17), Linear(18);

        private int value;

        private Layout(int value) {
            this.value = value;
        }
    }

    // enum REFRESHMODE
    public static enum RefreshMode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        /**
         * New layouts allow both refresh and load-more until setRefreshMode changes it.
         */
        static RefreshMode getDefaultMode() {
            return BOTH;
        }

        private int value;

        private RefreshMode(int value) {
            this.value = value;
        }
    }

    // interface OnRecyclerViewTouchListener
    public interface OnRecyclerViewTouchListener {
        /**
         * The touch forwarder in setupRefresh ignores the returned value.
         */
        boolean onTouch2(View view, MotionEvent event);
    }

    // interface OnScrollListener
    public interface OnScrollListener {
        /**
         * Gets the inner RecyclerView's scroll events before the automatic load-more check runs.
         */
        void onScrollStateChanged(RecyclerView recyclerview, int i);

        void onScrolled(RecyclerView recyclerview, int i, int j);
    }
}
