/*
 * Bottom-sheet picker for an errand's goods type and weight, which returns both through
 * OnSingleItemListener on confirm. The caller's goodsTypes list is shared, and its ischeck flags
 * are changed by onCreate, by refreshSelection and by grid taps. The adapter draws straight from
 * those flags. A RulerView supplies the weight: its change listener stores the value in weight and
 * shows it in weightLabel, where any value of 4 or less reads as under 5 kg. refreshSelection uses
 * goodsAdapter and weightRuler, so it must only be called after onCreate.
 */
package com.ralnevio.luzhaitongcheng.view.dialog.RunErrands;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.RulerView;

import java.util.List;

public class RunErrandsGoodsWeightDialog extends Dialog implements View.OnClickListener {
    private OnSingleItemListener listener;
    private Context context;
    private TextView confirmButton;
    private TextView cancelButton;
    private RunerrandsGoodsAdapter goodsAdapter;
    private RulerView weightRuler;
    private int minWeight;
    private int maxWeight;
    private int weight;
    private IGridView goodsGrid;
    /**
     * The name sent on confirm. It starts as the constructor's name, each grid tap overwrites it,
     * and it stays null if no name was given and nothing is tapped.
     */
    private String selectedName;
    private TextView weightLabel;
    /**
     * Reassigned for each unchecked cell during convert, so it only holds the drawable built most
     * recently.
     */
    private GradientDrawable cellBackground;
    private List<RunErrandsSendBean.RuntypesBean> goodsTypes;
    private ScrollView scrollView;

    public interface OnSingleItemListener {
        void onWeightSelected(int weight, String name);
    }

    /**
     * Draws each goods type as a CheckBox. A checked cell gets the theme's rounded background, and
     * an unchecked cell gets an outline built from the fields below.
     */
    public class RunerrandsGoodsAdapter extends OAdapter<RunErrandsSendBean.RuntypesBean> {
        /**
         * Used as the outline colour for unchecked cells. It and the two sizes below are computed
         * once per adapter instance.
         */
        private final int unselectedTextColor = context.getResources().getColor(2131558421);
        private final int cornerRadius = DensityUtils.dip2px(BaseApplication.getInstance(), 4.0f);
        private final int strokeWidth = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);

        public RunerrandsGoodsAdapter(AbsListView view, List<RunErrandsSendBean.RuntypesBean> list) {
            super(view, list, 2130903987);
        }

        @Override
        public void convert(AdapterHolder holder, final RunErrandsSendBean.RuntypesBean item, boolean isSelected) {
            CheckBox view = (CheckBox) holder.getView(R.id.checkbox);
            view.setVisibility(View.VISIBLE);
            view.setText(item.name);
            view.setChecked(item.ischeck);
            if (item.ischeck) {
                ThemeColorUtils.applyRoundedThemeBackground(view);
            } else {
                cellBackground = GradientDrawableUtils.createRoundedRect(0, this.strokeWidth, this.unselectedTextColor, 0, 0, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius);
                view.setBackgroundDrawable(cellBackground);
            }
            // The bean is stored in the tag so the click handler can match by id rather than by
            // position.
            view.setTag(item);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedName = item.name;
                    RunErrandsSendBean.RuntypesBean type = (RunErrandsSendBean.RuntypesBean) v.getTag();
                    // Every bean whose id equals the tapped one is checked and every other bean is
                    // cleared. For example, tapping id "3" among ids 1, 2 and 3 leaves only the
                    // third checked.
                    List<RunErrandsSendBean.RuntypesBean> list = (List<RunErrandsSendBean.RuntypesBean>) (List) getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        RunErrandsSendBean.RuntypesBean bean = list.get(i);
                        if (type.id.equals(bean.id)) {
                            bean.ischeck = true;
                        } else {
                            bean.ischeck = false;
                        }
                    }
                    // Redrawing moves the theme background from the old cell to the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public RunErrandsGoodsWeightDialog(Context context, List<RunErrandsSendBean.RuntypesBean> goodsTypes, int weight, int minWeight, int maxWeight, String name, OnSingleItemListener listener) {
        super(context, 2131362115);
        this.context = context;
        this.goodsTypes = goodsTypes;
        this.weight = weight;
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
        this.selectedName = name;
        this.listener = listener;
    }

    /**
     * Matches by name, not by id. When name is null the flags keep their old state, but weight and
     * the ruler are still updated.
     */
    public void refreshSelection(int weight, String name) {
        this.selectedName = name;
        this.weight = weight;
        if (this.selectedName != null) {
            for (int i = 0; i < this.goodsTypes.size(); i++) {
                if (this.selectedName.equals((this.goodsTypes.get(i)).name)) {
                    (this.goodsTypes.get(i)).ischeck = true;
                } else {
                    (this.goodsTypes.get(i)).ischeck = false;
                }
            }
        }
        this.goodsAdapter.notifyDataSetChanged();
        this.weightRuler.setValue(this.weight, this.minWeight, this.maxWeight, 1.0f);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Without a listener, confirm leaves the dialog open.
                if (this.listener != null) {
                    this.listener.onWeightSelected(this.weight, this.selectedName);
                    dismiss();
                    break;
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(2131361964);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(this.context).inflate(2130903337, null);
        setContentView(view);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        weightRuler = (RulerView) view.findViewById(R.id.dialog_ruler);
        goodsGrid = (IGridView) view.findViewById(R.id.dialog_goods);
        weightLabel = (TextView) view.findViewById(R.id.errand_weight);
        scrollView = (ScrollView) view.findViewById(R.id.goods_panel);
        weightRuler.setValue(this.weight, this.minWeight, this.maxWeight, 1.0f);
        // For example, a weight of 3 shows "小于5公斤" and a weight of 12 shows "12公斤". The ruler
        // listener below applies the same rule.
        weightLabel.setText((this.weight <= 4 ? "小于5" : Integer.valueOf(this.weight)) + "公斤");
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.parentPanel);
        // Only the first match is flagged, and the loop stops there. Flags already set in the
        // caller's list stay as they are.
        if (this.selectedName != null) {
            for (int i = 0; i < this.goodsTypes.size(); i++) {
                if (this.selectedName.equals((this.goodsTypes.get(i)).name)) {
                    (this.goodsTypes.get(i)).ischeck = true;
                    break;
                }
            }
        }
        goodsAdapter = new RunerrandsGoodsAdapter(goodsGrid, this.goodsTypes);
        goodsGrid.setAdapter(goodsAdapter);
        weightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (value <= 4.0f) {
                    weightLabel.setText("小于5公斤");
                } else {
                    weightLabel.setText(((int) value) + "公斤");
                }
                // The float is truncated, so 7.9 is stored as 7. This int is what confirm reports.
                weight = (int) value;
            }
        });
        // Limit the visible height when there are many goods types
        if (this.goodsTypes != null && this.goodsTypes.size() > 6) {
            ViewGroup.LayoutParams llp = scrollView.getLayoutParams();
            // The height is half of 55 dp, using integer division, times 5. At density 2.0 that is
            // 110 px / 2 = 55, and 55 × 5 = 275 px, so the grid scrolls inside that height.
            llp.height = (DensityUtils.dip2px(context, 55.0f) / 2) * 5;
            scrollView.setLayoutParams(llp);
        }
    }
}
