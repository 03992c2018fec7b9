/*
 * Holds seven optional 32-bit integer settings and tracks, in a one-byte bitfield, which of them
 * have been given a value. Each setter stores a value and raises its presence bit, each unset
 * clears only the bit, and equals, hashCode, compareTo, toString and both wire encodings look at
 * those bits, so only present fields count. Reading and writing pick an encoder from the static
 * schemes map by the protocol's scheme class. The standard encoder writes each present field
 * tagged with its numeric id, and the tuple encoder writes a seven-bit presence mask followed by
 * the present values in a fixed order. Java serialization is routed through the compact protocol,
 * so it uses the same standard encoding.
 */
package com.drarorio.api.v3.definition.services;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

@SuppressWarnings("all") public class PasswordPolicy implements org.apache.thrift.TBase<PasswordPolicy, PasswordPolicy._Fields>, java.io.Serializable, Cloneable, Comparable<PasswordPolicy> {
  /**
   * Struct name passed to writeStructBegin by the standard encoder; the tuple encoder never writes
   * it.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("PasswordPolicy");

  /**
   * Each descriptor pairs a field name with type I32 and an id from 1 to 7; the id must agree with
   * the matching _Fields constant and the case label in the standard reader, or a value written
   * under one id would be read into another field or skipped.
   */
  private static final org.apache.thrift.protocol.TField MINIMUM_PASSWORD_LENGTH_FIELD_DESC = new org.apache.thrift.protocol.TField("minimumPasswordLength", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField MINIMUM_UPPERCASE_FIELD_DESC = new org.apache.thrift.protocol.TField("minimumUppercase", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final org.apache.thrift.protocol.TField MINIMUM_LOWERCASE_FIELD_DESC = new org.apache.thrift.protocol.TField("minimumLowercase", org.apache.thrift.protocol.TType.I32, (short)3);
  private static final org.apache.thrift.protocol.TField MINIMUM_NUMERIC_FIELD_DESC = new org.apache.thrift.protocol.TField("minimumNumeric", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField MINIMUM_NON_ALPHANUMERIC_FIELD_DESC = new org.apache.thrift.protocol.TField("minimumNonAlphanumeric", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField EXPIRY_LENGTH_FIELD_DESC = new org.apache.thrift.protocol.TField("expiryLength", org.apache.thrift.protocol.TType.I32, (short)6);
  private static final org.apache.thrift.protocol.TField PREVENTED_REUSE_FIELD_DESC = new org.apache.thrift.protocol.TField("preventedReuse", org.apache.thrift.protocol.TType.I32, (short)7);

  /**
   * Maps a scheme class to the factory that builds the encoder for it; read and write look up
   * iprot.getScheme() or oprot.getScheme() here, so only StandardScheme and TupleScheme protocols
   * can be served, and any other key would give null and fail.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Field-tagged encoding, chosen for protocols that report StandardScheme, such as the binary
    // and compact protocols.
    schemes.put(StandardScheme.class, new PasswordPolicyStandardSchemeFactory());
    // Positional encoding, chosen for TTupleProtocol; both ends must use the same field order and
    // the same count of presence bits.
    schemes.put(TupleScheme.class, new PasswordPolicyTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly, but that bypasses the presence bits: writing
   * minimumPasswordLength = 8 without setMinimumPasswordLengthIsSet(true) leaves the field absent,
   * so write, equals and toString ignore it.
   */
  public  int minimumPasswordLength;
  public  int minimumUppercase;
  public  int minimumLowercase;
  public  int minimumNumeric;
  public  int minimumNonAlphanumeric;
  public  int expiryLength;
  public  int preventedReuse;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Ids and names here must match the field descriptors above and the case labels in
     * findByThriftId and the standard reader.
     */
    MINIMUM_PASSWORD_LENGTH((short)1, "minimumPasswordLength"),
    MINIMUM_UPPERCASE((short)2, "minimumUppercase"),
    MINIMUM_LOWERCASE((short)3, "minimumLowercase"),
    MINIMUM_NUMERIC((short)4, "minimumNumeric"),
    MINIMUM_NON_ALPHANUMERIC((short)5, "minimumNonAlphanumeric"),
    EXPIRY_LENGTH((short)6, "expiryLength"),
    PREVENTED_REUSE((short)7, "preventedReuse");

    /**
     * Exact, case-sensitive lookup from a wire name to its constant, filled once when the enum
     * class initializes.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Runs after all constants exist, so every one of the seven names is registered; a repeated
      // name would keep only the last constant.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a numeric wire id to its constant, e.g. 6 gives EXPIRY_LENGTH, while 0, 8 or a
      // negative id fall to default and give null.
      switch(fieldId) {
        case 1: // MINIMUM_PASSWORD_LENGTH
          return MINIMUM_PASSWORD_LENGTH;
        case 2: // MINIMUM_UPPERCASE
          return MINIMUM_UPPERCASE;
        case 3: // MINIMUM_LOWERCASE
          return MINIMUM_LOWERCASE;
        case 4: // MINIMUM_NUMERIC
          return MINIMUM_NUMERIC;
        case 5: // MINIMUM_NON_ALPHANUMERIC
          return MINIMUM_NON_ALPHANUMERIC;
        case 6: // EXPIRY_LENGTH
          return EXPIRY_LENGTH;
        case 7: // PREVENTED_REUSE
          return PREVENTED_REUSE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but an unknown id such as 9 becomes an
      // IllegalArgumentException naming that id instead of a null result.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // An unknown name, a name in different case such as "ExpiryLength", or null all yield null.
      return byName.get(name);
    }

    /**
     * Numeric id written on the wire; the field name is used only for lookup by name and in
     * metadata.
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
  private static final int __MINIMUMPASSWORDLENGTH_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield, one per field, in the same order as the field ids minus
   * one.
   */
  private static final int __MINIMUMUPPERCASE_ISSET_ID = 1;
  private static final int __MINIMUMLOWERCASE_ISSET_ID = 2;
  private static final int __MINIMUMNUMERIC_ISSET_ID = 3;
  private static final int __MINIMUMNONALPHANUMERIC_ISSET_ID = 4;
  private static final int __EXPIRYLENGTH_ISSET_ID = 5;
  private static final int __PREVENTEDREUSE_ISSET_ID = 6;
  /**
   * Presence flags for all seven fields; bit n set means the field with id n+1 has a value.
   * Setting minimumUppercase (bit 1) and expiryLength (bit 5) on a fresh object gives 2 + 32 = 34,
   * and the eighth bit stays unused.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists all seven fields, matching the OPTIONAL requirement recorded for each of them in
   * metaDataMap.
   */
  private static final _Fields optionals[] = {_Fields.MINIMUM_PASSWORD_LENGTH,_Fields.MINIMUM_UPPERCASE,_Fields.MINIMUM_LOWERCASE,_Fields.MINIMUM_NUMERIC,_Fields.MINIMUM_NON_ALPHANUMERIC,_Fields.EXPIRY_LENGTH,_Fields.PREVENTED_REUSE};
  /**
   * Per-field name, requirement and value type, read-only after static initialization.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in declaration order, so iteration follows field ids 1 to 7.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MINIMUM_PASSWORD_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("minimumPasswordLength", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MINIMUM_UPPERCASE, new org.apache.thrift.meta_data.FieldMetaData("minimumUppercase", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MINIMUM_LOWERCASE, new org.apache.thrift.meta_data.FieldMetaData("minimumLowercase", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MINIMUM_NUMERIC, new org.apache.thrift.meta_data.FieldMetaData("minimumNumeric", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MINIMUM_NON_ALPHANUMERIC, new org.apache.thrift.meta_data.FieldMetaData("minimumNonAlphanumeric", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EXPIRY_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("expiryLength", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.PREVENTED_REUSE, new org.apache.thrift.meta_data.FieldMetaData("preventedReuse", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    // Wrapped read-only so callers cannot alter the shared metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in the library's global registry keyed by this class, so generic code can
    // find the field metadata without an instance.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PasswordPolicy.class, metaDataMap);
  }

  /**
   * Starts with all seven values at 0 and all presence bits clear, so nothing is written until a
   * setter runs.
   */
  public PasswordPolicy() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PasswordPolicy(PasswordPolicy other) {
    // Copying the bitfield keeps the presence state; since all fields are primitive ints, the copy
    // shares nothing with the source.
    __isset_bitfield = other.__isset_bitfield;
    this.minimumPasswordLength = other.minimumPasswordLength;
    this.minimumUppercase = other.minimumUppercase;
    this.minimumLowercase = other.minimumLowercase;
    this.minimumNumeric = other.minimumNumeric;
    this.minimumNonAlphanumeric = other.minimumNonAlphanumeric;
    this.expiryLength = other.expiryLength;
    this.preventedReuse = other.preventedReuse;
  }

  /**
   * Returns a new independent instance through the copy constructor; later changes to either
   * object do not affect the other.
   */
  public PasswordPolicy deepCopy() {
    return new PasswordPolicy(this);
  }

  @Override
  public void clear() {
    // Clears each presence bit and zeroes the stored value, so after clear the object equals a
    // newly constructed one.
    setMinimumPasswordLengthIsSet(false);
    this.minimumPasswordLength = 0;
    setMinimumUppercaseIsSet(false);
    this.minimumUppercase = 0;
    setMinimumLowercaseIsSet(false);
    this.minimumLowercase = 0;
    setMinimumNumericIsSet(false);
    this.minimumNumeric = 0;
    setMinimumNonAlphanumericIsSet(false);
    this.minimumNonAlphanumeric = 0;
    setExpiryLengthIsSet(false);
    this.expiryLength = 0;
    setPreventedReuseIsSet(false);
    this.preventedReuse = 0;
  }

  public int getMinimumPasswordLength() {
    return this.minimumPasswordLength;
  }

  /**
   * Stores the value and marks it present, returning this so calls can be chained, e.g. new
   * PasswordPolicy().setMinimumPasswordLength(12).setExpiryLength(90).
   */
  public PasswordPolicy setMinimumPasswordLength(int minimumPasswordLength) {
    this.minimumPasswordLength = minimumPasswordLength;
    setMinimumPasswordLengthIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the old int stays in the field and getMinimumPasswordLength
   * still returns it, but equals, hashCode, toString and write ignore it.
   */
  public void unsetMinimumPasswordLength() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINIMUMPASSWORDLENGTH_ISSET_ID);
  }

  /** Returns true if field minimumPasswordLength is set (has been assigned a value) and false otherwise */
  public boolean isSetMinimumPasswordLength() {
    // Tests bit 0, so a bitfield of 1 or 3 reports true and a bitfield of 2 reports false.
    return EncodingUtils.testBit(__isset_bitfield, __MINIMUMPASSWORDLENGTH_ISSET_ID);
  }

  /**
   * Changes the flag without touching the value; the readers call it right after assigning the
   * field directly.
   */
  public void setMinimumPasswordLengthIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINIMUMPASSWORDLENGTH_ISSET_ID, value);
  }

  public int getMinimumUppercase() {
    return this.minimumUppercase;
  }

  /**
   * Same pattern as the other setters, on bit 1: a fresh object goes from bitfield 0 to 2.
   */
  public PasswordPolicy setMinimumUppercase(int minimumUppercase) {
    this.minimumUppercase = minimumUppercase;
    setMinimumUppercaseIsSet(true);
    return this;
  }

  public void unsetMinimumUppercase() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINIMUMUPPERCASE_ISSET_ID);
  }

  /** Returns true if field minimumUppercase is set (has been assigned a value) and false otherwise */
  public boolean isSetMinimumUppercase() {
    return EncodingUtils.testBit(__isset_bitfield, __MINIMUMUPPERCASE_ISSET_ID);
  }

  public void setMinimumUppercaseIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINIMUMUPPERCASE_ISSET_ID, value);
  }

  public int getMinimumLowercase() {
    return this.minimumLowercase;
  }

  public PasswordPolicy setMinimumLowercase(int minimumLowercase) {
    this.minimumLowercase = minimumLowercase;
    setMinimumLowercaseIsSet(true);
    return this;
  }

  public void unsetMinimumLowercase() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINIMUMLOWERCASE_ISSET_ID);
  }

  /** Returns true if field minimumLowercase is set (has been assigned a value) and false otherwise */
  public boolean isSetMinimumLowercase() {
    return EncodingUtils.testBit(__isset_bitfield, __MINIMUMLOWERCASE_ISSET_ID);
  }

  public void setMinimumLowercaseIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINIMUMLOWERCASE_ISSET_ID, value);
  }

  public int getMinimumNumeric() {
    return this.minimumNumeric;
  }

  public PasswordPolicy setMinimumNumeric(int minimumNumeric) {
    this.minimumNumeric = minimumNumeric;
    setMinimumNumericIsSet(true);
    return this;
  }

  public void unsetMinimumNumeric() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINIMUMNUMERIC_ISSET_ID);
  }

  /** Returns true if field minimumNumeric is set (has been assigned a value) and false otherwise */
  public boolean isSetMinimumNumeric() {
    return EncodingUtils.testBit(__isset_bitfield, __MINIMUMNUMERIC_ISSET_ID);
  }

  public void setMinimumNumericIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINIMUMNUMERIC_ISSET_ID, value);
  }

  public int getMinimumNonAlphanumeric() {
    return this.minimumNonAlphanumeric;
  }

  public PasswordPolicy setMinimumNonAlphanumeric(int minimumNonAlphanumeric) {
    this.minimumNonAlphanumeric = minimumNonAlphanumeric;
    setMinimumNonAlphanumericIsSet(true);
    return this;
  }

  public void unsetMinimumNonAlphanumeric() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MINIMUMNONALPHANUMERIC_ISSET_ID);
  }

  /** Returns true if field minimumNonAlphanumeric is set (has been assigned a value) and false otherwise */
  public boolean isSetMinimumNonAlphanumeric() {
    return EncodingUtils.testBit(__isset_bitfield, __MINIMUMNONALPHANUMERIC_ISSET_ID);
  }

  public void setMinimumNonAlphanumericIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MINIMUMNONALPHANUMERIC_ISSET_ID, value);
  }

  public int getExpiryLength() {
    return this.expiryLength;
  }

  /**
   * Raises bit 5, which adds 32 to the bitfield.
   */
  public PasswordPolicy setExpiryLength(int expiryLength) {
    this.expiryLength = expiryLength;
    setExpiryLengthIsSet(true);
    return this;
  }

  public void unsetExpiryLength() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EXPIRYLENGTH_ISSET_ID);
  }

  /** Returns true if field expiryLength is set (has been assigned a value) and false otherwise */
  public boolean isSetExpiryLength() {
    return EncodingUtils.testBit(__isset_bitfield, __EXPIRYLENGTH_ISSET_ID);
  }

  public void setExpiryLengthIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EXPIRYLENGTH_ISSET_ID, value);
  }

  public int getPreventedReuse() {
    return this.preventedReuse;
  }

  /**
   * Raises bit 6, the highest bit in use, which adds 64 to the bitfield.
   */
  public PasswordPolicy setPreventedReuse(int preventedReuse) {
    this.preventedReuse = preventedReuse;
    setPreventedReuseIsSet(true);
    return this;
  }

  public void unsetPreventedReuse() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PREVENTEDREUSE_ISSET_ID);
  }

  /** Returns true if field preventedReuse is set (has been assigned a value) and false otherwise */
  public boolean isSetPreventedReuse() {
    return EncodingUtils.testBit(__isset_bitfield, __PREVENTEDREUSE_ISSET_ID);
  }

  public void setPreventedReuseIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PREVENTEDREUSE_ISSET_ID, value);
  }

  /**
   * Generic setter driven by a _Fields constant; a null field makes the switch throw
   * NullPointerException before any case runs.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MINIMUM_PASSWORD_LENGTH:
      // Null means absent: it clears the presence bit and leaves the stored int as it was.
      if (value == null) {
        unsetMinimumPasswordLength();
      } else {
        // The value must be an Integer; any other type throws ClassCastException, and the unboxed
        // int goes through the normal setter, so the field becomes present.
        setMinimumPasswordLength((Integer)value);
      }
      break;

    case MINIMUM_UPPERCASE:
      if (value == null) {
        unsetMinimumUppercase();
      } else {
        setMinimumUppercase((Integer)value);
      }
      break;

    case MINIMUM_LOWERCASE:
      if (value == null) {
        unsetMinimumLowercase();
      } else {
        setMinimumLowercase((Integer)value);
      }
      break;

    case MINIMUM_NUMERIC:
      if (value == null) {
        unsetMinimumNumeric();
      } else {
        setMinimumNumeric((Integer)value);
      }
      break;

    case MINIMUM_NON_ALPHANUMERIC:
      if (value == null) {
        unsetMinimumNonAlphanumeric();
      } else {
        setMinimumNonAlphanumeric((Integer)value);
      }
      break;

    case EXPIRY_LENGTH:
      if (value == null) {
        unsetExpiryLength();
      } else {
        setExpiryLength((Integer)value);
      }
      break;

    case PREVENTED_REUSE:
      if (value == null) {
        unsetPreventedReuse();
      } else {
        setPreventedReuse((Integer)value);
      }
      break;

    }
  }

  /**
   * Boxes the stored int whether or not the field is present, so an unset field comes back as its
   * last value (0 after construction or clear) rather than null; callers that care must check
   * isSet first.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case MINIMUM_PASSWORD_LENGTH:
      return Integer.valueOf(getMinimumPasswordLength());

    case MINIMUM_UPPERCASE:
      return Integer.valueOf(getMinimumUppercase());

    case MINIMUM_LOWERCASE:
      return Integer.valueOf(getMinimumLowercase());

    case MINIMUM_NUMERIC:
      return Integer.valueOf(getMinimumNumeric());

    case MINIMUM_NON_ALPHANUMERIC:
      return Integer.valueOf(getMinimumNonAlphanumeric());

    case EXPIRY_LENGTH:
      return Integer.valueOf(getExpiryLength());

    case PREVENTED_REUSE:
      return Integer.valueOf(getPreventedReuse());

    }
    throw new IllegalStateException();
  }

  /** Returns true if the given field is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch, instead of the
    // NullPointerException a switch on null would raise.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MINIMUM_PASSWORD_LENGTH:
      return isSetMinimumPasswordLength();
    case MINIMUM_UPPERCASE:
      return isSetMinimumUppercase();
    case MINIMUM_LOWERCASE:
      return isSetMinimumLowercase();
    case MINIMUM_NUMERIC:
      return isSetMinimumNumeric();
    case MINIMUM_NON_ALPHANUMERIC:
      return isSetMinimumNonAlphanumeric();
    case EXPIRY_LENGTH:
      return isSetExpiryLength();
    case PREVENTED_REUSE:
      return isSetPreventedReuse();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PasswordPolicy)
      return this.equals((PasswordPolicy)that);
    return false;
  }

  /**
   * Two policies are equal when the same fields are present and every present field holds the same
   * value; values of absent fields do not matter.
   */
  public boolean equals(PasswordPolicy that) {
    if (that == null)
      return false;

    // If only one side has the field the objects differ; if neither has it the stored ints are
    // skipped. E.g. both unset with values 8 and 12 still count as equal here.
    boolean this_present_minimumPasswordLength = true && this.isSetMinimumPasswordLength();
    boolean that_present_minimumPasswordLength = true && that.isSetMinimumPasswordLength();
    if (this_present_minimumPasswordLength || that_present_minimumPasswordLength) {
      if (!(this_present_minimumPasswordLength && that_present_minimumPasswordLength))
        return false;
      if (this.minimumPasswordLength != that.minimumPasswordLength)
        return false;
    }

    boolean this_present_minimumUppercase = true && this.isSetMinimumUppercase();
    boolean that_present_minimumUppercase = true && that.isSetMinimumUppercase();
    if (this_present_minimumUppercase || that_present_minimumUppercase) {
      if (!(this_present_minimumUppercase && that_present_minimumUppercase))
        return false;
      if (this.minimumUppercase != that.minimumUppercase)
        return false;
    }

    boolean this_present_minimumLowercase = true && this.isSetMinimumLowercase();
    boolean that_present_minimumLowercase = true && that.isSetMinimumLowercase();
    if (this_present_minimumLowercase || that_present_minimumLowercase) {
      if (!(this_present_minimumLowercase && that_present_minimumLowercase))
        return false;
      if (this.minimumLowercase != that.minimumLowercase)
        return false;
    }

    boolean this_present_minimumNumeric = true && this.isSetMinimumNumeric();
    boolean that_present_minimumNumeric = true && that.isSetMinimumNumeric();
    if (this_present_minimumNumeric || that_present_minimumNumeric) {
      if (!(this_present_minimumNumeric && that_present_minimumNumeric))
        return false;
      if (this.minimumNumeric != that.minimumNumeric)
        return false;
    }

    boolean this_present_minimumNonAlphanumeric = true && this.isSetMinimumNonAlphanumeric();
    boolean that_present_minimumNonAlphanumeric = true && that.isSetMinimumNonAlphanumeric();
    if (this_present_minimumNonAlphanumeric || that_present_minimumNonAlphanumeric) {
      if (!(this_present_minimumNonAlphanumeric && that_present_minimumNonAlphanumeric))
        return false;
      if (this.minimumNonAlphanumeric != that.minimumNonAlphanumeric)
        return false;
    }

    boolean this_present_expiryLength = true && this.isSetExpiryLength();
    boolean that_present_expiryLength = true && that.isSetExpiryLength();
    if (this_present_expiryLength || that_present_expiryLength) {
      if (!(this_present_expiryLength && that_present_expiryLength))
        return false;
      if (this.expiryLength != that.expiryLength)
        return false;
    }

    boolean this_present_preventedReuse = true && this.isSetPreventedReuse();
    boolean that_present_preventedReuse = true && that.isSetPreventedReuse();
    if (this_present_preventedReuse || that_present_preventedReuse) {
      if (!(this_present_preventedReuse && that_present_preventedReuse))
        return false;
      if (this.preventedReuse != that.preventedReuse)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of a presence flag per field plus the value of each present field, so absent
    // values do not affect the hash, which keeps it consistent with equals.
    List<Object> list = new ArrayList<Object>();

    // For an object with only expiryLength = 90 the list becomes false, false, false, false,
    // false, true, 90, false.
    boolean present_minimumPasswordLength = true && (isSetMinimumPasswordLength());
    list.add(present_minimumPasswordLength);
    if (present_minimumPasswordLength)
      list.add(minimumPasswordLength);

    boolean present_minimumUppercase = true && (isSetMinimumUppercase());
    list.add(present_minimumUppercase);
    if (present_minimumUppercase)
      list.add(minimumUppercase);

    boolean present_minimumLowercase = true && (isSetMinimumLowercase());
    list.add(present_minimumLowercase);
    if (present_minimumLowercase)
      list.add(minimumLowercase);

    boolean present_minimumNumeric = true && (isSetMinimumNumeric());
    list.add(present_minimumNumeric);
    if (present_minimumNumeric)
      list.add(minimumNumeric);

    boolean present_minimumNonAlphanumeric = true && (isSetMinimumNonAlphanumeric());
    list.add(present_minimumNonAlphanumeric);
    if (present_minimumNonAlphanumeric)
      list.add(minimumNonAlphanumeric);

    boolean present_expiryLength = true && (isSetExpiryLength());
    list.add(present_expiryLength);
    if (present_expiryLength)
      list.add(expiryLength);

    boolean present_preventedReuse = true && (isSetPreventedReuse());
    list.add(present_preventedReuse);
    if (present_preventedReuse)
      list.add(preventedReuse);

    // List.hashCode combines the elements in order, so the same value in two different fields
    // gives different hashes.
    return list.hashCode();
  }

  @Override
  public int compareTo(PasswordPolicy other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order; Boolean false sorts before true, so an object lacking a
    // field orders before one that has it, whatever the values.
    lastComparison = Boolean.valueOf(isSetMinimumPasswordLength()).compareTo(other.isSetMinimumPasswordLength());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinimumPasswordLength()) {
      // Values are compared only when both sides have the field, e.g. 8 against 12 gives a
      // negative result and ends the comparison.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minimumPasswordLength, other.minimumPasswordLength);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinimumUppercase()).compareTo(other.isSetMinimumUppercase());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinimumUppercase()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minimumUppercase, other.minimumUppercase);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinimumLowercase()).compareTo(other.isSetMinimumLowercase());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinimumLowercase()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minimumLowercase, other.minimumLowercase);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinimumNumeric()).compareTo(other.isSetMinimumNumeric());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinimumNumeric()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minimumNumeric, other.minimumNumeric);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMinimumNonAlphanumeric()).compareTo(other.isSetMinimumNonAlphanumeric());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinimumNonAlphanumeric()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minimumNonAlphanumeric, other.minimumNonAlphanumeric);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExpiryLength()).compareTo(other.isSetExpiryLength());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExpiryLength()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.expiryLength, other.expiryLength);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPreventedReuse()).compareTo(other.isSetPreventedReuse());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPreventedReuse()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.preventedReuse, other.preventedReuse);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Reached only when every field has the same presence and every present value matches, which
    // agrees with equals.
    return 0;
  }

  /**
   * Delegates to the numeric lookup, so an unknown id gives null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Fills this object from the protocol with the encoder matching its scheme; fields missing
    // from the input keep their current values and presence bits, because neither reader clears
    // them first.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Writes this object with the encoder matching the protocol's scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only present fields, with commas between them; e.g. minimumUppercase = 2 and
    // preventedReuse = 5 give "PasswordPolicy(minimumUppercase:2, preventedReuse:5)", and an empty
    // object gives "PasswordPolicy()".
    StringBuilder sb = new StringBuilder("PasswordPolicy(");
    boolean first = true;

    if (isSetMinimumPasswordLength()) {
      sb.append("minimumPasswordLength:");
      sb.append(this.minimumPasswordLength);
      first = false;
    }
    if (isSetMinimumUppercase()) {
      if (!first) sb.append(", ");
      sb.append("minimumUppercase:");
      sb.append(this.minimumUppercase);
      first = false;
    }
    if (isSetMinimumLowercase()) {
      if (!first) sb.append(", ");
      sb.append("minimumLowercase:");
      sb.append(this.minimumLowercase);
      first = false;
    }
    if (isSetMinimumNumeric()) {
      if (!first) sb.append(", ");
      sb.append("minimumNumeric:");
      sb.append(this.minimumNumeric);
      first = false;
    }
    if (isSetMinimumNonAlphanumeric()) {
      if (!first) sb.append(", ");
      sb.append("minimumNonAlphanumeric:");
      sb.append(this.minimumNonAlphanumeric);
      first = false;
    }
    if (isSetExpiryLength()) {
      if (!first) sb.append(", ");
      sb.append("expiryLength:");
      sb.append(this.expiryLength);
      first = false;
    }
    if (isSetPreventedReuse()) {
      if (!first) sb.append(", ");
      sb.append("preventedReuse:");
      sb.append(this.preventedReuse);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks, since every field is optional; both standard encoder methods call it, and the
   * read side does so after the stream has been fully read.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes the struct with the compact protocol over the object stream, and any
   * TException is wrapped in an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // The compact protocol reports the standard scheme, so this reads the tagged-field format
      // that writeObject produced.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new encoder on each call; the encoder keeps no state between calls.
   */
  private static class PasswordPolicyStandardSchemeFactory implements SchemeFactory {
    public PasswordPolicyStandardScheme getScheme() {
      return new PasswordPolicyStandardScheme();
    }
  }

  private static class PasswordPolicyStandardScheme extends StandardScheme<PasswordPolicy> {

    /**
     * Reads tagged fields until STOP and places each one by its id, so the fields may arrive in
     * any order.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, PasswordPolicy struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each field header carries a type and an id; the loop has no other exit than the STOP
        // check below.
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of the struct's fields.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Chooses the target field by numeric id, not by name, so a renamed field still reads as
        // long as its id is unchanged.
        switch (schemeField.id) {
          case 1: // MINIMUM_PASSWORD_LENGTH
            // A known id with an unexpected type is skipped rather than read, so the field stays
            // absent and the stream stays aligned for the next header.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minimumPasswordLength = iprot.readI32();
              struct.setMinimumPasswordLengthIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MINIMUM_UPPERCASE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minimumUppercase = iprot.readI32();
              struct.setMinimumUppercaseIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MINIMUM_LOWERCASE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minimumLowercase = iprot.readI32();
              struct.setMinimumLowercaseIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // MINIMUM_NUMERIC
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minimumNumeric = iprot.readI32();
              struct.setMinimumNumericIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // MINIMUM_NON_ALPHANUMERIC
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.minimumNonAlphanumeric = iprot.readI32();
              struct.setMinimumNonAlphanumericIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // EXPIRY_LENGTH
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.expiryLength = iprot.readI32();
              struct.setExpiryLengthIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // PREVENTED_REUSE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.preventedReuse = iprot.readI32();
              struct.setPreventedReuseIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids 8 and above, or any other unknown id, are skipped whole, so input from a struct
          // with extra fields still reads.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Called only after the whole struct has been consumed.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, PasswordPolicy struct) throws org.apache.thrift.TException {
      // Runs validate before anything is written, so a failing check would leave no partial
      // output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Absent fields are left out entirely, so an object with no fields set writes only the
      // struct markers and the STOP.
      if (struct.isSetMinimumPasswordLength()) {
        oprot.writeFieldBegin(MINIMUM_PASSWORD_LENGTH_FIELD_DESC);
        oprot.writeI32(struct.minimumPasswordLength);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMinimumUppercase()) {
        oprot.writeFieldBegin(MINIMUM_UPPERCASE_FIELD_DESC);
        oprot.writeI32(struct.minimumUppercase);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMinimumLowercase()) {
        oprot.writeFieldBegin(MINIMUM_LOWERCASE_FIELD_DESC);
        oprot.writeI32(struct.minimumLowercase);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMinimumNumeric()) {
        oprot.writeFieldBegin(MINIMUM_NUMERIC_FIELD_DESC);
        oprot.writeI32(struct.minimumNumeric);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMinimumNonAlphanumeric()) {
        oprot.writeFieldBegin(MINIMUM_NON_ALPHANUMERIC_FIELD_DESC);
        oprot.writeI32(struct.minimumNonAlphanumeric);
        oprot.writeFieldEnd();
      }
      if (struct.isSetExpiryLength()) {
        oprot.writeFieldBegin(EXPIRY_LENGTH_FIELD_DESC);
        oprot.writeI32(struct.expiryLength);
        oprot.writeFieldEnd();
      }
      if (struct.isSetPreventedReuse()) {
        oprot.writeFieldBegin(PREVENTED_REUSE_FIELD_DESC);
        oprot.writeI32(struct.preventedReuse);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the read loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class PasswordPolicyTupleSchemeFactory implements SchemeFactory {
    public PasswordPolicyTupleScheme getScheme() {
      return new PasswordPolicyTupleScheme();
    }
  }

  private static class PasswordPolicyTupleScheme extends TupleScheme<PasswordPolicy> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, PasswordPolicy struct) throws org.apache.thrift.TException {
      // The tuple encoder works only with TTupleProtocol; any other protocol passed here throws
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n records whether the field with id n+1 is present, the same layout as the presence
      // bitfield.
      BitSet optionals = new BitSet();
      if (struct.isSetMinimumPasswordLength()) {
        optionals.set(0);
      }
      if (struct.isSetMinimumUppercase()) {
        optionals.set(1);
      }
      if (struct.isSetMinimumLowercase()) {
        optionals.set(2);
      }
      if (struct.isSetMinimumNumeric()) {
        optionals.set(3);
      }
      if (struct.isSetMinimumNonAlphanumeric()) {
        optionals.set(4);
      }
      if (struct.isSetExpiryLength()) {
        optionals.set(5);
      }
      if (struct.isSetPreventedReuse()) {
        optionals.set(6);
      }
      // Writes exactly seven presence bits ahead of the values; the reader must ask for the same
      // count.
      oprot.writeBitSet(optionals, 7);
      // Present values follow in id order with no tags. E.g. minimumPasswordLength = 8 and
      // expiryLength = 90 write bits 0 and 5, then 8, then 90.
      if (struct.isSetMinimumPasswordLength()) {
        oprot.writeI32(struct.minimumPasswordLength);
      }
      if (struct.isSetMinimumUppercase()) {
        oprot.writeI32(struct.minimumUppercase);
      }
      if (struct.isSetMinimumLowercase()) {
        oprot.writeI32(struct.minimumLowercase);
      }
      if (struct.isSetMinimumNumeric()) {
        oprot.writeI32(struct.minimumNumeric);
      }
      if (struct.isSetMinimumNonAlphanumeric()) {
        oprot.writeI32(struct.minimumNonAlphanumeric);
      }
      if (struct.isSetExpiryLength()) {
        oprot.writeI32(struct.expiryLength);
      }
      if (struct.isSetPreventedReuse()) {
        oprot.writeI32(struct.preventedReuse);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, PasswordPolicy struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the seven presence bits written by the tuple encoder; a different count on either
      // side would misalign every value after it.
      BitSet incoming = iprot.readBitSet(7);
      // Values are taken in the same id order they were written, and only for the bits that are
      // set; fields whose bit is clear keep whatever this object already held.
      if (incoming.get(0)) {
        struct.minimumPasswordLength = iprot.readI32();
        struct.setMinimumPasswordLengthIsSet(true);
      }
      if (incoming.get(1)) {
        struct.minimumUppercase = iprot.readI32();
        struct.setMinimumUppercaseIsSet(true);
      }
      if (incoming.get(2)) {
        struct.minimumLowercase = iprot.readI32();
        struct.setMinimumLowercaseIsSet(true);
      }
      if (incoming.get(3)) {
        struct.minimumNumeric = iprot.readI32();
        struct.setMinimumNumericIsSet(true);
      }
      if (incoming.get(4)) {
        struct.minimumNonAlphanumeric = iprot.readI32();
        struct.setMinimumNonAlphanumericIsSet(true);
      }
      if (incoming.get(5)) {
        struct.expiryLength = iprot.readI32();
        struct.setExpiryLengthIsSet(true);
      }
      if (incoming.get(6)) {
        struct.preventedReuse = iprot.readI32();
        struct.setPreventedReuseIsSet(true);
      }
    }
  }

}
