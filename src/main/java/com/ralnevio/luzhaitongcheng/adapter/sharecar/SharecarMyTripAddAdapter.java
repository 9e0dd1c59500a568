/*
 * Binds a list of ShareCarTripListBean trips into RecyclerView rows and turns taps inside a row
 * back into list positions for three optional callbacks. onCreateViewHolder inflates one layout,
 * and TripViewHolder looks up, themes and sizes the child views once per holder. onBindViewHolder
 * hands each position to bindTrip, which fills the row and stores that position as the plain tag
 * of every clickable view it wires. The adapter itself is the only click listener, so onClick
 * reads the tag back and chooses the callback by the clicked view's id. The trips list is kept by
 * reference, so after changing it the caller has to notify the adapter.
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

/**
 * One instance serves as the click listener for every clickable view in every row; any callback
 * left unset through its setter stays null, and taps meant for it are ignored.
 */
public class SharecarMyTripAddAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private OnTriptemListener itemListener;
    private TripAddBtnListener addBtnListener;
    private TripCallPhoneBtnListener callPhoneListener;
    /**
     * Stored as passed in, not copied; getItemCount treats null as an empty list, so bindTrip only
     * runs when this is non-null.
     */
    private List<ShareCarTripListBean> trips;
    private Context context;

    public SharecarMyTripAddAdapter(Context context, List<ShareCarTripListBean> trips) {
        this.trips = trips;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    public TripViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.sharecar_my_trip_add_item_layout, parent, false);
        return new TripViewHolder(view);
    }

    public void setOnTripItemListener(OnTriptemListener listener){
        this.itemListener = listener;
    }
    public void setTripAddBtnListener(TripAddBtnListener listener){
        this.addBtnListener = listener;
    }
    public void setTripCallPhoneBtnListener(TripCallPhoneBtnListener listener){
        this.callPhoneListener = listener;
    }

    /**
     * Caches the row's child views so binding never searches the view tree again; fields are
     * private but reachable from the enclosing adapter.
     */
    public static class TripViewHolder extends RecyclerView.ViewHolder{
        private ImageView carImage;
        private View statusLayout;
        private TextView statusText;
        private ImageView userHeadImage;
        private ImageView genderIcon;
        private ImageView driverTypeIcon;
        private TextView contactText;
        private TextView publishTimeText;
        private TextView startDateText;
        private TextView startTimeText;
        private TextView startAddressText;
        private TextView endAddressText;
        private TextView seatCountText;
        private TextView seatTypeText;
        private TextView descText;
        private View descLayout;
        private View addButton;
        private TextView tripStatusText;
        private ImageView finishedIcon;
        private ImageView statusIcon;
        private ImageView tripIcon;
        private View contentView;
        private View callPhoneButton;
        private View itemClickArea;
        private TextView carBrandText;
        private TextView carLicenseText;
        private View carBrandRow;
        private View carLicenseRow;

        public TripViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.trip_content_layout);
            itemClickArea = itemView.findViewById(R.id.trip_click_area);
            statusLayout = itemView.findViewById(R.id.trip_status_layout);
            statusText = (TextView) itemView.findViewById(R.id.trip_status_text);
            statusIcon = (ImageView) itemView.findViewById(R.id.trip_status_icon);
            userHeadImage = (ImageView) itemView.findViewById(R.id.user_head_image);
            contactText = (TextView) itemView.findViewById(R.id.user_contact_name_text);
            genderIcon = (ImageView) itemView.findViewById(R.id.gender_icon);
            driverTypeIcon = (ImageView) itemView.findViewById(R.id.driver_type_icon);
            publishTimeText = (TextView) itemView.findViewById(R.id.ptime_text);
            startDateText = (TextView) itemView.findViewById(R.id.trip_date_text);
            startTimeText = (TextView) itemView.findViewById(R.id.trip_time_text);
            startAddressText = (TextView) itemView.findViewById(R.id.trip_from_text);
            endAddressText = (TextView) itemView.findViewById(R.id.trip_to_text);
            seatCountText = (TextView) itemView.findViewById(R.id.seat_count_text);
            seatTypeText = (TextView) itemView.findViewById(R.id.seat_count_type_text);
            descText = (TextView) itemView.findViewById(R.id.trip_desc_text);
            descLayout = itemView.findViewById(R.id.desc_layout);
            addButton = itemView.findViewById(R.id.trip_add_btn);
            tripIcon = (ImageView) itemView.findViewById(R.id.trip_type_icon);
            tripStatusText = (TextView) itemView.findViewById(R.id.trip_status_tip_text);
            callPhoneButton = itemView.findViewById(R.id.call_phone_btn);
            // The rounded theme background does not depend on the trip, so it is applied once here
            // rather than on each bind.
            ThemeColorUtils.applyRoundedThemeBackground(addButton);
            ThemeColorUtils.applyRoundedThemeBackground(callPhoneButton);
            carBrandText = (TextView) itemView.findViewById(R.id.car_brand_text);
            carLicenseText = (TextView) itemView.findViewById(R.id.car_license_text);
            carImage = (ImageView) itemView.findViewById(R.id.car_image);
            // Width is 40dp in pixels and height keeps a 115:78 height-to-width ratio; for
            // example, if dip2px returns 80, height is (int)(80 * 115 / 78) = (int)117.9 = 117.
            int  w = DensityUtils.dip2px(BaseApplication.getInstance(), 40);
            carImage.getLayoutParams().width = w;
            carImage.getLayoutParams().height = (int) (w*115.0f/78);
            finishedIcon = (ImageView) itemView.findViewById(R.id.finished_icon);
            carBrandRow = itemView.findViewById(R.id.car_brand_layout);
            carLicenseRow = itemView.findViewById(R.id.car_license_layout);
        }
    }

    /**
     * Draws one of two row shapes: a short notice for trips with status 4 or 0, or the full trip
     * details. Because holders are recycled, each branch sets the visibility of every view the
     * other branch changes, so a row never keeps the shape of the trip it showed before.
     */
    public void bindTrip(TripViewHolder holder, int position) {
        ShareCarTripListBean trip = trips.get(position);
        // Status 4 shows the time-out notice and status 0 the deleted notice. Only the add button
        // is wired, and the click area and call button are hidden, so the row offers one action.
        if (trip.getTripStatu() == 4 || trip.getTripStatu() == 0) {
            holder.itemClickArea.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            if (trip.getTripStatu() == 4) {
                holder.statusIcon.setImageResource(R.mipmap.trip_publish_time_out_icon);
                holder.statusText.setText(R.string.trip_publish_time_out_tip);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.trip_publish_del_icon);
                holder.statusText.setText(R.string.trip_publish_del_tip);
            }
            holder.carImage.setVisibility(View.GONE);
            holder.callPhoneButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.tripStatusText.setText("删除");
            // Clears the trip icon, because the detail branch puts an image there that a recycled
            // holder would otherwise keep.
            holder.tripIcon.setImageBitmap(null);
            holder.addButton.setTag(position);
            holder.addButton.setOnClickListener(this);
            return;
        }

        // Restores the views that the notice branch hides, for holders that last showed a status 4
        // or 0 trip.
        holder.itemClickArea.setVisibility(View.VISIBLE);
        holder.statusLayout.setVisibility(View.GONE);


        holder.carImage.setVisibility(View.VISIBLE);
        holder.callPhoneButton.setVisibility(View.VISIBLE);
        holder.tripStatusText.setText(R.string.trip_status_ok);
        holder.tripIcon.setImageResource(R.mipmap.trip_status_ok_icon);

        BitmapManager.getInstance().displayImage(holder.userHeadImage, trip.getTripUserHead());
        holder.contactText.setText(trip.getDriverConacter());
        // Sex 1 and 2 pick the two gender icons; any other value hides the icon.
        if (trip.getSex() == 1){
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_man);
        } else if (trip.getSex() == 2){
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_lady);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        // The suffix defaults to "人". Trip type 1 switches it to "座" and turns on the car-related
        // views, and every other trip type takes the else branch and hides them.
        String suffix = "人";
        if (trip.getTripType() == 1) {
            //车找人
            suffix = "座";
            holder.carImage.setImageResource(R.mipmap.trip_car_icon);
            holder.carBrandText.setVisibility(View.VISIBLE);
            holder.carLicenseText.setVisibility(View.VISIBLE);
            // The driver type icon appears only for driver type 1 and only on trip type 1 rows.
            if (trip.getDriverType() == 1) {
                holder.driverTypeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.driverTypeIcon.setVisibility(View.GONE);
            }
            // Both rows are hidden only when brand and license are both null or empty; if just one
            // is filled, both rows show and the other row's text is empty.
            if (StringUtils.isNullOrEmpty(trip.getBrand()) && StringUtils.isNullOrEmpty(trip.getLicense())) {
                holder.carBrandRow.setVisibility(View.GONE);
                holder.carLicenseRow.setVisibility(View.GONE);
            } else {
                holder.carBrandRow.setVisibility(View.VISIBLE);
                holder.carLicenseRow.setVisibility(View.VISIBLE);
            }
        } else {
            //人找车
            holder.carImage.setImageResource(R.mipmap.trip_seat_icon);
            holder.driverTypeIcon.setVisibility(View.GONE);
            holder.carBrandText.setVisibility(View.GONE);
            holder.carLicenseText.setVisibility(View.GONE);
            holder.carBrandRow.setVisibility(View.GONE);
            holder.carLicenseRow.setVisibility(View.GONE);
        }
        // Status 2 swaps the publish time for the finished icon. The time text is still set below,
        // so it is current if the same holder later shows it.
        if (trip.getTripStatu() == 2) {
            holder.publishTimeText.setVisibility(View.GONE);
            holder.finishedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.publishTimeText.setVisibility(View.VISIBLE);
            holder.finishedIcon.setVisibility(View.GONE);
        }
        holder.publishTimeText.setText(DateUtils.formatTimeAgo(trip.getPtime()));
        // startTime must hold a date and a time separated by one space; part 0 goes through
        // formatRelativeDay and part 1 is shown unchanged. Only the first two parts are used.
        String[] dateTime = trip.getStartTime().split(" ");
        holder.startDateText.setText(DateUtils.formatRelativeDay(dateTime[0]));
        holder.startTimeText.setText(dateTime[1]);

        // Each address gets its one-character label and two tab characters in front.
        holder.startAddressText.setText("从\t\t" + trip.getStartAddress());
        holder.endAddressText.setText("到\t\t" + trip.getEndAddress());

        // Counts above 4 are shown as "4" plus the suffix and "以上"; for example, 6 on a type 1
        // trip shows "4" and "座以上". A count of 3 shows "3" and "座", and zero or negative counts
        // are shown as they are.
        if (trip.getLeftcount() > 4){
            holder.seatTypeText.setText(suffix + "以上");
            holder.seatCountText.setText("4");
        } else {
            holder.seatCountText.setText(String.valueOf(trip.getLeftcount()));
            holder.seatTypeText.setText(suffix);
        }
        // A null or empty description hides both the text and its container; otherwise both are
        // shown and filled.
        if (StringUtils.isNullOrEmpty(trip.getDesc())){
            holder.descText.setVisibility(View.GONE);
            holder.descLayout.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descText.setText(trip.getDesc());
        }

        // Brand and license are set even when their views are hidden, so the text is always
        // current for this trip.
        holder.carBrandText.setText(trip.getBrand());
        holder.carLicenseText.setText(trip.getLicense());

        // The tag records the position from this bind; onClick reports that value, not a position
        // looked up again at tap time.
        holder.itemClickArea.setTag(position);
        holder.itemClickArea.setOnClickListener(this);
        holder.addButton.setTag(position);
        holder.addButton.setOnClickListener(this);
        holder.callPhoneButton.setTag(position);
        holder.callPhoneButton.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TripViewHolder viewHolder = (TripViewHolder) holder;
        bindTrip(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView then binds nothing.
        return trips == null ? 0 : trips.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer that bindTrip stored; every view that uses this listener gets its
        // tag set before the listener is attached.
        int position = (int) v.getTag();
        // Picks the callback by view id, and each case skips the call when that callback is unset.
        // Ids not listed fall through to the no-op default.
        switch (v.getId()){
            case R.id.trip_click_area:
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
                break;
            case R.id.trip_add_btn:
                if (addBtnListener != null) {
                    addBtnListener.onAddClick(position);
                }
                break;
            case R.id.call_phone_btn:
                if (callPhoneListener != null) {
                    callPhoneListener.onCallPhoneClick(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called with the row's bound position when the row's click area is tapped.
     */
    public interface OnTriptemListener{
        public void onItemClick(int position);
    }
    /**
     * Called with the bound position when the add button is tapped, in both row shapes.
     */
    public interface TripAddBtnListener{
        public void onAddClick(int position);
    }
    /**
     * Called with the bound position when the call button is tapped; that button is shown only on
     * full detail rows.
     */
    public interface TripCallPhoneBtnListener{
        public void onCallPhoneClick(int position);
    }
}
