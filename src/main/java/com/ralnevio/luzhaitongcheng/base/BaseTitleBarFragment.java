/*
 * Wraps a fragment's layout in a shared frame with a LoadDataView overlay for loading, failure and
 * no-data states. Subclasses call setContentView(inflater, container, layoutResID) from their
 * view-creation step and return its result. That call binds loadDataView, so the load methods need
 * it to run first. A tap on the failure state calls the abstract LoadingFarlureClickCallBack,
 * where subclasses usually retry.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView.FarlureClickCallBack;
import com.ralnevio.luzhaitongcheng.view.LoadDataView.NoDataClickCallBack;

public abstract class BaseTitleBarFragment extends BaseFragment {

	private FrameLayout baseContentLayout;
	private LoadDataView loadDataView;

	public abstract void LoadingFarlureClickCallBack();

	/**
	 * Empty, so network responses are dropped unless a subclass overrides this.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
	}

	public LoadDataView getloadDataView() {
		return loadDataView;
	}

	public void loadFailure() {
		loadDataView.showEmptyDefault();
	}

	/**
	 * Only code 0 shows the default failure view; other codes change nothing.
	 */
	public void loadFailure(int code) {
		if (code == 0) {
			loadDataView.showEmptyDefault();
		}
	}

	public void loadFailure(String string) {
		loadDataView.showEmptyWithMessage(string);
	}

	public void loadNodata() {
		loadDataView.showNoDataDefault();
	}

	public void loadNodata(int code) {
		if (code == 0) {
			loadNodata();
		}
	}

	public void loadNodata(String string) {
		loadDataView.showNoDataWithMessage(string);
	}

	public void loadNodata(String string, String nodataTipTextmessage) {
		loadDataView.showNoDataMessage(string, nodataTipTextmessage);
	}

	public void loadSuccess() {
		loadDataView.hide();
	}

	public void loading() {
		loadDataView.showLoading();
	}

	/**
	 * The root is inflated with attachToRoot false because the fragment's caller attaches the
	 * returned view to container. The content is inserted at index 0, beneath the other children
	 * of the content frame.
	 */
	public View setContentView(LayoutInflater inflater, ViewGroup container, int layoutResID) {
		View view = inflater.inflate(R.layout.base_main_fragment, container, false);
		loadDataView = (LoadDataView) view.findViewById(R.id.LoadDataView);
		baseContentLayout = (FrameLayout) view.findViewById(R.id.base_content_layout);
		View contentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
		baseContentLayout.addView(contentView, 0);
		initView(view);
		return view;
	}

	public void setOnLoadNodataClickCallBack(NoDataClickCallBack noDataClickCallBack) {
		loadDataView.setmNoDataClickCallBack(noDataClickCallBack);
	}

	/**
	 * Hides the overlay so the content shows at first, and routes failure taps to the abstract
	 * retry method.
	 */
	private void initView(View fView) {
		loadDataView = (LoadDataView) fView.findViewById(R.id.LoadDataView);
		loadDataView.setVisibility(View.GONE);

		loadDataView.setmFarlureClickCallBack(new FarlureClickCallBack() {
			@Override
			public void onFailureClick() {
				LoadingFarlureClickCallBack();
			}
		});
	}

}
