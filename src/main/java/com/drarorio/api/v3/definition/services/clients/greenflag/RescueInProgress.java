/*
 * Carries twelve optional values about a rescue (string ids and names, long ETA, timestamp and
 * poll values, a flag, two BasicLatLon coordinates and two enums) and converts them to and from
 * Thrift protocols. Object fields count as present when they are non-null. The five primitive
 * fields each keep a presence bit in one shared bitfield, which their setters set and their unset
 * methods clear. read and write choose a scheme from the static map by the protocol's scheme
 * class: the standard scheme writes tagged fields ended by STOP, and the tuple scheme writes a
 * 12-bit presence set and then the bare values in field order. equals, hashCode, compareTo and
 * toString all use the same presence checks, so an unset field is ignored and is never compared by
 * its default value.
 */
package com.drarorio.api.v3.definition.services.clients.greenflag;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implementing TBase lets Thrift protocol code read, write, copy and compare instances. Java
 * serialization does not store the fields directly; it goes through the private writeObject and
 * readObject methods near the end of the class, which encode with the compact protocol.
 */
public class RescueInProgress implements java.io.Serializable, Cloneable, Comparable<RescueInProgress>, org.apache.thrift.TBase<RescueInProgress,RescueInProgress._Fields> {
  /**
   * Only the standard scheme writes this struct name, through writeStructBegin. The tuple scheme
   * sends no names or field headers at all.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("RescueInProgress");

  /**
   * Each descriptor pairs a field name with its wire type and id, and the standard writer emits it
   * before the value. Ids 1 to 12 must match both the case labels in the standard reader and the
   * ids in _Fields. If they drift apart, a value written under one id is read back into a
   * different field.
   */
  private static final org.apache.thrift.protocol.TField RESCUE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("rescueId", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField INDICATIVE_ETA_FIELD_DESC = new org.apache.thrift.protocol.TField("indicativeETA", org.apache.thrift.protocol.TType.I64, (short)2);
  private static final org.apache.thrift.protocol.TField ETA_UPDATED_FIELD_DESC = new org.apache.thrift.protocol.TField("etaUpdated", org.apache.thrift.protocol.TType.BOOL, (short)3);
  private static final org.apache.thrift.protocol.TField CURRENT_ETA_FIELD_DESC = new org.apache.thrift.protocol.TField("currentETA", org.apache.thrift.protocol.TType.I64, (short)4);
  private static final org.apache.thrift.protocol.TField SERVICE_PROVIDER_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("serviceProviderName", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField TECHNICIAN_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("technicianName", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField RESCUE_VEHICLE_COORDINATES_FIELD_DESC = new org.apache.thrift.protocol.TField("rescueVehicleCoordinates", org.apache.thrift.protocol.TType.STRUCT, (short)7);
  private static final org.apache.thrift.protocol.TField RESCUE_VEHICLE_COORDINATES_TIMESTAMP_FIELD_DESC = new org.apache.thrift.protocol.TField("rescueVehicleCoordinatesTimestamp", org.apache.thrift.protocol.TType.I64, (short)8);
  private static final org.apache.thrift.protocol.TField STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("status", org.apache.thrift.protocol.TType.I32, (short)9);
  private static final org.apache.thrift.protocol.TField BREAKDOWN_COORDINATES_FIELD_DESC = new org.apache.thrift.protocol.TField("breakdownCoordinates", org.apache.thrift.protocol.TType.STRUCT, (short)10);
  private static final org.apache.thrift.protocol.TField TIME_UNTIL_NEXT_POLL_FIELD_DESC = new org.apache.thrift.protocol.TField("timeUntilNextPoll", org.apache.thrift.protocol.TType.I64, (short)11);
  private static final org.apache.thrift.protocol.TField RESCUE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("rescueType", org.apache.thrift.protocol.TType.I32, (short)12);

  /**
   * Keys are the scheme classes a protocol reports from getScheme(). read and write look the
   * factory up on every call, and each call gets a new scheme object, so the schemes keep no state
   * between calls.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new RescueInProgressStandardSchemeFactory());
    schemes.put(TupleScheme.class, new RescueInProgressTupleSchemeFactory());
  }

  /**
   * These fields are public and can be assigned directly. For the object fields that alone makes
   * them present. Assigning a primitive field directly leaves its presence bit as it was, so the
   * value is not written unless the matching setter or setXIsSet(true) is also called.
   */
  public String rescueId; // optional
  public long indicativeETA; // optional
  public boolean etaUpdated; // optional
  public long currentETA; // optional
  public String serviceProviderName; // optional
  public String technicianName; // optional
  /**
   * This is a nested struct, so validate() below calls its own validate() whenever it is non-null.
   */
  public com.drarorio.api.v3.definition.data.BasicLatLon rescueVehicleCoordinates; // optional
  public long rescueVehicleCoordinatesTimestamp; // optional
  /**
   * 
   * @see RescueStatus
   */
  public RescueStatus status; // optional
  public com.drarorio.api.v3.definition.data.BasicLatLon breakdownCoordinates; // optional
  /**
   * The no-arg constructor and clear() store 60000 here. The presence bit stays clear, so that
   * value is local and is not sent on the wire.
   */
  public long timeUntilNextPoll; // optional
  /**
   * 
   * @see RescueType
   */
  public RescueType rescueType; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * The short value is the wire id used by findByThriftId and both schemes. The string is the
     * key findByName looks up.
     */
    RESCUE_ID((short)1, "rescueId"),
    INDICATIVE_ETA((short)2, "indicativeETA"),
    ETA_UPDATED((short)3, "etaUpdated"),
    CURRENT_ETA((short)4, "currentETA"),
    SERVICE_PROVIDER_NAME((short)5, "serviceProviderName"),
    TECHNICIAN_NAME((short)6, "technicianName"),
    RESCUE_VEHICLE_COORDINATES((short)7, "rescueVehicleCoordinates"),
    RESCUE_VEHICLE_COORDINATES_TIMESTAMP((short)8, "rescueVehicleCoordinatesTimestamp"),
    /**
     * 
     * @see RescueStatus
     */
    STATUS((short)9, "status"),
    BREAKDOWN_COORDINATES((short)10, "breakdownCoordinates"),
    TIME_UNTIL_NEXT_POLL((short)11, "timeUntilNextPoll"),
    /**
     * 
     * @see RescueType
     */
    RESCUE_TYPE((short)12, "rescueType");

    /**
     * The static block below fills this map once from every constant's field name. Lookups are
     * exact and case-sensitive, so "rescueid" finds nothing.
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
      // Ids 1 to 12 map to their constants, and any other id, such as 0 or 13, gives null.
      // fieldForId passes that null on to the caller. The standard reader does not use this
      // method; it switches on ids itself and skips unknown ones.
      switch(fieldId) {
        case 1: // RESCUE_ID
          return RESCUE_ID;
        case 2: // INDICATIVE_ETA
          return INDICATIVE_ETA;
        case 3: // ETA_UPDATED
          return ETA_UPDATED;
        case 4: // CURRENT_ETA
          return CURRENT_ETA;
        case 5: // SERVICE_PROVIDER_NAME
          return SERVICE_PROVIDER_NAME;
        case 6: // TECHNICIAN_NAME
          return TECHNICIAN_NAME;
        case 7: // RESCUE_VEHICLE_COORDINATES
          return RESCUE_VEHICLE_COORDINATES;
        case 8: // RESCUE_VEHICLE_COORDINATES_TIMESTAMP
          return RESCUE_VEHICLE_COORDINATES_TIMESTAMP;
        case 9: // STATUS
          return STATUS;
        case 10: // BREAKDOWN_COORDINATES
          return BREAKDOWN_COORDINATES;
        case 11: // TIME_UNTIL_NEXT_POLL
          return TIME_UNTIL_NEXT_POLL;
        case 12: // RESCUE_TYPE
          return RESCUE_TYPE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // This is for callers that treat an unknown id as an error, so they get an
      // IllegalArgumentException naming the id instead of a null.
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
     * Both values are fixed per constant, and they are what the TFieldIdEnum accessors below
     * return to Thrift's reflective code.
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

  // isset id assignments
  private static final int __INDICATIVEETA_ISSET_ID = 0;
  private static final int __ETAUPDATED_ISSET_ID = 1;
  private static final int __CURRENTETA_ISSET_ID = 2;
  private static final int __RESCUEVEHICLECOORDINATESTIMESTAMP_ISSET_ID = 3;
  private static final int __TIMEUNTILNEXTPOLL_ISSET_ID = 4;
  /**
   * Holds one presence bit per primitive field, at positions 0 to 4 given by the constants above,
   * so the five primitive fields share this single byte. For example, after setIndicativeETA and
   * setTimeUntilNextPoll only bits 0 and 4 are set, giving binary 10001, which is 17. A byte holds
   * eight flags, so at most three more primitive optional fields would fit.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.RESCUE_ID,_Fields.INDICATIVE_ETA,_Fields.ETA_UPDATED,_Fields.CURRENT_ETA,_Fields.SERVICE_PROVIDER_NAME,_Fields.TECHNICIAN_NAME,_Fields.RESCUE_VEHICLE_COORDINATES,_Fields.RESCUE_VEHICLE_COORDINATES_TIMESTAMP,_Fields.STATUS,_Fields.BREAKDOWN_COORDINATES,_Fields.TIME_UNTIL_NEXT_POLL,_Fields.RESCUE_TYPE};
  /**
   * Describes each field's name, requirement and type for Thrift tools that inspect structs by
   * reflection. It is built once in the static block and cannot be modified afterwards.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields declaration order, so iterating the finished map visits
    // the fields in id order.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.RESCUE_ID, new org.apache.thrift.meta_data.FieldMetaData("rescueId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.INDICATIVE_ETA, new org.apache.thrift.meta_data.FieldMetaData("indicativeETA", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.ETA_UPDATED, new org.apache.thrift.meta_data.FieldMetaData("etaUpdated", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.CURRENT_ETA, new org.apache.thrift.meta_data.FieldMetaData("currentETA", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.SERVICE_PROVIDER_NAME, new org.apache.thrift.meta_data.FieldMetaData("serviceProviderName", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TECHNICIAN_NAME, new org.apache.thrift.meta_data.FieldMetaData("technicianName", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.RESCUE_VEHICLE_COORDINATES, new org.apache.thrift.meta_data.FieldMetaData("rescueVehicleCoordinates", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, com.drarorio.api.v3.definition.data.BasicLatLon.class)));
    tmpMap.put(_Fields.RESCUE_VEHICLE_COORDINATES_TIMESTAMP, new org.apache.thrift.meta_data.FieldMetaData("rescueVehicleCoordinatesTimestamp", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    // The metadata records the two enum fields as TType.ENUM, but both schemes put them on the
    // wire as I32 integers taken from getValue().
    tmpMap.put(_Fields.STATUS, new org.apache.thrift.meta_data.FieldMetaData("status", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, RescueStatus.class)));
    tmpMap.put(_Fields.BREAKDOWN_COORDINATES, new org.apache.thrift.meta_data.FieldMetaData("breakdownCoordinates", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, com.drarorio.api.v3.definition.data.BasicLatLon.class)));
    tmpMap.put(_Fields.TIME_UNTIL_NEXT_POLL, new org.apache.thrift.meta_data.FieldMetaData("timeUntilNextPoll", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.RESCUE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("rescueType", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, RescueType.class)));
    // The map is wrapped as unmodifiable before it is published, so code that obtains metaDataMap
    // cannot change it.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in Thrift's global registry, so the metadata can be found
    // from RescueInProgress.class alone.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(RescueInProgress.class, metaDataMap);
  }

  public RescueInProgress() {
    // Stores 60000 without setting the presence bit, so on a new object isSetTimeUntilNextPoll()
    // is false and neither scheme writes the field. If incoming data lacks field 11, the value
    // stays 60000 after reading into a fresh object.
    this.timeUntilNextPoll = 60000L;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RescueInProgress(RescueInProgress other) {
    // The whole bitfield is copied first, so each primitive field's presence matches the source
    // exactly. That is also why the primitive values below are copied without checks.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetRescueId()) {
      // Strings and enum constants are immutable, so sharing these references gives the same
      // result as copying them.
      this.rescueId = other.rescueId;
    }
    this.indicativeETA = other.indicativeETA;
    this.etaUpdated = other.etaUpdated;
    this.currentETA = other.currentETA;
    if (other.isSetServiceProviderName()) {
      this.serviceProviderName = other.serviceProviderName;
    }
    if (other.isSetTechnicianName()) {
      this.technicianName = other.technicianName;
    }
    if (other.isSetRescueVehicleCoordinates()) {
      // The nested coordinates go through BasicLatLon's copy constructor, so the copy and the
      // source do not share the same coordinate object.
      this.rescueVehicleCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon(other.rescueVehicleCoordinates);
    }
    this.rescueVehicleCoordinatesTimestamp = other.rescueVehicleCoordinatesTimestamp;
    if (other.isSetStatus()) {
      this.status = other.status;
    }
    if (other.isSetBreakdownCoordinates()) {
      this.breakdownCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon(other.breakdownCoordinates);
    }
    this.timeUntilNextPoll = other.timeUntilNextPoll;
    if (other.isSetRescueType()) {
      this.rescueType = other.rescueType;
    }
  }

  /**
   * The Thrift TBase interface calls this to get an independent copy, and it delegates to the copy
   * constructor above.
   */
  public RescueInProgress deepCopy() {
    return new RescueInProgress(this);
  }

  @Override
  public void clear() {
    // Object fields become null. The four other primitive fields have their presence bits cleared
    // and go back to zero or false. timeUntilNextPoll goes back to 60000, the same value the
    // constructor stores.
    this.rescueId = null;
    setIndicativeETAIsSet(false);
    this.indicativeETA = 0;
    setEtaUpdatedIsSet(false);
    this.etaUpdated = false;
    setCurrentETAIsSet(false);
    this.currentETA = 0;
    this.serviceProviderName = null;
    this.technicianName = null;
    this.rescueVehicleCoordinates = null;
    setRescueVehicleCoordinatesTimestampIsSet(false);
    this.rescueVehicleCoordinatesTimestamp = 0;
    this.status = null;
    this.breakdownCoordinates = null;
    this.timeUntilNextPoll = 60000L;

    this.rescueType = null;
  }

  public String getRescueId() {
    return this.rescueId;
  }

  /**
   * Presence follows the value itself, so passing null here leaves the field unset, exactly as
   * unsetRescueId() does.
   */
  public RescueInProgress setRescueId(String rescueId) {
    this.rescueId = rescueId;
    return this;
  }

  public void unsetRescueId() {
    this.rescueId = null;
  }

  /** Returns true if field rescueId is set (has been assigned a value) and false otherwise */
  public boolean isSetRescueId() {
    return this.rescueId != null;
  }

  /**
   * Passing true does nothing, because presence for an object field comes only from a non-null
   * value. Passing false clears the field. The other object fields (names, coordinates, status and
   * type) follow the same rule.
   */
  public void setRescueIdIsSet(boolean value) {
    if (!value) {
      this.rescueId = null;
    }
  }

  public long getIndicativeETA() {
    return this.indicativeETA;
  }

  /**
   * Stores the value and sets bit 0 in one call, which is why this setter makes the value
   * serializable while a direct field assignment does not.
   */
  public RescueInProgress setIndicativeETA(long indicativeETA) {
    this.indicativeETA = indicativeETA;
    setIndicativeETAIsSet(true);
    return this;
  }

  public void unsetIndicativeETA() {
    // Only the presence bit is cleared, so getIndicativeETA() keeps returning the old value. The
    // schemes, equals and hashCode then ignore that value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __INDICATIVEETA_ISSET_ID);
  }

  /** Returns true if field indicativeETA is set (has been assigned a value) and false otherwise */
  public boolean isSetIndicativeETA() {
    // Reads bit 0 of the shared bitfield, which only the setter, setIndicativeETAIsSet, the copy
    // constructor and the readers ever set.
    return EncodingUtils.testBit(__isset_bitfield, __INDICATIVEETA_ISSET_ID);
  }

  public void setIndicativeETAIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INDICATIVEETA_ISSET_ID, value);
  }

  /**
   * Returns false both when the flag is unset and when it is set to false. Only isSetEtaUpdated()
   * tells those two cases apart.
   */
  public boolean isEtaUpdated() {
    return this.etaUpdated;
  }

  public RescueInProgress setEtaUpdated(boolean etaUpdated) {
    this.etaUpdated = etaUpdated;
    setEtaUpdatedIsSet(true);
    return this;
  }

  public void unsetEtaUpdated() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ETAUPDATED_ISSET_ID);
  }

  /** Returns true if field etaUpdated is set (has been assigned a value) and false otherwise */
  public boolean isSetEtaUpdated() {
    return EncodingUtils.testBit(__isset_bitfield, __ETAUPDATED_ISSET_ID);
  }

  public void setEtaUpdatedIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ETAUPDATED_ISSET_ID, value);
  }

  public long getCurrentETA() {
    return this.currentETA;
  }

  /**
   * Setting 0 still counts as present, so setCurrentETA(0) gets written, and an object holding it
   * is not equal to one where the field is unset.
   */
  public RescueInProgress setCurrentETA(long currentETA) {
    this.currentETA = currentETA;
    setCurrentETAIsSet(true);
    return this;
  }

  public void unsetCurrentETA() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CURRENTETA_ISSET_ID);
  }

  /** Returns true if field currentETA is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrentETA() {
    return EncodingUtils.testBit(__isset_bitfield, __CURRENTETA_ISSET_ID);
  }

  public void setCurrentETAIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CURRENTETA_ISSET_ID, value);
  }

  public String getServiceProviderName() {
    return this.serviceProviderName;
  }

  public RescueInProgress setServiceProviderName(String serviceProviderName) {
    this.serviceProviderName = serviceProviderName;
    return this;
  }

  public void unsetServiceProviderName() {
    this.serviceProviderName = null;
  }

  /** Returns true if field serviceProviderName is set (has been assigned a value) and false otherwise */
  public boolean isSetServiceProviderName() {
    return this.serviceProviderName != null;
  }

  public void setServiceProviderNameIsSet(boolean value) {
    if (!value) {
      this.serviceProviderName = null;
    }
  }

  public String getTechnicianName() {
    return this.technicianName;
  }

  public RescueInProgress setTechnicianName(String technicianName) {
    this.technicianName = technicianName;
    return this;
  }

  public void unsetTechnicianName() {
    this.technicianName = null;
  }

  /** Returns true if field technicianName is set (has been assigned a value) and false otherwise */
  public boolean isSetTechnicianName() {
    return this.technicianName != null;
  }

  public void setTechnicianNameIsSet(boolean value) {
    if (!value) {
      this.technicianName = null;
    }
  }

  public com.drarorio.api.v3.definition.data.BasicLatLon getRescueVehicleCoordinates() {
    return this.rescueVehicleCoordinates;
  }

  /**
   * Stores the caller's object itself without copying it, so later changes to that BasicLatLon
   * show through this struct. Passing null unsets the field.
   */
  public RescueInProgress setRescueVehicleCoordinates(com.drarorio.api.v3.definition.data.BasicLatLon rescueVehicleCoordinates) {
    this.rescueVehicleCoordinates = rescueVehicleCoordinates;
    return this;
  }

  public void unsetRescueVehicleCoordinates() {
    this.rescueVehicleCoordinates = null;
  }

  /** Returns true if field rescueVehicleCoordinates is set (has been assigned a value) and false otherwise */
  public boolean isSetRescueVehicleCoordinates() {
    return this.rescueVehicleCoordinates != null;
  }

  public void setRescueVehicleCoordinatesIsSet(boolean value) {
    if (!value) {
      this.rescueVehicleCoordinates = null;
    }
  }

  public long getRescueVehicleCoordinatesTimestamp() {
    return this.rescueVehicleCoordinatesTimestamp;
  }

  /**
   * Sets bit 3 together with the value. Unsetting clears only the bit and leaves the stored long
   * in place.
   */
  public RescueInProgress setRescueVehicleCoordinatesTimestamp(long rescueVehicleCoordinatesTimestamp) {
    this.rescueVehicleCoordinatesTimestamp = rescueVehicleCoordinatesTimestamp;
    setRescueVehicleCoordinatesTimestampIsSet(true);
    return this;
  }

  public void unsetRescueVehicleCoordinatesTimestamp() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RESCUEVEHICLECOORDINATESTIMESTAMP_ISSET_ID);
  }

  /** Returns true if field rescueVehicleCoordinatesTimestamp is set (has been assigned a value) and false otherwise */
  public boolean isSetRescueVehicleCoordinatesTimestamp() {
    return EncodingUtils.testBit(__isset_bitfield, __RESCUEVEHICLECOORDINATESTIMESTAMP_ISSET_ID);
  }

  public void setRescueVehicleCoordinatesTimestampIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RESCUEVEHICLECOORDINATESTIMESTAMP_ISSET_ID, value);
  }

  /**
   * 
   * @see RescueStatus
   */
  public RescueStatus getStatus() {
    return this.status;
  }

  /**
   * 
   * @see RescueStatus
   */
  public RescueInProgress setStatus(RescueStatus status) {
    // Passing null unsets the status, since isSetStatus() only checks for a non-null value.
    this.status = status;
    return this;
  }

  public void unsetStatus() {
    this.status = null;
  }

  /** Returns true if field status is set (has been assigned a value) and false otherwise */
  public boolean isSetStatus() {
    return this.status != null;
  }

  public void setStatusIsSet(boolean value) {
    if (!value) {
      this.status = null;
    }
  }

  public com.drarorio.api.v3.definition.data.BasicLatLon getBreakdownCoordinates() {
    return this.breakdownCoordinates;
  }

  public RescueInProgress setBreakdownCoordinates(com.drarorio.api.v3.definition.data.BasicLatLon breakdownCoordinates) {
    this.breakdownCoordinates = breakdownCoordinates;
    return this;
  }

  public void unsetBreakdownCoordinates() {
    this.breakdownCoordinates = null;
  }

  /** Returns true if field breakdownCoordinates is set (has been assigned a value) and false otherwise */
  public boolean isSetBreakdownCoordinates() {
    return this.breakdownCoordinates != null;
  }

  public void setBreakdownCoordinatesIsSet(boolean value) {
    if (!value) {
      this.breakdownCoordinates = null;
    }
  }

  /**
   * On a new object this returns 60000 even though isSetTimeUntilNextPoll() is false. Callers that
   * need to know whether the value came from the data should check isSet first.
   */
  public long getTimeUntilNextPoll() {
    return this.timeUntilNextPoll;
  }

  /**
   * Only after this call, or after reading field 11, does the value get written by either scheme.
   */
  public RescueInProgress setTimeUntilNextPoll(long timeUntilNextPoll) {
    this.timeUntilNextPoll = timeUntilNextPoll;
    setTimeUntilNextPollIsSet(true);
    return this;
  }

  public void unsetTimeUntilNextPoll() {
    // Clears bit 4 only; the stored value, 60000 or whatever was last set, remains and is still
    // returned by the getter.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIMEUNTILNEXTPOLL_ISSET_ID);
  }

  /** Returns true if field timeUntilNextPoll is set (has been assigned a value) and false otherwise */
  public boolean isSetTimeUntilNextPoll() {
    return EncodingUtils.testBit(__isset_bitfield, __TIMEUNTILNEXTPOLL_ISSET_ID);
  }

  public void setTimeUntilNextPollIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIMEUNTILNEXTPOLL_ISSET_ID, value);
  }

  /**
   * 
   * @see RescueType
   */
  public RescueType getRescueType() {
    return this.rescueType;
  }

  /**
   * 
   * @see RescueType
   */
  public RescueInProgress setRescueType(RescueType rescueType) {
    this.rescueType = rescueType;
    return this;
  }

  public void unsetRescueType() {
    this.rescueType = null;
  }

  /** Returns true if field rescueType is set (has been assigned a value) and false otherwise */
  public boolean isSetRescueType() {
    return this.rescueType != null;
  }

  public void setRescueTypeIsSet(boolean value) {
    if (!value) {
      this.rescueType = null;
    }
  }

  /**
   * This generic setter is used by reflective Thrift code. A null value unsets the field, and any
   * other value must already have the field's exact boxed or reference type. A wrong type fails
   * with a ClassCastException before anything changes.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case RESCUE_ID:
      if (value == null) {
        unsetRescueId();
      } else {
        setRescueId((String)value);
      }
      break;

    case INDICATIVE_ETA:
      if (value == null) {
        unsetIndicativeETA();
      } else {
        // The cast requires a Long. setFieldValue(INDICATIVE_ETA, 5L) works, but passing the
        // Integer 5 throws a ClassCastException. The value is then unboxed and passed to the
        // setter, which sets the presence bit.
        setIndicativeETA((Long)value);
      }
      break;

    case ETA_UPDATED:
      if (value == null) {
        unsetEtaUpdated();
      } else {
        setEtaUpdated((Boolean)value);
      }
      break;

    case CURRENT_ETA:
      if (value == null) {
        unsetCurrentETA();
      } else {
        setCurrentETA((Long)value);
      }
      break;

    case SERVICE_PROVIDER_NAME:
      if (value == null) {
        unsetServiceProviderName();
      } else {
        setServiceProviderName((String)value);
      }
      break;

    case TECHNICIAN_NAME:
      if (value == null) {
        unsetTechnicianName();
      } else {
        setTechnicianName((String)value);
      }
      break;

    case RESCUE_VEHICLE_COORDINATES:
      if (value == null) {
        unsetRescueVehicleCoordinates();
      } else {
        setRescueVehicleCoordinates((com.drarorio.api.v3.definition.data.BasicLatLon)value);
      }
      break;

    case RESCUE_VEHICLE_COORDINATES_TIMESTAMP:
      if (value == null) {
        unsetRescueVehicleCoordinatesTimestamp();
      } else {
        setRescueVehicleCoordinatesTimestamp((Long)value);
      }
      break;

    case STATUS:
      if (value == null) {
        unsetStatus();
      } else {
        setStatus((RescueStatus)value);
      }
      break;

    case BREAKDOWN_COORDINATES:
      if (value == null) {
        unsetBreakdownCoordinates();
      } else {
        setBreakdownCoordinates((com.drarorio.api.v3.definition.data.BasicLatLon)value);
      }
      break;

    case TIME_UNTIL_NEXT_POLL:
      if (value == null) {
        unsetTimeUntilNextPoll();
      } else {
        setTimeUntilNextPoll((Long)value);
      }
      break;

    case RESCUE_TYPE:
      if (value == null) {
        unsetRescueType();
      } else {
        setRescueType((RescueType)value);
      }
      break;

    }
  }

  /**
   * Primitive fields are returned boxed even when they are unset; for example, an unset
   * indicativeETA comes back as 0L. Use isSet(field) to tell an unset field from a real zero. A
   * null argument makes the switch throw a NullPointerException.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RESCUE_ID:
      return getRescueId();

    case INDICATIVE_ETA:
      return getIndicativeETA();

    case ETA_UPDATED:
      return isEtaUpdated();

    case CURRENT_ETA:
      return getCurrentETA();

    case SERVICE_PROVIDER_NAME:
      return getServiceProviderName();

    case TECHNICIAN_NAME:
      return getTechnicianName();

    case RESCUE_VEHICLE_COORDINATES:
      return getRescueVehicleCoordinates();

    case RESCUE_VEHICLE_COORDINATES_TIMESTAMP:
      return getRescueVehicleCoordinatesTimestamp();

    case STATUS:
      return getStatus();

    case BREAKDOWN_COORDINATES:
      return getBreakdownCoordinates();

    case TIME_UNTIL_NEXT_POLL:
      return getTimeUntilNextPoll();

    case RESCUE_TYPE:
      return getRescueType();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null before the switch, because switching on a null enum would throw a
    // NullPointerException instead of this IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RESCUE_ID:
      return isSetRescueId();
    case INDICATIVE_ETA:
      return isSetIndicativeETA();
    case ETA_UPDATED:
      return isSetEtaUpdated();
    case CURRENT_ETA:
      return isSetCurrentETA();
    case SERVICE_PROVIDER_NAME:
      return isSetServiceProviderName();
    case TECHNICIAN_NAME:
      return isSetTechnicianName();
    case RESCUE_VEHICLE_COORDINATES:
      return isSetRescueVehicleCoordinates();
    case RESCUE_VEHICLE_COORDINATES_TIMESTAMP:
      return isSetRescueVehicleCoordinatesTimestamp();
    case STATUS:
      return isSetStatus();
    case BREAKDOWN_COORDINATES:
      return isSetBreakdownCoordinates();
    case TIME_UNTIL_NEXT_POLL:
      return isSetTimeUntilNextPoll();
    case RESCUE_TYPE:
      return isSetRescueType();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a RescueInProgress, including null, compares unequal. A
    // RescueInProgress argument goes to the typed overload below.
    if (that == null)
      return false;
    if (that instanceof RescueInProgress)
      return this.equals((RescueInProgress)that);
    return false;
  }

  /**
   * Checks each field in id order. If neither side has the field, it is skipped. If only one side
   * has it, the result is false. If both have it, the values are compared. For example, a new
   * object and one after setTimeUntilNextPoll(60000) are unequal, because only the second has the
   * presence bit.
   */
  public boolean equals(RescueInProgress that) {
    if (that == null)
      return false;

    boolean this_present_rescueId = true && this.isSetRescueId();
    boolean that_present_rescueId = true && that.isSetRescueId();
    if (this_present_rescueId || that_present_rescueId) {
      if (!(this_present_rescueId && that_present_rescueId))
        return false;
      // Both sides are known to be present at this point, and presence for a string means
      // non-null, so calling equals on it cannot hit a null.
      if (!this.rescueId.equals(that.rescueId))
        return false;
    }

    boolean this_present_indicativeETA = true && this.isSetIndicativeETA();
    boolean that_present_indicativeETA = true && that.isSetIndicativeETA();
    if (this_present_indicativeETA || that_present_indicativeETA) {
      if (!(this_present_indicativeETA && that_present_indicativeETA))
        return false;
      // Primitive values are compared with != only after both presence bits have been checked, so
      // stale values left behind by unset calls are never compared.
      if (this.indicativeETA != that.indicativeETA)
        return false;
    }

    boolean this_present_etaUpdated = true && this.isSetEtaUpdated();
    boolean that_present_etaUpdated = true && that.isSetEtaUpdated();
    if (this_present_etaUpdated || that_present_etaUpdated) {
      if (!(this_present_etaUpdated && that_present_etaUpdated))
        return false;
      if (this.etaUpdated != that.etaUpdated)
        return false;
    }

    boolean this_present_currentETA = true && this.isSetCurrentETA();
    boolean that_present_currentETA = true && that.isSetCurrentETA();
    if (this_present_currentETA || that_present_currentETA) {
      if (!(this_present_currentETA && that_present_currentETA))
        return false;
      if (this.currentETA != that.currentETA)
        return false;
    }

    boolean this_present_serviceProviderName = true && this.isSetServiceProviderName();
    boolean that_present_serviceProviderName = true && that.isSetServiceProviderName();
    if (this_present_serviceProviderName || that_present_serviceProviderName) {
      if (!(this_present_serviceProviderName && that_present_serviceProviderName))
        return false;
      if (!this.serviceProviderName.equals(that.serviceProviderName))
        return false;
    }

    boolean this_present_technicianName = true && this.isSetTechnicianName();
    boolean that_present_technicianName = true && that.isSetTechnicianName();
    if (this_present_technicianName || that_present_technicianName) {
      if (!(this_present_technicianName && that_present_technicianName))
        return false;
      if (!this.technicianName.equals(that.technicianName))
        return false;
    }

    boolean this_present_rescueVehicleCoordinates = true && this.isSetRescueVehicleCoordinates();
    boolean that_present_rescueVehicleCoordinates = true && that.isSetRescueVehicleCoordinates();
    if (this_present_rescueVehicleCoordinates || that_present_rescueVehicleCoordinates) {
      if (!(this_present_rescueVehicleCoordinates && that_present_rescueVehicleCoordinates))
        return false;
      if (!this.rescueVehicleCoordinates.equals(that.rescueVehicleCoordinates))
        return false;
    }

    boolean this_present_rescueVehicleCoordinatesTimestamp = true && this.isSetRescueVehicleCoordinatesTimestamp();
    boolean that_present_rescueVehicleCoordinatesTimestamp = true && that.isSetRescueVehicleCoordinatesTimestamp();
    if (this_present_rescueVehicleCoordinatesTimestamp || that_present_rescueVehicleCoordinatesTimestamp) {
      if (!(this_present_rescueVehicleCoordinatesTimestamp && that_present_rescueVehicleCoordinatesTimestamp))
        return false;
      if (this.rescueVehicleCoordinatesTimestamp != that.rescueVehicleCoordinatesTimestamp)
        return false;
    }

    boolean this_present_status = true && this.isSetStatus();
    boolean that_present_status = true && that.isSetStatus();
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status))
        return false;
      // Enum constants are singletons, so equals here is the same as checking that both sides hold
      // the same constant.
      if (!this.status.equals(that.status))
        return false;
    }

    boolean this_present_breakdownCoordinates = true && this.isSetBreakdownCoordinates();
    boolean that_present_breakdownCoordinates = true && that.isSetBreakdownCoordinates();
    if (this_present_breakdownCoordinates || that_present_breakdownCoordinates) {
      if (!(this_present_breakdownCoordinates && that_present_breakdownCoordinates))
        return false;
      if (!this.breakdownCoordinates.equals(that.breakdownCoordinates))
        return false;
    }

    boolean this_present_timeUntilNextPoll = true && this.isSetTimeUntilNextPoll();
    boolean that_present_timeUntilNextPoll = true && that.isSetTimeUntilNextPoll();
    if (this_present_timeUntilNextPoll || that_present_timeUntilNextPoll) {
      if (!(this_present_timeUntilNextPoll && that_present_timeUntilNextPoll))
        return false;
      if (this.timeUntilNextPoll != that.timeUntilNextPoll)
        return false;
    }

    boolean this_present_rescueType = true && this.isSetRescueType();
    boolean that_present_rescueType = true && that.isSetRescueType();
    if (this_present_rescueType || that_present_rescueType) {
      if (!(this_present_rescueType && that_present_rescueType))
        return false;
      if (!this.rescueType.equals(that.rescueType))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list with one presence flag per field, and after each flag the value when it is
    // present, then hashes the list. Unset fields add only false, so two objects that equals()
    // considers equal always produce the same hash.
    List<Object> list = new ArrayList<Object>();

    boolean present_rescueId = true && (isSetRescueId());
    list.add(present_rescueId);
    if (present_rescueId)
      list.add(rescueId);

    boolean present_indicativeETA = true && (isSetIndicativeETA());
    list.add(present_indicativeETA);
    if (present_indicativeETA)
      list.add(indicativeETA);

    boolean present_etaUpdated = true && (isSetEtaUpdated());
    list.add(present_etaUpdated);
    if (present_etaUpdated)
      list.add(etaUpdated);

    boolean present_currentETA = true && (isSetCurrentETA());
    list.add(present_currentETA);
    if (present_currentETA)
      list.add(currentETA);

    boolean present_serviceProviderName = true && (isSetServiceProviderName());
    list.add(present_serviceProviderName);
    if (present_serviceProviderName)
      list.add(serviceProviderName);

    boolean present_technicianName = true && (isSetTechnicianName());
    list.add(present_technicianName);
    if (present_technicianName)
      list.add(technicianName);

    boolean present_rescueVehicleCoordinates = true && (isSetRescueVehicleCoordinates());
    list.add(present_rescueVehicleCoordinates);
    if (present_rescueVehicleCoordinates)
      list.add(rescueVehicleCoordinates);

    boolean present_rescueVehicleCoordinatesTimestamp = true && (isSetRescueVehicleCoordinatesTimestamp());
    list.add(present_rescueVehicleCoordinatesTimestamp);
    if (present_rescueVehicleCoordinatesTimestamp)
      list.add(rescueVehicleCoordinatesTimestamp);

    boolean present_status = true && (isSetStatus());
    list.add(present_status);
    if (present_status)
      list.add(status.getValue());

    boolean present_breakdownCoordinates = true && (isSetBreakdownCoordinates());
    list.add(present_breakdownCoordinates);
    if (present_breakdownCoordinates)
      list.add(breakdownCoordinates);

    boolean present_timeUntilNextPoll = true && (isSetTimeUntilNextPoll());
    list.add(present_timeUntilNextPoll);
    if (present_timeUntilNextPoll)
      list.add(timeUntilNextPoll);

    boolean present_rescueType = true && (isSetRescueType());
    list.add(present_rescueType);
    if (present_rescueType)
      list.add(rescueType.getValue());

    return list.hashCode();
  }

  @Override
  public int compareTo(RescueInProgress other) {
    // Objects of different classes are ordered by class name, so a subclass instance is ordered by
    // name and its fields are never compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first, and Boolean.FALSE sorts before TRUE, so an object without
    // rescueId comes before one that has it. For example, that gives -1 for an unset side against
    // a set side, whatever the values are.
    lastComparison = Boolean.valueOf(isSetRescueId()).compareTo(other.isSetRescueId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRescueId()) {
      // Values are compared only when both sides are present, because a tie in the presence check
      // above means they match.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rescueId, other.rescueId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIndicativeETA()).compareTo(other.isSetIndicativeETA());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIndicativeETA()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.indicativeETA, other.indicativeETA);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEtaUpdated()).compareTo(other.isSetEtaUpdated());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEtaUpdated()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.etaUpdated, other.etaUpdated);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurrentETA()).compareTo(other.isSetCurrentETA());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrentETA()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.currentETA, other.currentETA);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetServiceProviderName()).compareTo(other.isSetServiceProviderName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServiceProviderName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serviceProviderName, other.serviceProviderName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTechnicianName()).compareTo(other.isSetTechnicianName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTechnicianName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.technicianName, other.technicianName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRescueVehicleCoordinates()).compareTo(other.isSetRescueVehicleCoordinates());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRescueVehicleCoordinates()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rescueVehicleCoordinates, other.rescueVehicleCoordinates);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRescueVehicleCoordinatesTimestamp()).compareTo(other.isSetRescueVehicleCoordinatesTimestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRescueVehicleCoordinatesTimestamp()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rescueVehicleCoordinatesTimestamp, other.rescueVehicleCoordinatesTimestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      // TBaseHelper compares enums through Comparable, and Java enums compare by declaration
      // order, so the order follows the declaration order of the RescueStatus constants, not their
      // wire values.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.status, other.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBreakdownCoordinates()).compareTo(other.isSetBreakdownCoordinates());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBreakdownCoordinates()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.breakdownCoordinates, other.breakdownCoordinates);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTimeUntilNextPoll()).compareTo(other.isSetTimeUntilNextPoll());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimeUntilNextPoll()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.timeUntilNextPoll, other.timeUntilNextPoll);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRescueType()).compareTo(other.isSetRescueType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRescueType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rescueType, other.rescueType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero is returned only when every field has the same presence and equal values on both sides,
    // the same cases in which equals returns true.
    return 0;
  }

  /**
   * Returns null for ids outside 1 to 12, the same as _Fields.findByThriftId.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol's getScheme() selects the standard or the tuple scheme from the map, and that
    // scheme does the actual decoding into this object.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Uses the same scheme lookup as read, so data must be read back with the same kind of
    // protocol that wrote it.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only the present fields, separated by commas. An object with a rescueId of abc and an
    // indicativeETA of 900 prints as RescueInProgress(rescueId:abc, indicativeETA:900). A new
    // object prints RescueInProgress(), because the poll interval's presence bit starts clear.
    StringBuilder sb = new StringBuilder("RescueInProgress(");
    boolean first = true;

    if (isSetRescueId()) {
      sb.append("rescueId:");
      if (this.rescueId == null) {
        sb.append("null");
      } else {
        sb.append(this.rescueId);
      }
      first = false;
    }
    if (isSetIndicativeETA()) {
      // first tracks whether anything has been printed yet, so the separator goes only between
      // fields and never before the first one.
      if (!first) sb.append(", ");
      sb.append("indicativeETA:");
      sb.append(this.indicativeETA);
      first = false;
    }
    if (isSetEtaUpdated()) {
      if (!first) sb.append(", ");
      sb.append("etaUpdated:");
      sb.append(this.etaUpdated);
      first = false;
    }
    if (isSetCurrentETA()) {
      if (!first) sb.append(", ");
      sb.append("currentETA:");
      sb.append(this.currentETA);
      first = false;
    }
    if (isSetServiceProviderName()) {
      if (!first) sb.append(", ");
      sb.append("serviceProviderName:");
      if (this.serviceProviderName == null) {
        sb.append("null");
      } else {
        sb.append(this.serviceProviderName);
      }
      first = false;
    }
    if (isSetTechnicianName()) {
      if (!first) sb.append(", ");
      sb.append("technicianName:");
      if (this.technicianName == null) {
        sb.append("null");
      } else {
        sb.append(this.technicianName);
      }
      first = false;
    }
    if (isSetRescueVehicleCoordinates()) {
      if (!first) sb.append(", ");
      sb.append("rescueVehicleCoordinates:");
      if (this.rescueVehicleCoordinates == null) {
        sb.append("null");
      } else {
        sb.append(this.rescueVehicleCoordinates);
      }
      first = false;
    }
    if (isSetRescueVehicleCoordinatesTimestamp()) {
      if (!first) sb.append(", ");
      sb.append("rescueVehicleCoordinatesTimestamp:");
      sb.append(this.rescueVehicleCoordinatesTimestamp);
      first = false;
    }
    if (isSetStatus()) {
      if (!first) sb.append(", ");
      sb.append("status:");
      if (this.status == null) {
        sb.append("null");
      } else {
        sb.append(this.status);
      }
      first = false;
    }
    if (isSetBreakdownCoordinates()) {
      if (!first) sb.append(", ");
      sb.append("breakdownCoordinates:");
      if (this.breakdownCoordinates == null) {
        sb.append("null");
      } else {
        sb.append(this.breakdownCoordinates);
      }
      first = false;
    }
    if (isSetTimeUntilNextPoll()) {
      if (!first) sb.append(", ");
      sb.append("timeUntilNextPoll:");
      sb.append(this.timeUntilNextPoll);
      first = false;
    }
    if (isSetRescueType()) {
      if (!first) sb.append(", ");
      sb.append("rescueType:");
      if (this.rescueType == null) {
        sb.append("null");
      } else {
        sb.append(this.rescueType);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so the only checks made are the nested coordinate structs' own
   * validate() calls. The standard scheme calls this after reading and before writing. The tuple
   * scheme never calls it.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for sub-struct validity
    if (rescueVehicleCoordinates != null) {
      rescueVehicleCoordinates.validate();
    }
    if (breakdownCoordinates != null) {
      breakdownCoordinates.validate();
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Uses the compact protocol on top of the ObjectOutputStream. Because that is not the tuple
      // protocol, the standard scheme encodes the fields. Any TException is wrapped in an
      // IOException, since writeObject may only throw that type.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization doesn't call the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // Field initializers and the no-arg constructor do not run during Java deserialization, so
      // timeUntilNextPoll ends up 0 rather than 60000 when the stream does not carry field 11.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Each getScheme call returns a new scheme object. The scheme keeps no state, so a new one per
   * read or write makes no difference to the result.
   */
  private static class RescueInProgressStandardSchemeFactory implements SchemeFactory {
    public RescueInProgressStandardScheme getScheme() {
      return new RescueInProgressStandardScheme();
    }
  }

  private static class RescueInProgressStandardScheme extends StandardScheme<RescueInProgress> {

    /**
     * Reads field headers until STOP, storing each field it recognizes by id and type, and then
     * checks the nested structs. The fields can arrive in any order, and a field that is repeated
     * keeps the last value read.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, RescueInProgress struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each header gives a wire type and an id. A STOP type ends the loop, which is the marker
        // the standard writer emits after its last field.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RESCUE_ID
            // A field is read only when both its id and its wire type match. For example, id 2
            // arriving as STRING is skipped, which leaves indicativeETA and its presence bit
            // unchanged.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.rescueId = iprot.readString();
              // This call makes no change, because the non-null string just read is already what
              // marks rescueId as present.
              struct.setRescueIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // INDICATIVE_ETA
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.indicativeETA = iprot.readI64();
              // Sets bit 0, so the value read is treated as present by equals and by later writes.
              struct.setIndicativeETAIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ETA_UPDATED
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.etaUpdated = iprot.readBool();
              struct.setEtaUpdatedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CURRENT_ETA
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.currentETA = iprot.readI64();
              struct.setCurrentETAIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SERVICE_PROVIDER_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.serviceProviderName = iprot.readString();
              struct.setServiceProviderNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // TECHNICIAN_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.technicianName = iprot.readString();
              struct.setTechnicianNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // RESCUE_VEHICLE_COORDINATES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              // A new BasicLatLon is created and filled from the stream, so the nested field never
              // shares an object with the one it held before.
              struct.rescueVehicleCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon();
              struct.rescueVehicleCoordinates.read(iprot);
              struct.setRescueVehicleCoordinatesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // RESCUE_VEHICLE_COORDINATES_TIMESTAMP
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.rescueVehicleCoordinatesTimestamp = iprot.readI64();
              struct.setRescueVehicleCoordinatesTimestampIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // STATUS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The integer on the wire becomes the enum constant through
              // RescueStatus.findByValue. Presence then depends only on whether that result is
              // non-null, because setStatusIsSet(true) changes nothing.
              struct.status = RescueStatus.findByValue(iprot.readI32());
              struct.setStatusIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // BREAKDOWN_COORDINATES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.breakdownCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon();
              struct.breakdownCoordinates.read(iprot);
              struct.setBreakdownCoordinatesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // TIME_UNTIL_NEXT_POLL
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.timeUntilNextPoll = iprot.readI64();
              struct.setTimeUntilNextPollIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // RESCUE_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.rescueType = RescueType.findByValue(iprot.readI32());
              struct.setRescueTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Fields with unknown ids are skipped by their wire type, so data that has extra fields
          // still reads into the twelve known ones.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the whole struct has been read, so the nested coordinate checks see their
      // final values.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, RescueInProgress struct) throws org.apache.thrift.TException {
      // Validates before anything is written, so a struct that fails the check produces no output
      // at all.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // For object fields the null test and isSet are the same check, so the field is written
      // exactly when it is non-null.
      if (struct.rescueId != null) {
        if (struct.isSetRescueId()) {
          oprot.writeFieldBegin(RESCUE_ID_FIELD_DESC);
          oprot.writeString(struct.rescueId);
          oprot.writeFieldEnd();
        }
      }
      // Primitive fields are written only when their bit is set. For example, setCurrentETA(0)
      // sends 0, but after unsetCurrentETA nothing is sent for that field.
      if (struct.isSetIndicativeETA()) {
        oprot.writeFieldBegin(INDICATIVE_ETA_FIELD_DESC);
        oprot.writeI64(struct.indicativeETA);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEtaUpdated()) {
        oprot.writeFieldBegin(ETA_UPDATED_FIELD_DESC);
        oprot.writeBool(struct.etaUpdated);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCurrentETA()) {
        oprot.writeFieldBegin(CURRENT_ETA_FIELD_DESC);
        oprot.writeI64(struct.currentETA);
        oprot.writeFieldEnd();
      }
      if (struct.serviceProviderName != null) {
        if (struct.isSetServiceProviderName()) {
          oprot.writeFieldBegin(SERVICE_PROVIDER_NAME_FIELD_DESC);
          oprot.writeString(struct.serviceProviderName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.technicianName != null) {
        if (struct.isSetTechnicianName()) {
          oprot.writeFieldBegin(TECHNICIAN_NAME_FIELD_DESC);
          oprot.writeString(struct.technicianName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.rescueVehicleCoordinates != null) {
        if (struct.isSetRescueVehicleCoordinates()) {
          oprot.writeFieldBegin(RESCUE_VEHICLE_COORDINATES_FIELD_DESC);
          struct.rescueVehicleCoordinates.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetRescueVehicleCoordinatesTimestamp()) {
        oprot.writeFieldBegin(RESCUE_VEHICLE_COORDINATES_TIMESTAMP_FIELD_DESC);
        oprot.writeI64(struct.rescueVehicleCoordinatesTimestamp);
        oprot.writeFieldEnd();
      }
      if (struct.status != null) {
        if (struct.isSetStatus()) {
          oprot.writeFieldBegin(STATUS_FIELD_DESC);
          // Enums go on the wire as their I32 getValue(), which the reader turns back into a
          // constant with findByValue.
          oprot.writeI32(struct.status.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.breakdownCoordinates != null) {
        if (struct.isSetBreakdownCoordinates()) {
          oprot.writeFieldBegin(BREAKDOWN_COORDINATES_FIELD_DESC);
          struct.breakdownCoordinates.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The constructor's 60000 is not sent, because its bit is clear. Only a value given to the
      // setter, or one read from input, goes out.
      if (struct.isSetTimeUntilNextPoll()) {
        oprot.writeFieldBegin(TIME_UNTIL_NEXT_POLL_FIELD_DESC);
        oprot.writeI64(struct.timeUntilNextPoll);
        oprot.writeFieldEnd();
      }
      if (struct.rescueType != null) {
        if (struct.isSetRescueType()) {
          oprot.writeFieldBegin(RESCUE_TYPE_FIELD_DESC);
          oprot.writeI32(struct.rescueType.getValue());
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the struct on the wire, and the reader's loop relies on it to stop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class RescueInProgressTupleSchemeFactory implements SchemeFactory {
    public RescueInProgressTupleScheme getScheme() {
      return new RescueInProgressTupleScheme();
    }
  }

  /**
   * Sends no names, ids or types, only a presence mask and the values. That only works when both
   * sides have the same twelve fields in the same order.
   */
  private static class RescueInProgressTupleScheme extends TupleScheme<RescueInProgress> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, RescueInProgress struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field whose wire id is i plus one, in declaration order. For example,
      // a struct with only rescueId and status set gets bits 0 and 8.
      BitSet optionals = new BitSet();
      if (struct.isSetRescueId()) {
        optionals.set(0);
      }
      if (struct.isSetIndicativeETA()) {
        optionals.set(1);
      }
      if (struct.isSetEtaUpdated()) {
        optionals.set(2);
      }
      if (struct.isSetCurrentETA()) {
        optionals.set(3);
      }
      if (struct.isSetServiceProviderName()) {
        optionals.set(4);
      }
      if (struct.isSetTechnicianName()) {
        optionals.set(5);
      }
      if (struct.isSetRescueVehicleCoordinates()) {
        optionals.set(6);
      }
      if (struct.isSetRescueVehicleCoordinatesTimestamp()) {
        optionals.set(7);
      }
      if (struct.isSetStatus()) {
        optionals.set(8);
      }
      if (struct.isSetBreakdownCoordinates()) {
        optionals.set(9);
      }
      if (struct.isSetTimeUntilNextPoll()) {
        optionals.set(10);
      }
      if (struct.isSetRescueType()) {
        optionals.set(11);
      }
      // Writes exactly twelve bits, one per field, and the reader must ask for the same width with
      // readBitSet(12).
      oprot.writeBitSet(optionals, 12);
      // Values follow in the same order as the bits, and the reader consumes them in exactly this
      // order with no markers between them.
      if (struct.isSetRescueId()) {
        oprot.writeString(struct.rescueId);
      }
      if (struct.isSetIndicativeETA()) {
        oprot.writeI64(struct.indicativeETA);
      }
      if (struct.isSetEtaUpdated()) {
        oprot.writeBool(struct.etaUpdated);
      }
      if (struct.isSetCurrentETA()) {
        oprot.writeI64(struct.currentETA);
      }
      if (struct.isSetServiceProviderName()) {
        oprot.writeString(struct.serviceProviderName);
      }
      if (struct.isSetTechnicianName()) {
        oprot.writeString(struct.technicianName);
      }
      if (struct.isSetRescueVehicleCoordinates()) {
        // A nested struct writes itself through the same tuple protocol, so its own tuple scheme
        // encodes it.
        struct.rescueVehicleCoordinates.write(oprot);
      }
      if (struct.isSetRescueVehicleCoordinatesTimestamp()) {
        oprot.writeI64(struct.rescueVehicleCoordinatesTimestamp);
      }
      if (struct.isSetStatus()) {
        oprot.writeI32(struct.status.getValue());
      }
      if (struct.isSetBreakdownCoordinates()) {
        struct.breakdownCoordinates.write(oprot);
      }
      if (struct.isSetTimeUntilNextPoll()) {
        oprot.writeI64(struct.timeUntilNextPoll);
      }
      if (struct.isSetRescueType()) {
        oprot.writeI32(struct.rescueType.getValue());
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, RescueInProgress struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The incoming mask decides which values follow. A field whose bit is clear is not read, and
      // its value on the target object is left as it was.
      BitSet incoming = iprot.readBitSet(12);
      if (incoming.get(0)) {
        // The order of these reads must mirror the writer. Reading any field out of order would
        // cause every later field to be decoded from the wrong bytes.
        struct.rescueId = iprot.readString();
        struct.setRescueIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.indicativeETA = iprot.readI64();
        struct.setIndicativeETAIsSet(true);
      }
      if (incoming.get(2)) {
        struct.etaUpdated = iprot.readBool();
        struct.setEtaUpdatedIsSet(true);
      }
      if (incoming.get(3)) {
        struct.currentETA = iprot.readI64();
        struct.setCurrentETAIsSet(true);
      }
      if (incoming.get(4)) {
        struct.serviceProviderName = iprot.readString();
        struct.setServiceProviderNameIsSet(true);
      }
      if (incoming.get(5)) {
        struct.technicianName = iprot.readString();
        struct.setTechnicianNameIsSet(true);
      }
      if (incoming.get(6)) {
        // A new BasicLatLon is read from the stream before the field is marked present, which is
        // the same as the standard reader does.
        struct.rescueVehicleCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon();
        struct.rescueVehicleCoordinates.read(iprot);
        struct.setRescueVehicleCoordinatesIsSet(true);
      }
      if (incoming.get(7)) {
        struct.rescueVehicleCoordinatesTimestamp = iprot.readI64();
        struct.setRescueVehicleCoordinatesTimestampIsSet(true);
      }
      if (incoming.get(8)) {
        // Converts the integer to an enum constant through RescueStatus.findByValue. Presence
        // comes from the result being non-null.
        struct.status = RescueStatus.findByValue(iprot.readI32());
        struct.setStatusIsSet(true);
      }
      if (incoming.get(9)) {
        struct.breakdownCoordinates = new com.drarorio.api.v3.definition.data.BasicLatLon();
        struct.breakdownCoordinates.read(iprot);
        struct.setBreakdownCoordinatesIsSet(true);
      }
      if (incoming.get(10)) {
        // When bit 10 is absent, the field keeps its current value, which is 60000 on a freshly
        // constructed target.
        struct.timeUntilNextPoll = iprot.readI64();
        struct.setTimeUntilNextPollIsSet(true);
      }
      if (incoming.get(11)) {
        // This is the last field. Unlike the standard reader, no validate() call follows, so
        // nested coordinates read here are not checked.
        struct.rescueType = RescueType.findByValue(iprot.readI32());
        struct.setRescueTypeIsSet(true);
      }
    }
  }

}
