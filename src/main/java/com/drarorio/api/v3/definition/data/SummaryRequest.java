/*
 * Holds a request as three optional sets of strings (entity IDs, score fields, summary fields) and
 * converts it to and from Thrift protocols. A field counts as set exactly when its reference is
 * non-null; there are no separate presence bits, so "unset" and "empty set" are distinct states
 * that equals, hashCode, compareTo and both wire formats all keep apart. read and write pick a
 * scheme by the protocol's scheme class: the standard scheme writes tagged fields with ids 1 to 3
 * and a stop marker, while the tuple scheme writes a 3-bit presence mask followed by bare counts
 * and strings. Java serialization is routed through the compact protocol, so it uses the standard
 * scheme.
 */
package com.drarorio.api.v3.definition.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class SummaryRequest implements Serializable, Cloneable, Comparable<SummaryRequest>, TBase<SummaryRequest, SummaryRequest._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard writer.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("SummaryRequest");

  /**
   * Wire ids 1, 2 and 3 must agree with the _Fields constants and with the case labels in the
   * standard reader; all three fields are declared with type SET.
   */
  private static final org.apache.thrift.protocol.TField ENTITY_IDS_FIELD_DESC = new org.apache.thrift.protocol.TField("entityIds", org.apache.thrift.protocol.TType.SET, (short)1);
  private static final org.apache.thrift.protocol.TField REQUESTED_SCORE_FIELDS_FIELD_DESC = new org.apache.thrift.protocol.TField("requestedScoreFields", org.apache.thrift.protocol.TType.SET, (short)2);
  private static final org.apache.thrift.protocol.TField REQUESTED_SUMMARY_FIELDS_FIELD_DESC = new org.apache.thrift.protocol.TField("requestedSummaryFields", org.apache.thrift.protocol.TType.SET, (short)3);

  /**
   * Keyed by scheme class; read and write look up the entry matching protocol.getScheme(), and
   * only the standard and tuple scheme classes are registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new SummaryRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SummaryRequestTupleSchemeFactory());
  }

  /**
   * list of entity IDs
   */
  public Set<String> entityIds;
  /**
   * list of score fields to summarize for each ID
   */
  public Set<String> requestedScoreFields;
  /**
   * list of summary fields to detail summary for each ID
   */
  public Set<String> requestedSummaryFields;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * list of entity IDs
     */
    ENTITY_IDS((short)1, "entityIds"),
    /**
     * list of score fields to summarize for each ID
     */
    REQUESTED_SCORE_FIELDS((short)2, "requestedScoreFields"),
    /**
     * list of summary fields to detail summary for each ID
     */
    REQUESTED_SUMMARY_FIELDS((short)3, "requestedSummaryFields");

    /**
     * Filled once at class initialization from every constant, so findByName is a single hash
     * lookup; an unknown or null name yields null.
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
      // Maps wire ids to constants; any other id returns null, which fieldForId passes straight to
      // its caller.
      switch(fieldId) {
        case 1: // ENTITY_IDS
          return ENTITY_IDS;
        case 2: // REQUESTED_SCORE_FIELDS
          return REQUESTED_SCORE_FIELDS;
        case 3: // REQUESTED_SUMMARY_FIELDS
          return REQUESTED_SUMMARY_FIELDS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but a missing id becomes an IllegalArgumentException whose
      // message names the id.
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

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Lists all three fields, matching the OPTIONAL requirement recorded for each in metaDataMap.
   */
  private static final _Fields optionals[] = {_Fields.ENTITY_IDS,_Fields.REQUESTED_SCORE_FIELDS,_Fields.REQUESTED_SUMMARY_FIELDS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // The EnumMap keeps entries in constant order; the map is then wrapped read-only and
    // registered with FieldMetaData under this class so Thrift helpers can look up the field types
    // by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ENTITY_IDS, new FieldMetaData("entityIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new SetMetaData(org.apache.thrift.protocol.TType.SET, 
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.REQUESTED_SCORE_FIELDS, new FieldMetaData("requestedScoreFields", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new SetMetaData(org.apache.thrift.protocol.TType.SET, 
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.REQUESTED_SUMMARY_FIELDS, new FieldMetaData("requestedSummaryFields", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new SetMetaData(org.apache.thrift.protocol.TType.SET, 
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(SummaryRequest.class, metaDataMap);
  }

  /**
   * All three fields start null, so a new request has nothing set and writes no fields.
   */
  public SummaryRequest() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SummaryRequest(SummaryRequest other) {
    // Each present set is copied into a fresh HashSet, so adding to or removing from the copy
    // leaves the original untouched; the String elements themselves are shared. Fields unset in
    // other stay null here. A null other throws NullPointerException at the first isSet call.
    if (other.isSetEntityIds()) {
      Set<String> __this__entityIds = new HashSet<String>(other.entityIds);
      this.entityIds = __this__entityIds;
    }
    if (other.isSetRequestedScoreFields()) {
      Set<String> __this__requestedScoreFields = new HashSet<String>(other.requestedScoreFields);
      this.requestedScoreFields = __this__requestedScoreFields;
    }
    if (other.isSetRequestedSummaryFields()) {
      Set<String> __this__requestedSummaryFields = new HashSet<String>(other.requestedSummaryFields);
      this.requestedSummaryFields = __this__requestedSummaryFields;
    }
  }

  public SummaryRequest deepCopy() {
    return new SummaryRequest(this);
  }

  @Override
  public void clear() {
    // Returns the struct to the same state as the no-argument constructor: all three fields unset.
    this.entityIds = null;
    this.requestedScoreFields = null;
    this.requestedSummaryFields = null;
  }

  public int getEntityIdsSize() {
    // Gives 0 both when the field is unset and when it holds an empty set; use isSetEntityIds to
    // tell the two apart.
    return (this.entityIds == null) ? 0 : this.entityIds.size();
  }

  public Iterator<String> getEntityIdsIterator() {
    // Returns null rather than an empty iterator when the field is unset, so callers must check
    // before looping.
    return (this.entityIds == null) ? null : this.entityIds.iterator();
  }

  public void addToEntityIds(String elem) {
    // The set is created on the first add, so adding an element also makes the field count as set;
    // adding a string already present leaves the set unchanged.
    if (this.entityIds == null) {
      this.entityIds = new HashSet<String>();
    }
    this.entityIds.add(elem);
  }

  /**
   * list of entity IDs
   */
  public Set<String> getEntityIds() {
    // Returns the live set, not a copy: changes made through it change this request and what write
    // sends.
    return this.entityIds;
  }

  /**
   * list of entity IDs
   */
  public SummaryRequest setEntityIds(Set<String> entityIds) {
    // Stores the caller's set by reference; passing null unsets the field. Returns this so calls
    // can be chained.
    this.entityIds = entityIds;
    return this;
  }

  public void unsetEntityIds() {
    this.entityIds = null;
  }

  /** Returns true if field entityIds is set (has been assigned a value) and false otherwise */
  public boolean isSetEntityIds() {
    return this.entityIds != null;
  }

  public void setEntityIdsIsSet(boolean value) {
    // Since presence is derived from non-null, passing true changes nothing and passing false
    // clears the field; the readers call it with true only after assigning a set.
    if (!value) {
      this.entityIds = null;
    }
  }

  public int getRequestedScoreFieldsSize() {
    // The accessors for requestedScoreFields and requestedSummaryFields behave exactly like the
    // entityIds ones: size 0 when unset, null iterator when unset, lazy creation on add, and
    // storage by reference on set.
    return (this.requestedScoreFields == null) ? 0 : this.requestedScoreFields.size();
  }

  public Iterator<String> getRequestedScoreFieldsIterator() {
    return (this.requestedScoreFields == null) ? null : this.requestedScoreFields.iterator();
  }

  public void addToRequestedScoreFields(String elem) {
    if (this.requestedScoreFields == null) {
      this.requestedScoreFields = new HashSet<String>();
    }
    this.requestedScoreFields.add(elem);
  }

  /**
   * list of score fields to summarize for each ID
   */
  public Set<String> getRequestedScoreFields() {
    return this.requestedScoreFields;
  }

  /**
   * list of score fields to summarize for each ID
   */
  public SummaryRequest setRequestedScoreFields(Set<String> requestedScoreFields) {
    this.requestedScoreFields = requestedScoreFields;
    return this;
  }

  public void unsetRequestedScoreFields() {
    this.requestedScoreFields = null;
  }

  /** Returns true if field requestedScoreFields is set (has been assigned a value) and false otherwise */
  public boolean isSetRequestedScoreFields() {
    return this.requestedScoreFields != null;
  }

  public void setRequestedScoreFieldsIsSet(boolean value) {
    if (!value) {
      this.requestedScoreFields = null;
    }
  }

  public int getRequestedSummaryFieldsSize() {
    return (this.requestedSummaryFields == null) ? 0 : this.requestedSummaryFields.size();
  }

  public Iterator<String> getRequestedSummaryFieldsIterator() {
    return (this.requestedSummaryFields == null) ? null : this.requestedSummaryFields.iterator();
  }

  public void addToRequestedSummaryFields(String elem) {
    if (this.requestedSummaryFields == null) {
      this.requestedSummaryFields = new HashSet<String>();
    }
    this.requestedSummaryFields.add(elem);
  }

  /**
   * list of summary fields to detail summary for each ID
   */
  public Set<String> getRequestedSummaryFields() {
    return this.requestedSummaryFields;
  }

  /**
   * list of summary fields to detail summary for each ID
   */
  public SummaryRequest setRequestedSummaryFields(Set<String> requestedSummaryFields) {
    this.requestedSummaryFields = requestedSummaryFields;
    return this;
  }

  public void unsetRequestedSummaryFields() {
    this.requestedSummaryFields = null;
  }

  /** Returns true if field requestedSummaryFields is set (has been assigned a value) and false otherwise */
  public boolean isSetRequestedSummaryFields() {
    return this.requestedSummaryFields != null;
  }

  public void setRequestedSummaryFieldsIsSet(boolean value) {
    if (!value) {
      this.requestedSummaryFields = null;
    }
  }

  /**
   * A null value unsets the field; any other value is cast without checking element types, so a
   * non-Set throws ClassCastException here, while a set of other element types is accepted until
   * its elements are read as strings.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ENTITY_IDS:
      if (value == null) {
        unsetEntityIds();
      } else {
        setEntityIds((Set<String>)value);
      }
      break;

    case REQUESTED_SCORE_FIELDS:
      if (value == null) {
        unsetRequestedScoreFields();
      } else {
        setRequestedScoreFields((Set<String>)value);
      }
      break;

    case REQUESTED_SUMMARY_FIELDS:
      if (value == null) {
        unsetRequestedSummaryFields();
      } else {
        setRequestedSummaryFields((Set<String>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Returns the live set or null when unset. A null field throws NullPointerException at the
    // switch, and each of the three constants returns inside it.
    switch (field) {
    case ENTITY_IDS:
      return getEntityIds();

    case REQUESTED_SCORE_FIELDS:
      return getRequestedScoreFields();

    case REQUESTED_SUMMARY_FIELDS:
      return getRequestedSummaryFields();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected explicitly with IllegalArgumentException before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ENTITY_IDS:
      return isSetEntityIds();
    case REQUESTED_SCORE_FIELDS:
      return isSetRequestedScoreFields();
    case REQUESTED_SUMMARY_FIELDS:
      return isSetRequestedSummaryFields();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SummaryRequest)
      return this.equals((SummaryRequest)that);
    return false;
  }

  /**
   * Checks each field in turn: both unset matches; exactly one set returns false; both set
   * compares with Set.equals, which ignores order and set implementation. For example, entityIds =
   * {} on one side and unset on the other are unequal, while {"a","b"} equals {"b","a"}.
   */
  public boolean equals(SummaryRequest that) {
    if (that == null)
      return false;

    boolean this_present_entityIds = true && this.isSetEntityIds();
    boolean that_present_entityIds = true && that.isSetEntityIds();
    if (this_present_entityIds || that_present_entityIds) {
      if (!(this_present_entityIds && that_present_entityIds))
        return false;
      if (!this.entityIds.equals(that.entityIds))
        return false;
    }

    boolean this_present_requestedScoreFields = true && this.isSetRequestedScoreFields();
    boolean that_present_requestedScoreFields = true && that.isSetRequestedScoreFields();
    if (this_present_requestedScoreFields || that_present_requestedScoreFields) {
      if (!(this_present_requestedScoreFields && that_present_requestedScoreFields))
        return false;
      if (!this.requestedScoreFields.equals(that.requestedScoreFields))
        return false;
    }

    boolean this_present_requestedSummaryFields = true && this.isSetRequestedSummaryFields();
    boolean that_present_requestedSummaryFields = true && that.isSetRequestedSummaryFields();
    if (this_present_requestedSummaryFields || that_present_requestedSummaryFields) {
      if (!(this_present_requestedSummaryFields && that_present_requestedSummaryFields))
        return false;
      if (!this.requestedSummaryFields.equals(that.requestedSummaryFields))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of a presence flag for each field followed by the set when present, then
    // hashes the list. With only entityIds = {"a"} the list is [true, {"a"}, false, false]. Equal
    // structs produce equal lists, so this stays consistent with equals, and Set.hashCode does not
    // depend on iteration order.
    List<Object> list = new ArrayList<Object>();

    boolean present_entityIds = true && (isSetEntityIds());
    list.add(present_entityIds);
    if (present_entityIds)
      list.add(entityIds);

    boolean present_requestedScoreFields = true && (isSetRequestedScoreFields());
    list.add(present_requestedScoreFields);
    if (present_requestedScoreFields)
      list.add(requestedScoreFields);

    boolean present_requestedSummaryFields = true && (isSetRequestedSummaryFields());
    list.add(present_requestedSummaryFields);
    if (present_requestedSummaryFields)
      list.add(requestedSummaryFields);

    return list.hashCode();
  }

  @Override
  public int compareTo(SummaryRequest other) {
    // Objects of different runtime classes are ordered by class name. A null other throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. For each one, unset sorts before set (false < true); when
    // both are set, the sets are compared with TBaseHelper, and the first nonzero result decides
    // the order.
    lastComparison = Boolean.valueOf(isSetEntityIds()).compareTo(other.isSetEntityIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntityIds()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.entityIds, other.entityIds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRequestedScoreFields()).compareTo(other.isSetRequestedScoreFields());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRequestedScoreFields()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.requestedScoreFields, other.requestedScoreFields);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRequestedSummaryFields()).compareTo(other.isSetRequestedSummaryFields());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRequestedSummaryFields()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.requestedSummaryFields, other.requestedSummaryFields);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Goes through findByThriftId, so an unknown id yields null rather than an exception.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Each call gets a new scheme object from the factory registered for the protocol's scheme
    // class; a tuple protocol reaches the tuple reader, and the other protocols reach the standard
    // reader.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SummaryRequest(");
    boolean first = true;

    if (isSetEntityIds()) {
      sb.append("entityIds:");
      if (this.entityIds == null) {
        sb.append("null");
      } else {
        sb.append(this.entityIds);
      }
      first = false;
    }
    if (isSetRequestedScoreFields()) {
      if (!first) sb.append(", ");
      sb.append("requestedScoreFields:");
      if (this.requestedScoreFields == null) {
        sb.append("null");
      } else {
        sb.append(this.requestedScoreFields);
      }
      first = false;
    }
    if (isSetRequestedSummaryFields()) {
      if (!first) sb.append(", ");
      sb.append("requestedSummaryFields:");
      if (this.requestedSummaryFields == null) {
        sb.append("null");
      } else {
        sb.append(this.requestedSummaryFields);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty because no field is required; the standard reader calls it after reading and the
   * standard writer calls it before writing.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes this struct as compact-protocol bytes into the object stream; any
   * Thrift failure is rethrown as an IOException so it fits the ObjectOutputStream contract.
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
      // Deserialization bypasses the constructors, so all fields are null at this point and only
      // the fields present in the stream become set.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class SummaryRequestStandardSchemeFactory implements SchemeFactory {
    public SummaryRequestStandardScheme getScheme() {
      return new SummaryRequestStandardScheme();
    }
  }

  private static class SummaryRequestStandardScheme extends StandardScheme<SummaryRequest> {

    /**
     * Loops until the STOP marker, dispatching on the field id. A known id with an unexpected type
     * is skipped, and so is an unknown id, so extra fields from another sender are passed over.
     * Fields missing from the stream keep whatever value the struct already had, and a field that
     * appears twice replaces its earlier set.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, SummaryRequest struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ENTITY_IDS
            if (schemeField.type == org.apache.thrift.protocol.TType.SET) {
              {
                org.apache.thrift.protocol.TSet set = iprot.readSetBegin();
                // A capacity of twice the announced size keeps the HashSet under its 0.75 load
                // factor while filling: a size of 10 gives capacity 20, a 32-slot table and a
                // resize threshold of 24. A negative size makes the HashSet constructor throw
                // IllegalArgumentException.
                struct.entityIds = new HashSet<String>(2*set.size);
                String elem;
                // Duplicate strings on the wire collapse into one element, so the resulting set
                // can be smaller than set.size.
                for (int i = 0; i < set.size; ++i)
                {
                  elem = iprot.readString();
                  struct.entityIds.add(elem);
                }
                iprot.readSetEnd();
              }
              struct.setEntityIdsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // REQUESTED_SCORE_FIELDS
            if (schemeField.type == org.apache.thrift.protocol.TType.SET) {
              {
                org.apache.thrift.protocol.TSet set = iprot.readSetBegin();
                // Same pattern as entityIds: presize the set, read set.size strings, and let
                // duplicates collapse.
                struct.requestedScoreFields = new HashSet<String>(2*set.size);
                String elem;
                for (int i = 0; i < set.size; ++i)
                {
                  elem = iprot.readString();
                  struct.requestedScoreFields.add(elem);
                }
                iprot.readSetEnd();
              }
              struct.setRequestedScoreFieldsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // REQUESTED_SUMMARY_FIELDS
            if (schemeField.type == org.apache.thrift.protocol.TType.SET) {
              {
                org.apache.thrift.protocol.TSet set = iprot.readSetBegin();
                // Same pattern again for the summary fields.
                struct.requestedSummaryFields = new HashSet<String>(2*set.size);
                String elem;
                for (int i = 0; i < set.size; ++i)
                {
                  elem = iprot.readString();
                  struct.requestedSummaryFields.add(elem);
                }
                iprot.readSetEnd();
              }
              struct.setRequestedSummaryFieldsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are consumed with skip so the next readFieldBegin starts at a field
            // boundary.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, SummaryRequest struct) throws org.apache.thrift.TException {
      // Writes only the fields whose sets are non-null, in id order 1, 2, 3. Strings go out in
      // HashSet iteration order, not insertion order, so byte output can differ for equal sets
      // built differently.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.entityIds != null) {
        if (struct.isSetEntityIds()) {
          oprot.writeFieldBegin(ENTITY_IDS_FIELD_DESC);
          {
            // The header records element type STRING and the current size, and the loop below
            // writes exactly that many strings; the set must not change while it is being written.
            oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, struct.entityIds.size()));
            for (String elem : struct.entityIds)
            {
              oprot.writeString(elem);
            }
            oprot.writeSetEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.requestedScoreFields != null) {
        if (struct.isSetRequestedScoreFields()) {
          oprot.writeFieldBegin(REQUESTED_SCORE_FIELDS_FIELD_DESC);
          {
            oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, struct.requestedScoreFields.size()));
            for (String elem : struct.requestedScoreFields)
            {
              oprot.writeString(elem);
            }
            oprot.writeSetEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.requestedSummaryFields != null) {
        if (struct.isSetRequestedSummaryFields()) {
          oprot.writeFieldBegin(REQUESTED_SUMMARY_FIELDS_FIELD_DESC);
          {
            oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, struct.requestedSummaryFields.size()));
            for (String elem : struct.requestedSummaryFields)
            {
              oprot.writeString(elem);
            }
            oprot.writeSetEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's loop; without it the standard reader would keep
      // reading past this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SummaryRequestTupleSchemeFactory implements SchemeFactory {
    public SummaryRequestTupleScheme getScheme() {
      return new SummaryRequestTupleScheme();
    }
  }

  private static class SummaryRequestTupleScheme extends TupleScheme<SummaryRequest> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, SummaryRequest struct) throws org.apache.thrift.TException {
      // Casts to TTupleProtocol, so any other protocol throws ClassCastException. Bit 0 marks
      // entityIds, bit 1 requestedScoreFields and bit 2 requestedSummaryFields.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetEntityIds()) {
        optionals.set(0);
      }
      if (struct.isSetRequestedScoreFields()) {
        optionals.set(1);
      }
      if (struct.isSetRequestedSummaryFields()) {
        optionals.set(2);
      }
      // Exactly 3 bits are written; the reader reads 3 bits, and both sides must keep the same bit
      // positions and field order, because no field ids or types are sent.
      oprot.writeBitSet(optionals, 3);
      // Each present field is sent as an i32 count followed by its strings. For example, with only
      // requestedSummaryFields = {"x","y"} set, the output is the mask with bit 2 set, then 2,
      // then the two strings.
      if (struct.isSetEntityIds()) {
        {
          oprot.writeI32(struct.entityIds.size());
          for (String elem : struct.entityIds)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetRequestedScoreFields()) {
        {
          oprot.writeI32(struct.requestedScoreFields.size());
          for (String elem : struct.requestedScoreFields)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetRequestedSummaryFields()) {
        {
          oprot.writeI32(struct.requestedSummaryFields.size());
          for (String elem : struct.requestedSummaryFields)
          {
            oprot.writeString(elem);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, SummaryRequest struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 3-bit mask written by the tuple writer; a field whose bit is clear is left as it
      // already was on the struct.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        {
          // The TSet here only carries the count read from the wire; the element type is fixed to
          // STRING because the tuple format does not send it. A negative count makes the HashSet
          // constructor throw.
          org.apache.thrift.protocol.TSet set = new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.entityIds = new HashSet<String>(2*set.size);
          String elem;
          for (int i = 0; i < set.size; ++i)
          {
            elem = iprot.readString();
            struct.entityIds.add(elem);
          }
        }
        struct.setEntityIdsIsSet(true);
      }
      // Bit 1 is read after bit 0's strings have been consumed, matching the writer's field order.
      if (incoming.get(1)) {
        {
          org.apache.thrift.protocol.TSet set = new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.requestedScoreFields = new HashSet<String>(2*set.size);
          String elem;
          for (int i = 0; i < set.size; ++i)
          {
            elem = iprot.readString();
            struct.requestedScoreFields.add(elem);
          }
        }
        struct.setRequestedScoreFieldsIsSet(true);
      }
      // Bit 2 comes last; after this the tuple format has no end marker, so the struct ends as
      // soon as this field is read.
      if (incoming.get(2)) {
        {
          org.apache.thrift.protocol.TSet set = new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.requestedSummaryFields = new HashSet<String>(2*set.size);
          String elem;
          for (int i = 0; i < set.size; ++i)
          {
            elem = iprot.readString();
            struct.requestedSummaryFields.add(elem);
          }
        }
        struct.setRequestedSummaryFieldsIsSet(true);
      }
    }
  }

}
