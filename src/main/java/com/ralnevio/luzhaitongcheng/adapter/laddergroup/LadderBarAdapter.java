/*
 * Renders each row of a ladder list as one price tier: its price with a currency symbol, its
 * member count and a progress bar sized for a compact or a wide layout. The selection and progress
 * figures are fixed in the constructor and read by convert for every row, so only the row at the
 * selected position gets the full bar, the icon and the highlight colour.
 */
package com.ralnevio.luzhaitongcheng.adapter.laddergroup;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupNotifyBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class LadderBarAdapter extends OAdapter<LadderGroupNotifyBean> {
    private int selectedIndex;
    private List<LadderGroupNotifyBean> ladderList;
    /** 是在ladder中的进度 */
    private int ladderNext;
    private int depositCount;

    /** 用于判断显示样式 */
    private boolean compact = false;

    public LadderBarAdapter(AbsListView view, List<LadderGroupNotifyBean> ladderList,
                            int select, int ladderNext, int depositCount, boolean compact) {
        super(view, ladderList, R.layout.layout_item_ladderbar);
        this.ladderList = ladderList;
        this.ladderNext = ladderNext;
        // select is one-based, so select 3 highlights row 2. select 0 gives -1, and convert then
        // skips all progress and colour styling.
        this.selectedIndex = select - 1;
        this.depositCount = depositCount;
        this.compact = compact;
    }

    @Override
    public void convert(AdapterHolder holder, LadderGroupNotifyBean ladderBean, boolean isInitializing) {
        TextView tvPrice = holder.getView(R.id.item_price);
        TextView tvnum = holder.getView(R.id.item_num);
        ImageView ivState = holder.getView(R.id.item_icon);
        ProgressBar progressBar = holder.getView(R.id.item_progress);

        tvPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(ladderBean.getPrice()));
        tvnum.setText(context.getString(R.string.laddergroup_mumber_item, ladderBean.getNum() + ""));

        if (compact) {
            progressBar.getLayoutParams().width = DensityUtils.dip2px(context, 67);
        } else {
            progressBar.getLayoutParams().width = DensityUtils.dip2px(context, 138);
            // 14 dp is turned into pixels and back into sp, the unit setTextSize assumes, so the
            // text tracks 14 dp.
            int textsize = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 14));
            tvPrice.setTextSize(textsize);
            tvnum.setTextSize(textsize);
        }

        if (selectedIndex >= 0) {
            if (getCurrentPosition() == selectedIndex) {
                // Max and progress both equal ladderNext, so the main bar is always full.
                // depositCount is drawn against that max as secondary progress: ladderNext 20 and
                // depositCount 5 fill a quarter.
                progressBar.setMax(ladderNext);
                progressBar.setProgress(ladderNext);
                progressBar.setSecondaryProgress(depositCount);
                ivState.setVisibility(View.VISIBLE);
                tvPrice.setTextColor(context.getResources().getColor(R.color.common_color_ff653c));
                tvnum.setTextColor(context.getResources().getColor(R.color.common_color_ff653c));
            } else {
                // Other rows are reset explicitly because rows are reused and could otherwise keep
                // the selected row's bar, icon and colour.
                progressBar.setMax(100);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
                ivState.setVisibility(View.GONE);
                tvPrice.setTextColor(context.getResources().getColor(R.color.common_color_ff8631));
                tvnum.setTextColor(context.getResources().getColor(R.color.common_color_ff8631));
            }
        }
    }
}
