/*
 * Bottom-sheet tip picker with two modes: a grid of preset amounts taken from moneyOptions, and a
 * typed custom amount kept between 1 and 200. onCreate wraps each option string in a
 * ForumRewardMoneyEntity and pre-checks any option equal to the caller's current value. The grid's
 * check listener keeps selectedValue in step with taps. Tapping the custom button hides the
 * presets and shows the input, and confirm reads from whichever mode is visible. A non-empty
 * choice goes to OnSingleItemListener and the dialog closes, while an empty choice shows a toast
 * instead.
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
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunerrandsTipMoneyGirdAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.ArrayList;
import java.util.List;

public class RunErrandsTipDialog extends Dialog implements View.OnClickListener {
    private OnSingleItemListener listener;
    private Context context;
    private TextView cancelButton;
    private List<String> moneyOptions;
    private RunerrandsTipMoneyGirdAdapter moneyAdapter;
    private IGridView moneyGrid;
    private TextView confirmButton;
    private TextView customButton;
    /**
     * Set by populateMoneyItems when an option equals initialValue, and by each grid check. It
     * stays null when nothing matches, which blocks confirm in preset mode until the user taps an
     * amount.
     */
    String selectedValue;
    private LinearLayout presetPanel;
    private LinearLayout customPanel;
    private List<ForumRewardMoneyEntity> moneyItems;
    private EditText customInput;
    private String initialValue;
    private TextView maxHint;

    public interface OnSingleItemListener {
        void onValueSelected(String value);
    }

    public RunErrandsTipDialog(Context context, List<String> moneyOptions, String currentValue, OnSingleItemListener listener) {
        super(context, 2131362115);
        this.context = context;
        this.moneyOptions = moneyOptions;
        this.initialValue = currentValue;
        this.listener = listener;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Each entity's value is its index and its showValue is the option text. For example, options
     * "2", "5", "10" with initialValue "5" check only the second item and set selectedValue to
     * "5". If several options match, each is checked and the last one wins.
     */
    private void populateMoneyItems(List<String> options) {
        for (int i = 0; i < options.size(); i++) {
            ForumRewardMoneyEntity item = new ForumRewardMoneyEntity();
            item.setShowValue(options.get(i));
            item.setValue(i);
            if (options.get(i).equals(this.initialValue)) {
                this.selectedValue = item.getShowValue();
                item.setIscheck(true);
            } else {
                item.setIscheck(false);
            }
            // This method only appends, so moneyItems must already exist; onCreate creates it just
            // before the call.
            this.moneyItems.add(item);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // While the presets show, confirm uses the grid selection; otherwise it uses the
                // typed text.
                if (this.presetPanel.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isNullOrEmpty(this.selectedValue)) {
                        ToastUtils.showShortToastText(this.context, "请选择小费金额");
                        return;
                    } else if (this.listener != null) {
                        this.listener.onValueSelected(this.selectedValue);
                        dismiss();
                        return;
                    } else {
                        return;
                    }
                }
                // Custom mode sends the typed text unchanged, because the watcher has already kept
                // it within 1 to 200.
                String customValue = this.customInput.getText().toString();
                if (StringUtils.isNullOrEmpty(customValue)) {
                    ToastUtils.showShortToastText(this.context, "请输入金额");
                    return;
                } else if (this.listener != null) {
                    this.listener.onValueSelected(customValue);
                    // The listener gets customValue before the field is cleared, so clearing it
                    // does not change what was reported.
                    hideKeyboard();
                    this.customInput.setText("");
                    dismiss();
                    return;
                } else {
                    return;
                }
            case R.id.card_panel:
                this.presetPanel.setVisibility(View.GONE);
                this.customPanel.setVisibility(View.VISIBLE);
                // The field is cleared each time custom mode opens, so an earlier amount does not
                // carry over. toggleSoftInput flips the keyboard, which assumes it is hidden at
                // this point.
                this.customInput.requestFocus();
                this.customInput.setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(2131361964);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(this.context).inflate(2130903339, null);
        setContentView(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.parentPanel);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        customButton = (TextView) view.findViewById(R.id.card_panel);
        customInput = (EditText) view.findViewById(R.id.errand_price);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        // presetPanel is looked up by R.id.custom_panel and customPanel by R.id.card_panel_input,
        // while the mode button is R.id.card_panel.
        presetPanel = (LinearLayout) view.findViewById(R.id.custom_panel);
        customPanel = (LinearLayout) view.findViewById(R.id.card_panel_input);
        moneyGrid = (IGridView) view.findViewById(R.id.dialog_money);
        maxHint = (TextView) view.findViewById(2131691079);
        maxHint.setText("最高200" + MoneysymbolUtils.getYuanUnit());
        this.moneyItems = new ArrayList();
        populateMoneyItems(this.moneyOptions);
        this.moneyAdapter = new RunerrandsTipMoneyGirdAdapter(moneyGrid, this.moneyItems);
        this.moneyGrid.setAdapter(this.moneyAdapter);
        // The tapped view's tag is cast to the entity, and only its showValue is kept as the
        // selection.
        this.moneyAdapter.setCheckListener(new RunerrandsTipMoneyGirdAdapter.setCheck() {
            @Override
            public void onCheck(View view) {
                selectedValue = ((ForumRewardMoneyEntity) view.getTag()).getShowValue();
            }
        });
        // Keep the entered amount between 1 and 200
        customInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (!StringUtils.isNullOrEmpty(value)) {
                    // Calling setText here re-enters the watcher once. For example, "0" becomes
                    // "1" and "300" becomes "200", and the second pass makes no change.
                    Integer moneyvalue = Integer.valueOf(Integer.parseInt(value));
                    if (moneyvalue.intValue() == 0) {
                        customInput.setText("1");
                        customInput.setSelection("1".length());
                    }
                    if (moneyvalue.intValue() > 200) {
                        ToastUtils.showShortToastText(context, "最多200元");
                        customInput.setText("200");
                        customInput.setSelection("200".length());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
