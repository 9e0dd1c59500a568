/*
 * Lists comments in a RecyclerView, choosing between two row layouts by the type passed in.
 * Tapping the avatar or nickname opens the commenter's forum profile. bindHolder fills in the
 * time, linkified text, avatar and user info view, then tags the avatar and nickname with the
 * comment. The adapter is the listener for both, so onClick can read the user back from the tag.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

/**
 * 评论列表
 */
public class YellowPageDiscussItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    /**
     * 0 selects yellow_page_detail_discuss_item and every other value the item1 layout; both
     * layouts must contain the ids YellowPageHolder looks up.
     */
    private int type;

    private BitmapManager bitmapManager = BitmapManager.getInstance();

    private List<CommentEntity> comments;

    public YellowPageDiscussItemAdapter(Context context, List<CommentEntity> comments, int type) {
        this.context = context;
        this.comments = comments;
        this.type = type;
    }

    public class YellowPageHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView content;
        TextView time;
        UserPerInfoView userInfo;

        public YellowPageHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar_iv);
            content = (TextView) itemView.findViewById(R.id.content_info_tv);
            time = (TextView) itemView.findViewById(R.id.created_info_tv);
            userInfo = (UserPerInfoView) itemView.findViewById(R.id.user_msg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public YellowPageHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.yellow_page_detail_discuss_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.yellow_page_detail_discuss_item1, parent, false);
        }
        return new YellowPageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YellowPageHolder) holder, position);
    }

    public void bindHolder(YellowPageHolder holder, int position) {
        CommentEntity item = comments.get(position);
        holder.time.setText(DateUtils.describeRelativeTime(item.time));
        holder.content.setText(item.content);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into tappable links. It runs after setText because it works on the text already in
        // the view.
        Linkify.addLinks(holder.content, Linkify.ALL);
        bitmapManager.displayImage(holder.avatar, item.headimage);
        //昵称中间变***
        holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(item.getNickname()));
        holder.userInfo.setLevelMt(item.getMtitle());
        holder.userInfo.setLevelValue(String.valueOf(item.getLevel()));
        holder.userInfo.setMedalPicture(item.getMedal_pic());
        // lc is a hex colour without its leading #, e.g. "ff6600" becomes "#ff6600". An empty
        // value leaves the view's colour as it was.
        if (!StringUtils.isNullOrEmpty(item.getLc())) {
            holder.userInfo.setColor(Color.parseColor("#" + item.getLc()));
        }
        holder.userInfo.nickNameView.setTag(R.id.recycler_click_user_key, item);
        holder.userInfo.nickNameView.setOnClickListener(this);
        holder.avatar.setTag(R.id.recycler_click_user_key, item);
        holder.avatar.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onClick(View v) {
        // Both tagged views carry the same comment, so either tap opens the same profile, passing
        // the stored nickname rather than the masked one shown.
        CommentEntity entity = (CommentEntity) v.getTag(R.id.recycler_click_user_key);
        ForumSelfActivity.launcher(context, entity.getUserid(), entity.getNickname());
    }
}
