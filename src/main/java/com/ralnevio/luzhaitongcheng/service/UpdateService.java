/*
 * Downloads an app installation package and shows its progress in a custom notification, then
 * opens the system installer. onCreate builds the notification and its RemoteViews before
 * onStartCommand reads the name, URL and size, prepares the target file, and starts
 * DownLoadThread. The thread's downloadFile writes the file and updates the shared remoteViews and
 * notification every 3%, then posts 1 (success) or 0 (failure) to updateHandler on the main
 * thread. That handler finalises the notification and stops the service. apkFile is a static field
 * shared by these steps, so it must be set before the download starts.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.utils.FileSizeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private String appName;
    private String downloadUrl;
    private float apkSize;
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent contentIntent;
    private RemoteViews remoteViews;
    /**
     * Set by prepareApkFile to the app's download directory.
     */
    public static File cacheDir = null;
    public static File apkFile = null;
    /**
     * Built on the main thread, so the notification changes and the installer launch triggered by
     * the download thread run there.
     */
    private final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent i;
            switch (msg.what) {
                // Success: the same notification id replaces the progress notification with a
                // finished one, which sends a broadcast carrying the file path when tapped.
                case 1:
                    //下载完毕后变换通知形式
                    i = new Intent("com.ralnevio.luzhaitongcheng.MSG_UPDATESERVICE_ACTION_CLICK");
                    // Depends on apkFile still pointing at the file just downloaded.
                    i.putExtra("installfile", apkFile.getAbsolutePath());
                    // FLAG_UPDATE_CURRENT makes any existing matching PendingIntent take the new
                    // "installfile" extra.
                    contentIntent = PendingIntent.getBroadcast(UpdateService.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                    remoteViews.setTextViewText(R.id.ntf_progressbar_txt, "下载成功");
                    remoteViews.setTextViewText(R.id.ntf_progressbar_txt2, " ");
                    remoteViews.setProgressBar(R.id.ntf_progressbar, 100, 100, false);
                    notification.contentView = remoteViews;
                    notification.contentIntent = contentIntent;
                    notificationManager.notify(R.layout.update_notify, notification);
                    // The installer opens at once, and the tappable notification stays as a second
                    // way in.
                    installApk();
                    stopSelf();
                    break;
                // Failure: the progress bar is hidden and the notification becomes dismissible.
                // Nothing is retried.
                case 0:
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    remoteViews.setTextViewText(R.id.ntf_progressbar_txt, "下载失败");
                    remoteViews.setTextViewText(R.id.ntf_progressbar_txt2, " ");
                    remoteViews.setViewVisibility(R.id.ntf_progressbar, View.GONE);
                    notification.contentView = remoteViews;
                    notificationManager.notify(R.layout.update_notify, notification);
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 调起安装界面
     */
    private void installApk() {
        Uri apkFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFileUri = FileProvider.getUriForFile(this, "com.ralnevio.luzhaitongcheng.provider", apkFile);
        } else {
            apkFileUri = Uri.fromFile(apkFile);
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the installer read the content URI for this launch only.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
        }
        // Needed because the activity is started from a Service, not an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(apkFileUri, "application/vnd.android.package-archive");

        // On Android O and later, installing needs the user's "install unknown apps" permission.
        // Without it, only a toast is shown and no installer opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                startActivity(install);
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(install);
                } else {
                    ToastUtils.showShortToastText(BaseApplication.getInstance().getApplicationContext(),
                            getResources().getString(R.string.not_install_permission));
                }
            }
        } else {
            startActivity(install);
        }

    }

    /**
     * 下载安装包，返回已下载的字节数
     */
    public long downloadFile(String path, String fileSavePath) throws Exception {
        long lengthh = 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Read before the response code and used as the progress denominator. It comes from the
        // server's Content-Length header.
        int length = connection.getContentLength();
        int responseCode = connection.getResponseCode();
        // Only 404 is rejected here; other status codes go on to read the body.
        if (responseCode == 404) {
            throw new Exception("fail!");
        }
        InputStream is = connection.getInputStream();
        FileOutputStream fileOutputStream = null;
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        int progress = 0;
        try {
            // Opens with append false, so any earlier partial file is overwritten.
            fileOutputStream = new FileOutputStream(fileSavePath, false);
            while ((len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                total += len;
                lengthh += len;

                // 进度每增加3%才刷新一次通知
                if (progress == 0 || (progress != 0 && (long) total * 100 / length - 3 >= progress)) {
                    progress += 3;
                    remoteViews.setTextViewText(R.id.ntf_progressbar_txt2, progress + "%");
                    remoteViews.setProgressBar(R.id.ntf_progressbar, 100, progress, false);
                    notification.contentView = remoteViews;
                    notificationManager.notify(R.layout.update_notify, notification);
                }
            }
        } finally {
            // Cleanup runs even on read or write errors. Nested finally blocks make sure the file
            // stream is closed even if closing the input fails.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                is.close();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
        // The number of bytes written. DownLoadThread treats 0 as a failed download.
        return lengthh;
    }

    /**
     * 创建用于存放下载应用的文件，可用空间不足或文件名无效时返回null
     */
    public File prepareApkFile(String flName, float apkSize) {
        File apkFile = null;
        // Free space is compared directly with the given size, so both must be in the same unit.
        // When space is short, null is returned without touching the disk.
        if (FileSizeUtil.getAvailableBytes() > apkSize) {
            cacheDir = FileDeskAllocator.getDownloadDir(getApplicationContext());
            apkFile = new File(cacheDir.getAbsolutePath() + File.separator
                    + flName + ".apk");
            // Rejects names that would resolve outside the download directory, such as one
            // containing "..".
            if (!isInsideDir(cacheDir, apkFile)) {
                return null;
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // If createNewFile fails, the error is only printed and the File is still returned.
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return apkFile;
    }

    /**
     * Canonical paths resolve "." and ".." and symbolic links. The trailing separator stops a
     * sibling such as "/x/dl2/a.apk" from matching the base "/x/dl/".
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            long totalSize = 0;
            Message msg = new Message();

            try {
                totalSize = downloadFile(downloadUrl, apkFile.toString());

                // An empty body counts as a failure, the same as an exception.
                if (totalSize > 0) {
                    msg.what = 1;
                    updateHandler.sendMessage(msg);
                } else {
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 0;
                updateHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 开启一个线程下载
     */
    public void startDownload() {
        new DownLoadThread().start();
    }

    /**
     * Called from onCreate, so notification and remoteViews exist before any download updates
     * them. FLAG_ONLY_ALERT_ONCE keeps the repeated progress updates from sounding again.
     */
    public void showNotification() {
        // Android O and later require a channel before posting, and the builder's channel id must
        // match "notify_updown_1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builderNotify = buildNotificationBuilder();
            notification = builderNotify.build();
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            notificationManager.notify(R.layout.update_notify, notification);
        } else {
            NotificationCompat.Builder builderNotify = buildCompatBuilder();
            notification = builderNotify.build();
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            notificationManager.notify(R.layout.update_notify, notification);
        }
    }

    public NotificationCompat.Builder buildCompatBuilder() {
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.update_notify);
        remoteViews.setTextViewText(R.id.ntf_progressbar_txt,
                getString(R.string.app_name) + "正在下载");
        remoteViews.setTextViewText(R.id.ntf_progressbar_txt2, "0%");
        remoteViews.setProgressBar(R.id.ntf_progressbar, 100, 0, false);
        NotificationCompat.Builder builderNotify = new NotificationCompat.Builder(getApplicationContext())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(getString(R.string.app_name) + "安装包下载")
                .setContentText(getString(R.string.app_name) + "安装包下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setCustomContentView(remoteViews);
        return builderNotify;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel notifyChannel_1 = new NotificationChannel("notify_updown_1", "notify_updown_name_1", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notifyChannel_1);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildNotificationBuilder() {
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.update_notify);
        remoteViews.setTextViewText(R.id.ntf_progressbar_txt,
                getString(R.string.app_name) + "正在下载");
        remoteViews.setTextViewText(R.id.ntf_progressbar_txt2, "0%");
        remoteViews.setProgressBar(R.id.ntf_progressbar, 100, 0, false);
        return new Notification.Builder(getApplicationContext(),
                "notify_updown_1")
                .setContentTitle(getString(R.string.app_name) + "安装包下载")
                .setContentText(getString(R.string.app_name) + "安装包下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true).setCustomContentView(remoteViews);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Shows the notification at 0% before any intent is read, even if the start is then
        // rejected below.
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (system restart) reads nothing and starts no download.
        if (null != intent) {
            appName = intent.getStringExtra("Key_App_Name");
            downloadUrl = intent.getStringExtra("Key_Down_Url");
            apkSize = intent.getFloatExtra("Key_APK_Size", 0);
            // A missing "Key_APK_Size" extra defaults to 0 and is treated as an invalid package.
            if (apkSize > 0) {
                apkFile = prepareApkFile(appName, apkSize);
                // prepareApkFile returns null both when space is short and when the name resolves
                // outside the directory; both cases show the storage message.
                if (apkFile != null) {
                    ToastUtils.showToast("开始下载", 3000);
                    startDownload();
                } else {
                    stopSelf();
                    ToastUtils.showToast("存储空间不足", 3000);
                }
            } else {
                stopSelf();
                ToastUtils.showToast("下载包无效", 3000);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
