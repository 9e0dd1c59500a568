package com.ralnevio.luzhaitongcheng.view.wheelview.adapter;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.data.WheelItem;

/**
 * 数组数据的滚轮适配器：每一项显示为一行文字
 */
public class ArrayWheelAdapter<T> {
    /** default text size in sp */
    public static final float DEFAULT_TEXT_SIZE = 18;

    private Context context;
    private T[] items;
    private float textSize = DEFAULT_TEXT_SIZE;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    /**
     * The item at index, or null outside the items.
     */
    public T getItem(int index) {
        if (items != null && index >= 0 && index < items.length) {
            return items[index];
        }
        return null;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * The text shown for the item: a WheelItem shows its value, anything else its toString().
     */
    public CharSequence getItemText(int index) {
        T item = getItem(index);
        if (item == null) {
            return null;
        }
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        if (item instanceof WheelItem) {
            return ((WheelItem) item).getValue();
        }
        return item.toString();
    }

    /**
     * @param textSize the item text size in sp
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
