/*
 * Hosts one order detail fragment in the container order_list_details_layout_fl and picks the
 * fragment class from an order type. Callers start it either with launchActivity, which passes a
 * whole OrderBean, or with launcher, which passes only the order id, user id and type. initData
 * tells the two apart by whether a typeId extra is present, then builds the fragment from the bean
 * or from the ids. changeFragment performs the swap and replaces whatever fragment was shown
 * before.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.OrderBean;

public class OrderListDetailsActivity extends BaseActivity {
    /**
     * Order type codes, compared against OrderBean.typeId or the typeId extra to choose which
     * detail fragment to show.
     */
    public static final int NORMAL = 0;  //普通
    public static final int OPTIMIZATION_NORMAL = 1;  //优化普通
    public static final int OPTIMIZATION_GPIN = 2;  //优化团拍
    public static final int OPTIMIZATION_FREE = 3;  //优化免单

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this activity. No typeId extra is
     * added, and that absence is what sends initData down the bean path. autopay is stored as a
     * Serializable Boolean and read back with getBooleanExtra.
     */
    public static void launchActivity(Context mContext, OrderBean viewItem, boolean autoPay) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", viewItem);
        bundle.putSerializable("autopay", autoPay);
        Intent intent = new Intent(mContext, OrderListDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Sends only identifiers plus the type. -1 is the marker initData uses for "no type given", so
     * a caller passing -1 would be treated as the bean path with no bean.
     */
    public static void launcher(Context mContext, String orderid, String userid, int typeid) {
        Intent intent = new Intent(mContext, OrderListDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userid);
        intent.putExtra("orderid", orderid);
        intent.putExtra("typeId",typeid);
        mContext.startActivity(intent);
    }

    private OrderBean mOrderBean;
    private boolean isAutoPay;

    private String porderId, puserId;
    private int typeId;

    @Override
    public void setRootView() {
        setContentView(R.layout.order_list_details_layout);
    }

    @Override
    public void initData() {
        super.initData();

        // On the launcher path no order_bean was put, so mOrderBean is null here; it is only used
        // when typeId is -1.
        mOrderBean = (OrderBean) getIntent().getExtras().getSerializable("order_bean");
        porderId = getIntent().getStringExtra("orderid");
        puserId = getIntent().getStringExtra("userid");
        isAutoPay = getIntent().getBooleanExtra("autopay", false);
        // -1 is the default when there is no typeId extra, which is the case when the activity was
        // started through launchActivity.
        typeId = getIntent().getIntExtra("typeId", -1);
        if (typeId == -1) {
            showDetailFragmnet(mOrderBean);
        } else {
            showOrderIdFragmnet();
        }
    }

    private void showDetailFragmnet(OrderBean mOrderBean) {
        // Each handled type maps to its fragment built from the full bean with true as the second
        // argument. Types other than 0, 1 and 2 add no fragment.
        switch (mOrderBean.typeId) {
            case NORMAL:
                changeFragment(OrderListDetailsNormFragment.newInstance(mOrderBean, true));
                break;
            case OPTIMIZATION_NORMAL:
                changeFragment(OrderListDetailsOptNormFragment.newInstance(mOrderBean, true));
                break;
            case OPTIMIZATION_GPIN:
                changeFragment(OrderListDetailsOptGpinFragment.newInstance(mOrderBean, true));
                break;
        }
    }

    private void showOrderIdFragmnet() {
        // Id path: types 0 to 3 each map to a fragment built from porderId and puserId, and any
        // other value adds none. For example, typeId 3 shows OrderListDetailsSharefreeFragment.
        switch (typeId) {
            case NORMAL:
                changeFragment(OrderListDetailsNormFragment.newInstance(porderId, puserId));
                break;
            case OPTIMIZATION_NORMAL:
                changeFragment(OrderListDetailsOptNormFragment.newInstance(porderId, puserId));
                break;
            case OPTIMIZATION_GPIN:
                changeFragment(OrderListDetailsOptGpinFragment.newInstance(porderId, puserId));
                break;
            case OPTIMIZATION_FREE:
                changeFragment(OrderListDetailsSharefreeFragment.newInstance(porderId, puserId));
                break;
        }
    }

    public void changeFragment(BaseFragment fragment) {
        // replace removes whatever fragment the container holds, so only the newest is shown.
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved; in that case the change can be lost when the state is restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.order_list_details_layout_fl, fragment);
        ft.commitAllowingStateLoss();
    }
}
