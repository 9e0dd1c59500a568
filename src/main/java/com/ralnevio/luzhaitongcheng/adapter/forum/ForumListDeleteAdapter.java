/*
 * Shows a list of forum posts in a RecyclerView using two row layouts: one for items whose
 * bbs_type is 1 or 3, and one for every other type, which is bound as a vote row. The constructor
 * derives pixel sizes from the screen width and builds eight inline icon spans once.
 * onBindViewHolder picks the holder through getItemViewType and hands it to bindPostHolder or
 * bindVoteHolder. Each of those fills in the user info, counters, body media, source line and
 * click handlers, then ends with applyTagSpans, which writes the title with its icon tags. Taps
 * are passed to listeners set through the setters, and image taps open a viewer through
 * IntentUtils.showImages.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.OnTouchInvalidPositionListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ForumListDeleteAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * onCreateViewHolder and onBindViewHolder compare against the literals 0 and 1, which match
     * these two constants.
     */
    private final int viewTypeOne = 0;
    private final int viewTypeTwo = 1;
    private Context context;
    private List<ForumBBsListBean> beans;
    /**
     * The constructor replaces the value passed in with (contentWidth - 10dp) / 3, so it holds the
     * side of one image cell in a three-column grid.
     */
    private int gridItemSize;
    /**
     * Width in pixels given to the image grid of every holder, taken from the screen width minus a
     * 110/640 left share and 20dp.
     */
    private int contentWidth;
    private ForumCollectDeleteListener collectDeleteListener;
    /**
     * Set to the holder most recently bound for each row type and replaced on every bind.
     */
    private ViewHolder1 lastViewHolder1;
    private ViewHolder2 lastViewHolder2;
    private ForumHeadClickListener headClickListener;
    /**
     * Read only in the holder constructors, so it affects only holders inflated after it changes.
     */
    private boolean showSelectBox = false;
    private boolean showOptionsFlag = false;
    /**
     * Gates only the long-press delete callback; the tap on actionText calls the same listener
     * without this check.
     */
    private boolean longPressEnabled = false;
    /**
     * When true, the owner bar is hidden after the userId rule has run, so it wins over that rule.
     */
    private boolean hideOwnerActions = false;
    /**
     * Compared with bean.userid to decide whether the owner bar shows; while it is empty the bar
     * shows on every row.
     */
    private String userId;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private boolean showSource = false;
    private int videoHeight;
    private int videoWidth;
    /**
     * Replaced on every post-row bind with the parsed video parameters of that row; it is null
     * when the row has no parsable video.
     */
    private ForumVideoParameterEntity currentVideo;
    /**
     * Icon spans built once in initSpans and attached by applyTagSpans to each title that carries
     * the matching marker.
     */
    private VerticalImageSpan competeSpan;
    private VerticalImageSpan recommendSpan;
    private VerticalImageSpan sportSpan;
    private VerticalImageSpan voteSpan;
    private VerticalImageSpan radioSpan;
    private VerticalImageSpan overSpan;
    private VerticalImageSpan ingSpan;
    private VerticalImageSpan multipleSpan;
    /**
     * Reused by every applyTagSpans call. It is cleared at the start of the call, and
     * SpannableString takes its own copy of the text, so earlier rows are not affected.
     */
    private StringBuilder textBuilder = new StringBuilder();

    /**
     * gridItemSize is recomputed below, so the argument has no lasting effect. Example at 1080px
     * width, if dip2px gives 60, 30 and 135 for 20, 10 and 45dp: left = 185, contentWidth = 1080 -
     * 60 - 185 = 835, gridItemSize = 805 / 3 = 268, videoWidth = 1080 - 60 - 135 = 885,
     * videoHeight = 885 * 560 / 1000 = 495.
     */
    public ForumListDeleteAdapter(Context context, List<ForumBBsListBean> beans, int gridItemSize) {
        this.context = context;
        this.beans = beans;
        this.gridItemSize = gridItemSize;
        showSelectBox = false;
        // The float division followed by the int cast truncates: 1080 * 110 / 640f = 185.625
        // becomes 185.
        int left = (int) (DensityUtils.getScreenWidth(context) * 110 / 640f);
        this.contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) - left;
        this.gridItemSize = (contentWidth - DensityUtils.dip2px(this.context, 10)) / 3;
        videoWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20) - DensityUtils.dip2px(this.context, 45);
        // Integer arithmetic gives the video frame a 1000:560 aspect. Multiplying before dividing
        // keeps the fraction, so 885 gives 495 and not 0.
        videoHeight = videoWidth * 560 / 1000;
        initSpans();
    }

    /**
     * Scales each drawable to a height of 15dp while keeping its aspect ratio, then wraps it in a
     * VerticalImageSpan. Example: a 60x30 drawable with size 45 gets bounds 0,0,90,45. A drawable
     * whose minimum height is 0 would make the integer division throw ArithmeticException.
     */
    private void initSpans() {
        Drawable competeDrawable = context.getResources().getDrawable(2130838230);
        int size = DensityUtils.dip2px(context, 15);
        // Bounds must be set here because ImageSpan draws the drawable at its current bounds. The
        // width is computed as minWidth * size / minHeight so the icon is not stretched.
        competeDrawable.setBounds(0, 0, competeDrawable.getMinimumWidth() * size / competeDrawable.getMinimumHeight(), size);
        competeSpan = new VerticalImageSpan(competeDrawable);

        Drawable recommendDrawable = context.getResources().getDrawable(2130838239);
        recommendDrawable.setBounds(0, 0, recommendDrawable.getMinimumWidth() * size / recommendDrawable.getMinimumHeight(), size);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        Drawable sportDrawable = context.getResources().getDrawable(2130838241);
        sportDrawable.setBounds(0, 0, sportDrawable.getMinimumWidth() * size / sportDrawable.getMinimumHeight(), size);
        sportSpan = new VerticalImageSpan(sportDrawable);

        Drawable voteDrawable = context.getResources().getDrawable(2130838242);
        voteDrawable.setBounds(0, 0, voteDrawable.getMinimumWidth() * size / voteDrawable.getMinimumHeight(), size);
        voteSpan = new VerticalImageSpan(voteDrawable);

        Drawable radioDrawable = context.getResources().getDrawable(2130838238);
        radioDrawable.setBounds(0, 0, radioDrawable.getMinimumWidth() * size / radioDrawable.getMinimumHeight(), size);
        radioSpan = new VerticalImageSpan(radioDrawable);

        Drawable overDrawable = context.getResources().getDrawable(2130838237);
        overDrawable.setBounds(0, 0, overDrawable.getMinimumWidth() * size / overDrawable.getMinimumHeight(), size);
        overSpan = new VerticalImageSpan(overDrawable);

        Drawable ingDrawable = context.getResources().getDrawable(2130838232);
        ingDrawable.setBounds(0, 0, ingDrawable.getMinimumWidth() * size / ingDrawable.getMinimumHeight(), size);
        ingSpan = new VerticalImageSpan(ingDrawable);

        Drawable multipleDrawable = context.getResources().getDrawable(2130838236);
        multipleDrawable.setBounds(0, 0, multipleDrawable.getMinimumWidth() * size / multipleDrawable.getMinimumHeight(), size);
        multipleSpan = new VerticalImageSpan(multipleDrawable);
    }

    /**
     * The int parameter is the view type returned by getItemViewType. Exactly 0 inflates the post
     * layout; any other value inflates the vote layout. Passing the parent with attachToRoot false
     * applies the parent's layout params and leaves attaching to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (i == 0) {
            View view = LayoutInflater.from(context).inflate(2130903668, viewGroup, false);
            holder = new ViewHolder1(view);
        } else {
            View view = LayoutInflater.from(context).inflate(2130903670, viewGroup, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    /**
     * Converts the post's image entities to PhotoItems in the same order, so position selects the
     * same image in the viewer. A null list opens nothing; an empty list still calls
     * IntentUtils.showImages with no items.
     */
    private void showImages(int position, List<ForumBBsImagsEntity> images) {
        if (images != null) {
            ArrayList<PhotoItem> beans = new ArrayList<PhotoItem>();
            for (ForumBBsImagsEntity entity : images) {
                PhotoItem item = new PhotoItem();
                item.setThb_url(entity.thbpic);
                item.setUrl(entity.pic);
                beans.add(item);
            }
            IntentUtils.showImages(context, beans, position);
        }
    }

    /**
     * Binds one post row. Because holders are recycled, every view whose state depends on the bean
     * is set or reset on each call. The position captured by the listeners is the index passed at
     * bind time.
     */
    private void bindPostHolder(ViewHolder1 holder, final ForumBBsListBean bean, final int position) {
        bitmapManager.displayImage(holder.avatar, bean.headimage);
        holder.commentCountText.setText("" + bean.comment_count);
        holder.goodCountText.setText("" + bean.good_count);
        // A new drawable is loaded on every bind. setCompoundDrawables draws at the drawable's
        // existing bounds, so those are set to its intrinsic minimum size first.
        Drawable goodDrawable = context.getResources().getDrawable(2130838284);
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        holder.goodCountText.setCompoundDrawables(goodDrawable, null, null, null);

        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.nickname));
        holder.userInfoView.setLevelMt(bean.mtitle);
        holder.userInfoView.setLevelValue("" + bean.level);
        // Color.parseColor needs lc as hex digits without '#', for example ff6600, which becomes
        // #ff6600. A malformed value makes it throw IllegalArgumentException.
        holder.userInfoView.setColor(Color.parseColor("#" + bean.lc));
        holder.userInfoView.setMedalPicture(bean.medal_pic);
        // Converts 13dp to pixels and then to sp. setTextSize(float) takes sp, so the nickname is
        // sized from a dp value rather than straight from 13sp.
        holder.userInfoView.nickNameView.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,13)));
        holder.timeText.setText(DateUtils.describeRelativeTime(bean.creation_time));

        // Null or empty content hides the view. Otherwise LinkMovementMethod makes links in the
        // parsed content react to taps.
        if (!TextUtils.isEmpty(bean.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(ForumUtils.parseContent(bean.content));
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // Owner bar rule: shown when no userId is set, shown when userId equals the post's userid,
        // hidden otherwise. The hideOwnerActions check below runs after this and can hide it
        // again.
        if (!TextUtils.isEmpty(userId) && userId.equals(bean.userid)) {
            holder.bottomBar.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(userId)) {
            holder.bottomBar.setVisibility(View.GONE);
        } else {
            holder.bottomBar.setVisibility(View.VISIBLE);
        }
        if (hideOwnerActions) {
            holder.bottomBar.setVisibility(View.GONE);
        }
        // All three media views start hidden on each bind, so a recycled holder does not keep the
        // previous row's video, grid or single image. Only the branch below that applies makes one
        // of them visible again.
        holder.singleImage.setVisibility(View.GONE);
        holder.imageGrid.setVisibility(View.GONE);
        holder.videoFrame.setVisibility(View.GONE);
        // Priority: a parsable video wins over images, then more than one image gives the grid,
        // exactly one gives the single image, and anything else shows no media.
        currentVideo = Util.parseVideoParameters(bean.video);
        if (currentVideo != null) {
            holder.videoFrame.setVisibility(View.VISIBLE);
            holder.videoDurationText.setText(DateUtils.formatMinutesSeconds(currentVideo.getVideoTime()));
            // The tag carries the cover URL that the click handler reads. It is cleared first so a
            // recycled frame cannot pass on the previous row's cover. It stays null when the post
            // has no images.
            holder.videoFrame.setTag(null);
            if (bean.images != null && bean.images.size() > 0) {
                ForumBBsImagsEntity entity = bean.images.get(0);
                // For a taller-than-wide cover, the picture is drawn at full frame height with
                // width scaled by w/h over a blurred copy of itself. Example: w 720, h 1280,
                // videoHeight 495 gives width 720 * 495 / 1280 = 278. A wide cover fills
                // videoCover directly.
                if (entity.h > entity.w) {
                    holder.videoPlayIcon.setVisibility(View.VISIBLE);
                    holder.videoPlayIcon.getLayoutParams().width = (int) (entity.w * videoHeight / entity.h);
                    bitmapManager.displayImage(holder.videoPlayIcon, entity.pic);
                    bitmapManager.displayBlurImage(holder.videoCover, entity.pic, 10, 3);
                } else {
                    holder.videoPlayIcon.setVisibility(View.GONE);
                    bitmapManager.displayImage(holder.videoCover, entity.pic);
                }
                holder.videoFrame.setTag(entity.pic);
            }
            holder.videoFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String coverUrl = (String) v.getTag();
                    // Opens the video screen with the raw video string, the cover URL taken from
                    // the tag (possibly null) and the post id converted to text.
                    ForumVideoPayActivity.launcher(context, bean.video, coverUrl, "" + bean.id);
                }
            });
        } else if (bean.img_count > 1) {
            // The grid adapter receives both the image list and img_count. It is set again because
            // the grid's adapter was also assigned in the holder constructor. Taps open the post's
            // images at the tapped index through PostThemeGridClickListener type 0.
            holder.imageAdapter.setImages(bean.images, bean.img_count);
            holder.imageGrid.setAdapter(holder.imageAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, 0));
            holder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // The placeholder resource is applied before the thumbnail loads, so the view does not
            // keep the previous row's bitmap while loading.
            holder.singleImage.setImageResource(2130837816);
            // When img_count is 1 but the list is null or empty, singleImage stays hidden from the
            // reset above.
            if (bean.images != null && bean.images.size() > 0) {
                ForumBBsImagsEntity imageBean = bean.images.get(0);
                holder.imageGrid.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                // Height is fixed at gridItemSize in the holder constructor, so width follows the
                // thumbnail's aspect ratio. Example: tw 400, th 300, gridItemSize 268 gives 400 *
                // 268 / 300 = 357.
                holder.singleImage.getLayoutParams().width = imageBean.tw * gridItemSize / imageBean.th;
                holder.singleImage.setOnClickListener(new PostThremePictureClickListener(bean, 0));
                bitmapManager.displayImage(holder.singleImage, imageBean.thbpic);
            }
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        // For bbs_type 2 or 3 the line shows the participant count. When getRemainingDays is zero
        // or less it adds that registration has closed; otherwise it adds the registration
        // deadline end_time as stored.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            int left = DateUtils.getRemainingDays(bean.end_time);
            if (left <= 0) {
                holder.imageCountText.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.imageCountText.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.imageCountText.setVisibility(View.VISIBLE);
        } else {
            holder.imageCountText.setVisibility(View.GONE);
        }

        // A row tap reports the bind-time position to postItemClickListener and does nothing if no
        // listener is set.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });
        // Returning true consumes every long press, including when the listener is missing or
        // longPressEnabled is false, so a long press never also fires the row click.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (collectDeleteListener != null && longPressEnabled) {
                    collectDeleteListener.onCollectDeleted(position);
                }
                return true;
            }
        });
        // The source line needs both showSource and a non-empty type_name. Its colour comes from
        // the tc hex value or, when tc is empty, a colour resource. In every other case the view
        // gets a single space.
        if (showSource && !StringUtils.isNullOrEmpty(bean.type_name)) {
            if (!StringUtils.isNullOrEmpty(bean.tc)) {
                holder.sourceText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, Color.parseColor("#" + bean.tc))));
            } else {
                holder.sourceText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, context.getResources().getColor(2131558624))));
            }
        } else {
            holder.sourceText.setText(" ");
        }
        // Taps on the avatar and on the nickname both report the row position as a head click.
        holder.avatar.setOnClickListener(new HeadOnClickListener(position));
        holder.userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener(position));
        // Unlike the long press, this tap calls onCollectDeleted whenever a listener is set,
        // whatever longPressEnabled is.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDeleted(position);
                }
            }
        });
        holder.footerArea.setVisibility(View.GONE);
        // Runs last and sets the title text and title visibility for this row.
        applyTagSpans(bean, holder.titleText);
    }

    /**
     * Binds a vote row. It follows the same user info, owner bar, source line and listener rules
     * as bindPostHolder, with vote choices in place of media and a choice count and deadline line.
     */
    private void bindVoteHolder(ViewHolder2 holder, ForumBBsListBean bean, final int position) {
        bitmapManager.displayImage(holder.avatar, bean.headimage);
        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.nickname));
        holder.userInfoView.setLevelMt(bean.mtitle);
        holder.userInfoView.setLevelValue("" + bean.level);
        holder.userInfoView.setColor(Color.parseColor("#" + bean.lc));
        holder.userInfoView.setMedalPicture(bean.medal_pic);
        holder.userInfoView.nickNameView.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,13)));
        holder.timeText.setText(DateUtils.describeRelativeTime(bean.creation_time));
        holder.commentCountText.setText("" + bean.comment_count);
        holder.goodCountText.setText("" + bean.good_count);
        Drawable goodDrawable = context.getResources().getDrawable(2130838284);
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        holder.goodCountText.setCompoundDrawables(goodDrawable, null, null, null);

        // This plain title is overwritten by applyTagSpans at the end of the method.
        holder.titleText.setText(bean.title);
        if (!TextUtils.isEmpty(bean.content)) {
            holder.contentText.setText(ForumUtils.parseContent(bean.content));
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userId) && userId.equals(bean.userid)) {
            holder.ownerBar.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(userId)) {
            holder.ownerBar.setVisibility(View.GONE);
        } else {
            holder.ownerBar.setVisibility(View.VISIBLE);
        }
        if (hideOwnerActions) {
            holder.ownerBar.setVisibility(View.GONE);
        }
        // With any images, the choices are shown in the grid and a tap opens the choice pictures
        // (grid type 1). Otherwise a bar list is shown, and tapping a bar acts like a row tap,
        // passing the row's position and not the bar's position1.
        if (bean.img_count > 0) {
            holder.voteList.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.voteAdapter.setChoices(bean.vote_choices);
            holder.imageGrid.setAdapter(holder.voteAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean, 1));
        } else {
            holder.voteList.setVisibility(View.VISIBLE);
            holder.imageGrid.setVisibility(View.GONE);
            // The bar adapter receives the choices together with the total vote count.
            holder.voteBarAdapter.setData(bean.vote_choices, bean.vote_count);
            holder.voteList.setAdapter(holder.voteBarAdapter);
            holder.voteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (postItemClickListener != null) {
                        postItemClickListener.onPostItemClick(position);
                    }
                }
            });
        }

        if (showSource && !StringUtils.isNullOrEmpty(bean.type_name)) {
            if (!StringUtils.isNullOrEmpty(bean.tc)) {
                holder.sourceText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, Color.parseColor("#" + bean.tc))));
            } else {
                holder.sourceText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, context.getResources().getColor(2131558624))));
            }
        } else {
            holder.sourceText.setText(" ");
        }
        // Text reads "N options in total" built from choice_count.
        holder.choiceCountText.setText("共" + bean.choice_count + "个选项");
        // At zero or fewer remaining days it shows the stored end_time as the voting deadline;
        // otherwise it shows how many days remain before voting closes.
        int left = DateUtils.getRemainingDays(bean.end_time);
        if (left <= 0) {
            holder.deadlineText.setText("投票截止日期" + bean.end_time);
        } else {
            holder.deadlineText.setText("距离投票截止还有" + left + "天");
        }

        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (collectDeleteListener != null && longPressEnabled) {
                    collectDeleteListener.onCollectDeleted(position);
                }
                return true;
            }
        });
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });

        holder.avatar.setOnClickListener(new HeadOnClickListener(position));
        holder.userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener(position));
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDeleted(position);
                }
            }
        });
        holder.footerArea.setVisibility(View.GONE);
        applyTagSpans(bean, holder.titleText);
    }

    /**
     * Builds the title from text markers and replaces each marker with its icon span. Order:
     * pinned, featured, sport or vote, then the title, then the status icons. Example: isTop 1,
     * bbs_type 2, vote_type 0, title Lunch?, end passed gives
     * [#compe][#vote]Lunch?[#radio][#over], with spans at 0-8, 8-15, 21-29 and 29-36. A null title
     * that is not matched is appended as the text null.
     */
    private void applyTagSpans(ForumBBsListBean bean, TextView targetView){
        textBuilder.setLength(0);
        // 置顶标签
        if (bean.isTop == 1){
            textBuilder.append("[#compe]");
        }
        // 精选标签
        if (bean.recommend == 1){
            textBuilder.append("[#recomm]");
        }

        // 运动或投票标签
        if (bean.bbs_type == 3){
            textBuilder.append("[#sport]");
        }else if(bean.bbs_type == 2){
            textBuilder.append("[#vote]");
        }

        // 标题
        boolean isSame = com.ralnevio.luzhaitongcheng.utils.StringUtils.startsWithValue(bean.content,bean.title);
        if (isSame){
            textBuilder.append("");
        }else {
            textBuilder.append(bean.title);
        }

        // 运动状态标签
        if (bean.bbs_type == 3){
            // Sport posts get the ended icon once end_time has passed, and the in-progress icon
            // otherwise.
            if (DateUtils.hasDateTimePassed(bean.end_time)) {
                textBuilder.append("[#over]");
            } else {
                textBuilder.append("[#ing]");
            }
        }

        // 投票标签
        if (bean.bbs_type == 2){
            // vote_type 0 gives the single-choice icon and any other value the multiple-choice
            // icon; each is followed by the same ended or in-progress check.
            if (bean.vote_type == 0) {
                textBuilder.append("[#radio]");

                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            } else {
                textBuilder.append("[#multiple]");

                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            }
        }

        // Each marker is found with indexOf, and a span is attached only when the marker is
        // present, so markers that were not appended are skipped.
        SpannableString spannableString = new SpannableString(textBuilder);
        // 计算设置置顶标签
        int competeStart = textBuilder.indexOf("[#compe]");
        int competeEnd = competeStart + "[#compe]".length();
        if (competeStart >= 0) {
            spannableString.setSpan(competeSpan, competeStart, competeEnd, 1);
        }

        // 计算设置精选标签
        int recommStart = textBuilder.indexOf("[#recomm]");
        int recommEnd = recommStart + "[#recomm]".length();
        if (recommStart >= 0) {
            spannableString.setSpan(recommendSpan, recommStart, recommEnd, 1);
        }

        // 计算设置运动标签
        int sportStart = textBuilder.indexOf("[#sport]");
        int sportEnd = sportStart + "[#sport]".length();
        if (sportStart >= 0) {
            spannableString.setSpan(sportSpan, sportStart, sportEnd, 1);
        }

        // 计算设置投票标签
        int voteStart = textBuilder.indexOf("[#vote]");
        int voteEnd = voteStart + "[#vote]".length();
        if (voteStart >= 0) {
            spannableString.setSpan(voteSpan, voteStart, voteEnd, 1);
        }

        // 计算设置单选标签
        int radioStart = textBuilder.indexOf("[#radio]");
        int radioEnd = radioStart + "[#radio]".length();
        if (radioStart >= 0) {
            spannableString.setSpan(radioSpan, radioStart, radioEnd, 1);
        }

        // 计算设置多选标签
        int multipleStart = textBuilder.indexOf("[#multiple]");
        int multipleEnd = multipleStart + "[#multiple]".length();
        if (multipleStart >= 0) {
            spannableString.setSpan(multipleSpan, multipleStart, multipleEnd, 1);
        }

        // 计算设置结束标签
        int overStart = textBuilder.indexOf("[#over]");
        int overEnd = overStart + "[#over]".length();
        if (overStart >= 0) {
            spannableString.setSpan(overSpan, overStart, overEnd, 1);
        }

        // 计算设置进行中标签
        int ingStart = textBuilder.indexOf("[#ing]");
        int ingEnd = ingStart + "[#ing]".length();
        if (ingStart >= 0) {
            spannableString.setSpan(ingSpan, ingStart, ingEnd, 1);
        }


        // When the title was left out, the view hides only if no marker was appended either. When
        // the title was appended the view is always shown.
        if (isSame) {
            if (spannableString.length() > 0) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        } else {
            targetView.setVisibility(View.VISIBLE);
        }
        targetView.setText(spannableString);
    }

    /**
     * Same conversion as showImages, but reads the thumbnail and full URLs of the vote choices
     * through their getters.
     */
    private void showVoteImages(int position, List<ForumVoteChoicesEntity> images) {
        if (images != null) {
            ArrayList<PhotoItem> beans = new ArrayList<PhotoItem>();
            for (ForumVoteChoicesEntity entity : images) {
                PhotoItem item = new PhotoItem();
                item.setThb_url(entity.getThbpic());
                item.setUrl(entity.getPic());
                beans.add(item);
            }
            IntentUtils.showImages(context, beans, position);
        }
    }

    /**
     * Receives row taps from both layouts and bar taps from the vote bar list. Each null check
     * means taps are ignored until it is set.
     */
    private PostItemClickListener postItemClickListener;

    public void setPostItemClickListener(PostItemClickListener postItemClickListener) {
        this.postItemClickListener = postItemClickListener;
    }

    public void setCollectDeleteListener(ForumCollectDeleteListener collectDeleteListener) {
        this.collectDeleteListener = collectDeleteListener;
    }

    public void setHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public void setHideOwnerActions(boolean hideOwnerActions) {
        this.hideOwnerActions = hideOwnerActions;
    }

    public void setShowSource(boolean showSource) {
        this.showSource = showSource;
    }

    /**
     * A null list counts as empty, so RecyclerView never asks getItemViewType or onBindViewHolder
     * for a position.
     */
    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * bbs_type 1 or 3 uses the post layout. Any other value, including 2, uses the vote layout, so
     * the vote branches in bindPostHolder receive only types 1 and 3.
     */
    @Override
    public int getItemViewType(int position) {
        ForumBBsListBean bean = beans.get(position);
        if (bean.bbs_type == 1 || bean.bbs_type == 3) {
            return viewTypeOne;
        } else {
            return viewTypeTwo;
        }
    }

    /**
     * Casts the holder to the type matching getItemViewType. This works because onCreateViewHolder
     * built that same holder class for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ForumBBsListBean bean = beans.get(i);
        int viewType = getItemViewType(i);
        switch (viewType) {
            case 0:
                ViewHolder1 holder1 = (ViewHolder1) viewHolder;
                lastViewHolder1 = holder1;
                bindPostHolder(holder1, bean, i);
                break;
            case 1:
                ViewHolder2 holder2 = (ViewHolder2) viewHolder;
                lastViewHolder2 = holder2;
                bindVoteHolder(holder2, bean, i);
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface PostItemClickListener {
        void onPostItemClick(int position);
    }

    /**
     * Looks up the post layout's views and applies the fixed sizes once: grid width contentWidth,
     * single image height gridItemSize, video frame height videoHeight. These come from adapter
     * fields, so they reflect the adapter's values when the holder is created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public UserPerInfoView userInfoView;
        public RoundedImageView avatar;
        public TextView commentCountText;
        public TextView goodCountText;
        public TextView timeText;
        public TextView titleText;
        public TextView contentText;
        public ForumPostGridView imageGrid;
        public TextView imageCountText;
        public ImageView singleImage;
        public ForumPostThemeAdapter imageAdapter;
        public View selectBox;
        public LinearLayout ownerBar;
        public TextView sourceText;
        public LinearLayout itemContainer;
        public TextView actionText;
        public FrameLayout videoFrame;
        public RelativeLayout videoInfoLayout;
        public ImageView videoCover;
        public ImageView videoPlayIcon;
        public ImageView videoBadge;
        public TextView videoDurationText;
        public LinearLayout bottomBar;
        public View footerArea;
        public ImageView footerIcon;
        public TextView footerText;
        public TextView footerCountText;
        public View footerClickArea;

        public ViewHolder1(View itemView) {
            super(itemView);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.user_info_view);
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
            commentCountText = (TextView) itemView.findViewById(R.id.post_comment_count_text);
            goodCountText = (TextView) itemView.findViewById(R.id.post_good_count_text);
            timeText = (TextView) itemView.findViewById(R.id.post_time_text);
            titleText = (TextView) itemView.findViewById(R.id.post_title_text);
            contentText = (TextView) itemView.findViewById(R.id.post_content_text);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.post_images_grid);
            imageGrid.getLayoutParams().width = contentWidth;
            imageCountText = (TextView) itemView.findViewById(R.id.post_image_count_text);
            singleImage = (ImageView) itemView.findViewById(R.id.post_single_image);
            singleImage.getLayoutParams().height = gridItemSize;
            imageAdapter = new ForumPostThemeAdapter(context, gridItemSize);
            imageGrid.setAdapter(imageAdapter);
            selectBox = itemView.findViewById(R.id.select_box);
            // The field ownerBar holds R.id.post_extra_bar and is always hidden. bottomBar holds
            // R.id.owner_bar and is the one bindPostHolder shows or hides.
            ownerBar = (LinearLayout) itemView.findViewById(R.id.post_extra_bar);
            ownerBar.setVisibility(View.GONE);
            sourceText = (TextView) itemView.findViewById(R.id.post_source_text);
            if (showSelectBox) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            itemContainer = (LinearLayout) itemView.findViewById(R.id.post_item_container);
            actionText = (TextView) itemView.findViewById(R.id.delete_text);
            videoFrame = (FrameLayout) itemView.findViewById(R.id.video_frame);
            videoInfoLayout = (RelativeLayout) itemView.findViewById(R.id.video_info_layout);
            videoCover = (ImageView) itemView.findViewById(R.id.video_cover_image);
            videoPlayIcon = (ImageView) itemView.findViewById(R.id.video_play_icon);
            videoBadge = (ImageView) itemView.findViewById(R.id.video_badge);
            videoDurationText = (TextView) itemView.findViewById(R.id.video_duration_text);
            videoFrame.getLayoutParams().height = videoHeight;
            bottomBar = (LinearLayout) itemView.findViewById(R.id.owner_bar);
            footerArea = itemView.findViewById(R.id.post_footer_area);
            footerIcon = (ImageView) itemView.findViewById(R.id.footer_icon);
            footerText = (TextView) itemView.findViewById(R.id.footer_text);
            footerCountText = (TextView) itemView.findViewById(R.id.footer_count_text);
            footerClickArea = itemView.findViewById(R.id.footer_click_area);
        }
    }

    /**
     * Vote layout holder. It creates its own grid and bar adapters, which bindVoteHolder refills
     * and reattaches on each bind.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder{
        public UserPerInfoView userInfoView;
        public TextView sourceText;
        public RoundedImageView avatar;
        public TextView commentCountText;
        public TextView goodCountText;
        public TextView timeText;
        public TextView titleText;
        public TextView contentText;
        public GridView imageGrid;
        public ListView voteList;
        public TextView choiceCountText;
        public TextView deadlineText;
        public LinearLayout itemContainer;
        public ForumPostVoteAdapter voteAdapter;
        public ForumPostVoteBarAdapter voteBarAdapter;
        public View selectBox;
        public LinearLayout extraBar;
        public LinearLayout ownerBar;
        public TextView actionText;
        public View footerArea;
        public ImageView footerIcon;
        public TextView footerText;
        public TextView footerCountText;
        public View footerClickArea;

        public ViewHolder2(View itemView) {
            super(itemView);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.user_info_view);
            sourceText = (TextView) itemView.findViewById(R.id.post_source_text);
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
            commentCountText = (TextView) itemView.findViewById(R.id.post_comment_count_text);
            goodCountText = (TextView) itemView.findViewById(R.id.post_good_count_text);
            timeText = (TextView) itemView.findViewById(R.id.post_time_text);
            titleText = (TextView) itemView.findViewById(R.id.post_title_text);
            contentText = (TextView) itemView.findViewById(R.id.post_content_text);
            imageGrid = (GridView) itemView.findViewById(R.id.post_images_grid);
            imageGrid.getLayoutParams().width = contentWidth;
            voteList = (ListView) itemView.findViewById(R.id.vote_list);
            // choiceCountText reuses the post_image_count_text id in the vote layout.
            choiceCountText = (TextView) itemView.findViewById(R.id.post_image_count_text);
            deadlineText = (TextView) itemView.findViewById(R.id.deadline);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.vote_item_container);
            voteAdapter = new ForumPostVoteAdapter(context, gridItemSize);
            imageGrid.setAdapter(voteAdapter);
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteList.setAdapter(voteBarAdapter);
            selectBox = itemView.findViewById(R.id.vote_select_box);
            // extraBar holds R.id.post_extra_bar and is always hidden; ownerBar here holds
            // R.id.owner_bar, which bindVoteHolder toggles.
            extraBar = (LinearLayout) itemView.findViewById(R.id.post_extra_bar);
            extraBar.setVisibility(View.GONE);
            if (showSelectBox) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            ownerBar = (LinearLayout) itemView.findViewById(R.id.owner_bar);
            actionText = (TextView) itemView.findViewById(R.id.delete_text);
            footerArea = itemView.findViewById(R.id.post_footer_area);
            footerIcon = (ImageView) itemView.findViewById(R.id.footer_icon);
            footerText = (TextView) itemView.findViewById(R.id.footer_text);
            footerCountText = (TextView) itemView.findViewById(R.id.footer_count_text);
            footerClickArea = itemView.findViewById(R.id.footer_click_area);
        }
    }


    /**
     * gridType 0 opens the post's images and 1 opens the vote choice pictures, both starting at
     * the tapped cell's position. Any other gridType does nothing.
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        private ForumBBsListBean bean;
        private int gridType = 0;

        public PostThemeGridClickListener(ForumBBsListBean bean, int gridType) {
            this.bean = bean;
            this.gridType = gridType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (gridType) {
                case 0:
                    showImages(position, bean.images);
                    break;
                case 1:
                    showVoteImages(position, bean.vote_choices);
                    break;
            }
        }
    }

    /**
     * Always opens the post's images at imageIndex, whatever view was tapped.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean bean;
        private int imageIndex = 0;

        public PostThremePictureClickListener(ForumBBsListBean bean, int imageIndex) {
            this.bean = bean;
            this.imageIndex = imageIndex;
        }

        @Override
        public void onClick(View v) {
            showImages(imageIndex, bean.images);
        }
    }

    /**
     * Reports the captured row position to headClickListener, and does nothing while it is unset.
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
}
