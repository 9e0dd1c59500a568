/*
 * Parses a JSON array of provinces into AddressBean, CityBean and DistrictBean objects; each
 * province has a "cities" array, and a city entry may carry a "districts" array. parser picks one
 * of two walkers by Constant.APP_ID: for IDs 61, 337, 338, 157 and 343 districts are optional, and
 * for every other ID each city must have them. Both walkers reset addressList and mAddressMaps and
 * fill them in array order, keying the map by province id. They then return this, or null if any
 * JSONException is thrown.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.config.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressResultBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 7789783789733189665L;
	/**
	 * Ends up holding the last province parsed, since each pass of the outer loop overwrites it.
	 */
	private AddressBean mAddress;
	public List<AddressBean> addressList;
	public Map<String, AddressBean> mAddressMaps;

	// 区列表可缺省
	@SuppressWarnings("unchecked")
	private <T> T parserWithBBG(T json) {
		// Reassigning both collections first means a second call never merges with earlier
		// results; on a JSONException the partly filled collections stay in the fields even though
		// null is returned.
		try {
			addressList = new ArrayList<AddressBean>();
			mAddressMaps = new HashMap<String, AddressBean>();
			JSONArray array = new JSONArray(json.toString());

			// 先取省份
			for (int i = 0; i < array.length(); i++) {
				List<CityBean> citisn = new ArrayList<CityBean>();
				JSONObject object = array.getJSONObject(i);

				mAddress = new AddressBean();
				mAddress.setProvince_id(object.getString("id"));
				mAddress.setProvince(object.getString("provice"));

				// 根据省份获取城市
				JSONArray city = new JSONArray(object.getString("cities"));
				// The "cities" value is read with getString and parsed again as an array; a
				// province without that key throws and aborts the whole parse.
				CityBean cityEntity = null;
				for (int j = 0; j < city.length(); j++) {

					JSONObject cityj = city.getJSONObject(j);
					cityEntity = new CityBean();
					cityEntity.setId(cityj.getString("id"));
					cityEntity.setName(cityj.getString("city"));
					cityEntity.setFullName(cityj.getString("city"));
					////获取市对应的区
					List<DistrictBean> data = null;
					// optJSONArray returns null when "districts" is absent or not an array, so
					// such a city gets a null district list rather than an empty one.
					JSONArray districts = cityj.optJSONArray("districts") ;

					if(districts != null) {

						 data =  new ArrayList<DistrictBean>();
						for(int k = 0 ; k < districts.length() ; k++){
							DistrictBean entiy = new DistrictBean();
							JSONObject object2 = districts.getJSONObject(k) ;
							entiy.setId(object2.getString("id"));
							entiy.setName(object2.getString("district"));
							data.add(entiy);
						}
					}
					cityEntity.setDistrictList(data);
					

					citisn.add(cityEntity);
				}
				addressList.add(mAddress);
				mAddress.setCityList(citisn);
				// A repeated province id keeps both entries in addressList, but the map keeps only
				// the later one.
				mAddressMaps.put(object.getString("id"), mAddress);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return (T) this;
	
	}
	
	
	@SuppressWarnings("unchecked")
	private <T> T parserWithNormal(T json) {
	// Same walk as parserWithBBG, except districts are required: a city lacking "districts" makes
	// getString throw, the method returns null, and no province after it is added.
	try {
		addressList = new ArrayList<AddressBean>();
		mAddressMaps = new HashMap<String, AddressBean>();
		JSONArray array = new JSONArray(json.toString());

		// 先取省份
		for (int i = 0; i < array.length(); i++) {
			List<CityBean> citisn = new ArrayList<CityBean>();
			JSONObject object = array.getJSONObject(i);

			mAddress = new AddressBean();
			mAddress.setProvince_id(object.getString("id"));
			mAddress.setProvince(object.getString("provice"));

			// 根据省份获取城市
			JSONArray city = new JSONArray(object.getString("cities"));
			CityBean cityEntity = null;
			for (int j = 0; j < city.length(); j++) {

				JSONObject cityj = city.getJSONObject(j);
				cityEntity = new CityBean();
				cityEntity.setId(cityj.getString("id"));
				cityEntity.setName(cityj.getString("city"));
				cityEntity.setFullName(cityj.getString("city"));

				////获取市对应的区
				JSONArray districts = new JSONArray(cityj.getString("districts")) ;

				// Always a list, possibly empty, so callers on this path never see a null district
				// list.
				List<DistrictBean> data =  new ArrayList<DistrictBean>();
				for(int k = 0 ; k < districts.length() ; k++) {
					DistrictBean entiy = new DistrictBean();
					JSONObject object2 = districts.getJSONObject(k) ;
					entiy.setId(object2.getString("id"));
					entiy.setName(object2.getString("district"));
					data.add(entiy);
				}
				cityEntity.setDistrictList(data);
				citisn.add(cityEntity);
			}
			addressList.add(mAddress);
			mAddress.setCityList(citisn);
			mAddressMaps.put(object.getString("id"), mAddress);
		}
	} catch (JSONException e) {
		e.printStackTrace();
		return null;
	}

	return (T) this;

}
	
	
	public AddressBean getAddress() {
		return mAddress;
	}

	public List<AddressBean> getAddressList() {
		return addressList;
	}

	public Map<String, AddressBean> getMapsAddress() {
		return mAddressMaps;
	}

	@Override
	public <T> T parser(T json) {
		// With APP_ID 61 the condition is false and the optional-districts walker runs; with
		// APP_ID 1 all five inequalities hold and parserWithNormal runs.
		return Constant.APP_ID != 61 &&
				Constant.APP_ID != 337 &&
				Constant.APP_ID != 338&&
				Constant.APP_ID != 157&&
				Constant.APP_ID != 343 ? parserWithNormal(json) : parserWithBBG(json);
	}

	public void setAddressEntity(AddressBean mAddress) {
		this.mAddress = mAddress;
	}

	public void setAddressList(List<AddressBean> addressList) {
		this.addressList = addressList;
	}

	public void setMapsAddress(Map<String, AddressBean> mAddressMaps) {
		this.mAddressMaps = mAddressMaps;
	}

	@Override
	public String toString() {
		return "addressList=" + addressList + ", mAddress=" + mAddress
				+ ", mAddressMaps=" + mAddressMaps;
				 
	}

}
