/*
 * Lists errand purchase types as text items, each showing the type's name. On bind, the row's
 * position is stored as the view's plain tag and this adapter is set as its click listener.
 * onClick parses that tag back to an int and hands it to the ItemCallBack if one is set. Rows
 * carry no selected state or styling.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;

import java.util.List;

public class RunErrandsBuyFirstTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Items and the count are read from this list on each call, so the list's contents at that
     * moment decide what is shown.
     */
    private final List<RunErrandsBuyBean.RunTypeBean> typeList;
    private final Context context;
    private ItemCallBack itemCallBack;

    public RunErrandsBuyFirstTypeAdapter(Context context, List<RunErrandsBuyBean.RunTypeBean> sttypeList) {
        this.context = context;
        this.typeList = sttypeList;

    }


    public class IconHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public IconHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.area_checkbox);
        }
    }


    public IconHolder createIconHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_delivery_errands_buy_type, parent, false);
        return new IconHolder(itemView);
    }

    public void bindIconHolder(IconHolder holder,int position) {
        RunErrandsBuyBean.RunTypeBean tag = typeList.get(position);
        // The tag is set with no key, so any other plain setTag call on this view would replace
        // the position and break the parse in onClick.
        holder.textView.setTag(position);
        holder.textView.setText(tag.name);
        holder.textView.setOnClickListener(this);
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public int getItemCount() {
        return typeList == null ? 0 : typeList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          bindIconHolder((IconHolder)holder,position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks from the area_checkbox view are forwarded; views with any other id are
            // ignored.
            case R.id.area_checkbox:
                if (itemCallBack != null) {
                    // The Integer tag is turned into a string and parsed back, so position 2
                    // becomes "2" and then 2.
                    itemCallBack.onItemClick(Integer.parseInt(v.getTag().toString()));
                }
                break;

        }
    }

    public interface ItemCallBack {
        void onItemClick(int position);
    }
}
