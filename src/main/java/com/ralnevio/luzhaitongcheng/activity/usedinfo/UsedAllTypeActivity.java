/*
 * Lists the second-hand category groups cached on the application's home result in an expandable
 * list, fully opened, and hands a tapped subcategory on to the listing screen. The list is built
 * once in initWidget: it is copied, filtered, has its children flagged, and is then given to the
 * adapter, whose child-click listener starts UsedElectrcalActivity.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedAllTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class UsedAllTypeActivity extends BaseActivity {
    private ImageView allTypeIv;
    private ExpandableListView mExpanLv;
    private RelativeLayout mTitleBarLayout;
    /**
     * Working copy of the cached category list, so add and remove leave the cached list alone. The
     * entries are shared references, so the flags set below land on the cached objects too.
     */
    private List<AppUsedSortEntity> typeList;

    @Override
    public void initWidget() {
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.common_titlebar_rl);
        TitleBarUtils.createPublicTitleBar(this, mTitleBarLayout, "全部分类");
        mExpanLv = (ExpandableListView) findViewById(R.id.used_alltp_expListView);
        allTypeIv = (ImageView) findViewById(R.id.type_alltp_iv);
        allTypeIv.setOnClickListener(this);
        typeList = new ArrayList<AppUsedSortEntity>();
        // Without a home result the list stays empty and the adapter gets no groups.
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppUsedSortEntity> temp = BaseApplication.getInstance().getHomeResult().getUsedSortTypeList();
            if (temp != null && temp.size() > 0) {
                typeList.addAll(temp);
                if (typeList.size() > 0) {
                    // Only the first entry whose id is "0" is dropped; the break also stops the
                    // removal from shifting later indexes under the running loop.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).getId().equals("0")) {
                            typeList.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getSub() != null) {
                for (int j = 0; j < typeList.get(i).getSub().size(); j++) {
                    // Within each group the child at index 8, the ninth, gets setMore(false) and
                    // every other child gets setMore(true); a group with eight or fewer children
                    // has none set to false.
                    if (j == 8) {
                        UsedSecondSortEntity used = typeList.get(i).getSub().get(j);
                        used.setMore(false);
                    } else {
                        UsedSecondSortEntity used = typeList.get(i).getSub().get(j);
                        used.setMore(true);
                    }
                }
            }
        }
        UsedAllTypeAdapter adapter = new UsedAllTypeAdapter(typeList);
        // Passing null removes the default expand indicator drawn beside each group.
        mExpanLv.setGroupIndicator(null);
        mExpanLv.setAdapter(adapter);

        adapter.setOnTypeChildItemListener(new UsedAllTypeAdapter.OnTypeChildItemListener() {
            @Override
            public void onTypeChildItemClick(AppUsedSortEntity appUsedSortEntity, UsedSecondSortEntity usedtwo) {
                Bundle bundle = new Bundle();
                // The chosen subcategory travels as a serializable under the key "COME_IN_TYPE";
                // the header image click below starts the same screen with no bundle.
                bundle.putSerializable("COME_IN_TYPE", usedtwo);
                IntentUtils.startActivityClearTopWithBundle(mContext, UsedElectrcalActivity.class, bundle);
            }
        });
        // This runs after setAdapter so every group already exists, and each one starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpanLv.expandGroup(i);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_alltype);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.type_alltp_iv:
                IntentUtils.startActivityClearTop(mContext, UsedElectrcalActivity.class);
                break;

        }
    }

}
