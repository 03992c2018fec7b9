/*
 * Holds two optional Thrift fields, an enum journeyCaptureMechanism and a boolean
 * allowTogglingAutoStartStopSetting, and converts them to and from a Thrift protocol. read and
 * write choose the standard or tuple scheme through the static schemes table. Java serialization
 * reuses read and write over a compact protocol. The enum counts as set when it is non-null, and
 * the boolean counts as set through bit 0 of __isset_bitfield. Equality, hashing, ordering,
 * toString and both schemes consult those set states, and both writers emit only the fields that
 * are set.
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
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class JourneyCaptureFeature implements TBase<JourneyCaptureFeature, JourneyCaptureFeature._Fields>, Serializable, Cloneable, Comparable<JourneyCaptureFeature> {
  private static final TStruct STRUCT_DESC = new TStruct("JourneyCaptureFeature");

  /**
   * Type 8 is i32, the enum's wire form, and type 2 is bool. Ids 1 and 2 must match the cases in
   * the standard reader's switch.
   */
  private static final TField JOURNEY_CAPTURE_MECHANISM_FIELD_DESC = new TField("journeyCaptureMechanism", (byte)8, (short)1);
  private static final TField ALLOW_TOGGLING_FIELD_DESC = new TField("allowTogglingAutoStartStopSetting", (byte)2, (short)2);

  /**
   * Two entries, filled in the static block below and keyed by the scheme class a protocol
   * reports.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new JourneyCaptureFeatureStandardSchemeFactory());
    schemes.put(TupleScheme.class, new JourneyCaptureFeatureTupleSchemeFactory());
  }

  /**
   * Optional. Null means unset, and both writers then leave the field out.
   */
  public JourneyCaptureMechanism journeyCaptureMechanism;
  /**
   * Optional. It is a primitive, so its presence lives in bit
   * __ALLOWTOGGLINGAUTOSTARTSTOPSETTING_ISSET_ID of __isset_bitfield rather than in the value.
   */
  public boolean allowTogglingAutoStartStopSetting;

  /** The set of fields this struct contains. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The short ids are the wire field ids used by fieldForId and by the standard reader's switch
     * cases.
     */
    JOURNEY_CAPTURE_MECHANISM((short)1, "journeyCaptureMechanism"),
    ALLOW_TOGGLING_AUTO_START_STOP_SETTING((short)2, "allowTogglingAutoStartStopSetting");

    /**
     * Lookup from wire field name to constant, filled once from every constant through getFieldName.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __ALLOWTOGGLINGAUTOSTARTSTOPSETTING_ISSET_ID = 0;
  /**
   * Only bit 0 is used, and every other bit stays clear.
   */
  private byte __isset_bitfield = 0;
  /**
   * Both fields are optional, which matches the two-bit presence bitset of the tuple scheme.
   */
  private static final _Fields optionals[] = {_Fields.JOURNEY_CAPTURE_MECHANISM,_Fields.ALLOW_TOGGLING_AUTO_START_STOP_SETTING};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Requirement code 2 marks each field optional. The enum entry records type code 16 together
    // with the enum class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.JOURNEY_CAPTURE_MECHANISM, new FieldMetaData("journeyCaptureMechanism", (byte)2, 
        new EnumMetaData((byte)16, JourneyCaptureMechanism.class)));
    tmpMap.put(_Fields.ALLOW_TOGGLING_AUTO_START_STOP_SETTING, new FieldMetaData("allowTogglingAutoStartStopSetting", (byte)2, 
        new FieldValueMetaData((byte)2)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(JourneyCaptureFeature.class, metaDataMap);
  }

  /**
   * Both fields start unset: the enum is null, the bit is clear and the value is false.
   */
  public JourneyCaptureFeature() {
  }

  /** Returns true if field journeyCaptureMechanism is set (has been assigned a value) and false otherwise */
  public boolean isSetJourneyCaptureMechanism() {
    return this.journeyCaptureMechanism != null;
  }

  /**
   * True is a no-op because presence is read from the value being non-null. False drops the enum.
   */
  public void setJourneyCaptureMechanismIsSet(boolean value) {
    if (!value) {
      this.journeyCaptureMechanism = null;
    }
  }

  /** Returns true if field allowTogglingAutoStartStopSetting is set (has been assigned a value) and false otherwise */
  public boolean isSetAllowTogglingAutoStartStopSetting() {
    return EncodingUtils.testBit(__isset_bitfield, __ALLOWTOGGLINGAUTOSTARTSTOPSETTING_ISSET_ID);
  }

  /**
   * Touches only the bit and leaves the value alone, which is why clear resets the value
   * separately.
   */
  public void setAllowTogglingAutoStartStopSettingIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ALLOWTOGGLINGAUTOSTARTSTOPSETTING_ISSET_ID, value);
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof JourneyCaptureFeature)
      return this.equals((JourneyCaptureFeature)that);
    return false;
  }

  /**
   * A field takes part only when it is set on at least one side. Set on one side only means
   * unequal, and unset on both sides means that field is ignored. So two instances whose flag bits
   * are both clear are equal even if the raw booleans differ.
   */
  public boolean equals(JourneyCaptureFeature that) {
    if (that == null)
      return false;

    boolean this_present_journeyCaptureMechanism = true && this.isSetJourneyCaptureMechanism();
    boolean that_present_journeyCaptureMechanism = true && that.isSetJourneyCaptureMechanism();
    if (this_present_journeyCaptureMechanism || that_present_journeyCaptureMechanism) {
      if (!(this_present_journeyCaptureMechanism && that_present_journeyCaptureMechanism))
        return false;
      if (!this.journeyCaptureMechanism.equals(that.journeyCaptureMechanism))
        return false;
    }

    boolean this_present_allowTogglingAutoStartStopSetting = true && this.isSetAllowTogglingAutoStartStopSetting();
    boolean that_present_allowTogglingAutoStartStopSetting = true && that.isSetAllowTogglingAutoStartStopSetting();
    if (this_present_allowTogglingAutoStartStopSetting || that_present_allowTogglingAutoStartStopSetting) {
      if (!(this_present_allowTogglingAutoStartStopSetting && that_present_allowTogglingAutoStartStopSetting))
        return false;
      if (this.allowTogglingAutoStartStopSetting != that.allowTogglingAutoStartStopSetting)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes presence flags plus the enum's numeric value rather than the enum object. The boolean
    // is included only when its bit is set, which keeps the hash consistent with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_journeyCaptureMechanism = true && (isSetJourneyCaptureMechanism());
    list.add(present_journeyCaptureMechanism);
    if (present_journeyCaptureMechanism)
      list.add(journeyCaptureMechanism.getValue());

    boolean present_allowTogglingAutoStartStopSetting = true && (isSetAllowTogglingAutoStartStopSetting());
    list.add(present_allowTogglingAutoStartStopSetting);
    if (present_allowTogglingAutoStartStopSetting)
      list.add(allowTogglingAutoStartStopSetting);

    return list.hashCode();
  }

  /**
   * Unset sorts before set, the mechanism is compared before the flag, and for the flag false
   * sorts before true. The first field that differs decides the result.
   */
  @Override
  public int compareTo(JourneyCaptureFeature other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetJourneyCaptureMechanism()).compareTo(other.isSetJourneyCaptureMechanism());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetJourneyCaptureMechanism()) {
      lastComparison = TBaseHelper.compareTo(this.journeyCaptureMechanism, other.journeyCaptureMechanism);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAllowTogglingAutoStartStopSetting()).compareTo(other.isSetAllowTogglingAutoStartStopSetting());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAllowTogglingAutoStartStopSetting()) {
      lastComparison = TBaseHelper.compareTo(this.allowTogglingAutoStartStopSetting, other.allowTogglingAutoStartStopSetting);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // TTupleProtocol reports TupleScheme and other protocols report StandardScheme, so the
    // protocol's type decides the encoding.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only set fields, separated by ', '. With only the flag set to true it gives
    // JourneyCaptureFeature(allowTogglingAutoStartStopSetting:true), and with nothing set it gives
    // JourneyCaptureFeature().
    StringBuilder sb = new StringBuilder("JourneyCaptureFeature(");
    boolean first = true;

    if (isSetJourneyCaptureMechanism()) {
      sb.append("journeyCaptureMechanism:");
      if (this.journeyCaptureMechanism == null) {
        sb.append("null");
      } else {
        sb.append(this.journeyCaptureMechanism);
      }
      first = false;
    }
    if (isSetAllowTogglingAutoStartStopSetting()) {
      if (!first) sb.append(", ");
      sb.append("allowTogglingAutoStartStopSetting:");
      sb.append(this.allowTogglingAutoStartStopSetting);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Nothing is required, so any combination of set and unset fields passes.
   */
  public void validate() throws TException {
    // no required fields to check
  }

  /**
   * Writes the struct as Thrift compact bytes rather than Java's default form, and wraps protocol
   * errors in IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java serialization doesn't call the default constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      // Expects the compact encoding produced by writeObject.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class JourneyCaptureFeatureStandardSchemeFactory implements SchemeFactory {
    @Override
    public JourneyCaptureFeatureStandardScheme getScheme() {
      return new JourneyCaptureFeatureStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field carries its id and type, so an absent field costs
   * nothing and unknown ids can be skipped.
   */
  private static class JourneyCaptureFeatureStandardScheme extends StandardScheme<JourneyCaptureFeature> {

    @Override
    public void read(TProtocol iprot, JourneyCaptureFeature struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { // stop
          break;
        }
        switch (schemeField.id) {
          case 1: // JOURNEY_CAPTURE_MECHANISM
            // The enum travels as its i32 value, and a mismatched type is skipped, leaving the
            // field unset.
            if (schemeField.type == 8) { // i32
              // If findByValue yields null, the field stays unset, because presence is a null
              // test.
              struct.journeyCaptureMechanism = com.drarorio.api.v3.definition.services.JourneyCaptureMechanism.findByValue(iprot.readI32());
              // Has no effect for true, because presence already follows from the non-null value.
              struct.setJourneyCaptureMechanismIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ALLOW_TOGGLING_AUTO_START_STOP_SETTING
            if (schemeField.type == 2) { // bool
              struct.allowTogglingAutoStartStopSetting = iprot.readBool();
              struct.setAllowTogglingAutoStartStopSettingIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so input with extra fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // validate has nothing to check, so reading never fails because fields are absent.
      struct.validate();
    }

    @Override
    public void write(TProtocol oprot, JourneyCaptureFeature struct) throws TException {
      // Always passes, and it is kept so both schemes follow the same write sequence.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset mechanism writes nothing for id 1.
      if (struct.journeyCaptureMechanism != null) {
        if (struct.isSetJourneyCaptureMechanism()) {
          oprot.writeFieldBegin(JOURNEY_CAPTURE_MECHANISM_FIELD_DESC);
          oprot.writeI32(struct.journeyCaptureMechanism.getValue());
          oprot.writeFieldEnd();
        }
      }
      // Written only when its bit is set, so a value assigned straight to the public field without
      // setting the bit is dropped.
      if (struct.isSetAllowTogglingAutoStartStopSetting()) {
        oprot.writeFieldBegin(ALLOW_TOGGLING_FIELD_DESC);
        oprot.writeBool(struct.allowTogglingAutoStartStopSetting);
        oprot.writeFieldEnd();
      }
      // Emits the stop marker that ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class JourneyCaptureFeatureTupleSchemeFactory implements SchemeFactory {
    @Override
    public JourneyCaptureFeatureTupleScheme getScheme() {
      return new JourneyCaptureFeatureTupleScheme();
    }
  }

  /**
   * Encodes a two-bit presence bitset followed only by the present values in id order, with no
   * field ids or types on the wire.
   */
  private static class JourneyCaptureFeatureTupleScheme extends TupleScheme<JourneyCaptureFeature> {

    @Override
    public void write(TProtocol prot, JourneyCaptureFeature struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetJourneyCaptureMechanism()) {
        optionals.set(0);
      }
      if (struct.isSetAllowTogglingAutoStartStopSetting()) {
        optionals.set(1);
      }
      // Bit 0 is the mechanism and bit 1 is the flag. For example, with only the flag set the
      // writer emits the bits 10 and then one bool.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetJourneyCaptureMechanism()) {
        oprot.writeI32(struct.journeyCaptureMechanism.getValue());
      }
      if (struct.isSetAllowTogglingAutoStartStopSetting()) {
        oprot.writeBool(struct.allowTogglingAutoStartStopSetting);
      }
    }

    @Override
    public void read(TProtocol prot, JourneyCaptureFeature struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must use the same two-bit width as the writer, or the values that follow would be
      // misaligned.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        // As in the standard reader, a null from findByValue leaves the field unset.
        struct.journeyCaptureMechanism = com.drarorio.api.v3.definition.services.JourneyCaptureMechanism.findByValue(iprot.readI32());
        struct.setJourneyCaptureMechanismIsSet(true);
      }
      if (incoming.get(1)) {
        struct.allowTogglingAutoStartStopSetting = iprot.readBool();
        struct.setAllowTogglingAutoStartStopSettingIsSet(true);
      }
    }
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public JourneyCaptureFeature(JourneyCaptureFeature other) {
    // Copies the flag bit, the enum reference and the boolean value directly, and creates no new
    // objects.
    __isset_bitfield = other.__isset_bitfield;
    this.journeyCaptureMechanism = other.journeyCaptureMechanism;
    this.allowTogglingAutoStartStopSetting = other.allowTogglingAutoStartStopSetting;
  }

  public JourneyCaptureFeature deepCopy() {
    return new JourneyCaptureFeature(this);
  }

  @Override
  public void clear() {
    // Resets the struct to its constructed state: the enum null, the bit clear and the value
    // false.
    this.journeyCaptureMechanism = null;
    setAllowTogglingAutoStartStopSettingIsSet(false);
    this.allowTogglingAutoStartStopSetting = false;
  }

  /**
   * Scans both constants linearly and returns null for an id with no field, for example 3.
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
   * A null value unsets the field, and for the boolean it also clears the set bit. A non-null
   * boolean also sets the bit.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case JOURNEY_CAPTURE_MECHANISM:
      if (value == null) {
        this.journeyCaptureMechanism = null;
      } else {
        this.journeyCaptureMechanism = (JourneyCaptureMechanism)value;
      }
      break;
    case ALLOW_TOGGLING_AUTO_START_STOP_SETTING:
      if (value == null) {
        this.allowTogglingAutoStartStopSetting = false;
        setAllowTogglingAutoStartStopSettingIsSet(false);
      } else {
        this.allowTogglingAutoStartStopSetting = (Boolean)value;
        setAllowTogglingAutoStartStopSettingIsSet(true);
      }
      break;
    }
  }

  /**
   * Returns the boxed boolean even when its bit is clear. The enum comes back as null when unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case JOURNEY_CAPTURE_MECHANISM:
      return this.journeyCaptureMechanism;

    case ALLOW_TOGGLING_AUTO_START_STOP_SETTING:
      return this.allowTogglingAutoStartStopSetting;

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case JOURNEY_CAPTURE_MECHANISM:
      return isSetJourneyCaptureMechanism();
    case ALLOW_TOGGLING_AUTO_START_STOP_SETTING:
      return isSetAllowTogglingAutoStartStopSetting();
    }
    throw new IllegalStateException();
  }
}
