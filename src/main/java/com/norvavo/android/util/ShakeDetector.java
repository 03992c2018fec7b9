package com.norvavo.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norvavo.android.report.ReportImpl;

/**
 * Reports a problem when the device is shaken (acceleration above 2.5 g, at most once a second).
 */
public class ShakeDetector implements SensorEventListener {
    static final float THRESHOLD = 2.5f;
    static final long INTERVAL_MS = 1000;

    final SensorManager sensorManager;
    boolean enabled;
    long lastShake;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void enable() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!enabled && sensor != null) {
            enabled = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void disable() {
        if (enabled) {
            sensorManager.unregisterListener(this);
            enabled = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - lastShake > INTERVAL_MS) {
            lastShake = now;
            new ReportImpl().reportBug();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
