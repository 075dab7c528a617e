/*
 * Asks the server for the latest version and, when it differs from the installed one, posts a
 * status-bar notice and shows a download dialog. check() sends the request with this object as the
 * callback, onResponse passes the body to checkVersion, and the dialog's confirm button calls
 * goToDownload, which hands the saved URL to DownloadLauncher. The static
 * SoraApplication.downloadingUpdate flag, raised by the download service, blocks new checks while
 * a download runs.
 */
package com.dy.lib.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.R;
import com.dy.live.api.DyHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.lib.upgrade.servers.DownloadLauncher;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UpgradeChecker extends StringCallback {

    private static final String TAG = "ZC_CheckAppVersion";
    public Activity activity;
    private DownloadLauncher downloader;
    private String downloadUrl;
    private String appName;
    /**
     * Used for the update notice and also passed as the id the download service notifies under, so
     * the progress notification replaces the update notice in the status bar.
     */
    private int notificationId = 110;
    /**
     * Created on the first update found and reused afterwards, so repeated checks refill the same
     * dialog instead of stacking new ones.
     */
    private SweetAlertDialog dialog;
    private CheckCallback listener;

    public UpgradeChecker(Activity activity) {
        this.activity = activity;
        this.appName = this.activity.getString(R.string.app_label);
        this.downloader = new DownloadLauncher(this.activity);
    }

    @Override
    public void onResponse(String response) {
        checkVersion(response);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    public void setListener(CheckCallback listener) {
        this.listener = listener;
    }

    /**
     * 检查应用是否需要更新
     */
    public void check() {
        // Skips the request while a download is in progress; the flag is static, so it is shared
        // with the service and every checker.
        if (!SoraApplication.downloadingUpdate)
            DyHttpApi.getInstance().checkUpdate(activity, this);
    }

    public void showToast(String string) {
        Toast toast = Toast.makeText(activity, string, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 更新检查结果回调
     *
     * @param result
     */
    public void checkVersion(String result) {
        try {
            Log.i(TAG, "[onCompleted] result:" + result);
            // A parse failure, a null object from an empty body, or a missing package name all
            // land in the catch below, so neither a dialog nor onNoUpdate follows.
            JSONObject resultObject = JSON.parseObject(result);
            this.downloadUrl = resultObject.getString("down_url");
            String updateContent = resultObject.getString("update_content");
            String serverVeresionCode = resultObject.getString("version");
            String filesize = resultObject.getString("filesize");
            String force = resultObject.getString("force_update");
            PackageManager manager = activity.getPackageManager();
            // Versions are compared as versionName strings by equality only, so any difference
            // counts as an update: installed "2.1" and server "2.0" still show the dialog.
            String currentVersionCode = manager.getPackageInfo(activity.getPackageName(), 0).versionName;
            Log.i(TAG, "[onCompleted] versionCode:" + currentVersionCode);
            //1.判读SD卡是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // When storage is not mounted the user only gets this toast; no dialog, notice or
                // onNoUpdate call follows, since the checks below are else branches.
                showToast("当前SD卡不可用！如果升级将会导致安装失败！请拔掉USB线，或者重新挂载SD卡");
            } else if (!TextUtils.isEmpty(serverVeresionCode) && !currentVersionCode.equals(serverVeresionCode)) {
                showUpdateNotification();
                // Only the string "1" forces the update; null or any other value takes the
                // cancelable branch.
                if ("1".equals(force)) {
                    // 更新弹框
                    if (dialog == null) {
                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    }
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    // Back and outside taps cannot close it, and this branch sets only the
                    // download button.
                    dialog.setCancelable(false);
                    dialog.setTitleText("发现新版本");
                    // For version "2.1" and filesize "15" the body reads 最新版本：2.1, then 新版本大小：15M,
                    // then the update text, separated by CRLF; the size is shown exactly as the
                    // server sends it.
                    dialog.setContentText("最新版本：" + serverVeresionCode + "\r\n新版本大小：" + filesize + "M\r\n" + updateContent);
                    dialog.setConfirmText("立即下载");
                    dialog.setConfirmClickListener(new ConfirmDownloadListener(this));
                    // If the dialog is still up from an earlier check, its texts are updated in
                    // place and it is not shown twice.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    // 更新弹框
                    if (dialog == null) {
                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    }
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setCancelable(true);
                    dialog.setTitleText("发现新版本");
                    dialog.setContentText("最新版本：" + serverVeresionCode + "\r\n新版本大小：" + filesize + "M\r\n" + updateContent);
                    dialog.setConfirmText("立即下载");
                    dialog.setConfirmClickListener(new ConfirmDownloadListener(this));
                    dialog.setCancelText("以后再说");
                    dialog.setCancelClickListener(new CancelClickListener(this));
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else if (listener != null) {
                // Reached only when storage is mounted and the server version is empty or equal to
                // the installed one.
                listener.onNoUpdate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void goToDownload() {
        // Uses the URL from the most recent checkVersion, so it must follow a successful parse;
        // before that the URL is null.
        Log.i(TAG, "[goToDownload] mUpdateUrl:" + downloadUrl);
        downloader.startDownload(downloadUrl, notificationId, appName);
    }

    private void showUpdateNotification() {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        Notification notification = new Notification();

        notification.icon = R.drawable.dy_ic_launcher; //设置status bar显示的icon
        notification.tickerText = appName + "新版本更新"; //设置notification在status bar滚动显示的通知内容
        notification.defaults = Notification.DEFAULT_SOUND; //使用默认提示音
        notification.audioStreamType = AudioManager.STREAM_NOTIFICATION; //通过通知音频流播放声音
        notification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动清除

        // Tapping the notice relaunches this activity's class, and auto-cancel removes the notice
        // after the tap.
        Intent intent = new Intent(activity, activity.getClass());
        PendingIntent updatePendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        notification.setLatestEventInfo(activity, appName + "新版本更新", "", updatePendingIntent);
        notificationManager.notify(notificationId, notification);
    }

    public interface CheckCallback {

        void onNoUpdate();
    }

}
