/*
 * Holds a Thrift request record of three strings and a nested Date struct, and moves it to and
 * from any Thrift protocol. The read and write methods pick one of two registered schemes by the
 * protocol's scheme class. The standard scheme tags each non-null field with its id and type. The
 * tuple scheme sends a four-bit presence mask followed by only the present values. A field counts
 * as set exactly when it is non-null, so equality, hashing, ordering, copying and both schemes all
 * test presence the same way, and Java serialization reuses the same path through a compact
 * protocol.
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

public class B4CTermsRequestQuery implements Serializable, Cloneable, Comparable<B4CTermsRequestQuery>, TBase<B4CTermsRequestQuery,B4CTermsRequestQuery._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("B4CTermsRequestQuery");

  /**
   * Wire descriptors pairing each field name with its Thrift type and numeric id. Peers match
   * fields by these ids 1 to 4, so renumbering one breaks exchange with existing readers and
   * writers.
   */
  private static final TField SCOPE_ID_FIELD_DESC = new TField("scopeId", TType.STRING, (short)1);
  private static final TField CAR_REG_FIELD_DESC = new TField("carReg", TType.STRING, (short)2);
  private static final TField DATE_OF_BIRTH_FIELD_DESC = new TField("dateOfBirth", TType.STRUCT, (short)3);
  private static final TField POSTCODE_FIELD_DESC = new TField("postcode", TType.STRING, (short)4);

  /**
   * Maps the scheme class a protocol reports to the factory that builds the matching reader and
   * writer. Only the standard and tuple schemes are registered, and read and write look up this
   * map on every call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new B4CTermsRequestQueryStandardSchemeFactory());
    schemes.put(TupleScheme.class, new B4CTermsRequestQueryTupleSchemeFactory());
  }

  /**
   * Null means unset; these public fields carry no separate presence flags.
   */
  public String scopeId;
  public String carReg;
  public Date dateOfBirth;
  public String postcode;

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    SCOPE_ID((short)1, "scopeId"),
    CAR_REG((short)2, "carReg"),
    /**
     * The only field that holds a nested struct rather than a string, so it is the only one
     * copied, validated and read through its own type's methods.
     */
    DATE_OF_BIRTH((short)3, "dateOfBirth"),
    POSTCODE((short)4, "postcode");

    /**
     * Name-to-constant index, filled once from every constant by the static block below, so
     * findByName is a single hash lookup.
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
      // Ids outside 1 to 4 yield null. The standard reader does not use this lookup; it switches
      // on the id and skips unknown ones itself.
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
      _Fields fields = findByThriftId(fieldId);
      // Turns the null from findByThriftId into an error naming the bad id.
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

    /**
     * Numeric id written on the wire for this field.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Per-field metadata keyed by constant. Every field uses the DEFAULT requirement type, so none
   * is marked required or optional. The map is wrapped unmodifiable and registered with
   * FieldMetaData, so generic Thrift code can look up this struct's layout by class.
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
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(B4CTermsRequestQuery.class, metaDataMap);
  }

  public B4CTermsRequestQuery() {
  }

  /**
   * Assigns the four values as given; passing null for any of them leaves that field unset.
   */
  public B4CTermsRequestQuery(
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
  public B4CTermsRequestQuery(B4CTermsRequestQuery other) {
    // Copies a field only when it is set. Strings are shared, since they are immutable. The copy
    // gets its own Date object, built by Date's copy constructor from the source's value.
    if (other.isSetScopeId()) {
      this.scopeId = other.scopeId;
    }
    if (other.isSetCarReg()) {
      this.carReg = other.carReg;
    }
    if (other.isSetDateOfBirth()) {
      this.dateOfBirth = new Date(other.dateOfBirth);
    }
    if (other.isSetPostcode()) {
      this.postcode = other.postcode;
    }
  }

  /**
   * Returns a new instance through the copy constructor, so unset fields stay unset in the copy.
   */
  public B4CTermsRequestQuery deepCopy() {
    return new B4CTermsRequestQuery(this);
  }

  @Override
  public void clear() {
    // Nulling every field is the same as unsetting them all.
    this.scopeId = null;
    this.carReg = null;
    this.dateOfBirth = null;
    this.postcode = null;
  }

  public String getScopeId() {
    return this.scopeId;
  }

  /**
   * Returns this so setters can chain, as in new
   * B4CTermsRequestQuery().setScopeId(a).setPostcode(b).
   */
  public B4CTermsRequestQuery setScopeId(String scopeId) {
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
   * Only false has an effect. Presence is derived from non-null, so true cannot mark a null field
   * set. The readers call it with true after assigning, where it changes nothing.
   */
  public void setScopeIdIsSet(boolean value) {
    if (!value) {
      this.scopeId = null;
    }
  }

  public String getCarReg() {
    return this.carReg;
  }

  public B4CTermsRequestQuery setCarReg(String carReg) {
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

  public void setCarRegIsSet(boolean value) {
    if (!value) {
      this.carReg = null;
    }
  }

  public Date getDateOfBirth() {
    return this.dateOfBirth;
  }

  public B4CTermsRequestQuery setDateOfBirth(Date dateOfBirth) {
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

  public void setDateOfBirthIsSet(boolean value) {
    if (!value) {
      this.dateOfBirth = null;
    }
  }

  public String getPostcode() {
    return this.postcode;
  }

  public B4CTermsRequestQuery setPostcode(String postcode) {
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

  public void setPostcodeIsSet(boolean value) {
    if (!value) {
      this.postcode = null;
    }
  }

  /**
   * Generic setter keyed by field constant. A null value unsets the field; any other value is cast
   * to the field's type, so a wrong type throws ClassCastException.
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
   * Unset fields come back as null. The trailing throw is reached only if a constant exists
   * without a case here.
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
    // Rejects null up front with an IllegalArgumentException rather than letting the switch fail
    // on it.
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

  /**
   * Hands any B4CTermsRequestQuery to the typed overload and returns false for null or any other
   * type.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof B4CTermsRequestQuery)
      return this.equals((B4CTermsRequestQuery)that);
    return false;
  }

  public boolean equals(B4CTermsRequestQuery that) {
    if (that == null)
      return false;

    // Each field follows the same rule. If either side has it set, both must have it set and the
    // values must be equal; if neither side has it, the field is skipped, so two empty queries are
    // equal. The leading true && does not change the result.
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
    // Builds a list of each field's presence flag, followed by its value only when set, and
    // returns List.hashCode of it. This matches equals, which also ignores unset values. Example:
    // with only carReg set to "AB", the list is [false, true, "AB", false, false].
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
  public int compareTo(B4CTermsRequestQuery other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields compare in id order. For each one, presence decides first, with unset before set
    // because false sorts below true; then the values decide. Example: scopeId null here and "x"
    // there returns -1 at once, without looking at carReg.
    lastComparison = Boolean.valueOf(isSetScopeId()).compareTo(other.isSetScopeId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScopeId()) {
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
   * Returns null for unknown ids, just as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Chooses the scheme from the protocol's scheme class. The factory builds a fresh scheme
    // object on each call, so nothing carries over between reads or writes.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Unset fields print as the word null; dateOfBirth prints through its own toString.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("B4CTermsRequestQuery(");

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
   * Only the nested dateOfBirth is checked, by its own validate. No field here is required, so
   * null fields pass.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (dateOfBirth != null) {
      dateOfBirth.validate();
    }
  }

  /**
   * Java serialization hook that writes the struct in Thrift compact form onto the object stream.
   * Any TException is wrapped in an IOException because this method may only throw IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reads back what writeObject wrote, using the same compact protocol so the bytes line up.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class B4CTermsRequestQueryStandardSchemeFactory implements SchemeFactory {
    public B4CTermsRequestQueryStandardScheme getScheme() {
      return new B4CTermsRequestQueryStandardScheme();
    }
  }

  private static class B4CTermsRequestQueryStandardScheme extends StandardScheme<B4CTermsRequestQuery> {

    /**
     * Loops over tagged fields until the STOP marker. A known id is read only when its wire type
     * matches; a mismatched type or an unknown id is skipped, so extra or retyped fields from a
     * peer do not stop the parse. Validation runs once the whole struct has been read.
     */
    public void read(TProtocol iprot, B4CTermsRequestQuery struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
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
              // A new Date is created and filled by its own read, replacing any earlier value.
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
      struct.validate();
    }

    public void write(TProtocol oprot, B4CTermsRequestQuery struct) throws TException {
      // Validates before writing anything, so an invalid nested date fails before any output is
      // produced.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null fields are left out entirely rather than written empty, and the reader then leaves
      // them null.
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
      // The stop marker ends the field list that the reader's loop waits for.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class B4CTermsRequestQueryTupleSchemeFactory implements SchemeFactory {
    public B4CTermsRequestQueryTupleScheme getScheme() {
      return new B4CTermsRequestQueryTupleScheme();
    }
  }

  private static class B4CTermsRequestQueryTupleScheme extends TupleScheme<B4CTermsRequestQuery> {

    @Override
    public void write(TProtocol prot, B4CTermsRequestQuery struct) throws TException {
      // The cast gives access to the bit-set methods the tuple form relies on.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field id i+1 as present. Example: with only scopeId and postcode set, bits 0
      // and 3 are on, so the mask is followed by exactly two strings, scopeId first.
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
      // Fixed width of four bits, one per field; the reader must ask for the same width.
      oprot.writeBitSet(optionals, 4);
      // Values follow in field-id order with no tags, so reader and writer must keep exactly this
      // order.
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
    public void read(TProtocol prot, B4CTermsRequestQuery struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same four-bit mask, then only the values it marks, in the writer's order.
      // Unmarked fields keep whatever the struct already held.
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
