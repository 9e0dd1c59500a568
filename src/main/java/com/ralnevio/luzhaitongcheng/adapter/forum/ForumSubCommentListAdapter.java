/*
 * Shows a list of forum sub-comments, each row being one TextView. buildCommentText assembles its
 * text from the commenter name, an optional thread-poster badge, an optional "回复" target with its
 * own badge, the content, a relative time and, for a matching moderator, a "删除" link. initSpans
 * creates the span objects once, and every row shares them. The clickable spans find their comment
 * through the TextView's tag, which getView sets. Name taps open ForumSelfActivity, delete taps go
 * to the DeleteItemListner, and a long press offers to copy the content.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.Date;
import java.util.List;

public class ForumSubCommentListAdapter extends BaseAdapter {
	private DeleteItemListner deleteListener;
	private List<CommentEntity> comments;
	private Context context;
	private ForumDetailEntity forumDetail;
	private ForegroundColorSpan colorReplySpan;
	private ForegroundColorSpan colorLzSpan;
	private ForegroundColorSpan colorTimeSpan;
	private ForegroundColorSpan colorPrimarySpan;
	private VerticalImageSpan lzIconSpan;
	private VerticalImageSpan replyIconSpan;
	private ImageSpan userIconSpan;
	private ImageSpan replyUserIconSpan;
	private AbsoluteSizeSpan timeSizeSpan;
	private LoginBean loginUser;


	/**
	 * One instance sits on every row's commenter name. It reads the tapped comment from the
	 * TextView's tag and opens that user's ForumSelfActivity. updateDrawState keeps the link
	 * styling but removes the underline.
	 */
	private ClickableSpan userClickSpan = new ClickableSpan() {
		@Override
		public void onClick(View widget) {
			CommentEntity comment = (CommentEntity) widget.getTag();
			ForumSelfActivity.launcher(context, comment.getUserid(),comment.getNickname());
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	};


	/**
	 * Works like userClickSpan but for the reply target. It does nothing when the comment has no
	 * reply user id.
	 */
	private ClickableSpan replyUserClickSpan = new ClickableSpan() {
		@Override
		public void onClick(View widget) {
			CommentEntity comment = (CommentEntity) widget.getTag();
			if(!StringUtils.isNullOrEmpty(comment.getReuserid())){
				ForumSelfActivity.launcher(context, comment.getReuserid(),comment.getRenickname());
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	};

	/**
	 * Hands the tagged comment to the delete listener without removing the row itself, and does
	 * nothing while no listener is set.
	 */
	private ClickableSpan deleteClickSpan = new ClickableSpan() {
		@Override
		public void onClick(View widget) {
			CommentEntity comment = (CommentEntity) widget.getTag();
			if(deleteListener != null){
				deleteListener.delete(comment);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	};

	public ForumSubCommentListAdapter(){
		initSpans();
	}

	/**
	 * context must be non-null, because initSpans reads colors, drawables and the stored login
	 * user from it straight away.
	 */
	public ForumSubCommentListAdapter(Context context, List<CommentEntity> comments, ForumDetailEntity forumDetail) {
		this.context = context;
		this.comments = comments;
		this.forumDetail = forumDetail;
		initSpans();
	}

	/**
	 * Builds the row text while recording the start and end offset of each styled piece, then adds
	 * spans only for pieces that were appended. index holds the length built so far, and -1 marks
	 * a piece that was left out. Every offset must match exactly what was appended, so changing
	 * any literal text means changing the arithmetic too.
	 */
	private SpannableString buildCommentText(String nickName,String userId,String replyNickName,String replyUserId,String content,String timeLong,String forumUserId,LoginBean loginBean){
		StringBuffer sb = new StringBuffer();
		// current end position of the text built so far
		int index = 0;
		int userStart = -1;
		int userEnd = -1;
		int lzStart = -1;
		int lzEnd = -1;
		int reUserStart = -1;
		int reUserEnd = -1;
		int reLzStart = -1;
		int reLzEnd = -1;
		int timeStart = -1;
		int timeEnd = -1;
		int deleteStart = -1;
		int deleteEnd = -1;

		if(!StringUtils.isNullOrEmpty(nickName)){
			nickName = Utils.formatPhone(nickName);
			// The name becomes "我" when the commenter's id equals the logged-in user's id.
			if(loginBean != null && loginBean.id.equals(userId)){
				nickName = "我";
			}
			sb.append(nickName);
			userStart = 0;
			userEnd = nickName.length();
			index = userEnd;
		}
		if(forumUserId != null && forumUserId.equals(userId)){
			sb.append("[LZ]");
			lzStart = index;
			lzEnd = lzStart+"[LZ]".length();
			index = lzEnd;
		}

		// The reply part is skipped when there is no reply name, or when the commenter replies to
		// themself.
		if(!StringUtils.isNullOrEmpty(replyNickName) && userId != null && !userId.equals(replyUserId)){
			replyNickName = Utils.formatPhone(replyNickName);
			if(loginBean != null && loginBean.id.equals(replyUserId)){
				replyNickName = "我";
			}
			sb.append(" ");
			String prefix = "回复";
			sb.append(prefix);
			sb.append(" ");
			// The offset skips the space, the two characters of "回复" and the second space. With a
			// 3-character name, the reply name starts at 3 + 2 + 2 = 7.
			reUserStart = index + prefix.length() + 2;
			sb.append(replyNickName);
			reUserEnd = reUserStart + replyNickName.length();
			index = reUserEnd;
			if(forumUserId != null && forumUserId.equals(replyUserId)){
				sb.append("[LZ]");
				reLzStart = reUserEnd;
				reLzEnd = reLzStart+"[LZ]".length();
				index = reLzEnd;
			}
		}

		sb.append(":");
		sb.append(" ");
		sb.append(content);
		sb.append("   ");
		// index advances by ": " (2 characters), the content, and "   " (3 characters), written
		// here as 1 + length + 4. For example, name "Ann" and content "hi" give "Ann: hi   " of
		// length 10, so the time starts at 10. content must not be null, because content.length()
		// would throw.
		index = index + ":".length() + content.length() + 4;

		// The raw time must match yyyy-MM-dd HH:mm:ss. It is shown only when the relative
		// formatter returns text.
		if(!StringUtils.isNullOrEmpty(timeLong)){
			Date tmpTmime = DateUtils.parseDate(timeLong, "yyyy-MM-dd HH:mm:ss");
			timeLong = RelativeDateFormat.formatRelativeDate(tmpTmime);
			if(!StringUtils.isNullOrEmpty(timeLong)){
				sb.append(timeLong);
				timeStart = index;
				timeEnd = timeLong.length()+timeStart;
				index = timeEnd;
			}
		}
		// The delete link appears only for a moderator (moderator_type 1) whose positive board
		// type id equals this thread's type id. Its start offset skips the two spaces.
		if(loginBean != null && loginBean.bbs_type_id >0 && forumDetail.getType_id() == loginBean.bbs_type_id && loginBean.moderator_type==1){
			sb.append("  ");
			deleteStart = index+2;
			sb.append("删除");
			deleteEnd = deleteStart+"删除".length();
		}

		SpannableString span = new SpannableString(sb);
		if(userStart>=0){
			span.setSpan(userClickSpan, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(colorLzSpan, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(lzStart>=0){
			// The badge icon span covers the four characters of the literal "[LZ]". The reply
			// badge below does the same with replyIconSpan.
			span.setSpan(lzIconSpan, lzStart, lzEnd, 1);
		}
		if(reUserStart>=0){
			span.setSpan(replyUserClickSpan, reUserStart, reUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(colorReplySpan, reUserStart, reUserEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(reLzStart>=0){
			span.setSpan(replyIconSpan, reLzStart, reLzEnd, 1);
		}
		if(timeStart>=0){
			span.setSpan(timeSizeSpan, timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(colorTimeSpan, timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(deleteStart>=0){
			span.setSpan(deleteClickSpan, deleteStart, deleteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(colorPrimarySpan, deleteStart, deleteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}


	/**
	 * Creates the spans that all rows share and reads the login user once, so a later login or
	 * logout does not reach an existing adapter.
	 */
	private void initSpans(){
		colorReplySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_tv_bluebg_color));//回复\LZ颜色
		colorLzSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_tv_bluebg_color));//用户名颜色
		colorPrimarySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mall_icon_product_title_color));//删除颜色
		colorTimeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.postDetail_text_gray));//时间文字颜色
		//lz标签
		Drawable lzIcon = context.getResources().getDrawable(R.drawable.forum_list_lz_icon);
		int lzW = DensityUtils.dip2px(context, 20);
		// Keeps the badge at a 57:36 width-to-height ratio. For example, a 20dp width of 40px
		// gives (int)(36 * 40 / 57) = 25px height.
		int lzH = (int) (36*lzW*1f/57);
		lzIcon.setBounds(0, 0, lzW, lzH);
		//回复标签
		Drawable replyIcon = context.getResources().getDrawable(R.drawable.forum_reply_icon);
		int replyLen = DensityUtils.dip2px(context, 10);
		replyIcon.setBounds(0, 0, replyLen, replyLen);
		//lz标签
		lzIconSpan = new VerticalImageSpan(lzIcon);
		replyIconSpan = new VerticalImageSpan(lzIcon);
		userIconSpan = new VerticalImageSpan(replyIcon);
		replyUserIconSpan = new VerticalImageSpan(replyIcon);
		timeSizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 12));
		loginUser = (LoginBean) BaseApplication.getInstance().getUserPreference(context).readObject("APP_USER_KEY");
	}

	public void setDeleteListener(DeleteItemListner deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentEntity comment = comments.get(position);
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_reply_layout, null);
		}
		final TextView textView = (TextView) ViewHolder.findViewCached(convertView, R.id.list_item_reply);
		// Rows are recycled, so the tag is rewritten on every bind. It is how the shared clickable
		// spans and the long-press dialog find this row's comment.
		textView.setTag(comment);
		// The thread poster id is turned into a String so it can be compared with the comments'
		// user ids.
		SpannableString sp = buildCommentText(comment.getNickname(),comment.getUserid(),comment.getRenickname(),comment.getReuserid(),comment.getContent(),comment.getTime(),String.valueOf(forumDetail.getUserid()),loginUser);
		
		textView.setText(sp);
		// Linkify runs after setText, so URLs in the content also become links. LinkMovementMethod
		// is what delivers taps to the clickable spans.
		android.text.util.Linkify.addLinks(textView, Linkify.ALL);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// A long press opens a copy dialog and returns true to consume the press. Link handling is
		// removed while the dialog is open, and both dialog callbacks restore it.
		textView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View textTmpView) {
				DialogUtils.ComfirmDialog.showCopyContentDialog(context, new DialogCallBack() {
					@Override
					public void onCallBack() {
						CommentEntity entity = (CommentEntity) textTmpView.getTag();
						ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
						// Only the comment content goes to the clipboard, not the name, time or
						// delete label around it.
						clipboard.setText(entity.getContent());
						android.text.util.Linkify.addLinks(textView, Linkify.ALL);
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}, new DialogCallBack() {
					@Override
					public void onCallBack() {
						android.text.util.Linkify.addLinks(textView, Linkify.ALL);
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
				});
				textView.setMovementMethod(null);
				return true;
			}
		});
		return convertView;
	}

	public interface DeleteItemListner{
		void delete(CommentEntity comment);
	}
}
