/*
 * Builds activity title bars through the project's title-bar builders. Each factory sets a title
 * and the skin icons from SkinUtils, and every factory except createHomeTitleBar calls build()
 * before returning the builder, which the caller can keep using. createTitleBar and
 * createOrderDetailTitleBar delegate to createSimpleTitleBar, and the cancel variant delegates to
 * createTitleBarWithAction. getAppTitle chooses the application title from Constant.APP_ID.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.view.titlebar.HomeTitleBarBuilder;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicExpandTitleBar;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

/**
 * Silences the lint check that flags resource ids passed where colour ints are expected.
 */
@SuppressLint("ResourceAsColor")
public class TitleBarUtils {

    public static PublicTitleBarBuilder createTitleBar(Activity activity, String title) {
        return createSimpleTitleBar(activity,title);
    }
    /**
     * 创建有右侧文本的标题栏
     */
    public static PublicTitleBarBuilder createTitleBarWithAction(Activity activity, String title, String actionText, int actionTextId) {
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity);
        // Makes the right-hand item visible with actionText, on top of the same title icon used by
        // every public bar here.
        builder.setTitle(title)
                .setThemeIcon(SkinUtils.getInstance().getTi1ThemeIcon())
                .setRightVisible(true)
                .setRightText(actionText)
                .build();
        return builder;
    }

    /**
     * 创建简单的公共标题栏
     */
    public static PublicTitleBarBuilder createSimpleTitleBar(Activity activity, String title) {
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity);
        builder.setTitle(title)
                .setThemeIcon(SkinUtils.getInstance().getTi1ThemeIcon())
                .build();
        return builder;
    }

    public static PublicTitleBarBuilder createPublicTitleBar(Activity activity, RelativeLayout layout, String title) {
        // This builder constructor also receives the caller's RelativeLayout, unlike
        // createSimpleTitleBar, which passes only the activity.
        PublicTitleBarBuilder builder = new PublicTitleBarBuilder(activity, layout);
        builder.setTitle(title)
                .setThemeIcon(SkinUtils.getInstance().getTi1ThemeIcon())
                .build();
        return builder;
    }

    /**
     * 创建公共可展开标题栏
     */
    public static PublicExpandTitleBar createExpandTitleBar(Activity activity) {
        // The title comes from a string resource looked up by its numeric id.
        String title = activity.getResources().getString(2131231807);
        PublicExpandTitleBar bar = new PublicExpandTitleBar(activity);
        // Besides the menu icon, this bar is made expandable with its own expand icon;
        // createPlainExpandTitleBar makes neither of those two calls.
        bar.setTitle(title)
                .setThemeIcon(SkinUtils.getInstance().getTi1ThemeIcon())
                .setMenuIcon(SkinUtils.getInstance().getTi6Icon())
                .setExpandable(true)
                .setExpandIcon(SkinUtils.getInstance().getTi12Icon())
                .build();
        return bar;
    }

    /**
     * 创建公共可展开标题栏
     */
    public static PublicExpandTitleBar createPlainExpandTitleBar(Activity activity) {
        String title = activity.getResources().getString(2131231504);
        PublicExpandTitleBar bar = new PublicExpandTitleBar(activity);
        bar.setTitle(title)
                .setThemeIcon(SkinUtils.getInstance().getTi1ThemeIcon())
                .setMenuIcon(SkinUtils.getInstance().getTi6Icon())
                .build();
        return bar;
    }

    /**
     * 创建首页标题栏
     */
    public static HomeTitleBarBuilder createHomeTitleBar(Activity activity, RelativeLayout rl, int mTitle, int mUnreadNumber) {
        HomeTitleBarBuilder builder = new HomeTitleBarBuilder(activity, rl);
        // The title is passed as an int together with the unread count.
        builder.setTitle(mTitle).setUnreadNumber(mUnreadNumber);
        return builder;
    }

    /**
     * 创建订单详情标题栏（无取消按钮）
     */
    public static PublicTitleBarBuilder createOrderDetailTitleBar(Activity activity) {
        return createSimpleTitleBar(activity, "订单详情");
    }

    /**
     * 创建订单详情标题栏（带取消订单按钮）
     */
    public static PublicTitleBarBuilder createOrderDetailTitleBarWithCancel(Activity activity) {
        // The title and action label are fixed text, and the id passed is R.id.btn_cancel_order.
        return createTitleBarWithAction(activity, "订单详情", "取消订单", R.id.btn_cancel_order);
    }
    public static String getAppTitle(Context context) {
        // Three app ids have their own title, 85 and 126 from resources and 92 from a literal; any
        // other id falls back to a default resource string.
        if (Constant.APP_ID == 85) {
            return context.getString(2131232462);
        } else if (Constant.APP_ID == 126) {
            return context.getString(2131231466);
        } else if (Constant.APP_ID == 92) {
            return "城事";
        }
        return context.getString(2131232461);
    }
}
