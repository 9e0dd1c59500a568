/*
 * Binds the views of MoreActivity's layout to the activity's fields and sends clicks on ten of
 * them to the activity's single onClick(View) handler. The constructor looks up each id in source
 * through the Finder and assigns the typed views to the target. It also keeps a private reference
 * to each clickable view, so unbind can detach the listeners without searching the layout again.
 * unbind clears the thirteen target fields, removes the ten listeners and drops the target; a
 * second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * These ten views are kept only so unbind can clear their click listeners;
     * update_version_layout has no target field, so updateVersionView is the only reference to it
     * here.
     */
    private View exitAppView;
    private View messageSettingView;
    private View dashangSettingView;
    private View backlistSettingView;
    private View passwordSettingView;
    private View phoneSettingView;
    private View cacheSettingView;
    private View ideasSettingView;
    private View serveInfoView;
    private View updateVersionView;

    /**
     * Each lookup throws if the id is absent from source or the view has the wrong class, and the
     * quoted description names the field or method in the error, so a layout that drops or retypes
     * one of these ids fails here at bind time.
     */
    public MoreActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The view is found once and then cast, so the field and the click listener refer to the
        // same view.
        view = finder.findRequiredView(source, R.id.et_exit_app, "field 'exitAppTv' and method 'onClick'");
        target.exitAppTv = finder.castView(view, R.id.et_exit_app, "field 'exitAppTv'", TextView.class);
        exitAppView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once; onClick has to branch on v's id
        // because all ten listeners call it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_message_setting, "field 'myMessageSetting' and method 'onClick'");
        target.myMessageSetting = finder.castView(view, R.id.my_message_setting, "field 'myMessageSetting'", TextView.class);
        messageSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_dashang_setting, "field 'myDashangSetting' and method 'onClick'");
        target.myDashangSetting = finder.castView(view, R.id.my_dashang_setting, "field 'myDashangSetting'", TextView.class);
        dashangSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_backlist_setting, "field 'myBacklistSetting' and method 'onClick'");
        target.myBacklistSetting = finder.castView(view, R.id.my_backlist_setting, "field 'myBacklistSetting'", TextView.class);
        backlistSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_password_setting, "field 'myPasswordSetting' and method 'onClick'");
        target.myPasswordSetting = finder.castView(view, R.id.my_password_setting, "field 'myPasswordSetting'", TextView.class);
        passwordSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_phone_setting, "field 'myPhoneSetting' and method 'onClick'");
        target.myPhoneSetting = finder.castView(view, R.id.my_phone_setting, "field 'myPhoneSetting'", TextView.class);
        phoneSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_cache_setting, "field 'myCacheSetting' and method 'onClick'");
        // Unlike the other clickable settings this view is cast to RelativeLayout, so the activity
        // field's type must accept a RelativeLayout.
        target.myCacheSetting = finder.castView(view, R.id.my_cache_setting, "field 'myCacheSetting'", RelativeLayout.class);
        cacheSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a listener; findRequiredViewAsType does the find and the cast in one call.
        target.cacheDataNumTv = finder.findRequiredViewAsType(source, R.id.cache_data_num_tv, "field 'cacheDataNumTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.my_ideas_setting, "field 'myIdeasSetting' and method 'onClick'");
        target.myIdeasSetting = finder.castView(view, R.id.my_ideas_setting, "field 'myIdeasSetting'", TextView.class);
        ideasSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.serve_info_tv, "field 'serveInfoTv' and method 'onClick'");
        target.serveInfoTv = finder.castView(view, R.id.serve_info_tv, "field 'serveInfoTv'", TextView.class);
        serveInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views are display-only, so unbind only nulls their fields.
        target.loginSettingLayout = finder.findRequiredViewAsType(source, R.id.login_setting_layout, "field 'loginSettingLayout'", LinearLayout.class);
        target.versionNumberTv = finder.findRequiredViewAsType(source, R.id.version_number_tv, "field 'versionNumberTv'", TextView.class);
        target.versionTv = finder.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        // Only a listener is attached here; no target field receives this view.
        view = finder.findRequiredView(source, R.id.update_version_layout, "method 'onClick'");
        updateVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The constructor sets target and only this method clears it, so null here means unbind
        // already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the activity from holding views of the layout being torn down.
        target.exitAppTv = null;
        target.myMessageSetting = null;
        target.myDashangSetting = null;
        target.myBacklistSetting = null;
        target.myPasswordSetting = null;
        target.myPhoneSetting = null;
        target.myCacheSetting = null;
        target.cacheDataNumTv = null;
        target.myIdeasSetting = null;
        target.serveInfoTv = null;
        target.loginSettingLayout = null;
        target.versionNumberTv = null;
        target.versionTv = null;

        // Each anonymous listener captures target, so a listener left on its view would keep the
        // activity reachable from that view.
        exitAppView.setOnClickListener(null);
        exitAppView = null;
        messageSettingView.setOnClickListener(null);
        messageSettingView = null;
        dashangSettingView.setOnClickListener(null);
        dashangSettingView = null;
        backlistSettingView.setOnClickListener(null);
        backlistSettingView = null;
        passwordSettingView.setOnClickListener(null);
        passwordSettingView = null;
        phoneSettingView.setOnClickListener(null);
        phoneSettingView = null;
        cacheSettingView.setOnClickListener(null);
        cacheSettingView = null;
        ideasSettingView.setOnClickListener(null);
        ideasSettingView = null;
        serveInfoView.setOnClickListener(null);
        serveInfoView = null;
        updateVersionView.setOnClickListener(null);
        updateVersionView = null;

        // Cleared last; any later unbind call fails the check above.
        this.target = null;
    }
}
