/*
 * Lists contacts (KeFuBean) in a RecyclerView. Each row shows the nickname, a greeting line and an
 * avatar chosen by the sex field, plus chat and phone icons. The icon click handlers are attached
 * once per holder and call whichever listeners the adapter holds at click time, so
 * setOnClickListeners works before or after rows exist. To tell a listener which contact was
 * tapped, onBindViewHolder stores the row's KeFuBean as a keyed tag on each icon, keyed by that
 * icon's own id. A listener reads the bean back with view.getTag(view.getId()).
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.KeFuBean;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class KeFuAdapter extends RecyclerView.Adapter<KeFuAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<KeFuBean> items;
    private View.OnClickListener chatClickListener = null;
    private View.OnClickListener phoneClickListener = null;

    public KeFuAdapter(Context ctx, List<KeFuBean> items) {
        this.items = items;
        this.context = ctx;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_ke_fu, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Either listener may be null; a tap on that icon then does nothing.
     */
    public void setOnClickListeners(View.OnClickListener chatClickListener,
                                    View.OnClickListener phoneClickListener) {
        this.chatClickListener = chatClickListener;
        this.phoneClickListener = phoneClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        KeFuBean bean = items.get(i);
        viewHolder.mNameTv.setText(bean.nickname);
        // A sex value of 1 picks the mm drawable and its greeting. Every other value, including 0,
        // takes the gg branch.
        if(bean.sex == 1) {
            viewHolder.mDeclareTv.setText("欢迎MM私撩我哟~");
            viewHolder.mIvCircle.setImageResource(R.drawable.mm);
        } else {
            viewHolder.mDeclareTv.setText("欢迎帅GG私撩我哟~");
            viewHolder.mIvCircle.setImageResource(R.drawable.gg);
        }
        // Keyed setTag needs an application resource id as its key, and the icon ids from R.id
        // qualify. The tag is rewritten on every bind, so a recycled icon always carries the bean
        // of its current row.
        viewHolder.mChatTv.setTag(viewHolder.mChatTv.getId(), bean);
        viewHolder.mPhoneTv.setTag(viewHolder.mPhoneTv.getId(), bean);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rctp_iv_circle)
        CircleImageView mIvCircle;
        @BindView(R.id.rctp_phone_iv)
        ImageView mPhoneTv;
        @BindView(R.id.rctp_name_tv)
        TextView mNameTv;
        @BindView(R.id.rctp_declare_tv)
        TextView mDeclareTv;
        @BindView(R.id.rctp_chat_iv)
        ImageView mChatTv;
        @BindView(R.id.rctp_topic_ll)
        LinearLayout mTopicParentLayout;
        ViewHolder(View itemView) {
            super(itemView);
            // Binding has to run before the listeners below, because it is what fills mChatTv and
            // mPhoneTv.
            ButterKnife.bind(this, itemView);
            mChatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chatClickListener != null) {
                        chatClickListener.onClick(view);
                    }
                }
            });
            mPhoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneClickListener != null) {
                        phoneClickListener.onClick(view);
                    }
                }
            });
        }
    }
}
