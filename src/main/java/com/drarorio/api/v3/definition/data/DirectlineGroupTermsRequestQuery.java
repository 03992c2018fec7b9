/*
 * Holds a four-field query record (three strings and a nested Date struct) and converts it to and
 * from the Thrift wire format. A field counts as set exactly when it is non-null, and equality,
 * hashing, ordering and both serializers all decide presence that way. Reading and writing look up
 * a scheme by the protocol's scheme class. The standard scheme writes id-tagged fields ended by a
 * STOP marker, while the tuple scheme writes a four-bit presence mask followed by the present
 * values in fixed order. Java serialization is routed through the same write and read paths over a
 * compact protocol.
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
 * Query for groupTerms.
 */
@SuppressWarnings("all") public class DirectlineGroupTermsRequestQuery implements Serializable, Cloneable, Comparable<DirectlineGroupTermsRequestQuery>, TBase<DirectlineGroupTermsRequestQuery,DirectlineGroupTermsRequestQuery._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DirectlineGroupTermsRequestQuery");

  /**
   * Each descriptor pairs a wire id with a wire type; ids 1 to 4 must agree with the _Fields ids
   * and the case labels in the standard scheme's read switch, or a field written here is skipped
   * or misread by a peer.
   */
  private static final TField SCOPE_ID_FIELD_DESC = new TField("scopeId", TType.STRING, (short)1);
  private static final TField CAR_REG_FIELD_DESC = new TField("carReg", TType.STRING, (short)2);
  private static final TField DATE_OF_BIRTH_FIELD_DESC = new TField("dateOfBirth", TType.STRUCT, (short)3);
  private static final TField POSTCODE_FIELD_DESC = new TField("postcode", TType.STRING, (short)4);

  /**
   * Keyed by scheme class: read and write call get with the protocol's getScheme(), so a protocol
   * reporting a class not registered below yields null there and fails with a
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Id-tagged encoding, where each field carries its id and type and unknown fields can be
    // skipped.
    schemes.put(StandardScheme.class, new DirectlineGroupTermsRequestQueryStandardSchemeFactory());
    // Positional encoding with no per-field tags, used when the protocol reports the tuple scheme.
    schemes.put(TupleScheme.class, new DirectlineGroupTermsRequestQueryTupleSchemeFactory());
  }

  /**
   * Scope id
   */
  public String scopeId;
  /**
   * Car registration
   */
  public String carReg;
  /**
   * Nested struct whose own read, write and validate methods this class calls when serializing and
   * validating.
   */
  public Date dateOfBirth;
  public String postcode;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    SCOPE_ID((short)1, "scopeId"),
    CAR_REG((short)2, "carReg"),
    DATE_OF_BIRTH((short)3, "dateOfBirth"),
    POSTCODE((short)4, "postcode");

    /**
     * Filled once from every constant by the static block below, so findByName is a single map
     * lookup and returns null for any unknown name.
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
      // Ids outside 1 to 4, such as 0 or 5, fall to the default branch and give null rather than
      // an exception.
      switch(fieldId) {
        case 1: // SCOPE_ID
          return SCOPE_ID;
        case 2: // CAR_REG
          return CAR_REG;
        case 3: // DATE_OF_BIRTH
          return DATE_OF_BIRTH;
        case 4: // POSTCODE
          return POSTCODE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but an unknown id becomes an IllegalArgumentException
      // naming that id.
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

  /**
   * Every field is registered as DEFAULT requirement, so presence is never enforced, and validate
   * only checks the nested dateOfBirth.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SCOPE_ID, new FieldMetaData("scopeId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CAR_REG, new FieldMetaData("carReg", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DATE_OF_BIRTH, new FieldMetaData("dateOfBirth", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, Date.class)));
    tmpMap.put(_Fields.POSTCODE, new FieldMetaData("postcode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Published read-only and then registered under this class, so Thrift's generic metadata
    // lookups can find the field descriptions by class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DirectlineGroupTermsRequestQuery.class, metaDataMap);
  }

  public DirectlineGroupTermsRequestQuery() {
  }

  /**
   * A null argument simply leaves that field unset, because presence is just a non-null test.
   */
  public DirectlineGroupTermsRequestQuery(
    String scopeId,
    String carReg,
    Date dateOfBirth,
    String postcode)
  {
    this();
    this.scopeId = scopeId;
    this.carReg = carReg;
    this.dateOfBirth = dateOfBirth;
    this.postcode = postcode;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DirectlineGroupTermsRequestQuery(DirectlineGroupTermsRequestQuery other) {
    // Strings are immutable, so the reference is shared; only the nested struct needs its own
    // copy.
    if (other.isSetScopeId()) {
      this.scopeId = other.scopeId;
    }
    if (other.isSetCarReg()) {
      this.carReg = other.carReg;
    }
    if (other.isSetDateOfBirth()) {
      // Copies the nested struct through Date's copy constructor, so later changes to one object's
      // dateOfBirth do not show up in the other.
      this.dateOfBirth = new Date(other.dateOfBirth);
    }
    if (other.isSetPostcode()) {
      this.postcode = other.postcode;
    }
  }

  public DirectlineGroupTermsRequestQuery deepCopy() {
    return new DirectlineGroupTermsRequestQuery(this);
  }

  @Override
  public void clear() {
    // Resetting all four references to null makes every isSet method return false.
    this.scopeId = null;
    this.carReg = null;
    this.dateOfBirth = null;
    this.postcode = null;
  }

  /**
   * Scope id
   */
  public String getScopeId() {
    return this.scopeId;
  }

  /**
   * Scope id
   */
  public DirectlineGroupTermsRequestQuery setScopeId(String scopeId) {
    // Returns this so setter calls can be chained; passing null has the same effect as
    // unsetScopeId.
    this.scopeId = scopeId;
    return this;
  }

  public void unsetScopeId() {
    this.scopeId = null;
  }

  /** Returns true if field scopeId is set (has been assigned a value) and false otherwise */
  public boolean isSetScopeId() {
    return this.scopeId != null;
  }

  /**
   * Passing true does nothing, since presence comes from the non-null value; only false clears the
   * field, and the schemes call it with true after assigning.
   */
  public void setScopeIdIsSet(boolean value) {
    if (!value) {
      this.scopeId = null;
    }
  }

  /**
   * Car registration
   */
  public String getCarReg() {
    return this.carReg;
  }

  /**
   * Car registration
   */
  public DirectlineGroupTermsRequestQuery setCarReg(String carReg) {
    this.carReg = carReg;
    return this;
  }

  public void unsetCarReg() {
    this.carReg = null;
  }

  /** Returns true if field carReg is set (has been assigned a value) and false otherwise */
  public boolean isSetCarReg() {
    return this.carReg != null;
  }

  /**
   * As with scopeId, true is a no-op and false clears the field.
   */
  public void setCarRegIsSet(boolean value) {
    if (!value) {
      this.carReg = null;
    }
  }

  public Date getDateOfBirth() {
    return this.dateOfBirth;
  }

  public DirectlineGroupTermsRequestQuery setDateOfBirth(Date dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
    return this;
  }

  public void unsetDateOfBirth() {
    this.dateOfBirth = null;
  }

  /** Returns true if field dateOfBirth is set (has been assigned a value) and false otherwise */
  public boolean isSetDateOfBirth() {
    return this.dateOfBirth != null;
  }

  /**
   * As with scopeId, true is a no-op and false clears the field.
   */
  public void setDateOfBirthIsSet(boolean value) {
    if (!value) {
      this.dateOfBirth = null;
    }
  }

  public String getPostcode() {
    return this.postcode;
  }

  public DirectlineGroupTermsRequestQuery setPostcode(String postcode) {
    this.postcode = postcode;
    return this;
  }

  public void unsetPostcode() {
    this.postcode = null;
  }

  /** Returns true if field postcode is set (has been assigned a value) and false otherwise */
  public boolean isSetPostcode() {
    return this.postcode != null;
  }

  /**
   * As with scopeId, true is a no-op and false clears the field.
   */
  public void setPostcodeIsSet(boolean value) {
    if (!value) {
      this.postcode = null;
    }
  }

  /**
   * A null value unsets the field; a non-null value is cast to the field's type, so for example
   * passing an Integer for POSTCODE throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SCOPE_ID:
      if (value == null) {
        unsetScopeId();
      } else {
        setScopeId((String)value);
      }
      break;

    case CAR_REG:
      if (value == null) {
        unsetCarReg();
      } else {
        setCarReg((String)value);
      }
      break;

    case DATE_OF_BIRTH:
      if (value == null) {
        unsetDateOfBirth();
      } else {
        setDateOfBirth((Date)value);
      }
      break;

    case POSTCODE:
      if (value == null) {
        unsetPostcode();
      } else {
        setPostcode((String)value);
      }
      break;

    }
  }

  /**
   * Every current constant returns inside the switch, so the trailing IllegalStateException is
   * reached only by a constant with no case here.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SCOPE_ID:
      return getScopeId();

    case CAR_REG:
      return getCarReg();

    case DATE_OF_BIRTH:
      return getDateOfBirth();

    case POSTCODE:
      return getPostcode();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly; otherwise the switch below would fail with a NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SCOPE_ID:
      return isSetScopeId();
    case CAR_REG:
      return isSetCarReg();
    case DATE_OF_BIRTH:
      return isSetDateOfBirth();
    case POSTCODE:
      return isSetPostcode();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DirectlineGroupTermsRequestQuery)
      return this.equals((DirectlineGroupTermsRequestQuery)that);
    return false;
  }

  /**
   * For each field, both unset counts as equal, one set and one unset as unequal, and both set
   * compares values; for example, scopeId "a" against an unset scopeId returns false before any
   * later field is checked.
   */
  public boolean equals(DirectlineGroupTermsRequestQuery that) {
    if (that == null)
      return false;

    boolean this_present_scopeId = true && this.isSetScopeId();
    boolean that_present_scopeId = true && that.isSetScopeId();
    if (this_present_scopeId || that_present_scopeId) {
      if (!(this_present_scopeId && that_present_scopeId))
        return false;
      if (!this.scopeId.equals(that.scopeId))
        return false;
    }

    boolean this_present_carReg = true && this.isSetCarReg();
    boolean that_present_carReg = true && that.isSetCarReg();
    if (this_present_carReg || that_present_carReg) {
      if (!(this_present_carReg && that_present_carReg))
        return false;
      if (!this.carReg.equals(that.carReg))
        return false;
    }

    boolean this_present_dateOfBirth = true && this.isSetDateOfBirth();
    boolean that_present_dateOfBirth = true && that.isSetDateOfBirth();
    if (this_present_dateOfBirth || that_present_dateOfBirth) {
      if (!(this_present_dateOfBirth && that_present_dateOfBirth))
        return false;
      if (!this.dateOfBirth.equals(that.dateOfBirth))
        return false;
    }

    boolean this_present_postcode = true && this.isSetPostcode();
    boolean that_present_postcode = true && that.isSetPostcode();
    if (this_present_postcode || that_present_postcode) {
      if (!(this_present_postcode && that_present_postcode))
        return false;
      if (!this.postcode.equals(that.postcode))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag and, only when set, its value; an object with nothing set
    // hashes the list [false, false, false, false], which keeps the hash consistent with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_scopeId = true && (isSetScopeId());
    list.add(present_scopeId);
    if (present_scopeId)
      list.add(scopeId);

    boolean present_carReg = true && (isSetCarReg());
    list.add(present_carReg);
    if (present_carReg)
      list.add(carReg);

    boolean present_dateOfBirth = true && (isSetDateOfBirth());
    list.add(present_dateOfBirth);
    if (present_dateOfBirth)
      list.add(dateOfBirth);

    boolean present_postcode = true && (isSetPostcode());
    list.add(present_postcode);
    if (present_postcode)
      list.add(postcode);

    return list.hashCode();
  }

  @Override
  public int compareTo(DirectlineGroupTermsRequestQuery other) {
    // Objects of different runtime classes are ordered by class name before any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an object missing scopeId sorts before one that
    // has it (returns -1); values are compared only when both sides are set.
    lastComparison = Boolean.valueOf(isSetScopeId()).compareTo(other.isSetScopeId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScopeId()) {
      // TBaseHelper compares the strings lexicographically; the same helper is used for the nested
      // dateOfBirth further down.
      lastComparison = TBaseHelper.compareTo(this.scopeId, other.scopeId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCarReg()).compareTo(other.isSetCarReg());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCarReg()) {
      lastComparison = TBaseHelper.compareTo(this.carReg, other.carReg);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDateOfBirth()).compareTo(other.isSetDateOfBirth());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDateOfBirth()) {
      lastComparison = TBaseHelper.compareTo(this.dateOfBirth, other.dateOfBirth);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPostcode()).compareTo(other.isSetPostcode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPostcode()) {
      lastComparison = TBaseHelper.compareTo(this.postcode, other.postcode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to findByThriftId, so an unknown id gives null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme object comes from the factory on every call, then decodes from iprot directly
    // into this object.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Unset fields print as "null", so an empty query prints all four names each followed by null.
    StringBuilder sb = new StringBuilder("DirectlineGroupTermsRequestQuery(");

    sb.append("scopeId:");
    if (this.scopeId == null) {
      sb.append("null");
    } else {
      sb.append(this.scopeId);
    }
    sb.append(", ");
    sb.append("carReg:");
    if (this.carReg == null) {
      sb.append("null");
    } else {
      sb.append(this.carReg);
    }
    sb.append(", ");
    sb.append("dateOfBirth:");
    if (this.dateOfBirth == null) {
      sb.append("null");
    } else {
      sb.append(this.dateOfBirth);
    }
    sb.append(", ");
    sb.append("postcode:");
    if (this.postcode == null) {
      sb.append("null");
    } else {
      sb.append(this.postcode);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no required fields to check; only a present nested struct is validated, by its own rules.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (dateOfBirth != null) {
      dateOfBirth.validate();
    }
  }

  /**
   * Java serialization writes this object in compact Thrift form to the stream, and a TException
   * is wrapped in IOException because writeObject may only throw the latter.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Must mirror writeObject and decode with the same compact protocol, or the bytes will not
   * parse.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class DirectlineGroupTermsRequestQueryStandardSchemeFactory implements SchemeFactory {
    public DirectlineGroupTermsRequestQueryStandardScheme getScheme() {
      return new DirectlineGroupTermsRequestQueryStandardScheme();
    }
  }

  /**
   * Tagged encoding: every present field is written with its id and type, and the reader
   * dispatches on the id.
   */
  private static class DirectlineGroupTermsRequestQueryStandardScheme extends StandardScheme<DirectlineGroupTermsRequestQuery> {

    public void read(TProtocol iprot, DirectlineGroupTermsRequestQuery struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the STOP marker, which the writer always emits last.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Unknown ids, and known ids arriving with an unexpected type, are skipped rather than
        // rejected, so extra fields from a peer do not break decoding.
        switch (schemeField.id) {
          case 1: // SCOPE_ID
            if (schemeField.type == TType.STRING) {
              struct.scopeId = iprot.readString();
              struct.setScopeIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CAR_REG
            if (schemeField.type == TType.STRING) {
              struct.carReg = iprot.readString();
              struct.setCarRegIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DATE_OF_BIRTH
            if (schemeField.type == TType.STRUCT) {
              // A fresh Date is built for each read, so an existing nested value is replaced
              // rather than merged.
              struct.dateOfBirth = new Date();
              struct.dateOfBirth.read(iprot);
              struct.setDateOfBirthIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // POSTCODE
            if (schemeField.type == TType.STRING) {
              struct.postcode = iprot.readString();
              struct.setPostcodeIsSet(true);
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

      // Validation runs after all fields are read, so the nested struct's rules are checked on the
      // decoded value.
      struct.validate();
    }

    public void write(TProtocol oprot, DirectlineGroupTermsRequestQuery struct) throws TException {
      // Validates before any bytes are written; fields that are null are left out entirely, so a
      // reader leaves them unset.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.scopeId != null) {
        oprot.writeFieldBegin(SCOPE_ID_FIELD_DESC);
        oprot.writeString(struct.scopeId);
        oprot.writeFieldEnd();
      }
      if (struct.carReg != null) {
        oprot.writeFieldBegin(CAR_REG_FIELD_DESC);
        oprot.writeString(struct.carReg);
        oprot.writeFieldEnd();
      }
      if (struct.dateOfBirth != null) {
        oprot.writeFieldBegin(DATE_OF_BIRTH_FIELD_DESC);
        struct.dateOfBirth.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.postcode != null) {
        oprot.writeFieldBegin(POSTCODE_FIELD_DESC);
        oprot.writeString(struct.postcode);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DirectlineGroupTermsRequestQueryTupleSchemeFactory implements SchemeFactory {
    public DirectlineGroupTermsRequestQueryTupleScheme getScheme() {
      return new DirectlineGroupTermsRequestQueryTupleScheme();
    }
  }

  /**
   * Positional encoding: the write and read sides must agree on the bit positions and on the order
   * of the values.
   */
  private static class DirectlineGroupTermsRequestQueryTupleScheme extends TupleScheme<DirectlineGroupTermsRequestQuery> {

    @Override
    public void write(TProtocol prot, DirectlineGroupTermsRequestQuery struct) throws TException {
      // The cast fails with ClassCastException if the protocol is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field id i+1; for example, with only carReg and postcode set, bits 1 and 3 are
      // set and only those two strings follow.
      BitSet optionals = new BitSet();
      if (struct.isSetScopeId()) {
        optionals.set(0);
      }
      if (struct.isSetCarReg()) {
        optionals.set(1);
      }
      if (struct.isSetDateOfBirth()) {
        optionals.set(2);
      }
      if (struct.isSetPostcode()) {
        optionals.set(3);
      }
      // The width of 4 must equal the width passed to readBitSet on the read side.
      oprot.writeBitSet(optionals, 4);
      // Values follow the mask in id order, and only for set bits, matching the order the read
      // side consumes them.
      if (struct.isSetScopeId()) {
        oprot.writeString(struct.scopeId);
      }
      if (struct.isSetCarReg()) {
        oprot.writeString(struct.carReg);
      }
      if (struct.isSetDateOfBirth()) {
        struct.dateOfBirth.write(oprot);
      }
      if (struct.isSetPostcode()) {
        oprot.writeString(struct.postcode);
      }
    }

    @Override
    public void read(TProtocol prot, DirectlineGroupTermsRequestQuery struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Each set bit triggers one value read, in the same id order the writer used.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.scopeId = iprot.readString();
        struct.setScopeIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.carReg = iprot.readString();
        struct.setCarRegIsSet(true);
      }
      if (incoming.get(2)) {
        // Unlike the standard scheme, this read path does not call validate after decoding.
        struct.dateOfBirth = new Date();
        struct.dateOfBirth.read(iprot);
        struct.setDateOfBirthIsSet(true);
      }
      if (incoming.get(3)) {
        struct.postcode = iprot.readString();
        struct.setPostcodeIsSet(true);
      }
    }
  }

}
