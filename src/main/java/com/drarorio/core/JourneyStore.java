package com.drarorio.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarorio.platform.JourneyRecord;
import com.drarorio.platform.LocationPoint;
import com.drarorio.model.EventSeverityLevel;
import com.drarorio.model.JourneyTagType;
import com.drarorio.model.RecordedEventType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The journeys on the device (recorded here or synced from the server), with their events, route and scores. */
public class JourneyStore extends SQLiteOpenHelper {

    /** An event recorded on a journey. */
    public static class RecordedEvent {
        private final RecordedEventType type;
        private final long timestamp;
        private final double latitude;
        private final double longitude;
        private final EventSeverityLevel severityLevel;
        private final double magnitude;

        public RecordedEvent(RecordedEventType type, long timestamp, double latitude, double longitude,
                             EventSeverityLevel severityLevel, double magnitude) {
            this.magnitude = magnitude;
            this.type = type;
            this.timestamp = timestamp;
            this.latitude = latitude;
            this.longitude = longitude;
            this.severityLevel = severityLevel;
        }

        public RecordedEventType getType() {
            return type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public EventSeverityLevel getSeverityLevel() {
            return severityLevel;
        }

        /** The acceleration, in m/s². */
        public double getMagnitude() {
            return magnitude;
        }
    }

    private static final String COLUMNS = "id, start_time, duration, distance, score, synced, start_lat, start_lon, end_lat, end_lon, tag";

    public JourneyStore(Context context) {
        super(context.getApplicationContext(), "flo_journeys.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE journeys (id TEXT PRIMARY KEY, user_id TEXT NOT NULL, server_id TEXT, start_time INTEGER, "
                + "duration INTEGER, distance REAL, score REAL, synced INTEGER, start_lat REAL, start_lon REAL, "
                + "end_lat REAL, end_lon REAL, tag TEXT, scores TEXT)");
        db.execSQL("CREATE TABLE events (journey_id TEXT, type TEXT, timestamp INTEGER, lat REAL, lon REAL, severity TEXT, magnitude REAL)");
        db.execSQL("CREATE TABLE points (journey_id TEXT, seq INTEGER, lat REAL, lon REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a journey with its route and events; synced journeys come from the server with their scores. */
    public synchronized void saveJourney(String userId, JourneyRecord journey, Map<String, Double> scores,
                                         List<LocationPoint> route, List<RecordedEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues v = new ContentValues();
            v.put("id", journey.getClientId());
            v.put("user_id", userId);
            v.put("start_time", journey.getStartDate().getTime());
            v.put("duration", journey.getDuration());
            v.put("distance", journey.getDistance());
            v.put("score", journey.getScore());
            v.put("synced", journey.isSynced() ? 1 : 0);
            v.put("start_lat", journey.getStartLocation().getLatitude());
            v.put("start_lon", journey.getStartLocation().getLongitude());
            v.put("end_lat", journey.getEndLocation().getLatitude());
            v.put("end_lon", journey.getEndLocation().getLongitude());
            JourneyTagType stored = getTag(db, journey.getClientId());
            v.put("tag", (stored != null ? stored : journey.getTagType()).name());
            v.put("scores", scores == null ? null : new JSONObject(scores).toString());
            db.insertWithOnConflict("journeys", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            if (route != null) {
                db.delete("points", "journey_id = ?", new String[]{journey.getClientId()});
                for (int i = 0; i < route.size(); i++) {
                    ContentValues p = new ContentValues();
                    p.put("journey_id", journey.getClientId());
                    p.put("seq", i);
                    p.put("lat", route.get(i).getLatitude());
                    p.put("lon", route.get(i).getLongitude());
                    db.insert("points", null, p);
                }
            }
            if (events != null) {
                db.delete("events", "journey_id = ?", new String[]{journey.getClientId()});
                for (RecordedEvent e : events) {
                    ContentValues p = new ContentValues();
                    p.put("journey_id", journey.getClientId());
                    p.put("type", e.getType().name());
                    p.put("timestamp", e.getTimestamp());
                    p.put("lat", e.getLatitude());
                    p.put("lon", e.getLongitude());
                    p.put("severity", e.getSeverityLevel().name());
                    p.put("magnitude", e.getMagnitude());
                    db.insert("events", null, p);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static JourneyTagType getTag(SQLiteDatabase db, String id) {
        try (Cursor c = db.rawQuery("SELECT tag FROM journeys WHERE id = ?", new String[]{id})) {
            return c.moveToFirst() && !c.isNull(0) ? JourneyTagType.valueOf(c.getString(0)) : null;
        }
    }

    public synchronized void markSynced(String id, String serverId, Double score, Map<String, Double> scores) {
        ContentValues v = new ContentValues();
        v.put("synced", 1);
        v.put("server_id", serverId);
        v.put("score", score);
        v.put("scores", scores == null ? null : new JSONObject(scores).toString());
        getWritableDatabase().update("journeys", v, "id = ?", new String[]{id});
    }

    /** Sets the tag; false when no such journey is stored. */
    public synchronized boolean setTag(String id, JourneyTagType tag) {
        ContentValues v = new ContentValues();
        v.put("tag", tag.name());
        return getWritableDatabase().update("journeys", v, "id = ?", new String[]{id}) > 0;
    }

    /** The user's journeys, newest first. */
    public synchronized List<JourneyRecord> list(String userId, int offset, int limit) {
        return query("SELECT " + COLUMNS + " FROM journeys WHERE user_id = ? ORDER BY start_time DESC LIMIT ? OFFSET ?",
                userId, String.valueOf(limit), String.valueOf(offset));
    }

    public synchronized int count(String userId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM journeys WHERE user_id = ?", new String[]{userId})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public synchronized JourneyRecord find(String id) {
        List<JourneyRecord> found = query("SELECT " + COLUMNS + " FROM journeys WHERE id = ?", id);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JourneyRecord mostRecent(String userId) {
        List<JourneyRecord> found = list(userId, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's journeys not yet uploaded that started at or after the cutoff. */
    public synchronized List<JourneyRecord> unsynced(String userId, long cutoff) {
        return query("SELECT " + COLUMNS + " FROM journeys WHERE user_id = ? AND synced = 0 AND start_time >= ? ORDER BY start_time",
                userId, String.valueOf(cutoff));
    }

    public synchronized Map<String, Double> scores(String id) {
        Map<String, Double> scores = new LinkedHashMap<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT scores FROM journeys WHERE id = ?", new String[]{id})) {
            if (c.moveToFirst() && !c.isNull(0)) {
                JSONObject json = new JSONObject(c.getString(0));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    scores.put(key, json.getDouble(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return scores;
    }

    public synchronized List<LocationPoint> route(String id) {
        List<LocationPoint> points = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT lat, lon FROM points WHERE journey_id = ? ORDER BY seq", new String[]{id})) {
            while (c.moveToNext()) {
                points.add(new LocationPoint(c.getDouble(0), c.getDouble(1)));
            }
        }
        return points;
    }

    public synchronized List<RecordedEvent> events(String id) {
        List<RecordedEvent> events = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT type, timestamp, lat, lon, severity, magnitude FROM events WHERE journey_id = ? ORDER BY timestamp", new String[]{id})) {
            while (c.moveToNext()) {
                events.add(new RecordedEvent(RecordedEventType.valueOf(c.getString(0)), c.getLong(1), c.getDouble(2),
                        c.getDouble(3), EventSeverityLevel.valueOf(c.getString(4)), c.getDouble(5)));
            }
        }
        return events;
    }

    private List<JourneyRecord> query(String sql, String... args) {
        List<JourneyRecord> records = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                records.add(new JourneyRecord(c.getString(0), new Date(c.getLong(1)), c.getLong(2), c.getDouble(3),
                        c.isNull(4) ? null : c.getDouble(4), c.getInt(5) == 1,
                        new LocationPoint(c.getDouble(6), c.getDouble(7)), new LocationPoint(c.getDouble(8), c.getDouble(9)),
                        JourneyTagType.valueOf(c.getString(10))));
            }
        }
        return records;
    }
}
