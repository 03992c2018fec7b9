/*
 * Models a Thrift union with a single alternative, fromVehicleToVehicle, which holds a
 * FromVehicleToVehicle struct. The TUnion base class keeps the chosen field in setField_ and its
 * object in value_, and it frames reads and writes for both standard and tuple protocols. This
 * class supplies the per-field hooks the base calls: type checks, value reading and writing, and
 * field and struct descriptors. The standard reader skips an unknown id or a mismatched type and
 * yields null, while the tuple reader throws for an unknown id. Java serialization goes through a
 * compact protocol over the object stream.
 */
package com.drarorio.api.v3.definition.services;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TEnum;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TUnion;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TIOStreamTransport;

public class ReassignJourneyRequestType extends TUnion<ReassignJourneyRequestType, ReassignJourneyRequestType._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("ReassignJourneyRequestType");
    /**
     * Descriptor for the only alternative: id 1, type STRUCT. The standard reader compares each
     * incoming field's type against this one.
     */
    private static final TField FROM_VEHICLE_TO_VEHICLE_FIELD_DESC = new TField("fromVehicleToVehicle", org.apache.thrift.protocol.TType.STRUCT, (short)1);
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public ReassignJourneyRequestType() {
    }

    /**
     * Hands off to the base constructor, which passes the value through checkType before storing
     * it.
     */
    public ReassignJourneyRequestType(_Fields setField, Object value) {
        super(setField, value);
    }

    public ReassignJourneyRequestType(ReassignJourneyRequestType other) {
        super(other);
    }

    public ReassignJourneyRequestType deepCopy() {
        return new ReassignJourneyRequestType(this);
    }

    /**
     * Factory for the one alternative. The setter refuses null, so a null argument throws
     * NullPointerException.
     */
    public static ReassignJourneyRequestType fromVehicleToVehicle(FromVehicleToVehicle value) {
        ReassignJourneyRequestType x = new ReassignJourneyRequestType();
        x.setFromVehicleToVehicle(value);
        return x;
    }

    /**
     * Called by the base class before it stores a value. Only FromVehicleToVehicle instances pass;
     * any other type throws ClassCastException naming the class that was received.
     */
    protected void checkType(_Fields setField, Object value) throws ClassCastException {
        switch(setField) {
            case FROM_VEHICLE_TO_VEHICLE:
                if(!(value instanceof FromVehicleToVehicle)) {
                    throw new ClassCastException("Was expecting value of type FromVehicleToVehicle for field \'fromVehicleToVehicle\', but got " + value.getClass().getSimpleName());
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown field id " + setField);
        }

    }

    protected Object standardSchemeReadValue(TProtocol iprot, TField field) throws TException {
        FromVehicleToVehicle fromVehicleToVehicle = null;
        // An id not in _Fields is skipped and yields null, so a stream carrying an unknown
        // alternative is consumed without an exception here.
        _Fields setField = _Fields.findByThriftId(field.id);
        if(setField != null) {
            switch(setField) {
                case FROM_VEHICLE_TO_VEHICLE:
                    // A known id whose wire type is not STRUCT is also skipped and yields null,
                    // rather than failing part-way through the nested read.
                    if(field.type == FROM_VEHICLE_TO_VEHICLE_FIELD_DESC.type) {
                        fromVehicleToVehicle = new FromVehicleToVehicle();
                        fromVehicleToVehicle.read(iprot);
                        return fromVehicleToVehicle;
                    }

                    TProtocolUtil.skip(iprot, field.type);
                    return null;
                default:
                    throw new IllegalStateException("setField wasn\'t null, but didn\'t match any of the case statements!");
            }
        } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
        }
    }

    protected void standardSchemeWriteValue(TProtocol oprot) throws TException {
        // Writes only the nested struct, which serialises itself through the given protocol.
        switch(this.setField_) {
            case FROM_VEHICLE_TO_VEHICLE:
                FromVehicleToVehicle fromVehicleToVehicle = (FromVehicleToVehicle)this.value_;
                fromVehicleToVehicle.write(oprot);
                return;
            default:
                throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
        }
    }

    protected Object tupleSchemeReadValue(TProtocol iprot, short fieldID) throws TException {
        // Unlike the standard reader, an unknown id here throws TProtocolException. The tuple form
        // carries only the id and no type, so there is nothing to skip the value by.
        _Fields setField = _Fields.findByThriftId(fieldID);
        if(setField != null) {
            switch(setField) {
                case FROM_VEHICLE_TO_VEHICLE:
                    FromVehicleToVehicle fromVehicleToVehicle = new FromVehicleToVehicle();
                    fromVehicleToVehicle.read(iprot);
                    return fromVehicleToVehicle;
                default:
                    throw new IllegalStateException("setField wasn\'t null, but didn\'t match any of the case statements!");
            }
        } else {
            throw new TProtocolException("Couldn\'t find a field with field id " + fieldID);
        }
    }

    protected void tupleSchemeWriteValue(TProtocol oprot) throws TException {
        // Same body as the standard writer; the nested struct chooses its own scheme from oprot.
        switch(this.setField_) {
            case FROM_VEHICLE_TO_VEHICLE:
                FromVehicleToVehicle fromVehicleToVehicle = (FromVehicleToVehicle)this.value_;
                fromVehicleToVehicle.write(oprot);
                return;
            default:
                throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
        }
    }

    protected TField getFieldDesc(_Fields setField) {
        switch(setField) {
            case FROM_VEHICLE_TO_VEHICLE:
                return FROM_VEHICLE_TO_VEHICLE_FIELD_DESC;
            default:
                throw new IllegalArgumentException("Unknown field id " + setField);
        }
    }

    protected TStruct getStructDesc() {
        return STRUCT_DESC;
    }

    /**
     * A strict lookup: an unknown id throws IllegalArgumentException, whereas fieldForId returns
     * null for the same input.
     */
    protected _Fields enumForId(short id) {
        return _Fields.findByThriftIdOrThrow(id);
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public FromVehicleToVehicle getFromVehicleToVehicle() {
        // Throws RuntimeException unless this alternative is the one currently held.
        if(this.getSetField() != _Fields.FROM_VEHICLE_TO_VEHICLE) {
            throw new RuntimeException("Cannot get field \'fromVehicleToVehicle\' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
        } else {
            return (FromVehicleToVehicle)this.getFieldValue();
        }
    }

    public void setFromVehicleToVehicle(FromVehicleToVehicle value) {
        // Null is rejected, so the union never holds this alternative without a value. The
        // argument is stored by reference, not copied, so later changes to it show through the
        // union.
        if(value == null) {
            throw new NullPointerException();
        } else {
            this.setField_ = _Fields.FROM_VEHICLE_TO_VEHICLE;
            this.value_ = value;
        }
    }

    public boolean isSetFromVehicleToVehicle() {
        return this.setField_ == _Fields.FROM_VEHICLE_TO_VEHICLE;
    }

    public boolean equals(Object other) {
        return other instanceof ReassignJourneyRequestType?this.equals((ReassignJourneyRequestType)other):false;
    }

    public boolean equals(ReassignJourneyRequestType other) {
        // Equal only when both unions hold the same alternative and the two values are equal by
        // the value's own equals.
        return other != null && this.getSetField() == other.getSetField() && this.getFieldValue().equals(other.getFieldValue());
    }

    public int compareTo(ReassignJourneyRequestType other) {
        int lastComparison = 0;
        // Orders first by which alternative is set, then by the held values, using TBaseHelper's
        // generic comparison.
        lastComparison = TBaseHelper.compareTo((Comparable)this.getSetField(), (Comparable)other.getSetField());
        if(lastComparison == 0) {
            return TBaseHelper.compareTo(this.getFieldValue(), other.getFieldValue());
        } else {
            return lastComparison;
        }
    }

    public int hashCode() {
        // Hashes the list [class name, field id, value], with enum values replaced by their
        // integer. An unset union hashes only the list holding the class name.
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

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes the union through a compact protocol, and a TException is
            // rethrown as IOException.
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    static {
        // Records the alternative with requirement DEFAULT (3) and STRUCT type (12) pointing at
        // FromVehicleToVehicle, and registers the map for Thrift metadata lookups by class.
        Map tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.FROM_VEHICLE_TO_VEHICLE, new FieldMetaData("fromVehicleToVehicle", (byte)3, new StructMetaData((byte)12, FromVehicleToVehicle.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ReassignJourneyRequestType.class, metaDataMap);
    }

    public static enum _Fields implements TFieldIdEnum {
        FROM_VEHICLE_TO_VEHICLE((short)1, "fromVehicleToVehicle");

        /**
         * Filled in the enum's static block with each constant under its wire name.
         */
        private static final Map<String, _Fields> byName = (Map) new HashMap();

        public static _Fields findByThriftId(int fieldId) {
            // Only id 1 is known; any other id gives null, which the standard reader treats as an
            // unknown alternative to skip.
            switch(fieldId) {
                case 1:
                    return FROM_VEHICLE_TO_VEHICLE;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if(fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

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
            Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

            while(iterator.hasNext()) {
                _Fields field = (_Fields)iterator.next();
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
