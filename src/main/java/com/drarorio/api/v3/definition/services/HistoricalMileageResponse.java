/*
 * Holds two optional maps, mileages and journeyCounts, each from string keys to lists of
 * ScoreDateRangeValuePair records, and moves them to and from Apache Thrift protocols. A null map
 * means the field is unset, and that presence drives equality, hashing, ordering, printing and
 * which fields get written. For reading and writing, read and write ask the protocol for its
 * scheme class, look it up in a static factory table, and hand off to either the tagged standard
 * scheme or the positional tuple scheme. Java serialization goes through the same read and write
 * using the compact protocol, and the copy constructor makes a deep copy.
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
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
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

@SuppressWarnings("all") public class HistoricalMileageResponse implements Serializable, Cloneable, Comparable<HistoricalMileageResponse>, TBase<HistoricalMileageResponse,HistoricalMileageResponse._Fields> {
  /**
   * The standard scheme writes this struct header before any field.
   */
  private static final TStruct STRUCT_DESC = new TStruct("HistoricalMileageResponse");

  /**
   * Each descriptor pairs a field's wire id with its wire type; ids 1 and 2 must match _Fields and
   * the case labels in the standard reader, or data lands in the wrong field or is skipped.
   */
  private static final TField MILEAGES_FIELD_DESC = new TField("mileages", TType.MAP, (short)1);
  private static final TField JOURNEY_COUNTS_FIELD_DESC = new TField("journeyCounts", TType.MAP, (short)2);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(); read and write look up this
   * table, which has entries for just the standard and tuple schemes.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new HistoricalMileageResponseStandardSchemeFactory());
    schemes.put(TupleScheme.class, new HistoricalMileageResponseTupleSchemeFactory());
  }

  /**
   * Null means unset; these reference fields have no separate isset bits, so assigning null
   * directly is the same as calling unsetMileages.
   */
  public Map<String,List<ScoreDateRangeValuePair>> mileages; // optional
  public Map<String,List<ScoreDateRangeValuePair>> journeyCounts; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    MILEAGES((short)1, "mileages"),
    JOURNEY_COUNTS((short)2, "journeyCounts");

    /**
     * Filled once in the static block below from every constant, so findByName is a plain lookup
     * that gives null for unknown names.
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
      // An id with no case here gives null, which lets callers skip fields they do not know.
      switch(fieldId) {
        case 1: // MILEAGES
          return MILEAGES;
        case 2: // JOURNEY_COUNTS
          return JOURNEY_COUNTS;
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
  private static final _Fields optionals[] = {_Fields.MILEAGES,_Fields.JOURNEY_COUNTS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in constant order; the result is wrapped unmodifiable and registered
    // with FieldMetaData so generic Thrift tools can find this struct's field types by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Describes the nested type map<string, list<ScoreDateRangeValuePair>> for reflection only;
    // the schemes below encode the fields by hand and do not read this.
    tmpMap.put(_Fields.MILEAGES, new FieldMetaData("mileages", TFieldRequirementType.OPTIONAL, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.STRING), 
            new ListMetaData(TType.LIST, 
                new StructMetaData(TType.STRUCT, ScoreDateRangeValuePair.class)))));
    tmpMap.put(_Fields.JOURNEY_COUNTS, new FieldMetaData("journeyCounts", TFieldRequirementType.OPTIONAL, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.STRING), 
            new ListMetaData(TType.LIST, 
                new StructMetaData(TType.STRUCT, ScoreDateRangeValuePair.class)))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(HistoricalMileageResponse.class, metaDataMap);
  }

  /**
   * Both fields start null, so a new instance has nothing set and writes an empty struct.
   */
  public HistoricalMileageResponse() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public HistoricalMileageResponse(HistoricalMileageResponse other) {
    // Keys are shared because String is immutable, while each list and each element is rebuilt
    // through ScoreDateRangeValuePair's copy constructor, so changes to the copy never reach
    // other. other must be non-null, and a null list inside its map makes the copy throw.
    if (other.isSetMileages()) {
      Map<String,List<ScoreDateRangeValuePair>> __this__mileages = new HashMap<String,List<ScoreDateRangeValuePair>>(other.mileages.size());
      for (Map.Entry<String, List<ScoreDateRangeValuePair>> other_element : other.mileages.entrySet()) {

        String other_element_key = other_element.getKey();
        List<ScoreDateRangeValuePair> other_element_value = other_element.getValue();

        String __this__mileages_copy_key = other_element_key;

        List<ScoreDateRangeValuePair> __this__mileages_copy_value = new ArrayList<ScoreDateRangeValuePair>(other_element_value.size());
        for (ScoreDateRangeValuePair other_element_value_element : other_element_value) {
          __this__mileages_copy_value.add(new ScoreDateRangeValuePair(other_element_value_element));
        }

        __this__mileages.put(__this__mileages_copy_key, __this__mileages_copy_value);
      }
      this.mileages = __this__mileages;
    }
    // Same copy steps as for mileages, done separately so either field may be absent.
    if (other.isSetJourneyCounts()) {
      Map<String,List<ScoreDateRangeValuePair>> __this__journeyCounts = new HashMap<String,List<ScoreDateRangeValuePair>>(other.journeyCounts.size());
      for (Map.Entry<String, List<ScoreDateRangeValuePair>> other_element : other.journeyCounts.entrySet()) {

        String other_element_key = other_element.getKey();
        List<ScoreDateRangeValuePair> other_element_value = other_element.getValue();

        String __this__journeyCounts_copy_key = other_element_key;

        List<ScoreDateRangeValuePair> __this__journeyCounts_copy_value = new ArrayList<ScoreDateRangeValuePair>(other_element_value.size());
        for (ScoreDateRangeValuePair other_element_value_element : other_element_value) {
          __this__journeyCounts_copy_value.add(new ScoreDateRangeValuePair(other_element_value_element));
        }

        __this__journeyCounts.put(__this__journeyCounts_copy_key, __this__journeyCounts_copy_value);
      }
      this.journeyCounts = __this__journeyCounts;
    }
  }

  public HistoricalMileageResponse deepCopy() {
    return new HistoricalMileageResponse(this);
  }

  @Override
  public void clear() {
    // Nulls both maps, returning the struct to the unset state of a new instance.
    this.mileages = null;
    this.journeyCounts = null;
  }

  public int getMileagesSize() {
    // Gives 0 both for an unset map and for a set but empty one; use isSetMileages to tell them
    // apart.
    return (this.mileages == null) ? 0 : this.mileages.size();
  }

  /**
   * Creates the map on first use, which also marks the field set; a repeated key replaces the
   * earlier list.
   */
  public void putToMileages(String key, List<ScoreDateRangeValuePair> val) {
    if (this.mileages == null) {
      this.mileages = new HashMap<String,List<ScoreDateRangeValuePair>>();
    }
    this.mileages.put(key, val);
  }

  public Map<String,List<ScoreDateRangeValuePair>> getMileages() {
    return this.mileages;
  }

  public HistoricalMileageResponse setMileages(Map<String,List<ScoreDateRangeValuePair>> mileages) {
    // Stores the caller's map itself, so later changes to it show in this struct; passing null
    // unsets the field. Returns this for chaining.
    this.mileages = mileages;
    return this;
  }

  public void unsetMileages() {
    this.mileages = null;
  }

  /** Returns true if field mileages is set (has been assigned a value) and false otherwise */
  public boolean isSetMileages() {
    return this.mileages != null;
  }

  /**
   * Only false has an effect, clearing the map; true changes nothing, because being set means the
   * map is non-null. The readers call it with true after they have already assigned the map.
   */
  public void setMileagesIsSet(boolean value) {
    if (!value) {
      this.mileages = null;
    }
  }

  public int getJourneyCountsSize() {
    return (this.journeyCounts == null) ? 0 : this.journeyCounts.size();
  }

  /**
   * Same lazy creation and replace-on-duplicate-key rule as putToMileages.
   */
  public void putToJourneyCounts(String key, List<ScoreDateRangeValuePair> val) {
    if (this.journeyCounts == null) {
      this.journeyCounts = new HashMap<String,List<ScoreDateRangeValuePair>>();
    }
    this.journeyCounts.put(key, val);
  }

  public Map<String,List<ScoreDateRangeValuePair>> getJourneyCounts() {
    return this.journeyCounts;
  }

  public HistoricalMileageResponse setJourneyCounts(Map<String,List<ScoreDateRangeValuePair>> journeyCounts) {
    // Keeps the caller's reference, like setMileages.
    this.journeyCounts = journeyCounts;
    return this;
  }

  public void unsetJourneyCounts() {
    this.journeyCounts = null;
  }

  /** Returns true if field journeyCounts is set (has been assigned a value) and false otherwise */
  public boolean isSetJourneyCounts() {
    return this.journeyCounts != null;
  }

  public void setJourneyCountsIsSet(boolean value) {
    if (!value) {
      this.journeyCounts = null;
    }
  }

  /**
   * Null unsets the field; any other value is cast without a type check on the map's contents, so
   * wrong element types only fail later when the entries are used.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MILEAGES:
      if (value == null) {
        unsetMileages();
      } else {
        setMileages((Map<String,List<ScoreDateRangeValuePair>>)value);
      }
      break;

    case JOURNEY_COUNTS:
      if (value == null) {
        unsetJourneyCounts();
      } else {
        setJourneyCounts((Map<String,List<ScoreDateRangeValuePair>>)value);
      }
      break;

    }
  }

  /**
   * Returns the live map, or null when the field is unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case MILEAGES:
      return getMileages();

    case JOURNEY_COUNTS:
      return getJourneyCounts();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here, before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MILEAGES:
      return isSetMileages();
    case JOURNEY_COUNTS:
      return isSetJourneyCounts();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof HistoricalMileageResponse)
      return this.equals((HistoricalMileageResponse)that);
    return false;
  }

  /**
   * Equal when each field is either unset in both or set in both with equal maps; Map.equals then
   * compares the lists element by element. An unset mileages and an empty one are therefore not
   * equal.
   */
  public boolean equals(HistoricalMileageResponse that) {
    if (that == null)
      return false;

    boolean this_present_mileages = true && this.isSetMileages();
    boolean that_present_mileages = true && that.isSetMileages();
    if (this_present_mileages || that_present_mileages) {
      if (!(this_present_mileages && that_present_mileages))
        return false;
      if (!this.mileages.equals(that.mileages))
        return false;
    }

    boolean this_present_journeyCounts = true && this.isSetJourneyCounts();
    boolean that_present_journeyCounts = true && that.isSetJourneyCounts();
    if (this_present_journeyCounts || that_present_journeyCounts) {
      if (!(this_present_journeyCounts && that_present_journeyCounts))
        return false;
      if (!this.journeyCounts.equals(that.journeyCounts))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes a list of presence flags, each followed by its map only when present. With only
    // journeyCounts set the list is [false, true, journeyCounts]. Equal structs build equal lists,
    // which keeps this consistent with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_mileages = true && (isSetMileages());
    list.add(present_mileages);
    if (present_mileages)
      list.add(mileages);

    boolean present_journeyCounts = true && (isSetJourneyCounts());
    list.add(present_journeyCounts);
    if (present_journeyCounts)
      list.add(journeyCounts);

    return list.hashCode();
  }

  @Override
  public int compareTo(HistoricalMileageResponse other) {
    // Different runtime classes are ordered by class name before any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts an unset field before a set one, and the maps themselves are compared
    // through TBaseHelper only when both are set. The first nonzero result wins, so mileages
    // outranks journeyCounts.
    lastComparison = Boolean.valueOf(isSetMileages()).compareTo(other.isSetMileages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMileages()) {
      lastComparison = TBaseHelper.compareTo(this.mileages, other.mileages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetJourneyCounts()).compareTo(other.isSetJourneyCounts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetJourneyCounts()) {
      lastComparison = TBaseHelper.compareTo(this.journeyCounts, other.journeyCounts);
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
   * The chosen scheme fills this instance in place, so a field absent from the input keeps
   * whatever value it held before.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same lookup for writing; both schemes call validate, which never throws here.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints only the set fields, separated by a comma. With both maps set but empty the result is
    // HistoricalMileageResponse(mileages:{}, journeyCounts:{}), and with neither set it is
    // HistoricalMileageResponse().
    StringBuilder sb = new StringBuilder("HistoricalMileageResponse(");
    boolean first = true;

    if (isSetMileages()) {
      sb.append("mileages:");
      if (this.mileages == null) {
        sb.append("null");
      } else {
        sb.append(this.mileages);
      }
      first = false;
    }
    if (isSetJourneyCounts()) {
      if (!first) sb.append(", ");
      sb.append("journeyCounts:");
      if (this.journeyCounts == null) {
        sb.append("null");
      } else {
        sb.append(this.journeyCounts);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // no required fields to check
  }

  /**
   * Replaces default Java serialization with the compact protocol written straight to the object
   * stream; TException is wrapped in IOException so callers see the usual serialization failure
   * type.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Mirrors writeObject: the fields start null and are filled from the compact encoding.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call.
   */
  private static class HistoricalMileageResponseStandardSchemeFactory implements SchemeFactory {
    public HistoricalMileageResponseStandardScheme getScheme() {
      return new HistoricalMileageResponseStandardScheme();
    }
  }

  private static class HistoricalMileageResponseStandardScheme extends StandardScheme<HistoricalMileageResponse> {

    /**
     * Reads tagged fields in any order until the STOP marker. Each field is checked for both id
     * and wire type, and anything unknown or of the wrong type is skipped with TProtocolUtil.skip,
     * so input carrying extra fields can still be read.
     */
    public void read(TProtocol iprot, HistoricalMileageResponse struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // MILEAGES
            if (schemeField.type == TType.MAP) {
              {
                TMap map = iprot.readMapBegin();
                // Initial capacity is twice the announced entry count, so 3 entries give a
                // capacity of 6; a key that appears twice on the wire keeps the last list read.
                struct.mileages = new HashMap<String,List<ScoreDateRangeValuePair>>(2*map.size);
                for (int i = 0; i < map.size; ++i)
                {
                  String key;
                  List<ScoreDateRangeValuePair> value;
                  key = iprot.readString();
                  {
                    TList list = iprot.readListBegin();
                    value = new ArrayList<ScoreDateRangeValuePair>(list.size);
                    for (int j = 0; j < list.size; ++j)
                    {
                      ScoreDateRangeValuePair element;
                      element = new ScoreDateRangeValuePair();
                      // Each element reads its own nested struct from the same protocol, so reads
                      // must follow the write order exactly.
                      element.read(iprot);
                      value.add(element);
                    }
                    iprot.readListEnd();
                  }
                  struct.mileages.put(key, value);
                }
                iprot.readMapEnd();
              }
              struct.setMileagesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Handled like case 1, filling journeyCounts.
          case 2: // JOURNEY_COUNTS
            if (schemeField.type == TType.MAP) {
              {
                TMap map = iprot.readMapBegin();
                struct.journeyCounts = new HashMap<String,List<ScoreDateRangeValuePair>>(2*map.size);
                for (int i = 0; i < map.size; ++i)
                {
                  String key;
                  List<ScoreDateRangeValuePair> value;
                  key = iprot.readString();
                  {
                    TList list = iprot.readListBegin();
                    value = new ArrayList<ScoreDateRangeValuePair>(list.size);
                    for (int j = 0; j < list.size; ++j)
                    {
                      ScoreDateRangeValuePair element;
                      element = new ScoreDateRangeValuePair();
                      element.read(iprot);
                      value.add(element);
                    }
                    iprot.readListEnd();
                  }
                  struct.journeyCounts.put(key, value);
                }
                iprot.readMapEnd();
              }
              struct.setJourneyCountsIsSet(true);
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

      // Runs after the whole struct is read; with no required fields it accepts any mix of present
      // and absent maps.
      struct.validate();
    }

    public void write(TProtocol oprot, HistoricalMileageResponse struct) throws TException {
      // An unset field is left out entirely, so a reader of that struct meets only the STOP marker
      // for it.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.mileages != null) {
        if (struct.isSetMileages()) {
          oprot.writeFieldBegin(MILEAGES_FIELD_DESC);
          {
            // The map header records the key and value types and the entry count, and each list
            // gets its own header with STRUCT elements and its size; every list in the map must be
            // non-null for size() to succeed.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.LIST, struct.mileages.size()));
            for (Map.Entry<String, List<ScoreDateRangeValuePair>> entry : struct.mileages.entrySet())
            {
              oprot.writeString(entry.getKey());
              {
                oprot.writeListBegin(new TList(TType.STRUCT, entry.getValue().size()));
                for (ScoreDateRangeValuePair element : entry.getValue())
                {
                  element.write(oprot);
                }
                oprot.writeListEnd();
              }
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.journeyCounts != null) {
        if (struct.isSetJourneyCounts()) {
          oprot.writeFieldBegin(JOURNEY_COUNTS_FIELD_DESC);
          {
            oprot.writeMapBegin(new TMap(TType.STRING, TType.LIST, struct.journeyCounts.size()));
            for (Map.Entry<String, List<ScoreDateRangeValuePair>> entry : struct.journeyCounts.entrySet())
            {
              oprot.writeString(entry.getKey());
              {
                oprot.writeListBegin(new TList(TType.STRUCT, entry.getValue().size()));
                for (ScoreDateRangeValuePair element : entry.getValue())
                {
                  element.write(oprot);
                }
                oprot.writeListEnd();
              }
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field loop in the standard reader.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme object on each call.
   */
  private static class HistoricalMileageResponseTupleSchemeFactory implements SchemeFactory {
    public HistoricalMileageResponseTupleScheme getScheme() {
      return new HistoricalMileageResponseTupleScheme();
    }
  }

  /**
   * Positional encoding: a two-bit presence mask first, then each present map as raw sizes, keys
   * and elements with no field ids or type tags, so writer and reader must agree exactly on field
   * order and layout.
   */
  private static class HistoricalMileageResponseTupleScheme extends TupleScheme<HistoricalMileageResponse> {

    @Override
    public void write(TProtocol prot, HistoricalMileageResponse struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 stands for mileages and bit 1 for journeyCounts; with only journeyCounts set the
      // mask is {1} and only that map follows.
      BitSet optionals = new BitSet();
      if (struct.isSetMileages()) {
        optionals.set(0);
      }
      if (struct.isSetJourneyCounts()) {
        optionals.set(1);
      }
      // Writes exactly two bits, matching readBitSet(2) on the reading side.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetMileages()) {
        {
          oprot.writeI32(struct.mileages.size());
          for (Map.Entry<String, List<ScoreDateRangeValuePair>> entry : struct.mileages.entrySet())
          {
            oprot.writeString(entry.getKey());
            {
              oprot.writeI32(entry.getValue().size());
              for (ScoreDateRangeValuePair element : entry.getValue())
              {
                element.write(oprot);
              }
            }
          }
        }
      }
      if (struct.isSetJourneyCounts()) {
        {
          oprot.writeI32(struct.journeyCounts.size());
          for (Map.Entry<String, List<ScoreDateRangeValuePair>> entry : struct.journeyCounts.entrySet())
          {
            oprot.writeString(entry.getKey());
            {
              oprot.writeI32(entry.getValue().size());
              for (ScoreDateRangeValuePair element : entry.getValue())
              {
                element.write(oprot);
              }
            }
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, HistoricalMileageResponse struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same two-bit mask; a clear bit leaves that field's current value untouched.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        {
          // Key and value types are fixed here rather than read, because the tuple encoding
          // carries only the size.
          TMap map = new TMap(TType.STRING, TType.LIST, iprot.readI32());
          struct.mileages = new HashMap<String,List<ScoreDateRangeValuePair>>(2*map.size);
          for (int i = 0; i < map.size; ++i)
          {
            String key;
            List<ScoreDateRangeValuePair> value;
            key = iprot.readString();
            {
              TList list = new TList(TType.STRUCT, iprot.readI32());
              value = new ArrayList<ScoreDateRangeValuePair>(list.size);
              for (int j = 0; j < list.size; ++j)
              {
                ScoreDateRangeValuePair element;
                element = new ScoreDateRangeValuePair();
                element.read(iprot);
                value.add(element);
              }
            }
            struct.mileages.put(key, value);
          }
        }
        struct.setMileagesIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // Same steps as for mileages, filling journeyCounts.
          TMap map = new TMap(TType.STRING, TType.LIST, iprot.readI32());
          struct.journeyCounts = new HashMap<String,List<ScoreDateRangeValuePair>>(2*map.size);
          for (int i = 0; i < map.size; ++i)
          {
            String key;
            List<ScoreDateRangeValuePair> value;
            key = iprot.readString();
            {
              TList list = new TList(TType.STRUCT, iprot.readI32());
              value = new ArrayList<ScoreDateRangeValuePair>(list.size);
              for (int j = 0; j < list.size; ++j)
              {
                ScoreDateRangeValuePair element;
                element = new ScoreDateRangeValuePair();
                element.read(iprot);
                value.add(element);
              }
            }
            struct.journeyCounts.put(key, value);
          }
        }
        struct.setJourneyCountsIsSet(true);
      }
    }
  }

}
