/*
 * Holds two optional nested records, a battery record and a vehicle-health record, and moves them
 * to and from Apache Thrift protocols. A field counts as set exactly when its reference is
 * non-null, so the isSet, unset and IsSet methods all work through null checks rather than a
 * separate presence bitmap. read and write look up a scheme factory by the protocol's scheme
 * class. The standard scheme emits tagged fields with ids 1 and 2, ended by a stop marker. The
 * tuple scheme writes a two-bit presence mask, then the set records in id order. Java
 * serialization goes through the same write and read using the compact protocol.
 */
package com.drarorio.api.v3.definition.services.clients;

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
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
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

@SuppressWarnings({"all", "unchecked"})
public class DLGObdInfo implements Serializable,
    Cloneable, Comparable<DLGObdInfo>,
    TBase<DLGObdInfo, DLGObdInfo._Fields> {

  // Descriptors passed to writeFieldBegin; the short ids 1 and 2 here must match the cases in the
  // standard reader and in _Fields.findByThriftId, or written fields would be skipped on read.
  private static final TStruct STRUCT_DESC = new TStruct("DLGObdInfo");
  private static final TField BATTERY_INFO_FIELD_DESC = new TField("batteryInfo", TType.STRUCT, (short) 1);
  private static final TField VEHICLE_HEALTH_INFO_FIELD_DESC = new TField("vehicleHealthInfo", TType.STRUCT, (short) 2);

  // Keyed by scheme class; read and write fetch from it with the protocol's getScheme(), so a
  // protocol whose scheme is neither of the two classes registered below gets null from this map.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
  private static final _Fields optionals[];
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  static {
    schemes.put(StandardScheme.class, new DLGObdInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DLGObdInfoTupleSchemeFactory());
    optionals = new _Fields[]{DLGObdInfo._Fields.BATTERY_INFO, DLGObdInfo._Fields.VEHICLE_HEALTH_INFO};
    // The EnumMap keeps entries in _Fields declaration order; the result is wrapped unmodifiable
    // and registered with FieldMetaData so generic Thrift code can look up this class's field
    // names, requiredness and nested struct types.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
    tmpMap.put(_Fields.BATTERY_INFO,
        new FieldMetaData("batteryInfo", TFieldRequirementType.OPTIONAL,
            new StructMetaData(TType.STRUCT, BatteryInfo.class)));
    tmpMap.put(_Fields.VEHICLE_HEALTH_INFO,
        new FieldMetaData("vehicleHealthInfo", TFieldRequirementType.OPTIONAL,
            new StructMetaData(TType.STRUCT, DLGVehicleHealthInfo.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DLGObdInfo.class, metaDataMap);
  }

  public BatteryInfo batteryInfo; // optional
  public DLGVehicleHealthInfo vehicleHealthInfo; // optional

  public DLGObdInfo() {
  }

  // Copies only the fields set on other, passing each to the nested type's own copy constructor;
  // unset fields stay null in the new object.
  public DLGObdInfo(DLGObdInfo other) {
    if (other.isSetBatteryInfo()) {
      this.batteryInfo = new BatteryInfo(other.batteryInfo);
    }
    if (other.isSetVehicleHealthInfo()) {
      this.vehicleHealthInfo = new DLGVehicleHealthInfo(other.vehicleHealthInfo);
    }
  }

  public DLGObdInfo deepCopy() {
    return new DLGObdInfo(this);
  }

  @Override
  public void clear() {
    this.batteryInfo = null;
    this.vehicleHealthInfo = null;
  }

  public BatteryInfo getBatteryInfo() {
    return this.batteryInfo;
  }

  public DLGObdInfo setBatteryInfo(BatteryInfo batteryInfo) {
    this.batteryInfo = batteryInfo;
    return this;
  }

  public void unsetBatteryInfo() {
    this.batteryInfo = null;
  }

  /** Returns true if field batteryInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetBatteryInfo() {
    return this.batteryInfo != null;
  }

  // Passing true has no effect, because presence is the non-null reference itself; only false
  // changes state, by dropping the value.
  public void setBatteryInfoIsSet(boolean value) {
    if (!value) {
      this.batteryInfo = null;
    }
  }

  public DLGVehicleHealthInfo getVehicleHealthInfo() {
    return this.vehicleHealthInfo;
  }

  public DLGObdInfo setVehicleHealthInfo(DLGVehicleHealthInfo vehicleHealthInfo) {
    this.vehicleHealthInfo = vehicleHealthInfo;
    return this;
  }

  public void unsetVehicleHealthInfo() {
    this.vehicleHealthInfo = null;
  }

  /** Returns true if field vehicleHealthInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetVehicleHealthInfo() {
    return this.vehicleHealthInfo != null;
  }

  public void setVehicleHealthInfoIsSet(boolean value) {
    if (!value) {
      this.vehicleHealthInfo = null;
    }
  }

  // A null value unsets the field; any other value is cast, so an object of the wrong type throws
  // ClassCastException, and a null field throws NullPointerException from the enum switch.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
      case BATTERY_INFO:
        if (value == null) {
          unsetBatteryInfo();
        } else {
          setBatteryInfo((BatteryInfo)value);
        }
        break;

      case VEHICLE_HEALTH_INFO:
        if (value == null) {
          unsetVehicleHealthInfo();
        } else {
          setVehicleHealthInfo((DLGVehicleHealthInfo)value);
        }
        break;

    }
  }

  // Both current constants return inside the switch, so the throw after it is not reached by them;
  // a null field throws NullPointerException from the switch itself.
  public Object getFieldValue(_Fields field) {
    switch (field) {
      case BATTERY_INFO:
        return getBatteryInfo();

      case VEHICLE_HEALTH_INFO:
        return getVehicleHealthInfo();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case BATTERY_INFO:
        return isSetBatteryInfo();
      case VEHICLE_HEALTH_INFO:
        return isSetVehicleHealthInfo();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof DLGObdInfo) {
      return this.equals((DLGObdInfo)that);
    }
    return false;
  }

  // Two unset fields count as equal, a field set on one side only makes the objects unequal, and
  // when both sides are set the nested equals decides; two empty instances are therefore equal.
  public boolean equals(DLGObdInfo that) {
    if (that == null) {
      return false;
    }

    boolean this_present_batteryInfo = true && this.isSetBatteryInfo();
    boolean that_present_batteryInfo = true && that.isSetBatteryInfo();
    if (this_present_batteryInfo || that_present_batteryInfo) {
      if (!(this_present_batteryInfo && that_present_batteryInfo)) {
        return false;
      }
      if (!this.batteryInfo.equals(that.batteryInfo)) {
        return false;
      }
    }

    boolean this_present_vehicleHealthInfo = true && this.isSetVehicleHealthInfo();
    boolean that_present_vehicleHealthInfo = true && that.isSetVehicleHealthInfo();
    if (this_present_vehicleHealthInfo || that_present_vehicleHealthInfo) {
      if (!(this_present_vehicleHealthInfo && that_present_vehicleHealthInfo)) {
        return false;
      }
      if (!this.vehicleHealthInfo.equals(that.vehicleHealthInfo)) {
        return false;
      }
    }

    return true;
  }

  // Builds a list with a presence flag per field, followed by the value only when set, and returns
  // the list's hash; an empty instance hashes the list [false, false]. Unset fields add only their
  // flag, which keeps this consistent with equals.
  public int hashCode() {
    List<Object> list = new ArrayList<>();

    boolean present_batteryInfo = true && (isSetBatteryInfo());
    list.add(present_batteryInfo);
    if (present_batteryInfo) {
      list.add(batteryInfo);
    }

    boolean present_vehicleHealthInfo = true && (isSetVehicleHealthInfo());
    list.add(present_vehicleHealthInfo);
    if (present_vehicleHealthInfo) {
      list.add(vehicleHealthInfo);
    }

    return list.hashCode();
  }

  // Different runtime classes are ordered by class name. Otherwise fields are compared in id
  // order, presence first: Boolean false sorts before true, so an instance without batteryInfo
  // orders before one that has it, whatever vehicleHealthInfo holds. Values are compared through
  // TBaseHelper only when presence matches and both are set.
  public int compareTo(DLGObdInfo other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetBatteryInfo()).compareTo(other.isSetBatteryInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBatteryInfo()) {
      lastComparison = TBaseHelper.compareTo(this.batteryInfo, other.batteryInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVehicleHealthInfo()).compareTo(other.isSetVehicleHealthInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVehicleHealthInfo()) {
      lastComparison = TBaseHelper.compareTo(this.vehicleHealthInfo, other.vehicleHealthInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Returns null for any id other than 1 or 2.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  // Dispatches to the standard or tuple scheme matching the protocol; the factory creates a new
  // scheme object on every call.
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  // Unset fields are left out entirely, so an empty instance prints as DLGObdInfo(); the first
  // flag decides whether a comma separator goes before the second field.
  public String toString() {
    StringBuilder sb = new StringBuilder("DLGObdInfo(");
    boolean first = true;

    if (isSetBatteryInfo()) {
      sb.append("batteryInfo:");
      if (this.batteryInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.batteryInfo);
      }
      first = false;
    }
    if (isSetVehicleHealthInfo()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("vehicleHealthInfo:");
      if (this.vehicleHealthInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.vehicleHealthInfo);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // Makes no checks of its own, since both fields are optional; it only validates the nested
  // records that are present.
  public void validate() throws TException {
    if (batteryInfo != null) {
      batteryInfo.validate();
    }
    if (vehicleHealthInfo != null) {
      vehicleHealthInfo.validate();
    }
  }

  // Java serialization writes the struct as compact-protocol bytes straight into the object
  // stream, wrapping any TException in an IOException.
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  // Rebuilds the fields from compact-protocol bytes, so the protocol choice here must stay the
  // same as in writeObject.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  // Pairs each field with its numeric id and its name; the ids are what identify fields in the
  // standard encoding.
  public enum _Fields implements TFieldIdEnum {

    BATTERY_INFO((short) 1, "batteryInfo"),
    VEHICLE_HEALTH_INFO((short) 2, "vehicleHealthInfo");

    /**
     * Filled once from every constant in the static block below, so findByName returns null for
     * any name other than batteryInfo and vehicleHealthInfo.
     */
    private static final Map<String, _Fields> byName = new HashMap<>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:  return BATTERY_INFO;
        case 2:  return VEHICLE_HEALTH_INFO;
        default: return null;
      }
    }

    /**
     * Same lookup as findByThriftId, but an unknown id such as 3 becomes an
     * IllegalArgumentException naming that id instead of null.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      }
      return fields;
    }

    public static _Fields findByName(String name) {
      return byName.get(name);
    }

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

  private static class DLGObdInfoStandardSchemeFactory implements SchemeFactory {
    public DLGObdInfoStandardScheme getScheme() {
      return new DLGObdInfoStandardScheme();
    }
  }

  private static class DLGObdInfoStandardScheme extends StandardScheme<DLGObdInfo> {

    /**
     * Reads field headers until a STOP marker. Any unknown id, or a known id whose type is not
     * STRUCT, is skipped with TProtocolUtil.skip so the stream stays aligned. Fields absent from
     * the input keep whatever value struct already held, since nothing is cleared first. validate
     * runs only after the whole struct is consumed.
     */
    public void read(TProtocol iprot, DLGObdInfo struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1: // BATTERY_INFO
            if (schemeField.type == TType.STRUCT) {
              // The new nested record is assigned first and then filled by its own read, which
              // consumes the whole nested struct before control returns to this loop.
              struct.batteryInfo = new BatteryInfo();
              struct.batteryInfo.read(iprot);
              struct.setBatteryInfoIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // VEHICLE_HEALTH_INFO
            if (schemeField.type == TType.STRUCT) {
              struct.vehicleHealthInfo = new DLGVehicleHealthInfo();
              struct.vehicleHealthInfo.read(iprot);
              struct.setVehicleHealthInfoIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    /**
     * Validation runs before any bytes are emitted, so an invalid nested record throws without
     * writing a partial struct. Unset fields are simply omitted, which the reader treats as unset.
     */
    public void write(TProtocol oprot, DLGObdInfo struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.batteryInfo != null) {
        if (struct.isSetBatteryInfo()) {
          oprot.writeFieldBegin(BATTERY_INFO_FIELD_DESC);
          struct.batteryInfo.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.vehicleHealthInfo != null) {
        if (struct.isSetVehicleHealthInfo()) {
          oprot.writeFieldBegin(VEHICLE_HEALTH_INFO_FIELD_DESC);
          struct.vehicleHealthInfo.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DLGObdInfoTupleSchemeFactory implements SchemeFactory {
    public DLGObdInfoTupleScheme getScheme() {
      return new DLGObdInfoTupleScheme();
    }
  }

  // Writes no field headers or stop marker, so both sides must agree on the bit positions and the
  // order of the records.
  private static class DLGObdInfoTupleScheme extends TupleScheme<DLGObdInfo> {

    /**
     * Bit 0 marks batteryInfo and bit 1 marks vehicleHealthInfo, and the set records follow in
     * that order; with only vehicleHealthInfo set, the mask holds bit 1 alone and one nested
     * record follows.
     */
    public void write(TProtocol prot, DLGObdInfo struct) throws TException {
      // The cast assumes this scheme is chosen only for a TTupleProtocol; any other protocol
      // reaching here throws ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetBatteryInfo()) {
        optionals.set(0);
      }
      if (struct.isSetVehicleHealthInfo()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetBatteryInfo()) {
        struct.batteryInfo.write(oprot);
      }
      if (struct.isSetVehicleHealthInfo()) {
        struct.vehicleHealthInfo.write(oprot);
      }
    }

    /**
     * Reads the two-bit mask first, then the records for set bits in the same order write used;
     * fields whose bits are clear keep their existing values.
     */
    public void read(TProtocol prot, DLGObdInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.batteryInfo = new BatteryInfo();
        struct.batteryInfo.read(iprot);
        struct.setBatteryInfoIsSet(true);
      }
      if (incoming.get(1)) {
        struct.vehicleHealthInfo = new DLGVehicleHealthInfo();
        struct.vehicleHealthInfo.read(iprot);
        struct.setVehicleHealthInfoIsSet(true);
      }
    }
  }

}
