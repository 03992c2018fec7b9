/*
 * Holds one leaderboard entries request as a Thrift union that carries at most one of four struct
 * alternatives at a time. A static factory or setter picks the alternative and stores both the tag
 * and the value in the TUnion fields setField_ and value_. Getters check that same tag before
 * casting. When TUnion reads or writes, it calls the scheme hooks here, which dispatch on the tag
 * to the member struct's own read or write. Java serialization is routed through the compact
 * protocol, and the nested _Fields enum maps Thrift ids and names to the alternatives.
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
import java.util.List;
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

public class LeaderBoardEntriesRequest extends TUnion<LeaderBoardEntriesRequest, LeaderBoardEntriesRequest._Fields> {
   /**
    * The field descriptors use type code 12, which is Thrift's STRUCT type, and ids 1 to 4, which
    * must stay equal to the ids in _Fields; standardSchemeReadValue compares the incoming wire
    * type against these descriptors.
    */
   private static final TStruct STRUCT_DESC = new TStruct("LeaderBoardEntriesRequest");
   private static final TField DRIVER_ID_ENTRY_REQUEST_FIELD_DESC = new TField("driverIdEntryRequest", (byte)12, (short)1);
   private static final TField PARTIAL_HANDLE_ENTRY_REQUEST_FIELD_DESC = new TField("partialHandleEntryRequest", (byte)12, (short)2);
   private static final TField POSITION_PAGE_REQUEST_FIELD_DESC = new TField("positionPageRequest", (byte)12, (short)3);
   private static final TField HANDLE_PAGE_REQUEST_FIELD_DESC = new TField("handlePageRequest", (byte)12, (short)4);
   /**
    * Filled once in the static block below and then registered with FieldMetaData, so the map is
    * read-only after class initialisation.
    */
   public static final Map<LeaderBoardEntriesRequest._Fields, FieldMetaData> metaDataMap;

   /**
    * Leaves no alternative set until a setter, a factory or a read assigns one.
    */
   public LeaderBoardEntriesRequest() {
   }

   /**
    * The superclass passes the pair through checkType before storing it, so a value of the wrong
    * class for setField is rejected with ClassCastException.
    */
   public LeaderBoardEntriesRequest(LeaderBoardEntriesRequest._Fields setField, Object value) {
      super(setField, value);
   }

   /**
    * The superclass copies the tag and deep-copies the held struct, which is why deepCopy below
    * can simply delegate here.
    */
   public LeaderBoardEntriesRequest(LeaderBoardEntriesRequest other) {
      super(other);
   }

   public LeaderBoardEntriesRequest deepCopy() {
      return new LeaderBoardEntriesRequest(this);
   }

   /**
    * Each factory builds an empty union and calls the matching setter, so a null argument throws
    * NullPointerException instead of producing an unset union.
    */
   public static LeaderBoardEntriesRequest driverIdEntryRequest(DriverIdEntryRequest value) {
      LeaderBoardEntriesRequest x = new LeaderBoardEntriesRequest();
      x.setDriverIdEntryRequest(value);
      return x;
   }

   public static LeaderBoardEntriesRequest partialHandleEntryRequest(PartialHandleEntryRequest value) {
      LeaderBoardEntriesRequest x = new LeaderBoardEntriesRequest();
      x.setPartialHandleEntryRequest(value);
      return x;
   }

   public static LeaderBoardEntriesRequest positionPageRequest(PositionPageRequest value) {
      LeaderBoardEntriesRequest x = new LeaderBoardEntriesRequest();
      x.setPositionPageRequest(value);
      return x;
   }

   public static LeaderBoardEntriesRequest handlePageRequest(HandlePageRequest value) {
      LeaderBoardEntriesRequest x = new LeaderBoardEntriesRequest();
      x.setHandlePageRequest(value);
      return x;
   }

   /**
    * Called by the superclass when a value is assigned generically, and it enforces that each tag
    * only holds its own struct class.
    */
   protected void checkType(LeaderBoardEntriesRequest._Fields setField, Object value) throws ClassCastException {
      switch(setField) {
      case DRIVER_ID_ENTRY_REQUEST:
         if (!(value instanceof DriverIdEntryRequest)) {
            throw new ClassCastException("Was expecting value of type DriverIdEntryRequest for field 'driverIdEntryRequest', but got " + value.getClass().getSimpleName());
         }
         break;
      case PARTIAL_HANDLE_ENTRY_REQUEST:
         if (!(value instanceof PartialHandleEntryRequest)) {
            throw new ClassCastException("Was expecting value of type PartialHandleEntryRequest for field 'partialHandleEntryRequest', but got " + value.getClass().getSimpleName());
         }
         break;
      case POSITION_PAGE_REQUEST:
         if (!(value instanceof PositionPageRequest)) {
            throw new ClassCastException("Was expecting value of type PositionPageRequest for field 'positionPageRequest', but got " + value.getClass().getSimpleName());
         }
         break;
      case HANDLE_PAGE_REQUEST:
         if (!(value instanceof HandlePageRequest)) {
            throw new ClassCastException("Was expecting value of type HandlePageRequest for field 'handlePageRequest', but got " + value.getClass().getSimpleName());
         }
         break;
      default:
         throw new IllegalArgumentException("Unknown field id " + setField);
      }

   }

   /**
    * The standard scheme sends the wire type with each field, so the alternative is read only when
    * both the id and the type match; a null return tells the superclass that no usable alternative
    * was found.
    */
   protected Object standardSchemeReadValue(TProtocol iprot, TField field) throws TException {
      LeaderBoardEntriesRequest._Fields setField = LeaderBoardEntriesRequest._Fields.findByThriftId(field.id);
      if (setField != null) {
         switch(setField) {
         case DRIVER_ID_ENTRY_REQUEST:
            if (field.type == DRIVER_ID_ENTRY_REQUEST_FIELD_DESC.type) {
               DriverIdEntryRequest driverIdEntryRequest = new DriverIdEntryRequest();
               driverIdEntryRequest.read(iprot);
               return driverIdEntryRequest;
            }

            // The mismatched value must still be consumed so that the stream stays aligned for the
            // next field; for example, id 1 arriving with a non-struct type is skipped and null is
            // returned.
            TProtocolUtil.skip(iprot, field.type);
            return null;
         case PARTIAL_HANDLE_ENTRY_REQUEST:
            if (field.type == PARTIAL_HANDLE_ENTRY_REQUEST_FIELD_DESC.type) {
               PartialHandleEntryRequest partialHandleEntryRequest = new PartialHandleEntryRequest();
               partialHandleEntryRequest.read(iprot);
               return partialHandleEntryRequest;
            }

            TProtocolUtil.skip(iprot, field.type);
            return null;
         case POSITION_PAGE_REQUEST:
            if (field.type == POSITION_PAGE_REQUEST_FIELD_DESC.type) {
               PositionPageRequest positionPageRequest = new PositionPageRequest();
               positionPageRequest.read(iprot);
               return positionPageRequest;
            }

            TProtocolUtil.skip(iprot, field.type);
            return null;
         case HANDLE_PAGE_REQUEST:
            if (field.type == HANDLE_PAGE_REQUEST_FIELD_DESC.type) {
               HandlePageRequest handlePageRequest = new HandlePageRequest();
               handlePageRequest.read(iprot);
               return handlePageRequest;
            }

            TProtocolUtil.skip(iprot, field.type);
            return null;
         }

         // This can only be reached if a _Fields constant is added without a matching case above.
         throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      } else {
         // An id outside 1 to 4, such as one sent by a peer with a wider schema, is skipped rather
         // than failing the read.
         TProtocolUtil.skip(iprot, field.type);
         return null;
      }
   }

   /**
    * Only the member struct's body is written here, because the superclass writes the field header
    * using getFieldDesc and closes the struct afterwards.
    */
   protected void standardSchemeWriteValue(TProtocol oprot) throws TException {
      switch((LeaderBoardEntriesRequest._Fields)this.setField_) {
      case DRIVER_ID_ENTRY_REQUEST:
         DriverIdEntryRequest driverIdEntryRequest = (DriverIdEntryRequest)this.value_;
         driverIdEntryRequest.write(oprot);
         return;
      case PARTIAL_HANDLE_ENTRY_REQUEST:
         PartialHandleEntryRequest partialHandleEntryRequest = (PartialHandleEntryRequest)this.value_;
         partialHandleEntryRequest.write(oprot);
         return;
      case POSITION_PAGE_REQUEST:
         PositionPageRequest positionPageRequest = (PositionPageRequest)this.value_;
         positionPageRequest.write(oprot);
         return;
      case HANDLE_PAGE_REQUEST:
         HandlePageRequest handlePageRequest = (HandlePageRequest)this.value_;
         handlePageRequest.write(oprot);
         return;
      default:
         throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
      }
   }

   /**
    * The tuple scheme sends no wire type, so the value is read directly from the id alone; an
    * unknown id throws because, without a type, its bytes cannot be skipped.
    */
   protected Object tupleSchemeReadValue(TProtocol iprot, short fieldID) throws TException {
      LeaderBoardEntriesRequest._Fields setField = LeaderBoardEntriesRequest._Fields.findByThriftId(fieldID);
      if (setField != null) {
         switch(setField) {
         case DRIVER_ID_ENTRY_REQUEST:
            DriverIdEntryRequest driverIdEntryRequest = new DriverIdEntryRequest();
            driverIdEntryRequest.read(iprot);
            return driverIdEntryRequest;
         case PARTIAL_HANDLE_ENTRY_REQUEST:
            PartialHandleEntryRequest partialHandleEntryRequest = new PartialHandleEntryRequest();
            partialHandleEntryRequest.read(iprot);
            return partialHandleEntryRequest;
         case POSITION_PAGE_REQUEST:
            PositionPageRequest positionPageRequest = new PositionPageRequest();
            positionPageRequest.read(iprot);
            return positionPageRequest;
         case HANDLE_PAGE_REQUEST:
            HandlePageRequest handlePageRequest = new HandlePageRequest();
            handlePageRequest.read(iprot);
            return handlePageRequest;
         default:
            throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
         }
      } else {
         throw new TProtocolException("Couldn't find a field with field id " + fieldID);
      }
   }

   /**
    * This writes the same struct bodies as the standard scheme, because only the framing that the
    * superclass adds differs between the two schemes.
    */
   protected void tupleSchemeWriteValue(TProtocol oprot) throws TException {
      switch((LeaderBoardEntriesRequest._Fields)this.setField_) {
      case DRIVER_ID_ENTRY_REQUEST:
         DriverIdEntryRequest driverIdEntryRequest = (DriverIdEntryRequest)this.value_;
         driverIdEntryRequest.write(oprot);
         return;
      case PARTIAL_HANDLE_ENTRY_REQUEST:
         PartialHandleEntryRequest partialHandleEntryRequest = (PartialHandleEntryRequest)this.value_;
         partialHandleEntryRequest.write(oprot);
         return;
      case POSITION_PAGE_REQUEST:
         PositionPageRequest positionPageRequest = (PositionPageRequest)this.value_;
         positionPageRequest.write(oprot);
         return;
      case HANDLE_PAGE_REQUEST:
         HandlePageRequest handlePageRequest = (HandlePageRequest)this.value_;
         handlePageRequest.write(oprot);
         return;
      default:
         throw new IllegalStateException("Cannot write union with unknown field " + this.setField_);
      }
   }

   /**
    * These descriptors feed the header that the superclass writes, and they supply the alternative
    * name in the getter error messages.
    */
   protected TField getFieldDesc(LeaderBoardEntriesRequest._Fields setField) {
      switch(setField) {
      case DRIVER_ID_ENTRY_REQUEST:
         return DRIVER_ID_ENTRY_REQUEST_FIELD_DESC;
      case PARTIAL_HANDLE_ENTRY_REQUEST:
         return PARTIAL_HANDLE_ENTRY_REQUEST_FIELD_DESC;
      case POSITION_PAGE_REQUEST:
         return POSITION_PAGE_REQUEST_FIELD_DESC;
      case HANDLE_PAGE_REQUEST:
         return HANDLE_PAGE_REQUEST_FIELD_DESC;
      default:
         throw new IllegalArgumentException("Unknown field id " + setField);
      }
   }

   protected TStruct getStructDesc() {
      return STRUCT_DESC;
   }

   /**
    * This strict lookup throws for an unknown id, unlike fieldForId below, which returns null.
    */
   protected LeaderBoardEntriesRequest._Fields enumForId(short id) {
      return LeaderBoardEntriesRequest._Fields.findByThriftIdOrThrow(id);
   }

   public LeaderBoardEntriesRequest._Fields fieldForId(int fieldId) {
      return LeaderBoardEntriesRequest._Fields.findByThriftId(fieldId);
   }

   /**
    * If the union holds, for example, a positionPageRequest, then calling this getter throws with
    * the message ending "set to positionPageRequest" instead of returning null.
    */
   public DriverIdEntryRequest getDriverIdEntryRequest() {
      if (this.getSetField() == LeaderBoardEntriesRequest._Fields.DRIVER_ID_ENTRY_REQUEST) {
         return (DriverIdEntryRequest)this.getFieldValue();
      } else {
         throw new RuntimeException("Cannot get field 'driverIdEntryRequest' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
      }
   }

   /**
    * A null value is rejected; otherwise both the tag and the value are replaced, which discards
    * any previously held alternative. No checkType is needed because the parameter type already
    * fixes the class.
    */
   public void setDriverIdEntryRequest(DriverIdEntryRequest value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.setField_ = LeaderBoardEntriesRequest._Fields.DRIVER_ID_ENTRY_REQUEST;
         this.value_ = value;
      }
   }

   public PartialHandleEntryRequest getPartialHandleEntryRequest() {
      if (this.getSetField() == LeaderBoardEntriesRequest._Fields.PARTIAL_HANDLE_ENTRY_REQUEST) {
         return (PartialHandleEntryRequest)this.getFieldValue();
      } else {
         throw new RuntimeException("Cannot get field 'partialHandleEntryRequest' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
      }
   }

   public void setPartialHandleEntryRequest(PartialHandleEntryRequest value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.setField_ = LeaderBoardEntriesRequest._Fields.PARTIAL_HANDLE_ENTRY_REQUEST;
         this.value_ = value;
      }
   }

   public PositionPageRequest getPositionPageRequest() {
      if (this.getSetField() == LeaderBoardEntriesRequest._Fields.POSITION_PAGE_REQUEST) {
         return (PositionPageRequest)this.getFieldValue();
      } else {
         throw new RuntimeException("Cannot get field 'positionPageRequest' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
      }
   }

   public void setPositionPageRequest(PositionPageRequest value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.setField_ = LeaderBoardEntriesRequest._Fields.POSITION_PAGE_REQUEST;
         this.value_ = value;
      }
   }

   public HandlePageRequest getHandlePageRequest() {
      if (this.getSetField() == LeaderBoardEntriesRequest._Fields.HANDLE_PAGE_REQUEST) {
         return (HandlePageRequest)this.getFieldValue();
      } else {
         throw new RuntimeException("Cannot get field 'handlePageRequest' because union is currently set to " + this.getFieldDesc(this.getSetField()).name);
      }
   }

   public void setHandlePageRequest(HandlePageRequest value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.setField_ = LeaderBoardEntriesRequest._Fields.HANDLE_PAGE_REQUEST;
         this.value_ = value;
      }
   }

   /**
    * These checks compare only the tag, so each one is true for exactly the alternative that the
    * last setter or read assigned.
    */
   public boolean isSetDriverIdEntryRequest() {
      return this.setField_ == LeaderBoardEntriesRequest._Fields.DRIVER_ID_ENTRY_REQUEST;
   }

   public boolean isSetPartialHandleEntryRequest() {
      return this.setField_ == LeaderBoardEntriesRequest._Fields.PARTIAL_HANDLE_ENTRY_REQUEST;
   }

   public boolean isSetPositionPageRequest() {
      return this.setField_ == LeaderBoardEntriesRequest._Fields.POSITION_PAGE_REQUEST;
   }

   public boolean isSetHandlePageRequest() {
      return this.setField_ == LeaderBoardEntriesRequest._Fields.HANDLE_PAGE_REQUEST;
   }

   /**
    * Any object that is not a LeaderBoardEntriesRequest is unequal; otherwise the comparison goes
    * to the typed overload.
    */
   public boolean equals(Object other) {
      return other instanceof LeaderBoardEntriesRequest ? this.equals((LeaderBoardEntriesRequest)other) : false;
   }

   /**
    * Two unions are equal only when they hold the same alternative and the held structs are equal
    * by their own equals.
    */
   public boolean equals(LeaderBoardEntriesRequest other) {
      return other != null && this.getSetField() == other.getSetField() && this.getFieldValue().equals(other.getFieldValue());
   }

   /**
    * The tags are compared first, and for enums this follows declaration order, which matches ids
    * 1 to 4; so a driverIdEntryRequest sorts before a handlePageRequest whatever their contents.
    * The values are compared only when the tags are equal.
    */
   public int compareTo(LeaderBoardEntriesRequest other) {
      int lastComparison = TBaseHelper.compareTo(this.getSetField(), other.getSetField());
      return lastComparison == 0 ? TBaseHelper.compareTo(this.getFieldValue(), other.getFieldValue()) : lastComparison;
   }

   /**
    * The hash combines the class name, the Thrift id of the set alternative and its value, so it
    * stays consistent with equals. An unset union hashes on the class name alone.
    */
   public int hashCode() {
      List<Object> list = new ArrayList();
      list.add(this.getClass().getName());
      TFieldIdEnum setField = this.getSetField();
      if (setField != null) {
         list.add(setField.getThriftFieldId());
         Object value = this.getFieldValue();
         // A TEnum value contributes its integer value rather than the enum object.
         if (value instanceof TEnum) {
            list.add(((TEnum)this.getFieldValue()).getValue());
         } else {
            list.add(value);
         }
      }

      return list.hashCode();
   }

   /**
    * Java serialization stores the compact Thrift encoding instead of the default object fields,
    * and any TException is wrapped in IOException.
    */
   private void writeObject(ObjectOutputStream oos) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(oos)));
      } catch (TException e) {
         throw new IOException(e);
      }
   }

   /**
    * This must use the same protocol as writeObject, or the stream written there cannot be decoded
    * here.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      try {
         this.read(new TCompactProtocol(new TIOStreamTransport(ois)));
      } catch (TException e) {
         throw new IOException(e);
      }
   }

   static {
      // An EnumMap keyed by _Fields keeps the entries in id order. Requirement code 3 is Thrift's
      // DEFAULT requirement, and type code 12 marks each value as a struct of the named class.
      Map<LeaderBoardEntriesRequest._Fields, FieldMetaData> tmpMap = new EnumMap(LeaderBoardEntriesRequest._Fields.class);
      tmpMap.put(LeaderBoardEntriesRequest._Fields.DRIVER_ID_ENTRY_REQUEST, new FieldMetaData("driverIdEntryRequest", (byte)3, new StructMetaData((byte)12, DriverIdEntryRequest.class)));
      tmpMap.put(LeaderBoardEntriesRequest._Fields.PARTIAL_HANDLE_ENTRY_REQUEST, new FieldMetaData("partialHandleEntryRequest", (byte)3, new StructMetaData((byte)12, PartialHandleEntryRequest.class)));
      tmpMap.put(LeaderBoardEntriesRequest._Fields.POSITION_PAGE_REQUEST, new FieldMetaData("positionPageRequest", (byte)3, new StructMetaData((byte)12, PositionPageRequest.class)));
      tmpMap.put(LeaderBoardEntriesRequest._Fields.HANDLE_PAGE_REQUEST, new FieldMetaData("handlePageRequest", (byte)3, new StructMetaData((byte)12, HandlePageRequest.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Registering the map lets Thrift's metadata lookups find these field descriptions by class.
      FieldMetaData.addStructMetaDataMap(LeaderBoardEntriesRequest.class, metaDataMap);
   }

   /**
    * This enum links each alternative to its Thrift id and field name; the ids must match the
    * TField descriptors above.
    */
   public static enum _Fields implements TFieldIdEnum {
      DRIVER_ID_ENTRY_REQUEST((short)1, "driverIdEntryRequest"),
      PARTIAL_HANDLE_ENTRY_REQUEST((short)2, "partialHandleEntryRequest"),
      POSITION_PAGE_REQUEST((short)3, "positionPageRequest"),
      HANDLE_PAGE_REQUEST((short)4, "handlePageRequest");

      /**
       * The map starts empty and is filled by the static block at the end of the enum.
       */
      private static final Map<String, LeaderBoardEntriesRequest._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * The fixed switch maps ids 1 to 4 to their constants; any other id gives null, and the read
       * paths rely on that null to detect unknown fields.
       */
      public static LeaderBoardEntriesRequest._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return DRIVER_ID_ENTRY_REQUEST;
         case 2:
            return PARTIAL_HANDLE_ENTRY_REQUEST;
         case 3:
            return POSITION_PAGE_REQUEST;
         case 4:
            return HANDLE_PAGE_REQUEST;
         default:
            return null;
         }
      }

      /**
       * This wraps findByThriftId and turns a null result into an IllegalArgumentException that
       * names the id.
       */
      public static LeaderBoardEntriesRequest._Fields findByThriftIdOrThrow(int fieldId) {
         LeaderBoardEntriesRequest._Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
         } else {
            return fields;
         }
      }

      /**
       * The lookup is by exact, case-sensitive field name, such as "positionPageRequest"; an
       * unknown name gives null.
       */
      public static LeaderBoardEntriesRequest._Fields findByName(String name) {
         return (LeaderBoardEntriesRequest._Fields)byName.get(name);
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
         // An enum's static block runs after all its constants exist, so every constant is
         // registered under its field name here.
         Iterator<LeaderBoardEntriesRequest._Fields> iterator = EnumSet.allOf(LeaderBoardEntriesRequest._Fields.class).iterator();

         while(iterator.hasNext()) {
            LeaderBoardEntriesRequest._Fields field = iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
