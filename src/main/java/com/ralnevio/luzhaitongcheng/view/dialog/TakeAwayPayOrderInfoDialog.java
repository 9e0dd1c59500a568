/*
 * Shows a full-screen summary of a takeaway order. The constructor stores the context and order.
 * onCreate inflates the layout, binds the annotated views through ButterKnife, sizes the root
 * layout to the display, styles the title and fills the texts and list from the order. The views
 * exist only after setContentView and ButterKnife.bind, so every step that touches them runs later
 * in onCreate. A tap on the root layout or on any list row dismisses the dialog.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayPayItemDialogAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;

public class TakeAwayPayOrderInfoDialog extends Dialog {


	@BindView(R.id.store_name)
	TextView storeNameTv;

	@BindView(R.id.dialog_title)
	TextView detailTitleTv;
	@BindView(R.id.user_name)
	TextView putOrderNameTv;
	@BindView(R.id.user_address)
	TextView orderAddressTv;
	@BindView(R.id.order_info_list)
	ListView orderLv;
	@BindView(R.id.store_pay_root_layout)
	LinearLayout storePayRootLayout;

	private TakeawayOrderBean orderBean;
	private Context context;
	public TakeAwayPayOrderInfoDialog(Context context, TakeawayOrderBean orderBean){
		super(context, R.style.general_dialog_style);
		this.context = context;
		this.orderBean = orderBean;
	}

	/**
	 * Builds a white fill with a transparent 1dp stroke. The helper gets zero for the first two
	 * radius arguments and 15dp for the other four, so only some corners are rounded; the helper's
	 * argument order decides which ones.
	 */
	private void initTitleBackground(){
		int bg_color = context.getResources().getColor(android.R.color.white);

		int width = DensityUtils.dip2px(BaseApplication.getInstance(), 15f);
		GradientDrawable gradientDrawable = GradientDrawableUtils.createRoundedRect(context.getResources().getColor(android.R.color.transparent),
				DensityUtils.dip2px(context, 1f), bg_color,
				0, 0,
				width, width,
				width, width);
		detailTitleTv.setBackgroundDrawable(gradientDrawable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_away_pay_order_info_dialog_layout);
		ButterKnife.bind(this);

		// The root layout is forced to the full display size in pixels, so its click listener
		// covers the whole screen.
		int width = DensityUtils.getDisplayMetrics(context).widthPixels;
		int height = DensityUtils.getDisplayMetrics(context).heightPixels;
		storePayRootLayout.getLayoutParams().height = height;
		storePayRootLayout.getLayoutParams().width = width;
		initTitleBackground();


		// With a null order the texts keep their layout defaults and the list gets no adapter, but
		// both dismiss listeners are still attached. The contact line joins the consignee and the
		// mobile number with a tab.
		if(orderBean != null){
			putOrderNameTv.setText(orderBean.consignee + "\t" + orderBean.mobile);
			orderAddressTv.setText(orderBean.address);
			storeNameTv.setText(orderBean.shop_name);
			TakeAwayPayItemDialogAdapter adapter = new TakeAwayPayItemDialogAdapter(context, orderBean.sub);
			orderLv.setAdapter(adapter);
		}

		storePayRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TakeAwayPayOrderInfoDialog.this.dismiss();
			}
		});

		orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TakeAwayPayOrderInfoDialog.this.dismiss();
			}
		});
	}
}
