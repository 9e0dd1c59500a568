/*
 * Shows a centred message dialog whose texts depend on type: the register type promises the given
 * money for signing up, and its confirm button opens the registration screen. Any other type shows
 * the first-order discount texts. onCreate sizes the panel to four fifths of the screen width, and
 * both the confirm text and the close icon end in dismiss.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.RegisterActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

/**
 * 首页消息弹窗：type 1 为首单优惠提示（金额为首单立减），type 2 为注册送钱提示，按钮进入注册页
 */
public class IndexMessageDialog extends Dialog implements View.OnClickListener {
    public static final int TYPE_ORDER_FIRST = 1;
    public static final int TYPE_REGISTER_MONEY = 2;

    private Context context;
    private String money;
    private int type;

    public IndexMessageDialog(Context context, String money, int type) {
        super(context, R.style.redPacketDialog);
        this.context = context;
        this.money = money;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_index_message);
        View panel = findViewById(R.id.index_message_panel);
        // Integer arithmetic, so a 1080 px wide screen gives the panel 1080 * 4 / 5 = 864 px; it
        // must follow setContentView so the panel and its layout params exist.
        panel.getLayoutParams().width = DensityUtils.getScreenWidth(context) * 4 / 5;
        TextView titleTv = (TextView) findViewById(R.id.index_message_title_tv);
        TextView contentTv = (TextView) findViewById(R.id.index_message_content_tv);
        TextView confirmTv = (TextView) findViewById(R.id.index_message_confirm_tv);
        // Only TYPE_REGISTER_MONEY is tested, so any other value, not just TYPE_ORDER_FIRST, gets
        // the first-order texts.
        if (type == TYPE_REGISTER_MONEY) {
            titleTv.setText("新用户福利");
            contentTv.setText("注册即送" + money + "元");
            confirmTv.setText("立即注册");
        } else {
            titleTv.setText("首单优惠");
            contentTv.setText("首单立减" + money + "元，快去下单吧");
            confirmTv.setText("知道了");
        }
        confirmTv.setOnClickListener(this);
        findViewById(R.id.index_message_close_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon, and the confirm button of the first-order type, only dismiss. The
        // activity is started before dismiss, so the dialog closes in every case.
        if (v.getId() == R.id.index_message_confirm_tv && type == TYPE_REGISTER_MONEY) {
            context.startActivity(new Intent(context, RegisterActivity.class));
        }
        dismiss();
    }
}
