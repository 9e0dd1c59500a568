/*
 * A check box that can be locked against the user: after setIsCheck(true), each tap shows a short
 * toast with an order tip and returns false without calling the parent click, so the checked state
 * does not toggle; setIsCheck(false) restores normal clicks.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;

public class BalancCheckBox extends CheckBox {

	/**
	 * Lock flag; false by default, so clicks pass through until setIsCheck(true).
	 */
	private boolean click;
	private Context context;

	public BalancCheckBox(Context context) {
		super(context);
		this.context = context;
	}

	public BalancCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BalancCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public boolean getClick() {
		return click;
	}

	@Override
	public boolean performClick() {
		if (click) {
			ToastUtils.showShortToastText(context, OrderTipStringUtils.getOrderTipText5());
			return false;
		} else {
			return super.performClick();
		}
	}

	public void setIsCheck(boolean isCheck) {
		this.click = isCheck;
	}

}
