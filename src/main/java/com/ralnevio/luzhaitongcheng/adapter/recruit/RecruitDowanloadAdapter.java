/*
 * Lists downloaded resumes, each row showing an avatar, the time since download, the candidate's
 * name, sex and age, and the positions applied for, together with call and interview buttons.
 * Three click listeners are set through setters and attached in each DowanloadHolder constructor,
 * so they must be set before RecyclerView creates holders. bindDowanloadHolder stores the row
 * position as a tag on each clickable view, so the listeners can look up the matching entry.
 * Binding reads the list passed to the constructor by reference.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitDownloadEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

/**
 * @fileName RecruitDowanloadAdapter <br>
 * @describe 简历下载Adapter<br>
 */
public class RecruitDowanloadAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, shared by reference; null is treated as empty by getItemCount.
     */
    private List<RecruitDownloadEntity> recruitDowanload;
    /**
     * Attached to the interview button; only holders created after it is set receive it.
     */
    private View.OnClickListener invitationListener;
    /**
     * Attached to the call button, under the same rule of being set before holders are created.
     */
    private View.OnClickListener callPhoneListener;
    /**
     * Attached to the whole row layout, under the same rule of being set before holders are
     * created.
     */
    private View.OnClickListener resumeListener;

    public RecruitDowanloadAdapter(List<RecruitDownloadEntity> recruitDowanload) {
        this.recruitDowanload = recruitDowanload;
    }

    public DowanloadHolder createDowanloadHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View recruitDowanloadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_resume_download_list, parent, false);
        return new DowanloadHolder(recruitDowanloadView);
    }

    /**
     * Does not affect rows that already exist, since holders read this listener only when they are
     * constructed.
     */
    public void setInvitationListener(View.OnClickListener invitationListener) {
        this.invitationListener = invitationListener;
    }

    public void bindDowanloadHolder(DowanloadHolder holder, int postion) {
        RecruitDownloadEntity recruitDowanloadHolder = recruitDowanload.get(postion);

        //头像
        BitmapManager.getInstance().displayImage(holder.recruitHeadIv, recruitDowanloadHolder.avatar);

        //时间
        if (!StringUtils.isNullOrEmpty(recruitDowanloadHolder.downtime)) {
            holder.timeTv.setText(DateUtils.formatTimeAgo(recruitDowanloadHolder.downtime));
        } else {
            holder.timeTv.setText("");
        }
        //姓名
        if(!StringUtils.isNullOrEmpty(recruitDowanloadHolder.realname)) {
            holder.recruitNameTv.setText(recruitDowanloadHolder.realname);
        } else {
            holder.recruitNameTv.setText("");
        }
        //性别 | 年龄
        StringBuilder description = new StringBuilder();
        // sex 1 shows "男", 2 shows "女" and any other value "未知". For example, sex 1 with age "25"
        // gives "男 | 25岁". When age is null or empty, the " | ..." part is left out.
        if (recruitDowanloadHolder.sex == 1) {
            description.append("男");

        } else if (recruitDowanloadHolder.sex == 2) {
            description.append("女");

        } else {
            description.append("未知");
        }
        //年龄
        if(!StringUtils.isNullOrEmpty(recruitDowanloadHolder.age)) {
            description.append(" | ").append(recruitDowanloadHolder.age).append("岁");
        }
        holder.recruitSexAgeTv.setText(description.toString());
        //申请职位
        if (recruitDowanloadHolder.position != null) {
            String   str = "";
            for (String s: recruitDowanloadHolder.position) {
                str += s+" ";
            }
            holder.recruitDesTv.setText("申请职位："+str);
        }else {
            holder.recruitDesTv.setText("申请职位：");

        }




        // All three clickable views carry the same position, so each listener can find the same
        // entry.
        holder.callPhoneTv.setTag(postion);
        holder.invitationInterviewTv.setTag(postion);
        holder.resumeListRootLayout.setTag(postion);
    }
    public void setCallPhoneListener(View.OnClickListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }
    public void setResumeListener(View.OnClickListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public class DowanloadHolder extends RecyclerView.ViewHolder {
        //LinearLayout
        @BindView(R.id.resume_list_root_layout)
        LinearLayout resumeListRootLayout;
        //时间
        @BindView(R.id.tv_time)
        TextView timeTv;
        //用户头像
        @BindView(R.id.recruit_iv_head)
        CircleImageView recruitHeadIv;
        //名字
        @BindView(R.id.recruit_tv_name)
        TextView recruitNameTv;
        //性别 |年龄
        @BindView(R.id.recruit_tv_sex_age)
        TextView recruitSexAgeTv;
        //申请职位
        @BindView(R.id.recruit_tv_des)
        TextView recruitDesTv;
        //电话
        @BindView(R.id.recruit_call_phone)
        TextView callPhoneTv;
        //发出邀请面试
        @BindView(R.id.recruit_invitation_interview)
        TextView invitationInterviewTv;
        //更多
        @BindView(R.id.recruit_more_btn)
        TextView moreBtnTv;

        public DowanloadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Visibility is set per holder: call and interview are shown and the more button is
            // hidden for every row of this list.
            callPhoneTv.setVisibility(View.VISIBLE);
            invitationInterviewTv.setVisibility(View.VISIBLE);
            moreBtnTv.setVisibility(View.GONE);
            //整个布局的点击事件
            if (resumeListener != null) {
                resumeListRootLayout.setOnClickListener(resumeListener);
            }

            //打电话
            if (callPhoneListener != null) {
                callPhoneTv.setOnClickListener(callPhoneListener);
            }

            //邀请面试
            if (invitationListener != null) {
                invitationInterviewTv.setOnClickListener(invitationListener);
            }
        }
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads from it.
        return recruitDowanload == null ? 0 : recruitDowanload.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDowanloadHolder is the only source of holders.
        bindDowanloadHolder((DowanloadHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDowanloadHolder(parent, viewType);
    }
}
