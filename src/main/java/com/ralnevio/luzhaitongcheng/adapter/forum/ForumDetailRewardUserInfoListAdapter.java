/*
 * Shows the avatars of reward givers in a grid adapter. The constructor works out one square cell
 * size from the screen width, and getView applies that size to each avatar image and loads the
 * head image. Taps on an avatar are forwarded to the OnClickListener set through
 * setItemClickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardUserListBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * <p>论坛详情打赏用户列表适配器</p>
 *
 */
public class ForumDetailRewardUserInfoListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ForumRewardUserListBean> beans;
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private OnClickListener clickListener;

    public ForumDetailRewardUserInfoListAdapter(Context context, List<ForumRewardUserListBean> beans){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.beans = beans;
        // (screen width - 35dp in px) / 12, truncated; at 1080px and density 3 this is (1080 -
        // 105) / 12 = 81.25, so 81.
        int grideWidth = (int)((DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 35.0F))/12f);
        bitmapParam = new BitmapParam(grideWidth, grideWidth);
    }

    public ForumRewardUserListBean getBean(int position){
        // Null only when beans is null; an out-of-range position still throws.
        return beans == null ? null : beans.get(position);
    }

    public void setItemClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ForumRewardUserListBean bean = getBean(i);
        if(view == null){
            view = inflater.inflate(R.layout.view_forum_detail_reward_user_grid_item_layout, null);
        }
        ImageView imageView = (ImageView)ViewHolder.findViewCached(view, R.id.image_view);
        // Assumes the bean is non-null, which holds while beans is non-null and the position is in
        // range.
        bitmapManager.displayImage(imageView, bean.getHeadimage());
        imageView.getLayoutParams().width = bitmapParam.getWidth();
        imageView.getLayoutParams().height = bitmapParam.getHeight();
        // A fresh listener is attached on each bind; taps do nothing until setItemClickListener is
        // called, and only the view is forwarded, with no extra arguments.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onItemClick(view);
                }
            }
        });
        return view;
    }

    public interface OnClickListener{

        /**
         * The varargs allow extra data, though this adapter passes only the tapped view.
         */
        void onItemClick(View view, Object... objs);
    }
}
