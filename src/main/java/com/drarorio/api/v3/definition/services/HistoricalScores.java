/*
 * Holds three Thrift fields and moves them to and from a Thrift protocol: a required map of long
 * keys to double scores, a required boolean includesMaidenJourney, and an optional map of long
 * keys to int journey counts. read and write look up the protocol's scheme class in the static
 * schemes table. They hand the work either to a field-tagged standard scheme or to a compact
 * positional tuple scheme. Java serialization goes through writeObject and readObject, which reuse
 * write and read over a compact protocol. The two maps count as set when they are non-null, and
 * the boolean's set state lives in one bit of __isset_bitfield. compareTo, isSet and the standard
 * reader consult that bit, while equals and hashCode treat the boolean as always present.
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

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class HistoricalScores implements TBase<HistoricalScores, HistoricalScores._Fields>, Serializable, Cloneable, Comparable<HistoricalScores> {
  private static final TStruct STRUCT_DESC = new TStruct("HistoricalScores");

  /**
   * Each descriptor carries the field's wire name, its Thrift type code (13 map, 2 bool) and its
   * id. The standard writer emits these as field headers, and the ids must match the cases in its
   * read switch.
   */
  private static final TField SCORES_FIELD_DESC = new TField("scores", (byte)13, (short)1);
  private static final TField INCLUDES_MAIDEN_JOURNEY_FIELD_DESC = new TField("includesMaidenJourney", (byte)2, (short)2);
  private static final TField NUMBER_OF_JOURNEYS_FIELD_DESC = new TField("numberOfJourneys", (byte)13, (short)3);

  /**
   * Holds exactly two entries, keyed by the scheme class a protocol reports. The static block
   * below fills it when the class is initialised, before any instance can read or write.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new HistoricalScoresStandardSchemeFactory());
    schemes.put(TupleScheme.class, new HistoricalScoresTupleSchemeFactory());
  }

  /**
   * Required. Null means unset, and validate rejects a null map before every standard-scheme write
   * and after every standard-scheme read.
   */
  public Map<Long,Double> scores;
  /**
   * Required. A primitive cannot be null, so whether it was assigned is tracked separately in bit
   * __INCLUDESMAIDENJOURNEY_ISSET_ID of __isset_bitfield.
   */
  public boolean includesMaidenJourney;
  /**
   * Optional. Null means unset, and both schemes leave the field out of the output in that case.
   */
  public Map<Long,Integer> numberOfJourneys;


  /** The set of fields this struct contains. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The short ids 1, 2 and 3 are the wire field ids. fieldForId and the hard-coded cases in the
     * standard reader depend on them staying as listed.
     */
    SCORES((short)1, "scores"),
    INCLUDES_MAIDEN_JOURNEY((short)2, "includesMaidenJourney"),
    NUMBER_OF_JOURNEYS((short)3, "numberOfJourneys");

    /**
     * Lookup from wire field name to constant, filled once from every constant through getFieldName.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __INCLUDESMAIDENJOURNEY_ISSET_ID = 0;
  /**
   * Only bit 0 is used, for includesMaidenJourney, and every other bit stays clear.
   */
  private byte __isset_bitfield = 0;
  /**
   * numberOfJourneys is the only optional field, which matches the single presence bit the tuple
   * scheme writes and reads.
   */
  private static final _Fields optionals[] = {_Fields.NUMBER_OF_JOURNEYS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Requirement code 1 marks a field required and 2 marks it optional. Each map entry records
    // key type 10 (i64) and value type 4 (double) or 8 (i32).
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SCORES, new FieldMetaData("scores", (byte)1, 
        new MapMetaData((byte)13, 
            new FieldValueMetaData((byte)10), 
            new FieldValueMetaData((byte)4))));
    tmpMap.put(_Fields.INCLUDES_MAIDEN_JOURNEY, new FieldMetaData("includesMaidenJourney", (byte)1, 
        new FieldValueMetaData((byte)2)));
    tmpMap.put(_Fields.NUMBER_OF_JOURNEYS, new FieldMetaData("numberOfJourneys", (byte)2, 
        new MapMetaData((byte)13, 
            new FieldValueMetaData((byte)10), 
            new FieldValueMetaData((byte)8))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the finished map under this class so Thrift metadata lookups by class can find it.
    FieldMetaData.addStructMetaDataMap(HistoricalScores.class, metaDataMap);
  }

  /**
   * Leaves both maps null and the flag bit clear, so a fresh instance fails validate until scores
   * is assigned.
   */
  public HistoricalScores() {
  }

  /**
   * Returns the stored map itself rather than a copy, so changes the caller makes show up in this
   * struct.
   */
  public Map<Long,Double> getScores() {
    return this.scores;
  }

  /** Returns true if field scores is set (has been assigned a value) and false otherwise */
  public boolean isSetScores() {
    return this.scores != null;
  }

  /**
   * Passing true does nothing, because a map counts as set only by being non-null. Passing false
   * drops the reference.
   */
  public void setScoresIsSet(boolean value) {
    if (!value) {
      this.scores = null;
    }
  }

  /** Returns true if field includesMaidenJourney is set (has been assigned a value) and false otherwise */
  public boolean isSetIncludesMaidenJourney() {
    return EncodingUtils.testBit(__isset_bitfield, __INCLUDESMAIDENJOURNEY_ISSET_ID);
  }

  /**
   * Only flips the bit and leaves the boolean value as it is, which is why clear also resets the
   * value to false.
   */
  public void setIncludesMaidenJourneyIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INCLUDESMAIDENJOURNEY_ISSET_ID, value);
  }

  /** Returns true if field numberOfJourneys is set (has been assigned a value) and false otherwise */
  public boolean isSetNumberOfJourneys() {
    return this.numberOfJourneys != null;
  }

  /**
   * Same rule as for scores: true is a no-op and false nulls the map.
   */
  public void setNumberOfJourneysIsSet(boolean value) {
    if (!value) {
      this.numberOfJourneys = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof HistoricalScores)
      return this.equals((HistoricalScores)that);
    return false;
  }

  /**
   * Maps compare by content, and a null map equals only another null map. The boolean is compared
   * by value even when its set bit is clear, so two instances that differ only in that bit are
   * equal.
   */
  public boolean equals(HistoricalScores that) {
    if (that == null)
      return false;

    boolean this_present_scores = true && this.isSetScores();
    boolean that_present_scores = true && that.isSetScores();
    if (this_present_scores || that_present_scores) {
      if (!(this_present_scores && that_present_scores))
        return false;
      if (!this.scores.equals(that.scores))
        return false;
    }

    boolean this_present_includesMaidenJourney = true;
    boolean that_present_includesMaidenJourney = true;
    if (this_present_includesMaidenJourney || that_present_includesMaidenJourney) {
      if (!(this_present_includesMaidenJourney && that_present_includesMaidenJourney))
        return false;
      if (this.includesMaidenJourney != that.includesMaidenJourney)
        return false;
    }

    boolean this_present_numberOfJourneys = true && this.isSetNumberOfJourneys();
    boolean that_present_numberOfJourneys = true && that.isSetNumberOfJourneys();
    if (this_present_numberOfJourneys || that_present_numberOfJourneys) {
      if (!(this_present_numberOfJourneys && that_present_numberOfJourneys))
        return false;
      if (!this.numberOfJourneys.equals(that.numberOfJourneys))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags, each followed by the value when present, and hashes it.
    // This mirrors equals: the boolean is always included, so the set bit never changes the hash.
    List<Object> list = new ArrayList<Object>();

    boolean present_scores = true && (isSetScores());
    list.add(present_scores);
    if (present_scores)
      list.add(scores);

    boolean present_includesMaidenJourney = true;
    list.add(present_includesMaidenJourney);
    if (present_includesMaidenJourney)
      list.add(includesMaidenJourney);

    boolean present_numberOfJourneys = true && (isSetNumberOfJourneys());
    list.add(present_numberOfJourneys);
    if (present_numberOfJourneys)
      list.add(numberOfJourneys);

    return list.hashCode();
  }

  /**
   * Orders unset before set for each field, in id order, and the first difference decides. Here
   * the boolean is gated by its set bit, while equals ignores that bit. For example, if everything
   * ties except that only other has numberOfJourneys, false.compareTo(true) gives a negative
   * result.
   */
  @Override
  public int compareTo(HistoricalScores other) {
    // An instance of a different class is ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetScores()).compareTo(other.isSetScores());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetScores()) {
      lastComparison = TBaseHelper.compareTo(this.scores, other.scores);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIncludesMaidenJourney()).compareTo(other.isSetIncludesMaidenJourney());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIncludesMaidenJourney()) {
      lastComparison = TBaseHelper.compareTo(this.includesMaidenJourney, other.includesMaidenJourney);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNumberOfJourneys()).compareTo(other.isSetNumberOfJourneys());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNumberOfJourneys()) {
      lastComparison = TBaseHelper.compareTo(this.numberOfJourneys, other.numberOfJourneys);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // The protocol picks the scheme: TTupleProtocol reports TupleScheme, and other protocols
    // report StandardScheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Always prints scores (as null when absent) and the boolean, but prints numberOfJourneys only
    // when set. For example, scores {7=1.5}, flag true and no counts give
    // HistoricalScores(scores:{7=1.5}, includesMaidenJourney:true).
    StringBuilder sb = new StringBuilder("HistoricalScores(");
    boolean first = true;

    sb.append("scores:");
    if (this.scores == null) {
      sb.append("null");
    } else {
      sb.append(this.scores);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("includesMaidenJourney:");
    sb.append(this.includesMaidenJourney);
    first = false;
    if (isSetNumberOfJourneys()) {
      if (!first) sb.append(", ");
      sb.append("numberOfJourneys:");
      if (this.numberOfJourneys == null) {
        sb.append("null");
      } else {
        sb.append(this.numberOfJourneys);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only scores. The boolean's presence is enforced separately in the standard reader, so
   * validate alone accepts an instance whose flag bit is clear.
   */
  public void validate() throws TException {
    // check for required fields
    if (scores == null) {
      throw new TProtocolException("Required field 'scores' was not present! Struct: " + toString());
    }
  }

  /**
   * Writes the struct as Thrift compact bytes rather than Java's default field-by-field form, and
   * wraps any TException in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java serialization doesn't call the default constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      // The stream must hold the compact encoding produced by writeObject, since the default
      // protocol lookup routes this to the standard scheme.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class HistoricalScoresStandardSchemeFactory implements SchemeFactory {
    @Override
    public HistoricalScoresStandardScheme getScheme() {
      return new HistoricalScoresStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field carries its id and type, so a reader can skip ids or
   * types it does not expect.
   */
  private static class HistoricalScoresStandardScheme extends StandardScheme<HistoricalScores> {

    @Override
    public void read(TProtocol iprot, HistoricalScores struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker written by writeFieldStop, and it ends the field scan.
        if (schemeField.type == 0) { // stop
          break;
        }
        switch (schemeField.id) {
          case 1: // SCORES
            // A matching id with an unexpected type is skipped rather than rejected, which leaves
            // the field unset.
            if (schemeField.type == 13) { // map
              {
                TMap map = iprot.readMapBegin();
                // Sizes the HashMap at twice the entry count, for example 6 for 3 entries, to
                // limit rehashing while filling. If a key repeats, the last value read wins.
                struct.scores = new HashMap<Long,Double>(2*map.size);
                for (int i = 0; i < map.size; ++i)
                {
                  long key;
                  double value;
                  key = iprot.readI64();
                  value = iprot.readDouble();
                  struct.scores.put(key, value);
                }
                iprot.readMapEnd();
              }
              // Has no effect for true, because the non-null map already marks the field set.
              struct.setScoresIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // INCLUDES_MAIDEN_JOURNEY
            if (schemeField.type == 2) { // bool
              struct.includesMaidenJourney = iprot.readBool();
              struct.setIncludesMaidenJourneyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // NUMBER_OF_JOURNEYS
            if (schemeField.type == 13) { // map
              {
                TMap map = iprot.readMapBegin();
                struct.numberOfJourneys = new HashMap<Long,Integer>(2*map.size);
                for (int i = 0; i < map.size; ++i)
                {
                  long key;
                  int value;
                  key = iprot.readI64();
                  value = iprot.readI32();
                  struct.numberOfJourneys.put(key, value);
                }
                iprot.readMapEnd();
              }
              struct.setNumberOfJourneysIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped, so input carrying extra fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // The boolean has no null to test, so its required status is enforced through the set bit
      // recorded when case 2 was read.
      if (!struct.isSetIncludesMaidenJourney()) {
        throw new TProtocolException("Required field 'includesMaidenJourney' was not found in serialized data! Struct: " + toString());
      }
      // Then rejects a missing scores map, so a successful read guarantees both required fields.
      struct.validate();
    }

    @Override
    public void write(TProtocol oprot, HistoricalScores struct) throws TException {
      // Validating first means a null scores map throws before any bytes reach the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.scores != null) {
        oprot.writeFieldBegin(SCORES_FIELD_DESC);
        {
          // i64 keys, double values
          oprot.writeMapBegin(new TMap((byte)10, (byte)4, struct.scores.size()));
          for (Map.Entry<Long, Double> entry : struct.scores.entrySet())
          {
            oprot.writeI64(entry.getKey());
            oprot.writeDouble(entry.getValue());
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      // Written unconditionally, even when its set bit is clear, so an unassigned flag goes out
      // with whatever value the field holds.
      oprot.writeFieldBegin(INCLUDES_MAIDEN_JOURNEY_FIELD_DESC);
      oprot.writeBool(struct.includesMaidenJourney);
      oprot.writeFieldEnd();
      // Omitted entirely when null, and readers then leave it unset.
      if (struct.numberOfJourneys != null) {
        if (struct.isSetNumberOfJourneys()) {
          oprot.writeFieldBegin(NUMBER_OF_JOURNEYS_FIELD_DESC);
          {
            // i64 keys, i32 values
            oprot.writeMapBegin(new TMap((byte)10, (byte)8, struct.numberOfJourneys.size()));
            for (Map.Entry<Long, Integer> entry : struct.numberOfJourneys.entrySet())
            {
              oprot.writeI64(entry.getKey());
              oprot.writeI32(entry.getValue());
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // Emits the stop marker that ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class HistoricalScoresTupleSchemeFactory implements SchemeFactory {
    @Override
    public HistoricalScoresTupleScheme getScheme() {
      return new HistoricalScoresTupleScheme();
    }
  }

  /**
   * Positional encoding with no field headers: the required fields in declaration order, then a
   * bitset for the optional field, then that field if present. Reader and writer must keep exactly
   * this order.
   */
  private static class HistoricalScoresTupleScheme extends TupleScheme<HistoricalScores> {

    @Override
    public void write(TProtocol prot, HistoricalScores struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        // No validate call happens here, so scores must be non-null before a tuple write. The
        // entry count goes out as a plain i32 ahead of the pairs.
        oprot.writeI32(struct.scores.size());
        for (Map.Entry<Long, Double> entry : struct.scores.entrySet())
        {
          oprot.writeI64(entry.getKey());
          oprot.writeDouble(entry.getValue());
        }
      }
      // Like the standard writer, this writes the flag with no presence check.
      oprot.writeBool(struct.includesMaidenJourney);
      BitSet optionals = new BitSet();
      if (struct.isSetNumberOfJourneys()) {
        optionals.set(0);
      }
      // A one-bit bitset: bit 0 says whether the counts map follows.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetNumberOfJourneys()) {
        {
          oprot.writeI32(struct.numberOfJourneys.size());
          for (Map.Entry<Long, Integer> entry : struct.numberOfJourneys.entrySet())
          {
            oprot.writeI64(entry.getKey());
            oprot.writeI32(entry.getValue());
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, HistoricalScores struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // This scheme puts no key or value types on the wire, so they are supplied here from the
        // schema. Only the count comes from the input.
        TMap map = new TMap((byte)10, (byte)4, iprot.readI32());
        struct.scores = new HashMap<Long,Double>(2*map.size);
        for (int i = 0; i < map.size; ++i)
        {
          long key;
          double value;
          key = iprot.readI64();
          value = iprot.readDouble();
          struct.scores.put(key, value);
        }
      }
      struct.setScoresIsSet(true);
      struct.includesMaidenJourney = iprot.readBool();
      // Marked set unconditionally, because the writer always emits the flag.
      struct.setIncludesMaidenJourneyIsSet(true);
      // Must read the same one-bit width the writer used, or the bytes that follow would be
      // misread.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        {
          TMap map = new TMap((byte)10, (byte)8, iprot.readI32());
          struct.numberOfJourneys = new HashMap<Long,Integer>(2*map.size);
          for (int i = 0; i < map.size; ++i)
          {
            long key;
            int value;
            key = iprot.readI64();
            value = iprot.readI32();
            struct.numberOfJourneys.put(key, value);
          }
        }
        // Left unset, with the map null, when bit 0 is clear.
        struct.setNumberOfJourneysIsSet(true);
      }
    }
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public HistoricalScores(HistoricalScores other) {
    // Copies the flag bit and builds a new HashMap for each non-null map, so the copy and the
    // original can add or remove entries independently. The Long, Double and Integer elements are
    // immutable.
    __isset_bitfield = other.__isset_bitfield;
    if (other.scores != null) {
      this.scores = new java.util.HashMap<>(other.scores);
    }
    this.includesMaidenJourney = other.includesMaidenJourney;
    if (other.numberOfJourneys != null) {
      this.numberOfJourneys = new java.util.HashMap<>(other.numberOfJourneys);
    }
  }

  public HistoricalScores deepCopy() {
    return new HistoricalScores(this);
  }

  @Override
  public void clear() {
    // Returns every field to its just-constructed state: both maps null, the flag bit clear and
    // the value false.
    this.scores = null;
    setIncludesMaidenJourneyIsSet(false);
    this.includesMaidenJourney = false;
    this.numberOfJourneys = null;
  }

  /**
   * Scans the three constants linearly and returns null for an id with no field, for example 4.
   */
  public _Fields fieldForId(int fieldId) {
    for (_Fields field : _Fields.values()) {
      if (field.getThriftFieldId() == fieldId) {
        return field;
      }
    }
    return null;
  }

  /**
   * A null value unsets the field, and for the boolean that also clears its set bit. The map casts
   * are unchecked, so the element types of a supplied map are not verified here.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SCORES:
      if (value == null) {
        this.scores = null;
      } else {
        this.scores = (Map<Long,Double>)value;
      }
      break;
    case INCLUDES_MAIDEN_JOURNEY:
      if (value == null) {
        this.includesMaidenJourney = false;
        setIncludesMaidenJourneyIsSet(false);
      } else {
        this.includesMaidenJourney = (Boolean)value;
        setIncludesMaidenJourneyIsSet(true);
      }
      break;
    case NUMBER_OF_JOURNEYS:
      if (value == null) {
        this.numberOfJourneys = null;
      } else {
        this.numberOfJourneys = (Map<Long,Integer>)value;
      }
      break;
    }
  }

  /**
   * Returns the boxed boolean even when its set bit is clear, so callers that need presence should
   * use isSet.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SCORES:
      return getScores();

    case INCLUDES_MAIDEN_JOURNEY:
      return this.includesMaidenJourney;

    case NUMBER_OF_JOURNEYS:
      return this.numberOfJourneys;

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SCORES:
      return isSetScores();
    case INCLUDES_MAIDEN_JOURNEY:
      return isSetIncludesMaidenJourney();
    case NUMBER_OF_JOURNEYS:
      return isSetNumberOfJourneys();
    }
    throw new IllegalStateException();
  }
}
