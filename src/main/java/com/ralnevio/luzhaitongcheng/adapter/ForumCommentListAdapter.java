/*
 * Binds a list of CommentEntity objects into RecyclerView rows, all inflated from one layout. Each
 * bind fills the user info, relative time, floor, like and reply counts, linkified content and
 * avatar. It also builds a fresh ForumSubCommentListAdapter for replies and a
 * ForumImgGridViewAdapter for attached images. Each row's entity is stored in view tags, and one
 * shared AdapterClickListen reads those tags to route clicks by view id: to the like, delete and
 * item listeners, or to ForumSelfActivity. Listeners and the post detail entity come from setters
 * and are read at bind or click time, so they only affect rows bound or clicked afterwards.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSubCommentListAdapter;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImagsEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表加载 adapter
 */
public class ForumCommentListAdapter extends  RecyclerView.Adapter{

	/**
	 * Shared image loader; here it loads avatars.
	 */
	private final BitmapManager bitmapManager = BitmapManager.getInstance();

	/**
	 * Held by reference, not copied; getItemCount reports 0 while it is null.
	 */
	private List<CommentEntity> list;
	private BitmapParam bitmapParam;

	private ItemCLickListen itemClickListen;
	private AdapterClickListen adapterClickListenc;
	private ForumDetailEntity forumDetailEntity;
	private ZanCLickListen zanClickListen;
	private Context context;

	/**
	 * Width available to a comment's image grid: screen width minus 72dp. For example, if the
	 * screen is 1080px and 72dp is 216px, this is 864.
	 */
	private int gridImagerWidth;
	/**
	 * Square cell used for multi-image grids and as the single-image fallback: one third of the
	 * grid width, e.g. 864 / 3 = 288.
	 */
	private BitmapParam imageBp;
	private ForumSubCommentListAdapter.DeleteItemListner deleteItemListner;

	/**
	 * Changed through setShowSubComments; when true, every row bound afterwards shows its delete
	 * button.
	 */
	private boolean isPersonal = false;// 是否显示删除按钮


	public ForumCommentListAdapter(Context context, List<CommentEntity> list,
                                   BitmapParam bitmapParam) {
		this.context = context;
		this.list = list;
		this.bitmapParam = bitmapParam;

		initBitMap();
	}

	/**
	 * Runs from the constructor so adapterClickListenc exists before any CommentHolder is built;
	 * the holder attaches it to the item layout only when it is non-null.
	 */
	private void initBitMap() {
		int widthPixels = DensityUtils.getScreenWidth(context);
		gridImagerWidth = widthPixels - DensityUtils.dip2px(context, 72f);
		int imagerBpWidth = (widthPixels - DensityUtils.dip2px(context, 72f)) / 3;
		imageBp = new BitmapParam(imagerBpWidth, imagerBpWidth);

		adapterClickListenc = new AdapterClickListen();

	}

    /**
     * Plays two 200ms phases, 1.0 to 1.5 and then 1.5 back to 1.0. Each update listener copies the
     * animated value onto both scale axes, so the view grows to one and a half times its size and
     * returns within 400ms.
     */
    private void playZanAnimation(final View target){

        /**
         * 先放大 再缩小
         */
        ObjectAnimator bigScaleAinmator = ObjectAnimator.ofFloat(target, "zhy", 1.0f, 1.5f);
        bigScaleAinmator.setDuration(200);
        bigScaleAinmator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float cVal = (Float) animation.getAnimatedValue();
                target.setScaleX(cVal);
                target.setScaleY(cVal);
            }
        });

        ObjectAnimator smallScaleAinmator = ObjectAnimator.ofFloat(target, "zhy", 1.5f, 1.0f);
        smallScaleAinmator.setDuration(200);
        smallScaleAinmator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float cVal = (Float) animation.getAnimatedValue();
                target.setScaleX(cVal);
                target.setScaleY(cVal);

            }
        });


        AnimatorSet animatorSet = new AnimatorSet() ;

        // before() makes the shrink phase start only after the grow phase ends; started together,
        // the two listeners would fight over the scale.
        animatorSet.play(bigScaleAinmator).before(smallScaleAinmator);

        animatorSet.start() ;

    }

	/**
	 * 解析view
	 * 
	 * @param parent
	 * @return
	 */
	public CommentHolder createHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.item_forum_nopic_comment, parent, false);
		CommentHolder holder = new CommentHolder(view);
		return holder;
	}

	/**
	 * 填充view
	 * 
	 * @param holder
	 * @param position
	 */
	public void bindHolder(final CommentHolder holder, final int position) {
		/* 资源整合 */
		final CommentEntity entity = list.get(position);
		// Rows whose entity has an empty id keep their slot but hide the whole content container.
		if(StringUtils.isNullOrEmpty(entity.getId())){
			holder.contentRoot.setVisibility(View.GONE);
		}else{
			holder.contentRoot.setVisibility(View.VISIBLE);
		}
		// The keyed tag is what the default branch of the click listener reads when the row itself
		// is tapped.
		holder.itemLayout.setTag(R.id.forum_comment_bean, entity);

		/*删除按钮*/
		if (isPersonal) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// Tag and listener are set on every bind, so a recycled row always points at its current
		// entity.
		holder.deleteButton.setTag(entity);
		holder.deleteButton.setOnClickListener(adapterClickListenc);

		// The author badge shows only when a detail entity is set and its userid, as a string,
		// equals the comment's userid; before setDetailEntity is called, it stays hidden.
		if (forumDetailEntity != null && !StringUtils.isNullOrEmpty("" + entity.getUserid()) && String.valueOf(forumDetailEntity.getUserid()).equals(entity.getUserid())) {
			holder.authorBadge.setVisibility(View.VISIBLE);
		} else {
			holder.authorBadge.setVisibility(View.GONE);
		}

		// The stored time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and then shown in
		// relative form.
		String timeString = RelativeDateFormat.formatRelativeDate(DateUtils.parseDate(entity
				.getTime(), "yyyy-MM-dd HH:mm:ss"));
		holder.timeText.setText(timeString);

		holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(entity.getNickname()));
		holder.userInfoView.setLevelMt(entity.getMtitle());
		holder.userInfoView.setLevelValue("" + entity.getLevel());
		holder.userInfoView.setMedalPicture(entity.getMedal_pic());
		// lc holds a hex colour without the leading "#", e.g. "ff6600" becomes "#ff6600".
		// Color.parseColor throws IllegalArgumentException if the text is not a colour it
		// recognises.
		if (!StringUtils.isNullOrEmpty(entity.getLc())) {
			holder.userInfoView.setColor(Color.parseColor("#" + entity.getLc()));
		}
		/* 楼层显示 */
		int floor = entity.getFloor();
		// A floor of zero or below hides the floor label.
		if (floor > 0) {
			String floorString = ResourceFormat.formatFloor(context, floor);
			holder.floorText.setText(floorString);
			holder.floorText.setVisibility(View.VISIBLE);
		} else {
			holder.floorText.setVisibility(View.GONE);
		}
		/*赞与回复*/
		holder.goodCountText.setText(String.valueOf(entity.getGood_count()));
		// A good_flag of 0 shows the not-yet-liked icon; any other value shows the liked icon.
		if (entity.getGood_flag() == 0) {
			holder.goodIcon.setImageResource(R.mipmap.bss_zanbefore);
		} else {
			holder.goodIcon.setImageResource(R.mipmap.bss_zan_del);
		}
		holder.zanArea.setTag(entity);
		holder.zanArea.setOnClickListener(adapterClickListenc);

		holder.replyCountText.setText(String.valueOf(entity.getReply_count()));
		/*评论内容*/
		if(StringUtils.isNullOrEmpty(entity.getContent())){
			holder.contentText.setVisibility(View.GONE);
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
		}
		holder.contentText.setText(entity.getContent());
		holder.contentText.setTag(entity);
		// Linkify adds the link spans and LinkMovementMethod makes them tappable.
		Linkify.addLinks(holder.contentText, Linkify.ALL);
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentText.setOnClickListener(adapterClickListenc);

        // A long press opens the copy dialog and clears the movement method while the dialog is
        // open. Both the confirm and the cancel callbacks re-run Linkify and restore the movement
        // method, so links work again whichever button is chosen.
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                DialogUtils.ComfirmDialog.showCopyContentDialog(context, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // The entity is read from the tag when the copy is confirmed, not when the
                        // press began.
                        CommentEntity tag = (CommentEntity) view.getTag();
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(tag.getContent());
                        Linkify.addLinks(holder.contentText, Linkify.ALL);
                        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        Linkify.addLinks(holder.contentText, Linkify.ALL);
                        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
                // Returning true consumes the long press, so the click listener on the content
                // does not also fire.
                holder.contentText.setMovementMethod(null);
                return true;
            }
        });

		/*头像处理*/
		bitmapManager.displayImage(holder.avatarImage,
				entity.getHeadimage());
		holder.avatarImage.setTag(R.id.forum_comment_bean, entity);
		holder.avatarImage.setOnClickListener(adapterClickListenc);

		holder.nameArea.setTag(entity);
		holder.nameArea.setOnClickListener(adapterClickListenc);
		/*二级评论*/
		holder.moreRepliesText.setVisibility(View.GONE);
		// The "more replies" label appears only above two replies, e.g. a reply_count of 5 gives
		// "更多5条回复"; otherwise it stays hidden by the line above.
		if (entity.getReply_count() > 2) {
			holder.moreRepliesText.setVisibility(View.VISIBLE);
			holder.moreRepliesText.setText("更多" + entity.getReply_count() + "条回复");
		}

		holder.subCommentContainer.setVisibility(View.VISIBLE);
		// The old adapter is cleared first, so a recycled row with no replies does not keep
		// showing the previous entity's sub-comments.
		holder.subCommentList.setAdapter(null);
		if (entity.getComments() != null && !entity.getComments().isEmpty()) {

			// A new sub-adapter is built on every bind; it shares the post detail entity and the
			// current delete listener.
			ForumSubCommentListAdapter subCommentlistAdapter = new ForumSubCommentListAdapter(
					context, entity.getComments(), forumDetailEntity);

			subCommentlistAdapter.setDeleteListener(deleteItemListner);
			holder.subCommentList.setAdapter(subCommentlistAdapter);
		} else {
			holder.subCommentContainer.setVisibility(View.GONE);
		}
		/*图片加载*/
		holder.imageGrid.setAdapter(null);
		// Size is reset on every bind before branching; multi-image rows rely on this to fill the
		// width.
		holder.imageGrid.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		holder.imageGrid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The full-size and thumbnail lists are filled in step, so index i in each refers to the
		// same image.
		if (entity.getImages() != null && entity.getImages().size() > 0) {
			List<String> piclistImgs = new ArrayList<String>();
			List<String> thablistImgs = new ArrayList<String>();
			for (int i = 0; i < entity.getImages().size(); i++) {
				piclistImgs.add(entity.getImages().get(i).getPic());
				thablistImgs.add(entity.getImages().get(i).getThbpic());
			}
			BitmapParam gridItemBitmapParam = null;
			// Single image case. Worked example with a grid width of 864: tw 1200 and th 900 give
			// a width of 864 and a height of 900 * 864 / 1200 = 648. Worked example with a grid
			// width of 864: tw 100 and th 200 give a width of 288 and a height of 200 * 288 / 100
			// = 576. Widths between those bounds keep their original size.
			if (entity.getImages().size() == 1) {
				// 单图:过宽时缩到网格宽度,过窄时放大到网格宽度的1/3,按比例计算高度
				ForumDetailImagsEntity detailImgEntity = entity.getImages().get(0);
				int tmpWidth = detailImgEntity.getTw();
				int tmpHeigth = detailImgEntity.getTh();
				if (tmpWidth > gridImagerWidth) {
					tmpWidth = gridImagerWidth;
					tmpHeigth = (int) (((float) tmpHeigth) * tmpWidth / detailImgEntity.getTw());
				} else if ((tmpWidth > 0) && (tmpWidth < gridImagerWidth / 3)) {
					tmpWidth = gridImagerWidth / 3;
					tmpHeigth = (int) (((float) tmpHeigth) * tmpWidth / detailImgEntity.getTw());
				}

				// A zero or negative width, or a negative height, falls back to a square imageBp
				// cell, e.g. 288 by 288.
				if (tmpWidth <= 0 || tmpHeigth < 0) {
					tmpHeigth = imageBp.getWidth();
					tmpWidth = tmpHeigth;
				}

				// These layout params are changed in place; the reset before this if puts them back
				// to MATCH_PARENT/WRAP_CONTENT for every bind, so a recycled row does not keep a
				// single-image size.
				holder.imageGrid.getLayoutParams().width = tmpWidth;
				holder.imageGrid.getLayoutParams().height = tmpHeigth;
				holder.imageGrid.setNumColumns(1);
				gridItemBitmapParam = new BitmapParam(tmpWidth, tmpHeigth);
				ForumImgGridViewAdapter imageAdapter = new ForumImgGridViewAdapter(context, thablistImgs,
						true, gridItemBitmapParam);
				imageAdapter.setPicUrls(piclistImgs);
				holder.imageGrid.setAdapter(imageAdapter);
			} else {
				// With several images, each cell in the three-column grid uses the square imageBp
				// size.
				holder.imageGrid.setNumColumns(3);
				gridItemBitmapParam = imageBp;

				ForumImgGridViewAdapter imageAdapter = new ForumImgGridViewAdapter(context, thablistImgs,
						true, gridItemBitmapParam);
				imageAdapter.setPicUrls(piclistImgs);
				holder.imageGrid.setAdapter(imageAdapter);
			}
		}

	}

	/**
	 * 条目点击事件
	 * 
	 * @param itemClick
	 */
	public void setItemClickListener(ItemCLickListen itemClick) {
		this.itemClickListen = itemClick;
	}


	public void setZanClickListener(ZanCLickListen zanCLickListener) {
		this.zanClickListen = zanCLickListener;
	}

	/**
	 * Used by the top-level delete button and handed to sub-adapters that are created at later
	 * binds.
	 */
	public void setDeleteListener(ForumSubCommentListAdapter.DeleteItemListner listener) {
		this.deleteItemListner = listener;
	}

	/**
	 * Read when rows are bound, for the author badge and for the sub-adapters, so it affects only
	 * rows bound after this call.
	 */
	public void setDetailEntity(ForumDetailEntity entity) {
		this.forumDetailEntity = entity;
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only builds CommentHolder instances.
		bindHolder((CommentHolder) holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	/**
	 * One instance serves every row. It tells the views apart by id and gets the entity from each
	 * view's tag, so it keeps no per-row state.
	 */
	class AdapterClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
           switch (v.getId()){
			   case R.id.nopic_comment_zancontainer:
				   // Finds the like icon inside the tapped container and animates it; the
				   // animation plays even when no like listener is set.
				   View zanContainer = v.findViewById(R.id.nopic_comment_goodicon);
				   playZanAnimation(zanContainer);
				   CommentEntity zanCommentEntity = (CommentEntity) v.getTag();
				   if (zanClickListen != null) {
					   zanClickListen.onZanClick(zanCommentEntity);
				   }
				   break;
			   case R.id.nopic_comment_deletetag:
				   if (deleteItemListner != null) {
					   CommentEntity parent = (CommentEntity) v.getTag();
					   deleteItemListner.delete(parent);
				   }
				   break;
			   case R.id.nopic_comment_contenttext:
				   if (itemClickListen != null) {
					   CommentEntity parent = (CommentEntity) v.getTag();
					   itemClickListen.onItemClick(parent);
				   }
				   break;
			   case R.id.nopic_comment_authorInfo:
				   // The author area carries its entity as a plain tag, while the avatar below
				   // uses the keyed tag.
				   CommentEntity tagMore = (CommentEntity)v.getTag();
				   ForumSelfActivity.launcher(context, tagMore.getUserid(), tagMore.getNickname());
				   break;

			   case R.id.nopic_comment_heaimage:
				   CommentEntity nameComment = (CommentEntity)v.getTag(R.id.forum_comment_bean);
				   ForumSelfActivity.launcher(context, nameComment.getUserid(), nameComment.getNickname());
				   break;

			   // Reached from the item layout, which carries its entity only under the
			   // forum_comment_bean key.
			   default:
				   if (itemClickListen != null) {
					   itemClickListen.onItemClick((CommentEntity) v.getTag(R.id.forum_comment_bean));
				   }
				   break;

		   }
		}
	}

	/**
	 * Looks up every child view once when the holder is created; bindHolder then only fills them.
	 */
	public class CommentHolder extends RecyclerView.ViewHolder{
		/** 用户信息 */
		public UserPerInfoView userInfoView;
		/** 评论区域布局 */
		public View contentRoot;
		/** 楼层信息 */
		public TextView floorText;
		/** 时间 */
		public TextView timeText;
		/** 评论内容 */
		public TextView contentText;
		/** 用户头像 */
		public ImageView avatarImage;
		/** 楼主标记 */
		public ImageView authorBadge;

		public GridView imageGrid;
		/** 二级评论列表 */
		public ListView subCommentList;
		/** 二级评论区域外框 */
		public View subCommentContainer;

		/** 删除标记 */
		public TextView deleteButton;
		public View nameArea;

		public TextView moreRepliesText;

		/**  评论列表条目*/
		public LinearLayout itemLayout;

		public TextView goodCountText;
		public TextView replyCountText;

		public ImageView goodIcon;
		public View zanArea;// 赞包裹布局


		public CommentHolder(View itemView) {
			super(itemView);
			userInfoView = (UserPerInfoView) itemView
					.findViewById(R.id.nopic_comment_userInfoView);
			contentRoot = itemView
					.findViewById(R.id.nopic_comment_contentcontainer);
			floorText = (TextView) itemView
					.findViewById(R.id.nopic_comment_floor);
			timeText = (TextView) itemView
					.findViewById(R.id.nopic_comment_time);
			contentText = (TextView) itemView
					.findViewById(R.id.nopic_comment_contenttext);
			avatarImage = (ImageView) itemView
					.findViewById(R.id.nopic_comment_heaimage);
			authorBadge = (ImageView) itemView
					.findViewById(R.id.nopic_comment_author_flag);
			imageGrid = (GridView) itemView
					.findViewById(R.id.nopic_comment_image_grid);
			subCommentList = (ListView) itemView
					.findViewById(R.id.nopic_comment_comment_list);
			subCommentContainer = itemView
					.findViewById(R.id.nopic_comment_comment_container);
			deleteButton = (TextView) itemView
					.findViewById(R.id.nopic_comment_deletetag);
			nameArea = itemView
					.findViewById(R.id.nopic_comment_authorInfo);
			moreRepliesText = (TextView) itemView
					.findViewById(R.id.nopic_comment_morerepliesnummber);

			itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
			// Non-null here because initBitMap creates the listener in the adapter's constructor.
			if(adapterClickListenc != null){
				itemLayout.setOnClickListener(adapterClickListenc);
			}
			goodCountText = (TextView) itemView.findViewById(R.id.nopic_comment_goodcounttext);
			replyCountText = (TextView) itemView.findViewById(R.id.nopic_comment_replycounttext);
			goodIcon = (ImageView) itemView.findViewById(R.id.nopic_comment_goodicon);
			zanArea = itemView.findViewById(R.id.nopic_comment_zancontainer);
		}
	}

	public interface ZanCLickListen {
		/**
		 *赞 事 件
		 */
		public void onZanClick(CommentEntity pointEntity);
	}

	/**
	 * 条目点击监听
	 */
	public interface ItemCLickListen {
        /**
         * 条目点击
         * 
         * @param commentEntity
         */
        public void onItemClick(CommentEntity commentEntity);
	}

	/**
	 * The flag set here only decides whether each row shows its delete button.
	 */
	public void setShowSubComments(boolean showSubComments) {
		isPersonal = showSubComments;
	}
}
