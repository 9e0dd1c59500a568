/*
 * Shows every yellow-page category in a grid and opens that category's page when one is tapped.
 * initWidget copies the category list cached on the application's home result and drops the first
 * entry whose id is 0. It then hands the list to a grid adapter whose cells are a third of the
 * screen wide, and the click callback indexes the same list. onDestroy releases the bitmaps of the
 * grid's visible cells before the base teardown runs.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageCategoryItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 所有分类
 */
public class YellowPageAllTypeActivity extends BaseTitleBarActivity {

    private GridView alltypeGv;
    /**
     * Copy of the home result's categories; the adapter and the click callback share this one
     * instance, so positions in both stay aligned.
     */
    private List<AppYellowPageCategoryEntity> categoryTypeList;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        setTitle(getString(R.string.all_yellow_page_category));
        alltypeGv = (GridView)findViewById(R.id.alltype_gv);

        HomeResultBean homeResult = mAppcation.getHomeResult();
        // Starting from an empty list means the grid stays empty, rather than failing, when no
        // home result or category list is cached.
        categoryTypeList = new ArrayList<>();
        if (homeResult != null && homeResult.getYellowPageCategoryList() != null) {
            categoryTypeList.addAll(homeResult.getYellowPageCategoryList());
        }
        //去除id为0的分类
        for (int i=0; i<categoryTypeList.size(); i++) {
            if (categoryTypeList.get(i).getId() == 0) {
                categoryTypeList.remove(i);
                break;
            }
        }

        YellowPageCategoryItemAdapter yellowPageCategoryItemAdapter = new YellowPageCategoryItemAdapter(alltypeGv, categoryTypeList);
        // Each cell gets a third of the screen width, e.g. 360 px on a 1080 px screen, which gives
        // three equal cells per row.
        yellowPageCategoryItemAdapter.setLayoutSize(mAppcation.screenWidth / 3, true);
        yellowPageCategoryItemAdapter.setImageSize(DensityUtils.dip2px(mContext, 50));
        alltypeGv.setAdapter(yellowPageCategoryItemAdapter);
        yellowPageCategoryItemAdapter.setItemClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View view, Object data, int type) {
                // The type argument is used as the position in categoryTypeList, so the adapter
                // must report positions from the same list it was given.
                AppYellowPageCategoryEntity item = categoryTypeList.get(type);

                Bundle bundle = new Bundle();
                // The selected category is passed, serialized under yellow_item_data, to
                // YellowPageSpecificActivity.
                bundle.putSerializable("yellow_item_data", item);
                IntentUtils.startActivityClearTopWithBundle(mContext, YellowPageSpecificActivity.class, bundle);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_page_all_category);
    }

    @Override
    protected void onDestroy() {
        // Only the child views that currently exist are visited; each image is tagged as recycled
        // and its bitmap is dropped before the activity is destroyed.
        if (alltypeGv != null) {
            for (int i=0;i<alltypeGv.getChildCount();i++) {
                ImageView imageView = (ImageView) alltypeGv.getChildAt(i).findViewById(R.id.yellow_page_category_img_iv);
                if (imageView != null) {
                    imageView.setTag(R.id.image_recycled, true);
                    imageView.setImageBitmap(null);
                }
            }
        }
        super.onDestroy();
    }
}
