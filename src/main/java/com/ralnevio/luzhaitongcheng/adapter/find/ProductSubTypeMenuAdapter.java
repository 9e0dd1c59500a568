/*
 * Shows a second-level category list in a RecyclerView, where rows of type 1 hold a scrolling ad
 * header and every other row holds a menu entry for a ProdTypeEntity. A menu row shows the
 * category picture or, when there is none, the title's first character sized from the row height.
 * A tap passes the tagged ProdTypeEntity to the registered MenuItemClickListener. The adapter
 * keeps the last bound header holder, so stopHeadAd and restartHeadAd can control its ad
 * scrolling.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.MerchantTypeMenuEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.mode.ProductSubTypeAdMode;

import java.util.List;

/**
 * 二级分类菜单adapter
 */
public class ProductSubTypeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private List<MerchantTypeMenuEntity> menuItems;
    private Context context;
    private BitmapManager bitmapManager = null;
    private MenuItemClickListener clickListener;
    /**
     * Last header holder bound; null until a type-1 row is bound, so the stop and restart calls do
     * nothing before then.
     */
    private HeadHolder headHolder = null;
    /**
     * Pixel height forced onto each menu row's picture and letter box, and the base for the
     * letter's font size.
     */
    private int itemHeight;
    private int adColumns;

    public ProductSubTypeMenuAdapter(List<MerchantTypeMenuEntity> menuItems, int itemHeight, int adColumns) {
        this.menuItems = menuItems;
        this.itemHeight = itemHeight;
        this.adColumns = adColumns;
        bitmapManager = BitmapManager.getInstance();
    }

    public void restartHeadAd() {
        if (headHolder != null)
            headHolder.restartAd();
    }

    public void setMenuItemClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void stopHeadAd() {
        if (headHolder != null)
            headHolder.stopAd();
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    // 1: scrolling ad header, 0: menu item
    @Override
    public int getItemViewType(int position) {
        if (menuItems.get(position).getType() == 1)
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        MerchantTypeMenuEntity entity = menuItems.get(position);
        switch (type) {
            case 0:
                MenuHolder menuHolder = (MenuHolder) holder;
                if (entity.getDataObject() instanceof ProdTypeEntity) {
                    ProdTypeEntity data = (ProdTypeEntity) entity.getDataObject();
                    // Both variants are hidden first because a recycled holder may still show the
                    // other one.
                    menuHolder.image.setVisibility(View.GONE);
                    menuHolder.textContainer.setVisibility(View.GONE);
                    if (!StringUtils.isNullOrEmpty(data.getPic())) {
                        menuHolder.image.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(menuHolder.image, data.getPic());
                    } else {
                        menuHolder.textContainer.setVisibility(View.VISIBLE);
                        // The font is two fifths of the item height, so a 100 px row gives a 40 px
                        // letter.
                        int fontSize = (int) (itemHeight * 2.0 / 5.0);
                        menuHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                        // The first character of the title is used as the icon when there is no
                        // picture; an empty title clears the letter view.
                        if (data.getTitle().length() > 0)
                            menuHolder.titleText.setText(data.getTitle().substring(0, 1));
                        else
                            menuHolder.titleText.setText("");
                    }
                    menuHolder.name.setText(data.getTitle());
                    // The adapter itself handles the tap and reads the category from the tag set
                    // on the next line.
                    menuHolder.itemLayout.setOnClickListener(this);
                    menuHolder.itemLayout.setTag(data);
                }
                break;
            case 1:
                headHolder = (HeadHolder) holder;
                headHolder.bind(entity);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a ProdTypeEntity report a selection, and nothing happens while no
        // listener is set.
        if (v.getTag() instanceof ProdTypeEntity) {
            ProdTypeEntity entity = (ProdTypeEntity) v.getTag();
            if (clickListener != null)
                clickListener.onTypeSelected(entity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The context is taken from the parent here, so it stays null until the first holder is
        // created.
        context = parent.getContext();
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_scroll_ad, parent, false);
            viewHolder = new HeadHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.module_list_item, parent, false);
            viewHolder = new MenuHolder(view);
        }

        return viewHolder;
    }

    public interface MenuItemClickListener {
        void onTypeSelected(ProdTypeEntity data);
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout itemLayout;
        TextView name, titleText;
        View textContainer;

        public MenuHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            // Heights are set once per holder from itemHeight, which the picture and letter box
            // then keep.
            image.getLayoutParams().height = itemHeight;
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            textContainer = itemView.findViewById(R.id.text_container);
            textContainer.getLayoutParams().height = itemHeight;
            name = (TextView) itemView.findViewById(R.id.name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        View itemView;
        ProductSubTypeAdMode adMode;

        public HeadHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void restartAd() {
            if (adMode != null) {
                adMode.stopAutoScroll();
                adMode.startAutoScroll();
            }
        }

        /**
         * Scrolling stops first; the ad mode is built on the first non-empty list with adColumns
         * and reused, and an empty or non-list payload leaves it stopped.
         */
        public void bind(MerchantTypeMenuEntity entity) {
            stopAd();
            if (entity != null && entity.getDataObject() instanceof List) {
                List beans = (List) entity.getDataObject();
                if (beans != null && beans.size() > 0) {
                    if (adMode == null) {
                        adMode = new ProductSubTypeAdMode(itemView, adColumns);
                    }
                    adMode.bindAds(beans);
                }
            }
        }

        public void stopAd() {
            if (adMode != null)
                adMode.stopAutoScroll();
        }
    }
}
