/*
 * Binds a row of text tabs for TakeawayShopProdListBean entries. Each tab's container width is set
 * to its measured title width plus padding, and the tab at selectedPosition gets the accent color
 * and a visible indicator. setSelectedPosition rebinds every tab through notifyDataSetChanged.
 * Each container is tagged with its position, so one shared click listener can tell the tabs
 * apart.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class TakeAwayMode2TabAdapter extends RecyclerView.Adapter {

    private Context context;

    private int selectedPosition;

    private List<TakeawayShopProdListBean> items;

    private View.OnClickListener clickListener;

    private Paint paint = new Paint();
    private float textWidth;
    private int edgePadding;
    private int innerPadding;
    private int totalPadding;
    private int minTabWidth;

    public TakeAwayMode2TabAdapter(Context context, List<TakeawayShopProdListBean> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        // Converts the fixed dp paddings to pixels once. totalPadding, the sum of edge and inner
        // padding, is used only for the last tab.
        edgePadding = DensityUtils.dip2px(context, 30);
        minTabWidth = DensityUtils.dip2px(context, 60);
        innerPadding = DensityUtils.dip2px(context, 10);
        totalPadding = edgePadding + innerPadding;
    }

    public TakeAwayMode2Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_takeaway_mode2_tab, parent, false);
        TakeAwayMode2Holder holder = new TakeAwayMode2Holder(view);
        return holder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Must be called before holders are created: each holder's constructor copies the listener
     * onto its container once, so later calls do not reach existing tabs.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Width is the text width plus padding. With 2 px per dp, edge is 60 and inner is 20. A title
     * that measures 100 px gives a first tab 120 wide with left padding 20, a middle tab 160 wide
     * with left padding 60, and a last tab 180 wide with padding 60 left and 20 right. A single
     * tab is also the last one, and that check comes first, so it gets the last-tab layout.
     */
    public void bindTab(TakeAwayMode2Holder holder, int pos) {
        String title = items.get(pos).getN();
        // A null or empty title becomes "" so that setText and measureText get a non-null value.
        if (StringUtils.isNullOrEmpty(title)) {
            title = "";
        }
        holder.titleView.setText(title);
        // Measures with the TextView's own paint so the width matches the font and text size the
        // view draws with.
        paint = holder.titleView.getPaint();
        textWidth = paint.measureText(title);
        if (pos == items.size() - 1) {
            textWidth += totalPadding;
            holder.container.setPadding(edgePadding, 0, innerPadding, 0);
        } else if (pos == 0) {
            textWidth += innerPadding;
            holder.container.setPadding(innerPadding, 0, 0, 0);
        } else {
            textWidth += edgePadding;
            holder.container.setPadding(edgePadding, 0, 0, 0);
        }
        // Writes into the existing layout params. An empty title gets a tab as wide as its
        // padding alone.
        holder.container.getLayoutParams().width = (int) textWidth;
        // Reset on every bind because holders are reused; only the selected position turns the
        // indicator back on.
        holder.indicator.setVisibility(View.INVISIBLE);
        if (selectedPosition == pos) {
            holder.titleView.setTextColor(SkinUtils.getInstance().getAccentColor());
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(SkinUtils.getInstance().getStrongTextColor());
        }
        // The click listener reads this tag to learn which position was tapped.
        holder.container.setTag(pos);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TakeAwayMode2Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class TakeAwayMode2Holder extends RecyclerView.ViewHolder {

        TextView titleView;

        View indicator;

        RelativeLayout container;

        public TakeAwayMode2Holder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_item_takeaway_mode2_tab);
            indicator = itemView.findViewById(R.id.v_item_takeaway_mode2_tab_line);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item_takeaway_mode2_tab_container);

            // The indicator color is taken from SkinUtils once, when the holder is created, not on
            // each bind.
            indicator.setBackgroundColor(SkinUtils.getInstance().getAccentColor());

            if (clickListener != null) {
                container.setOnClickListener(clickListener);
            }
        }
    }
}
