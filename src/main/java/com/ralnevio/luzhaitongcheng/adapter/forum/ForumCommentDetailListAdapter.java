/*
 * Displays the comments of one forum floor in a RecyclerView, each ForumFloorCommentBean as a row
 * with avatar, relative time, masked nickname, level badge, linkified text and an optional quote
 * of the comment it replies to. onCreateViewHolder builds holders through createHolder, and
 * onBindViewHolder fills them through bindHolder. Each holder's constructor attaches the avatar
 * listener, plus the floor and delete listeners as they stand at that moment.
 * setFloorClickListener and setDeleteClickListener must therefore be called before the first
 * holder is created. setLoginInfo decides which rows show the delete button and redraws the list
 * when that input changes.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumFloorCommentBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

/**
 * 帖子评论楼层详情列表
 */
public class ForumCommentDetailListAdapter extends RecyclerView.Adapter {

    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private Context context;
    private List<ForumFloorCommentBean> comments;
    /**
     * Read only inside the ForumCommentHolder constructor; the floor layout it is attached to
     * carries its row position as a tag, for the listener to read.
     */
    private View.OnClickListener floorClickListener;
    /**
     * When true, every row shows the delete button; when false, only rows whose userid equals
     * loginUser's id do.
     */
    private boolean canDeleteAll;
    private LoginBean loginUser;
    /**
     * Read only inside the ForumCommentHolder constructor, like floorClickListener; the delete
     * button it is attached to carries its row position as a tag.
     */
    private View.OnClickListener deleteClickListener;

    public ForumCommentDetailListAdapter(Context context, List<ForumFloorCommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ForumCommentHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_comment_detail_item, parent, false);
        return new ForumCommentHolder(v);
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ForumCommentHolder) holder, position);

    }

    public void bindHolder(ForumCommentHolder holder, int position) {

        ForumFloorCommentBean floorCommentBean = comments.get(position);

        bitmapManager.displayImage(holder.forumCommentItemImg, floorCommentBean.headimage);
        holder.forumCommentItemTime.setText(DateUtils.describeRelativeTime(floorCommentBean.time));
        holder.commentTv.setText(floorCommentBean.content);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // comment text into tappable links.
        Linkify.addLinks(holder.commentTv, Linkify.ALL);
        // A positive reuserid marks a reply. The quote and its divider are shown only then and
        // hidden otherwise, so a reused row never keeps an old quote.
        if (floorCommentBean.reuserid > 0) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.commentQuoteTv.setVisibility(View.VISIBLE);
            // The quote reads 引用, then the masked quoted name, its relative time, 发表的: and a line
            // break, followed by the quoted content.
            String reStr = "引用" + PhoneUtils.maskPhoneNumber(floorCommentBean.renickname) + DateUtils.describeRelativeTime(floorCommentBean.retime)  + "发表的:\n" + floorCommentBean.recontent;
            holder.commentQuoteTv.setText(reStr);
        } else {
            holder.commentQuoteTv.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }

        //帖子楼层主只能删除自己的评论
        if (!canDeleteAll && (loginUser == null || !loginUser.id.equals(floorCommentBean.userid)))
            holder.deleteTv.setVisibility(View.GONE);
        else
            holder.deleteTv.setVisibility(View.VISIBLE);

        // The avatar gets the bean under the keyed tag and the nickname view gets it as its plain
        // tag; avatarClickListener checks both forms, so either view opens the commenter's home
        // page.
        holder.forumCommentItemImg.setTag(R.id.tag_forum_floor_comment, floorCommentBean);
        holder.mUserInfo_ly.nickNameView.setTag(floorCommentBean);
        // Positions are tagged on the floor layout and the delete button so the shared listeners
        // can tell which comment was tapped.
        holder.floorCommentLayout.setTag(position);
        holder.deleteTv.setTag(position);
        holder.mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(floorCommentBean.nickname));
        holder.mUserInfo_ly.setLevelMt(floorCommentBean.mtitle );
        holder.mUserInfo_ly.setLevelValue(floorCommentBean.levelId+"");
        holder.mUserInfo_ly.setColor(Color.parseColor("#" + floorCommentBean.lc));
        holder.mUserInfo_ly.setMedalPicture(floorCommentBean.medalPic);

    }

    /**
     * Redraws only when a value differs. loginUser is compared by reference, so passing a new
     * LoginBean object with the same id still triggers notifyDataSetChanged.
     */
    public void setLoginInfo(boolean canDeleteAll, LoginBean loginUser) {
        if (this.canDeleteAll != canDeleteAll || this.loginUser != loginUser) {
            this.canDeleteAll = canDeleteAll;
            this.loginUser = loginUser;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared by every holder's avatar and nickname view: it tries the plain tag first, then the
     * tag_forum_floor_comment key, and ignores views that carry neither.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof ForumFloorCommentBean) {
                ForumFloorCommentBean fb = (ForumFloorCommentBean) v.getTag();
                ForumMyHomePageActivity.launchActivity(context, fb.userid);
            } else if (v.getTag(R.id.tag_forum_floor_comment) != null && v.getTag(R.id.tag_forum_floor_comment) instanceof ForumFloorCommentBean) {
                ForumFloorCommentBean fb = (ForumFloorCommentBean) v.getTag(R.id.tag_forum_floor_comment);
                ForumMyHomePageActivity.launchActivity(context, fb.userid);
            }
        }
    };

    public void setFloorClickListener(View.OnClickListener floorClickListener) {
        this.floorClickListener = floorClickListener;
    }

    @Override
    public int getItemCount() {
        // A null comment list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    /**
     * Declared as an inner class because its constructor reads the adapter's listener fields;
     * ButterKnife.bind fills the annotated fields before those fields are used.
     */
    public class ForumCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.forum_comment_item_img)
        CircleImageView forumCommentItemImg;
        @BindView(R.id.mUserInfo_ly)
        UserPerInfoView mUserInfo_ly;
        @BindView(R.id.comment_head_layout)
        RelativeLayout commentHeadLayout;
        @BindView(R.id.comment_quote_tv)
        TextView commentQuoteTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.line_view)
        View lineView;
        @BindView(R.id.forum_comment_item_time)
        TextView forumCommentItemTime;
        @BindView(R.id.floorcomment_layout)
        RelativeLayout floorCommentLayout;
        @BindView(R.id.deleteTv)
        TextView deleteTv;

        public ForumCommentHolder(View itemView) {
            super(itemView);
            // Must run before the listener calls below, which dereference the fields it fills.
            ButterKnife.bind(this, itemView);

            forumCommentItemImg.setOnClickListener(avatarClickListener);
            mUserInfo_ly.nickNameView.setOnClickListener(avatarClickListener);
            floorCommentLayout.setOnClickListener(floorClickListener);
            deleteTv.setOnClickListener(deleteClickListener);
        }
    }

}
