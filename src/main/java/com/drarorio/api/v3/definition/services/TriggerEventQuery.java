/*
 * Holds a query made of a read status, an entity and an optional date range and sort criteria, and
 * moves it to and from Apache Thrift protocols. Presence of each field is simply whether it is
 * non-null, so the isSet, unset and setIsSet methods, equals, hashCode, compareTo and both
 * encoders all read that one state. read and write look up the protocol's scheme class in a static
 * map and hand off to either a field-tagged standard scheme or a compact tuple scheme, and Java
 * serialization is routed through the compact protocol. The standard scheme and validate require
 * the status and entity, while the tuple scheme writes them positionally and records only the
 * optional fields' presence in a two-bit set.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.DateRange;
import com.drarorio.api.v3.definition.data.SortCriteria;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Fields are public and can be assigned directly; since presence means non-null, assigning null to
 * one has the same effect as calling its unset method.
 */
public class TriggerEventQuery implements org.apache.thrift.TBase<TriggerEventQuery, TriggerEventQuery._Fields>, java.io.Serializable, Cloneable, Comparable<TriggerEventQuery> {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme's write.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("TriggerEventQuery");

  /**
   * Wire descriptors for the standard scheme, each pairing a name with a type code and field id;
   * ids 2 to 5 must match the cases in findByThriftId and in the standard reader's switch, or
   * written fields will be skipped when read back.
   */
  private static final org.apache.thrift.protocol.TField TRIGGER_EVENT_READ_STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("triggerEventReadStatus", org.apache.thrift.protocol.TType.I32, (short)2);
  private static final org.apache.thrift.protocol.TField TRIGGER_ENTITY_FIELD_DESC = new org.apache.thrift.protocol.TField("triggerEntity", org.apache.thrift.protocol.TType.STRUCT, (short)3);
  private static final org.apache.thrift.protocol.TField DATE_RANGE_FIELD_DESC = new org.apache.thrift.protocol.TField("dateRange", org.apache.thrift.protocol.TType.STRUCT, (short)4);
  private static final org.apache.thrift.protocol.TField SORT_CRITERIA_FIELD_DESC = new org.apache.thrift.protocol.TField("sortCriteria", org.apache.thrift.protocol.TType.STRUCT, (short)5);

  /**
   * Maps the scheme class a protocol reports from getScheme to the factory for this struct's
   * encoder; if a protocol reports a class not put here, get returns null and read or write fails
   * with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TriggerEventQueryStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TriggerEventQueryTupleSchemeFactory());
  }

  /**
   * Null means unset for every field; validate requires the first two, while the last two are
   * optional.
   */
  public TriggerEventReadStatus triggerEventReadStatus;
  public TriggerEntity triggerEntity;
  public DateRange dateRange;
  public SortCriteria sortCriteria;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Ids start at 2 and no constant has id 1, so findByThriftId(1) returns null and the standard
     * reader skips a field carrying that id.
     */
    TRIGGER_EVENT_READ_STATUS((short)2, "triggerEventReadStatus"),
    TRIGGER_ENTITY((short)3, "triggerEntity"),
    DATE_RANGE((short)4, "dateRange"),
    SORT_CRITERIA((short)5, "sortCriteria");

    /**
     * Filled once in the static block below from each constant's field name, so
     * findByName("sortCriteria") returns SORT_CRITERIA.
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
      switch(fieldId) {
        case 2: // TRIGGER_EVENT_READ_STATUS
          return TRIGGER_EVENT_READ_STATUS;
        case 3: // TRIGGER_ENTITY
          return TRIGGER_ENTITY;
        case 4: // DATE_RANGE
          return DATE_RANGE;
        case 5: // SORT_CRITERIA
          return SORT_CRITERIA;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null result of findByThriftId into an exception; id 7, for example, gives
      // IllegalArgumentException with "Field 7 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Match is exact and case-sensitive, so "DateRange" returns null.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public final short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public final String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Names the two fields marked OPTIONAL in metaDataMap below; the status and entity are REQUIRED
   * there.
   */
  private static final _Fields optionals[] = {_Fields.DATE_RANGE,_Fields.SORT_CRITERIA};
  /**
   * Unmodifiable once the static block finishes, and also registered with FieldMetaData so generic
   * Thrift code can look up this class's field metadata.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in the enum's declaration order, which is id order 2 to 5.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TRIGGER_EVENT_READ_STATUS, new org.apache.thrift.meta_data.FieldMetaData("triggerEventReadStatus", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.EnumMetaData(org.apache.thrift.protocol.TType.ENUM, TriggerEventReadStatus.class)));
    tmpMap.put(_Fields.TRIGGER_ENTITY, new org.apache.thrift.meta_data.FieldMetaData("triggerEntity", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, TriggerEntity.class)));
    tmpMap.put(_Fields.DATE_RANGE, new org.apache.thrift.meta_data.FieldMetaData("dateRange", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DateRange.class)));
    tmpMap.put(_Fields.SORT_CRITERIA, new org.apache.thrift.meta_data.FieldMetaData("sortCriteria", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, SortCriteria.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TriggerEventQuery.class, metaDataMap);
  }

  public TriggerEventQuery() {
  }

  /**
   * Sets only the two required fields and leaves dateRange and sortCriteria null, so the object
   * passes validate when both arguments are non-null and the entity's own validate passes.
   */
  public TriggerEventQuery(
    TriggerEventReadStatus triggerEventReadStatus,
    TriggerEntity triggerEntity)
  {
    this();
    this.triggerEventReadStatus = triggerEventReadStatus;
    this.triggerEntity = triggerEntity;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TriggerEventQuery(TriggerEventQuery other) {
    // The enum value is shared as is, while each struct field is rebuilt through its own copy
    // constructor, so this object does not hold the other's nested instances; unset fields stay
    // null.
    if (other.isSetTriggerEventReadStatus()) {
      this.triggerEventReadStatus = other.triggerEventReadStatus;
    }
    if (other.isSetTriggerEntity()) {
      this.triggerEntity = new TriggerEntity(other.triggerEntity);
    }
    if (other.isSetDateRange()) {
      this.dateRange = new DateRange(other.dateRange);
    }
    if (other.isSetSortCriteria()) {
      this.sortCriteria = new SortCriteria(other.sortCriteria);
    }
  }

  @Override
  public TriggerEventQuery deepCopy() {
    return new TriggerEventQuery(this);
  }

  /**
   * Nulls all four fields, leaving an object that fails validate until both required fields are
   * set again.
   */
  @Override
  public void clear() {
    this.triggerEventReadStatus = null;
    this.triggerEntity = null;
    this.dateRange = null;
    this.sortCriteria = null;
  }

  public TriggerEventReadStatus getTriggerEventReadStatus() {
    return this.triggerEventReadStatus;
  }

  /**
   * Returns this so setters can be chained, e.g. new
   * TriggerEventQuery().setDateRange(r).setSortCriteria(s).
   */
  public TriggerEventQuery setTriggerEventReadStatus(TriggerEventReadStatus triggerEventReadStatus) {
    this.triggerEventReadStatus = triggerEventReadStatus;
    return this;
  }

  public void unsetTriggerEventReadStatus() {
    this.triggerEventReadStatus = null;
  }

  /** Returns true if field triggerEventReadStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetTriggerEventReadStatus() {
    return this.triggerEventReadStatus != null;
  }

  /**
   * Only false has an effect, clearing the field; true leaves it as is, because being set just
   * means holding a non-null value. The readers call it with true right after assigning the field.
   */
  public void setTriggerEventReadStatusIsSet(boolean value) {
    if (!value) {
      this.triggerEventReadStatus = null;
    }
  }

  public TriggerEntity getTriggerEntity() {
    return this.triggerEntity;
  }

  public TriggerEventQuery setTriggerEntity(TriggerEntity triggerEntity) {
    this.triggerEntity = triggerEntity;
    return this;
  }

  public void unsetTriggerEntity() {
    this.triggerEntity = null;
  }

  /** Returns true if field triggerEntity is set (has been assigned a value) and false otherwise */
  public boolean isSetTriggerEntity() {
    return this.triggerEntity != null;
  }

  public void setTriggerEntityIsSet(boolean value) {
    if (!value) {
      this.triggerEntity = null;
    }
  }

  public DateRange getDateRange() {
    return this.dateRange;
  }

  public TriggerEventQuery setDateRange(DateRange dateRange) {
    this.dateRange = dateRange;
    return this;
  }

  public void unsetDateRange() {
    this.dateRange = null;
  }

  /** Returns true if field dateRange is set (has been assigned a value) and false otherwise */
  public boolean isSetDateRange() {
    return this.dateRange != null;
  }

  public void setDateRangeIsSet(boolean value) {
    if (!value) {
      this.dateRange = null;
    }
  }

  public SortCriteria getSortCriteria() {
    return this.sortCriteria;
  }

  public TriggerEventQuery setSortCriteria(SortCriteria sortCriteria) {
    this.sortCriteria = sortCriteria;
    return this;
  }

  public void unsetSortCriteria() {
    this.sortCriteria = null;
  }

  /** Returns true if field sortCriteria is set (has been assigned a value) and false otherwise */
  public boolean isSetSortCriteria() {
    return this.sortCriteria != null;
  }

  public void setSortCriteriaIsSet(boolean value) {
    if (!value) {
      this.sortCriteria = null;
    }
  }

  /**
   * A null value unsets the field; a non-null value of the wrong type fails with
   * ClassCastException at the cast.
   */
  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TRIGGER_EVENT_READ_STATUS:
      if (value == null) {
        unsetTriggerEventReadStatus();
      } else {
        setTriggerEventReadStatus((TriggerEventReadStatus)value);
      }
      break;

    case TRIGGER_ENTITY:
      if (value == null) {
        unsetTriggerEntity();
      } else {
        setTriggerEntity((TriggerEntity)value);
      }
      break;

    case DATE_RANGE:
      if (value == null) {
        unsetDateRange();
      } else {
        setDateRange((DateRange)value);
      }
      break;

    case SORT_CRITERIA:
      if (value == null) {
        unsetSortCriteria();
      } else {
        setSortCriteria((SortCriteria)value);
      }
      break;

    }
  }

  /**
   * Returns the raw field, so an unset field yields null rather than a default value.
   */
  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TRIGGER_EVENT_READ_STATUS:
      return getTriggerEventReadStatus();

    case TRIGGER_ENTITY:
      return getTriggerEntity();

    case DATE_RANGE:
      return getDateRange();

    case SORT_CRITERIA:
      return getSortCriteria();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before it can reach the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TRIGGER_EVENT_READ_STATUS:
      return isSetTriggerEventReadStatus();
    case TRIGGER_ENTITY:
      return isSetTriggerEntity();
    case DATE_RANGE:
      return isSetDateRange();
    case SORT_CRITERIA:
      return isSetSortCriteria();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Only another TriggerEventQuery can be equal; null or any other type gives false.
    if (that == null)
      return false;
    if (that instanceof TriggerEventQuery)
      return this.equals((TriggerEventQuery)that);
    return false;
  }

  /**
   * Each field is compared the same way: two unset fields match, one set and one unset do not, and
   * two set values defer to their own equals. A query whose dateRange is null therefore never
   * equals one that has a dateRange, whatever the other fields hold.
   */
  public boolean equals(TriggerEventQuery that) {
    if (that == null)
      return false;

    boolean this_present_triggerEventReadStatus = true && this.isSetTriggerEventReadStatus();
    boolean that_present_triggerEventReadStatus = true && that.isSetTriggerEventReadStatus();
    if (this_present_triggerEventReadStatus || that_present_triggerEventReadStatus) {
      if (!(this_present_triggerEventReadStatus && that_present_triggerEventReadStatus))
        return false;
      if (!this.triggerEventReadStatus.equals(that.triggerEventReadStatus))
        return false;
    }

    boolean this_present_triggerEntity = true && this.isSetTriggerEntity();
    boolean that_present_triggerEntity = true && that.isSetTriggerEntity();
    if (this_present_triggerEntity || that_present_triggerEntity) {
      if (!(this_present_triggerEntity && that_present_triggerEntity))
        return false;
      if (!this.triggerEntity.equals(that.triggerEntity))
        return false;
    }

    boolean this_present_dateRange = true && this.isSetDateRange();
    boolean that_present_dateRange = true && that.isSetDateRange();
    if (this_present_dateRange || that_present_dateRange) {
      if (!(this_present_dateRange && that_present_dateRange))
        return false;
      if (!this.dateRange.equals(that.dateRange))
        return false;
    }

    boolean this_present_sortCriteria = true && this.isSetSortCriteria();
    boolean that_present_sortCriteria = true && that.isSetSortCriteria();
    if (this_present_sortCriteria || that_present_sortCriteria) {
      if (!(this_present_sortCriteria && that_present_sortCriteria))
        return false;
      if (!this.sortCriteria.equals(that.sortCriteria))
        return false;
    }

    return true;
  }

  /**
   * Builds a list of a presence flag per field, each followed by the value when set, so two
   * objects that are equal by equals give the same hash. With only status and entity set the list
   * is [true, status code, true, entity, false, false]. The status contributes its integer from
   * getValue rather than the enum object.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_triggerEventReadStatus = true && (isSetTriggerEventReadStatus());
    list.add(present_triggerEventReadStatus);
    if (present_triggerEventReadStatus)
      list.add(triggerEventReadStatus.getValue());

    boolean present_triggerEntity = true && (isSetTriggerEntity());
    list.add(present_triggerEntity);
    if (present_triggerEntity)
      list.add(triggerEntity);

    boolean present_dateRange = true && (isSetDateRange());
    list.add(present_dateRange);
    if (present_dateRange)
      list.add(dateRange);

    boolean present_sortCriteria = true && (isSetSortCriteria());
    list.add(present_sortCriteria);
    if (present_sortCriteria)
      list.add(sortCriteria);

    return list.hashCode();
  }

  /**
   * Compares field by field in id order. Within each field an unset value sorts before a set one
   * because Boolean false compares below true, so if earlier fields tie and this has no dateRange
   * while other has one, the result is negative. Two set values are compared with
   * TBaseHelper.compareTo, and the first nonzero result is returned.
   */
  @Override
  public int compareTo(TriggerEventQuery other) {
    // If the two objects are of different runtime classes, they are ordered by class name and
    // their fields are not compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetTriggerEventReadStatus()).compareTo(other.isSetTriggerEventReadStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTriggerEventReadStatus()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.triggerEventReadStatus, other.triggerEventReadStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTriggerEntity()).compareTo(other.isSetTriggerEntity());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTriggerEntity()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.triggerEntity, other.triggerEntity);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDateRange()).compareTo(other.isSetDateRange());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDateRange()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dateRange, other.dateRange);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSortCriteria()).compareTo(other.isSetSortCriteria());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSortCriteria()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sortCriteria, other.sortCriteria);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    // Unknown ids give null, just as findByThriftId does.
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Picks the standard or tuple scheme by the protocol's reported scheme class and decodes into
    // this object in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Both required fields are always printed, showing null when unset, while optional fields
    // appear only when set. An object after clear prints
    // TriggerEventQuery(triggerEventReadStatus:null, triggerEntity:null).
    StringBuilder sb = new StringBuilder("TriggerEventQuery(");
    boolean first = true;

    sb.append("triggerEventReadStatus:");
    if (this.triggerEventReadStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.triggerEventReadStatus);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("triggerEntity:");
    if (this.triggerEntity == null) {
      sb.append("null");
    } else {
      sb.append(this.triggerEntity);
    }
    first = false;
    if (isSetDateRange()) {
      if (!first) sb.append(", ");
      sb.append("dateRange:");
      if (this.dateRange == null) {
        sb.append("null");
      } else {
        sb.append(this.dateRange);
      }
      first = false;
    }
    if (isSetSortCriteria()) {
      if (!first) sb.append(", ");
      sb.append("sortCriteria:");
      if (this.sortCriteria == null) {
        sb.append("null");
      } else {
        sb.append(this.sortCriteria);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks the required fields before nested ones, so a missing status is reported even when the
   * entity is missing too, and the message embeds toString. Each present nested struct then
   * validates itself, and its exception propagates unchanged.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (triggerEventReadStatus == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'triggerEventReadStatus' was not present! Struct: " + toString());
    }
    if (triggerEntity == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'triggerEntity' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (triggerEntity != null) {
      triggerEntity.validate();
    }
    if (dateRange != null) {
      dateRange.validate();
    }
    if (sortCriteria != null) {
      sortCriteria.validate();
    }
  }

  /**
   * Java serialization writes the struct in Thrift compact form straight onto the object stream;
   * Thrift errors, including a validate failure, surface as IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reads back what writeObject wrote, wrapping any Thrift error in IOException in the same way.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call; the schemes map holds one factory per scheme class.
   */
  private static class TriggerEventQueryStandardSchemeFactory implements SchemeFactory {
    @Override
    public TriggerEventQueryStandardScheme getScheme() {
      return new TriggerEventQueryStandardScheme();
    }
  }

  private static class TriggerEventQueryStandardScheme extends StandardScheme<TriggerEventQuery> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, TriggerEventQuery struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 2: // TRIGGER_EVENT_READ_STATUS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // Maps the wire integer to an enum constant through findByValue.
              struct.triggerEventReadStatus = TriggerEventReadStatus.findByValue(iprot.readI32());
              struct.setTriggerEventReadStatusIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // TRIGGER_ENTITY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              // A new nested struct is built for each read rather than reading into any instance
              // the field already held.
              struct.triggerEntity = new TriggerEntity();
              struct.triggerEntity.read(iprot);
              struct.setTriggerEntityIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DATE_RANGE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.dateRange = new DateRange();
              struct.dateRange.read(iprot);
              struct.setDateRangeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SORT_CRITERIA
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.sortCriteria = new SortCriteria();
              struct.sortCriteria.read(iprot);
              struct.setSortCriteriaIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct has been consumed, so a missing required field
      // throws TProtocolException once the stream is already past this struct.
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, TriggerEventQuery struct) throws org.apache.thrift.TException {
      // Validating first means an incomplete object throws before any bytes are written, instead
      // of leaving a partial struct on the stream.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Fields are written in id order, and a null one is left out entirely, so a reader keeps its
      // own prior value for it.
      if (struct.triggerEventReadStatus != null) {
        oprot.writeFieldBegin(TRIGGER_EVENT_READ_STATUS_FIELD_DESC);
        oprot.writeI32(struct.triggerEventReadStatus.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.triggerEntity != null) {
        oprot.writeFieldBegin(TRIGGER_ENTITY_FIELD_DESC);
        struct.triggerEntity.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.dateRange != null) {
        if (struct.isSetDateRange()) {
          oprot.writeFieldBegin(DATE_RANGE_FIELD_DESC);
          struct.dateRange.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.sortCriteria != null) {
        if (struct.isSetSortCriteria()) {
          oprot.writeFieldBegin(SORT_CRITERIA_FIELD_DESC);
          struct.sortCriteria.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TriggerEventQueryTupleSchemeFactory implements SchemeFactory {
    @Override
    public TriggerEventQueryTupleScheme getScheme() {
      return new TriggerEventQueryTupleScheme();
    }
  }

  private static class TriggerEventQueryTupleScheme extends TupleScheme<TriggerEventQuery> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, TriggerEventQuery struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeI32(struct.triggerEventReadStatus.getValue());
      struct.triggerEntity.write(oprot);
      BitSet optionals = new BitSet();
      if (struct.isSetDateRange()) {
        optionals.set(0);
      }
      if (struct.isSetSortCriteria()) {
        optionals.set(1);
      }
      // The width of 2 must match readBitSet(2) on the reading side, since no length is encoded.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetDateRange()) {
        struct.dateRange.write(oprot);
      }
      if (struct.isSetSortCriteria()) {
        struct.sortCriteria.write(oprot);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, TriggerEventQuery struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.triggerEventReadStatus = TriggerEventReadStatus.findByValue(iprot.readI32());
      struct.setTriggerEventReadStatusIsSet(true);
      struct.triggerEntity = new TriggerEntity();
      struct.triggerEntity.read(iprot);
      struct.setTriggerEntityIsSet(true);
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.dateRange = new DateRange();
        struct.dateRange.read(iprot);
        struct.setDateRangeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.sortCriteria = new SortCriteria();
        struct.sortCriteria.read(iprot);
        struct.setSortCriteriaIsSet(true);
      }
    }
  }

}
