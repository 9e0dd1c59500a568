/*
 * Binds a list of forum posts into a RecyclerView with two row layouts. Posts with bbs_type 1 or 3
 * use the sport/theme layout and every other type uses the vote layout. getItemViewType picks the
 * layout, onCreateViewHolder inflates it, and onBindViewHolder passes the row to one of two bind
 * methods that fill user info, content, media, admin buttons, an icon-decorated title and the like
 * bar. Row clicks go to listeners the caller registers; like taps reach this adapter's own
 * onClick, which finds the post through a view tag. Pixel sizes are computed once in the
 * constructor, and the holder constructors read adminVisible, so setShowAdminBar only affects
 * holders created after it is called.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.OnTouchInvalidPositionListener;
import com.ralnevio.luzhaitongcheng.listener.PostAdminItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LinkMovementMethodOverride;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for forum post rows. It also acts as the shared click listener for the like widgets of
 * every row and tells them apart by view id.
 */
public class ForumPostListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View type for bbs_type 1 and 3; onCreateViewHolder checks for this value and treats any
     * other value as a vote row.
     */
    private final int viewTypeSport = 0;
    /**
     * View type for every bbs_type other than 1 and 3, including 2.
     */
    private final int viewTypeVote = 1;

    private Context context;
    private List<ForumBBsListBean> beans;
    private List<AppForumCategoryEntity> categories;
    private PostItemClickListener itemClickListener;
    private PostAdminItemClickListener adminClickListener;
    private PostZanClickListener zanClickListener;
    private ForumHeadClickListener headClickListener;

    /**
     * Pixel sizes derived from the screen width in the constructor; holders use them to size
     * grids, covers and single pictures.
     */
    private int bannerWidth, bannerHeight, imageWidth, gridWidth;
    /**
     * Read only inside the holder constructors, so changing it later does not affect rows that
     * already exist.
     */
    private boolean adminVisible = false;
    private boolean typeNameVisible = false;
    /**
     * Controls the admin button row (adminLayout) on every bind, unlike adminVisible, which is
     * applied once per holder.
     */
    private boolean showExtraRow = false;
    private boolean selectMode = false;
    private BitmapManager bitmapManager;
    private ForumVideoParameterEntity videoParam;

    /**
     * Icon spans built once in initSpans and reused in every title SpannableString; each stands in
     * for one marker token that setTitleSpans writes.
     */
    private VerticalImageSpan compeSpan;
    private VerticalImageSpan recommSpan;
    private VerticalImageSpan sportSpan;
    private VerticalImageSpan voteSpan;
    private VerticalImageSpan radioSpan;
    private VerticalImageSpan overSpan;
    private VerticalImageSpan ingSpan;
    private VerticalImageSpan multipleSpan;

    // 临时变量，避免重复创建对象
    private StringBuilder titleBuilder = new StringBuilder();

    /**
     * Callers must pass a non-null context because it is used right away for screen metrics and
     * drawables. The imageWidth argument is stored first and then replaced by the value computed
     * from the screen width, so the passed value is never used.
     */
    public ForumPostListAdapter(Context context, List<ForumBBsListBean> beans, int imageWidth, boolean showExtra) {
        this.context = context;
        this.beans = beans;
        this.imageWidth = imageWidth;
        bitmapManager = BitmapManager.getInstance();
        // Worked example for a 720 px wide screen, assuming dip2px gives 40 for 20dp, 20 for 10dp
        // and 90 for 45dp: coverWidth = 720*110/640 = 123, gridWidth = 720-40-123 = 557,
        // imageWidth = (557-20)/3 = 179, bannerWidth = 720-40-90 = 590, bannerHeight =
        // 590*560/1000 = 330.
        int coverWidth = (int) (DensityUtils.getScreenWidth(context) * 110f / 640f);
        gridWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) - coverWidth;
        // The int cast applies to the float difference, and the division by 3 is then integer
        // division, giving one of three equal cell widths rounded down.
        this.imageWidth = (int) ((float) gridWidth - DensityUtils.dip2px(this.context, 10)) / 3;
        bannerWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) - DensityUtils.dip2px(this.context, 45);
        // Keeps the banner at a 560:1000 height-to-width ratio, using integer division.
        bannerHeight = bannerWidth * 560 / 1000;
        showExtraRow = showExtra;

        initSpans();
    }

    /**
     * Scales each of the eight marker icons to a height of 15dp and keeps its aspect ratio. Width
     * = minWidth * height / minHeight in integer arithmetic; for example, a 60x30 drawable with a
     * 30 px target height gets width 60. Each drawable needs a non-zero minimum height, or the
     * integer division throws.
     */
    private void initSpans() {
        Drawable compe = context.getResources().getDrawable(R.drawable.forum_select_check);
        int margin = DensityUtils.dip2px(context, 15);
        int width = compe.getMinimumWidth() * margin / compe.getMinimumHeight();
        compe.setBounds(0, 0, width, margin);
        compeSpan = new VerticalImageSpan(compe);
        Drawable recomm = context.getResources().getDrawable(R.drawable.forum_select_recomm);
        width = recomm.getMinimumWidth() * margin / recomm.getMinimumHeight();
        recomm.setBounds(0, 0, width, margin);
        recommSpan = new VerticalImageSpan(recomm);
        Drawable sport = context.getResources().getDrawable(R.drawable.forum_select_sport);
        width = sport.getMinimumWidth() * margin / sport.getMinimumHeight();
        sport.setBounds(0, 0, width, margin);
        sportSpan = new VerticalImageSpan(sport);
        Drawable vote = context.getResources().getDrawable(R.drawable.forum_select_vote);
        width = vote.getMinimumWidth() * margin / vote.getMinimumHeight();
        vote.setBounds(0, 0, width, margin);
        voteSpan = new VerticalImageSpan(vote);
        Drawable radio = context.getResources().getDrawable(R.drawable.forum_select_radio);
        width = radio.getMinimumWidth() * margin / radio.getMinimumHeight();
        radio.setBounds(0, 0, width, margin);
        radioSpan = new VerticalImageSpan(radio);
        Drawable over = context.getResources().getDrawable(R.drawable.forum_select_over);
        width = over.getMinimumWidth() * margin / over.getMinimumHeight();
        over.setBounds(0, 0, width, margin);
        overSpan = new VerticalImageSpan(over);
        Drawable ing = context.getResources().getDrawable(R.drawable.forum_select_ing);
        width = ing.getMinimumWidth() * margin / ing.getMinimumHeight();
        ing.setBounds(0, 0, width, margin);
        ingSpan = new VerticalImageSpan(ing);
        Drawable multiple = context.getResources().getDrawable(R.drawable.forum_select_multiple);
        width = multiple.getMinimumWidth() * margin / multiple.getMinimumHeight();
        multiple.setBounds(0, 0, width, margin);
        multipleSpan = new VerticalImageSpan(multiple);
    }

    /**
     * Turns post images into PhotoItems (thumbnail and full URL) and opens the image viewer
     * starting at index. A null list does nothing, and an empty list still opens the viewer with
     * no items.
     */
    private void previewPostImages(int index, List<ForumBBsImagsEntity> images) {
        if (images != null) {
            ArrayList<PhotoItem> items = new ArrayList<>();
            for (ForumBBsImagsEntity image : images) {
                PhotoItem photo = new PhotoItem();
                photo.setThb_url(image.thbpic);
                photo.setUrl(image.pic);
                items.add(photo);
            }
            IntentUtils.showImages(context, items, index);
        }
    }

    /**
     * Same conversion as previewPostImages, for vote choices, which carry their pictures through
     * getters.
     */
    private void previewVoteImages(int index, List<ForumVoteChoicesEntity> images) {
        if (images != null) {
            ArrayList<PhotoItem> items = new ArrayList<>();
            for (ForumVoteChoicesEntity image : images) {
                PhotoItem photo = new PhotoItem();
                photo.setThb_url(image.getThbpic());
                photo.setUrl(image.getPic());
                items.add(photo);
            }
            IntentUtils.showImages(context, items, index);
        }
    }

    /**
     * Pulses a view from scale 1 to 1.5 and back, 200 ms each way, 400 ms in all. The animators
     * only target scaleX, so each update listener also copies the animated value into scaleY to
     * keep both axes the same; the AnimatorSet runs the grow step strictly before the shrink step.
     */
    private void playScaleAnimation(final View view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
        anim1.setDuration(200);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1);
        anim2.setDuration(200);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(anim1).before(anim2);
        set.start();
    }

    /*
     * 通过index获取实体类
     */
    public ForumBBsListBean getItem(int index) {
        // Direct list access; an index outside 0..size-1 throws, as List.get does.
        return beans.get(index);
    }

    /**
     * Receives taps on the title, content and content area of any row, reported as the adapter
     * position at bind time.
     */
    public void setPostItemClickListener(PostItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called from onClick for like and cancel-like taps with the bound post bean.
     */
    public void setPostZanClickListener(PostZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
    }

    public void setForumHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setPostAdminItemClickListener(PostAdminItemClickListener adminClickListener) {
        this.adminClickListener = adminClickListener;
    }

    /**
     * Used only to look up the category text color when the type name is shown; passed through to
     * Util.getCategoryColor as is, null included.
     */
    public void setCategories(List<AppForumCategoryEntity> categories) {
        this.categories = categories;
    }

    /**
     * 是否显示帖子来自哪个分类
     */
    public void setShowTypeName(boolean visible) {
        // Read during binding, so it takes effect for rows bound after the call, for example after
        // notifyDataSetChanged.
        typeNameVisible = visible;
    }

    public void setShowAdminBar(boolean visible) {
        // Only holders created after this call see the new value, because the flag is applied in
        // the holder constructors.
        adminVisible = visible;
    }

    /**
     * A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        ForumBBsListBean bbsListBean = beans.get(position);
        if (bbsListBean.bbs_type == 1 || bbsListBean.bbs_type == 3) {
            return viewTypeSport;
        } else {
            return viewTypeVote;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type is computed again from the bean, and the holder is cast to match. This
        // relies on the RecyclerView handing back a holder created for the same type.
        final ForumBBsListBean bean = beans.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case viewTypeSport: {
                bindSportAndThemeHolder((SportAndThemeHolder) holder, bean, position);
            }
            break;
            case viewTypeVote: {
                bindVoteHolder((VoteHolder) holder, bean, position);
            }
            break;
        }
    }

    /**
     * Builds the title as plain text with marker tokens such as [#compe], then covers each token
     * with its icon span. Token order: top, recommend, type (sport for 3, vote for 2), the title
     * text, then for sport over/ing, and for votes radio or multiple followed by over/ing.
     * Example: isTop=1, bbs_type=2, vote_type=0, unexpired, title "Pick" not at the start of
     * content gives "[#compe][#vote]Pick[#radio][#ing]", which shows as five icons around "Pick".
     */
    private void setTitleSpans(ForumBBsListBean bean, TextView title) {
        // Resets the shared builder; the SpannableString made below copies its characters, so
        // reusing the builder on the next bind does not change earlier titles.
        titleBuilder.setLength(0);
        if (bean.isTop == 1) {
            titleBuilder.append("[#compe]");
        }
        if (bean.recommend == 1) {
            titleBuilder.append("[#recomm]");
        }
        if (bean.bbs_type == 3) {
            titleBuilder.append("[#sport]");
        } else if (bean.bbs_type == 2) {
            titleBuilder.append("[#vote]");
        }
        // When the content already starts with the title, the title text is left out so it is not
        // shown twice; only the marker icons stay.
        boolean contentIncTitle = StringUtils.startsWithValue(bean.content, bean.title);
        if(contentIncTitle) {
            titleBuilder.append("");
        } else {
            titleBuilder.append(bean.title);
        }
        if (bean.bbs_type == 3) {
            if (DateUtils.hasDateTimePassed(bean.end_time)) {
                titleBuilder.append("[#over]");
            } else {
                titleBuilder.append("[#ing]");
            }
        }
        // Vote posts always get two trailing icons: radio for vote_type 0, multiple for any other
        // value, then over or ing based on end_time.
        if (bean.bbs_type == 2) {
            if (bean.vote_type == 0) {
                titleBuilder.append("[#radio]");
                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    titleBuilder.append("[#over]");
                } else {
                    titleBuilder.append("[#ing]");
                }
            } else {
                titleBuilder.append("[#multiple]");
                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    titleBuilder.append("[#over]");
                } else {
                    titleBuilder.append("[#ing]");
                }
            }
        }
        SpannableString spannble = new SpannableString(titleBuilder);
        // indexOf finds only the first occurrence. The builder writes each token at most once, so
        // one lookup per token is enough. A result of -1 means the token is absent and the span is
        // skipped.
        int start1 = titleBuilder.indexOf("[#compe]");
        int end1 = start1 + "[#compe]".length();
        if (start1 >= 0) {
            spannble.setSpan(compeSpan, start1, end1, ImageSpan.ALIGN_BASELINE);
        }
        int start6 = titleBuilder.indexOf("[#recomm]");
        int end6 = start6 + "[#recomm]".length();
        if (start6 >= 0) {
            spannble.setSpan(recommSpan, start6, end6, ImageSpan.ALIGN_BASELINE);
        }
        int start2 = titleBuilder.indexOf("[#sport]");
        int end2 = start2 + "[#sport]".length();
        if (start2 >= 0) {
            spannble.setSpan(sportSpan, start2, end2, ImageSpan.ALIGN_BASELINE);
        }
        int start3 = titleBuilder.indexOf("[#vote]");
        int end3 = start3 + "[#vote]".length();
        if (start3 >= 0) {
            spannble.setSpan(voteSpan, start3, end3, ImageSpan.ALIGN_BASELINE);
        }
        int start4 = titleBuilder.indexOf("[#radio]");
        int end4 = start4 + "[#radio]".length();
        if (start4 >= 0) {
            spannble.setSpan(radioSpan, start4, end4, ImageSpan.ALIGN_BASELINE);
        }
        int start7 = titleBuilder.indexOf("[#multiple]");
        int end7 = start7 + "[#multiple]".length();
        if (start7 >= 0) {
            spannble.setSpan(multipleSpan, start7, end7, ImageSpan.ALIGN_BASELINE);
        }
        int start5 = titleBuilder.indexOf("[#over]");
        int end5 = start5 + "[#over]".length();
        if (start5 >= 0) {
            spannble.setSpan(overSpan, start5, end5, ImageSpan.ALIGN_BASELINE);
        }
        int start8 = titleBuilder.indexOf("[#ing]");
        int end8 = start8 + "[#ing]".length();
        if (start8 >= 0) {
            spannble.setSpan(ingSpan, start8, end8, ImageSpan.ALIGN_BASELINE);
        }
        // The title is hidden only when the text was left out and no marker was added, for example
        // a plain bbs_type 1 post with no top or recommend flag whose content starts with its
        // title. In every other case it stays visible.
        if (contentIncTitle) {
            if (spannble.length() > 0) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.VISIBLE);
        }
        title.setText(spannble);
    }

    /**
     * Fills a sport/theme row. Every view whose visibility depends on the post is set explicitly
     * on each bind, because holders are recycled between posts. Media is shown with this priority:
     * a parsed video, otherwise a grid for more than one image, otherwise a single picture.
     */
    private void bindSportAndThemeHolder(final SportAndThemeHolder holder, final ForumBBsListBean bean, final int position) {
        holder.userInfo.setNickNameTv(StringUtils.formatPhoneNumber(bean.nickname, bean.userid));
        holder.userInfo.setLevelMt(bean.mtitle);
        holder.userInfo.setLevelValue(String.valueOf(bean.level));
        holder.userInfo.setMedalPicture(bean.medal_pic);
        // The level color comes from bean.lc as a hex string without the leading '#'; it is
        // applied only when lc is non-empty.
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.lc)) {
            holder.userInfo.setColor(Color.parseColor("#" + bean.lc));
        }
        holder.creationTime.setText(DateUtils.describeRelativeTime(bean.creation_time));
        holder.commentCount.setText("" + bean.comment_count);
        holder.clickCount.setText("" + bean.click_count);
        // Content is parsed by ForumUtils and given a touch handler so links inside it respond to
        // taps; empty or null content hides the view.
        if (!TextUtils.isEmpty(bean.content)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(ForumUtils.parseContent(bean.content));
            holder.content.setOnTouchListener(new LinkMovementMethodOverride());
        }else{
            holder.content.setVisibility(View.GONE);
        }

        if (showExtraRow) {
            holder.adminLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adminLayout.setVisibility(View.GONE);
        }

        // Sets the placeholder avatar before the async load starts, so a recycled row does not
        // briefly show the previous post's avatar.
        holder.headImage.setImageResource(R.drawable.default_head);
        bitmapManager.displayImage(context, holder.headImage, bean.headimage, 0, 0);

        // All three media containers start hidden; the branches below turn on at most one of them.
        holder.singlePic.setVisibility(View.GONE);
        holder.picGrid.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        // 帖子视频处理
        videoParam = Util.parseVideoParameters(bean.video);
        if (videoParam != null) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.duration.setText(DateUtils.formatMinutesSeconds(videoParam.getVideoTime()));
            // The tag carries the cover URL to the click handler; clearing it first means a video
            // without images launches with a null cover URL instead of an earlier row's.
            holder.videoLayout.setTag(null);
            // 获取视频帖第一张图片
            if (bean.images != null && bean.images.size() > 0) {
                ForumBBsImagsEntity image = bean.images.get(0);
                // Portrait cover: the sharp image is scaled to bannerHeight at its own aspect
                // ratio, and a blurred copy fills the background. Example: a 720x1280 image with
                // bannerHeight 330 gives cover width 720*330/1280 = 185. Landscape or square
                // images hide the sharp view and load straight into the background view.
                if (image.h > image.w) {
                    // 竖着
                    holder.coverPic.setVisibility(View.VISIBLE);
                    holder.coverPic.getLayoutParams().width = (int) (image.w * bannerHeight / image.h);
                    bitmapManager.displayImage(holder.coverPic, image.pic);
                    bitmapManager.displayBlurImage(holder.blurCover, image.pic, 10, 3);
                } else {
                    holder.coverPic.setVisibility(View.GONE);
                    bitmapManager.displayImage(holder.blurCover, image.pic);
                }
                holder.videoLayout.setTag(image.pic);
            }
            // The cover URL is read from the tag at click time, so it always matches the post this
            // row was last bound to.
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    ForumVideoPayActivity.launcher(context, bean.video, url, bean.id + "");
                }
            });
        } else {
            // 帖子多图处理
            if (bean.img_count > 1) {// 显示图文列表
                holder.picGrid.setVisibility(View.VISIBLE);
                holder.picAdapter.setImages(bean.images, bean.img_count);
                holder.picGrid.setAdapter(holder.picAdapter);
                holder.picGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, 0));
                holder.picGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
                holder.singlePic.setVisibility(View.GONE);
                holder.picGrid.setVisibility(View.VISIBLE);
            } else {
                // 帖子单图处理
                if (bean.img_count == 1 && bean.images != null && !bean.images.isEmpty()) {
                    ForumBBsImagsEntity entity = bean.images.get(0);
                    holder.singlePic.setVisibility(View.VISIBLE);
                    int picWidth = 0, picHeight = 0;
                    // With processed dimensions (tw, th) the width starts at 1.5 * imageWidth, and
                    // the height always follows the processed aspect ratio. Example with
                    // imageWidth 179: base width 268; tw=200, th=400 gives 268x536; tw=800, th=600
                    // (not below 268) with non-negative imageWidth gives 800x600.
                    if (entity.tw > 0 && entity.th > 0) {
                        // 处理后的图片信息
                        picWidth = (int) (imageWidth * 3 / 2f);// 处理后设置的宽
                        if (!(entity.tw < picWidth)) {
                            if (0 > imageWidth * 3) {
                                picWidth = imageWidth * 3;
                            } else {
                                picWidth = entity.tw;
                            }
                        }
                        picHeight = entity.th * picWidth / entity.tw;
                    } else {
                        // Without processed dimensions, the picture falls back to a square one
                        // grid cell wide.
                        picWidth = picHeight = imageWidth;
                    }
                    holder.singlePic.getLayoutParams().width = picWidth;
                    holder.singlePic.getLayoutParams().height = picHeight;
                    holder.singlePic.setOnClickListener(new PostThremePictureClickListener(bean, 0));
                    // The gif flag is taken from the full-size URL, while the view loads the
                    // thumbnail at the computed size.
                    holder.singlePic.setIsgif(FileType.isGif(entity.pic));
                    bitmapManager.displayImage(context, holder.singlePic, entity.thbpic, picWidth, picHeight);
                }
            }
        }

        // 显示运动帖是否报名了
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            if (DateUtils.getRemainingDays(bean.end_time) <= 0) {
                holder.signupInfo.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.signupInfo.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.signupInfo.setVisibility(View.VISIBLE);
        } else {
            holder.signupInfo.setVisibility(View.GONE);
        }

        // Each click handler captures the position at bind time and forwards it to the item
        // listener; nothing happens when no listener is set.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });
        // All four admin buttons share one listener class, which picks the action by view id.
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(position));
        holder.moreButton.setOnClickListener(new AdminItemClickListener(position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(position));
        holder.banButton.setOnClickListener(new AdminItemClickListener(position));
        holder.headImage.setOnClickListener(new HeadOnClickListener(position));
        holder.userInfo.nickNameView.setOnClickListener(new HeadOnClickListener(position));

        // 禁言、加精、推荐按钮设置显示
        if (bean.forbid_flag_owner == 0) {
            holder.banButton.setText("禁言");
        } else {
            holder.banButton.setText("取消禁言");
        }
        if (bean.isTop == 0) {
            holder.essenceButton.setText("加精");
        } else {
            holder.essenceButton.setText("取消加精");
        }
        if (bean.recommend == 0) {
            holder.recommendButton.setText("推荐");
        } else {
            holder.recommendButton.setText("取消推荐");
        }
        // 显示这个帖子来自哪个分类
        if (typeNameVisible) {
            holder.typeName.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, Util.getCategoryColor(categories, bean.type_name, context.getResources().getColor(R.color.forum_category_text_default)))));
            holder.userInfo.nickNameView.setMaxEms(6);
        } else {
            holder.typeName.setText(" ");
            holder.userInfo.nickNameView.setMaxEms(8);
        }
        setTitleSpans(bean, holder.title);
        // Linkify runs after the spans are set so that URLs in the title text become tappable
        // links.
        Linkify.addLinks(holder.title, Linkify.ALL);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });
        // The like count is formatted through a string resource; the names line is hidden when no
        // recent fans are listed.
        String fanCount = context.getString(R.string.forum_good_count, String.valueOf(bean.good_count));
        holder.goodCount.setText(fanCount);
        String fanList = joinFanNames(bean.goodlist);
        holder.goodNames.setText(fanList);
        if (com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(fanList)) {
            holder.goodNames.setVisibility(View.GONE);
        } else {
            holder.goodNames.setVisibility(View.VISIBLE);
        }
        // The bean is stored under R.id.item_info so the adapter-wide onClick can tell which post
        // the tapped like widget belongs to.
        holder.goodNames.setTag(R.id.item_info, bean);
        holder.goodNames.setOnClickListener(this);
        holder.goodClick.setTag(R.id.item_info, bean);
        holder.goodClick.setOnClickListener(this);
        // good_flag 0 shows the submit icon; any other value shows the cancel icon.
        if (bean.good_flag == 0) {
            holder.goodIcon.setImageResource(R.drawable.forum_fan_submit);
        } else {
            holder.goodIcon.setImageResource(R.drawable.forum_fan_cancel);
        }
    }

    /**
     * Fills a vote row with the same user, content, admin and like handling as the sport row.
     * Choices appear as an image grid or a text list with bars, depending on whether the post has
     * images.
     */
    private void bindVoteHolder(final VoteHolder holder, final ForumBBsListBean bean, final int position) {
        holder.userInfo.setNickNameTv(StringUtils.formatPhoneNumber(bean.nickname, bean.userid));
        holder.userInfo.setLevelMt(bean.mtitle);
        holder.userInfo.setLevelValue(String.valueOf(bean.level));
        holder.userInfo.setMedalPicture(bean.medal_pic);
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.lc)) {
            holder.userInfo.setColor(Color.parseColor("#" + bean.lc));
        }
        holder.commentCount.setText("" + bean.comment_count);
        holder.clickCount.setText("" + bean.click_count);
        holder.title.setText(bean.title);
        Linkify.addLinks(holder.title, Linkify.ALL);
        holder.creationTime.setText(DateUtils.describeRelativeTime(bean.creation_time));

        if (!TextUtils.isEmpty(bean.content)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(ForumUtils.parseContent(bean.content));
            holder.content.setOnTouchListener(new LinkMovementMethodOverride());
        }else{
            holder.content.setVisibility(View.GONE);
        }
        bitmapManager.displayImage(context, holder.headImage, bean.headimage, 0, 0);

        if (showExtraRow) {
            holder.adminLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adminLayout.setVisibility(View.GONE);
        }

        // 帖子中是否有图片区分，显示列表或者网格
        if (bean.img_count > 0) {// 显示图文列表
            holder.voteBarList.setVisibility(View.GONE);
            holder.voteGrid.setVisibility(View.VISIBLE);
            holder.voteAdapter.setChoices(bean.vote_choices);
            holder.voteGrid.setAdapter(holder.voteAdapter);
            holder.voteGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, 1));
        } else {// 显示文字列表
            holder.voteBarList.setVisibility(View.VISIBLE);
            holder.voteGrid.setVisibility(View.GONE);
            holder.voteBarAdapter.setData(bean.vote_choices, bean.vote_count);
            holder.voteBarList.setAdapter(holder.voteBarAdapter);
            holder.voteBarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (itemClickListener != null) {
                        itemClickListener.onPostItemClick(position);
                    }
                }
            });
        }
        // The choice count goes into the view with id signup_info, which this layout uses for the
        // count.
        holder.choiceCount.setText("共" + bean.choice_count + "个选项");
        // Same deadline rule as sport posts: zero or fewer remaining days shows the closed text;
        // otherwise end_time is shown as given.
        if (DateUtils.getRemainingDays(bean.end_time) <= 0) {
            holder.endTime.setText("投票已截止");
        } else {
            holder.endTime.setText("投票截止日期: " + bean.end_time);
        }

        holder.voteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPostItemClick(position);
                }
            }
        });
        holder.essenceButton.setOnClickListener(new AdminItemClickListener(position));
        holder.moreButton.setOnClickListener(new AdminItemClickListener(position));
        holder.recommendButton.setOnClickListener(new AdminItemClickListener(position));
        holder.banButton.setOnClickListener(new AdminItemClickListener(position));

        holder.headImage.setOnClickListener(new HeadOnClickListener(position));
        holder.userInfo.nickNameView.setOnClickListener(new HeadOnClickListener(position));

        // 禁言、加精、推荐按钮设置显示
        if (bean.forbid_flag_owner == 0) {
            holder.banButton.setText("禁言");
        } else {
            holder.banButton.setText("取消禁言");
        }
        if (bean.isTop == 0) {
            holder.essenceButton.setText("加精");
        } else {
            holder.essenceButton.setText("取消加精");
        }
        if (bean.recommend == 0) {
            holder.recommendButton.setText("推荐");
        } else {
            holder.recommendButton.setText("取消推荐");
        }
        // 显示这个帖子来自哪个分类
        if (typeNameVisible) {
            holder.typeName.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, Util.getCategoryColor(categories, bean.type_name, context.getResources().getColor(R.color.forum_category_text_default)))));
            holder.userInfo.nickNameView.setMaxEms(6);
        } else {
            holder.typeName.setText(" ");
            holder.userInfo.nickNameView.setMaxEms(8);
        }
        // The icon-decorated title built here replaces the plain title text set earlier in this
        // method.
        setTitleSpans(bean, holder.title);
        String fanCount = context.getString(R.string.forum_good_count, String.valueOf(bean.good_count));
        holder.goodCount.setText(fanCount);
        String fanList = joinFanNames(bean.goodlist);
        holder.goodNames.setText(fanList);
        if (com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(fanList)) {
            holder.goodNames.setVisibility(View.GONE);
        } else {
            holder.goodNames.setVisibility(View.VISIBLE);
        }
        holder.goodNames.setTag(R.id.item_info, bean);
        holder.goodNames.setOnClickListener(this);
        holder.goodClick.setTag(R.id.item_info, bean);
        holder.goodClick.setOnClickListener(this);
        if (bean.good_flag == 0) {
            holder.goodIcon.setImageResource(R.drawable.forum_fan_submit);
        } else {
            holder.goodIcon.setImageResource(R.drawable.forum_fan_cancel);
        }
    }

    /**
     * Handles both like widgets of every row. Tapping the fan names line requests a cancel;
     * tapping the like container first pulses its icon and then requests a like. Both pass the
     * bean found in the tag, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_fan_head) {// 取消点赞
            ForumBBsListBean bean = (ForumBBsListBean) v.getTag(R.id.item_info);
            if (zanClickListener != null) {
                zanClickListener.onCancelZanClick(bean);
            }
        } else if (v.getId() == R.id.good_click_container) {// 点赞
            // findViewById searches only inside the tapped container, so the icon of this row is
            // the one animated.
            View icon = v.findViewById(R.id.fan_cancel_icon);
            playScaleAnimation(icon);
            ForumBBsListBean bean = (ForumBBsListBean) v.getTag(R.id.item_info);
            if (zanClickListener != null) {
                zanClickListener.onZanClick(bean);
            }
        }
    }

    /**
     * Joins each fan's display name, as formatted by formatPhoneNumber from nickName and id, with
     * the "、" separator, for example two fans become "A、B". A null or empty list yields an empty
     * string, which the bind methods use to hide the line.
     */
    private String joinFanNames(List<ForumRecentFansBean> fans) {
        StringBuffer buffer = new StringBuffer();
        if (fans != null && !fans.isEmpty()) {
            for (ForumRecentFansBean bean : fans) {
                if (buffer.length() > 0) {
                    buffer.append("、");
                }
                buffer.append(StringUtils.formatPhoneNumber(bean.nickName, bean.id));
            }
        }
        return buffer.toString();
    }

    /**
     * Inflates the sport/theme layout for view type 0 and the vote layout for any other value,
     * attached later by the RecyclerView (attachToRoot false).
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (i == viewTypeSport) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.forum_post_list_item_sport_theme, viewGroup, false);
            holder = new SportAndThemeHolder(contentView);
        } else {
            View contentView = LayoutInflater.from(context).inflate(R.layout.forum_post_list_item_vote, viewGroup, false);
            holder = new VoteHolder(contentView);
        }
        return holder;
    }

    /**
     * Non-static inner class, so its constructor reads the adapter's context, gridWidth,
     * imageWidth, bannerHeight and adminVisible. Lookups and child adapters are created once per
     * inflated row and reused across binds.
     */
    public class SportAndThemeHolder extends RecyclerView.ViewHolder {
        public UserPerInfoView userInfo;
        public TextView title;
        public TextView content;
        public TextView commentCount;
        public TextView clickCount;
        public RoundedImageView headImage;
        public TextView creationTime;
        public ForumPostGridView picGrid;
        public ForumPostThemeAdapter picAdapter;
        public LoadingImgView singlePic;
        public TextView signupInfo;
        public View adminBar;
        public TextView typeName;
        public FrameLayout videoLayout;
        public RelativeLayout coverLayout;
        public ImageView blurCover;
        public ImageView coverPic;
        public ImageView playIcon;
        public TextView duration;

        public LinearLayout contentLayout;

        public LinearLayout adminLayout;
        public TextView essenceButton;
        public TextView recommendButton;
        public TextView banButton;
        public TextView moreButton;
        public View goodBar;
        public ImageView goodIcon;
        public TextView goodCount;
        public TextView goodNames;
        public View goodClick;

        public SportAndThemeHolder(View view) {
            super(view);
            userInfo = (UserPerInfoView) view.findViewById(R.id.user_info);
            headImage = (RoundedImageView) view.findViewById(R.id.head_image);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            clickCount = (TextView) view.findViewById(R.id.click_count);
            creationTime = (TextView) view.findViewById(R.id.creation_time);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            picGrid = (ForumPostGridView) view.findViewById(R.id.pic_grid);
            // The grid width is fixed to gridWidth so its three columns line up with the
            // imageWidth used by the image adapter.
            picGrid.getLayoutParams().width = gridWidth;
            signupInfo = (TextView) view.findViewById(R.id.signup_info);
            singlePic = (LoadingImgView) view.findViewById(R.id.single_pic);
            picAdapter = new ForumPostThemeAdapter(context, imageWidth);
            picGrid.setAdapter(picAdapter);
            adminBar = view.findViewById(R.id.admin_bar);
            typeName = (TextView) view.findViewById(R.id.type_name);

            videoLayout = (FrameLayout) view.findViewById(R.id.video_layout);
            coverLayout = (RelativeLayout) view.findViewById(R.id.cover_layout);
            blurCover = (ImageView) view.findViewById(R.id.blur_cover);
            coverPic = (ImageView) view.findViewById(R.id.cover_pic);
            playIcon = (ImageView) view.findViewById(R.id.play_icon);
            duration = (TextView) view.findViewById(R.id.duration);
            // The video cover area is fixed at bannerHeight; the portrait cover width in binding
            // is scaled against this same height.
            coverLayout.getLayoutParams().height = bannerHeight;

            // Admin bar visibility is decided once, when the holder is created, from the adapter
            // flag at that moment.
            if (adminVisible) {
                adminBar.setVisibility(View.VISIBLE);
            } else {
                adminBar.setVisibility(View.GONE);
            }

            contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            adminLayout = (LinearLayout) view.findViewById(R.id.admin_bar_layout);
            essenceButton = (TextView) view.findViewById(R.id.essence_button);
            recommendButton = (TextView) view.findViewById(R.id.recomm_button);
            banButton = (TextView) view.findViewById(R.id.ban_button);
            moreButton = (TextView) view.findViewById(R.id.more_button);
            goodBar = view.findViewById(R.id.fan_bar);
            goodIcon = (ImageView) view.findViewById(R.id.fan_cancel_icon);
            goodCount = (TextView) view.findViewById(R.id.tv_fan_count);
            goodNames = (TextView) view.findViewById(R.id.tv_fan_head);
            goodClick = view.findViewById(R.id.good_click_container);
        }
    }

    /**
     * Holder for vote rows. The image grid reuses the pic_grid id and the choice count reuses
     * signup_info, as in the sport layout.
     */
    public class VoteHolder extends RecyclerView.ViewHolder {
        public UserPerInfoView userInfo;
        public TextView title;
        public TextView content;
        public TextView commentCount;
        public TextView clickCount;
        public RoundedImageView headImage;
        public TextView creationTime;
        public GridView voteGrid;
        public ListView voteBarList;
        public ForumPostVoteAdapter voteAdapter;
        public ForumPostVoteBarAdapter voteBarAdapter;
        public TextView choiceCount;
        public TextView endTime;
        public View adminBar;
        public TextView typeName;
        public LinearLayout voteLayout;

        public LinearLayout adminLayout;
        public TextView essenceButton;
        public TextView recommendButton;
        public TextView banButton;
        public TextView moreButton;
        public View goodBar;
        public ImageView goodIcon;
        public TextView goodCount;
        public TextView goodNames;
        public View goodClick;

        public VoteHolder(View view) {
            super(view);
            userInfo = (UserPerInfoView) view.findViewById(R.id.user_info);
            headImage = (RoundedImageView) view.findViewById(R.id.head_image);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            clickCount = (TextView) view.findViewById(R.id.click_count);
            creationTime = (TextView) view.findViewById(R.id.creation_time);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);

            voteGrid = (GridView) view.findViewById(R.id.pic_grid);
            voteBarList = (ListView) view.findViewById(R.id.vote_bar_list);
            choiceCount = (TextView) view.findViewById(R.id.signup_info);
            endTime = (TextView) view.findViewById(R.id.end_time);
            voteLayout = (LinearLayout) view.findViewById(R.id.vote_layout);
            voteAdapter = new ForumPostVoteAdapter(context, imageWidth);
            // The grid width matches the sport grid, so vote choice images use the same imageWidth
            // cells.
            voteGrid.getLayoutParams().width = gridWidth;
            voteGrid.setAdapter(voteAdapter);
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteBarList.setAdapter(voteBarAdapter);
            adminBar = view.findViewById(R.id.vote_admin_bar);
            typeName = (TextView) view.findViewById(R.id.type_name);
            if (adminVisible) {
                adminBar.setVisibility(View.VISIBLE);
            } else {
                adminBar.setVisibility(View.GONE);
            }

            adminLayout = (LinearLayout) view.findViewById(R.id.admin_bar_layout);
            essenceButton = (TextView) view.findViewById(R.id.essence_button);
            recommendButton = (TextView) view.findViewById(R.id.recomm_button);
            banButton = (TextView) view.findViewById(R.id.ban_button);
            moreButton = (TextView) view.findViewById(R.id.more_button);
            goodBar = view.findViewById(R.id.fan_bar);
            goodIcon = (ImageView) view.findViewById(R.id.fan_cancel_icon);
            goodCount = (TextView) view.findViewById(R.id.tv_fan_count);
            goodNames = (TextView) view.findViewById(R.id.tv_fan_head);
            goodClick = view.findViewById(R.id.good_click_container);
        }
    }

    /**
     * Grid item handler; type 0 previews bean.images and type 1 previews the vote choice pictures,
     * starting at the tapped index. Other type values do nothing.
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        private ForumBBsListBean bean;
        private int type;

        public PostThemeGridClickListener(ForumBBsListBean bean, int type) {
            this.bean = bean;
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (type) {
                case 0: {
                    previewPostImages(i, bean.images);
                }
                break;
                case 1: {
                    previewVoteImages(i, bean.vote_choices);
                }
                break;
            }
        }
    }

    /**
     * Opens the post image viewer at a fixed index; binding always passes 0 for the single-picture
     * case.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean bean;
        private int index;

        public PostThremePictureClickListener(ForumBBsListBean bean, int index) {
            this.bean = bean;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            previewPostImages(index, bean.images);
        }
    }

    /**
     * Routes admin button taps by view id to the admin listener with the row position and true:
     * ban_button to onSetLock, essence_button to onSetTop, more_button to onAdminDelete,
     * recomm_button to onSetEssence. Any other id, or a missing listener, does nothing.
     */
    public class AdminItemClickListener implements View.OnClickListener {
        private int position;

        public AdminItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ban_button: {
                    if (adminClickListener != null) {
                        adminClickListener.onSetLock(position, true);
                    }
                }
                break;
                case R.id.essence_button: {
                    if (adminClickListener != null) {
                        adminClickListener.onSetTop(position, true);
                    }
                }
                break;
                case R.id.more_button: {
                    if (adminClickListener != null) {
                        adminClickListener.onAdminDelete(position, true);
                    }
                }
                break;
                case R.id.recomm_button: {
                    if (adminClickListener != null) {
                        adminClickListener.onSetEssence(position, true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Forwards avatar and nickname taps as the bind-time position; nothing happens without a head
     * listener.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        private int position;

        public HeadOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (headClickListener != null) {
                headClickListener.onHeadClick(position);
            }
        }
    }

    /**
     * Notified with the adapter position when a post's title, content or content area is tapped.
     */
    public interface PostItemClickListener {
        abstract public void onPostItemClick(int position);
    }

    /**
     * Like events carry the bean itself rather than a position, taken from the view tag set during
     * binding.
     */
    public interface PostZanClickListener {
        void onZanClick(ForumBBsListBean bean);

        void onCancelZanClick(ForumBBsListBean bean);
    }
}
