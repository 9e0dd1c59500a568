/*
 * Binds a list of forum post beans, here sport activities and votes, into identical card rows of a
 * RecyclerView. Each bind fills counts, relative time, content, an optional coloured type label,
 * one image or an image grid, and a participant or deadline line. It then builds a title whose
 * placeholder tokens are replaced by inline icon spans. Taps, long presses and the delete button
 * are passed by row position to listeners set through the setters, and image taps open the photo
 * viewer. The icon spans and one StringBuilder are created once and shared by every row bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.listener.ForumCollectDeleteListener;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.ForumSportLookInfoListener;
import com.ralnevio.luzhaitongcheng.listener.OnTouchInvalidPositionListener;
import com.ralnevio.luzhaitongcheng.listener.PostItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ForumMySportAdapter extends RecyclerView.Adapter {
    private List<ForumBBsListBean> bbsList;
    private Context context;
    private ForumHeadClickListener headClickListener;
    private PostItemClickListener postItemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Reused for every title: bindTitleSpans clears it before appending, and the SpannableString
     * copies its text, so the next bind can overwrite it.
     */
    private StringBuilder textBuilder = new StringBuilder();
    private ForumCollectDeleteListener collectDeleteListener;
    private VerticalImageSpan topIconSpan;
    private VerticalImageSpan recommendIconSpan;
    private VerticalImageSpan sportIconSpan;
    private VerticalImageSpan voteIconSpan;
    private VerticalImageSpan radioIconSpan;
    private VerticalImageSpan overIconSpan;
    private VerticalImageSpan ingIconSpan;
    private VerticalImageSpan multipleIconSpan;
    /**
     * Screen width minus 20dp. Each holder gives its image grid this width, and cellSize is
     * derived from it.
     */
    private int gridWidth;
    private int cellSize;//图片大小
    private ForumSportLookInfoListener sportLookInfoListener;
    /**
     * Read only in the SportHolder constructor, so it must be set before the RecyclerView creates
     * its holders; rows created earlier keep their delete button.
     */
    private boolean hideDeleteAction = false;
    /**
     * Read on every bind, so changing it affects rows as they are next rebound.
     */
    private boolean showTypeName = false;

    public ForumMySportAdapter(Context context, List<ForumBBsListBean> bbsList, int cellSize) {
        this.context = context;
        this.bbsList = bbsList;

        this.cellSize = cellSize;
        int screenPadding = 0;
        int gridPadding = DensityUtils.dip2px(context, 20);
        this.gridWidth = DensityUtils.getScreenWidth(context) - gridPadding + screenPadding;
        // Three cells across the grid after leaving 10dp for gaps. Example at density 3 on a
        // 1080px screen: gridWidth = 1080 - 60 = 1020, and cellSize = (1020 - 30) / 3 = 330. This
        // replaces the cellSize argument stored just above.
        this.cellSize = (this.gridWidth - DensityUtils.dip2px(context, 10)) / 3;
        // The spans need the context's resources, so they are built only after context is stored.
        initIconSpans();
    }

    /**
     * Scales each status icon to 15dp tall and keeps its aspect ratio through integer math.
     * Example: a drawable reporting 80x40 at density 3 (max height 45) gets width 80 * 45 / 40 =
     * 90. The drawable's minimum height is the divisor, so each icon resource must report a
     * nonzero height.
     */
    private void initIconSpans() {
        Drawable d = context.getResources().getDrawable(R.drawable.icon_post_sticky);
        int maxHeight = DensityUtils.dip2px(context, 15);
        int maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        topIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_recommend);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        recommendIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_sport);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        sportIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_vote);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        voteIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_radio);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        radioIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_over);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        overIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_ing);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        ingIconSpan = new VerticalImageSpan(d);

        d = context.getResources().getDrawable(R.drawable.icon_post_multiple);
        maxWidth = d.getMinimumWidth() * maxHeight / d.getMinimumHeight();
        d.setBounds(0, 0, maxWidth, maxHeight);
        multipleIconSpan = new VerticalImageSpan(d);
    }

    /**
     * Converts each image entity into a PhotoItem with its thumbnail and full URL, keeping list
     * order so that position still selects the same image. Nothing opens when the list is null.
     */
    private void openPhotoViewer(int position, List<ForumBBsImagsEntity> images) {
        if (images != null) {
            ArrayList<PhotoItem> imageUrls = new ArrayList<>();
            for (ForumBBsImagsEntity img : images) {
                PhotoItem item = new PhotoItem();
                item.setThb_url(img.thbpic);
                item.setUrl(img.pic);
                imageUrls.add(item);
            }
            IntentUtils.showImages(context, imageUrls, position);
        }
    }

    /**
     * Builds the title in two passes. First it appends placeholder tokens for pinned, recommended,
     * post type, the title text, and vote kind and open or closed status. Then it finds each token
     * and covers it with the matching icon span. indexOf marks only the first occurrence of each
     * token.
     */
    private void bindTitleSpans(ForumBBsListBean bean, TextView titleView) {
        textBuilder.setLength(0);
        if (bean.isTop == 1) {
            textBuilder.append("[#compe]");
        }

        if (bean.recommend == 1) {
            textBuilder.append("[#recomm]");
        }

        // The type tokens for bbs_type 3 and 2 are mutually exclusive, so at most one status token
        // ([#over] or [#ing]) is appended further down.
        if (bean.bbs_type == 3) {  //体育活动
            textBuilder.append("[#sport]");
        } else if (bean.bbs_type == 2) {//投票
            textBuilder.append("[#vote]");
        }

        // When startsWithValue reports true for content and title, the title text is left out of
        // this line, and only tokens can make it visible.
        boolean isValue = StringUtils.startsWithValue(bean.content, bean.title);
        if (isValue) {
            textBuilder.append("");
        } else {
            textBuilder.append(bean.title);
        }

        if (bean.bbs_type == 3) {
            // A deadline already in the past gives the over icon; otherwise the in-progress icon
            // is used.
            if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {
                textBuilder.append("[#over]");
            } else {
                textBuilder.append("[#ing]");
            }
        }

        // Votes also get a single-choice icon when vote_type is 0, and a multiple-choice icon for
        // any other value, ahead of the status icon.
        if (bean.bbs_type == 2) {
            if (bean.vote_type == 0) {
                textBuilder.append("[#radio]");
                if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            } else {
                textBuilder.append("[#multiple]");
                if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {
                    textBuilder.append("[#over]");
                } else {
                    textBuilder.append("[#ing]");
                }
            }
        }

        // The text still contains the literal tokens here; each span below draws its icon over one
        // token's characters.
        SpannableString titleSpan = new SpannableString(textBuilder);
        String flag = "[#compe]";
        int start = textBuilder.indexOf(flag);
        // end is computed before the start check, but it is only used when the token was found.
        int end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(topIconSpan, start, end,
                    1);
        }

        flag = "[#recomm]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(recommendIconSpan, start, end,
                    1);
        }

        //活动
        flag = "[#sport]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(sportIconSpan, start, end,
                    1);
        }

        //投票
        flag = "[#vote]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(voteIconSpan, start, end,
                    1);
        }

        //单选
        flag = "[#radio]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(radioIconSpan, start, end,
                    1);
        }

        //多选
        flag = "[#multiple]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(multipleIconSpan, start, end,
                    1);
        }

        //结束
        flag = "[#over]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(overIconSpan, start, end,
                    1);
        }

        //进行中
        flag = "[#ing]";
        start = textBuilder.indexOf(flag);
        end = start + flag.length();
        if (start >= 0) {
            titleSpan.setSpan(ingIconSpan, start, end,
                    1);
        }

        // With the title left out, the view is hidden only when no token was added either.
        // Example: a plain unpinned, unrecommended post whose content starts with its title yields
        // an empty string and the view becomes GONE.
        if (isValue) {
            if (titleSpan.length() > 0) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        titleView.setText(titleSpan);
    }

    /**
     * Rewrites every view and listener on each call, because recycled holders carry the previous
     * row's state. The click handlers capture position at bind time and report that index.
     */
    public void bindSportHolder(final SportHolder sportHolder, final int position) {
        final ForumBBsListBean bean = bbsList.get(position);
        sportHolder.commentCountView.setText(bean.comment_count + "");
        sportHolder.goodCountView.setText(bean.good_count + "");
        // creation_time is turned into relative wording by DateUtils.
        sportHolder.timeView.setText(DateUtils.describeRelativeTime(bean.creation_time));

        //内容区域
        if (!TextUtils.isEmpty(bean.content)) {
            sportHolder.contentView.setVisibility(View.VISIBLE);
            sportHolder.contentView.setText(bean.content);
        } else {
            sportHolder.contentView.setVisibility(View.GONE);
        }

        // The label appears only when enabled and type_name is non-empty. tc is a hex colour
        // without '#', so it is prefixed before Color.parseColor, which throws
        // IllegalArgumentException on a malformed value. Without tc the orange resource colour is
        // used.
        if (showTypeName && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.type_name)) {
            // 操作html中的样式。
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.tc)) {
                sportHolder.typeNameView.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, Color.parseColor("#" + bean.tc))));
            } else {
                sportHolder.typeNameView.setText(Html.fromHtml(Util.wrapWithColorFont("", bean.type_name, context.getResources().getColor(R.color.color_ff7f00))));
            }
        } else {
            // A single space, not empty text, is set when no label is shown.
            sportHolder.typeNameView.setText(" ");
        }

        // More than one image uses the grid. The holder's own adapter receives the image list and
        // count, and grid taps open the viewer at the tapped cell.
        if (bean.img_count > 1) {//图片
            sportHolder.imageAdapter.setImages(bean.images, bean.img_count);
            sportHolder.imageGrid.setAdapter(sportHolder.imageAdapter);
            sportHolder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean));
            sportHolder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            sportHolder.singleImageView.setVisibility(View.GONE);
            sportHolder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {//单张图片
            // The loading placeholder is set first so a recycled view does not keep the previous
            // row's picture while the thumbnail loads.
            sportHolder.singleImageView.setImageResource(R.drawable.bg_image_loading);
            if (bean.images != null && bean.images.size() > 0) {
                ForumBBsImagsEntity img = bean.images.get(0);
                sportHolder.imageGrid.setVisibility(View.GONE);
                sportHolder.singleImageView.setVisibility(View.VISIBLE);
                // The holder fixes the height at cellSize, and the width keeps the image's aspect
                // ratio. Example: tw 800, th 600, cellSize 330 gives 800 * 330 / 600 = 440. th is
                // a divisor, so it must be nonzero.
                sportHolder.singleImageView.getLayoutParams().width = img.tw * cellSize / img.th;
                sportHolder.singleImageView.setOnClickListener(new PostThremePictureClickListener(bean, 0));
                bitmapManager.displayImage(sportHolder.singleImageView, img.thbpic);
                // The GIF flag comes from the full image URL, while the view loads the thumbnail
                // URL.
                sportHolder.singleImageView.setIsgif(FileType.isGif(img.pic));
            } else {
                sportHolder.singleImageView.setVisibility(View.GONE);
                sportHolder.imageGrid.setVisibility(View.GONE);
            }
        } else {
            sportHolder.singleImageView.setVisibility(View.GONE);
            sportHolder.imageGrid.setVisibility(View.GONE);
        }

        // Only votes and activities show participants. Zero or fewer remaining days gives the
        // closed text, and otherwise the raw end_time string is shown as the deadline.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {//投票,活动
            int leftDay = DateUtils.getRemainingDays(bean.end_time);
            if (leftDay <= 0) {
                sportHolder.participantView.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                sportHolder.participantView.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            sportHolder.participantView.setVisibility(View.VISIBLE);
        } else {
            sportHolder.participantView.setVisibility(View.GONE);
        }

        sportHolder.lookInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sportLookInfoListener != null) {
                    sportLookInfoListener.onSportLookInfo(position);
                }
            }
        });

        sportHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postItemClickListener != null) {
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });

        // Returning true consumes the long press, so the container's click listener does not also
        // fire. The long press reports the same callback as the delete button.
        sportHolder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (collectDeleteListener != null) collectDeleteListener.onCollectDeleted(position);
                return true;
            }
        });

        sportHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectDeleteListener != null) collectDeleteListener.onCollectDeleted(position);
            }
        });

        // The composed title goes into the tag text view, after all other views are bound.
        bindTitleSpans(bean, sportHolder.statusView);

    }

    /**
     * Inflates the row against the parent for layout params but does not attach it, since
     * RecyclerView attaches holders itself. viewType is ignored because only one row layout
     * exists.
     */
    public SportHolder createSportHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_forum_mysport, viewGroup, false);
        SportHolder sportHolder = new SportHolder(view);
        return sportHolder;
    }

    public void setCollectDeleteListener(ForumCollectDeleteListener collectDeleteListener) {
        this.collectDeleteListener = collectDeleteListener;
    }

    public void setHeadClickListener(ForumHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void setSportLookInfoListener(ForumSportLookInfoListener sportLookInfoListener) {
        this.sportLookInfoListener = sportLookInfoListener;
    }

    public void setPostItemClickListener(PostItemClickListener postItemClickListener) {
        this.postItemClickListener = postItemClickListener;
    }

    public void setHideDeleteAction(boolean hideDeleteAction) {
        this.hideDeleteAction = hideDeleteAction;
    }

    public void setShowTypeName(boolean showTypeName) {
        this.showTypeName = showTypeName;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return bbsList == null ? 0 : bbsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates SportHolder instances.
        bindSportHolder((SportHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSportHolder(viewGroup, i);
    }

    /**
     * Caches the row's views and sizes them from the adapter's gridWidth and cellSize, which is
     * why it is an inner class. Each holder owns one ForumPostThemeAdapter that binds later refill
     * with new images.
     */
    public class SportHolder extends RecyclerView.ViewHolder {
        public ForumPostGridView imageGrid;
        public LoadingImgView singleImageView;
        public ForumPostThemeAdapter imageAdapter;
        public TextView commentCountView;
        public TextView goodCountView;
        public TextView timeView;
        public TextView statusView;
        public TextView participantView;
        public TextView contentView;
        public TextView typeNameView;
        public View dividerView;
        public TextView lookInfoView;
        public TextView deleteView;
        public LinearLayout itemContainer;

        public SportHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.adapter_item_container);
            commentCountView = (TextView) itemView.findViewById(R.id.comment_count_tv);
            goodCountView = (TextView) itemView.findViewById(R.id.good_count_tv);
            timeView = (TextView) itemView.findViewById(R.id.post_time_tv);
            statusView = (TextView) itemView.findViewById(R.id.top_tags_tv);
            contentView = (TextView) itemView.findViewById(R.id.post_content_tv);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.post_images_grid);
            // Width is set once here, so the grid keeps the width computed when the adapter was
            // constructed.
            imageGrid.getLayoutParams().width = gridWidth;
            participantView = (TextView) itemView.findViewById(R.id.post_participant_tv);
            singleImageView = (LoadingImgView) itemView.findViewById(R.id.post_image);
            singleImageView.getLayoutParams().height = cellSize;
            // Created with cellSize so grid cells match the single-image height set just above.
            imageAdapter = new ForumPostThemeAdapter(context, cellSize);

            imageGrid.setAdapter(imageAdapter);
            dividerView = itemView.findViewById(R.id.divider_view);
            lookInfoView = (TextView) itemView.findViewById(R.id.post_lookinfo_tv);
            deleteView = (TextView) itemView.findViewById(R.id.delete_item_tv);
            typeNameView = (TextView) itemView.findViewById(R.id.post_typename_tv);
            // Bind never changes this view's visibility, so a hidden delete button stays hidden
            // for the holder's lifetime.
            if (hideDeleteAction) {
                deleteView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the viewer for the bean's images at the index given at construction; the single-image
     * row passes 0.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private int position;
        private ForumBBsListBean bean;

        public PostThremePictureClickListener(ForumBBsListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            openPhotoViewer(position, bean.images);
        }
    }

    /**
     * The grid cell's position is used directly as the index into bean.images when the viewer
     * opens.
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {

        private ForumBBsListBean bean;

        public PostThemeGridClickListener(ForumBBsListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openPhotoViewer(position, bean.images);
        }
    }
}
