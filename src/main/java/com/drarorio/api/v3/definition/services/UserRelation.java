/*
 * Holds a relation from one user to another: an optional relation id, a required relation type, a
 * required related user id and an optional map from string keys to Value objects, and moves it
 * through Apache Thrift protocols. A field counts as set exactly when it is non-null, and the
 * accessors, equals, hashCode, compareTo and toString all rely on that presence test. read and
 * write pick a scheme by the class the protocol reports: either a field-tagged format that skips
 * unknown or mistyped fields, or a tuple format that writes the required fields first and then a
 * two-bit presence mask. Java serialization goes through the same path using the compact protocol.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.Value;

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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class UserRelation implements Serializable, Cloneable, Comparable<UserRelation>, TBase<UserRelation, UserRelation._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("UserRelation");

  /**
   * The short ids 1 to 4 are the wire tags that the standard scheme writes and matches in its read
   * switch, so changing one makes data written earlier unreadable as that field.
   */
  private static final TField RELATION_ID_FIELD_DESC = new TField("relationId", TType.STRING, (short)1);
  private static final TField RELATION_TYPE_FIELD_DESC = new TField("relationType", TType.I32, (short)2);
  private static final TField RELATED_USER_ID_FIELD_DESC = new TField("relatedUserId", TType.STRING, (short)3);
  private static final TField META_DATA_FIELD_DESC = new TField("metaData", TType.MAP, (short)4);

  /**
   * Only these two scheme classes are registered, and read and write look up the protocol's scheme
   * class in this map on every call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new UserRelationStandardSchemeFactory());
    schemes.put(TupleScheme.class, new UserRelationTupleSchemeFactory());
  }

  /**
   * There is no separate isset bit field: a null value here means unset, for optional and required
   * fields alike.
   */
  public String relationId; // optional
  public RelationType relationType; // required
  public String relatedUserId; // required
  public Map<String,Value> metaData; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    RELATION_ID((short)1, "relationId"),
    RELATION_TYPE((short)2, "relationType"),
    RELATED_USER_ID((short)3, "relatedUserId"),
    META_DATA((short)4, "metaData");

    /**
     * Built once from every constant, so findByName resolves the same wire names that the TField
     * descriptors use.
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
      // Maps a wire id to its constant, and any id outside 1 to 4 gives null.
      switch(fieldId) {
        case 1: // RELATION_ID
          return RELATION_ID;
        case 2: // RELATION_TYPE
          return RELATION_TYPE;
        case 3: // RELATED_USER_ID
          return RELATED_USER_ID;
        case 4: // META_DATA
          return META_DATA;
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
   * Lists the two fields that metaDataMap marks as OPTIONAL.
   */
  private static final _Fields optionals[] = {_Fields.RELATION_ID,_Fields.META_DATA};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps the entries in declaration order, and the unmodifiable wrapper is what gets
    // registered with FieldMetaData under UserRelation.class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.RELATION_ID, new FieldMetaData("relationId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RELATION_TYPE, new FieldMetaData("relationType", TFieldRequirementType.REQUIRED, 
        new EnumMetaData(TType.ENUM, RelationType.class)));
    tmpMap.put(_Fields.RELATED_USER_ID, new FieldMetaData("relatedUserId", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.META_DATA, new FieldMetaData("metaData", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.MAP, "MetaData")));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(UserRelation.class, metaDataMap);
  }

  /**
   * Leaves every field null, so the instance fails validate until relationType and relatedUserId
   * are assigned.
   */
  public UserRelation() {
  }

  /**
   * Assigns only the two required fields, and passing null for either leaves that field unset.
   */
  public UserRelation(
    RelationType relationType,
    String relatedUserId)
  {
    this();
    this.relationType = relationType;
    this.relatedUserId = relatedUserId;
  }

  /**
   * Copies the set fields of <i>other</i>; the metaData map and its values are copied, not shared.
   */
  public UserRelation(UserRelation other) {
    // Strings and the enum are shared because they are immutable, while the map is rebuilt and
    // each Value is deep-copied, so a null map value makes deepCopy throw a NullPointerException.
    if (other.isSetRelationId()) {
      this.relationId = other.relationId;
    }
    if (other.isSetRelationType()) {
      this.relationType = other.relationType;
    }
    if (other.isSetRelatedUserId()) {
      this.relatedUserId = other.relatedUserId;
    }
    if (other.isSetMetaData()) {
      // Sized from the source map so the copy does not grow while it is filled.
      Map<String,Value> __this__metaData = new HashMap<String,Value>(other.metaData.size());
      for (Map.Entry<String, Value> other_element : other.metaData.entrySet()) {
        __this__metaData.put(other_element.getKey(), other_element.getValue().deepCopy());
      }
      this.metaData = __this__metaData;
    }
  }

  public UserRelation deepCopy() {
    return new UserRelation(this);
  }

  /**
   * Returns the struct to the state of the no-arg constructor, with all four fields unset.
   */
  @Override
  public void clear() {
    this.relationId = null;
    this.relationType = null;
    this.relatedUserId = null;
    this.metaData = null;
  }

  public String getRelationId() {
    return this.relationId;
  }

  /**
   * Returns this so setters can be chained, and passing null unsets the field.
   */
  public UserRelation setRelationId(String relationId) {
    this.relationId = relationId;
    return this;
  }

  public void unsetRelationId() {
    this.relationId = null;
  }

  /** Returns true if field relationId is set (has been assigned a value) and false otherwise */
  public boolean isSetRelationId() {
    return this.relationId != null;
  }

  /**
   * Passing true has no effect, because presence is the non-null value itself; only false clears
   * the field, and the other three setXIsSet methods follow the same rule.
   */
  public void setRelationIdIsSet(boolean value) {
    if (!value) {
      this.relationId = null;
    }
  }

  public RelationType getRelationType() {
    return this.relationType;
  }

  public UserRelation setRelationType(RelationType relationType) {
    this.relationType = relationType;
    return this;
  }

  public void unsetRelationType() {
    this.relationType = null;
  }

  /** Returns true if field relationType is set (has been assigned a value) and false otherwise */
  public boolean isSetRelationType() {
    return this.relationType != null;
  }

  public void setRelationTypeIsSet(boolean value) {
    if (!value) {
      this.relationType = null;
    }
  }

  public String getRelatedUserId() {
    return this.relatedUserId;
  }

  public UserRelation setRelatedUserId(String relatedUserId) {
    this.relatedUserId = relatedUserId;
    return this;
  }

  public void unsetRelatedUserId() {
    this.relatedUserId = null;
  }

  /** Returns true if field relatedUserId is set (has been assigned a value) and false otherwise */
  public boolean isSetRelatedUserId() {
    return this.relatedUserId != null;
  }

  public void setRelatedUserIdIsSet(boolean value) {
    if (!value) {
      this.relatedUserId = null;
    }
  }

  /**
   * Gives 0 both when the map is unset and when it is set but empty, so use isSetMetaData to tell
   * those cases apart.
   */
  public int getMetaDataSize() {
    return (this.metaData == null) ? 0 : this.metaData.size();
  }

  /**
   * Creates the map lazily, so the first put makes metaData count as set, and a duplicate key
   * replaces the earlier value.
   */
  public void putToMetaData(String key, Value val) {
    if (this.metaData == null) {
      this.metaData = new HashMap<String,Value>();
    }
    this.metaData.put(key, val);
  }

  /**
   * Returns the live map rather than a copy, so changes to it show in this struct and in what it
   * later writes.
   */
  public Map<String,Value> getMetaData() {
    return this.metaData;
  }

  /**
   * Stores the caller's map by reference, and a null argument unsets the field.
   */
  public UserRelation setMetaData(Map<String,Value> metaData) {
    this.metaData = metaData;
    return this;
  }

  public void unsetMetaData() {
    this.metaData = null;
  }

  /** Returns true if field metaData is set (has been assigned a value) and false otherwise */
  public boolean isSetMetaData() {
    return this.metaData != null;
  }

  public void setMetaDataIsSet(boolean value) {
    if (!value) {
      this.metaData = null;
    }
  }

  /**
   * A null value unsets the field; otherwise the value is cast to the field's type, so a wrong
   * type throws ClassCastException, except that the unchecked map cast accepts any Map.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case RELATION_ID:
      if (value == null) {
        unsetRelationId();
      } else {
        setRelationId((String)value);
      }
      break;

    case RELATION_TYPE:
      if (value == null) {
        unsetRelationType();
      } else {
        setRelationType((RelationType)value);
      }
      break;

    case RELATED_USER_ID:
      if (value == null) {
        unsetRelatedUserId();
      } else {
        setRelatedUserId((String)value);
      }
      break;

    case META_DATA:
      if (value == null) {
        unsetMetaData();
      } else {
        setMetaData((Map<String,Value>)value);
      }
      break;

    }
  }

  /**
   * Unset fields come back as null, the same as their getters return.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RELATION_ID:
      return getRelationId();

    case RELATION_TYPE:
      return getRelationType();

    case RELATED_USER_ID:
      return getRelatedUserId();

    case META_DATA:
      return getMetaData();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly, before the switch could throw a NullPointerException on
    // it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RELATION_ID:
      return isSetRelationId();
    case RELATION_TYPE:
      return isSetRelationType();
    case RELATED_USER_ID:
      return isSetRelatedUserId();
    case META_DATA:
      return isSetMetaData();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof UserRelation)
      return this.equals((UserRelation)that);
    return false;
  }

  /**
   * For each field: both absent counts as equal, one absent and one present counts as unequal, and
   * both present are compared with equals, so metaData equality rests on Value.equals.
   */
  public boolean equals(UserRelation that) {
    if (that == null)
      return false;

    boolean this_present_relationId = true && this.isSetRelationId();
    boolean that_present_relationId = true && that.isSetRelationId();
    if (this_present_relationId || that_present_relationId) {
      if (!(this_present_relationId && that_present_relationId))
        return false;
      if (!this.relationId.equals(that.relationId))
        return false;
    }

    boolean this_present_relationType = true && this.isSetRelationType();
    boolean that_present_relationType = true && that.isSetRelationType();
    if (this_present_relationType || that_present_relationType) {
      if (!(this_present_relationType && that_present_relationType))
        return false;
      if (!this.relationType.equals(that.relationType))
        return false;
    }

    boolean this_present_relatedUserId = true && this.isSetRelatedUserId();
    boolean that_present_relatedUserId = true && that.isSetRelatedUserId();
    if (this_present_relatedUserId || that_present_relatedUserId) {
      if (!(this_present_relatedUserId && that_present_relatedUserId))
        return false;
      if (!this.relatedUserId.equals(that.relatedUserId))
        return false;
    }

    boolean this_present_metaData = true && this.isSetMetaData();
    boolean that_present_metaData = true && that.isSetMetaData();
    if (this_present_metaData || that_present_metaData) {
      if (!(this_present_metaData && that_present_metaData))
        return false;
      if (!this.metaData.equals(that.metaData))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag for each field, followed by its value only when set. For example, a
    // struct with nothing set hashes the list [false, false, false, false]. The enum contributes
    // its int value, which equal structs share.
    List<Object> list = new ArrayList<Object>();

    boolean present_relationId = true && (isSetRelationId());
    list.add(present_relationId);
    if (present_relationId)
      list.add(relationId);

    boolean present_relationType = true && (isSetRelationType());
    list.add(present_relationType);
    if (present_relationType)
      list.add(relationType.getValue());

    boolean present_relatedUserId = true && (isSetRelatedUserId());
    list.add(present_relatedUserId);
    if (present_relatedUserId)
      list.add(relatedUserId);

    boolean present_metaData = true && (isSetMetaData());
    list.add(present_metaData);
    if (present_metaData)
      list.add(metaData);

    return list.hashCode();
  }

  @Override
  public int compareTo(UserRelation other) {
    // Different runtime classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order and the first difference decides. Within a field an unset
    // value sorts before a set one, because Boolean false compares below true.
    lastComparison = Boolean.valueOf(isSetRelationId()).compareTo(other.isSetRelationId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelationId()) {
      lastComparison = TBaseHelper.compareTo(this.relationId, other.relationId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRelationType()).compareTo(other.isSetRelationType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelationType()) {
      lastComparison = TBaseHelper.compareTo(this.relationType, other.relationType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRelatedUserId()).compareTo(other.isSetRelatedUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelatedUserId()) {
      lastComparison = TBaseHelper.compareTo(this.relatedUserId, other.relatedUserId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMetaData()).compareTo(other.isSetMetaData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMetaData()) {
      // Compares the two maps through TBaseHelper, which also has to order the Value entries.
      lastComparison = TBaseHelper.compareTo(this.metaData, other.metaData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * A protocol reports StandardScheme or TupleScheme from getScheme, and the matching factory
   * builds a fresh scheme that fills this instance in place.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Optional fields are printed only when set, while required fields are always printed. For
    // example, a new UserRelation() prints as UserRelation(relationType:null, relatedUserId:null).
    StringBuilder sb = new StringBuilder("UserRelation(");
    boolean first = true;

    if (isSetRelationId()) {
      sb.append("relationId:");
      if (this.relationId == null) {
        sb.append("null");
      } else {
        sb.append(this.relationId);
      }
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("relationType:");
    if (this.relationType == null) {
      sb.append("null");
    } else {
      sb.append(this.relationType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("relatedUserId:");
    if (this.relatedUserId == null) {
      sb.append("null");
    } else {
      sb.append(this.relatedUserId);
    }
    first = false;
    if (isSetMetaData()) {
      if (!first) sb.append(", ");
      sb.append("metaData:");
      if (this.metaData == null) {
        sb.append("null");
      } else {
        sb.append(this.metaData);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only that the two required fields are non-null, and puts the full toString in the
   * exception message. Optional fields and map contents are not checked.
   */
  public void validate() throws TException {
    // check for required fields
    if (relationType == null) {
      throw new TProtocolException("Required field 'relationType' was not present! Struct: " + toString());
    }
    if (relatedUserId == null) {
      throw new TProtocolException("Required field 'relatedUserId' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes the compact Thrift encoding instead of the default field layout, and
   * a TException is wrapped in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Fills this instance from compact Thrift bytes. Because the standard read ends in validate, a
   * stream that lacks a required field surfaces here as an IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class UserRelationStandardSchemeFactory implements SchemeFactory {
    public UserRelationStandardScheme getScheme() {
      return new UserRelationStandardScheme();
    }
  }

  private static class UserRelationStandardScheme extends StandardScheme<UserRelation> {

    public void read(TProtocol iprot, UserRelation struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the STOP marker. Each known id is accepted only with its
        // expected wire type, and a mismatched type is skipped, which leaves that field unset.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RELATION_ID
            if (schemeField.type == TType.STRING) {
              struct.relationId = iprot.readString();
              struct.setRelationIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RELATION_TYPE
            if (schemeField.type == TType.I32) {
              // Converts the i32 back to the enum through RelationType.findByValue, and the
              // setRelationTypeIsSet(true) call that follows changes nothing.
              struct.relationType = RelationType.findByValue(iprot.readI32());
              struct.setRelationTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RELATED_USER_ID
            if (schemeField.type == TType.STRING) {
              struct.relatedUserId = iprot.readString();
              struct.setRelatedUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // META_DATA
            if (schemeField.type == TType.MAP) {
              {
                TMap map = iprot.readMapBegin();
                // Reads map.size pairs, each a string key followed by a Value that reads itself
                // from the same protocol, into a map with twice that capacity.
                struct.metaData = new HashMap<String,Value>(2*map.size);
                String key;
                Value val;
                for (int i = 0; i < map.size; ++i)
                {
                  key = iprot.readString();
                  val = new Value();
                  val.read(iprot);
                  struct.metaData.put(key, val);
                }
                iprot.readMapEnd();
              }
              struct.setMetaDataIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids are skipped whole, so data that carries extra fields still reads.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the whole struct has been consumed, so a missing required field fails the
      // read while the fields already assigned stay in the struct.
      struct.validate();
    }

    public void write(TProtocol oprot, UserRelation struct) throws TException {
      // Validating before anything is written means a struct missing a required field emits no
      // bytes at all.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null optional field is left out of the output entirely instead of being written as
      // empty.
      if (struct.relationId != null) {
        if (struct.isSetRelationId()) {
          oprot.writeFieldBegin(RELATION_ID_FIELD_DESC);
          oprot.writeString(struct.relationId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.relationType != null) {
        oprot.writeFieldBegin(RELATION_TYPE_FIELD_DESC);
        oprot.writeI32(struct.relationType.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.relatedUserId != null) {
        oprot.writeFieldBegin(RELATED_USER_ID_FIELD_DESC);
        oprot.writeString(struct.relatedUserId);
        oprot.writeFieldEnd();
      }
      if (struct.metaData != null) {
        if (struct.isSetMetaData()) {
          oprot.writeFieldBegin(META_DATA_FIELD_DESC);
          {
            // The map header records STRING keys, STRUCT values and the entry count, and the keys
            // and values then follow in alternating order.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, struct.metaData.size()));
            for (Map.Entry<String, Value> entry : struct.metaData.entrySet())
            {
              oprot.writeString(entry.getKey());
              entry.getValue().write(oprot);
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class UserRelationTupleSchemeFactory implements SchemeFactory {
    public UserRelationTupleScheme getScheme() {
      return new UserRelationTupleScheme();
    }
  }

  private static class UserRelationTupleScheme extends TupleScheme<UserRelation> {

    @Override
    public void write(TProtocol prot, UserRelation struct) throws TException {
      // Writes no field ids, so the order is fixed: the relationType int, relatedUserId, a two-bit
      // mask, then the optional fields that are present. There is no validate call, so a null
      // relationType throws a NullPointerException here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeI32(struct.relationType.getValue());
      oprot.writeString(struct.relatedUserId);
      // Bit 0 marks relationId and bit 1 marks metaData. For example, a struct with only
      // relationId set writes the mask {0} followed by that one string.
      BitSet optionals = new BitSet();
      if (struct.isSetRelationId()) {
        optionals.set(0);
      }
      if (struct.isSetMetaData()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetRelationId()) {
        oprot.writeString(struct.relationId);
      }
      if (struct.isSetMetaData()) {
        {
          // Only the entry count is written, with no type header, because the key and value types
          // are fixed by the order.
          oprot.writeI32(struct.metaData.size());
          for (Map.Entry<String, Value> entry : struct.metaData.entrySet())
          {
            oprot.writeString(entry.getKey());
            entry.getValue().write(oprot);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, UserRelation struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read in exactly the order that write uses, and it does not call validate.
      struct.relationType = RelationType.findByValue(iprot.readI32());
      struct.setRelationTypeIsSet(true);
      struct.relatedUserId = iprot.readString();
      struct.setRelatedUserIdIsSet(true);
      // The width of 2 must match the width passed to writeBitSet, or the reader falls out of step
      // with the data.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.relationId = iprot.readString();
        struct.setRelationIdIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The TMap is built locally only to carry the count that was read, and no map header
          // exists on the wire.
          TMap map = new TMap(TType.STRING, TType.STRUCT, iprot.readI32());
          struct.metaData = new HashMap<String,Value>(2*map.size);
          String key;
          Value val;
          for (int i = 0; i < map.size; ++i)
          {
            key = iprot.readString();
            val = new Value();
            val.read(iprot);
            struct.metaData.put(key, val);
          }
        }
        struct.setMetaDataIsSet(true);
      }
    }
  }

}
