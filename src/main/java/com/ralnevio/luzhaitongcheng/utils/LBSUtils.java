/*
 * Gets the device position once through the AMap location client. It stores the position as a
 * LocationEntity under "location" in the "APP_SYS_INFO" preferences, from where it can be read
 * back later. getCurrentLocation prefers the coordinates of the takeaway address held by
 * BaseApplication and otherwise returns that saved entity. Callers of requestLocation learn the
 * outcome asynchronously through LocationCallback.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;

public class LBSUtils {
	
	/** 获取保存在本地的定位信息 **/
	public static LocationEntity getSavedLocation(){
		PreferenceUtils pu = new PreferenceUtils(BaseApplication.getInstance(),
					"APP_SYS_INFO");
		// The cast expects the object stored under "location", which requestLocation writes as a
		// LocationEntity.
		return (LocationEntity) pu
					.readObject("location");
	}
	
	public static void requestLocation(Context context,
			final LocationCallback listener){
		// The application context is passed so the client does not keep a reference to the
		// caller's context. A new client is created for each request.
		final AMapLocationClient mapLocationClient = new AMapLocationClient(context.getApplicationContext());
		mapLocationClient.setLocationListener(new AMapLocationListener() {			
			@Override
			public void onLocationChanged(AMapLocation location) {
				if(location!=null){
					// An AMap error code of 0 means the fix succeeded; any other code is treated
					// as a failure.
					if (location.getErrorCode() == 0) {
						LocationEntity locationEntity = new LocationEntity();
						locationEntity.setAddress(location.getAddress());
						locationEntity.setCity(location.getCity());
						locationEntity.setCitycode(location.getCityCode());
						locationEntity.setDistrict(location.getDistrict());
						locationEntity.setLat(location.getLatitude());
						locationEntity.setLng(location.getLongitude());
						locationEntity.setStreet(location.getStreet());
						locationEntity.setStreetNum(location.getStreetNum());
						locationEntity.setPoiName(location.getPoiName());
						locationEntity.setProvice(location.getProvince());
						
						// The entity is saved before the callback runs, so getSavedLocation
						// already returns the new value inside onLocationSuccess.
						PreferenceUtils pu = new PreferenceUtils(BaseApplication.getInstance(),
								"APP_SYS_INFO");
						pu.saveObject(locationEntity,
								"location");
						
						if(listener!=null){
							listener.onLocationSuccess(location);
						}
						OLog.logErrorWithTag(OLog.logTag, "经纬度" + location.getLatitude()
								+ "   " + ":" + location.getLongitude() + "&"
								+ location.getCityCode());
						
						// Every branch stops and destroys the client after the first result, so
						// each client serves exactly one request.
						if (null != mapLocationClient) {
							mapLocationClient.stopLocation();
							mapLocationClient.onDestroy();  
						}
					} else {
						OLog.logErrorWithTag("AmapError",
								"location Error, ErrCode:"
										+ location.getErrorCode() + ", errInfo:"
										+ location.getErrorInfo());
						if(listener!=null){
							listener.onLocationFailed();
						}
						mapLocationClient.stopLocation();
						mapLocationClient.onDestroy();
					}
				}else{
					// A null location is reported to the listener the same way as an error code.
					if(listener!=null){
						listener.onLocationFailed();
					}
					mapLocationClient.stopLocation();
					mapLocationClient.onDestroy();
				}
			}
		}
		);
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		// The network timeout is set in milliseconds: 15 seconds.
		locationOption.setHttpTimeOut(15*1000);
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// With once-location mode, the client delivers a single fix and does not keep tracking.
		locationOption.setOnceLocation(true);
		mapLocationClient.setLocationOption(locationOption);
		// Results arrive later on the listener, and requestLocation returns immediately.
		mapLocationClient.startLocation();
	}
	
	/**获取当前定位，优先使用外卖地址的坐标，没有则返回保存的定位
	 */
	public static LocationEntity getCurrentLocation(){
		LocationEntity locationEntity = new LocationEntity();
		if (null != BaseApplication.getInstance().getTakeAwayAddress()) {
			TakeAwayAddressBean takeAwayAddressBean = BaseApplication.getInstance().getTakeAwayAddress();
			// Only latitude and longitude are filled on this path; address and city fields keep
			// LocationEntity's defaults.
			locationEntity.setLat(Double.valueOf(takeAwayAddressBean.latitude));
			locationEntity.setLng(Double.valueOf(takeAwayAddressBean.longitude));
			return locationEntity;
		}else{
			return LBSUtils.getSavedLocation();
		}
	}
	
	/**
	 * onLocationSuccess receives the raw AMapLocation after it has been saved. onLocationFailed
	 * has no details; the error code and message are only logged.
	 */
	public static interface LocationCallback{
		public void onLocationSuccess(AMapLocation location);
		public void onLocationFailed();
	}

}
