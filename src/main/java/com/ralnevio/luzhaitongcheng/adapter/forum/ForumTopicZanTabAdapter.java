/*
 * Shows forum posts as grid cards in a RecyclerView, each with a picture, author avatar, nickname,
 * like count and like icon. The constructor derives one card width from the screen width and
 * column count, and bindBean scales each card's height to its picture's aspect ratio. The card and
 * its like button both carry the bean in a keyed tag and send clicks to the adapter. onClick tells
 * them apart by view id, animates only the like button, and forwards the bean to CallBack. Nothing
 * here changes the bean's like state or count, so the display updates only after the data changes
 * and is rebound.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ForumTopicZanTabAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{
    private List<ForumBBsListBean> beans;
    private CallBack callBack;

    private Context context;

    private int itemWidth = 0;
    public ForumTopicZanTabAdapter(Context context, List<ForumBBsListBean> list, int gridColumnCount) {
        beans = list;
        this.context = context;
        // There are gridColumnCount + 1 gaps of 6dp, one on each side and one between columns, and
        // gridColumnCount must be at least 1. For example, 2 columns on a 1080 px screen with 18dp
        // as 54 px: (1080 - 54) / 2 = 513 px.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 6 * (gridColumnCount+1))) / gridColumnCount;
    }
    /**
     * Scales the view up to 1.5x and back to 1x, 200 ms each way. Each update listener writes the
     * animated value straight into scaleX and scaleY, so the named property itself is not relied
     * on.
     */
    private void playScaleAnimation(final View view) {
        // 增大
        final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(view, "zhy", 1f, 1.5f);
        scaleUp.setDuration(200);

        scaleUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });

        //回缩
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(view, "zhy", 1.5f, 1f);
        scaleDown.setDuration(200);

        scaleDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });

        //组合在一起播放
        AnimatorSet animatorSet = new AnimatorSet();
        // before() makes the shrink start only when the grow ends, so the whole effect takes 400
        // ms.
        animatorSet.play(scaleUp).before(scaleDown);
        animatorSet.start();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBean((NewTabHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size() ;
    }

    public NewTabHolder createTabHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_topic_zan_tab_item, parent, false);
        NewTabHolder holder = new NewTabHolder(itemView);
        return holder;
    }

    public ForumBBsListBean getBean(int index) {
        return beans.get(index);
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void bindBean(NewTabHolder holder, int index) {
        ForumBBsListBean bean = getBean(index);

        ForumBBsImagsEntity pic = bean.pic;
        // Height follows the picture's ratio only when both sizes are positive (no division by
        // zero); otherwise the layout's height is restored.
        if (pic != null && pic.th > 0 && pic.tw > 0) {
            // The multiplication runs first, then integer division. For example, itemWidth 513 and
            // a 600x800 picture give 513 * 800 / 600 = 684 px.
            holder.card.getLayoutParams().height = itemWidth * pic.th / pic.tw;
        } else {
            holder.card.getLayoutParams().height = holder.cardHeight;
        }
        if (pic != null) {
            // The thumbnail loads whenever pic exists, even if its sizes failed the check above.
            // Only a null pic shows the placeholder.
            BitmapManager.getInstance().displayImage(holder.picture, pic.thbpic);
        } else {
            holder.picture.setImageResource(R.drawable.res_placeholder);
        }

        BitmapManager.getInstance().displayImage(holder.avatar, bean.headimage);
        holder.nickname.setText(bean.nickname);
        holder.likeCount.setText(String.valueOf(bean.good_count));

        // Both tags hold the bean itself, so click handling needs no position lookup.
        holder.likeButton.setTag(R.id.bean_tag_id, bean);
        holder.likeButton.setOnClickListener(this);

        holder.card.setTag(R.id.bean_tag_id, bean);
        holder.card.setOnClickListener(this);

        // 0->未点赞 1->已点赞
        int isLike = bean.good_flag;
        // Any good_flag other than 0 shows the liked icon.
        if (isLike == 0) {
            holder.likeIcon.setImageResource(R.drawable.icon_forum_dislike);
        } else {
            holder.likeIcon.setImageResource(R.drawable.icon_forum_liked);
        }
    }
    public class NewTabHolder extends  RecyclerView.ViewHolder {
        CardView card;
        ImageView picture;
        CircleImageView avatar;
        TextView nickname;
        TextView likeCount;
        View likeButton;
        ImageView likeIcon;
        int cardHeight;

        public NewTabHolder(View itemView) {
            super(itemView);

            card = (CardView) itemView.findViewById(R.id.topic_zan_item_layout);
            // Read before any bind changes it, so it keeps the layout's original height, which
            // bindBean restores for cards without usable picture sizes.
            cardHeight = card.getLayoutParams().height;
            picture = (ImageView) itemView.findViewById(R.id.iv_forum_topic_item_picture);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_forum_topic_item_user_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_forum_topic_item_nickname);
            likeCount = (TextView) itemView.findViewById(R.id.tv_forum_topic_item_like_count);
            likeButton = itemView.findViewById(R.id.layout_forum_topic_item_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_forum_topic_item_like);
        }
    }

    @Override
    public void onClick(View v) {

        // In this class only the like button and the card register this listener, and they are
        // told apart by id.
        if (R.id.layout_forum_topic_item_like == v.getId()) {
            // The animation plays even when no callback is set.
            playScaleAnimation(v);
            if (null!=callBack) {
                ForumBBsListBean bean = (ForumBBsListBean) v.getTag(R.id.bean_tag_id);
                callBack.onLikeClick(bean);
            }
        } else if (R.id.topic_zan_item_layout == v.getId()) {
            if (null!=callBack) {
                ForumBBsListBean bean = (ForumBBsListBean) v.getTag(R.id.bean_tag_id);
                callBack.onItemClick(bean);
            }
        }


    }
    public interface CallBack {
        void onLikeClick(ForumBBsListBean bean);
        void onItemClick(ForumBBsListBean bean);

    }
}
