/*
 * Renders a row of forum category tabs in a RecyclerView, each a fixed-width cell with the
 * category title and an indicator bar. The adapter keeps one selected index. bindTabItem gives
 * that tab the accent colour and a visible indicator, and gives every other tab the normal text
 * colour and a hidden indicator. A click on a title goes from the ViewHolder straight to
 * ForumTitleItemCickListener with the adapter position. The adapter does not change the selection
 * on a click, so the listener's owner must call setSelectedPosition to move the highlight.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumTitleItemCickListener;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class ForumTopTitleModuleAdapter extends
        RecyclerView.Adapter {
    private List<AppForumCategoryEntity> categories;

    private int itemWidth;
    /**
     * Starts at Java's default 0, so the first tab is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition;     // 当前选中的位置
    private ForumTitleItemCickListener itemClickListener;
    private int normalTextColor;        // 未选中的文本颜色
    private int selectedColor;          // 选中的颜色
    private Context context;
    public ForumTopTitleModuleAdapter(List<AppForumCategoryEntity> list, int width) {
        categories = list;
        itemWidth = width;
        // Both colours are read from SkinUtils once here, so a skin change later does not reach
        // this adapter's tabs.
        normalTextColor = SkinUtils.getInstance().getStrongTextColor();
        selectedColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTabItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * The listener is handed to each holder when it is created. setItemClickListener must
     * therefore be called before the RecyclerView creates its holders, and holders made earlier
     * keep a null listener and ignore clicks.
     */
    public ViewHolder createTitleHolder(ViewGroup parent, int position) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_top_title_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView, itemWidth, itemClickListener);
        return holder;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every item, so both the old and the new selected tab are redrawn.
        notifyDataSetChanged();
    }

    public void bindTabItem(ViewHolder holder, int position) {
        // The indicator colour is set on every bind, even while hidden, so a recycled holder shows
        // the accent colour whenever it becomes the selected tab.
        holder.indicator.setBackgroundColor(selectedColor);
        if (position == selectedPosition) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(selectedColor);
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.titleView.setTextColor(normalTextColor);
        }

        holder.titleView.setText(categories.get(position).getTitle());

    }

    public void setItemClickListener(ForumTitleItemCickListener listener) {
        itemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private View indicator;
        private RelativeLayout container;
        private ForumTitleItemCickListener listener;
        public ViewHolder(View itemView, int containerWidth, ForumTitleItemCickListener itemClickListener) {
            super(itemView);
            listener = itemClickListener;
            titleView = (TextView) itemView.findViewById(R.id.tv_forum_top_tab_title);
            indicator = itemView.findViewById(R.id.view_forum_top_tab_indicator);
            container = (RelativeLayout) itemView.findViewById(R.id.tab_item_layout_layout);
            // Every tab gets the same width whatever its title length. For example, width 180
            // makes each tab container 180 px wide.
            container.getLayoutParams().width = containerWidth;
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
                // pending, and that value is passed on unchanged.
                listener.onTitleItemClick(getAdapterPosition());
            }
        }
    }
}
