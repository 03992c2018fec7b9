/*
 * A Thrift union that holds exactly one of two string lists: trigger ids under field id 1 or
 * device ids under field id 2. The inherited TUnion machinery keeps the chosen member in setField_
 * and its list in value_. The factories and setters set both of these, and the getters and isSet
 * checks read them. TUnion calls the protected hooks: checkType validates values, the standard and
 * tuple read/write hooks encode the chosen list, and getFieldDesc and enumForId map between the
 * _Fields enum and wire descriptors. Java serialization is routed through the Thrift compact
 * protocol.
 */
package com.drarorio.api.v3.definition.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TEnum;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TUnion;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TIOStreamTransport;

public class ActiveTriggerBreachSearchType extends TUnion<ActiveTriggerBreachSearchType, ActiveTriggerBreachSearchType._Fields> {
    /**
     * Struct descriptor handed to the base class through getStructDesc when it writes the union's
     * header.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ActiveTriggerBreachSearchType");
    /**
     * 15 is Thrift's LIST type code, and this field id is 1; standardSchemeReadValue compares an
     * incoming field's type with this descriptor's type to decide whether to decode or skip.
     */
    private static final TField TRIGGER_IDS_FIELD_DESC = new TField("triggerIds", (byte)15, (short)1);
    private static final TField DEVICE_IDS_FIELD_DESC = new TField("deviceIds", (byte)15, (short)2);
    /**
     * Filled once by the static block below, then wrapped as unmodifiable and registered with
     * FieldMetaData under this class.
     */
    public static final Map<ActiveTriggerBreachSearchType._Fields, FieldMetaData> metaDataMap;

    /**
     * Leaves no member chosen; a factory, setter or read must pick one before the getters or
     * writes are used.
     */
    public ActiveTriggerBreachSearchType() {
    }

    /**
     * The base constructor receives the member and value together, so a value of the wrong type
     * for setField is rejected by checkType.
     */
    public ActiveTriggerBreachSearchType(ActiveTriggerBreachSearchType._Fields setField, Object value) {
        super(setField, value);
    }

    public ActiveTriggerBreachSearchType(ActiveTriggerBreachSearchType other) {
        super(other);
    }

    /**
     * Builds the copy through the copy constructor, so it has the same member as this union.
     */
    public ActiveTriggerBreachSearchType deepCopy() {
        return new ActiveTriggerBreachSearchType(this);
    }

    /**
     * Factory form of setTriggerIds, for example triggerIds(List.of("t1")) yields a union where
     * isSetTriggerIds() is true.
     */
    public static ActiveTriggerBreachSearchType triggerIds(List<String> value) {
        ActiveTriggerBreachSearchType x = new ActiveTriggerBreachSearchType();
        x.setTriggerIds(value);
        return x;
    }

    public static ActiveTriggerBreachSearchType deviceIds(List<String> value) {
        ActiveTriggerBreachSearchType x = new ActiveTriggerBreachSearchType();
        x.setDeviceIds(value);
        return x;
    }

    /**
     * Only the outer List type is checked here; the list's elements are not inspected, and any
     * other member reaches the default branch.
     */
    protected void checkType(ActiveTriggerBreachSearchType._Fields setField, Object value) throws ClassCastException {
        switch(setField) {
            case TRIGGER_IDS:
                if (!(value instanceof List)) {
                    throw new ClassCastException("Was expecting value of type List<String> for field 'triggerIds', but got " + value.getClass().getSimpleName());
                }
                break;
            case DEVICE_IDS:
                if (!(value instanceof List)) {
                    throw new ClassCastException("Was expecting value of type List<String> for field 'deviceIds', but got " + value.getClass().getSimpleName());
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown field id " + setField);
        }

    }

    /**
     * Standard-scheme decode of one field. An unknown id or a type that differs from the
     * descriptor is skipped and yields null, so a stream carrying, say, field id 3 is consumed
     * without failing.
     */
    protected Object standardSchemeReadValue(TProtocol iprot, TField field) throws TException {
        ActiveTriggerBreachSearchType._Fields setField = ActiveTriggerBreachSearchType._Fields.findByThriftId(field.id);
        if(setField != null) {
            switch(setField) {
                case TRIGGER_IDS:
                    if(field.type == TRIGGER_IDS_FIELD_DESC.type) {
                        TList triggerIdsList = iprot.readListBegin();
                        // Presized from the list header's element count, which is then read as
                        // that many strings.
                        ArrayList triggerIds = new ArrayList(triggerIdsList.size);

                        for(int _i22 = 0; _i22 < triggerIdsList.size; ++_i22) {
                            triggerIds.add(iprot.readString());
                        }

                        iprot.readListEnd();
                        return triggerIds;
                    }

                    TProtocolUtil.skip(iprot, field.type);
                    return null;
                case DEVICE_IDS:
                    if(field.type == DEVICE_IDS_FIELD_DESC.type) {
                        TList deviceIdsList = iprot.readListBegin();
                        ArrayList deviceIds = new ArrayList(deviceIdsList.size);

                        for(int _i23 = 0; _i23 < deviceIdsList.size; ++_i23) {
                            deviceIds.add(iprot.readString());
                        }

                        iprot.readListEnd();
                        return deviceIds;
                    }

                    TProtocolUtil.skip(iprot, field.type);
                    return null;
                default:
                    // Reachable only if a new enum constant were added without a case here, since
                    // findByThriftId returns just these two.
                    throw new IllegalStateException("setField wasn\'t null, but didn\'t match any of the case statements!");
            }
        } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
        }
    }

    /**
     * Writes only the list body for the chosen member; the surrounding field header is supplied
     * through getFieldDesc.
     */
    protected void standardSchemeWriteValue(TProtocol oprot) throws TException {
        switch(this.setField_) {
            case TRIGGER_IDS:
                List<String> triggerIds = (List<String>)this.value_;
                // 11 is the STRING element type; the count goes first so the reader can presize,
                // so ["a","b"] becomes header (STRING, 2) followed by "a" and "b".
                oprot.writeListBegin(new TList((byte)11, triggerIds.size()));

                for(String _iter24 : triggerIds) {
                    oprot.writeString(_iter24);
                }

                oprot.writeListEnd();
                return;
            case DEVICE_IDS:
                List<String> deviceIds = (List<String>)this.value_;
                oprot.writeListBegin(new TList((byte)11, deviceIds.size()));

                for(String _iter25 : deviceIds) {
                    oprot.writeString(_iter25);
                }

                oprot.writeListEnd();
                return;
            default:
                throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
        }
    }

    /**
     * Tuple scheme carries no field type on the wire, so nothing is type-checked or skipped here;
     * an unknown id throws instead of being ignored as in the standard scheme.
     */
    protected Object tupleSchemeReadValue(TProtocol iprot, short fieldID) throws TException {
        ActiveTriggerBreachSearchType._Fields setField = ActiveTriggerBreachSearchType._Fields.findByThriftId(fieldID);
        if(setField == null) {
            throw new TProtocolException("Couldn\'t find a field with field id " + fieldID);
        } else {
            switch(setField) {
                case TRIGGER_IDS:
                    TList triggerIdsList = iprot.readListBegin();
                    ArrayList triggerIds = new ArrayList(triggerIdsList.size);

                    for(int _i13 = 0; _i13 < triggerIdsList.size; ++_i13) {
                        triggerIds.add(iprot.readString());
                    }

                    iprot.readListEnd();
                    return triggerIds;
                case DEVICE_IDS:
                    TList deviceIdsList = iprot.readListBegin();
                    ArrayList deviceIds = new ArrayList(deviceIdsList.size);

                    for(int _i14 = 0; _i14 < deviceIdsList.size; ++_i14) {
                        deviceIds.add(iprot.readString());
                    }

                    iprot.readListEnd();
                    return deviceIds;
                default:
                    throw new IllegalStateException("setField wasn\'t null, but didn\'t match any of the case statements!");
            }
        }
    }

    /**
     * Same layout as standardSchemeWriteValue; it must stay in step with tupleSchemeReadValue or
     * tuple-encoded data will not round-trip.
     */
    protected void tupleSchemeWriteValue(TProtocol oprot) throws TException {
        switch(this.setField_) {
            case TRIGGER_IDS:
                List<String> triggerIds = (List<String>)this.value_;
                oprot.writeListBegin(new TList((byte)11, triggerIds.size()));

                for(String _iter10 : triggerIds) {
                    oprot.writeString(_iter10);
                }

                oprot.writeListEnd();
                return;
            case DEVICE_IDS:
                List<String> deviceIds = (List<String>)this.value_;
                oprot.writeListBegin(new TList((byte)11, deviceIds.size()));

                for(String _iter11 : deviceIds) {
                    oprot.writeString(_iter11);
                }

                oprot.writeListEnd();
                return;
            default:
                throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
        }
    }

    /**
     * Supplies the wire header for the chosen member and the member name used in getter error
     * messages.
     */
    protected TField getFieldDesc(ActiveTriggerBreachSearchType._Fields setField) {
        switch(setField) {
            case TRIGGER_IDS:
                return TRIGGER_IDS_FIELD_DESC;
            case DEVICE_IDS:
                return DEVICE_IDS_FIELD_DESC;
            default:
                throw new IllegalArgumentException("Unknown field id " + setField);
        }
    }

    protected TStruct getStructDesc() {
        return STRUCT_DESC;
    }

    /**
     * Strict lookup that throws on an unknown id, while fieldForId below returns null for the same
     * input.
     */
    protected ActiveTriggerBreachSearchType._Fields enumForId(short id) {
        return ActiveTriggerBreachSearchType._Fields.findByThriftIdOrThrow(id);
    }

    public ActiveTriggerBreachSearchType._Fields fieldForId(int fieldId) {
        return ActiveTriggerBreachSearchType._Fields.findByThriftId(fieldId);
    }

    /**
     * Reading the member that is not chosen throws, and the message names the chosen one, for
     * example "currently set to deviceIds".
     */
    public List<String> getTriggerIds() {
        if(this.getSetField() == ActiveTriggerBreachSearchType._Fields.TRIGGER_IDS) {
            return (List)this.getFieldValue();
        } else {
            throw new RuntimeException("Cannot get field \'triggerIds\' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
        }
    }

    /**
     * Null is refused; otherwise the union switches to this member, drops any device ids it held,
     * and stores the given list itself.
     */
    public void setTriggerIds(List<String> value) {
        if(value == null) {
            throw new NullPointerException();
        } else {
            this.setField_ = ActiveTriggerBreachSearchType._Fields.TRIGGER_IDS;
            this.value_ = value;
        }
    }

    public List<String> getDeviceIds() {
        if(this.getSetField() == ActiveTriggerBreachSearchType._Fields.DEVICE_IDS) {
            return (List)this.getFieldValue();
        } else {
            throw new RuntimeException("Cannot get field \'deviceIds\' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
        }
    }

    public void setDeviceIds(List<String> value) {
        if(value == null) {
            throw new NullPointerException();
        } else {
            this.setField_ = ActiveTriggerBreachSearchType._Fields.DEVICE_IDS;
            this.value_ = value;
        }
    }

    /**
     * True only when trigger ids is the chosen member, whatever the list holds, including an empty
     * list.
     */
    public boolean isSetTriggerIds() {
        return this.setField_ == ActiveTriggerBreachSearchType._Fields.TRIGGER_IDS;
    }

    public boolean isSetDeviceIds() {
        return this.setField_ == ActiveTriggerBreachSearchType._Fields.DEVICE_IDS;
    }

    public boolean equals(Object other) {
        return other instanceof ActiveTriggerBreachSearchType && this.equals((ActiveTriggerBreachSearchType)other);
    }

    /**
     * Requires the same chosen member and equal values, so triggerIds ["a"] equals triggerIds
     * ["a"] but not deviceIds ["a"].
     */
    public boolean equals(ActiveTriggerBreachSearchType other) {
        return other != null && this.getSetField() == other.getSetField() && this.getFieldValue().equals(other.getFieldValue());
    }

    /**
     * Orders first by chosen member, in enum declaration order, so trigger ids sort before device
     * ids; only on a tie are the two lists compared through TBaseHelper.
     */
    public int compareTo(ActiveTriggerBreachSearchType other) {
        int lastComparison = TBaseHelper.compareTo(this.getSetField(), other.getSetField());
        return lastComparison == 0?TBaseHelper.compareTo(this.getFieldValue(), other.getFieldValue()):lastComparison;
    }

    /**
     * Hashes the class name, field id and value together; these are the same inputs equals
     * compares, so equal unions get equal hashes.
     */
    public int hashCode() {
        ArrayList list = new ArrayList();
        list.add(this.getClass().getName());
        TFieldIdEnum setField = this.getSetField();
        if(setField != null) {
            list.add(Short.valueOf(setField.getThriftFieldId()));
            Object value = this.getFieldValue();
            if(value instanceof TEnum) {
                list.add(Integer.valueOf(((TEnum)this.getFieldValue()).getValue()));
            } else {
                list.add(value);
            }
        }

        return list.hashCode();
    }

    /**
     * Java serialization writes the union in Thrift compact form; a TException becomes an
     * IOException, since writeObject may only throw that.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    /**
     * Rebuilds the chosen member and list from compact-protocol bytes written by writeObject, with
     * the same error wrapping.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    static {
        // Both entries use requirement type 3, Thrift's default, and describe a list (15) of
        // strings (11), matching the wire descriptors above.
        Map tmpMap = new EnumMap(ActiveTriggerBreachSearchType._Fields.class);
        tmpMap.put(ActiveTriggerBreachSearchType._Fields.TRIGGER_IDS, new FieldMetaData("triggerIds", (byte)3, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));
        tmpMap.put(ActiveTriggerBreachSearchType._Fields.DEVICE_IDS, new FieldMetaData("deviceIds", (byte)3, new ListMetaData((byte)15, new FieldValueMetaData((byte)11))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ActiveTriggerBreachSearchType.class, metaDataMap);
    }

    /**
     * Each constant's id must equal its TField id above, because the read paths map wire ids back
     * to constants through findByThriftId.
     */
    public static enum _Fields implements TFieldIdEnum {
        TRIGGER_IDS((short)1, "triggerIds"),
        DEVICE_IDS((short)2, "deviceIds");

        private static final Map<String, ActiveTriggerBreachSearchType._Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Maps wire ids by explicit switch: 1 gives TRIGGER_IDS, 2 gives DEVICE_IDS, and anything
         * else gives null for the caller to handle.
         */
        public static ActiveTriggerBreachSearchType._Fields findByThriftId(int fieldId) {
            ActiveTriggerBreachSearchType._Fields fields;
            switch(fieldId) {
                case 1:
                    fields = TRIGGER_IDS;
                    break;
                case 2:
                    fields = DEVICE_IDS;
                    break;
                default:
                    fields = null;
            }

            return fields;
        }

        /**
         * Throwing variant for callers that treat an unknown id as an error, for example 7 gives
         * "Field 7 doesn't exist!".
         */
        public static ActiveTriggerBreachSearchType._Fields findByThriftIdOrThrow(int fieldId) {
            ActiveTriggerBreachSearchType._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
            } else {
                return fields;
            }
        }

        /**
         * Looks up by the wire name, so "deviceIds" gives DEVICE_IDS; an unknown or differently
         * cased name gives null.
         */
        public static ActiveTriggerBreachSearchType._Fields findByName(String name) {
            return (ActiveTriggerBreachSearchType._Fields)byName.get(name);
        }

        /**
         * Must not touch byName: the enum constants are built before that static map is created.
         */
        private _Fields(short thriftId, String fieldName) {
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
            // Runs after all constants and byName exist, registering each constant under its field
            // name for findByName.
            ActiveTriggerBreachSearchType._Fields[] allFields = EnumSet.allOf(ActiveTriggerBreachSearchType._Fields.class).toArray(new ActiveTriggerBreachSearchType._Fields[0]);
            int count = allFields.length;

            for(int index = 0; index < count; ++index) {
                ActiveTriggerBreachSearchType._Fields field = allFields[index];
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
