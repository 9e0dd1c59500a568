/*
 * Finds the title bar views in the activity's layout once, at construction. Chained setters only
 * store settings, and build() copies them onto the views, so a setter called after build() changes
 * nothing until build() runs again. The click handlers that build() installs read the listener
 * fields at click time, so the right-side listeners can be set before or after build(). After
 * build() the left icon finishes the activity, the menu icon is visible, the expand icon shows
 * only when expandable, and the message mark is hidden.
 */
package com.ralnevio.luzhaitongcheng.view.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

/**
 * 可展开的公共标题栏：左侧返回，中间标题，右侧菜单图标（更多），可选第二个右侧图标（展开图标），
 * 菜单图标上有消息提示。标题栏视图是页面布局里的 R.id.title_bar_layout。
 */
public class PublicExpandTitleBar {
    private Activity activity;
    private View titleBarView;
    private ImageView leftIv;
    private TextView titleTv;
    private ImageView menuIv;
    private ImageView expandIv;
    private View messageTipView;

    /**
     * Settings waiting for build(); a null icon leaves the layout's own drawable in place.
     */
    private String title;
    private Drawable themeIcon;
    private Drawable menuIcon;
    private Drawable expandIcon;
    private boolean expandable;
    private OnRightClickListener onRightClickListener;
    private OnRightTwoClickLstener onRightTwoClickListener;

    /**
     * Call this after the activity's content view is set: if R.id.title_bar_layout is not found,
     * findViewById returns null and the next lookup throws a NullPointerException.
     */
    public PublicExpandTitleBar(Activity activity) {
        this.activity = activity;
        titleBarView = activity.findViewById(R.id.title_bar_layout);
        leftIv = (ImageView) titleBarView.findViewById(R.id.title_bar_left_iv);
        titleTv = (TextView) titleBarView.findViewById(R.id.title_bar_left_tv);
        menuIv = (ImageView) titleBarView.findViewById(R.id.title_bar_right_ib);
        expandIv = (ImageView) titleBarView.findViewById(R.id.title_bar_expand_iv);
        messageTipView = titleBarView.findViewById(R.id.title_bar_msgsum_button);
    }

    public PublicExpandTitleBar setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublicExpandTitleBar setThemeIcon(Drawable themeIcon) {
        this.themeIcon = themeIcon;
        return this;
    }

    public PublicExpandTitleBar setMenuIcon(Drawable menuIcon) {
        this.menuIcon = menuIcon;
        return this;
    }

    /**
     * With true the second right icon (the expand icon) is shown.
     */
    public PublicExpandTitleBar setExpandable(boolean expandable) {
        this.expandable = expandable;
        return this;
    }

    public PublicExpandTitleBar setExpandIcon(Drawable expandIcon) {
        this.expandIcon = expandIcon;
        return this;
    }

    /**
     * Puts the settings on the views. The left icon closes the activity.
     */
    public PublicExpandTitleBar build() {
        ThemeColorUtils.applyDividerBackgroundColors(titleBarView, titleBarView.findViewById(R.id.title_bar_line));
        titleTv.setText(title);
        ThemeColorUtils.applyTextThemeColor(titleTv);
        if (themeIcon != null) {
            leftIv.setImageDrawable(themeIcon);
        }
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler is fixed: this class has no setter that replaces the finish action.
                activity.finish();
            }
        });
        if (menuIcon != null) {
            menuIv.setImageDrawable(menuIcon);
        }
        // The menu icon is made visible on every build, whatever the layout declares.
        menuIv.setVisibility(View.VISIBLE);
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after build() still works; with none the
                // click does nothing, and no extra args are passed.
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClick(v);
                }
            }
        });
        if (expandIcon != null) {
            expandIv.setImageDrawable(expandIcon);
        }
        // GONE rather than INVISIBLE, so a hidden expand icon takes no space in the bar.
        expandIv.setVisibility(expandable ? View.VISIBLE : View.GONE);
        expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTwoClickListener != null) {
                    onRightTwoClickListener.onRightTwoClick(v);
                }
            }
        });
        // Every build() hides the mark again, so setMessageTipVisible(true) only lasts if it is
        // called after build().
        messageTipView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows or hides the unread-message mark on the menu icon.
     */
    public void setMessageTipVisible(boolean visible) {
        // The view is found in the constructor, so this also works before build(), but a later
        // build() hides the mark.
        messageTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    public void setOnRightTwoClickListener(OnRightTwoClickLstener listener) {
        this.onRightTwoClickListener = listener;
    }

    public interface OnRightClickListener {
        void onRightClick(View view, Object... args);
    }

    public interface OnRightTwoClickLstener {
        void onRightTwoClick(View view, Object... args);
    }
}
