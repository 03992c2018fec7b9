/*
 * Holds exactly one device alarm payload chosen from twelve struct alternatives, as a Thrift union
 * built on TUnion, whose inherited setField_ and value_ record which alternative is set and the
 * payload for it. Each alternative is tied to a short Thrift field id from 1 to 12, a _Fields
 * constant, a TField descriptor and a payload class, and every switch below must map these four
 * consistently. Callers build an instance through a static factory, a typed setter or the checked
 * two-argument constructor, then test it with the isSet methods before calling the matching
 * getter. Serialization goes through the inherited read and write, which call back into the
 * standard-scheme or tuple-scheme hooks defined here. Java serialization is routed through the
 * Thrift compact protocol rather than default field-by-field serialization.
 */
package com.drarorio.api.v3.definition.data;

/**
 * Alarm type describes possible alarm payloads
 * one and only one alarm payload need to be provided
 * 
 */
public class MetaDeviceAlarm extends org.apache.thrift.TUnion<MetaDeviceAlarm, MetaDeviceAlarm._Fields> {
  /**
   * Describes the union itself by its wire name; getStructDesc hands it to TUnion for protocols
   * that write a struct header around the single field.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("MetaDeviceAlarm");
  /**
   * Each descriptor pairs an alternative's wire name with type STRUCT and its field id. The id
   * must equal the id of the _Fields constant with the same name, because getFieldDesc writes
   * these headers and standardSchemeReadValue compares an incoming header's type against them.
   */
  private static final org.apache.thrift.protocol.TField MOVEMENT_WITHOUT_IGNITION_FIELD_DESC = new org.apache.thrift.protocol.TField("movementWithoutIgnition", org.apache.thrift.protocol.TType.STRUCT, (short)1);
  private static final org.apache.thrift.protocol.TField DRIVER_NOT_RECOGNISED_META_ALARM_FIELD_DESC = new org.apache.thrift.protocol.TField("driverNotRecognisedMetaAlarm", org.apache.thrift.protocol.TType.STRUCT, (short)2);
  private static final org.apache.thrift.protocol.TField CAR_BATTERY_LOW_LEVEL_META_ALARM_FIELD_DESC = new org.apache.thrift.protocol.TField("carBatteryLowLevelMetaAlarm", org.apache.thrift.protocol.TType.STRUCT, (short)3);
  private static final org.apache.thrift.protocol.TField CAR_BATTARY_DISCONNECTED_FIELD_DESC = new org.apache.thrift.protocol.TField("carBattaryDisconnected", org.apache.thrift.protocol.TType.STRUCT, (short)4);
  private static final org.apache.thrift.protocol.TField INTERNAL_BATTERY_LOW_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("internalBatteryLowLevel", org.apache.thrift.protocol.TType.STRUCT, (short)5);
  private static final org.apache.thrift.protocol.TField INTERNAL_BATTERY_DISCONNECTED_FIELD_DESC = new org.apache.thrift.protocol.TField("internalBatteryDisconnected", org.apache.thrift.protocol.TType.STRUCT, (short)6);
  private static final org.apache.thrift.protocol.TField GSM_ANTENNA_DICONNECTED_FIELD_DESC = new org.apache.thrift.protocol.TField("gsmAntennaDiconnected", org.apache.thrift.protocol.TType.STRUCT, (short)7);
  private static final org.apache.thrift.protocol.TField GPS_ANTENNA_DICONNECTED_FIELD_DESC = new org.apache.thrift.protocol.TField("gpsAntennaDiconnected", org.apache.thrift.protocol.TType.STRUCT, (short)8);
  private static final org.apache.thrift.protocol.TField ID_TAG_BATTERY_LOW_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("idTagBatteryLowLevel", org.apache.thrift.protocol.TType.STRUCT, (short)9);
  private static final org.apache.thrift.protocol.TField SPEED_FIELD_DESC = new org.apache.thrift.protocol.TField("speed", org.apache.thrift.protocol.TType.STRUCT, (short)10);
  private static final org.apache.thrift.protocol.TField GEOFENCE_FIELD_DESC = new org.apache.thrift.protocol.TField("geofence", org.apache.thrift.protocol.TType.STRUCT, (short)11);
  private static final org.apache.thrift.protocol.TField EXTERNAL_FIELD_DESC = new org.apache.thrift.protocol.TField("external", org.apache.thrift.protocol.TType.STRUCT, (short)12);

  /**
   * Names the twelve alternatives; each constant carries the field id used on the wire and the
   * field name used in JSON-like protocols and error messages. Ids here, in the FIELD_DESC
   * constants and in the findByThriftId switch must stay equal, or data written under one
   * alternative is read back as another or skipped.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    MOVEMENT_WITHOUT_IGNITION((short)1, "movementWithoutIgnition"),
    DRIVER_NOT_RECOGNISED_META_ALARM((short)2, "driverNotRecognisedMetaAlarm"),
    CAR_BATTERY_LOW_LEVEL_META_ALARM((short)3, "carBatteryLowLevelMetaAlarm"),
    CAR_BATTARY_DISCONNECTED((short)4, "carBattaryDisconnected"),
    INTERNAL_BATTERY_LOW_LEVEL((short)5, "internalBatteryLowLevel"),
    INTERNAL_BATTERY_DISCONNECTED((short)6, "internalBatteryDisconnected"),
    GSM_ANTENNA_DICONNECTED((short)7, "gsmAntennaDiconnected"),
    GPS_ANTENNA_DICONNECTED((short)8, "gpsAntennaDiconnected"),
    ID_TAG_BATTERY_LOW_LEVEL((short)9, "idTagBatteryLowLevel"),
    SPEED((short)10, "speed"),
    GEOFENCE((short)11, "geofence"),
    EXTERNAL((short)12, "external");

    /**
     * Index from wire name to constant, filled once when the enum class initializes and read-only
     * afterwards. Lookups are exact and case-sensitive, so "speed" finds SPEED while "SPEED" or
     * "Speed" finds nothing.
     */
    private static final java.util.Map<java.lang.String, _Fields> byName = new java.util.HashMap<java.lang.String, _Fields>();

    static {
      // EnumSet.allOf iterates every constant in declaration order, so each one is indexed under
      // its field name with no constant left out.
      for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps ids by an explicit switch rather than by ordinal, so the lookup stays correct even if
      // constants are reordered. For example 10 yields SPEED and 12 yields EXTERNAL, while 0, 13
      // or any negative id falls to default and yields null, which the lenient callers treat as an
      // unknown field.
      switch(fieldId) {
        case 1: // MOVEMENT_WITHOUT_IGNITION
          return MOVEMENT_WITHOUT_IGNITION;
        case 2: // DRIVER_NOT_RECOGNISED_META_ALARM
          return DRIVER_NOT_RECOGNISED_META_ALARM;
        case 3: // CAR_BATTERY_LOW_LEVEL_META_ALARM
          return CAR_BATTERY_LOW_LEVEL_META_ALARM;
        case 4: // CAR_BATTARY_DISCONNECTED
          return CAR_BATTARY_DISCONNECTED;
        case 5: // INTERNAL_BATTERY_LOW_LEVEL
          return INTERNAL_BATTERY_LOW_LEVEL;
        case 6: // INTERNAL_BATTERY_DISCONNECTED
          return INTERNAL_BATTERY_DISCONNECTED;
        case 7: // GSM_ANTENNA_DICONNECTED
          return GSM_ANTENNA_DICONNECTED;
        case 8: // GPS_ANTENNA_DICONNECTED
          return GPS_ANTENNA_DICONNECTED;
        case 9: // ID_TAG_BATTERY_LOW_LEVEL
          return ID_TAG_BATTERY_LOW_LEVEL;
        case 10: // SPEED
          return SPEED;
        case 11: // GEOFENCE
          return GEOFENCE;
        case 12: // EXTERNAL
          return EXTERNAL;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Strict form of findByThriftId that turns its null into an exception: an id of 13 throws
      // IllegalArgumentException with the message "Field 13 doesn't exist!". enumForId relies on
      // this so an unknown id never comes back as null.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new java.lang.IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(java.lang.String name) {
      // Returns null for any name not in the index, including a null name, since HashMap allows
      // looking up a null key and none was stored.
      return byName.get(name);
    }

    /**
     * Both values are fixed when the constant is created and are exposed unchanged through the
     * TFieldIdEnum accessors below.
     */
    private final short _thriftId;
    private final java.lang.String _fieldName;

    _Fields(short thriftId, java.lang.String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final java.lang.String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Read-only metadata per alternative: its wire name, DEFAULT requirement and the payload struct
   * class. The payload class listed for each constant must match the class checkType accepts and
   * the read methods construct for that same constant.
   */
  public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields declaration order; it is filled completely before being
    // wrapped, so the published map never changes after class initialization.
    java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MOVEMENT_WITHOUT_IGNITION, new org.apache.thrift.meta_data.FieldMetaData("movementWithoutIgnition", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmMovementWithoutIgnition.class)));
    tmpMap.put(_Fields.DRIVER_NOT_RECOGNISED_META_ALARM, new org.apache.thrift.meta_data.FieldMetaData("driverNotRecognisedMetaAlarm", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmDriverNotRecognised.class)));
    tmpMap.put(_Fields.CAR_BATTERY_LOW_LEVEL_META_ALARM, new org.apache.thrift.meta_data.FieldMetaData("carBatteryLowLevelMetaAlarm", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmCarBatteryLowLevel.class)));
    tmpMap.put(_Fields.CAR_BATTARY_DISCONNECTED, new org.apache.thrift.meta_data.FieldMetaData("carBattaryDisconnected", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmCarBatteryDisconnected.class)));
    tmpMap.put(_Fields.INTERNAL_BATTERY_LOW_LEVEL, new org.apache.thrift.meta_data.FieldMetaData("internalBatteryLowLevel", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmInternalBatteryLowLevel.class)));
    tmpMap.put(_Fields.INTERNAL_BATTERY_DISCONNECTED, new org.apache.thrift.meta_data.FieldMetaData("internalBatteryDisconnected", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmInternalBatteryDisconnected.class)));
    tmpMap.put(_Fields.GSM_ANTENNA_DICONNECTED, new org.apache.thrift.meta_data.FieldMetaData("gsmAntennaDiconnected", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmGsmAntennaDiconnected.class)));
    tmpMap.put(_Fields.GPS_ANTENNA_DICONNECTED, new org.apache.thrift.meta_data.FieldMetaData("gpsAntennaDiconnected", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmGpsAntennaDiconnected.class)));
    tmpMap.put(_Fields.ID_TAG_BATTERY_LOW_LEVEL, new org.apache.thrift.meta_data.FieldMetaData("idTagBatteryLowLevel", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmIdTagBatteryLowLevel.class)));
    tmpMap.put(_Fields.SPEED, new org.apache.thrift.meta_data.FieldMetaData("speed", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmSpeed.class)));
    tmpMap.put(_Fields.GEOFENCE, new org.apache.thrift.meta_data.FieldMetaData("geofence", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmGeofence.class)));
    tmpMap.put(_Fields.EXTERNAL, new org.apache.thrift.meta_data.FieldMetaData("external", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MetaAlarmExternal.class)));
    metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
    // Registers the finished map in Thrift's metadata registry keyed by MetaDeviceAlarm.class, so
    // code that looks up metadata by class finds these twelve entries.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(MetaDeviceAlarm.class, metaDataMap);
  }

  /**
   * Creates a union with no alternative set; a setter must be called before the value is read,
   * written or compared.
   */
  public MetaDeviceAlarm() {
    super();
  }

  /**
   * TUnion stores the pair only after validating it through checkType below, so passing SPEED with
   * a MetaAlarmGeofence value raises ClassCastException instead of building an inconsistent union.
   */
  public MetaDeviceAlarm(_Fields setField, java.lang.Object value) {
    super(setField, value);
  }

  /**
   * Builds a union holding the same alternative as other by delegating to TUnion; deepCopy below
   * depends on this constructor.
   */
  public MetaDeviceAlarm(MetaDeviceAlarm other) {
    super(other);
  }
  /**
   * Returns a new instance built by the copy constructor, never this object itself.
   */
  public MetaDeviceAlarm deepCopy() {
    return new MetaDeviceAlarm(this);
  }

  /**
   * Each static factory creates an empty union and sets exactly one alternative through its typed
   * setter, so the result always has that alternative set, and a null argument throws
   * NullPointerException from the setter rather than yielding an empty union.
   */
  public static MetaDeviceAlarm movementWithoutIgnition(MetaAlarmMovementWithoutIgnition value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setMovementWithoutIgnition(value);
    return x;
  }

  public static MetaDeviceAlarm driverNotRecognisedMetaAlarm(MetaAlarmDriverNotRecognised value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setDriverNotRecognisedMetaAlarm(value);
    return x;
  }

  public static MetaDeviceAlarm carBatteryLowLevelMetaAlarm(MetaAlarmCarBatteryLowLevel value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setCarBatteryLowLevelMetaAlarm(value);
    return x;
  }

  public static MetaDeviceAlarm carBattaryDisconnected(MetaAlarmCarBatteryDisconnected value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setCarBattaryDisconnected(value);
    return x;
  }

  public static MetaDeviceAlarm internalBatteryLowLevel(MetaAlarmInternalBatteryLowLevel value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setInternalBatteryLowLevel(value);
    return x;
  }

  public static MetaDeviceAlarm internalBatteryDisconnected(MetaAlarmInternalBatteryDisconnected value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setInternalBatteryDisconnected(value);
    return x;
  }

  public static MetaDeviceAlarm gsmAntennaDiconnected(MetaAlarmGsmAntennaDiconnected value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setGsmAntennaDiconnected(value);
    return x;
  }

  public static MetaDeviceAlarm gpsAntennaDiconnected(MetaAlarmGpsAntennaDiconnected value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setGpsAntennaDiconnected(value);
    return x;
  }

  public static MetaDeviceAlarm idTagBatteryLowLevel(MetaAlarmIdTagBatteryLowLevel value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setIdTagBatteryLowLevel(value);
    return x;
  }

  public static MetaDeviceAlarm speed(MetaAlarmSpeed value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setSpeed(value);
    return x;
  }

  public static MetaDeviceAlarm geofence(MetaAlarmGeofence value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setGeofence(value);
    return x;
  }

  public static MetaDeviceAlarm external(MetaAlarmExternal value) {
    MetaDeviceAlarm x = new MetaDeviceAlarm();
    x.setExternal(value);
    return x;
  }


  /**
   * Called by TUnion when a value is assigned through the generic path, such as the two-argument
   * constructor. For the chosen alternative the value must be an instance of its payload class; a
   * match breaks out of the switch, and any other class raises ClassCastException naming the
   * expected type, the field and the actual simple class name.
   */
  @Override
  protected void checkType(_Fields setField, java.lang.Object value) throws java.lang.ClassCastException {
    switch (setField) {
      case MOVEMENT_WITHOUT_IGNITION:
        if (value instanceof MetaAlarmMovementWithoutIgnition) {
          break;
        }
        // Reached only when the instanceof test above fails, since a matching value has already
        // left the switch by break; every alternative below repeats this pattern.
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmMovementWithoutIgnition for field 'movementWithoutIgnition', but got " + value.getClass().getSimpleName());
      case DRIVER_NOT_RECOGNISED_META_ALARM:
        if (value instanceof MetaAlarmDriverNotRecognised) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmDriverNotRecognised for field 'driverNotRecognisedMetaAlarm', but got " + value.getClass().getSimpleName());
      case CAR_BATTERY_LOW_LEVEL_META_ALARM:
        if (value instanceof MetaAlarmCarBatteryLowLevel) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmCarBatteryLowLevel for field 'carBatteryLowLevelMetaAlarm', but got " + value.getClass().getSimpleName());
      case CAR_BATTARY_DISCONNECTED:
        if (value instanceof MetaAlarmCarBatteryDisconnected) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmCarBatteryDisconnected for field 'carBattaryDisconnected', but got " + value.getClass().getSimpleName());
      case INTERNAL_BATTERY_LOW_LEVEL:
        if (value instanceof MetaAlarmInternalBatteryLowLevel) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmInternalBatteryLowLevel for field 'internalBatteryLowLevel', but got " + value.getClass().getSimpleName());
      case INTERNAL_BATTERY_DISCONNECTED:
        if (value instanceof MetaAlarmInternalBatteryDisconnected) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmInternalBatteryDisconnected for field 'internalBatteryDisconnected', but got " + value.getClass().getSimpleName());
      case GSM_ANTENNA_DICONNECTED:
        if (value instanceof MetaAlarmGsmAntennaDiconnected) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmGsmAntennaDiconnected for field 'gsmAntennaDiconnected', but got " + value.getClass().getSimpleName());
      case GPS_ANTENNA_DICONNECTED:
        if (value instanceof MetaAlarmGpsAntennaDiconnected) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmGpsAntennaDiconnected for field 'gpsAntennaDiconnected', but got " + value.getClass().getSimpleName());
      case ID_TAG_BATTERY_LOW_LEVEL:
        if (value instanceof MetaAlarmIdTagBatteryLowLevel) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmIdTagBatteryLowLevel for field 'idTagBatteryLowLevel', but got " + value.getClass().getSimpleName());
      case SPEED:
        if (value instanceof MetaAlarmSpeed) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmSpeed for field 'speed', but got " + value.getClass().getSimpleName());
      case GEOFENCE:
        if (value instanceof MetaAlarmGeofence) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmGeofence for field 'geofence', but got " + value.getClass().getSimpleName());
      case EXTERNAL:
        if (value instanceof MetaAlarmExternal) {
          break;
        }
        throw new java.lang.ClassCastException("Was expecting value of type MetaAlarmExternal for field 'external', but got " + value.getClass().getSimpleName());
      // Reached only by a constant that has no case above, so adding an alternative to _Fields
      // without extending this switch makes every generic assignment of it fail with
      // IllegalArgumentException.
      default:
        throw new java.lang.IllegalArgumentException("Unknown field id " + setField);
    }
  }

  /**
   * Decodes one alternative's value after TUnion has read the field header. The header's id picks
   * the alternative and its wire type must equal STRUCT from the matching descriptor before a
   * fresh payload object is read from the protocol; returning null signals that the field was
   * skipped and nothing usable was decoded.
   */
  @Override
  protected java.lang.Object standardSchemeReadValue(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TField field) throws org.apache.thrift.TException {
    // An unknown id gives null here and takes the final else branch, so an id of 13 is skipped by
    // its declared type instead of failing the whole read.
    _Fields setField = _Fields.findByThriftId(field.id);
    if (setField != null) {
      switch (setField) {
        case MOVEMENT_WITHOUT_IGNITION:
          // Example: id 1 with type STRUCT reads a MetaAlarmMovementWithoutIgnition; id 1 with any
          // other wire type is consumed by TProtocolUtil.skip so the stream stays aligned on the
          // next field, and null is returned. Every case below follows this same shape with its
          // own payload class.
          if (field.type == MOVEMENT_WITHOUT_IGNITION_FIELD_DESC.type) {
            MetaAlarmMovementWithoutIgnition movementWithoutIgnition;
            // A new payload object is created for each read, so decoded data never lands in a
            // value the union held before.
            movementWithoutIgnition = new MetaAlarmMovementWithoutIgnition();
            movementWithoutIgnition.read(iprot);
            return movementWithoutIgnition;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case DRIVER_NOT_RECOGNISED_META_ALARM:
          if (field.type == DRIVER_NOT_RECOGNISED_META_ALARM_FIELD_DESC.type) {
            MetaAlarmDriverNotRecognised driverNotRecognisedMetaAlarm;
            driverNotRecognisedMetaAlarm = new MetaAlarmDriverNotRecognised();
            driverNotRecognisedMetaAlarm.read(iprot);
            return driverNotRecognisedMetaAlarm;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case CAR_BATTERY_LOW_LEVEL_META_ALARM:
          if (field.type == CAR_BATTERY_LOW_LEVEL_META_ALARM_FIELD_DESC.type) {
            MetaAlarmCarBatteryLowLevel carBatteryLowLevelMetaAlarm;
            carBatteryLowLevelMetaAlarm = new MetaAlarmCarBatteryLowLevel();
            carBatteryLowLevelMetaAlarm.read(iprot);
            return carBatteryLowLevelMetaAlarm;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case CAR_BATTARY_DISCONNECTED:
          if (field.type == CAR_BATTARY_DISCONNECTED_FIELD_DESC.type) {
            MetaAlarmCarBatteryDisconnected carBattaryDisconnected;
            carBattaryDisconnected = new MetaAlarmCarBatteryDisconnected();
            carBattaryDisconnected.read(iprot);
            return carBattaryDisconnected;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case INTERNAL_BATTERY_LOW_LEVEL:
          if (field.type == INTERNAL_BATTERY_LOW_LEVEL_FIELD_DESC.type) {
            MetaAlarmInternalBatteryLowLevel internalBatteryLowLevel;
            internalBatteryLowLevel = new MetaAlarmInternalBatteryLowLevel();
            internalBatteryLowLevel.read(iprot);
            return internalBatteryLowLevel;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case INTERNAL_BATTERY_DISCONNECTED:
          if (field.type == INTERNAL_BATTERY_DISCONNECTED_FIELD_DESC.type) {
            MetaAlarmInternalBatteryDisconnected internalBatteryDisconnected;
            internalBatteryDisconnected = new MetaAlarmInternalBatteryDisconnected();
            internalBatteryDisconnected.read(iprot);
            return internalBatteryDisconnected;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case GSM_ANTENNA_DICONNECTED:
          if (field.type == GSM_ANTENNA_DICONNECTED_FIELD_DESC.type) {
            MetaAlarmGsmAntennaDiconnected gsmAntennaDiconnected;
            gsmAntennaDiconnected = new MetaAlarmGsmAntennaDiconnected();
            gsmAntennaDiconnected.read(iprot);
            return gsmAntennaDiconnected;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case GPS_ANTENNA_DICONNECTED:
          if (field.type == GPS_ANTENNA_DICONNECTED_FIELD_DESC.type) {
            MetaAlarmGpsAntennaDiconnected gpsAntennaDiconnected;
            gpsAntennaDiconnected = new MetaAlarmGpsAntennaDiconnected();
            gpsAntennaDiconnected.read(iprot);
            return gpsAntennaDiconnected;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case ID_TAG_BATTERY_LOW_LEVEL:
          if (field.type == ID_TAG_BATTERY_LOW_LEVEL_FIELD_DESC.type) {
            MetaAlarmIdTagBatteryLowLevel idTagBatteryLowLevel;
            idTagBatteryLowLevel = new MetaAlarmIdTagBatteryLowLevel();
            idTagBatteryLowLevel.read(iprot);
            return idTagBatteryLowLevel;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case SPEED:
          if (field.type == SPEED_FIELD_DESC.type) {
            MetaAlarmSpeed speed;
            speed = new MetaAlarmSpeed();
            speed.read(iprot);
            return speed;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case GEOFENCE:
          if (field.type == GEOFENCE_FIELD_DESC.type) {
            MetaAlarmGeofence geofence;
            geofence = new MetaAlarmGeofence();
            geofence.read(iprot);
            return geofence;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case EXTERNAL:
          if (field.type == EXTERNAL_FIELD_DESC.type) {
            MetaAlarmExternal external;
            external = new MetaAlarmExternal();
            external.read(iprot);
            return external;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        default:
          // Unreachable while every _Fields constant has a case above; a new constant without a
          // case ends here with IllegalStateException.
          throw new java.lang.IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      // Skipping consumes the unrecognised field's bytes according to its declared type, so the
      // next read starts at a field boundary.
      org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
      return null;
    }
  }

  /**
   * Writes only the payload struct of the set alternative; TUnion writes the field header taken
   * from getFieldDesc around this call. Each cast depends on setField_ and value_ having been
   * paired correctly by a typed setter, a factory or checkType.
   */
  @Override
  protected void standardSchemeWriteValue(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    switch (setField_) {
      case MOVEMENT_WITHOUT_IGNITION:
        MetaAlarmMovementWithoutIgnition movementWithoutIgnition = (MetaAlarmMovementWithoutIgnition)value_;
        movementWithoutIgnition.write(oprot);
        return;
      case DRIVER_NOT_RECOGNISED_META_ALARM:
        MetaAlarmDriverNotRecognised driverNotRecognisedMetaAlarm = (MetaAlarmDriverNotRecognised)value_;
        driverNotRecognisedMetaAlarm.write(oprot);
        return;
      case CAR_BATTERY_LOW_LEVEL_META_ALARM:
        MetaAlarmCarBatteryLowLevel carBatteryLowLevelMetaAlarm = (MetaAlarmCarBatteryLowLevel)value_;
        carBatteryLowLevelMetaAlarm.write(oprot);
        return;
      case CAR_BATTARY_DISCONNECTED:
        MetaAlarmCarBatteryDisconnected carBattaryDisconnected = (MetaAlarmCarBatteryDisconnected)value_;
        carBattaryDisconnected.write(oprot);
        return;
      case INTERNAL_BATTERY_LOW_LEVEL:
        MetaAlarmInternalBatteryLowLevel internalBatteryLowLevel = (MetaAlarmInternalBatteryLowLevel)value_;
        internalBatteryLowLevel.write(oprot);
        return;
      case INTERNAL_BATTERY_DISCONNECTED:
        MetaAlarmInternalBatteryDisconnected internalBatteryDisconnected = (MetaAlarmInternalBatteryDisconnected)value_;
        internalBatteryDisconnected.write(oprot);
        return;
      case GSM_ANTENNA_DICONNECTED:
        MetaAlarmGsmAntennaDiconnected gsmAntennaDiconnected = (MetaAlarmGsmAntennaDiconnected)value_;
        gsmAntennaDiconnected.write(oprot);
        return;
      case GPS_ANTENNA_DICONNECTED:
        MetaAlarmGpsAntennaDiconnected gpsAntennaDiconnected = (MetaAlarmGpsAntennaDiconnected)value_;
        gpsAntennaDiconnected.write(oprot);
        return;
      case ID_TAG_BATTERY_LOW_LEVEL:
        MetaAlarmIdTagBatteryLowLevel idTagBatteryLowLevel = (MetaAlarmIdTagBatteryLowLevel)value_;
        idTagBatteryLowLevel.write(oprot);
        return;
      case SPEED:
        MetaAlarmSpeed speed = (MetaAlarmSpeed)value_;
        speed.write(oprot);
        return;
      case GEOFENCE:
        MetaAlarmGeofence geofence = (MetaAlarmGeofence)value_;
        geofence.write(oprot);
        return;
      case EXTERNAL:
        MetaAlarmExternal external = (MetaAlarmExternal)value_;
        external.write(oprot);
        return;
      default:
        // A set alternative with no case above cannot be written and fails with
        // IllegalStateException naming it.
        throw new java.lang.IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Tuple-scheme counterpart of standardSchemeReadValue: only the field id arrives, without a wire
   * type, so there is no type check and no skip path, and the payload for the named alternative is
   * read directly.
   */
  @Override
  protected java.lang.Object tupleSchemeReadValue(org.apache.thrift.protocol.TProtocol iprot, short fieldID) throws org.apache.thrift.TException {
    // An unknown id cannot be skipped because the tuple encoding carries no type to skip by, so it
    // ends in TProtocolException; id 13 fails with "Couldn't find a field with field id 13".
    _Fields setField = _Fields.findByThriftId(fieldID);
    if (setField != null) {
      switch (setField) {
        case MOVEMENT_WITHOUT_IGNITION:
          MetaAlarmMovementWithoutIgnition movementWithoutIgnition;
          movementWithoutIgnition = new MetaAlarmMovementWithoutIgnition();
          movementWithoutIgnition.read(iprot);
          return movementWithoutIgnition;
        case DRIVER_NOT_RECOGNISED_META_ALARM:
          MetaAlarmDriverNotRecognised driverNotRecognisedMetaAlarm;
          driverNotRecognisedMetaAlarm = new MetaAlarmDriverNotRecognised();
          driverNotRecognisedMetaAlarm.read(iprot);
          return driverNotRecognisedMetaAlarm;
        case CAR_BATTERY_LOW_LEVEL_META_ALARM:
          MetaAlarmCarBatteryLowLevel carBatteryLowLevelMetaAlarm;
          carBatteryLowLevelMetaAlarm = new MetaAlarmCarBatteryLowLevel();
          carBatteryLowLevelMetaAlarm.read(iprot);
          return carBatteryLowLevelMetaAlarm;
        case CAR_BATTARY_DISCONNECTED:
          MetaAlarmCarBatteryDisconnected carBattaryDisconnected;
          carBattaryDisconnected = new MetaAlarmCarBatteryDisconnected();
          carBattaryDisconnected.read(iprot);
          return carBattaryDisconnected;
        case INTERNAL_BATTERY_LOW_LEVEL:
          MetaAlarmInternalBatteryLowLevel internalBatteryLowLevel;
          internalBatteryLowLevel = new MetaAlarmInternalBatteryLowLevel();
          internalBatteryLowLevel.read(iprot);
          return internalBatteryLowLevel;
        case INTERNAL_BATTERY_DISCONNECTED:
          MetaAlarmInternalBatteryDisconnected internalBatteryDisconnected;
          internalBatteryDisconnected = new MetaAlarmInternalBatteryDisconnected();
          internalBatteryDisconnected.read(iprot);
          return internalBatteryDisconnected;
        case GSM_ANTENNA_DICONNECTED:
          MetaAlarmGsmAntennaDiconnected gsmAntennaDiconnected;
          gsmAntennaDiconnected = new MetaAlarmGsmAntennaDiconnected();
          gsmAntennaDiconnected.read(iprot);
          return gsmAntennaDiconnected;
        case GPS_ANTENNA_DICONNECTED:
          MetaAlarmGpsAntennaDiconnected gpsAntennaDiconnected;
          gpsAntennaDiconnected = new MetaAlarmGpsAntennaDiconnected();
          gpsAntennaDiconnected.read(iprot);
          return gpsAntennaDiconnected;
        case ID_TAG_BATTERY_LOW_LEVEL:
          MetaAlarmIdTagBatteryLowLevel idTagBatteryLowLevel;
          idTagBatteryLowLevel = new MetaAlarmIdTagBatteryLowLevel();
          idTagBatteryLowLevel.read(iprot);
          return idTagBatteryLowLevel;
        case SPEED:
          MetaAlarmSpeed speed;
          speed = new MetaAlarmSpeed();
          speed.read(iprot);
          return speed;
        case GEOFENCE:
          MetaAlarmGeofence geofence;
          geofence = new MetaAlarmGeofence();
          geofence.read(iprot);
          return geofence;
        case EXTERNAL:
          MetaAlarmExternal external;
          external = new MetaAlarmExternal();
          external.read(iprot);
          return external;
        default:
          throw new java.lang.IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      throw new org.apache.thrift.protocol.TProtocolException("Couldn't find a field with field id " + fieldID);
    }
  }

  /**
   * Writes the payload exactly as the standard-scheme writer does; the two schemes differ only in
   * how TUnion frames the field id around this payload.
   */
  @Override
  protected void tupleSchemeWriteValue(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    switch (setField_) {
      case MOVEMENT_WITHOUT_IGNITION:
        MetaAlarmMovementWithoutIgnition movementWithoutIgnition = (MetaAlarmMovementWithoutIgnition)value_;
        movementWithoutIgnition.write(oprot);
        return;
      case DRIVER_NOT_RECOGNISED_META_ALARM:
        MetaAlarmDriverNotRecognised driverNotRecognisedMetaAlarm = (MetaAlarmDriverNotRecognised)value_;
        driverNotRecognisedMetaAlarm.write(oprot);
        return;
      case CAR_BATTERY_LOW_LEVEL_META_ALARM:
        MetaAlarmCarBatteryLowLevel carBatteryLowLevelMetaAlarm = (MetaAlarmCarBatteryLowLevel)value_;
        carBatteryLowLevelMetaAlarm.write(oprot);
        return;
      case CAR_BATTARY_DISCONNECTED:
        MetaAlarmCarBatteryDisconnected carBattaryDisconnected = (MetaAlarmCarBatteryDisconnected)value_;
        carBattaryDisconnected.write(oprot);
        return;
      case INTERNAL_BATTERY_LOW_LEVEL:
        MetaAlarmInternalBatteryLowLevel internalBatteryLowLevel = (MetaAlarmInternalBatteryLowLevel)value_;
        internalBatteryLowLevel.write(oprot);
        return;
      case INTERNAL_BATTERY_DISCONNECTED:
        MetaAlarmInternalBatteryDisconnected internalBatteryDisconnected = (MetaAlarmInternalBatteryDisconnected)value_;
        internalBatteryDisconnected.write(oprot);
        return;
      case GSM_ANTENNA_DICONNECTED:
        MetaAlarmGsmAntennaDiconnected gsmAntennaDiconnected = (MetaAlarmGsmAntennaDiconnected)value_;
        gsmAntennaDiconnected.write(oprot);
        return;
      case GPS_ANTENNA_DICONNECTED:
        MetaAlarmGpsAntennaDiconnected gpsAntennaDiconnected = (MetaAlarmGpsAntennaDiconnected)value_;
        gpsAntennaDiconnected.write(oprot);
        return;
      case ID_TAG_BATTERY_LOW_LEVEL:
        MetaAlarmIdTagBatteryLowLevel idTagBatteryLowLevel = (MetaAlarmIdTagBatteryLowLevel)value_;
        idTagBatteryLowLevel.write(oprot);
        return;
      case SPEED:
        MetaAlarmSpeed speed = (MetaAlarmSpeed)value_;
        speed.write(oprot);
        return;
      case GEOFENCE:
        MetaAlarmGeofence geofence = (MetaAlarmGeofence)value_;
        geofence.write(oprot);
        return;
      case EXTERNAL:
        MetaAlarmExternal external = (MetaAlarmExternal)value_;
        external.write(oprot);
        return;
      default:
        throw new java.lang.IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Maps an alternative to its descriptor; TUnion uses it for the field header on write, and the
   * getters below use its name in their error messages.
   */
  @Override
  protected org.apache.thrift.protocol.TField getFieldDesc(_Fields setField) {
    switch (setField) {
      case MOVEMENT_WITHOUT_IGNITION:
        return MOVEMENT_WITHOUT_IGNITION_FIELD_DESC;
      case DRIVER_NOT_RECOGNISED_META_ALARM:
        return DRIVER_NOT_RECOGNISED_META_ALARM_FIELD_DESC;
      case CAR_BATTERY_LOW_LEVEL_META_ALARM:
        return CAR_BATTERY_LOW_LEVEL_META_ALARM_FIELD_DESC;
      case CAR_BATTARY_DISCONNECTED:
        return CAR_BATTARY_DISCONNECTED_FIELD_DESC;
      case INTERNAL_BATTERY_LOW_LEVEL:
        return INTERNAL_BATTERY_LOW_LEVEL_FIELD_DESC;
      case INTERNAL_BATTERY_DISCONNECTED:
        return INTERNAL_BATTERY_DISCONNECTED_FIELD_DESC;
      case GSM_ANTENNA_DICONNECTED:
        return GSM_ANTENNA_DICONNECTED_FIELD_DESC;
      case GPS_ANTENNA_DICONNECTED:
        return GPS_ANTENNA_DICONNECTED_FIELD_DESC;
      case ID_TAG_BATTERY_LOW_LEVEL:
        return ID_TAG_BATTERY_LOW_LEVEL_FIELD_DESC;
      case SPEED:
        return SPEED_FIELD_DESC;
      case GEOFENCE:
        return GEOFENCE_FIELD_DESC;
      case EXTERNAL:
        return EXTERNAL_FIELD_DESC;
      default:
        throw new java.lang.IllegalArgumentException("Unknown field id " + setField);
    }
  }

  @Override
  protected org.apache.thrift.protocol.TStruct getStructDesc() {
    return STRUCT_DESC;
  }

  /**
   * Strict lookup used by TUnion: any id outside 1 to 12 throws IllegalArgumentException rather
   * than returning null, unlike fieldForId below.
   */
  @Override
  protected _Fields enumForId(short id) {
    return _Fields.findByThriftIdOrThrow(id);
  }

  /**
   * Lenient lookup for callers that want to test an id: fieldForId(0) returns null while
   * fieldForId(11) returns GEOFENCE.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }


  /**
   * Each typed getter returns the payload only when its own alternative is set, and otherwise
   * throws RuntimeException quoting the wire name of the alternative that is set. For example,
   * calling getMovementWithoutIgnition on a union built with speed(...) reports "currently set to
   * speed"; test with the matching isSet method first.
   */
  public MetaAlarmMovementWithoutIgnition getMovementWithoutIgnition() {
    if (getSetField() == _Fields.MOVEMENT_WITHOUT_IGNITION) {
      return (MetaAlarmMovementWithoutIgnition)getFieldValue();
    } else {
      // getFieldDesc(getSetField()).name supplies the wire name of whichever alternative currently
      // occupies the union.
      throw new java.lang.RuntimeException("Cannot get field 'movementWithoutIgnition' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  /**
   * Each setter rejects null with NullPointerException, then overwrites whatever alternative was
   * set before, so the old payload is dropped and at most one payload is held at a time. The
   * fields are assigned directly without checkType, since the parameter type already guarantees
   * the payload class matches the alternative.
   */
  public void setMovementWithoutIgnition(MetaAlarmMovementWithoutIgnition value) {
    if (value == null) throw new java.lang.NullPointerException();
    // The tag and the value are assigned together with nothing between them, so the pair matches
    // as soon as the setter returns.
    setField_ = _Fields.MOVEMENT_WITHOUT_IGNITION;
    value_ = value;
  }

  public MetaAlarmDriverNotRecognised getDriverNotRecognisedMetaAlarm() {
    if (getSetField() == _Fields.DRIVER_NOT_RECOGNISED_META_ALARM) {
      return (MetaAlarmDriverNotRecognised)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'driverNotRecognisedMetaAlarm' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setDriverNotRecognisedMetaAlarm(MetaAlarmDriverNotRecognised value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.DRIVER_NOT_RECOGNISED_META_ALARM;
    value_ = value;
  }

  public MetaAlarmCarBatteryLowLevel getCarBatteryLowLevelMetaAlarm() {
    if (getSetField() == _Fields.CAR_BATTERY_LOW_LEVEL_META_ALARM) {
      return (MetaAlarmCarBatteryLowLevel)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'carBatteryLowLevelMetaAlarm' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setCarBatteryLowLevelMetaAlarm(MetaAlarmCarBatteryLowLevel value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.CAR_BATTERY_LOW_LEVEL_META_ALARM;
    value_ = value;
  }

  public MetaAlarmCarBatteryDisconnected getCarBattaryDisconnected() {
    if (getSetField() == _Fields.CAR_BATTARY_DISCONNECTED) {
      return (MetaAlarmCarBatteryDisconnected)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'carBattaryDisconnected' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setCarBattaryDisconnected(MetaAlarmCarBatteryDisconnected value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.CAR_BATTARY_DISCONNECTED;
    value_ = value;
  }

  public MetaAlarmInternalBatteryLowLevel getInternalBatteryLowLevel() {
    if (getSetField() == _Fields.INTERNAL_BATTERY_LOW_LEVEL) {
      return (MetaAlarmInternalBatteryLowLevel)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'internalBatteryLowLevel' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setInternalBatteryLowLevel(MetaAlarmInternalBatteryLowLevel value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.INTERNAL_BATTERY_LOW_LEVEL;
    value_ = value;
  }

  public MetaAlarmInternalBatteryDisconnected getInternalBatteryDisconnected() {
    if (getSetField() == _Fields.INTERNAL_BATTERY_DISCONNECTED) {
      return (MetaAlarmInternalBatteryDisconnected)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'internalBatteryDisconnected' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setInternalBatteryDisconnected(MetaAlarmInternalBatteryDisconnected value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.INTERNAL_BATTERY_DISCONNECTED;
    value_ = value;
  }

  public MetaAlarmGsmAntennaDiconnected getGsmAntennaDiconnected() {
    if (getSetField() == _Fields.GSM_ANTENNA_DICONNECTED) {
      return (MetaAlarmGsmAntennaDiconnected)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'gsmAntennaDiconnected' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setGsmAntennaDiconnected(MetaAlarmGsmAntennaDiconnected value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.GSM_ANTENNA_DICONNECTED;
    value_ = value;
  }

  public MetaAlarmGpsAntennaDiconnected getGpsAntennaDiconnected() {
    if (getSetField() == _Fields.GPS_ANTENNA_DICONNECTED) {
      return (MetaAlarmGpsAntennaDiconnected)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'gpsAntennaDiconnected' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setGpsAntennaDiconnected(MetaAlarmGpsAntennaDiconnected value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.GPS_ANTENNA_DICONNECTED;
    value_ = value;
  }

  public MetaAlarmIdTagBatteryLowLevel getIdTagBatteryLowLevel() {
    if (getSetField() == _Fields.ID_TAG_BATTERY_LOW_LEVEL) {
      return (MetaAlarmIdTagBatteryLowLevel)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'idTagBatteryLowLevel' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setIdTagBatteryLowLevel(MetaAlarmIdTagBatteryLowLevel value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.ID_TAG_BATTERY_LOW_LEVEL;
    value_ = value;
  }

  public MetaAlarmSpeed getSpeed() {
    if (getSetField() == _Fields.SPEED) {
      return (MetaAlarmSpeed)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'speed' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setSpeed(MetaAlarmSpeed value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.SPEED;
    value_ = value;
  }

  public MetaAlarmGeofence getGeofence() {
    if (getSetField() == _Fields.GEOFENCE) {
      return (MetaAlarmGeofence)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'geofence' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setGeofence(MetaAlarmGeofence value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.GEOFENCE;
    value_ = value;
  }

  public MetaAlarmExternal getExternal() {
    if (getSetField() == _Fields.EXTERNAL) {
      return (MetaAlarmExternal)getFieldValue();
    } else {
      throw new java.lang.RuntimeException("Cannot get field 'external' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setExternal(MetaAlarmExternal value) {
    if (value == null) throw new java.lang.NullPointerException();
    setField_ = _Fields.EXTERNAL;
    value_ = value;
  }

  /**
   * Each isSet method only compares setField_ with its own constant; on an empty union all twelve
   * return false, and at most one returns true at any moment.
   */
  public boolean isSetMovementWithoutIgnition() {
    return setField_ == _Fields.MOVEMENT_WITHOUT_IGNITION;
  }


  public boolean isSetDriverNotRecognisedMetaAlarm() {
    return setField_ == _Fields.DRIVER_NOT_RECOGNISED_META_ALARM;
  }


  public boolean isSetCarBatteryLowLevelMetaAlarm() {
    return setField_ == _Fields.CAR_BATTERY_LOW_LEVEL_META_ALARM;
  }


  public boolean isSetCarBattaryDisconnected() {
    return setField_ == _Fields.CAR_BATTARY_DISCONNECTED;
  }


  public boolean isSetInternalBatteryLowLevel() {
    return setField_ == _Fields.INTERNAL_BATTERY_LOW_LEVEL;
  }


  public boolean isSetInternalBatteryDisconnected() {
    return setField_ == _Fields.INTERNAL_BATTERY_DISCONNECTED;
  }


  public boolean isSetGsmAntennaDiconnected() {
    return setField_ == _Fields.GSM_ANTENNA_DICONNECTED;
  }


  public boolean isSetGpsAntennaDiconnected() {
    return setField_ == _Fields.GPS_ANTENNA_DICONNECTED;
  }


  public boolean isSetIdTagBatteryLowLevel() {
    return setField_ == _Fields.ID_TAG_BATTERY_LOW_LEVEL;
  }


  public boolean isSetSpeed() {
    return setField_ == _Fields.SPEED;
  }


  public boolean isSetGeofence() {
    return setField_ == _Fields.GEOFENCE;
  }


  public boolean isSetExternal() {
    return setField_ == _Fields.EXTERNAL;
  }


  /**
   * Only another MetaDeviceAlarm can be equal; any other type, and null, returns false because
   * instanceof fails.
   */
  public boolean equals(java.lang.Object other) {
    if (other instanceof MetaDeviceAlarm) {
      return equals((MetaDeviceAlarm)other);
    } else {
      return false;
    }
  }

  /**
   * Two unions are equal when they have the same alternative set and their payloads are equal by
   * the payload's own equals; a speed alarm and a geofence alarm are therefore never equal,
   * whatever their contents.
   */
  public boolean equals(MetaDeviceAlarm other) {
    return other != null && getSetField() == other.getSetField() && getFieldValue().equals(other.getFieldValue());
  }

  @Override
  public int compareTo(MetaDeviceAlarm other) {
    // Orders first by the set alternative in enum declaration order, which here matches ascending
    // field id, so a speed alarm (id 10) sorts before a geofence alarm (id 11) regardless of
    // payload contents.
    int lastComparison = org.apache.thrift.TBaseHelper.compareTo(getSetField(), other.getSetField());
    if (lastComparison == 0) {
      // Only when both unions hold the same alternative are the payloads compared, through
      // TBaseHelper as Comparable objects of the same class.
      return org.apache.thrift.TBaseHelper.compareTo(getFieldValue(), other.getFieldValue());
    }
    return lastComparison;
  }


  @Override
  public int hashCode() {
    // Builds the hash from a list of the class name, the set field id and the payload, so equal
    // unions, which share alternative and payload, always hash alike. Example: a speed alarm
    // hashes the list [class name, 10, payload], while an empty union hashes the one-element list
    // [class name].
    java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();
    // The class name starts the list so this union's hash differs from another type holding the
    // same id and value.
    list.add(this.getClass().getName());
    org.apache.thrift.TFieldIdEnum setField = getSetField();
    if (setField != null) {
      // The short field id is boxed into the list, which makes hashes differ between alternatives
      // even when their payloads hash alike.
      list.add(setField.getThriftFieldId());
      java.lang.Object value = getFieldValue();
      if (value instanceof org.apache.thrift.TEnum) {
        list.add(((org.apache.thrift.TEnum)getFieldValue()).getValue());
      } else {
        list.add(value);
      }
    }
    return list.hashCode();
  }
  /**
   * Write the standard object to an object output stream.
   * The thrift object will be written in the compact protocol format.
   * @throws IOException if an I/O error occurs while writing to the stream
   */
  private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
    try {
      // Thrift's compact protocol writes the union onto the Java object stream through a stream
      // transport, so the stream holds the Thrift encoding of the set alternative rather than the
      // inherited setField_ and value_ fields; readObject must decode it with the same protocol.
      this.write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(oos)));
    } catch (org.apache.thrift.TException te) {
      // Yes, writeObject() really does throw IOException.
      throw new java.io.IOException(te);
    }
  }




  /**
   * Mirror of writeObject: decodes compact-protocol bytes from the object stream into this
   * instance through the inherited read, so changing the protocol in one method without the other
   * makes deserialization fail.
   */
  private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
    try {
      this.read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(ois)));
    } catch (org.apache.thrift.TException te) {
      // Thrift decoding errors, such as an unknown tuple id or malformed bytes, surface to the
      // Java serialization caller as IOException wrapping the original TException.
      throw new java.io.IOException(te);
    }
  }

}
