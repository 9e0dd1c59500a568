/*
 * Shows a product's image descriptions in a ListView, with an optional text header above them.
 * launcher passes the list and description through the intent. initData reads them back, and
 * initWidget adds the header and then the adapter. On destroy, visible image rows have their
 * bitmaps cleared before the base teardown and unbinding run.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.DetailsImageAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity.ImageDesc;

import java.io.Serializable;
import java.util.List;

public class ProdGraphicDetailsActivity extends BaseTitleBarActivity{
	public static final String DETAILS_IMAG_ARRAY = "img_array";
	public static final String DETAILS_IMAG_DESC = "img_desc";

	@BindView(R.id.graphic_details_list)ListView graphicDetailsList;

	private String desc;
	private List<ImageDesc> mImageDescList;
	private Unbinder mUnbinder;

	/**
	 * The cast to Serializable throws a ClassCastException if the supplied List implementation is
	 * not Serializable.
	 */
	public static void launcher(Context mContext, List<ImageDesc> mImageDescList, String desc){
		Bundle bundle = new Bundle();
		bundle.putSerializable(DETAILS_IMAG_ARRAY, (Serializable) mImageDescList);
		bundle.putString(DETAILS_IMAG_DESC, desc);
		Intent intent = new Intent(mContext, ProdGraphicDetailsActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_prod_graphic_detail);
		mUnbinder = ButterKnife.bind(this);
	}

	@Override
	public void LoadingFarlureClickCallBack() {}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		super.initData();
		setTitle(getString(R.string.graphic_details_txt));
		// Reads the same keys launcher writes. A missing extras bundle makes getExtras return
		// null.
		mImageDescList = (List<ImageDesc>) getIntent().getExtras().getSerializable(DETAILS_IMAG_ARRAY);
		desc = getIntent().getExtras().getString(DETAILS_IMAG_DESC);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The header is added only for non-empty text, and before setAdapter, which older Android
		// ListView versions require.
		if(!StringUtils.isNullOrEmpty(desc)){
			BaseApplication application = BaseApplication.getInstance();
			TextView tv = new TextView(application);
			tv.setText(desc);
			tv.setTextColor(getResources().getColor(R.color.app_text_content_color));
			// The size is applied with COMPLEX_UNIT_PX, so it does not follow the user's
			// font-scale setting.
			int tv_text_size = DensityUtils.dip2px(this, 15);
			int tv_padding = DensityUtils.dip2px(this, 10);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_text_size);
			tv.setPadding(tv_padding, tv_padding, tv_padding, tv_padding);
			graphicDetailsList.addHeaderView(tv);
			graphicDetailsList.setHeaderDividersEnabled(false);
		}
		// The adapter receives the app's stored screen width together with the image list.
		DetailsImageAdapter imageAdapter = new DetailsImageAdapter(BaseApplication.screenWidth,mImageDescList);
		graphicDetailsList.setAdapter(imageAdapter);
	}
	
	private void destroyResourcese(){
    	try {
			// getChildCount covers only the rows currently laid out, header included. The header
			// TextView has no details_image, so it is skipped as null.
			for (int i = 0; i < graphicDetailsList.getChildCount(); i++) {
				ImageView imageView = (ImageView) graphicDetailsList.getChildAt(i).findViewById(R.id.details_image);
				if (imageView == null) {
					continue;
				}
				// Each image view is tagged under list_item_tag_key before its bitmap is cleared.
				// Any exception during this pass is swallowed.
				imageView.setTag(R.id.list_item_tag_key,true);
				imageView.setImageBitmap(null);
			}
		} catch (Exception e) {
		}
    }
	
	@Override
	protected void onDestroy() {
		// Runs before unbind, which nulls graphicDetailsList, so the views are still reachable
		// here.
		destroyResourcese();
		super.onDestroy();
		mUnbinder.unbind();
	}
}
