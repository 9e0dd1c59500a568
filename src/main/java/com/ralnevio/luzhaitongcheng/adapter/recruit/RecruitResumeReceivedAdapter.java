/*
 * Shows the list of received résumés in a RecyclerView, one ResumeHolder per row, filling avatar,
 * relative time, name, gender and age, applied position and the action button from each
 * RecruitResumeListBean. Click handling is left to the caller: the four listeners are stored here
 * and attached to each row's views when its holder is built. Because of that, the setters must run
 * before the first holders are created, since holders built earlier keep whatever listeners were
 * set at that moment. Each clickable view is tagged with its row position at bind time, so one
 * shared listener can read the tag to find the bean.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class RecruitResumeReceivedAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Kept by reference, not copied; getItemCount reports 0 while it is null.
     */
    private List<RecruitResumeListBean> resumeList;

    /**
     * 接受
     */
    private View.OnClickListener acceptClickListener;

    /**
     * 拒绝
     */
    private View.OnClickListener rejectClickListener;

    /**
     * 联系
     */
    private View.OnClickListener contactClickListener;

    /**
     * 查看详情
     */
    private View.OnClickListener itemClickListener;

    public RecruitResumeReceivedAdapter(Context context, List<RecruitResumeListBean> resumeList) {
        this.context = context;
        this.resumeList = resumeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but unused, so every row has the same layout.
        return createResumeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createResumeHolder.
        bindResumeHolder((ResumeHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return resumeList == null ? 0 : resumeList.size();
    }

    /**
     * 构造条目布局
     */
    public ResumeHolder createResumeHolder(ViewGroup parent, int viewType) {
        ResumeHolder holder = null;
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_recruit_resume_received, null);
        holder = new ResumeHolder(itemView);
        return holder;
    }

    public void setAcceptClickListener(View.OnClickListener acceptClickListener) {
        this.acceptClickListener = acceptClickListener;
    }

    /**
     * 绑定数据
     */
    public void bindResumeHolder(ResumeHolder holder, int position) {

        // Assumes position is within resumeList, which getItemCount guarantees during normal
        // binding.
        final RecruitResumeListBean data = resumeList.get(position);

        //头像
        BitmapManager.getInstance().displayImage(holder.avatarView, data.avatar);
        //时间
        if (!StringUtils.isNullOrEmpty(data.addtime)) {
            holder.timeView.setText(DateUtils.formatTimeAgo(data.addtime));
        } else {
            // Rows are recycled, so empty values are cleared explicitly instead of leaving the
            // previous row's text.
            holder.timeView.setText("");
        }
        //用户姓名
        if (!StringUtils.isNullOrEmpty(data.realname)) {
            holder.nameView.setText(data.realname);
        } else {
            holder.nameView.setText("");
        }

        //性别年龄
        StringBuilder genderAgeStr = new StringBuilder();
        // sex 1 gives 男, 2 gives 女, any other value 未知; with sex 2 and age "25" the line reads "女
        // | 25岁", and with no age just "女".
        if (data.sex == 1) {
            genderAgeStr.append("男");
        } else if (data.sex == 2) {
            genderAgeStr.append("女");
        } else {
            genderAgeStr.append("未知");
        }

        if (!StringUtils.isNullOrEmpty(data.age)) {
            genderAgeStr.append(" | ").append(data.age).append("岁");
        }

        holder.genderAgeView.setText(genderAgeStr.toString());

        //显示申请职位

        if (!StringUtils.isNullOrEmpty(data.title)) {
            holder.positionView.setText("申请职位：" + data.title);
        } else {
            holder.positionView.setText("申请职位：");
        }


        //显示按钮部分
        if (data.deliveryState == 0) {
            holder.actionButton.setVisibility(View.VISIBLE);

        } else {
            holder.actionButton.setVisibility(View.GONE);
        }

        // The tags carry the bound position so the shared listeners can look up
        // resumeList.get((Integer) v.getTag()).
        holder.acceptView.setTag(position);
        holder.rejectView.setTag(position);
        holder.contactView.setTag(position);

        holder.itemLayout.setTag(position);
    }

    public void setRejectClickListener(View.OnClickListener rejectClickListener) {
        this.rejectClickListener = rejectClickListener;
    }

    public void setContactClickListener(View.OnClickListener contactClickListener) {
        this.contactClickListener = contactClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 该页面使用的条目布局
     */
    public class ResumeHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         */
        CircleImageView avatarView;

        /**
         * 是否回复
         */
        Button actionButton;

        /**
         * 时间
         */
        TextView timeView;

        /**
         * 姓名
         */
        TextView nameView;

        /**
         * 性别 + 年龄
         */
        TextView genderAgeView;

        /**
         * 职位
         */
        TextView positionView;

        /**
         * 未读已读点击状态
         */
        TextView rejectView;
        /**
         * The accept and contact buttons are described by the comment above rejectView as well.
         */
        TextView acceptView;
        TextView contactView;

        /**
         * 求职内容
         */
        LinearLayout itemLayout;

        /**
         * 构建条目布局
         */
        public ResumeHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.id_iv_avatar);
            actionButton = (Button) view.findViewById(R.id.id_btn_received_state);
            timeView = (TextView) view.findViewById(R.id.id_tv_recruit_resume_received_time);
            nameView = (TextView) view.findViewById(R.id.id_tv_name);
            genderAgeView = (TextView) view.findViewById(R.id.id_tv_gender_age);
            positionView = (TextView) view.findViewById(R.id.id_tv_position);
            rejectView = (TextView) view.findViewById(R.id.id_btn_reject);
            acceptView = (TextView) view.findViewById(R.id.id_btn_accept);
            itemLayout = (LinearLayout) view.findViewById(R.id.id_ll_resume_item);

            if (itemClickListener != null) {
                itemLayout.setOnClickListener(itemClickListener);
            }
            contactView = (TextView) view.findViewById(R.id.id_tv_contact_btn);
            // The contact button is forced visible on every row, whatever the layout declares.
            contactView.setVisibility(View.VISIBLE);

            if (contactClickListener != null) {
                contactView.setOnClickListener(contactClickListener);
            }

            if (rejectClickListener != null) {
                rejectView.setOnClickListener(rejectClickListener);
            }

            if (acceptClickListener != null) {
                acceptView.setOnClickListener(acceptClickListener);
            }
        }
    }
}
