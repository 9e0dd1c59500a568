/*
 * Lets the user pick one district for a used-goods post and hands it back to the caller. initData
 * copies the district list passed under "USED_DISTRICT_TYPE" and skips entries whose id is null,
 * empty or "0". initWidget sets the title and binds that list to the list view. A tap finishes the
 * screen with result code DISTRICT_FLAG and the chosen entity under DISTRICT_OBJ.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.UsedDistrictListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsedpublishChooseActivity extends BaseTitleBarActivity {

    /**
     * Result code of a pick; callers check for 500.
     */
    public static final int DISTRICT_FLAG = 500;
    public static final String DISTRICT_OBJ = "districtEntity";
    @BindView(R.id.list_view)
    ListView mListView;
    private UsedDistrictListAdapter districtListAdapter;
    /**
     * Built in initData and shared by the adapter and the click handler, so a list position maps
     * straight to an entity.
     */
    private List<AppUsedDistrictEntity> districtList;
    private Unbinder unbinder;

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.used_publish_choose));
    }

    private void initViews() {
        // Needs initData to have run first, or the adapter is given a null list.
        districtListAdapter = new UsedDistrictListAdapter(mContext, districtList);
        mListView.setAdapter(districtListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast requires the entity to be Serializable, or it throws
                // ClassCastException.
                intent.putExtra(DISTRICT_OBJ, (Serializable) districtList.get(position));
                setResult(DISTRICT_FLAG, intent);
                finish();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        districtList = new ArrayList<>();
        List<AppUsedDistrictEntity> tmpList = (List<AppUsedDistrictEntity>) getIntent().getSerializableExtra("USED_DISTRICT_TYPE");
        // A missing extra leaves an empty list rather than null.
        if (tmpList != null) {
            for (AppUsedDistrictEntity entity : tmpList) {
                // For example ids "0", "4" and "7" keep only 4 and 7.
                if (!StringUtils.isNullOrEmpty(entity.getId()) && !"0".equals(entity.getId())) {
                    districtList.add(entity);
                }
            }
        }
    }

    @Override
    public void initWidget() {

        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_list_view);
        unbinder = ButterKnife.bind(this);
    }
}
