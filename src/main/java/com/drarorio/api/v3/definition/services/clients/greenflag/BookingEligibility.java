/*
 * Holds booking eligibility flags, a registration string, a location and an address, and converts
 * them to and from Apache Thrift wire formats. All ten fields are optional. The seven booleans
 * record presence in one bit each of __isset_bitfield, while the string and the two nested structs
 * count as present when non-null. read and write look up the protocol's scheme in the schemes map
 * and pass the work either to the standard scheme, which tags each value with its field id, or to
 * the tuple scheme, which sends a presence bit set followed by the present values in id order.
 * equals, hashCode, compareTo, toString and both schemes all consult the same isSet methods, so
 * every one of them ignores an unset field.
 */
package com.drarorio.api.v3.definition.services.clients.greenflag;

import com.drarorio.api.v3.definition.data.BasicLatLon;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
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
 * Entitlement details for a booking request.
 */
public class BookingEligibility implements java.io.Serializable, Cloneable, Comparable<BookingEligibility>, TBase<BookingEligibility,BookingEligibility._Fields> {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme's writer.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BookingEligibility");

  /**
   * Each field descriptor pairs a field name with its wire type and id. The ids 1 to 10 here must
   * agree with the _Fields constants and with the case labels in the standard scheme's read
   * switch, because the reader matches on id and type alone and skips anything it does not
   * recognize.
   */
  private static final TField ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER_FIELD_DESC = new TField("entitlementAvailableWithAtHomeCover", TType.BOOL, (short)1);
  private static final TField ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION_FIELD_DESC = new TField("entitlementAvailableWithVehicleRegistration", TType.BOOL, (short)2);
  private static final TField ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER_FIELD_DESC = new TField("entitlementAvailableWithPersonalCover", TType.BOOL, (short)3);
  private static final TField ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER_FIELD_DESC = new TField("entitlementAvailableWithAnyOwnedVehicleCover", TType.BOOL, (short)4);
  private static final TField VEHICLE_AT_POLICY_ADDRESS_FIELD_DESC = new TField("vehicleAtPolicyAddress", TType.BOOL, (short)5);
  /**
   * The registration travels as TType.STRING and ids 7 and 8 as TType.STRUCT. A reader that sees
   * any other type under these ids skips the value instead of storing it.
   */
  private static final TField VEHICLE_REGISTRATION_FIELD_DESC = new TField("vehicleRegistration", TType.STRING, (short)6);
  private static final TField VEHICLE_LOCATION_FIELD_DESC = new TField("vehicleLocation", TType.STRUCT, (short)7);
  private static final TField ENTITLEMENT_ADDRESS_FIELD_DESC = new TField("entitlementAddress", TType.STRUCT, (short)8);
  private static final TField VEHICLE_OWNER_FIELD_DESC = new TField("vehicleOwner", TType.BOOL, (short)9);
  private static final TField VEHICLE_KEPT_AT_POLICY_ADDRESS_FIELD_DESC = new TField("vehicleKeptAtPolicyAddress", TType.BOOL, (short)10);

  /**
   * Maps a scheme class to the factory for it. read and write pick the entry whose key equals the
   * protocol's getScheme() result, so these two schemes are the only ones served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Protocols whose getScheme() reports StandardScheme.class, including the compact protocol
    // used by writeObject, get the field-tagged reader and writer.
    schemes.put(StandardScheme.class, new BookingEligibilityStandardSchemeFactory());
    // TTupleProtocol reports TupleScheme.class and gets the positional encoding, which both ends
    // can only decode if they share the same field layout.
    schemes.put(TupleScheme.class, new BookingEligibilityTupleSchemeFactory());
  }

  // Customer has AT HOME entitlement
  public boolean entitlementAvailableWithAtHomeCover; // optional
  // Customer has VEHICLE entitlement with provided vehicleRegistration
  public boolean entitlementAvailableWithVehicleRegistration; // optional
  // Customer has PERSONAL entitlement
  public boolean entitlementAvailableWithPersonalCover; // optional
  // Customer has PERSONAL or AT HOME entitlement that covers a vehicle requested
  public boolean entitlementAvailableWithAnyOwnedVehicleCover; // optional
  // Entitlement provided includes cover for vehicles kept at the listed address
  public boolean vehicleAtPolicyAddress; // optional
  // Vehicle registration from entitlement
  public String vehicleRegistration; // optional
  /**
   * Nested location struct. Null means absent, so, unlike the boolean fields, it has no bit in
   * __isset_bitfield.
   */
  public BasicLatLon vehicleLocation; // optional
  // Properties from entitlement
  public BreakdownPolicyAddress entitlementAddress; // optional
  /**
   * Presence of this flag is tracked by bit 5 of __isset_bitfield, not by its value.
   */
  public boolean vehicleOwner; // optional
  // Entitlement provided includes cover for vehicles kept at the listed address
  public boolean vehicleKeptAtPolicyAddress; // optional

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the wire id and the name used in the field descriptors above.
     * Declaration order also fixes the iteration order of the EnumMap behind metaDataMap.
     */
    ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER((short)1, "entitlementAvailableWithAtHomeCover"),
    ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION((short)2, "entitlementAvailableWithVehicleRegistration"),
    ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER((short)3, "entitlementAvailableWithPersonalCover"),
    ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER((short)4, "entitlementAvailableWithAnyOwnedVehicleCover"),
    VEHICLE_AT_POLICY_ADDRESS((short)5, "vehicleAtPolicyAddress"),
    VEHICLE_REGISTRATION((short)6, "vehicleRegistration"),
    VEHICLE_LOCATION((short)7, "vehicleLocation"),
    ENTITLEMENT_ADDRESS((short)8, "entitlementAddress"),
    VEHICLE_OWNER((short)9, "vehicleOwner"),
    VEHICLE_KEPT_AT_POLICY_ADDRESS((short)10, "vehicleKeptAtPolicyAddress");

    /**
     * Name-to-constant index for findByName, filled once when the enum class initializes.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf walks the constants in declaration order, and every name is distinct, so no
      // entry overwrites another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids 1 to 10 map one to one to the constants. Any other id, such as 0, 11 or a negative
      // number, falls to default and yields null, which callers of fieldForId must handle.
      switch(fieldId) {
        case 1: // ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER
          return ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER;
        case 2: // ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION
          return ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION;
        case 3: // ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER
          return ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER;
        case 4: // ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER
          return ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER;
        case 5: // VEHICLE_AT_POLICY_ADDRESS
          return VEHICLE_AT_POLICY_ADDRESS;
        case 6: // VEHICLE_REGISTRATION
          return VEHICLE_REGISTRATION;
        case 7: // VEHICLE_LOCATION
          return VEHICLE_LOCATION;
        case 8: // ENTITLEMENT_ADDRESS
          return ENTITLEMENT_ADDRESS;
        case 9: // VEHICLE_OWNER
          return VEHICLE_OWNER;
        case 10: // VEHICLE_KEPT_AT_POLICY_ADDRESS
          return VEHICLE_KEPT_AT_POLICY_ADDRESS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Example: findByThriftIdOrThrow(11) gets null from findByThriftId and throws
      // IllegalArgumentException with the message "Field 11 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on the field name as written in the descriptors.
      // "vehicleOwner" finds VEHICLE_OWNER, while "VehicleOwner" or null returns null.
      return byName.get(name);
    }

    /**
     * Id and name are fixed per constant and returned by the two getters below, as the
     * TFieldIdEnum interface requires.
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
  private static final int __ENTITLEMENTAVAILABLEWITHATHOMECOVER_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield exist for the boolean fields only: positions 0 to 6 cover
   * the seven booleans. The string and struct fields have no position because they use null
   * instead.
   */
  private static final int __ENTITLEMENTAVAILABLEWITHVEHICLEREGISTRATION_ISSET_ID = 1;
  private static final int __ENTITLEMENTAVAILABLEWITHPERSONALCOVER_ISSET_ID = 2;
  private static final int __ENTITLEMENTAVAILABLEWITHANYOWNEDVEHICLECOVER_ISSET_ID = 3;
  private static final int __VEHICLEATPOLICYADDRESS_ISSET_ID = 4;
  private static final int __VEHICLEOWNER_ISSET_ID = 5;
  private static final int __VEHICLEKEPTATPOLICYADDRESS_ISSET_ID = 6;
  /**
   * Holds the seven presence bits; a byte has room for eight, and bit 7 is never touched. Example:
   * after setEntitlementAvailableWithAtHomeCover(false) and setVehicleOwner(true), bits 0 and 5
   * are set, giving 1 + 32 = 33, even though one of the two values is false.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists all ten fields, matching the OPTIONAL requirement each one gets in metaDataMap below.
   */
  private static final _Fields optionals[] = {_Fields.ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER,_Fields.ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION,_Fields.ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER,_Fields.ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER,_Fields.VEHICLE_AT_POLICY_ADDRESS,_Fields.VEHICLE_REGISTRATION,_Fields.VEHICLE_LOCATION,_Fields.ENTITLEMENT_ADDRESS,_Fields.VEHICLE_OWNER,_Fields.VEHICLE_KEPT_AT_POLICY_ADDRESS};
  /**
   * Read-only field metadata keyed by _Fields, recording each field's name, requirement type and
   * value type.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in _Fields declaration order, so walking metaDataMap visits
    // fields by ascending id.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER, new FieldMetaData("entitlementAvailableWithAtHomeCover", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION, new FieldMetaData("entitlementAvailableWithVehicleRegistration", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER, new FieldMetaData("entitlementAvailableWithPersonalCover", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER, new FieldMetaData("entitlementAvailableWithAnyOwnedVehicleCover", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.VEHICLE_AT_POLICY_ADDRESS, new FieldMetaData("vehicleAtPolicyAddress", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.VEHICLE_REGISTRATION, new FieldMetaData("vehicleRegistration", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VEHICLE_LOCATION, new FieldMetaData("vehicleLocation", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, BasicLatLon.class)));
    tmpMap.put(_Fields.ENTITLEMENT_ADDRESS, new FieldMetaData("entitlementAddress", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, BreakdownPolicyAddress.class)));
    tmpMap.put(_Fields.VEHICLE_OWNER, new FieldMetaData("vehicleOwner", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.VEHICLE_KEPT_AT_POLICY_ADDRESS, new FieldMetaData("vehicleKeptAtPolicyAddress", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    // The map is wrapped as unmodifiable before it is published. It is then registered in
    // FieldMetaData's per-class registry so it can be fetched by BookingEligibility.class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BookingEligibility.class, metaDataMap);
  }

  /**
   * A new instance starts with every field unset: the bitfield is 0 and the object fields are
   * null. Writing a fresh instance with the standard scheme therefore emits only the struct
   * framing and the stop marker.
   */
  public BookingEligibility() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BookingEligibility(BookingEligibility other) {
    // Copying the whole bitfield first carries over the presence of all seven booleans in one
    // step, so the primitive assignments that follow need no isSet checks.
    __isset_bitfield = other.__isset_bitfield;
    this.entitlementAvailableWithAtHomeCover = other.entitlementAvailableWithAtHomeCover;
    this.entitlementAvailableWithVehicleRegistration = other.entitlementAvailableWithVehicleRegistration;
    this.entitlementAvailableWithPersonalCover = other.entitlementAvailableWithPersonalCover;
    this.entitlementAvailableWithAnyOwnedVehicleCover = other.entitlementAvailableWithAnyOwnedVehicleCover;
    this.vehicleAtPolicyAddress = other.vehicleAtPolicyAddress;
    // Object fields are copied only when present. String is immutable, so sharing the reference is
    // enough. The two nested structs get new instances built from the originals, so the copy and
    // the source never hold the same nested object.
    if (other.isSetVehicleRegistration()) {
      this.vehicleRegistration = other.vehicleRegistration;
    }
    if (other.isSetVehicleLocation()) {
      this.vehicleLocation = new BasicLatLon(other.vehicleLocation);
    }
    if (other.isSetEntitlementAddress()) {
      this.entitlementAddress = new BreakdownPolicyAddress(other.entitlementAddress);
    }
    this.vehicleOwner = other.vehicleOwner;
    this.vehicleKeptAtPolicyAddress = other.vehicleKeptAtPolicyAddress;
  }

  /**
   * Delegates to the copy constructor and returns the concrete type, which TBase's deepCopy
   * allows.
   */
  public BookingEligibility deepCopy() {
    return new BookingEligibility(this);
  }

  @Override
  public void clear() {
    // Each boolean has its bit cleared and its value reset to false, so isX afterwards returns the
    // Java default rather than a stale value. The three object fields become null, which is their
    // unset state.
    setEntitlementAvailableWithAtHomeCoverIsSet(false);
    this.entitlementAvailableWithAtHomeCover = false;
    setEntitlementAvailableWithVehicleRegistrationIsSet(false);
    this.entitlementAvailableWithVehicleRegistration = false;
    setEntitlementAvailableWithPersonalCoverIsSet(false);
    this.entitlementAvailableWithPersonalCover = false;
    setEntitlementAvailableWithAnyOwnedVehicleCoverIsSet(false);
    this.entitlementAvailableWithAnyOwnedVehicleCover = false;
    setVehicleAtPolicyAddressIsSet(false);
    this.vehicleAtPolicyAddress = false;
    this.vehicleRegistration = null;
    this.vehicleLocation = null;
    this.entitlementAddress = null;
    setVehicleOwnerIsSet(false);
    this.vehicleOwner = false;
    setVehicleKeptAtPolicyAddressIsSet(false);
    this.vehicleKeptAtPolicyAddress = false;
  }

  // Customer has AT HOME entitlement
  public boolean isEntitlementAvailableWithAtHomeCover() {
    // Returns the stored value whether or not the field is set. An unset field reads as false
    // after construction or clear(), but keeps its last value after an unset call.
    return this.entitlementAvailableWithAtHomeCover;
  }

  // Customer has AT HOME entitlement
  public BookingEligibility setEntitlementAvailableWithAtHomeCover(boolean entitlementAvailableWithAtHomeCover) {
    // Setting any value, false included, marks the field present. A false set this way is then
    // written to the wire and counted by equals.
    this.entitlementAvailableWithAtHomeCover = entitlementAvailableWithAtHomeCover;
    setEntitlementAvailableWithAtHomeCoverIsSet(true);
    return this;
  }

  public void unsetEntitlementAvailableWithAtHomeCover() {
    // Clears only the presence bit and leaves the stored boolean untouched. Example:
    // setEntitlementAvailableWithAtHomeCover(true) then unsetEntitlementAvailableWithAtHomeCover()
    // leaves the getter returning true, but equals, hashCode, toString and both writers now ignore
    // the field.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHATHOMECOVER_ISSET_ID);
  }

  /** Returns true if field entitlementAvailableWithAtHomeCover is set (has been assigned a value) and false otherwise */
  public boolean isSetEntitlementAvailableWithAtHomeCover() {
    // EncodingUtils.testBit checks bit 0. Since a primitive cannot be null, this bit is the only
    // record of whether the field is present.
    return EncodingUtils.testBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHATHOMECOVER_ISSET_ID);
  }

  public void setEntitlementAvailableWithAtHomeCoverIsSet(boolean value) {
    // setBit returns a new byte rather than changing the field, so the result must be stored back
    // into __isset_bitfield for the flag to change.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHATHOMECOVER_ISSET_ID, value);
  }

  // Customer has VEHICLE entitlement with provided vehicleRegistration
  public boolean isEntitlementAvailableWithVehicleRegistration() {
    return this.entitlementAvailableWithVehicleRegistration;
  }

  // Customer has VEHICLE entitlement with provided vehicleRegistration
  public BookingEligibility setEntitlementAvailableWithVehicleRegistration(boolean entitlementAvailableWithVehicleRegistration) {
    this.entitlementAvailableWithVehicleRegistration = entitlementAvailableWithVehicleRegistration;
    // Uses bit 1. The setter returns this, so calls can be chained, as in new
    // BookingEligibility().setEntitlementAvailableWithAtHomeCover(true).setEntitlementAvailableWithVehicleRegistration(false).
    setEntitlementAvailableWithVehicleRegistrationIsSet(true);
    return this;
  }

  public void unsetEntitlementAvailableWithVehicleRegistration() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHVEHICLEREGISTRATION_ISSET_ID);
  }

  /** Returns true if field entitlementAvailableWithVehicleRegistration is set (has been assigned a value) and false otherwise */
  public boolean isSetEntitlementAvailableWithVehicleRegistration() {
    return EncodingUtils.testBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHVEHICLEREGISTRATION_ISSET_ID);
  }

  public void setEntitlementAvailableWithVehicleRegistrationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHVEHICLEREGISTRATION_ISSET_ID, value);
  }

  // Customer has PERSONAL entitlement
  public boolean isEntitlementAvailableWithPersonalCover() {
    return this.entitlementAvailableWithPersonalCover;
  }

  // Customer has PERSONAL entitlement
  public BookingEligibility setEntitlementAvailableWithPersonalCover(boolean entitlementAvailableWithPersonalCover) {
    this.entitlementAvailableWithPersonalCover = entitlementAvailableWithPersonalCover;
    // Bit 2; each boolean field follows the same set, unset and test pattern, and only the bit
    // position differs.
    setEntitlementAvailableWithPersonalCoverIsSet(true);
    return this;
  }

  public void unsetEntitlementAvailableWithPersonalCover() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHPERSONALCOVER_ISSET_ID);
  }

  /** Returns true if field entitlementAvailableWithPersonalCover is set (has been assigned a value) and false otherwise */
  public boolean isSetEntitlementAvailableWithPersonalCover() {
    return EncodingUtils.testBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHPERSONALCOVER_ISSET_ID);
  }

  public void setEntitlementAvailableWithPersonalCoverIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHPERSONALCOVER_ISSET_ID, value);
  }

  // Customer has PERSONAL or AT HOME entitlement that covers a vehicle requested
  public boolean isEntitlementAvailableWithAnyOwnedVehicleCover() {
    return this.entitlementAvailableWithAnyOwnedVehicleCover;
  }

  // Customer has PERSONAL or AT HOME entitlement that covers a vehicle requested
  public BookingEligibility setEntitlementAvailableWithAnyOwnedVehicleCover(boolean entitlementAvailableWithAnyOwnedVehicleCover) {
    this.entitlementAvailableWithAnyOwnedVehicleCover = entitlementAvailableWithAnyOwnedVehicleCover;
    setEntitlementAvailableWithAnyOwnedVehicleCoverIsSet(true);
    return this;
  }

  public void unsetEntitlementAvailableWithAnyOwnedVehicleCover() {
    // Bit 3, cleared without touching the stored boolean.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHANYOWNEDVEHICLECOVER_ISSET_ID);
  }

  /** Returns true if field entitlementAvailableWithAnyOwnedVehicleCover is set (has been assigned a value) and false otherwise */
  public boolean isSetEntitlementAvailableWithAnyOwnedVehicleCover() {
    return EncodingUtils.testBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHANYOWNEDVEHICLECOVER_ISSET_ID);
  }

  public void setEntitlementAvailableWithAnyOwnedVehicleCoverIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENTITLEMENTAVAILABLEWITHANYOWNEDVEHICLECOVER_ISSET_ID, value);
  }

  // Entitlement provided includes cover for vehicles kept at the listed address
  public boolean isVehicleAtPolicyAddress() {
    return this.vehicleAtPolicyAddress;
  }

  // Entitlement provided includes cover for vehicles kept at the listed address
  public BookingEligibility setVehicleAtPolicyAddress(boolean vehicleAtPolicyAddress) {
    this.vehicleAtPolicyAddress = vehicleAtPolicyAddress;
    setVehicleAtPolicyAddressIsSet(true);
    return this;
  }

  public void unsetVehicleAtPolicyAddress() {
    // Bit 4 belongs to vehicleAtPolicyAddress. vehicleKeptAtPolicyAddress, which carries the same
    // description, has its own bit 6, so the two flags can be set and hold values independently.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VEHICLEATPOLICYADDRESS_ISSET_ID);
  }

  /** Returns true if field vehicleAtPolicyAddress is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleAtPolicyAddress() {
    return EncodingUtils.testBit(__isset_bitfield, __VEHICLEATPOLICYADDRESS_ISSET_ID);
  }

  public void setVehicleAtPolicyAddressIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VEHICLEATPOLICYADDRESS_ISSET_ID, value);
  }

  // Vehicle registration from entitlement
  public String getVehicleRegistration() {
    return this.vehicleRegistration;
  }

  // Vehicle registration from entitlement
  public BookingEligibility setVehicleRegistration(String vehicleRegistration) {
    // No presence bit is involved. Passing null here has the same effect as
    // unsetVehicleRegistration, and any non-null string counts as set.
    this.vehicleRegistration = vehicleRegistration;
    return this;
  }

  public void unsetVehicleRegistration() {
    this.vehicleRegistration = null;
  }

  /** Returns true if field vehicleRegistration is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleRegistration() {
    // Presence is derived from nullness, so an object field can never be present with a null
    // value.
    return this.vehicleRegistration != null;
  }

  public void setVehicleRegistrationIsSet(boolean value) {
    // Only false has an effect, and it nulls the field. true cannot make a null field present,
    // which is why both readers assign the value before calling this.
    if (!value) {
      this.vehicleRegistration = null;
    }
  }

  public BasicLatLon getVehicleLocation() {
    return this.vehicleLocation;
  }

  public BookingEligibility setVehicleLocation(BasicLatLon vehicleLocation) {
    // Stores the caller's object without copying it, so later changes the caller makes to that
    // BasicLatLon are visible through this struct.
    this.vehicleLocation = vehicleLocation;
    return this;
  }

  public void unsetVehicleLocation() {
    this.vehicleLocation = null;
  }

  /** Returns true if field vehicleLocation is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleLocation() {
    // Present exactly when non-null, the same rule as for vehicleRegistration.
    return this.vehicleLocation != null;
  }

  public void setVehicleLocationIsSet(boolean value) {
    if (!value) {
      this.vehicleLocation = null;
    }
  }

  // Properties from entitlement
  public BreakdownPolicyAddress getEntitlementAddress() {
    return this.entitlementAddress;
  }

  // Properties from entitlement
  public BookingEligibility setEntitlementAddress(BreakdownPolicyAddress entitlementAddress) {
    // Stores the address object as given, with the same reference sharing as setVehicleLocation.
    this.entitlementAddress = entitlementAddress;
    return this;
  }

  public void unsetEntitlementAddress() {
    this.entitlementAddress = null;
  }

  /** Returns true if field entitlementAddress is set (has been assigned a value) and false otherwise */
  public boolean isSetEntitlementAddress() {
    // Present exactly when non-null; validate and both writers key off this same test.
    return this.entitlementAddress != null;
  }

  public void setEntitlementAddressIsSet(boolean value) {
    if (!value) {
      this.entitlementAddress = null;
    }
  }

  public boolean isVehicleOwner() {
    // Like the other boolean getters, this returns the stored value even when bit 5 is clear.
    return this.vehicleOwner;
  }

  public BookingEligibility setVehicleOwner(boolean vehicleOwner) {
    this.vehicleOwner = vehicleOwner;
    // Marks bit 5 so the value, even false, is serialized and compared.
    setVehicleOwnerIsSet(true);
    return this;
  }

  public void unsetVehicleOwner() {
    // Clears bit 5 only; the stored boolean keeps its last value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VEHICLEOWNER_ISSET_ID);
  }

  /** Returns true if field vehicleOwner is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleOwner() {
    return EncodingUtils.testBit(__isset_bitfield, __VEHICLEOWNER_ISSET_ID);
  }

  public void setVehicleOwnerIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VEHICLEOWNER_ISSET_ID, value);
  }

  // Entitlement provided includes cover for vehicles kept at the listed address
  public boolean isVehicleKeptAtPolicyAddress() {
    return this.vehicleKeptAtPolicyAddress;
  }

  // Entitlement provided includes cover for vehicles kept at the listed address
  public BookingEligibility setVehicleKeptAtPolicyAddress(boolean vehicleKeptAtPolicyAddress) {
    // Independent of vehicleAtPolicyAddress; this setter touches bit 6 only.
    this.vehicleKeptAtPolicyAddress = vehicleKeptAtPolicyAddress;
    setVehicleKeptAtPolicyAddressIsSet(true);
    return this;
  }

  public void unsetVehicleKeptAtPolicyAddress() {
    // Clears bit 6 only; the stored boolean keeps its last value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VEHICLEKEPTATPOLICYADDRESS_ISSET_ID);
  }

  /** Returns true if field vehicleKeptAtPolicyAddress is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleKeptAtPolicyAddress() {
    return EncodingUtils.testBit(__isset_bitfield, __VEHICLEKEPTATPOLICYADDRESS_ISSET_ID);
  }

  public void setVehicleKeptAtPolicyAddressIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VEHICLEKEPTATPOLICYADDRESS_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field; otherwise the value is cast to
   * the field's type, and booleans arrive boxed and are unboxed by the cast. A wrong type throws
   * ClassCastException, for example the String "true" for VEHICLE_OWNER. A null field throws
   * NullPointerException at the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER:
      if (value == null) {
        unsetEntitlementAvailableWithAtHomeCover();
      } else {
        setEntitlementAvailableWithAtHomeCover((Boolean)value);
      }
      break;

    case ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION:
      if (value == null) {
        unsetEntitlementAvailableWithVehicleRegistration();
      } else {
        setEntitlementAvailableWithVehicleRegistration((Boolean)value);
      }
      break;

    case ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER:
      if (value == null) {
        unsetEntitlementAvailableWithPersonalCover();
      } else {
        setEntitlementAvailableWithPersonalCover((Boolean)value);
      }
      break;

    case ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER:
      if (value == null) {
        unsetEntitlementAvailableWithAnyOwnedVehicleCover();
      } else {
        setEntitlementAvailableWithAnyOwnedVehicleCover((Boolean)value);
      }
      break;

    case VEHICLE_AT_POLICY_ADDRESS:
      if (value == null) {
        unsetVehicleAtPolicyAddress();
      } else {
        setVehicleAtPolicyAddress((Boolean)value);
      }
      break;

    // For object fields null and unset are the same state, so this branch does exactly what
    // setVehicleRegistration(null) would.
    case VEHICLE_REGISTRATION:
      if (value == null) {
        unsetVehicleRegistration();
      } else {
        setVehicleRegistration((String)value);
      }
      break;

    case VEHICLE_LOCATION:
      if (value == null) {
        unsetVehicleLocation();
      } else {
        setVehicleLocation((BasicLatLon)value);
      }
      break;

    case ENTITLEMENT_ADDRESS:
      if (value == null) {
        unsetEntitlementAddress();
      } else {
        setEntitlementAddress((BreakdownPolicyAddress)value);
      }
      break;

    case VEHICLE_OWNER:
      if (value == null) {
        unsetVehicleOwner();
      } else {
        setVehicleOwner((Boolean)value);
      }
      break;

    case VEHICLE_KEPT_AT_POLICY_ADDRESS:
      if (value == null) {
        unsetVehicleKeptAtPolicyAddress();
      } else {
        setVehicleKeptAtPolicyAddress((Boolean)value);
      }
      break;

    }
  }

  /**
   * Returns booleans boxed as Boolean, even when unset; for example, a fresh instance yields
   * false, so callers who need presence must ask isSet first. Object fields come back null when
   * unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER:
      return isEntitlementAvailableWithAtHomeCover();

    case ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION:
      return isEntitlementAvailableWithVehicleRegistration();

    case ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER:
      return isEntitlementAvailableWithPersonalCover();

    case ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER:
      return isEntitlementAvailableWithAnyOwnedVehicleCover();

    case VEHICLE_AT_POLICY_ADDRESS:
      return isVehicleAtPolicyAddress();

    case VEHICLE_REGISTRATION:
      return getVehicleRegistration();

    case VEHICLE_LOCATION:
      return getVehicleLocation();

    case ENTITLEMENT_ADDRESS:
      return getEntitlementAddress();

    case VEHICLE_OWNER:
      return isVehicleOwner();

    case VEHICLE_KEPT_AT_POLICY_ADDRESS:
      return isVehicleKeptAtPolicyAddress();

    }
    // Reached only if no case matches. A null field instead throws NullPointerException when the
    // switch evaluates it.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException up front, whereas setFieldValue and
    // getFieldValue fail on null at the switch itself.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER:
      return isSetEntitlementAvailableWithAtHomeCover();
    case ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION:
      return isSetEntitlementAvailableWithVehicleRegistration();
    case ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER:
      return isSetEntitlementAvailableWithPersonalCover();
    case ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER:
      return isSetEntitlementAvailableWithAnyOwnedVehicleCover();
    case VEHICLE_AT_POLICY_ADDRESS:
      return isSetVehicleAtPolicyAddress();
    case VEHICLE_REGISTRATION:
      return isSetVehicleRegistration();
    case VEHICLE_LOCATION:
      return isSetVehicleLocation();
    case ENTITLEMENT_ADDRESS:
      return isSetEntitlementAddress();
    case VEHICLE_OWNER:
      return isSetVehicleOwner();
    case VEHICLE_KEPT_AT_POLICY_ADDRESS:
      return isSetVehicleKeptAtPolicyAddress();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // BookingEligibility instances, subclasses included, go to the typed overload; any other type
    // is unequal.
    if (that instanceof BookingEligibility)
      return this.equals((BookingEligibility)that);
    return false;
  }

  /**
   * Compares the fields one by one in id order. For each field, both sides must agree on presence,
   * and values are compared only when both are present, so a value behind a cleared bit never
   * affects the result. Example: two fresh instances are equal, but one with vehicleOwner set to
   * false differs from one where vehicleOwner is unset.
   */
  public boolean equals(BookingEligibility that) {
    if (that == null)
      return false;

    boolean this_present_entitlementAvailableWithAtHomeCover = true && this.isSetEntitlementAvailableWithAtHomeCover();
    boolean that_present_entitlementAvailableWithAtHomeCover = true && that.isSetEntitlementAvailableWithAtHomeCover();
    // The block is entered only if at least one side has the field; if exactly one side does, the
    // next test returns false.
    if (this_present_entitlementAvailableWithAtHomeCover || that_present_entitlementAvailableWithAtHomeCover) {
      if (!(this_present_entitlementAvailableWithAtHomeCover && that_present_entitlementAvailableWithAtHomeCover))
        return false;
      if (this.entitlementAvailableWithAtHomeCover != that.entitlementAvailableWithAtHomeCover)
        return false;
    }

    boolean this_present_entitlementAvailableWithVehicleRegistration = true && this.isSetEntitlementAvailableWithVehicleRegistration();
    boolean that_present_entitlementAvailableWithVehicleRegistration = true && that.isSetEntitlementAvailableWithVehicleRegistration();
    if (this_present_entitlementAvailableWithVehicleRegistration || that_present_entitlementAvailableWithVehicleRegistration) {
      if (!(this_present_entitlementAvailableWithVehicleRegistration && that_present_entitlementAvailableWithVehicleRegistration))
        return false;
      if (this.entitlementAvailableWithVehicleRegistration != that.entitlementAvailableWithVehicleRegistration)
        return false;
    }

    boolean this_present_entitlementAvailableWithPersonalCover = true && this.isSetEntitlementAvailableWithPersonalCover();
    boolean that_present_entitlementAvailableWithPersonalCover = true && that.isSetEntitlementAvailableWithPersonalCover();
    if (this_present_entitlementAvailableWithPersonalCover || that_present_entitlementAvailableWithPersonalCover) {
      if (!(this_present_entitlementAvailableWithPersonalCover && that_present_entitlementAvailableWithPersonalCover))
        return false;
      if (this.entitlementAvailableWithPersonalCover != that.entitlementAvailableWithPersonalCover)
        return false;
    }

    boolean this_present_entitlementAvailableWithAnyOwnedVehicleCover = true && this.isSetEntitlementAvailableWithAnyOwnedVehicleCover();
    boolean that_present_entitlementAvailableWithAnyOwnedVehicleCover = true && that.isSetEntitlementAvailableWithAnyOwnedVehicleCover();
    if (this_present_entitlementAvailableWithAnyOwnedVehicleCover || that_present_entitlementAvailableWithAnyOwnedVehicleCover) {
      if (!(this_present_entitlementAvailableWithAnyOwnedVehicleCover && that_present_entitlementAvailableWithAnyOwnedVehicleCover))
        return false;
      if (this.entitlementAvailableWithAnyOwnedVehicleCover != that.entitlementAvailableWithAnyOwnedVehicleCover)
        return false;
    }

    boolean this_present_vehicleAtPolicyAddress = true && this.isSetVehicleAtPolicyAddress();
    boolean that_present_vehicleAtPolicyAddress = true && that.isSetVehicleAtPolicyAddress();
    if (this_present_vehicleAtPolicyAddress || that_present_vehicleAtPolicyAddress) {
      if (!(this_present_vehicleAtPolicyAddress && that_present_vehicleAtPolicyAddress))
        return false;
      if (this.vehicleAtPolicyAddress != that.vehicleAtPolicyAddress)
        return false;
    }

    boolean this_present_vehicleRegistration = true && this.isSetVehicleRegistration();
    boolean that_present_vehicleRegistration = true && that.isSetVehicleRegistration();
    if (this_present_vehicleRegistration || that_present_vehicleRegistration) {
      if (!(this_present_vehicleRegistration && that_present_vehicleRegistration))
        return false;
      // For object fields, presence means non-null, and the check above requires both sides to be
      // present, so equals is called on a non-null string.
      if (!this.vehicleRegistration.equals(that.vehicleRegistration))
        return false;
    }

    boolean this_present_vehicleLocation = true && this.isSetVehicleLocation();
    boolean that_present_vehicleLocation = true && that.isSetVehicleLocation();
    if (this_present_vehicleLocation || that_present_vehicleLocation) {
      if (!(this_present_vehicleLocation && that_present_vehicleLocation))
        return false;
      // Nested structs are compared by their own equals.
      if (!this.vehicleLocation.equals(that.vehicleLocation))
        return false;
    }

    boolean this_present_entitlementAddress = true && this.isSetEntitlementAddress();
    boolean that_present_entitlementAddress = true && that.isSetEntitlementAddress();
    if (this_present_entitlementAddress || that_present_entitlementAddress) {
      if (!(this_present_entitlementAddress && that_present_entitlementAddress))
        return false;
      if (!this.entitlementAddress.equals(that.entitlementAddress))
        return false;
    }

    boolean this_present_vehicleOwner = true && this.isSetVehicleOwner();
    boolean that_present_vehicleOwner = true && that.isSetVehicleOwner();
    if (this_present_vehicleOwner || that_present_vehicleOwner) {
      if (!(this_present_vehicleOwner && that_present_vehicleOwner))
        return false;
      if (this.vehicleOwner != that.vehicleOwner)
        return false;
    }

    boolean this_present_vehicleKeptAtPolicyAddress = true && this.isSetVehicleKeptAtPolicyAddress();
    boolean that_present_vehicleKeptAtPolicyAddress = true && that.isSetVehicleKeptAtPolicyAddress();
    if (this_present_vehicleKeptAtPolicyAddress || that_present_vehicleKeptAtPolicyAddress) {
      if (!(this_present_vehicleKeptAtPolicyAddress && that_present_vehicleKeptAtPolicyAddress))
        return false;
      if (this.vehicleKeptAtPolicyAddress != that.vehicleKeptAtPolicyAddress)
        return false;
    }

    return true;
  }

  /**
   * Builds a list that holds, for each field in id order, a presence flag followed by the value
   * when present, and returns List.hashCode of it. Unset values are left out just as equals
   * ignores them, which keeps hashCode consistent with equals. Example: a fresh instance hashes a
   * list of ten Boolean.FALSE entries.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_entitlementAvailableWithAtHomeCover = true && (isSetEntitlementAvailableWithAtHomeCover());
    // The presence flag is added even for absent fields, so a value cannot slide into another
    // field's slot. An instance with only vehicleOwner set and one with only
    // vehicleKeptAtPolicyAddress set therefore produce different lists.
    list.add(present_entitlementAvailableWithAtHomeCover);
    if (present_entitlementAvailableWithAtHomeCover)
      list.add(entitlementAvailableWithAtHomeCover);

    boolean present_entitlementAvailableWithVehicleRegistration = true && (isSetEntitlementAvailableWithVehicleRegistration());
    list.add(present_entitlementAvailableWithVehicleRegistration);
    if (present_entitlementAvailableWithVehicleRegistration)
      list.add(entitlementAvailableWithVehicleRegistration);

    boolean present_entitlementAvailableWithPersonalCover = true && (isSetEntitlementAvailableWithPersonalCover());
    list.add(present_entitlementAvailableWithPersonalCover);
    if (present_entitlementAvailableWithPersonalCover)
      list.add(entitlementAvailableWithPersonalCover);

    boolean present_entitlementAvailableWithAnyOwnedVehicleCover = true && (isSetEntitlementAvailableWithAnyOwnedVehicleCover());
    list.add(present_entitlementAvailableWithAnyOwnedVehicleCover);
    if (present_entitlementAvailableWithAnyOwnedVehicleCover)
      list.add(entitlementAvailableWithAnyOwnedVehicleCover);

    boolean present_vehicleAtPolicyAddress = true && (isSetVehicleAtPolicyAddress());
    list.add(present_vehicleAtPolicyAddress);
    if (present_vehicleAtPolicyAddress)
      list.add(vehicleAtPolicyAddress);

    boolean present_vehicleRegistration = true && (isSetVehicleRegistration());
    list.add(present_vehicleRegistration);
    if (present_vehicleRegistration)
      list.add(vehicleRegistration);

    boolean present_vehicleLocation = true && (isSetVehicleLocation());
    list.add(present_vehicleLocation);
    // Adds the nested object itself, so List.hashCode mixes in that struct's own hashCode.
    if (present_vehicleLocation)
      list.add(vehicleLocation);

    boolean present_entitlementAddress = true && (isSetEntitlementAddress());
    list.add(present_entitlementAddress);
    if (present_entitlementAddress)
      list.add(entitlementAddress);

    boolean present_vehicleOwner = true && (isSetVehicleOwner());
    list.add(present_vehicleOwner);
    if (present_vehicleOwner)
      list.add(vehicleOwner);

    boolean present_vehicleKeptAtPolicyAddress = true && (isSetVehicleKeptAtPolicyAddress());
    list.add(present_vehicleKeptAtPolicyAddress);
    if (present_vehicleKeptAtPolicyAddress)
      list.add(vehicleKeptAtPolicyAddress);

    return list.hashCode();
  }

  /**
   * Orders field by field in id order. Presence is compared first, and an unset field sorts before
   * a set one because Boolean false compares below true; values are compared only when both are
   * present. Example: an instance with only entitlementAvailableWithAtHomeCover set to false sorts
   * after a fresh instance, decided at field 1.
   */
  @Override
  public int compareTo(BookingEligibility other) {
    // Objects of differing runtime classes, such as a subclass, are ordered by class name instead
    // of by fields.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetEntitlementAvailableWithAtHomeCover()).compareTo(other.isSetEntitlementAvailableWithAtHomeCover());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntitlementAvailableWithAtHomeCover()) {
      // TBaseHelper.compareTo on two booleans orders false before true.
      lastComparison = TBaseHelper.compareTo(this.entitlementAvailableWithAtHomeCover, other.entitlementAvailableWithAtHomeCover);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntitlementAvailableWithVehicleRegistration()).compareTo(other.isSetEntitlementAvailableWithVehicleRegistration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntitlementAvailableWithVehicleRegistration()) {
      lastComparison = TBaseHelper.compareTo(this.entitlementAvailableWithVehicleRegistration, other.entitlementAvailableWithVehicleRegistration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntitlementAvailableWithPersonalCover()).compareTo(other.isSetEntitlementAvailableWithPersonalCover());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntitlementAvailableWithPersonalCover()) {
      lastComparison = TBaseHelper.compareTo(this.entitlementAvailableWithPersonalCover, other.entitlementAvailableWithPersonalCover);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntitlementAvailableWithAnyOwnedVehicleCover()).compareTo(other.isSetEntitlementAvailableWithAnyOwnedVehicleCover());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntitlementAvailableWithAnyOwnedVehicleCover()) {
      lastComparison = TBaseHelper.compareTo(this.entitlementAvailableWithAnyOwnedVehicleCover, other.entitlementAvailableWithAnyOwnedVehicleCover);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleAtPolicyAddress()).compareTo(other.isSetVehicleAtPolicyAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleAtPolicyAddress()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleAtPolicyAddress, other.vehicleAtPolicyAddress);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleRegistration()).compareTo(other.isSetVehicleRegistration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleRegistration()) {
      // The string comparison is lexicographic, through String.compareTo.
      lastComparison = TBaseHelper.compareTo(this.vehicleRegistration, other.vehicleRegistration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleLocation()).compareTo(other.isSetVehicleLocation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleLocation()) {
      // Nested structs are ordered by their own compareTo.
      lastComparison = TBaseHelper.compareTo(this.vehicleLocation, other.vehicleLocation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntitlementAddress()).compareTo(other.isSetEntitlementAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntitlementAddress()) {
      lastComparison = TBaseHelper.compareTo(this.entitlementAddress, other.entitlementAddress);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleOwner()).compareTo(other.isSetVehicleOwner());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleOwner()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleOwner, other.vehicleOwner);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleKeptAtPolicyAddress()).compareTo(other.isSetVehicleKeptAtPolicyAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleKeptAtPolicyAddress()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleKeptAtPolicyAddress, other.vehicleKeptAtPolicyAddress);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Looks the field up by wire id and returns null for ids outside 1 to 10.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol's scheme class selects the standard or the tuple reader. read fills this object
    // in place and does not clear it first, so fields absent from the input keep whatever values
    // they already had.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Dispatches through the same map as read. Both writers hand the two struct fields to the
    // nested structs' own write.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only present fields as name:value pairs joined by ", ", with first suppressing the
    // separator before the first pair. Example: with vehicleRegistration set to R and vehicleOwner
    // set to true, the result is BookingEligibility(vehicleRegistration:R, vehicleOwner:true). A
    // fresh instance prints BookingEligibility().
    StringBuilder sb = new StringBuilder("BookingEligibility(");
    boolean first = true;

    if (isSetEntitlementAvailableWithAtHomeCover()) {
      sb.append("entitlementAvailableWithAtHomeCover:");
      sb.append(this.entitlementAvailableWithAtHomeCover);
      first = false;
    }
    if (isSetEntitlementAvailableWithVehicleRegistration()) {
      if (!first) sb.append(", ");
      sb.append("entitlementAvailableWithVehicleRegistration:");
      sb.append(this.entitlementAvailableWithVehicleRegistration);
      first = false;
    }
    if (isSetEntitlementAvailableWithPersonalCover()) {
      if (!first) sb.append(", ");
      sb.append("entitlementAvailableWithPersonalCover:");
      sb.append(this.entitlementAvailableWithPersonalCover);
      first = false;
    }
    if (isSetEntitlementAvailableWithAnyOwnedVehicleCover()) {
      if (!first) sb.append(", ");
      sb.append("entitlementAvailableWithAnyOwnedVehicleCover:");
      sb.append(this.entitlementAvailableWithAnyOwnedVehicleCover);
      first = false;
    }
    if (isSetVehicleAtPolicyAddress()) {
      if (!first) sb.append(", ");
      sb.append("vehicleAtPolicyAddress:");
      sb.append(this.vehicleAtPolicyAddress);
      first = false;
    }
    if (isSetVehicleRegistration()) {
      if (!first) sb.append(", ");
      sb.append("vehicleRegistration:");
      if (this.vehicleRegistration == null) {
        sb.append("null");
      } else {
        sb.append(this.vehicleRegistration);
      }
      first = false;
    }
    if (isSetVehicleLocation()) {
      if (!first) sb.append(", ");
      sb.append("vehicleLocation:");
      if (this.vehicleLocation == null) {
        sb.append("null");
      } else {
        // Nested structs are rendered through their own toString.
        sb.append(this.vehicleLocation);
      }
      first = false;
    }
    if (isSetEntitlementAddress()) {
      if (!first) sb.append(", ");
      sb.append("entitlementAddress:");
      if (this.entitlementAddress == null) {
        sb.append("null");
      } else {
        sb.append(this.entitlementAddress);
      }
      first = false;
    }
    if (isSetVehicleOwner()) {
      if (!first) sb.append(", ");
      sb.append("vehicleOwner:");
      sb.append(this.vehicleOwner);
      first = false;
    }
    if (isSetVehicleKeptAtPolicyAddress()) {
      if (!first) sb.append(", ");
      sb.append("vehicleKeptAtPolicyAddress:");
      sb.append(this.vehicleKeptAtPolicyAddress);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field here is required, so validation only delegates to the nested structs that are
   * non-null. It runs after every standard-scheme read and before every standard-scheme write.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (vehicleLocation != null) {
      vehicleLocation.validate();
    }
    if (entitlementAddress != null) {
      entitlementAddress.validate();
    }
  }

  /**
   * Java serialization writes the struct through the compact protocol onto the object stream
   * instead of using default field serialization. Any TException is wrapped in IOException to fit
   * the serialization method signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject. The stream must hold the compact-protocol bytes that writeObject
   * produced, and any TException is rethrown as IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * A new scheme object is created on every read or write call; the scheme class declares no
   * fields.
   */
  private static class BookingEligibilityStandardSchemeFactory implements SchemeFactory {
    public BookingEligibilityStandardScheme getScheme() {
      return new BookingEligibilityStandardScheme();
    }
  }

  private static class BookingEligibilityStandardScheme extends StandardScheme<BookingEligibility> {

    /**
     * Reads field headers until a STOP marker. Each known id whose wire type matches is stored and
     * marked present. A known id with the wrong type, or any unknown id, is skipped with
     * TProtocolUtil.skip. Fields may arrive in any order, and a repeated id overwrites the earlier
     * value.
     */
    public void read(TProtocol iprot, BookingEligibility struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct; without this check the loop would treat the following bytes as
        // more field headers.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER
            if (schemeField.type == TType.BOOL) {
              struct.entitlementAvailableWithAtHomeCover = iprot.readBool();
              // Primitives need the explicit bit. For the object fields further down, the non-null
              // assignment already makes them present, and their IsSet(true) calls change nothing.
              struct.setEntitlementAvailableWithAtHomeCoverIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION
            if (schemeField.type == TType.BOOL) {
              struct.entitlementAvailableWithVehicleRegistration = iprot.readBool();
              struct.setEntitlementAvailableWithVehicleRegistrationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER
            if (schemeField.type == TType.BOOL) {
              struct.entitlementAvailableWithPersonalCover = iprot.readBool();
              struct.setEntitlementAvailableWithPersonalCoverIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER
            if (schemeField.type == TType.BOOL) {
              struct.entitlementAvailableWithAnyOwnedVehicleCover = iprot.readBool();
              struct.setEntitlementAvailableWithAnyOwnedVehicleCoverIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // VEHICLE_AT_POLICY_ADDRESS
            if (schemeField.type == TType.BOOL) {
              struct.vehicleAtPolicyAddress = iprot.readBool();
              struct.setVehicleAtPolicyAddressIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // VEHICLE_REGISTRATION
            if (schemeField.type == TType.STRING) {
              struct.vehicleRegistration = iprot.readString();
              struct.setVehicleRegistrationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // VEHICLE_LOCATION
            if (schemeField.type == TType.STRUCT) {
              // A new nested object is created for each occurrence and fills itself from the same
              // protocol, reading its own fields up to its own stop marker.
              struct.vehicleLocation = new BasicLatLon();
              struct.vehicleLocation.read(iprot);
              struct.setVehicleLocationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // ENTITLEMENT_ADDRESS
            if (schemeField.type == TType.STRUCT) {
              struct.entitlementAddress = new BreakdownPolicyAddress();
              struct.entitlementAddress.read(iprot);
              struct.setEntitlementAddressIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // VEHICLE_OWNER
            if (schemeField.type == TType.BOOL) {
              struct.vehicleOwner = iprot.readBool();
              struct.setVehicleOwnerIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // VEHICLE_KEPT_AT_POLICY_ADDRESS
            if (schemeField.type == TType.BOOL) {
              struct.vehicleKeptAtPolicyAddress = iprot.readBool();
              struct.setVehicleKeptAtPolicyAddressIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, such as a field 11, are skipped whole, including any nested content.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // readFieldEnd runs after every field, whether it was stored or skipped, so each
        // readFieldBegin is paired with an end.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct has been read. A nested failure therefore
      // surfaces as a TException after the fields were already assigned to struct.
      struct.validate();
    }

    public void write(TProtocol oprot, BookingEligibility struct) throws TException {
      // Validation runs before anything is written, so a nested failure throws before any byte
      // reaches the output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Writes only present fields, each tagged with its descriptor's id and type, in ascending id
      // order; absent fields take no space on the wire.
      if (struct.isSetEntitlementAvailableWithAtHomeCover()) {
        oprot.writeFieldBegin(ENTITLEMENT_AVAILABLE_WITH_AT_HOME_COVER_FIELD_DESC);
        oprot.writeBool(struct.entitlementAvailableWithAtHomeCover);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEntitlementAvailableWithVehicleRegistration()) {
        oprot.writeFieldBegin(ENTITLEMENT_AVAILABLE_WITH_VEHICLE_REGISTRATION_FIELD_DESC);
        oprot.writeBool(struct.entitlementAvailableWithVehicleRegistration);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEntitlementAvailableWithPersonalCover()) {
        oprot.writeFieldBegin(ENTITLEMENT_AVAILABLE_WITH_PERSONAL_COVER_FIELD_DESC);
        oprot.writeBool(struct.entitlementAvailableWithPersonalCover);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEntitlementAvailableWithAnyOwnedVehicleCover()) {
        oprot.writeFieldBegin(ENTITLEMENT_AVAILABLE_WITH_ANY_OWNED_VEHICLE_COVER_FIELD_DESC);
        oprot.writeBool(struct.entitlementAvailableWithAnyOwnedVehicleCover);
        oprot.writeFieldEnd();
      }
      if (struct.isSetVehicleAtPolicyAddress()) {
        oprot.writeFieldBegin(VEHICLE_AT_POLICY_ADDRESS_FIELD_DESC);
        oprot.writeBool(struct.vehicleAtPolicyAddress);
        oprot.writeFieldEnd();
      }
      // For object fields the null test and isSet ask the same question, so a non-null value is
      // always written.
      if (struct.vehicleRegistration != null) {
        if (struct.isSetVehicleRegistration()) {
          oprot.writeFieldBegin(VEHICLE_REGISTRATION_FIELD_DESC);
          oprot.writeString(struct.vehicleRegistration);
          oprot.writeFieldEnd();
        }
      }
      if (struct.vehicleLocation != null) {
        if (struct.isSetVehicleLocation()) {
          oprot.writeFieldBegin(VEHICLE_LOCATION_FIELD_DESC);
          // The nested struct writes its own begin, its fields and its stop marker inside this
          // field's header.
          struct.vehicleLocation.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.entitlementAddress != null) {
        if (struct.isSetEntitlementAddress()) {
          oprot.writeFieldBegin(ENTITLEMENT_ADDRESS_FIELD_DESC);
          struct.entitlementAddress.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetVehicleOwner()) {
        oprot.writeFieldBegin(VEHICLE_OWNER_FIELD_DESC);
        oprot.writeBool(struct.vehicleOwner);
        oprot.writeFieldEnd();
      }
      if (struct.isSetVehicleKeptAtPolicyAddress()) {
        oprot.writeFieldBegin(VEHICLE_KEPT_AT_POLICY_ADDRESS_FIELD_DESC);
        oprot.writeBool(struct.vehicleKeptAtPolicyAddress);
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class BookingEligibilityTupleSchemeFactory implements SchemeFactory {
    /**
     * Same per-call creation as the standard factory, for the tuple scheme.
     */
    public BookingEligibilityTupleScheme getScheme() {
      return new BookingEligibilityTupleScheme();
    }
  }

  /**
   * Positional encoding: no field ids or types are sent, only a 10-bit presence set followed by
   * the present values in id order. Reader and writer must therefore share exactly this field
   * order.
   */
  private static class BookingEligibilityTupleScheme extends TupleScheme<BookingEligibility> {

    @Override
    public void write(TProtocol prot, BookingEligibility struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i+1, so bits 0 to 9 cover ids 1 to 10.
      BitSet optionals = new BitSet();
      if (struct.isSetEntitlementAvailableWithAtHomeCover()) {
        optionals.set(0);
      }
      if (struct.isSetEntitlementAvailableWithVehicleRegistration()) {
        optionals.set(1);
      }
      if (struct.isSetEntitlementAvailableWithPersonalCover()) {
        optionals.set(2);
      }
      if (struct.isSetEntitlementAvailableWithAnyOwnedVehicleCover()) {
        optionals.set(3);
      }
      if (struct.isSetVehicleAtPolicyAddress()) {
        optionals.set(4);
      }
      if (struct.isSetVehicleRegistration()) {
        optionals.set(5);
      }
      if (struct.isSetVehicleLocation()) {
        optionals.set(6);
      }
      if (struct.isSetEntitlementAddress()) {
        optionals.set(7);
      }
      if (struct.isSetVehicleOwner()) {
        optionals.set(8);
      }
      if (struct.isSetVehicleKeptAtPolicyAddress()) {
        optionals.set(9);
      }
      // Writes exactly 10 bits, one per field. Example: with only vehicleRegistration and
      // vehicleOwner present, bits 5 and 8 are set, and then the string is written followed by the
      // boolean.
      oprot.writeBitSet(optionals, 10);
      // Values follow in the same order as the bits, because the reader consumes them in that
      // order with nothing else to tell them apart.
      if (struct.isSetEntitlementAvailableWithAtHomeCover()) {
        oprot.writeBool(struct.entitlementAvailableWithAtHomeCover);
      }
      if (struct.isSetEntitlementAvailableWithVehicleRegistration()) {
        oprot.writeBool(struct.entitlementAvailableWithVehicleRegistration);
      }
      if (struct.isSetEntitlementAvailableWithPersonalCover()) {
        oprot.writeBool(struct.entitlementAvailableWithPersonalCover);
      }
      if (struct.isSetEntitlementAvailableWithAnyOwnedVehicleCover()) {
        oprot.writeBool(struct.entitlementAvailableWithAnyOwnedVehicleCover);
      }
      if (struct.isSetVehicleAtPolicyAddress()) {
        oprot.writeBool(struct.vehicleAtPolicyAddress);
      }
      if (struct.isSetVehicleRegistration()) {
        oprot.writeString(struct.vehicleRegistration);
      }
      if (struct.isSetVehicleLocation()) {
        // The nested struct writes itself through the same tuple protocol, so it is also encoded
        // positionally.
        struct.vehicleLocation.write(oprot);
      }
      if (struct.isSetEntitlementAddress()) {
        struct.entitlementAddress.write(oprot);
      }
      if (struct.isSetVehicleOwner()) {
        oprot.writeBool(struct.vehicleOwner);
      }
      if (struct.isSetVehicleKeptAtPolicyAddress()) {
        oprot.writeBool(struct.vehicleKeptAtPolicyAddress);
      }
    }

    @Override
    public void read(TProtocol prot, BookingEligibility struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 10 bits, then, for each set bit, reads one value in the order the writer
      // produced them. A clear bit leaves the corresponding field as it was.
      BitSet incoming = iprot.readBitSet(10);
      if (incoming.get(0)) {
        struct.entitlementAvailableWithAtHomeCover = iprot.readBool();
        struct.setEntitlementAvailableWithAtHomeCoverIsSet(true);
      }
      if (incoming.get(1)) {
        struct.entitlementAvailableWithVehicleRegistration = iprot.readBool();
        struct.setEntitlementAvailableWithVehicleRegistrationIsSet(true);
      }
      if (incoming.get(2)) {
        struct.entitlementAvailableWithPersonalCover = iprot.readBool();
        struct.setEntitlementAvailableWithPersonalCoverIsSet(true);
      }
      if (incoming.get(3)) {
        struct.entitlementAvailableWithAnyOwnedVehicleCover = iprot.readBool();
        struct.setEntitlementAvailableWithAnyOwnedVehicleCoverIsSet(true);
      }
      if (incoming.get(4)) {
        struct.vehicleAtPolicyAddress = iprot.readBool();
        struct.setVehicleAtPolicyAddressIsSet(true);
      }
      if (incoming.get(5)) {
        struct.vehicleRegistration = iprot.readString();
        struct.setVehicleRegistrationIsSet(true);
      }
      if (incoming.get(6)) {
        // As in the standard reader, a new nested object reads itself from the same protocol.
        struct.vehicleLocation = new BasicLatLon();
        struct.vehicleLocation.read(iprot);
        struct.setVehicleLocationIsSet(true);
      }
      if (incoming.get(7)) {
        struct.entitlementAddress = new BreakdownPolicyAddress();
        struct.entitlementAddress.read(iprot);
        struct.setEntitlementAddressIsSet(true);
      }
      if (incoming.get(8)) {
        struct.vehicleOwner = iprot.readBool();
        struct.setVehicleOwnerIsSet(true);
      }
      if (incoming.get(9)) {
        // Unlike the standard reader, this reader ends without calling validate.
        struct.vehicleKeptAtPolicyAddress = iprot.readBool();
        struct.setVehicleKeptAtPolicyAddressIsSet(true);
      }
    }
  }

}
