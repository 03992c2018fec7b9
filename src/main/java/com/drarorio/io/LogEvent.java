/*
 * Holds one timestamped record of a given LogType with an ordered list of typed values, and
 * converts it to and from a binary form. The factories and public constructors fix which values
 * each kind of record carries and in what order. toBytes writes the timestamp, the type code and
 * the value count, then a type tag plus payload for each value. readEvent reverses that layout
 * from a ByteBuffer. parseAll reads events back to back until the buffer is empty, so serialized
 * events can be concatenated and later split again.
 */
package com.drarorio.io;

import com.drarorio.exceptions.UnexpectedEventTypeIndexException;
import com.drarorio.exceptions.UnexpectedValueTypeIndexException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class LogEvent {
    private final long timestamp;
    private final LogType type;

    /**
     * Parallel lists: the value at index i has its tag at index i of valueTypes. Every add method
     * appends to both, so the two always have equal size and toBytes can walk them together.
     */
    private final ArrayList<Object> values = new ArrayList<>();
    private final ArrayList<ObjectType> valueTypes = new ArrayList<>();


    public static LogEvent createMetadata(long timestamp, String metadataType, String versionName) {
        return new LogEvent(timestamp, LogEvent.LogType.METADATA, metadataType, versionName);
    }

    public static LogEvent createCallState(long timestamp, String callState) {
        return new LogEvent(timestamp, LogEvent.LogType.CALL_STATE, callState);
    }

    public static LogEvent createSmsState(long timestamp, String smsState) {
        return new LogEvent(timestamp, LogEvent.LogType.SMS_STATE, smsState);
    }

    public static LogEvent createDeviceDisplayState(long timestamp, int state) {
        return new LogEvent(timestamp, LogEvent.LogType.DEVICE_DISPLAY_STATE, state);
    }

    /**
     * Starts with no values; the other constructors and readEvent fill them through the add
     * methods.
     */
    private LogEvent(long timestamp, LogEvent.LogType type) {
        this.type = type;
        this.timestamp = timestamp;
    }


    /**
     * Decodes events one after another until no bytes remain. Any failure stops parsing, for
     * example a BufferUnderflowException from a truncated record or an unknown type code. The
     * exception is printed, the partial event is dropped and the events completed so far are
     * returned. An empty buffer yields an empty list.
     */
    public static List<LogEvent> parseAll(ByteBuffer bytes) {
        List<LogEvent> events = new ArrayList<>();
        try {
            while (bytes.hasRemaining()) {
                events.add(LogEvent.readEvent(bytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events;
    }


    /**
     * The add order is the wire order: three doubles, a float, a long, two floats, two booleans.
     * That is nine values, the most any constructor adds. A reader gets back only typed values, so
     * it depends on these positions.
     */
    public LogEvent(long timestamp, LogType type, double lat, double lng, double acc, float dvn, long dvt, float dvh, float sog, boolean spd, boolean fu) {
        this(timestamp, type);
        addDouble(lat);
        addDouble(lng);
        addDouble(acc);
        addFloat(dvn);
        addLong(dvt);
        addFloat(dvh);
        addFloat(sog);
        addBoolean(spd);
        addBoolean(fu);
    }

    public LogEvent(long timestamp, LogType type, float x, float y, float z) {
        this(timestamp, type);
        addFloat(x);
        addFloat(y);
        addFloat(z);
    }

    public LogEvent(long timestamp, LogType type, float heading, float headingAccuracy, float headingContext, float headingContextAccuracy) {
        this(timestamp, type);
        addFloat(heading);
        addFloat(headingAccuracy);
        addFloat(headingContext);
        addFloat(headingContextAccuracy);
    }

    public LogEvent(long timestamp, LogType type, int majorValue, int minorValue0, int minorValue1) {
        this(timestamp, type);
        addInteger(majorValue);
        addInteger(minorValue0);
        addInteger(minorValue1);
    }

    public LogEvent(long timestamp, LogType type, int accelProfileID) {
        this(timestamp, type);
        addInteger(accelProfileID);
    }

    public LogEvent(long timestamp, LogType type, boolean gpsEnabled, boolean satellitesUsed) {
        this(timestamp, type);
        addBoolean(gpsEnabled);
        addBoolean(satellitesUsed);
    }

    /**
     * Private, so single-string events come only from createCallState and createSmsState.
     */
    private LogEvent(long timestamp, LogType type, String string) {
        this(timestamp, type);
        addString(string);
    }

    /**
     * Also used by createMetadata, which passes the metadata type and version name as the two
     * strings.
     */
    public LogEvent(long timestamp, LogType type, String callState, String phoneNumber) {
        this(timestamp, type);
        addString(callState);
        addString(phoneNumber);
    }

    public LogEvent(long timestamp, LogType type, int callState, String prevConnectivityId, String connectivityId) {
        this(timestamp, type);
        addInteger(callState);
        addString(prevConnectivityId);
        addString(connectivityId);
    }
    public LogEvent(long timestamp, LogType type, String actionID, boolean completed, int stepCount) {
        this(timestamp, type);
        addString(actionID);
        addBoolean(completed);
        addInteger(stepCount);
    }

    private void addLong(long value) {
        values.add(value);
        valueTypes.add(ObjectType.LONG);
    }

    private void addInteger(int value) {
        values.add(value);
        valueTypes.add(ObjectType.INTEGER);
    }

    private void addString(String value) {
        values.add(value);
        valueTypes.add(ObjectType.STRING);
    }

    private void addDouble(double value) {
        values.add(value);
        valueTypes.add(ObjectType.DOUBLE);
    }

    private void addFloat(float value) {
        values.add(value);
        valueTypes.add(ObjectType.FLOAT);
    }

    private void addBoolean(boolean value) {
        values.add(value);
        valueTypes.add(ObjectType.BOOLEAN);
    }

    /**
     * Produces the timestamp, a colon, the type name, then each value after a comma. For example,
     * createDeviceDisplayState(1000, 2) gives 1000:DEVICE_DISPLAY_STATE,2.
     */
    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.timestamp);
        stringBuilder.append(":");
        stringBuilder.append(this.type);

        for (Object aValue : values) {
            stringBuilder.append(",");
            stringBuilder.append(aValue);
        }

        return stringBuilder.toString();
    }

    /**
     * Big-endian layout as written by DataOutputStream: 8-byte timestamp, 1-byte type code, 1-byte
     * value count, then for each value a 1-byte ObjectType code and its payload.
     * createDeviceDisplayState(1000, 2) gives 8 + 1 + 1 + 1 + 4 = 15 bytes.
     */
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(outBuffer);
        stream.writeLong(timestamp);
        stream.writeByte(this.type.getCode());

        // The count takes one byte. With at most nine values per constructor, it stays well inside
        // what readEvent reads back.
        stream.writeByte(this.values.size());

        for (int i = 0; i < this.values.size(); i++) {
            Object aValue = values.get(i);
            ObjectType aType = valueTypes.get(i);

            // The tag precedes the payload so readEvent knows which read, and how many bytes, come
            // next.
            stream.writeByte(aType.getCode());

            switch (aType) {
                case LONG:
                    stream.writeLong((long) aValue);
                    break;
                case INTEGER:
                    stream.writeInt((int) aValue);
                    break;
                case FLOAT:
                    stream.writeFloat((float) aValue);
                    break;
                case DOUBLE:
                    stream.writeDouble((double) aValue);
                    break;

                case BOOLEAN:
                    stream.writeBoolean((boolean) aValue);
                    break;

                case STRING:
                    String s = (String) aValue;
                    // writeBytes keeps only the low eight bits of each char, so the char-count
                    // prefix equals the bytes written. "ON" becomes the int 2 followed by two
                    // bytes, 4 + 2 = 6 payload bytes.
                    stream.writeInt(s.length());
                    stream.writeBytes(s);
                    break;
                case BYTE_ARRAY:
                    byte[] array = (byte[]) aValue;
                    stream.writeInt(array.length);
                    stream.write(array);
                    break;
            }
        }

        // Flushing ensures all written data has reached outBuffer before toByteArray copies it.
        stream.flush();
        outBuffer.flush();

        return outBuffer.toByteArray();
    }


    /**
     * Reads one event from the buffer's current position and advances past it, so parseAll can
     * call it repeatedly. The reads use the buffer's byte order. A new ByteBuffer defaults to
     * big-endian, which matches toBytes.
     */
    private static LogEvent readEvent(ByteBuffer bb) throws IOException, UnexpectedValueTypeIndexException, UnexpectedEventTypeIndexException {

        long timestamp = bb.getLong();

        byte typeIndex = bb.get();

        // toBytes writes the type's code, which is not its position for the later types (25, 26).
        LogType type = null;
        for (LogType t : LogType.values()) {
            if (t.getCode() == typeIndex) {
                type = t;
            }
        }
        if (type == null) {
            throw new UnexpectedEventTypeIndexException(typeIndex);
        }

        LogEvent result = new LogEvent(timestamp, type);


        // The count is read as one byte, mirroring toBytes.
        int arraysLen = bb.get();
        for (int j = 0; j < arraysLen; j++) {
            byte objectTypeIndex = bb.get();
            // ObjectType codes equal their ordinals, so after this range check the tag can index
            // values() directly.
            if (objectTypeIndex >= ObjectType.values().length || objectTypeIndex < 0) {
                throw new UnexpectedValueTypeIndexException(objectTypeIndex);
            }

            ObjectType objectType = ObjectType.values()[objectTypeIndex];

            switch (objectType) {
                case LONG:
                    long longValue = bb.getLong();
                    result.addLong(longValue);
                    break;
                case INTEGER:
                    int intValue = bb.getInt();
                    result.addInteger(intValue);
                    break;
                case FLOAT:
                    float floatValue = bb.getFloat();
                    result.addFloat(floatValue);
                    break;

                case DOUBLE:
                    double doubleValue = bb.getDouble();
                    result.addDouble(doubleValue);
                    break;

                case BOOLEAN:
                    // writeBoolean stores 1 for true and 0 for false, so a positive byte maps back
                    // to true.
                    boolean booleanValue = bb.get() > 0;
                    result.addBoolean(booleanValue);
                    break;

                case STRING:
                case BYTE_ARRAY:
                    // BYTE_ARRAY reads as STRING does. The result is stored as a STRING value,
                    // so toBytes later writes type STRING, not BYTE_ARRAY.
                    int len = bb.getInt();
                    // A negative len throws NegativeArraySizeException. A len beyond the remaining
                    // bytes makes the read below throw BufferUnderflowException. parseAll stops on
                    // either.
                    byte[] dst = new byte[len];
                    // All len bytes are read, then decoded.
                    bb.get(dst, 0, len);
                    // byte arrays are kept as strings
                    String stringValue = new String(dst);
                    result.addString(stringValue);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * toBytes writes each code as one byte and readEvent matches codes by value. Codes must
     * therefore be unique and fit a byte, but need not be contiguous: the last two jump to 25 and
     * 26.
     */
    public enum LogType {
        LOGGING_STARTED(0),
        LOGGING_STOPPED(1),
        LOGGING_PART_FINISHED(2),
        LOGGING_CONTINUED(3),
        GPS(4),
        BATTERY_LEVEL(5),
        ACCELEROMETER(6),
        ACTION(7),
        LINEAR_ACCELEROMETER(8),
        CALL_STATE(9),
        SMS_STATE(10),
        CONNECTIVITY(11),
        METADATA(12),
        GYROSCOPE(13),
        META_BEHAVIOUR(14),

        META_CRASH_DATA(15),
        RAW_CRASH_DATA(16),
        TIME_ANCHOR(17),

        STEP_COUNT(18),

        UI_MODE(19),
        DEVICE_LOCK_STATE(25),
        DEVICE_DISPLAY_STATE(26);



        private final int id;

        LogType(int id) {
            this.id = id;
        }

        public final int getCode() {
            return this.id;
        }

    }

    /**
     * These are the tags written before each value. readEvent looks them up by ordinal, so each id
     * must equal its declaration position. A new constant belongs at the end with the next id.
     */
    private enum ObjectType {
        INTEGER(0),
        FLOAT(1),
        DOUBLE(2),
        STRING(3),
        LONG(4),
        BOOLEAN(5),
        BYTE_ARRAY(6);

        private final int id;

        ObjectType(int id) {
            this.id = id;
        }

        public final int getCode() {
            return this.id;
        }

    }

}
