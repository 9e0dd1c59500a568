/*
 * Feeds a RecyclerView with hot-line entries, one fixed-width card per entry, showing start and
 * end place names cut to three characters. The constructor works out the card width once from the
 * screen width. Each IconHolder applies that width when its row is inflated, which is why the
 * holder is an inner class. Binding stores the entry on the click view under the view_item_tag
 * key, and onClick reads it back and hands it to the ItemCallBack given to setItemCallBack, if one
 * is set. Entries with an empty id render as blank cards that cannot be clicked.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;

import java.util.List;

public class SharecarApptripHotLineAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<ShareCarHotLineEntity> hotLines;
    private int itemWidth;


    public SharecarApptripHotLineAdapter(List<ShareCarHotLineEntity> hotLines) {
        this.hotLines = hotLines;
        // item width is 315/545 of the screen width
        itemWidth = (int) (DensityUtils.getScreenWidth(BaseApplication.getInstance()) * 315 / 545f);
    }

    /**
     * Keeps the first three characters and appends an ellipsis, so "ABCDEF" becomes "ABC..." while
     * "ABC" comes back unchanged; null and empty input are returned as they are.
     */
    private String abbreviate(String poi){
        if (!StringUtils.isNullOrEmpty(poi)){
            if(poi.length() > 3){
                poi = poi.substring(0, 3) + "...";
            }
        }
        return poi;
    }

    public IconHolder createIconHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_sharecar0700, parent, false);
        return new IconHolder(itemView);
    }

    public ShareCarHotLineEntity getItem(int position) {
        return hotLines.get(position);
    }

    public void bindIconHolder(IconHolder holder, int position) {
        ShareCarHotLineEntity item = getItem(position);
        // Both texts are cleared, not just hidden, because a recycled holder would otherwise still
        // show the places of the row it last displayed.
        if (StringUtils.isNullOrEmpty(item.getId())) {
            holder.endPointView.setText(null);
            holder.startPointView.setText(null);
            //当没有热线数据时，不响应点击事件
            holder.clickView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set again on this branch because the holder may come back from a blank
            // row where it was made invisible.
            holder.clickView.setVisibility(View.VISIBLE);
            holder.endPointView.setText(abbreviate(item.getEndpoi()));
            holder.startPointView.setText(abbreviate(item.getStartpoi()));
            holder.clickView.setTag(R.id.view_item_tag, item);
            holder.clickView.setOnClickListener(this);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before data arrives.
        return hotLines == null ? 0 : hotLines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIconHolder((IconHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_brand_car_click:
                if (itemCallBack != null) {
                    // The entry is read from the keyed tag set in bindIconHolder; a click that
                    // arrives while no callback is set is dropped.
                    itemCallBack.onItemClick((ShareCarHotLineEntity) v.getTag(R.id.view_item_tag));
                }
                break;
            default:
                break;
        }
    }

    public interface ItemCallBack {
        void onItemClick(ShareCarHotLineEntity item);
    }

    private ItemCallBack itemCallBack;

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    public class IconHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        View clickView;
        TextView startPointView;
        TextView endPointView;

        public IconHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.view_item_container);
            clickView = itemView.findViewById(R.id.view_brand_car_click);
            startPointView = (TextView) itemView.findViewById(R.id.view_start_point_tv);
            endPointView = (TextView) itemView.findViewById(R.id.view_end_point_tv);
            // The width comes from the constructor, so a screen width of 1080 gives cards 1080 *
            // 315 / 545 = 624.2, truncated to 624, whatever the layout file says.
            itemContainer.getLayoutParams().width = itemWidth;
        }
    }
}
