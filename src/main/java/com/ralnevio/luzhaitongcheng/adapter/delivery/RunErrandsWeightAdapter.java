/*
 * Backs a list of choices in one of two modes picked by the constructor's type argument. With type
 * 2 each row shows one string from names in a single time field. With any other type each row
 * shows a RunerParams name and fee. All rows take the fixed height given to the constructor.
 * getCount, getItem and getView all switch on the same type, so only the list for the active mode
 * needs to be filled.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerParams;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class RunErrandsWeightAdapter extends BaseAdapter{

    private Context context;
    private List<RunerParams> params;
    private List<String> names;
    private int itemHeight;
    /**
     * 2 selects the string list; every other value selects the params list.
     */
    private int type;

    public RunErrandsWeightAdapter(Context context, int height, List<RunerParams> data,
                                   List<String> names, int type) {
        this.context = context;
        this.itemHeight=height;
        this.params = data;
        this.names=names;
        this.type=type;
    }

    @Override
    public int getCount() {
        // Example: type 2 with names of size 3 gives 3 rows whatever params holds. With type 1,
        // the params size is used instead.
        return type==2?names.size():params.size();
    }

    @Override
    public Object getItem(int position) {
        return type==2?names.get(position):params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, whether or not a view was passed in to reuse.
        convertView = LayoutInflater.from(context).inflate(2130903984, parent, false);

        convertView.getLayoutParams().height = itemHeight;

        TextView nameTV = (TextView)convertView.findViewById(R.id.tx_name);
        TextView priceTV = (TextView)convertView.findViewById(R.id.tx_price);
        TextView timeTV = (TextView)convertView.findViewById(R.id.tx_time);

        // Each branch sets all three visibilities, because the same layout serves both modes.
        if (type==2){
            nameTV.setVisibility(View.GONE);
            priceTV.setVisibility(View.GONE);
            timeTV.setVisibility(View.VISIBLE);
            timeTV.setText(names.get(position));
        }else {
            nameTV.setVisibility(View.VISIBLE);
            priceTV.setVisibility(View.VISIBLE);
            timeTV.setVisibility(View.GONE);
            nameTV.setText(params.get(position).getName());
            // The fee is joined to the currency unit with no separator.
            priceTV.setText(params.get(position).getFee()+MoneysymbolUtils.getYuanUnit());
        }

        return convertView;
    }
}
