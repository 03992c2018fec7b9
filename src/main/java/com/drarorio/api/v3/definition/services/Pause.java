/*
 * Holds one pause record for a device and converts it to and from Thrift wire form. The record has
 * two identifiers, start and end times, start and end battery readings, a PauseType, a manual
 * duration and two integer battery values. The strings and the enum count as present when
 * non-null. The seven numeric fields track presence in one byte of bit flags, which the setters,
 * clear, the copy constructor and the reader keep in step with the values. read and write pick a
 * scheme from SCHEMES by the protocol's scheme class; Java serialization reuses that path through
 * the compact protocol, and equals, hashCode, compareTo and toString all follow the same presence
 * rules.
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
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Pause implements TBase<Pause, Pause._Fields>, Serializable, Cloneable, Comparable<Pause> {
   /**
    * Struct name passed to writeStructBegin. Each descriptor below pairs a wire id (1 to 10) with
    * a Thrift type code: 11 string, 10 i64, 4 double, 8 i32. The standard scheme writes these
    * descriptors, and its read switch checks the same ids and codes, so a change to one must be
    * made in the other as well.
    */
   private static final TStruct STRUCT_DESC = new TStruct("Pause");
   private static final TField PAUSE_ID_FIELD_DESC = new TField("pauseId", (byte)11, (short)1);
   private static final TField DEVICE_ID_FIELD_DESC = new TField("deviceId", (byte)11, (short)2);
   private static final TField START_TIME_FIELD_DESC = new TField("startTime", (byte)10, (short)3);
   private static final TField END_TIME_FIELD_DESC = new TField("endTime", (byte)10, (short)4);
   private static final TField START_BATTERY_FIELD_DESC = new TField("startBattery", (byte)4, (short)5);
   private static final TField END_BATTERY_FIELD_DESC = new TField("endBattery", (byte)4, (short)6);
   private static final TField TYPE_FIELD_DESC = new TField("type", (byte)8, (short)7);
   private static final TField MANUAL_DURATION_FIELD_DESC = new TField("manualDuration", (byte)10, (short)8);
   private static final TField NORMALISED_START_BATTERY_FIELD_DESC = new TField("normalisedStartBattery", (byte)8, (short)9);
   private static final TField NORMALISED_END_BATTERY_FIELD_DESC = new TField("normalisedEndBattery", (byte)8, (short)10);
   /**
    * Maps a scheme class to the factory that builds the matching reader and writer. The static
    * block fills it with StandardScheme and TupleScheme entries, and read and write look it up
    * with the protocol's getScheme() result.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<>();
   public String pauseId;
   public String deviceId;
   /**
    * The standard scheme writes startTime unconditionally, and a read fails unless id 3 arrives;
    * hashCode and isEqualTo use it without consulting its flag bit.
    */
   public long startTime;
   public long endTime;
   public double startBattery;
   public double endBattery;
   public PauseType type;
   public long manualDuration;
   public int normalisedStartBattery;
   public int normalisedEndBattery;
   /**
    * Presence flags for the numeric fields, one bit each: 0 startTime, 1 endTime, 2 startBattery,
    * 3 endBattery, 4 manualDuration, 5 normalisedStartBattery, 6 normalisedEndBattery. A primitive
    * cannot be null, so without these bits a stored 0 could not be told apart from an absent
    * field; seven bits fit in the byte.
    */
   private byte __isset_bitfield = 0;
   /**
    * The six fields that META_DATA_MAP marks optional (requirement 2); pauseId, deviceId,
    * startTime and type are the ones marked required.
    */
   private static final Pause._Fields[] OPTIONAL_FIELDS = new Pause._Fields[]{
      Pause._Fields.END_TIME,
      Pause._Fields.START_BATTERY,
      Pause._Fields.END_BATTERY,
      Pause._Fields.MANUAL_DURATION,
      Pause._Fields.NORMALISED_START_BATTERY,
      Pause._Fields.NORMALISED_END_BATTERY
   };
   /**
    * Assigned once in the static block: an unmodifiable map from each field to its name, its
    * requirement (1 required, 2 optional) and its value type.
    */
   public static final Map<Pause._Fields, FieldMetaData> META_DATA_MAP;

   /**
    * Java serialization hook that replaces default field output: the whole struct is encoded with
    * Thrift's compact protocol over the object stream. TCompactProtocol reports StandardScheme, so
    * this goes through PauseStandardScheme.write, which validates first; a Pause missing pauseId,
    * deviceId or type therefore fails to serialize with an IOException.
    */
   private void writeObject(ObjectOutputStream oos) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(oos)));
      } catch (TException te) {
         // Wrapping the TException keeps the IOException signature that ObjectOutputStream
         // requires of writeObject.
         throw new IOException(te);
      }
   }

   /**
    * Reads bit 2, which setStartBatteryIsSet, setFieldValue and the reader set; assigning the
    * public field directly leaves it unchanged.
    */
   public boolean isSetStartBattery() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   /**
    * Bit 0 is the flag the reader checks at the stop marker to decide whether the required
    * startTime arrived.
    */
   public boolean isSetStartTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * Only another Pause can be equal; null or any other type gives false, and the field-by-field
    * work is done by isEqualTo.
    */
   @Override
   public boolean equals(Object that) {
      return that == null ? false : (that instanceof Pause ? this.isEqualTo((Pause)that) : false);
   }

   /**
    * Builds a list holding each field's presence boolean followed by its value when present, in
    * field-id order, and returns List.hashCode of it. Objects that isEqualTo treats as equal
    * therefore build identical lists. For example, with only pauseId "p", deviceId "d", startTime
    * 5 and type assigned, the list starts true, "p", true, "d", true, 5L, false, false, false,
    * true.
    */
   @Override
   public int hashCode() {
      List<Object> list = new ArrayList<>();
      boolean present_pauseId = this.isSetPauseId();
      list.add(present_pauseId);
      if (present_pauseId) {
         list.add(this.pauseId);
      }

      boolean present_deviceId = this.isSetDeviceId();
      list.add(present_deviceId);
      if (present_deviceId) {
         list.add(this.deviceId);
      }

      // startTime counts as always present here, matching isEqualTo, which compares startTime
      // without a flag check.
      boolean present_startTime = true;
      list.add(present_startTime);
      if (present_startTime) {
         list.add(this.startTime);
      }

      boolean present_endTime = this.isSetEndTime();
      list.add(present_endTime);
      if (present_endTime) {
         list.add(this.endTime);
      }

      boolean present_startBattery = this.isSetStartBattery();
      list.add(present_startBattery);
      if (present_startBattery) {
         list.add(this.startBattery);
      }

      boolean present_endBattery = this.isSetEndBattery();
      list.add(present_endBattery);
      if (present_endBattery) {
         list.add(this.endBattery);
      }

      boolean present_type = this.isSetType();
      list.add(present_type);
      if (present_type) {
         // Adds the enum's integer value rather than the enum constant, so the hash depends on the
         // wire value and not on the constant's identity hash, which varies between JVM runs.
         list.add(this.type.getValue());
      }

      boolean present_manualDuration = this.isSetManualDuration();
      list.add(present_manualDuration);
      if (present_manualDuration) {
         list.add(this.manualDuration);
      }

      boolean present_normalisedStartBattery = this.isSetNormalisedStartBattery();
      list.add(present_normalisedStartBattery);
      if (present_normalisedStartBattery) {
         list.add(this.normalisedStartBattery);
      }

      boolean present_normalisedEndBattery = this.isSetNormalisedEndBattery();
      list.add(present_normalisedEndBattery);
      if (present_normalisedEndBattery) {
         list.add(this.normalisedEndBattery);
      }

      return list.hashCode();
   }

   /**
    * Dispatches on the protocol's scheme class; for StandardScheme this reads fields until the
    * stop marker and then validates. Only StandardScheme and TupleScheme are registered in
    * SCHEMES.
    */
   public void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   /**
    * pauseId, deviceId, startTime and type always appear, with "null" for a missing reference; the
    * other numeric fields appear only when their flag bit is set. A fresh object given only
    * pauseId "a" and deviceId "b" prints Pause(pauseId:a, deviceId:b, startTime:0, type:null).
    * validate embeds this text in its exception messages.
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("Pause(");
      sb.append("pauseId:");
      if (this.pauseId == null) {
         sb.append("null");
      } else {
         sb.append(this.pauseId);
      }

      sb.append(", ");
      sb.append("deviceId:");
      if (this.deviceId == null) {
         sb.append("null");
      } else {
         sb.append(this.deviceId);
      }

      sb.append(", ");
      sb.append("startTime:");
      sb.append(this.startTime);
      if (this.isSetEndTime()) {
         sb.append(", ");
         sb.append("endTime:");
         sb.append(this.endTime);
      }

      if (this.isSetStartBattery()) {
         sb.append(", ");
         sb.append("startBattery:");
         sb.append(this.startBattery);
      }

      if (this.isSetEndBattery()) {
         sb.append(", ");
         sb.append("endBattery:");
         sb.append(this.endBattery);
      }

      sb.append(", ");
      sb.append("type:");
      if (this.type == null) {
         sb.append("null");
      } else {
         sb.append(this.type);
      }

      if (this.isSetManualDuration()) {
         sb.append(", ");
         sb.append("manualDuration:");
         sb.append(this.manualDuration);
      }

      if (this.isSetNormalisedStartBattery()) {
         sb.append(", ");
         sb.append("normalisedStartBattery:");
         sb.append(this.normalisedStartBattery);
      }

      if (this.isSetNormalisedEndBattery()) {
         sb.append(", ");
         sb.append("normalisedEndBattery:");
         sb.append(this.normalisedEndBattery);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Bit 3; the numbering of these isSet methods must match the setXIsSet methods below, or
    * presence would be read from the wrong field.
    */
   public boolean isSetEndBattery() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   public boolean isSetEndTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public boolean isSetManualDuration() {
      return EncodingUtils.testBit(this.__isset_bitfield, 4);
   }

   /**
    * Uses the same dispatch as read. The standard scheme calls validate before emitting anything,
    * so nothing at all is written for a struct that lacks a required reference.
    */
   public void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   public boolean isSetNormalisedEndBattery() {
      return EncodingUtils.testBit(this.__isset_bitfield, 6);
   }

   public boolean isSetNormalisedStartBattery() {
      return EncodingUtils.testBit(this.__isset_bitfield, 5);
   }

   /**
    * Clears every presence bit before decoding, so only the numeric fields found in the stream
    * count as set; it then reads with the compact protocol, mirroring writeObject.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      try {
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(ois)));
      } catch (TException te) {
         // Wrapping the TException keeps the IOException signature that ObjectInputStream requires
         // of readObject.
         throw new IOException(te);
      }
   }

   /**
    * Each of these setters flips one bit of __isset_bitfield and leaves the stored value alone, so
    * clearing a flag does not reset the number.
    */
   public void setEndBatteryIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   public void setEndTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public void setManualDurationIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
   }

   public void setNormalisedEndBatteryIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
   }

   public void setNormalisedStartBatteryIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
   }

   public void setStartBatteryIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   public void setStartTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   /**
    * When the classes differ, the result compares class names. Otherwise fields are compared in id
    * order, first by presence (unset sorts before set, since false is less than true) and then by
    * value through TBaseHelper, and the first non-zero result is returned. For example, with equal
    * pauseId, deviceId and startTime, a pause without endTime sorts before one that has it,
    * whatever their battery values.
    */
   public int compareTo(Pause other) {
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // other is dereferenced here, so comparing with null throws NullPointerException, as
         // Comparable allows.
         lastComparison = Boolean.valueOf(this.isSetPauseId()).compareTo(other.isSetPauseId());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetPauseId()) {
               lastComparison = TBaseHelper.compareTo(this.pauseId, other.pauseId);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetDeviceId()).compareTo(other.isSetDeviceId());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetDeviceId()) {
                  lastComparison = TBaseHelper.compareTo(this.deviceId, other.deviceId);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetStartTime()).compareTo(other.isSetStartTime());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetStartTime()) {
                     lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetEndTime()).compareTo(other.isSetEndTime());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetEndTime()) {
                        lastComparison = TBaseHelper.compareTo(this.endTime, other.endTime);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetStartBattery()).compareTo(other.isSetStartBattery());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetStartBattery()) {
                           lastComparison = TBaseHelper.compareTo(this.startBattery, other.startBattery);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetEndBattery()).compareTo(other.isSetEndBattery());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetEndBattery()) {
                              lastComparison = TBaseHelper.compareTo(this.endBattery, other.endBattery);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = Boolean.valueOf(this.isSetType()).compareTo(other.isSetType());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetType()) {
                                 lastComparison = TBaseHelper.compareTo(this.type, other.type);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              lastComparison = Boolean.valueOf(this.isSetManualDuration()).compareTo(other.isSetManualDuration());
                              if (lastComparison != 0) {
                                 return lastComparison;
                              } else {
                                 if (this.isSetManualDuration()) {
                                    lastComparison = TBaseHelper.compareTo(this.manualDuration, other.manualDuration);
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    }
                                 }

                                 lastComparison = Boolean.valueOf(this.isSetNormalisedStartBattery()).compareTo(other.isSetNormalisedStartBattery());
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 } else {
                                    if (this.isSetNormalisedStartBattery()) {
                                       lastComparison = TBaseHelper.compareTo(this.normalisedStartBattery, other.normalisedStartBattery);
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetNormalisedEndBattery()).compareTo(other.isSetNormalisedEndBattery());
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    } else {
                                       if (this.isSetNormalisedEndBattery()) {
                                          lastComparison = TBaseHelper.compareTo(this.normalisedEndBattery, other.normalisedEndBattery);
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          }
                                       }

                                       // Reached only when every field matched in both presence
                                       // and value.
                                       return 0;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * For each field, a presence mismatch returns false, and when both sides are present the values
    * must match; two absent strings count as equal. startTime is compared directly, without its
    * flag. Doubles are compared with !=, so two NaN startBattery values are unequal while 0.0 and
    * -0.0 are equal.
    */
   public boolean isEqualTo(Pause that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_pauseId = this.isSetPauseId();
         boolean that_present_pauseId = that.isSetPauseId();
         if (this_present_pauseId || that_present_pauseId) {
            if (!this_present_pauseId || !that_present_pauseId) {
               return false;
            }

            // Cannot throw NullPointerException: for strings, presence means non-null, and both
            // sides were checked as present above.
            if (!this.pauseId.equals(that.pauseId)) {
               return false;
            }
         }

         boolean this_present_deviceId = this.isSetDeviceId();
         boolean that_present_deviceId = that.isSetDeviceId();
         if (this_present_deviceId || that_present_deviceId) {
            if (!this_present_deviceId || !that_present_deviceId) {
               return false;
            }

            if (!this.deviceId.equals(that.deviceId)) {
               return false;
            }
         }

         if (this.startTime != that.startTime) {
            return false;
         } else {
            boolean this_present_endTime = this.isSetEndTime();
            boolean that_present_endTime = that.isSetEndTime();
            if (this_present_endTime || that_present_endTime) {
               if (!this_present_endTime || !that_present_endTime) {
                  return false;
               }

               if (this.endTime != that.endTime) {
                  return false;
               }
            }

            boolean this_present_startBattery = this.isSetStartBattery();
            boolean that_present_startBattery = that.isSetStartBattery();
            if (this_present_startBattery || that_present_startBattery) {
               if (!this_present_startBattery || !that_present_startBattery) {
                  return false;
               }

               if (this.startBattery != that.startBattery) {
                  return false;
               }
            }

            boolean this_present_endBattery = this.isSetEndBattery();
            boolean that_present_endBattery = that.isSetEndBattery();
            if (this_present_endBattery || that_present_endBattery) {
               if (!this_present_endBattery || !that_present_endBattery) {
                  return false;
               }

               if (this.endBattery != that.endBattery) {
                  return false;
               }
            }

            boolean this_present_type = this.isSetType();
            boolean that_present_type = that.isSetType();
            if (this_present_type || that_present_type) {
               if (!this_present_type || !that_present_type) {
                  return false;
               }

               if (!this.type.equals(that.type)) {
                  return false;
               }
            }

            boolean this_present_manualDuration = this.isSetManualDuration();
            boolean that_present_manualDuration = that.isSetManualDuration();
            if (this_present_manualDuration || that_present_manualDuration) {
               if (!this_present_manualDuration || !that_present_manualDuration) {
                  return false;
               }

               if (this.manualDuration != that.manualDuration) {
                  return false;
               }
            }

            boolean this_present_normalisedStartBattery = this.isSetNormalisedStartBattery();
            boolean that_present_normalisedStartBattery = that.isSetNormalisedStartBattery();
            if (this_present_normalisedStartBattery || that_present_normalisedStartBattery) {
               if (!this_present_normalisedStartBattery || !that_present_normalisedStartBattery) {
                  return false;
               }

               if (this.normalisedStartBattery != that.normalisedStartBattery) {
                  return false;
               }
            }

            boolean this_present_normalisedEndBattery = this.isSetNormalisedEndBattery();
            boolean that_present_normalisedEndBattery = that.isSetNormalisedEndBattery();
            if (this_present_normalisedEndBattery || that_present_normalisedEndBattery) {
               if (!this_present_normalisedEndBattery || !that_present_normalisedEndBattery) {
                  return false;
               }

               if (this.normalisedEndBattery != that.normalisedEndBattery) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   /**
    * Checks the three reference fields marked required in the order pauseId, deviceId, type, and
    * throws for the first one that is null. startTime is also required, but as a primitive it is
    * checked only by the reader's flag test.
    */
   public void validate() throws TException {
      if (this.pauseId == null) {
         throw new TProtocolException("Required field 'pauseId' was not present! Struct: " + this.toString());
      } else if (this.deviceId == null) {
         throw new TProtocolException("Required field 'deviceId' was not present! Struct: " + this.toString());
      } else if (this.type == null) {
         throw new TProtocolException("Required field 'type' was not present! Struct: " + this.toString());
      }
   }

   /**
    * For the enum and the two strings, presence is simply non-null; no bit is used.
    */
   public boolean isSetType() {
      return this.type != null;
   }

   /**
    * Sets deviceId to null only when passed false; with true it leaves the field as it is, which
    * is how the reader calls it right after assigning a value.
    */
   public void unsetDeviceId(boolean boo) {
      if (!boo) {
         this.deviceId = null;
      }
   }

   public void unsetPauseId(boolean boo) {
      if (!boo) {
         this.pauseId = null;
      }
   }

   public void unsetType(boolean boo) {
      if (!boo) {
         this.type = null;
      }
   }

   public double getEndBattery() {
      return this.endBattery;
   }

   /**
    * Returns the raw field whether or not its flag bit is set; isSetEndTime tells a real 0 from an
    * absent value.
    */
   public long getEndTime() {
      return this.endTime;
   }

   public long getManualDuration() {
      return this.manualDuration;
   }

   public int getNormalisedEndBattery() {
      return this.normalisedEndBattery;
   }

   public int getNormalisedStartBattery() {
      return this.normalisedStartBattery;
   }

   public double getStartBattery() {
      return this.startBattery;
   }

   public long getStartTime() {
      return this.startTime;
   }

   public PauseType getType() {
      return this.type;
   }

   public boolean isSetDeviceId() {
      return this.deviceId != null;
   }

   public boolean isSetPauseId() {
      return this.pauseId != null;
   }

   static {
      // SCHEMES is declared above this block, so the map already exists when these puts run.
      SCHEMES.put(StandardScheme.class, new Pause.PauseStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new Pause.PauseTupleSchemeFactory());
      // EnumMap keeps its entries in _Fields declaration order.
      Map<Pause._Fields, FieldMetaData> tmpMap = new EnumMap<>(Pause._Fields.class);
      tmpMap.put(Pause._Fields.PAUSE_ID, new FieldMetaData("pauseId", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(Pause._Fields.DEVICE_ID, new FieldMetaData("deviceId", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(Pause._Fields.START_TIME, new FieldMetaData("startTime", (byte)1, new FieldValueMetaData((byte)10)));
      tmpMap.put(Pause._Fields.END_TIME, new FieldMetaData("endTime", (byte)2, new FieldValueMetaData((byte)10)));
      tmpMap.put(Pause._Fields.START_BATTERY, new FieldMetaData("startBattery", (byte)2, new FieldValueMetaData((byte)4)));
      tmpMap.put(Pause._Fields.END_BATTERY, new FieldMetaData("endBattery", (byte)2, new FieldValueMetaData((byte)4)));
      // type travels as an i32 on the wire, but the metadata describes it as an enum (code 16)
      // bound to PauseType.
      tmpMap.put(Pause._Fields.TYPE, new FieldMetaData("type", (byte)1, new EnumMetaData((byte)16, PauseType.class)));
      tmpMap.put(Pause._Fields.MANUAL_DURATION, new FieldMetaData("manualDuration", (byte)2, new FieldValueMetaData((byte)10)));
      tmpMap.put(
         Pause._Fields.NORMALISED_START_BATTERY, new FieldMetaData("normalisedStartBattery", (byte)2, new FieldValueMetaData((byte)8))
      );
      tmpMap.put(
         Pause._Fields.NORMALISED_END_BATTERY, new FieldMetaData("normalisedEndBattery", (byte)2, new FieldValueMetaData((byte)8))
      );
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      // Registers the map with Thrift's global FieldMetaData registry, so code can look up Pause's
      // field descriptions by class.
      FieldMetaData.addStructMetaDataMap(Pause.class, META_DATA_MAP);
   }

   /**
    * Reads fields until a STOP field (type 0). Each known id is accepted only with its expected
    * wire type; a type mismatch or an unknown id is skipped with TProtocolUtil.skip, so the stream
    * stays aligned on the next field. Fields may arrive in any order, and a repeated id overwrites
    * the earlier value.
    */
   private static class PauseStandardScheme extends StandardScheme<Pause> {
      public void read(TProtocol iprot, Pause struct) throws TException {
         iprot.readStructBegin();

         while (true) {
            TField schemeField = iprot.readFieldBegin();
            // At the stop marker, the required primitive startTime is checked through its flag,
            // since a 0 value cannot show absence; validate then checks the three references.
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               if (!struct.isSetStartTime()) {
                  throw new TProtocolException("Required field 'startTime' was not found in serialized data! Struct: " + this.toString());
               }

               struct.validate();
               return;
            }

            switch (schemeField.id) {
               case 1:
                  if (schemeField.type == 11) {
                     struct.pauseId = iprot.readString();
                     // With the argument true this call leaves the value just read in place.
                     struct.unsetPauseId(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 2:
                  if (schemeField.type == 11) {
                     struct.deviceId = iprot.readString();
                     struct.unsetDeviceId(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 3:
                  if (schemeField.type == 10) {
                     struct.startTime = iprot.readI64();
                     // Setting the flag is what lets the end-of-struct check accept the struct.
                     struct.setStartTimeIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 4:
                  if (schemeField.type == 10) {
                     struct.endTime = iprot.readI64();
                     struct.setEndTimeIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 5:
                  if (schemeField.type == 4) {
                     struct.startBattery = iprot.readDouble();
                     struct.setStartBatteryIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 6:
                  if (schemeField.type == 4) {
                     struct.endBattery = iprot.readDouble();
                     struct.setEndBatteryIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 7:
                  if (schemeField.type == 8) {
                     // The wire integer is mapped back to the enum with PauseType.findByValue, the
                     // inverse of getValue on write.
                     struct.type = PauseType.findByValue(iprot.readI32());
                     struct.unsetType(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 8:
                  if (schemeField.type == 10) {
                     struct.manualDuration = iprot.readI64();
                     struct.setManualDurationIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 9:
                  if (schemeField.type == 8) {
                     struct.normalisedStartBattery = iprot.readI32();
                     struct.setNormalisedStartBatteryIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 10:
                  if (schemeField.type == 8) {
                     struct.normalisedEndBattery = iprot.readI32();
                     struct.setNormalisedEndBatteryIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               default:
                  TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Every branch, including the skip cases, ends the field here before the loop reads
            // the next header.
            iprot.readFieldEnd();
         }
      }

      /**
       * Validates first, then writes pauseId and deviceId when non-null, startTime always, type
       * when non-null, and each other numeric field only when its bit is set. It finishes with the
       * stop marker that the reader's loop waits for.
       */
      public void write(TProtocol oprot, Pause struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(Pause.STRUCT_DESC);
         if (struct.pauseId != null) {
            oprot.writeFieldBegin(Pause.PAUSE_ID_FIELD_DESC);
            oprot.writeString(struct.pauseId);
            oprot.writeFieldEnd();
         }

         if (struct.deviceId != null) {
            oprot.writeFieldBegin(Pause.DEVICE_ID_FIELD_DESC);
            oprot.writeString(struct.deviceId);
            oprot.writeFieldEnd();
         }

         // Written without a flag check, so an object whose startTime was never assigned still
         // writes 0, and reading that back sets the flag.
         oprot.writeFieldBegin(Pause.START_TIME_FIELD_DESC);
         oprot.writeI64(struct.startTime);
         oprot.writeFieldEnd();
         if (struct.isSetEndTime()) {
            oprot.writeFieldBegin(Pause.END_TIME_FIELD_DESC);
            oprot.writeI64(struct.endTime);
            oprot.writeFieldEnd();
         }

         if (struct.isSetStartBattery()) {
            oprot.writeFieldBegin(Pause.START_BATTERY_FIELD_DESC);
            oprot.writeDouble(struct.startBattery);
            oprot.writeFieldEnd();
         }

         if (struct.isSetEndBattery()) {
            oprot.writeFieldBegin(Pause.END_BATTERY_FIELD_DESC);
            oprot.writeDouble(struct.endBattery);
            oprot.writeFieldEnd();
         }

         if (struct.type != null) {
            oprot.writeFieldBegin(Pause.TYPE_FIELD_DESC);
            // The enum goes out as its integer value from getValue.
            oprot.writeI32(struct.type.getValue());
            oprot.writeFieldEnd();
         }

         if (struct.isSetManualDuration()) {
            oprot.writeFieldBegin(Pause.MANUAL_DURATION_FIELD_DESC);
            oprot.writeI64(struct.manualDuration);
            oprot.writeFieldEnd();
         }

         if (struct.isSetNormalisedStartBattery()) {
            oprot.writeFieldBegin(Pause.NORMALISED_START_BATTERY_FIELD_DESC);
            oprot.writeI32(struct.normalisedStartBattery);
            oprot.writeFieldEnd();
         }

         if (struct.isSetNormalisedEndBattery()) {
            oprot.writeFieldBegin(Pause.NORMALISED_END_BATTERY_FIELD_DESC);
            oprot.writeI32(struct.normalisedEndBattery);
            oprot.writeFieldEnd();
         }

         // The stop field ends the struct; the reader's loop returns only when it sees it.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   /**
    * Hands out a new scheme on each call; PauseStandardScheme has no fields, so any instance
    * behaves the same.
    */
   private static class PauseStandardSchemeFactory implements SchemeFactory {
      public Pause.PauseStandardScheme getScheme() {
         return new Pause.PauseStandardScheme();
      }
   }

   // Both directions always throw.
   private static class PauseTupleScheme extends TupleScheme<Pause> {
      public void write(TProtocol prot, Pause struct) throws TException {
         TTupleProtocol tuple = (TTupleProtocol) prot;
         String pauseId = struct.pauseId;
         throw null;
      }

      public void read(TProtocol prot, Pause struct) throws TException {
         TTupleProtocol tuple = (TTupleProtocol) prot;
         throw null;
      }
   }

   /**
    * Registered in SCHEMES under TupleScheme.class and used when a protocol reports that scheme.
    */
   private static class PauseTupleSchemeFactory implements SchemeFactory {
      public Pause.PauseTupleScheme getScheme() {
         return new Pause.PauseTupleScheme();
      }
   }

   /**
    * Binds each field to its wire id and name. These ids must equal those in the TField
    * descriptors and in the reader's switch.
    */
   public static enum _Fields implements TFieldIdEnum {
      PAUSE_ID((short)1, "pauseId"),
      DEVICE_ID((short)2, "deviceId"),
      START_TIME((short)3, "startTime"),
      END_TIME((short)4, "endTime"),
      START_BATTERY((short)5, "startBattery"),
      END_BATTERY((short)6, "endBattery"),
      TYPE((short)7, "type"),
      MANUAL_DURATION((short)8, "manualDuration"),
      NORMALISED_START_BATTERY((short)9, "normalisedStartBattery"),
      NORMALISED_END_BATTERY((short)10, "normalisedEndBattery");

      /**
       * Name-to-field lookup, keyed by the camel-case names such as "pauseId" and filled by the
       * static block below.
       */
      private static final Map<String, Pause._Fields> BY_NAME = new HashMap<>();
      private final short _thriftId;
      private final String _fieldName;

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
         return this._thriftId;
      }

      @Override
      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Enum static blocks run after all constants are constructed, so all ten names reach the
         // map.
         for (Pause._Fields field : EnumSet.allOf(Pause._Fields.class)) {
            BY_NAME.put(field.getFieldName(), field);
         }
      }
   }

  /**
   * Leaves the references null and every presence bit clear, so validate fails until pauseId,
   * deviceId and type are assigned.
   */
  public Pause() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Pause(Pause other) {
    // Copying the whole byte carries every presence flag over, so the copy reports the same set
    // fields as the original.
    __isset_bitfield = other.__isset_bitfield;
    this.pauseId = other.pauseId;
    this.deviceId = other.deviceId;
    this.startTime = other.startTime;
    this.endTime = other.endTime;
    this.startBattery = other.startBattery;
    this.endBattery = other.endBattery;
    this.type = other.type;
    this.manualDuration = other.manualDuration;
    this.normalisedStartBattery = other.normalisedStartBattery;
    this.normalisedEndBattery = other.normalisedEndBattery;
  }

  /**
   * Delegates to the copy constructor.
   */
  public Pause deepCopy() {
    return new Pause(this);
  }

  /**
   * Nulls the references and, for each numeric field, clears its bit and zeroes its value, so
   * getters return 0 afterwards and a later write fails validate until pauseId, deviceId and type
   * are assigned again.
   */
  @Override
  public void clear() {
    this.pauseId = null;
    this.deviceId = null;
    setStartTimeIsSet(false);
    this.startTime = 0;
    setEndTimeIsSet(false);
    this.endTime = 0;
    setStartBatteryIsSet(false);
    this.startBattery = 0.0;
    setEndBatteryIsSet(false);
    this.endBattery = 0.0;
    this.type = null;
    setManualDurationIsSet(false);
    this.manualDuration = 0;
    setNormalisedStartBatteryIsSet(false);
    this.normalisedStartBattery = 0;
    setNormalisedEndBatteryIsSet(false);
    this.normalisedEndBattery = 0;
  }

  /**
   * Scans the ten constants linearly and returns null for an id with no field; for example, 7
   * gives TYPE and 11 gives null.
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
   * A null value clears the field: references become null, and numeric fields are zeroed with
   * their bit cleared. A non-null value is cast to the boxed type, so an Integer passed for
   * START_TIME throws ClassCastException. Numeric cases also set the flag bit, which assigning the
   * public field directly does not do.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PAUSE_ID:
      if (value == null) {
        unsetPauseId(false);
      } else {
        this.pauseId = (String)value;
      }
      break;
    case DEVICE_ID:
      if (value == null) {
        unsetDeviceId(false);
      } else {
        this.deviceId = (String)value;
      }
      break;
    case START_TIME:
      if (value == null) {
        this.startTime = 0;
        setStartTimeIsSet(false);
      } else {
        this.startTime = (Long)value;
        setStartTimeIsSet(true);
      }
      break;
    case END_TIME:
      if (value == null) {
        this.endTime = 0;
        setEndTimeIsSet(false);
      } else {
        this.endTime = (Long)value;
        setEndTimeIsSet(true);
      }
      break;
    case START_BATTERY:
      if (value == null) {
        this.startBattery = 0;
        setStartBatteryIsSet(false);
      } else {
        this.startBattery = (Double)value;
        setStartBatteryIsSet(true);
      }
      break;
    case END_BATTERY:
      if (value == null) {
        this.endBattery = 0;
        setEndBatteryIsSet(false);
      } else {
        this.endBattery = (Double)value;
        setEndBatteryIsSet(true);
      }
      break;
    case TYPE:
      if (value == null) {
        unsetType(false);
      } else {
        this.type = (PauseType)value;
      }
      break;
    case MANUAL_DURATION:
      if (value == null) {
        this.manualDuration = 0;
        setManualDurationIsSet(false);
      } else {
        this.manualDuration = (Long)value;
        setManualDurationIsSet(true);
      }
      break;
    case NORMALISED_START_BATTERY:
      if (value == null) {
        this.normalisedStartBattery = 0;
        setNormalisedStartBatteryIsSet(false);
      } else {
        this.normalisedStartBattery = (Integer)value;
        setNormalisedStartBatteryIsSet(true);
      }
      break;
    case NORMALISED_END_BATTERY:
      if (value == null) {
        this.normalisedEndBattery = 0;
        setNormalisedEndBatteryIsSet(false);
      } else {
        this.normalisedEndBattery = (Integer)value;
        setNormalisedEndBatteryIsSet(true);
      }
      break;
    }
  }

  /**
   * Returns values boxed and ignores the presence bits; for example, a new object's unset
   * manualDuration comes back as Long 0.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PAUSE_ID:
      return this.pauseId;

    case DEVICE_ID:
      return this.deviceId;

    case START_TIME:
      return getStartTime();

    case END_TIME:
      return getEndTime();

    case START_BATTERY:
      return getStartBattery();

    case END_BATTERY:
      return getEndBattery();

    case TYPE:
      return getType();

    case MANUAL_DURATION:
      return getManualDuration();

    case NORMALISED_START_BATTERY:
      return getNormalisedStartBattery();

    case NORMALISED_END_BATTERY:
      return getNormalisedEndBattery();

    }
    // Reached only if a _Fields constant has no case in the switch above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected before the switch. Every constant then delegates to its own isSet
    // method, so numeric fields report their flag bit and references report non-null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PAUSE_ID:
      return isSetPauseId();
    case DEVICE_ID:
      return isSetDeviceId();
    case START_TIME:
      return isSetStartTime();
    case END_TIME:
      return isSetEndTime();
    case START_BATTERY:
      return isSetStartBattery();
    case END_BATTERY:
      return isSetEndBattery();
    case TYPE:
      return isSetType();
    case MANUAL_DURATION:
      return isSetManualDuration();
    case NORMALISED_START_BATTERY:
      return isSetNormalisedStartBattery();
    case NORMALISED_END_BATTERY:
      return isSetNormalisedEndBattery();
    }
    // Reached only if a _Fields constant has no case in the switch above.
    throw new IllegalStateException();
  }
}
