/*
 * Holds an optional set of trigger settings (a speed trigger, a phone-usage trigger, per-weekday
 * lists of time pairs, and two lists of geofence triggers) and converts them to and from Apache
 * Thrift protocols. A field counts as present exactly when its reference is non-null. The two
 * geofence lists start out as empty lists, so a new instance already reports them as set. read and
 * write pick the standard scheme (tagged fields) or the tuple scheme (presence bits plus values)
 * from the protocol's scheme class, and both schemes call the nested types' own read and write.
 * Java serialization goes through the same read and write using the compact protocol. equals,
 * hashCode, compareTo and toString all check presence first and then values, field by field in id
 * order.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.DayOfWeek;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * The five fields are public and can be assigned directly. Presence checks only test for null, so
 * assigning a field directly has the same effect as calling its setter.
 */
public class Triggers implements Serializable, Cloneable, Comparable<Triggers>, TBase<Triggers,Triggers._Fields> {
  /**
   * Struct name written by writeStructBegin in the standard scheme.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("Triggers");

  /**
   * Each descriptor pairs a field name, wire type and id. The standard scheme writes these as
   * field headers, so ids 1 to 5 must match the reader's cases and the _Fields constants.
   */
  private static final org.apache.thrift.protocol.TField SPEED_TRIGGERS_FIELD_DESC = new org.apache.thrift.protocol.TField("speedTriggers", org.apache.thrift.protocol.TType.STRUCT, (short)1);
  private static final org.apache.thrift.protocol.TField PHONE_USAGE_TRIGGER_FIELD_DESC = new org.apache.thrift.protocol.TField("phoneUsageTrigger", org.apache.thrift.protocol.TType.STRUCT, (short)2);
  private static final org.apache.thrift.protocol.TField TIME_OF_DAY_TRIGGER_FIELD_DESC = new org.apache.thrift.protocol.TField("timeOfDayTrigger", org.apache.thrift.protocol.TType.MAP, (short)3);
  private static final org.apache.thrift.protocol.TField GEOFENCE_TRIGGER_FIELD_DESC = new org.apache.thrift.protocol.TField("geofenceTrigger", org.apache.thrift.protocol.TType.LIST, (short)4);
  private static final org.apache.thrift.protocol.TField GEOFENCE_CIRCLE_TRIGGERS_FIELD_DESC = new org.apache.thrift.protocol.TField("geofenceCircleTriggers", org.apache.thrift.protocol.TType.LIST, (short)5);

  /**
   * Maps each scheme class to a factory. read and write look up the entry with the protocol's
   * getScheme() result, so every protocol used with this type must report one of these two
   * registered classes.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TriggersStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TriggersTupleSchemeFactory());
  }

  /**
   * No separate isset flags exist; a null reference here means unset.
   */
  public SpeedTrigger speedTriggers; // optional
  public PhoneUsageTrigger phoneUsageTrigger; // optional
  /**
   * Keys are weekday enum values, which travel on the wire as their integer values. Each key maps
   * to a list of time pairs.
   */
  public Map<DayOfWeek,List<TimePair>> timeOfDayTrigger; // optional
  /**
   * The constructor and clear both start this as an empty list. It stays set unless it is
   * explicitly unset or assigned null.
   */
  public List<GeofenceTrigger> geofenceTrigger; // optional
  public List<GeofenceCircleTrigger> geofenceCircleTriggers; // optional

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    SPEED_TRIGGERS((short)1, "speedTriggers"),
    PHONE_USAGE_TRIGGER((short)2, "phoneUsageTrigger"),
    TIME_OF_DAY_TRIGGER((short)3, "timeOfDayTrigger"),
    GEOFENCE_TRIGGER((short)4, "geofenceTrigger"),
    GEOFENCE_CIRCLE_TRIGGERS((short)5, "geofenceCircleTriggers");

    /**
     * Built once from every constant, so findByName is a single map lookup. The names are the same
     * strings used in the field descriptors.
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
      // Ids outside 1 to 5 return null, which lets generic callers skip fields they do not know.
      switch(fieldId) {
        case 1: // SPEED_TRIGGERS
          return SPEED_TRIGGERS;
        case 2: // PHONE_USAGE_TRIGGER
          return PHONE_USAGE_TRIGGER;
        case 3: // TIME_OF_DAY_TRIGGER
          return TIME_OF_DAY_TRIGGER;
        case 4: // GEOFENCE_TRIGGER
          return GEOFENCE_TRIGGER;
        case 5: // GEOFENCE_CIRCLE_TRIGGERS
          return GEOFENCE_CIRCLE_TRIGGERS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId. An unknown id becomes an IllegalArgumentException that names the id,
      // instead of a null result.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Unknown names return null, and so does a null name, since no null key is ever stored.
      return byName.get(name);
    }

    /**
     * The wire id and name of each constant; these must match the field descriptors declared
     * above.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  private static final _Fields optionals[] = {_Fields.SPEED_TRIGGERS,_Fields.PHONE_USAGE_TRIGGER,_Fields.TIME_OF_DAY_TRIGGER,_Fields.GEOFENCE_TRIGGER,_Fields.GEOFENCE_CIRCLE_TRIGGERS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in declaration order, which here is field ids 1 to 5.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SPEED_TRIGGERS, new FieldMetaData("speedTriggers", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, SpeedTrigger.class)));
    tmpMap.put(_Fields.PHONE_USAGE_TRIGGER, new FieldMetaData("phoneUsageTrigger", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PhoneUsageTrigger.class)));
    // The weekday map is described only as a MAP with a typedef name, without separate key and
    // value metadata.
    tmpMap.put(_Fields.TIME_OF_DAY_TRIGGER, new FieldMetaData("timeOfDayTrigger", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.MAP , "TimeOfDayTrigger")));
    tmpMap.put(_Fields.GEOFENCE_TRIGGER, new FieldMetaData("geofenceTrigger", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST , 
            new StructMetaData(TType.STRUCT, GeofenceTrigger.class))));
    tmpMap.put(_Fields.GEOFENCE_CIRCLE_TRIGGERS, new FieldMetaData("geofenceCircleTriggers", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST , 
            new StructMetaData(TType.STRUCT, GeofenceCircleTrigger.class))));
    // The map is made unmodifiable and then registered globally under this class, so Thrift's
    // metadata helpers can look up the field layout by struct class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(Triggers.class, metaDataMap);
  }

  /**
   * Leaves both single structs and the weekday map null (unset), but starts both geofence lists
   * empty. A default instance therefore still writes fields 4 and 5 as empty lists.
   */
  public Triggers() {
    this.geofenceTrigger = new ArrayList<GeofenceTrigger>();

    this.geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>();

  }

  /**
   * Copies <i>other</i>; nested structs and lists are deep-copied, the time-of-day map is shared.
   */
  public Triggers(Triggers other) {
    // Each field is copied only when it is set. Unset fields stay null here, including the
    // geofence lists, which this constructor does not default to empty the way the no-argument
    // constructor does.
    if (other.isSetSpeedTriggers()) {
      this.speedTriggers = new SpeedTrigger(other.speedTriggers);
    }
    if (other.isSetPhoneUsageTrigger()) {
      this.phoneUsageTrigger = new PhoneUsageTrigger(other.phoneUsageTrigger);
    }
    if (other.isSetTimeOfDayTrigger()) {
      timeOfDayTrigger = other.timeOfDayTrigger;
    }
    if (other.isSetGeofenceTrigger()) {
      // The new list is presized to the source size, and each element is copied through its own
      // copy constructor. Later edits to elements in either list therefore do not reach the other.
      List<GeofenceTrigger> __this__geofenceTrigger = new ArrayList<GeofenceTrigger>(other.geofenceTrigger.size());
      for (GeofenceTrigger other_element : other.geofenceTrigger) {
        __this__geofenceTrigger.add(new GeofenceTrigger(other_element));
      }
      this.geofenceTrigger = __this__geofenceTrigger;
    }
    if (other.isSetGeofenceCircleTriggers()) {
      List<GeofenceCircleTrigger> __this__geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>(other.geofenceCircleTriggers.size());
      for (GeofenceCircleTrigger other_element : other.geofenceCircleTriggers) {
        __this__geofenceCircleTriggers.add(new GeofenceCircleTrigger(other_element));
      }
      this.geofenceCircleTriggers = __this__geofenceCircleTriggers;
    }
  }

  /**
   * Builds the result through the copy constructor, so the same copying and sharing rules apply.
   */
  public Triggers deepCopy() {
    return new Triggers(this);
  }

  @Override
  public void clear() {
    this.speedTriggers = null;
    this.phoneUsageTrigger = null;
    this.timeOfDayTrigger = null;
    this.geofenceTrigger = new ArrayList<GeofenceTrigger>();

    this.geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>();

  }

  public SpeedTrigger getSpeedTriggers() {
    return this.speedTriggers;
  }

  public Triggers setSpeedTriggers(SpeedTrigger speedTriggers) {
    this.speedTriggers = speedTriggers;
    return this;
  }

  public void unsetSpeedTriggers() {
    this.speedTriggers = null;
  }

  /** Returns true if field speedTriggers is set (has been assigned a value) and false otherwise */
  public boolean isSetSpeedTriggers() {
    return this.speedTriggers != null;
  }

  /**
   * true has no effect, because presence simply means the field is non-null. Only false changes
   * anything, by clearing the value.
   */
  public void setSpeedTriggersIsSet(boolean value) {
    if (!value) {
      this.speedTriggers = null;
    }
  }

  public PhoneUsageTrigger getPhoneUsageTrigger() {
    return this.phoneUsageTrigger;
  }

  public Triggers setPhoneUsageTrigger(PhoneUsageTrigger phoneUsageTrigger) {
    this.phoneUsageTrigger = phoneUsageTrigger;
    return this;
  }

  public void unsetPhoneUsageTrigger() {
    this.phoneUsageTrigger = null;
  }

  /** Returns true if field phoneUsageTrigger is set (has been assigned a value) and false otherwise */
  public boolean isSetPhoneUsageTrigger() {
    return this.phoneUsageTrigger != null;
  }

  public void setPhoneUsageTriggerIsSet(boolean value) {
    if (!value) {
      this.phoneUsageTrigger = null;
    }
  }

  /**
   * Returns 0 both when the map is unset and when it is set but empty.
   */
  public int getTimeOfDayTriggerSize() {
    return (this.timeOfDayTrigger == null) ? 0 : this.timeOfDayTrigger.size();
  }

  /**
   * Creates the map on first use. Putting a weekday that is already present replaces its earlier
   * list.
   */
  public void putToTimeOfDayTrigger(DayOfWeek key, List<TimePair> val) {
    if (this.timeOfDayTrigger == null) {
      this.timeOfDayTrigger = new HashMap<DayOfWeek,List<TimePair>>();
    }
    this.timeOfDayTrigger.put(key, val);
  }

  public Map<DayOfWeek,List<TimePair>> getTimeOfDayTrigger() {
    return this.timeOfDayTrigger;
  }

  /**
   * Keeps the caller's map itself, so later changes to that map show up here. Passing null unsets
   * the field.
   */
  public Triggers setTimeOfDayTrigger(Map<DayOfWeek,List<TimePair>> timeOfDayTrigger) {
    this.timeOfDayTrigger = timeOfDayTrigger;
    return this;
  }

  public void unsetTimeOfDayTrigger() {
    this.timeOfDayTrigger = null;
  }

  /** Returns true if field timeOfDayTrigger is set (has been assigned a value) and false otherwise */
  public boolean isSetTimeOfDayTrigger() {
    return this.timeOfDayTrigger != null;
  }

  public void setTimeOfDayTriggerIsSet(boolean value) {
    if (!value) {
      this.timeOfDayTrigger = null;
    }
  }

  public int getGeofenceTriggerSize() {
    return (this.geofenceTrigger == null) ? 0 : this.geofenceTrigger.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is unset, so callers must check for null
   * before iterating.
   */
  public java.util.Iterator<GeofenceTrigger> getGeofenceTriggerIterator() {
    return (this.geofenceTrigger == null) ? null : this.geofenceTrigger.iterator();
  }

  /**
   * Creates a new list if the field was unset, so adding an element after unsetGeofenceTrigger
   * makes the field set again.
   */
  public void addToGeofenceTrigger(GeofenceTrigger elem) {
    if (this.geofenceTrigger == null) {
      this.geofenceTrigger = new ArrayList<GeofenceTrigger>();
    }
    this.geofenceTrigger.add(elem);
  }

  public List<GeofenceTrigger> getGeofenceTrigger() {
    return this.geofenceTrigger;
  }

  /**
   * Keeps the caller's list reference. A null argument unsets the field.
   */
  public Triggers setGeofenceTrigger(List<GeofenceTrigger> geofenceTrigger) {
    this.geofenceTrigger = geofenceTrigger;
    return this;
  }

  public void unsetGeofenceTrigger() {
    this.geofenceTrigger = null;
  }

  /** Returns true if field geofenceTrigger is set (has been assigned a value) and false otherwise */
  public boolean isSetGeofenceTrigger() {
    return this.geofenceTrigger != null;
  }

  public void setGeofenceTriggerIsSet(boolean value) {
    if (!value) {
      this.geofenceTrigger = null;
    }
  }

  /**
   * Same rule as the other size methods: unset and empty both report 0.
   */
  public int getGeofenceCircleTriggersSize() {
    return (this.geofenceCircleTriggers == null) ? 0 : this.geofenceCircleTriggers.size();
  }

  public java.util.Iterator<GeofenceCircleTrigger> getGeofenceCircleTriggersIterator() {
    return (this.geofenceCircleTriggers == null) ? null : this.geofenceCircleTriggers.iterator();
  }

  /**
   * Like addToGeofenceTrigger, this recreates the list when it is unset.
   */
  public void addToGeofenceCircleTriggers(GeofenceCircleTrigger elem) {
    if (this.geofenceCircleTriggers == null) {
      this.geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>();
    }
    this.geofenceCircleTriggers.add(elem);
  }

  public List<GeofenceCircleTrigger> getGeofenceCircleTriggers() {
    return this.geofenceCircleTriggers;
  }

  public Triggers setGeofenceCircleTriggers(List<GeofenceCircleTrigger> geofenceCircleTriggers) {
    this.geofenceCircleTriggers = geofenceCircleTriggers;
    return this;
  }

  public void unsetGeofenceCircleTriggers() {
    this.geofenceCircleTriggers = null;
  }

  /** Returns true if field geofenceCircleTriggers is set (has been assigned a value) and false otherwise */
  public boolean isSetGeofenceCircleTriggers() {
    return this.geofenceCircleTriggers != null;
  }

  public void setGeofenceCircleTriggersIsSet(boolean value) {
    if (!value) {
      this.geofenceCircleTriggers = null;
    }
  }

  /**
   * A null value unsets the field. A non-null value is cast to the field's declared type, so a
   * value of the wrong type fails with ClassCastException. A null field argument fails at the
   * switch with NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SPEED_TRIGGERS:
      if (value == null) {
        unsetSpeedTriggers();
      } else {
        setSpeedTriggers((SpeedTrigger)value);
      }
      break;

    case PHONE_USAGE_TRIGGER:
      if (value == null) {
        unsetPhoneUsageTrigger();
      } else {
        setPhoneUsageTrigger((PhoneUsageTrigger)value);
      }
      break;

    case TIME_OF_DAY_TRIGGER:
      if (value == null) {
        unsetTimeOfDayTrigger();
      } else {
        setTimeOfDayTrigger((Map<DayOfWeek,List<TimePair>>)value);
      }
      break;

    case GEOFENCE_TRIGGER:
      if (value == null) {
        unsetGeofenceTrigger();
      } else {
        setGeofenceTrigger((List<GeofenceTrigger>)value);
      }
      break;

    case GEOFENCE_CIRCLE_TRIGGERS:
      if (value == null) {
        unsetGeofenceCircleTriggers();
      } else {
        setGeofenceCircleTriggers((List<GeofenceCircleTrigger>)value);
      }
      break;

    }
  }

  /**
   * Returns the raw field value, which is null when the field is unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SPEED_TRIGGERS:
      return getSpeedTriggers();

    case PHONE_USAGE_TRIGGER:
      return getPhoneUsageTrigger();

    case TIME_OF_DAY_TRIGGER:
      return getTimeOfDayTrigger();

    case GEOFENCE_TRIGGER:
      return getGeofenceTrigger();

    case GEOFENCE_CIRCLE_TRIGGERS:
      return getGeofenceCircleTriggers();

    }
    // Never reached for the five existing constants. It is here because the compiler does not
    // treat an enum switch as exhaustive, so the method needs a final statement.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike the switches in setFieldValue and getFieldValue, this method rejects a null field
    // explicitly.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SPEED_TRIGGERS:
      return isSetSpeedTriggers();
    case PHONE_USAGE_TRIGGER:
      return isSetPhoneUsageTrigger();
    case TIME_OF_DAY_TRIGGER:
      return isSetTimeOfDayTrigger();
    case GEOFENCE_TRIGGER:
      return isSetGeofenceTrigger();
    case GEOFENCE_CIRCLE_TRIGGERS:
      return isSetGeofenceCircleTriggers();
    }
    throw new IllegalStateException();
  }

  /**
   * Any Triggers, including a subclass instance, goes to the typed overload. Any other object is
   * unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Triggers)
      return this.equals((Triggers)that);
    return false;
  }

  public boolean equals(Triggers that) {
    if (that == null)
      return false;

    // Two sides match on a field when both have it unset, or both have it set with equal values;
    // one set and one unset makes the objects unequal. For example, a default instance and one
    // with geofenceTrigger unset differ, even though neither holds any geofence.
    boolean this_present_speedTriggers = true && this.isSetSpeedTriggers();
    boolean that_present_speedTriggers = true && that.isSetSpeedTriggers();
    if (this_present_speedTriggers || that_present_speedTriggers) {
      if (!(this_present_speedTriggers && that_present_speedTriggers))
        return false;
      if (!this.speedTriggers.equals(that.speedTriggers))
        return false;
    }

    boolean this_present_phoneUsageTrigger = true && this.isSetPhoneUsageTrigger();
    boolean that_present_phoneUsageTrigger = true && that.isSetPhoneUsageTrigger();
    if (this_present_phoneUsageTrigger || that_present_phoneUsageTrigger) {
      if (!(this_present_phoneUsageTrigger && that_present_phoneUsageTrigger))
        return false;
      if (!this.phoneUsageTrigger.equals(that.phoneUsageTrigger))
        return false;
    }

    boolean this_present_timeOfDayTrigger = true && this.isSetTimeOfDayTrigger();
    boolean that_present_timeOfDayTrigger = true && that.isSetTimeOfDayTrigger();
    if (this_present_timeOfDayTrigger || that_present_timeOfDayTrigger) {
      if (!(this_present_timeOfDayTrigger && that_present_timeOfDayTrigger))
        return false;
      // Uses Map.equals, so the insertion order of the two maps does not matter.
      if (!this.timeOfDayTrigger.equals(that.timeOfDayTrigger))
        return false;
    }

    boolean this_present_geofenceTrigger = true && this.isSetGeofenceTrigger();
    boolean that_present_geofenceTrigger = true && that.isSetGeofenceTrigger();
    if (this_present_geofenceTrigger || that_present_geofenceTrigger) {
      if (!(this_present_geofenceTrigger && that_present_geofenceTrigger))
        return false;
      // List.equals compares element by element in order, so the same triggers in a different
      // order are unequal.
      if (!this.geofenceTrigger.equals(that.geofenceTrigger))
        return false;
    }

    boolean this_present_geofenceCircleTriggers = true && this.isSetGeofenceCircleTriggers();
    boolean that_present_geofenceCircleTriggers = true && that.isSetGeofenceCircleTriggers();
    if (this_present_geofenceCircleTriggers || that_present_geofenceCircleTriggers) {
      if (!(this_present_geofenceCircleTriggers && that_present_geofenceCircleTriggers))
        return false;
      if (!this.geofenceCircleTriggers.equals(that.geofenceCircleTriggers))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags, each followed by the value when it is set, and returns that
    // list's hash, which keeps hashCode consistent with equals. For a default instance the list is
    // [false, false, false, true, [], true, []].
    List<Object> list = new ArrayList<Object>();

    boolean present_speedTriggers = true && (isSetSpeedTriggers());
    list.add(present_speedTriggers);
    if (present_speedTriggers)
      list.add(speedTriggers);

    boolean present_phoneUsageTrigger = true && (isSetPhoneUsageTrigger());
    list.add(present_phoneUsageTrigger);
    if (present_phoneUsageTrigger)
      list.add(phoneUsageTrigger);

    boolean present_timeOfDayTrigger = true && (isSetTimeOfDayTrigger());
    list.add(present_timeOfDayTrigger);
    if (present_timeOfDayTrigger)
      list.add(timeOfDayTrigger);

    boolean present_geofenceTrigger = true && (isSetGeofenceTrigger());
    list.add(present_geofenceTrigger);
    if (present_geofenceTrigger)
      list.add(geofenceTrigger);

    boolean present_geofenceCircleTriggers = true && (isSetGeofenceCircleTriggers());
    list.add(present_geofenceCircleTriggers);
    if (present_geofenceCircleTriggers)
      list.add(geofenceCircleTriggers);

    return list.hashCode();
  }

  @Override
  public int compareTo(Triggers other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first. Boolean false sorts before true, so an instance without
    // speedTriggers orders ahead of one that has it: false.compareTo(true) gives -1.
    lastComparison = Boolean.valueOf(isSetSpeedTriggers()).compareTo(other.isSetSpeedTriggers());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both sides are set; if their presence differed, the method has
    // already returned above.
    if (isSetSpeedTriggers()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.speedTriggers, other.speedTriggers);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPhoneUsageTrigger()).compareTo(other.isSetPhoneUsageTrigger());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhoneUsageTrigger()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.phoneUsageTrigger, other.phoneUsageTrigger);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTimeOfDayTrigger()).compareTo(other.isSetTimeOfDayTrigger());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimeOfDayTrigger()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.timeOfDayTrigger, other.timeOfDayTrigger);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGeofenceTrigger()).compareTo(other.isSetGeofenceTrigger());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGeofenceTrigger()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.geofenceTrigger, other.geofenceTrigger);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGeofenceCircleTriggers()).compareTo(other.isSetGeofenceCircleTriggers());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGeofenceCircleTriggers()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.geofenceCircleTriggers, other.geofenceCircleTriggers);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Reached only when every field agrees in presence and, where set, compares equal.
    return 0;
  }

  /**
   * Lets generic Thrift code map wire ids to constants; an unknown id gives null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the scheme by the protocol's scheme class and gets a new scheme object from the factory
   * on each call.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints only the set fields, separated by commas in id order. A default instance prints
    // Triggers(geofenceTrigger:[], geofenceCircleTriggers:[]).
    StringBuilder sb = new StringBuilder("Triggers(");
    boolean first = true;

    if (isSetSpeedTriggers()) {
      sb.append("speedTriggers:");
      if (this.speedTriggers == null) {
        sb.append("null");
      } else {
        sb.append(this.speedTriggers);
      }
      first = false;
    }
    if (isSetPhoneUsageTrigger()) {
      // The first flag suppresses the separator before whichever field is printed first.
      if (!first) sb.append(", ");
      sb.append("phoneUsageTrigger:");
      if (this.phoneUsageTrigger == null) {
        sb.append("null");
      } else {
        sb.append(this.phoneUsageTrigger);
      }
      first = false;
    }
    if (isSetTimeOfDayTrigger()) {
      if (!first) sb.append(", ");
      sb.append("timeOfDayTrigger:");
      if (this.timeOfDayTrigger == null) {
        sb.append("null");
      } else {
        sb.append(this.timeOfDayTrigger);
      }
      first = false;
    }
    if (isSetGeofenceTrigger()) {
      if (!first) sb.append(", ");
      sb.append("geofenceTrigger:");
      if (this.geofenceTrigger == null) {
        sb.append("null");
      } else {
        sb.append(this.geofenceTrigger);
      }
      first = false;
    }
    if (isSetGeofenceCircleTriggers()) {
      if (!first) sb.append(", ");
      sb.append("geofenceCircleTriggers:");
      if (this.geofenceCircleTriggers == null) {
        sb.append("null");
      } else {
        sb.append(this.geofenceCircleTriggers);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Validation covers only the two nested structs, each through its own validate. The standard
   * scheme calls this after reading and before writing; the tuple scheme does not call it.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for sub-struct validity
    if (speedTriggers != null) {
      speedTriggers.validate();
    }
    if (phoneUsageTrigger != null) {
      phoneUsageTrigger.validate();
    }
  }

  /**
   * Java serialization writes the struct with TCompactProtocol over the object stream. A Thrift
   * failure is wrapped in an IOException so it surfaces as an ordinary serialization error.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reads with the same compact protocol that writeObject uses. Java deserialization does not run
   * this class's constructor, so any field missing from the stream stays null, and the geofence
   * lists end up unset rather than empty.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on every call; the scheme has no fields, so it carries no state
   * between calls.
   */
  private static class TriggersStandardSchemeFactory implements SchemeFactory {
    public TriggersStandardScheme getScheme() {
      return new TriggersStandardScheme();
    }
  }

  private static class TriggersStandardScheme extends StandardScheme<Triggers> {

    /**
     * Reads field headers until a STOP marker. The struct is not cleared first, so fields the
     * input never mentions keep their current values. A fresh instance therefore keeps the
     * constructor's empty geofence lists when fields 4 and 5 are absent.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, Triggers struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Ids without a case, and known ids arriving with an unexpected wire type, are skipped
        // with TProtocolUtil.skip, which keeps the rest of the stream aligned.
        switch (schemeField.id) {
          case 1: // SPEED_TRIGGERS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.speedTriggers = new SpeedTrigger();
              struct.speedTriggers.read(iprot);
              // No effect here, because the field has just been given a non-null value.
              struct.setSpeedTriggersIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // PHONE_USAGE_TRIGGER
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.phoneUsageTrigger = new PhoneUsageTrigger();
              struct.phoneUsageTrigger.read(iprot);
              struct.setPhoneUsageTriggerIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // TIME_OF_DAY_TRIGGER
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap _map52 = iprot.readMapBegin();
                // The capacity is twice the entry count so the map never resizes while it fills.
                // For 3 entries it asks for 6, which HashMap rounds up to 8 with a resize
                // threshold of 6.
                struct.timeOfDayTrigger = new HashMap<DayOfWeek,List<TimePair>>(2*_map52.size);
                DayOfWeek _key53;
                List<TimePair> _val54;
                for (int _i55 = 0; _i55 < _map52.size; ++_i55)
                {
                  // Keys arrive as I32 values and are turned back into weekday enum values through
                  // findByValue.
                  _key53 = com.drarorio.api.v3.definition.data.DayOfWeek.findByValue(iprot.readI32());
                  {
                    // Each map value is a length-prefixed list of TimePair structs, each read by
                    // its own read method. readListEnd must run before the next key is read.
                    org.apache.thrift.protocol.TList _list56 = iprot.readListBegin();
                    _val54 = new ArrayList<TimePair>(_list56.size);
                    TimePair _elem57;
                    for (int _i58 = 0; _i58 < _list56.size; ++_i58)
                    {
                      _elem57 = new TimePair();
                      _elem57.read(iprot);
                      _val54.add(_elem57);
                    }
                    iprot.readListEnd();
                  }
                  // If the input repeats a weekday, the later list replaces the earlier one for
                  // that day.
                  struct.timeOfDayTrigger.put(_key53, _val54);
                }
                iprot.readMapEnd();
              }
              struct.setTimeOfDayTriggerIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // GEOFENCE_TRIGGER
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list59 = iprot.readListBegin();
                // Replaces any existing list, including the constructor's empty one, with a new
                // list presized to the incoming count.
                struct.geofenceTrigger = new ArrayList<GeofenceTrigger>(_list59.size);
                GeofenceTrigger _elem60;
                for (int _i61 = 0; _i61 < _list59.size; ++_i61)
                {
                  _elem60 = new GeofenceTrigger();
                  _elem60.read(iprot);
                  struct.geofenceTrigger.add(_elem60);
                }
                iprot.readListEnd();
              }
              struct.setGeofenceTriggerIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // GEOFENCE_CIRCLE_TRIGGERS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list62 = iprot.readListBegin();
                struct.geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>(_list62.size);
                GeofenceCircleTrigger _elem63;
                for (int _i64 = 0; _i64 < _list62.size; ++_i64)
                {
                  _elem63 = new GeofenceCircleTrigger();
                  _elem63.read(iprot);
                  struct.geofenceCircleTriggers.add(_elem63);
                }
                iprot.readListEnd();
              }
              struct.setGeofenceCircleTriggersIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // skip uses the wire type to consume the whole unknown value, nested containers
            // included.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation runs only after the whole struct has been read, so a failure leaves struct
      // holding everything that was read.
      struct.validate();
    }

    /**
     * Validates first, so an invalid nested struct throws before any bytes are written.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, Triggers struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out of the output entirely. The null test and the isSet test check
      // the same condition here.
      if (struct.speedTriggers != null) {
        if (struct.isSetSpeedTriggers()) {
          oprot.writeFieldBegin(SPEED_TRIGGERS_FIELD_DESC);
          struct.speedTriggers.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.phoneUsageTrigger != null) {
        if (struct.isSetPhoneUsageTrigger()) {
          oprot.writeFieldBegin(PHONE_USAGE_TRIGGER_FIELD_DESC);
          struct.phoneUsageTrigger.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.timeOfDayTrigger != null) {
        if (struct.isSetTimeOfDayTrigger()) {
          oprot.writeFieldBegin(TIME_OF_DAY_TRIGGER_FIELD_DESC);
          {
            // The map header declares I32 keys and LIST values. Each key is written as its
            // weekday's integer value, and entries follow the HashMap's iteration order, which is
            // not sorted.
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.I32, org.apache.thrift.protocol.TType.LIST, struct.timeOfDayTrigger.size()));
            for (Map.Entry<DayOfWeek, List<TimePair>> _iter65 : struct.timeOfDayTrigger.entrySet())
            {
              oprot.writeI32(_iter65.getKey().getValue());
              {
                // Each list header gives the STRUCT element type and the size, followed by each
                // TimePair's own encoding.
                oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, _iter65.getValue().size()));
                for (TimePair _iter66 : _iter65.getValue())
                {
                  _iter66.write(oprot);
                }
                oprot.writeListEnd();
              }
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // Because the constructor defaults this list to empty, it is written as a zero-length list
      // unless it has been unset.
      if (struct.geofenceTrigger != null) {
        if (struct.isSetGeofenceTrigger()) {
          oprot.writeFieldBegin(GEOFENCE_TRIGGER_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.geofenceTrigger.size()));
            for (GeofenceTrigger _iter67 : struct.geofenceTrigger)
            {
              _iter67.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.geofenceCircleTriggers != null) {
        if (struct.isSetGeofenceCircleTriggers()) {
          oprot.writeFieldBegin(GEOFENCE_CIRCLE_TRIGGERS_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.geofenceCircleTriggers.size()));
            for (GeofenceCircleTrigger _iter68 : struct.geofenceCircleTriggers)
            {
              _iter68.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field sequence; the reader's loop relies on it to stop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TriggersTupleSchemeFactory implements SchemeFactory {
    public TriggersTupleScheme getScheme() {
      return new TriggersTupleScheme();
    }
  }

  /**
   * Writes no field headers: it writes a 5-bit presence mask, then the values of the set fields in
   * id order. Writer and reader must therefore agree exactly on bit positions and order.
   */
  private static class TriggersTupleScheme extends TupleScheme<Triggers> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Triggers struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field id i+1. A default instance sets only bits 3 and 4, for its two empty
      // geofence lists.
      BitSet optionals = new BitSet();
      if (struct.isSetSpeedTriggers()) {
        optionals.set(0);
      }
      if (struct.isSetPhoneUsageTrigger()) {
        optionals.set(1);
      }
      if (struct.isSetTimeOfDayTrigger()) {
        optionals.set(2);
      }
      if (struct.isSetGeofenceTrigger()) {
        optionals.set(3);
      }
      if (struct.isSetGeofenceCircleTriggers()) {
        optionals.set(4);
      }
      // Written with exactly 5 bits so that the reader's readBitSet(5) consumes the same amount.
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetSpeedTriggers()) {
        struct.speedTriggers.write(oprot);
      }
      if (struct.isSetPhoneUsageTrigger()) {
        struct.phoneUsageTrigger.write(oprot);
      }
      if (struct.isSetTimeOfDayTrigger()) {
        {
          // Containers carry no type headers in this scheme, only I32 counts: first the entry
          // count, then for each entry the key value and the list size, followed by the list's
          // elements.
          oprot.writeI32(struct.timeOfDayTrigger.size());
          for (Map.Entry<DayOfWeek, List<TimePair>> _iter69 : struct.timeOfDayTrigger.entrySet())
          {
            oprot.writeI32(_iter69.getKey().getValue());
            {
              oprot.writeI32(_iter69.getValue().size());
              for (TimePair _iter70 : _iter69.getValue())
              {
                _iter70.write(oprot);
              }
            }
          }
        }
      }
      // A set but empty list is written as a count of 0 with no elements after it.
      if (struct.isSetGeofenceTrigger()) {
        {
          oprot.writeI32(struct.geofenceTrigger.size());
          for (GeofenceTrigger _iter71 : struct.geofenceTrigger)
          {
            _iter71.write(oprot);
          }
        }
      }
      if (struct.isSetGeofenceCircleTriggers()) {
        {
          oprot.writeI32(struct.geofenceCircleTriggers.size());
          for (GeofenceCircleTrigger _iter72 : struct.geofenceCircleTriggers)
          {
            _iter72.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Triggers struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 5-bit mask. Fields whose bits are clear are left untouched.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.speedTriggers = new SpeedTrigger();
        struct.speedTriggers.read(iprot);
        struct.setSpeedTriggersIsSet(true);
      }
      if (incoming.get(1)) {
        struct.phoneUsageTrigger = new PhoneUsageTrigger();
        struct.phoneUsageTrigger.read(iprot);
        struct.setPhoneUsageTriggerIsSet(true);
      }
      if (incoming.get(2)) {
        {
          // The TMap is built locally from the count just read, because the tuple stream has no
          // map header; its key and value types only mirror the schema.
          org.apache.thrift.protocol.TMap _map73 = new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.I32, org.apache.thrift.protocol.TType.LIST, iprot.readI32());
          struct.timeOfDayTrigger = new HashMap<DayOfWeek,List<TimePair>>(2*_map73.size);
          DayOfWeek _key74;
          List<TimePair> _val75;
          for (int _i76 = 0; _i76 < _map73.size; ++_i76)
          {
            _key74 = com.drarorio.api.v3.definition.data.DayOfWeek.findByValue(iprot.readI32());
            {
              // The element count is read as a plain I32; no list end marker follows in this
              // scheme.
              org.apache.thrift.protocol.TList _list77 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
              _val75 = new ArrayList<TimePair>(_list77.size);
              TimePair _elem78;
              for (int _i79 = 0; _i79 < _list77.size; ++_i79)
              {
                _elem78 = new TimePair();
                _elem78.read(iprot);
                _val75.add(_elem78);
              }
            }
            struct.timeOfDayTrigger.put(_key74, _val75);
          }
        }
        struct.setTimeOfDayTriggerIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // The current list is replaced only when bit 3 is set; otherwise the existing value,
          // such as the constructor's empty list, stays in place.
          org.apache.thrift.protocol.TList _list80 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.geofenceTrigger = new ArrayList<GeofenceTrigger>(_list80.size);
          GeofenceTrigger _elem81;
          for (int _i82 = 0; _i82 < _list80.size; ++_i82)
          {
            _elem81 = new GeofenceTrigger();
            _elem81.read(iprot);
            struct.geofenceTrigger.add(_elem81);
          }
        }
        struct.setGeofenceTriggerIsSet(true);
      }
      if (incoming.get(4)) {
        {
          // Same rule as field 4, using bit 4: the list is rebuilt only when that bit arrived set.
          org.apache.thrift.protocol.TList _list83 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.geofenceCircleTriggers = new ArrayList<GeofenceCircleTrigger>(_list83.size);
          GeofenceCircleTrigger _elem84;
          for (int _i85 = 0; _i85 < _list83.size; ++_i85)
          {
            _elem84 = new GeofenceCircleTrigger();
            _elem84.read(iprot);
            struct.geofenceCircleTriggers.add(_elem84);
          }
        }
        struct.setGeofenceCircleTriggersIsSet(true);
      }
    }
  }

}
