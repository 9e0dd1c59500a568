/*
 * Binds product comments into RecyclerView rows: commenter info, relative time, rating, text, an
 * optional reply, and up to four picture thumbnails. The adapter itself handles clicks on the
 * avatar and nickname, passing the commenter's id and nickname to ForumSelfActivity.launcher. A
 * separate shared listener on the thumbnails hands the full picture list to
 * IntentUtils.showImages. Both listeners find the comment through view tags set in bindHolder, so
 * the tag keys written there must match the keys the listeners read.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.ArrayList;
import java.util.List;

public class ProdCommentRecyclerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private final BitmapManager bitmapManager = BitmapManager.getInstance();

	public ProdCommentRecyclerListAdapter(Context context, List<ProdDetailsCommentEntity> comments, int thumbWidth) {
		this.context = context;
		this.thumbWidth = thumbWidth;
		this.comments = comments;
		// Thumbnail size comes from the screen: the screen width minus 85dp, divided by 4 with
		// integer division. On a 1080px screen at density 3 this is (1080 - 255) / 4 = 206px.
		this.thumbWidth = (DensityUtils.getScreenWidth(this.context)
               - DensityUtils.dip2px(this.context,85)) / 4;
		// One listener instance is shared by every thumbnail; it tells them apart only by their
		// tags.
		bigImageListener=new ShowBigImageClickListener();
	}

	public ProCommentHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_product_item_comment, parent, false);
		ProCommentHolder holder = new ProCommentHolder(view, thumbWidth);
		return holder;
	}

	public ProdDetailsCommentEntity getComment(final int position) {
		return comments.get(position);
	}

	public void bindHolder(ProCommentHolder holder, final int position) {
		final ProdDetailsCommentEntity comment = getComment(position);
		// The reply block is shown only when a reply exists and its time is non-empty. Otherwise
		// it is hidden, which also clears a reply shown by a recycled row.
		if (comment.getReply() != null && !StringUtils.isNullOrEmpty(comment.getReply().getTime())) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyTimeText.setText(DateUtils.describeRelativeTime(comment.getReply().getTime()));
			holder.replyContentText.setText(comment.getReply().getContent());
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(comment.getNickname()));
		holder.userInfo.setLevelMt(comment.mtitle);
		holder.userInfo.setLevelValue(""+comment.level);
		// lc is treated as hex digits without the leading "#". Color.parseColor throws
		// IllegalArgumentException if the result is not a valid color.
		holder.userInfo.setColor(Color.parseColor("#"+comment.lc));
		holder.userInfo.setMedalPicture(comment.getMedal_pic());

		holder.timeText.setText(DateUtils.describeRelativeTime(comment.getTime()));
		// The score is halved for the rating bar, so a score of 9 shows as 4.5 stars.
		holder.ratingBar.setRating(Float.valueOf(comment.getScore()) / 2);
		holder.contentText.setText(comment.getContent());
		// 加载用户头像
		bitmapManager.displayImage(holder.avatar, comment.getHeadimage());
		// Both views carry the comment under the key that onClick reads back.
		holder.avatar.setTag(R.id.tag_forum_post_user,comment);
		holder.userInfo.nickNameView.setTag(R.id.tag_forum_post_user,comment);
		holder.avatar.setOnClickListener(this);
		holder.userInfo.nickNameView.setOnClickListener(this);
		// 显示的评论图片
		holder.picturesLayout.setVisibility(View.GONE);
		holder.picture1.setVisibility(View.INVISIBLE);
		holder.picture2.setVisibility(View.INVISIBLE);
		holder.picture3.setVisibility(View.INVISIBLE);
		holder.picture4.setVisibility(View.INVISIBLE);
		String[] thb_pictures = comment.getThb_pictures();
		String[] pictures = comment.getPictures();
		if (thb_pictures != null && thb_pictures.length > 0) {
			holder.picturesLayout.setVisibility(View.VISIBLE);
			int count = thb_pictures.length;
			// Only indexes 0 to 3 match a case; a fifth or later thumbnail is ignored. Each case
			// reads pictures[i] for the gif flag, so pictures must be at least as long as the
			// thumbnail list shown.
			for (int i = 0; i < count; i++) {
				String picture=thb_pictures[i];
				switch (i) {
					case 0:
						holder.picture1.setVisibility(View.VISIBLE);
						// The comment and the slot index are stored under the two keys
						// ShowBigImageClickListener reads.
						holder.picture1.setTag(2131689513,comment);
						holder.picture1.setTag(R.id.tag_forum_commend_index,i);
						bitmapManager.displayImage(holder.picture1, picture);
						holder.picture1.setOnClickListener(bigImageListener);
						holder.picture1.setIsgif(FileType.isGif(pictures[i]));
						break;
					case 1:
						holder.picture2.setVisibility(View.VISIBLE);
						holder.picture2.setTag(2131689513,comment);
						holder.picture2.setTag(R.id.tag_forum_commend_index,i);
						bitmapManager.displayImage(holder.picture2, picture);
						holder.picture2.setOnClickListener(bigImageListener);
						holder.picture2.setIsgif(FileType.isGif(pictures[i]));
						break;
					case 2:
						holder.picture3.setVisibility(View.VISIBLE);
						holder.picture3.setTag(2131689513,comment);
						holder.picture3.setTag(R.id.tag_forum_commend_index,i);
						bitmapManager.displayImage(holder.picture3, picture);
						holder.picture3.setOnClickListener(bigImageListener);
						holder.picture3.setIsgif(FileType.isGif(pictures[i]));
						break;
					case 3:
						holder.picture4.setVisibility(View.VISIBLE);
						holder.picture4.setTag(2131689513,comment);
						holder.picture4.setTag(R.id.tag_forum_commend_index,i);
						bitmapManager.displayImage(holder.picture4, picture);
						holder.picture4.setOnClickListener(bigImageListener);
						holder.picture4.setIsgif(FileType.isGif(pictures[i]));
						break;
				}
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ProCommentHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	private Context context;
	private int thumbWidth;
	private List<ProdDetailsCommentEntity> comments;

	/**
	 * Holds one comment row's views. The picture slots are sized from thumbWidth when the holder
	 * is created, not on each bind.
	 */
	public static class ProCommentHolder extends RecyclerView.ViewHolder {
		CircleImageView avatar;
		TextView timeText;
		RatingBar ratingBar;
		TextView contentText;
		GridView gridPictures;
		LinearLayout picturesLayout;
		LoadingImgView picture1, picture2, picture3, picture4;
		View replyLayout;
		TextView replyTimeText;
		TextView replyContentText;
		UserPerInfoView userInfo;

		public ProCommentHolder(final View itemView, int thumbWidth) {
			super(itemView);

			avatar = (CircleImageView) itemView.findViewById(R.id.activity_product_details_comment_item_image);
			timeText = (TextView) itemView.findViewById(R.id.activity_product_details_comment_item_time);
			ratingBar = (RatingBar) itemView.findViewById(R.id.activity_product_details_comment_item_ratingbar);
			contentText = (TextView) itemView.findViewById(R.id.activity_product_details_comment_item_text);
			gridPictures = (GridView) itemView.findViewById(R.id.activity_product_details_comment_item_imagelist);
			// The GridView is always hidden; pictures are shown through the four fixed slots
			// instead.
			gridPictures.setVisibility(View.GONE);
			picturesLayout = (LinearLayout) itemView.findViewById(R.id.activity_product_details_comment_item_image_layout);
			picturesLayout.setVisibility(View.VISIBLE);

			picture1 = (LoadingImgView) itemView.findViewById(R.id.activity_product_details_comment_item_imagelist_1);
			// Only the height is set here, so each slot's height equals the computed thumbWidth.
			picture1.getLayoutParams().height = thumbWidth;

			picture2 = (LoadingImgView) itemView.findViewById(R.id.activity_product_details_comment_item_imagelist_2);
			picture2.getLayoutParams().height = thumbWidth;

			picture3 = (LoadingImgView) itemView.findViewById(R.id.activity_product_details_comment_item_imagelist_3);
			picture3.getLayoutParams().height = thumbWidth;

			picture4 = (LoadingImgView) itemView.findViewById(R.id.activity_product_details_comment_item_imagelist_4);
			picture4.getLayoutParams().height = thumbWidth;

			replyLayout = itemView.findViewById(R.id.activity_product_details_comment_item_reply_layout);
			replyTimeText = (TextView) itemView.findViewById(R.id.activity_product_details_comment_item_reply_time);
			replyContentText = (TextView) itemView.findViewById(R.id.activity_product_details_comment_item_reply_text);

			userInfo= (UserPerInfoView) itemView.findViewById(R.id.item_recycler_extinfo);


		}
	}

	private ShowBigImageClickListener bigImageListener;

	/**
	 * Opens the comment's pictures starting at the tapped one.
	 */
	private class ShowBigImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the slot index and the comment from the tags set in bindHolder.
			int index = (int) v.getTag(R.id.tag_forum_commend_index);
			ProdDetailsCommentEntity entity= (ProdDetailsCommentEntity) v.getTag(2131689513);
			if(entity.getPictures()!=null&&entity.getThb_pictures()!=null) {
				ArrayList<PhotoItem> photoItems = new ArrayList<>();
				// Pairs thumbnail i with picture i for each full-size picture, so thb_pictures
				// must be at least as long as pictures. Nothing opens if either array is null.
				for (int i = 0; i < entity.getPictures().length; i++) {
					PhotoItem photoItem = new PhotoItem();
					photoItem.setThb_url(entity.getThb_pictures()[i]);
					photoItem.setUrl(entity.getPictures()[i]);
					photoItems.add(photoItem);
				}
				// With three pictures and a tap on the second slot, the viewer receives three
				// items and index 1.
				IntentUtils.showImages(context, photoItems, index);
			}

		}


	}
	@Override
	public void onClick(View v) {
		// Shared by the avatar and the nickname view; both carry the comment under
		// tag_forum_post_user.
		ProdDetailsCommentEntity entity= (ProdDetailsCommentEntity) v.getTag(R.id.tag_forum_post_user);
		ForumSelfActivity.launcher(context,entity.getUserid(),entity.getNickname());
	}


}
