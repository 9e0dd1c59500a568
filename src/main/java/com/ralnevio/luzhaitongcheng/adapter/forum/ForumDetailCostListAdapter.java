/*
 * Lists the fee options of a forum event, one ForumCostItem per row with a label and a price text.
 * The wording depends on how many items there are. A single item is shown either as free or as one
 * price with a currency symbol. Several items are shown as numbered tiers, each with its cost and
 * its minimum number of people.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumDetailCostListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private BitmapParam bitmapParam;
	private List<ForumCostItem> costs;
	
	public ForumDetailCostListAdapter(Context context,List<ForumCostItem> costs,BitmapParam bitmapParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = bitmapParam;
		this.costs = costs;
	}

	@Override
	public int getCount() {
		return costs == null ? 0 : costs.size();
	}

	@Override
	public Object getItem(int position) {
		return costs == null ? null : costs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumCostItem item = costs.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_forum_detail_fragment_cost, null);
		}
		TextView mNumberTv = (TextView) ViewHolder.findViewCached(convertView, R.id.forum_detail_fragment_cost_item_class);
		TextView mPriceTv = (TextView) ViewHolder.findViewCached(convertView, R.id.forum_detail_fragment_cost_item_price);
		// For a single fee, a non-empty cost of zero or less, such as "0", shows 免费 with no price.
		// Any other cost, including an empty one, shows the price with the currency symbol. A
		// non-numeric cost makes parseFloat throw NumberFormatException.
		if(getCount()==1){
			if(!StringUtils.isNullOrEmpty(item.getCost())&&Float.parseFloat(item.getCost())<=0){
				mNumberTv.setText("免费");
				mPriceTv.setText(null);
			}else{
				mNumberTv.setText(null);
				mPriceTv.setText("(费用:"+MoneysymbolUtils.prefixCurrencySymbolWithSpace(item.getCost())+")");
			}
		}else{
			// Tiers are numbered from one, so position 0 shows 第1档次.
			mNumberTv.setText("第"+(position+1)+"档次");
			// For example, cost "50" with count "3" gives (费用:50,最少3人); a count of zero or less,
			// or an empty count, gives 不限人数, meaning no limit on people.
			if(!StringUtils.isNullOrEmpty(item.getCount())){
				if(Integer.parseInt(item.getCount())<=0)
					mPriceTv.setText("(费用:"+item.getCost()+",不限人数)");
				else
					mPriceTv.setText("(费用:"+item.getCost()+",最少"+item.getCount()+"人)");
			}else{
				mPriceTv.setText("(费用:"+item.getCost()+",不限人数)");
			}
		}
		return convertView;
	}

}
