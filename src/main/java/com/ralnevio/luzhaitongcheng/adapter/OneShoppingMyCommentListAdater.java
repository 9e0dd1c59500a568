/*
 * Shows the current user's one-shopping comments in a RecyclerView, each row with the term and
 * product name, a colored buy count, the reveal time, the text, the creation time and a grid of
 * thumbnails. Click listeners are stored through setters but wired to views only inside the holder
 * constructor, so both setters must be called before the RecyclerView creates its rows. The action
 * button and action area carry the comment bean as their tag, and the click area carries the
 * adapter position.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.List;

public class OneShoppingMyCommentListAdater extends RecyclerView.Adapter{

	private Context context;

	private List<OneShoppingMyCommentBean>  comments;

	private BitmapParam imageParam;

	private View.OnClickListener itemClickListener;

	private View.OnClickListener replyClickListener;

	public OneShoppingMyCommentListAdater(Context context, List<OneShoppingMyCommentBean> comments) {
		this.context = context;
		this.comments = comments;
		initImageParam();
	}

	private void initImageParam() {
		// Four thumbnails per grid row after removing 25 dp of margin; for example, a 1080 px
		// screen at density 3 gives (1080 - 75) / 4 = 251 px per side.
		int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 25.0F)) / 4;
		imageParam = new BitmapParam(width, width);
	}

	public OneShoppingCommentHolder createCommentHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(this.context).inflate(
                2130903775, viewGroup,
                false);
        return new OneShoppingCommentHolder(itemView);
    }

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

    /**
     * Builds a fresh ForumImgGridViewAdapter on every bind, passing the thumbnail URLs and the
     * full picture URLs separately so the grid can tell which is which.
     */
    public void bindCommentHolder(OneShoppingCommentHolder holder, final int position) {
        final OneShoppingMyCommentBean comment = comments.get(position);
        // Both action views get the whole bean as their tag, so itemClickListener reads the
        // comment from the tag rather than looking up a position.
        holder.actionButton.setTag(comment);
        holder.actionArea.setTag(comment);
        ForumImgGridViewAdapter forumImgAdapter = new ForumImgGridViewAdapter(context, comment.getThb_pictures(), true, imageParam);
        forumImgAdapter.setThumbUrls(comment.getThb_pictures());
        forumImgAdapter.setPicUrls(comment.getPictures());
        holder.pictures.setAdapter(forumImgAdapter);
        // Wraps the term number as "(第N期)" in front of the product name; for example, term 7 gives
        // "(第7期)" followed by the name.
        String term_no = "(第"+comment.getTerm_no()+"期)";
        holder.productName.setText(term_no + comment.getProd_name());
		// Util.buildColoredText returns markup that Html.fromHtml turns into styled text, with the
		// buy count colored by the given color resource.
		holder.buyCount.setText(Html.fromHtml(Util.buildColoredText("本期购买:", String.valueOf(comment.getBuy_count()), "人次", context.getResources().getColor(2131558605))));
        holder.endTime.setText("揭晓时间: " + comment.getEnd_time());
        holder.content.setText(comment.getContent());
        holder.createTime.setText(comment.getTime());
        // The position tag is what replyClickListener receives through the click area.
        holder.clickArea.setTag(position);
    }

	public void setReplyClickListener(View.OnClickListener replyClickListener) {
		this.replyClickListener = replyClickListener;
	}


    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCommentHolder((OneShoppingCommentHolder)viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCommentHolder(viewGroup, i);
    }

    public class OneShoppingCommentHolder extends RecyclerView.ViewHolder{

		TextView productName;
		TextView buyCount;
		TextView endTime;
		TextView content;
		IGridView pictures;
		TextView actionButton;
		LinearLayout actionArea;
		TextView createTime;
		LinearLayout clickArea;

		/**
		 * Listeners are read once, when the holder is created, so a listener that is null at that
		 * point is never attached to this row later.
		 */
		public OneShoppingCommentHolder(View itemView) {
            super(itemView);
			productName = (TextView) itemView.findViewById(2131692800);
			buyCount = (TextView) itemView.findViewById(2131692801);
			endTime = (TextView) itemView.findViewById(2131692802);
			content = (TextView) itemView.findViewById(R.id.content);
			pictures = (IGridView) itemView.findViewById(R.id.pictures);
			actionArea = (LinearLayout) itemView.findViewById(R.id.action_area);
			actionButton = (TextView) itemView.findViewById(R.id.action_btn);
			createTime = (TextView) itemView.findViewById(R.id.create_time);
			clickArea = (LinearLayout)itemView.findViewById(R.id.btn_item_click);
			if(replyClickListener != null){
				clickArea.setOnClickListener(replyClickListener);
			}
			if(itemClickListener != null) {
				actionButton.setOnClickListener(itemClickListener);
				actionArea.setOnClickListener(itemClickListener);
			}
		}
	}
}
