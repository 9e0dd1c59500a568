/*
 * Binds a list of forum posts to RecyclerView rows. Each row shows the poster's profile, a title
 * with inline image badges and the body text. It also shows either one scaled picture or a picture
 * grid, and for post types 2 and 3 a participant count with the sign-up deadline. The constructor
 * works out the grid width and thumbnail size from the screen width and builds the badge spans
 * once; onCreateViewHolder makes a SportHolder sized from those values, and onBindViewHolder fills
 * it through bindSportHolder, which ends by calling applyTitleSpans. Taps on the head, nickname,
 * row and look-info button go to listeners set through the setters by row position, and picture
 * taps go to IntentUtils.showImages.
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
import android.widget.ImageView;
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
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type: every holder it creates and binds is a SportHolder.
 */
public class ForumMySportTakePatyAdapter extends RecyclerView.Adapter {

	private BitmapManager bitmapManager = BitmapManager.getInstance();

    private Context context;
    private List<ForumBBsListBean> bbsList;
    /**
     * Width in pixels given to every picture grid; it is set once in the constructor and applied
     * when each holder is created.
     */
    private int gridWidth;
    /**
     * Side of one grid cell in pixels, also used as the height of a single picture; the
     * constructor derives it from gridWidth, replacing the argument's value.
     */
    private int imageSize;

    private ForumHeadClickListener headClickListener;
    private ForumSportLookInfoListener sportLookInfoListener;
    private PostItemClickListener postItemClickListener;
    private ForumCollectDeleteListener collectDeleteListener;

    /**
     * One shared span per badge, built once in initSpans and reused for every bound title.
     */
    private VerticalImageSpan topBadgeSpan;
    private VerticalImageSpan recommendSpan;
    private VerticalImageSpan sportSpan;
    private VerticalImageSpan voteSpan;
    private VerticalImageSpan radioSpan;
    private VerticalImageSpan multipleSpan;
    private VerticalImageSpan overSpan;
    private VerticalImageSpan ingSpan;

    /**
     * Scratch buffer for applyTitleSpans, cleared with setLength(0) at the start of each call so
     * no text from the previous row is carried over.
     */
    private StringBuilder contentBuilder = new StringBuilder();

    /**
     * Read only when a SportHolder is created, so changing it later leaves holders that already
     * exist as they were.
     */
    private boolean hideSecondaryInfo = false;
    /**
     * Read on every bind; when false, or when the post has no type_name, the type label gets a
     * single space instead.
     */
    private boolean showTypeName = false;

    public ForumMySportTakePatyAdapter(Context context, List<ForumBBsListBean> bbsList, int imageSize) {
		this.context = context;
        this.bbsList = bbsList;
        this.imageSize = imageSize;
        // coverWidth is 110/640 of the screen width. Example: on a 720-pixel screen coverWidth =
        // 110*720/640 = 123 after truncation; if 20dp is 40 pixels, gridWidth = 720-40-123 = 557,
        // and if 10dp is 20 pixels, imageSize = (557-20)/3 = 179, a third of the grid less a gap.
        int coverWidth = (int)(110.0f* DensityUtils.getScreenWidth(context)/640.f);
        gridWidth = DensityUtils.getScreenWidth(context)- DensityUtils.dip2px(this.context, 20.0f) - coverWidth;
        this.imageSize = (int)((float) gridWidth- DensityUtils.dip2px(this.context, 10.0f))/3;

        // Must run after context is set, because the badge drawables are loaded from its
        // resources.
        initSpans();
	}

    private void initSpans() {
        // Each badge is scaled to 15dp tall, and its width keeps the aspect ratio: minimum width *
        // height / minimum height, multiplied before dividing so the integer result loses less.
        // For a 60x30 drawable and a 30-pixel height the bounds are 60x30. Every drawable must
        // report a positive minimum height, since that is the divisor.
        int height = DensityUtils.dip2px(this.context, 15.0f);

        Drawable drawable = context.getResources().getDrawable(R.drawable.compe_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        topBadgeSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.recomm_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        recommendSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.sport_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        sportSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.vote_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        voteSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.radio_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        radioSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.over_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        overSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.ing_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        ingSpan =new VerticalImageSpan(drawable);

        drawable = context.getResources().getDrawable(R.drawable.multiple_flag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * height/ drawable.getMinimumHeight(), height);
        multipleSpan =new VerticalImageSpan(drawable);
    }

    /**
     * Copies each image entity's thumbnail and full URL into a PhotoItem, in list order. It then
     * hands the list to IntentUtils.showImages with position as the starting index; a null list
     * opens nothing.
     */
    private void showPhotoPreview(int position, List<ForumBBsImagsEntity> ls) {
        if (ls != null) {
            ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
            for (ForumBBsImagsEntity item : ls) {
                PhotoItem e = new PhotoItem();
                e.setThb_url(item.thbpic);
                e.setUrl(item.pic);
                items.add(e);
            }
            IntentUtils.showImages(context, items, position);
        }
    }

    /**
     * Click handler for the single-picture view; it always previews from the index fixed at
     * construction, which bindSportHolder sets to 0.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean bean;
        private int position;

        public PostThremePictureClickListener(ForumBBsListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            showPhotoPreview(this.position, bean.images);
        }
    }

    /**
     * Grid cell click handler: the tapped cell's position becomes the starting index, so the
     * preview opens on that cell only while the grid lists bean.images in the same order.
     */
    public class PostThemeGridClickListener implements AdapterView.OnItemClickListener {
        private ForumBBsListBean bean;

        public PostThemeGridClickListener(ForumBBsListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            showPhotoPreview(position, bean.images);
        }
    }

    /**
     * Sends a tap to headClickListener with the row position captured at bind time; nothing
     * happens if no listener is set.
     */
    public class HeadOnClickListener implements View.OnClickListener{
        private int position;
        public HeadOnClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if(headClickListener!=null)headClickListener.onHeadClick(position);
        }
    }

    /**
     * Builds the title as one string. Marker tokens for top (isTop 1), recommend (recommend 1) and
     * type (bbs_type 3 or 2) come first, then the title. After it, type 2 adds a radio or multiple
     * token, and types 2 and 3 add an over or ing token, chosen by whether end_time has passed.
     * Each token is then covered by its image span, so a badge shows in place of the token text.
     * Example: a top, type-3 post whose end_time has passed gives "[#compe][#sport]Title[#over]"
     * with three badge spans.
     */
    private void applyTitleSpans(ForumBBsListBean bean, TextView titleView) {
        contentBuilder.setLength(0);
        if (bean.isTop == 1) {
            contentBuilder.append("[#compe]");
        }
        if (bean.recommend == 1) {
            contentBuilder.append("[#recomm]");
        }
        if (bean.bbs_type == 3) {
            contentBuilder.append("[#sport]");
        } else if (bean.bbs_type == 2) {
            contentBuilder.append("[#vote]");
        }
        // When startsWithValue returns true for the content and title, the title text is left out
        // and only the badges remain.
        boolean hide = StringUtils.startsWithValue(bean.content, bean.title);
        if (hide)
            contentBuilder.append("");
        else
            contentBuilder.append(bean.title);
        if (bean.bbs_type == 3) {
            if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {//after endtime
                contentBuilder.append("[#over]");
            } else {
                contentBuilder.append("[#ing]");
            }
        }
        if (bean.bbs_type == 2) {
            if (bean.vote_type == 0) {
                contentBuilder.append("[#radio]");
                if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {//after endtime
                    contentBuilder.append("[#over]");
                } else {
                    contentBuilder.append("[#ing]");
                }
            } else {
                contentBuilder.append("[#multiple]");
                if (DateUtils.isDateTimeBeforeNow(bean.end_time)) {//after endtime
                    contentBuilder.append("[#over]");
                } else {
                    contentBuilder.append("[#ing]");
                }
            }
        }

        // indexOf finds the first occurrence of each marker; a marker that was not appended gives
        // -1 and its span is skipped. Since bbs_type is either 3 or 2, each marker is appended at
        // most once.
        SpannableString spanText = new SpannableString(contentBuilder);

        int compeStart = contentBuilder.indexOf("[#compe]");
        int compeEnd = compeStart + "[#compe]".length();
        if (compeStart >= 0) {
            spanText.setSpan(topBadgeSpan, compeStart, compeEnd, 1);
        }

        int recommStart = contentBuilder.indexOf("[#recomm]");
        int recommEnd = recommStart + "[#recomm]".length();
        if (recommStart >= 0) {
            spanText.setSpan(recommendSpan, recommStart, recommEnd, 1);
        }

        int resSport = contentBuilder.indexOf("[#sport]");
        int sportEnd = resSport + "[#sport]".length();
        if (resSport >= 0) {
            spanText.setSpan(sportSpan, resSport, sportEnd, 1);
        }

        int resVote = contentBuilder.indexOf("[#vote]");
        int voteEnd = resVote + "[#vote]".length();
        if (resVote >= 0) {
            spanText.setSpan(voteSpan, resVote, voteEnd, 1);
        }

        int resRadio = contentBuilder.indexOf("[#radio]");
        int radioEnd = resRadio + "[#radio]".length();
        if (resRadio >= 0) {
            spanText.setSpan(radioSpan, resRadio, radioEnd, 1);
        }

        int resMultiple = contentBuilder.indexOf("[#multiple]");
        int multipleEnd = resMultiple + "[#multiple]".length();
        if (resMultiple >= 0) {
            spanText.setSpan(multipleSpan, resMultiple, multipleEnd, 1);
        }

        int resOver = contentBuilder.indexOf("[#over]");
        int overEnd = resOver + "[#over]".length();
        if (resOver >= 0) {
            spanText.setSpan(overSpan, resOver, overEnd, 1);
        }
        int resIng = contentBuilder.indexOf("[#ing]");
        int ingEnd = resIng + "[#ing]".length();
        if (resIng >= 0) {
            spanText.setSpan(ingSpan, resIng, ingEnd, 1);
        }
        // With the title left out, the view is hidden when no badge was added and the string is
        // empty; otherwise it stays visible, even for an empty title.
        if (hide) {
            if (spanText.length() > 0) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        titleView.setText(spanText);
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

    public void setShowTypeName(boolean show) {
        showTypeName =show;
    }

    public void setHideSecondaryInfo(boolean hideSecondaryInfo) {
        this.hideSecondaryInfo = hideSecondaryInfo;
    }

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the bind methods never index into it.
		return bbsList ==null? 0: bbsList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SportHolders.
        bindSportHolder((SportHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSportHolder(parent, viewType);
	}

    public SportHolder createSportHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.forum_my_sport_content_item, parent, false);
        SportHolder holder = new SportHolder(itemView);
        return holder;
    }

    /**
     * Every view's content and visibility is set in every branch, because holders are recycled and
     * would otherwise keep the previous post's state. The click handlers capture position as it
     * was bound, and they report that index until the row is bound again.
     */
    public void bindSportHolder(SportHolder holder, final int position) {
        final ForumBBsListBean bean = bbsList.get(position);
        // The nickname goes through PhoneUtils.maskPhoneNumber before it is shown.
        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.nickname));
        holder.userInfoView.setLevelMt(bean.mtitle);
        holder.userInfoView.setLevelValue(bean.level+"");
        // lc must be hex color digits without '#'. Color.parseColor throws
        // IllegalArgumentException on anything else, so an empty or missing lc is not parsed.
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.lc)) {
            holder.userInfoView.setColor(Color.parseColor("#" + bean.lc));
        }
        holder.userInfoView.setMedalPicture(bean.medal_pic);
        // The placeholder is set first, so a recycled row does not show the previous head image
        // while the new one loads.
        holder.headImage.setImageResource(R.drawable.user_header_bg);
        bitmapManager.displayImage(holder.headImage, bean.headimage);


        // The type label reads "来自" plus type_name. It is coloured with tc as hex digits without
        // '#', or with general_color when tc is empty.
        if (showTypeName && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.type_name)) {
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(bean.tc)) {
                holder.typeNameText.setText(Html.fromHtml(Util.wrapWithColorFont("来自", bean.type_name, Color.parseColor("#" + bean.tc))));
            }else {
                holder.typeNameText.setText(Html.fromHtml(Util
                        .wrapWithColorFont("来自", bean.type_name, context.getResources().getColor(R.color.general_color))));
            }
        }  else {
            holder.typeNameText.setText(" ");
        }

        holder.commentCountText.setText(bean.comment_count+"");
        // The like icon is loaded on every bind and given its intrinsic bounds, since
        // setCompoundDrawables draws a drawable only within bounds already set.
        Drawable drawable = context.getResources().getDrawable(R.drawable.bbs_list_item_good);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.goodCountText.setCompoundDrawables(drawable, null, null, null);
        holder.goodCountText.setText(bean.good_count+"");
        holder.timeText.setText(DateUtils.describeRelativeTime(bean.creation_time));
        if(!TextUtils.isEmpty(bean.content)){
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.content);
        }else{
            holder.contentText.setVisibility(View.GONE);
        }
        // img_count picks the layout: above 1 a grid, exactly 1 a single picture, otherwise no
        // picture. The single case also needs a non-empty images list, or both views are hidden.
        if (bean.img_count > 1) {
            // The holder's grid adapter is refilled and set again, so the grid shows this post's
            // images.
            holder.gridAdapter.setImages(bean.images, bean.img_count);
            holder.imageGrid.setAdapter(holder.gridAdapter);
            holder.imageGrid.setOnItemClickListener(new PostThemeGridClickListener(bean));
            holder.imageGrid.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // Placeholder first, so a recycled row does not show the previous post's picture while
            // this one loads.
            holder.singleImage.setImageResource(R.drawable.user_header_bg);
            if (bean.images != null && bean.images.size() > 0) {
                ForumBBsImagsEntity image = bean.images.get(0);
                holder.imageGrid.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = holder.singleImage.getLayoutParams();
                // The width keeps the picture's aspect ratio at height imageSize: tw * imageSize /
                // th, e.g. 400 * 179 / 300 = 238. th must be non-zero.
                lp.width = image.tw * imageSize / image.th;
                holder.singleImage.setOnClickListener(new PostThremePictureClickListener(bean, 0));
                bitmapManager.displayImage(holder.singleImage, image.thbpic);
            } else {
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);
            }
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
        // For types 2 and 3, no remaining days (zero or negative) shows the participant count with
        // a closed notice; otherwise it shows the count and the end_time string as stored.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            if (DateUtils.getRemainingDays(bean.end_time) <= 0) {
                holder.actualCountText.setText(bean.actual_count +"人参与,报名已截止");
            } else {
                holder.actualCountText.setText(bean.actual_count +"人参与,报名截止日期: "+ bean.end_time);
            }
            holder.actualCountText.setVisibility(View.VISIBLE);
        } else {
            holder.actualCountText.setVisibility(View.GONE);
        }

        holder.lookInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sportLookInfoListener!=null){
                    sportLookInfoListener.onSportLookInfo(position);
                }
            }
        });

        // Head image and nickname both report through the same head callback.
        holder.headImage.setOnClickListener(new HeadOnClickListener(position));
        holder.userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener(position));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(postItemClickListener!=null){
                    postItemClickListener.onPostItemClick(position);
                }
            }
        });

        holder.collectDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collectDeleteListener != null) {
                    collectDeleteListener.onCollectDeleted(position);
                }
            }
        });

        // Runs last and sets the title view's visibility itself.
        applyTitleSpans(bean, holder.titleView);
    }


    /**
     * Looks up the row's views once. It sizes the grid to gridWidth and the single picture's
     * height to imageSize by editing their layout params before the first layout.
     */
    public class SportHolder extends RecyclerView.ViewHolder {
        public RoundedImageView headImage;
        public TextView titleView;
        public LinearLayout container;
        public TextView commentCountText;
        public TextView goodCountText;
        public TextView timeText;
        public TextView contentText;
        public ForumPostGridView imageGrid;
        public TextView actualCountText;
        public ImageView singleImage;
        public ForumPostThemeAdapter gridAdapter;
        public View dividerView;
        public TextView lookInfoButton;
        public TextView collectDeleteButton;
        public TextView typeNameText;
        public UserPerInfoView userInfoView;

        public SportHolder(View itemView) {
            super(itemView);

            headImage = (RoundedImageView) itemView.findViewById(R.id.user_head);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            commentCountText = (TextView) itemView.findViewById(R.id.tv_forum_reply_num);
            goodCountText = (TextView) itemView.findViewById(R.id.tv_forum_dianzan_num);
            timeText = (TextView) itemView.findViewById(R.id.tv_forum_content_publishtime);
            titleView = (TextView) itemView.findViewById(R.id.tv_forum_content_title);
            contentText = (TextView) itemView.findViewById(R.id.tv_forum_content_subtitle);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.forum_after_grv);
            ViewGroup.LayoutParams params = imageGrid.getLayoutParams();
            params.width = gridWidth;

            actualCountText = (TextView) itemView.findViewById(R.id.tv_forum_actual_num);
            singleImage = (ImageView)itemView.findViewById(R.id.forum_single_image);

            params = singleImage.getLayoutParams();
            params.height = imageSize;

            // Each holder owns one grid adapter, built with imageSize so cells match the
            // single-picture height; bindSportHolder only refills and resets it.
            gridAdapter = new ForumPostThemeAdapter(context, imageSize);
            imageGrid.setAdapter(gridAdapter);
            dividerView = itemView.findViewById(R.id.item_line);
            lookInfoButton = (TextView) itemView.findViewById(R.id.look_info);
            collectDeleteButton = (TextView) itemView.findViewById(R.id.collect_delete);
            typeNameText = (TextView) itemView.findViewById(R.id.sport_type);
            userInfoView =(UserPerInfoView)itemView.findViewById(R.id.upv);

            if (hideSecondaryInfo) {
                collectDeleteButton.setVisibility(View.GONE);
            }
        }
    }
}
