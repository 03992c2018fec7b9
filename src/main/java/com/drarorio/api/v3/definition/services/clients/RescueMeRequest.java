/*
 * Holds one rescue request as a Thrift struct with five optional fields: a BasicLatLon position, a
 * car registration string, altitude and accuracy doubles, and a CallDirection value. Presence of
 * the object fields means non-null, while the two doubles keep their presence as bits in
 * __isset_bitfield, and each setter keeps value and presence in step. read and write look up the
 * protocol's scheme class in the schemes map and hand off to either the standard codec, which
 * writes tagged fields, or the tuple codec, which writes a bitset header. equals, hashCode,
 * compareTo and toString all look at presence first and use a value only when its field is set.
 * Java serialization goes through the same Thrift encoding.
 */
package com.drarorio.api.v3.definition.services.clients;

import com.drarorio.api.v3.definition.data.BasicLatLon;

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
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

public class RescueMeRequest implements Serializable, Cloneable, Comparable<RescueMeRequest>, TBase<RescueMeRequest,RescueMeRequest._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("RescueMeRequest");

  /**
   * The short ids 1 to 5 are the wire tags. The standard scheme's read switches on these same
   * numbers, so changing an id breaks decoding of data that is already encoded.
   */
  private static final TField LAT_LONG_FIELD_DESC = new TField("latLong", TType.STRUCT, (short)1);
  private static final TField CAR_REG_FIELD_DESC = new TField("carReg", TType.STRING, (short)2);
  private static final TField ALTITUDE_FIELD_DESC = new TField("altitude", TType.DOUBLE, (short)3);
  private static final TField ACCURACY_FIELD_DESC = new TField("accuracy", TType.DOUBLE, (short)4);
  private static final TField CALL_DIRECTION_FIELD_DESC = new TField("callDirection", TType.I32, (short)5);

  /**
   * Only the standard and tuple scheme classes are registered here. read and write fetch their
   * codec from this map using the class returned by the protocol's getScheme().
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new RescueMeRequestStandardSchemeFactory());
    schemes.put(TupleScheme.class, new RescueMeRequestTupleSchemeFactory());
  }

  /**
   * For latLong, carReg and callDirection, presence simply means the field is non-null, so
   * assigning these public fields directly is enough to mark them set.
   */
  public BasicLatLon latLong;
  public String carReg;
  /**
   * altitude and accuracy are primitives and can never be null. Their presence lives in
   * __isset_bitfield, so assigning the field directly without calling the setter leaves
   * isSetAltitude or isSetAccuracy false.
   */
  public double altitude;
  public double accuracy;
  /**
   * 
   * @see CallDirection
   */
  public CallDirection callDirection;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    LAT_LONG((short)1, "latLong"),
    CAR_REG((short)2, "carReg"),
    ALTITUDE((short)3, "altitude"),
    ACCURACY((short)4, "accuracy"),
    /**
     * 
     * @see CallDirection
     */
    CALL_DIRECTION((short)5, "callDirection");

    /**
     * Filled once in the static block from every constant, keyed by the wire name. findByName
     * returns null for a name that is not present.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire id to its constant and returns null for any other id. fieldForId passes that
      // null on unchanged.
      switch(fieldId) {
        case 1: // LAT_LONG
          return LAT_LONG;
        case 2: // CAR_REG
          return CAR_REG;
        case 3: // ALTITUDE
          return ALTITUDE;
        case 4: // ACCURACY
          return ACCURACY;
        case 5: // CALL_DIRECTION
          return CALL_DIRECTION;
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
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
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
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __ALTITUDE_ISSET_ID = 0;
  /**
   * The bit positions inside __isset_bitfield. A byte has room for eight flags, and only bits 0
   * and 1 are used here.
   */
  private static final int __ACCURACY_ISSET_ID = 1;
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.LAT_LONG,_Fields.CAR_REG,_Fields.ALTITUDE,_Fields.ACCURACY,_Fields.CALL_DIRECTION};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Each of the five fields is declared OPTIONAL. The map is an EnumMap, so it iterates in
    // declaration order. It is wrapped as unmodifiable and registered under this class, so
    // Thrift's metadata lookups can find it by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.LAT_LONG, new FieldMetaData("latLong", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, BasicLatLon.class)));
    tmpMap.put(_Fields.CAR_REG, new FieldMetaData("carReg", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ALTITUDE, new FieldMetaData("altitude", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.ACCURACY, new FieldMetaData("accuracy", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.CALL_DIRECTION, new FieldMetaData("callDirection", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, CallDirection.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(RescueMeRequest.class, metaDataMap);
  }

  public RescueMeRequest() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RescueMeRequest(RescueMeRequest other) {
    // The bitfield is copied first so the presence flags for altitude and accuracy carry over. The
    // doubles are then copied whether or not they are set, because the flag is what decides their
    // presence. latLong gets its own copy through the BasicLatLon copy constructor, while carReg
    // and callDirection share the other object's references.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetLatLong()) {
      this.latLong = new BasicLatLon(other.latLong);
    }
    if (other.isSetCarReg()) {
      this.carReg = other.carReg;
    }
    this.altitude = other.altitude;
    this.accuracy = other.accuracy;
    if (other.isSetCallDirection()) {
      this.callDirection = other.callDirection;
    }
  }

  public RescueMeRequest deepCopy() {
    return new RescueMeRequest(this);
  }

  /**
   * Both the presence flags and the stored values are reset, so after clear the doubles read 0.0
   * and every isSet method returns false.
   */
  public void clear() {
    this.latLong = null;
    this.carReg = null;
    setAltitudeIsSet(false);
    this.altitude = 0.0;
    setAccuracyIsSet(false);
    this.accuracy = 0.0;
    this.callDirection = null;
  }

  public BasicLatLon getLatLong() {
    return this.latLong;
  }

  public RescueMeRequest setLatLong(BasicLatLon latLong) {
    this.latLong = latLong;
    return this;
  }

  public void unsetLatLong() {
    this.latLong = null;
  }

  /** Returns true if field latLong is set (has been assigned a value) and false otherwise */
  public boolean isSetLatLong() {
    return this.latLong != null;
  }

  /**
   * Passing true has no effect, because presence for this field comes only from a non-null value.
   * The codecs call it after they have already assigned a value.
   */
  public void setLatLongIsSet(boolean value) {
    if (!value) {
      this.latLong = null;
    }
  }

  public String getCarReg() {
    return this.carReg;
  }

  public RescueMeRequest setCarReg(String carReg) {
    this.carReg = carReg;
    return this;
  }

  public void unsetCarReg() {
    this.carReg = null;
  }

  /** Returns true if field carReg is set (has been assigned a value) and false otherwise */
  public boolean isSetCarReg() {
    return this.carReg != null;
  }

  public void setCarRegIsSet(boolean value) {
    if (!value) {
      this.carReg = null;
    }
  }

  public double getAltitude() {
    return this.altitude;
  }

  /**
   * Stores the value and raises its presence bit. Returns this so setters can be chained.
   */
  public RescueMeRequest setAltitude(double altitude) {
    this.altitude = altitude;
    setAltitudeIsSet(true);
    return this;
  }

  public void unsetAltitude() {
    // Only the presence bit is cleared and the stored double is left alone. For example, after
    // setAltitude(12.5) and then unsetAltitude(), getAltitude() still returns 12.5 while
    // isSetAltitude() returns false.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ALTITUDE_ISSET_ID);
  }

  /** Returns true if field altitude is set (has been assigned a value) and false otherwise */
  public boolean isSetAltitude() {
    return EncodingUtils.testBit(__isset_bitfield, __ALTITUDE_ISSET_ID);
  }

  public void setAltitudeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ALTITUDE_ISSET_ID, value);
  }

  public double getAccuracy() {
    return this.accuracy;
  }

  public RescueMeRequest setAccuracy(double accuracy) {
    this.accuracy = accuracy;
    setAccuracyIsSet(true);
    return this;
  }

  public void unsetAccuracy() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ACCURACY_ISSET_ID);
  }

  /** Returns true if field accuracy is set (has been assigned a value) and false otherwise */
  public boolean isSetAccuracy() {
    return EncodingUtils.testBit(__isset_bitfield, __ACCURACY_ISSET_ID);
  }

  public void setAccuracyIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ACCURACY_ISSET_ID, value);
  }

  /**
   * 
   * @see CallDirection
   */
  public CallDirection getCallDirection() {
    return this.callDirection;
  }

  /**
   * 
   * @see CallDirection
   */
  public RescueMeRequest setCallDirection(CallDirection callDirection) {
    this.callDirection = callDirection;
    return this;
  }

  public void unsetCallDirection() {
    this.callDirection = null;
  }

  /** Returns true if field callDirection is set (has been assigned a value) and false otherwise */
  public boolean isSetCallDirection() {
    return this.callDirection != null;
  }

  public void setCallDirectionIsSet(boolean value) {
    if (!value) {
      this.callDirection = null;
    }
  }

  /**
   * A null value unsets the field. Any other value is cast to the field's type, so a value of the
   * wrong type throws ClassCastException. Double values are auto-unboxed before they reach the
   * primitive setters.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case LAT_LONG:
      if (value == null) {
        unsetLatLong();
      } else {
        setLatLong((BasicLatLon)value);
      }
      break;

    case CAR_REG:
      if (value == null) {
        unsetCarReg();
      } else {
        setCarReg((String)value);
      }
      break;

    case ALTITUDE:
      if (value == null) {
        unsetAltitude();
      } else {
        setAltitude((Double)value);
      }
      break;

    case ACCURACY:
      if (value == null) {
        unsetAccuracy();
      } else {
        setAccuracy((Double)value);
      }
      break;

    case CALL_DIRECTION:
      if (value == null) {
        unsetCallDirection();
      } else {
        setCallDirection((CallDirection)value);
      }
      break;

    }
  }

  /**
   * Doubles are boxed and returned even when their field is unset, so the result is then 0.0 or an
   * older value. A null field makes the switch throw NullPointerException before the closing throw
   * is reached.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case LAT_LONG:
      return getLatLong();

    case CAR_REG:
      return getCarReg();

    case ALTITUDE:
      return Double.valueOf(getAltitude());

    case ACCURACY:
      return Double.valueOf(getAccuracy());

    case CALL_DIRECTION:
      return getCallDirection();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException rather than failing inside
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case LAT_LONG:
      return isSetLatLong();
    case CAR_REG:
      return isSetCarReg();
    case ALTITUDE:
      return isSetAltitude();
    case ACCURACY:
      return isSetAccuracy();
    case CALL_DIRECTION:
      return isSetCallDirection();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof RescueMeRequest)
      return this.equals((RescueMeRequest)that);
    return false;
  }

  /**
   * Checks each field in turn: if either side has the field set, both sides must have it and the
   * values must match. A field unset on both sides is ignored, so two requests whose stored
   * altitudes differ but are both unset count as equal. Doubles are compared with !=, so NaN never
   * matches itself, while 0.0 and -0.0 do match.
   */
  public boolean equals(RescueMeRequest that) {
    if (that == null)
      return false;

    boolean this_present_latLong = true && this.isSetLatLong();
    boolean that_present_latLong = true && that.isSetLatLong();
    if (this_present_latLong || that_present_latLong) {
      if (!(this_present_latLong && that_present_latLong))
        return false;
      if (!this.latLong.equals(that.latLong))
        return false;
    }

    boolean this_present_carReg = true && this.isSetCarReg();
    boolean that_present_carReg = true && that.isSetCarReg();
    if (this_present_carReg || that_present_carReg) {
      if (!(this_present_carReg && that_present_carReg))
        return false;
      if (!this.carReg.equals(that.carReg))
        return false;
    }

    boolean this_present_altitude = true && this.isSetAltitude();
    boolean that_present_altitude = true && that.isSetAltitude();
    if (this_present_altitude || that_present_altitude) {
      if (!(this_present_altitude && that_present_altitude))
        return false;
      if (this.altitude != that.altitude)
        return false;
    }

    boolean this_present_accuracy = true && this.isSetAccuracy();
    boolean that_present_accuracy = true && that.isSetAccuracy();
    if (this_present_accuracy || that_present_accuracy) {
      if (!(this_present_accuracy && that_present_accuracy))
        return false;
      if (this.accuracy != that.accuracy)
        return false;
    }

    boolean this_present_callDirection = true && this.isSetCallDirection();
    boolean that_present_callDirection = true && that.isSetCallDirection();
    if (this_present_callDirection || that_present_callDirection) {
      if (!(this_present_callDirection && that_present_callDirection))
        return false;
      if (!this.callDirection.equals(that.callDirection))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list holding each field's presence flag, followed by the field's value only when it
    // is set. Unset values therefore do not affect the hash, which matches what equals ignores.
    // callDirection adds its int value rather than the enum object.
    List<Object> list = new ArrayList<Object>();

    boolean present_latLong = true && (isSetLatLong());
    list.add(present_latLong);
    if (present_latLong)
      list.add(latLong);

    boolean present_carReg = true && (isSetCarReg());
    list.add(present_carReg);
    if (present_carReg)
      list.add(carReg);

    boolean present_altitude = true && (isSetAltitude());
    list.add(present_altitude);
    if (present_altitude)
      list.add(altitude);

    boolean present_accuracy = true && (isSetAccuracy());
    list.add(present_accuracy);
    if (present_accuracy)
      list.add(accuracy);

    boolean present_callDirection = true && (isSetCallDirection());
    list.add(present_callDirection);
    if (present_callDirection)
      list.add(callDirection.getValue());

    return list.hashCode();
  }

  @Override
  public int compareTo(RescueMeRequest other) {
    // Objects of different classes are ordered by class name. After that the fields are compared
    // in id order, and the first difference decides the result.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts an unset field before a set one. For example, a request without
    // latLong sorts before one that has it, whatever its other fields hold. Values are compared
    // only when both sides have the field set.
    lastComparison = Boolean.valueOf(isSetLatLong()).compareTo(other.isSetLatLong());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLatLong()) {
      lastComparison = TBaseHelper.compareTo(this.latLong, other.latLong);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCarReg()).compareTo(other.isSetCarReg());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCarReg()) {
      lastComparison = TBaseHelper.compareTo(this.carReg, other.carReg);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAltitude()).compareTo(other.isSetAltitude());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAltitude()) {
      lastComparison = TBaseHelper.compareTo(this.altitude, other.altitude);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAccuracy()).compareTo(other.isSetAccuracy());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccuracy()) {
      lastComparison = TBaseHelper.compareTo(this.accuracy, other.accuracy);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallDirection()).compareTo(other.isSetCallDirection());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallDirection()) {
      lastComparison = TBaseHelper.compareTo(this.callDirection, other.callDirection);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The protocol picks the codec: a tuple protocol maps to the tuple scheme and other protocols
   * map to the standard scheme.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only the fields that are set, separated by ", ". The first flag stops a separator from
    // appearing before the first entry. For example, a request with only carReg "AB12" and
    // accuracy 5.0 prints as RescueMeRequest(carReg:AB12, accuracy:5.0).
    StringBuilder sb = new StringBuilder("RescueMeRequest(");
    boolean first = true;

    if (isSetLatLong()) {
      sb.append("latLong:");
      if (this.latLong == null) {
        sb.append("null");
      } else {
        sb.append(this.latLong);
      }
      first = false;
    }
    if (isSetCarReg()) {
      if (!first) sb.append(", ");
      sb.append("carReg:");
      if (this.carReg == null) {
        sb.append("null");
      } else {
        sb.append(this.carReg);
      }
      first = false;
    }
    if (isSetAltitude()) {
      if (!first) sb.append(", ");
      sb.append("altitude:");
      sb.append(this.altitude);
      first = false;
    }
    if (isSetAccuracy()) {
      if (!first) sb.append(", ");
      sb.append("accuracy:");
      sb.append(this.accuracy);
      first = false;
    }
    if (isSetCallDirection()) {
      if (!first) sb.append(", ");
      sb.append("callDirection:");
      if (this.callDirection == null) {
        sb.append("null");
      } else {
        sb.append(this.callDirection);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so validation only goes down into latLong when it is present. The
   * standard scheme calls this after reading and before writing, but the tuple scheme does not
   * call it.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (latLong != null) {
      latLong.validate();
    }
  }

  /**
   * Java serialization writes the struct in Thrift's compact encoding, and any TException is
   * wrapped in an IOException so it fits the serialization contract.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // A compact protocol uses the standard scheme, so what this reads is the tagged form that
      // writeObject wrote.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class RescueMeRequestStandardSchemeFactory implements SchemeFactory {
    public RescueMeRequestStandardScheme getScheme() {
      return new RescueMeRequestStandardScheme();
    }
  }

  private static class RescueMeRequestStandardScheme extends StandardScheme<RescueMeRequest> {

    /**
     * Reads field headers until it meets the STOP marker. A known id whose wire type matches is
     * assigned and marked set. An unknown id, or a known id with the wrong type, is skipped, so
     * extra or changed fields from a peer do not stop decoding. Fields missing from the stream
     * keep whatever value the struct already had, because nothing is cleared first.
     */
    public void read(TProtocol iprot, RescueMeRequest struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // LAT_LONG
            if (schemeField.type == TType.STRUCT) {
              struct.latLong = new BasicLatLon();
              struct.latLong.read(iprot);
              struct.setLatLongIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CAR_REG
            if (schemeField.type == TType.STRING) {
              struct.carReg = iprot.readString();
              struct.setCarRegIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ALTITUDE
            if (schemeField.type == TType.DOUBLE) {
              struct.altitude = iprot.readDouble();
              struct.setAltitudeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ACCURACY
            if (schemeField.type == TType.DOUBLE) {
              struct.accuracy = iprot.readDouble();
              struct.setAccuracyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CALL_DIRECTION
            if (schemeField.type == TType.I32) {
              struct.callDirection = CallDirection.findByValue(iprot.readI32());
              struct.setCallDirectionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    /**
     * Validates first, then writes each present field in id order with its tag. It ends with the
     * field stop marker that the read loop waits for.
     */
    public void write(TProtocol oprot, RescueMeRequest struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.latLong != null) {
        if (struct.isSetLatLong()) {
          oprot.writeFieldBegin(LAT_LONG_FIELD_DESC);
          struct.latLong.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.carReg != null) {
        if (struct.isSetCarReg()) {
          oprot.writeFieldBegin(CAR_REG_FIELD_DESC);
          oprot.writeString(struct.carReg);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetAltitude()) {
        oprot.writeFieldBegin(ALTITUDE_FIELD_DESC);
        oprot.writeDouble(struct.altitude);
        oprot.writeFieldEnd();
      }
      if (struct.isSetAccuracy()) {
        oprot.writeFieldBegin(ACCURACY_FIELD_DESC);
        oprot.writeDouble(struct.accuracy);
        oprot.writeFieldEnd();
      }
      if (struct.callDirection != null) {
        if (struct.isSetCallDirection()) {
          oprot.writeFieldBegin(CALL_DIRECTION_FIELD_DESC);
          oprot.writeI32(struct.callDirection.getValue());
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class RescueMeRequestTupleSchemeFactory implements SchemeFactory {
    public RescueMeRequestTupleScheme getScheme() {
      return new RescueMeRequestTupleScheme();
    }
  }

  private static class RescueMeRequestTupleScheme extends TupleScheme<RescueMeRequest> {

    @Override
    public void write(TProtocol prot, RescueMeRequest struct) throws TException {
      // Writes a 5-bit header in which bit i means field id i+1 is present, then the present
      // values in that same order with no tags or types. For example, with only carReg and
      // altitude set, bits 1 and 2 are written, followed by the string and then the double.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetLatLong()) {
        optionals.set(0);
      }
      if (struct.isSetCarReg()) {
        optionals.set(1);
      }
      if (struct.isSetAltitude()) {
        optionals.set(2);
      }
      if (struct.isSetAccuracy()) {
        optionals.set(3);
      }
      if (struct.isSetCallDirection()) {
        optionals.set(4);
      }
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetLatLong()) {
        struct.latLong.write(oprot);
      }
      if (struct.isSetCarReg()) {
        oprot.writeString(struct.carReg);
      }
      if (struct.isSetAltitude()) {
        oprot.writeDouble(struct.altitude);
      }
      if (struct.isSetAccuracy()) {
        oprot.writeDouble(struct.accuracy);
      }
      if (struct.isSetCallDirection()) {
        oprot.writeI32(struct.callDirection.getValue());
      }
    }

    @Override
    public void read(TProtocol prot, RescueMeRequest struct) throws TException {
      // Reads the same 5-bit header and then each flagged value in field order, with no type
      // checks. Both ends must therefore agree exactly on the bit count, the bit order and the
      // value order.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.latLong = new BasicLatLon();
        struct.latLong.read(iprot);
        struct.setLatLongIsSet(true);
      }
      if (incoming.get(1)) {
        struct.carReg = iprot.readString();
        struct.setCarRegIsSet(true);
      }
      if (incoming.get(2)) {
        struct.altitude = iprot.readDouble();
        struct.setAltitudeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.accuracy = iprot.readDouble();
        struct.setAccuracyIsSet(true);
      }
      if (incoming.get(4)) {
        struct.callDirection = CallDirection.findByValue(iprot.readI32());
        struct.setCallDirectionIsSet(true);
      }
    }
  }

}
