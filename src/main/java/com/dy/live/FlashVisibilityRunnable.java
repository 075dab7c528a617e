/*
 * Reaches the camera activity through the owning CameraStateCallback's activity field and asks it
 * to update the flash control's visibility.
 */
package com.dy.live;

class FlashVisibilityRunnable implements Runnable {
    final CameraStateCallback owner;

    FlashVisibilityRunnable(CameraStateCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by CameraStateCallback 1000 ms after the surface is ready.
        this.owner.activity.updateFlashVisibility();
    }
}
