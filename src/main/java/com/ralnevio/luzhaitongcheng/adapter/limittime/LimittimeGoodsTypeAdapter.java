/*
 * Binds a list of TagBean tags into fixed-width rows, each showing a name and an icon. The
 * selected row gets the skin's accent color and every other row gets a dark grey. A click only
 * reports the row's adapter position to the TypeItemCickListener. The highlight moves only when
 * the caller passes that position back to setSelectedPosition, which rebinds every row. The
 * listener and item width are copied into each holder when it is created, so both must be set
 * before the RecyclerView builds its rows.
 */
package com.ralnevio.luzhaitongcheng.adapter.limittime;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.TagBean;
import com.ralnevio.luzhaitongcheng.listener.TypeItemCickListener;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class LimittimeGoodsTypeAdapter extends RecyclerView.Adapter<LimittimeGoodsTypeAdapter.ViewHolder> {

    private Context context;
    private List<TagBean> tags;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private int itemWidth;

    private int normalColor, selectedColor;
    /**
     * Defaults to 0, so the first tag is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    private TypeItemCickListener itemClickListener;

    public LimittimeGoodsTypeAdapter(List<TagBean> tags, int itemWidth) {
        this.tags = tags;
        this.itemWidth = itemWidth;
        normalColor = Color.parseColor("#2B2B2B");
        // The accent color is read once, here, and stored as an int, so rows keep using the value
        // current at construction.
        selectedColor = SkinUtils.getInstance().getAccentColor();
    }

    /**
     * Only holders created after this call receive the listener, because each ViewHolder copies it
     * in its constructor.
     */
    public void setItemClickListener(TypeItemCickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_type_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, itemWidth, itemClickListener);
        return viewHolder;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row rather than only the old and new selection, so both backgrounds
        // change; a position outside the list leaves no row highlighted.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both branches set the background, so a recycled row does not keep the highlight of the
        // tag it showed before.
        if (position == selectedPosition) {
            holder.clickArea.setBackgroundColor(selectedColor);
        } else {
            holder.clickArea.setBackgroundColor(normalColor);
        }

        holder.titleText.setText(tags.get(position).getName());
        bitmapManager.displayImage(holder.iconImage, tags.get(position).getPic());
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout clickArea;
        private ImageView iconImage;
        private TextView titleText;
        private RelativeLayout itemLayout;
        private TypeItemCickListener clickListener;

        public ViewHolder(View itemView, int width, TypeItemCickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;

            titleText = (TextView) itemView.findViewById(R.id.active_type_item_title);
            iconImage = (ImageView) itemView.findViewById(R.id.active_type_item_icon);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.active_type_item_layout);
            // Changes the existing layout params in place, so every row takes the width passed to
            // the adapter instead of the width from the XML.
            itemLayout.getLayoutParams().width = width;
            clickArea = (FrameLayout) itemView.findViewById(R.id.active_type_item_click_btn);
            clickArea.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is
                // changing, and that value is passed on as is.
                clickListener.onTypeItemClick(getAdapterPosition());
            }
        }
    }
}
