/*
 * Holds one tracked in-application event, an enum type plus a long time value, as an Apache Thrift
 * struct that can be read and written through a Thrift protocol and through Java serialization.
 * The enum field counts as set when it is non-null, while the long field's set state lives in bit
 * 0 of a byte bitfield. write(TProtocol) and read(TProtocol) pick a standard or tuple scheme by
 * the protocol's scheme class, and both schemes carry field 1 as an I32 and field 2 as an I64. The
 * standard scheme requires a non-null event type when writing, and requires both fields when
 * reading.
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

public class EventTrackingRequest implements Serializable, Cloneable, Comparable<EventTrackingRequest>, TBase<EventTrackingRequest, EventTrackingRequest._Fields> {
   private static final TStruct STRUCT_DESC = new TStruct("EventTrackingRequest");
   private static final TField TRACKED_EVENT_TYPE_FIELD_DESC = new TField("trackedEventType", (byte)8, (short)1);
   private static final TField TIME_EVENT_OCCURRED_FIELD_DESC = new TField("timeEventOccurred", (byte)10, (short)2);
   /**
    * Maps each scheme class to the factory that builds its codec; read and write look this map up
    * with the protocol's getScheme() result, so the static block must fill it before any I/O.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
   public InApplicationTrackedEventType trackedEventType;
   public long timeEventOccurred;
   /**
    * Bit 0 records whether timeEventOccurred was assigned, since a primitive long cannot be null;
    * no other bit is used here.
    */
   private byte __isset_bitfield;
   /**
    * Per-field Thrift metadata, filled once in the static block below and registered for the
    * class.
    */
   public static final Map<_Fields, FieldMetaData> metaDataMap;

   public EventTrackingRequest() {
      this.__isset_bitfield = 0;
   }

   /**
    * Assigns both fields and marks the time bit, so the time counts as set even when its value is
    * 0; a null event type is accepted here and only rejected later by validate.
    */
   public EventTrackingRequest(InApplicationTrackedEventType trackedEventType, long timeEventOccurred) {
      this();
      this.trackedEventType = trackedEventType;
      this.timeEventOccurred = timeEventOccurred;
      this.setTimeEventOccurredIsSet(true);
   }

   /**
    * Copies the bitfield wholesale so the time's set state matches other; the enum reference is
    * shared, which is enough since each enum constant is a single instance.
    */
   public EventTrackingRequest(EventTrackingRequest other) {
      this.__isset_bitfield = 0;
      this.__isset_bitfield = other.__isset_bitfield;
      if (other.isSetTrackedEventType()) {
         this.trackedEventType = other.trackedEventType;
      }

      this.timeEventOccurred = other.timeEventOccurred;
   }

   public EventTrackingRequest deepCopy() {
      return new EventTrackingRequest(this);
   }

   /**
    * Returns the struct to the no-arg constructor's state: null event type, time bit cleared and
    * time value 0.
    */
   public void clear() {
      this.trackedEventType = null;
      this.setTimeEventOccurredIsSet(false);
      this.timeEventOccurred = 0L;
   }

   public InApplicationTrackedEventType getTrackedEventType() {
      return this.trackedEventType;
   }

   public EventTrackingRequest setTrackedEventType(InApplicationTrackedEventType trackedEventType) {
      this.trackedEventType = trackedEventType;
      return this;
   }

   public void unsetTrackedEventType() {
      this.trackedEventType = null;
   }

   public boolean isSetTrackedEventType() {
      return this.trackedEventType != null;
   }

   /**
    * Only false has an effect; true leaves the field as it is, because this field's set state is
    * just non-nullness.
    */
   public void setTrackedEventTypeIsSet(boolean value) {
      if (!value) {
         this.trackedEventType = null;
      }

   }

   public long getTimeEventOccurred() {
      return this.timeEventOccurred;
   }

   public EventTrackingRequest setTimeEventOccurred(long timeEventOccurred) {
      this.timeEventOccurred = timeEventOccurred;
      this.setTimeEventOccurredIsSet(true);
      return this;
   }

   public void unsetTimeEventOccurred() {
      // Clears only the flag; the stored long keeps its old value, which still shows in the
      // getter, equals and toString.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public boolean isSetTimeEventOccurred() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   public void setTimeEventOccurredIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   /**
    * A null value unsets the chosen field; a non-null value must be InApplicationTrackedEventType
    * or a boxed Long to match the field, or the cast throws ClassCastException.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case TRACKED_EVENT_TYPE:
         if (value == null) {
            this.unsetTrackedEventType();
         } else {
            this.setTrackedEventType((InApplicationTrackedEventType)value);
         }
         break;
      case TIME_EVENT_OCCURRED:
         if (value == null) {
            this.unsetTimeEventOccurred();
         } else {
            this.setTimeEventOccurred((Long)value);
         }
      }

   }

   /**
    * Returns the time boxed as a Long even when its bit is clear, so an unset time and 0 look
    * alike here; isSet tells them apart.
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case TRACKED_EVENT_TYPE:
         return this.getTrackedEventType();
      case TIME_EVENT_OCCURRED:
         return this.getTimeEventOccurred();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Generic presence check used through the TBase interface; a null field is rejected up front.
    */
   public boolean isSet(_Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case TRACKED_EVENT_TYPE:
            return this.isSetTrackedEventType();
         case TIME_EVENT_OCCURRED:
            return this.isSetTimeEventOccurred();
         default:
            throw new IllegalStateException();
         }
      }
   }

   public boolean equals(Object that) {
      return that != null && that instanceof EventTrackingRequest ? this.equals((EventTrackingRequest)that) : false;
   }

   /**
    * Two structs match when both lack the event type or both hold equal ones, and when their time
    * values are equal.
    */
   public boolean equals(EventTrackingRequest that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_trackedEventType = this.isSetTrackedEventType();
         boolean that_present_trackedEventType = that.isSetTrackedEventType();
         if (this_present_trackedEventType || that_present_trackedEventType) {
            if (!this_present_trackedEventType || !that_present_trackedEventType) {
               return false;
            }

            if (!this.trackedEventType.equals(that.trackedEventType)) {
               return false;
            }
         }

         // The time is treated as always present, so equality compares raw values and ignores bit
         // 0; two structs with time 0, one flagged and one not, are equal.
         boolean this_present_timeEventOccurred = true;
         boolean that_present_timeEventOccurred = true;
         if (this_present_timeEventOccurred || that_present_timeEventOccurred) {
            if (!this_present_timeEventOccurred || !that_present_timeEventOccurred) {
               return false;
            }

            if (this.timeEventOccurred != that.timeEventOccurred) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Builds the list [flag, value, flag, value] and hashes it; for example event value 3 and time
    * 1000 give [true, 3, true, 1000L], while a null type gives [false, true, 1000L].
    */
   public int hashCode() {
      List<Object> list = new ArrayList();
      boolean present_trackedEventType = this.isSetTrackedEventType();
      list.add(present_trackedEventType);
      if (present_trackedEventType) {
         list.add(this.trackedEventType.getValue());
      }

      boolean present_timeEventOccurred = true;
      list.add(present_timeEventOccurred);
      if (present_timeEventOccurred) {
         list.add(this.timeEventOccurred);
      }

      return list.hashCode();
   }

   /**
    * Orders by class name when the classes differ, then by event type presence and value, then by
    * time presence and value; unlike equals, the time bit counts here.
    */
   public int compareTo(EventTrackingRequest other) {
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // Boolean ordering puts false first, so a struct without an event type sorts before one
         // with it: true.compareTo(false) is 1.
         lastComparison = Boolean.valueOf(this.isSetTrackedEventType()).compareTo(other.isSetTrackedEventType());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetTrackedEventType()) {
               // TBaseHelper compares the two enums through their natural order, which is
               // declaration order rather than getValue.
               lastComparison = TBaseHelper.compareTo((Comparable)this.trackedEventType, (Comparable)other.trackedEventType);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetTimeEventOccurred()).compareTo(other.isSetTimeEventOccurred());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetTimeEventOccurred()) {
                  lastComparison = TBaseHelper.compareTo(this.timeEventOccurred, other.timeEventOccurred);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               return 0;
            }
         }
      }
   }

   public _Fields fieldForId(int fieldId) {
      return EventTrackingRequest._Fields.findByThriftId(fieldId);
   }

   /**
    * Delegates to a fresh scheme from the factory keyed by iprot.getScheme(); the standard path
    * skips unknown fields while the tuple path expects exactly two bare values.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * Prints the time even when its bit is clear, so an unset time shows as 0.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("EventTrackingRequest(");
      sb.append("trackedEventType:");
      if (this.trackedEventType == null) {
         sb.append("null");
      } else {
         sb.append(this.trackedEventType);
      }

      sb.append(", ");
      sb.append("timeEventOccurred:");
      sb.append(this.timeEventOccurred);
      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks only the event type; the time's presence is checked by the standard reader instead.
    */
   public void validate() throws TException {
      if (this.trackedEventType == null) {
         throw new TProtocolException("Required field 'trackedEventType' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Java serialization stores the struct as compact-protocol bytes through the standard scheme,
    * so a null event type makes this fail with an IOException wrapping the TException.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e);
      }
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Clears the flags first so only what the stream supplies marks the time as set; a stream
         // without field 2 then fails in the reader.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e);
      }
   }

   static {
      // Both factories must be registered before any read or write, since those look them up here
      // by the protocol's scheme class.
      schemes.put(StandardScheme.class, new EventTrackingRequestStandardSchemeFactory());
      schemes.put(TupleScheme.class, new EventTrackingRequestTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(EventTrackingRequest._Fields.TRACKED_EVENT_TYPE, new FieldMetaData("trackedEventType", (byte)1, new EnumMetaData((byte)16, InApplicationTrackedEventType.class)));
      // Requirement type 1 marks both fields required; 10 is Thrift's I64 type code, and the enum
      // entry above uses 16, the ENUM code.
      tmpMap.put(EventTrackingRequest._Fields.TIME_EVENT_OCCURRED, new FieldMetaData("timeEventOccurred", (byte)1, new FieldValueMetaData((byte)10)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(EventTrackingRequest.class, metaDataMap);
   }

   /**
    * Maps Thrift field ids and names to the struct's fields; ids 1 and 2 must match the TField
    * descriptors at the top of the class.
    */
   public static enum _Fields implements TFieldIdEnum {
      TRACKED_EVENT_TYPE((short)1, "trackedEventType"),
      TIME_EVENT_OCCURRED((short)2, "timeEventOccurred");

      /**
       * Name lookup table, filled by the static block below once all constants exist.
       */
      private static final Map<String, _Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * For example, 2 gives TIME_EVENT_OCCURRED and any id other than 1 or 2 gives null.
       */
      public static _Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return TRACKED_EVENT_TYPE;
         case 2:
            return TIME_EVENT_OCCURRED;
         default:
            return null;
         }
      }

      /**
       * Same lookup, but an unknown id such as 7 throws IllegalArgumentException with "Field 7
       * doesn't exist!".
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
         _Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
         } else {
            return fields;
         }
      }

      /**
       * Matches the Thrift field name exactly, such as "trackedEventType"; an unknown name gives
       * null.
       */
      public static _Fields findByName(String name) {
         return (_Fields)byName.get(name);
      }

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
         for (_Fields field : EnumSet.allOf(_Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }

   private static class EventTrackingRequestTupleSchemeFactory implements SchemeFactory {
      private EventTrackingRequestTupleSchemeFactory() {
      }

      public EventTrackingRequestTupleScheme getScheme() {
         return new EventTrackingRequestTupleScheme();
      }
   }

   /**
    * Tuple encoding writes bare values with no field headers or stop marker, so both sides must
    * agree on field order and count.
    */
   private static class EventTrackingRequestTupleScheme extends TupleScheme<EventTrackingRequest> {
      private EventTrackingRequestTupleScheme() {
      }

      /**
       * Always writes both values, the enum as its int value and then the time, without checking
       * set bits or calling validate.
       */
      public void write(TProtocol prot, EventTrackingRequest struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeI32(struct.trackedEventType.getValue());
         oprot.writeI64(struct.timeEventOccurred);
      }

      /**
       * Reads in the same order as write and marks both fields set; setTrackedEventTypeIsSet(true)
       * changes nothing, since the enum's presence is just non-nullness.
       */
      public void read(TProtocol prot, EventTrackingRequest struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.trackedEventType = InApplicationTrackedEventType.findByValue(iprot.readI32());
         struct.setTrackedEventTypeIsSet(true);
         struct.timeEventOccurred = iprot.readI64();
         struct.setTimeEventOccurredIsSet(true);
      }
   }

   private static class EventTrackingRequestStandardSchemeFactory implements SchemeFactory {
      private EventTrackingRequestStandardSchemeFactory() {
      }

      public EventTrackingRequestStandardScheme getScheme() {
         return new EventTrackingRequestStandardScheme();
      }
   }

   private static class EventTrackingRequestStandardScheme extends StandardScheme<EventTrackingRequest> {
      private EventTrackingRequestStandardScheme() {
      }

      /**
       * Loops field by field until the stop marker, filling known fields whose wire type matches
       * and skipping the rest, then enforces the required fields.
       */
      public void read(TProtocol iprot, EventTrackingRequest struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            while(true) {
               TField schemeField = iprot.readFieldBegin();
               // Type 0 is Thrift's STOP marker, which ends the struct.
               if (schemeField.type == 0) {
                  iprot.readStructEnd();
                  // The time is checked through its flag because a primitive cannot show absence;
                  // the event type is checked next by validate through its null state.
                  if (!struct.isSetTimeEventOccurred()) {
                     throw new TProtocolException("Required field 'timeEventOccurred' was not found in serialized data! Struct: " + this.toString());
                  }

                  struct.validate();
                  return;
               }

               switch(schemeField.id) {
               case 1:
                  // 8 is Thrift's I32 code; the enum travels as its int and is mapped back through
                  // findByValue.
                  if (schemeField.type == 8) {
                     struct.trackedEventType = InApplicationTrackedEventType.findByValue(iprot.readI32());
                     struct.setTrackedEventTypeIsSet(true);
                  } else {
                     // A field with the expected id but another wire type is skipped rather than
                     // failing, leaving that field unset.
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 2:
                  if (schemeField.type == 10) {
                     struct.timeEventOccurred = iprot.readI64();
                     struct.setTimeEventOccurredIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               // Unknown ids are skipped, so extra fields in the input do not stop the read.
               default:
                  TProtocolUtil.skip(iprot, schemeField.type);
               }

               iprot.readFieldEnd();
            }
         }
      }

      public void write(TProtocol oprot, EventTrackingRequest struct) throws TException {
         // Validation runs before any bytes go out, so a null event type fails before anything is
         // written; it also makes the null check below always pass.
         struct.validate();
         oprot.writeStructBegin(EventTrackingRequest.STRUCT_DESC);
         if (struct.trackedEventType != null) {
            oprot.writeFieldBegin(EventTrackingRequest.TRACKED_EVENT_TYPE_FIELD_DESC);
            oprot.writeI32(struct.trackedEventType.getValue());
            oprot.writeFieldEnd();
         }

         // The time has no null state, so it is always written, including 0 when its bit is clear.
         oprot.writeFieldBegin(EventTrackingRequest.TIME_EVENT_OCCURRED_FIELD_DESC);
         oprot.writeI64(struct.timeEventOccurred);
         oprot.writeFieldEnd();
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }
}
