/*
 * Holds one trigger event record as a Thrift struct with five required and ten optional fields,
 * and moves it to and from Thrift protocols. String, map and list fields count as present when
 * non-null, while the seven primitive fields record presence in one bit each of a shared byte, so
 * setters, unset methods and readers must keep those bits in step with the values. read and write
 * look up a scheme in a static map by the protocol's scheme class: the standard scheme writes
 * tagged fields and checks required ones after reading, and the tuple scheme writes required
 * fields by position plus a ten-bit mask for the optionals. equals, hashCode and compareTo look at
 * optional values only when they are flagged present, and Java serialization goes through the
 * compact protocol.
 */
package com.drarorio.api.v3.definition.services;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets generic Thrift code read, write, copy and inspect this struct through
 * the _Fields ids, and Comparable orders instances field by field in id order through compareTo.
 */
public class TriggerEvent implements Serializable, Cloneable, Comparable<TriggerEvent>, TBase<TriggerEvent,TriggerEvent._Fields> {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme; the tuple scheme never
   * uses it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("TriggerEvent");

  /**
   * Each descriptor pairs a field's wire name, Thrift type and numeric id; the standard writer
   * emits one before each present value, and the ids 1 to 15 must agree with findByThriftId and
   * the case labels in the standard reader's switch.
   */
  private static final TField TRIGGER_EVENT_ID_FIELD_DESC = new TField("triggerEventId", TType.STRING, (short)1);
  private static final TField TRIGGER_ID_FIELD_DESC = new TField("triggerId", TType.STRING, (short)2);
  private static final TField DATE_FIELD_DESC = new TField("date", TType.I64, (short)3);
  private static final TField READ_BY_FIELD_DESC = new TField("readBy", TType.MAP, (short)4);
  private static final TField READ_FIELD_DESC = new TField("read", TType.BOOL, (short)5);
  private static final TField JOURNEY_ID_FIELD_DESC = new TField("journeyId", TType.STRING, (short)6);
  private static final TField SPEED_VIOLATION_FIELD_DESC = new TField("speedViolation", TType.DOUBLE, (short)7);
  private static final TField SPEED_TRIGGER_FIELD_DESC = new TField("speedTrigger", TType.DOUBLE, (short)8);
  private static final TField TIME_VIOLATIONS_FIELD_DESC = new TField("timeViolations", TType.LIST, (short)9);
  private static final TField LOCAL_JOURNEY_START_TIME_FIELD_DESC = new TField("localJourneyStartTime", TType.I64, (short)10);
  private static final TField LOCAL_JOURNEY_END_TIME_FIELD_DESC = new TField("localJourneyEndTime", TType.I64, (short)11);
  private static final TField GEOFENCE_VIOLATION_FIELD_DESC = new TField("geofenceViolation", TType.BOOL, (short)12);
  private static final TField DRIVER_ID_FIELD_DESC = new TField("driverId", TType.STRING, (short)13);
  private static final TField DEVICE_ID_FIELD_DESC = new TField("deviceId", TType.STRING, (short)14);
  private static final TField VEHICLE_ID_FIELD_DESC = new TField("vehicleId", TType.STRING, (short)15);

  /**
   * Maps a protocol's scheme class to the factory that builds the matching reader and writer; it
   * holds two entries, filled once when the class loads, and read and write look it up with the
   * protocol's getScheme result.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TriggerEventStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TriggerEventTupleSchemeFactory());
  }

  public String triggerEventId; // required
  public String triggerId; // required
  /**
   * Assigning date or read directly leaves their isset bits unchanged; only setDate, setRead, the
   * required-field constructor, the copy constructor and the readers update those bits.
   */
  public long date; // required
  /**
   * Required, so validate rejects a null map, but an empty map passes and is written with an entry
   * count of zero.
   */
  public Map<String,Long> readBy; // required
  public boolean read; // required
  /**
   * Optional reference fields are present exactly when non-null; there is no separate flag for
   * them.
   */
  public String journeyId; // optional
  /**
   * Optional primitive fields keep their value in the field and their presence in
   * __isset_bitfield, so a value of 0.0 with the bit clear counts as absent.
   */
  public double speedViolation; // optional
  public double speedTrigger; // optional
  /**
   * Optional list of nested structs; the copy constructor copies it element by element and both
   * schemes write it as a count followed by each element's own encoding.
   */
  public List<TimeViolation> timeViolations; // optional
  public long localJourneyStartTime; // optional
  public long localJourneyEndTime; // optional
  public boolean geofenceViolation; // optional
  public String driverId; // optional
  public String deviceId; // optional
  public String vehicleId; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the numeric Thrift id and the wire name; the id feeds findByThriftId
     * and getThriftFieldId, and the name feeds byName and matches the metadata entries.
     */
    TRIGGER_EVENT_ID((short)1, "triggerEventId"),
    TRIGGER_ID((short)2, "triggerId"),
    DATE((short)3, "date"),
    READ_BY((short)4, "readBy"),
    READ((short)5, "read"),
    JOURNEY_ID((short)6, "journeyId"),
    SPEED_VIOLATION((short)7, "speedViolation"),
    SPEED_TRIGGER((short)8, "speedTrigger"),
    TIME_VIOLATIONS((short)9, "timeViolations"),
    LOCAL_JOURNEY_START_TIME((short)10, "localJourneyStartTime"),
    LOCAL_JOURNEY_END_TIME((short)11, "localJourneyEndTime"),
    GEOFENCE_VIOLATION((short)12, "geofenceViolation"),
    DRIVER_ID((short)13, "driverId"),
    DEVICE_ID((short)14, "deviceId"),
    VEHICLE_ID((short)15, "vehicleId");

    /**
     * Filled once from every constant's field name in the static block below, so findByName is a
     * single hash lookup; names are matched exactly, including case, and an unknown name gives
     * null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 15 fall to the default branch and give null instead of an exception,
      // which lets callers decide whether an unknown id is an error.
      switch(fieldId) {
        case 1: // TRIGGER_EVENT_ID
          return TRIGGER_EVENT_ID;
        case 2: // TRIGGER_ID
          return TRIGGER_ID;
        case 3: // DATE
          return DATE;
        case 4: // READ_BY
          return READ_BY;
        case 5: // READ
          return READ;
        case 6: // JOURNEY_ID
          return JOURNEY_ID;
        case 7: // SPEED_VIOLATION
          return SPEED_VIOLATION;
        case 8: // SPEED_TRIGGER
          return SPEED_TRIGGER;
        case 9: // TIME_VIOLATIONS
          return TIME_VIOLATIONS;
        case 10: // LOCAL_JOURNEY_START_TIME
          return LOCAL_JOURNEY_START_TIME;
        case 11: // LOCAL_JOURNEY_END_TIME
          return LOCAL_JOURNEY_END_TIME;
        case 12: // GEOFENCE_VIOLATION
          return GEOFENCE_VIOLATION;
        case 13: // DRIVER_ID
          return DRIVER_ID;
        case 14: // DEVICE_ID
          return DEVICE_ID;
        case 15: // VEHICLE_ID
          return VEHICLE_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from findByThriftId into an exception; for example, fieldId 16 finds no
      // constant and throws IllegalArgumentException with the message "Field 16 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * Both values are fixed per constant at enum creation and never change.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __DATE_ISSET_ID = 0;
  /**
   * Bit positions within __isset_bitfield for the seven primitive fields, date at bit 0 through
   * geofenceViolation at bit 6; reference-typed fields need no bit because null already means
   * unset.
   */
  private static final int __READ_ISSET_ID = 1;
  private static final int __SPEEDVIOLATION_ISSET_ID = 2;
  private static final int __SPEEDTRIGGER_ISSET_ID = 3;
  private static final int __LOCALJOURNEYSTARTTIME_ISSET_ID = 4;
  private static final int __LOCALJOURNEYENDTIME_ISSET_ID = 5;
  private static final int __GEOFENCEVIOLATION_ISSET_ID = 6;
  /**
   * Presence byte shared by all seven primitive fields; for example, after setDate and
   * setSpeedViolation bits 0 and 2 are set and the byte holds 5, and isSetRead tests bit 1 and
   * returns false.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists the ten optional fields in id order, the same order the tuple scheme uses for bits 0 to
   * 9 of its presence mask.
   */
  private static final _Fields optionals[] = {_Fields.JOURNEY_ID,_Fields.SPEED_VIOLATION,_Fields.SPEED_TRIGGER,_Fields.TIME_VIOLATIONS,_Fields.LOCAL_JOURNEY_START_TIME,_Fields.LOCAL_JOURNEY_END_TIME,_Fields.GEOFENCE_VIOLATION,_Fields.DRIVER_ID,_Fields.DEVICE_ID,_Fields.VEHICLE_ID};
  /**
   * Read-only description of every field's requirement level and value type, keyed by _Fields, for
   * code that inspects structs without knowing their class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in the enum's declaration order, so iteration follows field ids 1
    // to 15.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TRIGGER_EVENT_ID, new FieldMetaData("triggerEventId", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TRIGGER_ID, new FieldMetaData("triggerId", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DATE, new FieldMetaData("date", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I64)));
    // Describes readBy as a map with STRING keys and I64 values, matching the TMap header the
    // standard writer emits.
    tmpMap.put(_Fields.READ_BY, new FieldMetaData("readBy", TFieldRequirementType.REQUIRED, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.STRING), 
            new FieldValueMetaData(TType.I64))));
    tmpMap.put(_Fields.READ, new FieldMetaData("read", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.JOURNEY_ID, new FieldMetaData("journeyId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SPEED_VIOLATION, new FieldMetaData("speedViolation", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.SPEED_TRIGGER, new FieldMetaData("speedTrigger", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    // The element metadata names TimeViolation, so tools walking the metadata can descend into the
    // nested struct's own registered map.
    tmpMap.put(_Fields.TIME_VIOLATIONS, new FieldMetaData("timeViolations", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, TimeViolation.class))));
    tmpMap.put(_Fields.LOCAL_JOURNEY_START_TIME, new FieldMetaData("localJourneyStartTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.LOCAL_JOURNEY_END_TIME, new FieldMetaData("localJourneyEndTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.GEOFENCE_VIOLATION, new FieldMetaData("geofenceViolation", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.DRIVER_ID, new FieldMetaData("driverId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEVICE_ID, new FieldMetaData("deviceId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VEHICLE_ID, new FieldMetaData("vehicleId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // The map is wrapped before it is published and registered, so later code cannot add or remove
    // entries through metaDataMap.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TriggerEvent.class, metaDataMap);
  }

  /**
   * Leaves every reference null and every isset bit clear; validate fails on such an instance
   * until triggerEventId, triggerId and readBy are assigned.
   */
  public TriggerEvent() {
  }

  /**
   * Marks date and read present explicitly because primitives cannot signal presence by null; the
   * two strings and the map count as present only if the caller passes non-null values, and readBy
   * is stored as the same map reference the caller passed.
   */
  public TriggerEvent(
    String triggerEventId,
    String triggerId,
    long date,
    Map<String,Long> readBy,
    boolean read)
  {
    this();
    this.triggerEventId = triggerEventId;
    this.triggerId = triggerId;
    this.date = date;
    setDateIsSet(true);
    this.readBy = readBy;
    this.read = read;
    setReadIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TriggerEvent(TriggerEvent other) {
    // Copying the whole byte carries over the presence of all seven primitive fields in one step,
    // which is why the primitive values below are copied without checks.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetTriggerEventId()) {
      this.triggerEventId = other.triggerEventId;
    }
    if (other.isSetTriggerId()) {
      this.triggerId = other.triggerId;
    }
    this.date = other.date;
    if (other.isSetReadBy()) {
      // A new HashMap gives the copy its own map, so later puts on either object do not show in
      // the other; String keys and Long values are immutable and need no further copying.
      Map<String,Long> __this__readBy = new HashMap<String,Long>(other.readBy);
      this.readBy = __this__readBy;
    }
    this.read = other.read;
    if (other.isSetJourneyId()) {
      this.journeyId = other.journeyId;
    }
    this.speedViolation = other.speedViolation;
    this.speedTrigger = other.speedTrigger;
    if (other.isSetTimeViolations()) {
      // The new list is sized to the source and each element goes through TimeViolation's copy
      // constructor, so the two lists share no element references.
      List<TimeViolation> __this__timeViolations = new ArrayList<TimeViolation>(other.timeViolations.size());
      for (TimeViolation other_element : other.timeViolations) {
        __this__timeViolations.add(new TimeViolation(other_element));
      }
      this.timeViolations = __this__timeViolations;
    }
    this.localJourneyStartTime = other.localJourneyStartTime;
    this.localJourneyEndTime = other.localJourneyEndTime;
    this.geofenceViolation = other.geofenceViolation;
    if (other.isSetDriverId()) {
      this.driverId = other.driverId;
    }
    if (other.isSetDeviceId()) {
      this.deviceId = other.deviceId;
    }
    if (other.isSetVehicleId()) {
      this.vehicleId = other.vehicleId;
    }
  }

  /**
   * Delegates to the copy constructor, so the result has its own readBy map and timeViolations
   * list and the same presence bits.
   */
  public TriggerEvent deepCopy() {
    return new TriggerEvent(this);
  }

  @Override
  public void clear() {
    this.triggerEventId = null;
    this.triggerId = null;
    setDateIsSet(false);
    this.date = 0;
    this.readBy = null;
    setReadIsSet(false);
    this.read = false;
    this.journeyId = null;
    setSpeedViolationIsSet(false);
    this.speedViolation = 0.0;
    setSpeedTriggerIsSet(false);
    this.speedTrigger = 0.0;
    this.timeViolations = null;
    setLocalJourneyStartTimeIsSet(false);
    this.localJourneyStartTime = 0;
    setLocalJourneyEndTimeIsSet(false);
    this.localJourneyEndTime = 0;
    setGeofenceViolationIsSet(false);
    this.geofenceViolation = false;
    this.driverId = null;
    this.deviceId = null;
    this.vehicleId = null;
  }

  public String getTriggerEventId() {
    return this.triggerEventId;
  }

  /**
   * Fluent setter that returns this for chaining; passing null has the same effect as
   * unsetTriggerEventId because presence is just the non-null test.
   */
  public TriggerEvent setTriggerEventId(String triggerEventId) {
    this.triggerEventId = triggerEventId;
    return this;
  }

  public void unsetTriggerEventId() {
    this.triggerEventId = null;
  }

  /** Returns true if field triggerEventId is set (has been assigned a value) and false otherwise */
  public boolean isSetTriggerEventId() {
    return this.triggerEventId != null;
  }

  /**
   * Only false changes state, by nulling the field; true is a no-op because a reference field is
   * present exactly when non-null, which is why the readers can call it with true after assigning.
   */
  public void setTriggerEventIdIsSet(boolean value) {
    if (!value) {
      this.triggerEventId = null;
    }
  }

  public String getTriggerId() {
    return this.triggerId;
  }

  public TriggerEvent setTriggerId(String triggerId) {
    this.triggerId = triggerId;
    return this;
  }

  public void unsetTriggerId() {
    this.triggerId = null;
  }

  /** Returns true if field triggerId is set (has been assigned a value) and false otherwise */
  public boolean isSetTriggerId() {
    return this.triggerId != null;
  }

  public void setTriggerIdIsSet(boolean value) {
    if (!value) {
      this.triggerId = null;
    }
  }

  public long getDate() {
    return this.date;
  }

  /**
   * Storing the value and setting bit 0 together is what makes isSetDate true; writing the public
   * field alone would not.
   */
  public TriggerEvent setDate(long date) {
    this.date = date;
    setDateIsSet(true);
    return this;
  }

  /**
   * Only the flag is cleared and the stored number stays, so getDate still returns it while
   * isSetDate and compareTo treat date as absent.
   */
  public void unsetDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DATE_ISSET_ID);
  }

  /** Returns true if field date is set (has been assigned a value) and false otherwise */
  public boolean isSetDate() {
    // Reads bit 0 of the shared byte; with __isset_bitfield equal to 3, both this and isSetRead
    // return true.
    return EncodingUtils.testBit(__isset_bitfield, __DATE_ISSET_ID);
  }

  /**
   * A false argument clears bit 0 and true sets it; the other six bits are left as they were.
   */
  public void setDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DATE_ISSET_ID, value);
  }

  /**
   * Returns 0 for both a null map and an empty one, so callers cannot use the size to tell the two
   * apart; isSetReadBy does that.
   */
  public int getReadBySize() {
    return (this.readBy == null) ? 0 : this.readBy.size();
  }

  /**
   * Creates the map lazily on first use, which also makes readBy present; the long is boxed on
   * insert and a repeated key replaces the earlier value, so putting ("a", 1) then ("a", 2) leaves
   * one entry mapping "a" to 2.
   */
  public void putToReadBy(String key, long val) {
    if (this.readBy == null) {
      this.readBy = new HashMap<String,Long>();
    }
    this.readBy.put(key, val);
  }

  /**
   * Returns the live map, not a copy, so changes made through the result show up in this struct
   * and in later writes.
   */
  public Map<String,Long> getReadBy() {
    return this.readBy;
  }

  /**
   * Stores the given reference; passing null makes readBy absent and causes validate, and so the
   * standard writer, to throw.
   */
  public TriggerEvent setReadBy(Map<String,Long> readBy) {
    this.readBy = readBy;
    return this;
  }

  public void unsetReadBy() {
    this.readBy = null;
  }

  /** Returns true if field readBy is set (has been assigned a value) and false otherwise */
  public boolean isSetReadBy() {
    return this.readBy != null;
  }

  public void setReadByIsSet(boolean value) {
    if (!value) {
      this.readBy = null;
    }
  }

  /**
   * Returns the stored flag even when isSetRead is false, in which case it is false unless it was
   * assigned directly.
   */
  public boolean isRead() {
    return this.read;
  }

  public TriggerEvent setRead(boolean read) {
    this.read = read;
    setReadIsSet(true);
    return this;
  }

  /**
   * Clears bit 1 only; equals, hashCode, toString and both writers still use the stored read value
   * regardless of this bit.
   */
  public void unsetRead() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __READ_ISSET_ID);
  }

  /** Returns true if field read is set (has been assigned a value) and false otherwise */
  public boolean isSetRead() {
    return EncodingUtils.testBit(__isset_bitfield, __READ_ISSET_ID);
  }

  public void setReadIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __READ_ISSET_ID, value);
  }

  public String getJourneyId() {
    return this.journeyId;
  }

  public TriggerEvent setJourneyId(String journeyId) {
    this.journeyId = journeyId;
    return this;
  }

  public void unsetJourneyId() {
    this.journeyId = null;
  }

  /** Returns true if field journeyId is set (has been assigned a value) and false otherwise */
  public boolean isSetJourneyId() {
    return this.journeyId != null;
  }

  public void setJourneyIdIsSet(boolean value) {
    if (!value) {
      this.journeyId = null;
    }
  }

  /**
   * Returns the stored double whether or not the field is flagged present; callers that care
   * should check isSetSpeedViolation first.
   */
  public double getSpeedViolation() {
    return this.speedViolation;
  }

  public TriggerEvent setSpeedViolation(double speedViolation) {
    this.speedViolation = speedViolation;
    setSpeedViolationIsSet(true);
    return this;
  }

  public void unsetSpeedViolation() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SPEEDVIOLATION_ISSET_ID);
  }

  /** Returns true if field speedViolation is set (has been assigned a value) and false otherwise */
  public boolean isSetSpeedViolation() {
    return EncodingUtils.testBit(__isset_bitfield, __SPEEDVIOLATION_ISSET_ID);
  }

  public void setSpeedViolationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SPEEDVIOLATION_ISSET_ID, value);
  }

  public double getSpeedTrigger() {
    return this.speedTrigger;
  }

  public TriggerEvent setSpeedTrigger(double speedTrigger) {
    this.speedTrigger = speedTrigger;
    setSpeedTriggerIsSet(true);
    return this;
  }

  public void unsetSpeedTrigger() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SPEEDTRIGGER_ISSET_ID);
  }

  /** Returns true if field speedTrigger is set (has been assigned a value) and false otherwise */
  public boolean isSetSpeedTrigger() {
    return EncodingUtils.testBit(__isset_bitfield, __SPEEDTRIGGER_ISSET_ID);
  }

  public void setSpeedTriggerIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SPEEDTRIGGER_ISSET_ID, value);
  }

  /**
   * Returns 0 for both a missing and an empty list.
   */
  public int getTimeViolationsSize() {
    return (this.timeViolations == null) ? 0 : this.timeViolations.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is absent, so callers must check before
   * iterating.
   */
  public Iterator<TimeViolation> getTimeViolationsIterator() {
    return (this.timeViolations == null) ? null : this.timeViolations.iterator();
  }

  /**
   * Creates an ArrayList on first use, which also makes timeViolations present; elements keep
   * insertion order, and that order is what equals, compareTo and both writers see.
   */
  public void addToTimeViolations(TimeViolation elem) {
    if (this.timeViolations == null) {
      this.timeViolations = new ArrayList<TimeViolation>();
    }
    this.timeViolations.add(elem);
  }

  /**
   * Returns the live list, so elements added through it are written with the struct.
   */
  public List<TimeViolation> getTimeViolations() {
    return this.timeViolations;
  }

  public TriggerEvent setTimeViolations(List<TimeViolation> timeViolations) {
    this.timeViolations = timeViolations;
    return this;
  }

  public void unsetTimeViolations() {
    this.timeViolations = null;
  }

  /** Returns true if field timeViolations is set (has been assigned a value) and false otherwise */
  public boolean isSetTimeViolations() {
    return this.timeViolations != null;
  }

  public void setTimeViolationsIsSet(boolean value) {
    if (!value) {
      this.timeViolations = null;
    }
  }

  public long getLocalJourneyStartTime() {
    return this.localJourneyStartTime;
  }

  /**
   * Sets the value and bit 4 together; unsetLocalJourneyStartTime clears only the bit.
   */
  public TriggerEvent setLocalJourneyStartTime(long localJourneyStartTime) {
    this.localJourneyStartTime = localJourneyStartTime;
    setLocalJourneyStartTimeIsSet(true);
    return this;
  }

  public void unsetLocalJourneyStartTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LOCALJOURNEYSTARTTIME_ISSET_ID);
  }

  /** Returns true if field localJourneyStartTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLocalJourneyStartTime() {
    return EncodingUtils.testBit(__isset_bitfield, __LOCALJOURNEYSTARTTIME_ISSET_ID);
  }

  public void setLocalJourneyStartTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LOCALJOURNEYSTARTTIME_ISSET_ID, value);
  }

  public long getLocalJourneyEndTime() {
    return this.localJourneyEndTime;
  }

  public TriggerEvent setLocalJourneyEndTime(long localJourneyEndTime) {
    this.localJourneyEndTime = localJourneyEndTime;
    setLocalJourneyEndTimeIsSet(true);
    return this;
  }

  public void unsetLocalJourneyEndTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LOCALJOURNEYENDTIME_ISSET_ID);
  }

  /** Returns true if field localJourneyEndTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLocalJourneyEndTime() {
    return EncodingUtils.testBit(__isset_bitfield, __LOCALJOURNEYENDTIME_ISSET_ID);
  }

  public void setLocalJourneyEndTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LOCALJOURNEYENDTIME_ISSET_ID, value);
  }

  public boolean isGeofenceViolation() {
    return this.geofenceViolation;
  }

  /**
   * Sets the value and bit 6; storing false still makes the field present, so it is written,
   * unlike a flag that was never set.
   */
  public TriggerEvent setGeofenceViolation(boolean geofenceViolation) {
    this.geofenceViolation = geofenceViolation;
    setGeofenceViolationIsSet(true);
    return this;
  }

  public void unsetGeofenceViolation() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GEOFENCEVIOLATION_ISSET_ID);
  }

  /** Returns true if field geofenceViolation is set (has been assigned a value) and false otherwise */
  public boolean isSetGeofenceViolation() {
    return EncodingUtils.testBit(__isset_bitfield, __GEOFENCEVIOLATION_ISSET_ID);
  }

  public void setGeofenceViolationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GEOFENCEVIOLATION_ISSET_ID, value);
  }

  public String getDriverId() {
    return this.driverId;
  }

  public TriggerEvent setDriverId(String driverId) {
    this.driverId = driverId;
    return this;
  }

  public void unsetDriverId() {
    this.driverId = null;
  }

  /** Returns true if field driverId is set (has been assigned a value) and false otherwise */
  public boolean isSetDriverId() {
    return this.driverId != null;
  }

  public void setDriverIdIsSet(boolean value) {
    if (!value) {
      this.driverId = null;
    }
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public TriggerEvent setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public void unsetDeviceId() {
    this.deviceId = null;
  }

  /** Returns true if field deviceId is set (has been assigned a value) and false otherwise */
  public boolean isSetDeviceId() {
    return this.deviceId != null;
  }

  public void setDeviceIdIsSet(boolean value) {
    if (!value) {
      this.deviceId = null;
    }
  }

  public String getVehicleId() {
    return this.vehicleId;
  }

  public TriggerEvent setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  public void unsetVehicleId() {
    this.vehicleId = null;
  }

  /** Returns true if field vehicleId is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleId() {
    return this.vehicleId != null;
  }

  public void setVehicleIdIsSet(boolean value) {
    if (!value) {
      this.vehicleId = null;
    }
  }

  /**
   * Generic setter keyed by _Fields: a null value unsets the field, anything else is cast to the
   * field's boxed type and passed to its typed setter, so a wrong type throws ClassCastException,
   * for example an Integer for DATE fails the Long cast.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TRIGGER_EVENT_ID:
      if (value == null) {
        unsetTriggerEventId();
      } else {
        setTriggerEventId((String)value);
      }
      break;

    case TRIGGER_ID:
      if (value == null) {
        unsetTriggerId();
      } else {
        setTriggerId((String)value);
      }
      break;

    case DATE:
      if (value == null) {
        unsetDate();
      } else {
        // The Long is unboxed into setDate, which also sets the date bit, so a field set through
        // this path counts as present.
        setDate((Long)value);
      }
      break;

    case READ_BY:
      if (value == null) {
        unsetReadBy();
      } else {
        // The map and list casts are unchecked, so a map with non-String keys or non-Long values
        // is accepted here and only fails when the entries are used.
        setReadBy((Map<String,Long>)value);
      }
      break;

    case READ:
      if (value == null) {
        unsetRead();
      } else {
        setRead((Boolean)value);
      }
      break;

    case JOURNEY_ID:
      if (value == null) {
        unsetJourneyId();
      } else {
        setJourneyId((String)value);
      }
      break;

    case SPEED_VIOLATION:
      if (value == null) {
        unsetSpeedViolation();
      } else {
        setSpeedViolation((Double)value);
      }
      break;

    case SPEED_TRIGGER:
      if (value == null) {
        unsetSpeedTrigger();
      } else {
        setSpeedTrigger((Double)value);
      }
      break;

    case TIME_VIOLATIONS:
      if (value == null) {
        unsetTimeViolations();
      } else {
        setTimeViolations((List<TimeViolation>)value);
      }
      break;

    case LOCAL_JOURNEY_START_TIME:
      if (value == null) {
        unsetLocalJourneyStartTime();
      } else {
        setLocalJourneyStartTime((Long)value);
      }
      break;

    case LOCAL_JOURNEY_END_TIME:
      if (value == null) {
        unsetLocalJourneyEndTime();
      } else {
        setLocalJourneyEndTime((Long)value);
      }
      break;

    case GEOFENCE_VIOLATION:
      if (value == null) {
        unsetGeofenceViolation();
      } else {
        setGeofenceViolation((Boolean)value);
      }
      break;

    case DRIVER_ID:
      if (value == null) {
        unsetDriverId();
      } else {
        setDriverId((String)value);
      }
      break;

    case DEVICE_ID:
      if (value == null) {
        unsetDeviceId();
      } else {
        setDeviceId((String)value);
      }
      break;

    case VEHICLE_ID:
      if (value == null) {
        unsetVehicleId();
      } else {
        setVehicleId((String)value);
      }
      break;

    }
  }

  /**
   * Primitive values come back boxed, and they are returned whether or not their bits are set; for
   * example, an unset date yields its stored number, 0 after clear.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TRIGGER_EVENT_ID:
      return getTriggerEventId();

    case TRIGGER_ID:
      return getTriggerId();

    case DATE:
      return getDate();

    case READ_BY:
      return getReadBy();

    case READ:
      return isRead();

    case JOURNEY_ID:
      return getJourneyId();

    case SPEED_VIOLATION:
      return getSpeedViolation();

    case SPEED_TRIGGER:
      return getSpeedTrigger();

    case TIME_VIOLATIONS:
      return getTimeViolations();

    case LOCAL_JOURNEY_START_TIME:
      return getLocalJourneyStartTime();

    case LOCAL_JOURNEY_END_TIME:
      return getLocalJourneyEndTime();

    case GEOFENCE_VIOLATION:
      return isGeofenceViolation();

    case DRIVER_ID:
      return getDriverId();

    case DEVICE_ID:
      return getDeviceId();

    case VEHICLE_ID:
      return getVehicleId();

    }
    // Reached only for a constant without a case above; a null field throws NullPointerException
    // at the switch before getting here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly with IllegalArgumentException instead of failing at the
    // switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TRIGGER_EVENT_ID:
      return isSetTriggerEventId();
    case TRIGGER_ID:
      return isSetTriggerId();
    case DATE:
      return isSetDate();
    case READ_BY:
      return isSetReadBy();
    case READ:
      return isSetRead();
    case JOURNEY_ID:
      return isSetJourneyId();
    case SPEED_VIOLATION:
      return isSetSpeedViolation();
    case SPEED_TRIGGER:
      return isSetSpeedTrigger();
    case TIME_VIOLATIONS:
      return isSetTimeViolations();
    case LOCAL_JOURNEY_START_TIME:
      return isSetLocalJourneyStartTime();
    case LOCAL_JOURNEY_END_TIME:
      return isSetLocalJourneyEndTime();
    case GEOFENCE_VIOLATION:
      return isSetGeofenceViolation();
    case DRIVER_ID:
      return isSetDriverId();
    case DEVICE_ID:
      return isSetDeviceId();
    case VEHICLE_ID:
      return isSetVehicleId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any non-TriggerEvent argument, including null, is unequal; TriggerEvent arguments go to the
    // typed overload.
    if (that == null)
      return false;
    if (that instanceof TriggerEvent)
      return this.equals((TriggerEvent)that);
    return false;
  }

  /**
   * For each field both sides must agree on presence and, when present, on value; date and read
   * are treated as always present, so their values are compared even when their bits are clear,
   * while the other primitives are compared only when set, so two events that differ only in an
   * unset speedViolation value are equal.
   */
  public boolean equals(TriggerEvent that) {
    if (that == null)
      return false;

    boolean this_present_triggerEventId = true && this.isSetTriggerEventId();
    boolean that_present_triggerEventId = true && that.isSetTriggerEventId();
    if (this_present_triggerEventId || that_present_triggerEventId) {
      if (!(this_present_triggerEventId && that_present_triggerEventId))
        return false;
      if (!this.triggerEventId.equals(that.triggerEventId))
        return false;
    }

    boolean this_present_triggerId = true && this.isSetTriggerId();
    boolean that_present_triggerId = true && that.isSetTriggerId();
    if (this_present_triggerId || that_present_triggerId) {
      if (!(this_present_triggerId && that_present_triggerId))
        return false;
      if (!this.triggerId.equals(that.triggerId))
        return false;
    }

    // Hard-wired as present on both sides, so the presence check can never fail and only the two
    // date values decide.
    boolean this_present_date = true;
    boolean that_present_date = true;
    if (this_present_date || that_present_date) {
      if (!(this_present_date && that_present_date))
        return false;
      if (this.date != that.date)
        return false;
    }

    boolean this_present_readBy = true && this.isSetReadBy();
    boolean that_present_readBy = true && that.isSetReadBy();
    if (this_present_readBy || that_present_readBy) {
      if (!(this_present_readBy && that_present_readBy))
        return false;
      // Map equality ignores insertion order and compares keys and boxed values entry by entry.
      if (!this.readBy.equals(that.readBy))
        return false;
    }

    boolean this_present_read = true;
    boolean that_present_read = true;
    if (this_present_read || that_present_read) {
      if (!(this_present_read && that_present_read))
        return false;
      if (this.read != that.read)
        return false;
    }

    boolean this_present_journeyId = true && this.isSetJourneyId();
    boolean that_present_journeyId = true && that.isSetJourneyId();
    if (this_present_journeyId || that_present_journeyId) {
      if (!(this_present_journeyId && that_present_journeyId))
        return false;
      if (!this.journeyId.equals(that.journeyId))
        return false;
    }

    boolean this_present_speedViolation = true && this.isSetSpeedViolation();
    boolean that_present_speedViolation = true && that.isSetSpeedViolation();
    if (this_present_speedViolation || that_present_speedViolation) {
      if (!(this_present_speedViolation && that_present_speedViolation))
        return false;
      if (this.speedViolation != that.speedViolation)
        return false;
    }

    boolean this_present_speedTrigger = true && this.isSetSpeedTrigger();
    boolean that_present_speedTrigger = true && that.isSetSpeedTrigger();
    if (this_present_speedTrigger || that_present_speedTrigger) {
      if (!(this_present_speedTrigger && that_present_speedTrigger))
        return false;
      if (this.speedTrigger != that.speedTrigger)
        return false;
    }

    boolean this_present_timeViolations = true && this.isSetTimeViolations();
    boolean that_present_timeViolations = true && that.isSetTimeViolations();
    if (this_present_timeViolations || that_present_timeViolations) {
      if (!(this_present_timeViolations && that_present_timeViolations))
        return false;
      // List equality compares elements in order using TimeViolation.equals, so the same
      // violations in a different order are unequal.
      if (!this.timeViolations.equals(that.timeViolations))
        return false;
    }

    boolean this_present_localJourneyStartTime = true && this.isSetLocalJourneyStartTime();
    boolean that_present_localJourneyStartTime = true && that.isSetLocalJourneyStartTime();
    if (this_present_localJourneyStartTime || that_present_localJourneyStartTime) {
      if (!(this_present_localJourneyStartTime && that_present_localJourneyStartTime))
        return false;
      if (this.localJourneyStartTime != that.localJourneyStartTime)
        return false;
    }

    boolean this_present_localJourneyEndTime = true && this.isSetLocalJourneyEndTime();
    boolean that_present_localJourneyEndTime = true && that.isSetLocalJourneyEndTime();
    if (this_present_localJourneyEndTime || that_present_localJourneyEndTime) {
      if (!(this_present_localJourneyEndTime && that_present_localJourneyEndTime))
        return false;
      if (this.localJourneyEndTime != that.localJourneyEndTime)
        return false;
    }

    boolean this_present_geofenceViolation = true && this.isSetGeofenceViolation();
    boolean that_present_geofenceViolation = true && that.isSetGeofenceViolation();
    if (this_present_geofenceViolation || that_present_geofenceViolation) {
      if (!(this_present_geofenceViolation && that_present_geofenceViolation))
        return false;
      if (this.geofenceViolation != that.geofenceViolation)
        return false;
    }

    boolean this_present_driverId = true && this.isSetDriverId();
    boolean that_present_driverId = true && that.isSetDriverId();
    if (this_present_driverId || that_present_driverId) {
      if (!(this_present_driverId && that_present_driverId))
        return false;
      if (!this.driverId.equals(that.driverId))
        return false;
    }

    boolean this_present_deviceId = true && this.isSetDeviceId();
    boolean that_present_deviceId = true && that.isSetDeviceId();
    if (this_present_deviceId || that_present_deviceId) {
      if (!(this_present_deviceId && that_present_deviceId))
        return false;
      if (!this.deviceId.equals(that.deviceId))
        return false;
    }

    boolean this_present_vehicleId = true && this.isSetVehicleId();
    boolean that_present_vehicleId = true && that.isSetVehicleId();
    if (this_present_vehicleId || that_present_vehicleId) {
      if (!(this_present_vehicleId && that_present_vehicleId))
        return false;
      if (!this.vehicleId.equals(that.vehicleId))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags, each followed by the value when present, in the same field
    // order and with the same presence rules as equals, so events that are equal also produce
    // equal hash codes.
    List<Object> list = new ArrayList<Object>();

    boolean present_triggerEventId = true && (isSetTriggerEventId());
    list.add(present_triggerEventId);
    if (present_triggerEventId)
      list.add(triggerEventId);

    boolean present_triggerId = true && (isSetTriggerId());
    list.add(present_triggerId);
    if (present_triggerId)
      list.add(triggerId);

    // date and read always add their flag and value here, matching equals, which compares them
    // regardless of their bits.
    boolean present_date = true;
    list.add(present_date);
    if (present_date)
      list.add(date);

    boolean present_readBy = true && (isSetReadBy());
    list.add(present_readBy);
    if (present_readBy)
      list.add(readBy);

    boolean present_read = true;
    list.add(present_read);
    if (present_read)
      list.add(read);

    boolean present_journeyId = true && (isSetJourneyId());
    list.add(present_journeyId);
    if (present_journeyId)
      list.add(journeyId);

    boolean present_speedViolation = true && (isSetSpeedViolation());
    list.add(present_speedViolation);
    if (present_speedViolation)
      list.add(speedViolation);

    boolean present_speedTrigger = true && (isSetSpeedTrigger());
    list.add(present_speedTrigger);
    if (present_speedTrigger)
      list.add(speedTrigger);

    boolean present_timeViolations = true && (isSetTimeViolations());
    list.add(present_timeViolations);
    if (present_timeViolations)
      list.add(timeViolations);

    boolean present_localJourneyStartTime = true && (isSetLocalJourneyStartTime());
    list.add(present_localJourneyStartTime);
    if (present_localJourneyStartTime)
      list.add(localJourneyStartTime);

    boolean present_localJourneyEndTime = true && (isSetLocalJourneyEndTime());
    list.add(present_localJourneyEndTime);
    if (present_localJourneyEndTime)
      list.add(localJourneyEndTime);

    boolean present_geofenceViolation = true && (isSetGeofenceViolation());
    list.add(present_geofenceViolation);
    if (present_geofenceViolation)
      list.add(geofenceViolation);

    boolean present_driverId = true && (isSetDriverId());
    list.add(present_driverId);
    if (present_driverId)
      list.add(driverId);

    boolean present_deviceId = true && (isSetDeviceId());
    list.add(present_deviceId);
    if (present_deviceId)
      list.add(deviceId);

    boolean present_vehicleId = true && (isSetVehicleId());
    list.add(present_vehicleId);
    if (present_vehicleId)
      list.add(vehicleId);

    // List.hashCode combines elements in order, so the same values in different fields give
    // different results.
    return list.hashCode();
  }

  /**
   * Orders field by field in id order: an unset field sorts before a set one because false
   * compares below true, and two set values are compared through TBaseHelper; for example, an
   * event without journeyId sorts before one with it no matter what later fields hold.
   */
  @Override
  public int compareTo(TriggerEvent other) {
    // Instances of different runtime classes are ordered by class name, so the field comparisons
    // below only ever compare like classes.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetTriggerEventId()).compareTo(other.isSetTriggerEventId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTriggerEventId()) {
      lastComparison = TBaseHelper.compareTo(this.triggerEventId, other.triggerEventId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTriggerId()).compareTo(other.isSetTriggerId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTriggerId()) {
      lastComparison = TBaseHelper.compareTo(this.triggerId, other.triggerId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals and hashCode, compareTo consults the date and read bits, so two events with
    // equal dates but different date bits compare as unequal here.
    lastComparison = Boolean.valueOf(isSetDate()).compareTo(other.isSetDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDate()) {
      lastComparison = TBaseHelper.compareTo(this.date, other.date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReadBy()).compareTo(other.isSetReadBy());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReadBy()) {
      lastComparison = TBaseHelper.compareTo(this.readBy, other.readBy);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRead()).compareTo(other.isSetRead());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRead()) {
      lastComparison = TBaseHelper.compareTo(this.read, other.read);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetJourneyId()).compareTo(other.isSetJourneyId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetJourneyId()) {
      lastComparison = TBaseHelper.compareTo(this.journeyId, other.journeyId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpeedViolation()).compareTo(other.isSetSpeedViolation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpeedViolation()) {
      lastComparison = TBaseHelper.compareTo(this.speedViolation, other.speedViolation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpeedTrigger()).compareTo(other.isSetSpeedTrigger());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpeedTrigger()) {
      lastComparison = TBaseHelper.compareTo(this.speedTrigger, other.speedTrigger);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTimeViolations()).compareTo(other.isSetTimeViolations());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimeViolations()) {
      lastComparison = TBaseHelper.compareTo(this.timeViolations, other.timeViolations);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLocalJourneyStartTime()).compareTo(other.isSetLocalJourneyStartTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLocalJourneyStartTime()) {
      lastComparison = TBaseHelper.compareTo(this.localJourneyStartTime, other.localJourneyStartTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLocalJourneyEndTime()).compareTo(other.isSetLocalJourneyEndTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLocalJourneyEndTime()) {
      lastComparison = TBaseHelper.compareTo(this.localJourneyEndTime, other.localJourneyEndTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGeofenceViolation()).compareTo(other.isSetGeofenceViolation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGeofenceViolation()) {
      lastComparison = TBaseHelper.compareTo(this.geofenceViolation, other.geofenceViolation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDriverId()).compareTo(other.isSetDriverId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDriverId()) {
      lastComparison = TBaseHelper.compareTo(this.driverId, other.driverId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceId()).compareTo(other.isSetDeviceId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceId()) {
      lastComparison = TBaseHelper.compareTo(this.deviceId, other.deviceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleId()).compareTo(other.isSetVehicleId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleId()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleId, other.vehicleId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Same lookup as _Fields.findByThriftId, exposed through TBase; unknown ids give null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches on the protocol's scheme class to a new scheme instance that fills this object in
   * place; fields absent from the input keep whatever this instance already held.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same scheme lookup as read, so an object is written in the layout its protocol
   * expects.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields always appear, even when null or unset, while optional fields appear only
    // when set; for example, a fresh event with ids "a" and "b", date 5 and an empty readBy prints
    // TriggerEvent(triggerEventId:a, triggerId:b, date:5, readBy:{}, read:false).
    StringBuilder sb = new StringBuilder("TriggerEvent(");
    boolean first = true;

    sb.append("triggerEventId:");
    if (this.triggerEventId == null) {
      sb.append("null");
    } else {
      sb.append(this.triggerEventId);
    }
    // After the first required field the flag is false, so every later field gets a ", " separator
    // in front of it.
    first = false;
    if (!first) sb.append(", ");
    sb.append("triggerId:");
    if (this.triggerId == null) {
      sb.append("null");
    } else {
      sb.append(this.triggerId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("date:");
    sb.append(this.date);
    first = false;
    if (!first) sb.append(", ");
    sb.append("readBy:");
    if (this.readBy == null) {
      sb.append("null");
    } else {
      sb.append(this.readBy);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("read:");
    sb.append(this.read);
    first = false;
    // Optional entries are guarded by their isSet checks, so an unset optional leaves no text at
    // all rather than printing null or zero.
    if (isSetJourneyId()) {
      if (!first) sb.append(", ");
      sb.append("journeyId:");
      if (this.journeyId == null) {
        sb.append("null");
      } else {
        sb.append(this.journeyId);
      }
      first = false;
    }
    if (isSetSpeedViolation()) {
      if (!first) sb.append(", ");
      sb.append("speedViolation:");
      sb.append(this.speedViolation);
      first = false;
    }
    if (isSetSpeedTrigger()) {
      if (!first) sb.append(", ");
      sb.append("speedTrigger:");
      sb.append(this.speedTrigger);
      first = false;
    }
    if (isSetTimeViolations()) {
      if (!first) sb.append(", ");
      sb.append("timeViolations:");
      if (this.timeViolations == null) {
        sb.append("null");
      } else {
        sb.append(this.timeViolations);
      }
      first = false;
    }
    if (isSetLocalJourneyStartTime()) {
      if (!first) sb.append(", ");
      sb.append("localJourneyStartTime:");
      sb.append(this.localJourneyStartTime);
      first = false;
    }
    if (isSetLocalJourneyEndTime()) {
      if (!first) sb.append(", ");
      sb.append("localJourneyEndTime:");
      sb.append(this.localJourneyEndTime);
      first = false;
    }
    if (isSetGeofenceViolation()) {
      if (!first) sb.append(", ");
      sb.append("geofenceViolation:");
      sb.append(this.geofenceViolation);
      first = false;
    }
    if (isSetDriverId()) {
      if (!first) sb.append(", ");
      sb.append("driverId:");
      if (this.driverId == null) {
        sb.append("null");
      } else {
        sb.append(this.driverId);
      }
      first = false;
    }
    if (isSetDeviceId()) {
      if (!first) sb.append(", ");
      sb.append("deviceId:");
      if (this.deviceId == null) {
        sb.append("null");
      } else {
        sb.append(this.deviceId);
      }
      first = false;
    }
    if (isSetVehicleId()) {
      if (!first) sb.append(", ");
      sb.append("vehicleId:");
      if (this.vehicleId == null) {
        sb.append("null");
      } else {
        sb.append(this.vehicleId);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the three reference-typed required fields; date and read cannot be null, so the
   * standard reader checks their isset bits instead, and an empty readBy map passes.
   */
  public void validate() throws TException {
    // check for required fields
    if (triggerEventId == null) {
      throw new TProtocolException("Required field 'triggerEventId' was not present! Struct: " + toString());
    }
    if (triggerId == null) {
      throw new TProtocolException("Required field 'triggerId' was not present! Struct: " + toString());
    }
    if (readBy == null) {
      throw new TProtocolException("Required field 'readBy' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes the struct in the compact protocol, which uses the standard scheme,
   * so validate runs first and a missing required field surfaces as an IOException wrapping the
   * TException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * The object stream must hold the compact encoding that writeObject produced; any TException
   * from reading, including a missing required field, is rethrown as an IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // reset the isset flags before reading
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Each call builds a new scheme; the scheme keeps no state between calls.
   */
  private static class TriggerEventStandardSchemeFactory implements SchemeFactory {
    public TriggerEventStandardScheme getScheme() {
      return new TriggerEventStandardScheme();
    }
  }

  /**
   * Tagged layout: every present field is written with its id and type, so the reader can accept
   * fields in any order and skip ones it does not know.
   */
  private static class TriggerEventStandardScheme extends StandardScheme<TriggerEvent> {

    /**
     * Reads tagged fields until the STOP marker; an unknown id, or a known id arriving with an
     * unexpected wire type, is skipped rather than rejected, and a field that appears twice keeps
     * the later value.
     */
    public void read(TProtocol iprot, TriggerEvent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of this struct's fields; without this break the loop would go on into
        // whatever follows in the stream.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // TRIGGER_EVENT_ID
            if (schemeField.type == TType.STRING) {
              struct.triggerEventId = iprot.readString();
              // For reference fields this call is a no-op; assigning the non-null string above is
              // what makes the field present.
              struct.setTriggerEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TRIGGER_ID
            if (schemeField.type == TType.STRING) {
              struct.triggerId = iprot.readString();
              struct.setTriggerIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DATE
            if (schemeField.type == TType.I64) {
              struct.date = iprot.readI64();
              // Setting the bit here is what the check after the loop relies on; if id 3 arrives
              // with a non-I64 type it is skipped, the bit stays clear and reading ends with an
              // exception.
              struct.setDateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // READ_BY
            if (schemeField.type == TType.MAP) {
              {
                TMap readByMap = iprot.readMapBegin();
                // Capacity is twice the declared entry count so loading does not trigger a resize;
                // for example, 3 entries request capacity 6, which HashMap rounds up to a table of
                // 8.
                struct.readBy = new HashMap<String,Long>(2*readByMap.size);
                for (int i = 0; i < readByMap.size; ++i)
                {
                  String key;
                  long value;
                  key = iprot.readString();
                  value = iprot.readI64();
                  // A key repeated in the input replaces the earlier entry, so the map can end up
                  // smaller than the declared count.
                  struct.readBy.put(key, value);
                }
                iprot.readMapEnd();
              }
              struct.setReadByIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // READ
            if (schemeField.type == TType.BOOL) {
              struct.read = iprot.readBool();
              struct.setReadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // JOURNEY_ID
            if (schemeField.type == TType.STRING) {
              struct.journeyId = iprot.readString();
              struct.setJourneyIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // SPEED_VIOLATION
            if (schemeField.type == TType.DOUBLE) {
              struct.speedViolation = iprot.readDouble();
              struct.setSpeedViolationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // SPEED_TRIGGER
            if (schemeField.type == TType.DOUBLE) {
              struct.speedTrigger = iprot.readDouble();
              struct.setSpeedTriggerIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // TIME_VIOLATIONS
            if (schemeField.type == TType.LIST) {
              {
                TList violationList = iprot.readListBegin();
                // The list is presized to the declared element count, and elements are appended in
                // stream order.
                struct.timeViolations = new ArrayList<TimeViolation>(violationList.size);
                TimeViolation violation;
                for (int i = 0; i < violationList.size; ++i)
                {
                  violation = new TimeViolation();
                  // Each element reads its own struct encoding from the same protocol, leaving the
                  // stream positioned at the next element or the list end.
                  violation.read(iprot);
                  struct.timeViolations.add(violation);
                }
                iprot.readListEnd();
              }
              struct.setTimeViolationsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LOCAL_JOURNEY_START_TIME
            if (schemeField.type == TType.I64) {
              struct.localJourneyStartTime = iprot.readI64();
              struct.setLocalJourneyStartTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // LOCAL_JOURNEY_END_TIME
            if (schemeField.type == TType.I64) {
              struct.localJourneyEndTime = iprot.readI64();
              struct.setLocalJourneyEndTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // GEOFENCE_VIOLATION
            if (schemeField.type == TType.BOOL) {
              struct.geofenceViolation = iprot.readBool();
              struct.setGeofenceViolationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // DRIVER_ID
            if (schemeField.type == TType.STRING) {
              struct.driverId = iprot.readString();
              struct.setDriverIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // DEVICE_ID
            if (schemeField.type == TType.STRING) {
              struct.deviceId = iprot.readString();
              struct.setDeviceIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // VEHICLE_ID
            if (schemeField.type == TType.STRING) {
              struct.vehicleId = iprot.readString();
              struct.setVehicleIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids this struct does not know are consumed and dropped, so input carrying extra
            // fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, skipped or not, to keep the protocol's field framing balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetDate()) {
        // Runs only after the whole struct, including its STOP marker, has been consumed, so the
        // stream is already positioned past this struct when the exception is thrown.
        throw new TProtocolException("Required field 'date' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetRead()) {
        throw new TProtocolException("Required field 'read' was not found in serialized data! Struct: " + toString());
      }
      // Checks the reference-typed required fields last, so a struct missing triggerEventId fails
      // only after reading completes.
      struct.validate();
    }

    public void write(TProtocol oprot, TriggerEvent struct) throws TException {
      // Validating first means a struct missing triggerEventId, triggerId or readBy throws before
      // any byte reaches oprot.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.triggerEventId != null) {
        oprot.writeFieldBegin(TRIGGER_EVENT_ID_FIELD_DESC);
        oprot.writeString(struct.triggerEventId);
        oprot.writeFieldEnd();
      }
      if (struct.triggerId != null) {
        oprot.writeFieldBegin(TRIGGER_ID_FIELD_DESC);
        oprot.writeString(struct.triggerId);
        oprot.writeFieldEnd();
      }
      // date is written whether or not its bit is set, so a reader always finds it and marks it
      // present.
      oprot.writeFieldBegin(DATE_FIELD_DESC);
      oprot.writeI64(struct.date);
      oprot.writeFieldEnd();
      if (struct.readBy != null) {
        oprot.writeFieldBegin(READ_BY_FIELD_DESC);
        {
          // The map header declares STRING keys, I64 values and the entry count, followed by
          // alternating keys and values; two entries give a header with size 2 and then four
          // values.
          oprot.writeMapBegin(new TMap(TType.STRING, TType.I64, struct.readBy.size()));
          for (Map.Entry<String, Long> entry : struct.readBy.entrySet())
          {
            oprot.writeString(entry.getKey());
            // The Long is unboxed here, so a map entry with a null value throws
            // NullPointerException partway through writing.
            oprot.writeI64(entry.getValue());
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      // read is written unconditionally, like date, so the reader's required check passes whenever
      // this writer produced the data.
      oprot.writeFieldBegin(READ_FIELD_DESC);
      oprot.writeBool(struct.read);
      oprot.writeFieldEnd();
      if (struct.journeyId != null) {
        if (struct.isSetJourneyId()) {
          oprot.writeFieldBegin(JOURNEY_ID_FIELD_DESC);
          oprot.writeString(struct.journeyId);
          oprot.writeFieldEnd();
        }
      }
      // Primitive optionals are written only when their bit is set; a stored value with the bit
      // clear is left out entirely.
      if (struct.isSetSpeedViolation()) {
        oprot.writeFieldBegin(SPEED_VIOLATION_FIELD_DESC);
        oprot.writeDouble(struct.speedViolation);
        oprot.writeFieldEnd();
      }
      if (struct.isSetSpeedTrigger()) {
        oprot.writeFieldBegin(SPEED_TRIGGER_FIELD_DESC);
        oprot.writeDouble(struct.speedTrigger);
        oprot.writeFieldEnd();
      }
      if (struct.timeViolations != null) {
        if (struct.isSetTimeViolations()) {
          oprot.writeFieldBegin(TIME_VIOLATIONS_FIELD_DESC);
          {
            // The list header declares STRUCT elements and the count, then each element writes
            // itself in turn.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.timeViolations.size()));
            for (TimeViolation violation : struct.timeViolations)
            {
              violation.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetLocalJourneyStartTime()) {
        oprot.writeFieldBegin(LOCAL_JOURNEY_START_TIME_FIELD_DESC);
        oprot.writeI64(struct.localJourneyStartTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetLocalJourneyEndTime()) {
        oprot.writeFieldBegin(LOCAL_JOURNEY_END_TIME_FIELD_DESC);
        oprot.writeI64(struct.localJourneyEndTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetGeofenceViolation()) {
        oprot.writeFieldBegin(GEOFENCE_VIOLATION_FIELD_DESC);
        oprot.writeBool(struct.geofenceViolation);
        oprot.writeFieldEnd();
      }
      if (struct.driverId != null) {
        if (struct.isSetDriverId()) {
          oprot.writeFieldBegin(DRIVER_ID_FIELD_DESC);
          oprot.writeString(struct.driverId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deviceId != null) {
        if (struct.isSetDeviceId()) {
          oprot.writeFieldBegin(DEVICE_ID_FIELD_DESC);
          oprot.writeString(struct.deviceId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.vehicleId != null) {
        if (struct.isSetVehicleId()) {
          oprot.writeFieldBegin(VEHICLE_ID_FIELD_DESC);
          oprot.writeString(struct.vehicleId);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's loop; leaving it out would make the reader run
      // into following data.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Each call builds a new tuple scheme; like the standard one it holds no state.
   */
  private static class TriggerEventTupleSchemeFactory implements SchemeFactory {
    public TriggerEventTupleScheme getScheme() {
      return new TriggerEventTupleScheme();
    }
  }

  /**
   * Positional layout with no field ids or type tags: the reader relies purely on order, so write
   * and read must list fields in the same sequence and agree on the ten-bit mask.
   */
  private static class TriggerEventTupleScheme extends TupleScheme<TriggerEvent> {

    @Override
    public void write(TProtocol prot, TriggerEvent struct) throws TException {
      // The cast fails unless the protocol is a TTupleProtocol, which is the protocol the scheme
      // map routes here through its TupleScheme key.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Required fields go first with no presence markers, so the reader marks all five present
      // without checking.
      oprot.writeString(struct.triggerEventId);
      oprot.writeString(struct.triggerId);
      oprot.writeI64(struct.date);
      {
        // The map is written as a bare i32 entry count followed by alternating keys and values,
        // with no type header.
        oprot.writeI32(struct.readBy.size());
        for (Map.Entry<String, Long> entry : struct.readBy.entrySet())
        {
          oprot.writeString(entry.getKey());
          oprot.writeI64(entry.getValue());
        }
      }
      oprot.writeBool(struct.read);
      // One bit per optional field in id order; for example, with only journeyId and driverId set,
      // bits 0 and 7 are set, and the reader uses the same bits to know which values follow.
      BitSet optionals = new BitSet();
      if (struct.isSetJourneyId()) {
        optionals.set(0);
      }
      if (struct.isSetSpeedViolation()) {
        optionals.set(1);
      }
      if (struct.isSetSpeedTrigger()) {
        optionals.set(2);
      }
      if (struct.isSetTimeViolations()) {
        optionals.set(3);
      }
      if (struct.isSetLocalJourneyStartTime()) {
        optionals.set(4);
      }
      if (struct.isSetLocalJourneyEndTime()) {
        optionals.set(5);
      }
      if (struct.isSetGeofenceViolation()) {
        optionals.set(6);
      }
      if (struct.isSetDriverId()) {
        optionals.set(7);
      }
      if (struct.isSetDeviceId()) {
        optionals.set(8);
      }
      if (struct.isSetVehicleId()) {
        optionals.set(9);
      }
      // The width 10 must match readBitSet(10) in read, or the reader would take the wrong number
      // of flags.
      oprot.writeBitSet(optionals, 10);
      // Optional values follow in bit order and only for set bits, so the reader consumes exactly
      // the values the mask announces.
      if (struct.isSetJourneyId()) {
        oprot.writeString(struct.journeyId);
      }
      if (struct.isSetSpeedViolation()) {
        oprot.writeDouble(struct.speedViolation);
      }
      if (struct.isSetSpeedTrigger()) {
        oprot.writeDouble(struct.speedTrigger);
      }
      if (struct.isSetTimeViolations()) {
        {
          // The list is written as a bare i32 count followed by each element's own tuple encoding.
          oprot.writeI32(struct.timeViolations.size());
          for (TimeViolation violation : struct.timeViolations)
          {
            violation.write(oprot);
          }
        }
      }
      if (struct.isSetLocalJourneyStartTime()) {
        oprot.writeI64(struct.localJourneyStartTime);
      }
      if (struct.isSetLocalJourneyEndTime()) {
        oprot.writeI64(struct.localJourneyEndTime);
      }
      if (struct.isSetGeofenceViolation()) {
        oprot.writeBool(struct.geofenceViolation);
      }
      if (struct.isSetDriverId()) {
        oprot.writeString(struct.driverId);
      }
      if (struct.isSetDeviceId()) {
        oprot.writeString(struct.deviceId);
      }
      if (struct.isSetVehicleId()) {
        oprot.writeString(struct.vehicleId);
      }
    }

    @Override
    public void read(TProtocol prot, TriggerEvent struct) throws TException {
      // Reads the required fields by position and marks date and read present, then reads the
      // ten-bit mask and only the optional values whose bits are set, in the same order the writer
      // used.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.triggerEventId = iprot.readString();
      struct.setTriggerEventIdIsSet(true);
      struct.triggerId = iprot.readString();
      struct.setTriggerIdIsSet(true);
      struct.date = iprot.readI64();
      struct.setDateIsSet(true);
      {
        // The TMap is built locally only to carry the i32 count read from the stream; the tuple
        // layout holds no key or value types.
        TMap readByMap = new TMap(TType.STRING, TType.I64, iprot.readI32());
        // Same presizing as the standard reader: twice the count, so filling the map does not
        // resize it.
        struct.readBy = new HashMap<String,Long>(2*readByMap.size);
        for (int i = 0; i < readByMap.size; ++i)
        {
          String key;
          long value;
          key = iprot.readString();
          value = iprot.readI64();
          struct.readBy.put(key, value);
        }
      }
      struct.setReadByIsSet(true);
      struct.read = iprot.readBool();
      struct.setReadIsSet(true);
      // Bit i here corresponds to bit i set by write, so bit 3 announces a timeViolations list and
      // bit 9 a vehicleId.
      BitSet incoming = iprot.readBitSet(10);
      if (incoming.get(0)) {
        struct.journeyId = iprot.readString();
        struct.setJourneyIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.speedViolation = iprot.readDouble();
        struct.setSpeedViolationIsSet(true);
      }
      if (incoming.get(2)) {
        struct.speedTrigger = iprot.readDouble();
        struct.setSpeedTriggerIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // The count is read as a bare i32, and each element then reads its own tuple encoding in
          // turn.
          TList violationList = new TList(TType.STRUCT, iprot.readI32());
          struct.timeViolations = new ArrayList<TimeViolation>(violationList.size);
          TimeViolation violation;
          for (int i = 0; i < violationList.size; ++i)
          {
            violation = new TimeViolation();
            violation.read(iprot);
            struct.timeViolations.add(violation);
          }
        }
        struct.setTimeViolationsIsSet(true);
      }
      if (incoming.get(4)) {
        struct.localJourneyStartTime = iprot.readI64();
        struct.setLocalJourneyStartTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.localJourneyEndTime = iprot.readI64();
        struct.setLocalJourneyEndTimeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.geofenceViolation = iprot.readBool();
        struct.setGeofenceViolationIsSet(true);
      }
      if (incoming.get(7)) {
        struct.driverId = iprot.readString();
        struct.setDriverIdIsSet(true);
      }
      if (incoming.get(8)) {
        struct.deviceId = iprot.readString();
        struct.setDeviceIdIsSet(true);
      }
      if (incoming.get(9)) {
        struct.vehicleId = iprot.readString();
        struct.setVehicleIdIsSet(true);
      }
    }
  }

}
