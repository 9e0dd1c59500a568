/*
 * Lists purchase items as tiles with an image, name, sold and total counts and a progress bar, and
 * opens the item's detail screen on tap. The constructor fixes a square tile size from the screen
 * width according to type: type 2 uses two columns and every other value uses three. getView binds
 * each item through a recycled ViewHolder and tags the row with its position. onClick resolves
 * that position against the current list and starts OneShoppingDetailActivity with the item id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

/**
 * 一元购getview
 */
public class HomeGroupOneShopAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<OneShoppingOpenBean> shopList;
    private int itemWidth, itemHeight;
    private BitmapManager imageLoader = BitmapManager.getInstance();
    private int type;

    public HomeGroupOneShopAdapter(Context context, List<OneShoppingOpenBean> shopList, int type) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.shopList = shopList;
        this.type = type;

        // 计算每个item显示的大小
        if (type == 1) {
            // Type 1 and the final else compute the same size: 60 dp left out and three columns.
            // Type 2 leaves out 40 dp and uses two. For example, on a 1080-pixel screen at 3
            // pixels per dp, three columns give (1080 - 180) / 3 = 300 and two give (1080 - 120) /
            // 2 = 480.
            itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 60)) / 3;
            itemHeight = itemWidth;
        } else if (type == 2) {
            itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 40)) / 2;
            itemHeight = itemWidth;
        } else {
            itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 60)) / 3;
            itemHeight = itemWidth;
        }
    }

    /**
     * Replaces only the reference. Counts and rows follow the new list once the view is redrawn.
     */
    public void setShopList(List<OneShoppingOpenBean> shopList) {
        this.shopList = shopList;
    }

    @Override
    public int getCount() {
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public Object getItem(int i) {
        return shopList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        OneShoppingOpenBean bean = shopList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_home_group_onsyg_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_snyg_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.allTmes = (TextView) convertView.findViewById(R.id.tv_alltimes);
            holder.saledTmes = (TextView) convertView.findViewById(R.id.tv_already_ed);
            holder.percent = convertView.findViewById(R.id.view_percent);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout_item);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            // The square size is set once per inflated view, and recycled views keep it.
            holder.icon.getLayoutParams().height = itemHeight;
            holder.icon.getLayoutParams().width = itemWidth;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 loads the item's image, while every other type loads its middle image.
        if (type == 1) {
            imageLoader.displayImage(holder.icon, bean.getImage());
        } else {
            imageLoader.displayImage(holder.icon, bean.getMiddle_image());
        }
        holder.title.setText(bean.getName());
        holder.saledTmes.setText(String.valueOf(bean.getActual_count()));
        holder.allTmes.setText(String.valueOf(bean.getTotal_count()));
        // The total count is the bar's maximum and the actual count its progress. For example, 30
        // of 100 fills the bar to 30 percent.
        holder.progressBar.setMax(bean.getTotal_count());
        holder.progressBar.setProgress(bean.getActual_count());

        holder.itemLayout.setTag(R.id.img_default, position);
        holder.itemLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Untagged views are ignored. The id is passed as a string extra named id.
        if (view.getTag(R.id.img_default) != null) {
            int position = (Integer) view.getTag(R.id.img_default);
            OneShoppingOpenBean bean = shopList.get(position);
            Intent intent = new Intent();
            intent.setClass(context, OneShoppingDetailActivity.class);
            intent.putExtra("id", String.valueOf(bean.getId()));
            context.startActivity(intent);
        }
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView allTmes;
        private TextView saledTmes;
        private ProgressBar progressBar;
        private LinearLayout itemLayout;
        private View percent;
    }

}
