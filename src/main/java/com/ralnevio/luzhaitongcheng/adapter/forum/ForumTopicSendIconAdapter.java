/*
 * Shows a row of active-user avatars for a topic in a RecyclerView. The two widths given to the
 * constructor are applied to every holder, one to the item container and one to the round avatar.
 * bindUser loads the head image through BitmapManager and stores the whole
 * ForumTopicActiveUserListBean in the container's keyed tag. onClick reads that bean back and
 * passes it to CallBack, so no position lookup happens at click time.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicActiveUserListBean;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ForumTopicSendIconAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{
    private List<ForumTopicActiveUserListBean> users;
    private BitmapManager bitmapManager;

    private int avatarWidth;
    private int containerWidth;

    /**
     * Mind the order: imageWidth sizes the avatar and iconWidth sizes the surrounding container.
     */
    public ForumTopicSendIconAdapter( List<ForumTopicActiveUserListBean> list ,int imageWidth , int iconWidth) {
        bitmapManager = BitmapManager.getInstance();

        this.avatarWidth = imageWidth;
        this.containerWidth = iconWidth;
        this.users = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((IconHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero avatars.
        return users == null ? 0 : users.size();
    }

    public IconHolder createIconHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_send_icon_item, parent, false);
        IconHolder holder = new IconHolder(itemView);

        return holder;
    }

    public ForumTopicActiveUserListBean getUser(int index) {
        return users.get(index);
    }

    public void bindUser(IconHolder holder, int index) {
        ForumTopicActiveUserListBean user = getUser(index);

        bitmapManager.displayImage(holder.avatar, user.getHeadimage());
        // Storing the bean instead of an index means a click reports the user that was bound, even
        // if the list shifts afterwards.
        holder.container.setTag(R.id.bean_tag_id, user);
        holder.container.setOnClickListener(this);
    }

    /**
     * Non-static so the constructor can read the adapter's two widths.
     */
    public class IconHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        CircleImageView avatar;
        public IconHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.layout_send_user_container);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_forum_main_item_send_user_icon);
            // Only widths are forced, in pixels, when the holder is created. Heights stay as the
            // layout defines them.
            container.getLayoutParams().width = containerWidth;
            avatar.getLayoutParams().width = avatarWidth;
        }
    }


    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, clicks are dropped and the tag is never read.
        if (callBack != null) {
            ForumTopicActiveUserListBean user = (ForumTopicActiveUserListBean) v.getTag(R.id.bean_tag_id);
            callBack.onUserClick(user);
        }
    }

    public interface CallBack {
        void onUserClick(ForumTopicActiveUserListBean userBean);
    }
}
