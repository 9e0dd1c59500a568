/*
 * Fills a ListView with recruit categories and highlights one selected position using the accent
 * color and a visible marker view. Both colors are read from SkinUtils once, in the constructor,
 * so a later skin change shows only in a newly created adapter. The selected position is also
 * fixed at construction; passing -1, or any index outside the list, leaves every row
 * unhighlighted.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppRecruitCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class RecruitCategoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AppRecruitCategoryEntity> categories;
    private Context context;

    /**
     * Compared with each row's position in getView; no method here changes it after construction.
     */
    private int selectedIndex = -1;

    /**
     * Strong text color from the skin, used for the titles of rows that are not selected.
     */
    int unselectedColor;
    /**
     * Accent color from the skin, used for the selected title and for every marker.
     */
    int selectedColor;

    public RecruitCategoryListAdapter(Context context, List<AppRecruitCategoryEntity> categories, int selectedIndex) {
        this.context = context;
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(this.context);
        unselectedColor = SkinUtils.getInstance().getStrongTextColor();
        selectedColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public int getCount() {
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list was supplied.
        if (categories != null) {
            return categories.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruit_list_category, parent, false);
        }
        TextView title = (TextView) ViewHolder.findViewCached(convertView, R.id.titile);
        TextView color = (TextView) ViewHolder.findViewCached(convertView, R.id.color);
        // The marker color is the same on every row; only its visibility follows the selection.
        color.setTextColor(selectedColor);
        // Reads the list without a null check; getCount returns 0 for a null list, so ListView
        // does not ask for rows in that case.
        title.setText(categories.get(position).getTitle());
        // Both branches set the visibility and the color because a recycled row may still carry
        // the other state.
        if (selectedIndex == position) {
            color.setVisibility(View.VISIBLE);
            title.setTextColor(selectedColor);
        } else {
            color.setVisibility(View.GONE);
            title.setTextColor(unselectedColor);
        }
        return convertView;
    }
}
