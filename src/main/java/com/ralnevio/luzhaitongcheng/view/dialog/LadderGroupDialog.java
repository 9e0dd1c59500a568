/*
 * Shows a confirmation for a paid deposit, built from one order bean: the goods name, the deposit
 * amount after a yuan sign, and the time the final payment opens. onCreate fills the three texts
 * and sets the panel to four fifths of the screen width; the only button dismisses.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupOrderDetailBean;

/**
 * 阶梯团定金支付成功弹窗：商品、已付定金、尾款支付开始时间
 */
public class LadderGroupDialog extends Dialog {
    private Context context;
    private LadderGroupOrderDetailBean orderBean;

    public LadderGroupDialog(Context context, LadderGroupOrderDetailBean orderBean) {
        super(context, R.style.redPacketDialog);
        this.context = context;
        this.orderBean = orderBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ladder_group);
        View panel = findViewById(R.id.ladder_group_dialog_panel);
        panel.getLayoutParams().width = DensityUtils.getScreenWidth(context) * 4 / 5;
        TextView goodsNameTv = (TextView) findViewById(R.id.ladder_group_dialog_goods_name_tv);
        TextView depositTv = (TextView) findViewById(R.id.ladder_group_dialog_deposit_tv);
        TextView tailTimeTv = (TextView) findViewById(R.id.ladder_group_dialog_tail_time_tv);
        // orderBean must not be null, because onCreate reads it without a check.
        goodsNameTv.setText(orderBean.getGoods_name());
        // Values are concatenated as the getters return them, so a null result shows as the text
        // "null".
        depositTv.setText("已付定金：¥" + orderBean.getDeposit_price());
        tailTimeTv.setText("尾款支付开始时间：" + orderBean.getTail_startime());
        findViewById(R.id.ladder_group_dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
