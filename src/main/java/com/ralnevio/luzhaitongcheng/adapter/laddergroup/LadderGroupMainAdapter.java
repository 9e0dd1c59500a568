/*
 * Shows a list of ladder-group products, each with its image, name, member count and current tier
 * price, deposit button text, a nested ladder bar list, and either a day count or a live
 * hours-minutes-seconds countdown. bindHolder takes one product from prodList, builds a compact
 * LadderBarAdapter for its tiers and tags the clickable views with the product id, which the
 * shared click listeners read to open the detail screen. Countdown timers are kept in a map keyed
 * by each holder's name view, so rebinding a holder replaces its timer, and cancelTimers stops and
 * forgets them all.
 */
package com.ralnevio.luzhaitongcheng.adapter.laddergroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupNotifyBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupProdListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.LimmittimeCountTimer;
import com.ralnevio.luzhaitongcheng.view.IListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LadderGroupMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LadderGroupProdListBean> prodList;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Holds one timer per holder, keyed by that holder's name TextView. Entries are replaced on
     * rebind and emptied by cancelTimers.
     */
    private HashMap<TextView, LimmittimeCountTimer> timers = new HashMap<>();

    public LadderGroupMainAdapter(Context context, List<LadderGroupProdListBean> prodList) {
        this.context = context;
        this.prodList = prodList;
    }

    /**
     * Shared by every row, it relies on bindHolder having put the product id as the clicked view's
     * tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String dealerId = (String) view.getTag();
            LadderGroupProdDetailsActivity.laucnher(context, dealerId);
        }
    };

    public class LadderGroupMainHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hour)
        TextView countHour;
        @BindView(R.id.tv_minute)
        TextView countMinute;
        @BindView(R.id.tv_second)
        TextView countSecond;
        @BindView(R.id.ll_group_count_down)
        LinearLayout mTimeLl;
        @BindView(R.id.tv_date)
        TextView mTimeTv;

        @BindView(R.id.relativelayout_root)
        RelativeLayout rootLayout;
        @BindView(R.id.iv_ladder_group_prod)
        ImageView mProdImgIv;
        @BindView(R.id.tv_ladder_group_prod_name)
        TextView mProdNameTv;
        @BindView(R.id.tv_ladder_group_prod_num)
        TextView mNumPriceTv;
        @BindView(R.id.tv_ladder_group_join)
        TextView mJoinBtn;
        @BindView(R.id.ladderview)
        IListView mLaddergLV;

        public LadderGroupMainHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootLayout.setOnClickListener(itemClickListener);
            mLaddergLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tag is set on the list view itself in bindHolder, so any ladder row
                    // opens the same product.
                    String dealerId = (String) adapterView.getTag();
                    LadderGroupProdDetailsActivity.laucnher(context, dealerId);
                }
            });
            int padding = DensityUtils.dip2px(context, 6);
            ThemeColorUtils.applyThemeBackgroundWithPadding(mJoinBtn, padding, padding, padding, padding);

            // The image is a square 388/1080 of the screen width: a 720 px screen gives
            // 720*388/1080.0 = 258.67, cut to 258 px.
            int width = (int) (DensityUtils.getScreenWidth(context) * 388 / 1080.0);
            mProdImgIv.getLayoutParams().height = width;
            mProdImgIv.getLayoutParams().width = width;
        }
    }

    /**
     * Parses endtime in the device's default time zone and subtracts now, so a past time gives a
     * negative value. If parsing throws, the end stays 0 and the result is minus the current time.
     */
    private long getRemainingMillis(String endtime) {
        long nowTimeMillis = System.currentTimeMillis();
        long endTimeMillis = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(endtime);
            endTimeMillis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTimeMillis - nowTimeMillis;
    }

    /**
     * Pads each part to two digits, so 7 shows as 07 and 12 as 12; a value of 100 or more is
     * written as is.
     */
    private void setCountdownText(LadderGroupMainHolder holder,int hours, int minutes, int seconds) {
        if (seconds > 9) {
            holder.countSecond.setText("" + seconds);
        } else {
            holder.countSecond.setText("0" + seconds);
        }

        if (minutes > 9) {
            holder.countMinute.setText("" + minutes);
        } else {
            holder.countMinute.setText("0" + minutes);
        }

        if (hours > 9) {
            holder.countHour.setText("" + hours);
        } else {
            holder.countHour.setText("0" + hours);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

    public LadderGroupMainHolder createHolder(ViewGroup parent, int i) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_item_laddergroup_main, parent, false);
        return new LadderGroupMainHolder(layout);
    }

    /**
     * A failing cancel is ignored so the remaining timers still get cancelled before the map is
     * emptied.
     */
    public void cancelTimers() {
        Iterator<Map.Entry<TextView, LimmittimeCountTimer>> iterator = timers.entrySet().iterator();
        while(iterator.hasNext()){
            try {
                iterator.next().getValue().cancel();
            } catch (Exception ex) {}
        }
        timers.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((LadderGroupMainHolder) viewHolder, i);
    }

    public void bindHolder(final LadderGroupMainHolder holder, int i) {
        LadderGroupProdListBean ladderListBean = prodList.get(i);

        holder.mProdNameTv.setText(ladderListBean.getName());
        int selLadder = 0;
        // select_ladder is one-based with 0 meaning none, and both 0 and 1 map to the first tier,
        // so the headline price always comes from a tier. The ladder list must therefore hold at
        // least one entry.
        if (ladderListBean.getSelect_ladder() != 0) {
            selLadder = ladderListBean.getSelect_ladder() - 1;
        }

        LadderGroupNotifyBean curLadder = ladderListBean.getLadder().get(selLadder);
        String price = MoneysymbolUtils.prefixCurrencySymbol(curLadder.getPrice());
        holder.mNumPriceTv.setText(context.getString(R.string.laddergroup_mumber_total, ladderListBean.getDeposit_count() + "", price));
        holder.mJoinBtn.setText(context.getString(R.string.laddergroup_deposit_price, ladderListBean.getDeposit_price()));
        bitmapManager.displayImage(holder.mProdImgIv, ladderListBean.getImage());

        // The bar adapter gets the raw one-based select_ladder, so with 0 it highlights no row
        // even though the headline price uses the first tier. Passing compact true gives the
        // narrow 67 dp bars.
        LadderBarAdapter adapter = new LadderBarAdapter(holder.mLaddergLV, ladderListBean.getLadder(),
                ladderListBean.getSelect_ladder(), ladderListBean.getLadder_next(),
                ladderListBean.getDeposit_count(), true);
        holder.mLaddergLV.setAdapter(adapter);

        holder.rootLayout.setTag(ladderListBean.getId());
        holder.mLaddergLV.setTag(ladderListBean.getId());

        // Zero or fewer remaining days switches from the day label to the ticking countdown.
        int day = DateUtils.getRemainingDays(ladderListBean.getEndtime());
        if (day <= 0) {
            holder.mTimeLl.setVisibility(View.VISIBLE);
            holder.mTimeTv.setVisibility(View.GONE);
            final String id = ladderListBean.getId();
            long endTimeLong = getRemainingMillis(ladderListBean.getEndtime());
            // 倒计时
            LimmittimeCountTimer timer = timers.get(holder.mProdNameTv);
            if (timer != null) {
                timer.cancel();
            }
            timer = new LimmittimeCountTimer(endTimeLong, 100);
            timer.start();
            timers.put(holder.mProdNameTv, timer);
            timer.setCallBack(new LimmittimeCountTimer.HourMinuteSecondCallBack() {
                @Override
                public void onTick(String hour, String minute, String second, String finishText) {
                    // The callback passes strings, which are turned into ints only so they can be
                    // zero-padded again.
                    setCountdownText(holder, Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
                }
            }, id);
        } else {
            holder.mTimeLl.setVisibility(View.GONE);
            // Shows the whole-day count followed by the character for days, e.g. 3天.
            holder.mTimeTv.setText(day + "天");
            holder.mTimeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return prodList == null ? 0 : prodList.size();
    }
}
