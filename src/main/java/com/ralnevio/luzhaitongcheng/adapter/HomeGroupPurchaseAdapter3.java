/*
 * Feeds featured group-buy products into a ViewPager, one page per product with an image, two
 * prices and a sales progress bar. Pages are inflated once per position and kept in
 * mItemViewsList. destroyItem only detaches a page from the container, so a later instantiateItem
 * for that position reuses the cached view and rebinds it to the current bean. Each page carries
 * its bean as a tag, so a tap opens that product's details.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主推团购商品
 */
public class HomeGroupPurchaseAdapter3 extends PagerAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<FindProdListBean> recommendLists;
    /**
     * Page cache indexed by position. Gaps are held as null until a page at that index is created.
     */
    private ArrayList<View> mItemViewsList = new ArrayList<View>();
    private BitmapManager mImageLoader;

    public HomeGroupPurchaseAdapter3(Context context, List<FindProdListBean> recommendLists) {
        mImageLoader = BitmapManager.getInstance();
        this.context = context;
        mLayoutInflater = LayoutInflater.from(this.context);
        this.recommendLists = recommendLists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return recommendLists == null ? 0 : recommendLists.size();
    }

    /**
     * A cached view is reused only when mItemViewsList already holds a non-null entry at this
     * index. Otherwise a new page is inflated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FindProdListBean bean = recommendLists.get(position);
        View itemView;
        // For example, a first call for position 2 on an empty cache pads the list with three
        // nulls and then stores the new view at index 2.
        if (mItemViewsList.size() <= position || mItemViewsList.get(position) == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.mywmnh_vpitem, null);
            while (mItemViewsList.size() <= position) {
                mItemViewsList.add(null);
            }
            mItemViewsList.set(position, itemView);
        } else {
            itemView = mItemViewsList.get(position);
        }

        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_home_group_icon);
        TextView title = (TextView) itemView.findViewById(R.id.tv_home_group_title);
        TextView desc = (TextView) itemView.findViewById(R.id.tv_home_group_price);
        TextView price = (TextView) itemView.findViewById(R.id.tv_old_price);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_apartheid);
        TextView itemSave = (TextView) itemView.findViewById(R.id.tv_mnh_itemSave);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.tv_mnh_itemTitle);

        mImageLoader.displayImage(iv, bean.middle_image);
        title.setText(bean.name);
        desc.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatNumberString(bean.discount_price)));
        // Adds the strike-through flag while keeping the paint's other flags.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatDouble(bean.price)));

        // A negative stock value is replaced by 9999 before it becomes the bar's maximum and the
        // divisor in the sold/stock text. For example, 12 sold with onhand -1 shows 12/9999.
        int onhand = bean.onhand;
        if (onhand < 0) {
            onhand = 9999;
        }
        int buyNum = bean.sale_count;
        progressBar.setMax(onhand);
        progressBar.setProgress(buyNum);
        itemSave.setText(buyNum + "/" + onhand);

        //进入详情界面
        itemView.setTag(bean);
        // The listener reads the bean from the tag at tap time, so rebinding a cached page to
        // another bean also changes where its tap leads.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindProdListBean product = (FindProdListBean) view.getTag();
                ProductDetailsActivity.laucnher(context, product.id);
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity, because instantiateItem returns the page view itself as
        // the key object.
        return view == o;
    }

    /**
     * Only replaces the list. Cached page views stay at their positions and are rebound to the new
     * beans when they are instantiated again.
     */
    public void setItems(List<FindProdListBean> items) {
        this.recommendLists = items;
    }


}
