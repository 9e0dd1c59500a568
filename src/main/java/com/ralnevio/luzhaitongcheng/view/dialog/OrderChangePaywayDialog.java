/*
 * Lets the user pick a payment method for an order from a list built out of the payment types in
 * the app's home data. onCreate inflates the layout and calls setupList. setupList converts the
 * home payment list into PayWayEntity rows, preselects the row whose key matches the payType
 * passed in, and binds the rows to ChangePayWayAdapter. A tap on a row reports that entry to the
 * listener set through setPayWayListener and then dismisses the dialog. The adapter marks only the
 * row it was given at construction, and it is never told of later taps because the dialog closes
 * on the first one.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.IListView;

import java.util.ArrayList;
import java.util.List;

public class OrderChangePaywayDialog extends Dialog {
    private IListView listView;
    private List<PayWayEntity> payWays;
    private Context context;
    private ChangePayWayAdapter adapter;
    /**
     * Stays 0 when payType is null, empty or matches no row, so the first row is marked by
     * default.
     */
    private int selectedIndex = 0;
    private ChangePayWayTypeListener payWayListener;
    private String payType;

    public OrderChangePaywayDialog(Context context, String payType) {
        super(context, R.style.progressDialog);
        this.context = context;
        this.payType = payType;
    }

    private void setupList() {
        payWays = buildPayWays();
        // Matching uses the payment key, not the title: with rows Alipay then WeChat and payType
        // equal to the WEIXIN_TYPE key, the loop stops at i = 1.
        if (!StringUtils.isNullOrEmpty(payType)) {
            for (int i = 0; i < payWays.size(); i++) {
                if (payType.equals(payWays.get(i).payType)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        adapter = new ChangePayWayAdapter(context, payWays, selectedIndex);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Without a listener the tap still closes the dialog but reports nothing.
                if (payWayListener != null) {
                    payWayListener.onPayWaySelected(payWays.get(position));
                }
                OrderChangePaywayDialog.this.dismiss();
            }
        });
    }

    private List<PayWayEntity> buildPayWays() {
        List<PayWayEntity> payWays = new ArrayList<>();
        // Entries whose name matches none of the three known keys are skipped, so the resulting
        // list can be shorter than the source list, or empty.
        List<AppPaymentEntity> mPaymentList = BaseApplication.getInstance().getHomeResult().getmPaymentList();
        for (int i = 0; i < mPaymentList.size(); i++) {
            AppPaymentEntity entity = mPaymentList.get(i);
            // Each branch copies the key and title from the source entry and takes the icon from
            // the enum, so the url field holds a drawable resource id that getView loads.
            if (entity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                PayWayEntity alipay = new PayWayEntity();
                alipay.payType = entity.name;
                alipay.payName = entity.title;
                alipay.url = PayWayType.ALIPAY_TYPE.getIconRes();
                payWays.add(alipay);
            } else if (entity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                PayWayEntity wxpay = new PayWayEntity();
                wxpay.payType = entity.name;
                wxpay.payName = entity.title;
                wxpay.url = PayWayType.WEIXIN_TYPE.getIconRes();
                payWays.add(wxpay);
            } else if (entity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                PayWayEntity wxpay = new PayWayEntity();
                wxpay.payType = entity.name;
                wxpay.payName = entity.title;
                wxpay.url = PayWayType.STRIPE_TYPE.getIconRes();
                payWays.add(wxpay);
            }
        }
        return payWays;
    }

    /**
     * The listener must be set before a row is tapped for the choice to be delivered.
     */
    public void setPayWayListener(ChangePayWayTypeListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_change_payway_layout);
        listView = (IListView) this.findViewById(R.id.menu_listview);
        setupList();
    }

    public interface ChangePayWayTypeListener {
        void onPayWaySelected(PayWayEntity payWay);
    }

    /**
     * Binds pay-way rows: each shows its name with its icon on the left, and only the row at
     * selectedPosition shows a check mark.
     */
    public class ChangePayWayAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PayWayEntity> payWays;
        private int selectedPosition = -1;
        private Context context;
        /**
         * The constructor overwrites this 10 with 10 dp converted to pixels.
         */
        private int drawablePadding = 10;
        private String selectedPayName;

        public ChangePayWayAdapter(Context context, List<PayWayEntity> payWays, int selectedPosition) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.payWays = payWays;
            this.selectedPosition = selectedPosition;
            drawablePadding = DensityUtils.dip2px(context, 10);
        }

        public PayWayEntity getPayWay(int postion) {
            return payWays.get(postion);
        }

        @Override
        public int getCount() {
            return payWays.size();
        }

        @Override
        public Object getItem(int position) {
            return getPayWay(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            // Rows are recycled, and every child is set again below, so no state from a previous
            // position remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_payway_listitem_layout, parent, false);
            }

            TextView payName = ViewHolder.<TextView>findViewCached(convertView, R.id.pay_Name);
            ImageView payStatus = ViewHolder.<ImageView>findViewCached(convertView, R.id.pay_status);

            payName.setText(payWays.get(postion).payName);
            // setCompoundDrawables draws nothing unless the drawable has bounds, which is why
            // setBounds gives it its minimum size first.
            Drawable drawable = context.getResources().getDrawable(payWays.get(postion).url);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            payName.setCompoundDrawablePadding(drawablePadding);
            payName.setCompoundDrawables(drawable, null, null, null);

            // The else branch hides the mark, which a recycled row may still show from its
            // previous position.
            if (selectedPosition == postion) {
                payStatus.setVisibility(View.VISIBLE);
                payStatus.setImageResource(R.drawable.icon_goods_selector);
                selectedPayName = payWays.get(postion).payName;
            } else {
                payStatus.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
