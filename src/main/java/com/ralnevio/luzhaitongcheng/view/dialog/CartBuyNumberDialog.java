/*
 * Centered dialog for editing the purchase quantity of one cart entry, with minus and plus buttons
 * and a numeric field, capped by limitToInventory. The field, the buttons and count are kept in
 * step. Button clicks change count and write it into the field, and the TextWatcher reads the
 * field back into count. The watcher clamps the value to the cap and switches the minus icon to
 * its at-minimum look at 1 or below. Confirming passes the entry and count to the listener, then
 * stores count on the entry.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

public class CartBuyNumberDialog extends Dialog implements View.OnClickListener {

    private OnChildrenNumberListener listener;
    private Context context;
    private CartOrderDetailBean item;
    private LinearLayout container;
    private ImageView minusImage, plusImage;
    private TextView cancelText, confirmText;
    private EditText numberEditText;
    private int count;//当前数量
    /**
     * Upper bound for count, produced by limitToInventory in the constructor.
     */
    private int maxNumber;//最大库存数量


    /**
     * 限制库存数
     */
    private int limitToInventory(int inventory) {
        // -1 and anything from 200 up map to 200; smaller values pass through, e.g. 350 gives 200,
        // 12 gives 12, 0 gives 0.
        if (inventory == -1 || inventory >= 200) {
            return 200;
        } else {
            return inventory;
        }
    }

    public CartBuyNumberDialog(Context context, CartOrderDetailBean goodChild, OnChildrenNumberListener listener) {
        super(context, R.style.DialogTheme_NoTitle);
        this.context = context;
        this.item = goodChild;
        this.listener = listener;
        // Reads inventory and goods_number from the entry, so goodChild must be non-null.
        this.maxNumber = limitToInventory(item.getInventory());
        this.count = this.item.getGoods_number();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String number = s.toString();
            if (!StringUtils.isNullOrEmpty(number)) {
                Integer value = Integer.valueOf(number);
                // A typed 0 becomes 1 when the cap allows it. s.replace triggers this watcher again
                // with the new text.
                if (value == 0 && maxNumber > 0) {
                    value = 1;
                    s.replace(0, number.length(), "" + value);
                }
                // Example with a cap of 12: typing 15 replaces the text with 12, shows the toast
                // and sets count to 12; the nested watcher run caused by replace then sets count
                // to 12 again.
                if (value > maxNumber) {
                    s.replace(0, number.length(), "" + maxNumber);
                    ToastUtils.showShortToastText(context, "最多只能购买" + maxNumber + "件哦");
                    count = maxNumber;
                } else {
                    count = value;
                }

            } else {
                // Empty text sets count to 1, but leaves the field empty.
                count = 1;
            }
            // The minus button shows its at-minimum drawable whenever count is 1 or less.
            if (count <= 1) {//数量更改后处理
                minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_1_icon));
            } else {
                minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_icon));
            }
        }
    };

    //打开键盘方法
    public void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Issues both a direct show request for the field and a forced toggle of the soft input.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public interface OnChildrenNumberListener {
        void onNumberConfirmed(CartOrderDetailBean item, int number);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_select_number_reduce:
                // Decrement stops at 1: from 1 it drops to 0 and is reset to 1.
                count--;
                if (count == 0) {
                    count = 1;
                }
                if (count <= 1) {
                    minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_1_icon));
                } else {
                    minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_icon));
                }
                // setText also runs the TextWatcher, which parses the same number back into count;
                // setSelection keeps the cursor after the last digit.
                numberEditText.setText("" + count);
                numberEditText.setSelection(numberEditText.getText().length());
                break;
            case R.id.dialog_select_number_add:
                count++;
                // Increment is clamped to maxNumber with the same toast the field uses.
                if (count > maxNumber) {
                    ToastUtils.showShortToastText(context, "最多只能购买" + maxNumber + "件哦");
                    count = maxNumber;
                }
                numberEditText.setText("" + count);
                numberEditText.setSelection(numberEditText.getText().length());
                break;
            case R.id.dialog_select_number_cancel:
                this.dismiss();
                break;
            case R.id.dialog_select_number_confirm:
                // A listener is required here. It runs before goods_number is updated, so during
                // the callback the entry still holds the old quantity and the new one arrives as
                // the argument.
                listener.onNumberConfirmed(item, count);
                item.setGoods_number(count);
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_number_select_layout);
        container = (LinearLayout) findViewById(R.id.dialog_select_number_container);
        // Content width is three quarters of the screen width, e.g. 1080px gives 810px.
        int totalWidth = (int) (DensityUtils.getDisplayMetrics(context).widthPixels * 3.0f / 4.0f);
        container.getLayoutParams().width = totalWidth;

        cancelText = (TextView) findViewById(R.id.dialog_select_number_cancel);
        confirmText = (TextView) findViewById(R.id.dialog_select_number_confirm);
        minusImage = (ImageView) findViewById(R.id.dialog_select_number_reduce);
        plusImage = (ImageView) findViewById(R.id.dialog_select_number_add);
        numberEditText = (EditText) findViewById(R.id.dialog_select_number_edit);
        // The starting count is written before the watcher is attached, so the watcher does not
        // run for it; the minus icon is set by hand just below instead.
        numberEditText.setText("" + count);
        numberEditText.addTextChangedListener(textWatcher);
        numberEditText.setSelection(numberEditText.getText().length());
        numberEditText.requestFocus();
        if (count > 1) {
            minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_icon));
        } else {
            minusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.angle_number_minus_1_icon));
        }

        //键盘显示
        showKeyboard(numberEditText);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        minusImage.setOnClickListener(this);
        plusImage.setOnClickListener(this);
    }

}
