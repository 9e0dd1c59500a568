/*
 * Shows a full-screen dialog with up to three linked wheel pickers, called prince, city and
 * district, and reports the chosen items through SelAreaCallBack. The top wheel reads princeItems;
 * the lower wheels read lists from cityItems and districtItems, each keyed by getId() of the item
 * selected one level up. onCreate inflates the layout, binds the views, then runs initWheels,
 * which picks each wheel's starting row from the issel() flag and attaches change listeners. Those
 * listeners rebuild the lower wheels when a higher wheel moves. The three adapter fields are
 * shared state: the listeners replace them, and onClick reads whichever adapter is current when
 * Finish is pressed.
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
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.OnWheelChangedListener;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

import java.util.List;
import java.util.Map;

public class SelAreaDialog extends Dialog {
    @BindView(R.id.mainView)
    View mainView;
    @BindView(R.id.mBackTv)
    TextView mBackTv;
    @BindView(R.id.mFinishTv)
    TextView mFinishTv;
    @BindView(R.id.mPrinceWheelView)
    WheelView mPrinceWheelView;
    @BindView(R.id.mCityWheelView)
    WheelView mCityWheelView;
    @BindView(R.id.mDistrictWheelView)
    WheelView mDistrictWheelView;
    private Context context;
    private SelAreaCallBack callBack;
    /**
     * Top-level choices; when null or empty, no wheel is shown.
     */
    private List<WheelItem> princeItems;
    /**
     * Maps a prince item's getId() to its cities.
     */
    private Map<String, List<WheelItem>> cityItems;
    /**
     * Maps a city item's getId() to its districts.
     */
    private Map<String, List<WheelItem>> districtItems;

    /**
     * Each adapter stays null when its level has no data at setup, so its listener does not
     * cascade and onClick reports null for that level.
     */
    private ArrayWheelAdapter princeAdapter;
    private ArrayWheelAdapter cityAdapter;
    private ArrayWheelAdapter districtAdapter;

    /**
     * Only stores the given references; they are read later in initWheels and in the listeners, so
     * their contents must be ready before the dialog is shown.
     */
    public SelAreaDialog(Context context, SelAreaCallBack callBack, List<WheelItem> princeItems, Map<String, List<WheelItem>> cityItems, Map<String, List<WheelItem>> districtItems) {
        super(context, R.style.MDDialog);
        this.context = context;
        this.callBack = callBack;
        this.princeItems = princeItems;
        this.cityItems = cityItems;
        this.districtItems = districtItems;
    }

    /**
     * 初始化wheelView
     */
    private void initWheels() {
        getWindow().setWindowAnimations(R.style.bottom_dialog_style_anim);

        // The window fills the screen, so a tap on mainView outside the wheels acts as a dismiss
        // area.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //默认时大家都隐藏的 只有princewheel数据非空 才显示
        mPrinceWheelView.setVisibility(View.GONE);
        // All wheels start GONE, and each level is made visible only when it has data.
        mCityWheelView.setVisibility(View.GONE);
        mDistrictWheelView.setVisibility(View.GONE);

        mPrinceWheelView.setAlpha(1.0f);
        mCityWheelView.setAlpha(1.0f);
        mDistrictWheelView.setAlpha(1.0f);
        // With no prince data, the method returns before any listener is added, so all adapters
        // stay null and Finish reports three nulls.
        if (princeItems == null || princeItems.isEmpty()) {
            //根本就没有加载到数据呀
            return;
        }

        //princeitems
        mPrinceWheelView.setVisibility(View.VISIBLE);
        WheelItem[] prineItemAy = new WheelItem[princeItems.size()];
        // The presized array is filled in list order, so wheel row i is princeItems.get(i).
        princeAdapter = new ArrayWheelAdapter<WheelItem>(context, princeItems.toArray(prineItemAy));
        mPrinceWheelView.setViewAdapter(princeAdapter);
        mPrinceWheelView.setVisibleItems(7);

        // The first item whose issel() is true becomes the start row; for example, with five items
        // and only index 3 flagged, the wheel opens at 3, and with none flagged it opens at 0.
        int princeIdx = 0;
        for (int i = 0; i < princeItems.size(); i++) {
            if (princeItems.get(i).issel()) {
                princeIdx = i;
                break;
            }
        }
        mPrinceWheelView.setCurrentItem(princeIdx);

        //没有city数据时只有一个princewheel
        if (cityItems != null && !cityItems.isEmpty()) {
            mCityWheelView.setVisibility(View.VISIBLE);
            cityAdapter = new ArrayWheelAdapter<WheelItem>(context);
            //根据princewheel设置csitywheel
            List<WheelItem> diffCityItems = cityItems.get(princeItems.get(princeIdx).getId());
            int cityIdx = 0;
            WheelItem[] cityItemAy = null;
            // INVISIBLE rather than GONE keeps the wheel's space, so the layout does not shift;
            // the adapter then gets a null array.
            if (diffCityItems == null || diffCityItems.isEmpty()) {
                mCityWheelView.setVisibility(View.INVISIBLE);
            } else {
                for (int i = 0; i < diffCityItems.size(); i++) {
                    if (diffCityItems.get(i).issel()) {
                        cityIdx = i;
                        break;
                    }
                }
                cityItemAy = new WheelItem[diffCityItems.size()];
                diffCityItems.toArray(cityItemAy);
            }
            cityAdapter.setItems(cityItemAy);
            mCityWheelView.setVisibleItems(7);

            mCityWheelView.setViewAdapter(cityAdapter);
            mCityWheelView.setCurrentItem(cityIdx);


            // District data is only used when the city level exists, because districts are looked
            // up by a selected city.
            if (districtItems != null && !districtItems.isEmpty()) {
                mDistrictWheelView.setVisibility(View.VISIBLE);
                districtAdapter = new ArrayWheelAdapter<WheelItem>(context);
                // The cityItemAy check guards the lookup: when the selected prince has no cities,
                // diffCityItems may be null, and there is then no city id to use.
                List<WheelItem> defDistrictitems = cityItemAy == null ? null : districtItems.get(diffCityItems.get(cityIdx).getId());
                int districtIdx = 0;
                WheelItem[] districtItemAy = null;
                if (defDistrictitems == null || defDistrictitems.isEmpty()) {
                    mDistrictWheelView.setVisibility(View.INVISIBLE);
                } else {
                    for (int i = 0; i < defDistrictitems.size(); i++) {
                        if (defDistrictitems.get(i).issel()) {
                            districtIdx = i;
                            break;
                        }
                    }
                    districtItemAy = new WheelItem[defDistrictitems.size()];
                    defDistrictitems.toArray(districtItemAy);
                }
                mDistrictWheelView.setVisibleItems(7);
                districtAdapter.setItems(districtItemAy);
                mDistrictWheelView.setViewAdapter(districtAdapter);
                mDistrictWheelView.setCurrentItem(districtIdx);
            }
        }

        //事件监听princ  cutyw  dw 有改变时
        mPrinceWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                WheelItem prinItem = (WheelItem) princeAdapter.getItem(newValue);

                if (cityAdapter != null) {
                    //顺着princ选中changcity数据
                    WheelItem[] cityItemAy = null;
                    List<WheelItem> bindCityItems = cityItems.get(prinItem.getId());
                    if (bindCityItems == null || bindCityItems.isEmpty()) {
                        mCityWheelView.setVisibility(View.INVISIBLE);
                    } else {
                        mCityWheelView.setVisibility(View.VISIBLE);
                        cityItemAy = new WheelItem[bindCityItems.size()];
                        bindCityItems.toArray(cityItemAy);
                    }
                    // A new adapter replaces the field on each change, so the city listener and
                    // onClick then read the new list.
                    cityAdapter = new ArrayWheelAdapter<WheelItem>(context);
                    cityAdapter.setItems(cityItemAy);

                    mCityWheelView.setVisibleItems(7);
                    mCityWheelView.setViewAdapter(cityAdapter);
                    mCityWheelView.setCurrentItem(0);
                    //顺延切最新的 checsitywheel 启动 changedistric数据
                    WheelItem cItem = (WheelItem) cityAdapter.getItem(0);
                    // Without a district level, the cascade stops once the cities are updated.
                    if (districtAdapter == null || districtItems == null) {
                        return;
                    }
                    WheelItem[] districtItemAy = null;
                    List<WheelItem> currDistrictItems = cItem == null ? null : districtItems.get(cItem.getId());
                    if (currDistrictItems == null || currDistrictItems.isEmpty()) {
                        mDistrictWheelView.setVisibility(View.INVISIBLE);
                    } else {
                        mDistrictWheelView.setVisibility(View.VISIBLE);
                        districtItemAy = new WheelItem[currDistrictItems.size()];
                        currDistrictItems.toArray(districtItemAy);

                    }
                    districtAdapter = new ArrayWheelAdapter<WheelItem>(context);
                    districtAdapter.setItems(districtItemAy);

                    mDistrictWheelView.setVisibleItems(5);
                    mDistrictWheelView.setViewAdapter(districtAdapter);
                    mDistrictWheelView.setCurrentItem(0);
                }
            }
        });

        // When the city changes, only the districts are rebuilt, from the newly selected city, and
        // the district wheel resets to row 0.
        mCityWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // This reads the current cityAdapter field, which the prince listener may have
                // replaced since setup.
                WheelItem cItem = (WheelItem) cityAdapter.getItem(newValue);
                if (cItem == null || districtAdapter == null || districtItems == null) {
                    return;
                }
                WheelItem[] districtItemAy = null;
                List<WheelItem> currDistrictItems = districtItems.get(cItem.getId());
                if (currDistrictItems == null || currDistrictItems.isEmpty()) {
                    mDistrictWheelView.setVisibility(View.INVISIBLE);
                } else {
                    mDistrictWheelView.setVisibility(View.VISIBLE);
                    districtItemAy = new WheelItem[currDistrictItems.size()];
                    currDistrictItems.toArray(districtItemAy);

                }
                districtAdapter = new ArrayWheelAdapter<WheelItem>(context);
                districtAdapter.setItems(districtItemAy);

                mDistrictWheelView.setVisibleItems(5);
                mDistrictWheelView.setViewAdapter(districtAdapter);
                mDistrictWheelView.setCurrentItem(0);
            }
        });
    }

    /**
     * Clicks reach this method through the listeners set in SelAreaDialog_ViewBinding.
     */
    @OnClick({R.id.mBackTv, R.id.mFinishTv, R.id.mainView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackTv:
            // Tapping the full-screen root closes the dialog just like the back text, without
            // reporting a selection.
            case R.id.mainView:
                this.dismiss();
                break;
            case R.id.mFinishTv:
                // Without a callback, Finish still dismisses but reports nothing.
                if (callBack != null) {
                    // Each level's current row is mapped through its current adapter, and a level
                    // whose adapter is null yields null; for example, with only princeItems
                    // supplied, the city and district arguments are null.
                    int Principx = mPrinceWheelView.getCurrentItem();
                    WheelItem prinWheelItem = null;
                    if (princeAdapter != null) {
                        prinWheelItem = (WheelItem) princeAdapter.getItem(Principx);
                    }
                    int cityIdx = mCityWheelView.getCurrentItem();
                    WheelItem cityWheelItem = null;
                    if (cityAdapter != null) {
                        cityWheelItem = (WheelItem) cityAdapter.getItem(cityIdx);
                    }
                    int districtIdx = mDistrictWheelView.getCurrentItem();
                    WheelItem districtWheelItem = null;
                    if (districtAdapter != null) {
                        districtWheelItem = (WheelItem) districtAdapter.getItem(districtIdx);
                    }
                    callBack.onAreaSelected(prinWheelItem, cityWheelItem, districtWheelItem);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before binding finds its views, and initWheels uses
        // the bound fields.
        setContentView(R.layout.layout_regist_sel_area);
        ButterKnife.bind(this);
        initWheels();
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog without calling onAreaSelected.
        super.onBackPressed();
    }

    /**
     * Any argument may be null when its level had no adapter.
     */
    public interface SelAreaCallBack {
        void onAreaSelected(WheelItem prinItem, WheelItem cityItem, WheelItem districtItem);
    }

}
