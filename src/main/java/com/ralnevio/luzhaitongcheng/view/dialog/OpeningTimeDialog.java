/*
 * Shows a merchant's opening hours and whether it is open now, in a dialog whose time panel is
 * four fifths of the screen wide. The merchant bean given to the constructor supplies the hour
 * range shown as text. It also supplies the inputs to TakeAwaySendTimeUtil.isUnavailable, whose
 * answer picks the status label and its color. The bean is read only in onCreate, so it must be
 * non-null by the time the dialog is shown.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindGZMerchantBean;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;

public class OpeningTimeDialog extends Dialog {

    private Context context;
    private LinearLayout timeLayout;
    private TextView timeText;
    private TextView statusText;
    private FindGZMerchantBean merchant;

    public OpeningTimeDialog(Context context, FindGZMerchantBean merchant) {
        super(context, R.style.progressDialog);
        this.context = context;
        this.merchant = merchant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_opening_time_layout);
        timeText = (TextView) findViewById(R.id.opening_time);
        statusText = (TextView) findViewById(R.id.opening_status);
        timeLayout = (LinearLayout) findViewById(R.id.time_Layout);
        // On a 1080-pixel-wide screen this gives 864 pixels; only the width is set, so the height
        // stays as the layout defines it.
        float powpH = DensityUtils.getScreenWidth(
                context) * 4.0f / 5.0f;
        int powH = (int) powpH;
        timeLayout.getLayoutParams().width = powH;
        String fromTime = merchant.getFromTime();
        String toTime = merchant.getToTime();
        // The range is written when at least one end is non-empty, and a null end becomes an empty
        // string, so a missing closing time shows as "09:00-". If both ends are null or empty, the
        // layout's own text stays.
        if (!StringUtils.isNullOrEmpty(fromTime) || !StringUtils.isNullOrEmpty(toTime)) {
            timeText.setText((fromTime == null ? "" : fromTime) + "-" + (toTime == null ? "" : toTime));
        }
        // Besides the open and close times, the closed flag and both rest-break bounds feed this
        // decision.
        boolean isRest = TakeAwaySendTimeUtil.
                isUnavailable(
                        merchant.getIsClose(),
                        merchant.getFromTime(),
                        merchant.getToTime(),
                        merchant.getRest_from(),
                        merchant.getRest_to());
        if (isRest) {
            // "休息中" reads as resting; the other branch shows "正在营业中", open for business.
            statusText.setText("休息中");
            statusText.setTextColor(context.getResources().getColor(R.color.true_e80));
        } else {
            statusText.setText("正在营业中");
            statusText.setTextColor(context.getResources().getColor(R.color.true_007));
        }
    }
}
