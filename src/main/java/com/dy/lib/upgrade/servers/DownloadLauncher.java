/*
 * Starts DouyuUpgradeService with ACTION_DOWN_FILE, putting the URL, notification id and app name
 * in its extras under the service's keys, which onStartCommand reads back before downloading.
 */
package com.dy.lib.upgrade.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 下载启动器
 */
public class DownloadLauncher {

    private Context context;

    public DownloadLauncher(Context context) {
        this.context = context;
    }

    public void startDownload(String url, int notificationId, String name) {
        Intent intent = new Intent(context, DouyuUpgradeService.class);

        Bundle bundle = new Bundle();
        bundle.putString(DouyuUpgradeService.KEY_URL, url);
        bundle.putInt(DouyuUpgradeService.KEY_NOTIFICATION_ID, notificationId);
        bundle.putString(DouyuUpgradeService.KEY_NAME, name);
        intent.setAction(DouyuUpgradeService.ACTION_DOWN_FILE);
        intent.putExtras(bundle);
        // If the service is already running, this reaches onStartCommand of the same instance and
        // starts another download.
        context.startService(intent);
    }
}
