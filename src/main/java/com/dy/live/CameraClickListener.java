/*
 * Links the views that RecorderCameraActivity$$ViewBinder binds to the activity's click handler.
 * The binder and activity are fixed at construction, and every accepted click goes to that same
 * activity.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each click that DebouncingOnClickListener lets through to RecorderCameraActivity.onClick.
 */
class CameraClickListener extends DebouncingOnClickListener {
  final RecorderCameraActivity$$ViewBinder binder;
  final RecorderCameraActivity target;

  CameraClickListener(RecorderCameraActivity$$ViewBinder binder, RecorderCameraActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View v) {
    target.onClick(v);
  }
}
