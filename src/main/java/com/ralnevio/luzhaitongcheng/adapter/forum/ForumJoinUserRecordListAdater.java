/*
 * Binds a list of ForumJoinUserListBean records into RecyclerView rows. Each row shows the
 * member's avatar, masked nickname, level badge, join time, join count, contact and mobile number.
 * onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder, and
 * JoinListHolder looks up each row's views once, when the row is created. One click listener, set
 * from outside through setClickListener, is shared by the avatar and the call view. bindHolder
 * puts the row's bean on each of them as a tag, so the listener can tell which record was tapped.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumJoinUserListBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumJoinUserRecordListAdater extends RecyclerView.Adapter {

    /**
     * Held as given, not copied. A null list yields zero rows, but bindHolder reads the list
     * directly by position.
     */
    private List<ForumJoinUserListBean> beans;
    private BitmapManager bitmapManager;

    /**
     * Set this before rows are bound. bindHolder attaches whatever value is current, so rows bound
     * earlier keep a null listener until they are bound again.
     */
    private View.OnClickListener clickListener;

    public ForumJoinUserRecordListAdater(List<ForumJoinUserListBean> beans) {
        bitmapManager =BitmapManager.getInstance();
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((JoinListHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public JoinListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_join_user_record_layout, parent, false);
        return new JoinListHolder(view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(JoinListHolder holder, int position) {
        ForumJoinUserListBean bean = beans.get(position);
        // The nickname goes through PhoneUtils.maskPhoneNumber before display.
        holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.getNickname()));
        holder.userInfo.setLevelMt(bean.mtitle);
        holder.userInfo.setLevelValue(bean.level + "");
        // lc holds hex digits without the leading '#', so "ff6600" becomes "#ff6600". A string
        // that does not form a valid color makes Color.parseColor throw IllegalArgumentException.
        holder.userInfo.setColor(Color.parseColor("#" + bean.lc));
        holder.userInfo.setMedalPicture(bean.getMedal_pic());
        holder.userInfo.setSex(bean.getSex());

        // The default avatar is set first so a recycled row does not show the previous member's
        // picture while the new one loads.
        holder.headImage.setImageResource(R.drawable.icon_forum_master_defult);
        bitmapManager.displayImage(holder.headImage,bean.getHeadimage());
        holder.joinTimeTv.setText(bean.getJoin_time());
        holder.joinCountTv.setText(bean.getJoin_count() + "");
        holder.contactTv.setText(bean.getContact());
        holder.mobileTv.setText(bean.getMobile());
        // The call view carries the bean as its plain tag, while the avatar stores it under
        // R.id.tag_item, so the shared listener has to read the tag differently for each view.
        holder.callView.setTag(bean);
        // Rows without a mobile number hide the whole mobile row and drop the call listener, so a
        // recycled row cannot act on an earlier record's number.
        if (StringUtils.isNullOrEmpty(bean.getMobile())) {
            holder.mobileRow.setVisibility(View.GONE);
            holder.callView.setOnClickListener(null);
        } else {
            holder.mobileRow.setVisibility(View.VISIBLE);
            holder.callView.setOnClickListener(clickListener);
        }
        holder.headImage.setTag(R.id.tag_item,bean);
        holder.headImage.setOnClickListener(clickListener);
    }

    public class JoinListHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;
        TextView joinTimeTv;
        TextView joinCountTv;
        TextView contactTv;
        TextView mobileTv;
        UserPerInfoView userInfo;
        View mobileRow;
        View callView;

        public JoinListHolder(View itemView) {
            super(itemView);
            headImage = (CircleImageView) itemView.findViewById(R.id.user_head_iv);
            joinTimeTv = (TextView) itemView.findViewById(R.id.join_time_tv);
            joinCountTv = (TextView) itemView.findViewById(R.id.join_quantity_tv);
            contactTv = (TextView) itemView.findViewById(R.id.user_info_contact_tv);
            mobileTv = (TextView) itemView.findViewById(R.id.user_info_mobile_tv);
            callView = itemView.findViewById(R.id.user_info_call_tv);
            mobileRow = itemView.findViewById(R.id.user_info_mobile_row);
            userInfo = (UserPerInfoView) itemView.findViewById(R.id.user_info);
        }
    }
}
