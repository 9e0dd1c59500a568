/*
 * Backs a list of money-amount rows, each an EditText tied to an InputMoneyEntity. Rows with
 * status 0 show a fixed amount and take no input; other rows take numbers and write what is typed
 * back into the entity's money field. Every edit, and every focus gain, reports the row position
 * through MoneySelectCallBack, which must be set before the user interacts.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.oneshopping.InputMoneyEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class SelectInputMoneyAdapter extends BaseAdapter {

    private Context context;
    private List<InputMoneyEntity> inputMoneys;

    private LayoutInflater inflater;

    public SelectInputMoneyAdapter(Context context, List<InputMoneyEntity> inputMoneys) {
        this.context = context;
        this.inputMoneys = inputMoneys;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list; this adapter does not check for null.
        return inputMoneys.size();
    }

    @Override
    public Object getItem(int i) {
        return inputMoneys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private MoneySelectCallBack callBack;

    public void setMoneySelectCallBack(MoneySelectCallBack callBack) {
        this.callBack = callBack;
    }
    public interface MoneySelectCallBack{
        void onMoneySelected(int position);
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(2130903737, viewGroup, false);
        }
        EditText moneyInput = (EditText) ViewHolder.findViewCached(view, R.id.et_input_money_item_oneshopping_input_money);
        final InputMoneyEntity inputMoney = inputMoneys.get(position);
        // The watcher attached when this recycled view last showed an editable row is kept as a
        // tag keyed by the EditText's id. It is removed before any setText call, because otherwise
        // the setText calls below would fire it and write into the previous row's entity.
        TextWatcher oldWatcher = (TextWatcher) moneyInput.getTag(R.id.et_input_money_item_oneshopping_input_money);
        if (oldWatcher != null) {
            moneyInput.removeTextChangedListener(oldWatcher);
            moneyInput.setTag(R.id.et_input_money_item_oneshopping_input_money, null);
        }
        // Status 0 shows a fixed amount as text, and TYPE_NULL keeps the keyboard from editing it.
        if (inputMoney.status == 0) {
            moneyInput.setText(inputMoney.money);
            // 禁止输入
            moneyInput.setInputType(InputType.TYPE_NULL);
        } else {
            // Text left from a fixed row is cleared; an amount typed in this row stays.
            if (moneyInput.getInputType() == InputType.TYPE_NULL) {
                moneyInput.setText("");
            }
            // For editable rows the stored amount is only a hint, so an empty field still shows
            // it.
            moneyInput.setHint(inputMoney.money);
            moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the field stores "0" instead of an empty string.
                    if (TextUtils.isEmpty(editable.toString())) {
                        inputMoney.money = "0";
                    } else {
                        inputMoney.money = editable.toString();
                    }
                    // callBack must already be set, or this throws a NullPointerException.
                    callBack.onMoneySelected(position);
                }
            };
            moneyInput.addTextChangedListener(watcher);
            moneyInput.setTag(R.id.et_input_money_item_oneshopping_input_money, watcher);
        }

        moneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    callBack.onMoneySelected(position);
                }
                // Positions run from 0 to size - 1, so this condition holds for every row and the
                // keyboard is hidden on each focus change, gained or lost.
                if(position != inputMoneys.size()){
                    InputMethodManager imm =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        return view;
    }
}
