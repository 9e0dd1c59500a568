/*
 * One selectable item: an int id, its itemName and an isCheck flag, all public.
 */
package com.ralnevio.luzhaitongcheng.data.widget;

import java.io.Serializable;

public class BottomSingItemEntity implements Serializable {

	public int id;
	public boolean isCheck;
	public String itemName;
}
