/*
 * Shows a list of filter conditions as text cells and highlights at most one chosen position with
 * a rounded primary-color background and white text. Every other cell gets a drawable background
 * and a resource text color. The selection lives in selectedPosition, and setSelectedPosition
 * redraws the list. The highlight drawable is built once in the constructor and shared by
 * whichever cell is selected.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProductConditionScreenEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class ProductConditinScreenItemAdapter extends BaseAdapter {

    private List<ProductConditionScreenEntity> items;
    private GradientDrawable selectedBackground;
    /**
     * Starts at -1, which matches no position, so no cell is highlighted until setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;

    public ProductConditinScreenItemAdapter(List<ProductConditionScreenEntity> items) {
        super();
        this.items = items;
        int color = SkinUtils.getInstance().getPrimaryColor();
        int round = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
        // The corner radius is 5 dp converted to pixels, applied to all four corners, with fill
        // and stroke both in the skin's primary color.
        selectedBackground = GradientDrawableUtils.createRoundedRect(color, 0, color, 0, 0, round, round, round, round);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged makes the list call getView again, so the previous cell loses the
        // highlight and the new one gains it.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view instead of reusing convertView. Both branches below set
        // the background and the text color, so no styling carries over between positions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_screen_item, parent, false);
        TextView sorceName = (TextView) view.findViewById(R.id.text_screen_name);
        sorceName.setText(items.get(position).getFullName());
        if (position == selectedPosition) {
            sorceName.setBackgroundDrawable(selectedBackground);
            sorceName.setTextColor(parent.getContext().getResources().getColor(android.R.color.white));
        } else {
            sorceName.setBackgroundResource(R.drawable.screen_item_background);
            sorceName.setTextColor(parent.getContext().getResources().getColor(2131558524));
        }
        return view;
    }
}
