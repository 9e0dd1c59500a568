/*
 * Pages through four service counters in a ViewPager, one page per RecruitPublishServiceEntity in
 * the list. Positions 0 to 3 each get a fixed background and title, and every page shows the
 * entity's use, last, inside and usuallylast values formatted with a 次 suffix. Pages are plain
 * views: instantiateItem inflates and adds one to the container and returns it as its own key,
 * isViewFromObject matches by identity, and destroyItem removes it again.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitServiceIndexBean;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;

import java.util.List;

public class RecruitServiceAdViewPagerAdapter extends PagerAdapter {


    private Context mContext;
    private List<RecruitServiceIndexBean.RecruitPublishServiceEntity> mServiceDataList;

    public RecruitServiceAdViewPagerAdapter(Context mContext, List<RecruitServiceIndexBean.RecruitPublishServiceEntity> mServiceDataList) {
        this.mContext = mContext;
        this.mServiceDataList = mServiceDataList;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, while only positions 0 to 3 have a title and
        // background assigned below.
        return mServiceDataList == null ? 0 : mServiceDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so the layout params come from the container, then
        // added by hand below, as PagerAdapter requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_service_ad, container, false);
        TextView tv_serviceNameTV = (TextView) view.findViewById(R.id.id_tv_service_name);
        RelativeLayout id_rl_bottomP = (RelativeLayout) view.findViewById(R.id.id_rl_bottomP);
        TextView adTV1 = (TextView) view.findViewById(R.id.id_tv_ad_1);
        TextView adTV2 = (TextView) view.findViewById(R.id.id_tv_ad_2);
        TextView adTV3 = (TextView) view.findViewById(R.id.id_tv_ad_3);
        TextView adTV4 = (TextView) view.findViewById(R.id.id_tv_ad_4);

        // A position above 3 keeps the layout's default background and title but still shows its
        // counts.
        if (position == 0) {
            id_rl_bottomP.setBackgroundResource(R.drawable.ic_recruit_viewpager_bottom_1);
            tv_serviceNameTV.setText("职位发布次数");
        } else if (position == 1) {
            id_rl_bottomP.setBackgroundResource(R.drawable.ic_recruit_viewpager_bottom_2);
            tv_serviceNameTV.setText("置顶次数");
        } else if (position == 2) {
            id_rl_bottomP.setBackgroundResource(R.drawable.ic_recruit_viewpager_bottom_3);
            tv_serviceNameTV.setText("简历下载次数");
        } else if (position == 3) {
            id_rl_bottomP.setBackgroundResource(R.drawable.ic_recruit_viewpager_bottom_4);
            tv_serviceNameTV.setText("刷新次数");
        }

        // Position indexes the list directly, so the list must hold an entry for every page
        // counted.
        adTV1.setText(NumberDisplyFormat.formatCount(mServiceDataList.get(position).use) + "次");
        adTV2.setText(NumberDisplyFormat.formatCount(mServiceDataList.get(position).last) + "次");
        adTV3.setText(NumberDisplyFormat.formatCount(mServiceDataList.get(position).inside) + "次");
        adTV4.setText(NumberDisplyFormat.formatCount(mServiceDataList.get(position).usuallylast) + "次");

        container.addView(view);
        // The view itself serves as the page key that isViewFromObject and destroyItem receive.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
