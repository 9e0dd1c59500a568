/*
 * Shows a grid of takeaway categories passed in through the fragment arguments, five columns sized
 * from the screen width. Each cell shows either a loaded picture or a placeholder holding the
 * first letter of its title. onAttach reads the list, and onCreateView inflates the layout and
 * calls init, which computes spacing and icon sizes before the adapter needs them. Tapping a cell
 * goes from the adapter's onClick, to the ItemClickCallBack set in init, to TakeAwayInTypeActivity
 * with the chosen category id. categoryEntityList is shared by init's callback and the adapter,
 * and it stays null when no arguments were given.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class TakeAwayTypeFragment extends Fragment {

    private Context mContext;
    /**
     * Filled once from the arguments in onAttach. It stays null if none were set, and the adapter
     * then reports zero rows.
     */
    private List<TakeAwayMainMenuBean> categoryEntityList;
    private MyGridView merchantTypeGv;
    private int height;
    private int txtCalcutaWidth;
    private int iconWH;

    public static final String TAKEAWAY_TYPE_LIST = "takeaway_type";
    public static final String TAKEAWAY_TYPE_HEIGHT = "type_height";

    private BitmapManager mImageLoader = BitmapManager.getInstance();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments have to be supplied before the fragment attaches. Without them the list and
        // height keep their defaults, null and 0.
        if (getArguments() != null){
            categoryEntityList = (List<TakeAwayMainMenuBean>) getArguments().getSerializable(TAKEAWAY_TYPE_LIST);
            height = getArguments().getInt(TAKEAWAY_TYPE_HEIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_takeaway_type, container, false);
        init(rootView);
        return rootView;
    }

    private void init(View view) {
        mContext = view.getContext();
        // Width of one of five columns in pixels, used only to derive the title text size. For
        // example, 1080 px wide gives 216.
        txtCalcutaWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels / 5;
        merchantTypeGv = (MyGridView) view.findViewById(R.id.type_category_gv);
        TypeAdapter mAadapter = new TypeAdapter();
        merchantTypeGv.setAdapter(mAadapter);
        //获取间隔
        int stepW = DensityUtils.getScreenWidth(mContext);
        // Spacing between the five columns is a quarter of one fifth of the width. For example, a
        // width of 1080 gives 1080 / 5 / 4 = 54 px.
        int padingD = (int)(stepW/5.0/4.0);
        merchantTypeGv.setHorizontalSpacing(padingD);
        ///计算Item的宽度
        iconWH = (int)((stepW - padingD*4 - DensityUtils.dip2px(mContext,20.0F))/5.0) ;
        mAadapter.setItemClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                Bundle bundle = new Bundle();
                // position is the index from the clicked cell's tag, which getView set from the
                // same list. So the id belongs to the tapped category.
                bundle.putInt("TAKEAWAY_TYPE_ID",categoryEntityList.get(position).getId());
                IntentUtils.startActivityClearTopWithBundle(mContext,TakeAwayInTypeActivity.class,bundle);
            }
        });
    }


    private class TypeAdapter extends BaseAdapter implements View.OnClickListener{

        private ItemClickCallBack callBack;

        public void setItemClickCallBack(ItemClickCallBack callBack){
            this.callBack = callBack;
        }


        @Override
        public int getCount() {
            // Null-safe count; an unattached or argument-less fragment shows an empty grid.
            return categoryEntityList == null ? 0 : categoryEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the bean; the bean itself travels in the view tag under
            // R.id.type_tag_item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeHolder holder;
            // Sizes and text sizes are set only when a cell is first inflated. Recycled cells keep
            // them, which works because iconWH and txtCalcutaWidth do not change after init.
            if (convertView == null){
                holder = new TypeHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_takeaway_main_menu,parent,false);
                holder.titleText = (TextView) convertView.findViewById(R.id.type_category_txt);
                holder.iconImage = (ImageView) convertView.findViewById(R.id.type_category_icon_img);
                holder.letterText = (TextView) convertView.findViewById(R.id.type_category_icon_txt);
                holder.placeholderView = convertView.findViewById(R.id.type_category_icon_defult_layout);
                //调整宽高
                holder.placeholderView.getLayoutParams().width = iconWH;
                holder.placeholderView.getLayoutParams().height = iconWH;
                holder.iconImage.getLayoutParams().width = iconWH;
                holder.iconImage.getLayoutParams().height = iconWH;
                //调整内容字体大小
                holder.letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (2 * iconWH / 5.0));
                // Title size comes from the column width. For example, 216 / 3 = 72, and 72 × 0.42
                // = 30.24 px. The letter above uses 2 × 160 / 5 = 64 px for a 160 px icon.
                float  textSize = (int) (txtCalcutaWidth / 3.0F) * 0.42f;
                //调整字体大小
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                convertView.setTag(holder);
            } else {
                holder = (TypeHolder) convertView.getTag();
            }
            TakeAwayMainMenuBean item = categoryEntityList.get(position);
            // Position and item are tagged on every bind, not just on inflate. A recycled cell
            // then reports its current row to onClick.
            convertView.setTag(R.id.type_tag_position,position);
            convertView.setTag(R.id.type_tag_item,item);
            convertView.setOnClickListener(this);
            // 类型名称
            holder.titleText.setText(item.getTitle());
            //设置字体颜色
            if (!StringUtils.isNullOrEmpty(item.getColor())){
                holder.titleText.setTextColor(Color.parseColor("#" + item.getColor()));
            } else {
                holder.titleText.setTextColor(mContext.getResources().getColor(R.color.common_tv_blue));
            }

            // Clearing the bitmap and hiding both icon views first keeps a recycled cell from
            // showing the previous row's picture or letter.
            holder.iconImage.setImageBitmap(null);
            holder.iconImage.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            ///加载图片
            if (!StringUtils.isNullOrEmpty(item.getPicture())) {
                holder.iconImage.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(TakeAwayTypeFragment.this,
                        holder.iconImage,
                        item.getPicture());
            } else {
                holder.placeholderView.setVisibility(View.VISIBLE);
                // Only a non-empty title yields a placeholder letter, its first character.
                if (item.getTitle() != null && item.getTitle().length() > 0){
                    holder.letterText.setText(item.getTitle().substring(0,1));
                }
            }
            return convertView;
        }

        private class TypeHolder {
            TextView titleText;
            TextView letterText;
            ImageView iconImage;
            View placeholderView;
        }

        @Override
        public void onClick(View v) {
            if (callBack != null)
                callBack.onItemClick(v,v.getTag(R.id.type_tag_item),Integer.parseInt( v.getTag(R.id.type_tag_position).toString()));
        }
    };
}
