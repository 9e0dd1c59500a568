/*
 * Shows a four-column grid of product sub-types passed in through the fragment arguments and opens
 * a follow-up screen when one is tapped. onAttach reads the list, type id and pt_id from the
 * arguments; onCreateView inflates the layout, and init sizes the grid from the screen width and
 * wires a click callback into the adapter. The inner adapter builds each cell. It shows a remote
 * image when the entry has a picture URL, otherwise a placeholder with the title's first
 * character, and it stores the entity and position as view tags for its own click handler. The
 * callback opens FindShopListActivity when pt_id is 0 and OptimizationSubTypeActivity otherwise,
 * passing the parent type id and the tapped entry's id.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationSubTypeActivity;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class ProductTypeFragment extends Fragment {
    /**
     * The framework re-creates fragments through a public no-argument constructor, so all inputs
     * travel in the arguments Bundle instead.
     */
    public ProductTypeFragment(){}
    private Context mContext;
    /**
     * Argument key for the list of ProdTypeEntity; onAttach reads it with getSerializable, so the
     * list stored under it must be Serializable.
     */
    public static final String PRODUCT_TYPE_LIST = "PRODUCT_TYPE_LIST";
    public static final String PRODUCT_TYPE_HEIGHT = "type_height";
    public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    /**
     * Argument key for pt_id, which picks the tap destination; Bundle.getInt returns 0 when the
     * key is absent, which selects the shop list.
     */
    public static final String PT_ID = "PT_ID";
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    private int pt_id=0;
    private List<ProdTypeEntity> categoryEntityList;
    private int height;
    private GridView merchantTypeGv;
    /**
     * iconWH is the square side of each icon in pixels and txtCalcutaWidth is a fifth of the
     * screen width; init sets both before the adapter builds any cell.
     */
    private int iconWH,txtCalcutaWidth;
    private int typeId;
    public static final String ITEM_ID = "ITEM_ID";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before onCreateView, so the adapter has the list by its first
        // getCount; without arguments the list stays null and the grid shows no cells.
        if (getArguments() != null) {
            categoryEntityList = (List<ProdTypeEntity>) getArguments().getSerializable(PRODUCT_TYPE_LIST);
            height = getArguments().getInt(PRODUCT_TYPE_HEIGHT);
            typeId=getArguments().getInt(PRODUCT_TYPE_ID);
            pt_id=getArguments().getInt(PT_ID);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zcsj_find_merchant_type, container, false);
        init(view);
        return view;
    }

    private void init(View view){
        // The context is taken from the inflated view and is later used for sizing and for
        // starting the next activity.
        mContext=view.getContext();
        merchantTypeGv = (MyGridView)view.findViewById(R.id.zfdj_find_merchant_type_fragment_list);
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // For example, a 1080 px wide screen gives 216 px, which getView uses to size the title
        // text.
        txtCalcutaWidth = screenWidth / 5;
        // One sixteenth of the screen width, e.g. 1080 / 16 = 67.5, truncated to 67 px.
        int horizontalSpacing = (int) ((double) screenWidth / 4d / 4d);
        merchantTypeGv.setHorizontalSpacing(horizontalSpacing);

        int padding = DensityUtils.dip2px(mContext, 20);
          // Four icons share the width left after three gaps and the padding: with 1080 px, 67 px
          // gaps and 60 px padding, (1080 - 201 - 60) / 4 = 204.75, so icons are 204 px square.
          iconWH = (int)((double) (screenWidth - horizontalSpacing*3 - padding) / 4d);
        merchantTypeGv.setNumColumns(4);
        int txtSpace = DensityUtils.dip2px(mContext, 10);
        TypeAdapter adapter = new TypeAdapter();
        merchantTypeGv.setAdapter(adapter);
        adapter.setCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // data is the entity stored as a view tag by getView; the instanceof test also
                // rejects null.
                if(data != null && data instanceof ProdTypeEntity) {
                    ProdTypeEntity entity = (ProdTypeEntity) data;
                    // pt_id 0 leads to the shop list, and any other value leads to the
                    // optimization sub-type screen; both receive the same two ids.
                    if (pt_id==0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(PRODUCT_TYPE_ID, typeId);
                        bundle.putInt("PRODUCT_SUB_TYPE_ID", entity.getId());
                        IntentUtils.startActivityClearTopWithBundle(mContext, FindShopListActivity.class, bundle);
                    }
                    else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(PRODUCT_TYPE_ID, typeId);
                    bundle.putInt("PRODUCT_SUB_TYPE_ID", entity.getId());
                    IntentUtils.startActivityClearTopWithBundle(mContext, OptimizationSubTypeActivity.class, bundle);
                    }
                }
            }
        });
    }
    /**
     * Adapter over categoryEntityList that also acts as the click listener for every cell it
     * builds, forwarding each tap to the callback given through setCallBack.
     */
    private class TypeAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can be attached before arguments are
            // present.
            return categoryEntityList==null?0:categoryEntityList.size();
        }

        private ItemClickCallBack callBack;
        @Override
        public Object getItem(int i) {
            // Returns the position, not the entity; the click path reads the entity from a view
            // tag instead.
            return i;
        }

        public void setCallBack(ItemClickCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup parent) {
            ProdTypeEntity entity = categoryEntityList.get(i);
            TypeAdapter.TypeHolder holder= null;
            // Sizes and text sizes are applied only when a cell is first inflated, because
            // recycled cells keep them.
            if(v == null){
                holder = new TypeAdapter.TypeHolder();
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zfdj_find_merchant_type_item, parent, false);
                holder.iconView = (ImageView)v.findViewById(R.id.zfdj_find_merchant_type_item_icon);
                holder.titleView = (TextView)v.findViewById(R.id.zfdj_find_merchant_type_item_title);
                holder.letterView = (TextView)v.findViewById(R.id.zfdj_find_merchant_type_item_icon_letter);
                holder.placeholderView = v.findViewById(R.id.zfdj_find_merchant_type_item_placeholder);

                holder.iconView.getLayoutParams().width = iconWH;
                holder.iconView.getLayoutParams().height = iconWH;
                holder.placeholderView.getLayoutParams().width = iconWH;
                holder.placeholderView.getLayoutParams().height = iconWH;

                // The letter is two fifths of the icon side, e.g. 204 * 2 / 5 = 81.6, truncated to
                // 81 px.
                holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double) iconWH * 2 / 5));

                // With txtCalcutaWidth 216: (int)(216 / 3) = 72, and 72 * 0.42 = 30.24 px title
                // text.
                float titleHeight = (int)((float) txtCalcutaWidth / 3) * .42f;
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight);

                // The holder goes in the plain tag; the entity and position use keyed tags, so
                // they do not overwrite it.
                v.setTag(holder);
            }else{
                holder = (TypeAdapter.TypeHolder) v.getTag();
            }
            // Both tags are rewritten on every bind because a recycled cell may still carry a
            // previous entry's data.
            v.setTag(com.ralnevio.luzhaitongcheng.R.id.zfdj_imgdata_entity_key,entity);
            v.setTag(R.id.common_position_key, i);
            v.setOnClickListener(this);

            holder.titleView.setText(entity.getTitle());

            // The image is cleared and both views are hidden first so that a recycled cell cannot
            // show the previous entry's picture or placeholder.
            holder.iconView.setImageBitmap(null);
            holder.iconView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            if(!StringUtils.isNullOrEmpty(entity.getPic())){
                holder.iconView.setVisibility(View.VISIBLE);
                // The image loader receives the fragment along with the target view and URL.
                mImageLoader.displayImage(ProductTypeFragment.this, holder.iconView, entity.getPic());
            }else{
                holder.placeholderView.setVisibility(View.VISIBLE);
                // With an empty title, the letter view is cleared.
                if(entity.getTitle().length()>0){
                    // The placeholder shows only the title's first character.
                    holder.letterView.setText(entity.getTitle().substring(0, 1));
                }else{
                    holder.letterView.setText("");
                }
            }
            return v;
        }

        @Override
        public void onClick(View v) {
            if(this.callBack != null){
                // The position was stored as an Integer tag; it is turned back into an int through
                // its string form.
                this.callBack.onItemClick(v, v.getTag(com.ralnevio.luzhaitongcheng.R.id.zfdj_imgdata_entity_key), Integer.parseInt(v.getTag(R.id.common_position_key).toString()));
            }
        }

        private class TypeHolder {
            ImageView iconView;
            TextView titleView,letterView;
            View placeholderView;
        }
    }

}
