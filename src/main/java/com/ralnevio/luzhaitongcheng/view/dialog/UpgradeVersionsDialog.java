/*
 * Prompts the user to install the newer app version described by an AppVersionEntity. onCreate
 * fills the version and description texts. Depending on the force flag, it shows either a close
 * icon or an exit button. Back presses and outside taps are ignored, so the dialog stays up until
 * one of its buttons closes it. Update starts UpdateService with the app name, download URL and
 * size; on Android O and later it first checks that the app may request package installs. Exit
 * dismisses the dialog and then ends the app through OActivityStack.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppVersionEntity;
import com.ralnevio.luzhaitongcheng.service.UpdateService;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

public class UpgradeVersionsDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private Activity activity;
    private AppVersionEntity versionEntity;

    private TextView versionTv;
    private TextView descriptionTv;
    private TextView exitBtn;
    private TextView updateBtn;
    private ImageView closeIv;

    public UpgradeVersionsDialog(Context context, Activity activity, AppVersionEntity versionEntity){
        super(context, R.style.my_dialog_new);
        this.context = context;
        this.activity = activity;
        this.versionEntity = versionEntity;
    }

    /**
     * Shows a toast explaining why, then opens the system settings screen for allowing
     * unknown-source installs. No download starts here, so the user has to tap update again after
     * granting it.
     */
    private void openUnknownSourcesSettings(){
        ToastUtils.showShortToastText(context, context.getResources().getString(R.string.plz_alow_unknown_sources));

        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        context.startActivity(intent);
    }

    public void startDownload(AppVersionEntity versionEntity) {

        // With no entity or an empty download URL, nothing happens and the dialog stays open.
        if (versionEntity == null || StringUtils.isNullOrEmpty(versionEntity.getDownloadurl())){
            return;
        }

        // The app name, download URL and size are sent to the service as extras under these string
        // keys. The dialog is dismissed only after the service start is requested.
        Intent service = new Intent(context, UpdateService.class);
        service.putExtra("Key_App_Name", context.getResources().getString(R.string.app_name));
        service.putExtra("Key_Down_Url", versionEntity.getDownloadurl());
        service.putExtra("Key_APK_Size", versionEntity.getSize());
        context.startService(service);

        dismiss();
    }

    /**
     * The empty override swallows the back key, so the dialog cannot be cancelled that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_btn:
                dismiss();
                // dismiss runs before AppExit, so the dialog's window is closed first.
                OActivityStack.create().AppExit(activity);
                break;
            case R.id.update_btn:

                if (versionEntity != null){
                    // From Android O, installing an APK needs the user to grant this app install
                    // permission; canRequestPackageInstalls reports whether that has been granted.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                        if(canInstall){
                            startDownload(versionEntity);
                        }else{
                            openUnknownSourcesSettings();
                        }
                    }else {
                        startDownload(versionEntity);
                    }
                }

                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        setCanceledOnTouchOutside(false);

        versionTv = (TextView) findViewById(R.id.version_name_tv);
        descriptionTv = (TextView) findViewById(R.id.version_desc_tv);
        exitBtn = (TextView) findViewById(R.id.exit_btn);
        updateBtn = (TextView) findViewById(R.id.update_btn);
        closeIv = (ImageView) findViewById(R.id.close_iv);

        exitBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        // Version and size are joined with a slash and MB; for example, version 2.1 with size 15
        // reads 最新版本: 2.1/15MB. An empty description leaves the layout's default text.
        versionTv.setText("最新版本: " + versionEntity.getVersion() + "/" + versionEntity.getSize() + "MB");
        if(!StringUtils.isNullOrEmpty(versionEntity.getDescription())){
            descriptionTv.setText(versionEntity.getDescription());
        }

        if (versionEntity.getForce() == 0){
            /** 强制更新标志为0时显示关闭按钮, 否则只显示退出按钮*/
            closeIv.setVisibility(View.VISIBLE);
            exitBtn.setVisibility(View.GONE);
        }else {
            exitBtn.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.GONE);
        }

    }
}
