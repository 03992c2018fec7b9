/*
 * Holds a record of a device id string, a success flag, a firmware version string and a map of
 * string keys to Value objects, and moves it to and from Thrift protocols. Every field is
 * optional. The three reference fields count as present when non-null, while the boolean's
 * presence lives in bit 0 of a byte bitfield. equals, hashCode, compareTo, toString and both wire
 * formats all go by these presence checks rather than the raw values. read and write pick a scheme
 * factory by the protocol's scheme class from a static map filled at class load, and Java
 * serialization goes through the same read and write using the compact protocol.
 */
package com.drarorio.api.v3.definition.data;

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
import java.util.Map;
import java.util.Map.Entry;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class FirmwareUpgradeCompletedRequest implements Serializable, Cloneable, Comparable<FirmwareUpgradeCompletedRequest>, TBase<FirmwareUpgradeCompletedRequest, FirmwareUpgradeCompletedRequest._Fields> {
  /**
   * Descriptors the standard scheme writes ahead of each field; the short is the field id the
   * reader switches on, and the TType tells it which read call to use.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FirmwareUpgradeCompletedRequest");
  private static final TField DEVICE_ID_FIELD_DESC = new TField("deviceId", TType.STRING, (short)1);
  private static final TField UPGRADE_SUCCESSFUL_FIELD_DESC = new TField("upgradeSuccessful", TType.BOOL, (short)2);
  private static final TField FIRMWARE_VERSION_FIELD_DESC = new TField("firmwareVersion", TType.STRING, (short)3);
  private static final TField EXTRAS_FIELD_DESC = new TField("extras", TType.MAP, (short)4);
  /**
   * Keyed by the scheme class a protocol reports from getScheme() and filled in the static block,
   * so only protocols whose scheme class is one of those two keys find a factory here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  public String deviceId;
  public boolean upgradeSuccessful;
  public String firmwareVersion;
  public Map<String, Value> extras;
  private static final int __UPGRADESUCCESSFUL_ISSET_ID = 0;
  /**
   * Bit 0 records whether upgradeSuccessful was set, since a primitive boolean cannot be null;
   * false with the bit clear means absent, false with the bit set is an explicit false.
   */
  private byte __isset_bitfield = 0;
  private static final FirmwareUpgradeCompletedRequest._Fields[] optionals;
  /**
   * Per-field name, requirement and wire type, registered with FieldMetaData when the class loads.
   */
  public static final Map<FirmwareUpgradeCompletedRequest._Fields, FieldMetaData> metaDataMap;

  public FirmwareUpgradeCompletedRequest() {
  }

  /**
   * Copies the presence bits first so the flag's set or unset state carries over even when its
   * value is false. Strings are shared; extras gets a new HashMap holding the same keys and the
   * same Value instances, so adding or removing entries in the copy leaves the source's map alone.
   */
  public FirmwareUpgradeCompletedRequest(FirmwareUpgradeCompletedRequest other) {
    this.__isset_bitfield = other.__isset_bitfield;
    if(other.isSetDeviceId()) {
      this.deviceId = other.deviceId;
    }

    this.upgradeSuccessful = other.upgradeSuccessful;
    if(other.isSetFirmwareVersion()) {
      this.firmwareVersion = other.firmwareVersion;
    }

    if(other.isSetExtras()) {
      this.extras = new HashMap<String, Value>(other.extras);
    }

  }

  /**
   * Goes through the copy constructor, so the map is copied exactly as described there.
   */
  public FirmwareUpgradeCompletedRequest deepCopy() {
    return new FirmwareUpgradeCompletedRequest(this);
  }

  /**
   * Returns every field to absent: references become null and the flag's presence bit is cleared,
   * with its value reset to false.
   */
  public void clear() {
    this.deviceId = null;
    this.setUpgradeSuccessfulIsSet(false);
    this.upgradeSuccessful = false;
    this.firmwareVersion = null;
    this.extras = null;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public FirmwareUpgradeCompletedRequest setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public void unsetDeviceId() {
    this.deviceId = null;
  }

  public boolean isSetDeviceId() {
    return this.deviceId != null;
  }

  /**
   * Passing true does nothing, because presence here is just non-null; only false has an effect,
   * dropping the value. Readers call it with true after assigning the field.
   */
  public void setDeviceIdIsSet(boolean value) {
    if(!value) {
      this.deviceId = null;
    }

  }

  public boolean isUpgradeSuccessful() {
    return this.upgradeSuccessful;
  }

  /**
   * Setting the value also marks it present, so isSetUpgradeSuccessful returns true afterwards
   * even for false.
   */
  public FirmwareUpgradeCompletedRequest setUpgradeSuccessful(boolean upgradeSuccessful) {
    this.upgradeSuccessful = upgradeSuccessful;
    this.setUpgradeSuccessfulIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the boolean keeps its last value, but equals, hashCode,
   * compareTo, toString and both writers skip it while the bit is clear.
   */
  public void unsetUpgradeSuccessful() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public boolean isSetUpgradeSuccessful() {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setUpgradeSuccessfulIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public String getFirmwareVersion() {
    return this.firmwareVersion;
  }

  public FirmwareUpgradeCompletedRequest setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
    return this;
  }

  public void unsetFirmwareVersion() {
    this.firmwareVersion = null;
  }

  public boolean isSetFirmwareVersion() {
    return this.firmwareVersion != null;
  }

  public void setFirmwareVersionIsSet(boolean value) {
    if(!value) {
      this.firmwareVersion = null;
    }

  }

  /**
   * Gives 0 for both a null map and an empty one, so use isSetExtras to tell absent from empty.
   */
  public int getExtrasSize() {
    return this.extras == null?0:this.extras.size();
  }

  /**
   * Creates the map on first put, which also makes extras present.
   */
  public void putToExtras(String key, Value val) {
    if(this.extras == null) {
      this.extras = new HashMap();
    }

    this.extras.put(key, val);
  }

  public Map<String, Value> getExtras() {
    return this.extras;
  }

  /**
   * Stores the caller's map itself rather than a copy, so later changes the caller makes to that
   * map show up here.
   */
  public FirmwareUpgradeCompletedRequest setExtras(Map<String, Value> extras) {
    this.extras = extras;
    return this;
  }

  public void unsetExtras() {
    this.extras = null;
  }

  public boolean isSetExtras() {
    return this.extras != null;
  }

  public void setExtrasIsSet(boolean value) {
    if(!value) {
      this.extras = null;
    }

  }

  /**
   * Entry point for code working through _Fields. A null value unsets the field; otherwise the
   * value is cast to the field's type, so a value of the wrong type fails with ClassCastException.
   */
  public void setFieldValue(FirmwareUpgradeCompletedRequest._Fields field, Object value) {
    switch(field) {
      case DEVICE_ID:
        if(value == null) {
          this.unsetDeviceId();
        } else {
          this.setDeviceId((String)value);
        }
        break;
      case UPGRADE_SUCCESSFUL:
        if(value == null) {
          this.unsetUpgradeSuccessful();
        } else {
          this.setUpgradeSuccessful(((Boolean)value).booleanValue());
        }
        break;
      case FIRMWARE_VERSION:
        if(value == null) {
          this.unsetFirmwareVersion();
        } else {
          this.setFirmwareVersion((String)value);
        }
        break;
      case EXTRAS:
        if(value == null) {
          this.unsetExtras();
        } else {
          this.setExtras((Map)value);
        }
    }

  }

  /**
   * Boxes the boolean even when it is unset, which yields false, so pair this with isSet to tell
   * absent from false.
   */
  public Object getFieldValue(FirmwareUpgradeCompletedRequest._Fields field) {
    switch(field) {
      case DEVICE_ID:
        return this.getDeviceId();
      case UPGRADE_SUCCESSFUL:
        return Boolean.valueOf(this.isUpgradeSuccessful());
      case FIRMWARE_VERSION:
        return this.getFirmwareVersion();
      case EXTRAS:
        return this.getExtras();
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * A null field is rejected; the default branch is reached only by a _Fields constant not handled
   * in this switch.
   */
  public boolean isSet(FirmwareUpgradeCompletedRequest._Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
        case DEVICE_ID:
          return this.isSetDeviceId();
        case UPGRADE_SUCCESSFUL:
          return this.isSetUpgradeSuccessful();
        case FIRMWARE_VERSION:
          return this.isSetFirmwareVersion();
        case EXTRAS:
          return this.isSetExtras();
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Null and objects of other types compare unequal; matching types go to the typed overload.
   */
  public boolean equals(Object that) {
    return that == null?false:(that instanceof FirmwareUpgradeCompletedRequest?this.equals((FirmwareUpgradeCompletedRequest)that):false);
  }

  /**
   * Walks the fields in id order. For each field, both sides must agree on presence, and when both
   * are present the values must be equal. An unset flag on both sides counts as equal even if the
   * stored booleans differ.
   */
  public boolean equals(FirmwareUpgradeCompletedRequest that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_deviceId = this.isSetDeviceId();
      boolean that_present_deviceId = that.isSetDeviceId();
      if(!this_present_deviceId && !that_present_deviceId || this_present_deviceId && that_present_deviceId && this.deviceId.equals(that.deviceId)) {
        boolean this_present_upgradeSuccessful = this.isSetUpgradeSuccessful();
        boolean that_present_upgradeSuccessful = that.isSetUpgradeSuccessful();
        if(!this_present_upgradeSuccessful && !that_present_upgradeSuccessful || this_present_upgradeSuccessful && that_present_upgradeSuccessful && this.upgradeSuccessful == that.upgradeSuccessful) {
          boolean this_present_firmwareVersion = this.isSetFirmwareVersion();
          boolean that_present_firmwareVersion = that.isSetFirmwareVersion();
          if(!this_present_firmwareVersion && !that_present_firmwareVersion || this_present_firmwareVersion && that_present_firmwareVersion && this.firmwareVersion.equals(that.firmwareVersion)) {
            boolean this_present_extras = this.isSetExtras();
            boolean that_present_extras = that.isSetExtras();
            return !this_present_extras && !that_present_extras || this_present_extras && that_present_extras && this.extras.equals(that.extras);
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    }
  }

  public int hashCode() {
    // Builds a list holding, for each field, a presence flag followed by the value when present,
    // and hashes that list. Unset fields add only false, which keeps this consistent with equals.
    // For example, only deviceId "d1" set gives [true, "d1", false, false, false].
    ArrayList list = new ArrayList();
    boolean present_deviceId = this.isSetDeviceId();
    list.add(Boolean.valueOf(present_deviceId));
    if(present_deviceId) {
      list.add(this.deviceId);
    }

    boolean present_upgradeSuccessful = this.isSetUpgradeSuccessful();
    list.add(Boolean.valueOf(present_upgradeSuccessful));
    if(present_upgradeSuccessful) {
      list.add(Boolean.valueOf(this.upgradeSuccessful));
    }

    boolean present_firmwareVersion = this.isSetFirmwareVersion();
    list.add(Boolean.valueOf(present_firmwareVersion));
    if(present_firmwareVersion) {
      list.add(this.firmwareVersion);
    }

    boolean present_extras = this.isSetExtras();
    list.add(Boolean.valueOf(present_extras));
    if(present_extras) {
      list.add(this.extras);
    }

    return list.hashCode();
  }

  public int compareTo(FirmwareUpgradeCompletedRequest other) {
    // Instances of different runtime classes are ordered by class name.
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      // Compares field by field in id order, first by presence and then by value when both are
      // set; the first non-zero result wins. Unset sorts before set because false compares below
      // true, so a record without deviceId precedes one with it whatever its later fields hold.
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetDeviceId()).compareTo(Boolean.valueOf(other.isSetDeviceId()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetDeviceId()) {
          lastComparison = TBaseHelper.compareTo(this.deviceId, other.deviceId);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetUpgradeSuccessful()).compareTo(Boolean.valueOf(other.isSetUpgradeSuccessful()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetUpgradeSuccessful()) {
            lastComparison = TBaseHelper.compareTo(this.upgradeSuccessful, other.upgradeSuccessful);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          lastComparison = Boolean.valueOf(this.isSetFirmwareVersion()).compareTo(Boolean.valueOf(other.isSetFirmwareVersion()));
          if(lastComparison != 0) {
            return lastComparison;
          } else {
            if(this.isSetFirmwareVersion()) {
              lastComparison = TBaseHelper.compareTo(this.firmwareVersion, other.firmwareVersion);
              if(lastComparison != 0) {
                return lastComparison;
              }
            }

            lastComparison = Boolean.valueOf(this.isSetExtras()).compareTo(Boolean.valueOf(other.isSetExtras()));
            if(lastComparison != 0) {
              return lastComparison;
            } else {
              if(this.isSetExtras()) {
                lastComparison = TBaseHelper.compareTo(this.extras, other.extras);
                if(lastComparison != 0) {
                  return lastComparison;
                }
              }

              return 0;
            }
          }
        }
      }
    }
  }

  /**
   * Returns null for any id other than 1 to 4.
   */
  public FirmwareUpgradeCompletedRequest._Fields fieldForId(int fieldId) {
    return FirmwareUpgradeCompletedRequest._Fields.findByThriftId(fieldId);
  }

  /**
   * The same record can be read from either the field-tagged or the tuple encoding, depending on
   * which scheme the protocol reports.
   */
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  /**
   * Lists only present fields, comma-separated, for example
   * FirmwareUpgradeCompletedRequest(deviceId:d1, upgradeSuccessful:false) when just those two are
   * set.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("FirmwareUpgradeCompletedRequest(");
    boolean first = true;
    if(this.isSetDeviceId()) {
      sb.append("deviceId:");
      if(this.deviceId == null) {
        sb.append("null");
      } else {
        sb.append(this.deviceId);
      }

      first = false;
    }

    if(this.isSetUpgradeSuccessful()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("upgradeSuccessful:");
      sb.append(this.upgradeSuccessful);
      first = false;
    }

    if(this.isSetFirmwareVersion()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("firmwareVersion:");
      if(this.firmwareVersion == null) {
        sb.append("null");
      } else {
        sb.append(this.firmwareVersion);
      }

      first = false;
    }

    if(this.isSetExtras()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("extras:");
      if(this.extras == null) {
        sb.append("null");
      } else {
        sb.append(this.extras);
      }

      first = false;
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks; the standard scheme calls it after reading and before writing.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the record in Thrift compact form into the object stream, and a
   * TException is wrapped in IOException to fit the signature.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Deserialization does not run constructors or field initializers, so the bits are reset
      // explicitly; the flag then becomes present only if the stream carries it.
      this.__isset_bitfield = 0;
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  static {
    // One factory per scheme kind; the keys must match what protocols return from getScheme().
    schemes.put(StandardScheme.class, new FirmwareUpgradeCompletedRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class, new FirmwareUpgradeCompletedRequestTupleSchemeFactory());
    FirmwareUpgradeCompletedRequest._Fields[] optionalFields = new FirmwareUpgradeCompletedRequest._Fields[]{FirmwareUpgradeCompletedRequest._Fields.DEVICE_ID, FirmwareUpgradeCompletedRequest._Fields.UPGRADE_SUCCESSFUL, FirmwareUpgradeCompletedRequest._Fields.FIRMWARE_VERSION, FirmwareUpgradeCompletedRequest._Fields.EXTRAS};
    optionals = optionalFields;
    Map tmpMap = new EnumMap(FirmwareUpgradeCompletedRequest._Fields.class);
    // Requirement type 2 marks each field optional; the value types are TType codes, 11 for
    // string, 2 for bool and 13 for map.
    tmpMap.put(FirmwareUpgradeCompletedRequest._Fields.DEVICE_ID, new FieldMetaData("deviceId", (byte)2, new FieldValueMetaData((byte)11)));
    tmpMap.put(FirmwareUpgradeCompletedRequest._Fields.UPGRADE_SUCCESSFUL, new FieldMetaData("upgradeSuccessful", (byte)2, new FieldValueMetaData((byte)2)));
    tmpMap.put(FirmwareUpgradeCompletedRequest._Fields.FIRMWARE_VERSION, new FieldMetaData("firmwareVersion", (byte)2, new FieldValueMetaData((byte)11)));
    tmpMap.put(FirmwareUpgradeCompletedRequest._Fields.EXTRAS, new FieldMetaData("extras", (byte)2, new FieldValueMetaData((byte)13, "MetaData")));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(FirmwareUpgradeCompletedRequest.class, metaDataMap);
  }

  /**
   * Compact encoding with no field headers: a 4-bit presence set, then the present values in id
   * order. Reader and writer must therefore agree on the field list and its order.
   */
  private static class FirmwareUpgradeCompletedRequestTupleScheme extends TupleScheme<FirmwareUpgradeCompletedRequest> {
    private FirmwareUpgradeCompletedRequestTupleScheme() {
    }

    public void write(TProtocol prot, FirmwareUpgradeCompletedRequest struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();
      if(struct.isSetDeviceId()) {
        optionals.set(0);
      }

      if(struct.isSetUpgradeSuccessful()) {
        optionals.set(1);
      }

      if(struct.isSetFirmwareVersion()) {
        optionals.set(2);
      }

      if(struct.isSetExtras()) {
        optionals.set(3);
      }

      // Example: with deviceId and extras set, bits 0 and 3 go out, followed by one string, then a
      // 32-bit entry count and the key and Value pairs.
      oprot.writeBitSet(optionals, 4);
      if(struct.isSetDeviceId()) {
        oprot.writeString(struct.deviceId);
      }

      if(struct.isSetUpgradeSuccessful()) {
        oprot.writeBool(struct.upgradeSuccessful);
      }

      if(struct.isSetFirmwareVersion()) {
        oprot.writeString(struct.firmwareVersion);
      }

      if(struct.isSetExtras()) {
        // The map goes out as a bare count plus entries, with no key or value type header.
        oprot.writeI32(struct.extras.size());
        Iterator iterator = struct.extras.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry _iter11 = (Entry)iterator.next();
          oprot.writeString((String)_iter11.getKey());
          ((Value)_iter11.getValue()).write(oprot);
        }
      }

    }

    public void read(TProtocol prot, FirmwareUpgradeCompletedRequest struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Reads the same four bits the writer sent, then exactly the values they flag, in the same
      // order.
      BitSet incoming = iprot.readBitSet(4);
      if(incoming.get(0)) {
        struct.deviceId = iprot.readString();
        struct.setDeviceIdIsSet(true);
      }

      if(incoming.get(1)) {
        struct.upgradeSuccessful = iprot.readBool();
        struct.setUpgradeSuccessfulIsSet(true);
      }

      if(incoming.get(2)) {
        struct.firmwareVersion = iprot.readString();
        struct.setFirmwareVersionIsSet(true);
      }

      if(incoming.get(3)) {
        // Key and value types are filled in as string and struct here, because only the count is
        // on the wire.
        TMap _map12 = new TMap((byte)11, (byte)12, iprot.readI32());
        // Capacity twice the entry count keeps the default load factor from forcing a resize while
        // filling; for 10 entries, 20 rounds up to 32 with a threshold of 24.
        struct.extras = new HashMap(2 * _map12.size);

        for(int _i13 = 0; _i13 < _map12.size; ++_i13) {
          String _key14 = iprot.readString();
          Value _val15 = new Value();
          _val15.read(iprot);
          struct.extras.put(_key14, _val15);
        }

        struct.setExtrasIsSet(true);
      }

    }
  }

  private static class FirmwareUpgradeCompletedRequestTupleSchemeFactory implements SchemeFactory {
    private FirmwareUpgradeCompletedRequestTupleSchemeFactory() {
    }

    public FirmwareUpgradeCompletedRequest.FirmwareUpgradeCompletedRequestTupleScheme getScheme() {
      return new FirmwareUpgradeCompletedRequest.FirmwareUpgradeCompletedRequestTupleScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field carries its id and type, which lets readers skip
   * fields they do not know.
   */
  private static class FirmwareUpgradeCompletedRequestStandardScheme extends StandardScheme<FirmwareUpgradeCompletedRequest> {
    private FirmwareUpgradeCompletedRequestStandardScheme() {
    }

    public void read(TProtocol iprot, FirmwareUpgradeCompletedRequest struct) throws TException {
      iprot.readStructBegin();

      while(true) {
        TField schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker that ends the struct, and validate runs only after all fields
        // are read.
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch(schemeField.id) {
          case 1:
            // A known id with an unexpected wire type is skipped rather than read, leaving the
            // field unset.
            if(schemeField.type == 11) {
              struct.deviceId = iprot.readString();
              struct.setDeviceIdIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if(schemeField.type == 2) {
              struct.upgradeSuccessful = iprot.readBool();
              struct.setUpgradeSuccessfulIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if(schemeField.type == 11) {
              struct.firmwareVersion = iprot.readString();
              struct.setFirmwareVersionIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4:
            if(schemeField.type == 13) {
              TMap _map0 = iprot.readMapBegin();
              struct.extras = new HashMap(2 * _map0.size);

              for(int _i1 = 0; _i1 < _map0.size; ++_i1) {
                String _key2 = iprot.readString();
                Value _val3 = new Value();
                _val3.read(iprot);
                struct.extras.put(_key2, _val3);
              }

              iprot.readMapEnd();
              struct.setExtrasIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids are skipped, so a record with extra fields still reads.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    public void write(TProtocol oprot, FirmwareUpgradeCompletedRequest struct) throws TException {
      // The reference fields are written only when non-null and the flag only when its bit is set;
      // absent fields are left out of the output.
      struct.validate();
      oprot.writeStructBegin(FirmwareUpgradeCompletedRequest.STRUCT_DESC);
      if(struct.deviceId != null && struct.isSetDeviceId()) {
        oprot.writeFieldBegin(FirmwareUpgradeCompletedRequest.DEVICE_ID_FIELD_DESC);
        oprot.writeString(struct.deviceId);
        oprot.writeFieldEnd();
      }

      if(struct.isSetUpgradeSuccessful()) {
        oprot.writeFieldBegin(FirmwareUpgradeCompletedRequest.UPGRADE_SUCCESSFUL_FIELD_DESC);
        oprot.writeBool(struct.upgradeSuccessful);
        oprot.writeFieldEnd();
      }

      if(struct.firmwareVersion != null && struct.isSetFirmwareVersion()) {
        oprot.writeFieldBegin(FirmwareUpgradeCompletedRequest.FIRMWARE_VERSION_FIELD_DESC);
        oprot.writeString(struct.firmwareVersion);
        oprot.writeFieldEnd();
      }

      if(struct.extras != null && struct.isSetExtras()) {
        oprot.writeFieldBegin(FirmwareUpgradeCompletedRequest.EXTRAS_FIELD_DESC);
        // The header declares string keys and struct values (TType 11 and 12) with the entry
        // count; each key is then followed by its Value's own encoding.
        oprot.writeMapBegin(new TMap((byte)11, (byte)12, struct.extras.size()));
        Iterator iterator = struct.extras.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry _iter4 = (Entry)iterator.next();
          oprot.writeString((String)_iter4.getKey());
          ((Value)_iter4.getValue()).write(oprot);
        }

        oprot.writeMapEnd();
        oprot.writeFieldEnd();
      }

      // The stop field tells the reader the struct has ended.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class FirmwareUpgradeCompletedRequestStandardSchemeFactory implements SchemeFactory {
    private FirmwareUpgradeCompletedRequestStandardSchemeFactory() {
    }

    public FirmwareUpgradeCompletedRequest.FirmwareUpgradeCompletedRequestStandardScheme getScheme() {
      return new FirmwareUpgradeCompletedRequest.FirmwareUpgradeCompletedRequestStandardScheme();
    }
  }

  /**
   * Maps Thrift field ids and wire names to the four fields.
   */
  public static enum _Fields implements TFieldIdEnum {
    DEVICE_ID((short)1, "deviceId"),
    UPGRADE_SUCCESSFUL((short)2, "upgradeSuccessful"),
    FIRMWARE_VERSION((short)3, "firmwareVersion"),
    EXTRAS((short)4, "extras");

    private static final Map<String, FirmwareUpgradeCompletedRequest._Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    public static FirmwareUpgradeCompletedRequest._Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1:
          return DEVICE_ID;
        case 2:
          return UPGRADE_SUCCESSFUL;
        case 3:
          return FIRMWARE_VERSION;
        case 4:
          return EXTRAS;
        default:
          return null;
      }
    }

    /**
     * Unlike findByThriftId, an unknown id raises IllegalArgumentException instead of returning
     * null.
     */
    public static FirmwareUpgradeCompletedRequest._Fields findByThriftIdOrThrow(int fieldId) {
      FirmwareUpgradeCompletedRequest._Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    /**
     * Looks up by wire field name such as "deviceId"; an unknown name gives null.
     */
    public static FirmwareUpgradeCompletedRequest._Fields findByName(String name) {
      return (FirmwareUpgradeCompletedRequest._Fields)byName.get(name);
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
      // Indexes every constant by its field name once, when the enum class loads.
      Iterator iterator = EnumSet.allOf(FirmwareUpgradeCompletedRequest._Fields.class).iterator();

      while(iterator.hasNext()) {
        FirmwareUpgradeCompletedRequest._Fields field = (FirmwareUpgradeCompletedRequest._Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
