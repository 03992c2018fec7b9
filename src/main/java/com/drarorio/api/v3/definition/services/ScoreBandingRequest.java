/*
 * Holds an optional set of scheme-name strings and converts it to and from Thrift encodings. The
 * one field, schemeNames, counts as present exactly when it is non-null, and equals, hashCode,
 * compareTo and both encoders test presence that way. read and write look up a scheme factory by
 * the protocol's scheme class in the static map: a standard protocol gets the field-by-field
 * encoder and a tuple protocol gets the bit-set encoder. Java serialization goes through the same
 * Thrift write and read, using a compact protocol.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class ScoreBandingRequest implements Serializable, Cloneable, Comparable<ScoreBandingRequest>, TBase<ScoreBandingRequest, ScoreBandingRequest._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("ScoreBandingRequest");
  private static final TField SCHEME_NAMES_FIELD_DESC = new TField("schemeNames", (byte)14, (short)1);
  /**
   * Filled once in the static block below, keyed by the scheme class that a protocol reports; read
   * and write depend on both entries being there.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  /**
   * Null means unset; there is no separate presence flag, so assigning null directly is the same
   * as unsetting.
   */
  public Set<String> schemeNames;
  private static final _Fields[] optionals = new _Fields[]{ScoreBandingRequest._Fields.SCHEME_NAMES};
  /**
   * Unmodifiable per-field metadata, also registered with FieldMetaData so generic Thrift code can
   * look it up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  public ScoreBandingRequest() {
  }

  /**
   * Copies into a new HashSet, so later adds to either object do not show in the other; the String
   * elements themselves are shared.
   */
  public ScoreBandingRequest(ScoreBandingRequest other) {
    if(other.isSetSchemeNames()) {
      this.schemeNames = new HashSet(other.schemeNames);
    }

  }

  public ScoreBandingRequest deepCopy() {
    return new ScoreBandingRequest(this);
  }

  public void clear() {
    this.schemeNames = null;
  }

  public int getSchemeNamesSize() {
    return this.schemeNames == null?0:this.schemeNames.size();
  }

  /**
   * Returns null rather than an empty iterator when the field is unset, so callers must check
   * before iterating.
   */
  public Iterator<String> getSchemeNamesIterator() {
    return this.schemeNames == null?null:this.schemeNames.iterator();
  }

  /**
   * Creates the set on first use, so adding to an unset request makes the field present; a
   * duplicate name leaves the set unchanged.
   */
  public void addToSchemeNames(String elem) {
    if(this.schemeNames == null) {
      this.schemeNames = new HashSet();
    }

    this.schemeNames.add(elem);
  }

  public Set<String> getSchemeNames() {
    return this.schemeNames;
  }

  /**
   * Stores the caller's set itself, not a copy, so later changes to that set change this request;
   * returns this for chaining.
   */
  public ScoreBandingRequest setSchemeNames(Set<String> schemeNames) {
    this.schemeNames = schemeNames;
    return this;
  }

  public void unsetSchemeNames() {
    this.schemeNames = null;
  }

  public boolean isSetSchemeNames() {
    return this.schemeNames != null;
  }

  /**
   * Only false has an effect; passing true cannot make the field present, since presence is just a
   * non-null set.
   */
  public void setSchemeNamesIsSet(boolean value) {
    if(!value) {
      this.schemeNames = null;
    }

  }

  /**
   * A null value unsets the field; any other value is cast to Set, so a value of another type
   * fails with ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case SCHEME_NAMES:
      if(value == null) {
        this.unsetSchemeNames();
      } else {
        this.setSchemeNames((Set)value);
      }
    default:
    }
  }

  public Object getFieldValue(_Fields field) {
    switch(field) {
    case SCHEME_NAMES:
      return this.getSchemeNames();
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * Rejects a null field with IllegalArgumentException before the switch.
   */
  public boolean isSet(_Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case SCHEME_NAMES:
        return this.isSetSchemeNames();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that == null?false:(that instanceof ScoreBandingRequest?this.equals((ScoreBandingRequest)that):false);
  }

  public boolean equals(ScoreBandingRequest that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_schemeNames = this.isSetSchemeNames();
      boolean that_present_schemeNames = that.isSetSchemeNames();
      // Equal when both are unset, or both are set and the sets are equal by Set.equals, so
      // element order does not matter.
      return !this_present_schemeNames && !that_present_schemeNames || this_present_schemeNames && that_present_schemeNames && this.schemeNames.equals(that.schemeNames);
    }
  }

  /**
   * Hashes the presence flag and then the set, matching equals: an unset request hashes as the
   * list [false].
   */
  public int hashCode() {
    ArrayList list = new ArrayList();
    boolean present_schemeNames = this.isSetSchemeNames();
    list.add(Boolean.valueOf(present_schemeNames));
    if(present_schemeNames) {
      list.add(this.schemeNames);
    }

    return list.hashCode();
  }

  /**
   * Orders unset before set, then compares the sets; for example, this unset and other set gives
   * false.compareTo(true), a negative result, so this sorts first.
   */
  public int compareTo(ScoreBandingRequest other) {
    int lastComparison;
    if(!this.getClass().equals(other.getClass())) {
      lastComparison = this.getClass().getName().compareTo(other.getClass().getName());
      return lastComparison;
    } else {
      lastComparison = Boolean.valueOf(this.isSetSchemeNames()).compareTo(Boolean.valueOf(other.isSetSchemeNames()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetSchemeNames()) {
          lastComparison = TBaseHelper.compareTo(this.schemeNames, other.schemeNames);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        return 0;
      }
    }
  }

  public _Fields fieldForId(int fieldId) {
    return ScoreBandingRequest._Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches on the protocol's scheme class; a protocol whose scheme is not one of the two
   * registered ones finds no factory here.
   */
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("ScoreBandingRequest(");
    if(this.isSetSchemeNames()) {
      sb.append("schemeNames:");
      if(this.schemeNames == null) {
        sb.append("null");
      } else {
        sb.append(this.schemeNames);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  /**
   * Java serialization writes the Thrift compact encoding to the stream and wraps any TException
   * in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  /**
   * Mirrors writeObject, rebuilding the field from the compact encoding rather than from default
   * field serialization.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  static {
    schemes.put(StandardScheme.class, new ScoreBandingRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ScoreBandingRequestTupleSchemeFactory());
    Map tmpMap = new EnumMap(ScoreBandingRequest._Fields.class);
    // Records schemeNames as a set of string elements, using the same type codes as
    // SCHEME_NAMES_FIELD_DESC and the readers below.
    tmpMap.put(ScoreBandingRequest._Fields.SCHEME_NAMES, new FieldMetaData("schemeNames", (byte)2, new SetMetaData((byte)14, new FieldValueMetaData((byte)11))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ScoreBandingRequest.class, metaDataMap);
  }

  public static enum _Fields implements TFieldIdEnum {
    SCHEME_NAMES((short)1, "schemeNames");

    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Returns null for an unknown id; findByThriftIdOrThrow turns that null into an exception.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return SCHEME_NAMES;
      default:
        return null;
      }
    }

    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    /**
     * Looks up the name map built in the enum's static block; an unknown name gives null.
     */
    public static _Fields findByName(String name) {
      return (_Fields)byName.get(name);
    }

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

    static {
      // Fills byName from each constant's field name once, when the enum class loads.
      Iterator fieldIterator = EnumSet.allOf(_Fields.class).iterator();

      while(fieldIterator.hasNext()) {
        _Fields field = (_Fields)fieldIterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }

  private static class ScoreBandingRequestTupleSchemeFactory implements SchemeFactory {
    private ScoreBandingRequestTupleSchemeFactory() {
    }

    public ScoreBandingRequest.ScoreBandingRequestTupleScheme getScheme() {
      return new ScoreBandingRequest.ScoreBandingRequestTupleScheme();
    }
  }

  private static class ScoreBandingRequestTupleScheme extends TupleScheme<ScoreBandingRequest> {
    private ScoreBandingRequestTupleScheme() {
    }

    /**
     * Writes a one-bit presence mask, then, only if bit 0 is set, the element count followed by
     * each string in the set's iteration order; for example, {"a","b"} gives bit 0, the count 2,
     * then the two strings.
     */
    public void write(TProtocol prot, ScoreBandingRequest struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();
      if(struct.isSetSchemeNames()) {
        optionals.set(0);
      }

      // The width 1 must match the readBitSet(1) in read, or the two sides disagree about where
      // the data starts.
      oprot.writeBitSet(optionals, 1);
      if(struct.isSetSchemeNames()) {
        oprot.writeI32(struct.schemeNames.size());
        Iterator nameIterator = struct.schemeNames.iterator();

        while(nameIterator.hasNext()) {
          String name = (String)nameIterator.next();
          oprot.writeString(name);
        }
      }

    }

    /**
     * Relies on the writer's layout: no field ids or element types are sent, so the element type
     * is assumed to be string.
     */
    public void read(TProtocol prot, ScoreBandingRequest struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      BitSet incoming = iprot.readBitSet(1);
      if(incoming.get(0)) {
        TSet nameSet = new TSet((byte)11, iprot.readI32());
        // Sizes the new set at twice the count, so three names start it at capacity 6; this
        // replaces any set already held.
        struct.schemeNames = new HashSet(2 * nameSet.size);

        for(int i = 0; i < nameSet.size; ++i) {
          String name;
          name = iprot.readString();
          struct.schemeNames.add(name);
        }

        struct.setSchemeNamesIsSet(true);
      }

    }
  }

  private static class ScoreBandingRequestStandardSchemeFactory implements SchemeFactory {
    private ScoreBandingRequestStandardSchemeFactory() {
    }

    public ScoreBandingRequest.ScoreBandingRequestStandardScheme getScheme() {
      return new ScoreBandingRequest.ScoreBandingRequestStandardScheme();
    }
  }

  private static class ScoreBandingRequestStandardScheme extends StandardScheme<ScoreBandingRequest> {
    private ScoreBandingRequestStandardScheme() {
    }

    /**
     * Reads fields until the stop marker; fields with an unknown id, or id 1 with an unexpected
     * type, are skipped, so data from newer or older writers still parses.
     */
    public void read(TProtocol iprot, ScoreBandingRequest struct) throws TException {
      iprot.readStructBegin();

      while(true) {
        TField schemeField = iprot.readFieldBegin();
        // Type 0 marks the end of the field list, so the struct end is read and validate runs
        // before returning.
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch(schemeField.id) {
        case 1:
          // Only the set type matching SCHEME_NAMES_FIELD_DESC is decoded; any other type for id 1
          // is skipped and leaves the field as it was.
          if(schemeField.type == 14) {
            TSet nameSet = iprot.readSetBegin();
            struct.schemeNames = new HashSet(2 * nameSet.size);

            for(int i = 0; i < nameSet.size; ++i) {
              String name;
              name = iprot.readString();
              struct.schemeNames.add(name);
            }

            iprot.readSetEnd();
            struct.setSchemeNamesIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    /**
     * An unset field is left out entirely, so a reader sees only the stop marker and keeps
     * schemeNames null.
     */
    public void write(TProtocol oprot, ScoreBandingRequest struct) throws TException {
      struct.validate();
      oprot.writeStructBegin(ScoreBandingRequest.STRUCT_DESC);
      if(struct.schemeNames != null && struct.isSetSchemeNames()) {
        oprot.writeFieldBegin(ScoreBandingRequest.SCHEME_NAMES_FIELD_DESC);
        // Declares the element type and the exact size up front; the loop then writes each string
        // in the set's iteration order.
        oprot.writeSetBegin(new TSet((byte)11, struct.schemeNames.size()));
        Iterator nameIterator = struct.schemeNames.iterator();

        while(nameIterator.hasNext()) {
          String name = (String)nameIterator.next();
          oprot.writeString(name);
        }

        oprot.writeSetEnd();
        oprot.writeFieldEnd();
      }

      // The stop marker is what ends the standard reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
