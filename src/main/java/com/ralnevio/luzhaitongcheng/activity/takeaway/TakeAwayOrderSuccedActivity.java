/*
 * Shows the summary screen after a takeaway order is placed, filled from a TakeAwayOrderInfoEntity
 * that the launching intent carries under "entity". setRootView binds the views that initWidget
 * then fills, and onDestroy releases that binding. initWidget lists the ordered goods and the flag
 * entries through two adapters and sums the item count. It also writes the total, the amount paid,
 * the shipping fee and an optional coupon-rebate line. The two buttons end this screen and open
 * either the order list or the takeaway home screen.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.IListView;

/**
 * 外卖下单成功
 */
public class TakeAwayOrderSuccedActivity extends BaseTitleBarActivity {

    @BindView(R.id.lookOrderTv)
    TextView lookOrderTv;
    @BindView(R.id.continueLookTv)
    TextView continueLookTv;
    @BindView(R.id.actualPaymentTv)
    TextView actualPaymentTv;
    @BindView(R.id.orderTotalTv)
    TextView orderTotalTv;
    @BindView(R.id.orderNumberLv)
    IListView orderNumberLv;
    @BindView(R.id.flagInfoLv)
    IListView flagInfoLv;
    @BindView(R.id.orderDetailsTv)
    TextView orderDetailsTv;
    @BindView(R.id.reachMoneyTv)
    TextView reachMoneyTv;
    @BindView(R.id.postageMoneyTv)
    TextView postageMoneyTv;

    private TakeAwayODShopAdapter mODShopAdapter;
    private TakeAwayTypeFalgAdapter mTypeFlagAdapter;
    private TakeAwayOrderInfoEntity orderInfoEntity;

    /**
     * Binding created in setRootView; onDestroy unbinds it, which sets every bound view field back
     * to null, so no view may be touched after that.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_order_succed);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        setTitle("订单");
        // The intent must carry the order under "entity"; every read below dereferences it without
        // a null check.
        orderInfoEntity = (TakeAwayOrderInfoEntity) getIntent().getSerializableExtra("entity");
        if( orderInfoEntity.subEntityList !=null ){
            mODShopAdapter = new TakeAwayODShopAdapter( this , orderInfoEntity.subEntityList );
            orderNumberLv.setAdapter( mODShopAdapter );
            int orderNumber = 0;
            for (TakeAwaySubEntity bean : orderInfoEntity.subEntityList) {
                // goods_number is a string parsed with Integer.valueOf, so a non-numeric value
                // throws NumberFormatException. For example, two lines with "2" and "3" give the
                // header "(5个商品)".
                orderNumber += Integer.valueOf(bean.goods_number);
            }
            orderDetailsTv.setText( Html.fromHtml( Util.wrapWithColorFont( "订单详情\t" , "(" + orderNumber + "个商品)" , getResources().getColor( R.color.color_fb5050) ) ) );
        }
        // An empty total_fee or actual_fee leaves that text view as the layout defines it.
        if( !TextUtils.isEmpty( orderInfoEntity.total_fee ) ) {
            orderTotalTv.setText( Html.fromHtml( Util.wrapWithColorFont( "订单总计\t" ,
                    MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(orderInfoEntity.total_fee)) , getResources().getColor(R.color.color_fb5050)) ));
        }
        if( !TextUtils.isEmpty( orderInfoEntity.actual_fee ) ) {
            actualPaymentTv.setText( Html.fromHtml( Util.wrapWithColorFont( "实付款\t" ,
                    MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(orderInfoEntity.actual_fee)) , getResources().getColor(R.color.color_fb5050)) ));
        }
        // A coupon_count of 0 hides the rebate line. Otherwise the line is only filled when the
        // total exceeds return_cost; if it does not, the view keeps its layout text and stays
        // visible.
        if( orderInfoEntity.coupon_count == 0 ){
            reachMoneyTv.setVisibility( View.GONE );
        }else{
            if( Double.valueOf( orderInfoEntity.total_fee) > orderInfoEntity.return_cost ){
                // The number of coupons is how many whole return_cost steps fit in the total,
                // capped so that their value stays within return_money_max. Example: total "120",
                // return_cost 50, return_money 10, return_money_max 15 gives floor(2.4) = 2; 2 ×
                // 10 = 20 exceeds 15, so the count drops to floor(15 / 10) = 1 and the text reads
                // 满 50 返 10 优惠券1张.
                int coupon_count = (int) Math.floor( Double.valueOf( orderInfoEntity.total_fee) / orderInfoEntity.return_cost );
                if(orderInfoEntity.return_money * coupon_count > orderInfoEntity.return_money_max){
                    coupon_count = ( int ) Math.floor( orderInfoEntity.return_money_max/orderInfoEntity.return_money );
                }
                reachMoneyTv.setText("满"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(""+orderInfoEntity.return_cost * coupon_count ))+"返"
                        +MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(""+orderInfoEntity.return_money) )+"优惠券"+coupon_count+"张"+",下次购买即可使用!");
            }
        }
        // The shipping fee is written without an empty check, unlike the total and the paid
        // amount.
        postageMoneyTv.setText( MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(orderInfoEntity.shipping_fee)) );
        if( orderInfoEntity.typeFlagList !=null ){
            mTypeFlagAdapter = new TakeAwayTypeFalgAdapter( this , orderInfoEntity.typeFlagList );
            flagInfoLv.setAdapter( mTypeFlagAdapter );
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Both buttons finish this screen after starting the next one, so going back does not return
     * to the order confirmation. The order list opens on the ToBeSend status with "out" and 1 as
     * its remaining arguments.
     */
    @Override
    @OnClick({R.id.lookOrderTv, R.id.continueLookTv})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lookOrderTv:
                OrderListActivity.lanuchActivity( mContext , ProductOrderStatus.ToBeSend.getValue() , "out" ,1);
                finish();
                break;
            case R.id.continueLookTv:
                TakeAwayMainActivity.launcher(mContext);
                finish();
                break;
        }
    }

}
