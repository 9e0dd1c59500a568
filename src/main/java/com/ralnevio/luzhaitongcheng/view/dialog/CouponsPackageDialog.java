/*
 * Shows a full-screen dialog, anchored to the bottom, that lists one shop's coupons taken from a
 * CouponBean under a title built from the shop name. The confirm button dismisses the dialog and
 * then calls Callback.onConfirm. The cancel button only dismisses. The list height depends on the
 * coupon count.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.CouponsPackageAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;

public class CouponsPackageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CouponBean coupon;
    private Callback callback;
    private TextView titleText;
    private ListView couponList;

    public CouponsPackageDialog(Context context, CouponBean coupon, Callback callback) {
        super(context, R.style.PictureDialog);
        this.context = context;
        this.callback = callback;
        this.coupon = coupon;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictures_dialog_cancel:
                dismiss();
                break;
            case R.id.couponspackage_dialog_ok:
                // With no callback, the confirm button does nothing; the dialog is not dismissed
                // either.
                if (callback != null) {
                    dismiss();
                    callback.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the decor padding and using MATCH_PARENT lets the content fill the whole window
        // instead of the default inset dialog frame.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams main_lp = window.getAttributes();
        main_lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        main_lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(main_lp);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.couponspackage_dialog, null);
        setContentView(view);
        view.findViewById(R.id.couponspackage_dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.pictures_dialog_cancel).setOnClickListener(this);
        couponList=(ListView)view.findViewById(R.id.couponspackage_dialog_lv_coupon_list);
        titleText=(TextView)view.findViewById(R.id.couponspackage_dialog_title);
        // coupon must be non-null, because its list and shop name are read here without a check.
        CouponsPackageAdapter adapter=new CouponsPackageAdapter(couponList,coupon.getCoupons());
        couponList.setAdapter(adapter);
        String title=context.getResources().getString(R.string.text_coupon_title,coupon.getShopname());
        // Drops the last character of the formatted string, so "ABC" is shown as "AB".
        titleText.setText(title.subSequence(0,title.length()-1));
        // Three or more coupons give a list 350 dp high; fewer give 240 dp.
        if (coupon.getNum()>=3){
            couponList.getLayoutParams().height=DensityUtils.dip2px(context,350);
        }else{
            couponList.getLayoutParams().height=DensityUtils.dip2px(context,240);
        }


    }

    public interface Callback {
        public void onConfirm();
    }
}
