/*
 * Builds, shows and returns Android dialogs from static methods. Each method inflates a layout and
 * centers the window, sizing it from the given width or from BaseApplication.screenWidth. It fills
 * title, message and button text, using string resources for empty button labels, and wires click
 * listeners that run the caller's callbacks and, in most cases, close the dialog through
 * dismissDialog. Two methods add a phone number and code form that calls UserRemoteRequestHelper
 * and reads its NetStatus results in Handler callbacks. In those two forms a VcodeTimeCount
 * countdown locks the code button after a code is sent and is cancelled when the dialog is
 * dismissed. The only outside state read is BaseApplication's screen width, resources and
 * logged-in user.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * Stateless holder of static factories; every show method builds a fresh Dialog per call and hands
 * it back already shown, so the caller owns closing it.
 */
public class ODialog {

    /**
     * 显示正确公用dialog（ok按钮）
     *
     * @param activity 上下文
     * @param title    标题
     * @param btnText  按钮文字
     * @param message  提示文字
     * @param callBack 按钮回调
     * @return dialg
     */
    public static Dialog showMessageDialog(Context activity, final String title, String btnText, String message, final DialogCallBack callBack) {
        // One-button notice. TextUtils.isEmpty is true for both null and "", so either one gives
        // the button the tip_ok string.
        if (TextUtils.isEmpty(btnText)) {
            btnText = activity.getString(R.string.tip_ok);
        }
        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Integer math, multiplied before dividing: a screenWidth of 1080 gives 1080 * 3 / 4 = 810
        // pixels.
        lp.width = BaseApplication.screenWidth * 3 / 4; // 设置宽度
        // The edited LayoutParams only take effect once written back to the window with
        // setAttributes.
        dialogWindow.setAttributes(lp);
        // Order matters here: setCanceledOnTouchOutside(true) also turns cancelable on inside
        // Dialog, and the following setCancelable(false) turns it off again, so neither the back
        // key nor an outside touch closes this dialog; only the button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);
        // GONE rather than INVISIBLE, so a null or empty message leaves no blank gap under the
        // title.
        if (TextUtils.isEmpty(message)) {
            textView_message.setVisibility(View.GONE);
        }
        TextView confirmText = (TextView) view.findViewById(R.id.btn_ok);
        confirmText.setText(btnText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, while the dialog is still showing; a null
                // callback makes the button a plain close.
                if (callBack != null) {
                    callBack.onCallBack();
                }
                dismissDialog(dialog);
            }
        });
        // show() is called before returning, so callers receive a dialog that is already visible
        // and may dismiss it later themselves.
        dialog.show();
        return dialog;
    }



    /**
     * 显示公用dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param cnBtn    左边按钮文字
     * @param otBtn    右边按钮文字
     * @param message  信息
     * @param earlyCb  左边按钮回调
     * @param lateCb   右边按钮回调
     */
    public static Dialog showConfirmDialog(Context activity, int width, boolean canceledOnTouchOutside, boolean cancelable, String title, String message, String cnBtn, String otBtn, int cnBtnColor, int otBtnColor, final DialogCallBack earlyCb, final DialogCallBack lateCb) {
        // Any width of zero or less means the full screenWidth, with no 3/4 scaling in this
        // method.
        if (width <= 0) {
            width = BaseApplication.screenWidth;
        }
        if (TextUtils.isEmpty(cnBtn)) {
            cnBtn = activity.getString(R.string.tip_ok);
        }
        if (TextUtils.isEmpty(otBtn)) {
            // tip_ok is the default for the left button and tip_c for the right one.
            otBtn = activity.getString(R.string.tip_c);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout2, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width; // 设置宽度
        dialogWindow.setAttributes(lp);
        // Both flags are applied as given; cancelable is also read again below to choose between a
        // two-button and a one-button row.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);


        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);

        TextView earlyBtn = (TextView) view.findViewById(R.id.btn_o);
        TextView lateBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView oneBtn = (TextView) view.findViewById(R.id.btn_one);
        LinearLayout twoBtn = (LinearLayout) view.findViewById(R.id.layout_btn_two);
        LinearLayout oneLayout = (LinearLayout) view.findViewById(R.id.layout_btn_one);
        // When cancelable is true both buttons are shown. When it is false only btn_one is shown,
        // with cnBtn, cnBtnColor and earlyCb, so otBtn, otBtnColor and lateCb have no effect.
        if (cancelable) {
            twoBtn.setVisibility(View.VISIBLE);
            oneLayout.setVisibility(View.GONE);

            lateBtn.setVisibility(View.VISIBLE);
            lateBtn.setText(otBtn);
            // In this branch a color is applied only when it is below -1. Opaque ARGB ints such as
            // 0xFF333333 are negative in Java and pass the test, while -1 itself and non-negative
            // values keep the color from the layout.
            if (otBtnColor < -1) {
                lateBtn.setTextColor(otBtnColor);
            }

            earlyBtn.setText(cnBtn);
            if (cnBtnColor < -1) {
                earlyBtn.setTextColor(cnBtnColor);
            }

            // Each button runs its own callback, if any, and then always dismisses, so the dialog
            // closes whichever button is pressed.
            lateBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lateCb != null) {
                        lateCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });

            earlyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });

        } else {  // 一个按钮
            twoBtn.setVisibility(View.GONE);
            oneLayout.setVisibility(View.VISIBLE);
            oneBtn.setText(cnBtn);
            // Here the test is reversed: only values of 0 or more are applied, so an opaque ARGB
            // color, which is a negative int, leaves the layout's color in place.
            if (cnBtnColor > -1) {
                oneBtn.setTextColor(cnBtnColor);
            }

            oneBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * 显示公用dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param cnBtn    左边按钮文字
     * @param otBtn    右边按钮文字
     * @param message  信息
     * @param earlyCb  左边按钮回调
     * @param lateCb   右边按钮回调
     */
    public static Dialog showForcedChoiceDialog(Context activity, int width, boolean canceledOnTouchOutside, boolean cancelable, String title, String message, String cnBtn, String otBtn, int cnBtnColor, int otBtnColor, final DialogCallBack earlyCb, final DialogCallBack lateCb) {
        // Same inputs as showConfirmDialog, but both buttons are always shown; cancelable only
        // sets the window flag and does not change the layout.
        if (width <= 0) {
            width = BaseApplication.screenWidth;
        }
        if (TextUtils.isEmpty(cnBtn)) {
            cnBtn = activity.getString(R.string.tip_ok);
        }
        if (TextUtils.isEmpty(otBtn)) {
            otBtn = activity.getString(R.string.tip_c);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout2, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width; // 设置宽度
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);


        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);

        TextView earlyBtn = (TextView) view.findViewById(R.id.btn_o);
        TextView lateBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView oneBtn = (TextView) view.findViewById(R.id.btn_one);
        LinearLayout twoBtn = (LinearLayout) view.findViewById(R.id.layout_btn_two);
        LinearLayout oneLayout = (LinearLayout) view.findViewById(R.id.layout_btn_one);

        twoBtn.setVisibility(View.VISIBLE);
        oneLayout.setVisibility(View.GONE);

        lateBtn.setVisibility(View.VISIBLE);
        lateBtn.setText(otBtn);
        // Colors are applied only when they are 0 or more; negative ints, which include every
        // opaque ARGB color, are skipped.
        if (otBtnColor > -1) {
            lateBtn.setTextColor(otBtnColor);
        }

        earlyBtn.setText(cnBtn);
        if (cnBtnColor > -1) {
            earlyBtn.setTextColor(cnBtnColor);
        }

        // When a callback is given the click does not dismiss, and the dialog stays open until the
        // caller closes the returned Dialog. The dialog closes by itself only when that button has
        // no callback.
        lateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lateCb != null) {
                    lateCb.onCallBack();
                } else {
                    dismissDialog(dialog);
                }
            }
        });

        // The left button follows the same rule as the right one: a callback replaces the dismiss
        // instead of running before it.
        earlyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (earlyCb != null) {
                    earlyCb.onCallBack();
                } else {
                    dismissDialog(dialog);
                }
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 显示可选项按钮公用dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param cnBtn    左边按钮文字
     * @param otBtn    右边按钮文字
     * @param message  信息
     * @param earlyCb  左边按钮回调
     * @param lateCb   右边按钮回调
     */
    public static Dialog showOptionalButtonDialog(Context activity, int width, boolean canceledOnTouchOutside, boolean cancelable, String title, String message, String cnBtn, String otBtn, int cnBtnColor, int otBtnColor, final DialogCallBack earlyCb, final DialogCallBack lateCb) {
        // Uses a different layout, public_confirm_dialog_layout, with a single optional second
        // button instead of the two-row or one-button switch.
        if (width <= 0) {
            width = BaseApplication.screenWidth;
        }
        if (TextUtils.isEmpty(cnBtn)) {
            cnBtn = activity.getString(R.string.tip_ok);
        }
        if (TextUtils.isEmpty(otBtn)) {
            otBtn = activity.getString(R.string.tip_c);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_confirm_dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Both sides come from the resolved width. With width 0 on a 1080-pixel screen, width
        // becomes 1080, so the window is 810 wide and 540 high; the height does not depend on the
        // screen height.
        lp.width = width * 3 / 4; // 设置宽度
        lp.height = width / 2; // 设置高度
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);


        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);

        // The left button is always visible, whatever cancelable is.
        TextView earlyBtn = (TextView) view.findViewById(R.id.btn_o);
        earlyBtn.setText(cnBtn);
        if (cnBtnColor > -1) {
            earlyBtn.setTextColor(cnBtnColor);
        }

        TextView lateBtn = (TextView) view.findViewById(R.id.btn_c);
        // cancelable decides whether the right button exists. When it is false the button is GONE
        // and no listener is set on it.
        if (cancelable) {
            lateBtn.setVisibility(View.VISIBLE);
            lateBtn.setText(otBtn);
            if (otBtnColor > -1) {
                lateBtn.setTextColor(otBtnColor);
            }

            lateBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two buttons behave differently: the right button dismisses only when
                    // lateCb is null, while the left one below always dismisses after its
                    // callback.
                    if (lateCb != null) {
                        lateCb.onCallBack();
                    } else {
                        dismissDialog(dialog);
                    }
                }
            });

        } else {
            lateBtn.setVisibility(View.GONE);
        }


        earlyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (earlyCb != null) {
                    earlyCb.onCallBack();
                }
                dismissDialog(dialog);
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 显示带消失回调公用dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param cnBtn    左边按钮文字
     * @param otBtn    右边按钮文字
     * @param message  信息
     * @param earlyCb  左边按钮回调
     * @param lateCb   右边按钮回调
     */
    public static Dialog showDialogWithDismissCallback(Context activity, int width, boolean canceledOnTouchOutside, boolean cancelable, String title, String message, String cnBtn, String otBtn, int cnBtnColor, int otBtnColor, final DialogCallBack earlyCb, final DialogCallBack lateCb, final DialogCallBack dismissCb) {
        // Like showConfirmDialog, with dismissCb added through the dialog's OnDismissListener.
        // Buttons are colored only for values of 0 or more.
        if (width <= 0) {
            width = BaseApplication.screenWidth;
        }
        if (TextUtils.isEmpty(cnBtn)) {
            cnBtn = activity.getString(R.string.tip_ok);
        }
        if (TextUtils.isEmpty(otBtn)) {
            otBtn = activity.getString(R.string.tip_c);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout2, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width; // 设置宽度
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);


        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);

        TextView earlyBtn = (TextView) view.findViewById(R.id.btn_o);
        TextView lateBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView oneBtn = (TextView) view.findViewById(R.id.btn_one);
        LinearLayout twoBtn = (LinearLayout) view.findViewById(R.id.layout_btn_two);
        LinearLayout oneLayout = (LinearLayout) view.findViewById(R.id.layout_btn_one);
        if (cancelable) {
            twoBtn.setVisibility(View.VISIBLE);
            oneLayout.setVisibility(View.GONE);

            lateBtn.setVisibility(View.VISIBLE);
            lateBtn.setText(otBtn);
            if (otBtnColor > -1) {
                lateBtn.setTextColor(otBtnColor);
            }

            earlyBtn.setText(cnBtn);
            if (cnBtnColor > -1) {
                earlyBtn.setTextColor(cnBtnColor);
            }

            // A non-null lateCb keeps the dialog open, so dismissCb does not fire until something
            // else closes it.
            lateBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lateCb != null) {
                        lateCb.onCallBack();
                    } else {
                        dismissDialog(dialog);
                    }
                }
            });

            // The left button always dismisses after earlyCb, which in turn triggers dismissCb.
            earlyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });

        } else {  // 一个按钮
            twoBtn.setVisibility(View.GONE);
            oneLayout.setVisibility(View.VISIBLE);
            oneBtn.setText(cnBtn);
            if (cnBtnColor > -1) {
                oneBtn.setTextColor(cnBtnColor);
            }

            oneBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });
        }
        // The listener fires on every way the dialog closes: a button, a lateCb that closes it,
        // the back key or an outside touch. After the left or the single button it fires
        // following earlyCb.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissCb != null) {
                    dismissCb.onCallBack();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showIconDialog(Context activity, int width, boolean canceledOnTouchOutside, boolean cancelable, String title, String message, String cnBtn, String otBtn, int iconId, int cnBtnColor, int otBtnColor, final DialogCallBack earlyCb, final DialogCallBack lateCb) {
        // Builds on public_messge_dialog_layout3 with an optional icon. The canceledOnTouchOutside
        // and cancelable arguments do not reach the window, since both flags are forced to false
        // below; cancelable only picks two buttons or one.
        if (width <= 0) {
            width = BaseApplication.screenWidth;
        }
        if (TextUtils.isEmpty(cnBtn)) {
            cnBtn = activity.getString(R.string.tip_ok);
        }
        if (TextUtils.isEmpty(otBtn)) {
            otBtn = activity.getString(R.string.tip_c);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout3, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width; // 设置宽度
        dialogWindow.setAttributes(lp);
        // Forced off, so the back key and outside touches never close this dialog; only a button
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        // Any iconId of 0 or more replaces the iv_status drawable; a negative id keeps whatever
        // the layout declares.
        if (iconId > -1) {
            ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_status);
            iconImageView.setImageDrawable(activity.getResources().getDrawable(iconId));
        }

        textView_title.setText(title);
        textView_message.setText(message);

        TextView earlyBtn = (TextView) view.findViewById(R.id.btn_o);
        TextView lateBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView oneBtn = (TextView) view.findViewById(R.id.btn_one);
        LinearLayout twoBtn = (LinearLayout) view.findViewById(R.id.layout_btn_two);
        LinearLayout oneLayout = (LinearLayout) view.findViewById(R.id.layout_btn_one);
        if (cancelable) {
            twoBtn.setVisibility(View.VISIBLE);
            oneLayout.setVisibility(View.GONE);

            lateBtn.setVisibility(View.VISIBLE);
            lateBtn.setText(otBtn);
            if (otBtnColor > -1) {
                lateBtn.setTextColor(otBtnColor);
            }

            earlyBtn.setText(cnBtn);
            if (cnBtnColor > -1) {
                earlyBtn.setTextColor(cnBtnColor);
            }

            // Both buttons run their callback and then always dismiss, as in showConfirmDialog.
            lateBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lateCb != null) {
                        lateCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });

            earlyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });

        } else {  // 一个按钮
            twoBtn.setVisibility(View.GONE);
            oneLayout.setVisibility(View.VISIBLE);
            oneBtn.setText(cnBtn);
            if (cnBtnColor > -1) {
                oneBtn.setTextColor(cnBtnColor);
            }

            oneBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (earlyCb != null) {
                        earlyCb.onCallBack();
                    }
                    dismissDialog(dialog);
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * 输入框dialog
     *
     * @param context    上下文
     * @param title      标题
     * @param sureText   确定按钮文字
     * @param cancelText 取消按钮文字
     * @param text       默认编辑框文字
     * @param inputType  编辑框输入格式
     * @param callBack   确定按钮点击事件，一般都用于对编辑文字进行保存操作,为null时，点击确定只做关闭dialog操作
     * @return
     */
    public static Dialog showEditDialog(Context context,
                                        String title, String sureText,
                                        String cancelText, String text, int inputType,
                                        final EditDialogCallBack callBack) {
        // Defaults are copied into locals so the parameters are left as passed; an empty cancel
        // label becomes tip_c and an empty confirm label tip_ok.
        String cancel_text = cancelText;
        String confirm_text = sureText;
        if (TextUtils.isEmpty(cancelText)) {
            cancel_text = context.getString(R.string.tip_c);
        }
        if (TextUtils.isEmpty(sureText)) {
            confirm_text = context.getString(R.string.tip_ok);
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.edit_dialog_layout, null);
        final Dialog dialog = new Dialog(context, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Three quarters of the screen width, for example 1080 gives 810; unlike the width-taking
        // methods there is no width parameter.
        params.width = BaseApplication.screenWidth * 3 / 4; // 设置宽度
        win.setAttributes(params);
        // This dialog can be closed with the back key or an outside touch, as well as with the
        // cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);

        final EditText editText = (EditText) view.findViewById(R.id.et_edit);
        // The input type is applied before any preset text is set, so the preset is shown under
        // that type.
        editText.setInputType(inputType);
        TextView cancelBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_o);
        cancelBtn.setText(cancel_text);
        confirmBtn.setText(confirm_text);
        // A preset value is placed with the cursor at its end, for example "abc" puts the cursor
        // at index 3; a null or empty preset leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }

        // 取消按钮只做关闭操作
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissDialog(dialog);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a callback, the confirm click only hands over the current text and the
                // dialog; it does not close it, so the callback decides whether to dismiss, for
                // example after a save.
                if (callBack == null) {
                    dismissDialog(dialog);
                } else {
                    callBack.onConfirm(editText.getText().toString(), dialog);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 短信验证码输入框样式dialog
     *
     * @param context    上下文
     * @param title      标题
     * @param sureText   确定按钮文字
     * @param cancelText 取消按钮文字
     * @param text       默认编辑框文字
     * @param inputType  编辑框输入格式
     * @param callBack   确定按钮点击事件，一般都用于对编辑文字进行保存操作,为null时，点击确定只做关闭dialog操作
     * @return
     */
    public static Dialog showVcodeEditDialog(final BaseActivity context,
                                             String title, String sureText,
                                             String cancelText, String text, int inputType,
                                             final EditDoubleDialogCallBack callBack) {
        // Form with a phone field, a code field and a send-code button. The callback is reached
        // only after the server accepts the code.
        String cancel_text = cancelText;
        String confirm_text = sureText;
        if (TextUtils.isEmpty(cancelText)) {
            cancel_text = context.getString(R.string.tip_c);
        }
        if (TextUtils.isEmpty(sureText)) {
            confirm_text = context.getString(R.string.tip_ok);
        }

        // The same layout is shared with showPhoneBindDialog; et_edit holds the phone number and
        // et_edit2 the code.
        View view = LayoutInflater.from(context).inflate(
                R.layout.edit_double_dialog_layout, null);
        final Dialog dialog = new Dialog(context, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        params.width = BaseApplication.screenWidth * 3 / 4; // 设置宽度
        win.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);

        final EditText phoneEditText = (EditText) view.findViewById(R.id.et_edit);
        final EditText codeEditText = (EditText) view.findViewById(R.id.et_edit2);
        final Button button = (Button) view.findViewById(R.id.vcode_button);
        // 60000 ms in total with a tick every 1000 ms. One timer is made per dialog and is started
        // only after a send succeeds.
        final VcodeTimeCount timeCount = new VcodeTimeCount(60000, 1000, button);   // 设置倒计时
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed first, so input made only of spaces counts as empty and
                // gives the toast without any request.
                String phoneNumber = phoneEditText.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipLower16());
                } else {
                    // The progress dialog is shown on the activity before the request and is
                    // cancelled inside the handler when tag 1283 arrives.
                    context.showProgressDialog();
                    // The Handler is created inside onClick on the UI thread, so handleMessage
                    // runs there too and can touch views and start the timer. The third argument
                    // is 4 here and 3 in showPhoneBindDialog.
                    UserRemoteRequestHelper.getValidateCode(context, phoneNumber, 4, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // msg.obj is cast straight to NetStatus, so the helper must deliver
                            // that type in obj.
                            NetStatus netStatus = (NetStatus) msg.obj;
                            // Only tag 1283 is acted on; a message with any other tag falls
                            // through and does nothing.
                            switch (netStatus.reponseTag) {
                                case 1283: {
                                    context.cancelProgressDialog();
                                    // Only info "500" starts the countdown, after the toast. "-1"
                                    // gives the getTipTextC toast, and any other value shows the
                                    // operate-failed message with netStatus.object.
                                    if ("500".equals(netStatus.info)) {
                                        ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipLower17());
                                        timeCount.start();
                                    } else if ("-1".equals(netStatus.info)) {
                                        ToastUtils.showShortToastText(context, TipStringUtils.getTipTextC());
                                    } else {
                                        Util.showMessage(context, TipStringUtils.getOperateFailedText(), netStatus.object);
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        });

        // The input type is set only on the phone field; the code field keeps the type from the
        // layout.
        phoneEditText.setInputType(inputType);
        TextView cancelBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_o);
        cancelBtn.setText(cancel_text);
        confirmBtn.setText(confirm_text);
        // A preset number is shown and then disabled, so the user cannot change it and the number
        // sent is always the preset one.
        if (!TextUtils.isEmpty(text)) {
            phoneEditText.setText(text);
            phoneEditText.setEnabled(false);
        }

        // 取消按钮只做关闭操作
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissDialog(dialog);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no callback, confirm just stops the countdown and closes; the dismiss
                // listener below cancels the timer again.
                if (callBack == null) {
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    dismissDialog(dialog);
                } else {
                    // With a callback, both trimmed fields must be non-empty before the server is
                    // asked. Each empty field gives its own toast and returns without a request.
                    final String phoneNumber = phoneEditText.getText().toString().trim();
                    if (phoneNumber.isEmpty()) {
                        ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipLower16());
                    } else {
                        final String code = codeEditText.getText().toString().trim();
                        if (code.isEmpty()) {
                            ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipLower13());
                        } else { // 到服务器上验证验证码
                            // The callback gets the trimmed phone, the code and the dialog, only
                            // when the response has tag 1285 and info "500". The dialog is not
                            // dismissed here, so closing it is up to the callback.
                            UserRemoteRequestHelper.vaildateCode(context, phoneNumber, code, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    NetStatus netStatus = (NetStatus) msg.obj;
                                    switch (netStatus.reponseTag) {
                                        case 1285: {
                                            context.cancelProgressDialog();
                                            if ("500".equals(netStatus.info)) {
                                                callBack.onConfirm(phoneNumber, code, dialog);
                                            } else if ("-1".equals(netStatus.info)) {
                                                ToastUtils.showShortToastText(context, TipStringUtils.getTipTextC());
                                            } else {
                                                Util.showMessage(context, TipStringUtils.getOperateFailedText(), netStatus.object);
                                            }
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // Whatever closes the dialog (a button, the back key or an outside touch), the countdown
        // is stopped, so it no longer updates the button of a dialog that is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                timeCount.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 手机绑定dialog样式dialog
     *
     * @param activity   上下文
     * @param title      标题
     * @param sureText   确定按钮文字
     * @param cancelText 取消按钮文字
     * @param text       默认编辑框文字
     * @param inputType  编辑框输入格式
     * @param callBack   确定按钮点击事件，一般都用于对编辑文字进行保存操作,为null时，点击确定只做关闭dialog操作
     * @return
     */
    public static Dialog showPhoneBindDialog(final BaseActivity activity,
                                             String title, String sureText,
                                             String cancelText, String text, int inputType,
                                             final EditDoubleDialogCallBack callBack) {
        // Same form and send-code flow as showVcodeEditDialog, but confirm binds the number to the
        // logged-in user on the server instead of only checking the code.
        String cancel_text = cancelText;
        String confirm_text = sureText;
        if (TextUtils.isEmpty(cancelText)) {
            cancel_text = activity.getString(R.string.tip_c);
        }
        if (TextUtils.isEmpty(sureText)) {
            confirm_text = activity.getString(R.string.tip_ok);
        }

        View view = LayoutInflater.from(activity).inflate(
                R.layout.edit_double_dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        params.width = BaseApplication.screenWidth * 3 / 4; // 设置宽度
        win.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);

        final EditText phoneEditText = (EditText) view.findViewById(R.id.et_edit);
        final EditText codeEditText = (EditText) view.findViewById(R.id.et_edit2);
        final Button button = (Button) view.findViewById(R.id.vcode_button);
        // The timer is made per dialog and started only by a successful send below; until then the
        // code button keeps its layout label and stays clickable.
        final VcodeTimeCount timeCount = new VcodeTimeCount(60000, 1000, button);   // 设置倒计时
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneEditText.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showShortToastText(activity, MineTipStringUtils.getMineTipLower16());
                } else {
                    activity.showProgressDialog();
                    // This send uses 3 as the third argument, where showVcodeEditDialog uses 4;
                    // the response is read the same way, under tag 1283.
                    UserRemoteRequestHelper.getValidateCode(activity, phoneNumber, 3, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            NetStatus netStatus = (NetStatus) msg.obj;
                            switch (netStatus.reponseTag) {
                                case 1283: {
                                    activity.cancelProgressDialog();
                                    if ("500".equals(netStatus.info)) {
                                        ToastUtils.showShortToastText(activity, MineTipStringUtils.getMineTipLower17());
                                        timeCount.start();
                                    } else if ("-1".equals(netStatus.info)) {
                                        ToastUtils.showShortToastText(activity, TipStringUtils.getTipTextC());
                                    } else {
                                        Util.showMessage(activity, TipStringUtils.getOperateFailedText(), netStatus.object);
                                    }
                                    break;
                                }
                            }
                        }
                    });

                }
            }
        });

        phoneEditText.setInputType(inputType);
        TextView cancelBtn = (TextView) view.findViewById(R.id.btn_c);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_o);
        cancelBtn.setText(cancel_text);
        confirmBtn.setText(confirm_text);
        // Unlike showVcodeEditDialog, a preset number stays editable and the cursor is placed at
        // its end.
        if (!TextUtils.isEmpty(text)) {
            phoneEditText.setText(text);
            phoneEditText.setSelection(text.length());
        }

        // 取消按钮只做关闭操作
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissDialog(dialog);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no callback the confirm button never contacts the server; it stops the
                // countdown and closes.
                if (callBack == null) {
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    dismissDialog(dialog);
                } else {
                    final String phoneNumber = phoneEditText.getText().toString().trim();
                    if (phoneNumber.isEmpty()) {
                        ToastUtils.showShortToastText(activity, MineTipStringUtils.getMineTipLower16());
                    } else {
                        final String code = codeEditText.getText().toString().trim();
                        if (code.isEmpty()) {
                            ToastUtils.showShortToastText(activity, MineTipStringUtils.getMineTipLower13());
                        } else { // 到服务器上绑定手机号
                            // The logged-in user is read at click time, not when the dialog is
                            // built. With no user, userId stays null and null is what gets sent.
                            final LoginBean user = BaseApplication.getInstance().getLoginUser();
                            String userId = null;
                            if (user != null) {
                                userId = user.id;
                            }
                            // No progress dialog is shown before this request, though the handler
                            // below calls cancelProgressDialog when tag 1296 arrives.
                            UserRemoteRequestHelper.bindPhoneNumber(activity, userId, phoneNumber, code, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    NetStatus netStatus = (NetStatus) msg.obj;
                                    switch (netStatus.reponseTag) {
                                        // Only tag 1296 is handled. On info "500" mobile is set on
                                        // the user, which is then saved under "APP_USER_KEY", set
                                        // as the login user, a toast is shown and the callback
                                        // runs, in that order.
                                        case 1296: {
                                            activity.cancelProgressDialog();
                                            if ("500".equals(netStatus.info)) {
                                                user.mobile = phoneNumber;
                                                BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).saveObject(user, "APP_USER_KEY");
                                                BaseApplication.getInstance().setLoginUser(user);
                                                ToastUtils.showShortToastText(activity, "绑定成功");
                                                callBack.onConfirm(phoneNumber, code, dialog);
                                            } else if ("-1".equals(netStatus.info)) {
                                                ToastUtils.showShortToastText(activity, TipStringUtils.getTipTextC());
                                            } else {
                                                // When the server gives no message object, the
                                                // generic getOperateFailedText text is shown in the close
                                                // dialog instead.
                                                String errInfo;
                                                if (netStatus.object == null) {
                                                    errInfo = TipStringUtils.getOperateFailedText();
                                                } else {
                                                    errInfo = netStatus.object.toString();
                                                }
                                                DialogUtils.ComfirmDialog.showCloseDialog(activity, errInfo, null);
                                            }
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                timeCount.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 关闭dialog
     *
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Null-safe and a no-op on a dialog that is not showing, so the many listeners that close
        // a dialog can call it even after a callback or the back key has already closed it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 显示简单dialog
     *
     * @param activity 上下文
     * @param title    标题
     * @param btnText  按钮文字
     * @param message  提示文字
     * @param callBack 按钮回调
     * @return dialg
     */
    public static Dialog showSimpleDialog(Context activity, final String title, String btnText, String message, final DialogCallBack callBack) {
        // Same layout, width and button wiring as showMessageDialog, but no cancel flags are set,
        // so back-key and outside-touch behaviour stays at the defaults of Dialog and the
        // Opacity_dialog style.
        if (TextUtils.isEmpty(btnText)) {
            btnText = activity.getString(R.string.tip_ok);
        }
        View view = LayoutInflater.from(activity).inflate(
                R.layout.public_messge_dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Opacity_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = BaseApplication.screenWidth * 3 / 4; // 设置宽度
        dialogWindow.setAttributes(lp);
        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        TextView textView_message = (TextView) view.findViewById(R.id.tv_message);
        textView_title.setText(title);
        textView_message.setText(message);
        // An empty or null message is hidden with GONE so the title sits directly above the
        // button.
        if (TextUtils.isEmpty(message)) {
            textView_message.setVisibility(View.GONE);
        }
        TextView confirmText = (TextView) view.findViewById(R.id.btn_ok);
        confirmText.setText(btnText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and the dialog closes afterwards, whether or not a
                // callback was given.
                if (callBack != null) {
                    callBack.onCallBack();
                }
                dismissDialog(dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * CountDownTimer that shows the seconds left on the send-code button and blocks it while
     * counting. Ticks and the finish run on the thread whose Looper created the timer, here the UI
     * thread building the dialog.
     */
    private static class VcodeTimeCount extends CountDownTimer {
        /**
         * The button whose label and clickability the timer drives; the null checks below make a
         * timer without a button change nothing.
         */
        private Button btn;

        public VcodeTimeCount(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            btn = button;
        }

        @Override
        public void onFinish() {
            // When the count ends the button becomes clickable again and gets back the
            // tip_material_register_validate_code label. CountDownTimer.cancel does not call
            // onFinish, so a cancelled timer leaves the last tick's text and state.
            if (btn != null) {
                btn.setClickable(true);
                btn.setText(BaseApplication.getInstance().getString(R.string.tip_material_register_validate_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btn != null) {
                // Clickability is switched off on every tick, so a new send cannot be requested
                // while the count is running.
                btn.setClickable(false);
                // Whole seconds come from integer division: 45300 ms left shows 45, and 999 ms
                // left shows 0. The number is formatted into the vcode_count_down string resource.
                String str = ResourceFormat.getStringWithArgs(BaseApplication.getInstance(), R.string.vcode_count_down, millisUntilFinished / 1000);
                btn.setText(str);
            }
        }
    }
}
