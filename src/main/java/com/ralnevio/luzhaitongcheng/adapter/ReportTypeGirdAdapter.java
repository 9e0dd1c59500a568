/*
 * Shows report reasons as a grid of checkboxes and makes them act as a single choice. A click
 * marks every entity whose type equals the clicked one's as checked and clears the rest, then
 * redraws the grid. convert sets each box's checked state from its entity's flag.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.entity.ReportTypeEntity;

import java.util.List;

public class ReportTypeGirdAdapter extends OAdapter<ReportTypeEntity> {

	public ReportTypeGirdAdapter(AbsListView gridView,
			List<ReportTypeEntity> items) {
		super(gridView, items, R.layout.widget_report_gird_item);
	}

	@Override
	public void convert(AdapterHolder holder, final ReportTypeEntity item,
			boolean isScrolling) {
		CheckBox checkbox = (CheckBox) holder.getView(R.id.cb_preport_item);
		checkbox.setText(item.getTitle());
		checkbox.setChecked(item.isIscheck());
		// The listener reads the clicked entity from this tag rather than from the captured item.
		checkbox.setTag(item);
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReportTypeEntity rent = (ReportTypeEntity) v.getTag();
				List<ReportTypeEntity> types = (List<ReportTypeEntity>) getDataList();
				for (ReportTypeEntity type : types) {
					// Types are compared with ==, so if several entities share a type, all of them
					// become checked.
					if (rent.getType() == type.getType()) {
						type.setIscheck(true);
					} else {
						type.setIscheck(false);
					}
				}
				// Redraws all cells so that convert reapplies each entity's new flag to its
				// checkbox.
				notifyDataSetChanged();
			}
		});
	}

}
