package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.order.OrderAllListBean;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

public class OrderListFlagUtils {
    /**
     * Builds a text of space-separated placeholder tokens, then replaces each with an icon. Each
     * token is added at most once and none contains another, so indexOf finds the right one.
     * jfcount must be empty or numeric, and payWay must be set, since both are read without
     * guards.
     */
    public static SpannableString buildFlags(Context context, OrderAllListBean orderAllListBean){
        StringBuilder sb = new StringBuilder();
        //积分
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(orderAllListBean.jfcount) && Double.valueOf(orderAllListBean.jfcount)>0){
            sb.append("[#jifen]").append(" ");
        }
        //限时购
        if(orderAllListBean.timeBuy==1){
            sb.append("[#limit]").append(" ");
        }
        //秒杀
        if(orderAllListBean.panicBuy==1){
            sb.append("[#painc]").append(" ");
        }
        //团购
        if(orderAllListBean.groupBuy==1){
            sb.append("[#group]").append(" ");
        }
        //新人专享
        if(orderAllListBean.newBuy==1){
            sb.append("[#new]").append(" ");
        }
        //外卖订单
        if(orderAllListBean.ordertype==1){
            sb.append("[#takeaway]").append(" ");
        }
        //跑腿订单
        if(orderAllListBean.ordertype==2){
            sb.append("[#running]").append(" ");
        }

        if(orderAllListBean.ordertype==3){
            sb.append("[#area]").append(" ");
        }
        //拼团
        if(orderAllListBean.pinBuy==1){
            sb.append("[#putGroup]").append(" ");
        }
        //拉新团
        if(orderAllListBean.ladBuy==1){
            sb.append("[#ladGroup]").append(" ");
        }
        //满减
        if(orderAllListBean.deductMoney>0){
            sb.append("[#reduct]").append(" ");
        }
        //满赠
        if(orderAllListBean.goodsGive==1){
            sb.append("[#give]").append(" ");
        }
        //返现
        if(orderAllListBean.returnMoney>0){
            sb.append("[#return]").append(" ");
        }
        //在线支付方式
            if(orderAllListBean.actualFee>0 && orderAllListBean.runOrderType!=3){
                // Online payment icons appear only when something was actually paid and
                // runOrderType is not 3. The cash icon is checked separately below.
                if( orderAllListBean.payWay.equals(PayWayType.WEIXIN_TYPE.getKey()) ){
                    sb.append("[#wx]").append(" ");
                }
                if(orderAllListBean.payWay.equals(PayWayType.ALIPAY_TYPE.getKey())){
                    sb.append("[#alipay]").append(" ");
                }
                if(orderAllListBean.payWay.equals(PayWayType.STRIPE_TYPE.getKey())){
                    sb.append("[#stripe]").append(" ");
                }
            }
        //余额支付
        if(orderAllListBean.balance>0){
            sb.append("[#balance]").append(" ");
        }
        //优惠券支付
        if(orderAllListBean.couponFee>0){
            sb.append("[#coupon]").append(" ");
        }
        //现金支付
        if(orderAllListBean.payWay.equals(PayWayType.CASH_TYPE.getKey())){
            sb.append("[#cash]").append(" ");
        }

        // Span positions index into this text, so it must be built after every token has been
        // appended.
        SpannableString flagText=new SpannableString(sb.toString()) ;

        // The order of these calls does not matter. A token appended above needs a matching call
        // here, or it shows as plain text.
        applyFlagIcon(context, sb, "[#jifen]", 2130838630, flagText);
        applyFlagIcon(context, sb, "[#limit]", 2130837641, flagText);
        applyFlagIcon(context, sb, "[#painc]", 2130837642, flagText);
        applyFlagIcon(context, sb, "[#group]", 2130837639, flagText);
        applyFlagIcon(context, sb, "[#new]", 2130837643, flagText);
        applyFlagIcon(context, sb, "[#takeaway]", 2130837616, flagText);
        applyFlagIcon(context, sb, "[#running]", 2130838635, flagText);
        applyFlagIcon(context, sb, "[#area]", 2130838626, flagText);
        applyFlagIcon(context, sb, "[#putGroup]", 2130838632, flagText);
        applyFlagIcon(context, sb, "[#ladGroup]", 2130838631, flagText);
        applyFlagIcon(context, sb, "[#reduct]", 2130838633, flagText);
        applyFlagIcon(context, sb, "[#give]", 2130838629, flagText);
        applyFlagIcon(context, sb, "[#return]", 2130838634, flagText);

        applyFlagIcon(context, sb, "[#wx]", 2130838640, flagText);
        applyFlagIcon(context, sb, "[#alipay]", 2130838625, flagText);
        applyFlagIcon(context, sb, "[#stripe]", 2130838636, flagText);
        applyFlagIcon(context, sb, "[#balance]", 2130838627, flagText);
        applyFlagIcon(context, sb, "[#coupon]", 2130838628, flagText);
        applyFlagIcon(context, sb, "[#cash]", 2130838639, flagText);

        return flagText;
    }

    private static void applyFlagIcon(Context context, StringBuilder sb, String flag, int resId, SpannableString flagText) {
        int start = sb.indexOf(flag);
        int end = start + flag.length();
        // A missing token gives -1 and is skipped.
        if(start>=0){
            Drawable d = context.getResources().getDrawable(resId);
            BaseApplication.getInstance();
            // The icon side scales with screen width against a 1080 base, e.g. 720 px gives 26 px.
            // Multiplying first keeps integer division from truncating to 0.
            int size = BaseApplication.screenWidth * 40 / 1080;
            d.setBounds( 0, 0, size, size);
            flagText.setSpan(new VerticalImageSpan(d, true ), start, end , 1);
        }
    }

}
