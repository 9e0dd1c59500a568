/*
 * Shows a sheet anchored to the bottom of the screen where the user types a whole-number tip and
 * passes it to the caller's listener on confirm. onCreate sets up the window and views. It
 * attaches a TextWatcher that keeps the typed amount between 1 and 200, and it opens the soft
 * keyboard after 300 ms. onClick reads moneyInput, so it relies on onCreate having run. An empty
 * field on confirm shows a toast and keeps the dialog open. With a listener set, confirm reports
 * the text, hides the keyboard, clears the field and dismisses.
 */
package com.ralnevio.luzhaitongcheng.view.dialog.RunErrands;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

public class RunErrandsAddTipDialog extends Dialog implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText moneyInput;
    private Context context;
    /**
     * Receives the raw typed string. When it is null, confirm with text does nothing and the
     * dialog stays open.
     */
    private OnSingleItemListener listener;
    private TextView maxHint;

    public interface OnSingleItemListener {
        void onValueEntered(String value);
    }

    public RunErrandsAddTipDialog(Context context, OnSingleItemListener listener) {
        super(context, 2131362115);
        this.context = context;
        this.listener = listener;
    }

    /**
     * toggleSoftInput flips the keyboard's visibility rather than forcing it open, so this assumes
     * the keyboard is hidden when it is called.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the decor view's window token, so the keyboard closes no matter which view inside the
     * dialog has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String value = moneyInput.getText().toString();
                if (StringUtils.isNullOrEmpty(value)) {
                    ToastUtils.showShortToastText(context, "请输入金额");
                    return;
                }
                if (listener != null) {
                    // value was read before the field is cleared, so the listener gets the typed
                    // text. Clearing it afterwards makes a reused instance reopen empty.
                    listener.onValueEntered(value);
                    hideKeyboard();
                    moneyInput.setText("");
                    dismiss();
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(2131361964);
        // Zero decor padding combined with a MATCH_PARENT width lets the sheet run edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // This is a full-width sheet pinned to the bottom.
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(2130903336, null);
        setContentView(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.parentPanel);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        moneyInput = (EditText) view.findViewById(R.id.errand_price);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        maxHint = (TextView) view.findViewById(2131691079);
        // The hint shows the same 200 cap that the watcher below enforces, followed by the
        // currency unit from MoneysymbolUtils.
        maxHint.setText("最高200" + MoneysymbolUtils.getYuanUnit());
        // Keep the entered amount between 1 and 200
        moneyInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (!StringUtils.isNullOrEmpty(value)) {
                    // Calling setText inside afterTextChanged re-enters this watcher once. For
                    // example, "0" becomes "1", and the second pass parses 1 and changes nothing.
                    // "250" becomes "200", and 200 is not above 200, so it stops.
                    Integer moneyvalue = Integer.valueOf(Integer.parseInt(value));
                    if (moneyvalue.intValue() == 0) {
                        moneyInput.setText("1");
                        // Moving the cursor to the end after the replacement lets the user keep
                        // typing or deleting from the last digit.
                        moneyInput.setSelection("1".length());
                    }
                    if (moneyvalue.intValue() > 200) {
                        ToastUtils.showShortToastText(context, "最多200元");
                        moneyInput.setText("200");
                        moneyInput.setSelection("200".length());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The 300 ms delay gives the dialog window time to show before the keyboard is toggled.
        moneyInput.postDelayed(new Runnable() {
            public void run() {
                RunErrandsAddTipDialog.this.showKeyboard();
            }
        }, 300);
    }
}
