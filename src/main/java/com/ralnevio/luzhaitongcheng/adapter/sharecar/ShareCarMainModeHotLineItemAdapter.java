/*
 * Feeds the hot-line grid. Each cell shows a line's start and end, cut to three characters, and an
 * entry with no id becomes an invisible placeholder. The adapter is the click listener for every
 * visible cell and passes the entity stored in that cell's tag to the ItemClick the host sets. The
 * list set by setHotLines is kept by reference, so the host changes it and then calls
 * notifyDataSetChanged.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;

import java.util.List;

public class ShareCarMainModeHotLineItemAdapter extends BaseAdapter implements View.OnClickListener {


	public interface ItemClick {
		void onItemClick(ShareCarHotLineEntity entity);
	}

	private Context context;
	private LayoutInflater inflater;


	private List<ShareCarHotLineEntity> hotLines;
	private ItemClick itemClickListener;

	public ShareCarMainModeHotLineItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Strings of up to three characters, or empty ones, come back as they are; "ABCDE" becomes
	 * "ABC...".
	 */
	private String truncateText(String str) {
		if (StringUtils.isNullOrEmpty(str) || str.length() <= 3) {
			return str;
		} else {
			return str.substring(0, 3) + "...";
		}
	}

	public ShareCarHotLineEntity getEntity(int position) {
		return hotLines.get(position);
	}

	public void setItemClickListener(ItemClick itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setHotLines(List<ShareCarHotLineEntity> hotLines) {
		this.hotLines = hotLines;
	}

	@Override
	public int getCount() {
		return hotLines == null ? 0 : hotLines.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so a placeholder never keeps the tag or listener
		// of an earlier line.
		convertView = inflater.inflate(
				R.layout.item_sharecar_main_mode_hot_line, null);
		View dataLayout = convertView.findViewById(R.id.rl_sharecar_hot_line);
		TextView fromTextView = (TextView) convertView.findViewById(R.id.tv_sharecar_hot_line_item_start);
		TextView toTextView = (TextView) convertView.findViewById(R.id.tv_sharecar_hot_line_item_end);
		ShareCarHotLineEntity hotLineEntity = getEntity(position);
		// entries without id are placeholders and stay invisible
		if (StringUtils.isNullOrEmpty(hotLineEntity.getId())) {
			dataLayout.setVisibility(View.INVISIBLE);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
			toTextView.setText(truncateText(hotLineEntity.getEndpoi()));
			fromTextView.setText(truncateText(hotLineEntity.getStartpoi()));
			dataLayout.setTag(hotLineEntity);
			dataLayout.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views without an entity tag are ignored.
		if (v.getTag() instanceof ShareCarHotLineEntity) {
			ShareCarHotLineEntity entity = (ShareCarHotLineEntity) v.getTag();
			if (itemClickListener != null) {
				itemClickListener.onItemClick(entity);
			}
		}
	}
}
