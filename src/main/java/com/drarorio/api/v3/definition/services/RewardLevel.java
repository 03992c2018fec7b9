/*
 * Holds one reward level record (a string identifier, three doubles, three flags and two longs)
 * and converts it to and from Thrift protocols. The identifier counts as present when it is
 * non-null. Each of the eight primitive fields records its presence in one bit of a shared byte.
 * Equality, hashing, ordering, printing and writing all consult those presence checks rather than
 * the raw values. The read and write methods pick a scheme object by the protocol's scheme class:
 * the standard scheme writes tagged fields and skips unknown or mistyped ones, and the tuple
 * scheme writes the identifier, an eight-bit presence mask, then only the present values. Java
 * serialization goes through the compact protocol, so it uses the same encoding paths.
 */
package com.drarorio.api.v3.definition.services;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

/**
 * Instances are mutable and hold no locks. The public fields can be assigned directly, which
 * bypasses the presence bits for the primitive fields. Code that assigns such a field without its
 * setter must also call the matching IsSet method, or the value is treated as absent by equals,
 * hashCode, toString and both writers.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RewardLevel implements Serializable, Cloneable, Comparable<RewardLevel>, TBase<RewardLevel,RewardLevel._Fields> {

    // Read-only map from each field constant to its name, requirement and wire type. It is filled
    // once in the static block further down and is also registered with FieldMetaData under this
    // class.
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    // The only required field. It counts as present exactly when it is non-null, and validate
    // rejects a struct without it before every standard write and after every standard read.
    public String rewardLevelId; // required
    // Primitive optional fields cannot hold null, so each one has a bit in __isset_bitfield that
    // says whether it is present. After clear, an absent value sits at 0.0, false or 0.
    public double totalPoints; // optional
    public double earnedPoints; // optional
    public double progress; // optional
    public boolean completed; // optional
    public boolean rewardsAvailable; // optional
    public boolean chosenReward; // optional
    // The two longs are written as 64-bit integers and passed through unchanged; nothing here
    // gives them a unit.
    public long nextPointsAllocationDate; // optional
    public long previousPointsAllocationDate; // optional
    
    // Struct name passed to writeStructBegin by the standard scheme.
    private static final TStruct STRUCT_DESC = new TStruct("RewardLevel");

    // Each descriptor pairs a name with a type byte and a field id. The type bytes match the TType
    // constants the standard reader checks for each id (string, double, bool, i64). The ids must
    // stay in step with _Fields and with the case labels in both readers.
    private static final TField REWARD_LEVEL_ID_FIELD_DESC = new TField("rewardLevelId", (byte) 11, (short) 1);
    private static final TField TOTAL_POINTS_FIELD_DESC = new TField("totalPoints", (byte) 4, (short) 2);
    private static final TField EARNED_POINTS_FIELD_DESC = new TField("earnedPoints", (byte) 4, (short) 3);
    private static final TField PROGRESS_FIELD_DESC = new TField("progress", (byte) 4, (short) 4);
    private static final TField COMPLETED_FIELD_DESC = new TField("completed", (byte) 2, (short) 5);
    private static final TField REWARDS_AVAILABLE_FIELD_DESC = new TField("rewardsAvailable", (byte) 2, (short) 6);
    private static final TField CHOSEN_REWARD_FIELD_DESC = new TField("chosenReward", (byte) 2, (short) 7);
    private static final TField NEXT_POINTS_ALLOCATION_DATE_FIELD_DESC = new TField("nextPointsAllocationDate", (byte) 10, (short) 8);
    private static final TField PREVIOUS_POINTS_ALLOCATION_DATE_FIELD_DESC = new TField("previousPointsAllocationDate", (byte) 10, (short) 9);

    // Maps a protocol's scheme class to a factory. Read and write look up entries by the
    // protocol's getScheme() result, so a protocol whose scheme class is neither of the two keys
    // here gets null from the map and fails with a NullPointerException.
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();

    static {
        // Registered once when the class loads, before any instance can call read or write.
        schemes.put(StandardScheme.class, new RewardLevelStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RewardLevelTupleSchemeFactory());
    }

    // Enumerates the nine fields with their wire ids and names, and supports lookup by id or by
    // name. These ids are the ones the readers' switch labels and the descriptors above use.
    @SuppressWarnings("WeakerAccess")
    public enum _Fields implements TFieldIdEnum {
        REWARD_LEVEL_ID((short)1, "rewardLevelId"),
        TOTAL_POINTS((short)2, "totalPoints"),
        EARNED_POINTS((short)3, "earnedPoints"),
        PROGRESS((short)4, "progress"),
        COMPLETED((short)5, "completed"),
        REWARDS_AVAILABLE((short)6, "rewardsAvailable"),
        CHOSEN_REWARD((short)7, "chosenReward"),
        NEXT_POINTS_ALLOCATION_DATE((short)8, "nextPointsAllocationDate"),
        PREVIOUS_POINTS_ALLOCATION_DATE((short)9, "previousPointsAllocationDate");

        /**
         * Name lookup table, filled once from every constant in the static block below. Names are
         * exact, case-sensitive keys.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Unknown ids, including 0 and negative values, fall to default and return null, so
            // callers can skip fields they do not recognise.
            switch(fieldId) {
                case 1:
                    return REWARD_LEVEL_ID;
                case 2:
                    return TOTAL_POINTS;
                case 3:
                    return EARNED_POINTS;
                case 4:
                    return PROGRESS;
                case 5:
                    return COMPLETED;
                case 6:
                    return REWARDS_AVAILABLE;
                case 7:
                    return CHOSEN_REWARD;
                case 8:
                    return NEXT_POINTS_ALLOCATION_DATE;
                case 9:
                    return PREVIOUS_POINTS_ALLOCATION_DATE;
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
            // Example: findByThriftIdOrThrow(10) gets null from findByThriftId and throws an
            // exception whose message names field 10.
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Returns null for an unknown name, and also for a null name, since no null key is
            // ever stored.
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
    private static final int __TOTALPOINTS_ISSET_ID = 0;
    // Bit positions 0 to 7 follow the declaration order of the optional fields. Eight bits fill
    // the byte exactly, so a ninth optional primitive would need a wider field.
    private static final int __EARNEDPOINTS_ISSET_ID = 1;
    private static final int __PROGRESS_ISSET_ID = 2;
    private static final int __COMPLETED_ISSET_ID = 3;
    private static final int __REWARDSAVAILABLE_ISSET_ID = 4;
    private static final int __CHOSENREWARD_ISSET_ID = 5;
    private static final int __NEXTPOINTSALLOCATIONDATE_ISSET_ID = 6;
    private static final int __PREVIOUSPOINTSALLOCATIONDATE_ISSET_ID = 7;
    // Starts at 0, so every optional field begins absent. The copy constructor copies it, clear
    // and the unset methods drop bits, and the setters and readers raise them.
    private byte __isset_bitfield = 0;
    // Lists the optional fields in the same order as their bit positions and as the tuple scheme's
    // mask bits.
    private static final _Fields optionals[] = {_Fields.TOTAL_POINTS, _Fields.EARNED_POINTS, _Fields.PROGRESS, _Fields.COMPLETED, _Fields.REWARDS_AVAILABLE, _Fields.CHOSEN_REWARD, _Fields.NEXT_POINTS_ALLOCATION_DATE, _Fields.PREVIOUS_POINTS_ALLOCATION_DATE};

    static {
        // EnumMap keeps entries in the declaration order of _Fields. The map is wrapped as
        // unmodifiable before it is published.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        
        tmpMap.put(_Fields.REWARD_LEVEL_ID, new FieldMetaData("rewardLevelId", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.TOTAL_POINTS, new FieldMetaData("totalPoints", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.EARNED_POINTS, new FieldMetaData("earnedPoints", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.PROGRESS, new FieldMetaData("progress", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.COMPLETED, new FieldMetaData("completed", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.REWARDS_AVAILABLE, new FieldMetaData("rewardsAvailable", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.CHOSEN_REWARD, new FieldMetaData("chosenReward", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.NEXT_POINTS_ALLOCATION_DATE, new FieldMetaData("nextPointsAllocationDate", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.PREVIOUS_POINTS_ALLOCATION_DATE, new FieldMetaData("previousPointsAllocationDate", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData((byte) 10)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in FieldMetaData's class-keyed registry, so library code can look up
        // this struct's fields by class.
        FieldMetaData.addStructMetaDataMap(RewardLevel.class, metaDataMap);
    }

    // Leaves the identifier null and every presence bit clear, so validate fails until
    // setRewardLevelId is called.
    public RewardLevel() {
    }

    // Sets only the required identifier; all optional fields start absent.
    public RewardLevel(
        String rewardLevelId)
    {
        this();
        this.rewardLevelId = rewardLevelId;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public RewardLevel(RewardLevel other) {
        // Copying the byte copies all eight presence bits in one step. The identifier String is
        // shared rather than copied, which is enough because String is immutable. Primitive fields
        // are copied by value whether or not they are set.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetRewardLevelId()) {
            this.rewardLevelId = other.rewardLevelId;
        }
        this.totalPoints = other.totalPoints;
        this.earnedPoints = other.earnedPoints;
        this.progress = other.progress;
        this.completed = other.completed;
        this.rewardsAvailable = other.rewardsAvailable;
        this.chosenReward = other.chosenReward;
        this.nextPointsAllocationDate = other.nextPointsAllocationDate;
        this.previousPointsAllocationDate = other.previousPointsAllocationDate;
    }

    @Override
    public RewardLevel deepCopy() {
        // Returns a new instance built by the copy constructor; changing either object afterwards
        // does not affect the other.
        return new RewardLevel(this);
    }

    @Override
    public void clear() {
        // Restores the state of a freshly built object: identifier null, each bit cleared and each
        // primitive at its zero value. Call this before reusing an instance for read, because the
        // readers only overwrite fields that appear in the input.
        this.rewardLevelId = null;
        setTotalPointsIsSet(false);
        this.totalPoints = 0.0;
        setEarnedPointsIsSet(false);
        this.earnedPoints = 0.0;
        setProgressIsSet(false);
        this.progress = 0.0;
        setCompletedIsSet(false);
        this.completed = false;
        setRewardsAvailableIsSet(false);
        this.rewardsAvailable = false;
        setChosenRewardIsSet(false);
        this.chosenReward = false;
        setNextPointsAllocationDateIsSet(false);
        this.nextPointsAllocationDate = 0;
        setPreviousPointsAllocationDateIsSet(false);
        this.previousPointsAllocationDate = 0;
    }

    public String getRewardLevelId() {
        return this.rewardLevelId;
    }

    // Returns this for chaining. Passing null makes the identifier absent, the same as
    // unsetRewardLevelId.
    public RewardLevel setRewardLevelId(String rewardLevelId) {
        this.rewardLevelId = rewardLevelId;
        return this;
    }

    public void unsetRewardLevelId() {
        this.rewardLevelId = null;
    }

    /** Returns true if field rewardLevelId is set (has been assigned a value) and false otherwise */
    public boolean isSetRewardLevelId() {
        return this.rewardLevelId != null;
    }

    // Only false has an effect. Presence of the identifier is the non-null test, so true cannot
    // mark it present without a value; the readers call this with true right after assigning one.
    public void setRewardLevelIdIsSet(boolean value) {
        if (!value) {
            this.rewardLevelId = null;
        }
    }

    public double getTotalPoints() {
        return this.totalPoints;
    }

    // Stores the value and raises bit 0 together. Chained use: new
    // RewardLevel("a").setTotalPoints(10.0).setEarnedPoints(2.5) leaves bits 0 and 1 set.
    public RewardLevel setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
        setTotalPointsIsSet(true);
        return this;
    }

    public void unsetTotalPoints() {
        // Clears only the presence bit and leaves the stored double in place. getTotalPoints still
        // returns it, but equals, hashCode, compareTo, toString and both writers treat the field
        // as absent.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOTALPOINTS_ISSET_ID);
    }

    /** Returns true if field totalPoints is set (has been assigned a value) and false otherwise */
    public boolean isSetTotalPoints() {
        // testBit checks bit 0 of the byte. Example: with __isset_bitfield equal to 0b00000101,
        // totalPoints and progress report set and earnedPoints does not.
        return EncodingUtils.testBit(__isset_bitfield, __TOTALPOINTS_ISSET_ID);
    }

    public void setTotalPointsIsSet(boolean value) {
        // setBit returns a new byte with the bit forced to value, so the result must be stored
        // back; a primitive byte cannot be changed in place.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTALPOINTS_ISSET_ID, value);
    }

    // Returns the stored value even when the field is absent, so callers that need to tell absence
    // from 0.0 should check isSetEarnedPoints first.
    public double getEarnedPoints() {
        return this.earnedPoints;
    }

    public RewardLevel setEarnedPoints(double earnedPoints) {
        this.earnedPoints = earnedPoints;
        setEarnedPointsIsSet(true);
        return this;
    }

    public void unsetEarnedPoints() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EARNEDPOINTS_ISSET_ID);
    }

    /** Returns true if field earnedPoints is set (has been assigned a value) and false otherwise */
    public boolean isSetEarnedPoints() {
        return EncodingUtils.testBit(__isset_bitfield, __EARNEDPOINTS_ISSET_ID);
    }

    public void setEarnedPointsIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EARNEDPOINTS_ISSET_ID, value);
    }

    public double getProgress() {
        return this.progress;
    }

    // Stores progress with no range check. Any double, including negative values or values above
    // 1, is accepted and marked present.
    public RewardLevel setProgress(double progress) {
        this.progress = progress;
        setProgressIsSet(true);
        return this;
    }

    public void unsetProgress() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PROGRESS_ISSET_ID);
    }

    /** Returns true if field progress is set (has been assigned a value) and false otherwise */
    public boolean isSetProgress() {
        return EncodingUtils.testBit(__isset_bitfield, __PROGRESS_ISSET_ID);
    }

    public void setProgressIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PROGRESS_ISSET_ID, value);
    }

    // Returns false both for an absent field and for a present false, so isSetCompleted is the
    // only way to tell the two apart.
    public boolean isCompleted() {
        return this.completed;
    }

    public RewardLevel setCompleted(boolean completed) {
        this.completed = completed;
        setCompletedIsSet(true);
        return this;
    }

    public void unsetCompleted() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COMPLETED_ISSET_ID);
    }

    /** Returns true if field completed is set (has been assigned a value) and false otherwise */
    public boolean isSetCompleted() {
        return EncodingUtils.testBit(__isset_bitfield, __COMPLETED_ISSET_ID);
    }

    public void setCompletedIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COMPLETED_ISSET_ID, value);
    }

    // Like every unset method, unsetRewardsAvailable below leaves the stored boolean as it was;
    // only the bit changes.
    public boolean isRewardsAvailable() {
        return this.rewardsAvailable;
    }

    public RewardLevel setRewardsAvailable(boolean rewardsAvailable) {
        this.rewardsAvailable = rewardsAvailable;
        setRewardsAvailableIsSet(true);
        return this;
    }

    public void unsetRewardsAvailable() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __REWARDSAVAILABLE_ISSET_ID);
    }

    /** Returns true if field rewardsAvailable is set (has been assigned a value) and false otherwise */
    public boolean isSetRewardsAvailable() {
        return EncodingUtils.testBit(__isset_bitfield, __REWARDSAVAILABLE_ISSET_ID);
    }

    public void setRewardsAvailableIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __REWARDSAVAILABLE_ISSET_ID, value);
    }

    public boolean isChosenReward() {
        return this.chosenReward;
    }

    public RewardLevel setChosenReward(boolean chosenReward) {
        this.chosenReward = chosenReward;
        setChosenRewardIsSet(true);
        return this;
    }

    public void unsetChosenReward() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CHOSENREWARD_ISSET_ID);
    }

    /** Returns true if field chosenReward is set (has been assigned a value) and false otherwise */
    public boolean isSetChosenReward() {
        return EncodingUtils.testBit(__isset_bitfield, __CHOSENREWARD_ISSET_ID);
    }

    public void setChosenRewardIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CHOSENREWARD_ISSET_ID, value);
    }

    public long getNextPointsAllocationDate() {
        return this.nextPointsAllocationDate;
    }

    // Stores the long unchanged and marks it present.
    public RewardLevel setNextPointsAllocationDate(long nextPointsAllocationDate) {
        this.nextPointsAllocationDate = nextPointsAllocationDate;
        setNextPointsAllocationDateIsSet(true);
        return this;
    }

    public void unsetNextPointsAllocationDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __NEXTPOINTSALLOCATIONDATE_ISSET_ID);
    }

    /** Returns true if field nextPointsAllocationDate is set (has been assigned a value) and false otherwise */
    public boolean isSetNextPointsAllocationDate() {
        return EncodingUtils.testBit(__isset_bitfield, __NEXTPOINTSALLOCATIONDATE_ISSET_ID);
    }

    public void setNextPointsAllocationDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __NEXTPOINTSALLOCATIONDATE_ISSET_ID, value);
    }

    public long getPreviousPointsAllocationDate() {
        return this.previousPointsAllocationDate;
    }

    // Same pattern as the next date: value first, then bit 7 raised.
    public RewardLevel setPreviousPointsAllocationDate(long previousPointsAllocationDate) {
        this.previousPointsAllocationDate = previousPointsAllocationDate;
        setPreviousPointsAllocationDateIsSet(true);
        return this;
    }

    public void unsetPreviousPointsAllocationDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PREVIOUSPOINTSALLOCATIONDATE_ISSET_ID);
    }

    /** Returns true if field previousPointsAllocationDate is set (has been assigned a value) and false otherwise */
    public boolean isSetPreviousPointsAllocationDate() {
        return EncodingUtils.testBit(__isset_bitfield, __PREVIOUSPOINTSALLOCATIONDATE_ISSET_ID);
    }

    public void setPreviousPointsAllocationDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PREVIOUSPOINTSALLOCATIONDATE_ISSET_ID, value);
    }

    // Generic setter for code that works through _Fields. A null value clears presence through the
    // unset method. Any other value is cast to the boxed type and passed to the typed setter, so a
    // value of the wrong boxed type, such as an Integer for TOTAL_POINTS, throws
    // ClassCastException.
    @Override
    public void setFieldValue(_Fields field, Object value) {
        // A null field makes the switch on the enum throw NullPointerException before any case
        // runs.
        switch (field) {
        case REWARD_LEVEL_ID:
            if (value == null) {
                unsetRewardLevelId();
            } else {
                setRewardLevelId((String)value);
            }
            break;
        case TOTAL_POINTS:
            if (value == null) {
                unsetTotalPoints();
            } else {
                // The Double is unboxed in the call, and the setter then raises the presence bit
                // just as a direct call would.
                setTotalPoints((Double)value);
            }
            break;
        case EARNED_POINTS:
            if (value == null) {
                unsetEarnedPoints();
            } else {
                setEarnedPoints((Double)value);
            }
            break;
        case PROGRESS:
            if (value == null) {
                unsetProgress();
            } else {
                setProgress((Double)value);
            }
            break;
        case COMPLETED:
            if (value == null) {
                unsetCompleted();
            } else {
                setCompleted((Boolean)value);
            }
            break;
        case REWARDS_AVAILABLE:
            if (value == null) {
                unsetRewardsAvailable();
            } else {
                setRewardsAvailable((Boolean)value);
            }
            break;
        case CHOSEN_REWARD:
            if (value == null) {
                unsetChosenReward();
            } else {
                setChosenReward((Boolean)value);
            }
            break;
        case NEXT_POINTS_ALLOCATION_DATE:
            if (value == null) {
                unsetNextPointsAllocationDate();
            } else {
                setNextPointsAllocationDate((Long)value);
            }
            break;
        case PREVIOUS_POINTS_ALLOCATION_DATE:
            if (value == null) {
                unsetPreviousPointsAllocationDate();
            } else {
                setPreviousPointsAllocationDate((Long)value);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        // Primitive fields come back boxed as Double, Boolean or Long, and are returned whether or
        // not they are set. An absent totalPoints returns 0.0 rather than null; only
        // REWARD_LEVEL_ID can return null.
        switch (field) {
        case REWARD_LEVEL_ID:
            return getRewardLevelId();
        case TOTAL_POINTS:
            return getTotalPoints();
        case EARNED_POINTS:
            return getEarnedPoints();
        case PROGRESS:
            return getProgress();
        case COMPLETED:
            return isCompleted();
        case REWARDS_AVAILABLE:
            return isRewardsAvailable();
        case CHOSEN_REWARD:
            return isChosenReward();
        case NEXT_POINTS_ALLOCATION_DATE:
            return getNextPointsAllocationDate();
        case PREVIOUS_POINTS_ALLOCATION_DATE:
            return getPreviousPointsAllocationDate();
        default:
            break;
        }
        // Reached only if a constant is added to _Fields without a case here; every current
        // constant returns above.
        throw new IllegalStateException();
    }

    @Override
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue, a null field is rejected with IllegalArgumentException before the
        // switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case REWARD_LEVEL_ID:
            return isSetRewardLevelId();
        case TOTAL_POINTS:
            return isSetTotalPoints();
        case EARNED_POINTS:
            return isSetEarnedPoints();
        case PROGRESS:
            return isSetProgress();
        case COMPLETED:
            return isSetCompleted();
        case REWARDS_AVAILABLE:
            return isSetRewardsAvailable();
        case CHOSEN_REWARD:
            return isSetChosenReward();
        case NEXT_POINTS_ALLOCATION_DATE:
            return isSetNextPointsAllocationDate();
        case PREVIOUS_POINTS_ALLOCATION_DATE:
            return isSetPreviousPointsAllocationDate();
        default:
            break;
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Delegates to the typed overload only for RewardLevel instances; instanceof already
        // yields false for null.
        return that != null
                && that instanceof RewardLevel
                && equals((RewardLevel)that);
    }

    // Walks the fields in id order. For each field, the two objects match when neither has it set,
    // or both have it set with equal values; the first mismatch falls through to return false.
    // Values of unset fields are never compared, so two objects that differ only in a value that
    // has been unset are equal.
    public boolean equals(RewardLevel that) {
        if (that == null) {
            return false;
        }

        boolean this_present_rewardLevelId = this.isSetRewardLevelId();
        boolean that_present_rewardLevelId = that.isSetRewardLevelId();
        // Example: if this id is "a" and that id is null, presence is true and false, so neither
        // branch holds and the method returns false without looking at later fields.
        if (!(this_present_rewardLevelId || that_present_rewardLevelId)
                || (this_present_rewardLevelId && that_present_rewardLevelId
                && this.rewardLevelId.equals(that.rewardLevelId))) {
            boolean this_present_totalPoints = this.isSetTotalPoints();
            boolean that_present_totalPoints = that.isSetTotalPoints();
            // Doubles are compared with ==, as are the booleans and longs further in.
            if (!(this_present_totalPoints || that_present_totalPoints)
                    || (this_present_totalPoints && that_present_totalPoints
                    && this.totalPoints == that.totalPoints)) {
                boolean this_present_earnedPoints = this.isSetEarnedPoints();
                boolean that_present_earnedPoints = that.isSetEarnedPoints();
                if (!(this_present_earnedPoints || that_present_earnedPoints)
                        || (this_present_earnedPoints && that_present_earnedPoints
                        && this.earnedPoints == that.earnedPoints)) {
                    boolean this_present_progress = this.isSetProgress();
                    boolean that_present_progress = that.isSetProgress();
                    if (!(this_present_progress || that_present_progress)
                            || (this_present_progress && that_present_progress
                            && this.progress == that.progress)) {
                        boolean this_present_completed = this.isSetCompleted();
                        boolean that_present_completed = that.isSetCompleted();
                        if (!(this_present_completed || that_present_completed)
                                || (this_present_completed && that_present_completed
                                && this.completed == that.completed)) {
                            boolean this_present_rewardsAvailable = this.isSetRewardsAvailable();
                            boolean that_present_rewardsAvailable = that.isSetRewardsAvailable();
                            if (!(this_present_rewardsAvailable || that_present_rewardsAvailable)
                                    || (this_present_rewardsAvailable && that_present_rewardsAvailable
                                    && this.rewardsAvailable == that.rewardsAvailable)) {
                                boolean this_present_chosenReward = this.isSetChosenReward();
                                boolean that_present_chosenReward = that.isSetChosenReward();
                                if (!(this_present_chosenReward || that_present_chosenReward)
                                        || (this_present_chosenReward && that_present_chosenReward
                                        && this.chosenReward == that.chosenReward)) {
                                    boolean this_present_nextPointsAllocationDate = this.isSetNextPointsAllocationDate();
                                    boolean that_present_nextPointsAllocationDate = that.isSetNextPointsAllocationDate();
                                    if (!(this_present_nextPointsAllocationDate || that_present_nextPointsAllocationDate)
                                            || (this_present_nextPointsAllocationDate && that_present_nextPointsAllocationDate
                                            && this.nextPointsAllocationDate == that.nextPointsAllocationDate)) {
                                        boolean this_present_previousPointsAllocationDate = this.isSetPreviousPointsAllocationDate();
                                        boolean that_present_previousPointsAllocationDate = that.isSetPreviousPointsAllocationDate();
                                        if (!(this_present_previousPointsAllocationDate || that_present_previousPointsAllocationDate)
                                                || (this_present_previousPointsAllocationDate && that_present_previousPointsAllocationDate
                                                && this.previousPointsAllocationDate == that.previousPointsAllocationDate)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Builds a list that mirrors equals: for each field a presence flag, then the value only
        // when it is present. Example: id "a" with only progress 0.5 set gives [true, "a", false,
        // false, true, 0.5, false, false, false, false, false].
        List<Object> list = new ArrayList<>();

        boolean present_rewardLevelId = isSetRewardLevelId();
        list.add(present_rewardLevelId);
        if (present_rewardLevelId)
            list.add(rewardLevelId);

        boolean present_totalPoints = isSetTotalPoints();
        list.add(present_totalPoints);
        if (present_totalPoints)
            list.add(totalPoints);

        boolean present_earnedPoints = isSetEarnedPoints();
        list.add(present_earnedPoints);
        if (present_earnedPoints)
            list.add(earnedPoints);

        boolean present_progress = isSetProgress();
        list.add(present_progress);
        if (present_progress)
            list.add(progress);

        boolean present_completed = isSetCompleted();
        list.add(present_completed);
        if (present_completed)
            list.add(completed);

        boolean present_rewardsAvailable = isSetRewardsAvailable();
        list.add(present_rewardsAvailable);
        if (present_rewardsAvailable)
            list.add(rewardsAvailable);

        boolean present_chosenReward = isSetChosenReward();
        list.add(present_chosenReward);
        if (present_chosenReward)
            list.add(chosenReward);

        boolean present_nextPointsAllocationDate = isSetNextPointsAllocationDate();
        list.add(present_nextPointsAllocationDate);
        if (present_nextPointsAllocationDate)
            list.add(nextPointsAllocationDate);

        boolean present_previousPointsAllocationDate = isSetPreviousPointsAllocationDate();
        list.add(present_previousPointsAllocationDate);
        if (present_previousPointsAllocationDate)
            list.add(previousPointsAllocationDate);

        // List.hashCode combines element hashes in positional order, so the same value placed in
        // different fields gives a different hash.
        return list.hashCode();
    }

    @Override
    public int compareTo(RewardLevel other) {
        // Objects of different runtime classes are ordered by class name first. A null other
        // throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        // For each field in id order, presence is compared first, and Boolean false sorts before
        // true, so an object missing a field sorts before one that has it. Values are compared
        // only when both have the field. Example: a has totalPoints unset and b has it at 5.0, so
        // the result is negative and a comes first whatever the later fields hold.
        int lastComparison = Boolean.valueOf(isSetRewardLevelId()).compareTo(other.isSetRewardLevelId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRewardLevelId()) {
            // TBaseHelper.compareTo compares the two values in their natural order; any nonzero
            // result ends the comparison.
            lastComparison = TBaseHelper.compareTo(this.rewardLevelId, other.rewardLevelId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalPoints()).compareTo(other.isSetTotalPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalPoints()) {
            lastComparison = TBaseHelper.compareTo(this.totalPoints, other.totalPoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEarnedPoints()).compareTo(other.isSetEarnedPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEarnedPoints()) {
            lastComparison = TBaseHelper.compareTo(this.earnedPoints, other.earnedPoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetProgress()).compareTo(other.isSetProgress());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProgress()) {
            lastComparison = TBaseHelper.compareTo(this.progress, other.progress);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCompleted()).compareTo(other.isSetCompleted());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCompleted()) {
            lastComparison = TBaseHelper.compareTo(this.completed, other.completed);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRewardsAvailable()).compareTo(other.isSetRewardsAvailable());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRewardsAvailable()) {
            lastComparison = TBaseHelper.compareTo(this.rewardsAvailable, other.rewardsAvailable);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetChosenReward()).compareTo(other.isSetChosenReward());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChosenReward()) {
            lastComparison = TBaseHelper.compareTo(this.chosenReward, other.chosenReward);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNextPointsAllocationDate()).compareTo(other.isSetNextPointsAllocationDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNextPointsAllocationDate()) {
            lastComparison = TBaseHelper.compareTo(this.nextPointsAllocationDate, other.nextPointsAllocationDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPreviousPointsAllocationDate()).compareTo(other.isSetPreviousPointsAllocationDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPreviousPointsAllocationDate()) {
            lastComparison = TBaseHelper.compareTo(this.previousPointsAllocationDate, other.previousPointsAllocationDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero only when every field has the same presence and every present value compares equal.
        return 0;
    }

    // Same as _Fields.findByThriftId: null for ids outside 1 to 9.
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Looks up the factory for the protocol's scheme class and gets a new scheme object from
        // it on each call; that scheme fills this instance in place.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        // Same lookup as read; the chosen scheme decides whether fields are tagged or positional.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Always prints the identifier, as null when absent, then each optional field only when it
        // is set, in id order. Example: id "a" with progress 0.5 and completed true prints
        // RewardLevel(rewardLevelId:a, progress:0.5, completed:true).
        StringBuilder sb = new StringBuilder("RewardLevel(");
        boolean first = true;

        sb.append("rewardLevelId:");
        if (this.rewardLevelId == null) {
            sb.append("null");
        } else {
            sb.append(this.rewardLevelId);
        }
        // Set to false after the identifier because the identifier is always printed, so every
        // optional field that follows gets a separator.
        first = false;
        if (isSetTotalPoints()) {
            if (!first) sb.append(", ");
            sb.append("totalPoints:");
            sb.append(this.totalPoints);
            first = false;
        }
        if (isSetEarnedPoints()) {
            if (!first) sb.append(", ");
            sb.append("earnedPoints:");
            sb.append(this.earnedPoints);
            first = false;
        }
        if (isSetProgress()) {
            if (!first) sb.append(", ");
            sb.append("progress:");
            sb.append(this.progress);
            first = false;
        }
        if (isSetCompleted()) {
            if (!first) sb.append(", ");
            sb.append("completed:");
            sb.append(this.completed);
            first = false;
        }
        if (isSetRewardsAvailable()) {
            if (!first) sb.append(", ");
            sb.append("rewardsAvailable:");
            sb.append(this.rewardsAvailable);
            first = false;
        }
        if (isSetChosenReward()) {
            if (!first) sb.append(", ");
            sb.append("chosenReward:");
            sb.append(this.chosenReward);
            first = false;
        }
        if (isSetNextPointsAllocationDate()) {
            if (!first) sb.append(", ");
            sb.append("nextPointsAllocationDate:");
            sb.append(this.nextPointsAllocationDate);
            first = false;
        }
        if (isSetPreviousPointsAllocationDate()) {
            if (!first) sb.append(", ");
            sb.append("previousPointsAllocationDate:");
            sb.append(this.previousPointsAllocationDate);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
        // Checks only the required identifier; the optional fields may be in any state. The
        // message includes toString, so the rejected struct's other fields appear in the
        // exception.
        if (rewardLevelId == null) {
            throw new TProtocolException("Required field 'rewardLevelId' was not present! Struct: " + toString());
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            // Java serialization writes the struct with the compact protocol onto the object
            // stream, so the serialized form is the Thrift encoding. A null identifier makes
            // validate throw, and that TException is wrapped in an IOException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
            __isset_bitfield = 0;
            // Reads the compact encoding back into this instance; the standard reader's validation
            // turns a missing identifier into an IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    // Hands out a fresh scheme object on each call; the scheme keeps no state between calls.
    private static class RewardLevelStandardSchemeFactory implements SchemeFactory {
        public RewardLevelStandardScheme getScheme() {
            return new RewardLevelStandardScheme();
        }
    }

    // Encodes each present field with its id and type tag, so a reader can skip fields it does not
    // know and can accept fields in any order.
    private static class RewardLevelStandardScheme extends StandardScheme<RewardLevel> {

        public void read(TProtocol iprot, RewardLevel struct) throws TException {
            TField schemeField;
            // Fields are read until the STOP marker. Each field header carries an id and a type,
            // and the switch picks the field by id.
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // REWARD_LEVEL_ID
                        // If the id matches but the type does not, the field is skipped rather
                        // than rejected, leaving the struct's current value and presence
                        // unchanged.
                        if (schemeField.type == TType.STRING) {
                            struct.rewardLevelId = iprot.readString();
                            // For the identifier this call does nothing, since a non-null value
                            // already means present.
                            struct.setRewardLevelIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // TOTAL_POINTS
                        if (schemeField.type == TType.DOUBLE) {
                            struct.totalPoints = iprot.readDouble();
                            struct.setTotalPointsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // EARNED_POINTS
                        if (schemeField.type == TType.DOUBLE) {
                            struct.earnedPoints = iprot.readDouble();
                            struct.setEarnedPointsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // PROGRESS
                        if (schemeField.type == TType.DOUBLE) {
                            struct.progress = iprot.readDouble();
                            struct.setProgressIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // COMPLETED
                        if (schemeField.type == TType.BOOL) {
                            struct.completed = iprot.readBool();
                            struct.setCompletedIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // REWARDS_AVAILABLE
                        if (schemeField.type == TType.BOOL) {
                            struct.rewardsAvailable = iprot.readBool();
                            struct.setRewardsAvailableIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // CHOSEN_REWARD
                        if (schemeField.type == TType.BOOL) {
                            struct.chosenReward = iprot.readBool();
                            struct.setChosenRewardIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8: // NEXT_POINTS_ALLOCATION_DATE
                        if (schemeField.type == TType.I64) {
                            struct.nextPointsAllocationDate = iprot.readI64();
                            struct.setNextPointsAllocationDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9: // PREVIOUS_POINTS_ALLOCATION_DATE
                        if (schemeField.type == TType.I64) {
                            struct.previousPointsAllocationDate = iprot.readI64();
                            struct.setPreviousPointsAllocationDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Unknown ids are skipped whole by type, so input from a writer with extra
                        // fields can still be read.
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Validation runs after the whole struct is consumed, so a missing identifier throws
            // TProtocolException only after the input has moved past the struct. Fields absent
            // from the input keep whatever values and bits the instance already had.
            struct.validate();
        }

        public void write(TProtocol oprot, RewardLevel struct) throws TException {
            // Validated before writeStructBegin, so a struct without an identifier throws before
            // any bytes are written.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Always true after validate. Each field is written only when present, in id order,
            // and writeFieldStop ends the list so the reader's STOP check can find it.
            if (struct.rewardLevelId != null) {
                oprot.writeFieldBegin(REWARD_LEVEL_ID_FIELD_DESC);
                oprot.writeString(struct.rewardLevelId);
                oprot.writeFieldEnd();
            }
            if (struct.isSetTotalPoints()) {
                oprot.writeFieldBegin(TOTAL_POINTS_FIELD_DESC);
                oprot.writeDouble(struct.totalPoints);
                oprot.writeFieldEnd();
            }
            if (struct.isSetEarnedPoints()) {
                oprot.writeFieldBegin(EARNED_POINTS_FIELD_DESC);
                oprot.writeDouble(struct.earnedPoints);
                oprot.writeFieldEnd();
            }
            if (struct.isSetProgress()) {
                oprot.writeFieldBegin(PROGRESS_FIELD_DESC);
                oprot.writeDouble(struct.progress);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCompleted()) {
                oprot.writeFieldBegin(COMPLETED_FIELD_DESC);
                oprot.writeBool(struct.completed);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRewardsAvailable()) {
                oprot.writeFieldBegin(REWARDS_AVAILABLE_FIELD_DESC);
                oprot.writeBool(struct.rewardsAvailable);
                oprot.writeFieldEnd();
            }
            if (struct.isSetChosenReward()) {
                oprot.writeFieldBegin(CHOSEN_REWARD_FIELD_DESC);
                oprot.writeBool(struct.chosenReward);
                oprot.writeFieldEnd();
            }
            if (struct.isSetNextPointsAllocationDate()) {
                oprot.writeFieldBegin(NEXT_POINTS_ALLOCATION_DATE_FIELD_DESC);
                oprot.writeI64(struct.nextPointsAllocationDate);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPreviousPointsAllocationDate()) {
                oprot.writeFieldBegin(PREVIOUS_POINTS_ALLOCATION_DATE_FIELD_DESC);
                oprot.writeI64(struct.previousPointsAllocationDate);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class RewardLevelTupleSchemeFactory implements SchemeFactory {
        public RewardLevelTupleScheme getScheme() {
            return new RewardLevelTupleScheme();
        }
    }

    // Writes fields positionally, without ids or type tags, so reader and writer must agree on
    // exactly the same field order and mask layout. It casts to TTupleProtocol, so any other
    // protocol fails with ClassCastException.
    private static class RewardLevelTupleScheme extends TupleScheme<RewardLevel> {

        @Override
        public void write(TProtocol prot, RewardLevel struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The identifier is written first with no presence marker and no validate call,
            // because this layout always carries the required field.
            oprot.writeString(struct.rewardLevelId);
            // Bit i marks the i-th optional field in id order, matching the isset positions.
            // Example: with totalPoints and progress set, bits 0 and 2 are raised, and exactly two
            // doubles follow the mask.
            BitSet optionals = new BitSet();
            if (struct.isSetTotalPoints()) {
                optionals.set(0);
            }
            if (struct.isSetEarnedPoints()) {
                optionals.set(1);
            }
            if (struct.isSetProgress()) {
                optionals.set(2);
            }
            if (struct.isSetCompleted()) {
                optionals.set(3);
            }
            if (struct.isSetRewardsAvailable()) {
                optionals.set(4);
            }
            if (struct.isSetChosenReward()) {
                optionals.set(5);
            }
            if (struct.isSetNextPointsAllocationDate()) {
                optionals.set(6);
            }
            if (struct.isSetPreviousPointsAllocationDate()) {
                optionals.set(7);
            }
            // The count of 8 fixes how many bits the mask carries; the reader's readBitSet must
            // use the same count.
            oprot.writeBitSet(optionals, 8);
            // Values follow in the same order as the bits, and absent fields take no space.
            if (struct.isSetTotalPoints()) {
                oprot.writeDouble(struct.totalPoints);
            }
            if (struct.isSetEarnedPoints()) {
                oprot.writeDouble(struct.earnedPoints);
            }
            if (struct.isSetProgress()) {
                oprot.writeDouble(struct.progress);
            }
            if (struct.isSetCompleted()) {
                oprot.writeBool(struct.completed);
            }
            if (struct.isSetRewardsAvailable()) {
                oprot.writeBool(struct.rewardsAvailable);
            }
            if (struct.isSetChosenReward()) {
                oprot.writeBool(struct.chosenReward);
            }
            if (struct.isSetNextPointsAllocationDate()) {
                oprot.writeI64(struct.nextPointsAllocationDate);
            }
            if (struct.isSetPreviousPointsAllocationDate()) {
                oprot.writeI64(struct.previousPointsAllocationDate);
            }
        }

        @Override
        public void read(TProtocol prot, RewardLevel struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reading mirrors write step for step: the identifier, then an eight-bit mask, then
            // one value for each set bit in bit order. Reading a value out of order would misalign
            // every later field.
            struct.rewardLevelId = iprot.readString();
            // No effect for the identifier; its presence comes from the non-null value just read.
            struct.setRewardLevelIdIsSet(true);
            // Fields whose bits are clear are not touched, so they keep the instance's prior
            // values and presence bits. Unlike the standard reader, this path does not call
            // validate.
            BitSet incoming = iprot.readBitSet(8);
            if (incoming.get(0)) {
                struct.totalPoints = iprot.readDouble();
                struct.setTotalPointsIsSet(true);
            }
            if (incoming.get(1)) {
                struct.earnedPoints = iprot.readDouble();
                struct.setEarnedPointsIsSet(true);
            }
            if (incoming.get(2)) {
                struct.progress = iprot.readDouble();
                struct.setProgressIsSet(true);
            }
            if (incoming.get(3)) {
                struct.completed = iprot.readBool();
                struct.setCompletedIsSet(true);
            }
            if (incoming.get(4)) {
                struct.rewardsAvailable = iprot.readBool();
                struct.setRewardsAvailableIsSet(true);
            }
            if (incoming.get(5)) {
                struct.chosenReward = iprot.readBool();
                struct.setChosenRewardIsSet(true);
            }
            if (incoming.get(6)) {
                struct.nextPointsAllocationDate = iprot.readI64();
                struct.setNextPointsAllocationDateIsSet(true);
            }
            if (incoming.get(7)) {
                struct.previousPointsAllocationDate = iprot.readI64();
                struct.setPreviousPointsAllocationDateIsSet(true);
            }
        }

    }

}
