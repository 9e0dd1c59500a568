/*
 * Shows product categories in an expandable list with every group opened. On start it uses the
 * category list cached on the application's home result when that list is non-empty. Otherwise it
 * asks for the list through FindRequestHelper.getProdTypeAll and waits for dispatchNetResponse. A
 * reply with tag 4145 and status "500" fills the same list view and is written back into the home
 * result, so a later visit can reuse it when a home result exists.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopMenuExpAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppFindProductCategotyEntity;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindShopMenuTypeActivity extends BaseActivity {

    private RelativeLayout mTitleBarLayout;
    private ExpandableListView explv_type;
    private ImageView allTypeIv;

    /**
     * Receives only the entries kept by setExpandAdapter and is the list handed to the adapter; it
     * is appended to and never cleared.
     */
    private List<AppFindProductCategotyEntity> productCategotyList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_shop_menu_type_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        TitleBarUtils.createPublicTitleBar(FindShopMenuTypeActivity.this, mTitleBarLayout, getResources().getString(R.string.find_shop_menu_type_str));

        explv_type = (ExpandableListView) findViewById(R.id.explv_type);
        allTypeIv = (ImageView) findViewById(R.id.all_type_iv);
        // The all-types icon from the shared layout is hidden on this screen.
        allTypeIv.setVisibility(View.GONE);

        productCategotyList = new ArrayList<>();
        // A cache hit skips the network request entirely; a null bean, a null list or an empty
        // list all fall through to loadData.
        HomeResultBean bean = mAppcation.getHomeResult();
        if (bean != null && bean.getFindProductCategotyList() != null && bean.getFindProductCategotyList().size() > 0) {
            setExpandAdapter(bean.getFindProductCategotyList());
        } else {
            loadData();
        }
    }

    /**
     * Copies every category whose id is not "0" into productCategotyList, flagging its sub entries
     * first. The flag isMore is true for every sub entry except the one at index 8, which gets
     * false. For example, 12 sub entries give true at indices 0–7 and 9–11 and false at 8, while a
     * list of 5 is all true. Each group is expanded afterwards, so the list opens fully.
     */
    private void setExpandAdapter(List<AppFindProductCategotyEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getId().equals("0")) {
                if (list.get(i).getSub() != null) {
                    for (int j = 0; j < list.get(i).getSub().size(); j++) {
                        if (j == 8) {
                            list.get(i).getSub().get(j).isMore = false;
                        } else {
                            list.get(i).getSub().get(j).isMore = true;
                        }
                    }
                }
                productCategotyList.add(list.get(i));
            }
        }
        // Each adapter cell is given a third of the screen width, for example 360 pixels on a
        // 1080-pixel-wide screen.
        FindShopMenuExpAdapter adapter = new FindShopMenuExpAdapter(productCategotyList, mAppcation.screenWidth / 3);
        // A null group indicator removes the default expand arrow; the groups never collapse from
        // this code anyway, because each is expanded below.
        explv_type.setGroupIndicator(null);
        explv_type.setAdapter(adapter);

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            explv_type.expandGroup(i);
        }
    }

    private void loadData() {
        FindRequestHelper.getProdTypeAll(this);
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson,
                responseData);
        switch (responseTag) {
            case 4145:
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        // The cast is unchecked, so the elements are assumed to be
                        // AppFindProductCategotyEntity.
                        List<AppFindProductCategotyEntity> list = (List<AppFindProductCategotyEntity>) responseData;
                        if (list != null) {
                            setExpandAdapter(list);
                            // The cache is written only when a home result already exists; no new
                            // one is created.
                            if (mAppcation.getHomeResult() != null) {
                                mAppcation.getHomeResult().setFindProductCategotyList(list);
                            }
                        }
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" shows a short toast. Any other status shows the server's message
                    // from responseJson, falling back to the load-failed text.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }
}
