/*
 * Holds one speed multiplier, fixed when the object is created and read-only afterwards.
 */
package com.solratix.videohelper.net.base;

/**
 * 变速选项：倍速值，例如 0.5、1.0、2.0
 */
public class SpeedBean {
    private float speed;

    public SpeedBean(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
