/*
 * Builds selector-style color and drawable lists in code. Each list gives one value when a view is
 * in none of the focused, pressed, checked or selected states, and another when it is in any of
 * them.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateDrawableUtils {

	/**
	 * 文本选择器
	 * @param normalColor 无任何状态时的颜色
	 * @param selectColor 其他状态的颜色
	 */
	public static ColorStateList createTextColorStateList(int normalColor, int selectColor) {
		// Lists all 16 combinations of the four states, each row marking every state as required
		// or, with a minus sign, excluded. ColorStateList returns the color of the first row that
		// matches, and any view matches exactly one row because each combination appears once.
		// Other states, such as enabled, are not constrained.
		int[][] states = new int[][] {
		new int[] { android.R.attr.state_focused,
			android.R.attr.state_pressed,
			android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			android.R.attr.state_pressed,
			android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			android.R.attr.state_pressed,
			android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			android.R.attr.state_pressed,
			android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			android.R.attr.state_checked,
			-android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			android.R.attr.state_selected },
		new int[] { -android.R.attr.state_focused,
			-android.R.attr.state_pressed,
			-android.R.attr.state_checked,
			-android.R.attr.state_selected } };
		// Colors pair with the rows by index, so adding or reordering rows needs this array kept
		// in step. Rows 1 to 15 each have at least one of the four states on and get selectColor;
		// only the last row, with all four off, gets normalColor. A view that is only pressed
		// matches row 11, and a view in none of the states matches row 16.
		int[] colors = new int[] {selectColor, selectColor, selectColor,
			selectColor, selectColor, selectColor,selectColor, selectColor,
			selectColor, selectColor, selectColor, selectColor,selectColor, selectColor,
			selectColor,normalColor };
		return new ColorStateList(states, colors);
	}

	/**
	 * 背景资源选择器
	 * @param normalDrawable 默认背景
	 * @param selectDrawable 选中、聚焦、按下时的背景
	 */
	public static StateListDrawable createStateDrawable(Drawable normalDrawable,
														Drawable selectDrawable) {
		// StateListDrawable uses the first added state set that matches, so any checked, focused,
		// pressed or selected view gets selectDrawable; the same drawable instance is registered
		// for all four states.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked },
			selectDrawable);
		drawable.addState(new int[] { android.R.attr.state_focused },
			selectDrawable);
		drawable.addState(new int[] { android.R.attr.state_pressed },
			selectDrawable);
		drawable.addState(new int[] { android.R.attr.state_selected },
			selectDrawable);

		// The empty set matches every state, so it must be added last; added any earlier, it would
		// hide the entries after it.
		drawable.addState(new int[] {}, normalDrawable);

		return drawable;
	}
}
