/*
 * Draws a header above the first item of each group of items that share a header id, and keeps the
 * current group's header pinned to the top of the list while scrolling. getItemOffsets reserves a
 * gap above each group's first item as tall as its header, and onDrawOver paints headers into
 * those gaps after the children are drawn. calculateHeaderTop pins the topmost header and lets the
 * next group's header push it up. Header holders are created, bound, measured and laid out once
 * per header id and kept in viewHolderCache, so clearCache must be called whenever header content
 * or ids change.
 */
package com.ralnevio.luzhaitongcheng.widget.recyleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 吸顶选择的header滚动顶部
 */
public class TakeAwayStickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies header ids and header holders; adjacent positions with equal ids form one group
     * under one header.
     */
    private StickyHeaderAdapter adapter;
    /**
     * Keyed by header id, not position, so each id is bound once, with whichever position asked
     * for it first.
     */
    private Map<Long, RecyclerView.ViewHolder> viewHolderCache;
    /**
     * When true, position 0 gets no reserved gap and its header is measured and laid out at zero
     * size.
     */
    private boolean firstHeaderHidden;

    public TakeAwayStickyHeaderDecoration(StickyHeaderAdapter adapter, boolean firstHeaderHidden) {
        this.adapter = adapter;
        this.viewHolderCache = new HashMap<>();
        this.firstHeaderHidden = firstHeaderHidden;
    }

    private int calculateHeaderTop(RecyclerView parent, View child, View headerView, int adapterPos, int layoutPos) {
        // Natural place: directly above the child, inside the gap getItemOffsets reserved.
        int headerTop = child.getTop() - headerView.getHeight();
        // this is just the first item with this name
        if (layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = adapter.getHeaderId(adapterPos);
            // find next view with different header name
            for (int i = 1; i < count; ++i) {
                // Treats layout index i as adapter position adapterPos + i, which holds while
                // visible children are consecutive.
                int nextPos = adapterPos + i;
                if (adapter.getHeaderId(nextPos) != currentId) {
                    View next = parent.getChildAt(i);
                    // Example: both headers 40px and the next group's first child at top 60 gives
                    // 60 - 80 = -20, so the pinned header spans -20..20 and its bottom meets the
                    // incoming header's top at 20.
                    int offset = next.getTop() - (headerView.getHeight()  + getHeaderHolder(parent, nextPos).itemView.getHeight());
                    // Only the first change of id is checked; if it is still far enough down, the
                    // header stays pinned at 0.
                    if (offset < 0) {
                        return offset;
                    } else {
                        break;
                    }
                }
            }

            // Keeps the header at the top while its group scrolls off: child top 10 with a 40px
            // header gives -30, clamped to 0.
            headerTop = Math.max(0, headerTop);
        }

        return headerTop;
    }

    /**
     * The view is laid out at origin; callers place it by translating the canvas.
     */
    private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position) {
        final long key = adapter.getHeaderId(position);
        if (viewHolderCache.containsKey(key)) {
            return viewHolderCache.get(key);
        } else {
            final RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            final View header = holder.itemView;
            //noinspection unchecked
            adapter.onBindHeaderViewHolder(holder, position);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            // Width is forced to the list's width less padding, while UNSPECIFIED height lets the
            // header choose its own.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            // If position 0 is the first to request its id, every position with that id then gets
            // this zero-size header from the cache.
            if (firstHeaderHidden && position == 0) {
                header.measure(0, 0);
                header.layout(0, 0, 0, 0);
            } else {
                header.measure(childWidth, childHeight);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
            viewHolderCache.put(key, holder);

            return holder;
        }
    }

    /**
     * Example: ids [1, 1, 2] give headers at positions 0 and 2 only.
     */
    private boolean needsHeader(int position) {
        if (firstHeaderHidden && position == 0) {
            return false;
        }

        return position == 0 ||
                adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    public void clearCache() {
        viewHolderCache.clear();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the children are drawn, so headers cover items; the first visible child
        // always gets a header even mid-group, which makes it sticky.
        final int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);
            if (layoutPos == 0 || needsHeader(adapterPos)) {
                final View headerView = getHeaderHolder(parent, adapterPos).itemView;

                // save/restore confines the translation to this header so later headers start from
                // the untranslated canvas.
                c.save();
                c.translate(child.getLeft(), calculateHeaderTop(parent, child, headerView, adapterPos, layoutPos));
                headerView.draw(c);
                c.restore();
            }
        }
    }

    /**
     * A top inset equal to the header height pushes a group's first item down to make room; every
     * other item gets no inset.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int adapterPos = parent.getChildAdapterPosition(view);
        final int headerHeight;
        if (needsHeader(adapterPos)) {
            headerHeight = getHeaderHolder(parent, adapterPos).itemView.getHeight();
        } else {
            headerHeight = 0;
        }

        outRect.set(0, headerHeight, 0, 0);
    }

}
