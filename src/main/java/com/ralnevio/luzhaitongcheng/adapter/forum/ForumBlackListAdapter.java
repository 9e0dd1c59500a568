/*
 * Shows the user's black list in a RecyclerView, one ForumRecentFansBean per row, with avatar,
 * masked nickname, level badge, signature and a cancel button. The adapter never changes the list
 * itself. A tap on the button goes, together with the row position stored as the button's tag, to
 * the OnCanceClickListener registered through setCancelClickListener, and handling it is left to
 * that listener.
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
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

/**
 * 黑名单列表
 */
public class ForumBlackListAdapter extends RecyclerBaseAdapter<ForumRecentFansBean> {

  private BitmapManager bitmapManager=BitmapManager.getInstance();

  /**
   * Null until setCancelClickListener is called; taps on cancel are dropped while it stays null.
   */
  private OnCanceClickListener cancelClickListener;

  public void setCancelClickListener(OnCanceClickListener cancelClickListener) {
    this.cancelClickListener = cancelClickListener;
  }

  public ForumBlackListAdapter(Context context, List<ForumRecentFansBean> dataList) {
    super(context, dataList, R.layout.forum_black_item);
  }

  @Override
  protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean item) {

    CircleImageView forum_black_item_img = ((CircleImageView) holder.getView(R.id.forum_actor_active_item_img));
    TextView forum_black_item_sign = ((TextView) holder.getView(R.id.forum_actor_active_item_sign));
    TextView forum_black_item_cancle = ((TextView) holder.getView(R.id.forum_active_item_follow));
      UserPerInfoView  mUserInfo_ly = (UserPerInfoView) holder.getView(R.id.mUserInfo_ly);
      mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(item.nickName));
      mUserInfo_ly.setLevelMt(item.medalTitle );
      mUserInfo_ly.setLevelValue(item.levelId+"");
      mUserInfo_ly.setColor(Color.parseColor("#" + item.levelColor));
      mUserInfo_ly.setMedalPicture(item.medalPicture);
    bitmapManager.displayImage(forum_black_item_img,item.pic);

    // An empty signature shows the para_null string resource instead of a blank line.
    if(item.signa.equals(""))
      forum_black_item_sign.setText(context.getString(R.string.para_null));
    else
      forum_black_item_sign.setText(item.signa);

    // The layout position at bind time is kept as the tag and passed to onItemCancel as the index,
    // so the listener can match it against the adapter's data list.
    forum_black_item_cancle.setTag(holder.getLayoutPosition());
    forum_black_item_cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            if(cancelClickListener != null)
            cancelClickListener.onItemCancel(v,(int)v.getTag());
		}
	});

  }

  /**
   * Receives the tapped cancel view together with the row index read from its tag.
   */
  public interface OnCanceClickListener {
    void onItemCancel(View item, int index);
  }

}
