/*
 * Holds a journey summary as a Thrift struct of 34 numbered fields and converts it to and from
 * Thrift protocols and Java serialization. Each primitive field records its presence as a bit in
 * __isset_bitfield, while each object field counts as present when it is non-null. read and write
 * pick a scheme from SCHEME_FACTORIES by the protocol's scheme class, and the standard scheme
 * walks the fields in id order; writeObject and readObject pass Java serialization through the
 * compact protocol. validate, which demands serverId and clientId, runs at the start of each
 * standard write and at the end of each standard read that finds the four required fields, and
 * equality, hashing, ordering and printing all take presence into account.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.BoundingBox;
import com.drarorio.api.v3.definition.data.LocationInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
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
import org.apache.thrift.meta_data.EnumMetaData;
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
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class JourneySummary implements TBase<JourneySummary, JourneySummary._Fields>, Serializable, Cloneable, Comparable<JourneySummary> {
    /**
     * Struct descriptor handed to writeStructBegin by the standard scheme's write; it carries only
     * the struct name.
     */
    private static final TStruct STRUCT_DESC = new TStruct("JourneySummary");
    /**
     * Each descriptor pairs a field name with a wire type code and a field id. The standard write
     * emits these descriptors exactly as they are, and the read switch accepts a field only when
     * its id and type code match the same pair, so a type code changed here must also change in
     * the matching read case and in the META_DATA_MAP entry.
     */
    private static final TField SERVER_ID_FIELD_DESC = new TField("serverId", (byte) 11, (short) 1);
    private static final TField CLIENT_ID_FIELD_DESC = new TField("clientId", (byte) 11, (short) 2);
    /**
     * The long fields share type code 10, the code the read switch pairs with readI64; distance
     * and the other double fields use 4, paired with readDouble; the strings use 11, paired with
     * readString.
     */
    private static final TField DATE_FIELD_DESC = new TField("date", (byte) 10, (short) 3);
    private static final TField DISTANCE_FIELD_DESC = new TField("distance", (byte) 4, (short) 4);
    private static final TField DURATION_FIELD_DESC = new TField("duration", (byte) 10, (short) 5);
    private static final TField SYNC_READY_FIELD_DESC = new TField("syncReady", (byte) 2, (short) 6);
    private static final TField SCORE_FIELD_DESC = new TField("score", (byte) 4, (short) 7);
    private static final TField LOCAL_DATE_FIELD_DESC = new TField("localDate", (byte) 10, (short) 8);
    private static final TField LOCAL_DISTANCE_FIELD_DESC = new TField("localDistance", (byte) 4, (short) 9);
    private static final TField LOCAL_DURATION_FIELD_DESC = new TField("localDuration", (byte) 10, (short) 10);
    private static final TField VALID_FIELD_DESC = new TField("valid", (byte) 2, (short) 11);
    private static final TField TAG_ID_FIELD_DESC = new TField("tagId", (byte) 8, (short) 12);
    private static final TField NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 13);
    private static final TField AUTOMATIC_TAG_ID_FIELD_DESC = new TField("automaticTagId", (byte) 8, (short) 14);
    /**
     * startLocation, endLocation and boundingBox use type code 12, under which the reader builds a
     * new nested struct and calls its own read.
     */
    private static final TField START_LOCATION_FIELD_DESC = new TField("startLocation", (byte) 12, (short) 15);
    private static final TField END_LOCATION_FIELD_DESC = new TField("endLocation", (byte) 12, (short) 16);
    private static final TField TIME_ON_CALL_FIELD_DESC = new TField("timeOnCall", (byte) 10, (short) 17);
    /**
     * tagHistory uses type code 15: the field body is a list header followed by one TagDetails
     * struct per element, as the standard scheme writes and reads it.
     */
    private static final TField TAG_HISTORY_FIELD_DESC = new TField("tagHistory", (byte) 15, (short) 18);
    private static final TField AVERAGE_SPEED_FIELD_DESC = new TField("averageSpeed", (byte) 4, (short) 19);
    private static final TField DRIVER_ID_FIELD_DESC = new TField("driverId", (byte) 11, (short) 20);
    private static final TField VEHICLE_ID_FIELD_DESC = new TField("vehicleId", (byte) 11, (short) 21);
    private static final TField DEVICE_ID_FIELD_DESC = new TField("deviceId", (byte) 11, (short) 22);
    private static final TField IN_PROGRESS_FIELD_DESC = new TField("inProgress", (byte) 2, (short) 23);
    private static final TField TAG_LOCKED_FIELD_DESC = new TField("tagLocked", (byte) 2, (short) 24);
    private static final TField SKELETAL_FIELD_DESC = new TField("skeletal", (byte) 2, (short) 25);
    /**
     * journeyTrialState and exclusionReason travel as i32 values (type code 8), converted with
     * getValue on write and findByValue on read.
     */
    private static final TField JOURNEY_TRIAL_STATE_FIELD_DESC = new TField("journeyTrialState", (byte) 8, (short) 26);
    private static final TField EXCLUDED_FIELD_DESC = new TField("excluded", (byte) 2, (short) 27);
    private static final TField EXCLUSION_REASON_FIELD_DESC = new TField("exclusionReason", (byte) 8, (short) 28);
    private static final TField UPDATED_AT_FIELD_DESC = new TField("updatedAt", (byte) 10, (short) 29);
    private static final TField BOUNDING_BOX_FIELD_DESC = new TField("boundingBox", (byte) 12, (short) 30);
    private static final TField VOIDED_FIELD_DESC = new TField("voided", (byte) 2, (short) 31);
    private static final TField POLICY_ID_FIELD_DESC = new TField("policyId", (byte) 11, (short) 32);
    private static final TField TAG_LOCKED_DATE_FIELD_DESC = new TField("tagLockedDate", (byte) 10, (short) 33);
    private static final TField FAILED_DATA_QUALITY_CHECKS_FIELD_DESC = new TField("failedDataQualityChecks", (byte) 2, (short) 34);

    /**
     * Maps a scheme class to the factory that builds the matching scheme. read and write index it
     * with the protocol's getScheme(), and the static block at the end of the class fills it with
     * two entries. Static initializers run in textual order, so this empty map exists before that
     * block adds to it.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
    /**
     * Lists the 28 fields that follow the first six; these are the same fields given requirement
     * level 2 in META_DATA_MAP, while the first six carry level 1.
     */
    private static final _Fields[] OPTIONAL_FIELDS = new _Fields[]{_Fields.SCORE, _Fields.LOCAL_DATE, _Fields.LOCAL_DISTANCE, _Fields.LOCAL_DURATION, _Fields.VALID, _Fields.TAG_ID, _Fields.NAME, _Fields.AUTOMATIC_TAG_ID, _Fields.START_LOCATION, _Fields.END_LOCATION, _Fields.TIME_ON_CALL, _Fields.TAG_HISTORY, _Fields.AVERAGE_SPEED, _Fields.DRIVER_ID, _Fields.VEHICLE_ID, _Fields.DEVICE_ID, _Fields.IN_PROGRESS, _Fields.TAG_LOCKED, _Fields.SKELETAL, _Fields.JOURNEY_TRIAL_STATE, _Fields.EXCLUDED, _Fields.EXCLUSION_REASON, _Fields.UPDATED_AT, _Fields.BOUNDING_BOX, _Fields.VOIDED, _Fields.POLICY_ID, _Fields.TAG_LOCKED_DATE, _Fields.FAILED_DATA_QUALITY_CHECKS};
    /**
     * Per-field metadata keyed by _Fields, built in the static block as an unmodifiable EnumMap
     * and also registered with FieldMetaData under this class.
     */
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    /**
     * Holds one presence bit per primitive field: date 0, distance 1, duration 2, syncReady 3,
     * score 4, localDate 5, localDistance 6, localDuration 7, valid 8, tagId 9, automaticTagId 10,
     * timeOnCall 11, averageSpeed 12, inProgress 13, tagLocked 14, skeletal 15, excluded 16,
     * updatedAt 17, voided 18, tagLockedDate 19, failedDataQualityChecks 20. For example setDate
     * followed by setScore leaves it at 1 + 16 = 17. Object fields have no bit; being non-null is
     * their presence.
     */
    private int __isset_bitfield = 0;
    /**
     * serverId and clientId are the two fields validate insists on; a null in either makes
     * validate, and with it every standard write and the end of every standard read, throw
     * TProtocolException.
     */
    public String serverId;
    public String clientId;
    /**
     * date, distance, duration and syncReady are written on every standard write whatever their
     * bits, but a standard read fails unless all four arrive in the stream.
     */
    public long date;
    public double distance;
    public long duration;
    /**
     * syncReady is a required boolean, so only bit 3, not the value, can show whether it was
     * supplied.
     */
    public boolean syncReady;
    public double score;
    public long localDate;
    public double localDistance;
    public long localDuration;
    /**
     * Starts true while bit 8 stays clear, so a new instance reports isSetValid() false and the
     * standard write omits the field even though the value is true; clear restores this same
     * state.
     */
    public boolean valid = true;
    /**
     * Like automaticTagId, starts at 0 with its bit clear; the 0 is only the in-memory value and
     * is not written until setTagId sets bit 9.
     */
    public int tagId = 0;
    public String name;
    public int automaticTagId = 0;
    public LocationInfo startLocation;
    public LocationInfo endLocation;
    public long timeOnCall;
    /**
     * Presence is non-null: an empty list counts as set and is written as a list of size 0, while
     * null is left out.
     */
    public List<TagDetails> tagHistory;
    public double averageSpeed;
    public String driverId;
    public String vehicleId;
    public String deviceId;
    /**
     * inProgress, tagLocked, skeletal, excluded and failedDataQualityChecks start false with their
     * bits clear, so they are omitted on write until a setter or a read sets their bits.
     */
    public boolean inProgress = false;
    public boolean tagLocked = false;
    public boolean skeletal = false;
    /**
     * Enum fields count as present when non-null; on the wire they are i32 values.
     */
    public JourneyTrialState journeyTrialState;
    public boolean excluded = false;
    public ExclusionReason exclusionReason;
    public long updatedAt;
    public BoundingBox boundingBox;
    /**
     * voided starts at the Java default false with bit 18 clear.
     */
    public boolean voided;
    public String policyId;
    public long tagLockedDate;
    public boolean failedDataQualityChecks = false;

    /**
     * Java serialization hook: instead of the default field-by-field form, the whole struct is
     * encoded with the compact protocol onto the object stream, so validate runs here too and an
     * instance lacking serverId or clientId cannot be serialized.
     */
    private void writeObject(ObjectOutputStream obj) throws IOException {
        try {
            // TIOStreamTransport feeds the protocol's bytes into the object stream;
            // TCompactProtocol reports the standard scheme, so write goes through
            // StandardSchemeImpl.
            write(new TCompactProtocol(new TIOStreamTransport(obj)));
        } catch (TException te) {
            // Thrift failures are wrapped because the serialization hook may only let IOException
            // escape.
            throw new IOException(te);
        }
    }

    /**
     * Presence of score is bit 4; the value alone cannot tell an explicit 0.0 from a score that
     * was never set.
     */
    public boolean isSetScore() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public boolean isSetSkeletal() {
        return EncodingUtils.testBit(this.__isset_bitfield, 15);
    }

    /**
     * Bit 3: syncReady is the last of the four required bits the standard read checks.
     */
    public boolean isSetSyncReady() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public boolean isSetTagId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 9);
    }

    /**
     * Passing false clears bit 8 but leaves the stored value alone, so valid may still read true
     * while reported unset.
     */
    public void setValidIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, z);
    }

    public boolean isSetTagLocked() {
        return EncodingUtils.testBit(this.__isset_bitfield, 14);
    }

    public boolean isSetTagLockedDate() {
        return EncodingUtils.testBit(this.__isset_bitfield, 19);
    }

    public boolean isSetTimeOnCall() {
        return EncodingUtils.testBit(this.__isset_bitfield, 11);
    }

    public boolean isSetUpdatedAt() {
        return EncodingUtils.testBit(this.__isset_bitfield, 17);
    }

    public boolean isSetValid() {
        return EncodingUtils.testBit(this.__isset_bitfield, 8);
    }

    public boolean isSetVoided() {
        return EncodingUtils.testBit(this.__isset_bitfield, 18);
    }

    /**
     * Equality is structural: any JourneySummary is compared field by field through isEqualTo, and
     * null or any other type gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // instanceof also admits subclasses, whereas compareTo orders differing runtime classes by
        // name before looking at fields.
        if (that instanceof JourneySummary) {
            return isEqualTo((JourneySummary) that);
        }
        return false;
    }

    /**
     * Collects, in field-id order, each field's presence flag followed by its value when present,
     * and returns the hash of that list. Unset optional fields contribute only false, so values
     * left in them never affect the hash, matching isEqualTo, which ignores them too.
     */
    @Override
    public int hashCode() {
        // ArrayList.hashCode combines element hashes in order, so the sequence of additions below
        // must stay fixed for equal objects to hash alike.
        List<Object> list = new ArrayList<>();
        boolean isSetServerId = isSetServerId();
        list.add(isSetServerId);
        if (isSetServerId) {
            list.add(this.serverId);
        }
        boolean isSetClientId = isSetClientId();
        list.add(isSetClientId);
        if (isSetClientId) {
            list.add(this.clientId);
        }
        // The four required primitives add a constant true instead of their bits, because
        // isEqualTo compares their values without looking at presence; using the bits here could
        // give equal objects different hashes.
        list.add(true);
        list.add(Long.valueOf(this.date));
        list.add(true);
        list.add(Double.valueOf(this.distance));
        list.add(true);
        list.add(Long.valueOf(this.duration));
        list.add(true);
        list.add(Boolean.valueOf(this.syncReady));
        boolean isSetScore = isSetScore();
        list.add(isSetScore);
        if (isSetScore) {
            list.add(Double.valueOf(this.score));
        }
        boolean isSetLocalDate = isSetLocalDate();
        list.add(isSetLocalDate);
        if (isSetLocalDate) {
            list.add(Long.valueOf(this.localDate));
        }
        boolean isSetLocalDistance = isSetLocalDistance();
        list.add(isSetLocalDistance);
        if (isSetLocalDistance) {
            list.add(Double.valueOf(this.localDistance));
        }
        boolean isSetLocalDuration = isSetLocalDuration();
        list.add(isSetLocalDuration);
        if (isSetLocalDuration) {
            list.add(Long.valueOf(this.localDuration));
        }
        boolean isSetValid = isSetValid();
        list.add(isSetValid);
        if (isSetValid) {
            list.add(Boolean.valueOf(this.valid));
        }
        boolean isSetTagId = isSetTagId();
        list.add(isSetTagId);
        if (isSetTagId) {
            list.add(Integer.valueOf(this.tagId));
        }
        boolean isSetName = isSetName();
        list.add(isSetName);
        if (isSetName) {
            list.add(this.name);
        }
        boolean isSetAutomaticTagId = isSetAutomaticTagId();
        list.add(isSetAutomaticTagId);
        if (isSetAutomaticTagId) {
            list.add(Integer.valueOf(this.automaticTagId));
        }
        boolean isSetStartLocation = isSetStartLocation();
        list.add(isSetStartLocation);
        if (isSetStartLocation) {
            list.add(this.startLocation);
        }
        boolean isSetEndLocation = isSetEndLocation();
        list.add(isSetEndLocation);
        if (isSetEndLocation) {
            list.add(this.endLocation);
        }
        boolean isSetTimeOnCall = isSetTimeOnCall();
        list.add(isSetTimeOnCall);
        if (isSetTimeOnCall) {
            list.add(Long.valueOf(this.timeOnCall));
        }
        boolean isSetTagHistory = isSetTagHistory();
        list.add(isSetTagHistory);
        if (isSetTagHistory) {
            list.add(this.tagHistory);
        }
        boolean isSetAverageSpeed = isSetAverageSpeed();
        list.add(isSetAverageSpeed);
        if (isSetAverageSpeed) {
            list.add(Double.valueOf(this.averageSpeed));
        }
        boolean isSetDriverId = isSetDriverId();
        list.add(isSetDriverId);
        if (isSetDriverId) {
            list.add(this.driverId);
        }
        boolean isSetVehicleId = isSetVehicleId();
        list.add(isSetVehicleId);
        if (isSetVehicleId) {
            list.add(this.vehicleId);
        }
        boolean isSetDeviceId = isSetDeviceId();
        list.add(isSetDeviceId);
        if (isSetDeviceId) {
            list.add(this.deviceId);
        }
        boolean isSetInProgress = isSetInProgress();
        list.add(isSetInProgress);
        if (isSetInProgress) {
            list.add(Boolean.valueOf(this.inProgress));
        }
        boolean isSetTagLocked = isSetTagLocked();
        list.add(isSetTagLocked);
        if (isSetTagLocked) {
            list.add(Boolean.valueOf(this.tagLocked));
        }
        boolean isSetSkeletal = isSetSkeletal();
        list.add(isSetSkeletal);
        if (isSetSkeletal) {
            list.add(Boolean.valueOf(this.skeletal));
        }
        boolean isSetJourneyTrialState = isSetJourneyTrialState();
        list.add(isSetJourneyTrialState);
        if (isSetJourneyTrialState) {
            // Enums contribute their integer value from getValue rather than the enum constant
            // itself.
            list.add(Integer.valueOf(this.journeyTrialState.getValue()));
        }
        boolean isSetExcluded = isSetExcluded();
        list.add(isSetExcluded);
        if (isSetExcluded) {
            list.add(Boolean.valueOf(this.excluded));
        }
        boolean isSetExclusionReason = isSetExclusionReason();
        list.add(isSetExclusionReason);
        if (isSetExclusionReason) {
            list.add(Integer.valueOf(this.exclusionReason.getValue()));
        }
        boolean isSetUpdatedAt = isSetUpdatedAt();
        list.add(isSetUpdatedAt);
        if (isSetUpdatedAt) {
            list.add(Long.valueOf(this.updatedAt));
        }
        boolean isSetBoundingBox = isSetBoundingBox();
        list.add(isSetBoundingBox);
        if (isSetBoundingBox) {
            list.add(this.boundingBox);
        }
        boolean isSetVoided = isSetVoided();
        list.add(isSetVoided);
        if (isSetVoided) {
            list.add(Boolean.valueOf(this.voided));
        }
        boolean isSetPolicyId = isSetPolicyId();
        list.add(isSetPolicyId);
        if (isSetPolicyId) {
            list.add(this.policyId);
        }
        boolean isSetTagLockedDate = isSetTagLockedDate();
        list.add(isSetTagLockedDate);
        if (isSetTagLockedDate) {
            list.add(Long.valueOf(this.tagLockedDate));
        }
        boolean isSetFailedDataQualityChecks = isSetFailedDataQualityChecks();
        list.add(isSetFailedDataQualityChecks);
        if (isSetFailedDataQualityChecks) {
            list.add(Boolean.valueOf(this.failedDataQualityChecks));
        }
        // For example, two instances differing only in an unset score that holds 3.0 in one and
        // 0.0 in the other build the same list and so get the same hash.
        return list.hashCode();
    }

    public boolean isSetAutomaticTagId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 10);
    }

    public boolean isSetAverageSpeed() {
        return EncodingUtils.testBit(this.__isset_bitfield, 12);
    }

    /**
     * Bit 0 of __isset_bitfield; the standard read refuses a stream that never sets it.
     */
    public boolean isSetDate() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public boolean isSetDistance() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public boolean isSetDuration() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    /**
     * Delegates to whichever scheme the protocol names: protocols reporting StandardScheme get the
     * field-by-field reader, TTupleProtocol reports TupleScheme and gets the tuple implementation,
     * and a scheme class with no entry in SCHEME_FACTORIES makes get return null so the call fails
     * with NullPointerException.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        // A new scheme object is created on each call, so no reading state carries over between
        // calls.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public boolean isSetExcluded() {
        return EncodingUtils.testBit(this.__isset_bitfield, 16);
    }

    /**
     * Prints the six leading fields every time, then each later field only when set. For example a
     * fresh instance prints JourneySummary(serverId:null, clientId:null, date:0, distance:0.0,
     * duration:0, syncReady:false).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("JourneySummary(");
        sb.append("serverId:");
        if (this.serverId == null) {
            sb.append("null");
        } else {
            sb.append(this.serverId);
        }
        sb.append(", ");
        sb.append("clientId:");
        if (this.clientId == null) {
            sb.append("null");
        } else {
            sb.append(this.clientId);
        }
        sb.append(", ");
        // Required primitives print their raw values even when their bits are clear, so a 0 here
        // may mean unset.
        sb.append("date:");
        sb.append(this.date);
        sb.append(", ");
        sb.append("distance:");
        sb.append(this.distance);
        sb.append(", ");
        sb.append("duration:");
        sb.append(this.duration);
        sb.append(", ");
        sb.append("syncReady:");
        sb.append(this.syncReady);
        // Each optional field brings its own leading separator, so the output has no stray comma
        // whichever subset is set.
        if (isSetScore()) {
            sb.append(", ");
            sb.append("score:");
            sb.append(this.score);
        }
        if (isSetLocalDate()) {
            sb.append(", ");
            sb.append("localDate:");
            sb.append(this.localDate);
        }
        if (isSetLocalDistance()) {
            sb.append(", ");
            sb.append("localDistance:");
            sb.append(this.localDistance);
        }
        if (isSetLocalDuration()) {
            sb.append(", ");
            sb.append("localDuration:");
            sb.append(this.localDuration);
        }
        if (isSetValid()) {
            sb.append(", ");
            sb.append("valid:");
            sb.append(this.valid);
        }
        if (isSetTagId()) {
            sb.append(", ");
            sb.append("tagId:");
            sb.append(this.tagId);
        }
        if (isSetName()) {
            sb.append(", ");
            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }
        }
        if (isSetAutomaticTagId()) {
            sb.append(", ");
            sb.append("automaticTagId:");
            sb.append(this.automaticTagId);
        }
        if (isSetStartLocation()) {
            sb.append(", ");
            sb.append("startLocation:");
            if (this.startLocation == null) {
                sb.append("null");
            } else {
                sb.append(this.startLocation);
            }
        }
        if (isSetEndLocation()) {
            sb.append(", ");
            sb.append("endLocation:");
            if (this.endLocation == null) {
                sb.append("null");
            } else {
                sb.append(this.endLocation);
            }
        }
        if (isSetTimeOnCall()) {
            sb.append(", ");
            sb.append("timeOnCall:");
            sb.append(this.timeOnCall);
        }
        if (isSetTagHistory()) {
            sb.append(", ");
            sb.append("tagHistory:");
            if (this.tagHistory == null) {
                sb.append("null");
            } else {
                sb.append(this.tagHistory);
            }
        }
        if (isSetAverageSpeed()) {
            sb.append(", ");
            sb.append("averageSpeed:");
            sb.append(this.averageSpeed);
        }
        if (isSetDriverId()) {
            sb.append(", ");
            sb.append("driverId:");
            if (this.driverId == null) {
                sb.append("null");
            } else {
                sb.append(this.driverId);
            }
        }
        if (isSetVehicleId()) {
            sb.append(", ");
            sb.append("vehicleId:");
            if (this.vehicleId == null) {
                sb.append("null");
            } else {
                sb.append(this.vehicleId);
            }
        }
        if (isSetDeviceId()) {
            sb.append(", ");
            sb.append("deviceId:");
            if (this.deviceId == null) {
                sb.append("null");
            } else {
                sb.append(this.deviceId);
            }
        }
        if (isSetInProgress()) {
            sb.append(", ");
            sb.append("inProgress:");
            sb.append(this.inProgress);
        }
        if (isSetTagLocked()) {
            sb.append(", ");
            sb.append("tagLocked:");
            sb.append(this.tagLocked);
        }
        if (isSetSkeletal()) {
            sb.append(", ");
            sb.append("skeletal:");
            sb.append(this.skeletal);
        }
        if (isSetJourneyTrialState()) {
            sb.append(", ");
            sb.append("journeyTrialState:");
            if (this.journeyTrialState == null) {
                sb.append("null");
            } else {
                sb.append(this.journeyTrialState);
            }
        }
        if (isSetExcluded()) {
            sb.append(", ");
            sb.append("excluded:");
            sb.append(this.excluded);
        }
        if (isSetExclusionReason()) {
            sb.append(", ");
            sb.append("exclusionReason:");
            if (this.exclusionReason == null) {
                sb.append("null");
            } else {
                sb.append(this.exclusionReason);
            }
        }
        if (isSetUpdatedAt()) {
            sb.append(", ");
            sb.append("updatedAt:");
            sb.append(this.updatedAt);
        }
        if (isSetBoundingBox()) {
            sb.append(", ");
            sb.append("boundingBox:");
            if (this.boundingBox == null) {
                sb.append("null");
            } else {
                sb.append(this.boundingBox);
            }
        }
        if (isSetVoided()) {
            sb.append(", ");
            sb.append("voided:");
            sb.append(this.voided);
        }
        if (isSetPolicyId()) {
            sb.append(", ");
            sb.append("policyId:");
            if (this.policyId == null) {
                sb.append("null");
            } else {
                sb.append(this.policyId);
            }
        }
        if (isSetTagLockedDate()) {
            sb.append(", ");
            sb.append("tagLockedDate:");
            sb.append(this.tagLockedDate);
        }
        if (isSetFailedDataQualityChecks()) {
            sb.append(", ");
            sb.append("failedDataQualityChecks:");
            sb.append(this.failedDataQualityChecks);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Bit 20 is the highest in use, so 21 bits of the int hold presence.
     */
    public boolean isSetFailedDataQualityChecks() {
        return EncodingUtils.testBit(this.__isset_bitfield, 20);
    }

    public boolean isSetInProgress() {
        return EncodingUtils.testBit(this.__isset_bitfield, 13);
    }

    /**
     * Dispatches like read; through the standard scheme this runs validate before emitting
     * anything.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public boolean isSetLocalDate() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public boolean isSetLocalDistance() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public boolean isSetLocalDuration() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }

    /**
     * Java deserialization hook that mirrors writeObject by decoding the compact-protocol bytes
     * straight into this instance. Java deserialization does not run this class's constructor or
     * field initializers, so fields such as valid start at Java defaults and keep them unless the
     * stream carries a value.
     */
    private void readObject(ObjectInputStream obj) throws IOException, ClassNotFoundException {
        try {
            // Clearing every presence bit first makes the required-field checks after reading
            // reflect only what this stream supplied.
            this.__isset_bitfield = 0;
            // Same wrapping as writeObject, so the bytes must be in writeObject's compact
            // encoding.
            read(new TCompactProtocol(new TIOStreamTransport(obj)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Names each struct field with its Thrift id and field name, in id order 1 to 34; fieldForId,
     * setFieldValue, getFieldValue, isSet and META_DATA_MAP all key on these constants.
     */
    public enum _Fields implements TFieldIdEnum {
        SERVER_ID((short) 1, "serverId"),
        CLIENT_ID((short) 2, "clientId"),
        DATE((short) 3, "date"),
        DISTANCE((short) 4, "distance"),
        DURATION((short) 5, "duration"),
        SYNC_READY((short) 6, "syncReady"),
        SCORE((short) 7, "score"),
        LOCAL_DATE((short) 8, "localDate"),
        LOCAL_DISTANCE((short) 9, "localDistance"),
        LOCAL_DURATION((short) 10, "localDuration"),
        VALID((short) 11, "valid"),
        TAG_ID((short) 12, "tagId"),
        NAME((short) 13, "name"),
        AUTOMATIC_TAG_ID((short) 14, "automaticTagId"),
        START_LOCATION((short) 15, "startLocation"),
        END_LOCATION((short) 16, "endLocation"),
        TIME_ON_CALL((short) 17, "timeOnCall"),
        TAG_HISTORY((short) 18, "tagHistory"),
        AVERAGE_SPEED((short) 19, "averageSpeed"),
        DRIVER_ID((short) 20, "driverId"),
        VEHICLE_ID((short) 21, "vehicleId"),
        DEVICE_ID((short) 22, "deviceId"),
        IN_PROGRESS((short) 23, "inProgress"),
        TAG_LOCKED((short) 24, "tagLocked"),
        SKELETAL((short) 25, "skeletal"),
        JOURNEY_TRIAL_STATE((short) 26, "journeyTrialState"),
        EXCLUDED((short) 27, "excluded"),
        EXCLUSION_REASON((short) 28, "exclusionReason"),
        UPDATED_AT((short) 29, "updatedAt"),
        BOUNDING_BOX((short) 30, "boundingBox"),
        VOIDED((short) 31, "voided"),
        POLICY_ID((short) 32, "policyId"),
        TAG_LOCKED_DATE((short) 33, "tagLockedDate"),
        FAILED_DATA_QUALITY_CHECKS((short) 34, "failedDataQualityChecks");

        /**
         * Field-name index, filled by the enum's static block once all constants exist.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        private final short _thriftId;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Enum constants are built before this static block runs, so EnumSet.allOf sees all
            // 34; the names are distinct, so each maps to exactly one constant.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
    }

    /**
     * Object fields have no presence bit; being non-null is what makes them set, so
     * setPolicyId(null) unsets the field.
     */
    public boolean isSetPolicyId() {
        return this.policyId != null;
    }

    public boolean isSetServerId() {
        return this.serverId != null;
    }

    public boolean isSetStartLocation() {
        return this.startLocation != null;
    }

    /**
     * An empty list still counts as set.
     */
    public boolean isSetTagHistory() {
        return this.tagHistory != null;
    }

    /**
     * Reads and writes the struct as a sequence of tagged fields, which lets a reader skip ids it
     * does not define and accept fields in any order.
     */
    private static class StandardSchemeImpl extends StandardScheme<JourneySummary> {
        private StandardSchemeImpl() {
        }

        /**
         * Loops over field headers until the stop marker, filling fields and their presence, then
         * checks the required fields and validates. Fields absent from the stream keep whatever
         * values the target already held; readObject clears the bits before calling in.
         */
        @Override
        public void read(TProtocol iprot, JourneySummary journeySummary) throws TException {
            iprot.readStructBegin();
            while (true) {
                // Each header gives the id and type code of the next field, or type 0 when the
                // struct ends.
                TField readFieldBegin = iprot.readFieldBegin();
                // Type 0 is the stop marker written by writeFieldStop; only then are the required
                // bits checked, in the order date, distance, duration, syncReady, so the first
                // missing one is reported. For example a stream with ids 1 to 5 but no 6 ends in
                // the syncReady exception.
                if (readFieldBegin.type == 0) {
                    iprot.readStructEnd();
                    if (!journeySummary.isSetDate()) {
                        throw new TProtocolException("Required field 'date' was not found in serialized data! Struct: " + toString());
                    } else if (!journeySummary.isSetDistance()) {
                        throw new TProtocolException("Required field 'distance' was not found in serialized data! Struct: " + toString());
                    } else if (!journeySummary.isSetDuration()) {
                        throw new TProtocolException("Required field 'duration' was not found in serialized data! Struct: " + toString());
                    } else if (journeySummary.isSetSyncReady()) {
                        journeySummary.validate();
                        return;
                    } else {
                        throw new TProtocolException("Required field 'syncReady' was not found in serialized data! Struct: " + toString());
                    }
                } else {
                    // Each case reads the value only when the type code matches the one this class
                    // writes for that id; otherwise the value is skipped whole, leaving the field
                    // untouched and the stream at the next header. For example id 7 arriving with
                    // type 10 is skipped and score stays unset.
                    switch (readFieldBegin.id) {
                        case 1:
                            if (readFieldBegin.type == 11) {
                                journeySummary.serverId = iprot.readString();
                                // For object fields this setter acts only on false; with true it
                                // changes nothing, since the non-null assignment already makes the
                                // field present.
                                journeySummary.setServerIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 2:
                            if (readFieldBegin.type == 11) {
                                journeySummary.clientId = iprot.readString();
                                journeySummary.setClientIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 3:
                            if (readFieldBegin.type == 10) {
                                journeySummary.date = iprot.readI64();
                                journeySummary.setDateIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 4:
                            if (readFieldBegin.type == 4) {
                                journeySummary.distance = iprot.readDouble();
                                journeySummary.setDistanceIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 5:
                            if (readFieldBegin.type == 10) {
                                journeySummary.duration = iprot.readI64();
                                journeySummary.setDurationIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 6:
                            if (readFieldBegin.type == 2) {
                                journeySummary.syncReady = iprot.readBool();
                                journeySummary.setSyncReadyIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 7:
                            if (readFieldBegin.type == 4) {
                                journeySummary.score = iprot.readDouble();
                                journeySummary.setScoreIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 8:
                            if (readFieldBegin.type == 10) {
                                journeySummary.localDate = iprot.readI64();
                                journeySummary.setLocalDateIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 9:
                            if (readFieldBegin.type == 4) {
                                journeySummary.localDistance = iprot.readDouble();
                                journeySummary.setLocalDistanceIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 10:
                            if (readFieldBegin.type == 10) {
                                journeySummary.localDuration = iprot.readI64();
                                journeySummary.setLocalDurationIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 11:
                            if (readFieldBegin.type == 2) {
                                journeySummary.valid = iprot.readBool();
                                journeySummary.setValidIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 12:
                            if (readFieldBegin.type == 8) {
                                journeySummary.tagId = iprot.readI32();
                                journeySummary.setTagIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 13:
                            if (readFieldBegin.type == 11) {
                                journeySummary.name = iprot.readString();
                                journeySummary.setNameIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 14:
                            if (readFieldBegin.type == 8) {
                                journeySummary.automaticTagId = iprot.readI32();
                                journeySummary.setAutomaticTagIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 15:
                            if (readFieldBegin.type == 12) {
                                // A new LocationInfo is made on each read, so an instance held
                                // before is replaced rather than refilled.
                                journeySummary.startLocation = new LocationInfo();
                                journeySummary.startLocation.read(iprot);
                                journeySummary.setStartLocationIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 16:
                            if (readFieldBegin.type == 12) {
                                journeySummary.endLocation = new LocationInfo();
                                journeySummary.endLocation.read(iprot);
                                journeySummary.setEndLocationIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 17:
                            if (readFieldBegin.type == 10) {
                                journeySummary.timeOnCall = iprot.readI64();
                                journeySummary.setTimeOnCallIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 18:
                            if (readFieldBegin.type == 15) {
                                // The list header's size sets both the initial capacity and the
                                // number of TagDetails structs read.
                                TList list = iprot.readListBegin();
                                journeySummary.tagHistory = new ArrayList<>(list.size);
                                // Each element is a full TagDetails struct read by that class's
                                // own read.
                                for (int i = 0; i < list.size; i++) {
                                    TagDetails details = new TagDetails();
                                    details.read(iprot);
                                    journeySummary.tagHistory.add(details);
                                }
                                iprot.readListEnd();
                                journeySummary.setTagHistoryIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 19:
                            if (readFieldBegin.type == 4) {
                                journeySummary.averageSpeed = iprot.readDouble();
                                journeySummary.setAverageSpeedIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 20:
                            if (readFieldBegin.type == 11) {
                                journeySummary.driverId = iprot.readString();
                                journeySummary.setDriverIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 21:
                            if (readFieldBegin.type == 11) {
                                journeySummary.vehicleId = iprot.readString();
                                journeySummary.setVehicleIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 22:
                            if (readFieldBegin.type == 11) {
                                journeySummary.deviceId = iprot.readString();
                                journeySummary.setDeviceIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 23:
                            if (readFieldBegin.type == 2) {
                                journeySummary.inProgress = iprot.readBool();
                                journeySummary.setInProgressIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 24:
                            if (readFieldBegin.type == 2) {
                                journeySummary.tagLocked = iprot.readBool();
                                journeySummary.setTagLockedIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 25:
                            if (readFieldBegin.type == 2) {
                                journeySummary.skeletal = iprot.readBool();
                                journeySummary.setSkeletalIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 26:
                            if (readFieldBegin.type == 8) {
                                // The wire carries an i32; findByValue turns it into the enum
                                // constant held in memory.
                                journeySummary.journeyTrialState = JourneyTrialState.findByValue(iprot.readI32());
                                journeySummary.setJourneyTrialStateIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 27:
                            if (readFieldBegin.type == 2) {
                                journeySummary.excluded = iprot.readBool();
                                journeySummary.setExcludedIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 28:
                            if (readFieldBegin.type == 8) {
                                journeySummary.exclusionReason = ExclusionReason.findByValue(iprot.readI32());
                                journeySummary.setExclusionReasonIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 29:
                            if (readFieldBegin.type == 10) {
                                journeySummary.updatedAt = iprot.readI64();
                                journeySummary.setUpdatedAtIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 30:
                            if (readFieldBegin.type == 12) {
                                journeySummary.boundingBox = new BoundingBox();
                                journeySummary.boundingBox.read(iprot);
                                journeySummary.setBoundingBoxIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 31:
                            if (readFieldBegin.type == 2) {
                                journeySummary.voided = iprot.readBool();
                                journeySummary.setVoidedIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 32:
                            if (readFieldBegin.type == 11) {
                                journeySummary.policyId = iprot.readString();
                                journeySummary.setPolicyIdIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 33:
                            if (readFieldBegin.type == 10) {
                                journeySummary.tagLockedDate = iprot.readI64();
                                journeySummary.setTagLockedDateIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        case 34:
                            if (readFieldBegin.type == 2) {
                                journeySummary.failedDataQualityChecks = iprot.readBool();
                                journeySummary.setFailedDataQualityChecksIsSet(true);
                                break;
                            }
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                        // Ids outside 1 to 34 are skipped by their type code, so streams carrying
                        // extra fields still read.
                        default:
                            TProtocolUtil.skip(iprot, readFieldBegin.type);
                            break;
                    }
                    // readFieldEnd follows the switch, so it runs for matched and skipped fields
                    // alike.
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes the leading fields, then each optional field only when present, in id order,
         * ending with a stop marker.
         */
        @Override
        public void write(TProtocol oprot, JourneySummary journeySummary) throws TException {
            // Validation comes first so that an instance missing serverId or clientId, or holding
            // a nested struct that fails its own validate, throws before any bytes are written.
            journeySummary.validate();
            oprot.writeStructBegin(JourneySummary.STRUCT_DESC);
            if (journeySummary.serverId != null) {
                oprot.writeFieldBegin(JourneySummary.SERVER_ID_FIELD_DESC);
                oprot.writeString(journeySummary.serverId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.clientId != null) {
                oprot.writeFieldBegin(JourneySummary.CLIENT_ID_FIELD_DESC);
                oprot.writeString(journeySummary.clientId);
                oprot.writeFieldEnd();
            }
            // date, distance, duration and syncReady are emitted with no presence test, so an
            // instance that never set them writes zeros and false, which a later read accepts as
            // present.
            oprot.writeFieldBegin(JourneySummary.DATE_FIELD_DESC);
            oprot.writeI64(journeySummary.date);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(JourneySummary.DISTANCE_FIELD_DESC);
            oprot.writeDouble(journeySummary.distance);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(JourneySummary.DURATION_FIELD_DESC);
            oprot.writeI64(journeySummary.duration);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(JourneySummary.SYNC_READY_FIELD_DESC);
            oprot.writeBool(journeySummary.syncReady);
            oprot.writeFieldEnd();
            // Primitive optional fields are written only when their bit is set: an explicitly set
            // score of 0.0 is written, an unset one is not.
            if (journeySummary.isSetScore()) {
                oprot.writeFieldBegin(JourneySummary.SCORE_FIELD_DESC);
                oprot.writeDouble(journeySummary.score);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetLocalDate()) {
                oprot.writeFieldBegin(JourneySummary.LOCAL_DATE_FIELD_DESC);
                oprot.writeI64(journeySummary.localDate);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetLocalDistance()) {
                oprot.writeFieldBegin(JourneySummary.LOCAL_DISTANCE_FIELD_DESC);
                oprot.writeDouble(journeySummary.localDistance);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetLocalDuration()) {
                oprot.writeFieldBegin(JourneySummary.LOCAL_DURATION_FIELD_DESC);
                oprot.writeI64(journeySummary.localDuration);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetValid()) {
                oprot.writeFieldBegin(JourneySummary.VALID_FIELD_DESC);
                oprot.writeBool(journeySummary.valid);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetTagId()) {
                oprot.writeFieldBegin(JourneySummary.TAG_ID_FIELD_DESC);
                oprot.writeI32(journeySummary.tagId);
                oprot.writeFieldEnd();
            }
            // For object fields both tests come down to the field being non-null.
            if (journeySummary.name != null && journeySummary.isSetName()) {
                oprot.writeFieldBegin(JourneySummary.NAME_FIELD_DESC);
                oprot.writeString(journeySummary.name);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetAutomaticTagId()) {
                oprot.writeFieldBegin(JourneySummary.AUTOMATIC_TAG_ID_FIELD_DESC);
                oprot.writeI32(journeySummary.automaticTagId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.startLocation != null && journeySummary.isSetStartLocation()) {
                oprot.writeFieldBegin(JourneySummary.START_LOCATION_FIELD_DESC);
                journeySummary.startLocation.write(oprot);
                oprot.writeFieldEnd();
            }
            if (journeySummary.endLocation != null && journeySummary.isSetEndLocation()) {
                oprot.writeFieldBegin(JourneySummary.END_LOCATION_FIELD_DESC);
                journeySummary.endLocation.write(oprot);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetTimeOnCall()) {
                oprot.writeFieldBegin(JourneySummary.TIME_ON_CALL_FIELD_DESC);
                oprot.writeI64(journeySummary.timeOnCall);
                oprot.writeFieldEnd();
            }
            // A non-null but empty tagHistory is written as a list of size 0, which a read
            // restores as an empty list rather than null.
            if (journeySummary.tagHistory != null && journeySummary.isSetTagHistory()) {
                oprot.writeFieldBegin(JourneySummary.TAG_HISTORY_FIELD_DESC);
                // The list header declares element type 12 and the element count, which tells the
                // reader how many TagDetails structs follow.
                oprot.writeListBegin(new TList((byte) 12, journeySummary.tagHistory.size()));
                for (TagDetails details : journeySummary.tagHistory) {
                    details.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetAverageSpeed()) {
                oprot.writeFieldBegin(JourneySummary.AVERAGE_SPEED_FIELD_DESC);
                oprot.writeDouble(journeySummary.averageSpeed);
                oprot.writeFieldEnd();
            }
            if (journeySummary.driverId != null && journeySummary.isSetDriverId()) {
                oprot.writeFieldBegin(JourneySummary.DRIVER_ID_FIELD_DESC);
                oprot.writeString(journeySummary.driverId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.vehicleId != null && journeySummary.isSetVehicleId()) {
                oprot.writeFieldBegin(JourneySummary.VEHICLE_ID_FIELD_DESC);
                oprot.writeString(journeySummary.vehicleId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.deviceId != null && journeySummary.isSetDeviceId()) {
                oprot.writeFieldBegin(JourneySummary.DEVICE_ID_FIELD_DESC);
                oprot.writeString(journeySummary.deviceId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetInProgress()) {
                oprot.writeFieldBegin(JourneySummary.IN_PROGRESS_FIELD_DESC);
                oprot.writeBool(journeySummary.inProgress);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetTagLocked()) {
                oprot.writeFieldBegin(JourneySummary.TAG_LOCKED_FIELD_DESC);
                oprot.writeBool(journeySummary.tagLocked);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetSkeletal()) {
                oprot.writeFieldBegin(JourneySummary.SKELETAL_FIELD_DESC);
                oprot.writeBool(journeySummary.skeletal);
                oprot.writeFieldEnd();
            }
            // Enums go out as their getValue integer, matched by findByValue on read.
            if (journeySummary.journeyTrialState != null && journeySummary.isSetJourneyTrialState()) {
                oprot.writeFieldBegin(JourneySummary.JOURNEY_TRIAL_STATE_FIELD_DESC);
                oprot.writeI32(journeySummary.journeyTrialState.getValue());
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetExcluded()) {
                oprot.writeFieldBegin(JourneySummary.EXCLUDED_FIELD_DESC);
                oprot.writeBool(journeySummary.excluded);
                oprot.writeFieldEnd();
            }
            if (journeySummary.exclusionReason != null && journeySummary.isSetExclusionReason()) {
                oprot.writeFieldBegin(JourneySummary.EXCLUSION_REASON_FIELD_DESC);
                oprot.writeI32(journeySummary.exclusionReason.getValue());
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetUpdatedAt()) {
                oprot.writeFieldBegin(JourneySummary.UPDATED_AT_FIELD_DESC);
                oprot.writeI64(journeySummary.updatedAt);
                oprot.writeFieldEnd();
            }
            if (journeySummary.boundingBox != null && journeySummary.isSetBoundingBox()) {
                oprot.writeFieldBegin(JourneySummary.BOUNDING_BOX_FIELD_DESC);
                journeySummary.boundingBox.write(oprot);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetVoided()) {
                oprot.writeFieldBegin(JourneySummary.VOIDED_FIELD_DESC);
                oprot.writeBool(journeySummary.voided);
                oprot.writeFieldEnd();
            }
            if (journeySummary.policyId != null && journeySummary.isSetPolicyId()) {
                oprot.writeFieldBegin(JourneySummary.POLICY_ID_FIELD_DESC);
                oprot.writeString(journeySummary.policyId);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetTagLockedDate()) {
                oprot.writeFieldBegin(JourneySummary.TAG_LOCKED_DATE_FIELD_DESC);
                oprot.writeI64(journeySummary.tagLockedDate);
                oprot.writeFieldEnd();
            }
            if (journeySummary.isSetFailedDataQualityChecks()) {
                oprot.writeFieldBegin(JourneySummary.FAILED_DATA_QUALITY_CHECKS_FIELD_DESC);
                oprot.writeBool(journeySummary.failedDataQualityChecks);
                oprot.writeFieldEnd();
            }
            // The stop marker is the type 0 header that ends the read loop; without it a reader
            // would run past the struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Builds the standard scheme; the static block registers it under StandardScheme.class.
     */
    private static class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        /**
         * Returns a new scheme each time; the scheme holds no fields of its own.
         */
        @Override
        public StandardSchemeImpl getScheme() {
            return new StandardSchemeImpl();
        }
    }

    /**
     * Registered under TupleScheme.class, so a TTupleProtocol is routed here.
     */
    private static class TupleSchemeImpl extends TupleScheme<JourneySummary> {
        private TupleSchemeImpl() {
        }

        // Tuple encoding is not supported here; this always fails.
        @Override
        public void write(TProtocol prot, JourneySummary journeySummary) throws TException {
            // A protocol that is not a TTupleProtocol fails at this cast with ClassCastException
            // before reaching the throw.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            throw new NullPointerException();
        }

        // Tuple encoding is not supported here; this always fails.
        @Override
        public void read(TProtocol prot, JourneySummary journeySummary) throws TException {
            // As in write, a protocol that is not a TTupleProtocol fails at this cast first.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            throw new NullPointerException();
        }
    }

    /**
     * Supplies the tuple scheme for the TupleScheme.class entry in SCHEME_FACTORIES.
     */
    private static class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        @Override
        public TupleSchemeImpl getScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * Orders first by runtime class name, then field by field in id order: for each field an
     * instance lacking it sorts before one that has it, and when both have it their values decide;
     * the first field that differs gives the result. For example if only the argument has serverId
     * the result is -1.
     */
    @Override
    public int compareTo(JourneySummary journeySummary) {
        // A null argument fails here with NullPointerException.
        if (!getClass().equals(journeySummary.getClass())) {
            return getClass().getName().compareTo(journeySummary.getClass().getName());
        }
        // Boolean ordering puts false before true, which is what sorts unset before set.
        int lastComparison = Boolean.valueOf(isSetServerId()).compareTo(Boolean.valueOf(journeySummary.isSetServerId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when this side has the field; the presence check above already
        // ensures the other side has it too.
        if (isSetServerId() && (lastComparison = TBaseHelper.compareTo(this.serverId, journeySummary.serverId)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = Boolean.valueOf(isSetClientId()).compareTo(Boolean.valueOf(journeySummary.isSetClientId()));
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetClientId() && (lastComparison2 = TBaseHelper.compareTo(this.clientId, journeySummary.clientId)) != 0) {
            return lastComparison2;
        }
        // Required primitives are also ordered by presence bit first: an instance that never
        // called setDate sorts before one that called setDate(0).
        int lastComparison3 = Boolean.valueOf(isSetDate()).compareTo(Boolean.valueOf(journeySummary.isSetDate()));
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetDate() && (lastComparison3 = TBaseHelper.compareTo(this.date, journeySummary.date)) != 0) {
            return lastComparison3;
        }
        int lastComparison4 = Boolean.valueOf(isSetDistance()).compareTo(Boolean.valueOf(journeySummary.isSetDistance()));
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetDistance() && (lastComparison4 = TBaseHelper.compareTo(this.distance, journeySummary.distance)) != 0) {
            return lastComparison4;
        }
        int lastComparison5 = Boolean.valueOf(isSetDuration()).compareTo(Boolean.valueOf(journeySummary.isSetDuration()));
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetDuration() && (lastComparison5 = TBaseHelper.compareTo(this.duration, journeySummary.duration)) != 0) {
            return lastComparison5;
        }
        int lastComparison6 = Boolean.valueOf(isSetSyncReady()).compareTo(Boolean.valueOf(journeySummary.isSetSyncReady()));
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (isSetSyncReady() && (lastComparison6 = TBaseHelper.compareTo(this.syncReady, journeySummary.syncReady)) != 0) {
            return lastComparison6;
        }
        int lastComparison7 = Boolean.valueOf(isSetScore()).compareTo(Boolean.valueOf(journeySummary.isSetScore()));
        if (lastComparison7 != 0) {
            return lastComparison7;
        }
        if (isSetScore() && (lastComparison7 = TBaseHelper.compareTo(this.score, journeySummary.score)) != 0) {
            return lastComparison7;
        }
        int lastComparison8 = Boolean.valueOf(isSetLocalDate()).compareTo(Boolean.valueOf(journeySummary.isSetLocalDate()));
        if (lastComparison8 != 0) {
            return lastComparison8;
        }
        if (isSetLocalDate() && (lastComparison8 = TBaseHelper.compareTo(this.localDate, journeySummary.localDate)) != 0) {
            return lastComparison8;
        }
        int lastComparison9 = Boolean.valueOf(isSetLocalDistance()).compareTo(Boolean.valueOf(journeySummary.isSetLocalDistance()));
        if (lastComparison9 != 0) {
            return lastComparison9;
        }
        if (isSetLocalDistance() && (lastComparison9 = TBaseHelper.compareTo(this.localDistance, journeySummary.localDistance)) != 0) {
            return lastComparison9;
        }
        int lastComparison10 = Boolean.valueOf(isSetLocalDuration()).compareTo(Boolean.valueOf(journeySummary.isSetLocalDuration()));
        if (lastComparison10 != 0) {
            return lastComparison10;
        }
        if (isSetLocalDuration() && (lastComparison10 = TBaseHelper.compareTo(this.localDuration, journeySummary.localDuration)) != 0) {
            return lastComparison10;
        }
        int lastComparison11 = Boolean.valueOf(isSetValid()).compareTo(Boolean.valueOf(journeySummary.isSetValid()));
        if (lastComparison11 != 0) {
            return lastComparison11;
        }
        if (isSetValid() && (lastComparison11 = TBaseHelper.compareTo(this.valid, journeySummary.valid)) != 0) {
            return lastComparison11;
        }
        int lastComparison12 = Boolean.valueOf(isSetTagId()).compareTo(Boolean.valueOf(journeySummary.isSetTagId()));
        if (lastComparison12 != 0) {
            return lastComparison12;
        }
        if (isSetTagId() && (lastComparison12 = TBaseHelper.compareTo(this.tagId, journeySummary.tagId)) != 0) {
            return lastComparison12;
        }
        int lastComparison13 = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(journeySummary.isSetName()));
        if (lastComparison13 != 0) {
            return lastComparison13;
        }
        if (isSetName() && (lastComparison13 = TBaseHelper.compareTo(this.name, journeySummary.name)) != 0) {
            return lastComparison13;
        }
        int lastComparison14 = Boolean.valueOf(isSetAutomaticTagId()).compareTo(Boolean.valueOf(journeySummary.isSetAutomaticTagId()));
        if (lastComparison14 != 0) {
            return lastComparison14;
        }
        if (isSetAutomaticTagId() && (lastComparison14 = TBaseHelper.compareTo(this.automaticTagId, journeySummary.automaticTagId)) != 0) {
            return lastComparison14;
        }
        int lastComparison15 = Boolean.valueOf(isSetStartLocation()).compareTo(Boolean.valueOf(journeySummary.isSetStartLocation()));
        if (lastComparison15 != 0) {
            return lastComparison15;
        }
        // Nested structs are compared through TBaseHelper.compareTo, which uses their own
        // compareTo.
        if (isSetStartLocation() && (lastComparison15 = TBaseHelper.compareTo(this.startLocation, journeySummary.startLocation)) != 0) {
            return lastComparison15;
        }
        int lastComparison16 = Boolean.valueOf(isSetEndLocation()).compareTo(Boolean.valueOf(journeySummary.isSetEndLocation()));
        if (lastComparison16 != 0) {
            return lastComparison16;
        }
        if (isSetEndLocation() && (lastComparison16 = TBaseHelper.compareTo(this.endLocation, journeySummary.endLocation)) != 0) {
            return lastComparison16;
        }
        int lastComparison17 = Boolean.valueOf(isSetTimeOnCall()).compareTo(Boolean.valueOf(journeySummary.isSetTimeOnCall()));
        if (lastComparison17 != 0) {
            return lastComparison17;
        }
        if (isSetTimeOnCall() && (lastComparison17 = TBaseHelper.compareTo(this.timeOnCall, journeySummary.timeOnCall)) != 0) {
            return lastComparison17;
        }
        int lastComparison18 = Boolean.valueOf(isSetTagHistory()).compareTo(Boolean.valueOf(journeySummary.isSetTagHistory()));
        if (lastComparison18 != 0) {
            return lastComparison18;
        }
        // Lists go through TBaseHelper's list comparison, which orders by the lists and their
        // TagDetails elements.
        if (isSetTagHistory() && (lastComparison18 = TBaseHelper.compareTo(this.tagHistory, journeySummary.tagHistory)) != 0) {
            return lastComparison18;
        }
        int lastComparison19 = Boolean.valueOf(isSetAverageSpeed()).compareTo(Boolean.valueOf(journeySummary.isSetAverageSpeed()));
        if (lastComparison19 != 0) {
            return lastComparison19;
        }
        if (isSetAverageSpeed() && (lastComparison19 = TBaseHelper.compareTo(this.averageSpeed, journeySummary.averageSpeed)) != 0) {
            return lastComparison19;
        }
        int lastComparison20 = Boolean.valueOf(isSetDriverId()).compareTo(Boolean.valueOf(journeySummary.isSetDriverId()));
        if (lastComparison20 != 0) {
            return lastComparison20;
        }
        if (isSetDriverId() && (lastComparison20 = TBaseHelper.compareTo(this.driverId, journeySummary.driverId)) != 0) {
            return lastComparison20;
        }
        int lastComparison21 = Boolean.valueOf(isSetVehicleId()).compareTo(Boolean.valueOf(journeySummary.isSetVehicleId()));
        if (lastComparison21 != 0) {
            return lastComparison21;
        }
        if (isSetVehicleId() && (lastComparison21 = TBaseHelper.compareTo(this.vehicleId, journeySummary.vehicleId)) != 0) {
            return lastComparison21;
        }
        int lastComparison22 = Boolean.valueOf(isSetDeviceId()).compareTo(Boolean.valueOf(journeySummary.isSetDeviceId()));
        if (lastComparison22 != 0) {
            return lastComparison22;
        }
        if (isSetDeviceId() && (lastComparison22 = TBaseHelper.compareTo(this.deviceId, journeySummary.deviceId)) != 0) {
            return lastComparison22;
        }
        int lastComparison23 = Boolean.valueOf(isSetInProgress()).compareTo(Boolean.valueOf(journeySummary.isSetInProgress()));
        if (lastComparison23 != 0) {
            return lastComparison23;
        }
        if (isSetInProgress() && (lastComparison23 = TBaseHelper.compareTo(this.inProgress, journeySummary.inProgress)) != 0) {
            return lastComparison23;
        }
        int lastComparison24 = Boolean.valueOf(isSetTagLocked()).compareTo(Boolean.valueOf(journeySummary.isSetTagLocked()));
        if (lastComparison24 != 0) {
            return lastComparison24;
        }
        if (isSetTagLocked() && (lastComparison24 = TBaseHelper.compareTo(this.tagLocked, journeySummary.tagLocked)) != 0) {
            return lastComparison24;
        }
        int lastComparison25 = Boolean.valueOf(isSetSkeletal()).compareTo(Boolean.valueOf(journeySummary.isSetSkeletal()));
        if (lastComparison25 != 0) {
            return lastComparison25;
        }
        if (isSetSkeletal() && (lastComparison25 = TBaseHelper.compareTo(this.skeletal, journeySummary.skeletal)) != 0) {
            return lastComparison25;
        }
        int lastComparison26 = Boolean.valueOf(isSetJourneyTrialState()).compareTo(Boolean.valueOf(journeySummary.isSetJourneyTrialState()));
        if (lastComparison26 != 0) {
            return lastComparison26;
        }
        // Enums are present when non-null; when both are set their constants are compared through
        // TBaseHelper.compareTo.
        if (isSetJourneyTrialState() && (lastComparison26 = TBaseHelper.compareTo(this.journeyTrialState, journeySummary.journeyTrialState)) != 0) {
            return lastComparison26;
        }
        int lastComparison27 = Boolean.valueOf(isSetExcluded()).compareTo(Boolean.valueOf(journeySummary.isSetExcluded()));
        if (lastComparison27 != 0) {
            return lastComparison27;
        }
        if (isSetExcluded() && (lastComparison27 = TBaseHelper.compareTo(this.excluded, journeySummary.excluded)) != 0) {
            return lastComparison27;
        }
        int lastComparison28 = Boolean.valueOf(isSetExclusionReason()).compareTo(Boolean.valueOf(journeySummary.isSetExclusionReason()));
        if (lastComparison28 != 0) {
            return lastComparison28;
        }
        if (isSetExclusionReason() && (lastComparison28 = TBaseHelper.compareTo(this.exclusionReason, journeySummary.exclusionReason)) != 0) {
            return lastComparison28;
        }
        int lastComparison29 = Boolean.valueOf(isSetUpdatedAt()).compareTo(Boolean.valueOf(journeySummary.isSetUpdatedAt()));
        if (lastComparison29 != 0) {
            return lastComparison29;
        }
        if (isSetUpdatedAt() && (lastComparison29 = TBaseHelper.compareTo(this.updatedAt, journeySummary.updatedAt)) != 0) {
            return lastComparison29;
        }
        int lastComparison30 = Boolean.valueOf(isSetBoundingBox()).compareTo(Boolean.valueOf(journeySummary.isSetBoundingBox()));
        if (lastComparison30 != 0) {
            return lastComparison30;
        }
        if (isSetBoundingBox() && (lastComparison30 = TBaseHelper.compareTo(this.boundingBox, journeySummary.boundingBox)) != 0) {
            return lastComparison30;
        }
        int lastComparison31 = Boolean.valueOf(isSetVoided()).compareTo(Boolean.valueOf(journeySummary.isSetVoided()));
        if (lastComparison31 != 0) {
            return lastComparison31;
        }
        if (isSetVoided() && (lastComparison31 = TBaseHelper.compareTo(this.voided, journeySummary.voided)) != 0) {
            return lastComparison31;
        }
        int lastComparison32 = Boolean.valueOf(isSetPolicyId()).compareTo(Boolean.valueOf(journeySummary.isSetPolicyId()));
        if (lastComparison32 != 0) {
            return lastComparison32;
        }
        if (isSetPolicyId() && (lastComparison32 = TBaseHelper.compareTo(this.policyId, journeySummary.policyId)) != 0) {
            return lastComparison32;
        }
        int lastComparison33 = Boolean.valueOf(isSetTagLockedDate()).compareTo(Boolean.valueOf(journeySummary.isSetTagLockedDate()));
        if (lastComparison33 != 0) {
            return lastComparison33;
        }
        if (isSetTagLockedDate() && (lastComparison33 = TBaseHelper.compareTo(this.tagLockedDate, journeySummary.tagLockedDate)) != 0) {
            return lastComparison33;
        }
        int lastComparison34 = Boolean.valueOf(isSetFailedDataQualityChecks()).compareTo(Boolean.valueOf(journeySummary.isSetFailedDataQualityChecks()));
        if (lastComparison34 != 0) {
            return lastComparison34;
        }
        if (isSetFailedDataQualityChecks() && (lastComparison34 = TBaseHelper.compareTo(this.failedDataQualityChecks, journeySummary.failedDataQualityChecks)) != 0) {
            return lastComparison34;
        }
        // 0 means every field matched in presence and, where present, in value.
        return 0;
    }

    /**
     * Presence of name is simply being non-null.
     */
    public boolean isSetName() {
        return this.name != null;
    }

    /**
     * Object-field variant: false nulls the list, true changes nothing because presence already
     * follows from non-null.
     */
    public void setTagHistoryIsSet(boolean value) {
        if (!value) {
            this.tagHistory = null;
        }
    }

    /**
     * Bit variant: writes the flag into bit 10 without touching automaticTagId itself; for example
     * a bitfield of 1024 with false becomes 0.
     */
    public void setAutomaticTagIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 10, value);
    }

    public void setAverageSpeedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 12, value);
    }

    /**
     * Clearing bit 0 changes isSetDate and compareTo but not write, which emits date whatever the
     * bit.
     */
    public void setDateIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public void setDistanceIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public void setDurationIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public void setExcludedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 16, value);
    }

    public void setFailedDataQualityChecksIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 20, value);
    }

    public void setInProgressIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 13, value);
    }

    public void setLocalDateIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public void setLocalDistanceIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }

    public void setLocalDurationIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
    }

    public void setScoreIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public void setSkeletalIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 15, value);
    }

    public void setSyncReadyIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public void setTagIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 9, value);
    }

    public void setTagLockedDateIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 19, value);
    }

    public void setTagLockedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 14, value);
    }

    public void setTimeOnCallIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 11, value);
    }

    public void setUpdatedAtIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 17, value);
    }

    public void setVoidedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 18, value);
    }

    /**
     * Primitive setters store the value, set the presence bit and return this for chaining, e.g.
     * new JourneySummary().setDate(1).setTagLocked(true).
     */
    public JourneySummary setTagLocked(boolean tagLocked) {
        this.tagLocked = tagLocked;
        setTagLockedIsSet(true);
        return this;
    }

    /**
     * Setting valid explicitly, even to its default true, sets bit 8, so the field is then
     * written.
     */
    public JourneySummary setValid(boolean valid) {
        this.valid = valid;
        setValidIsSet(true);
        return this;
    }

    public JourneySummary setVoided(boolean voided) {
        this.voided = voided;
        setVoidedIsSet(true);
        return this;
    }

    public JourneySummary setDuration(long duration) {
        this.duration = duration;
        setDurationIsSet(true);
        return this;
    }

    public JourneySummary setScore(double score) {
        this.score = score;
        setScoreIsSet(true);
        return this;
    }

    public JourneySummary setTimeOnCall(long timeOnCall) {
        this.timeOnCall = timeOnCall;
        setTimeOnCallIsSet(true);
        return this;
    }

    public JourneySummary setSkeletal(boolean skeletal) {
        this.skeletal = skeletal;
        setSkeletalIsSet(true);
        return this;
    }

    /**
     * Also sets bit 3, one of the four bits a standard read requires.
     */
    public JourneySummary setSyncReady(boolean syncReady) {
        this.syncReady = syncReady;
        setSyncReadyIsSet(true);
        return this;
    }

    public JourneySummary setDate(long date) {
        this.date = date;
        setDateIsSet(true);
        return this;
    }

    public JourneySummary setLocalDuration(long localDuration) {
        this.localDuration = localDuration;
        setLocalDurationIsSet(true);
        return this;
    }

    public JourneySummary setLocalDistance(double localDistance) {
        this.localDistance = localDistance;
        setLocalDistanceIsSet(true);
        return this;
    }

    public JourneySummary setLocalDate(long localDate) {
        this.localDate = localDate;
        setLocalDateIsSet(true);
        return this;
    }

    public JourneySummary setTagLockedDate(long tagLockedDate) {
        this.tagLockedDate = tagLockedDate;
        setTagLockedDateIsSet(true);
        return this;
    }

    public JourneySummary setDistance(double distance) {
        this.distance = distance;
        setDistanceIsSet(true);
        return this;
    }

    public JourneySummary setTagId(int tagId) {
        this.tagId = tagId;
        setTagIdIsSet(true);
        return this;
    }

    public JourneySummary setAutomaticTagId(int automaticTagId) {
        this.automaticTagId = automaticTagId;
        setAutomaticTagIdIsSet(true);
        return this;
    }

    /**
     * Object setters only store the reference; presence follows from it, so passing null unsets
     * the field.
     */
    public JourneySummary setBoundingBox(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
        return this;
    }

    public JourneySummary setEndLocation(LocationInfo endLocation) {
        this.endLocation = endLocation;
        return this;
    }

    public JourneySummary setJourneyTrialState(JourneyTrialState journeyTrialState) {
        this.journeyTrialState = journeyTrialState;
        return this;
    }

    /**
     * Passing null leaves clientId unset, and validate then rejects the struct.
     */
    public JourneySummary setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * The list is stored as given, so later changes through the caller's reference show up in this
     * struct.
     */
    public JourneySummary setTagHistory(List<TagDetails> tagHistory) {
        this.tagHistory = tagHistory;
        return this;
    }

    public JourneySummary setStartLocation(LocationInfo startLocation) {
        this.startLocation = startLocation;
        return this;
    }

    public JourneySummary setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public JourneySummary setDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    public JourneySummary setName(String name) {
        this.name = name;
        return this;
    }

    public JourneySummary setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public JourneySummary setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    /**
     * Getters return the stored value whether or not the field is set; the matching isSet method
     * tells a set 0 from an unset one.
     */
    public int getAutomaticTagId() {
        return this.automaticTagId;
    }

    public double getAverageSpeed() {
        return this.averageSpeed;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public String getClientId() {
        return this.clientId;
    }

    public long getDate() {
        return this.date;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public double getDistance() {
        return this.distance;
    }

    public String getDriverId() {
        return this.driverId;
    }

    public boolean isSkeletal() {
        return this.skeletal;
    }

    public long getDuration() {
        return this.duration;
    }

    public boolean isSyncReady() {
        return this.syncReady;
    }

    public ExclusionReason getExclusionReason() {
        return this.exclusionReason;
    }

    public boolean isTagLocked() {
        return this.tagLocked;
    }

    public JourneyTrialState getJourneyTrialState() {
        return this.journeyTrialState;
    }

    public long getLocalDate() {
        return this.localDate;
    }

    public double getLocalDistance() {
        return this.localDistance;
    }

    public long getLocalDuration() {
        return this.localDuration;
    }

    public String getPolicyId() {
        return this.policyId;
    }

    public double getScore() {
        return this.score;
    }

    /**
     * Returns the stored list itself, so changes made to it change this struct.
     */
    public List<TagDetails> getTagHistory() {
        return this.tagHistory;
    }

    public int getTagId() {
        return this.tagId;
    }

    public long getTagLockedDate() {
        return this.tagLockedDate;
    }

    public long getTimeOnCall() {
        return this.timeOnCall;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public String getVehicleId() {
        return this.vehicleId;
    }

    public boolean isExcluded() {
        return this.excluded;
    }

    public boolean isFailedDataQualityChecks() {
        return this.failedDataQualityChecks;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * Presence of boundingBox is simply being non-null.
     */
    public boolean isSetBoundingBox() {
        return this.boundingBox != null;
    }

    public boolean isSetClientId() {
        return this.clientId != null;
    }

    public boolean isSetDeviceId() {
        return this.deviceId != null;
    }

    public boolean isSetDriverId() {
        return this.driverId != null;
    }

    public boolean isSetEndLocation() {
        return this.endLocation != null;
    }

    public boolean isSetExclusionReason() {
        return this.exclusionReason != null;
    }

    public boolean isSetJourneyTrialState() {
        return this.journeyTrialState != null;
    }

    public boolean isSetVehicleId() {
        return this.vehicleId != null;
    }

    /**
     * Only false has an effect: the field is nulled, which is what unset means for object fields.
     */
    public void setVehicleIdIsSet(boolean value) {
        if (!value) {
            this.vehicleId = null;
        }
    }

    public void setBoundingBoxIsSet(boolean value) {
        if (!value) {
            this.boundingBox = null;
        }
    }

    public void setClientIdIsSet(boolean value) {
        if (!value) {
            this.clientId = null;
        }
    }

    public void setDeviceIdIsSet(boolean value) {
        if (!value) {
            this.deviceId = null;
        }
    }

    public void setDriverIdIsSet(boolean value) {
        if (!value) {
            this.driverId = null;
        }
    }

    public void setEndLocationIsSet(boolean value) {
        if (!value) {
            this.endLocation = null;
        }
    }

    public void setExclusionReasonIsSet(boolean value) {
        if (!value) {
            this.exclusionReason = null;
        }
    }

    public void setJourneyTrialStateIsSet(boolean value) {
        if (!value) {
            this.journeyTrialState = null;
        }
    }

    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }
    }

    public void setPolicyIdIsSet(boolean value) {
        if (!value) {
            this.policyId = null;
        }
    }

    public void setServerIdIsSet(boolean value) {
        if (!value) {
            this.serverId = null;
        }
    }

    public void setStartLocationIsSet(boolean value) {
        if (!value) {
            this.startLocation = null;
        }
    }

    static {
        // Both scheme factories are registered here; read and write find them through the
        // protocol's scheme class.
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
        // EnumMap keeps its entries in _Fields declaration order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // Each entry gives the field name, a requirement level (1 for the six leading fields, 2
        // for the rest) and a value descriptor whose type code matches the wire code in the field
        // descriptors.
        tmpMap.put(_Fields.SERVER_ID, new FieldMetaData("serverId", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.CLIENT_ID, new FieldMetaData("clientId", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DATE, new FieldMetaData("date", (byte) 1, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.DISTANCE, new FieldMetaData("distance", (byte) 1, new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.DURATION, new FieldMetaData("duration", (byte) 1, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.SYNC_READY, new FieldMetaData("syncReady", (byte) 1, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.SCORE, new FieldMetaData("score", (byte) 2, new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.LOCAL_DATE, new FieldMetaData("localDate", (byte) 2, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.LOCAL_DISTANCE, new FieldMetaData("localDistance", (byte) 2, new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.LOCAL_DURATION, new FieldMetaData("localDuration", (byte) 2, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.VALID, new FieldMetaData("valid", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.TAG_ID, new FieldMetaData("tagId", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.AUTOMATIC_TAG_ID, new FieldMetaData("automaticTagId", (byte) 2, new FieldValueMetaData((byte) 8)));
        // Struct-typed fields also record the nested class, so generic Thrift code can reach its
        // metadata.
        tmpMap.put(_Fields.START_LOCATION, new FieldMetaData("startLocation", (byte) 2, new StructMetaData((byte) 12, LocationInfo.class)));
        tmpMap.put(_Fields.END_LOCATION, new FieldMetaData("endLocation", (byte) 2, new StructMetaData((byte) 12, LocationInfo.class)));
        tmpMap.put(_Fields.TIME_ON_CALL, new FieldMetaData("timeOnCall", (byte) 2, new FieldValueMetaData((byte) 10)));
        // The list entry nests a struct descriptor for TagDetails as its element type.
        tmpMap.put(_Fields.TAG_HISTORY, new FieldMetaData("tagHistory", (byte) 2, new ListMetaData((byte) 15, new StructMetaData((byte) 12, TagDetails.class))));
        tmpMap.put(_Fields.AVERAGE_SPEED, new FieldMetaData("averageSpeed", (byte) 2, new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.DRIVER_ID, new FieldMetaData("driverId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.VEHICLE_ID, new FieldMetaData("vehicleId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DEVICE_ID, new FieldMetaData("deviceId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.IN_PROGRESS, new FieldMetaData("inProgress", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.TAG_LOCKED, new FieldMetaData("tagLocked", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.SKELETAL, new FieldMetaData("skeletal", (byte) 2, new FieldValueMetaData((byte) 2)));
        // Enum fields are described with type code 16 and their enum class, although they travel
        // as i32 on the wire.
        tmpMap.put(_Fields.JOURNEY_TRIAL_STATE, new FieldMetaData("journeyTrialState", (byte) 2, new EnumMetaData((byte) 16, JourneyTrialState.class)));
        tmpMap.put(_Fields.EXCLUDED, new FieldMetaData("excluded", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.EXCLUSION_REASON, new FieldMetaData("exclusionReason", (byte) 2, new EnumMetaData((byte) 16, ExclusionReason.class)));
        tmpMap.put(_Fields.UPDATED_AT, new FieldMetaData("updatedAt", (byte) 2, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.BOUNDING_BOX, new FieldMetaData("boundingBox", (byte) 2, new StructMetaData((byte) 12, BoundingBox.class)));
        tmpMap.put(_Fields.VOIDED, new FieldMetaData("voided", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.POLICY_ID, new FieldMetaData("policyId", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.TAG_LOCKED_DATE, new FieldMetaData("tagLockedDate", (byte) 2, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.FAILED_DATA_QUALITY_CHECKS, new FieldMetaData("failedDataQualityChecks", (byte) 2, new FieldValueMetaData((byte) 2)));
        // Wrapping makes the public map read-only, so callers cannot alter the metadata.
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global registry under this class, so
        // FieldMetaData.getStructMetaDataMap(JourneySummary.class) can return it.
        FieldMetaData.addStructMetaDataMap(JourneySummary.class, META_DATA_MAP);
    }

    /**
     * Checks only that serverId and clientId are non-null and then validates any nested
     * LocationInfo and BoundingBox; the four required primitives are checked by the standard read,
     * not here.
     */
    public void validate() throws TException {
        // serverId is checked first, so when both are null the message names serverId.
        if (this.serverId == null) {
            throw new TProtocolException("Required field 'serverId' was not present! Struct: " + toString());
        } else if (this.clientId == null) {
            throw new TProtocolException("Required field 'clientId' was not present! Struct: " + toString());
        } else {
            // Nested structs are validated only when present; a null location or bounding box
            // passes.
            if (this.startLocation != null) {
                this.startLocation.validate();
            }
            if (this.endLocation != null) {
                this.endLocation.validate();
            }
            if (this.boundingBox != null) {
                this.boundingBox.validate();
            }
        }
    }

    /**
     * Compares serverId and clientId by presence and value, the four required primitives by value
     * alone, and every later field by presence and then value, in id order; an optional field
     * matches when unset on both sides or set on both with equal values. Values held in unset
     * primitives are ignored, so two instances differing only in an unset score of 1.0 versus 2.0
     * are equal.
     */
    public boolean isEqualTo(JourneySummary that) {
        if (that == null) {
            return false;
        }
        boolean this_present_serverId = isSetServerId();
        boolean that_present_serverId = that.isSetServerId();
        // False when exactly one side has serverId, or both have it and the strings differ; equals
        // is called only when both are set, so it never sees null.
        if ((this_present_serverId || that_present_serverId) && (!this_present_serverId || !that_present_serverId || !this.serverId.equals(that.serverId))) {
            return false;
        }
        boolean this_present_clientId = isSetClientId();
        boolean that_present_clientId = that.isSetClientId();
        // From here on the checks nest: each level continues only when its field matches, each
        // else returns false, and the one return true sits at the innermost level.
        if ((!this_present_clientId && !that_present_clientId) || (this_present_clientId && that_present_clientId && this.clientId.equals(that.clientId))) {
            // The required primitives are compared by value without their bits: other fields being
            // equal, an instance whose date was never set equals one given setDate(0).
            if (this.date != that.date) {
                return false;
            }
            if (this.distance != that.distance) {
                return false;
            }
            if (this.duration != that.duration) {
                return false;
            }
            if (this.syncReady != that.syncReady) {
                return false;
            }
            boolean this_present_score = isSetScore();
            boolean that_present_score = that.isSetScore();
            // Score matches when both lack it, or both have it with equal values; the same pattern
            // repeats for each later field.
            if ((!this_present_score && !that_present_score) || (this_present_score && that_present_score && this.score == that.score)) {
                boolean this_present_localDate = isSetLocalDate();
                boolean that_present_localDate = that.isSetLocalDate();
                if ((!this_present_localDate && !that_present_localDate) || (this_present_localDate && that_present_localDate && this.localDate == that.localDate)) {
                    boolean this_present_localDistance = isSetLocalDistance();
                    boolean that_present_localDistance = that.isSetLocalDistance();
                    if ((!this_present_localDistance && !that_present_localDistance) || (this_present_localDistance && that_present_localDistance && this.localDistance == that.localDistance)) {
                        boolean this_present_localDuration = isSetLocalDuration();
                        boolean that_present_localDuration = that.isSetLocalDuration();
                        if ((!this_present_localDuration && !that_present_localDuration) || (this_present_localDuration && that_present_localDuration && this.localDuration == that.localDuration)) {
                            boolean this_present_valid = isSetValid();
                            boolean that_present_valid = that.isSetValid();
                            if ((!this_present_valid && !that_present_valid) || (this_present_valid && that_present_valid && this.valid == that.valid)) {
                                boolean this_present_tagId = isSetTagId();
                                boolean that_present_tagId = that.isSetTagId();
                                if ((!this_present_tagId && !that_present_tagId) || (this_present_tagId && that_present_tagId && this.tagId == that.tagId)) {
                                    boolean this_present_name = isSetName();
                                    boolean that_present_name = that.isSetName();
                                    if ((!this_present_name && !that_present_name) || (this_present_name && that_present_name && this.name.equals(that.name))) {
                                        boolean this_present_automaticTagId = isSetAutomaticTagId();
                                        boolean that_present_automaticTagId = that.isSetAutomaticTagId();
                                        if ((!this_present_automaticTagId && !that_present_automaticTagId) || (this_present_automaticTagId && that_present_automaticTagId && this.automaticTagId == that.automaticTagId)) {
                                            boolean this_present_startLocation = isSetStartLocation();
                                            boolean that_present_startLocation = that.isSetStartLocation();
                                            // Nested structs and the tag list use their own equals
                                            // once both sides are present.
                                            if ((!this_present_startLocation && !that_present_startLocation) || (this_present_startLocation && that_present_startLocation && this.startLocation.equals(that.startLocation))) {
                                                boolean this_present_endLocation = isSetEndLocation();
                                                boolean that_present_endLocation = that.isSetEndLocation();
                                                if ((!this_present_endLocation && !that_present_endLocation) || (this_present_endLocation && that_present_endLocation && this.endLocation.equals(that.endLocation))) {
                                                    boolean this_present_timeOnCall = isSetTimeOnCall();
                                                    boolean that_present_timeOnCall = that.isSetTimeOnCall();
                                                    if ((!this_present_timeOnCall && !that_present_timeOnCall) || (this_present_timeOnCall && that_present_timeOnCall && this.timeOnCall == that.timeOnCall)) {
                                                        boolean this_present_tagHistory = isSetTagHistory();
                                                        boolean that_present_tagHistory = that.isSetTagHistory();
                                                        if ((!this_present_tagHistory && !that_present_tagHistory) || (this_present_tagHistory && that_present_tagHistory && this.tagHistory.equals(that.tagHistory))) {
                                                            boolean this_present_averageSpeed = isSetAverageSpeed();
                                                            boolean that_present_averageSpeed = that.isSetAverageSpeed();
                                                            if ((!this_present_averageSpeed && !that_present_averageSpeed) || (this_present_averageSpeed && that_present_averageSpeed && this.averageSpeed == that.averageSpeed)) {
                                                                boolean this_present_driverId = isSetDriverId();
                                                                boolean that_present_driverId = that.isSetDriverId();
                                                                if ((!this_present_driverId && !that_present_driverId) || (this_present_driverId && that_present_driverId && this.driverId.equals(that.driverId))) {
                                                                    boolean this_present_vehicleId = isSetVehicleId();
                                                                    boolean that_present_vehicleId = that.isSetVehicleId();
                                                                    if ((!this_present_vehicleId && !that_present_vehicleId) || (this_present_vehicleId && that_present_vehicleId && this.vehicleId.equals(that.vehicleId))) {
                                                                        boolean this_present_deviceId = isSetDeviceId();
                                                                        boolean that_present_deviceId = that.isSetDeviceId();
                                                                        if ((!this_present_deviceId && !that_present_deviceId) || (this_present_deviceId && that_present_deviceId && this.deviceId.equals(that.deviceId))) {
                                                                            boolean this_present_inProgress = isSetInProgress();
                                                                            boolean that_present_inProgress = that.isSetInProgress();
                                                                            if ((!this_present_inProgress && !that_present_inProgress) || (this_present_inProgress && that_present_inProgress && this.inProgress == that.inProgress)) {
                                                                                boolean this_present_tagLocked = isSetTagLocked();
                                                                                boolean that_present_tagLocked = that.isSetTagLocked();
                                                                                if ((!this_present_tagLocked && !that_present_tagLocked) || (this_present_tagLocked && that_present_tagLocked && this.tagLocked == that.tagLocked)) {
                                                                                    boolean this_present_skeletal = isSetSkeletal();
                                                                                    boolean that_present_skeletal = that.isSetSkeletal();
                                                                                    if ((!this_present_skeletal && !that_present_skeletal) || (this_present_skeletal && that_present_skeletal && this.skeletal == that.skeletal)) {
                                                                                        boolean this_present_journeyTrialState = isSetJourneyTrialState();
                                                                                        boolean that_present_journeyTrialState = that.isSetJourneyTrialState();
                                                                                        if ((!this_present_journeyTrialState && !that_present_journeyTrialState) || (this_present_journeyTrialState && that_present_journeyTrialState && this.journeyTrialState.equals(that.journeyTrialState))) {
                                                                                            boolean this_present_excluded = isSetExcluded();
                                                                                            boolean that_present_excluded = that.isSetExcluded();
                                                                                            if ((!this_present_excluded && !that_present_excluded) || (this_present_excluded && that_present_excluded && this.excluded == that.excluded)) {
                                                                                                boolean this_present_exclusionReason = isSetExclusionReason();
                                                                                                boolean that_present_exclusionReason = that.isSetExclusionReason();
                                                                                                if ((!this_present_exclusionReason && !that_present_exclusionReason) || (this_present_exclusionReason && that_present_exclusionReason && this.exclusionReason.equals(that.exclusionReason))) {
                                                                                                    boolean this_present_updatedAt = isSetUpdatedAt();
                                                                                                    boolean that_present_updatedAt = that.isSetUpdatedAt();
                                                                                                    if ((!this_present_updatedAt && !that_present_updatedAt) || (this_present_updatedAt && that_present_updatedAt && this.updatedAt == that.updatedAt)) {
                                                                                                        boolean this_present_boundingBox = isSetBoundingBox();
                                                                                                        boolean that_present_boundingBox = that.isSetBoundingBox();
                                                                                                        if ((!this_present_boundingBox && !that_present_boundingBox) || (this_present_boundingBox && that_present_boundingBox && this.boundingBox.equals(that.boundingBox))) {
                                                                                                            boolean this_present_voided = isSetVoided();
                                                                                                            boolean that_present_voided = that.isSetVoided();
                                                                                                            if ((!this_present_voided && !that_present_voided) || (this_present_voided && that_present_voided && this.voided == that.voided)) {
                                                                                                                boolean this_present_policyId = isSetPolicyId();
                                                                                                                boolean that_present_policyId = that.isSetPolicyId();
                                                                                                                if ((!this_present_policyId && !that_present_policyId) || (this_present_policyId && that_present_policyId && this.policyId.equals(that.policyId))) {
                                                                                                                    boolean this_present_tagLockedDate = isSetTagLockedDate();
                                                                                                                    boolean that_present_tagLockedDate = that.isSetTagLockedDate();
                                                                                                                    if ((!this_present_tagLockedDate && !that_present_tagLockedDate) || (this_present_tagLockedDate && that_present_tagLockedDate && this.tagLockedDate == that.tagLockedDate)) {
                                                                                                                        boolean this_present_failedDataQualityChecks = isSetFailedDataQualityChecks();
                                                                                                                        boolean that_present_failedDataQualityChecks = that.isSetFailedDataQualityChecks();
                                                                                                                        if ((!this_present_failedDataQualityChecks && !that_present_failedDataQualityChecks) || (this_present_failedDataQualityChecks && that_present_failedDataQualityChecks && this.failedDataQualityChecks == that.failedDataQualityChecks)) {
                                                                                                                            // Reached only when all 34 fields matched.
                                                                                                                            return true;
                                                                                                                        }
                                                                                                                        return false;
                                                                                                                    }
                                                                                                                    return false;
                                                                                                                }
                                                                                                                return false;
                                                                                                            }
                                                                                                            return false;
                                                                                                        }
                                                                                                        return false;
                                                                                                    }
                                                                                                    return false;
                                                                                                }
                                                                                                return false;
                                                                                            }
                                                                                            return false;
                                                                                        }
                                                                                        return false;
                                                                                    }
                                                                                    return false;
                                                                                }
                                                                                return false;
                                                                            }
                                                                            return false;
                                                                        }
                                                                        return false;
                                                                    }
                                                                    return false;
                                                                }
                                                                return false;
                                                            }
                                                            return false;
                                                        }
                                                        return false;
                                                    }
                                                    return false;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } else {
            // clientId differed in presence or value.
            return false;
        }
    }

  /**
   * Leaves the required fields unset and every presence bit clear; only the field initializers
   * apply, so valid is true but unset.
   */
  public JourneySummary() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public JourneySummary(JourneySummary other) {
    // Copying the bitfield as a whole keeps each primitive field's presence exactly as in other.
    __isset_bitfield = other.__isset_bitfield;
    // Strings and enum constants are shared by reference; only the nested structs and the tag list
    // are rebuilt.
    this.serverId = other.serverId;
    this.clientId = other.clientId;
    this.date = other.date;
    this.distance = other.distance;
    this.duration = other.duration;
    this.syncReady = other.syncReady;
    this.score = other.score;
    this.localDate = other.localDate;
    this.localDistance = other.localDistance;
    this.localDuration = other.localDuration;
    this.valid = other.valid;
    this.tagId = other.tagId;
    this.name = other.name;
    this.automaticTagId = other.automaticTagId;
    // A nested LocationInfo is rebuilt through its copying constructor so this object holds its
    // own instance; null stays null and so stays unset.
    if (other.startLocation != null) {
      this.startLocation = new LocationInfo(other.startLocation);
    }
    if (other.endLocation != null) {
      this.endLocation = new LocationInfo(other.endLocation);
    }
    this.timeOnCall = other.timeOnCall;
    // The list is rebuilt at the same size with each TagDetails passed through its copying
    // constructor, so adding to or removing from either list leaves the other unchanged.
    if (other.tagHistory != null) {
      List<TagDetails> __this__tagHistory = new ArrayList<TagDetails>(other.tagHistory.size());
      for (TagDetails other_element : other.tagHistory) {
        __this__tagHistory.add(new TagDetails(other_element));
      }
      this.tagHistory = __this__tagHistory;
    }
    this.averageSpeed = other.averageSpeed;
    this.driverId = other.driverId;
    this.vehicleId = other.vehicleId;
    this.deviceId = other.deviceId;
    this.inProgress = other.inProgress;
    this.tagLocked = other.tagLocked;
    this.skeletal = other.skeletal;
    this.journeyTrialState = other.journeyTrialState;
    this.excluded = other.excluded;
    this.exclusionReason = other.exclusionReason;
    this.updatedAt = other.updatedAt;
    if (other.boundingBox != null) {
      this.boundingBox = new BoundingBox(other.boundingBox);
    }
    this.voided = other.voided;
    this.policyId = other.policyId;
    this.tagLockedDate = other.tagLockedDate;
    this.failedDataQualityChecks = other.failedDataQualityChecks;
  }

  /**
   * Same result as the copying constructor, returned as a new instance.
   */
  public JourneySummary deepCopy() {
    return new JourneySummary(this);
  }

  /**
   * Returns every field to its initializer value and clears its presence: object fields become
   * null, primitive bits are cleared and values reset, so valid goes back to true but unset. After
   * clear, validate and write fail until serverId and clientId are set again.
   */
  @Override
  public void clear() {
    this.serverId = null;
    this.clientId = null;
    // Each bit is cleared alongside its value, so presence and value both match a fresh instance.
    setDateIsSet(false);
    this.date = 0;
    setDistanceIsSet(false);
    this.distance = 0.0;
    setDurationIsSet(false);
    this.duration = 0;
    setSyncReadyIsSet(false);
    this.syncReady = false;
    setScoreIsSet(false);
    this.score = 0.0;
    setLocalDateIsSet(false);
    this.localDate = 0;
    setLocalDistanceIsSet(false);
    this.localDistance = 0.0;
    setLocalDurationIsSet(false);
    this.localDuration = 0;
    setValidIsSet(false);
    // valid returns to its initializer value true while its bit stays clear, whereas the other
    // booleans reset to false.
    this.valid = true;
    setTagIdIsSet(false);
    this.tagId = 0;
    this.name = null;
    setAutomaticTagIdIsSet(false);
    this.automaticTagId = 0;
    this.startLocation = null;
    this.endLocation = null;
    setTimeOnCallIsSet(false);
    this.timeOnCall = 0;
    this.tagHistory = null;
    setAverageSpeedIsSet(false);
    this.averageSpeed = 0.0;
    this.driverId = null;
    this.vehicleId = null;
    this.deviceId = null;
    setInProgressIsSet(false);
    this.inProgress = false;
    setTagLockedIsSet(false);
    this.tagLocked = false;
    setSkeletalIsSet(false);
    this.skeletal = false;
    this.journeyTrialState = null;
    setExcludedIsSet(false);
    this.excluded = false;
    this.exclusionReason = null;
    setUpdatedAtIsSet(false);
    this.updatedAt = 0;
    this.boundingBox = null;
    setVoidedIsSet(false);
    this.voided = false;
    this.policyId = null;
    setTagLockedDateIsSet(false);
    this.tagLockedDate = 0;
    setFailedDataQualityChecksIsSet(false);
    this.failedDataQualityChecks = false;
  }

  /**
   * Scans the constants in declaration order for the matching Thrift id and returns null when none
   * matches, e.g. fieldForId(19) gives AVERAGE_SPEED and fieldForId(0) gives null.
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
   * Generic setter keyed by _Fields: null unsets the field, resetting primitives to 0 or false and
   * clearing their bit, while any other value is cast to the field's boxed type and stored with
   * presence set. A value of the wrong boxed type fails with ClassCastException, e.g. an Integer
   * passed for DATE, which expects a Long.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    // A null field fails this switch with NullPointerException.
    switch (field) {
    case SERVER_ID:
      if (value == null) {
        this.serverId = null;
      } else {
        setServerId((String)value);
      }
      break;
    case CLIENT_ID:
      if (value == null) {
        this.clientId = null;
      } else {
        setClientId((String)value);
      }
      break;
    case DATE:
      if (value == null) {
        this.date = 0;
        setDateIsSet(false);
      } else {
        setDate((Long)value);
      }
      break;
    case DISTANCE:
      if (value == null) {
        this.distance = 0;
        setDistanceIsSet(false);
      } else {
        setDistance((Double)value);
      }
      break;
    case DURATION:
      if (value == null) {
        this.duration = 0;
        setDurationIsSet(false);
      } else {
        setDuration((Long)value);
      }
      break;
    case SYNC_READY:
      if (value == null) {
        this.syncReady = false;
        setSyncReadyIsSet(false);
      } else {
        setSyncReady((Boolean)value);
      }
      break;
    case SCORE:
      if (value == null) {
        this.score = 0;
        setScoreIsSet(false);
      } else {
        setScore((Double)value);
      }
      break;
    case LOCAL_DATE:
      if (value == null) {
        this.localDate = 0;
        setLocalDateIsSet(false);
      } else {
        setLocalDate((Long)value);
      }
      break;
    case LOCAL_DISTANCE:
      if (value == null) {
        this.localDistance = 0;
        setLocalDistanceIsSet(false);
      } else {
        setLocalDistance((Double)value);
      }
      break;
    case LOCAL_DURATION:
      if (value == null) {
        this.localDuration = 0;
        setLocalDurationIsSet(false);
      } else {
        setLocalDuration((Long)value);
      }
      break;
    case VALID:
      if (value == null) {
        // A null VALID stores false with bit 8 cleared.
        this.valid = false;
        setValidIsSet(false);
      } else {
        setValid((Boolean)value);
      }
      break;
    case TAG_ID:
      if (value == null) {
        this.tagId = 0;
        setTagIdIsSet(false);
      } else {
        setTagId((Integer)value);
      }
      break;
    case NAME:
      if (value == null) {
        this.name = null;
      } else {
        setName((String)value);
      }
      break;
    case AUTOMATIC_TAG_ID:
      if (value == null) {
        this.automaticTagId = 0;
        setAutomaticTagIdIsSet(false);
      } else {
        setAutomaticTagId((Integer)value);
      }
      break;
    case START_LOCATION:
      if (value == null) {
        this.startLocation = null;
      } else {
        setStartLocation((LocationInfo)value);
      }
      break;
    case END_LOCATION:
      if (value == null) {
        this.endLocation = null;
      } else {
        setEndLocation((LocationInfo)value);
      }
      break;
    case TIME_ON_CALL:
      if (value == null) {
        this.timeOnCall = 0;
        setTimeOnCallIsSet(false);
      } else {
        setTimeOnCall((Long)value);
      }
      break;
    case TAG_HISTORY:
      if (value == null) {
        this.tagHistory = null;
      } else {
        setTagHistory((List<TagDetails>)value);
      }
      break;
    case AVERAGE_SPEED:
      if (value == null) {
        this.averageSpeed = 0;
        setAverageSpeedIsSet(false);
      } else {
        // Assigning and then setting bit 12 has the same effect as setAverageSpeed.
        this.averageSpeed = (Double)value;
        setAverageSpeedIsSet(true);
      }
      break;
    case DRIVER_ID:
      if (value == null) {
        this.driverId = null;
      } else {
        setDriverId((String)value);
      }
      break;
    case VEHICLE_ID:
      if (value == null) {
        this.vehicleId = null;
      } else {
        setVehicleId((String)value);
      }
      break;
    case DEVICE_ID:
      if (value == null) {
        this.deviceId = null;
      } else {
        setDeviceId((String)value);
      }
      break;
    case IN_PROGRESS:
      if (value == null) {
        this.inProgress = false;
        setInProgressIsSet(false);
      } else {
        this.inProgress = (Boolean)value;
        setInProgressIsSet(true);
      }
      break;
    case TAG_LOCKED:
      if (value == null) {
        this.tagLocked = false;
        setTagLockedIsSet(false);
      } else {
        setTagLocked((Boolean)value);
      }
      break;
    case SKELETAL:
      if (value == null) {
        this.skeletal = false;
        setSkeletalIsSet(false);
      } else {
        setSkeletal((Boolean)value);
      }
      break;
    case JOURNEY_TRIAL_STATE:
      if (value == null) {
        this.journeyTrialState = null;
      } else {
        setJourneyTrialState((JourneyTrialState)value);
      }
      break;
    case EXCLUDED:
      if (value == null) {
        this.excluded = false;
        setExcludedIsSet(false);
      } else {
        this.excluded = (Boolean)value;
        setExcludedIsSet(true);
      }
      break;
    case EXCLUSION_REASON:
      if (value == null) {
        this.exclusionReason = null;
      } else {
        // Storing a non-null enum is all it takes to make the field set.
        this.exclusionReason = (ExclusionReason)value;
      }
      break;
    case UPDATED_AT:
      if (value == null) {
        this.updatedAt = 0;
        setUpdatedAtIsSet(false);
      } else {
        this.updatedAt = (Long)value;
        setUpdatedAtIsSet(true);
      }
      break;
    case BOUNDING_BOX:
      if (value == null) {
        this.boundingBox = null;
      } else {
        setBoundingBox((BoundingBox)value);
      }
      break;
    case VOIDED:
      if (value == null) {
        this.voided = false;
        setVoidedIsSet(false);
      } else {
        setVoided((Boolean)value);
      }
      break;
    case POLICY_ID:
      if (value == null) {
        this.policyId = null;
      } else {
        this.policyId = (String)value;
      }
      break;
    case TAG_LOCKED_DATE:
      if (value == null) {
        this.tagLockedDate = 0;
        setTagLockedDateIsSet(false);
      } else {
        setTagLockedDate((Long)value);
      }
      break;
    case FAILED_DATA_QUALITY_CHECKS:
      if (value == null) {
        this.failedDataQualityChecks = false;
        setFailedDataQualityChecksIsSet(false);
      } else {
        this.failedDataQualityChecks = (Boolean)value;
        setFailedDataQualityChecksIsSet(true);
      }
      break;
    }
  }

  /**
   * Returns the field's stored value, boxed for primitives, whatever its presence; an unset score
   * yields 0.0 and an unset name null.
   */
  public Object getFieldValue(_Fields field) {
    // A null field throws NullPointerException at this switch; a constant added to _Fields without
    // a case here would end in the IllegalStateException below.
    switch (field) {
    case SERVER_ID:
      return this.serverId;

    case CLIENT_ID:
      return getClientId();

    case DATE:
      // Autoboxed: a long comes back as a Long, the same type setFieldValue expects for DATE.
      return getDate();

    case DISTANCE:
      return getDistance();

    case DURATION:
      return getDuration();

    case SYNC_READY:
      return isSyncReady();

    case SCORE:
      return getScore();

    case LOCAL_DATE:
      return getLocalDate();

    case LOCAL_DISTANCE:
      return getLocalDistance();

    case LOCAL_DURATION:
      return getLocalDuration();

    case VALID:
      return this.valid;

    case TAG_ID:
      return getTagId();

    case NAME:
      return this.name;

    case AUTOMATIC_TAG_ID:
      return getAutomaticTagId();

    case START_LOCATION:
      return this.startLocation;

    case END_LOCATION:
      return this.endLocation;

    case TIME_ON_CALL:
      return getTimeOnCall();

    case TAG_HISTORY:
      return getTagHistory();

    case AVERAGE_SPEED:
      return getAverageSpeed();

    case DRIVER_ID:
      return getDriverId();

    case VEHICLE_ID:
      return getVehicleId();

    case DEVICE_ID:
      return getDeviceId();

    case IN_PROGRESS:
      return isInProgress();

    case TAG_LOCKED:
      return isTagLocked();

    case SKELETAL:
      return isSkeletal();

    case JOURNEY_TRIAL_STATE:
      return getJourneyTrialState();

    case EXCLUDED:
      return isExcluded();

    case EXCLUSION_REASON:
      return getExclusionReason();

    case UPDATED_AT:
      return getUpdatedAt();

    case BOUNDING_BOX:
      return getBoundingBox();

    case VOIDED:
      return this.voided;

    case POLICY_ID:
      return getPolicyId();

    case TAG_LOCKED_DATE:
      return getTagLockedDate();

    case FAILED_DATA_QUALITY_CHECKS:
      return isFailedDataQualityChecks();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // The explicit check turns a null field into IllegalArgumentException instead of the
    // NullPointerException the switch would throw.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Delegates to the per-field test, so primitives answer from their bit and object fields from
    // being non-null.
    switch (field) {
    case SERVER_ID:
      return isSetServerId();
    case CLIENT_ID:
      return isSetClientId();
    case DATE:
      return isSetDate();
    case DISTANCE:
      return isSetDistance();
    case DURATION:
      return isSetDuration();
    case SYNC_READY:
      return isSetSyncReady();
    case SCORE:
      return isSetScore();
    case LOCAL_DATE:
      return isSetLocalDate();
    case LOCAL_DISTANCE:
      return isSetLocalDistance();
    case LOCAL_DURATION:
      return isSetLocalDuration();
    case VALID:
      return isSetValid();
    case TAG_ID:
      return isSetTagId();
    case NAME:
      return isSetName();
    case AUTOMATIC_TAG_ID:
      return isSetAutomaticTagId();
    case START_LOCATION:
      return isSetStartLocation();
    case END_LOCATION:
      return isSetEndLocation();
    case TIME_ON_CALL:
      return isSetTimeOnCall();
    case TAG_HISTORY:
      return isSetTagHistory();
    case AVERAGE_SPEED:
      return isSetAverageSpeed();
    case DRIVER_ID:
      return isSetDriverId();
    case VEHICLE_ID:
      return isSetVehicleId();
    case DEVICE_ID:
      return isSetDeviceId();
    case IN_PROGRESS:
      return isSetInProgress();
    case TAG_LOCKED:
      return isSetTagLocked();
    case SKELETAL:
      return isSetSkeletal();
    case JOURNEY_TRIAL_STATE:
      return isSetJourneyTrialState();
    case EXCLUDED:
      return isSetExcluded();
    case EXCLUSION_REASON:
      return isSetExclusionReason();
    case UPDATED_AT:
      return isSetUpdatedAt();
    case BOUNDING_BOX:
      return isSetBoundingBox();
    case VOIDED:
      return isSetVoided();
    case POLICY_ID:
      return isSetPolicyId();
    case TAG_LOCKED_DATE:
      return isSetTagLockedDate();
    case FAILED_DATA_QUALITY_CHECKS:
      return isSetFailedDataQualityChecks();
    }
    // A constant added to _Fields without a case above ends in this exception.
    throw new IllegalStateException();
  }
}
