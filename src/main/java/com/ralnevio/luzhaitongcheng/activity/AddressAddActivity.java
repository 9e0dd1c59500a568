/*
 * Creates or edits a delivery address. initData reads the isUpdate flag, the stored login and any
 * address passed in the intent. initWidget fills the form and fetches the province list when the
 * application cache is not ready. Tapping the area row builds wheel data from that cache and opens
 * SelAreaDialog, whose callback writes the chosen names and ids back into this activity.
 * Submitting from the title bar validates the fields and sends an insert or update request.
 * dispatchNetResponse handles the replies: one fills the province cache, and the others set result
 * 260 and close the screen.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.AddressResultBean;
import com.ralnevio.luzhaitongcheng.data.CityBean;
import com.ralnevio.luzhaitongcheng.data.DistrictBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.SelAreaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 新增修改收货地址.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AddressAddActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	@BindView(value = R.id.et_name)
	EditText et_name;
	@BindView(value = R.id.et_phone)
	EditText et_phone;
	@BindView(value = R.id.et_pcd)
	TextView et_pcd;

	@BindView(value = R.id.et_address)
	EditText et_address;
	@BindView(value = R.id.et_postcode)
	EditText et_postcode;

	@BindView(value = R.id.et_pcd_ly)
	LinearLayout et_pcd_ly;

	/**
	 * Preference store for address data, read when a reply needs the saved default address.
	 */
	private PreferenceUtils sp;
	/**
	 * The three area ids start empty, so an address that was never selected marks no wheel item as
	 * selected in showAreas.
	 */
	private String provinceId = "";
	private String cityId = "";
	private String districtId = "";
	private AddressBean mAddress;
	private LoginBean mLoginBean;
	/**
	 * When true, an "address" extra is expected, because the update request reads the address id
	 * and default flag from mAddress.
	 */
	private boolean isUpdate;
	private Unbinder mUnbinder;

	private void initTitleBar() {
		this.setTitle(getString(R.string.act_title_address_add));
		setRightTxt(getString(R.string.submit));
		setmOnRightClickListener(new OnTitleBarRightClickListener() {

			@Override
			public void onRightClick(View v) {
				// Submission happens only while isNetwork() reports a connection.
				if (isNetwork()) {
					submit();
				}
			}
		});
	}

	private void initViews() {
		// Editing prefills every field and keeps the old area ids, so an unchanged area is sent
		// back as it was.
		if (mAddress != null) {
			et_name.setText(mAddress.getContact());
			et_phone.setText(mAddress.getMobile());
			et_address.setText(mAddress.getAddress());
			et_postcode.setText(mAddress.getZipcode() + "");

			StringBuffer sb = new StringBuffer();

			// Empty parts are skipped: province "A", no city and district "C" give "A C".
			if (!StringUtils.isNullOrEmpty(mAddress.getProvince())) {
				sb.append(mAddress.getProvince());
			}
			if (!StringUtils.isNullOrEmpty(mAddress.getCity())) {
				sb.append(" " + mAddress.getCity());
			}
			if (!StringUtils.isNullOrEmpty(mAddress.getDistrict())) {
				sb.append(" " + mAddress.getDistrict());
			}

			et_pcd.setText(sb.toString());
			provinceId = String.valueOf(mAddress.getProvince_id());
			cityId = String.valueOf(mAddress.getCity_id());
			districtId = String.valueOf(mAddress.getDistrict_id());
		} else {
			LoginBean loginBean = (LoginBean) mUserPreference
					.readObject("APP_USER_KEY");
			// The nickname is copied as the contact name only when it is not a valid phone number.
			// The unbraced if covers just the next line, so the phone field is always filled.
			if (!Utils.isValidPhone(loginBean.nickname))
				et_name.setText(loginBean.nickname);
			et_phone.setText(loginBean.mobile);
		}
	}

	private void submit() {

		// The checks run in a fixed order and stop at the first failure, each showing its own tip.
		// The order is name, phone present, phone format, area, street address, and then postcode,
		// which is checked only when one was entered.
		if (et_name.getText().toString().trim().isEmpty()) {
			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipC());
			return;
		}

		if (et_phone.getText().toString().trim().isEmpty()) {
			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipD());
			return;
		}

		if (!PhoneUtils.isValidText(et_phone.getText().toString())) {
			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipE());
			return;
		}


		if (et_pcd.getText().toString().trim().isEmpty()) {
			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipF());
			return;
		}

		if (et_address.getText().toString().trim().isEmpty()) {
			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipG());
			return;
		}

		if (!StringUtils.isNullOrEmpty(et_postcode.getText().toString())) {
			if (!PhoneUtils.hasContent(et_postcode.getText().toString())) {
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipH());
				return;
			}
		}
		// The progress dialog stays up until dispatchNetResponse cancels it when any reply
		// arrives.
		showProgressDialog(MineTipStringUtils.getMineTipI());
		// 1 inserts a new address, 2 updates the existing one
		if (isUpdate) {
			insertOrUpdateAddress(2);
		} else {
			insertOrUpdateAddress(1);
		}

		// The keyboard is hidden after the request is sent, using the window of the view that
		// currently has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void insertOrUpdateAddress(int type) {
		// A new address sends empty strings for the address id and default flag. An update sends
		// both from mAddress, so that record is replaced with its default state kept.
		if (type == 1) {
			MineRemoteRequestHelper.insertOrUpdateAddress(this, type, "", "", mLoginBean.id,
					provinceId, cityId, districtId, et_name.getText()
							.toString(), et_phone.getText().toString(), et_address.getText().toString(), et_postcode.getText().toString());
		} else {
			MineRemoteRequestHelper.insertOrUpdateAddress(this, type, mAddress.getAddress_id(),
					mAddress.getDefault_flag(), mLoginBean.id, provinceId,
					cityId, districtId, et_name.getText().toString(), et_phone
									.getText().toString(), et_address.getText().toString(),
					et_postcode.getText().toString());
		}
	}

	@Override
	public void initData() {
		super.initData();
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		mLoginBean = (LoginBean) mUserPreference
				.readObject("APP_USER_KEY");
		sp = new PreferenceUtils(mContext, "APP_ADDRESS_MANAGER_SHARE_KEY");
		mAddress = (AddressBean) getIntent().getSerializableExtra("address");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initViews();
		// The province cache is shared through BaseApplication, so once loaded it is reused across
		// screens instead of being fetched again.
		List<ProviceBean> provinceBeans = BaseApplication.getInstance().getCachedProvinces();
		if (!BaseApplication.getInstance().isLoaded() || provinceBeans == null || provinceBeans.isEmpty()) {
			getPcd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUnbinder.unbind();
	}

	@Override
	@OnClick(value = {R.id.et_pcd_ly})
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {


			case R.id.et_pcd_ly:
				// The current ids go to showAreas so the wheels open on the saved selection.
				showAreas(provinceId, cityId, districtId);
				break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_address_add);
		// Binds after the layout is set so the annotated fields exist before initWidget runs.
		mUnbinder = ButterKnife.bind(this);
	}

	private void getPcd() {
		MineRemoteRequestHelper.getPcd(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
			super.handleMessage(msg);
		}
	};


	@Override
	protected void dispatchNetResponse(String status, int responseTag,
			String responseJson, Object responseData) {
		// Every reply clears the progress dialog, whatever its tag or status.
		cancelProgressDialog();
		switch (responseTag) {
		case 4358:
			// "500" is the status this code treats as success, and "-1" gets a separate tip.
			if ("500".equals(status)) {
				BaseApplication.getInstance().setLoaded(true);
				AddressResultBean bean = (AddressResultBean) responseData;
				if (bean != null) {
					List<AddressBean> addressBeans = bean.getAddressList();
					// Each returned address becomes one province entry, with both name and full
					// name set from its province name and its city list carried along.
					List<ProviceBean> provinceBeans = new ArrayList<ProviceBean>();
					if (addressBeans != null) {
						for (AddressBean addressBean : addressBeans) {
							ProviceBean provinceBean = new ProviceBean();
							provinceBean.setFullname(addressBean.getProvince());
							provinceBean.setName(addressBean.getProvince());
							provinceBean.setId(addressBean.getProvince_id());
							provinceBean.setCity(addressBean.getCityList());
							provinceBeans.add(provinceBean);
						}
					}
					// Stored even when the address list is null, which caches an empty list.
					BaseApplication.getInstance().setProvinces(provinceBeans);
				}
			} else if ("-1".equals(status)) {
                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
			} else {
                Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
			}
			break;
		case 4354:
			// On success the result code 260 is set and the screen closes, so the caller can
			// refresh.
			if (status.equals("500")) {
				AddressBean addressBean = new AddressBean();
				addressBean.setAddress(et_address.getText().toString());
				addressBean.setDefault_flag("0");
				addressBean.setMobile(et_phone.getText().toString());
				addressBean.setZipcode(et_postcode.getText().toString());
				setResult(260);
				finish();
			} else if ("-1".equals(status)) {
                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
            }else {
                Util.showMessage(AddressAddActivity.this, TipStringUtils.getOperateFailedText(), responseData);
			}
			break;
		case 4355:
			if ("500".equals(status)) {
				// Reads the saved default address so that, when it matches the edited one by
				// address id, mAddress is replaced with the stored copy before closing.
				boolean isDefaultAddress = sp
						.getBoolean(
                                "has_default_address",
								false);
                AddressBean defaultAddress = (AddressBean) sp.readObject("default_address");
				if (isDefaultAddress
						&& defaultAddress != null
						&& mAddress != null
						&& defaultAddress.getAddress_id().equals(
								mAddress.getAddress_id())) {
					mAddress = new AddressBean();
					mAddress = defaultAddress;
				}
				setResult(260);
				finish();
			} else if ("-1".equals(status)) {
                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
			} else {
                Util.showMessage(AddressAddActivity.this, MineTipStringUtils.getMineTipB(), responseData);
			}
			break;
		}
	}

	/**
	 * Flattens the cached province tree into three wheel sources: a province list, a map of city
	 * items keyed by province id, and a map of district items keyed by city id. Items whose id
	 * equals the passed id are flagged as selected. With no cache, all three stay null and are
	 * passed to the dialog unchanged.
	 */
	private void showAreas(String provinceId, String cityId, String districtId) {
		List<ProviceBean> provinceBeans = BaseApplication.getInstance().getCachedProvinces();
		Map<String, List<WheelItem>> citys = null;
		Map<String, List<WheelItem>> districts = null;
		List<WheelItem> provinces = null;
		if (provinceBeans != null && !provinceBeans.isEmpty()) {
			citys = new HashMap<String, List<WheelItem>>();
			districts = new HashMap<String, List<WheelItem>>();
			provinces = new ArrayList<WheelItem>();
			for (ProviceBean provinceBean : provinceBeans) {
				WheelItem wheelItem = new WheelItem();
				wheelItem.setId(provinceBean.getId());
				wheelItem.setValue(provinceBean.getFullname());
				if (provinceId != null && provinceId.equals(provinceBean.getId())) {
					wheelItem.setIssel(true);
				}
				provinces.add(wheelItem);
				List<CityBean> cityBeans = provinceBean.getCity();
				// A province without cities gets no map entry, and a city without districts
				// likewise gets none.
				if (cityBeans != null && !cityBeans.isEmpty()) {
					List<WheelItem> items = new ArrayList<WheelItem>();
					for (CityBean cityBean : cityBeans) {
						WheelItem area = new WheelItem();
						area.setId(cityBean.getId());
						area.setValue(cityBean.getFullName());
						if (cityId != null && cityId.equals(cityBean.getId())) {
							area.setIssel(true);
						}
						items.add(area);

						List<DistrictBean> districtBeans = cityBean
								.getDistrictList();
						if (districtBeans != null && !districtBeans.isEmpty()) {
							List<WheelItem> items2 = new ArrayList<WheelItem>();
							for (DistrictBean districtBean : districtBeans) {
								WheelItem area2 = new WheelItem();
								area2.setId(districtBean.getId());
								area2.setValue(districtBean.getName());
								if (districtId != null
										&& districtId.equals(districtBean
												.getId())) {
									area2.setIssel(true);
								}
								items2.add(area2);
							}
							districts.put(area.getId(), items2);
						}

					}
					citys.put(wheelItem.getId(), items);
				}
			}
		}

		SelAreaDialog dialog = new SelAreaDialog(mContext,
				new SelAreaDialog.SelAreaCallBack() {

					@Override
					public void onAreaSelected(WheelItem province,
							WheelItem city, WheelItem district) {
						StringBuffer sb = new StringBuffer();
						if (province != null
								&& !StringUtils.isNullOrEmpty(province
										.getValue())) {
							sb.append(province.getValue());
						}
						if (city != null
								&& !StringUtils.isNullOrEmpty(city.getValue())) {
							sb.append(" " + city.getValue());
						}
						if (district != null
								&& !StringUtils.isNullOrEmpty(district
										.getValue())) {
							sb.append(" " + district.getValue());
						}
						et_pcd.setText(sb.toString());
						// A missing level stores "", so choosing only a province leaves cityId and
						// districtId empty.
						AddressAddActivity.this.provinceId = String.valueOf(province == null ? ""
								: province.getId());
						AddressAddActivity.this.cityId = String.valueOf(city == null ? "" : city
								.getId());
						AddressAddActivity.this.districtId = String.valueOf(district == null ? ""
								: district.getId());
					}
				}, provinces, citys, districts);
		dialog.show();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
	}
}
