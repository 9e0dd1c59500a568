/*
 * Shows recommended drivers in a RecyclerView as fixed-width cards. The card's avatar, text, icon
 * and button sizes all scale with the item width passed to the constructor. computeSizes derives
 * those pixel sizes once, and each IconHolder applies them when its row is inflated; it is an
 * inner class so it can read them, and so the sizes must be computed before the first holder is
 * created. bindIconHolder fills a card from a driver, choosing the collect state and verified
 * badge from the driver's data, and tags the card and both buttons with the driver under the
 * view_item_tag key. onClick reads that tag and forwards the driver to the item, call or collect
 * callback, when one is set.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class SharecarMainRecommendDriverAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<ShareCarvdriverListBean> drivers;
    private int itemWidth;
    private int avatarSize;
    private int textSize;
    private int iconSize;
    private int buttonWidth;
    private int buttonHeight;
    private int smallSize;
    private BitmapManager bitmapManager;

    /**
     * The holder treats itemWidth as pixels, since it is written straight into layout params and
     * text sizes are set in PX units.
     */
    public SharecarMainRecommendDriverAdapter(List<ShareCarvdriverListBean> drivers, int itemWidth) {
        bitmapManager = BitmapManager.getInstance();
        this.itemWidth = itemWidth;
        this.drivers = drivers;
        computeSizes();
    }

    // sizes are scaled from a design where the item is 353 units wide
    private void computeSizes() {
        // For an item width of 706 this gives avatar 140, icon 44, text 36 and button width 240.
        avatarSize = (int) (itemWidth * 70 / 353f);
        iconSize = (int) (itemWidth * 22 / 353f);
        textSize = (int) (itemWidth * 18 / 353f);
        buttonWidth = (int) (itemWidth * 120 / 353f);
        // Height and small size are scaled from the already truncated button width, so rounding
        // compounds: an item width of 360 gives button width 122 (from 122.4) and height 47 (from
        // 47.8); 706 gives 94 and 36.
        buttonHeight = (int) (buttonWidth * 47 / 120f);
        smallSize = (int) (buttonWidth * 18 / 120f);
    }

    public IconHolder createIconHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_sharecar0704, parent, false);
        return new IconHolder(itemView);
    }

    public ShareCarvdriverListBean getItem(int position) {
        return drivers.get(position);
    }

    public void bindIconHolder(IconHolder holder, int position) {
        ShareCarvdriverListBean driver = getItem(position);
        bitmapManager.displayImage(holder.avatarView, driver.getHeadimg());
        // The driver is stored under the view_item_tag key on the container and both buttons;
        // onClick reads it back from whichever view was tapped.
        holder.itemContainer.setTag(R.id.view_item_tag, driver);
        holder.itemContainer.setOnClickListener(this);
        holder.nameView.setText(driver.getName());
        // Same rule as the other driver lists: 1 shows the male icon, 2 the female one, and any
        // other value hides the icon.
        if (driver.getSex() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_male);
        } else if (driver.getSex() == 2) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.mipmap.icon_sharecar_female);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        holder.brandView.setText(driver.getBrand());
        holder.carNumberView.setText(driver.getCarnumber());
        // The declaration is set without a visibility check, so an empty one leaves a blank line
        // rather than collapsing it.
        holder.declarationView.setText(driver.getDeclaration());
        // Only a flag of exactly 0 counts as not collected here; any other value shows the
        // collected icon and label.
        if (driver.getCollectFlag() == 0) {
            holder.collectIcon.setImageResource(R.mipmap.memo_collect_icon_nor);
            holder.collectText.setText("收藏名片");
        } else {
            holder.collectIcon.setImageResource(R.mipmap.memo_collect_icon_press);
            holder.collectText.setText("已收藏");
        }
        holder.collectButton.setTag(R.id.view_item_tag, driver);
        holder.collectButton.setOnClickListener(this);
        holder.callPhoneButton.setTag(R.id.view_item_tag, driver);
        holder.callPhoneButton.setOnClickListener(this);

        // A null or empty id shows the unverified view instead of the verified badge; INVISIBLE is
        // used for the hidden one so both states keep the same layout space.
        if (StringUtils.isNullOrEmpty(driver.getId())) {
            holder.verifiedBadge.setVisibility(View.INVISIBLE);
            holder.unverifiedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedBadge.setVisibility(View.VISIBLE);
            holder.unverifiedBadge.setVisibility(View.INVISIBLE);
        }
    }




    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return drivers == null ? 0 : drivers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIconHolder((IconHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // These ids must match the ones the holder looks up, since the three views share this one
        // listener; a click on any other view falls to default and does nothing.
        switch (v.getId()) {
            case R.id.view_recommend_item_container:
                if (itemCallBack != null) {
                    itemCallBack.onItemClick((ShareCarvdriverListBean) v.getTag(R.id.view_item_tag));
                }
                break;
            case R.id.view_recommend_call_phone_btn:
                if (callPhoneListener != null) {
                    callPhoneListener.onCallPhoneClick((ShareCarvdriverListBean) v.getTag(R.id.view_item_tag));
                }
                break;
            case R.id.view_recommend_collect_btn:
                if (collectListener != null) {
                    collectListener.onCollectClick((ShareCarvdriverListBean) v.getTag(R.id.view_item_tag));
                }
                break;
            default:
                break;
        }
    }

    public interface ItemCallBack {
        void onItemClick(ShareCarvdriverListBean item);
    }

    public interface ItemCallphoneCallBack {
        void onCallPhoneClick(ShareCarvdriverListBean item);
    }

    public interface ItemCollectCardsCallBack {
        void onCollectClick(ShareCarvdriverListBean item);
    }

    /**
     * All three callbacks are optional; a null one makes the matching click do nothing.
     */
    private ItemCallBack itemCallBack;
    private ItemCallphoneCallBack callPhoneListener;
    private ItemCollectCardsCallBack collectListener;

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public void setCallPhoneListener(ItemCallphoneCallBack callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void setCollectListener(ItemCollectCardsCallBack collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    public class IconHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        CircleImageView avatarView;
        TextView nameView;
        ImageView genderIcon;
        View verifiedBadge;
        View unverifiedBadge;
        TextView brandView;
        TextView carNumberView;
        TextView declarationView;
        View collectButton;
        View callPhoneButton;
        ImageView collectIcon;
        TextView collectText;
        ImageView callPhoneIcon;
        TextView callPhoneText;
        /**
         * Sizes are read from the enclosing adapter's fields at inflation, and layout params are
         * edited in place before the row is first laid out.
         */
        public IconHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.view_recommend_item_container);
            verifiedBadge = itemView.findViewById(R.id.view_verified_icon);
            unverifiedBadge = itemView.findViewById(R.id.view_add_person_tv);
            avatarView = (CircleImageView) itemView.findViewById(R.id.view_recommend_avatar_iv);
            itemContainer.getLayoutParams().width = itemWidth;
            avatarView.getLayoutParams().width = avatarSize;
            nameView = (TextView) itemView.findViewById(R.id.view_recommend_name_tv);
            // The name text takes iconSize, 22/353 of the item width, which is larger than the
            // 18/353 text size used for the car lines.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            genderIcon = (ImageView) itemView.findViewById(R.id.view_recommend_gender_iv);
            genderIcon.getLayoutParams().width = iconSize;
            genderIcon.getLayoutParams().height = iconSize;
            brandView = (TextView) itemView.findViewById(R.id.view_recommend_car_brand_tv);
            brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            carNumberView = (TextView) itemView.findViewById(R.id.view_recommend_car_number_tv);
            carNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            declarationView = (TextView) itemView.findViewById(R.id.view_recommend_declaration_tv);
            declarationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            collectButton = itemView.findViewById(R.id.view_recommend_collect_btn);
            collectButton.getLayoutParams().width = buttonWidth;
            collectButton.getLayoutParams().height = buttonHeight;
            callPhoneButton = itemView.findViewById(R.id.view_recommend_call_phone_btn);
            callPhoneButton.getLayoutParams().width = buttonWidth;
            callPhoneButton.getLayoutParams().height = buttonHeight;
            collectIcon = (ImageView) itemView.findViewById(R.id.view_collect_icon_iv);
            collectIcon.getLayoutParams().width = smallSize;
            collectIcon.getLayoutParams().height = smallSize;
            collectText = (TextView) itemView.findViewById(R.id.view_collect_text_tv);
            collectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
            callPhoneIcon = (ImageView) itemView.findViewById(R.id.view_callphone_icon_iv);
            callPhoneIcon.getLayoutParams().width = smallSize;
            callPhoneIcon.getLayoutParams().height = smallSize;
            callPhoneText = (TextView) itemView.findViewById(R.id.view_callphone_text_tv);
            callPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
            ThemeColorUtils.applyRoundedThemeBackground(callPhoneButton);
            ThemeColorUtils.applyRoundedThemeBackground(collectButton);
        }
    }
}
