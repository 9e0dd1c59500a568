/*
 * A compound view of an EditText with a counter that shows the input limit, either as characters
 * left or as used over maximum. initView inflates the layout and attaches a TextWatcher that
 * rewrites the counter after every edit, reading the shared limitType and maxInputNum fields.
 * setMaxInputNum also caps the text with a length filter and sets the counter's starting text.
 * Call setLimitType before setMaxInputNum, because the type only reaches the counter at the next
 * of those calls or edits. The remaining setters pass styling on to the inner views.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class LimitEditTextLayout extends LinearLayout {
	private LinearLayout limitLayout;
	private EditText editText;
	private TextView numTextView;
	private TextWatcher textWatcher;
	private int maxInputNum;
	private Context context;
	private int limitType;

	public LimitEditTextLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LimitEditTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the layout root's own layout params are not applied; the
		// tree is then added as a child of this layout by addView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.limit_edittext_layout, null);
		editText = (EditText) view.findViewById(R.id.limit_edittext);
		numTextView = (TextView) view.findViewById(R.id.limit_num);
		limitLayout = (LinearLayout) view.findViewById(R.id.limit_layout);
		textWatcher = new TextWatcher() {

			private int textLength;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With maxInputNum 50 and 12 characters typed, type 0 shows 38 characters left and
				// any other type shows 12/50.
				textLength = s.length();
				if (limitType == 0) {
					numTextView.setText("您还可以输入"
							+ (maxInputNum - textLength) + "字");
				} else {
					numTextView.setText(textLength + "/" + maxInputNum + "个字");
				}
			}
		};

		editText.addTextChangedListener(textWatcher);
		addView(view);
	}

	public String getEditTextContent() {
		return editText.getText().toString();
	}

	/**
	 * setFocusable(boolean) setFocusableInTouchMode(boolean)
	 * 两个属性必须同时设置为true或者false才有效
	 * 
	 * @param bol
	 */
	public void setEditFocus(boolean bol) {
		editText.setFocusable(bol);
		editText.setFocusableInTouchMode(bol);
	}

	/**
	 * 设置输入框是否可用
	 * 
	 * @param bol
	 */
	public void setEditEnabled(boolean bol) {
		editText.setEnabled(bol);
	}

	public void setEditHintText(String hint) {
		editText.setHint(hint);
	}

	public void setEditHintTextColor(int color) {
		editText.setHintTextColor(color);
	}

	public void setEditTextColor(int color) {
		editText.setTextColor(color);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding goes to the inner EditText rather than to this layout.
		editText.setPadding(left, top, right, bottom);
	}

	public void setEditTextWidth(int width) {
		editText.getLayoutParams().width = width;
	}

	public void setEditTextHeight(int height) {
		editText.getLayoutParams().height = height;
	}

	public void setLimitNumTvSize(int size) {
		// The size goes through dip2px and then px2sp, and setTextSize reads the result as sp.
		numTextView.setTextSize(DensityUtils.px2sp(context,
				DensityUtils.dip2px(context, size)));
	}

	public void setLimitLayoutBgColor(int color) {
		limitLayout.setBackgroundColor(color);
	}

	/**
	 * 设置限制输入类型0表示还可以写多少字，1表示当前多少个字，总共多少个字
	 * @param typeNum
	 */
	public void setLimitType(int typeNum) {
		limitType = typeNum;
	}

	public void setMaxInputNum(int count) {
		this.maxInputNum = count;
		if (limitType == 0) {
			numTextView.setText("您还可以输入" + count + "字");
		} else {
			numTextView.setText("0/"+maxInputNum + "个字");
		}
		// setFilters replaces any earlier filters on the EditText, so the length cap is the only
		// filter left.
		InputFilter[] filter = {new InputFilter.LengthFilter(maxInputNum)};
		editText.setFilters(filter);
	}

	public void setEditText(String editText) {
		this.editText.setText(editText);
	}

	public void setEditTextSize(int size) {
		editText.setTextSize(DensityUtils.px2sp(context,
				DensityUtils.dip2px(context, size)));
	}

	public void setLimitNumVisibleBoolean(boolean bol) {
		if (bol) {
			numTextView.setVisibility(View.VISIBLE);
		} else {
			numTextView.setVisibility(View.GONE);
		}
	}
}
