/*
 * Wires the home page title bar found in a given layout: a scan icon, a search box and a message
 * icon, each forwarding clicks to an optional listener. The click handlers read the listener
 * fields when a click happens, so listeners can be set, or replaced, after construction. The
 * setters for title and unread count return the builder for chaining, and skip views the layout
 * does not contain.
 */
package com.ralnevio.luzhaitongcheng.view.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.Util;

/**
 * 首页标题栏：左侧扫一扫图标，中间搜索框，右侧消息图标（带未读数）。
 * 视图来自构造时传入的标题栏布局。
 */
public class HomeTitleBarBuilder {
    private View leftView;
    private View centerView;
    private View rightView;
    private TextView titleTv;
    private TextView unreadTv;
    private OnLeftClickListener onLeftClickListener;
    private OnCenterClickListener onCenterClickListener;
    private OnRightClickListener onRightClickListener;

    public HomeTitleBarBuilder(Activity activity, RelativeLayout titleBarLayout) {
        // The scan icon, search box and message icon are used without null checks, so the layout
        // must contain all three. The title and unread views are null-checked later and may be
        // missing.
        leftView = titleBarLayout.findViewById(R.id.titlebar_img_scan);
        centerView = titleBarLayout.findViewById(R.id.search_textview);
        rightView = titleBarLayout.findViewById(R.id.titlebar_img_message);
        titleTv = (TextView) titleBarLayout.findViewById(R.id.titlebar_center_txt);
        unreadTv = (TextView) titleBarLayout.findViewById(R.id.btn_short_msg_num);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners receive only the clicked view; the suffix varargs are always empty
                // from here.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClick(v);
                }
            }
        });
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCenterClickListener != null) {
                    onCenterClickListener.onCenterClick(v);
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClick(v);
                }
            }
        });
    }

    /**
     * A string resource for the title text; the bar shows it only where its layout has a title
     * view.
     */
    public HomeTitleBarBuilder setTitle(int title) {
        if (titleTv != null) {
            // The int is used as a string resource id.
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Shows the number on the message icon, or hides it for 0 or less.
     */
    public HomeTitleBarBuilder setUnreadNumber(int unreadNumber) {
        if (unreadTv != null) {
            if (unreadNumber > 0) {
                // The count is shown through Util.formatCount, not as the raw number.
                unreadTv.setText(Util.formatCount(unreadNumber));
                unreadTv.setVisibility(View.VISIBLE);
            } else {
                unreadTv.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Passing null turns the left click back into a no-op. These setters return void, so a builder
     * chain ends with them.
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        this.onCenterClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    public interface OnLeftClickListener {
        /**
         * The suffix varargs allow extra arguments, but the builder's own click handlers pass
         * none.
         */
        void onLeftClick(View v, Object... suffix);
    }

    public interface OnCenterClickListener {
        void onCenterClick(View v, Object... suffix);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, Object... suffix);
    }
}
