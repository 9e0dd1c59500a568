/*
 * Binds a list of OneShoppingCommentBean to RecyclerView rows. Each row shows the poster's avatar,
 * masked nickname, level badge, time, linkified text and a grid of picture thumbnails.
 * onCreateViewHolder and onBindViewHolder pass straight to createCommentHolder and
 * bindCommentHolder, and every row has the same layout. Clicks go two ways: the action text and
 * footer carry the bean as their plain tag and go to the listener set from outside. The avatar,
 * nickname and content area carry the bean under key 2131689515 and are handled by CommentHolder,
 * which opens the comment detail screen or the poster's forum page.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingCommentDetailActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class OneShoppingCommentListAdater extends RecyclerView.Adapter{

    private Context context;
    private List<OneShoppingCommentBean> comments;
    private View.OnClickListener itemClickListener;
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public OneShoppingCommentListAdater(Context context,List<OneShoppingCommentBean> comments){
        this.context = context;
        this.comments = comments;
        initBitmapParam();
    }

    private void initBitmapParam(){
        // The thumbnail side is a quarter of the screen width minus 25dp, using integer division.
        // For example, a 1080px screen where 25dp is 75px gives (1080 - 75) / 4 = 251px.
        int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context,25.0F))/4;
        bitmapParam = new BitmapParam(width,width);
    }

    /**
     * view_type is not consulted.
     */
    public CommentHolder createCommentHolder(ViewGroup parent, int view_type){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_comment_listview_item,parent,false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void bindCommentHolder(CommentHolder holder, int position){
        OneShoppingCommentBean bean = comments.get(position);
        // One listener serves every row, so it must read the bean back from the clicked view's tag
        // to know which comment was hit.
        holder.actionText.setTag(bean);
        holder.actionText.setOnClickListener(itemClickListener);
        holder.footerLayout.setTag(bean);
        holder.footerLayout.setOnClickListener(itemClickListener);

        // A new grid adapter is built on every bind, so a recycled row never shows another
        // comment's pictures; thumbnail and full-size URLs are passed separately.
        ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(context,bean.getThb_pictures(),true,bitmapParam);
        adapter.setThumbUrls(bean.getThb_pictures());
        adapter.setPicUrls(bean.getPictures());
        holder.imageGrid.setAdapter(adapter);

        bitmapManager.displayImage(holder.avatar, bean.getHeadimage());
        holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.getNickname()));
        holder.userInfoView.setLevelMt(bean.mtitle);
        holder.userInfoView.setLevelValue(bean.level+"");
        // bean.lc gets a "#" prefix, so it must be a hex colour such as ff6600; Color.parseColor
        // throws IllegalArgumentException for anything else.
        holder.userInfoView.setColor(Color.parseColor("#" + bean.lc));
        holder.userInfoView.setMedalPicture(bean.getMedal_pic());
        holder.timeText.setText(bean.getTime());
        holder.contentText.setText(bean.getContent());
        // Runs after setText so that links, addresses and numbers in the text become clickable
        // spans.
        Linkify.addLinks(holder.contentText, Linkify.ALL);

        // Stored under the same key that CommentHolder.onClick reads back, which leaves these
        // views' plain tags unused.
        holder.avatar.setTag(2131689515, bean);
        holder.userInfoView.nickNameView.setTag(2131689515, bean);
        holder.contentLayout.setTag(2131689515, bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent,viewType);
    }

    public class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout contentLayout;    //评论内容主体LinearLayout
        CircleImageView avatar;        //用户头像
        TextView timeText,contentText, actionText;        //时间、评论内容
        IGridView imageGrid;            //图片展示区域
        LinearLayout footerLayout;    //底部信息
        UserPerInfoView userInfoView;

        public CommentHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.comment_content_lout);
            avatar = (CircleImageView) itemView.findViewById(R.id.comment_avatar);
            timeText = (TextView) itemView.findViewById(R.id.comment_time);
            contentText = (TextView) itemView.findViewById(R.id.comment_content);
            imageGrid = (IGridView) itemView.findViewById(R.id.comment_pic_gv);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.comment_footer);
            actionText = (TextView) itemView.findViewById(R.id.comment_action);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.user_info_view);

            // Registered once per holder; the comment to open is taken from the tag at click time,
            // so rebinding only needs to refresh the tags.
            avatar.setOnClickListener(this);
            userInfoView.nickNameView.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views with no bean under the key are ignored, such as a click before the first bind.
            if(v.getTag(2131689515) == null || !(v.getTag(2131689515) instanceof OneShoppingCommentBean)){
                return;
            }
            OneShoppingCommentBean bean = (OneShoppingCommentBean) v.getTag(2131689515);
            switch (v.getId()){
                case R.id.comment_content_lout:
                    Intent intent = new Intent(context,OneShoppingCommentDetailActivity.class);
                    intent.putExtra("KEY_OBJ",bean);
                    context.startActivity(intent);
                    break;
                // Avatar and nickname clicks land here and open the poster's forum page.
                default:
                    ForumSelfActivity.launcher(context,bean.getUserid(),bean.getNickname());
                    break;
            }
        }
    }
}
