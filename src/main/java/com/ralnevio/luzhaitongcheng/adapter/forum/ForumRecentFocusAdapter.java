/*
 * Lists followed users as RecyclerView rows with avatar, masked nickname, level and medal badge,
 * and signature. The base adapter calls convert for each row, and the follow button forwards taps
 * to OnFocusClickListener with the tapped view and the holder's position. The listener must be set
 * before rows are bound, because convert attaches the button's click handler only when one exists.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumRecentFocusAdapter extends RecyclerBaseAdapter<ForumRecentFansBean>{
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    protected OnFocusClickListener focusClickListener;

    public ForumRecentFocusAdapter(Context context, List<ForumRecentFansBean> list) {
        super(context, list, R.layout.recent_focus_item);
    }

    public interface OnFocusClickListener {
        public void onFocusClick(View view, int postion);
    }

    public void setFocusClickListener(OnFocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    @Override
    protected void convert(final RecyclerBaseHolder holder, ForumRecentFansBean itemData) {
        CircleImageView iconView = (CircleImageView)holder.getView(R.id.recent_fans_pic);
        TextView focusBtn = (TextView)holder.getView(R.id.focus_btn);
        TextView signatureView = (TextView)holder.getView(R.id.recent_fans_signature);
        bitmapManager.displayImage(iconView, itemData.pic);
        UserPerInfoView userPerInfoView = (UserPerInfoView) holder.getView(R.id.user_info);
        userPerInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(itemData.nickName));
        userPerInfoView.setLevelMt(itemData.medalTitle);
        // levelColor lacks the '#', e.g. "ff6600" becomes "#ff6600"; parseColor throws on an
        // invalid value.
        userPerInfoView.setColor(Color.parseColor("#" + itemData.levelColor));
        userPerInfoView.setLevelValue(itemData.levelId+"");
        userPerInfoView.setMedalPicture(itemData.medalPicture);
        // A null or empty signature falls back to the forum_nothing string.
        if(StringUtils.isNullOrEmpty(itemData.signa)){
            signatureView.setText(context.getString(R.string.forum_nothing));
        }else{
            signatureView.setText(itemData.signa);
        }
        // getLayoutPosition is read when the button is tapped, so the reported position is the
        // row's current place rather than the one it had at bind time.
        if (focusClickListener != null) {
            focusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    focusClickListener.onFocusClick(view,holder.getLayoutPosition());
                }
            });
        }
    }
}
