/*
 * Holds three optional string values (a header logo, a background and an about logo) as an Apache
 * Thrift struct, where a field counts as set exactly when it is non-null. Reads and writes go
 * through read and write, which look up a factory in the static schemes map by the protocol's
 * scheme class and delegate to either the field-tagged standard scheme or the bitset-prefixed
 * tuple scheme. Java serialization is routed through the same write and read over a compact
 * protocol. Equality, hashing, ordering and toString consider a field only when it is set, so an
 * unset field and a null field cannot be told apart.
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

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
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

/**
 * Implementing TBase lets generic Thrift code drive this struct through the _Fields enum, the get,
 * set and isSet dispatchers, and read and write.
 */
public class BrandingFeature implements Serializable, Cloneable, Comparable<BrandingFeature>, TBase<BrandingFeature, BrandingFeature._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("BrandingFeature");
  /**
   * Each descriptor carries the wire name, type code 11 (the code the standard reader accepts
   * before calling readString) and the field id; ids 1 to 3 must stay in step with _Fields and the
   * case labels in the standard reader.
   */
  private static final TField HEADER_LOGO_FIELD_DESC = new TField("headerLogo", (byte)11, (short)1);
  private static final TField BACKGROUND_FIELD_DESC = new TField("background", (byte)11, (short)2);
  private static final TField ABOUT_LOGO_FIELD_DESC = new TField("aboutLogo", (byte)11, (short)3);
  /**
   * Filled in the static block with exactly two entries, standard and tuple; read and write index
   * it by the protocol's getScheme() result, so only those two scheme classes are served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  /**
   * Null doubles as "unset": there are no separate isset flags, so assigning null is the same as
   * calling the matching unset method.
   */
  public String headerLogo;
  public String background;
  public String aboutLogo;
  private static final _Fields[] optionals = new _Fields[] { _Fields.HEADER_LOGO, _Fields.BACKGROUND, _Fields.ABOUT_LOGO };
  /**
   * Built once in the static block, wrapped as unmodifiable and registered with FieldMetaData
   * under this class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  public BrandingFeature() {
  }

  /**
   * Copies only set fields and shares the String references, which is enough for a full copy
   * because Java strings are immutable.
   */
  public BrandingFeature(BrandingFeature other) {
    if(other.isSetHeaderLogo()) {
      this.headerLogo = other.headerLogo;
    }

    if(other.isSetBackground()) {
      this.background = other.background;
    }

    if(other.isSetAboutLogo()) {
      this.aboutLogo = other.aboutLogo;
    }

  }

  /**
   * Goes through the copy constructor, so the result equals this object but changing one
   * afterwards does not affect the other.
   */
  public BrandingFeature deepCopy() {
    return new BrandingFeature(this);
  }

  public void clear() {
    this.headerLogo = null;
    this.background = null;
    this.aboutLogo = null;
  }

  public String getHeaderLogo() {
    return this.headerLogo;
  }

  /**
   * Returns this so setters can be chained; passing null unsets the field.
   */
  public BrandingFeature setHeaderLogo(String headerLogo) {
    this.headerLogo = headerLogo;
    return this;
  }

  public void unsetHeaderLogo() {
    this.headerLogo = null;
  }

  public boolean isSetHeaderLogo() {
    return this.headerLogo != null;
  }

  /**
   * Passing true has no effect because set-ness comes from the field being non-null, so the
   * readers assign the value first and then call this.
   */
  public void setHeaderLogoIsSet(boolean value) {
    if(!value) {
      this.headerLogo = null;
    }

  }

  public String getBackground() {
    return this.background;
  }

  public BrandingFeature setBackground(String background) {
    this.background = background;
    return this;
  }

  public void unsetBackground() {
    this.background = null;
  }

  public boolean isSetBackground() {
    return this.background != null;
  }

  public void setBackgroundIsSet(boolean value) {
    if(!value) {
      this.background = null;
    }

  }

  public String getAboutLogo() {
    return this.aboutLogo;
  }

  public BrandingFeature setAboutLogo(String aboutLogo) {
    this.aboutLogo = aboutLogo;
    return this;
  }

  public void unsetAboutLogo() {
    this.aboutLogo = null;
  }

  public boolean isSetAboutLogo() {
    return this.aboutLogo != null;
  }

  public void setAboutLogoIsSet(boolean value) {
    if(!value) {
      this.aboutLogo = null;
    }

  }

  /**
   * A null value unsets the field; any non-null value is cast to String, so a value of another
   * type throws ClassCastException.
   */
  public void setFieldValue(BrandingFeature._Fields field, Object value) {
    switch(field) {
    case HEADER_LOGO:
      if(value == null) {
        this.unsetHeaderLogo();
      } else {
        this.setHeaderLogo((String)value);
      }
      break;
    case BACKGROUND:
      if(value == null) {
        this.unsetBackground();
      } else {
        this.setBackground((String)value);
      }
      break;
    case ABOUT_LOGO:
      if(value == null) {
        this.unsetAboutLogo();
      } else {
        this.setAboutLogo((String)value);
      }
    }

  }

  /**
   * Returns null for an unset field; for a null field argument the switch on the enum throws
   * NullPointerException before reaching default.
   */
  public Object getFieldValue(BrandingFeature._Fields field) {
    switch(field) {
    case HEADER_LOGO:
      return this.getHeaderLogo();
    case BACKGROUND:
      return this.getBackground();
    case ABOUT_LOGO:
      return this.getAboutLogo();
    default:
      throw new IllegalStateException();
    }
  }

  /**
   * A null field is rejected with IllegalArgumentException before the switch.
   */
  public boolean isSet(BrandingFeature._Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case HEADER_LOGO:
        return this.isSetHeaderLogo();
      case BACKGROUND:
        return this.isSetBackground();
      case ABOUT_LOGO:
        return this.isSetAboutLogo();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that == null?false:(that instanceof BrandingFeature?this.equals((BrandingFeature)that):false);
  }

  /**
   * For each field in id order: both unset counts as equal, exactly one set returns false, and
   * both set compares with String.equals. Example: headerLogo "a" against headerLogo "a" plus
   * background "b" passes the first check, then returns false at background because only one side
   * has it.
   */
  public boolean equals(BrandingFeature that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_headerLogo = this.isSetHeaderLogo();
      boolean that_present_headerLogo = that.isSetHeaderLogo();
      if(this_present_headerLogo || that_present_headerLogo) {
        if(!this_present_headerLogo || !that_present_headerLogo) {
          return false;
        }

        if(!this.headerLogo.equals(that.headerLogo)) {
          return false;
        }
      }

      boolean this_present_background = this.isSetBackground();
      boolean that_present_background = that.isSetBackground();
      if(this_present_background || that_present_background) {
        if(!this_present_background || !that_present_background) {
          return false;
        }

        if(!this.background.equals(that.background)) {
          return false;
        }
      }

      boolean this_present_aboutLogo = this.isSetAboutLogo();
      boolean that_present_aboutLogo = that.isSetAboutLogo();
      if(this_present_aboutLogo || that_present_aboutLogo) {
        if(!this_present_aboutLogo || !that_present_aboutLogo) {
          return false;
        }

        if(!this.aboutLogo.equals(that.aboutLogo)) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Adds a presence flag for each field, plus the value if it is set, then hashes the list, so
   * objects that are equal under equals build identical lists. Example: with only background "x"
   * set, the list is [false, true, "x", false].
   */
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    boolean present_headerLogo = this.isSetHeaderLogo();
    list.add(Boolean.valueOf(present_headerLogo));
    if(present_headerLogo) {
      list.add(this.headerLogo);
    }

    boolean present_background = this.isSetBackground();
    list.add(Boolean.valueOf(present_background));
    if(present_background) {
      list.add(this.background);
    }

    boolean present_aboutLogo = this.isSetAboutLogo();
    list.add(Boolean.valueOf(present_aboutLogo));
    if(present_aboutLogo) {
      list.add(this.aboutLogo);
    }

    return list.hashCode();
  }

  /**
   * Orders field by field in id order: first by presence, where Boolean ordering puts unset
   * (false) before set (true), then by TBaseHelper.compareTo on the two strings. Example: if this
   * has no background and other has one, Boolean false compared with true gives -1, so this sorts
   * first, whatever the logos hold.
   */
  public int compareTo(BrandingFeature other) {
    // Guards against subclasses: instances of different classes are ordered by their class names
    // instead of their fields.
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetHeaderLogo()).compareTo(Boolean.valueOf(other.isSetHeaderLogo()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetHeaderLogo()) {
          lastComparison = TBaseHelper.compareTo(this.headerLogo, other.headerLogo);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetBackground()).compareTo(Boolean.valueOf(other.isSetBackground()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetBackground()) {
            lastComparison = TBaseHelper.compareTo(this.background, other.background);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          lastComparison = Boolean.valueOf(this.isSetAboutLogo()).compareTo(Boolean.valueOf(other.isSetAboutLogo()));
          if(lastComparison != 0) {
            return lastComparison;
          } else {
            if(this.isSetAboutLogo()) {
              lastComparison = TBaseHelper.compareTo(this.aboutLogo, other.aboutLogo);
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

  /**
   * Returns null for an id outside 1 to 3.
   */
  public BrandingFeature._Fields fieldForId(int fieldId) {
    return BrandingFeature._Fields.findByThriftId(fieldId);
  }

  /**
   * The protocol picks the scheme: a tuple protocol gets the tuple scheme and others the standard
   * one, and each call creates a new scheme object.
   */
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  /**
   * Lists only set fields, separated by ", " once first turns false. Example: with only aboutLogo
   * "z" set, the result is "BrandingFeature(aboutLogo:z)".
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("BrandingFeature(");
    boolean first = true;
    if(this.isSetHeaderLogo()) {
      sb.append("headerLogo:");
      if(this.headerLogo == null) {
        sb.append("null");
      } else {
        sb.append(this.headerLogo);
      }

      first = false;
    }

    if(this.isSetBackground()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("background:");
      if(this.background == null) {
        sb.append("null");
      } else {
        sb.append(this.background);
      }

      first = false;
    }

    if(this.isSetAboutLogo()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("aboutLogo:");
      if(this.aboutLogo == null) {
        sb.append("null");
      } else {
        sb.append(this.aboutLogo);
      }

      first = false;
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check; the standard scheme calls this after
   * reading the stop marker and before writing.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization of this object writes compact-protocol Thrift bytes straight into the
   * object stream, wrapping any TException in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  /**
   * The mirror of writeObject: it rebuilds the fields from compact-protocol bytes, so both sides
   * of a stream must use these two hooks.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  static {
    schemes.put(StandardScheme.class, new BrandingFeature.BrandingFeatureStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BrandingFeature.BrandingFeatureTupleSchemeFactory());
    // An EnumMap keyed by _Fields keeps the entries in field-id order.
    Map tmpMap = new EnumMap(BrandingFeature._Fields.class);
    // Requirement byte 2 is Thrift's optional marker, and the value type 11 matches the string
    // type code used on the wire.
    tmpMap.put(BrandingFeature._Fields.HEADER_LOGO, new FieldMetaData("headerLogo", (byte)2, new FieldValueMetaData((byte)11)));
    tmpMap.put(BrandingFeature._Fields.BACKGROUND, new FieldMetaData("background", (byte)2, new FieldValueMetaData((byte)11)));
    tmpMap.put(BrandingFeature._Fields.ABOUT_LOGO, new FieldMetaData("aboutLogo", (byte)2, new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BrandingFeature.class, metaDataMap);
  }

  /**
   * Writes no field headers: first a 3-bit presence mask, then the set values in fixed id order.
   * Reader and writer must agree on the mask width and order. Example: with headerLogo and
   * aboutLogo set, bits 0 and 2 are written, followed by exactly those two strings.
   */
  private static class BrandingFeatureTupleScheme extends TupleScheme<BrandingFeature> {
    private BrandingFeatureTupleScheme() {
    }

    public void write(TProtocol prot, BrandingFeature struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();
      if(struct.isSetHeaderLogo()) {
        optionals.set(0);
      }

      if(struct.isSetBackground()) {
        optionals.set(1);
      }

      if(struct.isSetAboutLogo()) {
        optionals.set(2);
      }

      // The width 3 here must match readBitSet(3) in read; changing one alone shifts every value
      // after it.
      oprot.writeBitSet(optionals, 3);
      if(struct.isSetHeaderLogo()) {
        oprot.writeString(struct.headerLogo);
      }

      if(struct.isSetBackground()) {
        oprot.writeString(struct.background);
      }

      if(struct.isSetAboutLogo()) {
        oprot.writeString(struct.aboutLogo);
      }

    }

    public void read(TProtocol prot, BrandingFeature struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Each bit decides whether a string follows, and strings are read in the same order they
      // were written.
      BitSet incoming = iprot.readBitSet(3);
      if(incoming.get(0)) {
        struct.headerLogo = iprot.readString();
        struct.setHeaderLogoIsSet(true);
      }

      if(incoming.get(1)) {
        struct.background = iprot.readString();
        struct.setBackgroundIsSet(true);
      }

      if(incoming.get(2)) {
        struct.aboutLogo = iprot.readString();
        struct.setAboutLogoIsSet(true);
      }

    }
  }

  private static class BrandingFeatureTupleSchemeFactory implements SchemeFactory {
    private BrandingFeatureTupleSchemeFactory() {
    }

    public BrandingFeature.BrandingFeatureTupleScheme getScheme() {
      return new BrandingFeature.BrandingFeatureTupleScheme();
    }
  }

  private static class BrandingFeatureStandardScheme extends StandardScheme<BrandingFeature> {
    private BrandingFeatureStandardScheme() {
    }

    /**
     * Loops over the field headers until the stop marker. Matching ids with type 11 are read,
     * while a wrong type or an unknown id is skipped with TProtocolUtil.skip, so data from a
     * writer with extra or retyped fields still parses.
     */
    public void read(TProtocol iprot, BrandingFeature struct) throws TException {
      iprot.readStructBegin();

      while(true) {
        TField schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker that ends the struct; validate runs only after the whole
        // struct has been consumed.
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch(schemeField.id) {
        case 1:
          if(schemeField.type == 11) {
            struct.headerLogo = iprot.readString();
            struct.setHeaderLogoIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if(schemeField.type == 11) {
            struct.background = iprot.readString();
            struct.setBackgroundIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if(schemeField.type == 11) {
            struct.aboutLogo = iprot.readString();
            struct.setAboutLogoIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped rather than rejected, which keeps this reader compatible
        // with structs that have more fields.
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        // Each field, whether read or skipped, must be closed before the next header is read.
        iprot.readFieldEnd();
      }
    }

    /**
     * Writes a header and value only for set fields, so unset fields take no space, then ends with
     * the stop marker the reader loops until.
     */
    public void write(TProtocol oprot, BrandingFeature struct) throws TException {
      struct.validate();
      oprot.writeStructBegin(BrandingFeature.STRUCT_DESC);
      if(struct.headerLogo != null && struct.isSetHeaderLogo()) {
        oprot.writeFieldBegin(BrandingFeature.HEADER_LOGO_FIELD_DESC);
        oprot.writeString(struct.headerLogo);
        oprot.writeFieldEnd();
      }

      if(struct.background != null && struct.isSetBackground()) {
        oprot.writeFieldBegin(BrandingFeature.BACKGROUND_FIELD_DESC);
        oprot.writeString(struct.background);
        oprot.writeFieldEnd();
      }

      if(struct.aboutLogo != null && struct.isSetAboutLogo()) {
        oprot.writeFieldBegin(BrandingFeature.ABOUT_LOGO_FIELD_DESC);
        oprot.writeString(struct.aboutLogo);
        oprot.writeFieldEnd();
      }

      // Without this stop marker the standard reader would keep reading into the bytes that
      // follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class BrandingFeatureStandardSchemeFactory implements SchemeFactory {
    private BrandingFeatureStandardSchemeFactory() {
    }

    public BrandingFeature.BrandingFeatureStandardScheme getScheme() {
      return new BrandingFeature.BrandingFeatureStandardScheme();
    }
  }

  /**
   * Links each field's Thrift id and wire name to the enum constant that the generic TBase methods
   * switch on.
   */
  public static enum _Fields implements TFieldIdEnum {
    HEADER_LOGO((short)1, "headerLogo"),
    BACKGROUND((short)2, "background"),
    ABOUT_LOGO((short)3, "aboutLogo");

    /**
     * Filled by the static block after the constants exist; lookups with unknown names return
     * null.
     */
    private static final Map<String, BrandingFeature._Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * The ids mirror the constant declarations above; any other id yields null, which fieldForId
     * passes on.
     */
    public static BrandingFeature._Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return HEADER_LOGO;
      case 2:
        return BACKGROUND;
      case 3:
        return ABOUT_LOGO;
      default:
        return null;
      }
    }

    /**
     * The same as findByThriftId, but an unknown id throws IllegalArgumentException naming that
     * id.
     */
    public static BrandingFeature._Fields findByThriftIdOrThrow(int fieldId) {
      BrandingFeature._Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    public static BrandingFeature._Fields findByName(String name) {
      return (BrandingFeature._Fields)byName.get(name);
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
      // Each constant is registered under its wire name, so names must stay unique or later
      // entries replace earlier ones.
      for(BrandingFeature._Fields field : EnumSet.allOf(BrandingFeature._Fields.class)) {
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
