/*
 * Image-loader listener that puts a loaded avatar into MainActivity's imgAvatar. A completed load
 * with no bitmap sets the round default drawable instead. The cancel, failure and start callbacks
 * do nothing, so a failed load leaves the view as it was.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap on completion falls back to the default avatar resource.
        if (bitmap == null) {
            activity.imgAvatar.setImageResource(R.drawable.image_avatar_round);
        } else {
            activity.imgAvatar.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
    final MainActivity activity;

    AvatarImageLoadingListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
