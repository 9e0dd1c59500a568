/*
 * Supplies an AdapterView with rows of WheelItem values. At most one row, chosen by the index
 * given to the constructor, is marked as selected with a visible icon and accent-colored text; all
 * other rows use the strong text color.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class SharecarSleTypeCommonAdapter extends BaseAdapter {
    private List<WheelItem> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no selection. It is set only by the constructor, and an index outside the list
     * marks no row.
     */
    private int selectedPosition = -1;
    int normalTextColor;
    int selectedTextColor;

    public SharecarSleTypeCommonAdapter(Context context, List<WheelItem> items,
                                        int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedIndex;
        this.inflater = LayoutInflater.from(this.context);

        // Both colors are read once when the adapter is built, so skin changes made later do not
        // reach this instance.
        normalTextColor = SkinUtils.getInstance().getStrongTextColor();
        selectedTextColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list, which matches getCount reporting zero.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old view is refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sharecar_sle_type_common_item_layout, parent, false);
        }
        View view = convertView;
        TextView valueText = (TextView) ViewHolder.findViewCached(view, R.id.type_item_text);
        TextView selectedIcon = (TextView) ViewHolder.findViewCached(view, R.id.selected_icon);
        // The marker always uses the accent color, whether or not it is visible.
        selectedIcon.setTextColor(selectedTextColor);
        valueText.setText((items.get(position)).getValue());
        // Both branches set visibility and color, because a recycled view may have last shown the
        // selected row.
        if(selectedPosition == position){
            selectedIcon.setVisibility(View.VISIBLE);
            valueText.setTextColor(selectedTextColor);
        } else {
            selectedIcon.setVisibility(View.GONE);
            valueText.setTextColor(normalTextColor);
        }

        return view;
    }
}
