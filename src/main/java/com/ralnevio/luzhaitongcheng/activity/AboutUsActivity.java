/*
 * Shows the app's about page, built from the about section of the application's cached home
 * result. setRootView inflates the layout and binds the views, initData reads the about entity,
 * and initWidget sets the title and fills the views. When the entity is absent only the version
 * line and logo size are set, and both clicks do nothing. The website entry opens a
 * WebViewActivity. The phone entry shows a confirm dialog whose callback asks for the phone
 * permission with the number. The binding is released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

public class AboutUsActivity extends BaseTitleBarActivity {

	/**
	 * Null when the home result has no about section, and onClick and initView both check for that
	 * case.
	 */
	private AppAboutEntity mAppAboutEntity;
	@BindView(value = R.id.aboutLogoIv)
	RoundedImageView mLogoIv;
	@BindView(value = R.id.aboutCompanyTv)
	TextView aboutCompanyTv;
	@BindView(value = R.id.aboutCompanyEnTv)
	TextView aboutCompanyEnTv;
	@BindView(value = R.id.aboutEmailTv)
	TextView aboutEmailTv;
	@BindView(value = R.id.aboutVersionTv)
	TextView aboutVersionTv;
	@BindView(value = R.id.aboutIntroduceTv)
	TextView aboutIntroduceTv;

	/**
	 * A field rather than a local, because the dialog's callback has to dismiss the dialog that
	 * the same call creates.
	 */
	private Dialog mCallDialog;
	private Unbinder mUnbinder;

	private void initTitleBar() {
		setTitle(getString(R.string.act_title_about_us));
	}

	@Override
	public void initData() {
		super.initData();
		// Runs before initWidget, so initView already sees the entity.
		mAppAboutEntity = mAppcation.getHomeResult().getAbout();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mUnbinder is assigned in setRootView, and unbinding clears the view fields and both
		// click listeners.
		mUnbinder.unbind();
	}

	@Override
	@OnClick(value = {R.id.aboutWebsiteTv, R.id.aboutPhoneTv})
	public void onClick(View v) {
		// With no about data neither entry has a target, so the click is ignored.
		if (mAppAboutEntity == null) {
			return;
		}

		switch (v.getId()) {
			case R.id.aboutWebsiteTv:
				String website = mAppAboutEntity.officialWebsite;
				// A null or empty website starts no activity, and the page simply stays open.
				if (website != null && !website.isEmpty()) {
					Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
					intent.putExtra("uri_key", website);
					intent.putExtra("name", getString(R.string.official_website));
					startActivity(intent);
				}
				break;
			case R.id.aboutPhoneTv:
				final String phone = mAppAboutEntity.phone;
				if (phone != null && !phone.isEmpty()) {
					callPhone(phone);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_about);
		// Binding right after setContentView lets every later step use the annotated views.
		mUnbinder = ButterKnife.bind(this);
	}

	@Override
	public void LoadingFarlureClickCallBack() {
	}

	private void initView() {
		// Scales a 220-pixel logo designed for a 1080-pixel-wide screen, using integer arithmetic:
		// 1080 gives 220, and 720 gives 158400 / 1080 = 146.
		int specialWidth = mAppcation.screenWidth * 220 / 1080;
		mLogoIv.getLayoutParams().width = specialWidth;
		mLogoIv.getLayoutParams().height = specialWidth;
		// Any failure to read the package info leaves the version text as the layout defines it.
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			String version = info.versionName;
			aboutVersionTv.setText("版本号" + version);
		} catch (Exception e) {
		}

		if (mAppAboutEntity != null) {
			aboutCompanyEnTv.setVisibility(View.VISIBLE);
			// The Chinese name takes the first line and the English name the second. If only the
			// English name exists, it moves to the first line and the second is hidden. If both
			// are empty, both lines keep their layout text.
			if (!StringUtils.isNullOrEmpty(mAppAboutEntity.comName)) {
				aboutCompanyTv.setText(mAppAboutEntity.comName);
				if (!StringUtils.isNullOrEmpty(mAppAboutEntity.comNameEn)) {
					aboutCompanyEnTv.setText(mAppAboutEntity.comNameEn);
				} else {
					aboutCompanyEnTv.setVisibility(View.GONE);
				}
			} else if (!StringUtils.isNullOrEmpty(mAppAboutEntity.comNameEn)) {
				aboutCompanyTv.setText(mAppAboutEntity.comNameEn);
				aboutCompanyEnTv.setVisibility(View.GONE);
			}

			aboutEmailTv.setText(mAppAboutEntity.email);
			aboutIntroduceTv.setText(mAppAboutEntity.description);

			BitmapManager.getInstance().displayImage(mLogoIv, mAppAboutEntity.logoImageUrl);
		}
	}

	private void callPhone(final String phone) {
		// The permission request happens only after the user confirms in the dialog, and the
		// dialog is dismissed first.
		mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
			@Override
			public void onCallBack() {
				mCallDialog.dismiss();
				requestPhonePerssion(phone);
			}
		});
	}

}
