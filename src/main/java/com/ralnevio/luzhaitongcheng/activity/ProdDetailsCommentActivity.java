/*
 * Shows every comment for one product in a single fragment container. launcher packs the product
 * ID under "prodid". initData reads it back, and initWidget builds the comment fragment for that
 * ID and places it into the layout.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryCommentInfoFragment;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;

/**
 * 全部评论
 */
public class ProdDetailsCommentActivity extends BaseTitleBarActivity  {

	private String prodId;

	/**
	 * Callers should start this screen through launcher, because initData reads the ID from the
	 * extras bundle under this exact key.
	 */
	public static void launcher(Context mContext, String prodId){
		Bundle bundle = new Bundle();
		bundle.putString("prodid", prodId);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(mContext, ProdDetailsCommentActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_prod_details_comment);
	}

	@Override
	public void initData() {
		super.initData();
		// getExtras returns null when the intent carries no extras, so starting this activity
		// without launcher fails here.
		prodId = getIntent().getExtras().getString("prodid");
	}
	
	@Override
	public void LoadingFarlureClickCallBack() {}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle("全部评论");
		// initData runs first and sets prodId, which the fragment receives here.
		exchangeFragment(ProductOrdinaryCommentInfoFragment.newInstance(prodId));
	}
	
	public void exchangeFragment(BaseFragment mFragment) {
		changeFragment(R.id.prod_details_comment_layout, mFragment);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson,
			Object responseData) {
		// Network responses receive only the base handling, since the comment list is loaded
		// inside the fragment.
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		
	}

}
