/*
 * Holds one optional string, vehicleId, as a Thrift struct and moves it to and from a wire
 * protocol. read and write pick the standard or tuple layout by looking up the protocol's scheme
 * class in schemes. The standard layout writes the string under field id 1 and then a stop marker.
 * The tuple layout writes a one-bit presence mask and then the string. Presence means only that
 * vehicleId is non-null, so an empty string counts as set and is written. Every accessor,
 * comparison and layout follows that same rule.
 */
package com.drarorio.api.v3.definition.data;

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

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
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

@SuppressWarnings({ "unused", "serial", "rawtypes", "unchecked" })
public class VehicleDeleteRequest implements Serializable, Cloneable,
    Comparable<VehicleDeleteRequest>, TBase<VehicleDeleteRequest, VehicleDeleteRequest._Fields> {

  private static final TStruct STRUCT_DESC = new TStruct("VehicleDeleteRequest");

  // Field id 1 with string type; the id must match case 1 in the standard reader and
  // findByThriftId, or a written id would be skipped as unknown on read.
  private static final TField VEHICLE_ID_FIELD_DESC = new TField("vehicleId", TType.STRING,
      (short) 1);

  // Filled once by the static block below; read and write key it by the class that the protocol's
  // getScheme() reports.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

  public static enum _Fields implements TFieldIdEnum {
    VEHICLE_ID((short) 1, "vehicleId");

    /**
     * Name-to-constant index built when the enum class loads; findByName returns null for any name
     * other than "vehicleId".
     */
    private static final Map<String, _Fields> byName = new HashMap();

    static {
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while (iterator.hasNext()) {
        VehicleDeleteRequest._Fields field = (VehicleDeleteRequest._Fields) iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }

    /**
     * Any id other than 1 gives null, and fieldForId passes that null straight to its caller.
     */
    public static VehicleDeleteRequest._Fields findByThriftId(int fieldId) {
      VehicleDeleteRequest._Fields result;
      switch (fieldId) {
        case 1 :
          result = VEHICLE_ID;
          break;
        default :
          result = null;
      }

      return result;
    }

    /**
     * Throws IllegalArgumentException for an unknown id, e.g. "Field 3 doesn't exist!" for id 3.
     */
    public static VehicleDeleteRequest._Fields findByThriftIdOrThrow(int fieldId) {
      VehicleDeleteRequest._Fields field = findByThriftId(fieldId);
      if (field == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return field;
      }
    }

    public static VehicleDeleteRequest._Fields findByName(String name) {
      return (VehicleDeleteRequest._Fields) byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }
  }

  public static final Map<VehicleDeleteRequest._Fields, FieldMetaData> metaDataMap;
  private static final VehicleDeleteRequest._Fields[] optionals;

  static {
    schemes.put(StandardScheme.class,
        new VehicleDeleteRequest.VehicleDeleteRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class,
        new VehicleDeleteRequest.VehicleDeleteRequestTupleSchemeFactory());
    optionals = new VehicleDeleteRequest._Fields[] { VehicleDeleteRequest._Fields.VEHICLE_ID };
    Map map = new EnumMap(VehicleDeleteRequest._Fields.class);
    // Requirement byte 2 is Thrift's OPTIONAL and type byte 11 is STRING. The map is registered
    // with FieldMetaData under this class so generic code can describe the field.
    map.put(
        VehicleDeleteRequest._Fields.VEHICLE_ID,
        new FieldMetaData(
            "vehicleId",
            (byte) 2,
            new FieldValueMetaData((byte) 11)));
    metaDataMap = Collections.unmodifiableMap(map);
    FieldMetaData.addStructMetaDataMap(VehicleDeleteRequest.class, metaDataMap);
  }

  // Public and directly assignable; null means unset, and there is no separate flag.
  public String vehicleId;

  public VehicleDeleteRequest() {
  }

  // Copying the reference is enough for a deep copy here because Java strings are immutable.
  public VehicleDeleteRequest(
      VehicleDeleteRequest other) {
    if (other.isSetVehicleId()) {
      this.vehicleId = other.vehicleId;
    }

  }

  public VehicleDeleteRequest deepCopy() {
    return new VehicleDeleteRequest(this);
  }

  public void clear() {
    this.vehicleId = null;
  }

  public String getVehicleId() {
    return this.vehicleId;
  }

  public VehicleDeleteRequest setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  public void unsetVehicleId() {
    this.vehicleId = null;
  }

  public boolean isSetVehicleId() {
    return this.vehicleId != null;
  }

  // true changes nothing, since presence is the non-null value itself; the readers assign the
  // string first and then call this.
  public void setVehicleIdIsSet(boolean value) {
    if (!value) {
      this.vehicleId = null;
    }

  }

  // null unsets the id; any other value must be a String, or the cast throws ClassCastException.
  public void setFieldValue(VehicleDeleteRequest._Fields field, Object value) {
    switch (field) {
      case VEHICLE_ID :
        if (value == null) {
          this.unsetVehicleId();
        } else {
          this.setVehicleId((String) value);
        }
        break;
    }

  }

  public Object getFieldValue(VehicleDeleteRequest._Fields field) {
    switch (field) {
      case VEHICLE_ID :
        return this.getVehicleId();
    }

    throw new IllegalStateException();
  }

  public boolean isSet(VehicleDeleteRequest._Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch runs.
    if (field == null) {
      throw new IllegalArgumentException();
    } else {
      switch (field) {
        case VEHICLE_ID :
          return this.isSetVehicleId();
      }

      throw new IllegalStateException();
    }
  }

  public boolean equals(Object that) {
    return that == null ? false : (that instanceof VehicleDeleteRequest ? this.equals(
        (VehicleDeleteRequest) that) : false);
  }

  // Both unset counts as equal and only one set as unequal; when both are set, String.equals
  // decides, so "" and null differ.
  public boolean equals(
      VehicleDeleteRequest that) {
    if (that == null) {
      return false;
    } else {
      boolean this_present_vehicleId = this.isSetVehicleId();
      boolean that_present_vehicleId = that.isSetVehicleId();
      return !this_present_vehicleId && !that_present_vehicleId ? true : (!this_present_vehicleId
          || !that_present_vehicleId ? false : this.vehicleId.equals(that.vehicleId));
    }
  }

  // The list is [false] when the id is unset and [true, id] when it is set, which keeps the hash
  // consistent with equals.
  public int hashCode() {
    List list = new ArrayList();
    boolean present_vehicleId = this.isSetVehicleId();
    list.add(Boolean.valueOf(present_vehicleId));
    if (present_vehicleId) {
      list.add(this.vehicleId);
    }

    return list.hashCode();
  }

  // Different runtime classes are ordered by class name. An unset id sorts before a set one
  // because Boolean false is less than true. Two set ids are ordered by TBaseHelper.compareTo on
  // the strings.
  public int compareTo(VehicleDeleteRequest other) {
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = Boolean.valueOf(this.isSetVehicleId()).compareTo(
          Boolean.valueOf(other.isSetVehicleId()));
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (this.isSetVehicleId()) {
          lastComparison = TBaseHelper.compareTo(this.vehicleId, other.vehicleId);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        return 0;
      }
    }
  }

  public VehicleDeleteRequest._Fields fieldForId(int fieldId) {
    return VehicleDeleteRequest._Fields.findByThriftId(fieldId);
  }

  // A fresh scheme object comes from the factory on each call; the protocol's getScheme() result
  // selects which factory is used.
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("VehicleDeleteRequest(");
    if (this.isSetVehicleId()) {
      sb.append("vehicleId:");
      if (this.vehicleId == null) {
        sb.append("null");
      } else {
        sb.append(this.vehicleId);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  // The only field is optional, so any state is accepted, including a null id; the standard reader
  // and writer still call this.
  public void validate() throws TException {
  }

  // Java serialization stores the Thrift compact encoding in place of default field serialization,
  // wrapping a TException in IOException.
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  // Restores the id by reading the compact encoding into this instance, using the same scheme
  // lookup as any other read.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  private static class VehicleDeleteRequestStandardSchemeFactory implements
      SchemeFactory {
    private VehicleDeleteRequestStandardSchemeFactory() {
    }

    public VehicleDeleteRequest.VehicleDeleteRequestStandardScheme getScheme() {
      return new VehicleDeleteRequest.VehicleDeleteRequestStandardScheme();
    }
  }

  private static class VehicleDeleteRequestStandardScheme extends
      StandardScheme<VehicleDeleteRequest> {
    private VehicleDeleteRequestStandardScheme() {
    }

    /**
     * Reads tagged fields until one of type 0, the stop marker. Id 1 with type 11 is read as a
     * string. A mismatched type or unknown id is skipped with TProtocolUtil.skip, so extra fields
     * from a sender do not break parsing.
     */
    public void read(TProtocol iprot,
        VehicleDeleteRequest struct) throws TException {
      iprot.readStructBegin();

      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch (schemeField.id) {
          case 1 : // The expected String to read
            if (schemeField.type == 11) {
              struct.vehicleId = iprot.readString();
              struct.setVehicleIdIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default :
            TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    public void write(TProtocol oprot,
        VehicleDeleteRequest struct) throws TException {
      struct.validate();
      oprot.writeStructBegin(VehicleDeleteRequest.STRUCT_DESC);
      // An unset id is left out entirely, so the struct body is only the stop marker; a present
      // empty string is still written.
      if (struct.vehicleId != null && struct.isSetVehicleId()) {
        oprot.writeFieldBegin(VehicleDeleteRequest.VEHICLE_ID_FIELD_DESC);
        oprot.writeString(struct.vehicleId);
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class VehicleDeleteRequestTupleSchemeFactory implements SchemeFactory {
    private VehicleDeleteRequestTupleSchemeFactory() {
    }

    public VehicleDeleteRequest.VehicleDeleteRequestTupleScheme getScheme() {
      return new VehicleDeleteRequest.VehicleDeleteRequestTupleScheme();
    }
  }

  private static class VehicleDeleteRequestTupleScheme extends
      TupleScheme<VehicleDeleteRequest> {
    private VehicleDeleteRequestTupleScheme() {
    }

    /**
     * Without field tags, the reader depends on this order: a one-bit mask with bit 0 set when the
     * id is present, then the string only if that bit is set.
     */
    public void write(TProtocol prot, VehicleDeleteRequest struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetVehicleId()) {
        optionals.set(0);
      }

      oprot.writeBitSet(optionals, 1);
      if (struct.isSetVehicleId()) {
        oprot.writeString(struct.vehicleId);
      }

    }

    /**
     * Reads the same one-bit mask width that write produced; if bit 0 is clear, vehicleId keeps
     * whatever value it already had.
     */
    public void read(TProtocol prot, VehicleDeleteRequest struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.vehicleId = iprot.readString();
        struct.setVehicleIdIsSet(true);
      }

    }
  }
}
