/*
 * Plans a riding route between two points passed in the launching Intent, draws it on an AMap map,
 * and tracks a delivery sender's position on that map. onCreate sets up the map and starts an
 * asynchronous ride search. onRideRouteSearched draws the route with start and end markers, then
 * starts a polling loop through mHandler and runnable. Each poll calls getSenderLocation, and the
 * replies reach dispatchNetResponse, which creates or moves the sender marker. The title-bar icon
 * triggers one extra request outside the schedule.
 */
package com.ralnevio.luzhaitongcheng.activity.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsSenderLocationBean;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.RideRouteOverlay;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RideRouteActivity extends BaseTitleBarActivity implements
		AMap.OnMapClickListener, AMap.OnMarkerClickListener,
		AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,RouteSearch.OnRouteSearchListener {

	private Context mContext;
	private AMap aMap;
	private MapView mapView;
	private MapPoiEntity mStartPoiEntity;
	private MapPoiEntity mEndPoiEntity;
	private MapPoiEntity mSenderPoiEntity;
	/**
	 * Default is 60000 ms; onCreate overwrites it with the server's locupdate value when that is
	 * positive. Because the field is static, the override also holds for later instances in the
	 * same process, and postDelayed reads it as milliseconds.
	 */
	private static long  REFRESH_TIME = 1 * 60 * 1000;  //1分钟
	
	private LatLonPoint mStartPoint = null;
	private LatLonPoint mEndPoint = null;

	private RouteSearch mRouteSearch;


	/**
	 * Both stay null until the first sender location reply; that reply creates the marker, and
	 * later replies only move it.
	 */
	private Marker senderMarker;
	private LatLng senderLatLng;


	/**
	 * Only this route type makes searchRouteResult issue a query.
	 */
	private final int ROUTE_TYPE_RIDE = 4;

	private RideRouteResult mRideRouteResult;

	private ProgressDialog progDialog = null;

	private RideRouteOverlay rideRouteOverlay;

	private String senderId;

	private double addlatlng =  0.0002;




	/**
	 * mapView.onCreate must receive the saved state before the map is used. REFRESH_TIME is read
	 * before init, and init must run before searchRouteResult because the search needs mStartPoint
	 * and mRouteSearch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ride_route);
		this.mContext = this.getApplicationContext();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		AppAboutEntity _about = BaseApplication.getInstance().getHomeResult().getAbout();
		if(_about != null && _about.getLocupdate() > 0 ){
			REFRESH_TIME = _about.getLocupdate();
		}
		init();
		searchRouteResult(ROUTE_TYPE_RIDE, 0);
	}

	private void init() {
		setTitle("配送员定位");
		setRightIcon(SkinUtils.getInstance().getTi5Icon());
		// A manual refresh shows a dialog; dispatchNetResponse cancels it when any reply arrives.
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View mView) {
				showProgressDialog("刷新配送员位置");
				getSenderLocation();
			}
		});


		if (aMap == null) {
			aMap = mapView.getMap();
		}
		registerListener();
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);


		// Both point extras are required; if either is missing, getLat is called on null and
		// throws.
		mStartPoiEntity = (MapPoiEntity) getIntent().getSerializableExtra("startPoint");
		mEndPoiEntity = (MapPoiEntity) getIntent().getSerializableExtra("endPoint");
		senderId = getIntent().getStringExtra("senderId");
		mStartPoint = new LatLonPoint(mStartPoiEntity.getLat(),mStartPoiEntity.getLng());
		mEndPoint = new LatLonPoint(mEndPoiEntity.getLat(),mEndPoiEntity.getLng());

		// The sender starts at the start coordinates until a location reply overwrites them.
		mSenderPoiEntity = new MapPoiEntity(mStartPoint.getLatitude(),mStartPoint.getLongitude());
		mSenderPoiEntity.setPoiname("跑腿员");
		mSenderPoiEntity.setAddress("跑腿员当前位置");


	}

	/**
	 * NEW_TASK lets callers start this activity from a non-activity Context, such as the
	 * application context.
	 */
	public static void laucnher(Context mContext, MapPoiEntity startPoiEntity, MapPoiEntity endPoiEntity, String senderId) {
		Intent intent = new Intent(mContext,RideRouteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("startPoint",startPoiEntity);
		intent.putExtra("endPoint",endPoiEntity);
		intent.putExtra("senderId",senderId);
		mContext.startActivity(intent);
	}

	

	@Override
	public void setRootView() {

	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	/**
	 * Every reply cancels the base-class progress dialog, which covers both the first "获取配送员位置"
	 * load and manual refreshes.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		cancelProgressDialog();
		switch (responseTag) {
			case 20514:
				// Only a reply with request code 20514 and status "500" moves the sender; all others are
				// ignored.
				if("500".equals(status)){
			       RunErrandsSenderLocationBean _data = (RunErrandsSenderLocationBean) responseData;
					mSenderPoiEntity.setLng(_data.getLongitude());
					mSenderPoiEntity.setLat(_data.getLatitude());


					// The first reply also registers the sender point with the route overlay, if a
					// route has been drawn. Later replies move the existing marker and leave the
					// overlay as it is.
					if(senderMarker == null){

						senderLatLng = new LatLng(mSenderPoiEntity.getLat(), mSenderPoiEntity.getLng());
						senderMarker = aMap.addMarker(new MarkerOptions().position(senderLatLng).title(mSenderPoiEntity.getPoiname()).snippet(mSenderPoiEntity.getAddress())
								.icon(BitmapDescriptorFactory.fromResource(com.ralnevio.luzhaitongcheng.R.mipmap.deliver_carryer)));
						if (rideRouteOverlay != null) {
							rideRouteOverlay.addSenderPoint(senderLatLng);
						}
					}else{
						senderLatLng = new LatLng(mSenderPoiEntity.getLat(), mSenderPoiEntity.getLng());
						senderMarker.setPosition(senderLatLng);
					}
				}
				break;
		}
	}

	/**
	 * Posting the runnable runs the first request at once, and the runnable then reschedules
	 * itself. An empty senderId never starts polling.
	 */
	private void loadSenderLocation() {
		if(!StringUtils.isNullOrEmpty(senderId)){
			mHandler.post(runnable);
		}else{
			ToastUtils.showShortToastText(mActivity,"配送员信息错误");
		}
	}





	/**
	 * Closes only the search dialog created by showMProgressDialog, not the base-class dialog.
	 */
	private void dissmissProgressDialog(){
		if(progDialog!=null){
			progDialog.dismiss();
		}
	}
	
	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(int routeType, int mode) {
		if (mStartPoint == null) {
			ToastUtils.showShortToastText(mContext,"定位中，稍后再试...");
			return;
		}
		if (mEndPoint == null) {
			ToastUtils.showShortToastText(mContext,"终点未设置");
		}
		showMProgressDialog();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
			RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
			mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
		} 
	}
	
	/**
	 * Reuses one dialog instance across searches. It is cancelable, so the user can dismiss it
	 * while the search is pending.
	 */
	private void showMProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		// Removing the callbacks stops the polling loop; the runnable's own isDestoryed check
		// covers a run already in progress.
		if(runnable != null){
			mHandler.removeCallbacks(runnable);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();// 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();// 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);// 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState
												// (outState)，实现地图生命周期管理
	}



	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
		
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		
	}

	@Override
	public void onMapClick(LatLng arg0) {
		
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	/**
	 * Clearing the map first keeps repeated searches from stacking overlays. On success only the
	 * first path is drawn, and the start and end markers use the Intent coordinates and labels
	 * rather than the result's positions. Sender polling starts only after a successful result
	 * with at least one path.
	 */
	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {
		dissmissProgressDialog();
		aMap.clear();// 清理地图上的所有覆盖物

		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mRideRouteResult = result;
					RidePath ridePath = mRideRouteResult.getPaths().get(0);
					rideRouteOverlay = new RideRouteOverlay(
							RideRouteActivity.this, aMap, ridePath,
							mRideRouteResult.getStartPos(),
							mRideRouteResult.getTargetPos());
					rideRouteOverlay.addToMap();
					rideRouteOverlay.zoomToSpan();
					aMap.addMarker(new MarkerOptions()
					.position(new LatLng(mStartPoint.getLatitude(),
							mStartPoint.getLongitude()))
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))
					.snippet(mStartPoiEntity.getAddress()).title(mStartPoiEntity.getPoiname()));
			         aMap.addMarker(new MarkerOptions()
			         .position(new LatLng(mEndPoint.getLatitude(),
					mEndPoint.getLongitude()))
			         .icon(BitmapDescriptorFactory.fromResource(R.mipmap.passenger)).snippet(mEndPoiEntity.getAddress()).title(mEndPoiEntity.getPoiname()));

					rideRouteOverlay.addSenderPoint(senderLatLng);

					showProgressDialog("获取配送员位置");
					loadSenderLocation();
				} else {
					ToastUtil.showToast(mContext, R.string.no_result);
				}
				
			} else {
				ToastUtil.showToast(mContext, R.string.no_result);
			}
		} else {
			// A non-success code is passed to checkErrorCode, which shows the message for that
			// code.
			ToastUtil.checkErrorCode(this.getApplicationContext(), rCode);
		}
		
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
		
	}




	/**
	 * The polling runnable is posted on this handler, but posted runnables never reach
	 * handleMessage. Only sent messages do, and each must carry a NetStatus in obj or the cast
	 * fails. For tag 17 with info "500", the handler only logs the reply's msg field.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			NetStatus localNetStatus = (NetStatus) msg.obj;
			int reqeustCode = localNetStatus.reponseTag;
			switch (reqeustCode){
				case 17:
					if ("500".equals(localNetStatus.info)) {
						try {
							JSONObject result = new JSONObject(localNetStatus.json);
							String msgContent = result.optString("msg");
							OLog.logWithTag("TAG", "msgInfo: " + msgContent);
						}
						catch (JSONException ex) {
							OLog.logErrorWithTag("TAG", "address post location is error!!!");
						}
					}
					break;

			}

		}
	};


	/**
	 * Called by both the polling runnable and the manual refresh, so one request per trigger.
	 */
	private void getSenderLocation(){
		DeliveryHelper.getSenderlocation(this,senderId);
	}


	/**
	 * With the default REFRESH_TIME of 60000 ms, this asks once a minute. A manual refresh adds a
	 * request but does not reset this schedule.
	 */
	private Runnable runnable = new Runnable(){
		@Override
		public void run() {
			if(!isDestoryed()){
				getSenderLocation();
				mHandler.postDelayed(this,REFRESH_TIME); // 按 REFRESH_TIME 间隔重复刷新配送员位置
			}
		}
	};




}
