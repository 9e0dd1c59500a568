/*
 * Lists the home service entries in a grid of two cells per row and opens the tapped one. initData
 * copies the service list from the home result the application holds and pads it to full rows.
 * initWidget sizes cells from the screen width and attaches HomeOSServiceAdapter2. A tap opens the
 * entry's url in a web view or, if it has none, navigates by its mapping. onDestroy clears the
 * images of the attached cells before releasing the view binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.HomeOSServiceAdapter2;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class OsServiceItemMoreActivity extends BaseTitleBarActivity {

    private HomeOSServiceAdapter2 adapter;
    @BindView(R.id.menu_list)
    GridView mMenuList;
    /**
     * Shared by the adapter and the click listener, so the position passed to onItemClick indexes
     * the same list the grid shows, padding included. It must be filled by initData before
     * initWidget builds the adapter.
     */
    private List<AppServiceEntity> appServiceList;
    private HomeResultBean homeResultBean;

    private Unbinder mUnbinder;

    @Override
    public void LoadingFarlureClickCallBack() {


    }

    @Override
    public void initData() {
        super.initData();
        homeResultBean = mAppcation.getHomeResult();
        // A fresh list is filled so the padding added below does not change the list held in the
        // home result.
        appServiceList = new ArrayList<>();
        if (homeResultBean.getmServiceList() != null) {
            appServiceList.addAll(homeResultBean.getmServiceList()) ;
        }
        // The 2 here matches the division by 2 in initWidget's cell width.
        bcdata(appServiceList, 2);
    }

    // Pads the list with empty entries so the last grid row is full
    private void bcdata(List<AppServiceEntity> entities, int clos) {
        if (entities == null || entities.isEmpty())
            return;
        int size = entities.size();
        // With 5 entries and 2 columns, yu is 1 and la is 1, so one blank entry makes 6. An exact
        // multiple adds nothing.
        int yu = size % clos;
        if (yu > 0) {
            int la = clos - yu;
            for (int i = 0; i < la; i++) {
                entities.add(new AppServiceEntity());
            }
        }
    }

    public void initTitleBar() {
        // APP_ID 130 picks the more_button_my title; every other value uses more_button.
        if (Constant.APP_ID == 130) {
            setTitle(getResources().getString(R.string.more_button_my));
        } else {
            setTitle(getResources().getString(R.string.more_button));
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();

        // Cell width is half the screen width less a 0.7 dp gap, and height keeps a 132:320 ratio.
        // A 1080 px screen with a 2 px gap gives width 539 and height 539 * 132 / 320 = 222 after
        // truncation.
        int width = (int) (((float) DensityUtils.getScreenWidth(mContext) - DensityUtils
                .dip2px(mContext, 0.7f)) / 2);
        int height = (int) (width * 132f / 320f);
        BitmapParam bp = new BitmapParam(width, height);
        adapter = new HomeOSServiceAdapter2(OsServiceItemMoreActivity.this, appServiceList, bp);
        mMenuList.setAdapter(adapter);
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding entries are not null either, so a tap on one still reaches a branch with
                // whatever url, title and mapping a new AppServiceEntity holds.
                AppServiceEntity appServiceEntity = appServiceList.get(position);
                if (appServiceEntity != null) {
                    if (!StringUtils.isNullOrEmpty(appServiceEntity.getUrl())) {
                        MappingUtils.openWebView(mContext, appServiceEntity.getUrl(), appServiceEntity.getTitle());
                    } else {
                        MappingUtils.navigateByPublicMapping(mContext, appServiceEntity.getTitle(), appServiceEntity.getMapping());
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only children currently attached to the grid are visited, and each one's os_item_iv is
        // cast to ImageView. Each image view gets the submit tag set to true and its bitmap
        // dropped before the binding is released.
        if(mMenuList != null){
            int count = mMenuList.getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) mMenuList.getChildAt(i).findViewById(R.id.os_item_iv);
                if(iv!=null){
                    iv.setTag(R.id.submit, true);
                    iv.setImageBitmap(null);
                }
            }
        }
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_os_service_more);
        mUnbinder = ButterKnife.bind(this);

    }
}
