/*
 * Runs as a started service that downloads an update APK, shows its progress in a custom
 * notification and opens the system installer when done. DownloadLauncher starts it with
 * ACTION_DOWN_FILE extras, onStartCommand passes them to startDownload, and DownloadCallback
 * reports back by posting messages to ProgressHandler, which redraws the notification on the
 * looper that created the service. The shared state is the notification object and id, the app
 * name in its texts, the downloaded file, and the static SoraApplication.downloadingUpdate flag.
 */
package com.dy.lib.upgrade.servers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dy.live.R;
import com.dy.live.base.SoraApplication;
import com.evmeto.lib.log.LogHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

/**
 * 可以下载应用的服务
 */
public class DouyuUpgradeService extends Service {

    public static final String ACTION_DOWN_FILE = "com.dy.upgrade.upgradeservice.start.down.file";
    public static final String KEY_URL = "url";
    public static final String KEY_NOTIFICATION_ID = "notificationId";
    public static final String KEY_NAME = "name";
    private static final String TAG = "ZC_DouyuUpgradeService";
    /**
     * Message codes for ProgressHandler; a progress message carries the percent in arg1.
     */
    static final int MSG_PROGRESS = 0x100;
    static final int MSG_COMPLETE = 0x101;
    static final int MSG_ERROR = 0x102;
    /**
     * Set in onCreate and used as the context for the installer intent and the finished and failed
     * notices.
     */
    public static Context instance;
    private int notificationId = 1072;
    private String appName = "";
    private NotificationManager notificationManager;
    private Notification notification;
    private File apkFile;
    ProgressHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new ProgressHandler(Looper.myLooper());
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service, and then nothing is downloaded;
        // a missing id extra reads as 0.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_DOWN_FILE.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String url = bundle.getString(KEY_URL);
                    int noticeId = bundle.getInt(KEY_NOTIFICATION_ID);
                    String name = bundle.getString(KEY_NAME);
                    startDownload(url, noticeId, name);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

    }

    public void startDownload(String url, int notificationId, String name) {
        Log.i(TAG, "[downFile] url:" + url + ",noticeId:" + notificationId + ",name:" + name);
        this.appName = name;
        this.notificationId = notificationId;
        //启动notification, 显示在通知栏中
        showDownloadNotification();

        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length()); // 从下载url中获取文件名

        // The file is written to the root of external storage under a fixed name, and
        // DownloadCallback relays progress, failure and completion back to this service.
        OkHttpUtils.get().url(url)
                .build()
                .execute(new DownloadCallback(this, Environment.getExternalStorageDirectory().getAbsolutePath(), "企鹅直播伴侣.apk"));

        LogHelper.error("xxx", "OkHttpUtils end");
        // Raised after the request is handed off; UpgradeChecker.check() skips new checks until
        // installApk or DownloadCallback.onError clears it.
        SoraApplication.downloadingUpdate = true;
    }

    final void installApk(File file, Context context) {
        // Kept so showCompleteNotification can point its install intent at the same file.
        apkFile = file;
        SoraApplication.downloadingUpdate = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a service context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 创建新的任务来安装
        intent.setAction(Intent.ACTION_VIEW); // 设置安装动作, 安装的包含从指定的URI的数据的包
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive"); // 设置安装数据，MIME类型的应用程序安装包
        context.startActivity(intent);
    }

    private void showDownloadNotification() {
        this.notification = new Notification(); //new一个notification对象


        this.notification.icon = R.drawable.dy_ic_launcher; //设置状态栏中显示的Notification图标
        this.notification.tickerText = getResources().getString(R.string.app_name) + "开始下载"; //设置Notification在状态栏中的文本描述
        this.notification.when = System.currentTimeMillis(); //设置生成Notification对象的时间参数

        this.notification.defaults = Notification.DEFAULT_LIGHTS; // 使用默认灯光去通知使用者
        this.notification.contentView = new RemoteViews(getPackageName(),
                R.layout.layout_notification); //自定义Notification内容视图布局
        // Ongoing and not clearable, so the user cannot swipe the progress notice away; the
        // finished and failed notices switch to auto-cancel.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        Intent intent = new Intent(this, DouyuUpgradeService.class); // 设置点击Notification的Intent
        // Tapping the progress notice starts this service with no action, which onStartCommand
        // ignores.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        this.notification.contentIntent = pendingIntent; // 在Notification内容视图上通过ContentIntent显示PendingIntent
        // The notice starts at 0% with a bar whose maximum is 100, matching the whole percents
        // DownloadCallback sends.
        this.notification.contentView.setTextViewText(R.id.noti_tv, this.appName + "正在下载0%");
        this.notification.contentView.setProgressBar(R.id.noti_pd, 100, 0, false); // 绑定视图组件RemoteView

        //通知管理器发出Notification
        this.notificationManager.notify(this.notificationId, this.notification);
    }

    private void updateProgress(int progress) {
        // This null check and the ones below skip updates that arrive before any download
        // notification was built.
        if (this.notification != null) {
            // For 40 the text reads the app name followed by 正在下载40% and the bar fills to 40 of
            // 100.
            this.notification.contentView.setTextViewText(R.id.noti_tv, this.appName + "正在下载" + progress + "%"); //更新自定义Notification内容视图中组件显示内容
            this.notification.contentView.setProgressBar(R.id.noti_pd, 100, progress, false); //绑定内容视图的进度条组件
            this.notificationManager.notify(this.notificationId, this.notification); //通知管理器发出Notification

        }
    }

    private void showCompleteNotification() {
        if (this.notification != null) {
            // The tap opens the installer for apkFile, which installApk sets.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive"); // 点击安装
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            this.notification.contentIntent = pendingIntent;
            // Replaces the ongoing flags so the finished notice can be dismissed and clears itself
            // when tapped.
            this.notification.flags = Notification.FLAG_AUTO_CANCEL;
            this.notification.setLatestEventInfo(instance, this.appName + "下载完成", "100%", pendingIntent);

            this.notificationManager.notify(this.notificationId, this.notification);
            this.notificationManager.cancel(0);
        }
    }

    private void showFailedNotification() {
        if (this.notification != null) {
            // Tapping the failed notice also starts this service without an action, which does not
            // retry the download.
            Intent intent = new Intent(this, DouyuUpgradeService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            this.notification.contentIntent = pendingIntent;
            this.notification.flags = Notification.FLAG_AUTO_CANCEL;
            this.notification.setLatestEventInfo(instance, this.appName + "下载失败", "", pendingIntent);
            this.notificationManager.notify(this.notificationId, this.notification);
            this.notificationManager.cancel(0);

        }
    }

    class ProgressHandler extends Handler {

        public ProgressHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper captured in onCreate, so every notification change happens on
            // that one thread; unknown codes are ignored.
            switch (msg.what) {
                case MSG_PROGRESS:
                    updateProgress(msg.arg1);
                    break;
                case MSG_COMPLETE:
                    showCompleteNotification();
                    break;
                case MSG_ERROR:
                    showFailedNotification();
                    break;
            }
            super.handleMessage(msg);
        }

    }
}
