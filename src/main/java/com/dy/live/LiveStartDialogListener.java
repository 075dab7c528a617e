/*
 * Dialog handler shown before going live: both buttons end in requestStartLive, but confirming
 * first switches the camera to the low preset.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.bean.Resolution;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.UIUtils.DialogCallback;

class LiveStartDialogListener implements DialogCallback {
    final RecorderCameraActivity activity;

    LiveStartDialogListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
        // Cancel keeps the current camera settings.
        this.activity.requestStartLive();
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // Frame rate, bitrate and preview size all come from RecorderParam.PRESET_LOW. The new
        // size and rate are applied to the preview, and the preview is restarted before the live
        // request.
        this.activity.currentCameraConfig.frameRate = RecorderParam.PRESET_LOW.fps;
        this.activity.currentCameraConfig.bitrate = RecorderParam.PRESET_LOW.bitrate;
        this.activity.currentCameraConfig.previewSize = new Resolution(RecorderParam.PRESET_LOW.width, RecorderParam.PRESET_LOW.height);
        this.activity.cameraPreview.setCameraParam(this.activity.currentCameraConfig.previewSize.width, this.activity.currentCameraConfig.previewSize.height, this.activity.currentCameraConfig.frameRate);
        this.activity.cameraPreview.restartPreview();
        this.activity.requestStartLive();
    }
}
