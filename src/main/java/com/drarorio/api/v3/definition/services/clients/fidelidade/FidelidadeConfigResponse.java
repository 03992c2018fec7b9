/*
 * Holds six optional string fields and moves them to and from Apache Thrift protocols. A field
 * counts as set only when its value is non-null, so the setters, unsetters, equality, hashing,
 * ordering and both wire formats all rest on null checks. read and write look up a scheme in the
 * static schemes map by the protocol's scheme class. The standard scheme writes id-tagged fields
 * and skips ones it does not recognise, while the tuple scheme writes a six-bit presence mask
 * followed by the present values in id order. Java serialization is routed through the compact
 * protocol by writeObject and readObject.
 */
package com.drarorio.api.v3.definition.services.clients.fidelidade;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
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

/**
 * Implements TBase so generic Thrift code can read, write, copy and inspect fields through
 * _Fields, and Comparable so instances order field by field, first by presence and then by value.
 * Serializable works through private writeObject/readObject hooks that encode with
 * TCompactProtocol rather than default field serialization.
 */
public class FidelidadeConfigResponse implements Serializable, Cloneable, Comparable<FidelidadeConfigResponse>, TBase<FidelidadeConfigResponse,FidelidadeConfigResponse._Fields> {

  /**
   * Pairs each field with its numeric Thrift id and its wire name; the ids 1 to 6 here must stay
   * in step with the case labels in the standard scheme, the FIELD_DESC constants and the tuple
   * scheme's bit positions (id minus one).
   */
  public enum _Fields implements TFieldIdEnum {
    APP_NAME((short)1, "appName"),
    ANDROID_APP_STORE_URL((short)2, "androidAppStoreUrl"),
    IOS_APP_STORE_URL((short)3, "iosAppStoreUrl"),
    TRAVEL_ASSISTANCE_NUMBER((short)4, "travelAssistanceNumber"),
    SUPPORT_NUMBER((short)5, "supportNumber"),
    CONTACT_US_NUMBER((short)6, "contactUsNumber");


    /**
     * Filled once by the static block below from every constant's field name; lookups are exact
     * and case-sensitive, so "AppName" finds nothing while "appName" finds APP_NAME.
     */
    private static final Map<String,_Fields> byName = new HashMap<String,_Fields>();
    private final short _thriftId;
    private final String _fieldName;

    static {
      // EnumSet.allOf visits the constants in declaration order, and each name is distinct, so no
      // entry overwrites another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }


    /**
     * Returns null rather than throwing for any id outside 1 to 6, for example 7 or 0, which lets
     * readers treat unknown ids as absent; fieldForId passes this null straight through.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // APP_NAME
          return APP_NAME;
        case 2: // ANDROID_APP_STORE_URL
          return ANDROID_APP_STORE_URL;
        case 3: // IOS_APP_STORE_URL
          return IOS_APP_STORE_URL;
        case 4: // TRAVEL_ASSISTANCE_NUMBER
          return TRAVEL_ASSISTANCE_NUMBER;
        case 5: // SUPPORT_NUMBER
          return SUPPORT_NUMBER;
        case 6: // CONTACT_US_NUMBER
          return CONTACT_US_NUMBER;
        default:
          return null;
      }
    }


    /**
     * Strict variant for callers that cannot handle null: an id of 9, for instance, raises
     * IllegalArgumentException with the message "Field 9 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }


    /**
     * Returns null for an unknown name; a null name also yields null because HashMap accepts a
     * null key and none was stored.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final String getFieldName() {
      return _fieldName;
    }
  }


  /**
   * Lists every field as optional, matching the OPTIONAL requirement recorded for each entry in
   * metaDataMap.
   */
  private static final _Fields optionals[] = {_Fields.APP_NAME,_Fields.ANDROID_APP_STORE_URL,_Fields.IOS_APP_STORE_URL,_Fields.TRAVEL_ASSISTANCE_NUMBER,_Fields.SUPPORT_NUMBER,_Fields.CONTACT_US_NUMBER};

  /**
   * Read-only description of each field's requirement and value type, keyed by _Fields; it is
   * registered globally so Thrift utilities can look this struct's fields up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in enum declaration order, so iterating the map visits the fields from
    // id 1 to id 6.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.APP_NAME, new FieldMetaData("appName", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ANDROID_APP_STORE_URL, new FieldMetaData("androidAppStoreUrl", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.IOS_APP_STORE_URL, new FieldMetaData("iosAppStoreUrl", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TRAVEL_ASSISTANCE_NUMBER, new FieldMetaData("travelAssistanceNumber", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUPPORT_NUMBER, new FieldMetaData("supportNumber", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTACT_US_NUMBER, new FieldMetaData("contactUsNumber", TFieldRequirementType.OPTIONAL,
      new FieldValueMetaData(TType.STRING)));
    // Wrapped as unmodifiable before publishing, so the registered metadata cannot be altered
    // through this public field.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's shared registry; this runs once,
    // during class initialization.
    FieldMetaData.addStructMetaDataMap(FidelidadeConfigResponse.class, metaDataMap);
  }

  /**
   * Leaves every field null, which is the unset state for all six.
   */
  public FidelidadeConfigResponse() {
  }



  /**
   * Performs a deep copy on <i>other</i>.
   */
  public FidelidadeConfigResponse(FidelidadeConfigResponse other) {
    // Strings are immutable, so sharing the reference is enough for an independent copy; unset
    // fields in other stay null here, and a null other fails with NullPointerException on this
    // first call.
    if (other.isSetAppName()) {
      this.appName = other.appName;
    }
    if (other.isSetAndroidAppStoreUrl()) {
      this.androidAppStoreUrl = other.androidAppStoreUrl;
    }
    if (other.isSetIosAppStoreUrl()) {
      this.iosAppStoreUrl = other.iosAppStoreUrl;
    }
    if (other.isSetTravelAssistanceNumber()) {
      this.travelAssistanceNumber = other.travelAssistanceNumber;
    }
    if (other.isSetSupportNumber()) {
      this.supportNumber = other.supportNumber;
    }
    if (other.isSetContactUsNumber()) {
      this.contactUsNumber = other.contactUsNumber;
    }
  }

  @Override
  public FidelidadeConfigResponse deepCopy() {
    // Delegates to the copy constructor, so the copy matches this instance in presence and value
    // for every field.
    return new FidelidadeConfigResponse(this);
  }

  @Override
  public void clear() {
    // Because presence is nothing more than nullness, nulling the six fields also unsets them all;
    // there are no separate flags to reset.
    this.appName = null;
    this.androidAppStoreUrl = null;
    this.iosAppStoreUrl = null;
    this.travelAssistanceNumber = null;
    this.supportNumber = null;
    this.contactUsNumber = null;
  }

  public String getAppName() {
    return this.appName;
  }

  /**
   * Returns this so calls can be chained; passing null has the same effect as unsetAppName.
   */
  public FidelidadeConfigResponse setAppName(String appName) {
    this.appName = appName;
    return this;
  }

  public void unsetAppName() {
    this.appName = null;
  }

  /** Returns true if field appName is set (has been assigned a value) and false otherwise */
  public boolean isSetAppName() {
    // Presence and nullness are one and the same, so an empty string "" counts as set while null
    // does not.
    return this.appName != null;
  }

  /**
   * Passing true does nothing, because there is no flag to raise: a field only becomes set by
   * assigning a non-null value, which the readers do just before calling this. Passing false
   * clears the value.
   */
  public void setAppNameIsSet(boolean value) {
    if (!value) {
      this.appName = null;
    }
  }

  public String getAndroidAppStoreUrl() {
    return this.androidAppStoreUrl;
  }

  /**
   * Chainable like setAppName; null unsets the field.
   */
  public FidelidadeConfigResponse setAndroidAppStoreUrl(String androidAppStoreUrl) {
    this.androidAppStoreUrl = androidAppStoreUrl;
    return this;
  }

  public void unsetAndroidAppStoreUrl() {
    this.androidAppStoreUrl = null;
  }

  /** Returns true if field androidAppStoreUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetAndroidAppStoreUrl() {
    return this.androidAppStoreUrl != null;
  }

  /**
   * Same nullness rule as the other IsSet setters: only false has an effect.
   */
  public void setAndroidAppStoreUrlIsSet(boolean value) {
    if (!value) {
      this.androidAppStoreUrl = null;
    }
  }

  public String getIosAppStoreUrl() {
    return this.iosAppStoreUrl;
  }

  public FidelidadeConfigResponse setIosAppStoreUrl(String iosAppStoreUrl) {
    this.iosAppStoreUrl = iosAppStoreUrl;
    return this;
  }

  public void unsetIosAppStoreUrl() {
    this.iosAppStoreUrl = null;
  }

  /** Returns true if field iosAppStoreUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetIosAppStoreUrl() {
    return this.iosAppStoreUrl != null;
  }

  public void setIosAppStoreUrlIsSet(boolean value) {
    if (!value) {
      this.iosAppStoreUrl = null;
    }
  }

  public String getTravelAssistanceNumber() {
    return this.travelAssistanceNumber;
  }

  /**
   * Chainable; storing null here makes isSetTravelAssistanceNumber return false.
   */
  public FidelidadeConfigResponse setTravelAssistanceNumber(String travelAssistanceNumber) {
    this.travelAssistanceNumber = travelAssistanceNumber;
    return this;
  }

  public void unsetTravelAssistanceNumber() {
    this.travelAssistanceNumber = null;
  }

  /** Returns true if field travelAssistanceNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetTravelAssistanceNumber() {
    return this.travelAssistanceNumber != null;
  }

  public void setTravelAssistanceNumberIsSet(boolean value) {
    if (!value) {
      this.travelAssistanceNumber = null;
    }
  }

  public String getSupportNumber() {
    return this.supportNumber;
  }

  public FidelidadeConfigResponse setSupportNumber(String supportNumber) {
    this.supportNumber = supportNumber;
    return this;
  }

  public void unsetSupportNumber() {
    this.supportNumber = null;
  }

  /** Returns true if field supportNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetSupportNumber() {
    return this.supportNumber != null;
  }

  public void setSupportNumberIsSet(boolean value) {
    if (!value) {
      this.supportNumber = null;
    }
  }

  public String getContactUsNumber() {
    return this.contactUsNumber;
  }

  public FidelidadeConfigResponse setContactUsNumber(String contactUsNumber) {
    this.contactUsNumber = contactUsNumber;
    return this;
  }

  public void unsetContactUsNumber() {
    this.contactUsNumber = null;
  }

  /** Returns true if field contactUsNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetContactUsNumber() {
    return this.contactUsNumber != null;
  }

  /**
   * true is a no-op; false nulls contactUsNumber and so drops it from equality, hashing and both
   * wire formats.
   */
  public void setContactUsNumberIsSet(boolean value) {
    if (!value) {
      this.contactUsNumber = null;
    }
  }

  /**
   * Generic setter used by reflective Thrift code: a null value unsets the field, and a non-null
   * value is cast to String, so passing anything else raises ClassCastException. For example,
   * setFieldValue(SUPPORT_NUMBER, null) calls unsetSupportNumber. A null field makes the enum
   * switch throw NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case APP_NAME:
      if (value == null) {
        unsetAppName();
      } else {
        setAppName((String)value);
      }
      break;

    case ANDROID_APP_STORE_URL:
      if (value == null) {
        unsetAndroidAppStoreUrl();
      } else {
        setAndroidAppStoreUrl((String)value);
      }
      break;

    case IOS_APP_STORE_URL:
      if (value == null) {
        unsetIosAppStoreUrl();
      } else {
        setIosAppStoreUrl((String)value);
      }
      break;

    case TRAVEL_ASSISTANCE_NUMBER:
      if (value == null) {
        unsetTravelAssistanceNumber();
      } else {
        setTravelAssistanceNumber((String)value);
      }
      break;

    case SUPPORT_NUMBER:
      if (value == null) {
        unsetSupportNumber();
      } else {
        setSupportNumber((String)value);
      }
      break;

    case CONTACT_US_NUMBER:
      if (value == null) {
        unsetContactUsNumber();
      } else {
        setContactUsNumber((String)value);
      }
      break;

    }
  }

  /**
   * Returns null for an unset field, so callers cannot tell unset from null, which here are the
   * same state. The trailing IllegalStateException is reached only if no case matches, and a null
   * field throws NullPointerException at the switch instead.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case APP_NAME:
      return getAppName();

    case ANDROID_APP_STORE_URL:
      return getAndroidAppStoreUrl();

    case IOS_APP_STORE_URL:
      return getIosAppStoreUrl();

    case TRAVEL_ASSISTANCE_NUMBER:
      return getTravelAssistanceNumber();

    case SUPPORT_NUMBER:
      return getSupportNumber();

    case CONTACT_US_NUMBER:
      return getContactUsNumber();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, a null field is rejected up front with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case APP_NAME:
      return isSetAppName();
    case ANDROID_APP_STORE_URL:
      return isSetAndroidAppStoreUrl();
    case IOS_APP_STORE_URL:
      return isSetIosAppStoreUrl();
    case TRAVEL_ASSISTANCE_NUMBER:
      return isSetTravelAssistanceNumber();
    case SUPPORT_NUMBER:
      return isSetSupportNumber();
    case CONTACT_US_NUMBER:
      return isSetContactUsNumber();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a FidelidadeConfigResponse, null included, compares unequal; otherwise
    // the typed overload decides.
    if (that == null)
      return false;
    if (that instanceof FidelidadeConfigResponse)
      return this.equals((FidelidadeConfigResponse)that);
    return false;
  }

  /**
   * Applies the same rule to each field in turn. Both unset counts as a match, exactly one set
   * returns false at once, and both set compares the strings with String.equals, which is
   * case-sensitive. The leading "true &&" does not change any presence value.
   */
  public boolean equals(FidelidadeConfigResponse that) {
    if (that == null)
      return false;

    boolean this_present_appName = true && this.isSetAppName();
    boolean that_present_appName = true && that.isSetAppName();
    // Entering this block means at least one side is set, so the next test can only pass when both
    // are, which keeps the equals call below from touching a null.
    if (this_present_appName || that_present_appName) {
      if (!(this_present_appName && that_present_appName))
        return false;
      if (!this.appName.equals(that.appName))
        return false;
    }

    boolean this_present_androidAppStoreUrl = true && this.isSetAndroidAppStoreUrl();
    boolean that_present_androidAppStoreUrl = true && that.isSetAndroidAppStoreUrl();
    if (this_present_androidAppStoreUrl || that_present_androidAppStoreUrl) {
      if (!(this_present_androidAppStoreUrl && that_present_androidAppStoreUrl))
        return false;
      if (!this.androidAppStoreUrl.equals(that.androidAppStoreUrl))
        return false;
    }

    boolean this_present_iosAppStoreUrl = true && this.isSetIosAppStoreUrl();
    boolean that_present_iosAppStoreUrl = true && that.isSetIosAppStoreUrl();
    if (this_present_iosAppStoreUrl || that_present_iosAppStoreUrl) {
      if (!(this_present_iosAppStoreUrl && that_present_iosAppStoreUrl))
        return false;
      if (!this.iosAppStoreUrl.equals(that.iosAppStoreUrl))
        return false;
    }

    boolean this_present_travelAssistanceNumber = true && this.isSetTravelAssistanceNumber();
    boolean that_present_travelAssistanceNumber = true && that.isSetTravelAssistanceNumber();
    if (this_present_travelAssistanceNumber || that_present_travelAssistanceNumber) {
      if (!(this_present_travelAssistanceNumber && that_present_travelAssistanceNumber))
        return false;
      if (!this.travelAssistanceNumber.equals(that.travelAssistanceNumber))
        return false;
    }

    boolean this_present_supportNumber = true && this.isSetSupportNumber();
    boolean that_present_supportNumber = true && that.isSetSupportNumber();
    if (this_present_supportNumber || that_present_supportNumber) {
      if (!(this_present_supportNumber && that_present_supportNumber))
        return false;
      if (!this.supportNumber.equals(that.supportNumber))
        return false;
    }

    boolean this_present_contactUsNumber = true && this.isSetContactUsNumber();
    boolean that_present_contactUsNumber = true && that.isSetContactUsNumber();
    if (this_present_contactUsNumber || that_present_contactUsNumber) {
      if (!(this_present_contactUsNumber && that_present_contactUsNumber))
        return false;
      if (!this.contactUsNumber.equals(that.contactUsNumber))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list holding each field's presence flag, followed by its value only when set, then
    // hashes that list. With only appName = "X" set, the list is [true, "X", false, false, false,
    // false, false]. Equal instances build identical lists, so hashCode agrees with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_appName = true && (isSetAppName());
    list.add(present_appName);
    if (present_appName)
      list.add(appName);

    boolean present_androidAppStoreUrl = true && (isSetAndroidAppStoreUrl());
    list.add(present_androidAppStoreUrl);
    if (present_androidAppStoreUrl)
      list.add(androidAppStoreUrl);

    boolean present_iosAppStoreUrl = true && (isSetIosAppStoreUrl());
    list.add(present_iosAppStoreUrl);
    if (present_iosAppStoreUrl)
      list.add(iosAppStoreUrl);

    boolean present_travelAssistanceNumber = true && (isSetTravelAssistanceNumber());
    list.add(present_travelAssistanceNumber);
    if (present_travelAssistanceNumber)
      list.add(travelAssistanceNumber);

    boolean present_supportNumber = true && (isSetSupportNumber());
    list.add(present_supportNumber);
    if (present_supportNumber)
      list.add(supportNumber);

    boolean present_contactUsNumber = true && (isSetContactUsNumber());
    list.add(present_contactUsNumber);
    if (present_contactUsNumber)
      list.add(contactUsNumber);

    return list.hashCode();
  }

  @Override
  public int compareTo(FidelidadeConfigResponse other) {
    // An instance of a different runtime class, such as a subclass, is ordered by comparing class
    // names; a null other throws NullPointerException at getClass.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Each field is compared first by presence, then by value, and the first non-zero result
    // decides, so fields with lower ids take priority.
    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance lacking appName sorts before one
    // that has it: unset versus set gives -1.
    lastComparison = Boolean.valueOf(isSetAppName()).compareTo(other.isSetAppName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Only reached when both sides have the same presence, so testing this side alone tells
    // whether both values exist to compare.
    if (isSetAppName()) {
      // Compares the two strings by their natural String order, for example "Alpha" before "Beta".
      lastComparison = TBaseHelper.compareTo(this.appName, other.appName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAndroidAppStoreUrl()).compareTo(other.isSetAndroidAppStoreUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAndroidAppStoreUrl()) {
      lastComparison = TBaseHelper.compareTo(this.androidAppStoreUrl, other.androidAppStoreUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIosAppStoreUrl()).compareTo(other.isSetIosAppStoreUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIosAppStoreUrl()) {
      lastComparison = TBaseHelper.compareTo(this.iosAppStoreUrl, other.iosAppStoreUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTravelAssistanceNumber()).compareTo(other.isSetTravelAssistanceNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTravelAssistanceNumber()) {
      lastComparison = TBaseHelper.compareTo(this.travelAssistanceNumber, other.travelAssistanceNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSupportNumber()).compareTo(other.isSetSupportNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSupportNumber()) {
      lastComparison = TBaseHelper.compareTo(this.supportNumber, other.supportNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContactUsNumber()).compareTo(other.isSetContactUsNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContactUsNumber()) {
      lastComparison = TBaseHelper.compareTo(this.contactUsNumber, other.contactUsNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has the same presence and, where set, equal strings, which
    // matches what equals reports.
    return 0;
  }

  /**
   * Resolves a wire id to its field constant, giving null for ids that are not 1 to 6.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol reports which scheme class it wants, either StandardScheme or TupleScheme, and
    // the matching factory builds a fresh scheme object for each call, so no reader state carries
    // over between calls.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Dispatches the same way as read, so each protocol writes with the scheme it reads with.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only set fields, separated by ", ". With appName "A" and supportNumber "5" set, the
    // result is "FidelidadeConfigResponse(appName:A, supportNumber:5)", and with none set it is
    // "FidelidadeConfigResponse()".
    StringBuilder sb = new StringBuilder("FidelidadeConfigResponse(");
    // Stays true until the first field is appended, which stops a separator from appearing before
    // the first entry.
    boolean first = true;

    if (isSetAppName()) {
      sb.append("appName:");
      if (this.appName == null) {
        sb.append("null");
      } else {
        sb.append(this.appName);
      }
      first = false;
    }
    if (isSetAndroidAppStoreUrl()) {
      if (!first) sb.append(", ");
      sb.append("androidAppStoreUrl:");
      if (this.androidAppStoreUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.androidAppStoreUrl);
      }
      first = false;
    }
    if (isSetIosAppStoreUrl()) {
      if (!first) sb.append(", ");
      sb.append("iosAppStoreUrl:");
      if (this.iosAppStoreUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.iosAppStoreUrl);
      }
      first = false;
    }
    if (isSetTravelAssistanceNumber()) {
      if (!first) sb.append(", ");
      sb.append("travelAssistanceNumber:");
      if (this.travelAssistanceNumber == null) {
        sb.append("null");
      } else {
        sb.append(this.travelAssistanceNumber);
      }
      first = false;
    }
    if (isSetSupportNumber()) {
      if (!first) sb.append(", ");
      sb.append("supportNumber:");
      if (this.supportNumber == null) {
        sb.append("null");
      } else {
        sb.append(this.supportNumber);
      }
      first = false;
    }
    if (isSetContactUsNumber()) {
      if (!first) sb.append(", ");
      sb.append("contactUsNumber:");
      if (this.contactUsNumber == null) {
        sb.append("null");
      } else {
        sb.append(this.contactUsNumber);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check; both schemes still call it, the
   * standard writer before writing and the standard reader after reading.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the struct in Thrift compact encoding onto the object stream; a
   * TException is wrapped in IOException, the only checked failure this hook may throw.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Rebuilds the fields from the same compact encoding that writeObject produced; fields absent
   * from the stream stay null and are therefore unset.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme on every call; the scheme keeps no state, so this only decouples lookup
   * from construction.
   */
  private static class FidelidadeConfigResponseStandardSchemeFactory implements SchemeFactory {
    public FidelidadeConfigResponseStandardScheme getScheme() {
      return new FidelidadeConfigResponseStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each value carries its id and type, so the reader can match fields by
   * id, in any order, and pass over ones it does not know.
   */
  private static class FidelidadeConfigResponseStandardScheme extends StandardScheme<FidelidadeConfigResponse> {

    /**
     * Reads field headers until a STOP marker. A known id arriving with an unexpected type is
     * skipped rather than treated as an error, and unknown ids are skipped too. The struct is not
     * cleared first, so fields missing from the input keep whatever values they already held.
     */
    public void read(TProtocol iprot, FidelidadeConfigResponse struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // APP_NAME
            if (schemeField.type == TType.STRING) {
              // The value is assigned directly; the following IsSet(true) call changes nothing,
              // since a non-null string already makes the field set.
              struct.appName = iprot.readString();
              struct.setAppNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ANDROID_APP_STORE_URL
            if (schemeField.type == TType.STRING) {
              struct.androidAppStoreUrl = iprot.readString();
              struct.setAndroidAppStoreUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // IOS_APP_STORE_URL
            if (schemeField.type == TType.STRING) {
              struct.iosAppStoreUrl = iprot.readString();
              struct.setIosAppStoreUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // TRAVEL_ASSISTANCE_NUMBER
            if (schemeField.type == TType.STRING) {
              struct.travelAssistanceNumber = iprot.readString();
              struct.setTravelAssistanceNumberIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SUPPORT_NUMBER
            if (schemeField.type == TType.STRING) {
              struct.supportNumber = iprot.readString();
              struct.setSupportNumberIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CONTACT_US_NUMBER
            if (schemeField.type == TType.STRING) {
              struct.contactUsNumber = iprot.readString();
              struct.setContactUsNumberIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Skipping unknown ids consumes their bytes, so reading stays aligned with the next
          // field header.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, skipped ones included, so the protocol's field framing stays
        // balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    /**
     * Writes only set fields, each with its descriptor's id and type, in id order 1 to 6, and ends
     * with a STOP marker that the reader's loop relies on to finish.
     */
    public void write(TProtocol oprot, FidelidadeConfigResponse struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely rather than written as empty strings, which is how the
      // reader sees them as absent.
      if (struct.appName != null) {
        if (struct.isSetAppName()) {
          oprot.writeFieldBegin(APP_NAME_FIELD_DESC);
          oprot.writeString(struct.appName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.androidAppStoreUrl != null) {
        if (struct.isSetAndroidAppStoreUrl()) {
          oprot.writeFieldBegin(ANDROID_APP_STORE_URL_FIELD_DESC);
          oprot.writeString(struct.androidAppStoreUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.iosAppStoreUrl != null) {
        if (struct.isSetIosAppStoreUrl()) {
          oprot.writeFieldBegin(IOS_APP_STORE_URL_FIELD_DESC);
          oprot.writeString(struct.iosAppStoreUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.travelAssistanceNumber != null) {
        if (struct.isSetTravelAssistanceNumber()) {
          oprot.writeFieldBegin(TRAVEL_ASSISTANCE_NUMBER_FIELD_DESC);
          oprot.writeString(struct.travelAssistanceNumber);
          oprot.writeFieldEnd();
        }
      }
      if (struct.supportNumber != null) {
        if (struct.isSetSupportNumber()) {
          oprot.writeFieldBegin(SUPPORT_NUMBER_FIELD_DESC);
          oprot.writeString(struct.supportNumber);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contactUsNumber != null) {
        if (struct.isSetContactUsNumber()) {
          oprot.writeFieldBegin(CONTACT_US_NUMBER_FIELD_DESC);
          oprot.writeString(struct.contactUsNumber);
          oprot.writeFieldEnd();
        }
      }
      // Without the stop marker the standard reader would keep reading field headers past the end
      // of this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class FidelidadeConfigResponseTupleSchemeFactory implements SchemeFactory {
    public FidelidadeConfigResponseTupleScheme getScheme() {
      return new FidelidadeConfigResponseTupleScheme();
    }
  }

  /**
   * Compact positional encoding with no ids or types on the wire; writer and reader must agree on
   * the same six fields in the same order, or the values land in the wrong fields.
   */
  private static class FidelidadeConfigResponseTupleScheme extends TupleScheme<FidelidadeConfigResponse> {

    @Override
    public void write(TProtocol prot, FidelidadeConfigResponse struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit index is the field id minus one. With appName and contactUsNumber set, bits 0 and 5
      // are raised and only those two strings follow.
      BitSet optionals = new BitSet();
      if (struct.isSetAppName()) {
        optionals.set(0);
      }
      if (struct.isSetAndroidAppStoreUrl()) {
        optionals.set(1);
      }
      if (struct.isSetIosAppStoreUrl()) {
        optionals.set(2);
      }
      if (struct.isSetTravelAssistanceNumber()) {
        optionals.set(3);
      }
      if (struct.isSetSupportNumber()) {
        optionals.set(4);
      }
      if (struct.isSetContactUsNumber()) {
        optionals.set(5);
      }
      // Writes exactly six presence bits, then the present strings in the same bit order, so the
      // reader knows how many strings follow and which field each belongs to.
      oprot.writeBitSet(optionals, 6);
      if (struct.isSetAppName()) {
        oprot.writeString(struct.appName);
      }
      if (struct.isSetAndroidAppStoreUrl()) {
        oprot.writeString(struct.androidAppStoreUrl);
      }
      if (struct.isSetIosAppStoreUrl()) {
        oprot.writeString(struct.iosAppStoreUrl);
      }
      if (struct.isSetTravelAssistanceNumber()) {
        oprot.writeString(struct.travelAssistanceNumber);
      }
      if (struct.isSetSupportNumber()) {
        oprot.writeString(struct.supportNumber);
      }
      if (struct.isSetContactUsNumber()) {
        oprot.writeString(struct.contactUsNumber);
      }
    }

    @Override
    public void read(TProtocol prot, FidelidadeConfigResponse struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same six bits the writer wrote; each raised bit means one string follows,
      // consumed in bit order 0 to 5.
      BitSet incoming = iprot.readBitSet(6);
      // Fields whose bit is clear are left untouched, so any value already in struct survives a
      // tuple read.
      if (incoming.get(0)) {
        struct.appName = iprot.readString();
        struct.setAppNameIsSet(true);
      }
      if (incoming.get(1)) {
        struct.androidAppStoreUrl = iprot.readString();
        struct.setAndroidAppStoreUrlIsSet(true);
      }
      if (incoming.get(2)) {
        struct.iosAppStoreUrl = iprot.readString();
        struct.setIosAppStoreUrlIsSet(true);
      }
      if (incoming.get(3)) {
        struct.travelAssistanceNumber = iprot.readString();
        struct.setTravelAssistanceNumberIsSet(true);
      }
      if (incoming.get(4)) {
        struct.supportNumber = iprot.readString();
        struct.setSupportNumberIsSet(true);
      }
      if (incoming.get(5)) {
        struct.contactUsNumber = iprot.readString();
        struct.setContactUsNumberIsSet(true);
      }
    }
  }

  /**
   * Struct and field descriptors handed to the standard writer; each field descriptor carries the
   * wire name, the STRING type and the id that the reader's switch matches on.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FidelidadeConfigResponse");

  private static final TField APP_NAME_FIELD_DESC = new TField("appName", TType.STRING, (short)1);
  private static final TField ANDROID_APP_STORE_URL_FIELD_DESC = new TField("androidAppStoreUrl", TType.STRING, (short)2);
  private static final TField IOS_APP_STORE_URL_FIELD_DESC = new TField("iosAppStoreUrl", TType.STRING, (short)3);
  private static final TField TRAVEL_ASSISTANCE_NUMBER_FIELD_DESC = new TField("travelAssistanceNumber", TType.STRING, (short)4);
  private static final TField SUPPORT_NUMBER_FIELD_DESC = new TField("supportNumber", TType.STRING, (short)5);
  private static final TField CONTACT_US_NUMBER_FIELD_DESC = new TField("contactUsNumber", TType.STRING, (short)6);

  /**
   * Maps each scheme class to the factory that read and write use; it is filled in this static
   * block, and a scheme class missing from it would make the lookup in read or write return null.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new FidelidadeConfigResponseStandardSchemeFactory());
    schemes.put(TupleScheme.class, new FidelidadeConfigResponseTupleSchemeFactory());
  }

  /**
   * Public and assigned directly by both schemes; null means unset, so writing these fields
   * directly also changes presence for equality, hashing, ordering and output.
   */
  public String appName; // optional
  public String androidAppStoreUrl; // optional
  public String iosAppStoreUrl; // optional
  public String travelAssistanceNumber; // optional
  public String supportNumber; // optional
  public String contactUsNumber; // optional

}
