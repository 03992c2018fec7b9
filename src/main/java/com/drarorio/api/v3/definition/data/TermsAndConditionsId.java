/*
 * Holds an optional terms version number, terms identifier and language code, and moves them to
 * and from Apache Thrift protocols. Reads and writes look up a codec in the static schemes map by
 * the protocol's scheme class. The standard codec tags each field with its id and type, while the
 * tuple codec writes a presence bitset and then bare values. The int's presence lives in a one-bit
 * bitfield, because an int cannot be null; the two strings count as set whenever they are
 * non-null. equals, hashCode, compareTo, toString and both codecs consult these presence checks,
 * so unset fields are left out. Java serialization is routed through the compact protocol.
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

@SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})

public class TermsAndConditionsId implements Serializable, Cloneable, Comparable<TermsAndConditionsId>, TBase<TermsAndConditionsId,TermsAndConditionsId._Fields> {
  // Unmodifiable per-field metadata, filled in the static block below and registered with
  // FieldMetaData under this class, so Thrift tooling can look up the field names, types and
  // requirement levels.
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  private static final int __TERMSVERSION_ISSET_ID = 0;
  // Bit 0 records whether termsVersion was assigned, since 0 is both the int default and a usable
  // value.
  private byte __isset_bitfield = 0;

  private static final TStruct STRUCT_DESC = new TStruct("TermsAndConditionsId");
  // Each descriptor pairs a field name and wire type with the id (1, 2, 3) written by the standard
  // scheme; these ids must match _Fields and the case labels in the readers.
  private static final TField TERMS_VERSION_FIELD_DESC = new TField("termsVersion", TType.I32, (short)1);
  private static final TField TERMS_ID_FIELD_DESC = new TField("termsId", TType.STRING, (short)2);
  private static final TField LANGUAGE_CODE_FIELD_DESC = new TField("languageCode", TType.STRING, (short)3);

  // Meaningful only while isSetTermsVersion is true; unsetTermsVersion clears the bit but leaves
  // the stored number in place.
  public int termsVersion; // optional
  public String termsId; // optional
  public String languageCode; // optional

  // Keyed by the scheme class a protocol reports, so read and write can pick the field-tagged or
  // the tuple codec for that protocol.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
  static {
    schemes.put(StandardScheme.class, new TermsAndConditionsIdStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TermsAndConditionsIdTupleSchemeFactory());
  }

  // Maps between Thrift field ids, field names and constants for the generic accessors
  // setFieldValue, getFieldValue and isSet.
  public enum _Fields implements TFieldIdEnum {
    TERMS_VERSION((short)1, "termsVersion"),
    TERMS_ID((short)2, "termsId"),
    LANGUAGE_CODE((short)3, "languageCode");

    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null for any id other than 1 to 3, for example 4, and leaves it to the caller to
     * decide what an unknown id means.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: 
          return TERMS_VERSION;
        case 2: 
          return TERMS_ID;
        case 3: 
          return LANGUAGE_CODE;
        default:
          return null;
      }
    }

    /**
     * Example: id 7 throws IllegalArgumentException with the message "Field 7 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Returns null for any name that is not an exact, case-sensitive match for one of the three
     * field names.
     */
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

  private static final _Fields optionals[] = {_Fields.TERMS_VERSION,_Fields.TERMS_ID,_Fields.LANGUAGE_CODE};
  static {
    // An EnumMap keeps its entries in the enum's declaration order, which is the field id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TERMS_VERSION, new FieldMetaData("termsVersion", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TERMS_ID, new FieldMetaData("termsId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LANGUAGE_CODE, new FieldMetaData("languageCode", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TermsAndConditionsId.class, metaDataMap);
  }

  // Every field starts unset: the bitfield is 0 and both strings are null.
  public TermsAndConditionsId() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TermsAndConditionsId(TermsAndConditionsId other) {
    // Copying the bitfield carries over termsVersion's presence, so the number can be copied
    // without a check. Strings are immutable, so sharing the references still gives an independent
    // copy.
    __isset_bitfield = other.__isset_bitfield;
    this.termsVersion = other.termsVersion;
    if (other.isSetTermsId()) {
      this.termsId = other.termsId;
    }
    if (other.isSetLanguageCode()) {
      this.languageCode = other.languageCode;
    }
  }

  public TermsAndConditionsId deepCopy() {
    return new TermsAndConditionsId(this);
  }

  @Override
  public void clear() {
    // The presence bit is cleared and the number reset; nulling the strings is what unsets them.
    setTermsVersionIsSet(false);
    this.termsVersion = 0;
    this.termsId = null;
    this.languageCode = null;
  }

  public int getTermsVersion() {
    return this.termsVersion;
  }

  // Assigns the value, marks it present and returns this for chaining, as in new
  // TermsAndConditionsId().setTermsVersion(3).setTermsId("a").
  public TermsAndConditionsId setTermsVersion(int termsVersion) {
    this.termsVersion = termsVersion;
    setTermsVersionIsSet(true);
    return this;
  }

  public void unsetTermsVersion() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TERMSVERSION_ISSET_ID);
  }

  /** Returns true if field termsVersion is set (has been assigned a value) and false otherwise */
  public boolean isSetTermsVersion() {
    return EncodingUtils.testBit(__isset_bitfield, __TERMSVERSION_ISSET_ID);
  }

  public void setTermsVersionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TERMSVERSION_ISSET_ID, value);
  }

  public String getTermsId() {
    return this.termsId;
  }

  // Passing null leaves termsId unset, because presence is judged only by non-null.
  public TermsAndConditionsId setTermsId(String termsId) {
    this.termsId = termsId;
    return this;
  }

  public void unsetTermsId() {
    this.termsId = null;
  }

  /** Returns true if field termsId is set (has been assigned a value) and false otherwise */
  public boolean isSetTermsId() {
    return this.termsId != null;
  }

  // Passing true does nothing; a string field becomes set only when a non-null value is assigned.
  public void setTermsIdIsSet(boolean value) {
    if (!value) {
      this.termsId = null;
    }
  }

  public String getLanguageCode() {
    return this.languageCode;
  }

  public TermsAndConditionsId setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
    return this;
  }

  public void unsetLanguageCode() {
    this.languageCode = null;
  }

  /** Returns true if field languageCode is set (has been assigned a value) and false otherwise */
  public boolean isSetLanguageCode() {
    return this.languageCode != null;
  }

  public void setLanguageCodeIsSet(boolean value) {
    if (!value) {
      this.languageCode = null;
    }
  }

  // A null value unsets the field, and any other value is cast. A value of the wrong type, such as
  // a Long for TERMS_VERSION, throws ClassCastException.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TERMS_VERSION:
      if (value == null) {
        unsetTermsVersion();
      } else {
        setTermsVersion((Integer)value);
      }
      break;

    case TERMS_ID:
      if (value == null) {
        unsetTermsId();
      } else {
        setTermsId((String)value);
      }
      break;

    case LANGUAGE_CODE:
      if (value == null) {
        unsetLanguageCode();
      } else {
        setLanguageCode((String)value);
      }
      break;

    }
  }

  // termsVersion is boxed whether or not it is set, so an unset version comes back as its stored
  // number, while an unset string field comes back as null.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TERMS_VERSION:
      return Integer.valueOf(getTermsVersion());

    case TERMS_ID:
      return getTermsId();

    case LANGUAGE_CODE:
      return getLanguageCode();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here with IllegalArgumentException rather than reaching the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TERMS_VERSION:
      return isSetTermsVersion();
    case TERMS_ID:
      return isSetTermsId();
    case LANGUAGE_CODE:
      return isSetLanguageCode();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TermsAndConditionsId)
      return this.equals((TermsAndConditionsId)that);
    return false;
  }

  // A field is compared only when either side has it, and set on one side but unset on the other
  // means unequal. Example: two instances with the version unset are equal even if their stored
  // numbers differ.
  public boolean equals(TermsAndConditionsId that) {
    if (that == null)
      return false;

    boolean this_present_termsVersion = true && this.isSetTermsVersion();
    boolean that_present_termsVersion = true && that.isSetTermsVersion();
    if (this_present_termsVersion || that_present_termsVersion) {
      if (!(this_present_termsVersion && that_present_termsVersion))
        return false;
      if (this.termsVersion != that.termsVersion)
        return false;
    }

    boolean this_present_termsId = true && this.isSetTermsId();
    boolean that_present_termsId = true && that.isSetTermsId();
    if (this_present_termsId || that_present_termsId) {
      if (!(this_present_termsId && that_present_termsId))
        return false;
      if (!this.termsId.equals(that.termsId))
        return false;
    }

    boolean this_present_languageCode = true && this.isSetLanguageCode();
    boolean that_present_languageCode = true && that.isSetLanguageCode();
    if (this_present_languageCode || that_present_languageCode) {
      if (!(this_present_languageCode && that_present_languageCode))
        return false;
      if (!this.languageCode.equals(that.languageCode))
        return false;
    }

    return true;
  }

  // A presence flag goes in before each value, so unset fields add only false and the hash agrees
  // with equals. Example: an empty instance hashes the list [false, false, false].
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_termsVersion = true && (isSetTermsVersion());
    list.add(present_termsVersion);
    if (present_termsVersion)
      list.add(termsVersion);

    boolean present_termsId = true && (isSetTermsId());
    list.add(present_termsId);
    if (present_termsId)
      list.add(termsId);

    boolean present_languageCode = true && (isSetLanguageCode());
    list.add(present_languageCode);
    if (present_languageCode)
      list.add(languageCode);

    return list.hashCode();
  }

  // Compares field by field in id order, with presence first and then the value. Boolean false
  // sorts before true, so an unset field orders before a set one. Example: an unset version
  // against version 1 gives a negative result.
  @Override
  public int compareTo(TermsAndConditionsId other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetTermsVersion()).compareTo(other.isSetTermsVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTermsVersion()) {
      lastComparison = TBaseHelper.compareTo(this.termsVersion, other.termsVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTermsId()).compareTo(other.isSetTermsId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTermsId()) {
      // Both strings are non-null here because both presence flags matched as set, and they are
      // compared in natural String order.
      lastComparison = TBaseHelper.compareTo(this.termsId, other.termsId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLanguageCode()).compareTo(other.isSetLanguageCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLanguageCode()) {
      lastComparison = TBaseHelper.compareTo(this.languageCode, other.languageCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  // Only set fields are listed, separated by commas. Example: version 2 and language "en" give
  // TermsAndConditionsId(termsVersion:2, languageCode:en).
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TermsAndConditionsId(");
    boolean first = true;

    if (isSetTermsVersion()) {
      sb.append("termsVersion:");
      sb.append(this.termsVersion);
      first = false;
    }
    if (isSetTermsId()) {
      if (!first) sb.append(", ");
      sb.append("termsId:");
      if (this.termsId == null) {
        sb.append("null");
      } else {
        sb.append(this.termsId);
      }
      first = false;
    }
    if (isSetLanguageCode()) {
      if (!first) sb.append(", ");
      sb.append("languageCode:");
      if (this.languageCode == null) {
        sb.append("null");
      } else {
        sb.append(this.languageCode);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // No field is required and the body is empty, so this never throws; both schemes still call it
  // on read and on write.
  public void validate() throws TException {
  }

  // Java serialization writes the struct's compact-protocol encoding in place of the default
  // field-by-field form.
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Reads back the same compact encoding that writeObject produced.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class TermsAndConditionsIdStandardSchemeFactory implements SchemeFactory {
    public TermsAndConditionsIdStandardScheme getScheme() {
      return new TermsAndConditionsIdStandardScheme();
    }
  }

  // The field-tagged encoding: each present field is written with its id and wire type, and a STOP
  // marker ends the struct.
  private static class TermsAndConditionsIdStandardScheme extends StandardScheme<TermsAndConditionsId> {

    public void read(TProtocol iprot, TermsAndConditionsId struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker ends the struct, so the loop reads fields until it appears.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Unknown ids, and known ids arriving with an unexpected wire type, are skipped so that
        // the rest of the struct can still be read.
        switch (schemeField.id) {
          case 1: // TERMS_VERSION
            if (schemeField.type == TType.I32) {
              struct.termsVersion = iprot.readI32();
              struct.setTermsVersionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TERMS_ID
            if (schemeField.type == TType.STRING) {
              struct.termsId = iprot.readString();
              struct.setTermsIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // LANGUAGE_CODE
            if (schemeField.type == TType.STRING) {
              struct.languageCode = iprot.readString();
              struct.setLanguageCodeIsSet(true);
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

      // Runs after all fields are read, so any check sees the finished struct.
      struct.validate();
    }

    public void write(TProtocol oprot, TermsAndConditionsId struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetTermsVersion()) {
        oprot.writeFieldBegin(TERMS_VERSION_FIELD_DESC);
        oprot.writeI32(struct.termsVersion);
        oprot.writeFieldEnd();
      }
      // For strings the null check and isSetTermsId agree, so an unset field is left out of the
      // output entirely.
      if (struct.termsId != null) {
        if (struct.isSetTermsId()) {
          oprot.writeFieldBegin(TERMS_ID_FIELD_DESC);
          oprot.writeString(struct.termsId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.languageCode != null) {
        if (struct.isSetLanguageCode()) {
          oprot.writeFieldBegin(LANGUAGE_CODE_FIELD_DESC);
          oprot.writeString(struct.languageCode);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker that the reader's loop waits for.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TermsAndConditionsIdTupleSchemeFactory implements SchemeFactory {
    public TermsAndConditionsIdTupleScheme getScheme() {
      return new TermsAndConditionsIdTupleScheme();
    }
  }

  // The tuple encoding has no field headers: a 3-bit presence set is followed by the present
  // values in id order. Nothing describes itself, so writer and reader must agree on the same
  // three fields and order.
  private static class TermsAndConditionsIdTupleScheme extends TupleScheme<TermsAndConditionsId> {

    @Override
    public void write(TProtocol prot, TermsAndConditionsId struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetTermsVersion()) {
        optionals.set(0);
      }
      if (struct.isSetTermsId()) {
        optionals.set(1);
      }
      if (struct.isSetLanguageCode()) {
        optionals.set(2);
      }
      // Example: with only termsId and languageCode set, bits 1 and 2 are written, then the two
      // strings follow with no version number.
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetTermsVersion()) {
        oprot.writeI32(struct.termsVersion);
      }
      if (struct.isSetTermsId()) {
        oprot.writeString(struct.termsId);
      }
      if (struct.isSetLanguageCode()) {
        oprot.writeString(struct.languageCode);
      }
    }

    @Override
    public void read(TProtocol prot, TermsAndConditionsId struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads exactly the 3 bits the writer wrote, then reads values in the same order that the
      // bits are tested.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.termsVersion = iprot.readI32();
        struct.setTermsVersionIsSet(true);
      }
      if (incoming.get(1)) {
        struct.termsId = iprot.readString();
        struct.setTermsIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.languageCode = iprot.readString();
        struct.setLanguageCodeIsSet(true);
      }
    }
  }

}
