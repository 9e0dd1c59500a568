/*
 * Renders a grid of shop categories handed in through fragment arguments. Each cell shows either a
 * remote icon or a placeholder with the title's first letter, and tapping a cell opens
 * MerchantInTypeMerchantActivity with that category's id. onAttach reads the list before
 * onCreateView runs. init then derives spacing, icon size and text size from the screen width,
 * installs TypeAdapter and registers the click callback. The adapter stores each cell's entity and
 * position as view tags and forwards clicks to that callback.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class MerchantTypeFragment extends BaseFragment {
    /**
     * Argument key for a Serializable list of AppShopCategoryEntity; it is read with an unchecked
     * cast in onAttach.
     */
    public static final String MERCHANT_TYPE_LIST = "merchant_type";
    public static final String MERCHANT_TYPE_HEIGHT = "type_height";
    private List<AppShopCategoryEntity> categoryEntityList;
    private MyGridView merchantTypeGv;
    private Context mContext;
    private int height;
    /**
     * Side length in pixels of both the icon and the placeholder. It is set in init after
     * setAdapter, which works because getView only runs once the grid lays out.
     */
    private int iconWH;
    /**
     * A fifth of the screen width, used as the base for the title text size.
     */
    private int txtCalcutaWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cell_mtype, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        mContext = view.getContext();
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        txtCalcutaWidth = screenWidth / 5;
        merchantTypeGv = (MyGridView) view.findViewById(R.id.gv_merchnat_type);
        TypeAdapter adapter = new TypeAdapter();
        merchantTypeGv.setAdapter(adapter);
        // One fifth of the width split into four gaps; a 1080px screen gives 1080 / 5 / 4 = 54px.
        int hSpacing = (int) (screenWidth / 5.0 / 4.0);
        merchantTypeGv.setHorizontalSpacing(hSpacing);
        // Five columns, four gaps and a 20dp margin share the width: (1080 - 4*54 - 60) / 5 =
        // 160.8, truncated to 160px at density 3.
        iconWH = (int) ((screenWidth - hSpacing * 4 - DensityUtils.dip2px(mContext, 20)) / 5.0);
        adapter.setClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View view, Object itemData, int position) {
                // The instanceof test already rejects null; only category entities taken from the
                // tag reach the launch.
                if (itemData != null && itemData instanceof AppShopCategoryEntity) {
                    AppShopCategoryEntity entity = (AppShopCategoryEntity) itemData;
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE_ID", entity.getId());
                    IntentUtils.startActivityClearTopWithBundle(mContext, MerchantInTypeMerchantActivity.class, bundle);
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // onAttach runs before onCreateView, so the list is in place before the adapter first
            // counts items. With no arguments the list stays null and getCount returns 0.
            categoryEntityList = (List) getArguments().getSerializable(MERCHANT_TYPE_LIST);
            height = getArguments().getInt(MERCHANT_TYPE_HEIGHT);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
    }

    private class TypeAdapter extends BaseAdapter implements View.OnClickListener {
        private ItemClickCallBack clickCallBack;

        public void setClickCallBack(ItemClickCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeHolder holder = null;
            if (convertView == null) {
                holder = new TypeHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_type, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.mtItem_icon_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.mtItem_txt);
                holder.iconView.getLayoutParams().width=iconWH;
                holder.iconView.getLayoutParams().height=iconWH;
                holder.letterView = (TextView) convertView.findViewById(R.id.mtItem_lettle_txt);
                holder.placeholderView = convertView.findViewById(R.id.mtItem_placeholder_v);

                holder.placeholderView.getLayoutParams().width=iconWH;
                holder.placeholderView.getLayoutParams().height=iconWH;
                // The letter is two fifths of the icon side, so 160px gives 64px text.
                holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((iconWH*2.0)/5));
                 // With a width base of 216px, 216 / 3 = 72, and 72 * 0.42 = 30.24px title text;
                 // the division result is truncated before scaling.
                 float titleSize = (int)(txtCalcutaWidth/3.0f) * 0.42f;
                 holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

                convertView.setTag(holder);
            } else {
                holder = (TypeHolder) convertView.getTag();
            }
            AppShopCategoryEntity entity = categoryEntityList.get(position);
            // The tags are refreshed on every bind, not only at inflation, because recycled cells
            // move to new positions and onClick reads the tags.
            convertView.setTag(R.id.tag_first, entity);
            convertView.setTag(R.id.tag_second, position);
            convertView.setOnClickListener(this);
            holder.titleView.setText(entity.getTitle());

            if (!StringUtils.isNullOrEmpty(entity.getColor())) {
                // The color is stored without the leading '#'. Color.parseColor throws
                // IllegalArgumentException unless the rest is 6 or 8 hex digits.
                holder.titleView.setTextColor(Color.parseColor("#" + entity.getColor()));
            } else {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            }
            // Both views are reset before the branch so a recycled cell never keeps the previous
            // category's icon or placeholder.
            holder.iconView.setImageBitmap(null);
            holder.iconView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(entity.getPicture())) {
                holder.iconView.setVisibility(View.VISIBLE);
                BitmapManager.getInstance().displayImage(MerchantTypeFragment.this, holder.iconView, entity.getPicture());
            } else {
                // No picture: show the first letter of the title on a placeholder
                holder.placeholderView.setVisibility(View.VISIBLE);
                if (entity.getTitle() != null && entity.getTitle().length() > 0) {
                    holder.letterView.setText(entity.getTitle().substring(0, 1));
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return categoryEntityList == null ? 0 : categoryEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entity; clicks get the entity from the view tag
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            if (clickCallBack != null) {
                // The position tag holds an Integer, turned back into an int through toString and
                // parseInt.
                clickCallBack.onItemClick(v, v.getTag(R.id.tag_first), Integer.parseInt(v.getTag(R.id.tag_second).toString()));
            }
        }

        /**
         * Caches the cell's child views so a recycled cell skips findViewById and resizing.
         */
        private class TypeHolder {
            ImageView iconView;
            TextView titleView;
            TextView letterView;
            View placeholderView;
        }
    }

}
