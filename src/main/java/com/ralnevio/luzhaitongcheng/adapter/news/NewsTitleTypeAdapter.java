/*
 * Shows a row of category titles and marks one as selected. bindItem colours each title and shows
 * its indicator only at selectedIndex, and setSelectedIndex moves the mark by rebinding every row.
 * A click only reports the holder's adapter position to the ForumTitleItemCickListener; the
 * highlight does not move until the caller passes a position to setSelectedIndex. Each holder is
 * given the listener when it is created, so setItemClickListener has to be called before the list
 * is first laid out.
 */
package com.ralnevio.luzhaitongcheng.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppNewsCategotyEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumTitleItemCickListener;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

/**
 * 顶部标签栏的 Adapter, 根据提供的 categories 显示
 */

public class NewsTitleTypeAdapter extends RecyclerView.Adapter {

    private List<AppNewsCategotyEntity> categories;
    private ForumTitleItemCickListener itemClickListener;

    private int normalColor;                        //  一般状态下,标题文字的颜色
    private int selectedColor;                      //  选中状态下,标题文字的颜色

    /**
     * Starts at 0, so the first category is highlighted until setSelectedIndex is called; a value
     * outside the list highlights no title.
     */
    private int selectedIndex = 0;                  //  现在被选中的 Catetory 下标
    private int titleStyle;                         //  顶部标签栏风格

    private Context context;

    public NewsTitleTypeAdapter(List<AppNewsCategotyEntity> categories, int titleStyle) {
        this.categories = categories;
        this.titleStyle = titleStyle;
        // Colours are read once here and stored as plain ints, so every later bind uses these
        // values.
        normalColor = SkinUtils.getInstance().getStrongTextColor();
        selectedColor = SkinUtils.getInstance().getAccentColor();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_titletype_item, parent, false);
        // The holder keeps whatever listener is set at this moment; a listener set later reaches
        // only holders created after it.
        return new ViewHolder(view, titleStyle, itemClickListener);
    }

    public void setSelectedIndex(int selectedIndex) {
        // The whole list is rebound, so both the previously selected row and the new one get their
        // colour and indicator updated.
        this.selectedIndex = selectedIndex;

        //  更新列表
        notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, int position) {
        if (position == selectedIndex) {    //  选中状态
            holder.indicator.setVisibility(View.VISIBLE);
            holder.title.setTextColor(selectedColor);
        } else {    //  正常状态
            holder.indicator.setVisibility(View.GONE);
            holder.title.setTextColor(normalColor);
        }

        holder.title.setText(categories.get(position).getTitle());
    }

    public void setItemClickListener(ForumTitleItemCickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null category list shows as an empty bar.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private View indicator;
        private RelativeLayout container;

        private ForumTitleItemCickListener clickListener;

        public ViewHolder(View itemView, int titleType, ForumTitleItemCickListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            indicator = itemView.findViewById(R.id.indicator);
            // The indicator colour is fixed when the holder is created; bindItem only toggles its
            // visibility.
            indicator.setBackgroundColor(selectedColor);
            container = (RelativeLayout) itemView.findViewById(R.id.title_container);

            this.clickListener = listener;
            // Only the title text view takes clicks, not the surrounding container.
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is not bound
            // to an item, and that value is passed on unchanged.
            if (clickListener != null) {
                // getAdapterPosition 是 RecyclerView.ViewHolder 中 itemView 的 position
                clickListener.onTitleItemClick(getAdapterPosition());
            }
        }
    }
}
