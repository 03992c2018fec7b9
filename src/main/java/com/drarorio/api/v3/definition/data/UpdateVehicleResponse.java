/*
 * Holds one optional Vehicle as a Thrift struct and moves it to and from a wire protocol. read and
 * write take the protocol's scheme class, look it up in schemes, and hand the work to one of two
 * layouts. The standard layout tags the value with field id 1 and ends with a stop marker. The
 * tuple layout writes a one-bit presence mask and then the value. Whether the field is present
 * depends only on updatedVehicle being non-null, so the setters, equals, hashCode, compareTo and
 * both layouts agree through that single test.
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

@SuppressWarnings({ "unused", "serial", "rawtypes", "unchecked" })
public class UpdateVehicleResponse implements Serializable, Cloneable, Comparable<UpdateVehicleResponse>,
    TBase<UpdateVehicleResponse, UpdateVehicleResponse._Fields> {

  // Struct name passed to writeStructBegin by the standard writer.
  private static final TStruct STRUCT_DESC = new TStruct("UpdateVehicleResponse");

  // Field id 1 with struct type; the id must match case 1 in the standard reader and
  // findByThriftId, or a written vehicle would be skipped on read as unknown.
  private static final TField UPDATED_VEHICLE_FIELD_DESC = new TField(
      "updatedVehicle",
      TType.STRUCT,
      (short) 1);

  // Filled once by the static block below and keyed by the class that a protocol's getScheme()
  // reports, so only the standard and tuple layouts have entries.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

  public static enum _Fields implements TFieldIdEnum {
    UPDATED_VEHICLE((short) 1, "updatedVehicle");

    /**
     * Name-to-constant index built at class load by the static block that follows; it backs
     * findByName, which returns null for an unknown name.
     */
    private static final Map<String, _Fields> byName = new HashMap();

    static {
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while (iterator.hasNext()) {
        UpdateVehicleResponse._Fields field = (UpdateVehicleResponse._Fields) iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }

    /**
     * Maps a wire id to its constant; any id other than 1 gives null, and fieldForId passes that
     * null on unchanged.
     */
    public static UpdateVehicleResponse._Fields findByThriftId(int fieldId) {
      UpdateVehicleResponse._Fields result;
      switch (fieldId) {
        case 1 :
          result = UPDATED_VEHICLE;
          break;
        default :
          result = null;
      }

      return result;
    }

    /**
     * Same lookup, but an unknown id such as 7 throws IllegalArgumentException with the message
     * "Field 7 doesn't exist!".
     */
    public static UpdateVehicleResponse._Fields findByThriftIdOrThrow(int fieldId) {
      UpdateVehicleResponse._Fields field = findByThriftId(fieldId);
      if (field == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return field;
      }
    }

    public static UpdateVehicleResponse._Fields findByName(String name) {
      return (UpdateVehicleResponse._Fields) byName.get(name);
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

  public static final Map<UpdateVehicleResponse._Fields, FieldMetaData> metaDataMap;
  private static final UpdateVehicleResponse._Fields[] optionals;

  static {
    schemes.put(StandardScheme.class,
        new UpdateVehicleResponse.UpdateVehicleResponseStandardSchemeFactory());
    schemes.put(TupleScheme.class,
        new UpdateVehicleResponse.UpdateVehicleResponseTupleSchemeFactory());
    optionals = new UpdateVehicleResponse._Fields[] { UpdateVehicleResponse._Fields.UPDATED_VEHICLE };
    Map map = new EnumMap(UpdateVehicleResponse._Fields.class);
    // Requirement byte 2 is Thrift's OPTIONAL and type byte 12 is STRUCT. The map is registered
    // with FieldMetaData under this class so generic code can find the field description.
    map.put(
        UpdateVehicleResponse._Fields.UPDATED_VEHICLE,
        new FieldMetaData(
            "updatedVehicle",
            (byte) 2,
            new StructMetaData((byte) 12, Vehicle.class)));
    metaDataMap = Collections.unmodifiableMap(map);
    FieldMetaData.addStructMetaDataMap(UpdateVehicleResponse.class, metaDataMap);
  }

  // Public and directly assignable; null means unset, and every presence check relies on that.
  public Vehicle updatedVehicle;

  public UpdateVehicleResponse() {
  }

  // Builds a new Vehicle through Vehicle's copy constructor instead of sharing the reference; an
  // unset source leaves this copy unset.
  public UpdateVehicleResponse(
      UpdateVehicleResponse other) {
    if (other.isSetUpdatedVehicle()) {
      this.updatedVehicle = new Vehicle(other.updatedVehicle);
    }
  }

  public UpdateVehicleResponse deepCopy() {
    return new UpdateVehicleResponse(this);
  }

  public void clear() {
    this.updatedVehicle = null;
  }

  public Vehicle getUpdatedVehicle() {
    return this.updatedVehicle;
  }

  public UpdateVehicleResponse setUpdatedVehicle(Vehicle updatedVehicle) {
    this.updatedVehicle = updatedVehicle;
    return this;
  }

  public void unsetUpdatedVehicle() {
    this.updatedVehicle = null;
  }

  public boolean isSetUpdatedVehicle() {
    return this.updatedVehicle != null;
  }

  // Passing true has no effect, because presence comes only from a non-null value; readers
  // therefore assign the field before they call this.
  public void setUpdatedVehicleIsSet(boolean value) {
    if (!value) {
      this.updatedVehicle = null;
    }

  }

  // A null value unsets the field; a non-null value must be a Vehicle, or the cast throws
  // ClassCastException.
  public void setFieldValue(UpdateVehicleResponse._Fields field, Object value) {
    switch (field) {
      case UPDATED_VEHICLE :
        if (value == null) {
          this.unsetUpdatedVehicle();
        } else {
          this.setUpdatedVehicle((Vehicle) value);
        }
        break;
    }

  }

  public Object getFieldValue(UpdateVehicleResponse._Fields field) {
    switch (field) {
      case UPDATED_VEHICLE :
        return this.getUpdatedVehicle();
    }

    throw new IllegalStateException();
  }

  public boolean isSet(UpdateVehicleResponse._Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    } else {
      switch (field) {
        case UPDATED_VEHICLE :
          return this.isSetUpdatedVehicle();
      }

      throw new IllegalStateException();
    }
  }

  public boolean equals(Object that) {
    return that == null ? false : (that instanceof UpdateVehicleResponse ? this.equals(
        (UpdateVehicleResponse) that) : false);
  }

  // Two unset values count as equal and one set with one unset as unequal; when both are set the
  // result comes from Vehicle.equals.
  public boolean equals(
      UpdateVehicleResponse that) {
    if (that == null) {
      return false;
    } else {
      boolean this_present_updatedVehicle = this.isSetUpdatedVehicle();
      boolean that_present_updatedVehicle = that.isSetUpdatedVehicle();
      return !this_present_updatedVehicle && !that_present_updatedVehicle ? true : (!this_present_updatedVehicle
          || !that_present_updatedVehicle ? false : this.updatedVehicle
              .equals(that.updatedVehicle));
    }
  }

  // Hashes a list holding the presence flag and, when present, the vehicle, e.g. [false] for an
  // empty response, so objects that are equal by equals get equal hashes.
  public int hashCode() {
    List list = new ArrayList();
    boolean present_updatedVehicle = this.isSetUpdatedVehicle();
    list.add(Boolean.valueOf(present_updatedVehicle));
    if (present_updatedVehicle) {
      list.add(this.updatedVehicle);
    }

    return list.hashCode();
  }

  // Objects of different runtime classes are ordered by class name. Otherwise unset sorts before
  // set because Boolean false is less than true, so an empty response compared with a filled one
  // gives a negative result. Two set vehicles are compared with TBaseHelper.compareTo.
  public int compareTo(UpdateVehicleResponse other) {
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = Boolean.valueOf(this.isSetUpdatedVehicle()).compareTo(
          Boolean.valueOf(other.isSetUpdatedVehicle()));
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (this.isSetUpdatedVehicle()) {
          lastComparison = TBaseHelper.compareTo(this.updatedVehicle, other.updatedVehicle);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        return 0;
      }
    }
  }

  public UpdateVehicleResponse._Fields fieldForId(int fieldId) {
    return UpdateVehicleResponse._Fields.findByThriftId(fieldId);
  }

  // The factory returns a fresh scheme object on each call, so no read state is shared between
  // calls.
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("UpdateVehicleResponse(");
    if (this.isSetUpdatedVehicle()) {
      sb.append("updatedVehicle:");
      if (this.updatedVehicle == null) {
        sb.append("null");
      } else {
        sb.append(this.updatedVehicle);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // This struct has no required fields of its own; it only cascades into the nested vehicle. As
    // a result, that vehicle's checks run before every standard write and after every standard
    // read.
    if (this.updatedVehicle != null) {
      this.updatedVehicle.validate();
    }

  }

  // Java serialization stores the Thrift compact encoding instead of the default field-by-field
  // form; a TException is wrapped in IOException to fit the method signature.
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  // Fills this instance in place from the compact encoding, going through the same scheme lookup
  // as any other protocol.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  private static class UpdateVehicleResponseStandardSchemeFactory implements
      SchemeFactory {
    private UpdateVehicleResponseStandardSchemeFactory() {
    }

    public UpdateVehicleResponse.UpdateVehicleResponseStandardScheme getScheme() {
      return new UpdateVehicleResponse.UpdateVehicleResponseStandardScheme();
    }
  }

  private static class UpdateVehicleResponseStandardScheme extends
      StandardScheme<UpdateVehicleResponse> {
    private UpdateVehicleResponseStandardScheme() {
    }

    /**
     * Reads tagged fields until a field of type 0, the stop marker. Id 1 with type 12 creates a
     * new Vehicle, which reads its own fields. A wrong type, or any other id, is skipped with
     * TProtocolUtil.skip, so input carrying extra fields still parses.
     */
    public void read(TProtocol iprot,
        UpdateVehicleResponse struct) throws TException {
      iprot.readStructBegin();

      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          iprot.readStructEnd();
          // Validation runs only after the whole struct has been consumed, so a nested vehicle
          // that fails its checks aborts the read with a TException.
          struct.validate();
          return;
        }

        switch (schemeField.id) {
          case 1 : // The expected Struct to read
            if (schemeField.type == 12) {
              struct.updatedVehicle = new Vehicle();
              struct.updatedVehicle.read(iprot);
              struct.setUpdatedVehicleIsSet(true);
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
        UpdateVehicleResponse struct) throws TException {
      // Validating first rejects an invalid nested vehicle before any bytes are written; when the
      // field is unset, the struct body is only the stop marker.
      struct.validate();
      oprot.writeStructBegin(UpdateVehicleResponse.STRUCT_DESC);
      if (struct.updatedVehicle != null && struct.isSetUpdatedVehicle()) {
        oprot.writeFieldBegin(UpdateVehicleResponse.UPDATED_VEHICLE_FIELD_DESC);
        struct.updatedVehicle.write(oprot);
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class UpdateVehicleResponseTupleSchemeFactory implements SchemeFactory {
    private UpdateVehicleResponseTupleSchemeFactory() {
    }

    public UpdateVehicleResponse.UpdateVehicleResponseTupleScheme getScheme() {
      return new UpdateVehicleResponse.UpdateVehicleResponseTupleScheme();
    }
  }

  private static class UpdateVehicleResponseTupleScheme extends
      TupleScheme<UpdateVehicleResponse> {
    private UpdateVehicleResponseTupleScheme() {
    }

    /**
     * The tuple layout has no field tags: one presence bit (bit 0 for updatedVehicle) comes first,
     * then the value only when the bit is set. For example, an empty response writes nothing but
     * the one-bit mask.
     */
    public void write(TProtocol prot, UpdateVehicleResponse struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetUpdatedVehicle()) {
        optionals.set(0);
      }

      oprot.writeBitSet(optionals, 1);
      if (struct.isSetUpdatedVehicle()) {
        struct.updatedVehicle.write(oprot);
      }

    }

    /**
     * Must read the same one-bit width in the same order as write, or the stream falls out of
     * step; unlike the standard reader, no validate call follows.
     */
    public void read(TProtocol prot, UpdateVehicleResponse struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.updatedVehicle = new Vehicle();
        struct.updatedVehicle.read(iprot);
        struct.setUpdatedVehicleIsSet(true);
      }

    }
  }
}
