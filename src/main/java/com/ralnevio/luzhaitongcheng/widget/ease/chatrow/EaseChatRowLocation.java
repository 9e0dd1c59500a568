/*
 * Renders a location message as a chat row on top of EaseChatRowText, whose initViews it reuses.
 * The row shows the place name from the location body and a street address built from the
 * message's JSON "address" attribute. The address line is hidden when it is missing, empty or
 * equal to the place name. A tap builds one MapPoint from the same data and opens MapPointActivity
 * with it.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.MapPointActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;

/**
 * 位置消息行：地点名称和地址（发送时附带的 address 属性），点击在地图上查看；发送状态同文字消息
 */
public class EaseChatRowLocation extends EaseChatRowText {

	private TextView locationView;
	private TextView addressView;
	private EMLocationMessageBody locBody;

	public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		// Received and sent messages use different layouts; both must contain tv_location and
		// tv_location_address.
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_location : R.layout.ease_row_sent_location, this);
	}

	@Override
	protected void findViews() {
		locationView = (TextView) findViewById(R.id.tv_location);
		addressView = (TextView) findViewById(R.id.tv_location_address);
	}

	@Override
	public void updateContent() {
		// Kept in a field for onItemClick, which reads the body set here.
		locBody = (EMLocationMessageBody) message.getBody();
		locationView.setText(locBody.getAddress());
		String address = addressOf(message);
		addressView.setText(address);
		// 地址与地点名称相同时只显示名称
		boolean sameAsName = address != null && address.equals(locBody.getAddress());
		addressView.setVisibility(StringUtils.isNullOrEmpty(address) || sameAsName ? View.GONE : View.VISIBLE);
		// Applies the inherited send status and read ack handling after the content is set.
		initViews();
	}

	/**
	 * The street address of the POI the sender picked (its "address" attribute), with the detail
	 * the sender added; null when the message has none.
	 */
	private static String addressOf(EMMessage message) {
		// A missing attribute gives null and a blank one skips parsing; whenever parsing yields
		// null the method returns null.
		String json = message.getStringAttribute("address", null);
		MapPoiEntity poi = StringUtils.isNullOrEmpty(json) ? null : GsonUtil.fromJson3(json, MapPoiEntity.class);
		if (poi == null) {
			return null;
		}
		// Example: address "Main St 5" with detail "Room 2" gives "Main St 5Room 2", joined with
		// no separator; a null address with the same detail gives "Room 2".
		String address = poi.getAddress() == null ? "" : poi.getAddress();
		if (!StringUtils.isNullOrEmpty(poi.getDetailAddress())) {
			address = address + poi.getDetailAddress();
		}
		return address;
	}

	@Override
	protected void onItemClick() {
		MapPoint point = new MapPoint();
		point.title = locBody.getAddress();
		point.address = addressOf(message);
		point.lat = locBody.getLatitude();
		point.lng = locBody.getLongitude();
		ArrayList<MapPoint> points = new ArrayList<MapPoint>();
		points.add(point);
		Intent intent = new Intent(context, MapPointActivity.class);
		intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", points);
		activity.startActivity(intent);
	}
}
