/*
 * Feeds a RecyclerView with a ranked list of users, using one row layout and one holder type for
 * every item. Binding fills the user info view, the avatar and a per-row picture grid. It then
 * styles the follow button from the entity's focus state, shows a rank badge for the first ten
 * positions, and picks a count caption from category and periodIndex. Button, picture and avatar
 * taps all go to one ClickListener, told apart by which optional arguments are filled.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopListBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumTopListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Passed on to each row's ForumTopListPictureAdapter. It is not used as the RecyclerView item
     * view type, since every item uses ActorHolder.
     */
    private int viewType;
    private List<ForumTopListBean.ForumTopListEntity> entities;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private ClickListener clickListener;
    /**
     * Letter code "a" to "f" that selects the caption template in updateStatusText. "c" also makes
     * the "-1" focus state show the active-rules button.
     */
    private String category;
    /**
     * Parsed with Integer.valueOf as an index into periodLabels, so "0" gives 今日 and "1" gives 本月.
     * Any other value makes caption binding throw, except for category "e", which does not read
     * it.
     */
    private String periodIndex;
    private String[] periodLabels = {"今日", "本月"};

    public ForumTopListAdapter(int viewType, Context context, List<ForumTopListBean.ForumTopListEntity> entities, String category, String periodIndex) {
        this.viewType = viewType;
        this.context = context;
        this.entities = entities;
        this.category = category;
        this.periodIndex = periodIndex;
    }

    /**
     * Styles the action button from entity.focus. "0" shows a follow button with a plus icon and
     * red text, "1" shows a gray unfollow button with no icon, and "-1" shows either the
     * active-rules link (category "c") or no button. focus must not be null, since switching on a
     * null String throws NullPointerException. Any other value leaves the recycled button as it
     * was.
     */
    private void updateFocusButton(final ForumTopListAdapter.ActorHolder holder, final ForumTopListBean.ForumTopListEntity entity) {
        switch (entity.focus) {
            case "0":
                holder.actionButton.setVisibility(View.VISIBLE);
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.forum_top_plus_icon);
                // setCompoundDrawables draws the drawable within its own bounds, so the bounds
                // must be set first or the icon shows empty.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                holder.actionButton.setCompoundDrawables(leftDrawable, null, null, null);
                holder.actionButton.setText("关注");
                holder.actionButton.setTextColor(Color.parseColor("#f41c1c"));
                // setBackground exists only from API 16 (JELLY_BEAN); older devices need the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.forum_top_fcous_background));
                } else {
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.forum_top_fcous_background));
                }
                break;
            case "1":
                holder.actionButton.setCompoundDrawables(null, null, null, null);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("取消关注");
                holder.actionButton.setTextColor(Color.parseColor("#9e9e9e"));
                holder.actionButton.setPadding(0, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.forum_top_unfcous_background));
                } else {
                    holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.forum_top_unfcous_background));
                }
                break;
            case "-1":
                if (category.equals("c")) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    Drawable question = context.getResources().getDrawable(R.drawable.forum_top_question_icon);
                    question.setBounds(0, 0, question.getMinimumWidth(), question.getMinimumHeight());
                    holder.actionButton.setCompoundDrawables(question, null, null, null);
                    holder.actionButton.setCompoundDrawablePadding(0);
                    holder.actionButton.setText("活跃规则");
                    holder.actionButton.setTextColor(Color.parseColor("#295998"));
                    holder.actionButton.setPadding(0, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.actionButton.setBackground(null);
                    } else {
                        holder.actionButton.setBackgroundDrawable(null);
                    }
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fills the caption by category. Every template gets entity.num and entity.pictureTotal, and
     * all except "e" first get the period label. An unknown category leaves the recycled holder's
     * earlier text.
     */
    private void updateStatusText(final ForumTopListAdapter.ActorHolder holder, final ForumTopListBean.ForumTopListEntity entity) {
        switch (category) {
            case "a":
                holder.countText.setText(context.getString(R.string.forum_top_view_text, periodLabels[Integer.valueOf(periodIndex)], entity.num, entity.pictureTotal));
                break;
            case "b":
                holder.countText.setText(context.getString(R.string.forum_top_like_view_text, periodLabels[Integer.valueOf(periodIndex)], entity.num, entity.pictureTotal));
                break;
            case "c":
                holder.countText.setText(context.getString(R.string.forum_top_active_view_text, periodLabels[Integer.valueOf(periodIndex)], entity.num, entity.pictureTotal));
                break;
            case "d":
                holder.countText.setText(context.getString(R.string.forum_top_comment_view_text, periodLabels[Integer.valueOf(periodIndex)], entity.num, entity.pictureTotal));
                break;
            case "e":
                // Category "e" has no period argument, so its template takes only the two numbers.
                holder.countText.setText(context.getString(R.string.forum_top_fans_text, entity.num, entity.pictureTotal));
                break;
            case "f":
                holder.countText.setText(context.getString(R.string.forum_top_prasie_view_text, periodLabels[Integer.valueOf(periodIndex)], entity.num, entity.pictureTotal));
                break;
        }
    }

    /**
     * Inflating against parent with attachToRoot false gives the row the parent's layout params
     * and leaves attaching to the RecyclerView.
     */
    public ActorHolder createActorHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_forum_top, parent, false);
        ActorHolder holder = new ActorHolder(itemView);
        return holder;
    }

    /**
     * Everything is reset on each bind because holders are reused for other positions. The
     * listeners capture this position and entity, and read clickListener only when tapped, so a
     * listener set after binding still gets taps.
     */
    public void bindActorHolder(final ActorHolder holder, final int position) {
        final ForumTopListBean.ForumTopListEntity entity = entities.get(position);

        holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(entity.nickname));
        holder.userInfo.setLevelMt(entity.medalTitle);
        holder.userInfo.setLevelValue(entity.levelId + "");
        // levelColor must be hex digits without the '#', for example "ff6600" becomes "#ff6600".
        // Color.parseColor throws IllegalArgumentException for anything it cannot parse.
        holder.userInfo.setColor(Color.parseColor("#" + entity.levelColor));
        holder.userInfo.setMedalPicture(entity.medalPicture);
        // A new picture adapter is built on every bind so the grid shows only this entity's
        // pictures. The item callback below is attached to this new instance.
        holder.pictureAdapter = new ForumTopListPictureAdapter(this.viewType, entities.get(position).pictureList);
        holder.pictureGrid.setAdapter(holder.pictureAdapter);
        bitmapManager.displayImage(holder.avatar, entity.headimage);
        updateFocusButton(holder, entity);
        // Positions 0 to 9 get their matching rank badge. Later positions hide it explicitly,
        // otherwise a reused holder would keep the badge of an earlier row.
        switch (position) {
            case 0:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_first_icon);
                break;
            case 1:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_second_icon);
                break;
            case 2:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_third_icon);
                break;
            case 3:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_fourth_icon);
                break;
            case 4:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_fivth_icon);
                break;
            case 5:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_sixth_icon);
                break;
            case 6:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_seventh_icon);
                break;
            case 7:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_eighth_icon);
                break;
            case 8:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_ninth_icon);
                break;
            case 9:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.forum_top_rank_tenth_icon);
                break;
            default:
                holder.rankIcon.setVisibility(View.GONE);
                break;
        }
        updateStatusText(holder, entity);
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button passes entity.focus as extra; picture and avatar taps pass null
                // there.
                if (clickListener != null)
                    clickListener.onClickListener(position, v, entity.id, null, null, entity.focus);
            }
        });
        holder.pictureAdapter.setItemClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View view, Object dataObj, int position) {
                if (clickListener != null) {
                    String[] bigImageUrls = new String[entity.pictureList.size()];
                    String[] smallImageUrls = new String[entity.pictureList.size()];
                    for (int i=0;i<entity.pictureList.size();i++) {
                        bigImageUrls[i] = entity.pictureList.get(i).pic;
                        smallImageUrls[i] = entity.pictureList.get(i).thbpic;
                    }
                    clickListener.onClickListener(position, view, entity.id, bigImageUrls, smallImageUrls, null);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps pass only position, view and entity id, with both URL arrays and
                // extra set to null.
                if (clickListener != null)
                    clickListener.onClickListener(position, v, entity.id, null, null, null);
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindActorHolder((ActorHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActorHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no view searches.
     * pictureAdapter starts null and is set by bindActorHolder.
     */
    public class ActorHolder extends RecyclerView.ViewHolder {
        ImageView rankIcon;
        TextView countText;
        TextView actionButton;
        CircleImageView avatar;
        MyGridView pictureGrid;
        UserPerInfoView userInfo;
        ForumTopListPictureAdapter pictureAdapter;

        public ActorHolder(View view) {
            super(view);
            this.rankIcon = (ImageView) view.findViewById(R.id.woyaopao_top_list_item_rank_icon);
            this.countText = (TextView) view.findViewById(R.id.woyaopao_top_list_item_count_text);
            this.actionButton = (TextView) view.findViewById(R.id.woyaopao_top_list_item_fcous_button);
            this.avatar = (CircleImageView) view.findViewById(R.id.woyaopao_top_list_item_user_avatar);
            this.pictureGrid = (MyGridView) view.findViewById(R.id.woyaopao_top_list_picture_grid);
            this.userInfo = (UserPerInfoView) view.findViewById(R.id.woyaopao_top_list_item_user_info);
        }
    }

    //点击事件监听
    public interface ClickListener {
        /**
         * tag carries the entity id. bigImageUrls and smallImageUrls are non-null only for picture
         * taps, and extra is non-null only for action-button taps, where it holds the focus value.
         */
        public void onClickListener(int position, View v, String tag, String[] bigImageUrls, String[] smallImageUrls, String extra);
    }
}
