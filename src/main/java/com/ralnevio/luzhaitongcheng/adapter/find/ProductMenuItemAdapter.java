/*
 * Fills a five-column grid of product categories, each cell an image with a title, sized from the
 * screen width. The constructor computes imageSize and cellWidth once. getView applies those sizes
 * only to freshly inflated cells and reuses older cells through a ViewHolder stored in the view
 * tag. Tapping a cell opens an activity chosen from the entry's id and the adapter's type.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopStairTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductAllTypeActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.handmark.pulltorefresh.library.R;

import java.util.List;

public class ProductMenuItemAdapter extends BaseAdapter {

    private Context context;
    private List<ProdTypeEntity> types;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private int imageSize;        // 图片宽高
    private int cellWidth;        // gridView单元格宽度
    /**
     * Matters only for entries with id 0. A value of 2 opens ProductAllTypeActivity, and any other
     * value opens FindShopMenuTypeActivity.
     */
    private int type = 0;

    /**
     * Holds the child views found once per inflated cell. It is kept as the cell's tag so recycled
     * cells skip findViewById.
     */
    private class ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView title;
    }

    public ProductMenuItemAdapter(Context context, List<ProdTypeEntity> types, int type) {
        this.context = context;
        this.types = types;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
        // 根据屏幕的分辨率动态计算高宽
        int mScreenWidth = DensityUtils.getScreenWidth(this.context);
        // Truncating width/20 and then multiplying by 4 gives about a fifth of the screen, rounded
        // down to a multiple of 4. For example, 1080 px becomes 54 and then 216.
        int mGridViewWidth = ((int) (mScreenWidth / 5.0 / 4.0)) * 4;
        int dWidth = DensityUtils.dip2px(this.context, 20);
        // The image side is what is left after removing that share and the 20 dp margin, split
        // five ways. For example, 1080 px wide with a 60 px margin gives (1080 − 216 − 60) / 5 =
        // 160 px.
        imageSize = (mScreenWidth - mGridViewWidth - dWidth) / 5;
        // A fifth of the display width in pixels, used only to derive the title height. For
        // example, 1080 gives 216.
        cellWidth = DensityUtils.getDisplayMetrics(this.context).widthPixels / 5;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Sizes are set only when a cell is first inflated, because a recycled cell keeps the
        // layout params it already has.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(com.ralnevio.luzhaitongcheng.R.layout.layout_grid_view_img_item, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.item_layout);
            holder.image = (ImageView) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.img_view);
            holder.title = (TextView) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.title);
            holder.image.getLayoutParams().width = imageSize;
            holder.image.getLayoutParams().height = imageSize;
            // The title is a third of the cell width, and its text size is 42% of that height. For
            // example, cellWidth 216 gives a 72 px title and 30.24 px text.
            int titleHeight = (int) (cellWidth / 3f);
            holder.title.getLayoutParams().height = titleHeight;
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight * 0.42f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProdTypeEntity link = types.get(position);
        // Clearing the bitmap first stops a recycled cell from showing the previous entry's image
        // while the new one loads.
        holder.image.setImageBitmap(null);
        bitmapManager.displayImage(context, holder.image, link.getPic());
        holder.title.setText(link.getTitle());
        // The stored color is hex without a leading '#'. Color.parseColor throws
        // IllegalArgumentException if the string is malformed.
        if (!StringUtils.isNullOrEmpty(link.getColor())) {
            holder.title.setTextColor(Color.parseColor("#" + link.getColor()));
        } else {
            holder.title.setTextColor(context.getResources().getColor(2131558526));
        }
        // A new listener is attached on every bind and captures this call's final position, so a
        // recycled cell opens its current entry.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An id of 0 opens a category listing picked by type. Any other id opens that
                // category's stair-type page.
                if (types.get(position).getId() == 0){
                    if(type == 2){
                        IntentUtils.startActivityClearTop(context, ProductAllTypeActivity.class);
                    }else{
                        IntentUtils.startActivityClearTop(context, FindShopMenuTypeActivity.class);
                    }
                }else{
                    FindShopStairTypeActivity.launchFindShopStairTypeActivity(context, types.get(position).getId());
                }
            }
        });
        return convertView;
    }
}
