/*
 * Lists driver cards in a RecyclerView. Each card shows an avatar, name, a gender icon, an
 * optional declaration, car brand and plate, plus call and collect buttons. createDriverViewHolder
 * inflates the row with the Context given to the constructor, and bindDriverViewHolder fills it
 * from the driver at that position. Every clickable view carries the driver as its plain tag and
 * shares this adapter as its click listener. onClick therefore tells the views apart by id and
 * forwards the tagged driver to the matching listener, and a click with no listener set does
 * nothing.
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
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class SharecarCollectDriversAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ShareCarvdriverListBean> drivers;
    private Context context;

    public SharecarCollectDriversAdapter(Context context, List<ShareCarvdriverListBean> drivers) {
        this.drivers = drivers;
        this.context = context;
    }

    /**
     * Notified from onClick when the card body is tapped; it is checked for null before each call.
     */
    private DriverItemListener itemListener;

    public interface DriverItemListener {
        void onItemClick(ShareCarvdriverListBean item);
    }

    public DriverViewHolder createDriverViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_sharecar0500, parent, false);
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

    /**
     * Every branch below sets visibility both ways, because holders are recycled and a view hidden
     * for one driver must reappear for the next.
     */
    public void bindDriverViewHolder(DriverViewHolder holder, int position) {
        ShareCarvdriverListBean item = drivers.get(position);

        BitmapManager.getInstance().displayImage(holder.avatarView,item.getHeadimg());
        holder.nameView.setText(item.getName());
        // Sex 1 shows the male icon and 2 the female one; any other value, such as 0, hides the
        // icon and frees its space.
        if (item.getSex() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_male);
        } else if (item.getSex() == 2) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_female);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        // A null or empty declaration removes the line with GONE rather than leaving an empty gap.
        if (StringUtils.isNullOrEmpty(item.getDeclaration())) {
            holder.declarationView.setVisibility(View.GONE);
        } else {
            holder.declarationView.setVisibility(View.VISIBLE);
            holder.declarationView.setText(item.getDeclaration());
        }
        holder.brandView.setText(item.getBrand());
        holder.carNumberView.setText(item.getCarnumber());
        // The driver is attached as a plain tag to all three clickable views, so onClick can
        // recover it without knowing the position.
        holder.cardView.setTag(item);
        holder.cardView.setOnClickListener(this);
        holder.callPhoneButton.setTag(item);
        holder.callPhoneButton.setOnClickListener(this);
        holder.collectButton.setTag(item);
        holder.collectButton.setOnClickListener(this);
        // This badge is hidden on every bind, whatever the driver data says.
        holder.badgeView.setVisibility(View.GONE);
    }

    public static class DriverViewHolder extends RecyclerView.ViewHolder {
        private View cardView;
        private ImageView avatarView;
        private TextView nameView;
        private ImageView genderIcon;
        private TextView declarationView;
        private TextView brandView;
        private TextView carNumberView;
        private View collectButton;
        private View callPhoneButton;
        private ImageView badgeView;

        public DriverViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.view_item_driver_card);
            avatarView = (ImageView) itemView.findViewById(R.id.view_avatar_iv);
            nameView = (TextView) itemView.findViewById(R.id.view_name_tv);
            genderIcon = (ImageView) itemView.findViewById(R.id.view_gender_icon_iv);
            badgeView = (ImageView) itemView.findViewById(R.id.view_gender_iv);
            declarationView = (TextView) itemView.findViewById(R.id.view_declaration_tv);
            callPhoneButton = itemView.findViewById(R.id.view_call_phone_btn);
            brandView = (TextView) itemView.findViewById(R.id.view_car_brand_tv);
            carNumberView = (TextView) itemView.findViewById(R.id.view_car_number_tv);
            collectButton = itemView.findViewById(R.id.view_collect_btn);
            // Styling is applied once per holder here, not on every bind, since it does not depend
            // on the driver.
            ThemeColorUtils.applyRoundedThemeBackground(collectButton);
            ThemeColorUtils.applyRoundedThemeBackground(callPhoneButton);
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
        // The tag is read before the switch, so it relies on bindDriverViewHolder having tagged
        // the view; for the three routed views it is the driver of the row they currently show.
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
            case R.id.view_collect_btn:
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
