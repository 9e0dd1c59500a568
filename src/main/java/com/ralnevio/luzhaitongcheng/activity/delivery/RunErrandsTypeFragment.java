/*
 * Shows a four-column grid of RunErrandsType entries and lets the user pick one. onAttach reads
 * two serializable lists from the arguments: categoryEntityList feeds the adapter, and
 * allCategoryEntityList is the set whose check flags are cleared on each pick. init, called from
 * onCreateView, creates the adapter and sizes the cells from the screen width, so clicks and
 * refreshData have no effect before it runs. A tap on a cell goes from the adapter's
 * OnClickListener through the ItemClickCallBack to the fragment, which moves the check flag to the
 * tapped entry and redraws the grid.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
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
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsType;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class RunErrandsTypeFragment extends BaseFragment {

	/**
	 * Argument keys; both values are read back as serialized lists of RunErrandsType.
	 */
	public static final String MERCHANT_TYPE_LIST_ALL = "all_merchant_type";
	public static final String MERCHANT_TYPE_LIST = "merchant_type";
	private Context mContext;
	private MyGridView merchantTypeGv;
	private TypeAdapter adapter;
	// 单个item宽高，icon宽高
	private int itemWH,iconWH;
	private static final int COLUMN_COUNT = 4;
	private List<RunErrandsType> allCategoryEntityList;
	private List<RunErrandsType> categoryEntityList;


	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			// Unchecked casts: if an argument holds another type, the failure only shows when an
			// element is used. A missing key leaves the list null, which the adapter shows as zero
			// items.
			categoryEntityList = (List<RunErrandsType>) getArguments().getSerializable(MERCHANT_TYPE_LIST);
			allCategoryEntityList = (List<RunErrandsType>) getArguments().getSerializable(MERCHANT_TYPE_LIST_ALL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.run_errands_type_fragment, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		mContext = view.getContext();
		int totalWidth = DensityUtils.getScreenWidth(mContext);
		merchantTypeGv = (MyGridView) view.findViewById(R.id.run_errands_type_gv);
		merchantTypeGv.setNumColumns(COLUMN_COUNT);
		adapter = new TypeAdapter();
		merchantTypeGv.setAdapter(adapter);

		int divider = DensityUtils.dip2px(mContext, 1.0f);
		// Splits the screen into four cells after three 1dp gaps. For example, a width of 1080px
		// with 1dp = 3px gives (1080 - 9) / 4 = 267.75, truncated to 267. The icon is a third of
		// the unrounded cell: 89.25, truncated to 89.
		itemWH = (int) ((totalWidth - divider * (COLUMN_COUNT - 1)) / (COLUMN_COUNT * 1.0f));
		iconWH = (int) ((totalWidth - divider * (COLUMN_COUNT - 1)) / (COLUMN_COUNT * 1.0f) / 3);

		adapter.setItemClickCallBack(new ItemClickCallBack() {
			@Override
			public void onItemClick(View v, Object data, int position) {
				// Clearing every flag first leaves at most one checked entry in
				// allCategoryEntityList, provided the tapped entry belongs to that list.
				if (data!=null && data instanceof RunErrandsType){
					RunErrandsType entity = (RunErrandsType) data;
					if (allCategoryEntityList !=null) {
						for (RunErrandsType categoryEntity : allCategoryEntityList) {
							categoryEntity.setCheck(false);
						}
					}
					entity.setCheck(true);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	private class TypeAdapter extends BaseAdapter implements View.OnClickListener {

		public RunErrandsType getCategory(int position){
			// Reads the list field on each call, so changes to the list appear after refreshData.
			// A position outside the list throws from List.get.
			return categoryEntityList == null ? null : categoryEntityList.get(position);
		}

		private ItemClickCallBack itemClickCallBack;
		public void setItemClickCallBack(ItemClickCallBack itemCallBack){
			this.itemClickCallBack = itemCallBack;
		}

		@Override
		public int getCount() {
			return categoryEntityList == null ? 0 : categoryEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeHolder holder = null;
			// Sizes, text size and child lookups are set only when a new cell is inflated;
			// recycled views reuse them through the TypeHolder tag.
			if (null == convertView) {
				holder = new TypeHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.run_errands_type_item, parent, false);
				holder.container = convertView.findViewById(R.id.type_circle_container);
				holder.container.getLayoutParams().width = itemWH;
				holder.container.getLayoutParams().height = itemWH;
				holder.iconIv = (ImageView) convertView.findViewById(R.id.type_icon_iv);
				holder.nameTv = (TextView) convertView.findViewById(R.id.type_name_tv);
				holder.checkIv = (ImageView) convertView.findViewById(R.id.container_check_iv);
				holder.iconIv.getLayoutParams().width = iconWH;
				holder.iconIv.getLayoutParams().height = iconWH;
				holder.rightDivider = convertView.findViewById(R.id.largess_divider);
				holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
				// Text size scales with the icon; for example, an 89px icon gives 29.67px text.
				float textSize = iconWH / 3.0f;
				holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			RunErrandsType type = getCategory(position);
			holder.nameTv.setText(type.getName());
			holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.c_484848));
			// Cleared before the load so that a recycled cell does not show the previous entry's
			// picture while the new one loads.
			holder.iconIv.setImageBitmap(null);
			holder.iconIv.setVisibility(View.VISIBLE);
			// The item and its position are stored in the view's tags so that the single shared
			// onClick can recover them.
			convertView.setTag(R.id.tag_first,type);
			convertView.setTag(R.id.tag_second,position);
			convertView.setOnClickListener(this);
			// Hides the right divider on the last cell of each row: positions 3, 7, 11 and so on.
			if (0 != position && (position + 1) % COLUMN_COUNT == 0) {
				holder.rightDivider.setVisibility(View.GONE);
			} else {
				holder.rightDivider.setVisibility(View.VISIBLE);
			}
			// Only positions 0 to 3, the top row, keep their bottom divider.
			if (position + 1 > COLUMN_COUNT) {
				holder.bottomDivider.setVisibility(View.GONE);
			} else {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			BitmapManager.getInstance().displayImage(RunErrandsTypeFragment.this,
					holder.iconIv, type.getPic());
			if(type.isCheck()){
				holder.checkIv.setVisibility(View.VISIBLE);
			} else{
				holder.checkIv.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			if(itemClickCallBack!=null){
				// The position was stored as an Integer, so toString followed by parseInt returns
				// it unchanged.
				itemClickCallBack.onItemClick(v, v.getTag(R.id.tag_first),Integer.parseInt(v.getTag(R.id.tag_second).toString()));
			}
		}

		private class TypeHolder {
			private View container;
			private ImageView iconIv,checkIv;
			private TextView nameTv;
			private View rightDivider;
			private View bottomDivider;
		}
	}


	/**
	 * Does nothing before onCreateView, because the adapter does not exist yet.
	 */
	public void refreshData() {
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}


}
