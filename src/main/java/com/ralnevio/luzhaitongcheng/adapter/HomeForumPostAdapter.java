/*
 * Fills one row per post, reusing inflated rows through a PostHolder kept in the view's tag. Each
 * getView sets the visibility of every part it might hide (media, content, extra line, activity
 * status, source), because a recycled row still carries the previous post's state. The media area
 * takes one of three forms: a video cover when post.video parses, a thumbnail grid for more than
 * one image, or a single image scaled to imageSize in height. Clicks on the footer and the video
 * go to the PostItemClickListener, and clicks on the avatar and nickname go to the
 * ForumHeadClickListener, both by position.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostThemeAdapter;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页论坛模块的帖子列表(ListView)
 */
public class HomeForumPostAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read on every getCount and getView. It is the caller's list held by reference, so changes to
     * it appear once the adapter is notified.
     */
    private List<ForumBBsListBean> posts;
    /** 多图时每张缩略图的边长 */
    private int imageSize;
    /** 是否显示额外信息行 */
    private boolean showExtra;
    /** 是否显示帖子来自哪个分类 */
    private boolean showCategory;
    /**
     * Only read when showCategory is true, to choose the colour of the source label.
     */
    private List<AppForumCategoryEntity> forumCategories;
    private PostItemClickListener itemClickListener;
    private ForumHeadClickListener headClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public HomeForumPostAdapter(Context context, List<ForumBBsListBean> posts, int imageSize, boolean showExtra) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.imageSize = imageSize;
        this.showExtra = showExtra;
    }

    /**
     * Applies to rows drawn after the call; rows already on screen change only when they are
     * redrawn.
     */
    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    public void setForumCategories(List<AppForumCategoryEntity> forumCategories) {
        this.forumCategories = forumCategories;
    }

    public void setPostItemClickListener(PostItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // post.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PostHolder holder;
        // A new row is inflated only when there is nothing to recycle. Otherwise the holder
        // created for that row is taken back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_forum_post, parent, false);
            holder = new PostHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PostHolder) convertView.getTag();
        }
        final ForumBBsListBean post = posts.get(position);

        bitmapManager.displayImage(holder.headImage, post.headimage);
        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(post.nickname));
        holder.userInfoView.setLevelMt(post.mtitle);
        holder.userInfoView.setLevelValue(post.level + "");
        // lc holds the hex colour without the leading '#', so one is added before parsing. When lc
        // is empty no colour is set.
        if (!StringUtils.isNullOrEmpty(post.lc)) {
            holder.userInfoView.setColor(Color.parseColor("#" + post.lc));
        }
        holder.userInfoView.setMedalPicture(post.medal_pic);

        // 视频帖只显示封面图
        holder.singleImage.setVisibility(View.GONE);
        holder.imageGrid.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        // The video check comes first, so it wins over img_count. The cover is the first image's
        // full pic, not its thumbnail.
        if (Util.parseVideoParameters(post.video) != null) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            if (post.images != null && !post.images.isEmpty()) {
                bitmapManager.displayImage(holder.videoPoster, post.images.get(0).pic);
            }
        } else if (post.img_count > 1) {
            // The holder's grid adapter is reused across posts, so it gets this post's images and
            // count and is set on the grid again on each bind.
            holder.gridAdapter.setImages(post.images, post.img_count);
            holder.imageGrid.setAdapter(holder.gridAdapter);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (post.img_count == 1 && post.images != null && !post.images.isEmpty()) {
            ForumBBsImagsEntity image = post.images.get(0);
            holder.singleImage.setVisibility(View.VISIBLE);
            // The height is fixed at imageSize and the width keeps the thumbnail's ratio. Example:
            // imageSize 300, tw 400 and th 200 give a width of 400 * 300 / 200 = 600.
            holder.singleImage.getLayoutParams().height = imageSize;
            holder.singleImage.getLayoutParams().width = (int) (image.tw * imageSize / image.th);
            bitmapManager.displayImage(holder.singleImage, image.thbpic);
            holder.singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at index 0 with every image of the post, each item carrying
                    // its thumbnail and its full URL.
                    ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
                    for (ForumBBsImagsEntity img : post.images) {
                        PhotoItem item = new PhotoItem();
                        item.setThb_url(img.thbpic);
                        item.setUrl(img.pic);
                        items.add(item);
                    }
                    IntentUtils.showImages(context, items, 0);
                }
            });
        }

        holder.titleView.setText(post.title);
        if (!TextUtils.isEmpty(post.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(post.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        holder.goodCountText.setText(context.getString(R.string.forum_template_good_count, String.valueOf(post.good_count)));
        holder.timeText.setText(DateUtils.describeRelativeTime(post.creation_time));
        holder.commentCount.setText(post.comment_count + "");
        holder.clickCount.setText(post.click_count + "");
        holder.extraText.setVisibility(showExtra ? View.VISIBLE : View.GONE);

        // 活动帖、投票帖显示参与人数和截止时间
        if (post.bbs_type == 2 || post.bbs_type == 3) {
            // A remaining-day count of 0 or below shows the closed text; otherwise the raw
            // end_time string is shown as the deadline.
            if (DateUtils.getRemainingDays(post.end_time) <= 0) {
                holder.activityStatusText.setText(post.actual_count + "人参与,报名已截止");
            } else {
                holder.activityStatusText.setText(post.actual_count + "人参与,报名截止日期: " + post.end_time);
            }
            holder.activityStatusText.setVisibility(View.VISIBLE);
        } else {
            holder.activityStatusText.setVisibility(View.GONE);
        }

        if (showCategory) {
            // The colour is looked up by post.type_name in forumCategories, with the gray text
            // colour passed as the default. The HTML produced around the type name is then
            // rendered with Html.fromHtml.
            int color = Util.getCategoryColor(forumCategories, post.type_name, context.getResources().getColor(R.color.text_gray_color));
            holder.sourceText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", post.type_name, color)));
            holder.sourceText.setVisibility(View.VISIBLE);
        } else {
            holder.sourceText.setVisibility(View.GONE);
        }

        // New listeners are created on each bind so they capture this row's position. The listener
        // fields are read at click time, so a listener set after the row is drawn still receives
        // clicks.
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        };
        holder.footerLayout.setOnClickListener(itemClick);
        holder.videoLayout.setOnClickListener(itemClick);
        View.OnClickListener headClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(position);
                }
            }
        };
        holder.headImage.setOnClickListener(headClick);
        // The nickname view inside UserPerInfoView shares the avatar's handler, so both report the
        // same position.
        holder.userInfoView.nickNameView.setOnClickListener(headClick);
        return convertView;
    }

    /**
     * Created once per inflated row and stored in its tag. It also owns a ForumPostThemeAdapter
     * built with imageSize, which serves every post that row later shows.
     */
    private class PostHolder {
        View footerLayout;
        ImageView headImage;
        UserPerInfoView userInfoView;
        TextView timeText, titleView, contentText, commentCount, clickCount, goodCountText, extraText;
        TextView activityStatusText, sourceText;
        ForumPostGridView imageGrid;
        ForumPostThemeAdapter gridAdapter;
        ImageView singleImage;
        View videoLayout;
        ImageView videoPoster;

        PostHolder(View itemView) {
            headImage = (ImageView) itemView.findViewById(R.id.forum_avatar_view);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.forum_user_info_view);
            timeText = (TextView) itemView.findViewById(R.id.forum_time_tv);
            titleView = (TextView) itemView.findViewById(R.id.forum_title_view);
            contentText = (TextView) itemView.findViewById(R.id.forum_content_text);
            commentCount = (TextView) itemView.findViewById(R.id.forum_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.forum_click_count);
            goodCountText = (TextView) itemView.findViewById(R.id.forum_good_count);
            extraText = (TextView) itemView.findViewById(R.id.forum_extra_text);
            activityStatusText = (TextView) itemView.findViewById(R.id.forum_activity_status_text);
            sourceText = (TextView) itemView.findViewById(R.id.forum_source_tv);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.forum_content_image_gridview);
            gridAdapter = new ForumPostThemeAdapter(context, imageSize);
            // 多图区域不单独响应点击
            imageGrid.setClickable(false);
            imageGrid.setEnabled(false);
            singleImage = (ImageView) itemView.findViewById(R.id.forum_single_image_view);
            footerLayout = itemView.findViewById(R.id.forum_footer_layout);
            videoLayout = itemView.findViewById(R.id.forum_video_layout);
            videoPoster = (ImageView) itemView.findViewById(R.id.forum_video_blur_view);
        }
    }

    /**
     * Receives the row position, which is the index in the posts list passed to the constructor.
     */
    public interface PostItemClickListener {
        void onPostItemClick(int position);
    }
}
