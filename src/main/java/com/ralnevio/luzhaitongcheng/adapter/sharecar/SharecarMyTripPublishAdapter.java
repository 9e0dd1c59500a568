/*
 * Binds ShareCarTripListBean trips into RecyclerView rows that carry refresh, delete, set and
 * refresh-time controls next to the trip details, and reports taps to up to five optional
 * callbacks by list position. TripViewHolder finds and styles the row views once per holder.
 * bindTrip fills the trip details, decides whether the refresh button can be used, then hides
 * every status-dependent control and shows again only those that fit the trip status. Positions
 * are stored under the R.id.tag_item key on each clickable view, and onClick, the adapter's only
 * click handler, reads that key back and dispatches on the view id.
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
 * One instance listens for clicks on every wired view in every row; callbacks left unset stay
 * null, and their taps are ignored.
 */
public class SharecarMyTripPublishAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private OnTriptemListener itemListener;
    private TripDelBtnListener deleteListener;
    private TripRefreshBtnListener refreshListener;
    private TripRefreshTimeBtnListener refreshTimeListener;
    private TripSetBtnListener setListener;
    /**
     * Kept by reference from the constructor; a null list makes getItemCount report zero, so
     * bindTrip is never reached with it.
     */
    private List<ShareCarTripListBean> trips;
    private Context context;

    public SharecarMyTripPublishAdapter(Context context, List<ShareCarTripListBean> trips) {
        this.trips = trips;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses one layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    public TripViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.sharecar_my_trip_publish_item_layout, parent, false);
        return new TripViewHolder(view);
    }

    public void setOnTripItemListener(OnTriptemListener listener){
        this.itemListener = listener;
    }
    public void setTripDelBtnListener(TripDelBtnListener listener){
        this.deleteListener = listener;
    }
    public void setTripRefreshBtnListener(TripRefreshBtnListener listener){
        this.refreshListener = listener;
    }
    public void setTripRefreshTimeBtnListener(TripRefreshTimeBtnListener listener){
        this.refreshTimeListener = listener;
    }
    public void setTripSetBtnListener(TripSetBtnListener listener){
        this.setListener = listener;
    }

    /**
     * Holds the row's child views, found once at creation so that binding does no tree lookups.
     */
    public static class TripViewHolder extends RecyclerView.ViewHolder{
        private ImageView carImage;
        private View statusLayout;
        private TextView statusText;
        private View contentView;
        private ImageView userHeadImage;
        private ImageView genderIcon;
        private ImageView driverTypeIcon;
        private TextView contactText;
        private TextView refreshTimeText;
        private TextView startDateText;
        private TextView startTimeText;
        private TextView startAddressText;
        private TextView endAddressText;
        private TextView seatCountText;
        private TextView seatTypeText;
        private TextView descText;
        private View descLayout;
        private TextView refreshButton;
        private TextView deleteButton;
        private TextView setButton;
        private ImageView statusIcon;
        private View driverVerifiedIcon;
        private TextView carBrandText;
        private TextView carLicenseText;
        private View carBrandRow;
        private View carLicenseRow;
        private ImageView refreshDoneIcon;
        private TextView refreshTimeButton;

        public TripViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.trip_content_layout);
            statusLayout = itemView.findViewById(R.id.trip_status_layout);
            statusText = (TextView) itemView.findViewById(R.id.trip_status_text);
            statusIcon = (ImageView) itemView.findViewById(R.id.trip_status_icon);
            driverVerifiedIcon = itemView.findViewById(R.id.driver_verifyed_icon);
            userHeadImage = (ImageView) itemView.findViewById(R.id.user_head_image);
            contactText = (TextView) itemView.findViewById(R.id.user_contact_name_text);
            genderIcon = (ImageView) itemView.findViewById(R.id.gender_icon);
            driverTypeIcon = (ImageView) itemView.findViewById(R.id.driver_type_icon);
            refreshTimeText = (TextView) itemView.findViewById(R.id.ptime_text);
            startDateText = (TextView) itemView.findViewById(R.id.trip_date_text);
            startTimeText = (TextView) itemView.findViewById(R.id.trip_time_text);
            startAddressText = (TextView) itemView.findViewById(R.id.trip_from_text);
            endAddressText = (TextView) itemView.findViewById(R.id.trip_to_text);
            seatCountText = (TextView) itemView.findViewById(R.id.seat_count_text);
            seatTypeText = (TextView) itemView.findViewById(R.id.seat_count_type_text);
            descText = (TextView) itemView.findViewById(R.id.trip_desc_text);
            descLayout = itemView.findViewById(R.id.desc_layout);
            refreshButton = (TextView) itemView.findViewById(R.id.refresh_btn);
            deleteButton = (TextView) itemView.findViewById(R.id.del_btn);
            setButton = (TextView) itemView.findViewById(R.id.set_btn);
            // Sets the starting orange text style on the three buttons; bindTrip applies it again
            // to the refresh button, because a recycled holder may still carry the gray disabled
            // style.
            ThemeColorUtils.applyOrangeButtonTextStyle(refreshButton);
            ThemeColorUtils.applyOrangeButtonTextStyle(deleteButton);
            ThemeColorUtils.applyOrangeButtonTextStyle(setButton);
            carBrandText = (TextView) itemView.findViewById(R.id.car_brand_text);
            carLicenseText = (TextView) itemView.findViewById(R.id.car_license_text);
            carImage = (ImageView) itemView.findViewById(R.id.car_image);
            refreshDoneIcon = (ImageView) itemView.findViewById(R.id.refresh_done_icon);
            refreshTimeButton = (TextView) itemView.findViewById(R.id.refresh_time_btn);
            // Same sizing as a 40dp-wide image with a 115:78 height-to-width ratio; for example,
            // 80 px wide gives 117 px tall.
            int  w = DensityUtils.dip2px(BaseApplication.getInstance(), 40);
            carImage.getLayoutParams().width = w;
            carImage.getLayoutParams().height = (int) (w*115.0f/78);
            carBrandRow = itemView.findViewById(R.id.car_brand_layout);
            carLicenseRow = itemView.findViewById(R.id.car_license_layout);
        }
    }

    /**
     * Fills the trip details, then sets the refresh button state, then the status-dependent
     * controls. That last step depends on the reset block hiding everything first, so a recycled
     * holder does not keep controls from another status.
     */
    public void bindTrip(TripViewHolder holder, int position) {
        ShareCarTripListBean trip = trips.get(position);
        BitmapManager.getInstance().displayImage(holder.userHeadImage, trip.getTripUserHead());
        holder.contactText.setText(trip.getDriverConacter());
        // Sex 1 and 2 show the matching icon, and every other value hides it.
        if (trip.getSex() == 1){
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_man);
        } else if (trip.getSex() == 2){
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_lady);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        String suffix = "人";
        // Trip type 1 uses the "座" suffix and shows the car views and driver type icon; every
        // other type keeps "人" and hides them.
        if (trip.getTripType() == 1) {
            //车找人
            suffix = "座";
            holder.carImage.setImageResource(R.mipmap.trip_car_icon);
            holder.carBrandText.setVisibility(View.VISIBLE);
            holder.carLicenseText.setVisibility(View.VISIBLE);
            if (trip.getDriverType() == 1) {
                holder.driverTypeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.driverTypeIcon.setVisibility(View.GONE);
            }
            // Both car rows are hidden only when brand and license are both null or empty; if
            // either is present, both rows show.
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

        // This row shows how long ago the trip was last refreshed, computed from getRefreshTime.
        holder.refreshTimeText.setText(DateUtils.formatTimeAgo(trip.getRefreshTime()));
        // startTime must contain a space, with the date before it and the time after it; only
        // those first two parts are shown.
        String[] dateTime = trip.getStartTime().split(" ");
        holder.startDateText.setText(DateUtils.formatRelativeDay(dateTime[0]));
        holder.startTimeText.setText(dateTime[1]);

        holder.startAddressText.setText("从\t\t" + trip.getStartAddress());
        holder.endAddressText.setText("到\t\t" + trip.getEndAddress());

        // Counts above 4 are capped in the display, so 7 shows "4" and the suffix followed by
        // "以上"; counts up to 4 show the number itself.
        if (trip.getLeftcount() > 4){
            holder.seatTypeText.setText(suffix + "以上");
            holder.seatCountText.setText("4");
        } else {
            holder.seatCountText.setText(String.valueOf(trip.getLeftcount()));
            holder.seatTypeText.setText(suffix);
        }
        // A null or empty description hides its text and container together.
        if (StringUtils.isNullOrEmpty(trip.getDesc())){
            holder.descText.setVisibility(View.GONE);
            holder.descLayout.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descText.setText(trip.getDesc());
        }

        holder.carBrandText.setText(trip.getBrand());
        holder.carLicenseText.setText(trip.getLicense());

        // The position is stored under the R.id.tag_item key, and onClick reads the same key, so
        // the plain tag stays free.
        holder.contentView.setTag(R.id.tag_item, position);
        holder.contentView.setOnClickListener(this);
        holder.refreshButton.setTag(R.id.tag_item, position);
        holder.refreshButton.setOnClickListener(this);

        // Only driver type 0 limits refreshing. The button stays active when there is no publish
        // time, when the refresh time still equals the publish time, or when the refresh date
        // differs from today. Otherwise it shows "已刷新", is disabled and turns gray. Example: a
        // trip refreshed earlier today whose refresh time differs from its publish time is
        // disabled. The date part of refreshTime must use the same format as getTodayDate for this
        // check to match.
        if (trip.getDriverType() == 0) {
            String currentDate = DateUtils.getTodayDate();
            String refreshDate = trip.getRefreshTime().split(" ")[0];
            if(trip.getPtime() == null || trip.getPtime().equals(trip.getRefreshTime()) || !currentDate.equals(refreshDate)){
                // The orange style is set again because this holder may have been grayed for
                // another trip.
                ThemeColorUtils.applyOrangeButtonTextStyle(holder.refreshButton);
                holder.refreshButton.setText("刷新");
                holder.refreshButton.setEnabled(true);
            } else {
                holder.refreshButton.setText("已刷新");
                holder.refreshButton.setEnabled(false);
                ThemeColorUtils.applyGrayWhiteStateStyle(holder.refreshButton);
            }
        } else {
            // Any driver type other than 0 always gets an active refresh button.
            ThemeColorUtils.applyOrangeButtonTextStyle(holder.refreshButton);
            holder.refreshButton.setText("刷新");
            holder.refreshButton.setEnabled(true);
        }

        holder.deleteButton.setTag(R.id.tag_item, position);
        holder.deleteButton.setOnClickListener(this);

        // Hides every status-dependent view first; the branches below then only switch views on,
        // so a status with no branch, such as 3, shows none of them.
        holder.setButton.setVisibility(View.GONE);
        holder.driverVerifiedIcon.setVisibility(View.GONE);
        holder.refreshButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.refreshTimeText.setVisibility(View.GONE);
        holder.refreshDoneIcon.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);

        // Status 1 shows the set, refresh and delete buttons and the refresh time.
        if (trip.getTripStatu() == 1) {
            holder.setButton.setVisibility(View.VISIBLE);

            // The verified icon requires both trip type 1 and driver type 1.
            if (trip.getTripType() == 1 && trip.getDriverType() == 1) {
                holder.driverVerifiedIcon.setVisibility(View.VISIBLE);
            }

            holder.refreshButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);

            holder.refreshTimeText.setVisibility(View.VISIBLE);
        } else if (trip.getTripStatu() == 2) {
            holder.refreshDoneIcon.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (trip.getTripStatu() == 4 || trip.getTripStatu() == 0) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            if (trip.getTripStatu() == 4) {
                holder.statusIcon.setImageResource(R.mipmap.trip_publish_time_out_icon);
                holder.statusText.setText(R.string.trip_publish_time_out_tip);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.trip_publish_del_icon);
                holder.statusText.setText(R.string.trip_publish_del_tip);
            }
        }

        // The set button is wired on every bind even while hidden; a hidden view receives no taps,
        // so the listener matters only for status 1.
        holder.setButton.setTag(R.id.tag_item, position);
        holder.setButton.setOnClickListener(this);

        // This button's visibility is not changed here; it gets its position tag and listener on
        // every bind.
        holder.refreshTimeButton.setTag(R.id.tag_item, position);
        holder.refreshTimeButton.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TripViewHolder viewHolder = (TripViewHolder) holder;
        bindTrip(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return trips == null ? 0 : trips.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the position from the R.id.tag_item key that bindTrip set before attaching this
        // listener to each view.
        int position = (int) v.getTag(R.id.tag_item);
        // Chooses the callback by view id; a callback that is still null is skipped, and unknown
        // ids do nothing.
        switch (v.getId()){
            case R.id.trip_content_layout:
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
                break;
            case R.id.refresh_time_btn:
                if (refreshTimeListener != null) {
                    refreshTimeListener.onRefreshTimeClick(position);
                }
                break;
            case R.id.refresh_btn:
                if (refreshListener != null) {
                    refreshListener.onRefreshClick(position);
                }
                break;
            case R.id.del_btn:
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
                break;
            case R.id.set_btn:
                if (setListener != null) {
                    setListener.onSetClick(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the position when the row's content area is tapped.
     */
    public interface OnTriptemListener{
        public void onItemClick(int position);
    }
    /**
     * Receives the position when delete is tapped; delete is visible for statuses 1, 2, 4 and 0.
     */
    public interface TripDelBtnListener{
        public void onDeleteClick(int position);
    }
    /**
     * Receives the position when the set button is tapped; it is visible only for status 1.
     */
    public interface TripSetBtnListener{
        public void onSetClick(int position);
    }
    /**
     * Receives the position when refresh is tapped; this fires only while the button is enabled
     * and visible.
     */
    public interface TripRefreshBtnListener{
        public void onRefreshClick(int position);
    }
    /**
     * Receives the position when the refresh-time button is tapped.
     */
    public interface TripRefreshTimeBtnListener{
        public void onRefreshTimeClick(int position);
    }
}
