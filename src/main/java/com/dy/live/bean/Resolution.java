/*
 * Width and height pair built from a camera size or from two ints; equality and hash use both
 * sides, while ordering uses only the pixel area.
 */
package com.dy.live.bean;

import android.hardware.Camera;
import android.support.annotation.NonNull;

public class Resolution implements Comparable {
    public int width;
    public int height;

    /**
     * A null size leaves both fields at 0.
     */
    public Resolution(Camera.Size size) {
        if (size != null) {
            this.width = size.width;
            this.height = size.height;
        }
    }

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Resolution)) {
            // Any other object is compared as text, so new Resolution(640, 480) equals the string
            // "640x480".
            String t = width + "x" + height;
            return t.equals(o);
        }
        Resolution oo = (Resolution) o;
        return width == oo.width && height == oo.height;
    }

    @Override
    public int hashCode() {
        return width * 32713 + height;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        int result = 0;
        if (another instanceof Resolution) {
            Resolution anotherSize = (Resolution) another;//判断分辨率
            int thisArea = this.width * this.height;
            int anotherArea = anotherSize.width * anotherSize.height;
            // Example: 1280x720 (921600 pixels) against 640x480 (307200) gives 1; equal areas or
            // an argument that is not a Resolution give 0.
            result = (anotherArea > thisArea) ? -1 : (anotherArea == thisArea ? 0 : 1);
        }
        return result;
    }
}
