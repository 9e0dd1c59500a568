/*
 * Shows up to three wheel pickers filled from the province, city and district item lists given to
 * the constructor. It reports the chosen items through SelOptionCallBack when the finish button is
 * tapped. onCreate inflates the layout, binds the views and runs initView. initView hides every
 * wheel and reveals only those whose list is non-null and non-empty, building an ArrayWheelAdapter
 * for each and starting on its first item flagged as selected. Adapters stay null for hidden
 * wheels, and onClick uses that null to report a null item for that level. Back, a tap on the
 * background view and finishing all dismiss the dialog.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import java.util.List;

public class SelOptionUnionDialog extends Dialog {

    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.finish_tv)
    TextView mFinishTv;
    @BindView(R.id.prince_wheel_view)
    WheelView mPrinceWheelView;
    @BindView(R.id.city_wheel_view)
    WheelView mCityWheelView;
    @BindView(R.id.district_wheel_view)
    WheelView mDistrictWheelView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * Context from the constructor, reused to build the wheel adapters.
     */
    private Context context;
    private SelOptionCallBack callBack;
    /**
     * Stays null until initView finds a non-empty list for its level. onClick relies on that null
     * to report no item for the level.
     */
    private ArrayWheelAdapter princeAdapter;
    private ArrayWheelAdapter cityAdapter;
    private ArrayWheelAdapter districtAdapter;

    /**
     * The three lists are stored by reference and only read, in initView.
     */
    private List<WheelItem> princeItems;
    private List<WheelItem> cityItems;
    private List<WheelItem> districtItems;
    private String title;


    /**
     * title may be null or empty, which keeps whatever text the layout gives the title view. Any
     * of the three lists may be null or empty to leave that wheel hidden.
     */
    public SelOptionUnionDialog(Context context, String title, List<WheelItem> princeItems, List<WheelItem> cityItems, List<WheelItem> districtItems, SelOptionCallBack callBack) {
        super(context, R.style.dialog);
        this.context = context;
        this.callBack = callBack;

        this.princeItems = princeItems;
        this.cityItems = cityItems;
        this.districtItems = districtItems;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView because the views are found in the content just set.
        // initView then needs the bound fields.
        setContentView(R.layout.dialog_sel_option_union);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        if (!StringUtils.isNullOrEmpty(title)) {
            mTitleTv.setText(title);
        }
        // The window is stretched to the full screen, so main_view covers the area around the
        // pickers and a tap on it dismisses the dialog through onClick.
        getWindow().setWindowAnimations(R.style.menuWindowAnim);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // All wheels start hidden and are revealed one by one below, so a level with no items
        // never appears, whatever visibility the layout gives it.
        mPrinceWheelView.setVisibility(View.GONE);
        mCityWheelView.setVisibility(View.GONE);
        mDistrictWheelView.setVisibility(View.GONE);
        mPrinceWheelView.setAlpha(1f);
        mCityWheelView.setAlpha(1f);
        mDistrictWheelView.setAlpha(1f);
        if (princeItems != null && !princeItems.isEmpty()) {
            mPrinceWheelView.setVisibility(View.VISIBLE);

            // toArray fills the pre-sized array itself, and the adapter is built over that array.
            WheelItem[] array = new WheelItem[princeItems.size()];
            princeItems.toArray(array);

            princeAdapter = new ArrayWheelAdapter<>(context, array);
            mPrinceWheelView.setViewAdapter(princeAdapter);
            mPrinceWheelView.setVisibleItems(7);
            // Index of the first item whose issel flag is set, or 0 when none is. Example: for
            // items A, B, C with only B flagged, the wheel starts at 1; if both B and C are
            // flagged it still starts at 1.
            int index = 0;
            for (int i = 0; i < princeItems.size(); ++i) {
                if (princeItems.get(i).issel()) {
                    index = i;
                    break;
                }
            }
            mPrinceWheelView.setCurrentItem(index);
        }
        // Same steps as for the province wheel. The city wheel always shows the whole city list
        // from the constructor, whatever province is chosen.
        if (cityItems != null && !cityItems.isEmpty()) {
            mCityWheelView.setVisibility(View.VISIBLE);

            WheelItem[] array = new WheelItem[cityItems.size()];
            cityItems.toArray(array);

            cityAdapter = new ArrayWheelAdapter<>(context, array);
            mCityWheelView.setViewAdapter(cityAdapter);
            mCityWheelView.setVisibleItems(7);
            int index = 0;
            for (int i = 0; i < cityItems.size(); ++i) {
                if (cityItems.get(i).issel()) {
                    index = i;
                    break;
                }
            }
            mCityWheelView.setCurrentItem(index);
        }
        if (districtItems != null && !districtItems.isEmpty()) {
            mDistrictWheelView.setVisibility(View.VISIBLE);

            WheelItem[] array = new WheelItem[districtItems.size()];
            districtItems.toArray(array);

            districtAdapter = new ArrayWheelAdapter<>(context, array);
            mDistrictWheelView.setViewAdapter(districtAdapter);
            mDistrictWheelView.setVisibleItems(7);
            int index = 0;
            for (int i = 0; i < districtItems.size(); ++i) {
                if (districtItems.get(i).issel()) {
                    index = i;
                    break;
                }
            }
            mDistrictWheelView.setCurrentItem(index);
        }
        mPrinceWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mCityWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });


    }

    /**
     * All three ids are wired to this method, and the switch picks the action by view id.
     */
    @OnClick({R.id.back_tv, R.id.finish_tv,R.id.main_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_tv:
                if (callBack != null) {
                    // getCurrentItem is read even for a hidden wheel, but the index is used only
                    // when that wheel's adapter exists, so a hidden level yields null.
                    int princeIndex = mPrinceWheelView.getCurrentItem();
                    WheelItem princeItem = null;
                    if (princeAdapter != null) {
                        princeItem = (WheelItem) princeAdapter.getItem(princeIndex);
                    }

                    int cityIndex = mCityWheelView.getCurrentItem();
                    WheelItem cityItem = null;
                    if (cityAdapter != null) {
                        cityItem = (WheelItem) cityAdapter.getItem(cityIndex);
                    }

                    int districtIndex = mDistrictWheelView.getCurrentItem();
                    WheelItem districtItem = null;
                    if (districtAdapter != null) {
                        districtItem = (WheelItem) districtAdapter.getItem(districtIndex);
                    }
                    callBack.onSelected(princeItem,cityItem,districtItem);
                }
                // falls through: the dialog is dismissed after a selection too

            case R.id.back_tv:
            case R.id.main_view:
                dismiss();
                break;
        }
    }

    /**
     * Receives the item under each visible wheel. A level whose list was null or empty arrives as
     * null.
     */
    public interface SelOptionCallBack {
        void onSelected(WheelItem princeItem,WheelItem cityItem,WheelItem districtItem);
    }

}
