/*
 * Holds one vehicle record as eighteen optional fields and converts it to and from Apache Thrift
 * protocols. A reference-typed field counts as present when it is non-null. The seven numeric
 * fields instead keep their presence in one bit each of a single byte, so setters, copies,
 * equality, ordering and both serializers all consult the isSet methods rather than raw values.
 * The read and write entry points look up the protocol's scheme class in a static map and pass the
 * instance to one of two nested codecs. The standard codec tags each field with its id and type;
 * the tuple codec writes a presence bitmap followed by bare values. Java serialization is routed
 * through the compact protocol.
 */
package com.drarorio.api.v3.definition.data;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Vehicle implements java.io.Serializable, Cloneable, Comparable<Vehicle>, TBase<Vehicle, Vehicle._Fields> {
  /**
   * Struct name that the standard codec passes to writeStructBegin at the start of every encoded
   * record.
   */
  private static final TStruct STRUCT_DESC = new TStruct("Vehicle");

  /**
   * Each descriptor pairs a field name with its wire type and numeric id, and the standard writer
   * emits one before each value. These ids must agree with the cases in findByThriftId and in the
   * standard reader's switch, or the reader skips the field as unknown.
   */
  private static final TField VEHICLE_ID_FIELD_DESC = new TField("vehicleId", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final TField MAKE_FIELD_DESC = new TField("make", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final TField MODEL_FIELD_DESC = new TField("model", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final TField YEAR_OF_MANUFACTURE_FIELD_DESC = new TField("yearOfManufacture", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final TField VIN_FIELD_DESC = new TField("vin", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final TField REGISTRATION_FIELD_DESC = new TField("registration", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final TField DISPLAY_NAME_FIELD_DESC = new TField("displayName", org.apache.thrift.protocol.TType.STRING, (short)7);
  /**
   * Only the container kind MAP is carried here; the key and value types (string keys, struct
   * values) travel in each map header that the standard writer emits.
   */
  private static final TField EXTRAS_FIELD_DESC = new TField("extras", org.apache.thrift.protocol.TType.MAP, (short)8);
  /**
   * Doubles are written as eight-byte values by both codecs, with no scaling or rounding applied
   * here.
   */
  private static final TField INITIAL_MILEAGE_FIELD_DESC = new TField("initialMileage", org.apache.thrift.protocol.TType.DOUBLE, (short)9);
  private static final TField POLICY_IDS_FIELD_DESC = new TField("policyIds", org.apache.thrift.protocol.TType.LIST, (short)10);
  private static final TField FEATURE_CODE_FIELD_DESC = new TField("featureCode", org.apache.thrift.protocol.TType.I32, (short)11);
  private static final TField SCORED_DISTANCE_FIELD_DESC = new TField("scoredDistance", org.apache.thrift.protocol.TType.DOUBLE, (short)12);
  private static final TField PRIMARY_DRIVER_ID_FIELD_DESC = new TField("primaryDriverId", org.apache.thrift.protocol.TType.STRING, (short)13);
  private static final TField SCORED_JOURNEY_COUNT_FIELD_DESC = new TField("scoredJourneyCount", org.apache.thrift.protocol.TType.I32, (short)14);
  private static final TField SCORE_RESET_DATE_FIELD_DESC = new TField("scoreResetDate", org.apache.thrift.protocol.TType.I64, (short)15);
  private static final TField CONFIG_SET_ID_FIELD_DESC = new TField("configSetId", org.apache.thrift.protocol.TType.STRING, (short)16);
  private static final TField CONFIG_SET_DATE_FIELD_DESC = new TField("configSetDate", org.apache.thrift.protocol.TType.I64, (short)17);
  private static final TField TELEMATIC_PROPOSITION_FIELD_DESC = new TField("telematicProposition", org.apache.thrift.protocol.TType.STRING, (short)18);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(). read and write fetch a factory
   * from here and build a fresh codec for each call, so the codecs keep no state between calls.
   * Only the standard and tuple schemes are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Filled once in this static block before any instance can be read or written, and never
    // changed afterwards.
    schemes.put(StandardScheme.class, new VehicleStandardSchemeFactory());
    schemes.put(TupleScheme.class, new VehicleTupleSchemeFactory());
  }

  /**
   * Public reference fields have no separate presence flag. Assigning null directly is the same as
   * calling the matching unset method, and any non-null assignment, including an empty string,
   * marks the field present.
   */
  public String vehicleId; // optional
  public String make; // optional
  public String model; // optional
  /**
   * Public numeric fields: assigning one directly leaves its isset bit untouched. Such a value is
   * then ignored by equals, hashCode, compareTo, toString and both writers until the bit is set
   * through the setter or setXxxIsSet(true).
   */
  public int yearOfManufacture; // optional
  public String vin; // optional
  public String registration; // optional
  public String displayName; // optional
  /**
   * Map values are Value structs, which each codec encodes and decodes by calling Value's own
   * write and read on the same protocol.
   */
  public Map<String,Value> extras; // optional
  public double initialMileage; // optional
  /**
   * Order is kept as given: both writers emit the elements in list order and both readers append
   * them in the order received.
   */
  public List<String> policyIds; // optional
  public int featureCode; // optional
  public double scoredDistance; // optional
  public String primaryDriverId; // optional
  public int scoredJourneyCount; // optional
  public long scoreResetDate; // optional
  public String configSetId; // optional
  public long configSetDate; // optional
  public String telematicProposition; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The constants are declared in ascending id order, 1 through 18. The tuple codec's bit
     * positions and its value order follow this same sequence.
     */
    VEHICLE_ID((short)1, "vehicleId"),
    MAKE((short)2, "make"),
    MODEL((short)3, "model"),
    YEAR_OF_MANUFACTURE((short)4, "yearOfManufacture"),
    VIN((short)5, "vin"),
    REGISTRATION((short)6, "registration"),
    DISPLAY_NAME((short)7, "displayName"),
    EXTRAS((short)8, "extras"),
    INITIAL_MILEAGE((short)9, "initialMileage"),
    POLICY_IDS((short)10, "policyIds"),
    FEATURE_CODE((short)11, "featureCode"),
    SCORED_DISTANCE((short)12, "scoredDistance"),
    PRIMARY_DRIVER_ID((short)13, "primaryDriverId"),
    SCORED_JOURNEY_COUNT((short)14, "scoredJourneyCount"),
    SCORE_RESET_DATE((short)15, "scoreResetDate"),
    CONFIG_SET_ID((short)16, "configSetId"),
    CONFIG_SET_DATE((short)17, "configSetDate"),
    TELEMATIC_PROPOSITION((short)18, "telematicProposition");

    /**
     * Name-to-constant table, filled once when the enum class initializes. Lookups are
     * case-sensitive, and a name not in the table, including null, yields null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits the constants in declaration order, and the field names are distinct,
      // so no entry overwrites another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // The switch maps ids 1 to 18 directly. Any other value, including 0 and negative numbers,
      // falls to the default branch and returns null rather than throwing.
      switch(fieldId) {
        case 1: // VEHICLE_ID
          return VEHICLE_ID;
        case 2: // MAKE
          return MAKE;
        case 3: // MODEL
          return MODEL;
        case 4: // YEAR_OF_MANUFACTURE
          return YEAR_OF_MANUFACTURE;
        case 5: // VIN
          return VIN;
        case 6: // REGISTRATION
          return REGISTRATION;
        case 7: // DISPLAY_NAME
          return DISPLAY_NAME;
        case 8: // EXTRAS
          return EXTRAS;
        case 9: // INITIAL_MILEAGE
          return INITIAL_MILEAGE;
        case 10: // POLICY_IDS
          return POLICY_IDS;
        case 11: // FEATURE_CODE
          return FEATURE_CODE;
        case 12: // SCORED_DISTANCE
          return SCORED_DISTANCE;
        case 13: // PRIMARY_DRIVER_ID
          return PRIMARY_DRIVER_ID;
        case 14: // SCORED_JOURNEY_COUNT
          return SCORED_JOURNEY_COUNT;
        case 15: // SCORE_RESET_DATE
          return SCORE_RESET_DATE;
        case 16: // CONFIG_SET_ID
          return CONFIG_SET_ID;
        case 17: // CONFIG_SET_DATE
          return CONFIG_SET_DATE;
        case 18: // TELEMATIC_PROPOSITION
          return TELEMATIC_PROPOSITION;
        // Callers such as fieldForId receive this null for ids they do not know, which lets a
        // reader treat such fields as skippable.
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, an id of 19 makes findByThriftId return null, so this throws
      // IllegalArgumentException with the message "Field 19 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // HashMap lookup built from getFieldName(), so "vehicleId" resolves to VEHICLE_ID, while
      // "VehicleId" or "VEHICLE_ID" resolve to null.
      return byName.get(name);
    }

    /**
     * The id written on the wire, stored as a short to match the TField descriptors; the name is
     * the label used by metadata, byName and toString.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Each constant is built with the same id and name as its TField descriptor, so the two
     * sources must be changed together.
     */
    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Returns the short id, so id 8 for EXTRAS is the same number the standard writer puts in that
     * field's header.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __YEAROFMANUFACTURE_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield for the numeric fields, 0 through 6 in id order. A byte
   * holds eight bits, so position 7 is the only one left; a further numeric field beyond that
   * would need a wider bitfield type.
   */
  private static final int __INITIALMILEAGE_ISSET_ID = 1;
  private static final int __FEATURECODE_ISSET_ID = 2;
  private static final int __SCOREDDISTANCE_ISSET_ID = 3;
  private static final int __SCOREDJOURNEYCOUNT_ISSET_ID = 4;
  private static final int __SCORERESETDATE_ISSET_ID = 5;
  private static final int __CONFIGSETDATE_ISSET_ID = 6;
  /**
   * Presence mask for the seven numeric fields, starting at zero so a new instance reports all of
   * them unset. For example, after setInitialMileage and setFeatureCode, bits 1 and 2 are set and
   * the byte holds 6.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists all eighteen constants, in step with the OPTIONAL requirement recorded for each field in
   * metaDataMap below.
   */
  private static final _Fields optionals[] = {_Fields.VEHICLE_ID,_Fields.MAKE,_Fields.MODEL,_Fields.YEAR_OF_MANUFACTURE,_Fields.VIN,_Fields.REGISTRATION,_Fields.DISPLAY_NAME,_Fields.EXTRAS,_Fields.INITIAL_MILEAGE,_Fields.POLICY_IDS,_Fields.FEATURE_CODE,_Fields.SCORED_DISTANCE,_Fields.PRIMARY_DRIVER_ID,_Fields.SCORED_JOURNEY_COUNT,_Fields.SCORE_RESET_DATE,_Fields.CONFIG_SET_ID,_Fields.CONFIG_SET_DATE,_Fields.TELEMATIC_PROPOSITION};
  /**
   * Read-only per-field metadata, keyed by _Fields and assigned exactly once in the static block
   * that follows.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap iterates in constant order, so walking metaDataMap visits the fields in id order
    // from VEHICLE_ID to TELEMATIC_PROPOSITION.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.VEHICLE_ID, new FieldMetaData("vehicleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.MAKE, new FieldMetaData("make", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.MODEL, new FieldMetaData("model", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.YEAR_OF_MANUFACTURE, new FieldMetaData("yearOfManufacture", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.VIN, new FieldMetaData("vin", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.REGISTRATION, new FieldMetaData("registration", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DISPLAY_NAME, new FieldMetaData("displayName", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // The extras entry records the MAP type together with the typedef name "MetaData" instead of
    // describing its key and value types.
    tmpMap.put(_Fields.EXTRAS, new FieldMetaData("extras", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.MAP, "MetaData")));
    tmpMap.put(_Fields.INITIAL_MILEAGE, new FieldMetaData("initialMileage", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    // ListMetaData nests a STRING element description, so metadata consumers can see that
    // policyIds holds strings.
    tmpMap.put(_Fields.POLICY_IDS, new FieldMetaData("policyIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.FEATURE_CODE, new FieldMetaData("featureCode", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SCORED_DISTANCE, new FieldMetaData("scoredDistance", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.PRIMARY_DRIVER_ID, new FieldMetaData("primaryDriverId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SCORED_JOURNEY_COUNT, new FieldMetaData("scoredJourneyCount", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SCORE_RESET_DATE, new FieldMetaData("scoreResetDate", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.CONFIG_SET_ID, new FieldMetaData("configSetId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONFIG_SET_DATE, new FieldMetaData("configSetDate", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.TELEMATIC_PROPOSITION, new FieldMetaData("telematicProposition", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Wrapping the map makes any put or remove through metaDataMap throw
    // UnsupportedOperationException.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers this map with FieldMetaData under Vehicle.class, so code holding only the class
    // can look up the field descriptions through that library's registry.
    FieldMetaData.addStructMetaDataMap(Vehicle.class, metaDataMap);
  }

  /**
   * Leaves every field unset: reference fields are null, numeric fields are zero and the isset
   * byte is zero.
   */
  public Vehicle() {
  }

  /**
   * Copies the fields of <i>other</i>; the policyIds list and the extras map are copied, their
   * elements are shared.
   */
  public Vehicle(Vehicle other) {
    // Copying the whole byte first brings over the presence of all seven numeric fields at once.
    // That is why the numeric values below are copied without checks: an unset value travels too,
    // but it stays marked absent.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetVehicleId()) {
      this.vehicleId = other.vehicleId;
    }
    if (other.isSetMake()) {
      this.make = other.make;
    }
    if (other.isSetModel()) {
      this.model = other.model;
    }
    // Copied whether or not its bit is set, so the copy's getter returns the same number as the
    // source even when the field is unset.
    this.yearOfManufacture = other.yearOfManufacture;
    if (other.isSetVin()) {
      this.vin = other.vin;
    }
    if (other.isSetRegistration()) {
      this.registration = other.registration;
    }
    if (other.isSetDisplayName()) {
      this.displayName = other.displayName;
    }
    if (other.isSetExtras()) {
      // The new HashMap gives this copy its own map, so a later put or remove on either instance's
      // map leaves the other's map unchanged.
      this.extras = new HashMap<String,Value>(other.extras);
    }
    this.initialMileage = other.initialMileage;
    if (other.isSetPolicyIds()) {
      // The same applies to the list: adding or removing elements on one instance's list does not
      // change the other's.
      List<String> __this__policyIds = new ArrayList<String>(other.policyIds);
      this.policyIds = __this__policyIds;
    }
    this.featureCode = other.featureCode;
    this.scoredDistance = other.scoredDistance;
    if (other.isSetPrimaryDriverId()) {
      this.primaryDriverId = other.primaryDriverId;
    }
    this.scoredJourneyCount = other.scoredJourneyCount;
    this.scoreResetDate = other.scoreResetDate;
    if (other.isSetConfigSetId()) {
      this.configSetId = other.configSetId;
    }
    this.configSetDate = other.configSetDate;
    if (other.isSetTelematicProposition()) {
      this.telematicProposition = other.telematicProposition;
    }
  }

  /**
   * Delegates to the copy constructor, so the result is exactly as deep as that constructor makes
   * it.
   */
  public Vehicle deepCopy() {
    return new Vehicle(this);
  }

  /**
   * Returns the instance to the state of a newly built one. Each numeric field has its bit cleared
   * and its value zeroed, so after clear a getter returns 0 rather than a stale value.
   */
  @Override
  public void clear() {
    this.vehicleId = null;
    this.make = null;
    this.model = null;
    setYearOfManufactureIsSet(false);
    this.yearOfManufacture = 0;
    this.vin = null;
    this.registration = null;
    this.displayName = null;
    this.extras = null;
    setInitialMileageIsSet(false);
    this.initialMileage = 0.0;
    this.policyIds = null;
    setFeatureCodeIsSet(false);
    this.featureCode = 0;
    setScoredDistanceIsSet(false);
    this.scoredDistance = 0.0;
    this.primaryDriverId = null;
    setScoredJourneyCountIsSet(false);
    this.scoredJourneyCount = 0;
    setScoreResetDateIsSet(false);
    this.scoreResetDate = 0;
    this.configSetId = null;
    setConfigSetDateIsSet(false);
    this.configSetDate = 0;
    this.telematicProposition = null;
  }

  /**
   * Returns null when the field is unset; the same holds for every other reference-typed getter.
   */
  public String getVehicleId() {
    return this.vehicleId;
  }

  /**
   * Stores the reference as given and returns this so calls can be chained. Passing null has the
   * same effect as unsetVehicleId.
   */
  public Vehicle setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  public void unsetVehicleId() {
    this.vehicleId = null;
  }

  /** Returns true if field vehicleId is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleId() {
    // Presence is simply non-null, so an empty string still counts as set, and both writers emit
    // it.
    return this.vehicleId != null;
  }

  /**
   * Only false has an effect, and it nulls the value. Passing true cannot mark a reference field
   * present without a value; presence comes only from assigning a non-null string. The other
   * reference fields follow the same rule.
   */
  public void setVehicleIdIsSet(boolean value) {
    if (!value) {
      this.vehicleId = null;
    }
  }

  public String getMake() {
    return this.make;
  }

  /**
   * Like every setter in this class it returns this, so calls can be chained, for example new
   * Vehicle().setMake(a).setModel(b).
   */
  public Vehicle setMake(String make) {
    this.make = make;
    return this;
  }

  public void unsetMake() {
    this.make = null;
  }

  /** Returns true if field make is set (has been assigned a value) and false otherwise */
  public boolean isSetMake() {
    return this.make != null;
  }

  /**
   * As with setVehicleIdIsSet, true is a no-op and false discards the value.
   */
  public void setMakeIsSet(boolean value) {
    if (!value) {
      this.make = null;
    }
  }

  public String getModel() {
    return this.model;
  }

  public Vehicle setModel(String model) {
    this.model = model;
    return this;
  }

  public void unsetModel() {
    this.model = null;
  }

  /** Returns true if field model is set (has been assigned a value) and false otherwise */
  public boolean isSetModel() {
    return this.model != null;
  }

  public void setModelIsSet(boolean value) {
    if (!value) {
      this.model = null;
    }
  }

  /**
   * Returns the stored int whether or not the field is set. It reads 0 after construction or
   * clear, and it keeps the last assigned value after unsetYearOfManufacture.
   */
  public int getYearOfManufacture() {
    return this.yearOfManufacture;
  }

  /**
   * Assigns the value and then sets bit 0. Both steps are needed: without the bit, writers and
   * equals would ignore the new value.
   */
  public Vehicle setYearOfManufacture(int yearOfManufacture) {
    this.yearOfManufacture = yearOfManufacture;
    setYearOfManufactureIsSet(true);
    return this;
  }

  /**
   * Clears only bit 0 and leaves the number in place, so getYearOfManufacture still returns it,
   * but writers, equals and toString treat the field as absent.
   */
  public void unsetYearOfManufacture() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __YEAROFMANUFACTURE_ISSET_ID);
  }

  /** Returns true if field yearOfManufacture is set (has been assigned a value) and false otherwise */
  public boolean isSetYearOfManufacture() {
    // Tests bit 0 of the presence byte. For example, a byte of 6 (bits 1 and 2) returns false
    // here.
    return EncodingUtils.testBit(__isset_bitfield, __YEAROFMANUFACTURE_ISSET_ID);
  }

  /**
   * Setting the bit to true without assigning a value marks the current number as present, for
   * example 0 on a new instance, and both writers will then emit it.
   */
  public void setYearOfManufactureIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __YEAROFMANUFACTURE_ISSET_ID, value);
  }

  public String getVin() {
    return this.vin;
  }

  public Vehicle setVin(String vin) {
    this.vin = vin;
    return this;
  }

  /**
   * Nulls the reference; unlike the numeric unsetters, no value is left behind.
   */
  public void unsetVin() {
    this.vin = null;
  }

  /** Returns true if field vin is set (has been assigned a value) and false otherwise */
  public boolean isSetVin() {
    return this.vin != null;
  }

  public void setVinIsSet(boolean value) {
    if (!value) {
      this.vin = null;
    }
  }

  public String getRegistration() {
    return this.registration;
  }

  /**
   * Stores the reference unchanged; passing null unsets the field.
   */
  public Vehicle setRegistration(String registration) {
    this.registration = registration;
    return this;
  }

  public void unsetRegistration() {
    this.registration = null;
  }

  /** Returns true if field registration is set (has been assigned a value) and false otherwise */
  public boolean isSetRegistration() {
    return this.registration != null;
  }

  public void setRegistrationIsSet(boolean value) {
    if (!value) {
      this.registration = null;
    }
  }

  public String getDisplayName() {
    return this.displayName;
  }

  /**
   * The stored string is used as given by equals, compareTo, toString and both writers.
   */
  public Vehicle setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  public void unsetDisplayName() {
    this.displayName = null;
  }

  /** Returns true if field displayName is set (has been assigned a value) and false otherwise */
  public boolean isSetDisplayName() {
    return this.displayName != null;
  }

  public void setDisplayNameIsSet(boolean value) {
    if (!value) {
      this.displayName = null;
    }
  }

  /**
   * Returns 0 both when extras is unset and when it is an empty map, so only isSetExtras can tell
   * the two apart.
   */
  public int getExtrasSize() {
    return (this.extras == null) ? 0 : this.extras.size();
  }

  /**
   * Creates a HashMap on first use, so the first put also makes the field present. A repeated key
   * replaces the earlier Value, as HashMap.put does.
   */
  public void putToExtras(String key, Value val) {
    if (this.extras == null) {
      this.extras = new HashMap<String,Value>();
    }
    this.extras.put(key, val);
  }

  /**
   * Returns the live map rather than a copy, so changes made through the result change this record
   * directly.
   */
  public Map<String,Value> getExtras() {
    return this.extras;
  }

  /**
   * Keeps the caller's map object itself, so later changes the caller makes are visible here. An
   * empty map still counts as present and is written as a map with zero entries.
   */
  public Vehicle setExtras(Map<String,Value> extras) {
    this.extras = extras;
    return this;
  }

  public void unsetExtras() {
    this.extras = null;
  }

  /** Returns true if field extras is set (has been assigned a value) and false otherwise */
  public boolean isSetExtras() {
    return this.extras != null;
  }

  /**
   * Passing false drops the map reference. The map object itself is not cleared, so anyone else
   * holding it keeps its contents.
   */
  public void setExtrasIsSet(boolean value) {
    if (!value) {
      this.extras = null;
    }
  }

  /**
   * As with the other numeric getters, an unset field still returns its stored value, which is 0.0
   * after construction or clear.
   */
  public double getInitialMileage() {
    return this.initialMileage;
  }

  /**
   * Sets bit 1 after storing the value, so the double is included in equality, hashing and both
   * encodings.
   */
  public Vehicle setInitialMileage(double initialMileage) {
    this.initialMileage = initialMileage;
    setInitialMileageIsSet(true);
    return this;
  }

  /**
   * Clears bit 1 and leaves the value in place.
   */
  public void unsetInitialMileage() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __INITIALMILEAGE_ISSET_ID);
  }

  /** Returns true if field initialMileage is set (has been assigned a value) and false otherwise */
  public boolean isSetInitialMileage() {
    return EncodingUtils.testBit(__isset_bitfield, __INITIALMILEAGE_ISSET_ID);
  }

  public void setInitialMileageIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INITIALMILEAGE_ISSET_ID, value);
  }

  /**
   * As with getExtrasSize, an unset list and an empty list both give 0 here.
   */
  public int getPolicyIdsSize() {
    return (this.policyIds == null) ? 0 : this.policyIds.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is unset, so callers must check for null
   * before iterating.
   */
  public java.util.Iterator<String> getPolicyIdsIterator() {
    return (this.policyIds == null) ? null : this.policyIds.iterator();
  }

  /**
   * Creates an ArrayList on first use, which also marks the field present. Duplicates are kept,
   * and elements stay in the order they were added.
   */
  public void addToPolicyIds(String elem) {
    if (this.policyIds == null) {
      this.policyIds = new ArrayList<String>();
    }
    this.policyIds.add(elem);
  }

  /**
   * Returns the live list, so adding through it is equivalent to calling addToPolicyIds, except
   * that it does not create the list when it is unset.
   */
  public List<String> getPolicyIds() {
    return this.policyIds;
  }

  /**
   * Keeps the caller's list object; later changes the caller makes to that list show up in this
   * record.
   */
  public Vehicle setPolicyIds(List<String> policyIds) {
    this.policyIds = policyIds;
    return this;
  }

  public void unsetPolicyIds() {
    this.policyIds = null;
  }

  /** Returns true if field policyIds is set (has been assigned a value) and false otherwise */
  public boolean isSetPolicyIds() {
    return this.policyIds != null;
  }

  public void setPolicyIdsIsSet(boolean value) {
    if (!value) {
      this.policyIds = null;
    }
  }

  public int getFeatureCode() {
    return this.featureCode;
  }

  /**
   * Assigns the value and sets bit 2.
   */
  public Vehicle setFeatureCode(int featureCode) {
    this.featureCode = featureCode;
    setFeatureCodeIsSet(true);
    return this;
  }

  /**
   * Clears bit 2 only, so getFeatureCode keeps returning the old number.
   */
  public void unsetFeatureCode() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FEATURECODE_ISSET_ID);
  }

  /** Returns true if field featureCode is set (has been assigned a value) and false otherwise */
  public boolean isSetFeatureCode() {
    return EncodingUtils.testBit(__isset_bitfield, __FEATURECODE_ISSET_ID);
  }

  public void setFeatureCodeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FEATURECODE_ISSET_ID, value);
  }

  public double getScoredDistance() {
    return this.scoredDistance;
  }

  /**
   * Assigns the value and sets bit 3.
   */
  public Vehicle setScoredDistance(double scoredDistance) {
    this.scoredDistance = scoredDistance;
    setScoredDistanceIsSet(true);
    return this;
  }

  public void unsetScoredDistance() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SCOREDDISTANCE_ISSET_ID);
  }

  /** Returns true if field scoredDistance is set (has been assigned a value) and false otherwise */
  public boolean isSetScoredDistance() {
    return EncodingUtils.testBit(__isset_bitfield, __SCOREDDISTANCE_ISSET_ID);
  }

  public void setScoredDistanceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SCOREDDISTANCE_ISSET_ID, value);
  }

  public String getPrimaryDriverId() {
    return this.primaryDriverId;
  }

  /**
   * Stores the reference as given; passing null unsets the field.
   */
  public Vehicle setPrimaryDriverId(String primaryDriverId) {
    this.primaryDriverId = primaryDriverId;
    return this;
  }

  public void unsetPrimaryDriverId() {
    this.primaryDriverId = null;
  }

  /** Returns true if field primaryDriverId is set (has been assigned a value) and false otherwise */
  public boolean isSetPrimaryDriverId() {
    return this.primaryDriverId != null;
  }

  public void setPrimaryDriverIdIsSet(boolean value) {
    if (!value) {
      this.primaryDriverId = null;
    }
  }

  public int getScoredJourneyCount() {
    return this.scoredJourneyCount;
  }

  /**
   * Assigns the value and sets bit 4.
   */
  public Vehicle setScoredJourneyCount(int scoredJourneyCount) {
    this.scoredJourneyCount = scoredJourneyCount;
    setScoredJourneyCountIsSet(true);
    return this;
  }

  public void unsetScoredJourneyCount() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SCOREDJOURNEYCOUNT_ISSET_ID);
  }

  /** Returns true if field scoredJourneyCount is set (has been assigned a value) and false otherwise */
  public boolean isSetScoredJourneyCount() {
    return EncodingUtils.testBit(__isset_bitfield, __SCOREDJOURNEYCOUNT_ISSET_ID);
  }

  public void setScoredJourneyCountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SCOREDJOURNEYCOUNT_ISSET_ID, value);
  }

  public long getScoreResetDate() {
    return this.scoreResetDate;
  }

  /**
   * Assigns the 64-bit value and sets bit 5. Both codecs write this field as I64, so the full long
   * range survives a round trip.
   */
  public Vehicle setScoreResetDate(long scoreResetDate) {
    this.scoreResetDate = scoreResetDate;
    setScoreResetDateIsSet(true);
    return this;
  }

  /**
   * Clears bit 5 only and leaves the number in place.
   */
  public void unsetScoreResetDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SCORERESETDATE_ISSET_ID);
  }

  /** Returns true if field scoreResetDate is set (has been assigned a value) and false otherwise */
  public boolean isSetScoreResetDate() {
    return EncodingUtils.testBit(__isset_bitfield, __SCORERESETDATE_ISSET_ID);
  }

  public void setScoreResetDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SCORERESETDATE_ISSET_ID, value);
  }

  public String getConfigSetId() {
    return this.configSetId;
  }

  /**
   * Stores the reference as given; passing null unsets the field.
   */
  public Vehicle setConfigSetId(String configSetId) {
    this.configSetId = configSetId;
    return this;
  }

  public void unsetConfigSetId() {
    this.configSetId = null;
  }

  /** Returns true if field configSetId is set (has been assigned a value) and false otherwise */
  public boolean isSetConfigSetId() {
    return this.configSetId != null;
  }

  public void setConfigSetIdIsSet(boolean value) {
    if (!value) {
      this.configSetId = null;
    }
  }

  public long getConfigSetDate() {
    return this.configSetDate;
  }

  /**
   * Assigns the value and sets bit 6, the highest position currently in use within the presence
   * byte.
   */
  public Vehicle setConfigSetDate(long configSetDate) {
    this.configSetDate = configSetDate;
    setConfigSetDateIsSet(true);
    return this;
  }

  public void unsetConfigSetDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONFIGSETDATE_ISSET_ID);
  }

  /** Returns true if field configSetDate is set (has been assigned a value) and false otherwise */
  public boolean isSetConfigSetDate() {
    return EncodingUtils.testBit(__isset_bitfield, __CONFIGSETDATE_ISSET_ID);
  }

  public void setConfigSetDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONFIGSETDATE_ISSET_ID, value);
  }

  public String getTelematicProposition() {
    return this.telematicProposition;
  }

  /**
   * This is the last field by id, so it comes last in toString, compareTo and both encodings.
   */
  public Vehicle setTelematicProposition(String telematicProposition) {
    this.telematicProposition = telematicProposition;
    return this;
  }

  public void unsetTelematicProposition() {
    this.telematicProposition = null;
  }

  /** Returns true if field telematicProposition is set (has been assigned a value) and false otherwise */
  public boolean isSetTelematicProposition() {
    return this.telematicProposition != null;
  }

  public void setTelematicPropositionIsSet(boolean value) {
    if (!value) {
      this.telematicProposition = null;
    }
  }

  /**
   * Generic setter driven by a field constant. A null value unsets the field; anything else is
   * cast to that field's Java type and passed to the typed setter. Numeric fields need exactly the
   * matching boxed type, so passing an Integer for INITIAL_MILEAGE throws ClassCastException. A
   * null field throws NullPointerException at the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case VEHICLE_ID:
      if (value == null) {
        unsetVehicleId();
      } else {
        setVehicleId((String)value);
      }
      break;

    case MAKE:
      if (value == null) {
        unsetMake();
      } else {
        setMake((String)value);
      }
      break;

    case MODEL:
      if (value == null) {
        unsetModel();
      } else {
        setModel((String)value);
      }
      break;

    case YEAR_OF_MANUFACTURE:
      if (value == null) {
        unsetYearOfManufacture();
      } else {
        // Unboxing the Integer and calling the typed setter also sets the isset bit, so a value
        // stored through this route is fully present.
        setYearOfManufacture((Integer)value);
      }
      break;

    case VIN:
      if (value == null) {
        unsetVin();
      } else {
        setVin((String)value);
      }
      break;

    case REGISTRATION:
      if (value == null) {
        unsetRegistration();
      } else {
        setRegistration((String)value);
      }
      break;

    case DISPLAY_NAME:
      if (value == null) {
        unsetDisplayName();
      } else {
        setDisplayName((String)value);
      }
      break;

    case EXTRAS:
      if (value == null) {
        unsetExtras();
      } else {
        // This cast is unchecked: only the Map type is enforced at runtime, so keys or values of
        // the wrong type surface later, when they are read or written.
        setExtras((Map<String,Value>)value);
      }
      break;

    case INITIAL_MILEAGE:
      if (value == null) {
        unsetInitialMileage();
      } else {
        // Needs a Double; a Float or an Integer fails the cast even though Java would widen it in
        // a direct call to setInitialMileage.
        setInitialMileage((Double)value);
      }
      break;

    case POLICY_IDS:
      if (value == null) {
        unsetPolicyIds();
      } else {
        setPolicyIds((List<String>)value);
      }
      break;

    case FEATURE_CODE:
      if (value == null) {
        unsetFeatureCode();
      } else {
        setFeatureCode((Integer)value);
      }
      break;

    case SCORED_DISTANCE:
      if (value == null) {
        unsetScoredDistance();
      } else {
        setScoredDistance((Double)value);
      }
      break;

    case PRIMARY_DRIVER_ID:
      if (value == null) {
        unsetPrimaryDriverId();
      } else {
        setPrimaryDriverId((String)value);
      }
      break;

    case SCORED_JOURNEY_COUNT:
      if (value == null) {
        unsetScoredJourneyCount();
      } else {
        setScoredJourneyCount((Integer)value);
      }
      break;

    case SCORE_RESET_DATE:
      if (value == null) {
        unsetScoreResetDate();
      } else {
        // Needs a Long; an Integer such as 5 fails the cast, while 5L succeeds.
        setScoreResetDate((Long)value);
      }
      break;

    case CONFIG_SET_ID:
      if (value == null) {
        unsetConfigSetId();
      } else {
        setConfigSetId((String)value);
      }
      break;

    case CONFIG_SET_DATE:
      if (value == null) {
        unsetConfigSetDate();
      } else {
        setConfigSetDate((Long)value);
      }
      break;

    case TELEMATIC_PROPOSITION:
      if (value == null) {
        unsetTelematicProposition();
      } else {
        setTelematicProposition((String)value);
      }
      break;

    }
  }

  /**
   * Generic getter. Numeric fields come back autoboxed, and an unset numeric field still returns
   * its stored number, so use isSet to tell whether the field is absent. Unset reference fields
   * return null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case VEHICLE_ID:
      return getVehicleId();

    case MAKE:
      return getMake();

    case MODEL:
      return getModel();

    case YEAR_OF_MANUFACTURE:
      return getYearOfManufacture();

    case VIN:
      return getVin();

    case REGISTRATION:
      return getRegistration();

    case DISPLAY_NAME:
      return getDisplayName();

    case EXTRAS:
      return getExtras();

    case INITIAL_MILEAGE:
      return getInitialMileage();

    case POLICY_IDS:
      return getPolicyIds();

    case FEATURE_CODE:
      return getFeatureCode();

    case SCORED_DISTANCE:
      return getScoredDistance();

    case PRIMARY_DRIVER_ID:
      return getPrimaryDriverId();

    case SCORED_JOURNEY_COUNT:
      return getScoredJourneyCount();

    case SCORE_RESET_DATE:
      return getScoreResetDate();

    case CONFIG_SET_ID:
      return getConfigSetId();

    case CONFIG_SET_DATE:
      return getConfigSetDate();

    case TELEMATIC_PROPOSITION:
      return getTelematicProposition();

    }
    // All eighteen constants return inside the switch, so this line is reached by none of them; a
    // null field throws NullPointerException at the switch before getting here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike setFieldValue and getFieldValue, this method rejects a null field explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case VEHICLE_ID:
      return isSetVehicleId();
    case MAKE:
      return isSetMake();
    case MODEL:
      return isSetModel();
    case YEAR_OF_MANUFACTURE:
      return isSetYearOfManufacture();
    case VIN:
      return isSetVin();
    case REGISTRATION:
      return isSetRegistration();
    case DISPLAY_NAME:
      return isSetDisplayName();
    case EXTRAS:
      return isSetExtras();
    case INITIAL_MILEAGE:
      return isSetInitialMileage();
    case POLICY_IDS:
      return isSetPolicyIds();
    case FEATURE_CODE:
      return isSetFeatureCode();
    case SCORED_DISTANCE:
      return isSetScoredDistance();
    case PRIMARY_DRIVER_ID:
      return isSetPrimaryDriverId();
    case SCORED_JOURNEY_COUNT:
      return isSetScoredJourneyCount();
    case SCORE_RESET_DATE:
      return isSetScoreResetDate();
    case CONFIG_SET_ID:
      return isSetConfigSetId();
    case CONFIG_SET_DATE:
      return isSetConfigSetDate();
    case TELEMATIC_PROPOSITION:
      return isSetTelematicProposition();
    }
    throw new IllegalStateException();
  }

  /**
   * Accepts only Vehicle instances, including subclasses, and then applies the field-by-field rule
   * of the typed overload. Any other type, or null, gives false.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Vehicle)
      return this.equals((Vehicle)that);
    return false;
  }

  /**
   * Two records are equal when every field has the same presence on both sides and, where both
   * sides have it, equal values. Stored values of unset fields are ignored. For example, two
   * instances that differ only in the number left behind by unsetFeatureCode compare equal.
   */
  public boolean equals(Vehicle that) {
    if (that == null)
      return false;

    // The leading true does not change the result; each presence flag is just the corresponding
    // isSet call.
    boolean this_present_vehicleId = true && this.isSetVehicleId();
    boolean that_present_vehicleId = true && that.isSetVehicleId();
    if (this_present_vehicleId || that_present_vehicleId) {
      // Present on one side only means the records differ, so the values are never compared in
      // that case.
      if (!(this_present_vehicleId && that_present_vehicleId))
        return false;
      // Strings are compared with equals, so the comparison is case-sensitive and an empty string
      // differs from an unset field.
      if (!this.vehicleId.equals(that.vehicleId))
        return false;
    }

    boolean this_present_make = true && this.isSetMake();
    boolean that_present_make = true && that.isSetMake();
    if (this_present_make || that_present_make) {
      if (!(this_present_make && that_present_make))
        return false;
      if (!this.make.equals(that.make))
        return false;
    }

    boolean this_present_model = true && this.isSetModel();
    boolean that_present_model = true && that.isSetModel();
    if (this_present_model || that_present_model) {
      if (!(this_present_model && that_present_model))
        return false;
      if (!this.model.equals(that.model))
        return false;
    }

    boolean this_present_yearOfManufacture = true && this.isSetYearOfManufacture();
    boolean that_present_yearOfManufacture = true && that.isSetYearOfManufacture();
    if (this_present_yearOfManufacture || that_present_yearOfManufacture) {
      if (!(this_present_yearOfManufacture && that_present_yearOfManufacture))
        return false;
      // Numeric values are compared as primitives, and only after both bits were found set.
      if (this.yearOfManufacture != that.yearOfManufacture)
        return false;
    }

    boolean this_present_vin = true && this.isSetVin();
    boolean that_present_vin = true && that.isSetVin();
    if (this_present_vin || that_present_vin) {
      if (!(this_present_vin && that_present_vin))
        return false;
      if (!this.vin.equals(that.vin))
        return false;
    }

    boolean this_present_registration = true && this.isSetRegistration();
    boolean that_present_registration = true && that.isSetRegistration();
    if (this_present_registration || that_present_registration) {
      if (!(this_present_registration && that_present_registration))
        return false;
      if (!this.registration.equals(that.registration))
        return false;
    }

    boolean this_present_displayName = true && this.isSetDisplayName();
    boolean that_present_displayName = true && that.isSetDisplayName();
    if (this_present_displayName || that_present_displayName) {
      if (!(this_present_displayName && that_present_displayName))
        return false;
      if (!this.displayName.equals(that.displayName))
        return false;
    }

    boolean this_present_extras = true && this.isSetExtras();
    boolean that_present_extras = true && that.isSetExtras();
    if (this_present_extras || that_present_extras) {
      if (!(this_present_extras && that_present_extras))
        return false;
      // Map equality compares the entries: the same keys, with values that are equal according to
      // Value.equals.
      if (!this.extras.equals(that.extras))
        return false;
    }

    boolean this_present_initialMileage = true && this.isSetInitialMileage();
    boolean that_present_initialMileage = true && that.isSetInitialMileage();
    if (this_present_initialMileage || that_present_initialMileage) {
      if (!(this_present_initialMileage && that_present_initialMileage))
        return false;
      if (this.initialMileage != that.initialMileage)
        return false;
    }

    boolean this_present_policyIds = true && this.isSetPolicyIds();
    boolean that_present_policyIds = true && that.isSetPolicyIds();
    if (this_present_policyIds || that_present_policyIds) {
      if (!(this_present_policyIds && that_present_policyIds))
        return false;
      // List equality depends on order, so ["a","b"] and ["b","a"] are not equal.
      if (!this.policyIds.equals(that.policyIds))
        return false;
    }

    boolean this_present_featureCode = true && this.isSetFeatureCode();
    boolean that_present_featureCode = true && that.isSetFeatureCode();
    if (this_present_featureCode || that_present_featureCode) {
      if (!(this_present_featureCode && that_present_featureCode))
        return false;
      if (this.featureCode != that.featureCode)
        return false;
    }

    boolean this_present_scoredDistance = true && this.isSetScoredDistance();
    boolean that_present_scoredDistance = true && that.isSetScoredDistance();
    if (this_present_scoredDistance || that_present_scoredDistance) {
      if (!(this_present_scoredDistance && that_present_scoredDistance))
        return false;
      if (this.scoredDistance != that.scoredDistance)
        return false;
    }

    boolean this_present_primaryDriverId = true && this.isSetPrimaryDriverId();
    boolean that_present_primaryDriverId = true && that.isSetPrimaryDriverId();
    if (this_present_primaryDriverId || that_present_primaryDriverId) {
      if (!(this_present_primaryDriverId && that_present_primaryDriverId))
        return false;
      if (!this.primaryDriverId.equals(that.primaryDriverId))
        return false;
    }

    boolean this_present_scoredJourneyCount = true && this.isSetScoredJourneyCount();
    boolean that_present_scoredJourneyCount = true && that.isSetScoredJourneyCount();
    if (this_present_scoredJourneyCount || that_present_scoredJourneyCount) {
      if (!(this_present_scoredJourneyCount && that_present_scoredJourneyCount))
        return false;
      if (this.scoredJourneyCount != that.scoredJourneyCount)
        return false;
    }

    boolean this_present_scoreResetDate = true && this.isSetScoreResetDate();
    boolean that_present_scoreResetDate = true && that.isSetScoreResetDate();
    if (this_present_scoreResetDate || that_present_scoreResetDate) {
      if (!(this_present_scoreResetDate && that_present_scoreResetDate))
        return false;
      if (this.scoreResetDate != that.scoreResetDate)
        return false;
    }

    boolean this_present_configSetId = true && this.isSetConfigSetId();
    boolean that_present_configSetId = true && that.isSetConfigSetId();
    if (this_present_configSetId || that_present_configSetId) {
      if (!(this_present_configSetId && that_present_configSetId))
        return false;
      if (!this.configSetId.equals(that.configSetId))
        return false;
    }

    boolean this_present_configSetDate = true && this.isSetConfigSetDate();
    boolean that_present_configSetDate = true && that.isSetConfigSetDate();
    if (this_present_configSetDate || that_present_configSetDate) {
      if (!(this_present_configSetDate && that_present_configSetDate))
        return false;
      if (this.configSetDate != that.configSetDate)
        return false;
    }

    boolean this_present_telematicProposition = true && this.isSetTelematicProposition();
    boolean that_present_telematicProposition = true && that.isSetTelematicProposition();
    if (this_present_telematicProposition || that_present_telematicProposition) {
      if (!(this_present_telematicProposition && that_present_telematicProposition))
        return false;
      if (!this.telematicProposition.equals(that.telematicProposition))
        return false;
    }

    return true;
  }

  /**
   * Builds a list holding, for each field in id order, its presence flag followed by its value
   * when present, and returns that list's hashCode. Because absent fields contribute only false,
   * records that are equal by the rule above produce the same hash. A new instance hashes a list
   * of eighteen false values.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_vehicleId = true && (isSetVehicleId());
    list.add(present_vehicleId);
    if (present_vehicleId)
      list.add(vehicleId);

    boolean present_make = true && (isSetMake());
    list.add(present_make);
    if (present_make)
      list.add(make);

    boolean present_model = true && (isSetModel());
    list.add(present_model);
    if (present_model)
      list.add(model);

    boolean present_yearOfManufacture = true && (isSetYearOfManufacture());
    list.add(present_yearOfManufacture);
    // The int is autoboxed to an Integer here, so its own hash (the int value itself) enters the
    // list hash.
    if (present_yearOfManufacture)
      list.add(yearOfManufacture);

    boolean present_vin = true && (isSetVin());
    list.add(present_vin);
    if (present_vin)
      list.add(vin);

    boolean present_registration = true && (isSetRegistration());
    list.add(present_registration);
    if (present_registration)
      list.add(registration);

    boolean present_displayName = true && (isSetDisplayName());
    list.add(present_displayName);
    if (present_displayName)
      list.add(displayName);

    boolean present_extras = true && (isSetExtras());
    list.add(present_extras);
    // The map's hash is the sum of its entry hashes, so it depends on Value.hashCode as well.
    if (present_extras)
      list.add(extras);

    boolean present_initialMileage = true && (isSetInitialMileage());
    list.add(present_initialMileage);
    if (present_initialMileage)
      list.add(initialMileage);

    boolean present_policyIds = true && (isSetPolicyIds());
    list.add(present_policyIds);
    if (present_policyIds)
      list.add(policyIds);

    boolean present_featureCode = true && (isSetFeatureCode());
    list.add(present_featureCode);
    if (present_featureCode)
      list.add(featureCode);

    boolean present_scoredDistance = true && (isSetScoredDistance());
    list.add(present_scoredDistance);
    if (present_scoredDistance)
      list.add(scoredDistance);

    boolean present_primaryDriverId = true && (isSetPrimaryDriverId());
    list.add(present_primaryDriverId);
    if (present_primaryDriverId)
      list.add(primaryDriverId);

    boolean present_scoredJourneyCount = true && (isSetScoredJourneyCount());
    list.add(present_scoredJourneyCount);
    if (present_scoredJourneyCount)
      list.add(scoredJourneyCount);

    boolean present_scoreResetDate = true && (isSetScoreResetDate());
    list.add(present_scoreResetDate);
    if (present_scoreResetDate)
      list.add(scoreResetDate);

    boolean present_configSetId = true && (isSetConfigSetId());
    list.add(present_configSetId);
    if (present_configSetId)
      list.add(configSetId);

    boolean present_configSetDate = true && (isSetConfigSetDate());
    list.add(present_configSetDate);
    if (present_configSetDate)
      list.add(configSetDate);

    boolean present_telematicProposition = true && (isSetTelematicProposition());
    list.add(present_telematicProposition);
    if (present_telematicProposition)
      list.add(telematicProposition);

    return list.hashCode();
  }

  /**
   * Orders records first by class name when their classes differ, then field by field in id order.
   * For each field an unset value sorts before a set one, and when both are set their values are
   * compared through TBaseHelper. The first non-zero result is returned, and 0 means every field
   * matched. A null argument throws NullPointerException at the class check.
   */
  @Override
  public int compareTo(Vehicle other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false sorts before true. If this record lacks vehicleId and the other has it, the
    // result is negative, so this record comes first.
    lastComparison = Boolean.valueOf(isSetVehicleId()).compareTo(other.isSetVehicleId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Only this side is checked because the step above has already returned whenever the two
    // presences differ.
    if (isSetVehicleId()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleId, other.vehicleId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMake()).compareTo(other.isSetMake());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMake()) {
      lastComparison = TBaseHelper.compareTo(this.make, other.make);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModel()).compareTo(other.isSetModel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModel()) {
      lastComparison = TBaseHelper.compareTo(this.model, other.model);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetYearOfManufacture()).compareTo(other.isSetYearOfManufacture());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetYearOfManufacture()) {
      // Both values are primitive ints here; for example, 2015 against 2018 gives a negative
      // result and ends the comparison.
      lastComparison = TBaseHelper.compareTo(this.yearOfManufacture, other.yearOfManufacture);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVin()).compareTo(other.isSetVin());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVin()) {
      lastComparison = TBaseHelper.compareTo(this.vin, other.vin);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRegistration()).compareTo(other.isSetRegistration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRegistration()) {
      lastComparison = TBaseHelper.compareTo(this.registration, other.registration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDisplayName()).compareTo(other.isSetDisplayName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDisplayName()) {
      lastComparison = TBaseHelper.compareTo(this.displayName, other.displayName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtras()).compareTo(other.isSetExtras());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtras()) {
      // Maps go through TBaseHelper's map overload, which relies on the Value entries being
      // comparable.
      lastComparison = TBaseHelper.compareTo(this.extras, other.extras);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInitialMileage()).compareTo(other.isSetInitialMileage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInitialMileage()) {
      lastComparison = TBaseHelper.compareTo(this.initialMileage, other.initialMileage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPolicyIds()).compareTo(other.isSetPolicyIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPolicyIds()) {
      // Lists go through TBaseHelper's list overload, comparing the string elements.
      lastComparison = TBaseHelper.compareTo(this.policyIds, other.policyIds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFeatureCode()).compareTo(other.isSetFeatureCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFeatureCode()) {
      lastComparison = TBaseHelper.compareTo(this.featureCode, other.featureCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetScoredDistance()).compareTo(other.isSetScoredDistance());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScoredDistance()) {
      lastComparison = TBaseHelper.compareTo(this.scoredDistance, other.scoredDistance);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPrimaryDriverId()).compareTo(other.isSetPrimaryDriverId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPrimaryDriverId()) {
      lastComparison = TBaseHelper.compareTo(this.primaryDriverId, other.primaryDriverId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetScoredJourneyCount()).compareTo(other.isSetScoredJourneyCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScoredJourneyCount()) {
      lastComparison = TBaseHelper.compareTo(this.scoredJourneyCount, other.scoredJourneyCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetScoreResetDate()).compareTo(other.isSetScoreResetDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScoreResetDate()) {
      lastComparison = TBaseHelper.compareTo(this.scoreResetDate, other.scoreResetDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfigSetId()).compareTo(other.isSetConfigSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfigSetId()) {
      lastComparison = TBaseHelper.compareTo(this.configSetId, other.configSetId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfigSetDate()).compareTo(other.isSetConfigSetDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfigSetDate()) {
      lastComparison = TBaseHelper.compareTo(this.configSetDate, other.configSetDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTelematicProposition()).compareTo(other.isSetTelematicProposition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTelematicProposition()) {
      lastComparison = TBaseHelper.compareTo(this.telematicProposition, other.telematicProposition);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when all eighteen fields agree in presence and in every present value, which
    // matches the equals rule.
    return 0;
  }

  /**
   * Wraps findByThriftId, so unknown ids give null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Chooses the codec by the scheme class the protocol reports. Neither codec clears the record
   * first, so fields absent from the input keep their previous values; reading into a reused
   * instance can mix old and new data. Call clear beforehand when that is not wanted.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same scheme dispatch as read, so a record written by one protocol must be read back
   * by a protocol that reports the same scheme.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists only the present fields, each as name:value and separated by ", ". For example, a
   * vehicleId of V1 and a yearOfManufacture of 2015 give "Vehicle(vehicleId:V1,
   * yearOfManufacture:2015)", and a new instance gives "Vehicle()".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Vehicle(");
    // Tracks whether a separator is needed. It stays true until the first present field is
    // appended, which keeps any unset leading fields from adding a stray comma.
    boolean first = true;

    if (isSetVehicleId()) {
      sb.append("vehicleId:");
      if (this.vehicleId == null) {
        sb.append("null");
      } else {
        sb.append(this.vehicleId);
      }
      first = false;
    }
    if (isSetMake()) {
      if (!first) sb.append(", ");
      sb.append("make:");
      if (this.make == null) {
        sb.append("null");
      } else {
        sb.append(this.make);
      }
      first = false;
    }
    if (isSetModel()) {
      if (!first) sb.append(", ");
      sb.append("model:");
      if (this.model == null) {
        sb.append("null");
      } else {
        sb.append(this.model);
      }
      first = false;
    }
    if (isSetYearOfManufacture()) {
      if (!first) sb.append(", ");
      sb.append("yearOfManufacture:");
      sb.append(this.yearOfManufacture);
      first = false;
    }
    if (isSetVin()) {
      if (!first) sb.append(", ");
      sb.append("vin:");
      if (this.vin == null) {
        sb.append("null");
      } else {
        sb.append(this.vin);
      }
      first = false;
    }
    if (isSetRegistration()) {
      if (!first) sb.append(", ");
      sb.append("registration:");
      if (this.registration == null) {
        sb.append("null");
      } else {
        sb.append(this.registration);
      }
      first = false;
    }
    if (isSetDisplayName()) {
      if (!first) sb.append(", ");
      sb.append("displayName:");
      if (this.displayName == null) {
        sb.append("null");
      } else {
        sb.append(this.displayName);
      }
      first = false;
    }
    if (isSetExtras()) {
      if (!first) sb.append(", ");
      sb.append("extras:");
      if (this.extras == null) {
        sb.append("null");
      } else {
        // The map is rendered through its own toString, so the Value entries appear through
        // Value.toString.
        sb.append(this.extras);
      }
      first = false;
    }
    if (isSetInitialMileage()) {
      if (!first) sb.append(", ");
      sb.append("initialMileage:");
      sb.append(this.initialMileage);
      first = false;
    }
    if (isSetPolicyIds()) {
      if (!first) sb.append(", ");
      sb.append("policyIds:");
      if (this.policyIds == null) {
        sb.append("null");
      } else {
        sb.append(this.policyIds);
      }
      first = false;
    }
    if (isSetFeatureCode()) {
      if (!first) sb.append(", ");
      sb.append("featureCode:");
      sb.append(this.featureCode);
      first = false;
    }
    if (isSetScoredDistance()) {
      if (!first) sb.append(", ");
      sb.append("scoredDistance:");
      sb.append(this.scoredDistance);
      first = false;
    }
    if (isSetPrimaryDriverId()) {
      if (!first) sb.append(", ");
      sb.append("primaryDriverId:");
      if (this.primaryDriverId == null) {
        sb.append("null");
      } else {
        sb.append(this.primaryDriverId);
      }
      first = false;
    }
    if (isSetScoredJourneyCount()) {
      if (!first) sb.append(", ");
      sb.append("scoredJourneyCount:");
      sb.append(this.scoredJourneyCount);
      first = false;
    }
    if (isSetScoreResetDate()) {
      if (!first) sb.append(", ");
      sb.append("scoreResetDate:");
      sb.append(this.scoreResetDate);
      first = false;
    }
    if (isSetConfigSetId()) {
      if (!first) sb.append(", ");
      sb.append("configSetId:");
      if (this.configSetId == null) {
        sb.append("null");
      } else {
        sb.append(this.configSetId);
      }
      first = false;
    }
    if (isSetConfigSetDate()) {
      if (!first) sb.append(", ");
      sb.append("configSetDate:");
      sb.append(this.configSetDate);
      first = false;
    }
    if (isSetTelematicProposition()) {
      if (!first) sb.append(", ");
      sb.append("telematicProposition:");
      if (this.telematicProposition == null) {
        sb.append("null");
      } else {
        sb.append(this.telematicProposition);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check. The standard codec calls this after
   * reading and before writing; the tuple codec does not call it.
   */
  public void validate() throws TException {
  }

  /**
   * Replaces default Java serialization with the compact-protocol encoding written into the object
   * stream. A TException is wrapped in IOException so that it fits the serialization contract.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Decodes the compact-protocol bytes that writeObject produced, and reports decoding failures as
   * IOException in the same way.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the isset bits are reset here.
      __isset_bitfield = 0;
      // The same read entry point is used, so fields missing from the stream simply stay unset
      // after the bitfield reset above.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new codec on every call; read and write hold nothing between calls.
   */
  private static class VehicleStandardSchemeFactory implements SchemeFactory {
    public VehicleStandardScheme getScheme() {
      return new VehicleStandardScheme();
    }
  }

  /**
   * Field-tagged codec: every present field is written with its id and type, so a reader can skip
   * ids it does not know.
   */
  private static class VehicleStandardScheme extends StandardScheme<Vehicle> {

    /**
     * Reads tagged fields until the STOP marker, dispatching on the field id. A known id with the
     * expected type is decoded and marked present. An unknown id, or a known id arriving with a
     * different type, is passed to TProtocolUtil.skip, so input carrying extra or retyped fields
     * still loads.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, Vehicle struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each pass consumes one field header; the STOP header ends the loop without a matching
        // readFieldEnd.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // VEHICLE_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.vehicleId = iprot.readString();
              // For reference fields this true call has no effect; the non-null string just
              // assigned is what marks the field present.
              struct.setVehicleIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MAKE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.make = iprot.readString();
              struct.setMakeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MODEL
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.model = iprot.readString();
              struct.setModelIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // YEAR_OF_MANUFACTURE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.yearOfManufacture = iprot.readI32();
              // For numeric fields this call matters: it sets the field's bit so the freshly read
              // value counts as present.
              struct.setYearOfManufactureIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // VIN
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.vin = iprot.readString();
              struct.setVinIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // REGISTRATION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.registration = iprot.readString();
              struct.setRegistrationIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // DISPLAY_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.displayName = iprot.readString();
              struct.setDisplayNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // EXTRAS
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap _map0 = iprot.readMapBegin();
                // The capacity is twice the announced entry count, so 6 entries start the map at
                // 12. A negative count from malformed input makes the HashMap constructor throw
                // IllegalArgumentException.
                struct.extras = new HashMap<String,Value>(2*_map0.size);
                for (int _i1 = 0; _i1 < _map0.size; ++_i1)
                {
                  String _key2;
                  Value _val3;
                  // Each entry is a string key followed by a Value that decodes itself from the
                  // same protocol. A repeated key replaces the earlier entry.
                  _key2 = iprot.readString();
                  _val3 = new Value();
                  _val3.read(iprot);
                  struct.extras.put(_key2, _val3);
                }
                iprot.readMapEnd();
              }
              struct.setExtrasIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // INITIAL_MILEAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.DOUBLE) {
              struct.initialMileage = iprot.readDouble();
              struct.setInitialMileageIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // POLICY_IDS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list4 = iprot.readListBegin();
                // The list is pre-sized to the announced count, and elements are appended in the
                // order received.
                struct.policyIds = new ArrayList<String>(_list4.size);
                for (int _i5 = 0; _i5 < _list4.size; ++_i5)
                {
                  String _elem6;
                  _elem6 = iprot.readString();
                  struct.policyIds.add(_elem6);
                }
                iprot.readListEnd();
              }
              struct.setPolicyIdsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // FEATURE_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.featureCode = iprot.readI32();
              struct.setFeatureCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // SCORED_DISTANCE
            if (schemeField.type == org.apache.thrift.protocol.TType.DOUBLE) {
              struct.scoredDistance = iprot.readDouble();
              struct.setScoredDistanceIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // PRIMARY_DRIVER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.primaryDriverId = iprot.readString();
              struct.setPrimaryDriverIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // SCORED_JOURNEY_COUNT
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.scoredJourneyCount = iprot.readI32();
              struct.setScoredJourneyCountIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // SCORE_RESET_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.scoreResetDate = iprot.readI64();
              struct.setScoreResetDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // CONFIG_SET_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.configSetId = iprot.readString();
              struct.setConfigSetIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // CONFIG_SET_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.configSetDate = iprot.readI64();
              struct.setConfigSetDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // TELEMATIC_PROPOSITION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.telematicProposition = iprot.readString();
              struct.setTelematicPropositionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids are skipped by type, so the reader stays aligned with the data that
          // follows.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, including skipped ones, to keep the protocol's field framing
        // in step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the STOP marker, once the whole struct has been consumed.
      struct.validate();
    }

    /**
     * Validates first, then writes each present field in id order with its descriptor, and ends
     * with a field stop. Unset fields are left out entirely rather than written with default
     * values.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, Vehicle struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // For reference fields the outer null check and isSetVehicleId test the same condition.
      if (struct.vehicleId != null) {
        if (struct.isSetVehicleId()) {
          oprot.writeFieldBegin(VEHICLE_ID_FIELD_DESC);
          oprot.writeString(struct.vehicleId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.make != null) {
        if (struct.isSetMake()) {
          oprot.writeFieldBegin(MAKE_FIELD_DESC);
          oprot.writeString(struct.make);
          oprot.writeFieldEnd();
        }
      }
      if (struct.model != null) {
        if (struct.isSetModel()) {
          oprot.writeFieldBegin(MODEL_FIELD_DESC);
          oprot.writeString(struct.model);
          oprot.writeFieldEnd();
        }
      }
      // Numeric fields depend on their bit alone, so a set field holding 0 is still written.
      if (struct.isSetYearOfManufacture()) {
        oprot.writeFieldBegin(YEAR_OF_MANUFACTURE_FIELD_DESC);
        oprot.writeI32(struct.yearOfManufacture);
        oprot.writeFieldEnd();
      }
      if (struct.vin != null) {
        if (struct.isSetVin()) {
          oprot.writeFieldBegin(VIN_FIELD_DESC);
          oprot.writeString(struct.vin);
          oprot.writeFieldEnd();
        }
      }
      if (struct.registration != null) {
        if (struct.isSetRegistration()) {
          oprot.writeFieldBegin(REGISTRATION_FIELD_DESC);
          oprot.writeString(struct.registration);
          oprot.writeFieldEnd();
        }
      }
      if (struct.displayName != null) {
        if (struct.isSetDisplayName()) {
          oprot.writeFieldBegin(DISPLAY_NAME_FIELD_DESC);
          oprot.writeString(struct.displayName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.extras != null) {
        if (struct.isSetExtras()) {
          oprot.writeFieldBegin(EXTRAS_FIELD_DESC);
          {
            // The map header declares string keys, struct values and the entry count; each Value
            // then writes itself after its key.
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, struct.extras.size()));
            for (Map.Entry<String, Value> _iter7 : struct.extras.entrySet())
            {
              oprot.writeString(_iter7.getKey());
              _iter7.getValue().write(oprot);
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetInitialMileage()) {
        oprot.writeFieldBegin(INITIAL_MILEAGE_FIELD_DESC);
        oprot.writeDouble(struct.initialMileage);
        oprot.writeFieldEnd();
      }
      if (struct.policyIds != null) {
        if (struct.isSetPolicyIds()) {
          oprot.writeFieldBegin(POLICY_IDS_FIELD_DESC);
          {
            // The list header carries the element type and count, and the strings follow in list
            // order.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.policyIds.size()));
            for (String _iter8 : struct.policyIds)
            {
              oprot.writeString(_iter8);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetFeatureCode()) {
        oprot.writeFieldBegin(FEATURE_CODE_FIELD_DESC);
        oprot.writeI32(struct.featureCode);
        oprot.writeFieldEnd();
      }
      if (struct.isSetScoredDistance()) {
        oprot.writeFieldBegin(SCORED_DISTANCE_FIELD_DESC);
        oprot.writeDouble(struct.scoredDistance);
        oprot.writeFieldEnd();
      }
      if (struct.primaryDriverId != null) {
        if (struct.isSetPrimaryDriverId()) {
          oprot.writeFieldBegin(PRIMARY_DRIVER_ID_FIELD_DESC);
          oprot.writeString(struct.primaryDriverId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetScoredJourneyCount()) {
        oprot.writeFieldBegin(SCORED_JOURNEY_COUNT_FIELD_DESC);
        oprot.writeI32(struct.scoredJourneyCount);
        oprot.writeFieldEnd();
      }
      if (struct.isSetScoreResetDate()) {
        oprot.writeFieldBegin(SCORE_RESET_DATE_FIELD_DESC);
        oprot.writeI64(struct.scoreResetDate);
        oprot.writeFieldEnd();
      }
      if (struct.configSetId != null) {
        if (struct.isSetConfigSetId()) {
          oprot.writeFieldBegin(CONFIG_SET_ID_FIELD_DESC);
          oprot.writeString(struct.configSetId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetConfigSetDate()) {
        oprot.writeFieldBegin(CONFIG_SET_DATE_FIELD_DESC);
        oprot.writeI64(struct.configSetDate);
        oprot.writeFieldEnd();
      }
      if (struct.telematicProposition != null) {
        if (struct.isSetTelematicProposition()) {
          oprot.writeFieldBegin(TELEMATIC_PROPOSITION_FIELD_DESC);
          oprot.writeString(struct.telematicProposition);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the standard reader's loop; without it the reader would treat
      // whatever follows as further fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple codec on every call.
   */
  private static class VehicleTupleSchemeFactory implements SchemeFactory {
    public VehicleTupleScheme getScheme() {
      return new VehicleTupleScheme();
    }
  }

  /**
   * Compact positional codec: a presence bitmap, then bare values with no ids or types. Both sides
   * must therefore use the same field list and order, and unknown fields cannot be skipped.
   */
  private static class VehicleTupleScheme extends TupleScheme<Vehicle> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Vehicle struct) throws TException {
      // The cast throws ClassCastException if the protocol is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i + 1. For example, bit 7 marks extras (id 8) and bit
      // 17 marks telematicProposition (id 18).
      BitSet optionals = new BitSet();
      if (struct.isSetVehicleId()) {
        optionals.set(0);
      }
      if (struct.isSetMake()) {
        optionals.set(1);
      }
      if (struct.isSetModel()) {
        optionals.set(2);
      }
      if (struct.isSetYearOfManufacture()) {
        optionals.set(3);
      }
      if (struct.isSetVin()) {
        optionals.set(4);
      }
      if (struct.isSetRegistration()) {
        optionals.set(5);
      }
      if (struct.isSetDisplayName()) {
        optionals.set(6);
      }
      if (struct.isSetExtras()) {
        optionals.set(7);
      }
      if (struct.isSetInitialMileage()) {
        optionals.set(8);
      }
      if (struct.isSetPolicyIds()) {
        optionals.set(9);
      }
      if (struct.isSetFeatureCode()) {
        optionals.set(10);
      }
      if (struct.isSetScoredDistance()) {
        optionals.set(11);
      }
      if (struct.isSetPrimaryDriverId()) {
        optionals.set(12);
      }
      if (struct.isSetScoredJourneyCount()) {
        optionals.set(13);
      }
      if (struct.isSetScoreResetDate()) {
        optionals.set(14);
      }
      if (struct.isSetConfigSetId()) {
        optionals.set(15);
      }
      if (struct.isSetConfigSetDate()) {
        optionals.set(16);
      }
      if (struct.isSetTelematicProposition()) {
        optionals.set(17);
      }
      // Writes eighteen bits. If only vehicleId and yearOfManufacture are present, bits 0 and 3
      // are set and only those two values follow.
      oprot.writeBitSet(optionals, 18);
      // Values follow in the same order as the bits, each one only when its bit is set; the reader
      // depends on exactly this order.
      if (struct.isSetVehicleId()) {
        oprot.writeString(struct.vehicleId);
      }
      if (struct.isSetMake()) {
        oprot.writeString(struct.make);
      }
      if (struct.isSetModel()) {
        oprot.writeString(struct.model);
      }
      if (struct.isSetYearOfManufacture()) {
        oprot.writeI32(struct.yearOfManufacture);
      }
      if (struct.isSetVin()) {
        oprot.writeString(struct.vin);
      }
      if (struct.isSetRegistration()) {
        oprot.writeString(struct.registration);
      }
      if (struct.isSetDisplayName()) {
        oprot.writeString(struct.displayName);
      }
      if (struct.isSetExtras()) {
        {
          // With no map header in this encoding, only the entry count is written as an I32, and
          // the key and value types are implied.
          oprot.writeI32(struct.extras.size());
          for (Map.Entry<String, Value> _iter9 : struct.extras.entrySet())
          {
            oprot.writeString(_iter9.getKey());
            _iter9.getValue().write(oprot);
          }
        }
      }
      if (struct.isSetInitialMileage()) {
        oprot.writeDouble(struct.initialMileage);
      }
      if (struct.isSetPolicyIds()) {
        {
          // The list size is written as a bare I32 before the elements, for the same reason.
          oprot.writeI32(struct.policyIds.size());
          for (String _iter10 : struct.policyIds)
          {
            oprot.writeString(_iter10);
          }
        }
      }
      if (struct.isSetFeatureCode()) {
        oprot.writeI32(struct.featureCode);
      }
      if (struct.isSetScoredDistance()) {
        oprot.writeDouble(struct.scoredDistance);
      }
      if (struct.isSetPrimaryDriverId()) {
        oprot.writeString(struct.primaryDriverId);
      }
      if (struct.isSetScoredJourneyCount()) {
        oprot.writeI32(struct.scoredJourneyCount);
      }
      if (struct.isSetScoreResetDate()) {
        oprot.writeI64(struct.scoreResetDate);
      }
      if (struct.isSetConfigSetId()) {
        oprot.writeString(struct.configSetId);
      }
      if (struct.isSetConfigSetDate()) {
        oprot.writeI64(struct.configSetDate);
      }
      if (struct.isSetTelematicProposition()) {
        oprot.writeString(struct.telematicProposition);
      }
    }

    /**
     * Reads the eighteen-bit mask, then decodes a value for each set bit in the order the writer
     * used. Fields whose bit is clear are left untouched, and validate is not called.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Vehicle struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The bit count must equal the writer's 18, or the values that follow are misread.
      BitSet incoming = iprot.readBitSet(18);
      if (incoming.get(0)) {
        struct.vehicleId = iprot.readString();
        struct.setVehicleIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.make = iprot.readString();
        struct.setMakeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.model = iprot.readString();
        struct.setModelIsSet(true);
      }
      if (incoming.get(3)) {
        struct.yearOfManufacture = iprot.readI32();
        struct.setYearOfManufactureIsSet(true);
      }
      if (incoming.get(4)) {
        struct.vin = iprot.readString();
        struct.setVinIsSet(true);
      }
      if (incoming.get(5)) {
        struct.registration = iprot.readString();
        struct.setRegistrationIsSet(true);
      }
      if (incoming.get(6)) {
        struct.displayName = iprot.readString();
        struct.setDisplayNameIsSet(true);
      }
      if (incoming.get(7)) {
        {
          // The TMap is built locally from the I32 count, with its key and value types fixed
          // because this encoding does not carry them.
          org.apache.thrift.protocol.TMap _map11 = new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.extras = new HashMap<String,Value>(2*_map11.size);
          for (int _i12 = 0; _i12 < _map11.size; ++_i12)
          {
            String _key13;
            Value _val14;
            _key13 = iprot.readString();
            _val14 = new Value();
            _val14.read(iprot);
            struct.extras.put(_key13, _val14);
          }
        }
        struct.setExtrasIsSet(true);
      }
      if (incoming.get(8)) {
        struct.initialMileage = iprot.readDouble();
        struct.setInitialMileageIsSet(true);
      }
      if (incoming.get(9)) {
        {
          // The list descriptor is built the same way from a bare count, with string elements
          // assumed.
          org.apache.thrift.protocol.TList _list15 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.policyIds = new ArrayList<String>(_list15.size);
          for (int _i16 = 0; _i16 < _list15.size; ++_i16)
          {
            String _elem17;
            _elem17 = iprot.readString();
            struct.policyIds.add(_elem17);
          }
        }
        struct.setPolicyIdsIsSet(true);
      }
      if (incoming.get(10)) {
        struct.featureCode = iprot.readI32();
        struct.setFeatureCodeIsSet(true);
      }
      if (incoming.get(11)) {
        struct.scoredDistance = iprot.readDouble();
        struct.setScoredDistanceIsSet(true);
      }
      if (incoming.get(12)) {
        struct.primaryDriverId = iprot.readString();
        struct.setPrimaryDriverIdIsSet(true);
      }
      if (incoming.get(13)) {
        struct.scoredJourneyCount = iprot.readI32();
        struct.setScoredJourneyCountIsSet(true);
      }
      if (incoming.get(14)) {
        struct.scoreResetDate = iprot.readI64();
        struct.setScoreResetDateIsSet(true);
      }
      if (incoming.get(15)) {
        struct.configSetId = iprot.readString();
        struct.setConfigSetIdIsSet(true);
      }
      if (incoming.get(16)) {
        struct.configSetDate = iprot.readI64();
        struct.setConfigSetDateIsSet(true);
      }
      // Bit 17 is the last one; no bytes for this record follow telematicProposition.
      if (incoming.get(17)) {
        struct.telematicProposition = iprot.readString();
        struct.setTelematicPropositionIsSet(true);
      }
    }
  }

}
