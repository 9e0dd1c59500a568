/*
 * An overlay that shows one of four states over a screen: loading with a frame animation, an empty
 * or failure message, a no-data message, or a missing-permission message. initViews looks up every
 * part and hides them all. Each show method makes the whole view visible, shows its own part,
 * hides the other three and starts or stops the animation, while hide sets everything GONE. Icons
 * and texts passed as -1, null or empty keep whatever an earlier call set. Each action button
 * calls its callback only when one is set, and that callback's setter also shows or hides the
 * button.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

public class LoadDataView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private TextView loadingText;
    private ImageView loadingIcon;
    private View emptyLayout, loadingView, noDataLayout, permissionLayout;
    private TextView failureButton, noDataButton, permissionSettingButton, permissionButton;
    private TextView noDataText, emptyText, permissionText;
    private FrameLayout rootLayout;
    private ImageView emptyIcon, noDataIcon, permissionIcon;
    /**
     * Callbacks for the three action buttons; a null value also keeps the matching button hidden.
     */
    private FarlureClickCallBack failureClickCallBack;
    private NoDataClickCallBack noDataClickCallBack;
    private PermissionCallBack permissionCallBack;

    /**
     * Only the attribute constructor exists, so the view is created from XML or with explicit
     * attributes.
     */
    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The loading icon's drawable must be an AnimationDrawable, or the casts throw
     * ClassCastException. The animation starts after the icon becomes visible and stops before the
     * icon is hidden.
     */
    private void setLoadingAnimation(boolean boo) {
        // 开始/停止播放帧动画   起到状态转换的作用
        if (boo) {
            loadingIcon.setVisibility(VISIBLE);
            ((AnimationDrawable) loadingIcon.getDrawable()).start();
        } else {
            ((AnimationDrawable) loadingIcon.getDrawable()).stop();
            loadingIcon.setVisibility(GONE);
        }
    }

    /**
     * Runs once from the constructor; every id must exist in load_data_layout, since each
     * looked-up view is used right away.
     */
    private void initViews() {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout and returns this view itself, so the
        // click listener below is set on the whole overlay.
        View mView = inflater.inflate(R.layout.load_data_layout, this);
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        mView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        loadingView = mView.findViewById(R.id.lrecycle_loading_layout);
        loadingIcon = (ImageView) mView.findViewById(R.id.pbar_loading);
        loadingText = (TextView) mView.findViewById(R.id.lrecycle_loading_text);
        // Every state part starts GONE, and nothing shows until a show method is called.
        loadingView.setVisibility(GONE);
        rootLayout = (FrameLayout) mView.findViewById(R.id.load_data_root_layout);
        emptyLayout = mView.findViewById(R.id.lrecycle_empty_layout);
        emptyIcon = (ImageView) mView.findViewById(R.id.lrecycle_empty_icon);
        emptyText = (TextView) mView.findViewById(R.id.lrecycle_empty_text);
        failureButton = (TextView) mView.findViewById(R.id.lrecycle_empty_failure_button);
        ThemeColorUtils.applyRoundedThemeBackground(failureButton);
        failureButton.setVisibility(GONE);
        failureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureClickCallBack != null) {
                    // Switches to the loading state before calling back, so a retry shows progress
                    // at once.
                    showLoading();
                    failureClickCallBack.onFailureClick();
                }
            }
        });
        emptyLayout.setVisibility(GONE);

        noDataLayout = mView.findViewById(R.id.lrecycle_nodata_layout);
        noDataIcon = (ImageView) mView.findViewById(R.id.lrecycle_nodata_icon);
        noDataText = (TextView) mView.findViewById(R.id.lrecycle_nodata_text);
        noDataButton = (TextView) mView.findViewById(R.id.lrecycle_nodata_button);
        // Fixed paddings of 15dp horizontal and 10dp vertical, reused for the permission button
        // below.
        int horizontalPadding = DensityUtils.dip2px(context, 15);
        int verticalPadding = DensityUtils.dip2px(context, 10);
        ThemeColorUtils.applyThemeBackgroundWithPadding(noDataButton, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        noDataButton.setVisibility(GONE);
        noDataButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the retry button, this click does not switch to loading; the callback
                // decides what to show next.
                if (noDataClickCallBack != null) {
                    noDataClickCallBack.onNoDataClick();
                }
            }
        });
        noDataLayout.setVisibility(GONE);
        permissionLayout = mView.findViewById(R.id.lrecycle_permission_layout);
        permissionIcon = (ImageView) mView.findViewById(R.id.lrecycle_permission_icon);
        permissionText = (TextView) mView.findViewById(R.id.lrecycle_permission_text);
        permissionSettingButton = (TextView) mView.findViewById(R.id.lrecycle_permission_setting_button);
        permissionButton = (TextView) mView.findViewById(R.id.lrecycle_permission_button);
        ThemeColorUtils.applyThemeBackgroundWithPadding(permissionButton, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        permissionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionCallBack != null) {
                    permissionCallBack.onPermissionClick();
                }
            }
        });
        // This button always opens the permission settings, with no callback and no visibility
        // toggle of its own.
        permissionSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionSettingUtils.openPermissionSettings(context);
            }
        });
        permissionLayout.setVisibility(GONE);
    }

    public void showLoading() {
        // A null message keeps the loading text that is already shown.
        showLoadingMessage(null);
    }

    public void showLoadingMessage(String text) {
        // The outer view is made visible first, in case hide left it GONE.
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        setLoadingAnimation(true);
        if (!StringUtils.isNullOrEmpty(text)) {
            loadingText.setText(text);
        }
        emptyLayout.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);
        permissionLayout.setVisibility(GONE);
    }

    public void showEmpty(@DrawableRes int icon) {
        showEmptyMessage(icon, null);
    }

    public void showEmptyDefault() {
        // -1 fails the icon > 0 test in showEmptyMessage, so the current icon stays.
        showEmpty(-1);
    }

    public void showEmptyWithMessage(String text) {
        showEmptyMessage(-1, text);
    }

    public void showEmptyMessage(@DrawableRes int icon, String text) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        permissionLayout.setVisibility(GONE);
        // Resource ids are positive, so 0 or -1 keeps the previous icon. In the same way a null or
        // empty text keeps the previous text, which is never reset to the layout default.
        if (icon > 0) {
            emptyIcon.setImageResource(icon);
        }
        if (!StringUtils.isNullOrEmpty(text)) {
            emptyText.setText(text);
        }
        setLoadingAnimation(false);
    }

    public void showNoDataDefault() {
        showNoDataIcon(-1);
    }

    public void showNoDataIcon(@DrawableRes int resId) {
        showNoData(resId, null, null);
    }

    public void showNoDataWithMessage(String text) {
        showNoData(-1, text, null);
    }

    public void showNoDataMessage(String noDataTip, String buttonTip) {
        showNoData(-1, noDataTip, buttonTip);
    }

    /**
     * Follows the same pattern as showEmptyMessage for the no-data part. A non-empty buttonText
     * relabels the no-data button, but whether the button shows depends only on
     * setmNoDataClickCallBack.
     */
    public void showNoData(@DrawableRes int resId, String text, String buttonText) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        noDataLayout.setVisibility(VISIBLE);
        permissionLayout.setVisibility(GONE);
        if (resId > 0) {
            noDataIcon.setImageResource(resId);
        }
        if (!StringUtils.isNullOrEmpty(text)) {
            noDataText.setText(text);
        }
        if (!StringUtils.isNullOrEmpty(buttonText)) {
            noDataButton.setText(buttonText);
        }
        setLoadingAnimation(false);
    }

    public void showNoPermissionDefault() {
        showPermissionIcon(-1, null);
    }

    public void showPermissionIcon(@DrawableRes int resId, String text) {
        showNoPermission(resId, text, null, null);
    }

    /**
     * buttonText relabels the settings button and settingBeanText relabels the callback button,
     * each only when non-empty.
     */
    public void showNoPermission(@DrawableRes int resId, String text, String buttonText, String settingBeanText) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);
        permissionLayout.setVisibility(VISIBLE);
        if (resId > 0) {
            permissionIcon.setImageResource(resId);
        }
        if (!StringUtils.isNullOrEmpty(text)) {
            permissionText.setText(text);
        }
        if (!StringUtils.isNullOrEmpty(buttonText)) {
            permissionSettingButton.setText(buttonText);
        }
        if (!StringUtils.isNullOrEmpty(settingBeanText)) {
            permissionButton.setText(settingBeanText);
        }
        setLoadingAnimation(false);
    }

    public void setmFarlureClickCallBack(FarlureClickCallBack farlureClickCallBacklistener) {
        // A non-null callback shows the retry button; passing null hides it again.
        this.failureClickCallBack = farlureClickCallBacklistener;
        if (this.failureClickCallBack != null) {
            failureButton.setVisibility(VISIBLE);
        } else {
            failureButton.setVisibility(GONE);
        }
    }

    public void setmNoDataClickCallBack(NoDataClickCallBack callBack) {
        this.noDataClickCallBack = callBack;
        if (this.noDataClickCallBack != null) {
            noDataButton.setVisibility(VISIBLE);
        } else {
            noDataButton.setVisibility(GONE);
        }
    }

    public void setNoPermissionClickCallBack(PermissionCallBack callBack) {
        this.permissionCallBack = callBack;
        if (this.permissionCallBack != null) {
            permissionButton.setVisibility(VISIBLE);
        } else {
            permissionButton.setVisibility(GONE);
        }

    }

    /**
     * Any colour but zero is applied to the inner root layout; zero is ignored.
     */
    public void setRootViewBackgroudColor(@ColorInt int color) {
        if (color != 0) {
            rootLayout.setBackgroundColor(color);
        }
    }

    /**
     * Sent to the inner root layout instead of this view; ids of 0 or below are ignored.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int mResID) {
        if (mResID > 0) {
            rootLayout.setBackgroundResource(mResID);
        }
    }

    /**
     * Besides hiding the overlay, every part is set GONE and the animation is stopped, so a later
     * show starts from a known state.
     */
    public void hide() {
        setVisibility(GONE);
        loadingView.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);
        permissionLayout.setVisibility(GONE);
        setLoadingAnimation(false);
    }

    public void setLoadNoDataTipTextColor(@ColorInt int color) {
        noDataText.setTextColor(color);
    }

    public void setLoadNodataIconVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        noDataIcon.setVisibility(visibility);
    }

    /**
     * Interfaces for the three button callbacks; onFailureClick runs after the overlay has already
     * switched to loading.
     */
    public interface FarlureClickCallBack {
        void onFailureClick();
    }

    public interface NoDataClickCallBack {
        void onNoDataClick();
    }

    public interface PermissionCallBack {
        void onPermissionClick();
    }
}
