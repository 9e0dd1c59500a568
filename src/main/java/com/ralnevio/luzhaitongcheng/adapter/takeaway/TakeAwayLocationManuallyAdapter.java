/*
 * Shows a RecyclerView list for picking a takeaway address, mixing four row kinds: a head title,
 * nearby places, the current location and saved delivery addresses. Each ProductIndexEntity's
 * index_type code, decoded with TakeAwayManuallyType.fromCode, chooses the holder class both when
 * a row is created and when it is bound. onBindViewHolder remembers the last holder bound for each
 * kind, which lets updateLocation rebind the location row in place without a data-change
 * notification. Clicks on nearby, delivery and location-address rows go to itemClickListener with
 * the clicked view, whose tag carries the bound data; a click on the location title goes to
 * locationClickListener instead.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.enums.TakeAwayManuallyType;

import java.util.List;

public class TakeAwayLocationManuallyAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row data. A null list gives zero rows through getItemCount.
     */
    private List<ProductIndexEntity> items;
    private LayoutInflater inflater;

    private ItemClickListener itemClickListener;
    private ItemClickListener locationClickListener;

    /**
     * Last holder bound for each row kind, null until onBindViewHolder has bound a row of that
     * kind. In the code shown, only locationHolder is read again, by updateLocation.
     */
    private HeadViewHolder headHolder;
    private NearbyViewHolder nearbyHolder;
    private LocationViewHolder locationHolder;
    private DeliveryViewHolder deliveryHolder;

    public TakeAwayLocationManuallyAdapter(Context context, List<ProductIndexEntity> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLocationClickListener(ItemClickListener itemClickListener) {
        this.locationClickListener = itemClickListener;
    }

    /**
     * Wraps the address in a new ProductIndexEntity and rebinds the remembered location row
     * directly, so the entity in items stays unchanged. Before any location row has been bound,
     * this does nothing.
     */
    public void updateLocation(TakeAwayAddressBean takeAwayAddressBean) {
        if (locationHolder != null) {
            ProductIndexEntity productIndexEntity = new ProductIndexEntity();
            productIndexEntity.setDataObject(takeAwayAddressBean);
            locationHolder.bind(productIndexEntity);
        }
    }

    /**
     * A String puts LocationViewHolder into its failure state, which shows the fixed failure text
     * rather than this string.
     */
    public void updateLocation(String address) {
        if (locationHolder != null) {
            ProductIndexEntity productIndexEntity = new ProductIndexEntity();
            productIndexEntity.setDataObject(address);
            locationHolder.bind(productIndexEntity);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw index_type code is the view type, so onCreateViewHolder receives the same code
        // and decodes it with fromCode in the same way.
        return items.get(position).getIndex_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity indexEntity = items.get(position);
        TakeAwayManuallyType goodsIndexType = TakeAwayManuallyType.fromCode(indexEntity.getIndex_type());
        // Each case casts holder to the class that onCreateViewHolder built for the same code, so
        // the two switches must map codes to the same holder classes.
        switch (goodsIndexType) {
            case head:
                headHolder = (HeadViewHolder) holder;
                headHolder.bind(indexEntity);
                break;
            case nearby:
                nearbyHolder = (NearbyViewHolder) holder;
                nearbyHolder.bind(indexEntity);
                break;
            case location:
                locationHolder = (LocationViewHolder) holder;
                locationHolder.bind(indexEntity);
                break;
            case delivery:
                deliveryHolder = (DeliveryViewHolder) holder;
                deliveryHolder.bind(indexEntity);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if fromCode yields a constant that has no case below.
        RecyclerView.ViewHolder viewHolder = null;
        TakeAwayManuallyType type = TakeAwayManuallyType.fromCode(viewType);
        switch (type) {
            case head: {
                View view = inflater.inflate(R.layout.item_takeaway_location_manually_head, parent, false);
                viewHolder = new HeadViewHolder(view);
                break;
            }
            case location: {
                View view = inflater.inflate(R.layout.item_takeaway_location_manually_location, parent, false);
                viewHolder = new LocationViewHolder(view);
                break;
            }
            case nearby: {
                View view = inflater.inflate(R.layout.item_takeaway_location_manually_nearby, parent, false);
                viewHolder = new NearbyViewHolder(view);
                break;
            }
            case delivery: {
                View view = inflater.inflate(R.layout.item_takeaway_location_manually_delivery, parent, false);
                viewHolder = new DeliveryViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Title row. bind changes the text only for String data, so any other data leaves a reused
     * view showing its previous title.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_item_takeaway_location_manually_head_title);
        }

        public void bind(ProductIndexEntity indexEntity) {
            if (indexEntity != null && indexEntity.getDataObject() instanceof String) {
                String title = (String) indexEntity.getDataObject();
                titleText.setText(title);
            }
        }
    }

    /**
     * Nearby-place row. Its container tag holds the bound object for whoever handles the click.
     */
    class NearbyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageView iconView;

        private RelativeLayout container;

        public NearbyViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_item_takeaway_location_manually_head_title);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item_nearby_container);
            iconView = (ImageView) itemView.findViewById(R.id.img_item_takeaway_location_manually_nearby_icon);
            // itemClickListener is read when the click happens, so a listener set after this
            // holder was created still receives the click.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                }
            });
        }

        /**
         * A PoiItem shows its title and hides the icon, while a String shows the text and the
         * icon. In both cases the container's tag gets the same object, so the click handler can
         * read it from the view. Other data, including null, leaves the row unchanged.
         */
        public void bind(ProductIndexEntity indexEntity) {

            if (indexEntity != null && indexEntity.getDataObject() instanceof PoiItem) {
                PoiItem poi = (PoiItem) indexEntity.getDataObject();
                titleText.setText(poi.getTitle());
                container.setTag(poi);
                iconView.setVisibility(View.GONE);
            } else if (indexEntity != null && indexEntity.getDataObject() instanceof String) {
                String text = (String) indexEntity.getDataObject();
                titleText.setText(text);
                container.setTag(text);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saved delivery-address row; its fields are filled by Butter Knife rather than by
     * findViewById.
     */
    class DeliveryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_takeaway_location_manually_head_title)
        TextView mAddressTv;
        @BindView(R.id.txt_cancel)
        TextView mNameTv;
        @BindView(R.id.txt_item_nearby_search_title)
        TextView mPhoneTv;

        @BindView(2131690620)
        RelativeLayout mRootRl;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; they are null before this call, so the click setup on
            // mRootRl must come after it.
            ButterKnife.bind(this, itemView);

            mRootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                }
            });
        }

        /**
         * The address line joins address and detailaddr with no separator, e.g. "A Road" and "5F"
         * show as "A Road5F". Data that is not a TakeAwayAddressBean leaves the old texts and tag
         * in place.
         */
        public void bind(ProductIndexEntity indexEntity) {

            if (indexEntity != null && indexEntity.getDataObject() instanceof TakeAwayAddressBean) {
                TakeAwayAddressBean poi = (TakeAwayAddressBean) indexEntity.getDataObject();
                mAddressTv.setText(poi.address + poi.detailaddr);
                mNameTv.setText(poi.contact);
                mPhoneTv.setText(poi.mobile);
                mRootRl.setTag(poi);
            }
        }
    }

    /**
     * Current-location row, with one state for a located address, one for a failed location and
     * one for a placeholder.
     */
    class LocationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView addressText;
        private TextView placeholderText;

        private ImageView iconView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(2131690624);
            addressText = (TextView) itemView.findViewById(R.id.txt_item_takeaway_location_manually_head_title);

            placeholderText = (TextView) itemView.findViewById(R.id.txt_item_takeaway_location_manually_position_tips);
            iconView = (ImageView) itemView.findViewById(R.id.img_item_takeaway_location_manually_location_icon);

            // The tag on addressText holds a TakeAwayAddressBean only while one is bound.
            addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                }
            });

            // The title's tag holds the icon view, so locationClickListener receives the title and
            // can reach the icon through getTag.
            titleText.setTag(iconView);
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locationClickListener != null) {
                        locationClickListener.onItemClick(v);
                    }
                }
            });
        }

        /**
         * A bean shows title, address and icon, with the bean's address as text and the bean as
         * tag. A String shows the same views with the fixed failure text. Anything else, including
         * null, hides these three views and shows only the placeholder.
         */
        public void bind(ProductIndexEntity indexEntity) {

            if (indexEntity != null && indexEntity.getDataObject() instanceof TakeAwayAddressBean) {
                TakeAwayAddressBean bean = (TakeAwayAddressBean) indexEntity.getDataObject();
                titleText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                placeholderText.setVisibility(View.GONE);

                addressText.setText(bean.address);
                addressText.setTag(bean);
            } else if (indexEntity != null && indexEntity.getDataObject() instanceof String) {
                titleText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                placeholderText.setVisibility(View.GONE);
                addressText.setText("定位失败");
                addressText.setTag(null);
            } else {
                titleText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                placeholderText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the clicked view rather than a position; handlers read the row's data from that
     * view's tag.
     */
    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
