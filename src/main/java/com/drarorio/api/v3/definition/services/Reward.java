/*
 * Holds one reward record of twenty fields and converts it to and from an Apache Thrift stream.
 * Each field has a wire id, a TField descriptor, a _Fields constant and a metaDataMap entry, and
 * only rewardId is REQUIRED. String, list and struct fields count as set when non-null, while the
 * ten primitive fields record presence in __isset_bitfield. equals, hashCode, compareTo, toString
 * and both coders go by that presence rather than by raw values. read and write pick a
 * StandardScheme or TupleScheme coder from the schemes map using the protocol's scheme, and Java
 * serialization is routed through the compact protocol.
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
import java.util.Iterator;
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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
 * The fields are public and can be assigned directly, but a direct write to a primitive field
 * skips the isset bookkeeping. For example, struct.offerStartDate = 5 leaves isSetOfferStartDate()
 * false, so the value is not written, hashed or compared. Only setOfferStartDate(5) makes it
 * count.
 */
@SuppressWarnings({ "all" })
public class Reward implements Serializable, Cloneable, Comparable<Reward>, TBase<Reward, Reward._Fields> {

    // The standard writer passes this descriptor to writeStructBegin.
    private static final TStruct STRUCT_DESC = new TStruct("Reward");

    // Each descriptor pairs a field name, a wire type and an id. The standard writer emits the id
    // and type before each value, and the standard reader matches on both. Changing an id or a
    // type means data encoded earlier no longer lands in this field; the reader skips it instead.
    private static final TField REWARD_ID_FIELD_DESC = new TField("rewardId", TType.STRING, (short)1);
    private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short)2);
    private static final TField REWARD_DESCRIPTION_FIELD_DESC = new TField("rewardDescription", TType.STRING, (short)3);
    private static final TField OFFER_START_DATE_FIELD_DESC = new TField("offerStartDate", TType.I64, (short)4);
    private static final TField OFFER_END_DATE_FIELD_DESC = new TField("offerEndDate", TType.I64, (short)5);
    private static final TField VISIBILITY_START_DATE_FIELD_DESC = new TField("visibilityStartDate", TType.I64, (short)6);
    private static final TField VISIBILITY_END_DATE_FIELD_DESC = new TField("visibilityEndDate", TType.I64, (short)7);
    private static final TField REDEMPTION_LIMIT_FIELD_DESC = new TField("redemptionLimit", TType.I32, (short)8);
    private static final TField REDEMPTION_COUNT_FIELD_DESC = new TField("redemptionCount", TType.I32, (short)9);
    private static final TField TERMS_AND_CONDITIONS_TEXT_FIELD_DESC = new TField("termsAndConditionsText", TType.STRING, (short)10);
    // Declared as LIST on the wire. The writer fills in the element type as STRUCT when it writes
    // the list header.
    private static final TField HOSTED_REWARD_IMAGES_FIELD_DESC = new TField("hostedRewardImages", TType.LIST, (short)11);
    private static final TField OFFER_EXPIRED_FIELD_DESC = new TField("offerExpired", TType.BOOL, (short)12);
    private static final TField CHOSEN_REWARD_FIELD_DESC = new TField("chosenReward", TType.BOOL, (short)13);
    private static final TField VOUCHER_CODE_FIELD_DESC = new TField("voucherCode", TType.STRING, (short)14);
    private static final TField URL_REWARD_FIELD_DESC = new TField("urlReward", TType.STRING, (short)15);
    private static final TField ORDER_PENDING_FIELD_DESC = new TField("orderPending", TType.BOOL, (short)16);
    // A nested struct field. Its contents are encoded by RewardValue's own read and write.
    private static final TField VALUE_FIELD_DESC = new TField("value", TType.STRUCT, (short)17);
    private static final TField CLAIMED_DATE_FIELD_DESC = new TField("claimedDate", TType.I64, (short)18);
    private static final TField BRAND_FIELD_DESC = new TField("brand", TType.STRING, (short)19);
    private static final TField REDEMPTION_ID_FIELD_DESC = new TField("redemptionId", TType.STRING, (short)20);

    // Maps a scheme class to the factory that builds the matching coder. read and write look up
    // the protocol's getScheme() here, and only StandardScheme and TupleScheme are registered. The
    // map is filled once at class load and only read after that.
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new RewardStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RewardTupleSchemeFactory());
    }

    // The one REQUIRED field. validate throws when it is null, so both the standard reader and the
    // standard writer reject a reward without it.
    public String rewardId;
    public String title;
    public String rewardDescription;
    // For each primitive field, presence lives in a bit of __isset_bitfield, not in the value. A
    // stored 0 may be either unset or explicitly set to 0.
    public long offerStartDate;
    public long offerEndDate;
    public long visibilityStartDate;
    public long visibilityEndDate;
    public int redemptionLimit;
    public int redemptionCount;
    public String termsAndConditionsText;
    // Null means unset. An empty list counts as set and is written as a list of zero elements.
    public List<HostedRewardImage> hostedRewardImages;
    public boolean offerExpired;
    public boolean chosenReward;
    public String voucherCode;
    public String urlReward;
    public boolean orderPending;
    // Null means unset. When present, validate calls value.validate() on it.
    public RewardValue value;
    public long claimedDate;
    public String brand;
    public String redemptionId;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each id here must match the id in the TField descriptor, the case label in
         * findByThriftId and the case label in the standard reader's switch. The tuple scheme
         * instead relies on the declaration order.
         */
        REWARD_ID((short)1, "rewardId"),
        TITLE((short)2, "title"),
        REWARD_DESCRIPTION((short)3, "rewardDescription"),
        OFFER_START_DATE((short)4, "offerStartDate"),
        OFFER_END_DATE((short)5, "offerEndDate"),
        VISIBILITY_START_DATE((short)6, "visibilityStartDate"),
        VISIBILITY_END_DATE((short)7, "visibilityEndDate"),
        REDEMPTION_LIMIT((short)8, "redemptionLimit"),
        REDEMPTION_COUNT((short)9, "redemptionCount"),
        TERMS_AND_CONDITIONS_TEXT((short)10, "termsAndConditionsText"),
        HOSTED_REWARD_IMAGES((short)11, "hostedRewardImages"),
        OFFER_EXPIRED((short)12, "offerExpired"),
        CHOSEN_REWARD((short)13, "chosenReward"),
        VOUCHER_CODE((short)14, "voucherCode"),
        URL_REWARD((short)15, "urlReward"),
        ORDER_PENDING((short)16, "orderPending"),
        VALUE((short)17, "value"),
        CLAIMED_DATE((short)18, "claimedDate"),
        BRAND((short)19, "brand"),
        REDEMPTION_ID((short)20, "redemptionId");

        /**
         * Lookup from wire field name to constant, filled once by the static block below. Names
         * are matched exactly: "rewardId" is found, but "RewardId" returns null.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // EnumSet.allOf walks every constant in declaration order. Each name is distinct, so
            // no entry overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Maps a wire id to its constant. Any id outside 1 to 20, including 0 and negative
            // values, falls to default and gives null; fieldForId relies on this.
            switch(fieldId) {
                case 1: // REWARD_ID
                    return REWARD_ID;
                case 2: // TITLE
                    return TITLE;
                case 3: // REWARD_DESCRIPTION
                    return REWARD_DESCRIPTION;
                case 4: // OFFER_START_DATE
                    return OFFER_START_DATE;
                case 5: // OFFER_END_DATE
                    return OFFER_END_DATE;
                case 6: // VISIBILITY_START_DATE
                    return VISIBILITY_START_DATE;
                case 7: // VISIBILITY_END_DATE
                    return VISIBILITY_END_DATE;
                case 8: // REDEMPTION_LIMIT
                    return REDEMPTION_LIMIT;
                case 9: // REDEMPTION_COUNT
                    return REDEMPTION_COUNT;
                case 10: // TERMS_AND_CONDITIONS_TEXT
                    return TERMS_AND_CONDITIONS_TEXT;
                case 11: // HOSTED_REWARD_IMAGES
                    return HOSTED_REWARD_IMAGES;
                case 12: // OFFER_EXPIRED
                    return OFFER_EXPIRED;
                case 13: // CHOSEN_REWARD
                    return CHOSEN_REWARD;
                case 14: // VOUCHER_CODE
                    return VOUCHER_CODE;
                case 15: // URL_REWARD
                    return URL_REWARD;
                case 16: // ORDER_PENDING
                    return ORDER_PENDING;
                case 17: // VALUE
                    return VALUE;
                case 18: // CLAIMED_DATE
                    return CLAIMED_DATE;
                case 19: // BRAND
                    return BRAND;
                case 20: // REDEMPTION_ID
                    return REDEMPTION_ID;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Builds on findByThriftId and turns its null into an exception. For example, an id of
            // 21 throws IllegalArgumentException with the message "Field 21 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Holds the same id as the matching TField descriptor; getThriftFieldId returns it
         * unchanged.
         */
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

    // isset id assignments
    private static final int __OFFERSTARTDATE_ISSET_ID = 0;
    // Bit positions 0 to 9 cover only the ten primitive fields, in order of wire id. String, list
    // and struct fields need no bit, because null already marks them unset.
    private static final int __OFFERENDDATE_ISSET_ID = 1;
    private static final int __VISIBILITYSTARTDATE_ISSET_ID = 2;
    private static final int __VISIBILITYENDDATE_ISSET_ID = 3;
    private static final int __REDEMPTIONLIMIT_ISSET_ID = 4;
    private static final int __REDEMPTIONCOUNT_ISSET_ID = 5;
    private static final int __OFFEREXPIRED_ISSET_ID = 6;
    private static final int __CHOSENREWARD_ISSET_ID = 7;
    private static final int __ORDERPENDING_ISSET_ID = 8;
    private static final int __CLAIMEDDATE_ISSET_ID = 9;
    // Bit n is set when the primitive field with isset id n was assigned. For example, after
    // setOfferStartDate(5) and setRedemptionLimit(3), bits 0 and 4 are set and the value is 1 + 16
    // = 17. A short has 16 bits and ten are used, so at most six more primitive fields fit.
    private short __isset_bitfield = 0;
    // Lists the 19 OPTIONAL fields, which is every field but REWARD_ID, in wire-id order. This is
    // the same order the tuple scheme uses for its bitset indices 0 to 18.
    private static final _Fields[] optionals = new _Fields[] { _Fields.TITLE,
            _Fields.REWARD_DESCRIPTION, _Fields.OFFER_START_DATE, _Fields.OFFER_END_DATE,
            _Fields.VISIBILITY_START_DATE, _Fields.VISIBILITY_END_DATE, _Fields.REDEMPTION_LIMIT,
            _Fields.REDEMPTION_COUNT, _Fields.TERMS_AND_CONDITIONS_TEXT, _Fields.HOSTED_REWARD_IMAGES,
            _Fields.OFFER_EXPIRED, _Fields.CHOSEN_REWARD, _Fields.VOUCHER_CODE, _Fields.URL_REWARD,
            _Fields.ORDER_PENDING, _Fields.VALUE, _Fields.CLAIMED_DATE, _Fields.BRAND, _Fields.REDEMPTION_ID };
    // Describes each field's name, requirement level and value type, for code that inspects the
    // struct generically rather than through its accessors.
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // EnumMap keeps its entries in the enum's declaration order, which here is wire-id order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // REQUIRED matches the null check in validate. The other nineteen entries are OPTIONAL.
        tmpMap.put(_Fields.REWARD_ID, new FieldMetaData("rewardId", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.REWARD_DESCRIPTION, new FieldMetaData("rewardDescription", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.OFFER_START_DATE, new FieldMetaData("offerStartDate", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.OFFER_END_DATE, new FieldMetaData("offerEndDate", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.VISIBILITY_START_DATE, new FieldMetaData("visibilityStartDate",
                TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.VISIBILITY_END_DATE, new FieldMetaData("visibilityEndDate",
                TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.REDEMPTION_LIMIT, new FieldMetaData("redemptionLimit", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.REDEMPTION_COUNT, new FieldMetaData("redemptionCount", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TERMS_AND_CONDITIONS_TEXT, new FieldMetaData("termsAndConditionsText",
                TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        // Nested metadata: a list whose elements are HostedRewardImage structs.
        tmpMap.put(_Fields.HOSTED_REWARD_IMAGES, new FieldMetaData("hostedRewardImages",
                TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT, HostedRewardImage.class))));
        tmpMap.put(_Fields.OFFER_EXPIRED, new FieldMetaData("offerExpired", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.CHOSEN_REWARD, new FieldMetaData("chosenReward", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.VOUCHER_CODE, new FieldMetaData("voucherCode", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.URL_REWARD, new FieldMetaData("urlReward", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ORDER_PENDING, new FieldMetaData("orderPending", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.VALUE, new FieldMetaData("value", TFieldRequirementType.OPTIONAL, 
			new StructMetaData(TType.STRUCT,
                RewardValue.class)));
        tmpMap.put(_Fields.CLAIMED_DATE, new FieldMetaData("claimedDate", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.BRAND, new FieldMetaData("brand", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.REDEMPTION_ID, new FieldMetaData("redemptionId", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        // The map is wrapped as unmodifiable before it is published, so callers cannot change the
        // field descriptions.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers this map in FieldMetaData's shared registry under Reward.class, so it can be
        // looked up by class without a Reward instance.
        FieldMetaData.addStructMetaDataMap(Reward.class, metaDataMap);
    }

    // Leaves every field unset: all references null and __isset_bitfield 0. That includes
    // rewardId, so validate, and therefore both standard coders, fail until rewardId is assigned.
    public Reward() {
    }

    // Sets only the required field. All nineteen optional fields stay unset.
    public Reward(String rewardId) {
        this();
        this.rewardId = rewardId;
    }

    /** Performs a deep copy on other. */
    public Reward(Reward other) {
        // The presence bits are copied before the values. The primitive fields below are then
        // copied whether or not their bit is set, so the copy matches bit for bit and value for
        // value, even for a field that was unset after being given a value.
        __isset_bitfield = other.__isset_bitfield;
        // Strings are immutable, so sharing the same String reference is enough for a deep copy.
        if (other.isSetRewardId()) {
            this.rewardId = other.rewardId;
        }
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetRewardDescription()) {
            this.rewardDescription = other.rewardDescription;
        }
        this.offerStartDate = other.offerStartDate;
        this.offerEndDate = other.offerEndDate;
        this.visibilityStartDate = other.visibilityStartDate;
        this.visibilityEndDate = other.visibilityEndDate;
        this.redemptionLimit = other.redemptionLimit;
        this.redemptionCount = other.redemptionCount;
        if (other.isSetTermsAndConditionsText()) {
            this.termsAndConditionsText = other.termsAndConditionsText;
        }
        if (other.isSetHostedRewardImages()) {
            // Builds a separate ArrayList sized to the source and fills it with elements made by
            // HostedRewardImage's copy constructor. Adding or removing entries in one reward's
            // list leaves the other's list unchanged.
            List<HostedRewardImage> __this__hostedRewardImages = new ArrayList<HostedRewardImage>(other.hostedRewardImages.size());
            for (HostedRewardImage other_element : other.hostedRewardImages) {
                __this__hostedRewardImages.add(new HostedRewardImage(other_element));
            }
            this.hostedRewardImages = __this__hostedRewardImages;
        }
        this.offerExpired = other.offerExpired;
        this.chosenReward = other.chosenReward;
        if (other.isSetVoucherCode()) {
            this.voucherCode = other.voucherCode;
        }
        if (other.isSetUrlReward()) {
            this.urlReward = other.urlReward;
        }
        this.orderPending = other.orderPending;
        if (other.isSetValue()) {
            // Rebuilds the nested struct through RewardValue's copy constructor instead of sharing
            // the reference.
            this.value = new RewardValue(other.value);
        }
        this.claimedDate = other.claimedDate;
        if (other.isSetBrand()) {
            this.brand = other.brand;
        }
        if (other.isSetRedemptionId()) {
            this.redemptionId = other.redemptionId;
        }
    }

    @Override
	public Reward deepCopy() {
        // Delegates to the copy constructor, so the result has the same presence bits and values
        // as this reward.
        return new Reward(this);
    }

    @Override
	public void clear() {
        // Resets every field to unset. Each primitive gets its bit cleared and its value returned
        // to 0 or false, so afterwards equals(new Reward()) is true. rewardId is nulled as well,
        // so validate fails until it is set again.
        this.rewardId = null;
        this.title = null;
        this.rewardDescription = null;
        setOfferStartDateIsSet(false);
        this.offerStartDate = 0;
        setOfferEndDateIsSet(false);
        this.offerEndDate = 0;
        setVisibilityStartDateIsSet(false);
        this.visibilityStartDate = 0;
        setVisibilityEndDateIsSet(false);
        this.visibilityEndDate = 0;
        setRedemptionLimitIsSet(false);
        this.redemptionLimit = 0;
        setRedemptionCountIsSet(false);
        this.redemptionCount = 0;
        this.termsAndConditionsText = null;
        this.hostedRewardImages = null;
        setOfferExpiredIsSet(false);
        this.offerExpired = false;
        setChosenRewardIsSet(false);
        this.chosenReward = false;
        this.voucherCode = null;
        this.urlReward = null;
        setOrderPendingIsSet(false);
        this.orderPending = false;
        this.value = null;
        setClaimedDateIsSet(false);
        this.claimedDate = 0;
        this.brand = null;
        this.redemptionId = null;
    }

    public String getRewardId() {
        return this.rewardId;
    }

    // Setters return this, so calls can be chained, as in new
    // Reward("r1").setTitle("T").setRedemptionLimit(3).
    public Reward setRewardId(String rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    // Nulling the reference is the whole unset for this field, since its presence is judged by
    // isSetRewardId's null test.
    public void unsetRewardId() {
        this.rewardId = null;
    }

    /** Returns true if field rewardId is set (has been assigned a value) and false otherwise */
    public boolean isSetRewardId() {
        return this.rewardId != null;
    }

    // Passing true does nothing; only false has an effect, by nulling the field. The readers call
    // this with true right after assigning a value, where it leaves that value in place.
    public void setRewardIdIsSet(boolean value) {
        if (!value) {
            this.rewardId = null;
        }
    }

    public String getTitle() {
        return this.title;
    }

    public Reward setTitle(String title) {
        this.title = title;
        return this;
    }

    public void unsetTitle() {
        this.title = null;
    }

    /** Returns true if field title is set (has been assigned a value) and false otherwise */
    public boolean isSetTitle() {
        return this.title != null;
    }

    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getRewardDescription() {
        return this.rewardDescription;
    }

    public Reward setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
        return this;
    }

    public void unsetRewardDescription() {
        this.rewardDescription = null;
    }

    /** Returns true if field rewardDescription is set (has been assigned a value) and false otherwise */
    public boolean isSetRewardDescription() {
        return this.rewardDescription != null;
    }

    public void setRewardDescriptionIsSet(boolean value) {
        if (!value) {
            this.rewardDescription = null;
        }
    }

    public long getOfferStartDate() {
        return this.offerStartDate;
    }

    // Setting the bit is what makes the value count. setOfferStartDate(0) is reported as set and
    // gets written, while a fresh reward's 0 is not.
    public Reward setOfferStartDate(long offerStartDate) {
        this.offerStartDate = offerStartDate;
        setOfferStartDateIsSet(true);
        return this;
    }

    // Clears only the bit, so getOfferStartDate still returns the old value. equals, hashCode,
    // compareTo, toString and both writers ignore that value from then on.
    public void unsetOfferStartDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OFFERSTARTDATE_ISSET_ID);
    }

    /** Returns true if field offerStartDate is set (has been assigned a value) and false otherwise */
    public boolean isSetOfferStartDate() {
        // Tests bit 0 of __isset_bitfield, the position given by __OFFERSTARTDATE_ISSET_ID.
        return EncodingUtils.testBit(__isset_bitfield, __OFFERSTARTDATE_ISSET_ID);
    }

    // Sets or clears bit 0 according to value. The stored long is not touched either way.
    public void setOfferStartDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OFFERSTARTDATE_ISSET_ID, value);
    }

    public long getOfferEndDate() {
        return this.offerEndDate;
    }

    public Reward setOfferEndDate(long offerEndDate) {
        this.offerEndDate = offerEndDate;
        setOfferEndDateIsSet(true);
        return this;
    }

    public void unsetOfferEndDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OFFERENDDATE_ISSET_ID);
    }

    /** Returns true if field offerEndDate is set (has been assigned a value) and false otherwise */
    public boolean isSetOfferEndDate() {
        return EncodingUtils.testBit(__isset_bitfield, __OFFERENDDATE_ISSET_ID);
    }

    public void setOfferEndDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OFFERENDDATE_ISSET_ID, value);
    }

    public long getVisibilityStartDate() {
        return this.visibilityStartDate;
    }

    public Reward setVisibilityStartDate(long visibilityStartDate) {
        this.visibilityStartDate = visibilityStartDate;
        setVisibilityStartDateIsSet(true);
        return this;
    }

    public void unsetVisibilityStartDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VISIBILITYSTARTDATE_ISSET_ID);
    }

    /** Returns true if field visibilityStartDate is set (has been assigned a value) and false otherwise */
    public boolean isSetVisibilityStartDate() {
        return EncodingUtils.testBit(__isset_bitfield, __VISIBILITYSTARTDATE_ISSET_ID);
    }

    public void setVisibilityStartDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VISIBILITYSTARTDATE_ISSET_ID, value);
    }

    public long getVisibilityEndDate() {
        return this.visibilityEndDate;
    }

    public Reward setVisibilityEndDate(long visibilityEndDate) {
        this.visibilityEndDate = visibilityEndDate;
        setVisibilityEndDateIsSet(true);
        return this;
    }

    public void unsetVisibilityEndDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VISIBILITYENDDATE_ISSET_ID);
    }

    /** Returns true if field visibilityEndDate is set (has been assigned a value) and false otherwise */
    public boolean isSetVisibilityEndDate() {
        return EncodingUtils.testBit(__isset_bitfield, __VISIBILITYENDDATE_ISSET_ID);
    }

    public void setVisibilityEndDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VISIBILITYENDDATE_ISSET_ID, value);
    }

    public int getRedemptionLimit() {
        return this.redemptionLimit;
    }

    // For example, setRedemptionLimit(3) on a fresh reward sets bit 4, which makes
    // __isset_bitfield equal 16.
    public Reward setRedemptionLimit(int redemptionLimit) {
        this.redemptionLimit = redemptionLimit;
        setRedemptionLimitIsSet(true);
        return this;
    }

    public void unsetRedemptionLimit() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __REDEMPTIONLIMIT_ISSET_ID);
    }

    /** Returns true if field redemptionLimit is set (has been assigned a value) and false otherwise */
    public boolean isSetRedemptionLimit() {
        return EncodingUtils.testBit(__isset_bitfield, __REDEMPTIONLIMIT_ISSET_ID);
    }

    public void setRedemptionLimitIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __REDEMPTIONLIMIT_ISSET_ID, value);
    }

    public int getRedemptionCount() {
        return this.redemptionCount;
    }

    public Reward setRedemptionCount(int redemptionCount) {
        this.redemptionCount = redemptionCount;
        setRedemptionCountIsSet(true);
        return this;
    }

    public void unsetRedemptionCount() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __REDEMPTIONCOUNT_ISSET_ID);
    }

    /** Returns true if field redemptionCount is set (has been assigned a value) and false otherwise */
    public boolean isSetRedemptionCount() {
        return EncodingUtils.testBit(__isset_bitfield, __REDEMPTIONCOUNT_ISSET_ID);
    }

    public void setRedemptionCountIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __REDEMPTIONCOUNT_ISSET_ID, value);
    }

    public String getTermsAndConditionsText() {
        return this.termsAndConditionsText;
    }

    public Reward setTermsAndConditionsText(String termsAndConditionsText) {
        this.termsAndConditionsText = termsAndConditionsText;
        return this;
    }

    public void unsetTermsAndConditionsText() {
        this.termsAndConditionsText = null;
    }

    /** Returns true if field termsAndConditionsText is set (has been assigned a value) and false otherwise */
    public boolean isSetTermsAndConditionsText() {
        return this.termsAndConditionsText != null;
    }

    public void setTermsAndConditionsTextIsSet(boolean value) {
        if (!value) {
            this.termsAndConditionsText = null;
        }
    }

    // Returns 0 both for an unset list and for an empty one; isSetHostedRewardImages tells the two
    // apart.
    public int getHostedRewardImagesSize() {
        return (this.hostedRewardImages == null) ? 0 : this.hostedRewardImages.size();
    }

    // Returns null rather than an empty iterator when the list is unset, so callers must check the
    // result before iterating.
    public Iterator<HostedRewardImage> getHostedRewardImagesIterator() {
        return (this.hostedRewardImages == null) ? null : this.hostedRewardImages.iterator();
    }

    // The first add creates the list, which also makes the field count as set. Later adds append
    // in order, and that order is the order the writers send.
    public void addToHostedRewardImages(HostedRewardImage elem) {
        if (this.hostedRewardImages == null) {
            this.hostedRewardImages = new ArrayList<HostedRewardImage>();
        }
        this.hostedRewardImages.add(elem);
    }

    // Returns the live list, not a copy. Changes made through it show up in this reward and in
    // whatever it later writes.
    public List<HostedRewardImage> getHostedRewardImages() {
        return this.hostedRewardImages;
    }

    // Stores the given reference as it is; passing null makes the field unset.
    public Reward setHostedRewardImages(List<HostedRewardImage> hostedRewardImages) {
        this.hostedRewardImages = hostedRewardImages;
        return this;
    }

    public void unsetHostedRewardImages() {
        this.hostedRewardImages = null;
    }

    /** Returns true if field hostedRewardImages is set (has been assigned a value) and false otherwise */
    public boolean isSetHostedRewardImages() {
        return this.hostedRewardImages != null;
    }

    public void setHostedRewardImagesIsSet(boolean value) {
        if (!value) {
            this.hostedRewardImages = null;
        }
    }

    public boolean isOfferExpired() {
        return this.offerExpired;
    }

    // A false that is explicitly set still counts as present. setOfferExpired(false) gets written
    // and compared, while the default false of a fresh reward does not.
    public Reward setOfferExpired(boolean offerExpired) {
        this.offerExpired = offerExpired;
        setOfferExpiredIsSet(true);
        return this;
    }

    public void unsetOfferExpired() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OFFEREXPIRED_ISSET_ID);
    }

    /** Returns true if field offerExpired is set (has been assigned a value) and false otherwise */
    public boolean isSetOfferExpired() {
        return EncodingUtils.testBit(__isset_bitfield, __OFFEREXPIRED_ISSET_ID);
    }

    public void setOfferExpiredIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OFFEREXPIRED_ISSET_ID, value);
    }

    public boolean isChosenReward() {
        return this.chosenReward;
    }

    public Reward setChosenReward(boolean chosenReward) {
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

    public String getVoucherCode() {
        return this.voucherCode;
    }

    public Reward setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
        return this;
    }

    public void unsetVoucherCode() {
        this.voucherCode = null;
    }

    /** Returns true if field voucherCode is set (has been assigned a value) and false otherwise */
    public boolean isSetVoucherCode() {
        return this.voucherCode != null;
    }

    public void setVoucherCodeIsSet(boolean value) {
        if (!value) {
            this.voucherCode = null;
        }
    }

    public String getUrlReward() {
        return this.urlReward;
    }

    public Reward setUrlReward(String urlReward) {
        this.urlReward = urlReward;
        return this;
    }

    public void unsetUrlReward() {
        this.urlReward = null;
    }

    /** Returns true if field urlReward is set (has been assigned a value) and false otherwise */
    public boolean isSetUrlReward() {
        return this.urlReward != null;
    }

    public void setUrlRewardIsSet(boolean value) {
        if (!value) {
            this.urlReward = null;
        }
    }

    public boolean isOrderPending() {
        return this.orderPending;
    }

    public Reward setOrderPending(boolean orderPending) {
        this.orderPending = orderPending;
        setOrderPendingIsSet(true);
        return this;
    }

    public void unsetOrderPending() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ORDERPENDING_ISSET_ID);
    }

    /** Returns true if field orderPending is set (has been assigned a value) and false otherwise */
    public boolean isSetOrderPending() {
        return EncodingUtils.testBit(__isset_bitfield, __ORDERPENDING_ISSET_ID);
    }

    public void setOrderPendingIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ORDERPENDING_ISSET_ID, value);
    }

    // Returns the live nested struct; changes to it change this reward.
    public RewardValue getValue() {
        return this.value;
    }

    public Reward setValue(RewardValue value) {
        this.value = value;
        return this;
    }

    public void unsetValue() {
        this.value = null;
    }

    /** Returns true if field value is set (has been assigned a value) and false otherwise */
    public boolean isSetValue() {
        return this.value != null;
    }

    public void setValueIsSet(boolean value) {
        if (!value) {
            this.value = null;
        }
    }

    public long getClaimedDate() {
        return this.claimedDate;
    }

    public Reward setClaimedDate(long claimedDate) {
        this.claimedDate = claimedDate;
        setClaimedDateIsSet(true);
        return this;
    }

    public void unsetClaimedDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CLAIMEDDATE_ISSET_ID);
    }

    /** Returns true if field claimedDate is set (has been assigned a value) and false otherwise */
    public boolean isSetClaimedDate() {
        return EncodingUtils.testBit(__isset_bitfield, __CLAIMEDDATE_ISSET_ID);
    }

    public void setClaimedDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CLAIMEDDATE_ISSET_ID, value);
    }

    public String getBrand() {
        return this.brand;
    }

    public Reward setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public void unsetBrand() {
        this.brand = null;
    }

    /** Returns true if field brand is set (has been assigned a value) and false otherwise */
    public boolean isSetBrand() {
        return this.brand != null;
    }

    public void setBrandIsSet(boolean value) {
        if (!value) {
            this.brand = null;
        }
    }

    public String getRedemptionId() {
        return this.redemptionId;
    }

    public Reward setRedemptionId(String redemptionId) {
        this.redemptionId = redemptionId;
        return this;
    }

    public void unsetRedemptionId() {
        this.redemptionId = null;
    }

    /** Returns true if field redemptionId is set (has been assigned a value) and false otherwise */
    public boolean isSetRedemptionId() {
        return this.redemptionId != null;
    }

    public void setRedemptionIdIsSet(boolean value) {
        if (!value) {
            this.redemptionId = null;
        }
    }

    @Override
	public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case REWARD_ID:
            if (value == null) {
                unsetRewardId();
            } else {
                setRewardId((String)value);
            }
            break;

        case TITLE:
            if (value == null) {
                unsetTitle();
            } else {
                setTitle((String)value);
            }
            break;

        case REWARD_DESCRIPTION:
            if (value == null) {
                unsetRewardDescription();
            } else {
                setRewardDescription((String)value);
            }
            break;

        case OFFER_START_DATE:
            if (value == null) {
                unsetOfferStartDate();
            } else {
                setOfferStartDate((Long)value);
            }
            break;

        case OFFER_END_DATE:
            if (value == null) {
                unsetOfferEndDate();
            } else {
                setOfferEndDate((Long)value);
            }
            break;

        case VISIBILITY_START_DATE:
            if (value == null) {
                unsetVisibilityStartDate();
            } else {
                setVisibilityStartDate((Long)value);
            }
            break;

        case VISIBILITY_END_DATE:
            if (value == null) {
                unsetVisibilityEndDate();
            } else {
                setVisibilityEndDate((Long)value);
            }
            break;

        case REDEMPTION_LIMIT:
            if (value == null) {
                unsetRedemptionLimit();
            } else {
                setRedemptionLimit((Integer)value);
            }
            break;

        case REDEMPTION_COUNT:
            if (value == null) {
                unsetRedemptionCount();
            } else {
                setRedemptionCount((Integer)value);
            }
            break;

        case TERMS_AND_CONDITIONS_TEXT:
            if (value == null) {
                unsetTermsAndConditionsText();
            } else {
                setTermsAndConditionsText((String)value);
            }
            break;

        case HOSTED_REWARD_IMAGES:
            if (value == null) {
                unsetHostedRewardImages();
            } else {
                // The cast is unchecked, so the element types of the list are not checked here.
                setHostedRewardImages((List<HostedRewardImage>)value);
            }
            break;

        case OFFER_EXPIRED:
            if (value == null) {
                unsetOfferExpired();
            } else {
                setOfferExpired((Boolean)value);
            }
            break;

        case CHOSEN_REWARD:
            if (value == null) {
                unsetChosenReward();
            } else {
                setChosenReward((Boolean)value);
            }
            break;

        case VOUCHER_CODE:
            if (value == null) {
                unsetVoucherCode();
            } else {
                setVoucherCode((String)value);
            }
            break;

        case URL_REWARD:
            if (value == null) {
                unsetUrlReward();
            } else {
                setUrlReward((String)value);
            }
            break;

        case ORDER_PENDING:
            if (value == null) {
                unsetOrderPending();
            } else {
                setOrderPending((Boolean)value);
            }
            break;

        case VALUE:
            if (value == null) {
                unsetValue();
            } else {
                setValue((RewardValue)value);
            }
            break;

        case CLAIMED_DATE:
            if (value == null) {
                unsetClaimedDate();
            } else {
                setClaimedDate((Long)value);
            }
            break;

        case BRAND:
            if (value == null) {
                unsetBrand();
            } else {
                setBrand((String)value);
            }
            break;

        case REDEMPTION_ID:
            if (value == null) {
                unsetRedemptionId();
            } else {
                setRedemptionId((String)value);
            }
            break;

        }
    }

    @Override
	public Object getFieldValue(_Fields field) {
        switch (field) {
        case REWARD_ID:
            return getRewardId();

        case TITLE:
            return getTitle();

        case REWARD_DESCRIPTION:
            return getRewardDescription();

        case OFFER_START_DATE:
            return getOfferStartDate();

        case OFFER_END_DATE:
            return getOfferEndDate();

        case VISIBILITY_START_DATE:
            return getVisibilityStartDate();

        case VISIBILITY_END_DATE:
            return getVisibilityEndDate();

        case REDEMPTION_LIMIT:
            return getRedemptionLimit();

        case REDEMPTION_COUNT:
            return getRedemptionCount();

        case TERMS_AND_CONDITIONS_TEXT:
            return getTermsAndConditionsText();

        case HOSTED_REWARD_IMAGES:
            return getHostedRewardImages();

        case OFFER_EXPIRED:
            return isOfferExpired();

        case CHOSEN_REWARD:
            return isChosenReward();

        case VOUCHER_CODE:
            return getVoucherCode();

        case URL_REWARD:
            return getUrlReward();

        case ORDER_PENDING:
            return isOrderPending();

        case VALUE:
            return getValue();

        case CLAIMED_DATE:
            return getClaimedDate();

        case BRAND:
            return getBrand();

        case REDEMPTION_ID:
            return getRedemptionId();

        }
        // Reached only if the switch matches no case.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
	public boolean isSet(_Fields field) {
        // A null field is rejected here with IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case REWARD_ID:
            return isSetRewardId();
        case TITLE:
            return isSetTitle();
        case REWARD_DESCRIPTION:
            return isSetRewardDescription();
        case OFFER_START_DATE:
            return isSetOfferStartDate();
        case OFFER_END_DATE:
            return isSetOfferEndDate();
        case VISIBILITY_START_DATE:
            return isSetVisibilityStartDate();
        case VISIBILITY_END_DATE:
            return isSetVisibilityEndDate();
        case REDEMPTION_LIMIT:
            return isSetRedemptionLimit();
        case REDEMPTION_COUNT:
            return isSetRedemptionCount();
        case TERMS_AND_CONDITIONS_TEXT:
            return isSetTermsAndConditionsText();
        case HOSTED_REWARD_IMAGES:
            return isSetHostedRewardImages();
        case OFFER_EXPIRED:
            return isSetOfferExpired();
        case CHOSEN_REWARD:
            return isSetChosenReward();
        case VOUCHER_CODE:
            return isSetVoucherCode();
        case URL_REWARD:
            return isSetUrlReward();
        case ORDER_PENDING:
            return isSetOrderPending();
        case VALUE:
            return isSetValue();
        case CLAIMED_DATE:
            return isSetClaimedDate();
        case BRAND:
            return isSetBrand();
        case REDEMPTION_ID:
            return isSetRedemptionId();
        }
        throw new IllegalStateException();
    }

    @Override
	public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Reward) {
            return this.equals((Reward)that);
        }
        return false;
    }

    // Compares fields in wire-id order and returns false at the first difference. For each field,
    // presence must match first, and only then are values compared. Fields unset on both sides
    // count as equal whatever they hold: if a.setOfferStartDate(5) is followed by
    // a.unsetOfferStartDate(), a still equals new Reward("r1") as long as both have rewardId "r1".
    public boolean equals(Reward that) {
        if (that == null) {
            return false;
        }

        // The leading true does not change the result; presence comes from isSetRewardId alone.
        boolean this_present_rewardId = true && this.isSetRewardId();
        boolean that_present_rewardId = true && that.isSetRewardId();
        if (this_present_rewardId || that_present_rewardId) {
            if (!(this_present_rewardId && that_present_rewardId)) {
                return false;
            }
            if (!this.rewardId.equals(that.rewardId)) {
                return false;
            }
        }

        boolean this_present_title = true && this.isSetTitle();
        boolean that_present_title = true && that.isSetTitle();
        if (this_present_title || that_present_title) {
            if (!(this_present_title && that_present_title)) {
                return false;
            }
            if (!this.title.equals(that.title)) {
                return false;
            }
        }

        boolean this_present_rewardDescription = true && this.isSetRewardDescription();
        boolean that_present_rewardDescription = true && that.isSetRewardDescription();
        if (this_present_rewardDescription || that_present_rewardDescription) {
            if (!(this_present_rewardDescription && that_present_rewardDescription)) {
                return false;
            }
            if (!this.rewardDescription.equals(that.rewardDescription)) {
                return false;
            }
        }

        boolean this_present_offerStartDate = true && this.isSetOfferStartDate();
        boolean that_present_offerStartDate = true && that.isSetOfferStartDate();
        if (this_present_offerStartDate || that_present_offerStartDate) {
            if (!(this_present_offerStartDate && that_present_offerStartDate)) {
                return false;
            }
            // Primitive values are compared with != only after both sides are known to be set.
            if (this.offerStartDate != that.offerStartDate) {
                return false;
            }
        }

        boolean this_present_offerEndDate = true && this.isSetOfferEndDate();
        boolean that_present_offerEndDate = true && that.isSetOfferEndDate();
        if (this_present_offerEndDate || that_present_offerEndDate) {
            if (!(this_present_offerEndDate && that_present_offerEndDate)) {
                return false;
            }
            if (this.offerEndDate != that.offerEndDate) {
                return false;
            }
        }

        boolean this_present_visibilityStartDate = true && this.isSetVisibilityStartDate();
        boolean that_present_visibilityStartDate = true && that.isSetVisibilityStartDate();
        if (this_present_visibilityStartDate || that_present_visibilityStartDate) {
            if (!(this_present_visibilityStartDate && that_present_visibilityStartDate)) {
                return false;
            }
            if (this.visibilityStartDate != that.visibilityStartDate) {
                return false;
            }
        }

        boolean this_present_visibilityEndDate = true && this.isSetVisibilityEndDate();
        boolean that_present_visibilityEndDate = true && that.isSetVisibilityEndDate();
        if (this_present_visibilityEndDate || that_present_visibilityEndDate) {
            if (!(this_present_visibilityEndDate && that_present_visibilityEndDate)) {
                return false;
            }
            if (this.visibilityEndDate != that.visibilityEndDate) {
                return false;
            }
        }

        boolean this_present_redemptionLimit = true && this.isSetRedemptionLimit();
        boolean that_present_redemptionLimit = true && that.isSetRedemptionLimit();
        if (this_present_redemptionLimit || that_present_redemptionLimit) {
            if (!(this_present_redemptionLimit && that_present_redemptionLimit)) {
                return false;
            }
            if (this.redemptionLimit != that.redemptionLimit) {
                return false;
            }
        }

        boolean this_present_redemptionCount = true && this.isSetRedemptionCount();
        boolean that_present_redemptionCount = true && that.isSetRedemptionCount();
        if (this_present_redemptionCount || that_present_redemptionCount) {
            if (!(this_present_redemptionCount && that_present_redemptionCount)) {
                return false;
            }
            if (this.redemptionCount != that.redemptionCount) {
                return false;
            }
        }

        boolean this_present_termsAndConditionsText = true && this.isSetTermsAndConditionsText();
        boolean that_present_termsAndConditionsText = true && that.isSetTermsAndConditionsText();
        if (this_present_termsAndConditionsText || that_present_termsAndConditionsText) {
            if (!(this_present_termsAndConditionsText && that_present_termsAndConditionsText)) {
                return false;
            }
            if (!this.termsAndConditionsText.equals(that.termsAndConditionsText)) {
                return false;
            }
        }

        boolean this_present_hostedRewardImages = true && this.isSetHostedRewardImages();
        boolean that_present_hostedRewardImages = true && that.isSetHostedRewardImages();
        if (this_present_hostedRewardImages || that_present_hostedRewardImages) {
            if (!(this_present_hostedRewardImages && that_present_hostedRewardImages)) {
                return false;
            }
            // List.equals compares element by element, in order, using HostedRewardImage.equals.
            // The same images in a different order are not equal.
            if (!this.hostedRewardImages.equals(that.hostedRewardImages)) {
                return false;
            }
        }

        boolean this_present_offerExpired = true && this.isSetOfferExpired();
        boolean that_present_offerExpired = true && that.isSetOfferExpired();
        if (this_present_offerExpired || that_present_offerExpired) {
            if (!(this_present_offerExpired && that_present_offerExpired)) {
                return false;
            }
            if (this.offerExpired != that.offerExpired) {
                return false;
            }
        }

        boolean this_present_chosenReward = true && this.isSetChosenReward();
        boolean that_present_chosenReward = true && that.isSetChosenReward();
        if (this_present_chosenReward || that_present_chosenReward) {
            if (!(this_present_chosenReward && that_present_chosenReward)) {
                return false;
            }
            if (this.chosenReward != that.chosenReward) {
                return false;
            }
        }

        boolean this_present_voucherCode = true && this.isSetVoucherCode();
        boolean that_present_voucherCode = true && that.isSetVoucherCode();
        if (this_present_voucherCode || that_present_voucherCode) {
            if (!(this_present_voucherCode && that_present_voucherCode)) {
                return false;
            }
            if (!this.voucherCode.equals(that.voucherCode)) {
                return false;
            }
        }

        boolean this_present_urlReward = true && this.isSetUrlReward();
        boolean that_present_urlReward = true && that.isSetUrlReward();
        if (this_present_urlReward || that_present_urlReward) {
            if (!(this_present_urlReward && that_present_urlReward)) {
                return false;
            }
            if (!this.urlReward.equals(that.urlReward)) {
                return false;
            }
        }

        boolean this_present_orderPending = true && this.isSetOrderPending();
        boolean that_present_orderPending = true && that.isSetOrderPending();
        if (this_present_orderPending || that_present_orderPending) {
            if (!(this_present_orderPending && that_present_orderPending)) {
                return false;
            }
            if (this.orderPending != that.orderPending) {
                return false;
            }
        }

        boolean this_present_value = true && this.isSetValue();
        boolean that_present_value = true && that.isSetValue();
        if (this_present_value || that_present_value) {
            if (!(this_present_value && that_present_value)) {
                return false;
            }
            // Equality of the nested struct is left to RewardValue.equals.
            if (!this.value.equals(that.value)) {
                return false;
            }
        }

        boolean this_present_claimedDate = true && this.isSetClaimedDate();
        boolean that_present_claimedDate = true && that.isSetClaimedDate();
        if (this_present_claimedDate || that_present_claimedDate) {
            if (!(this_present_claimedDate && that_present_claimedDate)) {
                return false;
            }
            if (this.claimedDate != that.claimedDate) {
                return false;
            }
        }

        boolean this_present_brand = true && this.isSetBrand();
        boolean that_present_brand = true && that.isSetBrand();
        if (this_present_brand || that_present_brand) {
            if (!(this_present_brand && that_present_brand)) {
                return false;
            }
            if (!this.brand.equals(that.brand)) {
                return false;
            }
        }

        boolean this_present_redemptionId = true && this.isSetRedemptionId();
        boolean that_present_redemptionId = true && that.isSetRedemptionId();
        if (this_present_redemptionId || that_present_redemptionId) {
            if (!(this_present_redemptionId && that_present_redemptionId)) {
                return false;
            }
            if (!this.redemptionId.equals(that.redemptionId)) {
                return false;
            }
        }

        return true;
    }

    @Override
	public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        boolean present_rewardId = true && (isSetRewardId());
        list.add(present_rewardId);
        if (present_rewardId) {
            list.add(rewardId);
        }

        boolean present_title = true && (isSetTitle());
        list.add(present_title);
        if (present_title) {
            list.add(title);
        }

        boolean present_rewardDescription = true && (isSetRewardDescription());
        list.add(present_rewardDescription);
        if (present_rewardDescription) {
            list.add(rewardDescription);
        }

        boolean present_offerStartDate = true && (isSetOfferStartDate());
        list.add(present_offerStartDate);
        if (present_offerStartDate) {
            // The long is boxed to Long, so its contribution is Long.hashCode of the value.
            list.add(offerStartDate);
        }

        boolean present_offerEndDate = true && (isSetOfferEndDate());
        list.add(present_offerEndDate);
        if (present_offerEndDate) {
            list.add(offerEndDate);
        }

        boolean present_visibilityStartDate = true && (isSetVisibilityStartDate());
        list.add(present_visibilityStartDate);
        if (present_visibilityStartDate) {
            list.add(visibilityStartDate);
        }

        boolean present_visibilityEndDate = true && (isSetVisibilityEndDate());
        list.add(present_visibilityEndDate);
        if (present_visibilityEndDate) {
            list.add(visibilityEndDate);
        }

        boolean present_redemptionLimit = true && (isSetRedemptionLimit());
        list.add(present_redemptionLimit);
        if (present_redemptionLimit) {
            list.add(redemptionLimit);
        }

        boolean present_redemptionCount = true && (isSetRedemptionCount());
        list.add(present_redemptionCount);
        if (present_redemptionCount) {
            list.add(redemptionCount);
        }

        boolean present_termsAndConditionsText = true && (isSetTermsAndConditionsText());
        list.add(present_termsAndConditionsText);
        if (present_termsAndConditionsText) {
            list.add(termsAndConditionsText);
        }

        boolean present_hostedRewardImages = true && (isSetHostedRewardImages());
        list.add(present_hostedRewardImages);
        if (present_hostedRewardImages) {
            list.add(hostedRewardImages);
        }

        boolean present_offerExpired = true && (isSetOfferExpired());
        list.add(present_offerExpired);
        if (present_offerExpired) {
            list.add(offerExpired);
        }

        boolean present_chosenReward = true && (isSetChosenReward());
        list.add(present_chosenReward);
        if (present_chosenReward) {
            list.add(chosenReward);
        }

        boolean present_voucherCode = true && (isSetVoucherCode());
        list.add(present_voucherCode);
        if (present_voucherCode) {
            list.add(voucherCode);
        }

        boolean present_urlReward = true && (isSetUrlReward());
        list.add(present_urlReward);
        if (present_urlReward) {
            list.add(urlReward);
        }

        boolean present_orderPending = true && (isSetOrderPending());
        list.add(present_orderPending);
        if (present_orderPending) {
            list.add(orderPending);
        }

        boolean present_value = true && (isSetValue());
        list.add(present_value);
        if (present_value) {
            list.add(value);
        }

        boolean present_claimedDate = true && (isSetClaimedDate());
        list.add(present_claimedDate);
        if (present_claimedDate) {
            list.add(claimedDate);
        }

        boolean present_brand = true && (isSetBrand());
        list.add(present_brand);
        if (present_brand) {
            list.add(brand);
        }

        boolean present_redemptionId = true && (isSetRedemptionId());
        list.add(present_redemptionId);
        if (present_redemptionId) {
            list.add(redemptionId);
        }

        return list.hashCode();
    }

    @Override
	public int compareTo(Reward other) {
        // When the runtime classes differ, as with a subclass instance, the class names are
        // compared instead of the fields.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetRewardId()).compareTo(other.isSetRewardId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRewardId()) {
            lastComparison = TBaseHelper.compareTo(this.rewardId, other.rewardId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTitle()) {
            lastComparison = TBaseHelper.compareTo(this.title, other.title);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRewardDescription()).compareTo(other.isSetRewardDescription());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRewardDescription()) {
            lastComparison = TBaseHelper.compareTo(this.rewardDescription, other.rewardDescription);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOfferStartDate()).compareTo(other.isSetOfferStartDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOfferStartDate()) {
            lastComparison = TBaseHelper.compareTo(this.offerStartDate, other.offerStartDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOfferEndDate()).compareTo(other.isSetOfferEndDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOfferEndDate()) {
            lastComparison = TBaseHelper.compareTo(this.offerEndDate, other.offerEndDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVisibilityStartDate()).compareTo(other.isSetVisibilityStartDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVisibilityStartDate()) {
            lastComparison = TBaseHelper.compareTo(this.visibilityStartDate, other.visibilityStartDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVisibilityEndDate()).compareTo(other.isSetVisibilityEndDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVisibilityEndDate()) {
            lastComparison = TBaseHelper.compareTo(this.visibilityEndDate, other.visibilityEndDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRedemptionLimit()).compareTo(other.isSetRedemptionLimit());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRedemptionLimit()) {
            lastComparison = TBaseHelper.compareTo(this.redemptionLimit, other.redemptionLimit);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRedemptionCount()).compareTo(other.isSetRedemptionCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRedemptionCount()) {
            lastComparison = TBaseHelper.compareTo(this.redemptionCount, other.redemptionCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTermsAndConditionsText()).compareTo(other.isSetTermsAndConditionsText());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTermsAndConditionsText()) {
            lastComparison = TBaseHelper.compareTo(this.termsAndConditionsText, other.termsAndConditionsText);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHostedRewardImages()).compareTo(other.isSetHostedRewardImages());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHostedRewardImages()) {
            // The ordering of the lists themselves is left to TBaseHelper.compareTo.
            lastComparison = TBaseHelper.compareTo(this.hostedRewardImages, other.hostedRewardImages);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOfferExpired()).compareTo(other.isSetOfferExpired());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOfferExpired()) {
            lastComparison = TBaseHelper.compareTo(this.offerExpired, other.offerExpired);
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
        lastComparison = Boolean.valueOf(isSetVoucherCode()).compareTo(other.isSetVoucherCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVoucherCode()) {
            lastComparison = TBaseHelper.compareTo(this.voucherCode, other.voucherCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUrlReward()).compareTo(other.isSetUrlReward());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUrlReward()) {
            lastComparison = TBaseHelper.compareTo(this.urlReward, other.urlReward);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOrderPending()).compareTo(other.isSetOrderPending());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOrderPending()) {
            lastComparison = TBaseHelper.compareTo(this.orderPending, other.orderPending);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetValue()).compareTo(other.isSetValue());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetValue()) {
            lastComparison = TBaseHelper.compareTo(this.value, other.value);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClaimedDate()).compareTo(other.isSetClaimedDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClaimedDate()) {
            lastComparison = TBaseHelper.compareTo(this.claimedDate, other.claimedDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetBrand()).compareTo(other.isSetBrand());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBrand()) {
            lastComparison = TBaseHelper.compareTo(this.brand, other.brand);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRedemptionId()).compareTo(other.isSetRedemptionId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRedemptionId()) {
            lastComparison = TBaseHelper.compareTo(this.redemptionId, other.redemptionId);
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
	public void read(TProtocol iprot) throws TException {
        // The scheme class reported by the protocol selects a factory, which supplies a new coder
        // that fills this reward from iprot. The standard coder checks required fields once it
        // finishes reading.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
	public void write(TProtocol oprot) throws TException {
        // The same lookup as read; with the standard coder, validate runs before any byte is
        // written.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder("Reward(");
        boolean first = true;

        sb.append("rewardId:");
        if (this.rewardId == null) {
            sb.append("null");
        } else {
            sb.append(this.rewardId);
        }
        // rewardId is always printed first, so from here on every set field gets a ", " before it.
        first = false;
        if (isSetTitle()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("title:");
            if (this.title == null) {
                sb.append("null");
            } else {
                sb.append(this.title);
            }
            first = false;
        }
        if (isSetRewardDescription()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("rewardDescription:");
            if (this.rewardDescription == null) {
                sb.append("null");
            } else {
                sb.append(this.rewardDescription);
            }
            first = false;
        }
        if (isSetOfferStartDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("offerStartDate:");
            sb.append(this.offerStartDate);
            first = false;
        }
        if (isSetOfferEndDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("offerEndDate:");
            sb.append(this.offerEndDate);
            first = false;
        }
        if (isSetVisibilityStartDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("visibilityStartDate:");
            sb.append(this.visibilityStartDate);
            first = false;
        }
        if (isSetVisibilityEndDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("visibilityEndDate:");
            sb.append(this.visibilityEndDate);
            first = false;
        }
        if (isSetRedemptionLimit()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("redemptionLimit:");
            sb.append(this.redemptionLimit);
            first = false;
        }
        if (isSetRedemptionCount()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("redemptionCount:");
            sb.append(this.redemptionCount);
            first = false;
        }
        if (isSetTermsAndConditionsText()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("termsAndConditionsText:");
            if (this.termsAndConditionsText == null) {
                sb.append("null");
            } else {
                sb.append(this.termsAndConditionsText);
            }
            first = false;
        }
        if (isSetHostedRewardImages()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("hostedRewardImages:");
            if (this.hostedRewardImages == null) {
                sb.append("null");
            } else {
                sb.append(this.hostedRewardImages);
            }
            first = false;
        }
        if (isSetOfferExpired()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("offerExpired:");
            sb.append(this.offerExpired);
            first = false;
        }
        if (isSetChosenReward()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("chosenReward:");
            sb.append(this.chosenReward);
            first = false;
        }
        if (isSetVoucherCode()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("voucherCode:");
            if (this.voucherCode == null) {
                sb.append("null");
            } else {
                sb.append(this.voucherCode);
            }
            first = false;
        }
        if (isSetUrlReward()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("urlReward:");
            if (this.urlReward == null) {
                sb.append("null");
            } else {
                sb.append(this.urlReward);
            }
            first = false;
        }
        if (isSetOrderPending()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("orderPending:");
            sb.append(this.orderPending);
            first = false;
        }
        if (isSetValue()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("value:");
            if (this.value == null) {
                sb.append("null");
            } else {
                sb.append(this.value);
            }
            first = false;
        }
        if (isSetClaimedDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("claimedDate:");
            sb.append(this.claimedDate);
            first = false;
        }
        if (isSetBrand()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("brand:");
            if (this.brand == null) {
                sb.append("null");
            } else {
                sb.append(this.brand);
            }
            first = false;
        }
        if (isSetRedemptionId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("redemptionId:");
            if (this.redemptionId == null) {
                sb.append("null");
            } else {
                sb.append(this.redemptionId);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    // Fails with TProtocolException when rewardId is null, and the message includes this reward's
    // toString text. When value is present, its own validate runs next, so a problem in the nested
    // struct also stops the read or write.
    public void validate() throws TException {
        // check for required fields
        if (rewardId == null) {
            throw new TProtocolException("Required field 'rewardId' was not present! Struct: " + toString());
        }
        // check for sub-struct validity
        if (value != null) {
            value.validate();
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes the compact-protocol form of this reward in place of its
            // default serialized fields. A TException, for example from validate when rewardId is
            // null, reaches the caller wrapped in an IOException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
            __isset_bitfield = 0;
            // The compact protocol goes through the standard coder, so fields are matched by id
            // and a missing rewardId throws here, wrapped in an IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private static class RewardStandardSchemeFactory implements SchemeFactory {
        @Override
		public RewardStandardScheme getScheme() {
            // Returns a new coder on each call; the coder holds no state between calls.
            return new RewardStandardScheme();
        }
    }

    // Field-tagged encoding: every field that is present is preceded by its id and type, so
    // readers can skip fields they do not know and fields can arrive in any order.
    private static class RewardStandardScheme extends StandardScheme<Reward> {

        @Override
        public void read(TProtocol iprot, Reward struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // The STOP header ends the struct, as the standard writer's writeFieldStop emits
                // it.
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // REWARD_ID
                        // The type must match as well as the id. An id of 1 with a non-string type
                        // is skipped, which leaves rewardId null, so validate throws at the end.
                        if (schemeField.type == TType.STRING) {
                            struct.rewardId = iprot.readString();
                            struct.setRewardIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // TITLE
                        if (schemeField.type == TType.STRING) {
                            struct.title = iprot.readString();
                            struct.setTitleIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // REWARD_DESCRIPTION
                        if (schemeField.type == TType.STRING) {
                            struct.rewardDescription = iprot.readString();
                            struct.setRewardDescriptionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // OFFER_START_DATE
                        if (schemeField.type == TType.I64) {
                            struct.offerStartDate = iprot.readI64();
                            struct.setOfferStartDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // OFFER_END_DATE
                        if (schemeField.type == TType.I64) {
                            struct.offerEndDate = iprot.readI64();
                            struct.setOfferEndDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // VISIBILITY_START_DATE
                        if (schemeField.type == TType.I64) {
                            struct.visibilityStartDate = iprot.readI64();
                            struct.setVisibilityStartDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // VISIBILITY_END_DATE
                        if (schemeField.type == TType.I64) {
                            struct.visibilityEndDate = iprot.readI64();
                            struct.setVisibilityEndDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8: // REDEMPTION_LIMIT
                        if (schemeField.type == TType.I32) {
                            struct.redemptionLimit = iprot.readI32();
                            struct.setRedemptionLimitIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9: // REDEMPTION_COUNT
                        if (schemeField.type == TType.I32) {
                            struct.redemptionCount = iprot.readI32();
                            struct.setRedemptionCountIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10: // TERMS_AND_CONDITIONS_TEXT
                        if (schemeField.type == TType.STRING) {
                            struct.termsAndConditionsText = iprot.readString();
                            struct.setTermsAndConditionsTextIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11: // HOSTED_REWARD_IMAGES
                        if (schemeField.type == TType.LIST) {
                            {
                                // The list header gives the element count, which pre-sizes the
                                // ArrayList. Each element is then read by a fresh
                                // HostedRewardImage's own read, in stream order.
                                TList _list0 = iprot.readListBegin();
                                struct.hostedRewardImages = new ArrayList<HostedRewardImage>(_list0.size);
                                HostedRewardImage _elem1;
                                for (int _i2 = 0; _i2 < _list0.size; ++_i2) {
                                    _elem1 = new HostedRewardImage();
                                    _elem1.read(iprot);
                                    struct.hostedRewardImages.add(_elem1);
                                }
                                iprot.readListEnd();
                            }
                            struct.setHostedRewardImagesIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12: // OFFER_EXPIRED
                        if (schemeField.type == TType.BOOL) {
                            struct.offerExpired = iprot.readBool();
                            struct.setOfferExpiredIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13: // CHOSEN_REWARD
                        if (schemeField.type == TType.BOOL) {
                            struct.chosenReward = iprot.readBool();
                            struct.setChosenRewardIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 14: // VOUCHER_CODE
                        if (schemeField.type == TType.STRING) {
                            struct.voucherCode = iprot.readString();
                            struct.setVoucherCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 15: // URL_REWARD
                        if (schemeField.type == TType.STRING) {
                            struct.urlReward = iprot.readString();
                            struct.setUrlRewardIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 16: // ORDER_PENDING
                        if (schemeField.type == TType.BOOL) {
                            struct.orderPending = iprot.readBool();
                            struct.setOrderPendingIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 17: // VALUE
                        if (schemeField.type == TType.STRUCT) {
                            // A new RewardValue is made for each read, so a previously held value
                            // object is replaced rather than merged into.
                            struct.value = new RewardValue();
                            struct.value.read(iprot);
                            struct.setValueIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 18: // CLAIMED_DATE
                        if (schemeField.type == TType.I64) {
                            struct.claimedDate = iprot.readI64();
                            struct.setClaimedDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 19: // BRAND
                        if (schemeField.type == TType.STRING) {
                            struct.brand = iprot.readString();
                            struct.setBrandIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 20: // REDEMPTION_ID
                        if (schemeField.type == TType.STRING) {
                            struct.redemptionId = iprot.readString();
                            struct.setRedemptionIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Ids this class does not know are skipped along with their whole value,
                        // so the remaining fields can still be read.
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs only after the struct end has been consumed, so a missing rewardId throws
            // TProtocolException after the struct has been read in full.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, Reward struct) throws TException {
            // Validating first means a reward without rewardId throws before any byte is written,
            // leaving no partial struct in the stream.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Always true once validate has passed; the null check mirrors the other reference
            // fields.
            if (struct.rewardId != null) {
                oprot.writeFieldBegin(REWARD_ID_FIELD_DESC);
                oprot.writeString(struct.rewardId);
                oprot.writeFieldEnd();
            }
            if (struct.title != null) {
                // For reference fields, isSet is the same null test as the check just above, so
                // the inner test always agrees with the outer one.
                if (struct.isSetTitle()) {
                    oprot.writeFieldBegin(TITLE_FIELD_DESC);
                    oprot.writeString(struct.title);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.rewardDescription != null) {
                if (struct.isSetRewardDescription()) {
                    oprot.writeFieldBegin(REWARD_DESCRIPTION_FIELD_DESC);
                    oprot.writeString(struct.rewardDescription);
                    oprot.writeFieldEnd();
                }
            }
            // Primitive fields are written only when their bit is set. An explicit 0 is written;
            // the untouched default 0 of a fresh reward is not.
            if (struct.isSetOfferStartDate()) {
                oprot.writeFieldBegin(OFFER_START_DATE_FIELD_DESC);
                oprot.writeI64(struct.offerStartDate);
                oprot.writeFieldEnd();
            }
            if (struct.isSetOfferEndDate()) {
                oprot.writeFieldBegin(OFFER_END_DATE_FIELD_DESC);
                oprot.writeI64(struct.offerEndDate);
                oprot.writeFieldEnd();
            }
            if (struct.isSetVisibilityStartDate()) {
                oprot.writeFieldBegin(VISIBILITY_START_DATE_FIELD_DESC);
                oprot.writeI64(struct.visibilityStartDate);
                oprot.writeFieldEnd();
            }
            if (struct.isSetVisibilityEndDate()) {
                oprot.writeFieldBegin(VISIBILITY_END_DATE_FIELD_DESC);
                oprot.writeI64(struct.visibilityEndDate);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRedemptionLimit()) {
                oprot.writeFieldBegin(REDEMPTION_LIMIT_FIELD_DESC);
                oprot.writeI32(struct.redemptionLimit);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRedemptionCount()) {
                oprot.writeFieldBegin(REDEMPTION_COUNT_FIELD_DESC);
                oprot.writeI32(struct.redemptionCount);
                oprot.writeFieldEnd();
            }
            if (struct.termsAndConditionsText != null) {
                if (struct.isSetTermsAndConditionsText()) {
                    oprot.writeFieldBegin(TERMS_AND_CONDITIONS_TEXT_FIELD_DESC);
                    oprot.writeString(struct.termsAndConditionsText);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.hostedRewardImages != null) {
                if (struct.isSetHostedRewardImages()) {
                    oprot.writeFieldBegin(HOSTED_REWARD_IMAGES_FIELD_DESC);
                    {
                        // The list header carries the element type STRUCT and the element count;
                        // each image then writes itself.
                        oprot.writeListBegin(new TList(TType.STRUCT, struct.hostedRewardImages.size()));
                        for (HostedRewardImage _iter3 : struct.hostedRewardImages) {
                            _iter3.write(oprot);
                        }
                        oprot.writeListEnd();
                    }
                    oprot.writeFieldEnd();
                }
            }
            if (struct.isSetOfferExpired()) {
                oprot.writeFieldBegin(OFFER_EXPIRED_FIELD_DESC);
                oprot.writeBool(struct.offerExpired);
                oprot.writeFieldEnd();
            }
            if (struct.isSetChosenReward()) {
                oprot.writeFieldBegin(CHOSEN_REWARD_FIELD_DESC);
                oprot.writeBool(struct.chosenReward);
                oprot.writeFieldEnd();
            }
            if (struct.voucherCode != null) {
                if (struct.isSetVoucherCode()) {
                    oprot.writeFieldBegin(VOUCHER_CODE_FIELD_DESC);
                    oprot.writeString(struct.voucherCode);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.urlReward != null) {
                if (struct.isSetUrlReward()) {
                    oprot.writeFieldBegin(URL_REWARD_FIELD_DESC);
                    oprot.writeString(struct.urlReward);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.isSetOrderPending()) {
                oprot.writeFieldBegin(ORDER_PENDING_FIELD_DESC);
                oprot.writeBool(struct.orderPending);
                oprot.writeFieldEnd();
            }
            if (struct.value != null) {
                if (struct.isSetValue()) {
                    oprot.writeFieldBegin(VALUE_FIELD_DESC);
                    struct.value.write(oprot);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.isSetClaimedDate()) {
                oprot.writeFieldBegin(CLAIMED_DATE_FIELD_DESC);
                oprot.writeI64(struct.claimedDate);
                oprot.writeFieldEnd();
            }
            if (struct.brand != null) {
                if (struct.isSetBrand()) {
                    oprot.writeFieldBegin(BRAND_FIELD_DESC);
                    oprot.writeString(struct.brand);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.redemptionId != null) {
                if (struct.isSetRedemptionId()) {
                    oprot.writeFieldBegin(REDEMPTION_ID_FIELD_DESC);
                    oprot.writeString(struct.redemptionId);
                    oprot.writeFieldEnd();
                }
            }
            // The STOP marker ends the field sequence; the standard reader's loop breaks on it.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class RewardTupleSchemeFactory implements SchemeFactory {
        @Override
		public RewardTupleScheme getScheme() {
            // Returns a new tuple coder on each call.
            return new RewardTupleScheme();
        }
    }

    // Positional encoding with no field ids or types: the required rewardId, then a 19-bit
    // presence mask, then the present optional values in wire-id order. Writer and reader must
    // agree exactly on that order and on the mask width, since nothing in the stream marks where a
    // field begins.
    private static class RewardTupleScheme extends TupleScheme<Reward> {

        @Override
        public void write(TProtocol prot, Reward struct) throws TException {
            // The cast limits this coder to TTupleProtocol; any other protocol throws
            // ClassCastException here.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Written unconditionally and without a presence bit, because the field is required.
            oprot.writeString(struct.rewardId);
            // Bit index n stands for the optional field at position n of the optionals array, from
            // title at 0 to redemptionId at 18.
            BitSet optionals = new BitSet();
            if (struct.isSetTitle()) {
                optionals.set(0);
            }
            if (struct.isSetRewardDescription()) {
                optionals.set(1);
            }
            if (struct.isSetOfferStartDate()) {
                optionals.set(2);
            }
            if (struct.isSetOfferEndDate()) {
                optionals.set(3);
            }
            if (struct.isSetVisibilityStartDate()) {
                optionals.set(4);
            }
            if (struct.isSetVisibilityEndDate()) {
                optionals.set(5);
            }
            if (struct.isSetRedemptionLimit()) {
                optionals.set(6);
            }
            if (struct.isSetRedemptionCount()) {
                optionals.set(7);
            }
            if (struct.isSetTermsAndConditionsText()) {
                optionals.set(8);
            }
            if (struct.isSetHostedRewardImages()) {
                optionals.set(9);
            }
            if (struct.isSetOfferExpired()) {
                optionals.set(10);
            }
            if (struct.isSetChosenReward()) {
                optionals.set(11);
            }
            if (struct.isSetVoucherCode()) {
                optionals.set(12);
            }
            if (struct.isSetUrlReward()) {
                optionals.set(13);
            }
            if (struct.isSetOrderPending()) {
                optionals.set(14);
            }
            if (struct.isSetValue()) {
                optionals.set(15);
            }
            if (struct.isSetClaimedDate()) {
                optionals.set(16);
            }
            if (struct.isSetBrand()) {
                optionals.set(17);
            }
            if (struct.isSetRedemptionId()) {
                optionals.set(18);
            }
            // Always writes exactly 19 bits. For example, a reward with only title and claimedDate
            // set sends bits 0 and 16, followed by just those two values.
            oprot.writeBitSet(optionals, 19);
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetRewardDescription()) {
                oprot.writeString(struct.rewardDescription);
            }
            if (struct.isSetOfferStartDate()) {
                oprot.writeI64(struct.offerStartDate);
            }
            if (struct.isSetOfferEndDate()) {
                oprot.writeI64(struct.offerEndDate);
            }
            if (struct.isSetVisibilityStartDate()) {
                oprot.writeI64(struct.visibilityStartDate);
            }
            if (struct.isSetVisibilityEndDate()) {
                oprot.writeI64(struct.visibilityEndDate);
            }
            if (struct.isSetRedemptionLimit()) {
                oprot.writeI32(struct.redemptionLimit);
            }
            if (struct.isSetRedemptionCount()) {
                oprot.writeI32(struct.redemptionCount);
            }
            if (struct.isSetTermsAndConditionsText()) {
                oprot.writeString(struct.termsAndConditionsText);
            }
            if (struct.isSetHostedRewardImages()) {
                {
                    // The tuple form writes the list as a bare i32 count followed by the elements,
                    // without a list header or element type.
                    oprot.writeI32(struct.hostedRewardImages.size());
                    for (HostedRewardImage _iter4 : struct.hostedRewardImages) {
                        _iter4.write(oprot);
                    }
                }
            }
            if (struct.isSetOfferExpired()) {
                oprot.writeBool(struct.offerExpired);
            }
            if (struct.isSetChosenReward()) {
                oprot.writeBool(struct.chosenReward);
            }
            if (struct.isSetVoucherCode()) {
                oprot.writeString(struct.voucherCode);
            }
            if (struct.isSetUrlReward()) {
                oprot.writeString(struct.urlReward);
            }
            if (struct.isSetOrderPending()) {
                oprot.writeBool(struct.orderPending);
            }
            if (struct.isSetValue()) {
                struct.value.write(oprot);
            }
            if (struct.isSetClaimedDate()) {
                oprot.writeI64(struct.claimedDate);
            }
            if (struct.isSetBrand()) {
                oprot.writeString(struct.brand);
            }
            if (struct.isSetRedemptionId()) {
                oprot.writeString(struct.redemptionId);
            }
        }

        @Override
        public void read(TProtocol prot, Reward struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Read unconditionally, matching the writer, and marked set through
            // setRewardIdIsSet(true).
            struct.rewardId = iprot.readString();
            struct.setRewardIdIsSet(true);
            // Must be the same width, 19, that the writer used.
            BitSet incoming = iprot.readBitSet(19);
            if (incoming.get(0)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(1)) {
                struct.rewardDescription = iprot.readString();
                struct.setRewardDescriptionIsSet(true);
            }
            if (incoming.get(2)) {
                struct.offerStartDate = iprot.readI64();
                struct.setOfferStartDateIsSet(true);
            }
            if (incoming.get(3)) {
                struct.offerEndDate = iprot.readI64();
                struct.setOfferEndDateIsSet(true);
            }
            if (incoming.get(4)) {
                struct.visibilityStartDate = iprot.readI64();
                struct.setVisibilityStartDateIsSet(true);
            }
            if (incoming.get(5)) {
                struct.visibilityEndDate = iprot.readI64();
                struct.setVisibilityEndDateIsSet(true);
            }
            if (incoming.get(6)) {
                struct.redemptionLimit = iprot.readI32();
                struct.setRedemptionLimitIsSet(true);
            }
            if (incoming.get(7)) {
                struct.redemptionCount = iprot.readI32();
                struct.setRedemptionCountIsSet(true);
            }
            if (incoming.get(8)) {
                struct.termsAndConditionsText = iprot.readString();
                struct.setTermsAndConditionsTextIsSet(true);
            }
            if (incoming.get(9)) {
                {
                    // The element type is fixed to STRUCT here because the stream carries only the
                    // count. The TList serves just to hold that size.
                    TList _list5 = new TList(TType.STRUCT, iprot.readI32());
                    struct.hostedRewardImages = new ArrayList<HostedRewardImage>(_list5.size);
                    HostedRewardImage _elem6;
                    for (int _i7 = 0; _i7 < _list5.size; ++_i7) {
                        _elem6 = new HostedRewardImage();
                        _elem6.read(iprot);
                        struct.hostedRewardImages.add(_elem6);
                    }
                }
                struct.setHostedRewardImagesIsSet(true);
            }
            if (incoming.get(10)) {
                struct.offerExpired = iprot.readBool();
                struct.setOfferExpiredIsSet(true);
            }
            if (incoming.get(11)) {
                struct.chosenReward = iprot.readBool();
                struct.setChosenRewardIsSet(true);
            }
            if (incoming.get(12)) {
                struct.voucherCode = iprot.readString();
                struct.setVoucherCodeIsSet(true);
            }
            if (incoming.get(13)) {
                struct.urlReward = iprot.readString();
                struct.setUrlRewardIsSet(true);
            }
            if (incoming.get(14)) {
                struct.orderPending = iprot.readBool();
                struct.setOrderPendingIsSet(true);
            }
            // The nested struct reads itself from the same tuple stream, right after the earlier
            // optional values.
            if (incoming.get(15)) {
                struct.value = new RewardValue();
                struct.value.read(iprot);
                struct.setValueIsSet(true);
            }
            if (incoming.get(16)) {
                struct.claimedDate = iprot.readI64();
                struct.setClaimedDateIsSet(true);
            }
            if (incoming.get(17)) {
                struct.brand = iprot.readString();
                struct.setBrandIsSet(true);
            }
            if (incoming.get(18)) {
                struct.redemptionId = iprot.readString();
                struct.setRedemptionIdIsSet(true);
            }
        }
    }

}
