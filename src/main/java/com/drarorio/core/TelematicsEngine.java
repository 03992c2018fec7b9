package com.drarorio.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.drarorio.events.LoggingEvent;
import com.drarorio.platform.JourneyRecord;
import com.drarorio.platform.LocationPoint;
import com.drarorio.telemetry.TelemetryData;
import com.drarorio.model.EventSeverityLevel;
import com.drarorio.model.JourneyTagType;
import com.drarorio.model.RecordedEventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Records journeys from the device's GPS fixes: distance, speed and route, and harsh acceleration
 * and braking (speed change of {@value #EVENT_THRESHOLD} m/s² or more between two fixes).
 */
public class TelematicsEngine implements LocationListener {

    /** Acceleration, in m/s², from which a change of speed is recorded as an event. */
    static final double EVENT_THRESHOLD = 2.5;

    /** Told of each logging event and each new telemetry sample. */
    interface Callback {
        void onLoggingEvent(LoggingEvent event);

        void onTelemetry(TelemetryData sample);

        void onJourneyRecorded(JourneyRecord journey, List<LocationPoint> route, List<JourneyStore.RecordedEvent> events);
    }

    /** The logger's last event. */
    public class LoggingMonitor {
        public LoggingEvent getLastEvent() {
            return lastEvent;
        }
    }

    /** The latest sample of the journey being logged. */
    public class TelemetrySource {
        public TelemetryData getLatestSample() {
            if (latest == null) {
                throw new IllegalStateException("No telemetry yet");
            }
            return latest;
        }
    }

    private final Context context;
    private final Callback callback;
    private final LoggingMonitor monitor = new LoggingMonitor();
    private final TelemetrySource source = new TelemetrySource();

    private volatile LoggingEvent lastEvent = LoggingEvent.NONE;
    private volatile TelemetryData latest;
    private String journeyId;
    private long startTime;
    private Location last;
    private double distance;
    private final List<LocationPoint> route = new ArrayList<>();
    private final List<JourneyStore.RecordedEvent> events = new ArrayList<>();

    TelematicsEngine(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public LoggingMonitor getLoggingMonitor() {
        return monitor;
    }

    public TelemetrySource getTelemetrySource() {
        return source;
    }

    public synchronized boolean isLogging() {
        return journeyId != null;
    }

    @SuppressLint("MissingPermission")
    synchronized void start() {
        journeyId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
        last = null;
        distance = 0;
        latest = null;
        route.clear();
        events.clear();
        setEvent(LoggingEvent.LOGGING_STARTING);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
    }

    /** Stops logging; a journey with at least two fixes is handed on as recorded. */
    synchronized void stop() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(this);
        if (route.size() >= 2) {
            LocationPoint start = route.get(0);
            LocationPoint end = route.get(route.size() - 1);
            JourneyRecord journey = new JourneyRecord(journeyId, new Date(startTime), last.getTime() - startTime, distance,
                    null, false, start, end, JourneyTagType.NONE);
            callback.onJourneyRecorded(journey, new ArrayList<>(route), new ArrayList<>(events));
        }
        journeyId = null;
        latest = null;
        setEvent(LoggingEvent.LOGGING_STOPPED);
    }

    private void setEvent(LoggingEvent event) {
        lastEvent = event;
        callback.onLoggingEvent(event);
    }

    @Override
    public void onLocationChanged(Location location) {
        TelemetryData sample;
        synchronized (this) {
            if (journeyId == null) {
                return;
            }
            double speed = location.hasSpeed() ? location.getSpeed() : 0;
            if (last != null) {
                distance += last.distanceTo(location);
                double seconds = (location.getTime() - last.getTime()) / 1000.0;
                if (!location.hasSpeed() && seconds > 0) {
                    speed = last.distanceTo(location) / seconds;
                }
                double lastSpeed = latest == null ? 0 : latest.getSpeed();
                if (seconds > 0) {
                    recordEvent((speed - lastSpeed) / seconds, location);
                }
            }
            last = location;
            route.add(new LocationPoint(location.getLatitude(), location.getLongitude()));
            sample = new TelemetryData(journeyId, new Date(startTime), speed, distance,
                    (location.getTime() - startTime) / 1000.0);
            latest = sample;
        }
        if (lastEvent != LoggingEvent.LOGGING_STARTED) {
            setEvent(LoggingEvent.LOGGING_STARTED);
        }
        callback.onTelemetry(sample);
    }

    private void recordEvent(double acceleration, Location at) {
        double magnitude = Math.abs(acceleration);
        if (magnitude < EVENT_THRESHOLD) {
            return;
        }
        EventSeverityLevel level = magnitude < 3.5 ? EventSeverityLevel.LIGHT
                : magnitude < 4.5 ? EventSeverityLevel.MEDIUM
                : magnitude < 6 ? EventSeverityLevel.HIGH
                : magnitude < 8 ? EventSeverityLevel.HARSH : EventSeverityLevel.EXTREME;
        events.add(new JourneyStore.RecordedEvent(acceleration > 0 ? RecordedEventType.ACCELERATION : RecordedEventType.BRAKING,
                at.getTime(), at.getLatitude(), at.getLongitude(), level, magnitude));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
