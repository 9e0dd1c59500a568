/*
 * Lists the participants of a one-shop item in a ListView. Each row shows an avatar, a masked
 * nickname, a level, a medal, a colored participation count and a creation time. Entries whose id
 * is null or empty are shown as the error view instead of a normal row. Tapping the avatar or
 * nickname opens that buyer's forum home page, using the buyer object stored in the view's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class OneShopBuyerListAdapter extends BaseAdapter implements View.OnClickListener
{

    private Context context;
    private List<OneShoppingBuyerBean> buyers;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public OneShopBuyerListAdapter(Context context, List<OneShoppingBuyerBean> buyers)
    {
        this.context = context;
        this.buyers = buyers;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns the same list object the adapter displays, so changes made through it appear after
     * notifyDataSetChanged.
     */
    public List<OneShoppingBuyerBean> getBuyers()
    {
        return buyers;
    }

    @Override
    public int getCount()
    {
        // The buyers list must not be null; its size is read directly.
        return buyers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return buyers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_oneshop_buyerlist_item, parent, false);
        }

        OneShoppingBuyerBean buyer = buyers.get(position);
        View errorView = ViewHolder.findViewCached(convertView, R.id.error_view);
        View itemLayout = ViewHolder.findViewCached(convertView, R.id.item_layout_oneshop_buyer);

        // Rows with an id show the item layout; the else branch swaps in the error view. Both
        // visibilities are set in each branch because convertView may come from the other kind of
        // row.
        if (!StringUtils.isNullOrEmpty(buyer.getId()))
        {
            errorView.setVisibility(View.GONE);
            itemLayout.setVisibility(View.VISIBLE);

            CircleImageView headImg = (CircleImageView) ViewHolder.findViewCached(convertView, R.id.headimg_oneshop_buyer);
            TextView buyCountTV = (TextView) ViewHolder.findViewCached(convertView, R.id.buy_count_tv);
            TextView creationTimeTV = (TextView) ViewHolder.findViewCached(convertView, R.id.creation_time_tv);
            // 昵称、等级与勋章
            UserPerInfoView upv = (UserPerInfoView) ViewHolder.findViewCached(convertView, R.id.buyer_info_item_up);
            // The nickname passes through PhoneUtils.maskPhoneNumber before display.
            upv.setNickNameTv(PhoneUtils.maskPhoneNumber(buyer.getNickname()));
            upv.setLevelMt(buyer.mtitle);
            upv.setLevelValue("" + buyer.level);
            upv.setColor(Color.parseColor("#" + buyer.lc));
            upv.setMedalPicture(buyer.getMedal_pic());

            // The default avatar is set before loading, so a recycled row shows it rather than the
            // previous buyer's avatar until the new image is set.
            headImg.setImageResource(R.drawable.bg_icon_default_small);    // 头像
            bitmapManager.displayImage(headImg, buyer.getHeadimage());

            // The count text is built as HTML by Util.buildColoredText with the tips_red color and
            // then parsed by Html.fromHtml for display.
            buyCountTV.setText(Html.fromHtml(Util.buildColoredText("参与了", buyer.getBuy_count(), "次",
                    context.getResources().getColor(R.color.tips_red))));
            creationTimeTV.setText(buyer.getCreation_time() + "");

            // The buyer is stored on both tappable views so onClick can recover it without a
            // position.
            headImg.setTag(R.id.item_data, buyer);
            upv.nickNameView.setTag(R.id.item_data, buyer);

            headImg.setOnClickListener(this);
            upv.nickNameView.setOnClickListener(this);

        } else
        {
            errorView.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // Only headImg and the nickname view register this listener, and both are tagged with the
        // buyer in the same bind. The tag is therefore set for any click that reaches here.
        OneShoppingBuyerBean oneShoppingBuyerBean = (OneShoppingBuyerBean) v.getTag(R.id.item_data);
        ForumMyHomePageActivity.launchActivity(context, oneShoppingBuyerBean.getUserid());
    }
}
