/*
 * Receives the download's progress, failure and finished file, and forwards each to the service's
 * handler as a message; on success it also starts the install.
 */
package com.dy.lib.upgrade.servers;

import android.os.Message;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.base.SoraApplication;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class DownloadCallback extends FileCallBack {
    final DouyuUpgradeService service;
    private int step = -1; // the last 20% step reported

    DownloadCallback(DouyuUpgradeService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void inProgress(float progress) {
        /** 更新进度条 **/
        progress = progress * 100; // FileCallBack reports a fraction
        LogHelper.error("xxx", "OkHttpUtils in progress" + progress);
        // Sends only when the percent enters a new 20-point band: with step at -1 the first report
        // always goes out, then 37 gives band 1 and sends, 39 stays in band 1 and is skipped, and
        // 40 gives band 2 and sends.
        if ((int) progress / 20 != step) {
            step = (int) progress / 20;
            Message msg = service.handler.obtainMessage(DouyuUpgradeService.MSG_PROGRESS); // 进度更新
            msg.arg1 = (int) progress;
            service.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        LogHelper.error("xxx", "OkHttpUtils onError" + e.toString());
        // Cleared here so UpgradeChecker can check again after a failure.
        SoraApplication.downloadingUpdate = false;
        Message msg = service.handler.obtainMessage(DouyuUpgradeService.MSG_ERROR); // 下载失败
        service.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(File response) {
        /** 下载完成, 进行安装, 更新notification **/
        LogHelper.error("xxx", "OkHttpUtils onResponse" + response.toString());
        Message msg = service.handler.obtainMessage(DouyuUpgradeService.MSG_COMPLETE); // 下载完成
        service.handler.sendMessage(msg);
        // Installs right after queueing the complete message; installApk also clears the
        // downloading flag.
        service.installApk(response, DouyuUpgradeService.instance);
    }
}
