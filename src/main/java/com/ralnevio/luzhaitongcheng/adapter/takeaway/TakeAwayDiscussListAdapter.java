/*
 * Shows a shop's customer reviews in a RecyclerView. Each row has avatar, masked nickname,
 * relative time, a star rating, text, a picture grid and an optional shop reply. Each holder owns
 * a CommentPictureAdapter sized by pictureColumns. The adapter itself is the click listener for
 * both avatar and nickname, and finds the review through the R.id.oTag tag set during bind. A
 * click opens ForumSelfActivity for the review's author.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.List;

/**
 * It implements OnClickListener so that one handler serves every row's avatar and nickname.
 */
public class TakeAwayDiscussListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<TakeAwayDiscussBean> discussions;

    //网络加载图片框架
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Passed to each holder's CommentPictureAdapter when the holder is built, so changing it later
     * does not affect existing holders.
     */
    private int pictureColumns;

    public TakeAwayDiscussListAdapter(Context context, List<TakeAwayDiscussBean> discussions, int pictureColumns) {
        this.context = context;
        this.discussions = discussions;
        this.pictureColumns = pictureColumns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DiscussHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return discussions == null ? 0 : discussions.size();
    }

    public DiscussHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.take_away_discuss_comment_item, parent, false);
        DiscussHolder holder = new DiscussHolder(view);
        return holder;
    }

    public void bindHolder(DiscussHolder holder, int position) {
        TakeAwayDiscussBean discuss = discussions.get(position);
        // The nickname goes through the phone masking routine before display. The click handler
        // still passes the unmasked nickname.
        String maskedPhone = PhoneUtils.maskPhoneNumber(discuss.nickname);
        holder.nicknameText.setText(maskedPhone);
        // A reply shows only when it exists and has a non-empty time. The reply content is shown
        // as is, even if empty.
        if (discuss.reply != null && !StringUtils.isNullOrEmpty(discuss.reply.getTime())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyTimeText.setText(discuss.reply.getTime());
            holder.replyContentText.setText(discuss.reply.getContent());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        holder.timeText.setText(DateUtils.describeRelativeTime(discuss.time));
        // The score is halved for the rating bar, so a score of 8 gives 4.0 stars.
        holder.ratingBar.setRating(Float.valueOf(discuss.score) / 2);
        if (!StringUtils.isNullOrEmpty(discuss.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(discuss.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // Both picture arrays must be non-null. The grid is hidden if either is empty; otherwise
        // the thumbnails and full pictures are handed to the reused picture adapter.
        if (discuss.thb_pictures.length == 0 || discuss.pictures.length == 0) {
            holder.pictureGrid.setVisibility(View.GONE);
        } else {
            holder.pictureGrid.setVisibility(View.VISIBLE);
            holder.pictureAdapter.setUrls(discuss.thb_pictures, discuss.pictures);
        }
        bitmapManager.displayImage(holder.avatar, discuss.headimage);

        // The review is stored under R.id.oTag, which onClick reads back, so both views must be
        // tagged before a click.
        holder.nicknameText.setTag(R.id.oTag, discuss);
        holder.avatar.setTag(R.id.oTag, discuss);
        holder.nicknameText.setOnClickListener(this);
        holder.avatar.setOnClickListener(this);

    }


    public class DiscussHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView nicknameText;
        TextView timeText;
        RatingBar ratingBar;
        TextView contentText;
        IGridView pictureGrid;
        CommentPictureAdapter pictureAdapter;
        View replyLayout;
        TextView replyTimeText;
        TextView replyContentText;

        public DiscussHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_discuss_avatar);
            timeText = (TextView) itemView.findViewById(R.id.tv_discuss_time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_discuss_grade);
            contentText = (TextView) itemView.findViewById(R.id.tv_discuss_content);
            pictureGrid = (IGridView) itemView.findViewById(R.id.igv_discuss_pictures);
            replyLayout = itemView.findViewById(R.id.layout_shop_reply);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_discuss_name);
            replyTimeText = (TextView) itemView.findViewById(R.id.tv_reply_time);
            replyContentText = (TextView) itemView.findViewById(R.id.tv_reply_content);
            // The reply area starts hidden; bindHolder decides its visibility for each row.
            replyLayout.setVisibility(View.GONE);
            // Each holder gets its own picture adapter, built with the outer adapter's context and
            // column count and reused across binds.
            pictureAdapter = new CommentPictureAdapter(context, pictureColumns);
            pictureGrid.setAdapter(pictureAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // This assumes the clicked view carries a review under R.id.oTag, which bindHolder sets on
        // both the avatar and the nickname.
        TakeAwayDiscussBean bean = (TakeAwayDiscussBean)v.getTag(R.id.oTag);
        ForumSelfActivity.launcher(context, bean.userid, bean.nickname);
    }
}
