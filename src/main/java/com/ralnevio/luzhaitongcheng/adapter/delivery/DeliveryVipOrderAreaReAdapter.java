/*
 * Shows area tags as selectable chips. Each bound row gets the tag's text and selected state, a
 * rounded background in the theme color when checked or light grey otherwise, and this adapter as
 * its click listener. The row's position is kept as a keyed view tag, and onClick reads it back
 * and passes it to the ItemCallBack if one is set. The adapter never changes a tag's check state
 * itself; updating the tags and refreshing is left to the callback's owner.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.delivery.RunAreaTag;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class DeliveryVipOrderAreaReAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private List<RunAreaTag> tags;
    private Context context;
    private ItemCallBack itemCallBack;

    /**
     * The colors and radius are computed once in the constructor and reused on every bind;
     * cornerRadius is 4dp converted to pixels.
     */
    int unselectedColor;
    int cornerRadius;
    int themeColor;
    /**
     * Both drawables are rebuilt on every bind rather than reused, so each row gets its own
     * drawable object and these fields only hold the most recent one.
     */
    private GradientDrawable unselectedDrawable;
    private GradientDrawable selectedDrawable;


    public DeliveryVipOrderAreaReAdapter(Context context, List<RunAreaTag> tags) {
        this.context = context;
        this.tags = tags;
        unselectedColor = Color.parseColor("#EBEBEB");
        cornerRadius = DensityUtils.dip2px(BaseApplication.getInstance(),4.0F);
        themeColor = SkinUtils.getInstance().getPrimaryColor();

    }

    public RunAreaTag getItem(int position) {
        return tags.get(position);
    }

    public class IconHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public IconHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.area_checkbox);
        }
    }


    public IconHolder createIconHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_delivery_ordertype_layout, parent, false);
        return new IconHolder(itemView);
    }

    public void bindIconHolder(IconHolder holder,int position) {
        RunAreaTag tag = getItem(position);
        // The position is stored under the tag_position key so onClick can recover it. It reflects
        // the position at bind time, so it is only current while rows are rebound after items
        // move.
        holder.textView.setTag(R.id.tag_position, position);
        holder.textView.setText(tag.getShowValue());
        holder.textView.setSelected(tag.ischeck());
        if (tag.ischeck()) {
            selectedDrawable = GradientDrawableUtils.createRoundedRect(themeColor, 0, themeColor, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            holder.textView.setBackgroundDrawable(selectedDrawable);
        } else {
            unselectedDrawable = GradientDrawableUtils.createRoundedRect(unselectedColor, 0, unselectedColor, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            holder.textView.setBackgroundDrawable(unselectedDrawable);
        }

        // Every row shares this adapter as its listener, and rows are told apart only by the
        // stored position tag.
        holder.textView.setOnClickListener(this);
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          bindIconHolder((IconHolder)holder,position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks from the area_checkbox view reach the callback; clicks on views with any
            // other id are ignored.
            case R.id.area_checkbox:
                if (itemCallBack != null) {
                    // The tag holds the Integer set in bindIconHolder; toString and parseInt
                    // round-trip it, so 3 becomes "3" and then 3 again.
                    itemCallBack.onItemClick(Integer.parseInt(v.getTag(R.id.tag_position).toString()));
                }
                break;

        }
    }

    public interface ItemCallBack {
        void onItemClick(int position);
    }
}
