/*
 * Shows a list of forum posts in a RecyclerView using two row layouts: an article row for bbs_type
 * 1 or 3 and a vote row for every other bbs_type. onCreateViewHolder inflates the layout that
 * getItemViewType picks, and onBindViewHolder passes each bean to bindArticle or bindVote, which
 * fill counts, time, content, images or vote choices and wire taps to the listeners given through
 * the setters. Both bind paths end in bindTitle, which builds a marker string in the shared
 * tagBuilder and covers each marker with an icon span made once by loadTagIcons. Image taps turn
 * entries into PhotoItem lists for IntentUtils.showImages.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.OnTouchInvalidPositionListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表Adapter
 */
public class ForumMyListDeleteAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read resources, convert dp to pixels and start the photo viewer.
     */
    private Context context;
    /**
     * Kept by reference, not copied; getItemCount reports 0 when it is null, and the positions
     * handed to the listeners index into this list.
     */
    private List<ForumBBsListBean> bbsList;
    /**
     * Side length in pixels for thumbnails; the constructor replaces the passed value with one
     * third of the content width less 10dp.
     */
    private int thumbSize;
    private int contentWidth;
    /**
     * Compile-time constants, so onBindViewHolder can use them as case labels; getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private final int articleViewType = 0;
    private final int voteViewType = 1;
    /**
     * Built once in loadTagIcons and shared by every title that bindTitle renders, so changing an
     * icon's bounds changes it in all rows.
     */
    private VerticalImageSpan competeIcon, recommendIcon, sportIcon, voteIcon, radioIcon, overIcon, ingIcon, multipleIcon;
    private PostItemClickListener postItemClickListener;
    private ForumCollectDeleteListener collectDeleteListener;
    /**
     * When false, or when a bean has no type_name, the type tag shows a single space.
     */
    private boolean showTypeTag = false;
    private ForumHeadClickListener headClickListener;
    /**
     * Read only in the holder constructors, so it affects rows created after it changes, not rows
     * already created.
     */
    private boolean showCheckBox = false;
    private boolean showFooter = false;
    private boolean showHeader = false;
    /**
     * Drives the delete panel: when null or empty, every row shows it; when set, only rows whose
     * userid equals it show it.
     */
    private String currentUserId;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Applied after the currentUserId rule in both bind methods, so when true it hides the delete
     * panel on every row.
     */
    private boolean hideDeleteButton = false;

    /**
     * The thumbSize argument is stored and then replaced by a size derived from the screen width,
     * and the tag icons are loaded last because they need the context.
     */
    public ForumMyListDeleteAdapter(Context context, List<ForumBBsListBean> bbsList, int thumbSize) {
        this.context = context;
        this.bbsList = bbsList;
        this.thumbSize = thumbSize;
        showCheckBox = false;
        // Screen width less 20dp of margin; this becomes the width of the image grid in article
        // rows and of the vote grid in vote rows.
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20)
                + (0);
        // Three thumbnails plus 10dp of gaps fill contentWidth. Example: a 1080px screen at 3x
        // density gives contentWidth 1080 - 60 = 1020, then (1020 - 30) / 3 = 330.
        this.thumbSize = (int) ((float) contentWidth - DensityUtils.dip2px(this.context, 10)) / 3;

        loadTagIcons();
    }

    /**
     * 加载标志图缓存
     */
    private void loadTagIcons() {
        // Each icon is scaled to a fixed 15dp height, keeping its shape: width = minimum width *
        // target height / minimum height. Multiplying before dividing keeps integer precision.
        // Example: a 60x30 drawable with 15dp = 45px gives 60 * 45 / 30 = 90px wide.
        Drawable dCompeIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_compete);
        int competWidth = dCompeIcon.getMinimumWidth();
        int competHeight = dCompeIcon.getMinimumHeight();
        int competIconHeight = DensityUtils.dip2px(context, 15);
        int competIconWidth = competWidth * competIconHeight / competHeight;
        // The bounds set here are the size the span draws, so every title shows the icon at this
        // size.
        dCompeIcon.setBounds(0, 0, competIconWidth, competIconHeight);
        competeIcon = new VerticalImageSpan(dCompeIcon);

        // Same 15dp scaling as the compete icon, for the recommend marker.
        Drawable dRecommendIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_recommend);
        int recomendWidth = dRecommendIcon.getMinimumWidth();
        int recomendHeight = dRecommendIcon.getMinimumHeight();
        int recomendIconHeight = DensityUtils.dip2px(context, 15);
        int recomendIconWidth = recomendWidth * recomendIconHeight
                / recomendHeight;
        dRecommendIcon.setBounds(0, 0, recomendIconWidth, recomendIconHeight);
        recommendIcon = new VerticalImageSpan(dRecommendIcon);

        Drawable dSportIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_sport);
        int sportWidth = dSportIcon.getMinimumWidth();
        int sportHeight = dSportIcon.getMinimumHeight();
        int sportIconHeight = DensityUtils.dip2px(context, 15);
        int sportIconWidth = sportWidth * sportIconHeight / sportHeight;
        dSportIcon.setBounds(0, 0, sportIconWidth, sportIconHeight);
        sportIcon = new VerticalImageSpan(dSportIcon);

        // Vote icon, scaled the same way; bindTitle puts it on titles of bbs_type 2.
        Drawable dVoteIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_vote);
        int voteWidth = dVoteIcon.getMinimumWidth();
        int voteHeight = dVoteIcon.getMinimumHeight();
        int voteIconHeight = DensityUtils.dip2px(context, 15);
        int voteIconWidth = voteWidth * voteIconHeight / voteHeight;
        dVoteIcon.setBounds(0, 0, voteIconWidth, voteIconHeight);
        voteIcon = new VerticalImageSpan(dVoteIcon);

        // Single-choice icon, used when vote_type is 0; the multiple-choice icon below is used for
        // any other vote_type.
        Drawable dRadioVoteIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_radiovote);
        int radioVoteWidth = dRadioVoteIcon.getMinimumWidth();
        int radioVoteHeight = dRadioVoteIcon.getMinimumHeight();
        int radioVoteIconHeight = DensityUtils.dip2px(context, 15);
        int radioVoteIconWidth = radioVoteWidth * radioVoteIconHeight
                / radioVoteHeight;
        dRadioVoteIcon.setBounds(0, 0, radioVoteIconWidth, radioVoteIconHeight);
        radioIcon = new VerticalImageSpan(dRadioVoteIcon);

        // The over and ing icons mark whether end_time has passed, for both sport and vote titles.
        Drawable dOverIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_over);
        int overWidth = dOverIcon.getMinimumWidth();
        int overHeight = dOverIcon.getMinimumHeight();
        int overIconHeight = DensityUtils.dip2px(context, 15);
        int overIconWidth = overWidth * overIconHeight / overHeight;
        dOverIcon.setBounds(0, 0, overIconWidth, overIconHeight);
        overIcon = new VerticalImageSpan(dOverIcon);

        Drawable dIngIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_ing);
        int ingWidth = dIngIcon.getMinimumWidth();
        int ingHeight = dIngIcon.getMinimumHeight();
        int ingIconHeight = DensityUtils.dip2px(context, 15);
        int ingIconWidth = ingWidth * ingIconHeight / ingHeight;
        dIngIcon.setBounds(0, 0, ingIconWidth, ingIconHeight);
        ingIcon = new VerticalImageSpan(dIngIcon);

        // Last icon; loadTagIcons only builds spans and draws nothing.
        Drawable dMulIcon = context.getResources().getDrawable(
                R.drawable.ic_post_tag_multiple);
        int mulWidth = dMulIcon.getMinimumWidth();
        int mulHeight = dMulIcon.getMinimumHeight();
        int mulIconHeight = DensityUtils.dip2px(context, 15);
        int mulIconWidth = mulWidth * mulIconHeight / mulHeight;
        dMulIcon.setBounds(0, 0, mulIconWidth, mulIconHeight);
        multipleIcon = new VerticalImageSpan(dMulIcon);
    }

    /**
     * 打开图片查看
     *
     * @param position
     * @param bbsImgs
     */
    private void openPhotoViewer(int position, List<ForumBBsImagsEntity> bbsImgs) {
        // A null list opens nothing. The list is copied in order, so position points at the tapped
        // image in the viewer.
        if (bbsImgs != null) {
            ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();
            for (ForumBBsImagsEntity bbsImg : bbsImgs) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setThb_url(bbsImg.thbpic);
                photoItem.setUrl(bbsImg.pic);
                photoList.add(photoItem);
            }
            // Opens the viewer at position; both the thumbnail URL and the full URL go with each
            // item.
            IntentUtils.showImages(context, photoList, position);
        }
    }

    /**
     * 帖子内容点击tag clickListener
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        /**
         * Holds the bean as it was at bind time, so taps always open that post's images even if
         * the holder is later rebound with another listener.
         */
        private ForumBBsListBean bean;
        private int listType;

        public PostThemeGridClickListener(ForumBBsListBean bean, int listType) {
            this.bean = bean;
            this.listType = listType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // listType 0 opens the post's images, 1 opens the vote choices' images; any other
            // value does nothing.
            switch (listType) {
                case 0:
                    openPhotoViewer(position, bean.images);
                    break;
                case 1:
                    openVoteImages(position, bean.vote_choices);
                    break;
            }
        }
    }

    /**
     * 图片点击 clickListener
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        /**
         * Used for the single-image layout, where bindArticle passes index 0 so the viewer starts
         * at the first image.
         */
        private ForumBBsListBean bean;
        private int imageIndex;

        public PostThremePictureClickListener(ForumBBsListBean bean,
                                              int imageIndex) {
            this.bean = bean;
            this.imageIndex = imageIndex;
        }

        @Override
        public void onClick(View v) {
            // Opens the whole images list, not just the one shown, so the user can swipe to the
            // rest.
            openPhotoViewer(imageIndex, bean.images);
        }

    }

    /**
     * 投票查看大图 viewer
     *
     * @param position
     * @param choices
     */
    private void openVoteImages(int position, List<ForumVoteChoicesEntity> choices) {
        // Works like openPhotoViewer but reads each choice's pictures through getters; a null
        // choice list opens nothing.
        if (choices != null) {
            ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();
            for (ForumVoteChoicesEntity choice : choices) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setThb_url(choice.getThbpic());
                photoItem.setUrl(choice.getPic());
                photoList.add(photoItem);
            }
            IntentUtils.showImages(context, photoList, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Case 1 falls through into case 3, so both get the article layout. Every other value,
        // including 2, gets the vote layout.
        ForumBBsListBean bean = bbsList.get(position);
        switch (bean.bbs_type) {
            case 1:
                // 帖子
            case 3:
                // 类型3同样作为帖子显示
                return articleViewType;

            default:
                // 投票
                return voteViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the bean; the casts below hold because
        // onCreateViewHolder made the holder from the same getItemViewType result.
        ForumBBsListBean bean = bbsList.get(position);
        switch (getItemViewType(position)) {
            case articleViewType:
                // The holder of each type bound most recently is kept in a field before binding.
                lastArticleHolder = (ViewHolder1) holder;
                bindArticle(lastArticleHolder, bean, position);
                break;
            case voteViewType:
                lastVoteHolder = (ViewHolder2) holder;
                bindVote(lastVoteHolder, bean, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Any view type other than articleViewType gets the vote layout, matching the default
        // branch of getItemViewType.
        if (viewType == articleViewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still lets the row use its layout params.
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_list_item_post, parent, false);
            viewHolder = new ViewHolder1(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_list_item_vote, parent, false);
            viewHolder = new ViewHolder2(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return bbsList == null ? 0 : bbsList.size();
    }

    /**
     * 视图缓存
     */
    private StringBuilder tagBuilder = new StringBuilder();
    private ViewHolder1 lastArticleHolder = null;
    private ViewHolder2 lastVoteHolder = null;

    /**
     * 视图缓存
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Holds the article row's views. The image adapter and the view sizes are set once here,
         * and each bind fills in the data.
         */
        public LoadingImgView singleImage;
        public ForumPostGridView imageGrid;
        public TextView commentCount;
        public TextView likeCount;
        public TextView timeText;
        public TextView titleText;
        public TextView contentText;
        public TextView joinCountText;
        public ForumPostThemeAdapter imageAdapter;
        public View selectBox;
        public LinearLayout extraPanel;
        public TextView typeTag;
        public LinearLayout articleContainer;
        public TextView deleteButton;
        public LinearLayout deletePanel;

        public ViewHolder1(View itemView) {
            super(itemView);
            commentCount = (TextView) itemView.findViewById(R.id.layout_listitem_post_comment_count);
            likeCount = (TextView) itemView.findViewById(R.id.layout_listitem_post_like_count);
            timeText = (TextView) itemView.findViewById(R.id.layout_listitem_post_time);
            titleText = (TextView) itemView.findViewById(R.id.layout_listitem_post_title);
            contentText = (TextView) itemView.findViewById(R.id.layout_listitem_post_content);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.layout_listitem_post_imagegrid);
            // The grid width is fixed to contentWidth when the holder is made; binds never change
            // it.
            imageGrid.getLayoutParams().width = contentWidth;
            joinCountText = (TextView) itemView.findViewById(R.id.layout_listitem_vote_choice_count);
            singleImage = (LoadingImgView) itemView.findViewById(R.id.layout_listitem_post_image);
            // Height is fixed at thumbSize; bindArticle sets the width each time from the image's
            // aspect ratio.
            singleImage.getLayoutParams().height = thumbSize;
            // One image adapter per holder, refilled with new images on each bind instead of being
            // made again.
            imageAdapter = new ForumPostThemeAdapter(context, thumbSize);
            imageGrid.setAdapter(imageAdapter);
            selectBox = itemView.findViewById(R.id.layout_listitem_post_select_box);
            extraPanel = (LinearLayout) itemView.findViewById(R.id.layout_listitem_bottombar_extra_panel);
            // Hidden when the holder is made; neither bind method changes it.
            extraPanel.setVisibility(View.GONE);
            typeTag = (TextView) itemView.findViewById(R.id.layout_listitem_post_content_typetag);

            if (showCheckBox) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            articleContainer = (LinearLayout) itemView.findViewById(R.id.layout_listitem_post_main_article_container);
            deleteButton = (TextView) itemView.findViewById(R.id.layout_listitem_new_forum_delete_btn);
            deletePanel = (LinearLayout) itemView.findViewById(R.id.layout_forum_listitem_bottombar_delete_panel);
            // Starts hidden; bindArticle decides per bean whether the delete panel shows.
            deletePanel.setVisibility(View.GONE);
        }
    }

    /**
     * 视图缓存
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Holds the vote row's views: an image grid for choices with pictures and a bar list for
         * text-only choices, only one shown per bind.
         */
        public GridView voteGrid;
        public ListView voteBarList;
        public TextView commentCount;
        public TextView likeCount;
        public TextView timeText;
        public TextView titleText;
        public TextView contentText;
        public TextView choiceCountText;
        public TextView deadlineText;
        public LinearLayout voteItemContainer;
        public ForumPostVoteAdapter voteAdapter;
        public ForumPostVoteBarAdapter voteBarAdapter;
        public View selectBox;
        public LinearLayout extraPanel;
        public TextView typeTag;
        public TextView deleteButton;
        public LinearLayout deletePanel;

        public ViewHolder2(View itemView) {
            super(itemView);
            typeTag = (TextView) itemView.findViewById(R.id.layout_listitem_post_content_typetag);
            commentCount = (TextView) itemView.findViewById(R.id.layout_listitem_post_comment_count);
            likeCount = (TextView) itemView.findViewById(R.id.layout_listitem_post_like_count);
            timeText = (TextView) itemView.findViewById(R.id.layout_listitem_post_time);
            titleText = (TextView) itemView.findViewById(R.id.layout_listitem_post_title);
            contentText = (TextView) itemView.findViewById(R.id.layout_listitem_post_content);
            voteGrid = (GridView) itemView.findViewById(R.id.layout_listitem_post_imagegrid);
            // Like the article grid, fixed to contentWidth so three thumbnails of thumbSize fit.
            voteGrid.getLayoutParams().width = contentWidth;
            voteBarList = (ListView) itemView.findViewById(R.id.layout_listitem_vote_votebar);
            choiceCountText = (TextView) itemView.findViewById(R.id.layout_listitem_vote_choice_count);
            deadlineText = (TextView) itemView.findViewById(R.id.layout_listitem_vote_deadline_text);
            voteItemContainer = (LinearLayout) itemView.findViewById(R.id.layout_listitem_vote_votebar_container);
            // Each holder keeps its own grid and bar adapters, which bindVote refills.
            voteAdapter = new ForumPostVoteAdapter(context, thumbSize);
            voteGrid.setAdapter(voteAdapter);
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteBarList.setAdapter(voteBarAdapter);
            selectBox = itemView.findViewById(2131691617);
            extraPanel = (LinearLayout) itemView.findViewById(R.id.layout_listitem_bottombar_extra_panel);
            extraPanel.setVisibility(View.GONE);

            if (showCheckBox) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            deleteButton = (TextView) itemView.findViewById(R.id.layout_listitem_new_forum_delete_btn);
            deletePanel = (LinearLayout) itemView.findViewById(R.id.layout_forum_listitem_bottombar_delete_panel);
            // Starts hidden; bindVote applies the same visibility rules as bindArticle.
            deletePanel.setVisibility(View.GONE);
        }
    }

    /**
     * 数据适配
     *
     * @param viewHolder1
     * @param bean
     */
    private void bindArticle(ViewHolder1 viewHolder1, ForumBBsListBean bean, final int position) {
        // Counts are turned into strings first because TextView.setText(int) would treat a bare
        // int as a string resource id.
        viewHolder1.commentCount.setText(bean.comment_count + "");
        viewHolder1.likeCount.setText(bean.good_count + "");
        viewHolder1.timeText.setText(DateUtils.describeRelativeTime(bean.creation_time));

        // Empty or null content hides the view. Otherwise the parsed text gets LinkMovementMethod
        // so links in it respond to taps.
        if (!TextUtils.isEmpty(bean.content)) {
            viewHolder1.contentText.setVisibility(View.VISIBLE);
            viewHolder1.contentText.setText(ForumUtils.parseContent(bean.content));
            viewHolder1.contentText.setMovementMethod(LinkMovementMethod
                    .getInstance());
        } else {
            viewHolder1.contentText.setVisibility(View.GONE);
        }
        // Three cases: currentUserId set and equal to the poster, so visible; set but different,
        // so hidden; null or empty, so visible. Example: currentUserId "7" hides the panel on a
        // post by "9".
        if (!TextUtils.isEmpty(currentUserId)
                && currentUserId.equals(bean.userid)) {
            viewHolder1.deletePanel.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(currentUserId)){
            viewHolder1.deletePanel.setVisibility(View.GONE);
        }else {
            viewHolder1.deletePanel.setVisibility(View.VISIBLE);
        }


        // 是否隐藏删除按钮
        if (hideDeleteButton) {
            viewHolder1.deletePanel.setVisibility(View.GONE);
        }

        // 处理帖子内容图片
        if (bean.img_count > 1) {
            viewHolder1.imageAdapter.setImages(bean.images, bean.img_count);
            // Setting the adapter again makes the grid redraw with the images just loaded into the
            // recycled adapter.
            viewHolder1.imageGrid.setAdapter(viewHolder1.imageAdapter);
            viewHolder1.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean,
                    0));
            // This callback returns false for every touch it is given.
            viewHolder1.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {

                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            viewHolder1.singleImage.setVisibility(View.GONE);
            viewHolder1.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // With img_count of 1 the code expects images to hold at least one entry.
            ForumBBsImagsEntity bbsImage = bean.images.get(0);
            viewHolder1.imageGrid.setVisibility(View.GONE);
            viewHolder1.singleImage.setVisibility(View.VISIBLE);
            // Keeps the picture's aspect ratio at height thumbSize, in integer math. Example: tw
            // 400, th 300, thumbSize 330 gives 400 * 330 / 300 = 440px wide.
            int viewWidth = bbsImage.tw * thumbSize / bbsImage.th;
            viewHolder1.singleImage.getLayoutParams().width = viewWidth;
            viewHolder1.singleImage.setOnClickListener(new PostThremePictureClickListener(
                    bean, 0));
            // The logo is set before displayImage so a recycled row shows it, not the previous
            // post's picture, until the thumbnail arrives.
            viewHolder1.singleImage.setImageResource(R.drawable.ic_app_logo);
            bitmapManager.displayImage(viewHolder1.singleImage, bbsImage.thbpic);
            // The GIF flag is taken from the full image URL, not the thumbnail.
            viewHolder1.singleImage.setIsgif(FileType.isGif(bbsImage.pic));

        } else {
            viewHolder1.singleImage.setVisibility(View.GONE);
            viewHolder1.imageGrid.setVisibility(View.GONE);
        }

        // Posts of type 2 or 3 show the joined count; others hide that text.
        if (bean.bbs_type == 2
                || bean.bbs_type == 3) {
            viewHolder1.joinCountText.setText(bean.actual_count + "人参与,报名截止日期还剩");
            viewHolder1.joinCountText.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.joinCountText.setVisibility(View.GONE);
        }

        // A long press reports the bound position to the delete listener. Returning true uses up
        // the long press, so the normal click below does not also fire.
        viewHolder1.articleContainer
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (collectDeleteListener != null) {
                            collectDeleteListener.onCollectDeleted(position);
                        }
                        return true;
                    }
                });
        // Reports the position from bind time; with no listener set a tap does nothing.
        viewHolder1.articleContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostClick(position);
                }
            }
        });

        // The tag color comes from bean.tc with "#" put in front, e.g. "ff6600" becomes "#ff6600";
        // without tc the resource color is used. Color.parseColor throws IllegalArgumentException
        // for text it cannot read.
        if (showTypeTag && !StringUtils.isNullOrEmpty(bean.type_name)) {
            if (!StringUtils.isNullOrEmpty(bean.tc)) {
                viewHolder1.typeTag.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, Color.parseColor("#" + bean.tc))));
            } else {
                viewHolder1.typeTag.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, context.getResources().getColor(R.color.color_type_name))));
            }
        } else {
            // A single space is set rather than hiding the view.
            viewHolder1.typeTag.setText(" ");
        }

        // The delete button goes to the same onCollectDeleted callback as a long press.
        viewHolder1.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDeleted(position);
                }
            }
        });

        // Runs last so the title and its visibility are decided by bindTitle from the same bean.
        bindTitle(bean, viewHolder1.titleText);
    }

    /**
     * 投票数据适配
     *
     * @param viewHolder2
     * @param bean
     */
    private void bindVote(ViewHolder2 viewHolder2, ForumBBsListBean bean, final int position) {
        // Fills the vote row in the same order as bindArticle, then picks the grid or the bar list
        // from img_count.
        viewHolder2.timeText.setText(DateUtils.describeRelativeTime(bean.creation_time));
        viewHolder2.commentCount.setText(bean.comment_count + "");
        viewHolder2.likeCount.setText(bean.good_count + "");
        // Plain title set first; bindTitle at the end replaces it with the marked-up version.
        viewHolder2.titleText.setText(bean.title);
        if (!TextUtils.isEmpty(bean.content)) {
            viewHolder2.contentText.setText(ForumUtils.parseContent(bean.content));
            viewHolder2.contentText.setMovementMethod(LinkMovementMethod
                    .getInstance());
            viewHolder2.contentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.contentText.setVisibility(View.GONE);
        }

        // Same three-way delete-panel rule as bindArticle, based on currentUserId and the poster's
        // userid.
        if (!TextUtils.isEmpty(currentUserId)
                && currentUserId.equals(bean.userid)) {
            viewHolder2.deletePanel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(currentUserId)){
            viewHolder2.deletePanel.setVisibility(View.GONE);
        } else {
            viewHolder2.deletePanel.setVisibility(View.VISIBLE);
        }
        // 是否隐藏删除按钮
        if (hideDeleteButton) {
            viewHolder2.deletePanel.setVisibility(View.GONE);
        }

        // Any image count above zero shows choices as a picture grid with taps opening the vote
        // image viewer; zero or less shows text bars sized by vote_count.
        if (bean.img_count > 0) {
            viewHolder2.voteBarList.setVisibility(View.GONE);
            viewHolder2.voteGrid.setVisibility(View.VISIBLE);
            viewHolder2.voteAdapter.setChoices(bean.vote_choices);
            viewHolder2.voteGrid.setAdapter(viewHolder2.voteAdapter);
            viewHolder2.voteGrid
                    .setOnItemClickListener(new PostThemeGridClickListener(
                            bean, 1));
        } else {
            viewHolder2.voteBarList.setVisibility(View.VISIBLE);
            viewHolder2.voteGrid.setVisibility(View.GONE);
            viewHolder2.voteBarAdapter.setData(bean.vote_choices,
                    bean.vote_count);
            viewHolder2.voteBarList.setAdapter(viewHolder2.voteBarAdapter);
            // Tapping a bar row opens the post through postItemClickListener; the bar row's own
            // position is not used.
            viewHolder2.voteBarList
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int itemPosition, long id) {
                            if (postItemClickListener != null) {
                                postItemClickListener.onPostClick(position);
                            }
                        }
                    });
        }

        if (showTypeTag && !StringUtils.isNullOrEmpty(bean.type_name)) {
            if (!StringUtils.isNullOrEmpty(bean.tc)) {
                viewHolder2.typeTag.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, Color.parseColor("#" + bean.tc))));
            } else {
                viewHolder2.typeTag.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, context.getResources().getColor(R.color.color_type_name))));
            }
        } else {
            viewHolder2.typeTag.setText(" ");
        }


        // Shows the total number of choices, e.g. choice_count 4 gives "共4个选项".
        viewHolder2.choiceCountText.setText("共" + bean.choice_count + "个选项");
        // Zero or fewer days left shows the raw end_time; otherwise the count. Example: 3 days
        // gives "距离投票截止还有3天".
        int daysLeft = DateUtils.getRemainingDays(bean.end_time);
        if (daysLeft <= 0) {
            viewHolder2.deadlineText.setText("投票截止日期" + bean.end_time);
        } else {
            viewHolder2.deadlineText.setText("距离投票截止还有" + daysLeft + "天");
        }

        // Same long-press and click wiring as the article container, on the vote block.
        viewHolder2.voteItemContainer
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (collectDeleteListener != null) {
                            collectDeleteListener.onCollectDeleted(position);
                        }
                        return true;
                    }
                });
        viewHolder2.voteItemContainer
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (postItemClickListener != null) {
                            postItemClickListener.onPostClick(position);
                        }
                    }
                });

        // Same delete callback as the long press.
        viewHolder2.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDeleted(position);
                }
            }
        });

        // Overwrites the title set near the start with the marked-up version.
        bindTitle(bean, viewHolder2.titleText);

    }

    /**
     * 绑定标题
     *
     * @param bean
     */
    private void bindTitle(ForumBBsListBean bean, TextView titleText) {
        // Empties the shared builder left over from the last row bound.
        tagBuilder.setLength(0);

        // Markers are appended in a fixed order: top, recommend, type, then the title, then the
        // state markers after it. Example: isTop 1, type 2, vote_type 0, ended, title "Lunch"
        // gives "[#compe][#vote]Lunch[#radio][#over]".
        if (1 == bean.isTop) {
            tagBuilder.append("[#compe]");
        }
        if (1 == bean.recommend) {
            tagBuilder.append("[#recomm]");
        }
        if (3 == bean.bbs_type) {
            tagBuilder.append("[#sport]");
        } else if (2 == bean.bbs_type) {
            tagBuilder.append("[#vote]");
        }

        // When startsWithValue returns true, the title text is left out and only the markers
        // remain.
        boolean contentBoolean = com.ralnevio.luzhaitongcheng.utils.StringUtils.startsWithValue(bean.content, bean.title);
        if (contentBoolean) {
            tagBuilder.append("");
        } else {
            tagBuilder.append(bean.title);
        }
        // Type 3 gets over or ing after the title, depending on whether end_time has passed.
        if (3 == bean.bbs_type) {
            if (DateUtils.hasDateTimePassed(bean.end_time)) {
                tagBuilder.append("[#over]");
            } else {
                tagBuilder.append("[#ing]");
            }
        }
        // Type 2 gets radio when vote_type is 0 and multiple for any other value, each followed by
        // over or ing.
        if (2 == bean.bbs_type) {
            if (0 == bean.vote_type) {
                tagBuilder.append("[#radio]");
                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    tagBuilder.append("[#over]");
                } else {
                    tagBuilder.append("[#ing]");
                }
            } else {
                tagBuilder.append("[#multiple]");
                if (DateUtils.hasDateTimePassed(bean.end_time)) {
                    tagBuilder.append("[#over]");
                } else {
                    tagBuilder.append("[#ing]");
                }
            }
        }

        // Made from the whole marker string; the spans set below cover the marker text, which
        // stays in the string.
        SpannableString spannableString = new SpannableString(tagBuilder);

        // compete
        String compe = "[#compe]";
        // indexOf finds the first match; each marker is appended at most once above, so each gets
        // at most one span, and a missing marker gives -1 and is skipped.
        int competeIndex = tagBuilder.indexOf(compe);
        // The end is the start plus the marker length. Example: "[#compe]" at 0 has 8 chars, so
        // the icon covers 0 to 8.
        int competeEndIndex = competeIndex + compe.length();
        if (competeIndex >= 0) {
            spannableString.setSpan(competeIcon, competeIndex, competeEndIndex,
                    1);
        }

        // recommend
        String recomm = "[#recomm]";
        // Same lookup for the recommend marker.
        int recommendIndex = tagBuilder.indexOf(recomm);
        int recommendEndIndex = recommendIndex + recomm.length();
        if (recommendIndex >= 0) {
            spannableString.setSpan(recommendIcon, recommendIndex,
                    recommendEndIndex, 1);
        }

        // sport
        String sport = "[#sport]";
        // Same lookup for the sport marker, found only on bbs_type 3.
        int sportIndex = tagBuilder.indexOf(sport);
        int sportEndIndex = sportIndex + sport.length();
        if (sportIndex >= 0) {
            spannableString.setSpan(sportIcon, sportIndex, sportEndIndex,
                    1);
        }

        // 投票图标
        String vote = "[#vote]";
        // Same lookup for the vote marker, found only on bbs_type 2.
        int voteIndex = tagBuilder.indexOf(vote);
        int voteEndIndex = voteIndex + vote.length();
        if (voteIndex >= 0) {
            spannableString.setSpan(voteIcon, voteIndex, voteEndIndex,
                    1);
        }
        // 投票-单选
        String radio = "[#radio]";
        // Same lookup for the single-choice marker.
        int radioIndex = tagBuilder.indexOf(radio);
        int radioEndIndex = radioIndex + radio.length();
        if (radioIndex >= 0) {
            spannableString.setSpan(radioIcon, radioIndex, radioEndIndex,
                    1);
        }
        // 投票-多选
        String multiple = "[#multiple]";
        // Same lookup for the multiple-choice marker.
        int multipleIndex = tagBuilder.indexOf(multiple);
        int multipleEndIndex = multipleIndex + multiple.length();
        if (multipleIndex >= 0) {
            spannableString.setSpan(multipleIcon, multipleIndex, multipleEndIndex,
                    1);
        }
        // 已结束
        String over = "[#over]";
        // Same lookup for the over marker, added for types 2 and 3.
        int overIndex = tagBuilder.indexOf(over);
        int overEndIndex = overIndex + over.length();
        if (overIndex >= 0) {
            spannableString.setSpan(overIcon, overIndex, overEndIndex,
                    1);
        }
        // 进行中
        String ing = "[#ing]";
        // Same lookup for the ing marker; over and ing never both appear.
        int ingIndex = tagBuilder.indexOf(ing);
        int ingEndIndex = ingIndex + ing.length();
        if (ingIndex >= 0) {
            spannableString.setSpan(ingIcon, ingIndex, ingEndIndex,
                    1);
        }
        // When the title was left out, the view hides only if no markers were added either.
        // Example: a plain type-1 post with no flags gives length 0 and is hidden.
        if (contentBoolean == true) {
            if (spannableString.length() > 0) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        // Set even when hidden, so the view never keeps a previous row's title.
        titleText.setText(spannableString);
    }

    /**
     * 帖子点击回调
     */
    public static interface PostItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onPostClick(int position);
    }

    /**
     * Read when a tap happens, so it works even if set after rows are bound.
     */
    public void setPostItemClickListener(PostItemClickListener listener) {
        this.postItemClickListener = listener;
    }

    /**
     * Called for long presses and for delete button taps, with the bound position.
     */
    public void setCollectDeleteListener(ForumCollectDeleteListener collectDeleteListener) {
        this.collectDeleteListener = collectDeleteListener;
    }

    /**
     * Stores the listener given.
     */
    public void setHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    /**
     * 是否隐藏删除按钮
     */
    public void setHideDeleteButton(boolean hideDeleteButton) {
        // Read during binding, so rows already bound keep their old state until they are bound
        // again.
        this.hideDeleteButton = hideDeleteButton;
    }

    public void setShowTypeTag(boolean showTypeTag) {
        // Read during binding, like the delete flag; turning it on shows colored type names on
        // rows bound afterwards.
        this.showTypeTag = showTypeTag;
    }
}
