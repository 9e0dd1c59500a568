/*
 * Feeds a RecyclerView with one card per post the user replied to: its title, author info, type
 * label, counts, and a nested ListView of the post's replies. onCreateViewHolder and
 * onBindViewHolder only delegate to createReplyHolder and bindReplyHolder. One click listener is
 * attached to four views of each card and, through the nested adapter, to each reply's image area.
 * Each card view carries the post bean as its tag, so the listener can tell which card was tapped.
 * setItemClickListener must be called before binding, because bindReplyHolder reads the field at
 * bind time.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumMyReplyListAdapter extends RecyclerView.Adapter {
    private BitmapParam bitmapParam;

    private Context context;
    private View.OnClickListener itemClickListener;
    private List<FourmMyReplyInfoBean> replies;
    /**
     * A single BitmapManager instance loads each card's avatar.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public ForumMyReplyListAdapter(Context context, List<FourmMyReplyInfoBean> replies, BitmapParam bitmapParam) {
        this.context = context;
        this.replies = replies;
        this.bitmapParam = bitmapParam;
    }

    /**
     * Inflates with the parent but without attaching, so the row gets the parent's layout params
     * while RecyclerView does the attaching itself.
     */
    public ReplyHolder createReplyHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2130903531, parent, false);
        return new ReplyHolder(view);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindReplyHolder(final ReplyHolder holder, int position) {
        FourmMyReplyInfoBean forum = replies.get(position);

        // These four views share the listener and all carry the post bean. The listener therefore
        // receives the same bean wherever on the card the tap lands.
        holder.container.setTag(forum);
        holder.container.setOnClickListener(itemClickListener);

        holder.contentView.setTag(forum);
        holder.contentView.setOnClickListener(itemClickListener);

        holder.moreCommentsLayout.setTag(forum);
        holder.moreCommentsLayout.setOnClickListener(itemClickListener);

        holder.moreCommentsText.setTag(forum);
        holder.moreCommentsText.setOnClickListener(itemClickListener);

        holder.title.setText("原帖 : " + forum.getTitle());
        String time = RelativeDateFormat.formatRelativeDate(DateUtils.parseDate(forum.getCreation_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.time.setText(time);
        // The author's nickname is passed through PhoneUtils.maskPhoneNumber before display.
        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(forum.getNickname()));
        holder.userInfoView.setLevelMt(forum.mtitle);
        holder.userInfoView.setLevelValue(forum.level + "");
        // lc and tc must be hex color digits without "#"; Color.parseColor throws
        // IllegalArgumentException on anything else, so an empty or missing lc is not parsed.
        if (!StringUtils.isNullOrEmpty(forum.lc)) {
            holder.userInfoView.setColor(Color.parseColor("#" + forum.lc));
        }
        holder.userInfoView.setMedalPicture(forum.getMedal_pic());
        // A type label with a tc value is shown in that color, and one without tc uses a resource
        // color. An empty label clears the text, so a recycled card does not keep the previous
        // post's label.
        if (!StringUtils.isNullOrEmpty(forum.getType_name())) {
            if (!StringUtils.isNullOrEmpty(forum.getTc())) {
                holder.typeName.setText(
                        Html.fromHtml(Util.wrapWithColorFont("", forum.getType_name(), Color.parseColor("#" + forum.getTc()))));
            } else {
                holder.typeName.setText(Html.fromHtml(
                        Util.wrapWithColorFont("", forum.getType_name(), context.getResources().getColor(2131558624))));
            }
        } else {
            holder.typeName.setText("");
        }
        bitmapManager.displayImage(holder.avatar, forum.getHeadimage());

        // Drops the previous card's nested adapter, and the next line undoes any GONE state left
        // by a card that had no replies.
        holder.commentList.setAdapter(null);
        holder.commentLayout.setVisibility(View.VISIBLE);
        if (forum.getReplylist() == null || forum.getReplylist().isEmpty()) {
            holder.commentLayout.setVisibility(View.GONE);
            holder.moreCommentsText.setVisibility(View.GONE);
        } else {
            // A new nested adapter is built on every bind. Its constructor reads the signed-in
            // user from preferences each time.
            ForumMyReplyItemCommentListAdapter adapter = new ForumMyReplyItemCommentListAdapter(context, forum.getReplylist(), forum, bitmapParam);
            adapter.setItemClickListener(itemClickListener);
            holder.commentList.setAdapter(adapter);

            // The nested list shows at most three replies. So 5 replies give 3 rows plus this
            // text, exactly 3 replies also show it, and 2 replies hide it.
            if (forum.getReplylist().size() >= 3) {
                holder.moreCommentsText.setVisibility(View.VISIBLE);
            } else {
                holder.moreCommentsText.setVisibility(View.GONE);
            }
        }
        holder.goodCount.setText(String.valueOf(forum.getGood_count()));
        holder.commentCount.setText(String.valueOf(forum.getComment_count()));
    }

    @Override
    public int getItemCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyHolder((ReplyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyHolder(parent, viewType);
    }

    /**
     * Looks up all child views once per inflated card, so binding only sets values. It also
     * applies a themed background to the content view.
     */
    public class ReplyHolder extends RecyclerView.ViewHolder {
        View container;
        TextView time;
        TextView title;
        ImageView avatar;
        ListView commentList;
        TextView contentView;
        View commentLayout;
        TextView goodCount;
        TextView commentCount;
        TextView typeName;
        RelativeLayout moreCommentsLayout;
        TextView moreCommentsText;
        UserPerInfoView userInfoView;

        public ReplyHolder(View convertView) {
            super(convertView);
            container = convertView.findViewById(R.id.item_forum_container);
            time = (TextView) convertView.findViewById(R.id.forum_item_time);
            title = (TextView) convertView.findViewById(R.id.forum_item_title);
            avatar = (ImageView) convertView.findViewById(R.id.forum_item_avatar);
            commentList = (ListView) convertView.findViewById(R.id.forum_item_comment_list);
            commentLayout = convertView.findViewById(R.id.forum_item_comment_ll);
            contentView = (TextView) convertView.findViewById(R.id.forum_item_content);
            typeName = (TextView) convertView.findViewById(R.id.item_forum_type_name);
            goodCount = (TextView) convertView.findViewById(R.id.item_forum_good_count);
            commentCount = (TextView) convertView.findViewById(R.id.item_forum_comment_count);
            moreCommentsLayout = (RelativeLayout) convertView.findViewById(R.id.forum_item_more_comment_layout);
            moreCommentsText = (TextView) convertView.findViewById(R.id.forum_item_more_comment);
            userInfoView = (UserPerInfoView) convertView.findViewById(R.id.item_discovery_comment_user_per_info_view);

            // Converts 5dp and 10dp to pixels for the content view's vertical and horizontal
            // padding.
            int padding5 = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
            int padding10 = DensityUtils.dip2px(BaseApplication.getInstance(), 10f);
            ThemeColorUtils.applyThemeBackgroundWithPadding(contentView, padding10, padding5, padding10, padding5);
        }
    }
}
