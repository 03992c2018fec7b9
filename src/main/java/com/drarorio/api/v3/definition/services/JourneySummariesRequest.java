/*
 * Holds the four optional inputs of a journey-summaries request and converts them to and from
 * Apache Thrift encodings. The object fields count as present when they are non-null. The
 * primitive modifiedSince records its presence in a bit of __isset_bitfield, so its setter, unset
 * and clear must keep that bit in step with the value. read and write look up the protocol's
 * scheme class in the schemes map and hand off to one of two encodings. The standard one writes
 * tagged fields with ids, and the tuple one writes a 4-bit presence mask followed by the bare
 * values. equals, hashCode, compareTo and toString all look only at present fields, in field-id
 * order, and Java serialization is routed through the compact protocol.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.DateRange;
import com.drarorio.api.v3.definition.data.SearchCriteria;
import com.drarorio.api.v3.definition.data.SortCriteria;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class JourneySummariesRequest implements
    org.apache.thrift.TBase<JourneySummariesRequest, JourneySummariesRequest._Fields>,
    java.io.Serializable, Cloneable, Comparable<JourneySummariesRequest> {
  // Struct name written by the standard scheme when it opens the struct.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct(
      "JourneySummariesRequest");

  // Each descriptor pairs a field name with its wire type and id; ids 1 to 4 must agree with the
  // _Fields constants and with the id switch in the standard scheme's read.
  private static final org.apache.thrift.protocol.TField SEARCH_CRITERIA_FIELD_DESC = new org.apache.thrift.protocol.TField(
      "searchCriteria", org.apache.thrift.protocol.TType.STRUCT, (short) 1);
  private static final org.apache.thrift.protocol.TField SORT_CRITERIA_FIELD_DESC = new org.apache.thrift.protocol.TField(
      "sortCriteria", org.apache.thrift.protocol.TType.STRUCT, (short) 2);
  private static final org.apache.thrift.protocol.TField DATE_RANGE_FIELD_DESC = new org.apache.thrift.protocol.TField(
      "dateRange", org.apache.thrift.protocol.TType.STRUCT, (short) 3);
  private static final org.apache.thrift.protocol.TField MODIFIED_SINCE_FIELD_DESC = new org.apache.thrift.protocol.TField(
      "modifiedSince", org.apache.thrift.protocol.TType.I64, (short) 4);

  // Filled once in the static block below; read and write pick the encoder by the protocol's
  // scheme class, so these two entries are the only encodings this struct supports.
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new JourneySummariesRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class, new JourneySummariesRequestTupleSchemeFactory());
  }

  // The object fields are public, and assigning one directly is enough to make it present, because
  // presence is tested as non-null.
  public SearchCriteria searchCriteria; // optional
  public SortCriteria sortCriteria; // optional
  public DateRange dateRange; // optional
  // Assigning this field directly does not set its presence bit, so the value is neither written
  // nor compared; go through setModifiedSince to make it count.
  public long modifiedSince; // optional

  /**
   * The set of fields this struct contains, along with convenience methods for finding and
   * manipulating them.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant carries the wire id used in encoded data and the name used by findByName.
     */
    SEARCH_CRITERIA((short) 1, "searchCriteria"),
    SORT_CRITERIA((short) 2, "sortCriteria"),
    DATE_RANGE((short) 3, "dateRange"),
    MODIFIED_SINCE((short) 4, "modifiedSince");

    /**
     * Name lookup table built once from every constant, so findByName costs one hash lookup.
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
      // Ids outside 1 to 4 return null rather than throwing; fieldForId passes that null straight
      // on.
      switch (fieldId) {
      case 1: // SEARCH_CRITERIA
        return SEARCH_CRITERIA;
      case 2: // SORT_CRITERIA
        return SORT_CRITERIA;
      case 3: // DATE_RANGE
        return DATE_RANGE;
      case 4: // MODIFIED_SINCE
        return MODIFIED_SINCE;
      default:
        return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null result for an unknown id into an IllegalArgumentException naming the id.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null)
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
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

    @Override
    public final short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public final String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __MODIFIEDSINCE_ISSET_ID = 0;
  // Only bit 0 is used, for modifiedSince; the object fields need no bit since null already means
  // absent.
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = { _Fields.SEARCH_CRITERIA, _Fields.SORT_CRITERIA,
      _Fields.DATE_RANGE, _Fields.MODIFIED_SINCE };
  // Records every field as OPTIONAL with its Thrift type, and registers the map under this class
  // with the library's global metadata registry.
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
        _Fields.class);
    tmpMap.put(_Fields.SEARCH_CRITERIA, new org.apache.thrift.meta_data.FieldMetaData(
        "searchCriteria", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT,
            SearchCriteria.class)));
    tmpMap.put(_Fields.SORT_CRITERIA, new org.apache.thrift.meta_data.FieldMetaData("sortCriteria",
        org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT,
            SortCriteria.class)));
    tmpMap.put(_Fields.DATE_RANGE, new org.apache.thrift.meta_data.FieldMetaData("dateRange",
        org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT,
            DateRange.class)));
    tmpMap.put(_Fields.MODIFIED_SINCE, new org.apache.thrift.meta_data.FieldMetaData(
        "modifiedSince", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    // Wrapped read-only so callers cannot alter the shared metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(JourneySummariesRequest.class,
        metaDataMap);
  }

  // Starts with every field absent: object fields null, modifiedSince 0 with its bit clear.
  public JourneySummariesRequest() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public JourneySummariesRequest(JourneySummariesRequest other) {
    // The bitfield is copied first so that the presence of modifiedSince carries over along with
    // its value.
    __isset_bitfield = other.__isset_bitfield;
    // Present sub-structs are copied through their own copy constructors, while absent ones stay
    // null in the copy.
    if (other.isSetSearchCriteria()) {
      this.searchCriteria = new SearchCriteria(other.searchCriteria);
    }
    if (other.isSetSortCriteria()) {
      this.sortCriteria = new SortCriteria(other.sortCriteria);
    }
    if (other.isSetDateRange()) {
      this.dateRange = new DateRange(other.dateRange);
    }
    // Copied whether or not it is set; the copied bitfield decides whether it counts.
    this.modifiedSince = other.modifiedSince;
  }

  @Override
  public JourneySummariesRequest deepCopy() {
    return new JourneySummariesRequest(this);
  }

  @Override
  public void clear() {
    this.searchCriteria = null;
    this.sortCriteria = null;
    this.dateRange = null;
    // Clears the presence bit and then zeroes the value, leaving the struct in the same state as a
    // new instance.
    setModifiedSinceIsSet(false);
    this.modifiedSince = 0;
  }

  public SearchCriteria getSearchCriteria() {
    return this.searchCriteria;
  }

  // Returns this so setters can be chained; passing null makes the field absent.
  public JourneySummariesRequest setSearchCriteria(SearchCriteria searchCriteria) {
    this.searchCriteria = searchCriteria;
    return this;
  }

  public void unsetSearchCriteria() {
    this.searchCriteria = null;
  }

  /** Returns true if field searchCriteria is set (has been assigned a value) and false otherwise */
  public boolean isSetSearchCriteria() {
    return this.searchCriteria != null;
  }

  // Passing true does nothing, because presence of an object field comes only from a non-null
  // value; false drops the value.
  public void setSearchCriteriaIsSet(boolean value) {
    if (!value) {
      this.searchCriteria = null;
    }
  }

  public SortCriteria getSortCriteria() {
    return this.sortCriteria;
  }

  public JourneySummariesRequest setSortCriteria(SortCriteria sortCriteria) {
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

  public DateRange getDateRange() {
    return this.dateRange;
  }

  public JourneySummariesRequest setDateRange(DateRange dateRange) {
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

  public long getModifiedSince() {
    return this.modifiedSince;
  }

  // Stores the value and then sets the presence bit, so even 0 counts as present.
  public JourneySummariesRequest setModifiedSince(long modifiedSince) {
    this.modifiedSince = modifiedSince;
    setModifiedSinceIsSet(true);
    return this;
  }

  // Clears only the presence bit; the old value stays in the field and getModifiedSince still
  // returns it.
  public void unsetModifiedSince() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield,
        __MODIFIEDSINCE_ISSET_ID);
  }

  /**
   * Returns true if field modifiedSince is set (has been assigned a value) and false otherwise
   */
  public boolean isSetModifiedSince() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __MODIFIEDSINCE_ISSET_ID);
  }

  // Sets or clears bit 0 of __isset_bitfield without touching the stored value.
  public void setModifiedSinceIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield,
        __MODIFIEDSINCE_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SEARCH_CRITERIA:
      if (value == null) {
        unsetSearchCriteria();
      } else {
        setSearchCriteria((SearchCriteria) value);
      }
      break;

    case SORT_CRITERIA:
      if (value == null) {
        unsetSortCriteria();
      } else {
        setSortCriteria((SortCriteria) value);
      }
      break;

    case DATE_RANGE:
      if (value == null) {
        unsetDateRange();
      } else {
        setDateRange((DateRange) value);
      }
      break;

    case MODIFIED_SINCE:
      if (value == null) {
        unsetModifiedSince();
      } else {
        setModifiedSince((Long) value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SEARCH_CRITERIA:
      return getSearchCriteria();

    case SORT_CRITERIA:
      return getSortCriteria();

    case DATE_RANGE:
      return getDateRange();

    case MODIFIED_SINCE:
      return getModifiedSince();

    }
    throw new IllegalStateException();
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false
   * otherwise
   */
  @Override
  public boolean isSet(_Fields field) {
    // A null field is rejected before the switch with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SEARCH_CRITERIA:
      return isSetSearchCriteria();
    case SORT_CRITERIA:
      return isSetSortCriteria();
    case DATE_RANGE:
      return isSetDateRange();
    case MODIFIED_SINCE:
      return isSetModifiedSince();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    // Any other type, including a subclass-unrelated object, compares unequal.
    if (that instanceof JourneySummariesRequest) {
      return this.equals((JourneySummariesRequest) that);
    }
    return false;
  }

  // Fields are compared in pairs: both absent counts as equal, exactly one present is unequal, and
  // both present compares values. An unset modifiedSince holding a stale 5 therefore equals one
  // holding 0.
  public boolean equals(JourneySummariesRequest that) {
    if (that == null) {
      return false;
    }

    boolean this_present_searchCriteria = true && this.isSetSearchCriteria();
    boolean that_present_searchCriteria = true && that.isSetSearchCriteria();
    if (this_present_searchCriteria || that_present_searchCriteria) {
      if (!(this_present_searchCriteria && that_present_searchCriteria))
        return false;
      if (!this.searchCriteria.equals(that.searchCriteria))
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

    boolean this_present_dateRange = true && this.isSetDateRange();
    boolean that_present_dateRange = true && that.isSetDateRange();
    if (this_present_dateRange || that_present_dateRange) {
      if (!(this_present_dateRange && that_present_dateRange))
        return false;
      if (!this.dateRange.equals(that.dateRange))
        return false;
    }

    boolean this_present_modifiedSince = true && this.isSetModifiedSince();
    boolean that_present_modifiedSince = true && that.isSetModifiedSince();
    if (this_present_modifiedSince || that_present_modifiedSince) {
      if (!(this_present_modifiedSince && that_present_modifiedSince))
        return false;
      if (this.modifiedSince != that.modifiedSince)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list with, for each field, its presence flag followed by its value only when
    // present. This keeps the hash consistent with equals, which also ignores absent values. With
    // only modifiedSince = 7 set, the list is [false, false, false, true, 7].
    List<Object> list = new ArrayList<Object>();

    boolean present_searchCriteria = true && (isSetSearchCriteria());
    list.add(present_searchCriteria);
    if (present_searchCriteria)
      list.add(searchCriteria);

    boolean present_sortCriteria = true && (isSetSortCriteria());
    list.add(present_sortCriteria);
    if (present_sortCriteria)
      list.add(sortCriteria);

    boolean present_dateRange = true && (isSetDateRange());
    list.add(present_dateRange);
    if (present_dateRange)
      list.add(dateRange);

    boolean present_modifiedSince = true && (isSetModifiedSince());
    list.add(present_modifiedSince);
    if (present_modifiedSince)
      list.add(modifiedSince);

    return list.hashCode();
  }

  @Override
  public int compareTo(JourneySummariesRequest other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, an absent field sorts before a present one because false orders
    // below true; values are compared only when both sides are present.
    lastComparison = Boolean.valueOf(isSetSearchCriteria()).compareTo(other.isSetSearchCriteria());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSearchCriteria()) {
      // Sub-struct values are ordered through the library helper, which relies on those types
      // being Comparable.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.searchCriteria,
          other.searchCriteria);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSortCriteria()).compareTo(other.isSetSortCriteria());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSortCriteria()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sortCriteria,
          other.sortCriteria);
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
    lastComparison = Boolean.valueOf(isSetModifiedSince()).compareTo(other.isSetModifiedSince());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModifiedSince()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.modifiedSince,
          other.modifiedSince);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol's scheme class selects the standard or tuple encoder registered in schemes.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only present fields, separated by ", ". For example, only modifiedSince = 5 gives
    // "JourneySummariesRequest(modifiedSince:5)", and nothing set gives
    // "JourneySummariesRequest()".
    StringBuilder sb = new StringBuilder("JourneySummariesRequest(");
    boolean first = true;

    if (isSetSearchCriteria()) {
      sb.append("searchCriteria:");
      if (this.searchCriteria == null) {
        sb.append("null");
      } else {
        sb.append(this.searchCriteria);
      }
      first = false;
    }
    if (isSetSortCriteria()) {
      if (!first)
        sb.append(", ");
      sb.append("sortCriteria:");
      if (this.sortCriteria == null) {
        sb.append("null");
      } else {
        sb.append(this.sortCriteria);
      }
      first = false;
    }
    if (isSetDateRange()) {
      if (!first)
        sb.append(", ");
      sb.append("dateRange:");
      if (this.dateRange == null) {
        sb.append("null");
      } else {
        sb.append(this.dateRange);
      }
      first = false;
    }
    if (isSetModifiedSince()) {
      if (!first)
        sb.append(", ");
      sb.append("modifiedSince:");
      sb.append(this.modifiedSince);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // Declares no required fields of its own, so it only recurses into the sub-structs that are
  // present. The standard scheme calls it after reading and before writing, while the tuple scheme
  // does not call it.
  public void validate() throws org.apache.thrift.TException {
    // check for sub-struct validity
    if (searchCriteria != null) {
      searchCriteria.validate();
    }
    if (sortCriteria != null) {
      sortCriteria.validate();
    }
    if (dateRange != null) {
      dateRange.validate();
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the compact-protocol encoding of this struct instead of the
      // default field dump; a TException is rethrown wrapped in an IOException.
      write(new org.apache.thrift.protocol.TCompactProtocol(
          new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException,
      ClassNotFoundException {
    try {
      // Java deserialization doesn't call the default constructor, so reset the isset bits here.
      __isset_bitfield = 0;
      // Decodes the compact-protocol bytes written by writeObject into this instance.
      read(new org.apache.thrift.protocol.TCompactProtocol(
          new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class JourneySummariesRequestStandardSchemeFactory implements
      org.apache.thrift.scheme.SchemeFactory {
    @Override
    public JourneySummariesRequestStandardScheme getScheme() {
      // Returns a new scheme object on every call.
      return new JourneySummariesRequestStandardScheme();
    }
  }

  private static class JourneySummariesRequestStandardScheme extends
      org.apache.thrift.scheme.StandardScheme<JourneySummariesRequest> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, JourneySummariesRequest struct)
        throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads field headers until the STOP marker. Each known id whose wire type matches is
      // decoded, and a known id with the wrong type or an unknown id is skipped. Skipping lets
      // data with extra fields still decode.
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        switch (schemeField.id) {
        case 1: // SEARCH_CRITERIA
          if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
            // A new sub-struct is built for each occurrence, so a repeated id replaces the earlier
            // value instead of merging with it.
            struct.searchCriteria = new SearchCriteria();
            struct.searchCriteria.read(iprot);
            // Has no effect here, since assigning the non-null sub-struct already made the field
            // present.
            struct.setSearchCriteriaIsSet(true);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // SORT_CRITERIA
          if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
            struct.sortCriteria = new SortCriteria();
            struct.sortCriteria.read(iprot);
            struct.setSortCriteriaIsSet(true);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // DATE_RANGE
          if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
            struct.dateRange = new DateRange();
            struct.dateRange.read(iprot);
            struct.setDateRangeIsSet(true);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // MODIFIED_SINCE
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            // The presence bit is set only after the i64 is read, so a failed read leaves
            // modifiedSince marked absent.
            struct.modifiedSince = iprot.readI64();
            struct.setModifiedSinceIsSet(true);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field, including skipped ones, so the protocol stays aligned before the next
        // header is read.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct is read, so nested validation failures surface only once
      // decoding has finished.
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, JourneySummariesRequest struct)
        throws org.apache.thrift.TException {
      // Validates before anything is written, so an invalid nested struct produces no partial
      // output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Absent fields are left out of the output entirely, and a reader leaves them absent.
      if (struct.searchCriteria != null) {
        if (struct.isSetSearchCriteria()) {
          oprot.writeFieldBegin(SEARCH_CRITERIA_FIELD_DESC);
          struct.searchCriteria.write(oprot);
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
      if (struct.dateRange != null) {
        if (struct.isSetDateRange()) {
          oprot.writeFieldBegin(DATE_RANGE_FIELD_DESC);
          struct.dateRange.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // modifiedSince is written only when its bit is set; a nonzero value with the bit clear is
      // dropped.
      if (struct.isSetModifiedSince()) {
        oprot.writeFieldBegin(MODIFIED_SINCE_FIELD_DESC);
        oprot.writeI64(struct.modifiedSince);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class JourneySummariesRequestTupleSchemeFactory implements
      org.apache.thrift.scheme.SchemeFactory {
    @Override
    public JourneySummariesRequestTupleScheme getScheme() {
      return new JourneySummariesRequestTupleScheme();
    }
  }

  // Writes no field ids or types, so the writer and reader must share the same field set and
  // order, and the encoding only works between identical struct definitions.
  private static class JourneySummariesRequestTupleScheme extends
      org.apache.thrift.scheme.TupleScheme<JourneySummariesRequest> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, JourneySummariesRequest struct)
        throws org.apache.thrift.TException {
      // This scheme is reached only through a TTupleProtocol, which supplies the bit-set methods.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Bit i marks the presence of the field with id i + 1.
      BitSet optionals = new BitSet();
      if (struct.isSetSearchCriteria()) {
        optionals.set(0);
      }
      if (struct.isSetSortCriteria()) {
        optionals.set(1);
      }
      if (struct.isSetDateRange()) {
        optionals.set(2);
      }
      if (struct.isSetModifiedSince()) {
        optionals.set(3);
      }
      // Writes exactly 4 presence bits. With sortCriteria and modifiedSince set, bits 1 and 3 are
      // on, and only those two values follow.
      oprot.writeBitSet(optionals, 4);
      // Values follow in the same order as the bits, and the reader depends on that order.
      if (struct.isSetSearchCriteria()) {
        struct.searchCriteria.write(oprot);
      }
      if (struct.isSetSortCriteria()) {
        struct.sortCriteria.write(oprot);
      }
      if (struct.isSetDateRange()) {
        struct.dateRange.write(oprot);
      }
      if (struct.isSetModifiedSince()) {
        oprot.writeI64(struct.modifiedSince);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, JourneySummariesRequest struct)
        throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Reads the same 4 bits and decodes only the flagged fields, in bit order. Fields whose bits
      // are clear keep whatever the struct already held, and no validation is run.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.searchCriteria = new SearchCriteria();
        struct.searchCriteria.read(iprot);
        struct.setSearchCriteriaIsSet(true);
      }
      if (incoming.get(1)) {
        struct.sortCriteria = new SortCriteria();
        struct.sortCriteria.read(iprot);
        struct.setSortCriteriaIsSet(true);
      }
      if (incoming.get(2)) {
        struct.dateRange = new DateRange();
        struct.dateRange.read(iprot);
        struct.setDateRangeIsSet(true);
      }
      if (incoming.get(3)) {
        // Sets the value and its presence bit together, the same way the standard scheme does.
        struct.modifiedSince = iprot.readI64();
        struct.setModifiedSinceIsSet(true);
      }
    }
  }

}
