/*
 * Lets the user pick a chat background for one conversation partner from a grid that holds a blank
 * entry (no background) followed by five drawable names. launcher passes the partner id as the
 * "userid" extra. initWidget reads it, loads the logged-in user and that pair's ChatSet from the
 * user preference store, and fills the GridView. A tap writes the chosen entry's icon name into
 * the ChatSet, saves it under the same user/partner pair and redraws the grid so MyAdapter moves
 * the selection mark. setRootView must run before initWidget, because it inflates the layout and
 * binds photoGv.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.entity.ImageEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.utils.ResourceReflectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 设置背景图片
 */
public class ChatSettingBGImgActivity extends BaseTitleBarActivity {
    private Unbinder mUnbinder;
    @BindView(R.id.img_gv)
    GridView photoGv;
    private String uid;
    /**
     * Current selection for this user/partner pair. The click listener changes and saves it, and
     * MyAdapter reads getSelimg from it to decide which cell carries the mark.
     */
    private ChatSet chatSet;
    private LoginBean mLoginBean;
    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, ChatSettingBGImgActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }
    @Override
    public void LoadingFarlureClickCallBack() {

    }
    private void setTitleBar() {
        setTitle("选择背景图");
    }
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status,responseTag,responseJson,responseData);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        uid = getIntent().getStringExtra("userid");
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Settings are keyed by both the logged-in user's id and the partner uid, so each
        // conversation keeps its own background. When nothing is stored yet, a new ChatSet is used
        // instead.
        chatSet = mUserPreference.getChatSet(mLoginBean.id,uid);
        if(chatSet == null){
            chatSet = new ChatSet();
        }
        setTitleBar();
        final String[] imgNames ={"chat_bj1","chat_bj2","chat_bj3","chat_bj4","chat_bj5"};
        final List<ImageEntity> list = new ArrayList<>();
        // first item without image: no background
        ImageEntity blankEntity = new ImageEntity();
        list.add(blankEntity);
        for (String imgName:imgNames
             ) {
            ImageEntity entity = new ImageEntity();
            entity.setIconURL(imgName);
            list.add(entity);
        }
        final MyAdapter adapter = new MyAdapter(mContext, list);
        photoGv.setAdapter(adapter);
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into list because the adapter renders this same
                // list in the same order.
                ImageEntity selectedEntity =  list.get(position);
                chatSet.setSelimg(selectedEntity.getIconURL());
                // The choice is saved at once, on every tap. notifyDataSetChanged then redraws
                // every cell, so the mark appears only on the cell that matches the new selection.
                mUserPreference.setChatSet(mLoginBean.id,uid,chatSet);
                adapter.notifyDataSetChanged();
            }

        });
    }
    public class MyAdapter extends BaseAdapter {
        List<ImageEntity> items;
        private Context context;
        int itemSize;

        public MyAdapter(Context context, List<ImageEntity> items) {
            super();
            this.context = context;
            this.items = items;
            //parent L-R Pdding 20.
            int L_R_Padding = DensityUtils.dip2px(context, 40.0F);
            // Width of one square cell. For example, a 1080px screen at density 3 gives a padding
            // of 120px, and (1080 - 120) / 3 = 320px per cell, so three cells fill a row.
            itemSize = (int) ((DensityUtils.getScreenWidth(mContext) - L_R_Padding) / 3f);
        }

        public ImageEntity getEntity(int position) {
            return this.items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int pos) {
            return getEntity(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup arg2) {
            ViewHolder holder;
            // Views without a holder tag are inflated fresh, and their icon is forced to a square
            // of itemSize. Tagged views reuse their holder.
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_simple_img, null);
                holder.icon = (ImageView) view.findViewById(R.id.image);
                holder.icon.getLayoutParams().height = itemSize;
                holder.icon.getLayoutParams().width = itemSize;
                holder.selectedMark = view.findViewById(R.id.select_mask);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageEntity entity =  items.get(pos);
            // A named entry is resolved from its name to a drawable id by reflection and loaded at
            // itemSize. A blank entry clears the bitmap so that a recycled view does not keep an
            // earlier image.
            if (!StringUtils.isNullOrEmpty(entity.getIconURL())) {
                int drawId = ResourceReflectionUtil.getDrawableId(mContext, entity.getIconURL());
                BitmapManager.getInstance().displayResImage(drawId, holder.icon, itemSize, itemSize);
            } else {
                holder.icon.setImageBitmap(null);
            }
            // The mark shows when the entry's name equals the stored selection, or when both are
            // null (the blank entry with nothing chosen). In every other case it is hidden, which
            // also resets recycled views.
            if (entity.getIconURL() != null && entity.getIconURL().equals(chatSet.getSelimg())) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else if (entity.getIconURL() == null && chatSet.getSelimg()==null) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            return view;
        }

        private class ViewHolder {
            ImageView icon;
            View selectedMark;
        }

    }
    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_chatsettingbg);
        // Binding right after setContentView gives photoGv a value before initWidget uses it. The
        // returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
