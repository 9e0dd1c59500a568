/*
 * Runs a filter panel with a grid of parent types, a grid of subtypes, and an "all" button that
 * stands for subtype id 0. The constructor stores the lists and the starting ids, then bindViews
 * finds the views, wires the click listeners, builds both adapters and highlights the starting
 * items. The subtype choice lives in selectedSubTypeId, and the parent choice lives only in the
 * type adapter's selected position. Confirm sends both to the ModeSureListener, and close calls
 * onCancel. setSelection lets a caller re-sync the panel from outside.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductConditinScreenItemAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProductConditionScreenEntity;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class ProductInTypeScreenMode {

	private TextView confirmButton, allButton, resetButton, countView, closeButton;
	private MyGridView subTypeGrid, typeGrid;

	private ProductConditinScreenItemAdapter typeAdapter, subTypeAdapter;
	private int screenWidth;

	private List<ProductConditionScreenEntity> typeList;
	private List<ProductConditionScreenEntity> subTypeList;

	private Context context;

	private int selectedTypeId;

	private ModeSureListener listener;

	private int selectedSubTypeId;

	public ProductInTypeScreenMode(RelativeLayout rl,
			List<ProductConditionScreenEntity> typeList,
			List<ProductConditionScreenEntity> subTypeList, int typeId,
			int subTypeId, int screenWidth) {
		this.typeList = typeList;
		this.subTypeList = subTypeList;
		this.screenWidth = screenWidth;
		this.context = rl.getContext();
		this.selectedTypeId = typeId;
		this.selectedSubTypeId = subTypeId;
		bindViews(rl);
	}

	/**
	 * Draws the all button highlighted when selectedSubTypeId is 0 and plain otherwise. In both
	 * cases it sets the subtype grid's selected position to -1.
	 */
	private void refreshAllState() {
		if (selectedSubTypeId == 0) {
			allButton.setBackgroundResource(R.drawable.bg_icon_870_ff25a2a2);
			allButton.setTextColor(context.getResources().getColor(
					android.R.color.white));
		} else {
			allButton.setBackgroundResource(R.drawable.bg_icon_870_ffffffff);
			allButton.setTextColor(context.getResources().getColor(
					R.color.green_light));
		}
		subTypeAdapter.setSelectedPosition(-1);
	}

	private void bindViews(RelativeLayout rl) {
		confirmButton = (TextView) rl
				.findViewById(R.id.product_conditin_screen_confirm);
		allButton = (TextView) rl
				.findViewById(R.id.product_conditin_screen_all);
		subTypeGrid = (MyGridView) rl.findViewById(R.id.subtype_list);
		typeGrid = (MyGridView) rl.findViewById(R.id.parent_type_list);
		resetButton = (TextView) rl
				.findViewById(R.id.product_conditin_screen_reset);
		countView = (TextView) rl.findViewById(R.id.product_tab_type);
		closeButton = (TextView) rl.findViewById(R.id.shops_screen_close);

		confirmButton.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		// The all button gets a third of the screen width minus DensityUtils.dip2px(context, 40).
		// For example, with a 1080 px screen and a dip2px result of 120, the width is 360 - 120 =
		// 240.
		int width = screenWidth / 3 - DensityUtils.dip2px(context, 40);
		allButton.getLayoutParams().width = width;

		subTypeAdapter = new ProductConditinScreenItemAdapter(subTypeList);
		subTypeGrid.setAdapter(subTypeAdapter);
		typeAdapter = new ProductConditinScreenItemAdapter(typeList);
		typeGrid.setAdapter(typeAdapter);
		// Must run after both adapters exist, because it calls setSelectedPosition on each of
		// them.
		selectInitialItems();

		typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only moves the adapter highlight and leaves selectedTypeId unchanged; confirm
				// reads the adapter's position instead.
				typeAdapter.setSelectedPosition(position);
			}
		});
		subTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				subTypeAdapter.setSelectedPosition(position);
				allButton.setBackgroundResource(R.drawable.bg_icon_870_ffffffff);
				allButton.setTextColor(context.getResources().getColor(
						R.color.green_light));
				// Stores the tapped entry's getType() value, which is what confirm later reports
				// as the subtype.
				selectedSubTypeId = subTypeList.get(position).getType();
			}
		});
	}

	/**
	 * Highlights the first type whose getType() equals selectedTypeId. If no type matches, the
	 * type adapter keeps whatever selection it had.
	 */
	private void selectInitialItems() {
		for (int i = 0; i < typeList.size(); i++) {
			if (selectedTypeId == typeList.get(i).getType()) {
				typeAdapter.setSelectedPosition(i);
				break;
			}
		}
		// A subtype id of 0 or a null subtype list both mean the "all" state. The null check also
		// keeps the loop below from running on a null list.
		if (selectedSubTypeId == 0 || subTypeList == null) {
			refreshAllState();
			return;
		}
		for (int i = 0; i < subTypeList.size(); i++) {
			if (selectedSubTypeId == subTypeList.get(i).getType()) {
				subTypeAdapter.setSelectedPosition(i);
				break;
			}
		}
	}

	/**
	 * Selects the first parent type when the list is non-empty and records its id. It then
	 * re-matches the subtype and finally calls refreshAllState.
	 */
	private void resetSelection() {
		if (typeList.size() > 0) {
			selectedTypeId = typeList.get(0).getType();
			typeAdapter.setSelectedPosition(0);
		}
		if (subTypeList == null) {
			refreshAllState();
			return;
		}
		for (int i = 0; i < subTypeList.size(); i++) {
			if (selectedSubTypeId == subTypeList.get(i).getType()) {
				subTypeAdapter.setSelectedPosition(i);
				break;
			}
		}
		refreshAllState();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.product_conditin_screen_confirm:
				// Sends the parent type's grid position, not its id, together with the current
				// subtype id.
				if (listener != null)
					listener.onConfirm(typeAdapter.getSelectedPosition(),
							selectedSubTypeId);
				break;
			case R.id.product_conditin_screen_all:
				selectedSubTypeId = 0;
				refreshAllState();
				break;
			case R.id.product_conditin_screen_reset:
				// Clears the subtype id before resetSelection, so that refreshAllState there draws
				// the all button as selected.
				selectedSubTypeId = 0;
				resetSelection();
				break;
			case R.id.shops_screen_close:
				if (listener != null)
					listener.onCancel();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Unlike selectInitialItems, this clears a highlight to -1 when no entry matches. A missing
	 * subtype also restores the all button styling. subTypeList must be non-null here, because it
	 * is iterated without a check.
	 */
	public void setSelection(int subTypeId, int typeId) {
		selectedTypeId = typeId;
		boolean isFind = false;
		for (int i = 0; i < typeList.size(); i++) {
			if (selectedTypeId == typeList.get(i).getType()) {
				typeAdapter.setSelectedPosition(i);
				isFind = true;
				break;
			}
		}
		if (!isFind) {
			typeAdapter.setSelectedPosition(-1);
		}
		selectedSubTypeId = subTypeId;
		isFind = false;
		for (int i = 0; i < subTypeList.size(); i++) {
			if (selectedSubTypeId == subTypeList.get(i).getType()) {
				subTypeAdapter.setSelectedPosition(i);
				isFind = true;
				break;
			}
		}
		if (!isFind) {
			subTypeAdapter.setSelectedPosition(-1);
			refreshAllState();
		}
	}

	public void setModeSureListener(ModeSureListener listener) {
		this.listener = listener;
	}

	public interface ModeSureListener {
		void onConfirm(int positionOfType, int typeId);

		void onCancel();
	}
}
