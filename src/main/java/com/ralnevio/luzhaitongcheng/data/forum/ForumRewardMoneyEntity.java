/*
 * Holds one reward amount choice: a numeric value, the text shown for it, whether it is selected,
 * and a type that is 0 or 1 per the field's note.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumRewardMoneyEntity implements Serializable {
	
	private static final long serialVersionUID = -2141845123603963408L;
	
	private int type;  //0是相关金额  1是其他金额
	private double value;
	private String showValue;
	/**
	 * Starts false, so a new entity is unselected until setIscheck(true) is called.
	 */
	private boolean ischeck;
	public String getShowValue() {
		return showValue;
	}
	public int getType() {
		return type;
	}
	public double getValue() {
		return value;
	}
	public boolean ischeck() {
		return ischeck;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public void setShowValue(String showValue) {
		this.showValue = showValue;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValue(double value) {
		this.value = value;
	}
	
	

}
