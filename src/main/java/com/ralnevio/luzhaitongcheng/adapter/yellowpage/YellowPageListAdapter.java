/*
 * Adds navigation and caller hooks to the inherited YellowPageAdapter rows. The constructor
 * installs the row click that opens the detail page; setLocation and setCallPhoneListener forward
 * to the parent's setters.
 */
package com.ralnevio.luzhaitongcheng.adapter.yellowpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageAdapter;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;

import java.util.List;

/**
 * 黄页列表: YellowPageAdapter 的行, 点击一行打开黄页详情; 电话区域交给调用方的监听(tag 为该行的 YellowPageBean)
 */
public class YellowPageListAdapter extends YellowPageAdapter {

    public YellowPageListAdapter(final Context context, final List<YellowPageBean> beans) {
        super(context, beans);
        // The row container carries its Integer position as tag.
        setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Integer tag is used to index the list passed at construction, so it is the
                // same list the parent shows.
                YellowPageBean bean = beans.get((Integer) v.getTag());
                Intent intent = new Intent(context, YellowPageDetailActivity.class);
                // shopid is turned into a string and sent under intent.detailId.
                intent.putExtra("intent.detailId", String.valueOf(bean.getShopid()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 用户位置(经度在前), 用于显示距离
     */
    public void setLocation(double longitude, double latitude) {
        // The parent setter takes latitude as its first argument. The redraw lets rows show
        // distances for the new position.
        setUserLocation(latitude, longitude);
        notifyDataSetChanged();
    }

    /**
     * 点击电话区域的监听
     */
    public void setCallPhoneListener(View.OnClickListener listener) {
        // The phone area's click goes to the caller's listener, while the row's own click stays
        // with the detail handler set in the constructor.
        setItemClickListener(listener);
    }
}
