/*
 * Collects a delivery address in a dialog that back and outside taps can't close: a name, a phone,
 * an area chosen from a three-level picker, and a detail line. Tapping the area field builds
 * province, city and district WheelItem data from the provinces cached in BaseApplication and
 * opens a SelAreaDialog. That dialog's callback writes the chosen names into the area field and
 * stores the three ids and the province name here. The stored ids go back to the picker on the
 * next tap so it can mark the earlier choice, and they are what confirm reports after validating
 * the fields in order.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CityBean;
import com.ralnevio.luzhaitongcheng.data.DistrictBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFreeAddressDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * 收货人,手机号，送餐地址
     */
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView areaTv;
    private EditText detailEdit;
    private TextView cancelTv;
    private TextView confirmTv;
    private String name;
    private String phone;
    private String area;
    private String detail;
    /**
     * Holds only the province's display value, not the joined text shown in areaTv.
     */
    private String areaName;
    /**
     * Empty until the picker callback sets them. They are reported on confirm and passed back to
     * the picker on the next tap.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";

    private InsertAddressInterface insertAddressCallback;


    /**
     * The views exist only after onCreate, so onClick and the area picker work only once the
     * dialog has been shown.
     */
    public ShareFreeAddressDialog(Context context) {
        super(context, 2131362214);
        this.context = context;
    }

    /**
     * 动态显示地址筛选
     */
    private void showAreaPicker(String provinceId, String cityId, String districtId) {
        // When the cache is null or empty, the item list and both maps stay null and the picker is
        // opened with nulls.
        List<ProviceBean> proviceBeans = BaseApplication.getInstance().getCachedProvinces();
        List<WheelItem> prince = null;
        Map<String, List<WheelItem>> allPrinces = null;
        Map<String, List<WheelItem>> allDistricts = null;
        if (proviceBeans != null && !proviceBeans.isEmpty()) {
            // allPrinces maps each province id to its city items, and allDistricts maps each city
            // id to its district items. A province or city with no children gets no entry. If two
            // cities share an id, the later district list replaces the earlier one.
            allPrinces = new HashMap<String, List<WheelItem>>();
            allDistricts = new HashMap<String, List<WheelItem>>();
            prince = new ArrayList<WheelItem>();
            for (ProviceBean proviceBean : proviceBeans) {
                WheelItem item = new WheelItem();
                item.setId(proviceBean.getId());
                item.setValue(proviceBean.getFullname());
                // Marks the item whose id equals the one picked last time, so the picker can start
                // on it. Ids that match no bean mark nothing.
                if (provinceId != null && provinceId.equals(proviceBean.getId())) {
                    item.setIssel(true);
                }
                prince.add(item);
                List<CityBean> citys = proviceBean.getCity();
                if (citys != null && !citys.isEmpty()) {
                    List<WheelItem> cityItems = new ArrayList<WheelItem>();
                    for (CityBean cityBean : citys) {
                        WheelItem cityItem = new WheelItem();
                        cityItem.setId(cityBean.getId());
                        cityItem.setValue(cityBean.getFullName());
                        if (cityId != null && cityId.equals(cityBean.getId())) {
                            cityItem.setIssel(true);
                        }
                        cityItems.add(cityItem);
                        List<DistrictBean> districtBeans = cityBean.getDistrictList();
                        if (districtBeans != null && !districtBeans.isEmpty()) {
                            List<WheelItem> districts = new ArrayList<WheelItem>();
                            for (DistrictBean districtBean : districtBeans) {
                                WheelItem districtItem = new WheelItem();
                                districtItem.setId(districtBean.getId());
                                districtItem.setValue(districtBean.getName());
                                if (districtId != null && districtId.equals(districtBean.getId())) {
                                    districtItem.setIssel(true);
                                }
                                districts.add(districtItem);
                            }
                            allDistricts.put(cityItem.getId(), districts);
                        }
                    }
                    allPrinces.put(item.getId(), cityItems);
                }
            }
        }
        SelAreaDialog selAreaDialog = new SelAreaDialog(context, new SelAreaDialog.SelAreaCallBack() {
            @Override
            public void onAreaSelected(WheelItem princeItem, WheelItem cityItem, WheelItem districtItem) {
                // Joins the non-empty names with no separator: province P, city C and district D
                // give "PCD", and a null or empty level is skipped.
                StringBuffer sBuffer = new StringBuffer();
                if (princeItem != null && !StringUtils.isNullOrEmpty(princeItem.getValue())) {
                    sBuffer.append(princeItem.getValue());
                }
                if (cityItem != null && !StringUtils.isNullOrEmpty(cityItem.getValue())) {
                    sBuffer.append(cityItem.getValue());
                }
                if (districtItem != null && !StringUtils.isNullOrEmpty(districtItem.getValue())) {
                    sBuffer.append(districtItem.getValue());
                }
                areaTv.setText(sBuffer.toString());
                // A null level is stored as an empty string, so confirm then reports an empty id
                // for it.
                areaName = princeItem == null ? "" : String.valueOf(princeItem.getValue());
                ShareFreeAddressDialog.this.cityId = cityItem == null ? "" : String.valueOf(cityItem.getId());
                ShareFreeAddressDialog.this.districtId = districtItem == null ? "" : String.valueOf(districtItem.getId());
                ShareFreeAddressDialog.this.provinceId = princeItem == null ? "" : String.valueOf(princeItem.getId());
            }
        }, prince, allPrinces, allDistricts);
        selAreaDialog.show();
    }

    public void setInsertAddressListener(InsertAddressInterface callback) {
        insertAddressCallback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                // hide() only hides the window. The typed text and picked ids stay for the next
                // show.
                hide();
                break;
            case R.id.confirm_tv:
                // Values are trimmed, so input made only of spaces counts as blank.
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                area = areaTv.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();

                // Checks run in this order, and the first failure shows its tip and returns: name,
                // phone present, phone valid by PhoneUtils.isValidText, area, detail.
                if (StringUtils.isBlankString(name)) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipC());
                    return;
                }
                if (StringUtils.isBlankString(phone)) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipD());
                    return;
                }
                if (!PhoneUtils.isValidText(phone)) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipE());
                    return;
                }
                if (StringUtils.isBlankString(area)) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipF());
                    return;
                }
                if (StringUtils.isBlankString(detail)) {
                    ToastUtils.showShortToastText(context, MineTipStringUtils.getMineTipG());
                    return;
                }

                // The ids sent are the ones stored by the picker callback, not parsed from the
                // area text. This branch leaves the dialog showing.
                if (insertAddressCallback != null) {
                    insertAddressCallback.onAddressInserted(provinceId,cityId, districtId, areaName, name, phone, detail);
                }
                break;
            case R.id.area_tv:
                // Passes the current ids so the picker can mark the earlier choice.
                showAreaPicker(provinceId, cityId, districtId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_free_address_layout, null);
        setContentView(view);
        // Back and outside taps can't close the dialog; only the cancel button hides it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Example: with BaseApplication.screenWidth at 1080, confirm_layout becomes 900 pixels
        // wide.
        int width = (int) (BaseApplication.screenWidth * 5.0f / 6.0f);
        view.findViewById(R.id.confirm_layout).getLayoutParams().width = width;

        nameEdit = (EditText) view.findViewById(R.id.name_edit);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        areaTv = (TextView) view.findViewById(R.id.area_tv);
        detailEdit = (EditText) view.findViewById(R.id.detail_edit);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        // All three views share this dialog's onClick, which picks the action by view id.
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
    }

    public interface InsertAddressInterface {
        void onAddressInserted(String provinceId,String cityId, String districtId, String areaName, String name, String phone, String detail);
    }

}
