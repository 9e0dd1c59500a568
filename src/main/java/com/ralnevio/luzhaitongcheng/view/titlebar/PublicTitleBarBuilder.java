/*
 * Wraps a title bar with a left icon, a title and a right text button, taken from the activity's
 * R.id.title_bar_layout or from a passed layout. Both public constructors lead to the private one,
 * which looks up the three child views once. Setters store values that build() applies, while the
 * click handlers read the listener fields at click time. setLeftVisible, setRightHidden and
 * setRightEnabled act on the views directly. Of these, only setRightHidden also updates the stored
 * flag, so it is the only one whose effect survives a later build().
 */
package com.ralnevio.luzhaitongcheng.view.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

/**
 * 公共标题栏：左侧返回图标，中间标题，右侧文字按钮。
 * 标题栏视图是页面布局里的 R.id.title_bar_layout（或构造时传入的布局）。
 */
public class PublicTitleBarBuilder {
    private Activity activity;
    private View titleBarView;
    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;

    private String title;
    private Drawable themeIcon;
    private boolean rightVisible;
    private String rightText;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public PublicTitleBarBuilder(Activity activity) {
        // Needs the content view already set; without R.id.title_bar_layout the private
        // constructor's lookups throw a NullPointerException.
        this(activity, activity.findViewById(R.id.title_bar_layout));
    }

    public PublicTitleBarBuilder(Activity activity, RelativeLayout layout) {
        // The cast to View selects the private constructor; without it this call would resolve to
        // this same constructor.
        this(activity, (View) layout);
    }

    private PublicTitleBarBuilder(Activity activity, View titleBarView) {
        this.activity = activity;
        this.titleBarView = titleBarView;
        leftIv = (ImageView) titleBarView.findViewById(R.id.title_bar_left_iv);
        titleTv = (TextView) titleBarView.findViewById(R.id.title_bar_left_tv);
        rightTv = (TextView) titleBarView.findViewById(R.id.title_bar_right_tv);
    }

    public PublicTitleBarBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The back icon on the left.
     */
    public PublicTitleBarBuilder setThemeIcon(Drawable themeIcon) {
        this.themeIcon = themeIcon;
        return this;
    }

    public PublicTitleBarBuilder setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
        return this;
    }

    public PublicTitleBarBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * Puts the settings on the views. Until a left listener is set, the left icon closes the
     * activity.
     */
    public PublicTitleBarBuilder build() {
        ThemeColorUtils.applyDividerBackgroundColors(titleBarView, titleBarView.findViewById(R.id.title_bar_line));
        titleTv.setText(title);
        ThemeColorUtils.applyTextThemeColor(titleTv);
        // A null icon keeps the drawable from the layout.
        if (themeIcon != null) {
            leftIv.setImageDrawable(themeIcon);
        }
        // Forced visible on every build, so setLeftVisible(false) has to be called after build().
        leftIv.setVisibility(View.VISIBLE);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left listener replaces the default finish(); clearing it with null brings
                // finish() back.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(v);
                } else {
                    activity.finish();
                }
            }
        });
        rightTv.setText(rightText);
        ThemeColorUtils.applyTextThemeColor(rightTv);
        // rightVisible is false unless set, so by default the right button is GONE and takes no
        // space.
        rightTv.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Changes only the view; a later build() shows the icon again.
     */
    public void setLeftVisible(boolean visible) {
        leftIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightHidden(boolean hidden) {
        // Keeps the stored flag in step so that a later build() keeps the same visibility.
        rightVisible = !hidden;
        rightTv.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRightEnabled(boolean enabled) {
        // A disabled view does not deliver clicks, so the right listener is not called while this
        // is false.
        rightTv.setEnabled(enabled);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    public interface OnLeftClickListener {
        void onClick(View v, Object... args);
    }

    public interface OnRightClickListener {
        void onClick(View v, Object... args);
    }
}
