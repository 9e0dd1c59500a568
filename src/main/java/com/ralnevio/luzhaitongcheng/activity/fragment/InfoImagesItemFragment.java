/*
 * Shows one image that fills the fragment, loaded from a URL passed in the arguments. onAttach
 * keeps the activity and onCreate reads the URL. onCreateView then builds an ImageView in code
 * rather than inflating a layout. It asks the shared BitmapManager to load the URL into that view.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;

public class InfoImagesItemFragment extends Fragment {

	public  static final String INFO_IMAGES_KEY = "image_value";

	private Activity mActivity;

	private BitmapManager mImageLoader = BitmapManager.getInstance();
	/**
	 * Stays the empty string when no arguments exist; Bundle.getString yields null if the
	 * arguments lack the key.
	 */
	private String imageUrl = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			imageUrl = arguments.getString(INFO_IMAGES_KEY);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the activity captured in onAttach, which the lifecycle calls before onCreateView.
		ImageView image = new ImageView(mActivity);
		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// CENTER_CROP fills the whole match-parent area and crops any overflow instead of leaving
		// bars.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageLoader.displayImage(image, imageUrl);

		return image;
	}
}
