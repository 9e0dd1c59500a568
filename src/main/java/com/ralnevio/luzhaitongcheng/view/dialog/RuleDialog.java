/*
 * Shows a titled, scrollable block of rule text in a panel four fifths of the screen wide, with
 * the scroll area fixed at half the screen height.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class RuleDialog extends Dialog {
    /**
     * Always uses the redPacketDialog style. A null title or content leaves the layout's own text.
     */
    public RuleDialog(Context context, String title, String content) {
        super(context, R.style.redPacketDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    private final String title;
    private final String content;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_rule);
        TextView titleText = (TextView) findViewById(R.id.tv_rule_title);
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_scroll);
        if (title != null) {
            titleText.setText(title);
        }
        if (content != null) {
            contentText.setText(content);
        }
        LinearLayout panel = (LinearLayout) findViewById(R.id.ll_panel);
        // For example, a 1080 x 1920 screen gives an 864 px panel and a 960 px scroll area.
        int width = (int) (4f * DensityUtils.getScreenWidth(context) / 5f);
        panel.getLayoutParams().width = width;
        scrollView.getLayoutParams().height = (int) (1f * DensityUtils.getScreenHeight(context) / 2f);
        findViewById(R.id.iv_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() only hides the window and does not dismiss the dialog.
                hide();
            }
        });
    }
}
