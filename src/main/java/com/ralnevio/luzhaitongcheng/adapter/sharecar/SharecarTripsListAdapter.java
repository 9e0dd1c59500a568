/*
 * Renders each ShareCarTripListBean as a row of the carpooling trip list and passes row, delete
 * and restore taps to listeners the caller sets. onCreateViewHolder inflates a row, and
 * TripViewHolder looks up its views and sizes the car image once. onBindViewHolder then fills
 * every view from the bean at that position. Binding stores the position on the root view and both
 * buttons under one integer tag key, and the adapter itself is their click listener, so onClick
 * reads that key back and dispatches by view id. A listener left unset means its taps are ignored.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class SharecarTripsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show once the adapter is
     * notified; a null list gives zero rows.
     */
    private List<ShareCarTripListBean> trips;

    public SharecarTripsListAdapter(Context context,List<ShareCarTripListBean> trips) {
        this.trips=trips;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createTripViewHolder(parent,viewType);
    }

    public TripViewHolder createTripViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.sharecar_list_item_layout, parent, false);
        TripViewHolder tripViewHolder = new TripViewHolder(view);
        return tripViewHolder;
    }
    private OnTriptemListener onTripItemListener;
    public void setOnTripItemListener(OnTriptemListener onTripItemListener) {
        this.onTripItemListener = onTripItemListener;
    }
    /**
     * Receives the position of a tapped row as it was stored when that row was last bound.
     */
    public interface OnTriptemListener {
        public void onTripItemClick(int position);
    }
    private TripDelBtnListener tripDelBtnListener;
    public void setTripDelBtnListener(TripDelBtnListener tripDelBtnListener) {
        this.tripDelBtnListener = tripDelBtnListener;
    }
    /**
     * Receives the position of the row whose delete button was tapped.
     */
    public interface TripDelBtnListener {
        public void onDelBtnClick(int position);
    }
    private TripSetBtnListener tripSetBtnListener;
    public void setTripSetBtnListener(TripSetBtnListener tripSetBtnListener) {
        this.tripSetBtnListener = tripSetBtnListener;
    }
    /**
     * Receives the position of the row whose restore button was tapped.
     */
    public interface TripSetBtnListener {
        public void onSetBtnClick(int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTripViewHolder((TripViewHolder) holder, position);
    }
    /**
     * Every view is set explicitly in each branch, because a recycled holder keeps whatever
     * visibility and text the previous row left on it.
     */
    public void bindTripViewHolder(TripViewHolder holder, int position) {
        ShareCarTripListBean bean = trips.get(position);
        BitmapManager.getInstance().displayImage(holder.avatarIv, bean.getTripUserHead());
        holder.driverNameTv.setText(bean.getDriverConacter());
        // Sex code 1 shows the male icon and 2 the female icon; any other value, such as 0, hides
        // the icon.
        if(bean.getSex() == 1){
            holder.sexIv.setVisibility(View.VISIBLE);
            holder.sexIv.setImageResource(R.drawable.default_sharecar_icon_male);
        }else if(bean.getSex() == 2){
            holder.sexIv.setVisibility(View.VISIBLE);
            holder.sexIv.setImageResource(R.drawable.default_sharecar_icon_female);
        }else{
            holder.sexIv.setVisibility(View.GONE);
        }
        // unit is the word after the count: seats for a car trip (type 1) and people for any other
        // type.
        String unit;
        if(bean.getTripType() ==1){//车
            unit ="座";
            holder.carImageIv.setImageResource(R.drawable.default_sharecar_car);
            holder.brandTv.setVisibility(View.VISIBLE);
            holder.licenseTv.setVisibility(View.VISIBLE);
            // Only driverType 1 shows the driver marker on a car trip.
            if(bean.getDriverType() ==1){//车主
                holder.driverTypeIv.setVisibility(View.VISIBLE);
            }else{
                holder.driverTypeIv.setVisibility(View.GONE);
            }
            // The brand and license rows are hidden only when both values are empty; if either one
            // is present, both rows show, and the empty one stays blank.
            if(StringUtils.isNullOrEmpty(bean.getBrand())&&StringUtils.isNullOrEmpty(bean.getLicense())){
                holder.brandLayout.setVisibility(View.GONE);
                holder.licenseLayout.setVisibility(View.GONE);
            }else{
                holder.brandLayout.setVisibility(View.VISIBLE);
                holder.licenseLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // Non-car trips hide every car-only view, so a holder reused from a car row keeps no
            // brand, license or driver marker.
            unit ="人";
            holder.carImageIv.setImageResource(R.drawable.default_sharecar_people);
            holder.driverTypeIv.setVisibility(View.GONE);
            holder.brandTv.setVisibility(View.GONE);
            holder.licenseTv.setVisibility(View.GONE);
            holder.brandLayout.setVisibility(View.GONE);
            holder.licenseLayout.setVisibility(View.GONE);
        }
        holder.refreshTimeTv.setText(DateUtils.formatTimeAgo(bean.getRefreshTime()));
        // startTime is expected as a date part and a time part separated by a space; startTimes[0]
        // goes through DateUtils.formatRelativeDay and startTimes[1] is shown as is, and any
        // further space-separated pieces are dropped.
        String[] startTimes = bean.getStartTime().split(" ");
        holder.startDateTv.setText(DateUtils.formatRelativeDay(startTimes[0]));
        holder.startTimeTv.setText(startTimes[1]);
        // Two tabs separate the from/to label from the address.
        holder.startAddressTv.setText("从"+"\t\t"+bean.getStartAddress());
        holder.endAddressTv.setText("到"+"\t\t"+bean.getEndAddress());
        // Counts above 4 are capped: a leftcount of 6 shows "4" with the unit plus 以上 ("or more"),
        // while 0 to 4 show the exact count with the plain unit.
        if(bean.getLeftcount()>4){
            holder.seatUnitTv.setText(unit+"以上");
            holder.leftCountTv.setText("4");
        }else{
            holder.leftCountTv.setText(bean.getLeftcount()+"");
            holder.seatUnitTv.setText(unit);
        }
        // With no description, both the text and its container are hidden, so no empty block is
        // left in the row.
        if(StringUtils.isNullOrEmpty(bean.getDesc())){
            holder.descTv.setVisibility(View.GONE);
            holder.descLayout.setVisibility(View.GONE);
        }else{
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descTv.setVisibility(View.VISIBLE);
            holder.descTv.setText(bean.getDesc());
        }
        // Brand and license text are set for every trip, even when their views are hidden above.
        holder.brandTv.setText(bean.getBrand());
        holder.licenseTv.setText(bean.getLicense());
        // Every setTag here and the getTag in onClick use the same integer key, and the value
        // stored is the bound position.
        holder.rootView.setTag(2131689514,position);
        // The adapter is the one shared listener for all rows, so binding creates no new listener
        // objects.
        holder.rootView.setOnClickListener(this);
        //删除
        holder.delBtn.setTag(2131689514,position);
        holder.delBtn.setOnClickListener(this);
        //恢复
        holder.setBtn.setTag(2131689514,position);
        holder.setBtn.setOnClickListener(this);
        //是否已累计一次
        if(bean.getAddtripflag() == 1){
            holder.addTripTv.setText(R.string.string_alerady_accumulated);
            holder.addTripIv.setImageResource(R.drawable.default_sharefree_finished);
        }else{
            holder.addTripTv.setText(R.string.string_not_accumulated);
            holder.addTripIv.setImageResource(R.drawable.default_sharefree_unfinished);
        }
        // All three status views are hidden first, then at most one is shown: status 0 or 1 shows
        // the refresh time, 2 the status icon and 4 the status layout; any other status, such as
        // 3, shows none.
        holder.refreshTimeTv.setVisibility(View.GONE);
        holder.statusIv.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
        //按行程状态显示刷新时间或状态标记
        if(bean.getTripStatu() == 1 || bean.getTripStatu() == 0){
            holder.refreshTimeTv.setVisibility(View.VISIBLE);
        }else if(bean.getTripStatu() ==2){
            holder.statusIv.setVisibility(View.VISIBLE);
        }else if(bean.getTripStatu() == 4){
            holder.statusLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return trips==null? 0:trips.size();
    }

    @Override
    public void onClick(View v) {
        // Each view using this listener gets its position tag in bindTripViewHolder before it can
        // be tapped, and the tag is unboxed to int here.
        int position = (Integer) v.getTag(2131689514);
        // Dispatches by view id; an id outside the three cases is ignored.
        switch (v.getId()){
            case R.id.sharecar_list_item_root_view:
                if (onTripItemListener != null){
                    onTripItemListener.onTripItemClick(position);
                }
                break;
            case R.id.sharecar_list_item_reset_btn://恢复
                if(tripSetBtnListener != null){
                    tripSetBtnListener.onSetBtnClick(position);
                }
                break;
            case R.id.sharecar_list_item_del_btn://删除
                if(tripDelBtnListener != null){
                    tripDelBtnListener.onDelBtnClick(position);
                }
                break;
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding doesn't repeat findViewById.
     */
    public static class  TripViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatarIv;
        private ImageView sexIv;
        private TextView driverNameTv;
        private ImageView driverTypeIv;
        private TextView refreshTimeTv;
        private TextView startDateTv,startTimeTv;
        private TextView startAddressTv,endAddressTv;
        private TextView leftCountTv,seatUnitTv;
        private TextView descTv;
        private TextView brandTv,licenseTv;
        private View rootView,delBtn,setBtn,descLayout,brandLayout,licenseLayout;
        private ImageView carImageIv;
        private TextView extraTv;
        private ImageView extraIv;
        private ImageView addTripIv;
        private TextView addTripTv;
        private View statusLayout;
        private ImageView statusIv;

        public TripViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.sharecar_list_item_root_view);
            avatarIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_avatar_iv);
            driverNameTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_driver_name_tv);
            brandLayout = itemView.findViewById(R.id.sharecar_list_item_brand_layout);
            licenseLayout = itemView.findViewById(R.id.sharecar_list_item_licence_layout);
            sexIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_sex_iv);
            driverTypeIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_driver_type_iv);
            refreshTimeTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_refresh_time_tv);
            startDateTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_start_date_tv);
            startTimeTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_start_time_tv);
            startAddressTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_start_address_tv);
            endAddressTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_end_address_tv);
            leftCountTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_left_count_tv);
            seatUnitTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_seat_unit_tv);
            descTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_desc);
            descLayout = itemView.findViewById(R.id.sharecar_list_item_desc_layout);
            delBtn = itemView.findViewById(R.id.sharecar_list_item_del_btn);
            addTripIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_add_trip_icon);
            addTripTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_add_trip_tv);
            setBtn = itemView.findViewById(R.id.sharecar_list_item_reset_btn);
            extraIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_extra_iv);
            extraTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_extra_tv);
            brandTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_brand_tv);
            licenseTv = (TextView) itemView.findViewById(R.id.sharecar_list_item_licence_tv);
            carImageIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_car_iv);
            //设置车图片的长宽
            int width = DensityUtils.dip2px(BaseApplication.getInstance(),40.0f);
            carImageIv.getLayoutParams().width = width;
            carImageIv.getLayoutParams().height =  (int)(width*115f/78f);
            //设置恢复、删除按钮
            ThemeColorUtils.applyRoundedThemeBackground(delBtn);
            ThemeColorUtils.applyRoundedThemeBackground(setBtn);
            statusIv = (ImageView) itemView.findViewById(R.id.sharecar_list_item_status_iv);
            statusLayout = itemView.findViewById(R.id.sharecar_list_item_status_tv_layout);
        }
    }
}
