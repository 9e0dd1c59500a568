/*
 * Renders a list of forum posts as a date-grouped timeline in a RecyclerView. onCreateViewHolder
 * inflates each row into a TimeHolder, and onBindViewHolder fills in the stats, title and picture.
 * A day/month header is shown only when a post's createTime differs from the previous row's; other
 * rows get a spacer instead. The adapter itself handles clicks on the row and the picture, reading
 * back a position tag to forward the entity to the ItemClickListener installed through
 * setListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPersonalIndexBean;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.LinkMovementMethodOverride;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ForumMyHomeTimeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<ForumPersonalIndexBean.PersonalFourmEntity> entities;
    private BitmapManager bitmapManager;
    private ItemClickListener listener;
    public interface ItemClickListener {
        void onItemClick(int position, ForumPersonalIndexBean.PersonalFourmEntity item, View view);
    }

    /**
     * The list is stored by reference, not copied, so later changes to it show up in binding only
     * after the caller notifies the adapter.
     */
    public ForumMyHomeTimeAdapter( Context context, List<ForumPersonalIndexBean.PersonalFourmEntity> entities) {
        bitmapManager = BitmapManager.getInstance();
        this.context = context;
        this.entities = entities;
    }

    /**
     * Expects createTime as an eight-character yyyyMMdd string. The day comes straight from the
     * text, while the month is parsed through Calendar.
     */
    private void bindDateHeader(TimeHolder holder, ForumPersonalIndexBean.PersonalFourmEntity entity) {
        holder.spacerLayout.setVisibility(View.GONE);
        holder.dateLayout.setVisibility(View.VISIBLE);
        // Takes the characters from index 6 on, which are the two day digits. A createTime shorter
        // than six characters makes substring throw.
        holder.dayText.setText(entity.createTime.substring(6));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = format.parse(entity.createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, so one is added to get the month as people count it.
            holder.monthText.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the month is read as text and keeps any leading zero, so it can
            // read "03月" where the parsed path gives "3月".
            holder.monthText.setText(entity.createTime.substring(4, 6) + "月");
        }
    }

    public TimeHolder createTimeHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.layout_forum_mytime_lv_item, parent, false);
        TimeHolder holder = new TimeHolder(rootView);
        return holder;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindTimeHolder(TimeHolder holder, int position) {
        ForumPersonalIndexBean.PersonalFourmEntity entity = entities.get(position);
        // The three counts fill the placeholders of R.string.forum_mytime_stats in the order
        // browse, good, discuss.
        holder.statsText.setText(context.getString(R.string.forum_mytime_stats, String.valueOf(entity.browseCount), String.valueOf(entity.goodCount), String.valueOf(entity.discussCount)));
        holder.titleText.setText(ForumUtils.parseContent(entity.title));
        holder.titleText.setOnTouchListener(new LinkMovementMethodOverride());
        // Position 0 is handled first because isNewDate reads position - 1, which would be out of
        // range here.
        if (position == 0) {
            bindDateHeader(holder, entity);
        } else if(isNewDate(position)){
            bindDateHeader(holder, entity);
        } else {
            holder.spacerLayout.setVisibility(View.VISIBLE);
            holder.dateLayout.setVisibility(View.GONE);
        }
        // Holders are recycled, so a row without pictures must clear the click listener and
        // clickability that an earlier bind may have set. Both SDK branches set the same drawable.
        if (entity.picCount == 0) {
            holder.picView.setOnClickListener(null);
            holder.picView.setClickable(false);
            holder.picCountText.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.picView.setImageDrawable(context.getResources().getDrawable(R.drawable.thorough_bg));
            } else {
                holder.picView.setImageDrawable(context.getResources().getDrawable(R.drawable.thorough_bg));
            }
        } else {
            holder.picView.setOnClickListener(this);
            // Shows the picture count, for example "共3张" when picCount is 3.
            holder.picCountText.setText("共" + entity.picCount + "张");
            holder.picCountText.setVisibility(View.VISIBLE);
            bitmapManager.displayImage(holder.picView, entity.picture);
        }
        // Both views are tagged under the same key, so onClick reads the bound position whether
        // the row or the picture was tapped.
        holder.itemLayout.setTag(R.id.layout_forum_mytime_lv_item_img, position);
        holder.picView.setTag(R.id.layout_forum_mytime_lv_item_img, position);
        holder.itemLayout.setOnClickListener(this);
    }

    // True when the item's date differs from the previous item's, so a date header is shown
    boolean isNewDate(int position) {
        // Compares the full createTime strings, so rows are grouped only when their text matches
        // exactly.
        return !entities.get(position).createTime.equals(entities.get(position - 1).createTime);
    }

    public ForumPersonalIndexBean.PersonalFourmEntity getItem(int pos) {
        return entities.get(pos);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding and getItem are never reached for it.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimeHolder((TimeHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // The tag is set in bindTimeHolder before the row's listener is attached, so it holds the
        // position captured at the last bind.
        int pos = (Integer) view.getTag(R.id.layout_forum_mytime_lv_item_img);
        if (listener != null) {
            listener.onItemClick(pos, getItem(pos), view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createTimeHolder(parent, viewType);
    }

    public class TimeHolder extends RecyclerView.ViewHolder {
        TextView dayText, monthText, picCountText, statsText, titleText;
        ImageView picView;
        RelativeLayout itemLayout;
        LinearLayout spacerLayout, dateLayout;

        public TimeHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_day);
            monthText = (TextView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_month);
            picView = (ImageView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_img);
            picCountText = (TextView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_pic_count);
            statsText = (TextView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_stats);
            titleText = (TextView) itemView.findViewById(R.id.layout_forum_mytime_lv_item_content);
            spacerLayout = (LinearLayout) itemView.findViewById(R.id.layout_forum_mytime_lv_item_spacer);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.layout_forum_mytime_lv_item_date_layout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_forum_outbox_lv_item);
        }
    }
}
