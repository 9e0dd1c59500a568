package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostThemeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostVoteAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostVoteBarAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed adapter mixing forum post cards with house, ad, used-goods and one-shopping sections.
 * The holders are inner classes and read context, imageHeight, homeResult and forumCategories from
 * the adapter while they are built and bound, so those fields must be set before any holder is
 * created.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ProductsViewHolder1 productsHolder1;
    private ProductsViewHolder2 productsHolder2;
    private HouseViewHolder2 houseHolder2;
    private List<AppHomeTemplatesEntity> templates;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private HomeResultBean homeResult;
    private List<AppForumCategoryEntity> forumCategories;
    private int imageHeight;
    private FragmentManager fragmentManager;

    public class BBSViewHolder1 extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public TextView goodCountText;
        public TextView extraText;
        public UserPerInfoView userInfoView;
        public TextView contentText;
        public RoundedImageView headImage;
        public TextView timeText;
        public TextView clickCount, commentCount;
        public TextView titleView;//帖子标题
        public ForumPostGridView imageGrid;
        public ImageView singleImage;
        public TextView activityStatusText;
        public ForumPostThemeAdapter gridAdapter;
        public View divider;
        public TextView sourceText;
        private int thumbSize;
        private View dividerBottom;
        public FrameLayout videoLayout;
        public RelativeLayout imageContainer;
        public ImageView blurBackground;
        public ImageView videoPoster;
        public ImageView playIcon;
        public TextView videoDuration;
        private ForumVideoParameterEntity videoParam;

        public BBSViewHolder1(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Grid width is the screen width less 60dp and less a margin of 110/640 of the screen
            // width. With 1080 pixels from both width sources and dip2px(60)=180, the margin is
            // 185 (185.6 truncated) and the grid is 1080-180-185 = 715.
            int gridMaxWidth = BaseApplication.getInstance().screenWidth - DensityUtils.dip2px(context, 60.0F) -
                    ((int) (110.0F * DensityUtils.getScreenW(context) / 640));
            // Three thumbnails share the grid width after 10dp of gaps. With dip2px(10)=30 this
            // gives (715-30)/3 = 228, and the integer division drops the remainder.
            thumbSize = (gridMaxWidth - DensityUtils.dip2px(context, 10.0F)) / 3;
            headImage = (RoundedImageView) itemView.findViewById(R.id.forum_avatar_view);
            commentCount = (TextView) itemView.findViewById(R.id.forum_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.forum_click_count);
            timeText = (TextView) itemView.findViewById(R.id.forum_time_tv);
            titleView = (TextView) itemView.findViewById(R.id.forum_title_view);
            contentText = (TextView) itemView.findViewById(R.id.forum_content_text);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.forum_content_image_gridview);
            imageGrid.getLayoutParams().width = gridMaxWidth;
            activityStatusText = (TextView) itemView.findViewById(R.id.forum_activity_status_text);
            singleImage = (ImageView) itemView.findViewById(R.id.forum_single_image_view);
            // Single images have a fixed height of one thumbnail. Their width is set per post from
            // the thumbnail's aspect ratio.
            singleImage.getLayoutParams().height = thumbSize;
            gridAdapter = new ForumPostThemeAdapter(context, thumbSize);
            imageGrid.setAdapter(gridAdapter);
            // The grid is switched off for touch and pressed state so it shows no selection of its
            // own inside the card.
            imageGrid.setClickable(false);
            imageGrid.setPressed(false);
            imageGrid.setEnabled(false);
            divider = itemView.findViewById(R.id.forum_divider);
            sourceText = (TextView) itemView.findViewById(R.id.forum_source_tv);
            divider.setVisibility(View.GONE);
            dividerBottom = itemView.findViewById(R.id.forum_inner_divider_last);
            dividerBottom.setVisibility(View.GONE);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.forum_footer_layout);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.forum_user_info_view);
            goodCountText = (TextView) itemView.findViewById(R.id.forum_good_count);
            extraText = (TextView) itemView.findViewById(R.id.forum_extra_text);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.forum_video_layout);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.forum_video_image_layout);
            blurBackground = (ImageView) itemView.findViewById(R.id.forum_video_blur_view);
            videoPoster = (ImageView) itemView.findViewById(R.id.forum_video_poster_view);
            playIcon = (ImageView) itemView.findViewById(R.id.forum_video_play_view);
            videoDuration = (TextView) itemView.findViewById(R.id.forum_video_time_view);
            // The video area height is fixed once per holder. The poster width in bindPost is
            // scaled against this same imageHeight.
            imageContainer.getLayoutParams().height = imageHeight;
        }

        public void bindPost(final ForumBBsListBean post) {
            if (post == null) {
                return;
            }
            bitmapManager.displayImage(headImage, post.headimage);
            userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(post.nickname));
            userInfoView.setLevelMt(post.mtitle);
            userInfoView.setLevelValue(post.level + "");
            // lc must be hex digits without the leading '#'. Color.parseColor throws
            // IllegalArgumentException for anything that does not parse as a color.
            userInfoView.setColor(Color.parseColor("#" + post.lc));
            userInfoView.setMedalPicture(post.medal_pic);
            // Holders are recycled, so every media view is hidden first. Each branch below then
            // shows only what this post needs, and nothing from an earlier post stays visible.
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            //判断是是否是视频帖子
            videoParam = Util.parseVideoParameters(post.video);
            if (videoParam != null) {
                videoLayout.setVisibility(View.VISIBLE);
                videoDuration.setText(DateUtils.formatMinutesSeconds(videoParam.getVideoTime()));
                if (post.images != null && post.images.size() > 0) {
                    //获取到视频封面
                    ForumBBsImagsEntity entity = post.images.get(0);
                    ViewGroup.LayoutParams layoutParams = videoPoster.getLayoutParams();
                    //判断是横向的视频还是竖向的视频
                    if (entity.h > entity.w) {
                        videoPoster.setVisibility(View.VISIBLE);
                        //计算出等比例缩放后的宽度
                        layoutParams.width = (int) (entity.w * imageHeight / entity.h);
                        bitmapManager.displayImage(videoPoster, entity.pic);
                        //加载高斯模糊图
                        bitmapManager.displayBlurImage(blurBackground, entity.pic, 10, 3);
                    } else {
                        videoPoster.setVisibility(View.GONE);
                        bitmapManager.displayImage(blurBackground, entity.pic);
                    }
                    // The click handler reads the cover URL back from this tag, not from the post.
                    videoLayout.setTag(entity.pic);

                }
                videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String coverUrl = (String) v.getTag();
                        ForumVideoPayActivity.launcher(context, post.video, coverUrl, post.id + "");
                    }
                });
            } else {
                if (post.img_count > 1) {
                    gridAdapter.setImages(post.images, post.img_count);
                    // Setting the adapter again makes the grid rebuild its cells for the new image
                    // list.
                    imageGrid.setAdapter(gridAdapter);
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);
                } else if (post.img_count == 1) {
                    // When img_count says 1 but no image entry came with the post, nothing is
                    // shown, since both image views were hidden above.
                    if (post.images != null && !post.images.isEmpty()) {
                        ForumBBsImagsEntity entity = post.images.get(0);
                        imageGrid.setVisibility(View.GONE);
                        singleImage.setVisibility(View.VISIBLE);
                        // Scales the thumbnail to height thumbSize. For example, tw=400, th=300
                        // and thumbSize=228 give a width of 400*228/300 = 304.
                        singleImage.getLayoutParams().width = (int) (entity.tw * thumbSize / entity.th);
                        singleImage.setOnClickListener(new PostThremePictureClickListener(post, 0));
                        bitmapManager.displayImage(singleImage, entity.thbpic);
                    }
                } else {
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                }
            }

            String templateValue = String.valueOf(post.good_count);
            String recommendCount = context.getString(R.string.forum_template_good_count, templateValue);
            goodCountText.setText(recommendCount);
            extraText.setVisibility(View.GONE);
            timeText.setText(DateUtils.getRelativeTime(post.creation_time));
            commentCount.setText(post.comment_count + "");
            clickCount.setText(post.click_count + "");
            if (!TextUtils.isEmpty(post.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(post.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Types 2 and 3 show a participant count with a sign-up deadline. Zero or negative
            // remaining days count as closed.
            if (post.bbs_type == 2 || post.bbs_type == 3) {
                long days = DateUtils.getRemainingDays(post.end_time);
                if (days <= 0) {
                    activityStatusText.setText(post.actual_count + "人参与,报名已截止");
                } else {
                    activityStatusText.setText(post.actual_count + "人参与,报名截止日期: " + post.end_time);
                }
                activityStatusText.setVisibility(View.VISIBLE);
            } else {
                activityStatusText.setVisibility(View.GONE);
            }
            // The post travels in the view tag, so the listener opens whichever post is bound at
            // click time.
            footerLayout.setTag(R.id.fourm_post_object, post);
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumBBsListBean post = (ForumBBsListBean) v.getTag(R.id.fourm_post_object);
                    if (post != null) {
                        ForumDetailActivity.launcher(context, post.id + "", post.type_id);
                    }
                }
            });
            // Both avatar and nickname need the post tag, because HeadOnClickListener reads the
            // post only from the clicked view.
            headImage.setTag(R.id.fourm_post_object, post);
            userInfoView.nickNameView.setTag(R.id.fourm_post_object,post);
            headImage.setOnClickListener(new HeadOnClickListener());
            userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener());
            String preffix = "来自";
            String formType = Util.getCategoryColor(forumCategories, post.type_name, context.getResources().getColor(R.color.text_gray_color));
            String typeStr = Util.wrapWithColorFont(preffix, post.type_name, formType);
            // The "来自" line is built as an HTML font-colored string, so it has to go through
            // Html.fromHtml to render the category color.
            sourceText.setText(Html.fromHtml(typeStr));
            setForumTitle(post,titleView);
        }
    }


    public class BBSViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public TextView goodCountText;
        public TextView extraText;
        public UserPerInfoView userInfoView;
        public TextView contentText;
        public RoundedImageView headImage;
        public TextView timeText;
        public TextView clickCount, commentCount;
        public TextView titleText;
        public GridView voteGrid;
        public ListView voteList;
        public TextView voteCountText;
        public TextView voteEndText;
        public ForumPostVoteAdapter voteGridAdapter;
        public ForumPostVoteBarAdapter voteBarAdapter;
        public View divider;
        private View dividerBottom;
        public TextView sourceText;
        private int thumbSize;

        public BBSViewHolder2(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Same sizing as BBSViewHolder1, but with 65dp taken off instead of 60. With the same
            // example numbers this gives 1080-195-185 = 700, and thumbnails of (700-30)/3 = 223.
            int gridMaxWidth = BaseApplication.getInstance().screenWidth - DensityUtils.dip2px(context, 65.0F) - ((int) (110.0F * DensityUtils.getScreenW(context) / 640));
            thumbSize = (gridMaxWidth - DensityUtils.dip2px(context, 10.0F)) / 3;
            headImage = (RoundedImageView) itemView.findViewById(R.id.forum_avatar_view);
            commentCount = (TextView) itemView.findViewById(R.id.forum_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.forum_click_count);
            timeText = (TextView) itemView.findViewById(R.id.forum_time_tv);
            titleText = (TextView) itemView.findViewById(R.id.forum_title_view);
            contentText = (TextView) itemView.findViewById(R.id.forum_content_text);
            // The vote layout reuses the image-grid and activity-status ids for the vote grid and
            // the option count.
            voteGrid = (GridView) itemView.findViewById(R.id.forum_content_image_gridview);
            voteGrid.getLayoutParams().width = gridMaxWidth;
            voteList = (ListView) itemView.findViewById(R.id.forum_vote_barlist);
            voteCountText = (TextView) itemView.findViewById(R.id.forum_activity_status_text);
            voteEndText = (TextView) itemView.findViewById(R.id.forum_vote_end_text);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.forum_vote_layout);
            voteGridAdapter = new ForumPostVoteAdapter(context, thumbSize);
            voteGrid.setAdapter(voteGridAdapter);
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteList.setAdapter(voteBarAdapter);
            voteList.setClickable(false);
            voteList.setPressed(false);
            voteList.setEnabled(false);
            voteGrid.setClickable(false);
            voteGrid.setPressed(false);
            voteGrid.setEnabled(false);
            divider = itemView.findViewById(R.id.forum_vote_divider);
            sourceText = (TextView) itemView.findViewById(R.id.forum_source_tv);
            divider.setVisibility(View.GONE);
            dividerBottom = itemView.findViewById(R.id.forum_inner_divider_last);
            dividerBottom.setVisibility(View.GONE);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.forum_user_info_view);
            goodCountText = (TextView) itemView.findViewById(R.id.forum_good_count);
            extraText = (TextView) itemView.findViewById(R.id.forum_extra_text);
        }

        public void bindVotePost(final ForumBBsListBean post) {
            if (post == null) {
                return;
            }
            bitmapManager.displayImage(headImage, post.headimage);
            userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(post.nickname));
            userInfoView.setLevelMt(post.mtitle);
            userInfoView.setLevelValue(post.level + "");
            userInfoView.setColor(Color.parseColor("#" + post.lc));
            userInfoView.setMedalPicture(post.medal_pic);
            String templateValue = String.valueOf(post.good_count);
            String recommendCount = context.getString(R.string.forum_template_good_count, templateValue);
            goodCountText.setText(recommendCount);
            extraText.setVisibility(View.GONE);
            commentCount.setText(post.comment_count + "");
            clickCount.setText(post.click_count + "");
            titleText.setText(post.title);
            timeText.setText(DateUtils.getRelativeTime(post.creation_time));
            if (!TextUtils.isEmpty(post.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(post.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Posts with images show their choices as a picture grid. Posts without images show
            // bars, which also receive vote_count.
            if (post.img_count > 0) {
                voteList.setVisibility(View.GONE);
                voteGrid.setVisibility(View.VISIBLE);
                voteGridAdapter.setChoices(post.vote_choices);
                voteGrid.setAdapter(voteGridAdapter);
            } else {
                voteList.setVisibility(View.VISIBLE);
                voteGrid.setVisibility(View.GONE);
                voteBarAdapter.setData(post.vote_choices, post.vote_count);
                voteList.setAdapter(voteBarAdapter);
            }
            voteCountText.setText("共" + post.choice_count + "个选项");
            // Same deadline rule as activity posts: zero or negative remaining days reads as
            // closed.
            long days = DateUtils.getRemainingDays(post.end_time);
            if (days <= 0) {
                voteEndText.setText("投票已截止");
            } else {
                voteEndText.setText("投票截止日期: " + post.end_time);
            }
            footerLayout.setTag(R.id.fourm_post_object, post);
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumBBsListBean post = (ForumBBsListBean) v.getTag(R.id.fourm_post_object);
                    if (post != null) {
                        ForumDetailActivity.launcher(context, post.id + "", post.type_id);
                    }
                }
            });
            headImage.setTag(R.id.fourm_post_object, post);
            headImage.setOnClickListener(new HeadOnClickListener());
            userInfoView.nickNameView.setTag(R.id.fourm_post_object,post);
            userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener());
            String preffix = "来自";
            String formType = Util.getCategoryColor(forumCategories, post.type_name, context.getResources().getColor(R.color.text_gray_color));
            String typeStr = Util.wrapWithColorFont(preffix, post.type_name, formType);
            sourceText.setText(Html.fromHtml(typeStr));
            setForumTitle(post,titleText);
        }
    }

    public class HouseViewHolder1 extends RecyclerView.ViewHolder {
        public GridView houseGrid;
        public List<HouseListItemBean> houseItems;
        public HomeHouseAdapter houseAdapter;
        public View moreView;

        /**
         * The context parameter shadows the adapter field. The click listener names
         * IndexNewHomeAdapter.this.context explicitly to use the adapter's own.
         */
        public HouseViewHolder1(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            houseGrid = (GridView) itemView.findViewById(R.id.formal_house_grid);
            // The house list is taken from homeResult once, when the holder is built. homeResult
            // must already be non-null at that point.
            houseItems = homeResult.getmHouseList();
            DisplayMetrics dm = DensityUtils.getDisplayMetrics(context);
            // Two square columns with 25dp of margins in total. A 1080-pixel width with
            // dip2px(25)=75 gives (1080-75)/2 = 502 pixels per side.
            int itemDimension = (dm.widthPixels - DensityUtils.dip2px(context, 25.0F)) / 2;
            BitmapParam param = new BitmapParam(itemDimension, itemDimension);
            houseAdapter = new HomeHouseAdapter(context, houseItems, param);
            houseGrid.setAdapter(houseAdapter);
        }
    }

    public class HouseViewHolder2 extends RecyclerView.ViewHolder {
        public List<HouseListItemBean> houseItems;
        public HouseIndexItemAdapter houseAdapter;
        public View moreView;
        public ListView houseList;

        public HouseViewHolder2(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            houseList = (ListView) itemView.findViewById(R.id.formal_house_list);
            // As in HouseViewHolder1, the list is read from homeResult only at construction.
            houseItems = homeResult.getmHouseList();
            houseAdapter = new HouseIndexItemAdapter(houseList, houseItems);
            houseList.setAdapter(houseAdapter);
        }
    }

    public class IfixAdHolder extends RecyclerView.ViewHolder {
        public ListView adList;
        public List<IfixAdEntity> adEntities;
        public HomeIfixAdapter adAdapter;

        public IfixAdHolder(Context context, View itemView) {
            super(itemView);
            adList = (ListView) itemView.findViewById(R.id.formal_home_ifix_ad_list);
            // The whole section is hidden when there are no ads. The adapter is still created with
            // the same list, even when it is null or empty.
            adEntities = homeResult.getIfixAdEntityList();
            if (adEntities != null && !adEntities.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
            adAdapter = new HomeIfixAdapter(context, adEntities);
            adList.setAdapter(adAdapter);
        }
    }


    public class UsedViewHolder extends RecyclerView.ViewHolder {
        public GridView usedGrid;
        public List<UsedListItemBean> usedItems;
        public HomeUsedAdapter usedAdapter;
        public View moreView;

        public UsedViewHolder(Context context, AppHomeTemplatesEntity entity, View itemView) {
            super(itemView);
            // All section layouts share the tv_title_houserent id for their "more" link.
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, UsedMainActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            usedGrid = (GridView) itemView.findViewById(R.id.homeused_list);
            BitmapParam param = null;
            // Template 2 is two columns with 25dp of margins. Template 1 and any other value use
            // three columns with 30dp of margins. Cells are square, so a 1080-pixel width with
            // dip2px(30)=90 gives (1080-90)/3 = 330.
            if (entity.getTemplate() == 1) {
                usedGrid.setNumColumns(3);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 30.0F)) / 3;
                param = new BitmapParam(itemDimension, itemDimension);
            } else if (entity.getTemplate() == 2) {
                usedGrid.setNumColumns(2);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 25.0F)) / 2;
                param = new BitmapParam(itemDimension, itemDimension);
            } else {
                usedGrid.setNumColumns(3);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 30.0F)) / 3;
                param = new BitmapParam(itemDimension, itemDimension);
            }
            // The holder starts with an empty list. Items must be added to usedItems and the
            // adapter refreshed for anything to show.
            usedItems = new ArrayList<>();
            usedAdapter = new HomeUsedAdapter(context, usedItems, entity.getTemplate(), param);
            usedGrid.setAdapter(usedAdapter);
            usedAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here the fourm_post_object tag holds an Integer position, not a post. Views
                    // without that tag are ignored.
                    if (view.getTag(R.id.fourm_post_object) != null) {
                        int position = (Integer) view.getTag(R.id.fourm_post_object);
                        UsedListItemBean item = (UsedListItemBean) usedAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(IndexNewHomeAdapter.this.context, UsedDetailActivity.class);
                        // The detail id is passed as a string under the "intent.detailId" key.
                        intent.putExtra("intent.detailId", String.valueOf(item.getId()));
                        IndexNewHomeAdapter.this.context.startActivity(intent);
                    }
                }
            });
        }
    }

    public class OneShoppingViewHolder extends RecyclerView.ViewHolder {
        public GridView shoppingGrid;
        public List<OneShoppingOpenBean> shoppingItems;
        public HomeGroupOneShopAdapter shoppingAdapter;
        public View moreView;

        public OneShoppingViewHolder(Context context, AppHomeTemplatesEntity entity, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, OneShoppingMainActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            shoppingGrid = (GridView) itemView.findViewById(R.id.inOneShoppingGridView);
            // Column choice follows the same template rule as UsedViewHolder, without the image
            // size parameter.
            if (entity.getTemplate() == 1) {
                shoppingGrid.setNumColumns(3);
            } else if (entity.getTemplate() == 2) {
                shoppingGrid.setNumColumns(2);
            } else {
                shoppingGrid.setNumColumns(3);
            }
            // Starts empty, like the used-goods list.
            shoppingItems = new ArrayList<>();
            shoppingAdapter = new HomeGroupOneShopAdapter(context, shoppingItems, entity.getTemplate());
            shoppingGrid.setAdapter(shoppingAdapter);
        }
    }

    /**
     * Opens the poster's home page for the post stored in the clicked view's tag. Views with no
     * post tag do nothing.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ForumBBsListBean post = (ForumBBsListBean) view.getTag(R.id.fourm_post_object);
            if (post != null) {
                //进入用户个人中心页面
                ForumMyHomePageActivity.launchActivity(context, post.userid);
            }
        }
    }

    /**
     * Keeps the post and the image index so a tap can open the preview at that image.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean post;
        private int position;


        public PostThremePictureClickListener(ForumBBsListBean post, int position) {
            this.post = post;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //图片预览
            openImages(position,post.images);
        }
    }

}
