/*
 * Shows a fixed row of six cells numbered 1 to 6, with at most one cell highlighted in the skin's
 * primary color. The first and last cells get rounded outer corners when selected, so the
 * highlight follows the ends of the segmented bar. The last cell hides its divider. RemarksHolder
 * attaches the click listener in its constructor, so setOnItemClickListener must be called before
 * the RecyclerView creates holders. The container's tag carries the cell position for that
 * listener to read. setSelected stores the index and rebinds every cell.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

public class TakeAwayRemarksNumAdapter extends RecyclerView.Adapter {
    private Context context;
    private View.OnClickListener onItemClickListener;
    /**
     * -1 means no cell is highlighted; it matches none of the positions 0 to 5.
     */
    private int selectedIndex = -1;

    public TakeAwayRemarksNumAdapter(Context context){
        this.context = context;
    }

    /**
     * setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * So {r,r,0,0,0,0,r,r} rounds only the two left corners, with r equal to 5dp in pixels.
     */
    private GradientDrawable createLeftDrawable(){
        //外框颜色
        int color = SkinUtils.getInstance().getPrimaryColor();
        GradientDrawable drawable = new GradientDrawable();
        //中间颜色填充
        drawable.setColor(SkinUtils.getInstance().getPrimaryColor());
        //控件形成一个长方形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The 1px stroke uses the same color as the fill. With a dash width of 0 it is a solid
        // line that blends into the fill.
        drawable.setStroke(1, color, 0, 0);

        float radius = DensityUtils.dip2px(context, 5);
        drawable.setCornerRadii(new float[]{radius,radius,0,0,0,0,radius,radius});//指定四个角的弧度
        return drawable;
    }

    /**
     * {0,0,r,r,r,r,0,0} rounds only the top-right and bottom-right corners, for the last cell.
     */
    private GradientDrawable createRightDrawable(){
        //外框颜色
        int color = SkinUtils.getInstance().getPrimaryColor();
        GradientDrawable drawable = new GradientDrawable();
        //中间颜色填充
        drawable.setColor(SkinUtils.getInstance().getPrimaryColor());
        //控件形成一个长方形
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, color, 0, 0);

        float radius = DensityUtils.dip2px(context, 5);
        drawable.setCornerRadii(new float[]{0,0,radius,radius,radius,radius,0,0});//指定四个角的弧度
        return drawable;
    }

    /**
     * All radii are zero, giving square corners for the middle cells.
     */
    private GradientDrawable createPlainDrawable(){
        //外框颜色
        int color = SkinUtils.getInstance().getPrimaryColor();
        GradientDrawable drawable = new GradientDrawable();
        //中间颜色填充
        drawable.setColor(SkinUtils.getInstance().getPrimaryColor());
        //控件形成一个长方形
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, color, 0, 0);
        drawable.setCornerRadii(new float[]{0,0,0,0,0,0,0,0});//指定四个角的弧度
        return drawable;
    }

    public TakeAwayRemarksNumAdapter.RemarksHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lc_view_takeaway_remarksnum_item,parent,false);
        return new RemarksHolder(view);
    }

    public void setSelected(int position){
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener){
        this.onItemClickListener = onClickListener;
    }

    public void bindHolder(RemarksHolder holder, int position){
        // The display is one-based: position 0 shows "1" and position 5 shows "6".
        holder.numberText.setText(""+(position+1));

        // Position 5 is the last of the six cells, so it has no divider after it.
        if(position == 5)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        // The shape is chosen by position. Position 0 gets the left-rounded drawable, 5 gets the
        // right-rounded one, and 1 to 4 get square corners.
        if(selectedIndex == position) {
            if(position == 0)
                holder.container.setBackgroundDrawable(createLeftDrawable());

            else if(position == 5)
                holder.container.setBackgroundDrawable(createRightDrawable());

            else
                holder.container.setBackgroundDrawable(createPlainDrawable());

            holder.numberText.setTextColor(context.getResources().getColor(android.R.color.white));
        }else {
            // The background is cleared explicitly, because a recycled holder may still carry a
            // highlight from an earlier bind.
            holder.container.setBackgroundDrawable(null);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.cl_text_gray));
        }

        // The click listener reads this tag to learn which number was tapped.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six, independent of any data.
        return 6;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((TakeAwayRemarksNumAdapter.RemarksHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public class RemarksHolder extends RecyclerView.ViewHolder{
        TextView numberText;
        View divider;
        RelativeLayout container;

        public RemarksHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.order_remarks_num);
            divider = itemView.findViewById(R.id.order_remarks_divider);
            container = (RelativeLayout) itemView.findViewById(R.id.order_remarks);
            // The listener is read only when the holder is created. Setting it later does not
            // reach holders that already exist.
            if(onItemClickListener != null){
                container.setOnClickListener(onItemClickListener);
            }
        }
    }
}
