/*
 * Mutable set of six int counters, global, group, new, panic, score and time, each with getter and
 * setter, all zero until set.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ProductIndexCountEnitity implements Serializable {

	private int global_cnt;
	private int group_cnt;
	private int new_cnt;
	private int panic_cnt;
	private int score_cnt;
	private int time_cnt;

	public int getGlobal_cnt() {
		return global_cnt;
	}

	/**
	 * Setters take any int without a range or sign check, so a negative count is stored as given.
	 */
	public void setGlobal_cnt(int global_cnt) {
		this.global_cnt = global_cnt;
	}

	public int getGroup_cnt() {
		return group_cnt;
	}

	public void setGroup_cnt(int group_cnt) {
		this.group_cnt = group_cnt;
	}

	public int getNew_cnt() {
		return new_cnt;
	}

	public void setNew_cnt(int new_cnt) {
		this.new_cnt = new_cnt;
	}

	public int getPanic_cnt() {
		return panic_cnt;
	}

	public void setPanic_cnt(int panic_cnt) {
		this.panic_cnt = panic_cnt;
	}

	public int getScore_cnt() {
		return score_cnt;
	}

	public void setScore_cnt(int score_cnt) {
		this.score_cnt = score_cnt;
	}

	public int getTime_cnt() {
		return time_cnt;
	}

	public void setTime_cnt(int time_cnt) {
		this.time_cnt = time_cnt;
	}
}
