/*
 * Binds ForumRecentFansBean records into RecyclerView rows for a friend and follow search list,
 * through RecyclerBaseAdapter. The constructor hands that base class the list and the
 * item_search_my_friend_focus_list layout, and convert fills each row from one bean. The nickname
 * is coloured where it first contains the current keyword, so setKeyword has to be called before
 * rows are bound for the colour to appear. Each row container carries its adapter position as a
 * tag and sends clicks through onClick to the registered ListItemClick, which receives only that
 * position.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ChatSearchMyFriendFocusAdapter extends RecyclerBaseAdapter<ForumRecentFansBean> implements View.OnClickListener {
    /**
     * Null until setListItemClickListener is called; until then row clicks are dropped.
     */
    ListItemClick listener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private String keyword;

    public ChatSearchMyFriendFocusAdapter(Context context, List<ForumRecentFansBean> list) {
        super(context, list, R.layout.item_search_my_friend_focus_list);
    }


    /**
     * Returns null for null or empty content; otherwise a SpannableString in which only the first
     * case-sensitive match of keyword is coloured main_gray. For example, content "Alice" with
     * keyword "li" gives start 1 and end 3, so "li" is coloured; with no keyword or no match the
     * text comes back uncoloured.
     */
    private SpannableString highlight(String content, String keyword) {
        SpannableString spanString = null;
        if (!StringUtils.isNullOrEmpty(content)) {
            spanString = new SpannableString(content);
            // set child string highlight by keyword
            if (!StringUtils.isNullOrEmpty(keyword)) {
                int start = content.indexOf(keyword);
                if (start >= 0) {
                    int end = start + keyword.length();
                    ForegroundColorSpan highSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_gray));
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the
                    // match out of the colour.
                    spanString.setSpan(highSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanString;
    }

    public void setListItemClickListener(ListItemClick listItemClick) {
        this.listener = listItemClick;
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean item) {
        RelativeLayout rl_item_search_contain = (RelativeLayout) holder.getView(R.id.rl_item_search_contain);
        CircleImageView sorl_item_fansdetail_headview = (CircleImageView) holder.getView(R.id.sorl_item_fansdetail_headview);
        TextView item_fans_user_intro_tv = (TextView) holder.getView(R.id.item_fans_fansdetail_user_intro_tv);
        TextView item_fans_fansdetail_type_tv = (TextView) holder.getView(R.id.item_fans_fansdetail_type_tv);
        UserPerInfoView item_search_user_info = (UserPerInfoView) holder.getView(R.id.item_search_user_info);
        item_search_user_info.setNickNameTv(highlight(item.nickName, keyword));
        item_search_user_info.setLevelMt(item.medalTitle);
        // Concatenating with "" turns the numeric level into the string the view expects.
        item_search_user_info.setLevelValue(item.levelId + "");
        // levelColor is expected to hold hex digits without the leading '#'; a null or malformed
        // value makes Color.parseColor throw IllegalArgumentException and the bind fails.
        item_search_user_info.setColor(Color.parseColor("#" + item.levelColor));
        item_search_user_info.setMedalPicture(item.medalPicture);
        bitmapManager.displayImage(sorl_item_fansdetail_headview, item.pic);
        // A missing or empty signature falls back to the tuitu_for_nothing string resource, so the
        // intro line is never blank.
        if (com.ralnevio.luzhaitongcheng.utils.StringUtils.isNullOrEmpty(item.signa)) {
            item_fans_user_intro_tv.setText(context.getString(R.string.tuitu_for_nothing));
        } else {
            item_fans_user_intro_tv.setText(item.signa);
        }
        // The type label is hidden on every row of this list.
        item_fans_fansdetail_type_tv.setVisibility(View.GONE);
        // The position is captured at bind time as a boxed Integer, which onClick reads back; this
        // one adapter instance is the click listener for all rows.
        rl_item_search_contain.setTag(holder.getAdapterPosition());
        rl_item_search_contain.setOnClickListener(this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // Only Integer tags set in convert are acted on, and the position is passed on unchanged,
        // leaving the caller to look up the item in its own list.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public interface ListItemClick {
        void onItemClick(int position);
    }
}
