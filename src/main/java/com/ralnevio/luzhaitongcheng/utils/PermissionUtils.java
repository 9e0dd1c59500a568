/*
 * Holds the prompt texts and dialogs shown around runtime permissions. Both dialog methods map the
 * same four permission codes to a body text and an icon, and build an icon dialog through ODialog
 * with the heading from getFullExperienceText and the buttons 去设置 and 返回. They differ only in what
 * the buttons do: showPermissionSettingsDialog sends the confirm button to
 * PermissionSettingUtils.openPermissionSettings and passes no second callback, while
 * showPermissionRationaleDialog hands both buttons to the Rationale. Any code other than 257 to
 * 260 shows nothing.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.yanzhenjie.permission.Rationale;

public class PermissionUtils {

    /**
     * @return 允许推送通知  | Allow push notify
     */
    public static String getNotificationPermissionText(){
        return "允许推送通知";
    }

    /**
     * @return 开启XXX完整体验，XXX为应用名称
     */
    public static String getFullExperienceText(Context context){
        // Puts the string resource with this id between the two fixed parts of the heading.
        return "开启" + context.getString(2131230981) + "完整体验";
    }

    /**
     * 权限码: 257 位置, 258 存储空间, 259 相机, 260 存储空间和麦克风
     */
    public static void showPermissionSettingsDialog(Context context, int permissionCode){
        // The code picks the body text and icon; any value other than the four handled here falls
        // through with no dialog.
        if(permissionCode == 257){
            // The second callback is null, so only the confirm button is given an action by this
            // method.
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getLocationPermissionText(), "去设置", "返回", 2130838655, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PermissionSettingUtils.openPermissionSettings(context);
                }
            }, null);
        }else if(permissionCode == 258){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getStoragePermissionText(), "去设置", "返回", 2130838658, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PermissionSettingUtils.openPermissionSettings(context);
                }
            }, null);
        }else if(permissionCode == 259){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getCameraPermissionText(), "去设置", "返回", 2130838654, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PermissionSettingUtils.openPermissionSettings(context);
                }
            }, null);
        }else if(permissionCode == 260){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context), getStorageAndMicPermissionText(), "去设置", "返回", 2130838657, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PermissionSettingUtils.openPermissionSettings(context);
                }
            }, null);
        }
    }
    public static void showPermissionRationaleDialog(Context context, int permissionCode, Rationale rationale){
        // Uses the same codes, texts and icons as showPermissionSettingsDialog, but both buttons
        // are handed to the rationale: confirm calls resume() and the other button calls
        // cancel(). For any other code no dialog appears and neither is called.
        if(permissionCode == 257){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getLocationPermissionText(), "去设置", "返回", 2130838655, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.resume();
                }
            }, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.cancel();
                }
            });
        }else if(permissionCode == 258){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getStoragePermissionText(), "去设置", "返回", 2130838658, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.resume();
                }
            }, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.cancel();
                }
            });
        }else if(permissionCode == 259){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context),getCameraPermissionText(), "去设置", "返回", 2130838654, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.resume();
                }
            }, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.cancel();
                }
            });
        }else if(permissionCode == 260){
            ODialog.showIconDialog(context, DialogUtils.getDialogWidth(context), false, true, getFullExperienceText(context), getStorageAndMicPermissionText(), "去设置", "返回", 2130838657, -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.resume();
                }
            }, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    rationale.cancel();
                }
            });
        }
    }

    /**
     * Each of these getters supplies the body text for one permission code in the two dialog
     * methods above.
     */
    public static String getCameraPermissionText() {
        return "允许访问相机";
    }

    public static String getStorageAndMicPermissionText() {
        return "允许存储空间和使用麦克风";
    }

    public static String getLocationPermissionText() {
        return "允许访问位置";
    }
    public static String getStoragePermissionText() {
        return "允许存储空间";
    }
}
