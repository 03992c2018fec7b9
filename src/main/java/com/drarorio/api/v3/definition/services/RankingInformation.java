/*
 * Holds two Thrift i32 values, scoreRank and populationSize, and moves them across Thrift
 * protocols and Java serialization. A one-byte bitfield records which of the two has been
 * assigned. Setters, the two-argument constructor and both readers turn those bits on, while clear
 * and the unset methods turn them off. read and write look up a scheme factory by the protocol's
 * scheme class: the standard scheme writes tagged fields and rejects input missing either one, and
 * the tuple scheme writes the two ints bare in a fixed order. Java serialization wraps the same
 * write and read in a compact protocol over the object stream.
 */
package com.drarorio.api.v3.definition.services;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

public class RankingInformation implements Serializable, Cloneable, Comparable<RankingInformation>, TBase<RankingInformation,RankingInformation._Fields> {
    /**
     * Descriptors used only by the standard scheme's writer. Ids 1 and 2 must match findByThriftId
     * and the reader's case labels, or written data will not read back.
     */
    private static final TStruct STRUCT_DESC = new TStruct("RankingInformation");
    private static final TField SCORE_RANK_FIELD_DESC = new TField("scoreRank", org.apache.thrift.protocol.TType.I32, (short)1);
    private static final TField POPULATION_SIZE_FIELD_DESC = new TField("populationSize", org.apache.thrift.protocol.TType.I32, (short)2);

    /**
     * Keyed by scheme class. read and write index this map with protocol.getScheme(), so each
     * protocol is served by one of the two factories registered below.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new RankingInformationStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RankingInformationTupleSchemeFactory());
    }

    /**
     * Public and directly writable. Assigning here bypasses the isset bit, so isSetScoreRank stays
     * false until a setter or reader marks it, and compareTo then treats the field as unset.
     */
    public int scoreRank; // required
    public int populationSize; // required

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        SCORE_RANK((short)1, "scoreRank"),
        POPULATION_SIZE((short)2, "populationSize");

        /**
         * Filled by the enum's static block once all constants exist. Lookups need the exact wire
         * name, for example "populationSize"; any other string gives null.
         */
        private static final Map<String, _Fields> byName = (Map) new HashMap();

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Maps wire ids to constants. Any id other than 1 or 2 yields null, which the standard
            // reader's default branch and fieldForId treat as an unknown field.
            switch(fieldId) {
                case 1:
                    return SCORE_RANK;
                case 2:
                    return POPULATION_SIZE;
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
            if(fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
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
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Runs after the constants are built and registers each one under its field name, so
            // findByName works as soon as the enum class is initialised.
            Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

            while(iterator.hasNext()) {
                _Fields field = (_Fields)iterator.next();
                byName.put(field.getFieldName(), field);
            }

        }
    }
    // isset id assignments
    private static final int __SCORERANK_ISSET_ID = 0;
    /**
     * Bit positions inside __isset_bitfield. The accessors below pass the literals 0 and 1
     * directly, so these values must stay equal to them.
     */
    private static final int __POPULATIONSIZE_ISSET_ID = 1;
    /**
     * Bit 0 marks scoreRank as assigned and bit 1 marks populationSize. Zero means neither is set,
     * which is the state after the no-arg constructor or clear.
     */
    private byte __isset_bitfield = 0;
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public RankingInformation() {
    }

    /**
     * Sets both values and both bits, so the result counts as fully assigned for isSet and
     * compareTo, even when a value is 0.
     */
    public RankingInformation(int scoreRank, int populationSize) {
        this();
        this.scoreRank = scoreRank;
        this.setScoreRankIsSet(true);
        this.populationSize = populationSize;
        this.setPopulationSizeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public RankingInformation(RankingInformation other) {
        // Copies the bitfield along with the values, so a field that is unset stays unset in the
        // copy. Both fields are primitives, so there is nothing nested to copy.
        this.__isset_bitfield = other.__isset_bitfield;
        this.scoreRank = other.scoreRank;
        this.populationSize = other.populationSize;
    }

    public RankingInformation deepCopy() {
        return new RankingInformation(this);
    }

    /**
     * Returns the object to its no-arg state: both bits off and both values zero.
     */
    public void clear() {
        this.setScoreRankIsSet(false);
        this.scoreRank = 0;
        this.setPopulationSizeIsSet(false);
        this.populationSize = 0;
    }

    public int getScoreRank() {
        return this.scoreRank;
    }

    public RankingInformation setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
        this.setScoreRankIsSet(true);
        return this;
    }

    public void unsetScoreRank() {
        // Clears only the flag. scoreRank keeps its last value, and getScoreRank, equals, hashCode
        // and both writers still use that value.
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Returns true if field scoreRank is set (has been assigned a value) and false otherwise
     */
    public boolean isSetScoreRank() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setScoreRankIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getPopulationSize() {
        return this.populationSize;
    }

    public RankingInformation setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
        this.setPopulationSizeIsSet(true);
        return this;
    }

    public void unsetPopulationSize() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    /**
     * Returns true if field populationSize is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPopulationSize() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setPopulationSizeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * A null value unsets the field without zeroing it. A non-null value must be an Integer, or
     * the cast throws ClassCastException.
     */
    public void setFieldValue(RankingInformation._Fields field, Object value) {
        switch(field) {
            case SCORE_RANK:
                if(value == null) {
                    this.unsetScoreRank();
                } else {
                    this.setScoreRank(((Integer)value).intValue());
                }
                break;
            case POPULATION_SIZE:
                if(value == null) {
                    this.unsetPopulationSize();
                } else {
                    this.setPopulationSize(((Integer)value).intValue());
                }
        }

    }

    /**
     * Boxes the current value whether or not the field is set, so an unset field reads back as its
     * last value, or as 0.
     */
    public Object getFieldValue(RankingInformation._Fields field) {
        switch(field) {
            case SCORE_RANK:
                return Integer.valueOf(this.getScoreRank());
            case POPULATION_SIZE:
                return Integer.valueOf(this.getPopulationSize());
            default:
                throw new IllegalStateException();
        }
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(RankingInformation._Fields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case SCORE_RANK:
                    return this.isSetScoreRank();
                case POPULATION_SIZE:
                    return this.isSetPopulationSize();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean equals(Object that) {
        return that != null && that instanceof RankingInformation?this.equals((RankingInformation)that):false;
    }

    public boolean equals(RankingInformation that) {
        // Compares only the two int values and ignores the isset bits. An object with scoreRank
        // unset and holding 0 is therefore equal to one where scoreRank is set to 0.
        return that == null?false:(this.scoreRank != that.scoreRank?false:this.populationSize == that.populationSize);
    }

    public int hashCode() {
        // Hashes the list [true, scoreRank, true, populationSize]. The presence flags are always
        // true, so the hash depends only on the two values, as equals does. For example, values 3
        // and 10 hash the list [true, 3, true, 10].
        ArrayList list = new ArrayList();
        boolean present_scoreRank = true;
        list.add(Boolean.valueOf(present_scoreRank));
        if(present_scoreRank) {
            list.add(Integer.valueOf(this.scoreRank));
        }

        boolean present_populationSize = true;
        list.add(Boolean.valueOf(present_populationSize));
        if(present_populationSize) {
            list.add(Integer.valueOf(this.populationSize));
        }

        return list.hashCode();
    }

    public int compareTo(RankingInformation other) {
        // Objects of different runtime classes are ordered by class name, before any field is
        // looked at.
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            // Boolean ordering puts false before true. When scoreRank is unset here but set in
            // other, this returns a negative result before any value is compared.
            lastComparison = Boolean.valueOf(this.isSetScoreRank()).compareTo(Boolean.valueOf(other.isSetScoreRank()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                // Values are compared only when both sides have the field set. When both are
                // unset, the field counts as equal and comparison moves on to populationSize.
                if(this.isSetScoreRank()) {
                    lastComparison = TBaseHelper.compareTo(this.scoreRank, other.scoreRank);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetPopulationSize()).compareTo(Boolean.valueOf(other.isSetPopulationSize()));
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetPopulationSize()) {
                        lastComparison = TBaseHelper.compareTo(this.populationSize, other.populationSize);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    public RankingInformation._Fields fieldForId(int fieldId) {
        return RankingInformation._Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Chooses by the protocol's scheme class: a tuple protocol gets the tuple scheme and other
        // protocols get the standard one. A new scheme object is made on each call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public String toString() {
        // The first flag never suppresses the separator, so the output always reads like
        // RankingInformation(scoreRank:3, populationSize:10). Values are printed even when their
        // field is unset.
        StringBuilder sb = new StringBuilder("RankingInformation(");
        boolean first = true;
        sb.append("scoreRank:");
        sb.append(this.scoreRank);
        first = false;
        if(!first) {
            sb.append(", ");
        }

        sb.append("populationSize:");
        sb.append(this.populationSize);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks. Presence of the required fields is enforced inside the standard scheme's
     * read, after the stop field is reached.
     */
    public void validate() throws TException {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes the struct through a compact protocol, which uses the
            // standard scheme, so both fields go onto the stream with tags. A TException is
            // rethrown as IOException.
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts with no bits set, so only fields actually present in the stream become
            // marked. The standard reader then throws if either field is missing, and that
            // surfaces here as IOException.
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    static {
        // Both fields are recorded with requirement REQUIRED (1) and value type I32 (8). The
        // registered map lets Thrift's generic metadata lookups find this struct's fields by
        // class.
        Map tmpMap = new EnumMap(RankingInformation._Fields.class);
        tmpMap.put(RankingInformation._Fields.SCORE_RANK, new FieldMetaData("scoreRank", (byte)1, new FieldValueMetaData((byte)8)));
        tmpMap.put(RankingInformation._Fields.POPULATION_SIZE, new FieldMetaData("populationSize", (byte)1, new FieldValueMetaData((byte)8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(RankingInformation.class, metaDataMap);
    }

    private static class RankingInformationTupleScheme extends TupleScheme<RankingInformation> {
        private RankingInformationTupleScheme() {
        }

        public void write(TProtocol prot, RankingInformation struct) throws TException {
            // Writes both ints with no field headers and no presence bits, because both fields are
            // required. Reader and writer must agree on the order: scoreRank, then populationSize.
            TTupleProtocol oprot = (TTupleProtocol)prot;

            oprot.writeI32(struct.scoreRank);
            oprot.writeI32(struct.populationSize);
        }

        public void read(TProtocol prot, RankingInformation struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            // Reads the two ints in the writer's order and marks both as set, since the tuple form
            // has no way to leave either one out.
            struct.scoreRank = iprot.readI32();
            struct.setScoreRankIsSet(true);
            struct.populationSize = iprot.readI32();
            struct.setPopulationSizeIsSet(true);
        }
    }

    private static class RankingInformationTupleSchemeFactory implements SchemeFactory {
        private RankingInformationTupleSchemeFactory() {
        }

        public RankingInformationTupleScheme getScheme() {
            return new RankingInformationTupleScheme();
        }
    }

    private static class RankingInformationStandardScheme extends StandardScheme<RankingInformation> {
        private RankingInformationStandardScheme() {
        }

        public void read(TProtocol iprot, RankingInformation struct) throws TException {
            iprot.readStructBegin();

            // Reads field by field until the stop marker (type 0), so fields may arrive in any
            // order. A repeated id simply overwrites the earlier value.
            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if(schemeField.type == 0) {
                    iprot.readStructEnd();
                    // Required checks run only after the whole struct has been read. A stream
                    // carrying only field 2 reaches this point with bit 0 off and throws
                    // TProtocolException.
                    if(!struct.isSetScoreRank()) {
                        throw new TProtocolException("Required field \'scoreRank\' was not found in serialized data! Struct: " + this.toString());
                    }

                    if(!struct.isSetPopulationSize()) {
                        throw new TProtocolException("Required field \'populationSize\' was not found in serialized data! Struct: " + this.toString());
                    }

                    struct.validate();
                    return;
                }

                // Unknown ids, and known ids whose type is not I32 (8), are skipped rather than
                // rejected. The field then stays unset and fails the required check at the stop
                // marker.
                switch(schemeField.id) {
                    case 1:
                        if(schemeField.type == 8) {
                            struct.scoreRank = iprot.readI32();
                            struct.setScoreRankIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if(schemeField.type == 8) {
                            struct.populationSize = iprot.readI32();
                            struct.setPopulationSizeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot, RankingInformation struct) throws TException {
            // Writes both fields whatever their isset bits say, then the stop marker that the
            // reader's loop waits for.
            struct.validate();
            oprot.writeStructBegin(RankingInformation.STRUCT_DESC);
            oprot.writeFieldBegin(RankingInformation.SCORE_RANK_FIELD_DESC);
            oprot.writeI32(struct.scoreRank);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(RankingInformation.POPULATION_SIZE_FIELD_DESC);
            oprot.writeI32(struct.populationSize);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class RankingInformationStandardSchemeFactory implements SchemeFactory {
        private RankingInformationStandardSchemeFactory() {
        }

        /**
         * Returns a new standard scheme on each call; the scheme holds no state between reads or
         * writes.
         */
        public RankingInformationStandardScheme getScheme() {
            return new RankingInformationStandardScheme();
        }
    }
}
