/*
 * Lists driver cards much like the collect-driver list, but each row also shows whether the driver
 * is already collected, and the first row gets a top badge. The constructor loads the collected
 * and uncollected icons once and sets their bounds. bindDriverViewHolder then swaps the collect
 * button's label and left icon per row, based on the driver's collect flag. Clicks on the card,
 * call and collect buttons all reach onClick, which reads the driver from the view's plain tag and
 * forwards it to the matching optional listener. Layout inflation uses the constructor's Context.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class SharecarDriversAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ShareCarvdriverListBean> drivers;
    private Context context;
    private Drawable uncollectedIcon;
    private Drawable collectedIcon;

    public SharecarDriversAdapter(Context context, List<ShareCarvdriverListBean> drivers) {
        this.drivers = drivers;
        this.context = context;
        // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
        // gets its minimum size as bounds here; these two instances are then reused by every row.
        uncollectedIcon = context.getResources().getDrawable(R.mipmap.memo_collect_icon_nor);
        uncollectedIcon.setBounds(0, 0, uncollectedIcon.getMinimumWidth(), uncollectedIcon.getMinimumHeight());
        collectedIcon = context.getResources().getDrawable(R.mipmap.memo_collect_icon_press);
        collectedIcon.setBounds(0, 0, collectedIcon.getMinimumWidth(), collectedIcon.getMinimumHeight());
    }

    /**
     * Notified from onClick when the card body is tapped; null is allowed and skips the call.
     */
    private DriverItemListener itemListener;

    public interface DriverItemListener {
        void onItemClick(ShareCarvdriverListBean item);
    }

    public DriverViewHolder createDriverViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_sharecar0600, parent, false);
        return new DriverViewHolder(itemView);
    }

    public interface DriverCallPhoneBtnListener {
        void onCallPhoneClick(ShareCarvdriverListBean item);
    }

    public interface DriverCollectBtnListener {
        void onCollectClick(ShareCarvdriverListBean item);
    }

    private DriverCallPhoneBtnListener callPhoneListener;
    private DriverCollectBtnListener collectListener;

    public void setCallPhoneListener(DriverCallPhoneBtnListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void setCollectListener(DriverCollectBtnListener collectListener) {
        this.collectListener = collectListener;
    }

    public void bindDriverViewHolder(DriverViewHolder holder, int position) {
        ShareCarvdriverListBean item = drivers.get(position);
        // Only position 0 shows the badge; the else branch is needed so that a recycled holder
        // that once showed row 0 hides the badge when it later shows, say, row 5.
        if(position == 0){
            holder.topBadge.setVisibility(View.VISIBLE);
        }else{
            holder.topBadge.setVisibility(View.GONE);
        }
        BitmapManager.getInstance().displayImage(holder.avatarView,item.getHeadimg());
        holder.nameView.setText(item.getName());
        // Sex 1 picks the male icon and 2 the female one; any other value hides the icon with
        // GONE.
        if (item.getSex() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_male);
        } else if (item.getSex() == 2) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_female);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        // A missing declaration collapses its line; otherwise the line is shown again in case the
        // holder came from a driver without one.
        if (StringUtils.isNullOrEmpty(item.getDeclaration())) {
            holder.declarationView.setVisibility(View.GONE);
        } else {
            holder.declarationView.setVisibility(View.VISIBLE);
            holder.declarationView.setText(item.getDeclaration());
        }
        holder.brandView.setText(item.getBrand());
        holder.carNumberView.setText(item.getCarnumber());
        // Only a collect flag of exactly 1 counts as collected; 0 or any other value shows the
        // uncollected label and icon.
        if (item.getCollectFlag() == 1) {
            holder.collectButton.setText("已收藏");
            holder.collectButton.setCompoundDrawables(collectedIcon, null, null, null);
        } else {
            holder.collectButton.setText("收藏名片");
            holder.collectButton.setCompoundDrawables(uncollectedIcon, null, null, null);
        }
        // Each clickable view carries the driver as its plain tag, which onClick reads back.
        holder.cardView.setTag(item);
        holder.cardView.setOnClickListener(this);
        holder.collectButton.setTag(item);
        holder.collectButton.setOnClickListener(this);
        holder.callPhoneButton.setTag(item);
        holder.callPhoneButton.setOnClickListener(this);
        // This icon is hidden on every bind, regardless of the driver.
        holder.verifiedIcon.setVisibility(View.GONE);
    }

    public static class DriverViewHolder extends RecyclerView.ViewHolder {
        private View cardView;
        private ImageView topBadgeContainer;
        private View topBadge;
        private ImageView avatarView;
        private TextView nameView;
        private ImageView genderIcon;
        private ImageView verifiedIcon;
        private TextView declarationView;
        private Button collectButton;
        private Button callPhoneButton;
        private TextView brandView;
        private TextView carNumberView;

        public DriverViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.view_item_driver_card);
            topBadgeContainer = (ImageView) itemView.findViewById(R.id.view_top_badge_container_iv);
            topBadge = itemView.findViewById(R.id.view_top_badge);
            avatarView = (ImageView) itemView.findViewById(R.id.view_avatar_iv);
            nameView = (TextView) itemView.findViewById(R.id.view_name_tv);
            genderIcon = (ImageView) itemView.findViewById(R.id.view_gender_icon_iv);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.view_gender_iv);
            declarationView = (TextView) itemView.findViewById(R.id.view_declaration_tv);
            collectButton = (Button) itemView.findViewById(R.id.view_collect_card_btn);
            callPhoneButton = (Button) itemView.findViewById(R.id.view_call_phone_btn);
            brandView = (TextView) itemView.findViewById(R.id.view_car_brand_tv);
            carNumberView = (TextView) itemView.findViewById(R.id.view_car_number_tv);
            // The orange style is applied once, when the holder is built, as it does not vary by
            // driver.
            ThemeColorUtils.applyOrangeButtonStyle(collectButton);
            ThemeColorUtils.applyOrangeButtonStyle(callPhoneButton);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return drivers == null ? 0 : drivers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDriverViewHolder((DriverViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the tag set in bindDriverViewHolder; all three views routed here are
        // tagged on every bind, so the value matches the row the view currently shows.
        ShareCarvdriverListBean dirverItem = (ShareCarvdriverListBean) v.getTag();
        switch (v.getId()) {
            case R.id.view_item_driver_card:
                if (itemListener != null) {
                    itemListener.onItemClick(dirverItem);
                }
                break;
            //呼叫车主
            case R.id.view_call_phone_btn:
                if (callPhoneListener != null) {
                    callPhoneListener.onCallPhoneClick(dirverItem);
                }
                break;
            //收藏车主名片
            case R.id.view_collect_card_btn:
                if (collectListener != null) {
                    collectListener.onCollectClick(dirverItem);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDriverViewHolder(parent, viewType);
    }
}
