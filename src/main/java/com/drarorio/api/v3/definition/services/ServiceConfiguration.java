/*
 * Holds one service-wide configuration record and converts it to and from the Thrift wire format.
 * Six leading fields must be present: three booleans, a distance-units enum and two strings. The
 * other 31 fields, mostly nested feature structs, are optional. Reading and writing enter through
 * read and write, which pick a scheme from schemeFactories by the protocol's scheme class; the
 * standard scheme does the field-by-field decoding and encoding. Presence is tracked two ways: six
 * primitive booleans keep a bit in __isset_bitfield, and object fields count as set when non-null.
 * Java serialization reuses read and write over the compact protocol, and metaDataMap registers
 * the field table with the library when the class loads.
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
import org.apache.thrift.meta_data.StructMetaData;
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

/**
 * A mutable record whose public fields can be assigned directly, so presence rules live in the
 * helper methods rather than in the fields. Callers must pair a boolean assignment with its IsSet
 * setter, because only the bit decides whether an optional boolean is written, hashed, compared or
 * printed.
 */
public class ServiceConfiguration implements TBase<ServiceConfiguration, ServiceConfiguration._Fields>, Serializable, Cloneable, Comparable<ServiceConfiguration> {
    /**
     * The struct name handed to writeStructBegin when an instance is written.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ServiceConfiguration");
    /**
     * Each descriptor holds a field name, a wire type code and the field id. The id must equal the
     * matching _Fields constant and read's case label, and the type code must equal what read
     * checks before decoding. Here that is type 2 with readBool; a mismatch makes the reader skip
     * the value.
     */
    private static final TField AUTO_START_DEFAULT_FIELD_DESC = new TField("autoStartDefault", (byte) 2, (short) 1);
    private static final TField AUTO_STOP_DEFAULT_FIELD_DESC = new TField("autoStopDefault", (byte) 2, (short) 2);
    private static final TField WIFI_ONLY_DEFAULT_FIELD_DESC = new TField("wifiOnlyDefault", (byte) 2, (short) 3);
    /**
     * Type code 8 is the one read pairs with readI32. unitsDefault crosses the wire as the integer
     * from getValue and comes back through DistanceUnits.findByValue.
     */
    private static final TField UNITS_DEFAULT_FIELD_DESC = new TField("unitsDefault", (byte) 8, (short) 4);
    /**
     * Type code 11 goes with readString and writeString; fields 5, 6 and 7 share it.
     */
    private static final TField DATE_TIME_FORMAT_FIELD_DESC = new TField("dateTimeFormat", (byte) 11, (short) 5);
    private static final TField SCOPE_FIELD_DESC = new TField("scope", (byte) 11, (short) 6);
    private static final TField ENTERPRISE_UPDATE_URL_FIELD_DESC = new TField("enterpriseUpdateUrl", (byte) 11, (short) 7);
    private static final TField PUSH_ENABLED_FIELD_DESC = new TField("pushEnabled", (byte) 2, (short) 8);
    /**
     * Type code 12 marks a nested struct. read creates a fresh instance and lets it consume its
     * own fields from the same protocol, and write delegates to the nested write between
     * writeFieldBegin and writeFieldEnd. Fields 9 to 24 and 26 to 34 use this code.
     */
    private static final TField SCORE_NAMES_FIELD_DESC = new TField("scoreNames", (byte) 12, (short) 9);
    private static final TField BATTERY_SAVING_FEATURE_FIELD_DESC = new TField("batterySavingFeature", (byte) 12, (short) 10);
    private static final TField BREAKDOWN_FEATURE_FIELD_DESC = new TField("breakdownFeature", (byte) 12, (short) 11);
    private static final TField EMERGENCY_FEATURE_FIELD_DESC = new TField("emergencyFeature", (byte) 12, (short) 12);
    private static final TField SOCIAL_FEATURE_FIELD_DESC = new TField("socialFeature", (byte) 12, (short) 13);
    private static final TField CONTACT_US_FEATURE_FIELD_DESC = new TField("contactUsFeature", (byte) 12, (short) 14);
    private static final TField MESSAGE_FEATURE_FIELD_DESC = new TField("messageFeature", (byte) 12, (short) 15);
    private static final TField TERMS_AND_CONDITIONS_FEATURE_FIELD_DESC = new TField("termsAndConditionsFeature", (byte) 12, (short) 16);
    private static final TField FAQ_FEATURE_FIELD_DESC = new TField("faqFeature", (byte) 12, (short) 17);
    private static final TField SCORE_HISTORY_FEATURE_FIELD_DESC = new TField("scoreHistoryFeature", (byte) 12, (short) 18);
    private static final TField DEVICE_INSTALLATION_FEATURE_FIELD_DESC = new TField("deviceInstallationFeature", (byte) 12, (short) 19);
    private static final TField MAP_FEATURE_FIELD_DESC = new TField("mapFeature", (byte) 12, (short) 20);
    private static final TField ANALYTICS_FEATURE_FIELD_DESC = new TField("analyticsFeature", (byte) 12, (short) 21);
    private static final TField IOS_AUTO_START_STOP_CONFIG_FIELD_DESC = new TField("iosAutoStartStopConfig", (byte) 12, (short) 22);
    private static final TField JOURNEY_LIST_CONFIG_FIELD_DESC = new TField("journeyListConfig", (byte) 12, (short) 23);
    private static final TField FAULTS_FIELD_DESC = new TField("faults", (byte) 12, (short) 24);
    /**
     * Field 25 is a boolean placed among the struct fields, so it gets bit 4 of __isset_bitfield
     * rather than a null check.
     */
    private static final TField KEEP_SCREEN_ON_DEFAULT_FIELD_DESC = new TField("keepScreenOnDefault", (byte) 2, (short) 25);
    private static final TField JOURNEY_CAPTURE_FEATURE_FIELD_DESC = new TField("journeyCaptureFeature", (byte) 12, (short) 26);
    private static final TField T2_PDRIVER_BEHAVIOUR_CONFIG_FIELD_DESC = new TField("t2PDriverBehaviourConfig", (byte) 12, (short) 27);
    private static final TField JOURNEY_TAGGING_CONFIG_FIELD_DESC = new TField("journeyTaggingConfig", (byte) 12, (short) 28);
    private static final TField BLUETOOTH_DEVICE_FEATURE_FIELD_DESC = new TField("bluetoothDeviceFeature", (byte) 12, (short) 29);
    private static final TField HEARTBEAT_FEATURE_FIELD_DESC = new TField("heartbeatFeature", (byte) 12, (short) 30);
    private static final TField LOGGING_CONFIGURATION_FIELD_DESC = new TField("loggingConfiguration", (byte) 12, (short) 31);
    private static final TField APP_PREFERENCES_FIELD_DESC = new TField("appPreferences", (byte) 12, (short) 32);
    private static final TField CUSTOM_CONFIGURATION_FIELD_DESC = new TField("customConfiguration", (byte) 12, (short) 33);
    private static final TField PASSWORDLESS_CONFIG_FIELD_DESC = new TField("passwordlessConfig", (byte) 12, (short) 34);
    /**
     * Fields 35 and 36 are enums sent as i32 values, like unitsDefault, but optional: write skips
     * them when null.
     */
    private static final TField JOURNEY_DATA_FORMAT_FIELD_DESC = new TField("journeyDataFormat", (byte) 8, (short) 35);
    private static final TField SCOPE_DATA_CAPTURE_METHOD_FIELD_DESC = new TField("scopeDataCaptureMethod", (byte) 8, (short) 36);
    /**
     * Id 37 is the highest id. Adding a field means a new descriptor here, a _Fields constant, a
     * read case, a write block, a metadata entry and matching branches in the per-field methods
     * below.
     */
    private static final TField IOS_TRACKING_DIALOG_ENABLED_FIELD_DESC = new TField("iosTrackingDialogEnabled", (byte) 2, (short) 37);
    /**
     * Maps a scheme class to the factory that builds a scheme for it, and is filled by the static
     * block after the factory classes. read and write look up the key the protocol reports from
     * getScheme. A protocol reporting any other class gets null from get, and the following
     * getScheme call throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    /**
     * Lists the 31 constants for ids 7 through 37, the same fields metaDataMap marks with
     * requirement code 2.
     */
    private static final _Fields[] optionals = {_Fields.ENTERPRISE_UPDATE_URL, _Fields.PUSH_ENABLED, _Fields.SCORE_NAMES, _Fields.BATTERY_SAVING_FEATURE, _Fields.BREAKDOWN_FEATURE, _Fields.EMERGENCY_FEATURE, _Fields.SOCIAL_FEATURE, _Fields.CONTACT_US_FEATURE, _Fields.MESSAGE_FEATURE, _Fields.TERMS_AND_CONDITIONS_FEATURE, _Fields.FAQ_FEATURE, _Fields.SCORE_HISTORY_FEATURE, _Fields.DEVICE_INSTALLATION_FEATURE, _Fields.MAP_FEATURE, _Fields.ANALYTICS_FEATURE, _Fields.IOS_AUTO_START_STOP_CONFIG, _Fields.JOURNEY_LIST_CONFIG, _Fields.FAULTS, _Fields.KEEP_SCREEN_ON_DEFAULT, _Fields.JOURNEY_CAPTURE_FEATURE, _Fields.T2_PDRIVER_BEHAVIOUR_CONFIG, _Fields.JOURNEY_TAGGING_CONFIG, _Fields.BLUETOOTH_DEVICE_FEATURE, _Fields.HEARTBEAT_FEATURE, _Fields.LOGGING_CONFIGURATION, _Fields.APP_PREFERENCES, _Fields.CUSTOM_CONFIGURATION, _Fields.PASSWORDLESS_CONFIG, _Fields.JOURNEY_DATA_FORMAT, _Fields.SCOPE_DATA_CAPTURE_METHOD, _Fields.IOS_TRACKING_DIALOG_ENABLED};
    /**
     * Public, unmodifiable field table keyed by _Fields, assigned once in the static block that
     * builds it and registers it with FieldMetaData.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Presence bits for the six primitive booleans, because a boolean cannot hold null. The bits
     * are 0 autoStartDefault, 1 autoStopDefault, 2 wifiOnlyDefault, 3 pushEnabled, 4
     * keepScreenOnDefault and 5 iosTrackingDialogEnabled. For example, reading fields 1, 2, 3 and
     * 37 sets bits 0, 1, 2 and 5, giving 1+2+4+32 = 39.
     */
    private byte __isset_bitfield = 0;
    /**
     * Fields are declared alphabetically, not by id; the _Fields enum carries the id order that
     * read, write and compareTo follow. Object-typed fields use null to mean unset, so assigning a
     * non-null value is enough to mark them present.
     */
    public AnalyticsFeature analyticsFeature;
    public AppPreferences appPreferences;
    /**
     * Required on input: read throws if field 1 never arrived. write emits it unconditionally, so
     * an instance whose bit was never set still writes false here.
     */
    public boolean autoStartDefault;
    public boolean autoStopDefault;
    public BatterySavingFeature batterySavingFeature;
    public BluetoothDeviceFeature bluetoothDeviceFeature;
    public BreakdownFeature breakdownFeature;
    public ContactUsFeature contactUsFeature;
    public CustomConfiguration customConfiguration;
    /**
     * Required: validate throws while this is null, and write calls validate first, so a null here
     * blocks writing.
     */
    public String dateTimeFormat;
    public DeviceInstallationFeature deviceInstallationFeature;
    public EmergencyFeature emergencyFeature;
    public String enterpriseUpdateUrl;
    public FAQFeature faqFeature;
    public Faults faults;
    public HeartbeatFeature heartbeatFeature;
    public IOSAutoStartStopConfig iosAutoStartStopConfig;
    public boolean iosTrackingDialogEnabled;
    public JourneyCaptureFeature journeyCaptureFeature;
    /**
     * Null when unset, and also when read decoded an integer that JourneyDataFormat.findByValue
     * did not map to a constant.
     */
    public JourneyDataFormat journeyDataFormat;
    public JourneyListConfig journeyListConfig;
    public JourneyTaggingConfig journeyTaggingConfig;
    public boolean keepScreenOnDefault;
    public LoggingConfiguration loggingConfiguration;
    public MapFeature mapFeature;
    public MessagesFeature messageFeature;
    public PasswordlessConfig passwordlessConfig;
    /**
     * Optional boolean. write emits it only when bit 3 is set, so assigning true here without
     * setPushEnabledIsSet(true) leaves it off the wire.
     */
    public boolean pushEnabled;
    public String scope;
    public ScopeDataCaptureMethod scopeDataCaptureMethod;
    public ScoreHistoryFeature scoreHistoryFeature;
    public ScoreNames scoreNames;
    public SocialFeature socialFeature;
    public T2PDriverBehaviourConfig t2PDriverBehaviourConfig;
    public TermsAndConditionsFeature termsAndConditionsFeature;
    /**
     * Required: validate rejects null here before it checks dateTimeFormat or scope.
     */
    public DistanceUnits unitsDefault;
    public boolean wifiOnlyDefault;

    /**
     * Binds each field's wire id to its name. read, write and the descriptors above must agree
     * with these ids, and fieldForId, isSet, getFieldValue and setFieldValue switch on these
     * constants.
     */
    public enum _Fields implements TFieldIdEnum {
        AUTO_START_DEFAULT((short) 1, "autoStartDefault"),
        AUTO_STOP_DEFAULT((short) 2, "autoStopDefault"),
        WIFI_ONLY_DEFAULT((short) 3, "wifiOnlyDefault"),
        UNITS_DEFAULT((short) 4, "unitsDefault"),
        DATE_TIME_FORMAT((short) 5, "dateTimeFormat"),
        SCOPE((short) 6, "scope"),
        ENTERPRISE_UPDATE_URL((short) 7, "enterpriseUpdateUrl"),
        PUSH_ENABLED((short) 8, "pushEnabled"),
        SCORE_NAMES((short) 9, "scoreNames"),
        BATTERY_SAVING_FEATURE((short) 10, "batterySavingFeature"),
        BREAKDOWN_FEATURE((short) 11, "breakdownFeature"),
        EMERGENCY_FEATURE((short) 12, "emergencyFeature"),
        SOCIAL_FEATURE((short) 13, "socialFeature"),
        CONTACT_US_FEATURE((short) 14, "contactUsFeature"),
        MESSAGE_FEATURE((short) 15, "messageFeature"),
        TERMS_AND_CONDITIONS_FEATURE((short) 16, "termsAndConditionsFeature"),
        FAQ_FEATURE((short) 17, "faqFeature"),
        SCORE_HISTORY_FEATURE((short) 18, "scoreHistoryFeature"),
        DEVICE_INSTALLATION_FEATURE((short) 19, "deviceInstallationFeature"),
        MAP_FEATURE((short) 20, "mapFeature"),
        ANALYTICS_FEATURE((short) 21, "analyticsFeature"),
        IOS_AUTO_START_STOP_CONFIG((short) 22, "iosAutoStartStopConfig"),
        JOURNEY_LIST_CONFIG((short) 23, "journeyListConfig"),
        FAULTS((short) 24, "faults"),
        KEEP_SCREEN_ON_DEFAULT((short) 25, "keepScreenOnDefault"),
        JOURNEY_CAPTURE_FEATURE((short) 26, "journeyCaptureFeature"),
        T2_PDRIVER_BEHAVIOUR_CONFIG((short) 27, "t2PDriverBehaviourConfig"),
        JOURNEY_TAGGING_CONFIG((short) 28, "journeyTaggingConfig"),
        BLUETOOTH_DEVICE_FEATURE((short) 29, "bluetoothDeviceFeature"),
        HEARTBEAT_FEATURE((short) 30, "heartbeatFeature"),
        LOGGING_CONFIGURATION((short) 31, "loggingConfiguration"),
        APP_PREFERENCES((short) 32, "appPreferences"),
        CUSTOM_CONFIGURATION((short) 33, "customConfiguration"),
        PASSWORDLESS_CONFIG((short) 34, "passwordlessConfig"),
        JOURNEY_DATA_FORMAT((short) 35, "journeyDataFormat"),
        SCOPE_DATA_CAPTURE_METHOD((short) 36, "scopeDataCaptureMethod"),
        IOS_TRACKING_DIALOG_ENABLED((short) 37, "iosTrackingDialogEnabled");

        /**
         * Name-to-constant index, filled once when the enum class initialises; field names are
         * unique, so no entry is overwritten.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Runs after every constant exists, because enum constants are created before a static
            // block in the same enum body.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Stores the id as a short to match the short id that TField and readFieldBegin carry.
         */
        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns the wire id; fieldForId scans the constants comparing against this value.
         */
        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Decodes and encodes the struct field by field, tagging each value with its id and type so
     * that unknown or mistyped fields can be skipped.
     */
    private static class StandardServiceConfigurationScheme extends StandardScheme<ServiceConfiguration> {
        @Override
        public void read(TProtocol iprot, ServiceConfiguration struct) throws TException {
            // Each readStructBegin here is paired with the readStructEnd after the loop; the
            // protocol expects the pair around the field loop.
            iprot.readStructBegin();
            // Reads fields in whatever order the stream holds them. Each iteration decodes one
            // field or skips it, until the stop marker arrives.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the marker that write emits through writeFieldStop; it ends the loop
                // without a matching readFieldEnd.
                if (schemeField.type == (byte) 0) {
                    break;
                }
                // Dispatches on the wire id, so fields may arrive in any order. A field repeated
                // in the stream is decoded again and overwrites the earlier value.
                switch (schemeField.id) {
                    case 1:
                        // A known id carrying an unexpected type is consumed with
                        // TProtocolUtil.skip rather than decoded, so the stream stays aligned. The
                        // field then counts as absent, which for ids 1 to 3 makes the post-loop
                        // check throw.
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // The value is stored before its bit is set. The bit is the only
                            // record that field 1 arrived, and the required-field check after the
                            // loop reads it.
                            struct.autoStartDefault = iprot.readBool();
                            struct.setAutoStartDefaultIsSet(true);
                            break;
                        }
                    case 2:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.autoStopDefault = iprot.readBool();
                            struct.setAutoStopDefaultIsSet(true);
                            break;
                        }
                    case 3:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.wifiOnlyDefault = iprot.readBool();
                            struct.setWifiOnlyDefaultIsSet(true);
                            break;
                        }
                    case 4:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // The integer from the wire is turned into a constant by findByValue.
                            // If that yields null, setUnitsDefaultIsSet(true) changes nothing and
                            // the field stays null, so validate at the end of read rejects the
                            // struct.
                            struct.unitsDefault = DistanceUnits.findByValue(iprot.readI32());
                            struct.setUnitsDefaultIsSet(true);
                            break;
                        }
                    case 5:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // Presence of string fields is the non-null value itself;
                            // setDateTimeFormatIsSet(true) does nothing beyond what the assignment
                            // already did.
                            struct.dateTimeFormat = iprot.readString();
                            struct.setDateTimeFormatIsSet(true);
                            break;
                        }
                    case 6:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.scope = iprot.readString();
                            struct.setScopeIsSet(true);
                            break;
                        }
                    case 7:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.enterpriseUpdateUrl = iprot.readString();
                            struct.setEnterpriseUpdateUrlIsSet(true);
                            break;
                        }
                    case 8:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.pushEnabled = iprot.readBool();
                            struct.setPushEnabledIsSet(true);
                            break;
                        }
                    case 9:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // A new ScoreNames is created on each occurrence, replacing any
                            // earlier instance. Its own read consumes the nested fields up to its
                            // stop marker, leaving the protocol at this field's end.
                            struct.scoreNames = new ScoreNames();
                            struct.scoreNames.read(iprot);
                            struct.setScoreNamesIsSet(true);
                            break;
                        }
                    case 10:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.batterySavingFeature = new BatterySavingFeature();
                            struct.batterySavingFeature.read(iprot);
                            struct.setBatterySavingFeatureIsSet(true);
                            break;
                        }
                    case 11:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.breakdownFeature = new BreakdownFeature();
                            struct.breakdownFeature.read(iprot);
                            struct.setBreakdownFeatureIsSet(true);
                            break;
                        }
                    case 12:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.emergencyFeature = new EmergencyFeature();
                            struct.emergencyFeature.read(iprot);
                            struct.setEmergencyFeatureIsSet(true);
                            break;
                        }
                    case 13:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.socialFeature = new SocialFeature();
                            struct.socialFeature.read(iprot);
                            struct.setSocialFeatureIsSet(true);
                            break;
                        }
                    case 14:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.contactUsFeature = new ContactUsFeature();
                            struct.contactUsFeature.read(iprot);
                            struct.setContactUsFeatureIsSet(true);
                            break;
                        }
                    case 15:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.messageFeature = new MessagesFeature();
                            struct.messageFeature.read(iprot);
                            struct.setMessageFeatureIsSet(true);
                            break;
                        }
                    case 16:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.termsAndConditionsFeature = new TermsAndConditionsFeature();
                            struct.termsAndConditionsFeature.read(iprot);
                            struct.setTermsAndConditionsFeatureIsSet(true);
                            break;
                        }
                    case 17:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.faqFeature = new FAQFeature();
                            struct.faqFeature.read(iprot);
                            struct.setFaqFeatureIsSet(true);
                            break;
                        }
                    case 18:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.scoreHistoryFeature = new ScoreHistoryFeature();
                            struct.scoreHistoryFeature.read(iprot);
                            struct.setScoreHistoryFeatureIsSet(true);
                            break;
                        }
                    case 19:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.deviceInstallationFeature = new DeviceInstallationFeature();
                            struct.deviceInstallationFeature.read(iprot);
                            struct.setDeviceInstallationFeatureIsSet(true);
                            break;
                        }
                    case 20:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.mapFeature = new MapFeature();
                            struct.mapFeature.read(iprot);
                            struct.setMapFeatureIsSet(true);
                            break;
                        }
                    case 21:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.analyticsFeature = new AnalyticsFeature();
                            struct.analyticsFeature.read(iprot);
                            struct.setAnalyticsFeatureIsSet(true);
                            break;
                        }
                    case 22:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.iosAutoStartStopConfig = new IOSAutoStartStopConfig();
                            struct.iosAutoStartStopConfig.read(iprot);
                            struct.setIosAutoStartStopConfigIsSet(true);
                            break;
                        }
                    case 23:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.journeyListConfig = new JourneyListConfig();
                            struct.journeyListConfig.read(iprot);
                            struct.setJourneyListConfigIsSet(true);
                            break;
                        }
                    case 24:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.faults = new Faults();
                            struct.faults.read(iprot);
                            struct.setFaultsIsSet(true);
                            break;
                        }
                    case 25:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // Field 25 is a boolean, so unlike the struct cases around it,
                            // presence is recorded by setting bit 4.
                            struct.keepScreenOnDefault = iprot.readBool();
                            struct.setKeepScreenOnDefaultIsSet(true);
                            break;
                        }
                    case 26:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.journeyCaptureFeature = new JourneyCaptureFeature();
                            struct.journeyCaptureFeature.read(iprot);
                            struct.setJourneyCaptureFeatureIsSet(true);
                            break;
                        }
                    case 27:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.t2PDriverBehaviourConfig = new T2PDriverBehaviourConfig();
                            struct.t2PDriverBehaviourConfig.read(iprot);
                            struct.setT2PDriverBehaviourConfigIsSet(true);
                            break;
                        }
                    case 28:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.journeyTaggingConfig = new JourneyTaggingConfig();
                            struct.journeyTaggingConfig.read(iprot);
                            struct.setJourneyTaggingConfigIsSet(true);
                            break;
                        }
                    case 29:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.bluetoothDeviceFeature = new BluetoothDeviceFeature();
                            struct.bluetoothDeviceFeature.read(iprot);
                            struct.setBluetoothDeviceFeatureIsSet(true);
                            break;
                        }
                    case 30:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.heartbeatFeature = new HeartbeatFeature();
                            struct.heartbeatFeature.read(iprot);
                            struct.setHeartbeatFeatureIsSet(true);
                            break;
                        }
                    case 31:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.loggingConfiguration = new LoggingConfiguration();
                            struct.loggingConfiguration.read(iprot);
                            struct.setLoggingConfigurationIsSet(true);
                            break;
                        }
                    case 32:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.appPreferences = new AppPreferences();
                            struct.appPreferences.read(iprot);
                            struct.setAppPreferencesIsSet(true);
                            break;
                        }
                    case 33:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.customConfiguration = new CustomConfiguration();
                            struct.customConfiguration.read(iprot);
                            struct.setCustomConfigurationIsSet(true);
                            break;
                        }
                    case 34:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.passwordlessConfig = new PasswordlessConfig();
                            struct.passwordlessConfig.read(iprot);
                            struct.setPasswordlessConfigIsSet(true);
                            break;
                        }
                    case 35:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // As with field 4, an integer with no matching constant leaves
                            // journeyDataFormat null, but this field is optional, so read still
                            // succeeds.
                            struct.journeyDataFormat = JourneyDataFormat.findByValue(iprot.readI32());
                            struct.setJourneyDataFormatIsSet(true);
                            break;
                        }
                    case 36:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.scopeDataCaptureMethod = ScopeDataCaptureMethod.findByValue(iprot.readI32());
                            struct.setScopeDataCaptureMethodIsSet(true);
                            break;
                        }
                    case 37:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // Field 37 uses bit 5, the highest bit in use, so the byte has room
                            // for two more tracked booleans.
                            struct.iosTrackingDialogEnabled = iprot.readBool();
                            struct.setIosTrackingDialogEnabledIsSet(true);
                            break;
                        }
                    // Ids outside 1 to 37 are skipped by type. A stream from a writer with extra
                    // fields therefore still reads, and those extra values are dropped.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Closes the field just read or skipped before the next readFieldBegin.
                iprot.readFieldEnd();
            }
            // The required checks run only after the whole struct is consumed, so the stream
            // position is past this struct even when one of them throws.
            iprot.readStructEnd();
            // The checks run in id order: autoStartDefault, then autoStopDefault, then
            // wifiOnlyDefault. For example, a stream holding fields 2 and 3 but not 1 fails naming
            // autoStartDefault; one holding 1 and 2 but not 3 fails naming wifiOnlyDefault.
            if (struct.isSetAutoStartDefault()) {
                if (struct.isSetAutoStopDefault()) {
                    if (struct.isSetWifiOnlyDefault()) {
                        // With the three booleans present, validate then enforces unitsDefault,
                        // dateTimeFormat and scope and cascades into the nested structs, so read
                        // can still throw here.
                        struct.validate();
                        return;
                    }
                    throw new TProtocolException("Required field 'wifiOnlyDefault' was not found in serialized data! Struct: " + toString());
                }
                throw new TProtocolException("Required field 'autoStopDefault' was not found in serialized data! Struct: " + toString());
            }
            throw new TProtocolException("Required field 'autoStartDefault' was not found in serialized data! Struct: " + toString());
        }

        @Override
        public void write(TProtocol oprot, ServiceConfiguration struct) throws TException {
            // Validation comes before any bytes are written. A missing unitsDefault,
            // dateTimeFormat or scope therefore throws without leaving a half-written struct on
            // the protocol.
            struct.validate();
            oprot.writeStructBegin(ServiceConfiguration.STRUCT_DESC);
            // Fields 1 to 3 are written without consulting their bits, so a never-set boolean goes
            // out as false.
            oprot.writeFieldBegin(ServiceConfiguration.AUTO_START_DEFAULT_FIELD_DESC);
            oprot.writeBool(struct.autoStartDefault);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(ServiceConfiguration.AUTO_STOP_DEFAULT_FIELD_DESC);
            oprot.writeBool(struct.autoStopDefault);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(ServiceConfiguration.WIFI_ONLY_DEFAULT_FIELD_DESC);
            oprot.writeBool(struct.wifiOnlyDefault);
            oprot.writeFieldEnd();
            // After validate has passed these three are non-null, so in practice fields 4 to 6 are
            // written on every successful write.
            if (struct.unitsDefault != null) {
                oprot.writeFieldBegin(ServiceConfiguration.UNITS_DEFAULT_FIELD_DESC);
                oprot.writeI32(struct.unitsDefault.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.dateTimeFormat != null) {
                oprot.writeFieldBegin(ServiceConfiguration.DATE_TIME_FORMAT_FIELD_DESC);
                oprot.writeString(struct.dateTimeFormat);
                oprot.writeFieldEnd();
            }
            if (struct.scope != null) {
                oprot.writeFieldBegin(ServiceConfiguration.SCOPE_FIELD_DESC);
                oprot.writeString(struct.scope);
                oprot.writeFieldEnd();
            }
            // Optional objects are written only when non-null; the isSet call repeats the null
            // test for these fields. They go out in ascending id order, 7 through 37.
            if (!(struct.enterpriseUpdateUrl == null || !struct.isSetEnterpriseUpdateUrl())) {
                oprot.writeFieldBegin(ServiceConfiguration.ENTERPRISE_UPDATE_URL_FIELD_DESC);
                oprot.writeString(struct.enterpriseUpdateUrl);
                oprot.writeFieldEnd();
            }
            // Optional booleans depend only on their bit, so a false with its bit set is written
            // while a true with its bit clear is not.
            if (struct.isSetPushEnabled()) {
                oprot.writeFieldBegin(ServiceConfiguration.PUSH_ENABLED_FIELD_DESC);
                oprot.writeBool(struct.pushEnabled);
                oprot.writeFieldEnd();
            }
            if (!(struct.scoreNames == null || !struct.isSetScoreNames())) {
                oprot.writeFieldBegin(ServiceConfiguration.SCORE_NAMES_FIELD_DESC);
                // The nested struct writes its own fields and stop marker; the surrounding
                // writeFieldBegin and writeFieldEnd frame it as field 9.
                struct.scoreNames.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.batterySavingFeature == null || !struct.isSetBatterySavingFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.BATTERY_SAVING_FEATURE_FIELD_DESC);
                struct.batterySavingFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.breakdownFeature == null || !struct.isSetBreakdownFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.BREAKDOWN_FEATURE_FIELD_DESC);
                struct.breakdownFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.emergencyFeature == null || !struct.isSetEmergencyFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.EMERGENCY_FEATURE_FIELD_DESC);
                struct.emergencyFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.socialFeature == null || !struct.isSetSocialFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.SOCIAL_FEATURE_FIELD_DESC);
                struct.socialFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.contactUsFeature == null || !struct.isSetContactUsFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.CONTACT_US_FEATURE_FIELD_DESC);
                struct.contactUsFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.messageFeature == null || !struct.isSetMessageFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.MESSAGE_FEATURE_FIELD_DESC);
                struct.messageFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.termsAndConditionsFeature == null || !struct.isSetTermsAndConditionsFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.TERMS_AND_CONDITIONS_FEATURE_FIELD_DESC);
                struct.termsAndConditionsFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.faqFeature == null || !struct.isSetFaqFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.FAQ_FEATURE_FIELD_DESC);
                struct.faqFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.scoreHistoryFeature == null || !struct.isSetScoreHistoryFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.SCORE_HISTORY_FEATURE_FIELD_DESC);
                struct.scoreHistoryFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.deviceInstallationFeature == null || !struct.isSetDeviceInstallationFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.DEVICE_INSTALLATION_FEATURE_FIELD_DESC);
                struct.deviceInstallationFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.mapFeature == null || !struct.isSetMapFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.MAP_FEATURE_FIELD_DESC);
                struct.mapFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.analyticsFeature == null || !struct.isSetAnalyticsFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.ANALYTICS_FEATURE_FIELD_DESC);
                struct.analyticsFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.iosAutoStartStopConfig == null || !struct.isSetIosAutoStartStopConfig())) {
                oprot.writeFieldBegin(ServiceConfiguration.IOS_AUTO_START_STOP_CONFIG_FIELD_DESC);
                struct.iosAutoStartStopConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.journeyListConfig == null || !struct.isSetJourneyListConfig())) {
                oprot.writeFieldBegin(ServiceConfiguration.JOURNEY_LIST_CONFIG_FIELD_DESC);
                struct.journeyListConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.faults == null || !struct.isSetFaults())) {
                oprot.writeFieldBegin(ServiceConfiguration.FAULTS_FIELD_DESC);
                struct.faults.write(oprot);
                oprot.writeFieldEnd();
            }
            // Field 25 goes out in its id position between faults and journeyCaptureFeature,
            // governed by bit 4.
            if (struct.isSetKeepScreenOnDefault()) {
                oprot.writeFieldBegin(ServiceConfiguration.KEEP_SCREEN_ON_DEFAULT_FIELD_DESC);
                oprot.writeBool(struct.keepScreenOnDefault);
                oprot.writeFieldEnd();
            }
            if (!(struct.journeyCaptureFeature == null || !struct.isSetJourneyCaptureFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.JOURNEY_CAPTURE_FEATURE_FIELD_DESC);
                struct.journeyCaptureFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.t2PDriverBehaviourConfig == null || !struct.isSetT2PDriverBehaviourConfig())) {
                oprot.writeFieldBegin(ServiceConfiguration.T2_PDRIVER_BEHAVIOUR_CONFIG_FIELD_DESC);
                struct.t2PDriverBehaviourConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.journeyTaggingConfig == null || !struct.isSetJourneyTaggingConfig())) {
                oprot.writeFieldBegin(ServiceConfiguration.JOURNEY_TAGGING_CONFIG_FIELD_DESC);
                struct.journeyTaggingConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.bluetoothDeviceFeature == null || !struct.isSetBluetoothDeviceFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.BLUETOOTH_DEVICE_FEATURE_FIELD_DESC);
                struct.bluetoothDeviceFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.heartbeatFeature == null || !struct.isSetHeartbeatFeature())) {
                oprot.writeFieldBegin(ServiceConfiguration.HEARTBEAT_FEATURE_FIELD_DESC);
                struct.heartbeatFeature.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.loggingConfiguration == null || !struct.isSetLoggingConfiguration())) {
                oprot.writeFieldBegin(ServiceConfiguration.LOGGING_CONFIGURATION_FIELD_DESC);
                struct.loggingConfiguration.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.appPreferences == null || !struct.isSetAppPreferences())) {
                oprot.writeFieldBegin(ServiceConfiguration.APP_PREFERENCES_FIELD_DESC);
                struct.appPreferences.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.customConfiguration == null || !struct.isSetCustomConfiguration())) {
                oprot.writeFieldBegin(ServiceConfiguration.CUSTOM_CONFIGURATION_FIELD_DESC);
                struct.customConfiguration.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.passwordlessConfig == null || !struct.isSetPasswordlessConfig())) {
                oprot.writeFieldBegin(ServiceConfiguration.PASSWORDLESS_CONFIG_FIELD_DESC);
                struct.passwordlessConfig.write(oprot);
                oprot.writeFieldEnd();
            }
            // Enums are written as their getValue integer, the form read turns back into a
            // constant with findByValue.
            if (!(struct.journeyDataFormat == null || !struct.isSetJourneyDataFormat())) {
                oprot.writeFieldBegin(ServiceConfiguration.JOURNEY_DATA_FORMAT_FIELD_DESC);
                oprot.writeI32(struct.journeyDataFormat.getValue());
                oprot.writeFieldEnd();
            }
            if (!(struct.scopeDataCaptureMethod == null || !struct.isSetScopeDataCaptureMethod())) {
                oprot.writeFieldBegin(ServiceConfiguration.SCOPE_DATA_CAPTURE_METHOD_FIELD_DESC);
                oprot.writeI32(struct.scopeDataCaptureMethod.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.isSetIosTrackingDialogEnabled()) {
                oprot.writeFieldBegin(ServiceConfiguration.IOS_TRACKING_DIALOG_ENABLED_FIELD_DESC);
                oprot.writeBool(struct.iosTrackingDialogEnabled);
                oprot.writeFieldEnd();
            }
            // The stop marker that ends the reader's field loop; without it a reader would run on
            // into whatever follows.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    // Tuple encoding is unsupported here: both directions always throw.
    private static class TupleServiceConfigurationScheme extends TupleScheme<ServiceConfiguration> {
        @Override
        public void read(TProtocol prot, ServiceConfiguration struct) throws TException {
            // The cast runs first, so a protocol that is not a TTupleProtocol raises
            // ClassCastException before anything else.
            TTupleProtocol tuple = (TTupleProtocol) prot;
            // throw null raises a NullPointerException, so a caller catching TException will not
            // catch this.
            throw null;
        }

        @Override
        public void write(TProtocol prot, ServiceConfiguration struct) throws TException {
            TTupleProtocol tuple = (TTupleProtocol) prot;
            boolean autoStartDefault = struct.autoStartDefault;
            throw null;
        }
    }

    /**
     * Builds a new stateless scheme on every call; read and write ask for one per operation.
     */
    private static class StandardSchemeFactory implements SchemeFactory {
        @Override
        public StandardServiceConfigurationScheme getScheme() {
            return new StandardServiceConfigurationScheme();
        }
    }

    /**
     * Same pattern for the tuple key, so read and write through a tuple protocol reach the
     * throwing scheme.
     */
    private static class TupleSchemeFactory implements SchemeFactory {
        @Override
        public TupleServiceConfigurationScheme getScheme() {
            return new TupleServiceConfigurationScheme();
        }
    }

    static {
        // Registers both keys once at class load. This block runs after the factory classes it
        // instantiates are declared but before any instance can call read or write.
        schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
    }

    /**
     * Bit 0 is set by read for field 1, by setFieldValue and by setAutoStartDefaultIsSet, and
     * copied by the copy constructor.
     */
    public boolean isSetAutoStartDefault() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public boolean isSetAutoStopDefault() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    /**
     * Bit 5 belongs to field 37; the getters are laid out out of id order, so check the bit number
     * against the list on __isset_bitfield.
     */
    public boolean isSetIosTrackingDialogEnabled() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // instanceof admits subclasses, so a subclass instance with the same field values compares
        // equal.
        return that instanceof ServiceConfiguration ? deepEquals((ServiceConfiguration) that) : false;
    }

    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<>();
        // The three required booleans are always recorded as present with true, matching
        // deepEquals, which compares their values without consulting bits.
        list.add(Boolean.valueOf(true));
        list.add(Boolean.valueOf(this.autoStartDefault));
        list.add(Boolean.valueOf(true));
        list.add(Boolean.valueOf(this.autoStopDefault));
        list.add(Boolean.valueOf(true));
        list.add(Boolean.valueOf(this.wifiOnlyDefault));
        // Each optional contributes its presence flag, then its value only if present. A fully
        // unset optional list still yields a fixed shape: with only the first six fields set, the
        // list holds 6 boolean entries, 3 pairs for fields 4 to 6 and 31 false flags, 43 entries
        // in all.
        boolean present_unitsDefault = isSetUnitsDefault();
        list.add(Boolean.valueOf(present_unitsDefault));
        if (present_unitsDefault) {
            // Enums are hashed through their integer getValue rather than the constant itself,
            // which ties the hash to the wire value.
            list.add(Integer.valueOf(this.unitsDefault.getValue()));
        }
        boolean present_dateTimeFormat = isSetDateTimeFormat();
        list.add(Boolean.valueOf(present_dateTimeFormat));
        if (present_dateTimeFormat) {
            list.add(this.dateTimeFormat);
        }
        boolean present_scope = isSetScope();
        list.add(Boolean.valueOf(present_scope));
        if (present_scope) {
            list.add(this.scope);
        }
        boolean present_enterpriseUpdateUrl = isSetEnterpriseUpdateUrl();
        list.add(Boolean.valueOf(present_enterpriseUpdateUrl));
        if (present_enterpriseUpdateUrl) {
            list.add(this.enterpriseUpdateUrl);
        }
        boolean present_pushEnabled = isSetPushEnabled();
        list.add(Boolean.valueOf(present_pushEnabled));
        if (present_pushEnabled) {
            list.add(Boolean.valueOf(this.pushEnabled));
        }
        boolean present_scoreNames = isSetScoreNames();
        list.add(Boolean.valueOf(present_scoreNames));
        if (present_scoreNames) {
            // Nested structs contribute their own hashCode through the list, so changing a nested
            // field changes this hash.
            list.add(this.scoreNames);
        }
        boolean present_batterySavingFeature = isSetBatterySavingFeature();
        list.add(Boolean.valueOf(present_batterySavingFeature));
        if (present_batterySavingFeature) {
            list.add(this.batterySavingFeature);
        }
        boolean present_breakdownFeature = isSetBreakdownFeature();
        list.add(Boolean.valueOf(present_breakdownFeature));
        if (present_breakdownFeature) {
            list.add(this.breakdownFeature);
        }
        boolean present_emergencyFeature = isSetEmergencyFeature();
        list.add(Boolean.valueOf(present_emergencyFeature));
        if (present_emergencyFeature) {
            list.add(this.emergencyFeature);
        }
        boolean present_socialFeature = isSetSocialFeature();
        list.add(Boolean.valueOf(present_socialFeature));
        if (present_socialFeature) {
            list.add(this.socialFeature);
        }
        boolean present_contactUsFeature = isSetContactUsFeature();
        list.add(Boolean.valueOf(present_contactUsFeature));
        if (present_contactUsFeature) {
            list.add(this.contactUsFeature);
        }
        boolean present_messageFeature = isSetMessageFeature();
        list.add(Boolean.valueOf(present_messageFeature));
        if (present_messageFeature) {
            list.add(this.messageFeature);
        }
        boolean present_termsAndConditionsFeature = isSetTermsAndConditionsFeature();
        list.add(Boolean.valueOf(present_termsAndConditionsFeature));
        if (present_termsAndConditionsFeature) {
            list.add(this.termsAndConditionsFeature);
        }
        boolean present_faqFeature = isSetFaqFeature();
        list.add(Boolean.valueOf(present_faqFeature));
        if (present_faqFeature) {
            list.add(this.faqFeature);
        }
        boolean present_scoreHistoryFeature = isSetScoreHistoryFeature();
        list.add(Boolean.valueOf(present_scoreHistoryFeature));
        if (present_scoreHistoryFeature) {
            list.add(this.scoreHistoryFeature);
        }
        boolean present_deviceInstallationFeature = isSetDeviceInstallationFeature();
        list.add(Boolean.valueOf(present_deviceInstallationFeature));
        if (present_deviceInstallationFeature) {
            list.add(this.deviceInstallationFeature);
        }
        boolean present_mapFeature = isSetMapFeature();
        list.add(Boolean.valueOf(present_mapFeature));
        if (present_mapFeature) {
            list.add(this.mapFeature);
        }
        boolean present_analyticsFeature = isSetAnalyticsFeature();
        list.add(Boolean.valueOf(present_analyticsFeature));
        if (present_analyticsFeature) {
            list.add(this.analyticsFeature);
        }
        boolean present_iosAutoStartStopConfig = isSetIosAutoStartStopConfig();
        list.add(Boolean.valueOf(present_iosAutoStartStopConfig));
        if (present_iosAutoStartStopConfig) {
            list.add(this.iosAutoStartStopConfig);
        }
        boolean present_journeyListConfig = isSetJourneyListConfig();
        list.add(Boolean.valueOf(present_journeyListConfig));
        if (present_journeyListConfig) {
            list.add(this.journeyListConfig);
        }
        boolean present_faults = isSetFaults();
        list.add(Boolean.valueOf(present_faults));
        if (present_faults) {
            list.add(this.faults);
        }
        // Field 25's value is added only when bit 4 is set, so a stray true with a clear bit does
        // not affect the hash.
        boolean present_keepScreenOnDefault = isSetKeepScreenOnDefault();
        list.add(Boolean.valueOf(present_keepScreenOnDefault));
        if (present_keepScreenOnDefault) {
            list.add(Boolean.valueOf(this.keepScreenOnDefault));
        }
        boolean present_journeyCaptureFeature = isSetJourneyCaptureFeature();
        list.add(Boolean.valueOf(present_journeyCaptureFeature));
        if (present_journeyCaptureFeature) {
            list.add(this.journeyCaptureFeature);
        }
        boolean present_t2PDriverBehaviourConfig = isSetT2PDriverBehaviourConfig();
        list.add(Boolean.valueOf(present_t2PDriverBehaviourConfig));
        if (present_t2PDriverBehaviourConfig) {
            list.add(this.t2PDriverBehaviourConfig);
        }
        boolean present_journeyTaggingConfig = isSetJourneyTaggingConfig();
        list.add(Boolean.valueOf(present_journeyTaggingConfig));
        if (present_journeyTaggingConfig) {
            list.add(this.journeyTaggingConfig);
        }
        boolean present_bluetoothDeviceFeature = isSetBluetoothDeviceFeature();
        list.add(Boolean.valueOf(present_bluetoothDeviceFeature));
        if (present_bluetoothDeviceFeature) {
            list.add(this.bluetoothDeviceFeature);
        }
        boolean present_heartbeatFeature = isSetHeartbeatFeature();
        list.add(Boolean.valueOf(present_heartbeatFeature));
        if (present_heartbeatFeature) {
            list.add(this.heartbeatFeature);
        }
        boolean present_loggingConfiguration = isSetLoggingConfiguration();
        list.add(Boolean.valueOf(present_loggingConfiguration));
        if (present_loggingConfiguration) {
            list.add(this.loggingConfiguration);
        }
        boolean present_appPreferences = isSetAppPreferences();
        list.add(Boolean.valueOf(present_appPreferences));
        if (present_appPreferences) {
            list.add(this.appPreferences);
        }
        boolean present_customConfiguration = isSetCustomConfiguration();
        list.add(Boolean.valueOf(present_customConfiguration));
        if (present_customConfiguration) {
            list.add(this.customConfiguration);
        }
        boolean present_passwordlessConfig = isSetPasswordlessConfig();
        list.add(Boolean.valueOf(present_passwordlessConfig));
        if (present_passwordlessConfig) {
            list.add(this.passwordlessConfig);
        }
        boolean present_journeyDataFormat = isSetJourneyDataFormat();
        list.add(Boolean.valueOf(present_journeyDataFormat));
        if (present_journeyDataFormat) {
            list.add(Integer.valueOf(this.journeyDataFormat.getValue()));
        }
        boolean present_scopeDataCaptureMethod = isSetScopeDataCaptureMethod();
        list.add(Boolean.valueOf(present_scopeDataCaptureMethod));
        if (present_scopeDataCaptureMethod) {
            list.add(Integer.valueOf(this.scopeDataCaptureMethod.getValue()));
        }
        boolean present_iosTrackingDialogEnabled = isSetIosTrackingDialogEnabled();
        list.add(Boolean.valueOf(present_iosTrackingDialogEnabled));
        if (present_iosTrackingDialogEnabled) {
            list.add(Boolean.valueOf(this.iosTrackingDialogEnabled));
        }
        // List.hashCode folds the entries in order, so swapping two fields' values changes the
        // result.
        return list.hashCode();
    }

    /**
     * Bit 4, field 25.
     */
    public boolean isSetKeepScreenOnDefault() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    /**
     * Bit 3, field 8.
     */
    public boolean isSetPushEnabled() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    static {
        // EnumMap keeps entries in _Fields declaration order, which is id order, for anyone
        // iterating metaDataMap.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // Requirement code 1 marks the six fields read and validate insist on. Type code 2 here is
        // the same boolean code as in the descriptors.
        tmpMap.put(_Fields.AUTO_START_DEFAULT, new FieldMetaData("autoStartDefault", (byte) 1, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.AUTO_STOP_DEFAULT, new FieldMetaData("autoStopDefault", (byte) 1, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.WIFI_ONLY_DEFAULT, new FieldMetaData("wifiOnlyDefault", (byte) 1, new FieldValueMetaData((byte) 2)));
        // Enum fields are described with EnumMetaData carrying code 16 and the enum class,
        // although they travel as i32 on the wire.
        tmpMap.put(_Fields.UNITS_DEFAULT, new FieldMetaData("unitsDefault", (byte) 1, new EnumMetaData((byte) 16, DistanceUnits.class)));
        tmpMap.put(_Fields.DATE_TIME_FORMAT, new FieldMetaData("dateTimeFormat", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SCOPE, new FieldMetaData("scope", (byte) 1, new FieldValueMetaData((byte) 11)));
        // Requirement code 2 marks the 31 fields listed in optionals.
        tmpMap.put(_Fields.ENTERPRISE_UPDATE_URL, new FieldMetaData("enterpriseUpdateUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.PUSH_ENABLED, new FieldMetaData("pushEnabled", (byte) 2, new FieldValueMetaData((byte) 2)));
        // StructMetaData names the nested class, so library code can reach that class's own
        // metadata.
        tmpMap.put(_Fields.SCORE_NAMES, new FieldMetaData("scoreNames", (byte) 2, new StructMetaData((byte) 12, ScoreNames.class)));
        tmpMap.put(_Fields.BATTERY_SAVING_FEATURE, new FieldMetaData("batterySavingFeature", (byte) 2, new StructMetaData((byte) 12, BatterySavingFeature.class)));
        tmpMap.put(_Fields.BREAKDOWN_FEATURE, new FieldMetaData("breakdownFeature", (byte) 2, new StructMetaData((byte) 12, BreakdownFeature.class)));
        tmpMap.put(_Fields.EMERGENCY_FEATURE, new FieldMetaData("emergencyFeature", (byte) 2, new StructMetaData((byte) 12, EmergencyFeature.class)));
        tmpMap.put(_Fields.SOCIAL_FEATURE, new FieldMetaData("socialFeature", (byte) 2, new StructMetaData((byte) 12, SocialFeature.class)));
        tmpMap.put(_Fields.CONTACT_US_FEATURE, new FieldMetaData("contactUsFeature", (byte) 2, new StructMetaData((byte) 12, ContactUsFeature.class)));
        tmpMap.put(_Fields.MESSAGE_FEATURE, new FieldMetaData("messageFeature", (byte) 2, new StructMetaData((byte) 12, MessagesFeature.class)));
        tmpMap.put(_Fields.TERMS_AND_CONDITIONS_FEATURE, new FieldMetaData("termsAndConditionsFeature", (byte) 2, new StructMetaData((byte) 12, TermsAndConditionsFeature.class)));
        tmpMap.put(_Fields.FAQ_FEATURE, new FieldMetaData("faqFeature", (byte) 2, new StructMetaData((byte) 12, FAQFeature.class)));
        tmpMap.put(_Fields.SCORE_HISTORY_FEATURE, new FieldMetaData("scoreHistoryFeature", (byte) 2, new StructMetaData((byte) 12, ScoreHistoryFeature.class)));
        tmpMap.put(_Fields.DEVICE_INSTALLATION_FEATURE, new FieldMetaData("deviceInstallationFeature", (byte) 2, new StructMetaData((byte) 12, DeviceInstallationFeature.class)));
        tmpMap.put(_Fields.MAP_FEATURE, new FieldMetaData("mapFeature", (byte) 2, new StructMetaData((byte) 12, MapFeature.class)));
        tmpMap.put(_Fields.ANALYTICS_FEATURE, new FieldMetaData("analyticsFeature", (byte) 2, new StructMetaData((byte) 12, AnalyticsFeature.class)));
        tmpMap.put(_Fields.IOS_AUTO_START_STOP_CONFIG, new FieldMetaData("iosAutoStartStopConfig", (byte) 2, new StructMetaData((byte) 12, IOSAutoStartStopConfig.class)));
        tmpMap.put(_Fields.JOURNEY_LIST_CONFIG, new FieldMetaData("journeyListConfig", (byte) 2, new StructMetaData((byte) 12, JourneyListConfig.class)));
        tmpMap.put(_Fields.FAULTS, new FieldMetaData("faults", (byte) 2, new StructMetaData((byte) 12, Faults.class)));
        tmpMap.put(_Fields.KEEP_SCREEN_ON_DEFAULT, new FieldMetaData("keepScreenOnDefault", (byte) 2, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.JOURNEY_CAPTURE_FEATURE, new FieldMetaData("journeyCaptureFeature", (byte) 2, new StructMetaData((byte) 12, JourneyCaptureFeature.class)));
        tmpMap.put(_Fields.T2_PDRIVER_BEHAVIOUR_CONFIG, new FieldMetaData("t2PDriverBehaviourConfig", (byte) 2, new StructMetaData((byte) 12, T2PDriverBehaviourConfig.class)));
        tmpMap.put(_Fields.JOURNEY_TAGGING_CONFIG, new FieldMetaData("journeyTaggingConfig", (byte) 2, new StructMetaData((byte) 12, JourneyTaggingConfig.class)));
        tmpMap.put(_Fields.BLUETOOTH_DEVICE_FEATURE, new FieldMetaData("bluetoothDeviceFeature", (byte) 2, new StructMetaData((byte) 12, BluetoothDeviceFeature.class)));
        tmpMap.put(_Fields.HEARTBEAT_FEATURE, new FieldMetaData("heartbeatFeature", (byte) 2, new StructMetaData((byte) 12, HeartbeatFeature.class)));
        tmpMap.put(_Fields.LOGGING_CONFIGURATION, new FieldMetaData("loggingConfiguration", (byte) 2, new StructMetaData((byte) 12, LoggingConfiguration.class)));
        tmpMap.put(_Fields.APP_PREFERENCES, new FieldMetaData("appPreferences", (byte) 2, new StructMetaData((byte) 12, AppPreferences.class)));
        tmpMap.put(_Fields.CUSTOM_CONFIGURATION, new FieldMetaData("customConfiguration", (byte) 2, new StructMetaData((byte) 12, CustomConfiguration.class)));
        tmpMap.put(_Fields.PASSWORDLESS_CONFIG, new FieldMetaData("passwordlessConfig", (byte) 2, new StructMetaData((byte) 12, PasswordlessConfig.class)));
        tmpMap.put(_Fields.JOURNEY_DATA_FORMAT, new FieldMetaData("journeyDataFormat", (byte) 2, new EnumMetaData((byte) 16, JourneyDataFormat.class)));
        tmpMap.put(_Fields.SCOPE_DATA_CAPTURE_METHOD, new FieldMetaData("scopeDataCaptureMethod", (byte) 2, new EnumMetaData((byte) 16, ScopeDataCaptureMethod.class)));
        tmpMap.put(_Fields.IOS_TRACKING_DIALOG_ENABLED, new FieldMetaData("iosTrackingDialogEnabled", (byte) 2, new FieldValueMetaData((byte) 2)));
        // The map is wrapped before publication, so metaDataMap cannot be modified through the
        // public field.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the table under this class in the library's global registry, which happens
        // once, when this class initialises.
        FieldMetaData.addStructMetaDataMap(ServiceConfiguration.class, metaDataMap);
    }

    /**
     * Clearing the bit does not reset autoStartDefault. clear and setFieldValue assign false as a
     * separate step.
     */
    public void setAutoStartDefaultIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public void setAutoStopDefaultIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Bit 2, field 3.
     */
    public boolean isSetWifiOnlyDefault() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setWifiOnlyDefaultIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * Presence equals non-null; there is no separate flag, so assigning the field directly is
     * reflected here at once.
     */
    public boolean isSetUnitsDefault() {
        return this.unitsDefault != null;
    }

    /**
     * Passing true has no effect, because presence follows the value. Only false does anything, by
     * nulling the field.
     */
    public void setUnitsDefaultIsSet(boolean value) {
        if (!value) {
            this.unitsDefault = null;
        }
    }

    public boolean isSetDateTimeFormat() {
        return this.dateTimeFormat != null;
    }

    public void setDateTimeFormatIsSet(boolean value) {
        if (!value) {
            this.dateTimeFormat = null;
        }
    }

    public boolean isSetScope() {
        return this.scope != null;
    }

    public void setScopeIsSet(boolean value) {
        if (!value) {
            this.scope = null;
        }
    }

    public boolean isSetEnterpriseUpdateUrl() {
        return this.enterpriseUpdateUrl != null;
    }

    public void setEnterpriseUpdateUrlIsSet(boolean value) {
        if (!value) {
            this.enterpriseUpdateUrl = null;
        }
    }

    /**
     * Bit 3 governs whether pushEnabled is written, hashed, compared and printed.
     */
    public void setPushEnabledIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    /**
     * Same null-based rule as the other object fields; read relies on the assignment, not on the
     * true passed afterwards.
     */
    public boolean isSetScoreNames() {
        return this.scoreNames != null;
    }

    public void setScoreNamesIsSet(boolean value) {
        if (!value) {
            this.scoreNames = null;
        }
    }

    public boolean isSetBatterySavingFeature() {
        return this.batterySavingFeature != null;
    }

    public void setBatterySavingFeatureIsSet(boolean value) {
        if (!value) {
            this.batterySavingFeature = null;
        }
    }

    public boolean isSetBreakdownFeature() {
        return this.breakdownFeature != null;
    }

    public void setBreakdownFeatureIsSet(boolean value) {
        if (!value) {
            this.breakdownFeature = null;
        }
    }

    public boolean isSetEmergencyFeature() {
        return this.emergencyFeature != null;
    }

    public void setEmergencyFeatureIsSet(boolean value) {
        if (!value) {
            this.emergencyFeature = null;
        }
    }

    public boolean isSetSocialFeature() {
        return this.socialFeature != null;
    }

    public void setSocialFeatureIsSet(boolean value) {
        if (!value) {
            this.socialFeature = null;
        }
    }

    public boolean isSetContactUsFeature() {
        return this.contactUsFeature != null;
    }

    public void setContactUsFeatureIsSet(boolean value) {
        if (!value) {
            this.contactUsFeature = null;
        }
    }

    public boolean isSetMessageFeature() {
        return this.messageFeature != null;
    }

    public void setMessageFeatureIsSet(boolean value) {
        if (!value) {
            this.messageFeature = null;
        }
    }

    public boolean isSetTermsAndConditionsFeature() {
        return this.termsAndConditionsFeature != null;
    }

    public void setTermsAndConditionsFeatureIsSet(boolean value) {
        if (!value) {
            this.termsAndConditionsFeature = null;
        }
    }

    public boolean isSetFaqFeature() {
        return this.faqFeature != null;
    }

    public void setFaqFeatureIsSet(boolean value) {
        if (!value) {
            this.faqFeature = null;
        }
    }

    public boolean isSetScoreHistoryFeature() {
        return this.scoreHistoryFeature != null;
    }

    public void setScoreHistoryFeatureIsSet(boolean value) {
        if (!value) {
            this.scoreHistoryFeature = null;
        }
    }

    public boolean isSetDeviceInstallationFeature() {
        return this.deviceInstallationFeature != null;
    }

    public void setDeviceInstallationFeatureIsSet(boolean value) {
        if (!value) {
            this.deviceInstallationFeature = null;
        }
    }

    public boolean isSetMapFeature() {
        return this.mapFeature != null;
    }

    public void setMapFeatureIsSet(boolean value) {
        if (!value) {
            this.mapFeature = null;
        }
    }

    public boolean isSetAnalyticsFeature() {
        return this.analyticsFeature != null;
    }

    public void setAnalyticsFeatureIsSet(boolean value) {
        if (!value) {
            this.analyticsFeature = null;
        }
    }

    public boolean isSetIosAutoStartStopConfig() {
        return this.iosAutoStartStopConfig != null;
    }

    public void setIosAutoStartStopConfigIsSet(boolean value) {
        if (!value) {
            this.iosAutoStartStopConfig = null;
        }
    }

    public boolean isSetJourneyListConfig() {
        return this.journeyListConfig != null;
    }

    public void setJourneyListConfigIsSet(boolean value) {
        if (!value) {
            this.journeyListConfig = null;
        }
    }

    public boolean isSetFaults() {
        return this.faults != null;
    }

    public void setFaultsIsSet(boolean value) {
        if (!value) {
            this.faults = null;
        }
    }

    /**
     * Bit 4 governs field 25 in the same way bit 3 governs pushEnabled.
     */
    public void setKeepScreenOnDefaultIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public boolean isSetJourneyCaptureFeature() {
        return this.journeyCaptureFeature != null;
    }

    public void setJourneyCaptureFeatureIsSet(boolean value) {
        if (!value) {
            this.journeyCaptureFeature = null;
        }
    }

    public boolean isSetT2PDriverBehaviourConfig() {
        return this.t2PDriverBehaviourConfig != null;
    }

    public void setT2PDriverBehaviourConfigIsSet(boolean value) {
        if (!value) {
            this.t2PDriverBehaviourConfig = null;
        }
    }

    public boolean isSetJourneyTaggingConfig() {
        return this.journeyTaggingConfig != null;
    }

    public void setJourneyTaggingConfigIsSet(boolean value) {
        if (!value) {
            this.journeyTaggingConfig = null;
        }
    }

    public boolean isSetBluetoothDeviceFeature() {
        return this.bluetoothDeviceFeature != null;
    }

    public void setBluetoothDeviceFeatureIsSet(boolean value) {
        if (!value) {
            this.bluetoothDeviceFeature = null;
        }
    }

    /**
     * The only getter shown; getFieldValue uses it for HEARTBEAT_FEATURE and returns the stored
     * reference, which may be null.
     */
    public HeartbeatFeature getHeartbeatFeature() {
        return this.heartbeatFeature;
    }

    /**
     * Non-null means present, as with the other nested structs.
     */
    public boolean isSetHeartbeatFeature() {
        return this.heartbeatFeature != null;
    }

    public void setHeartbeatFeatureIsSet(boolean value) {
        if (!value) {
            this.heartbeatFeature = null;
        }
    }

    public boolean isSetLoggingConfiguration() {
        return this.loggingConfiguration != null;
    }

    public void setLoggingConfigurationIsSet(boolean value) {
        if (!value) {
            this.loggingConfiguration = null;
        }
    }

    public boolean isSetAppPreferences() {
        return this.appPreferences != null;
    }

    public void setAppPreferencesIsSet(boolean value) {
        if (!value) {
            this.appPreferences = null;
        }
    }

    public boolean isSetCustomConfiguration() {
        return this.customConfiguration != null;
    }

    public void setCustomConfigurationIsSet(boolean value) {
        if (!value) {
            this.customConfiguration = null;
        }
    }

    public boolean isSetPasswordlessConfig() {
        return this.passwordlessConfig != null;
    }

    public void setPasswordlessConfigIsSet(boolean value) {
        if (!value) {
            this.passwordlessConfig = null;
        }
    }

    public boolean isSetJourneyDataFormat() {
        return this.journeyDataFormat != null;
    }

    public void setJourneyDataFormatIsSet(boolean value) {
        if (!value) {
            this.journeyDataFormat = null;
        }
    }

    public boolean isSetScopeDataCaptureMethod() {
        return this.scopeDataCaptureMethod != null;
    }

    public void setScopeDataCaptureMethodIsSet(boolean value) {
        if (!value) {
            this.scopeDataCaptureMethod = null;
        }
    }

    /**
     * Bit 5 is the last bit in use.
     */
    public void setIosTrackingDialogEnabledIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    /**
     * Compares the two instances field by field in id order and stops at the first difference. An
     * optional counts as equal when both sides are absent, and unequal when only one side has it.
     */
    public boolean deepEquals(ServiceConfiguration that) {
        if (that == null) {
            return false;
        }
        // The required booleans are treated as present on both sides, so their bits are ignored
        // and only their values decide.
        boolean this_present_autoStartDefault = true;
        boolean that_present_autoStartDefault = true;
        if (this_present_autoStartDefault || that_present_autoStartDefault) {
            if (!this_present_autoStartDefault) {
                return false;
            }
            if (!that_present_autoStartDefault) {
                return false;
            }
            if (this.autoStartDefault != that.autoStartDefault) {
                return false;
            }
        }
        boolean this_present_autoStopDefault = true;
        boolean that_present_autoStopDefault = true;
        if (this_present_autoStopDefault || that_present_autoStopDefault) {
            if (!this_present_autoStopDefault) {
                return false;
            }
            if (!that_present_autoStopDefault) {
                return false;
            }
            if (this.autoStopDefault != that.autoStopDefault) {
                return false;
            }
        }
        boolean this_present_wifiOnlyDefault = true;
        boolean that_present_wifiOnlyDefault = true;
        if (this_present_wifiOnlyDefault || that_present_wifiOnlyDefault) {
            if (!this_present_wifiOnlyDefault) {
                return false;
            }
            if (!that_present_wifiOnlyDefault) {
                return false;
            }
            if (this.wifiOnlyDefault != that.wifiOnlyDefault) {
                return false;
            }
        }
        boolean this_present_unitsDefault = isSetUnitsDefault();
        boolean that_present_unitsDefault = that.isSetUnitsDefault();
        if (this_present_unitsDefault || that_present_unitsDefault) {
            // If either side lacks unitsDefault the short-circuit returns false before equals is
            // reached, so the dereference only happens when both are present.
            if (!this_present_unitsDefault || !that_present_unitsDefault || !this.unitsDefault.equals(that.unitsDefault)) {
                return false;
            }
        }
        boolean this_present_dateTimeFormat = isSetDateTimeFormat();
        boolean that_present_dateTimeFormat = that.isSetDateTimeFormat();
        if (this_present_dateTimeFormat || that_present_dateTimeFormat) {
            if (!this_present_dateTimeFormat || !that_present_dateTimeFormat) {
                return false;
            }
            // Strings compare by content; both sides are non-null here because presence was
            // checked just above.
            if (!this.dateTimeFormat.equals(that.dateTimeFormat)) {
                return false;
            }
        }
        boolean this_present_scope = isSetScope();
        boolean that_present_scope = that.isSetScope();
        if (this_present_scope || that_present_scope) {
            if (!this_present_scope || !that_present_scope) {
                return false;
            }
            if (!this.scope.equals(that.scope)) {
                return false;
            }
        }
        boolean this_present_enterpriseUpdateUrl = isSetEnterpriseUpdateUrl();
        boolean that_present_enterpriseUpdateUrl = that.isSetEnterpriseUpdateUrl();
        if (this_present_enterpriseUpdateUrl || that_present_enterpriseUpdateUrl) {
            if (!this_present_enterpriseUpdateUrl || !that_present_enterpriseUpdateUrl) {
                return false;
            }
            if (!this.enterpriseUpdateUrl.equals(that.enterpriseUpdateUrl)) {
                return false;
            }
        }
        boolean this_present_pushEnabled = isSetPushEnabled();
        boolean that_present_pushEnabled = that.isSetPushEnabled();
        if (this_present_pushEnabled || that_present_pushEnabled) {
            if (!this_present_pushEnabled || !that_present_pushEnabled) {
                return false;
            }
            // Optional booleans compare values only when both bits are set; two instances with the
            // bit clear are equal whatever their stored values.
            if (this.pushEnabled != that.pushEnabled) {
                return false;
            }
        }
        boolean this_present_scoreNames = isSetScoreNames();
        boolean that_present_scoreNames = that.isSetScoreNames();
        if (this_present_scoreNames || that_present_scoreNames) {
            if (!this_present_scoreNames || !that_present_scoreNames) {
                return false;
            }
            // Nested structs use their own equals, so equality is as deep as those classes make
            // it.
            if (!this.scoreNames.equals(that.scoreNames)) {
                return false;
            }
        }
        boolean this_present_batterySavingFeature = isSetBatterySavingFeature();
        boolean that_present_batterySavingFeature = that.isSetBatterySavingFeature();
        if (this_present_batterySavingFeature || that_present_batterySavingFeature) {
            if (!this_present_batterySavingFeature || !that_present_batterySavingFeature) {
                return false;
            }
            if (!this.batterySavingFeature.equals(that.batterySavingFeature)) {
                return false;
            }
        }
        boolean this_present_breakdownFeature = isSetBreakdownFeature();
        boolean that_present_breakdownFeature = that.isSetBreakdownFeature();
        if (this_present_breakdownFeature || that_present_breakdownFeature) {
            if (!this_present_breakdownFeature || !that_present_breakdownFeature) {
                return false;
            }
            if (!this.breakdownFeature.equals(that.breakdownFeature)) {
                return false;
            }
        }
        boolean this_present_emergencyFeature = isSetEmergencyFeature();
        boolean that_present_emergencyFeature = that.isSetEmergencyFeature();
        if (this_present_emergencyFeature || that_present_emergencyFeature) {
            if (!this_present_emergencyFeature || !that_present_emergencyFeature) {
                return false;
            }
            if (!this.emergencyFeature.equals(that.emergencyFeature)) {
                return false;
            }
        }
        boolean this_present_socialFeature = isSetSocialFeature();
        boolean that_present_socialFeature = that.isSetSocialFeature();
        if (this_present_socialFeature || that_present_socialFeature) {
            if (!this_present_socialFeature || !that_present_socialFeature) {
                return false;
            }
            if (!this.socialFeature.equals(that.socialFeature)) {
                return false;
            }
        }
        boolean this_present_contactUsFeature = isSetContactUsFeature();
        boolean that_present_contactUsFeature = that.isSetContactUsFeature();
        if (this_present_contactUsFeature || that_present_contactUsFeature) {
            if (!this_present_contactUsFeature || !that_present_contactUsFeature) {
                return false;
            }
            if (!this.contactUsFeature.equals(that.contactUsFeature)) {
                return false;
            }
        }
        boolean this_present_messageFeature = isSetMessageFeature();
        boolean that_present_messageFeature = that.isSetMessageFeature();
        if (this_present_messageFeature || that_present_messageFeature) {
            if (!this_present_messageFeature || !that_present_messageFeature) {
                return false;
            }
            if (!this.messageFeature.equals(that.messageFeature)) {
                return false;
            }
        }
        boolean this_present_termsAndConditionsFeature = isSetTermsAndConditionsFeature();
        boolean that_present_termsAndConditionsFeature = that.isSetTermsAndConditionsFeature();
        if (this_present_termsAndConditionsFeature || that_present_termsAndConditionsFeature) {
            if (!this_present_termsAndConditionsFeature || !that_present_termsAndConditionsFeature) {
                return false;
            }
            if (!this.termsAndConditionsFeature.equals(that.termsAndConditionsFeature)) {
                return false;
            }
        }
        boolean this_present_faqFeature = isSetFaqFeature();
        boolean that_present_faqFeature = that.isSetFaqFeature();
        if (this_present_faqFeature || that_present_faqFeature) {
            if (!this_present_faqFeature || !that_present_faqFeature) {
                return false;
            }
            if (!this.faqFeature.equals(that.faqFeature)) {
                return false;
            }
        }
        boolean this_present_scoreHistoryFeature = isSetScoreHistoryFeature();
        boolean that_present_scoreHistoryFeature = that.isSetScoreHistoryFeature();
        if (this_present_scoreHistoryFeature || that_present_scoreHistoryFeature) {
            if (!this_present_scoreHistoryFeature || !that_present_scoreHistoryFeature) {
                return false;
            }
            if (!this.scoreHistoryFeature.equals(that.scoreHistoryFeature)) {
                return false;
            }
        }
        boolean this_present_deviceInstallationFeature = isSetDeviceInstallationFeature();
        boolean that_present_deviceInstallationFeature = that.isSetDeviceInstallationFeature();
        if (this_present_deviceInstallationFeature || that_present_deviceInstallationFeature) {
            if (!this_present_deviceInstallationFeature || !that_present_deviceInstallationFeature) {
                return false;
            }
            if (!this.deviceInstallationFeature.equals(that.deviceInstallationFeature)) {
                return false;
            }
        }
        boolean this_present_mapFeature = isSetMapFeature();
        boolean that_present_mapFeature = that.isSetMapFeature();
        if (this_present_mapFeature || that_present_mapFeature) {
            if (!this_present_mapFeature || !that_present_mapFeature) {
                return false;
            }
            if (!this.mapFeature.equals(that.mapFeature)) {
                return false;
            }
        }
        boolean this_present_analyticsFeature = isSetAnalyticsFeature();
        boolean that_present_analyticsFeature = that.isSetAnalyticsFeature();
        if (this_present_analyticsFeature || that_present_analyticsFeature) {
            if (!this_present_analyticsFeature || !that_present_analyticsFeature) {
                return false;
            }
            if (!this.analyticsFeature.equals(that.analyticsFeature)) {
                return false;
            }
        }
        boolean this_present_iosAutoStartStopConfig = isSetIosAutoStartStopConfig();
        boolean that_present_iosAutoStartStopConfig = that.isSetIosAutoStartStopConfig();
        if (this_present_iosAutoStartStopConfig || that_present_iosAutoStartStopConfig) {
            if (!this_present_iosAutoStartStopConfig || !that_present_iosAutoStartStopConfig) {
                return false;
            }
            if (!this.iosAutoStartStopConfig.equals(that.iosAutoStartStopConfig)) {
                return false;
            }
        }
        boolean this_present_journeyListConfig = isSetJourneyListConfig();
        boolean that_present_journeyListConfig = that.isSetJourneyListConfig();
        if (this_present_journeyListConfig || that_present_journeyListConfig) {
            if (!this_present_journeyListConfig || !that_present_journeyListConfig) {
                return false;
            }
            if (!this.journeyListConfig.equals(that.journeyListConfig)) {
                return false;
            }
        }
        boolean this_present_faults = isSetFaults();
        boolean that_present_faults = that.isSetFaults();
        if (this_present_faults || that_present_faults) {
            if (!this_present_faults || !that_present_faults) {
                return false;
            }
            if (!this.faults.equals(that.faults)) {
                return false;
            }
        }
        // Field 25 follows the bit rule for optional booleans, unlike fields 1 to 3 above.
        boolean this_present_keepScreenOnDefault = isSetKeepScreenOnDefault();
        boolean that_present_keepScreenOnDefault = that.isSetKeepScreenOnDefault();
        if (this_present_keepScreenOnDefault || that_present_keepScreenOnDefault) {
            if (!this_present_keepScreenOnDefault || !that_present_keepScreenOnDefault) {
                return false;
            }
            if (this.keepScreenOnDefault != that.keepScreenOnDefault) {
                return false;
            }
        }
        boolean this_present_journeyCaptureFeature = isSetJourneyCaptureFeature();
        boolean that_present_journeyCaptureFeature = that.isSetJourneyCaptureFeature();
        if (this_present_journeyCaptureFeature || that_present_journeyCaptureFeature) {
            if (!this_present_journeyCaptureFeature || !that_present_journeyCaptureFeature) {
                return false;
            }
            if (!this.journeyCaptureFeature.equals(that.journeyCaptureFeature)) {
                return false;
            }
        }
        boolean this_present_t2PDriverBehaviourConfig = isSetT2PDriverBehaviourConfig();
        boolean that_present_t2PDriverBehaviourConfig = that.isSetT2PDriverBehaviourConfig();
        if (this_present_t2PDriverBehaviourConfig || that_present_t2PDriverBehaviourConfig) {
            if (!this_present_t2PDriverBehaviourConfig || !that_present_t2PDriverBehaviourConfig) {
                return false;
            }
            if (!this.t2PDriverBehaviourConfig.equals(that.t2PDriverBehaviourConfig)) {
                return false;
            }
        }
        boolean this_present_journeyTaggingConfig = isSetJourneyTaggingConfig();
        boolean that_present_journeyTaggingConfig = that.isSetJourneyTaggingConfig();
        if (this_present_journeyTaggingConfig || that_present_journeyTaggingConfig) {
            if (!this_present_journeyTaggingConfig || !that_present_journeyTaggingConfig) {
                return false;
            }
            if (!this.journeyTaggingConfig.equals(that.journeyTaggingConfig)) {
                return false;
            }
        }
        boolean this_present_bluetoothDeviceFeature = isSetBluetoothDeviceFeature();
        boolean that_present_bluetoothDeviceFeature = that.isSetBluetoothDeviceFeature();
        if (this_present_bluetoothDeviceFeature || that_present_bluetoothDeviceFeature) {
            if (!this_present_bluetoothDeviceFeature || !that_present_bluetoothDeviceFeature) {
                return false;
            }
            if (!this.bluetoothDeviceFeature.equals(that.bluetoothDeviceFeature)) {
                return false;
            }
        }
        boolean this_present_heartbeatFeature = isSetHeartbeatFeature();
        boolean that_present_heartbeatFeature = that.isSetHeartbeatFeature();
        if (this_present_heartbeatFeature || that_present_heartbeatFeature) {
            if (!this_present_heartbeatFeature || !that_present_heartbeatFeature) {
                return false;
            }
            if (!this.heartbeatFeature.equals(that.heartbeatFeature)) {
                return false;
            }
        }
        boolean this_present_loggingConfiguration = isSetLoggingConfiguration();
        boolean that_present_loggingConfiguration = that.isSetLoggingConfiguration();
        if (this_present_loggingConfiguration || that_present_loggingConfiguration) {
            if (!this_present_loggingConfiguration || !that_present_loggingConfiguration) {
                return false;
            }
            if (!this.loggingConfiguration.equals(that.loggingConfiguration)) {
                return false;
            }
        }
        boolean this_present_appPreferences = isSetAppPreferences();
        boolean that_present_appPreferences = that.isSetAppPreferences();
        if (this_present_appPreferences || that_present_appPreferences) {
            if (!this_present_appPreferences || !that_present_appPreferences) {
                return false;
            }
            if (!this.appPreferences.equals(that.appPreferences)) {
                return false;
            }
        }
        boolean this_present_customConfiguration = isSetCustomConfiguration();
        boolean that_present_customConfiguration = that.isSetCustomConfiguration();
        if (this_present_customConfiguration || that_present_customConfiguration) {
            if (!this_present_customConfiguration || !that_present_customConfiguration) {
                return false;
            }
            if (!this.customConfiguration.equals(that.customConfiguration)) {
                return false;
            }
        }
        boolean this_present_passwordlessConfig = isSetPasswordlessConfig();
        boolean that_present_passwordlessConfig = that.isSetPasswordlessConfig();
        if (this_present_passwordlessConfig || that_present_passwordlessConfig) {
            if (!this_present_passwordlessConfig || !that_present_passwordlessConfig) {
                return false;
            }
            if (!this.passwordlessConfig.equals(that.passwordlessConfig)) {
                return false;
            }
        }
        boolean this_present_journeyDataFormat = isSetJourneyDataFormat();
        boolean that_present_journeyDataFormat = that.isSetJourneyDataFormat();
        if (this_present_journeyDataFormat || that_present_journeyDataFormat) {
            if (!this_present_journeyDataFormat || !that_present_journeyDataFormat) {
                return false;
            }
            if (!this.journeyDataFormat.equals(that.journeyDataFormat)) {
                return false;
            }
        }
        boolean this_present_scopeDataCaptureMethod = isSetScopeDataCaptureMethod();
        boolean that_present_scopeDataCaptureMethod = that.isSetScopeDataCaptureMethod();
        if (this_present_scopeDataCaptureMethod || that_present_scopeDataCaptureMethod) {
            if (!this_present_scopeDataCaptureMethod || !that_present_scopeDataCaptureMethod) {
                return false;
            }
            if (!this.scopeDataCaptureMethod.equals(that.scopeDataCaptureMethod)) {
                return false;
            }
        }
        boolean this_present_iosTrackingDialogEnabled = isSetIosTrackingDialogEnabled();
        boolean that_present_iosTrackingDialogEnabled = that.isSetIosTrackingDialogEnabled();
        if (this_present_iosTrackingDialogEnabled || that_present_iosTrackingDialogEnabled) {
            if (!this_present_iosTrackingDialogEnabled || !that_present_iosTrackingDialogEnabled) {
                return false;
            }
            if (this.iosTrackingDialogEnabled != that.iosTrackingDialogEnabled) {
                return false;
            }
        }
        // Reached only when all 37 fields agree on presence and value.
        return true;
    }

    @Override
    public int compareTo(ServiceConfiguration other) {
        // Only same-class instances are compared by fields; otherwise the class names decide.
        if (getClass().equals(other.getClass())) {
            // Boolean ordering puts false before true, so the instance lacking a field sorts
            // first. If this lacks autoStartDefault's bit and other has it,
            // Boolean.FALSE.compareTo(Boolean.TRUE) gives -1.
            int lastComparison = Boolean.valueOf(isSetAutoStartDefault()).compareTo(Boolean.valueOf(other.isSetAutoStartDefault()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAutoStartDefault()) {
                // Unlike deepEquals, the required booleans are compared only when their bit is
                // set, so two instances whose bits are both clear tie here regardless of value.
                lastComparison = TBaseHelper.compareTo(this.autoStartDefault, other.autoStartDefault);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetAutoStopDefault()).compareTo(Boolean.valueOf(other.isSetAutoStopDefault()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAutoStopDefault()) {
                lastComparison = TBaseHelper.compareTo(this.autoStopDefault, other.autoStopDefault);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetWifiOnlyDefault()).compareTo(Boolean.valueOf(other.isSetWifiOnlyDefault()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetWifiOnlyDefault()) {
                lastComparison = TBaseHelper.compareTo(this.wifiOnlyDefault, other.wifiOnlyDefault);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetUnitsDefault()).compareTo(Boolean.valueOf(other.isSetUnitsDefault()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetUnitsDefault()) {
                // Enum values are ordered by their own compareTo through TBaseHelper, once
                // presence has tied.
                lastComparison = TBaseHelper.compareTo(this.unitsDefault, other.unitsDefault);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetDateTimeFormat()).compareTo(Boolean.valueOf(other.isSetDateTimeFormat()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetDateTimeFormat()) {
                lastComparison = TBaseHelper.compareTo(this.dateTimeFormat, other.dateTimeFormat);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetScope()).compareTo(Boolean.valueOf(other.isSetScope()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetScope()) {
                lastComparison = TBaseHelper.compareTo(this.scope, other.scope);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetEnterpriseUpdateUrl()).compareTo(Boolean.valueOf(other.isSetEnterpriseUpdateUrl()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetEnterpriseUpdateUrl()) {
                lastComparison = TBaseHelper.compareTo(this.enterpriseUpdateUrl, other.enterpriseUpdateUrl);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetPushEnabled()).compareTo(Boolean.valueOf(other.isSetPushEnabled()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetPushEnabled()) {
                lastComparison = TBaseHelper.compareTo(this.pushEnabled, other.pushEnabled);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetScoreNames()).compareTo(Boolean.valueOf(other.isSetScoreNames()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetScoreNames()) {
                // Nested structs are ordered by their own compareTo through TBaseHelper.
                lastComparison = TBaseHelper.compareTo(this.scoreNames, other.scoreNames);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetBatterySavingFeature()).compareTo(Boolean.valueOf(other.isSetBatterySavingFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetBatterySavingFeature()) {
                lastComparison = TBaseHelper.compareTo(this.batterySavingFeature, other.batterySavingFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetBreakdownFeature()).compareTo(Boolean.valueOf(other.isSetBreakdownFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetBreakdownFeature()) {
                lastComparison = TBaseHelper.compareTo(this.breakdownFeature, other.breakdownFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetEmergencyFeature()).compareTo(Boolean.valueOf(other.isSetEmergencyFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetEmergencyFeature()) {
                lastComparison = TBaseHelper.compareTo(this.emergencyFeature, other.emergencyFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetSocialFeature()).compareTo(Boolean.valueOf(other.isSetSocialFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSocialFeature()) {
                lastComparison = TBaseHelper.compareTo(this.socialFeature, other.socialFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetContactUsFeature()).compareTo(Boolean.valueOf(other.isSetContactUsFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetContactUsFeature()) {
                lastComparison = TBaseHelper.compareTo(this.contactUsFeature, other.contactUsFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetMessageFeature()).compareTo(Boolean.valueOf(other.isSetMessageFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetMessageFeature()) {
                lastComparison = TBaseHelper.compareTo(this.messageFeature, other.messageFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetTermsAndConditionsFeature()).compareTo(Boolean.valueOf(other.isSetTermsAndConditionsFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTermsAndConditionsFeature()) {
                lastComparison = TBaseHelper.compareTo(this.termsAndConditionsFeature, other.termsAndConditionsFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaqFeature()).compareTo(Boolean.valueOf(other.isSetFaqFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaqFeature()) {
                lastComparison = TBaseHelper.compareTo(this.faqFeature, other.faqFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetScoreHistoryFeature()).compareTo(Boolean.valueOf(other.isSetScoreHistoryFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetScoreHistoryFeature()) {
                lastComparison = TBaseHelper.compareTo(this.scoreHistoryFeature, other.scoreHistoryFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetDeviceInstallationFeature()).compareTo(Boolean.valueOf(other.isSetDeviceInstallationFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetDeviceInstallationFeature()) {
                lastComparison = TBaseHelper.compareTo(this.deviceInstallationFeature, other.deviceInstallationFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetMapFeature()).compareTo(Boolean.valueOf(other.isSetMapFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetMapFeature()) {
                lastComparison = TBaseHelper.compareTo(this.mapFeature, other.mapFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetAnalyticsFeature()).compareTo(Boolean.valueOf(other.isSetAnalyticsFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAnalyticsFeature()) {
                lastComparison = TBaseHelper.compareTo(this.analyticsFeature, other.analyticsFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetIosAutoStartStopConfig()).compareTo(Boolean.valueOf(other.isSetIosAutoStartStopConfig()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetIosAutoStartStopConfig()) {
                lastComparison = TBaseHelper.compareTo(this.iosAutoStartStopConfig, other.iosAutoStartStopConfig);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetJourneyListConfig()).compareTo(Boolean.valueOf(other.isSetJourneyListConfig()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetJourneyListConfig()) {
                lastComparison = TBaseHelper.compareTo(this.journeyListConfig, other.journeyListConfig);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaults()).compareTo(Boolean.valueOf(other.isSetFaults()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaults()) {
                lastComparison = TBaseHelper.compareTo(this.faults, other.faults);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetKeepScreenOnDefault()).compareTo(Boolean.valueOf(other.isSetKeepScreenOnDefault()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetKeepScreenOnDefault()) {
                lastComparison = TBaseHelper.compareTo(this.keepScreenOnDefault, other.keepScreenOnDefault);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetJourneyCaptureFeature()).compareTo(Boolean.valueOf(other.isSetJourneyCaptureFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetJourneyCaptureFeature()) {
                lastComparison = TBaseHelper.compareTo(this.journeyCaptureFeature, other.journeyCaptureFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetT2PDriverBehaviourConfig()).compareTo(Boolean.valueOf(other.isSetT2PDriverBehaviourConfig()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetT2PDriverBehaviourConfig()) {
                lastComparison = TBaseHelper.compareTo(this.t2PDriverBehaviourConfig, other.t2PDriverBehaviourConfig);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetJourneyTaggingConfig()).compareTo(Boolean.valueOf(other.isSetJourneyTaggingConfig()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetJourneyTaggingConfig()) {
                lastComparison = TBaseHelper.compareTo(this.journeyTaggingConfig, other.journeyTaggingConfig);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetBluetoothDeviceFeature()).compareTo(Boolean.valueOf(other.isSetBluetoothDeviceFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetBluetoothDeviceFeature()) {
                lastComparison = TBaseHelper.compareTo(this.bluetoothDeviceFeature, other.bluetoothDeviceFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetHeartbeatFeature()).compareTo(Boolean.valueOf(other.isSetHeartbeatFeature()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetHeartbeatFeature()) {
                lastComparison = TBaseHelper.compareTo(this.heartbeatFeature, other.heartbeatFeature);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetLoggingConfiguration()).compareTo(Boolean.valueOf(other.isSetLoggingConfiguration()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLoggingConfiguration()) {
                lastComparison = TBaseHelper.compareTo(this.loggingConfiguration, other.loggingConfiguration);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetAppPreferences()).compareTo(Boolean.valueOf(other.isSetAppPreferences()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAppPreferences()) {
                lastComparison = TBaseHelper.compareTo(this.appPreferences, other.appPreferences);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCustomConfiguration()).compareTo(Boolean.valueOf(other.isSetCustomConfiguration()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCustomConfiguration()) {
                lastComparison = TBaseHelper.compareTo(this.customConfiguration, other.customConfiguration);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetPasswordlessConfig()).compareTo(Boolean.valueOf(other.isSetPasswordlessConfig()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetPasswordlessConfig()) {
                lastComparison = TBaseHelper.compareTo(this.passwordlessConfig, other.passwordlessConfig);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetJourneyDataFormat()).compareTo(Boolean.valueOf(other.isSetJourneyDataFormat()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetJourneyDataFormat()) {
                lastComparison = TBaseHelper.compareTo(this.journeyDataFormat, other.journeyDataFormat);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetScopeDataCaptureMethod()).compareTo(Boolean.valueOf(other.isSetScopeDataCaptureMethod()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetScopeDataCaptureMethod()) {
                lastComparison = TBaseHelper.compareTo(this.scopeDataCaptureMethod, other.scopeDataCaptureMethod);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetIosTrackingDialogEnabled()).compareTo(Boolean.valueOf(other.isSetIosTrackingDialogEnabled()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetIosTrackingDialogEnabled()) {
                lastComparison = TBaseHelper.compareTo(this.iosTrackingDialogEnabled, other.iosTrackingDialogEnabled);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            // A zero result here matches deepEquals only when the bits of fields 1 to 3 agree on
            // both sides, since deepEquals ignores those bits.
            return 0;
        }
        // Different classes are ordered by their fully qualified names, giving a consistent order
        // between unrelated subclasses.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Delegates to the scheme registered for the protocol's scheme class; for the standard scheme
     * this decodes into this instance, overwriting fields as they arrive.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemeFactories.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Same dispatch as read; the standard scheme validates before writing.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemeFactories.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Nested structs are appended through their own toString, so the output can be long;
        // validate embeds this whole text in its error messages.
        StringBuilder sb = new StringBuilder("ServiceConfiguration(");
        sb.append("autoStartDefault:");
        sb.append(this.autoStartDefault);
        sb.append(", ");
        sb.append("autoStopDefault:");
        sb.append(this.autoStopDefault);
        sb.append(", ");
        sb.append("wifiOnlyDefault:");
        sb.append(this.wifiOnlyDefault);
        sb.append(", ");
        sb.append("unitsDefault:");
        // The null check keeps required fields visible in the output even when missing, which
        // makes validate's messages show the gap.
        if (this.unitsDefault == null) {
            sb.append("null");
        } else {
            sb.append(this.unitsDefault);
        }
        sb.append(", ");
        sb.append("dateTimeFormat:");
        if (this.dateTimeFormat == null) {
            sb.append("null");
        } else {
            sb.append(this.dateTimeFormat);
        }
        sb.append(", ");
        sb.append("scope:");
        if (this.scope == null) {
            sb.append("null");
        } else {
            sb.append(this.scope);
        }
        // Optional strings are printed only when present, so an absent field leaves no label at
        // all.
        if (isSetEnterpriseUpdateUrl()) {
            sb.append(", ");
            sb.append("enterpriseUpdateUrl:");
            if (this.enterpriseUpdateUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.enterpriseUpdateUrl);
            }
        }
        // Optional booleans print only with their bit set, so a true with a clear bit does not
        // appear.
        if (isSetPushEnabled()) {
            sb.append(", ");
            sb.append("pushEnabled:");
            sb.append(this.pushEnabled);
        }
        if (isSetScoreNames()) {
            sb.append(", ");
            sb.append("scoreNames:");
            if (this.scoreNames == null) {
                sb.append("null");
            } else {
                sb.append(this.scoreNames);
            }
        }
        if (isSetBatterySavingFeature()) {
            sb.append(", ");
            sb.append("batterySavingFeature:");
            if (this.batterySavingFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.batterySavingFeature);
            }
        }
        if (isSetBreakdownFeature()) {
            sb.append(", ");
            sb.append("breakdownFeature:");
            if (this.breakdownFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.breakdownFeature);
            }
        }
        if (isSetEmergencyFeature()) {
            sb.append(", ");
            sb.append("emergencyFeature:");
            if (this.emergencyFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.emergencyFeature);
            }
        }
        if (isSetSocialFeature()) {
            sb.append(", ");
            sb.append("socialFeature:");
            if (this.socialFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.socialFeature);
            }
        }
        if (isSetContactUsFeature()) {
            sb.append(", ");
            sb.append("contactUsFeature:");
            if (this.contactUsFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.contactUsFeature);
            }
        }
        if (isSetMessageFeature()) {
            sb.append(", ");
            sb.append("messageFeature:");
            if (this.messageFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.messageFeature);
            }
        }
        if (isSetTermsAndConditionsFeature()) {
            sb.append(", ");
            sb.append("termsAndConditionsFeature:");
            if (this.termsAndConditionsFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.termsAndConditionsFeature);
            }
        }
        if (isSetFaqFeature()) {
            sb.append(", ");
            sb.append("faqFeature:");
            if (this.faqFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.faqFeature);
            }
        }
        if (isSetScoreHistoryFeature()) {
            sb.append(", ");
            sb.append("scoreHistoryFeature:");
            if (this.scoreHistoryFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.scoreHistoryFeature);
            }
        }
        if (isSetDeviceInstallationFeature()) {
            sb.append(", ");
            sb.append("deviceInstallationFeature:");
            if (this.deviceInstallationFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.deviceInstallationFeature);
            }
        }
        if (isSetMapFeature()) {
            sb.append(", ");
            sb.append("mapFeature:");
            if (this.mapFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.mapFeature);
            }
        }
        if (isSetAnalyticsFeature()) {
            sb.append(", ");
            sb.append("analyticsFeature:");
            if (this.analyticsFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.analyticsFeature);
            }
        }
        if (isSetIosAutoStartStopConfig()) {
            sb.append(", ");
            sb.append("iosAutoStartStopConfig:");
            if (this.iosAutoStartStopConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.iosAutoStartStopConfig);
            }
        }
        if (isSetJourneyListConfig()) {
            sb.append(", ");
            sb.append("journeyListConfig:");
            if (this.journeyListConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.journeyListConfig);
            }
        }
        if (isSetFaults()) {
            sb.append(", ");
            sb.append("faults:");
            if (this.faults == null) {
                sb.append("null");
            } else {
                sb.append(this.faults);
            }
        }
        if (isSetKeepScreenOnDefault()) {
            sb.append(", ");
            sb.append("keepScreenOnDefault:");
            sb.append(this.keepScreenOnDefault);
        }
        if (isSetJourneyCaptureFeature()) {
            sb.append(", ");
            sb.append("journeyCaptureFeature:");
            if (this.journeyCaptureFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.journeyCaptureFeature);
            }
        }
        if (isSetT2PDriverBehaviourConfig()) {
            sb.append(", ");
            sb.append("t2PDriverBehaviourConfig:");
            if (this.t2PDriverBehaviourConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.t2PDriverBehaviourConfig);
            }
        }
        if (isSetJourneyTaggingConfig()) {
            sb.append(", ");
            sb.append("journeyTaggingConfig:");
            if (this.journeyTaggingConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.journeyTaggingConfig);
            }
        }
        if (isSetBluetoothDeviceFeature()) {
            sb.append(", ");
            sb.append("bluetoothDeviceFeature:");
            if (this.bluetoothDeviceFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.bluetoothDeviceFeature);
            }
        }
        if (isSetHeartbeatFeature()) {
            sb.append(", ");
            sb.append("heartbeatFeature:");
            if (this.heartbeatFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.heartbeatFeature);
            }
        }
        if (isSetLoggingConfiguration()) {
            sb.append(", ");
            sb.append("loggingConfiguration:");
            if (this.loggingConfiguration == null) {
                sb.append("null");
            } else {
                sb.append(this.loggingConfiguration);
            }
        }
        if (isSetAppPreferences()) {
            sb.append(", ");
            sb.append("appPreferences:");
            if (this.appPreferences == null) {
                sb.append("null");
            } else {
                sb.append(this.appPreferences);
            }
        }
        if (isSetCustomConfiguration()) {
            sb.append(", ");
            sb.append("customConfiguration:");
            if (this.customConfiguration == null) {
                sb.append("null");
            } else {
                sb.append(this.customConfiguration);
            }
        }
        if (isSetPasswordlessConfig()) {
            sb.append(", ");
            sb.append("passwordlessConfig:");
            if (this.passwordlessConfig == null) {
                sb.append("null");
            } else {
                sb.append(this.passwordlessConfig);
            }
        }
        if (isSetJourneyDataFormat()) {
            sb.append(", ");
            sb.append("journeyDataFormat:");
            if (this.journeyDataFormat == null) {
                sb.append("null");
            } else {
                sb.append(this.journeyDataFormat);
            }
        }
        if (isSetScopeDataCaptureMethod()) {
            sb.append(", ");
            sb.append("scopeDataCaptureMethod:");
            if (this.scopeDataCaptureMethod == null) {
                sb.append("null");
            } else {
                sb.append(this.scopeDataCaptureMethod);
            }
        }
        if (isSetIosTrackingDialogEnabled()) {
            sb.append(", ");
            sb.append("iosTrackingDialogEnabled:");
            sb.append(this.iosTrackingDialogEnabled);
        }
        // The closing parenthesis is appended once, after the last optional field or after scope
        // when no optional is set.
        return sb.append(")").toString();
    }

    /**
     * Enforces the three required object fields in id order and reports only the first one
     * missing, then asks the nested structs that are present, listed below, to validate
     * themselves. The required booleans are not checked here; read checks them separately.
     */
    public void validate() throws TException {
        // The checks form one else-if chain. With unitsDefault set but dateTimeFormat and scope
        // both null, the message names dateTimeFormat alone.
        if (this.unitsDefault == null) {
            throw new TProtocolException("Required field 'unitsDefault' was not present! Struct: " + toString());
        } else if (this.dateTimeFormat == null) {
            throw new TProtocolException("Required field 'dateTimeFormat' was not present! Struct: " + toString());
        } else if (this.scope == null) {
            throw new TProtocolException("Required field 'scope' was not present! Struct: " + toString());
        }
        // Nested validation runs only for present structs, so an absent optional never fails this
        // method.
        if (this.scoreNames != null) {
            this.scoreNames.validate();
        }
        if (this.batterySavingFeature != null) {
            this.batterySavingFeature.validate();
        }
        if (this.breakdownFeature != null) {
            this.breakdownFeature.validate();
        }
        if (this.emergencyFeature != null) {
            this.emergencyFeature.validate();
        }
        if (this.socialFeature != null) {
            this.socialFeature.validate();
        }
        if (this.contactUsFeature != null) {
            this.contactUsFeature.validate();
        }
        if (this.messageFeature != null) {
            this.messageFeature.validate();
        }
        if (this.termsAndConditionsFeature != null) {
            this.termsAndConditionsFeature.validate();
        }
        if (this.faqFeature != null) {
            this.faqFeature.validate();
        }
        if (this.scoreHistoryFeature != null) {
            this.scoreHistoryFeature.validate();
        }
        if (this.deviceInstallationFeature != null) {
            this.deviceInstallationFeature.validate();
        }
        if (this.mapFeature != null) {
            this.mapFeature.validate();
        }
        if (this.analyticsFeature != null) {
            this.analyticsFeature.validate();
        }
        if (this.iosAutoStartStopConfig != null) {
            this.iosAutoStartStopConfig.validate();
        }
        if (this.journeyListConfig != null) {
            this.journeyListConfig.validate();
        }
        if (this.faults != null) {
            this.faults.validate();
        }
        if (this.journeyCaptureFeature != null) {
            this.journeyCaptureFeature.validate();
        }
        if (this.t2PDriverBehaviourConfig != null) {
            this.t2PDriverBehaviourConfig.validate();
        }
        if (this.journeyTaggingConfig != null) {
            this.journeyTaggingConfig.validate();
        }
        if (this.bluetoothDeviceFeature != null) {
            this.bluetoothDeviceFeature.validate();
        }
        if (this.heartbeatFeature != null) {
            this.heartbeatFeature.validate();
        }
        if (this.loggingConfiguration != null) {
            this.loggingConfiguration.validate();
        }
        if (this.appPreferences != null) {
            this.appPreferences.validate();
        }
        if (this.passwordlessConfig != null) {
            this.passwordlessConfig.validate();
        }
    }

    /**
     * Java serialization writes the struct as compact-protocol bytes through write, so it
     * validates and encodes exactly as write does.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // The transport wraps the object stream directly, so the bytes follow whatever the
            // serialization framework has already written.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // A TException, including a validation failure, is rethrown as IOException with the
            // original as its cause, the only checked type writeObject may throw.
            throw new IOException(te);
        }
    }

    /**
     * Restores state by running read over the same compact encoding that writeObject produced.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // The bitfield is cleared before decoding, so only booleans actually present in the
            // stream end up marked as set.
            this.__isset_bitfield = (byte) 0;
            // Since read enforces the required fields and validate, a stream lacking them makes
            // deserialization fail with IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

  /**
   * Leaves every object field null and every bit clear, so the instance fails validate, and write,
   * until unitsDefault, dateTimeFormat and scope are assigned.
   */
  public ServiceConfiguration() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ServiceConfiguration(ServiceConfiguration other) {
    // Copying the whole byte carries over presence of all six booleans in one step, before their
    // values are copied.
    __isset_bitfield = other.__isset_bitfield;
    this.autoStartDefault = other.autoStartDefault;
    this.autoStopDefault = other.autoStopDefault;
    this.wifiOnlyDefault = other.wifiOnlyDefault;
    // Enum and String values are shared by reference, not duplicated.
    this.unitsDefault = other.unitsDefault;
    this.dateTimeFormat = other.dateTimeFormat;
    this.scope = other.scope;
    // enterpriseUpdateUrl is shared the same way, so null stays null and a string is the same
    // object in both instances.
    this.enterpriseUpdateUrl = other.enterpriseUpdateUrl;
    this.pushEnabled = other.pushEnabled;
    // Each present nested struct is rebuilt with its own one-argument constructor; absent ones
    // stay null in the copy.
    if (other.scoreNames != null) {
      this.scoreNames = new ScoreNames(other.scoreNames);
    }
    if (other.batterySavingFeature != null) {
      this.batterySavingFeature = new BatterySavingFeature(other.batterySavingFeature);
    }
    if (other.breakdownFeature != null) {
      this.breakdownFeature = new BreakdownFeature(other.breakdownFeature);
    }
    if (other.emergencyFeature != null) {
      this.emergencyFeature = new EmergencyFeature(other.emergencyFeature);
    }
    if (other.socialFeature != null) {
      this.socialFeature = new SocialFeature(other.socialFeature);
    }
    if (other.contactUsFeature != null) {
      this.contactUsFeature = new ContactUsFeature(other.contactUsFeature);
    }
    if (other.messageFeature != null) {
      this.messageFeature = new MessagesFeature(other.messageFeature);
    }
    if (other.termsAndConditionsFeature != null) {
      this.termsAndConditionsFeature = new TermsAndConditionsFeature(other.termsAndConditionsFeature);
    }
    if (other.faqFeature != null) {
      this.faqFeature = new FAQFeature(other.faqFeature);
    }
    if (other.scoreHistoryFeature != null) {
      this.scoreHistoryFeature = new ScoreHistoryFeature(other.scoreHistoryFeature);
    }
    if (other.deviceInstallationFeature != null) {
      this.deviceInstallationFeature = new DeviceInstallationFeature(other.deviceInstallationFeature);
    }
    if (other.mapFeature != null) {
      this.mapFeature = new MapFeature(other.mapFeature);
    }
    if (other.analyticsFeature != null) {
      this.analyticsFeature = new AnalyticsFeature(other.analyticsFeature);
    }
    if (other.iosAutoStartStopConfig != null) {
      this.iosAutoStartStopConfig = new IOSAutoStartStopConfig(other.iosAutoStartStopConfig);
    }
    if (other.journeyListConfig != null) {
      this.journeyListConfig = new JourneyListConfig(other.journeyListConfig);
    }
    if (other.faults != null) {
      this.faults = new Faults(other.faults);
    }
    // The boolean value is copied here, while its presence came with the bitfield above.
    this.keepScreenOnDefault = other.keepScreenOnDefault;
    if (other.journeyCaptureFeature != null) {
      this.journeyCaptureFeature = new JourneyCaptureFeature(other.journeyCaptureFeature);
    }
    if (other.t2PDriverBehaviourConfig != null) {
      this.t2PDriverBehaviourConfig = new T2PDriverBehaviourConfig(other.t2PDriverBehaviourConfig);
    }
    if (other.journeyTaggingConfig != null) {
      this.journeyTaggingConfig = new JourneyTaggingConfig(other.journeyTaggingConfig);
    }
    if (other.bluetoothDeviceFeature != null) {
      this.bluetoothDeviceFeature = new BluetoothDeviceFeature(other.bluetoothDeviceFeature);
    }
    if (other.heartbeatFeature != null) {
      this.heartbeatFeature = new HeartbeatFeature(other.heartbeatFeature);
    }
    if (other.loggingConfiguration != null) {
      this.loggingConfiguration = new LoggingConfiguration(other.loggingConfiguration);
    }
    if (other.appPreferences != null) {
      this.appPreferences = new AppPreferences(other.appPreferences);
    }
    if (other.customConfiguration != null) {
      this.customConfiguration = new CustomConfiguration(other.customConfiguration);
    }
    if (other.passwordlessConfig != null) {
      this.passwordlessConfig = new PasswordlessConfig(other.passwordlessConfig);
    }
    // Optional enums are shared by reference like the required unitsDefault.
    this.journeyDataFormat = other.journeyDataFormat;
    this.scopeDataCaptureMethod = other.scopeDataCaptureMethod;
    this.iosTrackingDialogEnabled = other.iosTrackingDialogEnabled;
  }

  /**
   * Returns a new instance built by the copy constructor, with nested structs rebuilt and strings
   * and enums shared.
   */
  public ServiceConfiguration deepCopy() {
    return new ServiceConfiguration(this);
  }

  /**
   * Returns the instance to the same state as the no-argument constructor: all bits clear,
   * booleans false and object fields null.
   */
  @Override
  public void clear() {
    // Each boolean has its bit cleared and its value reset, so neither getFieldValue nor a later
    // setIsSet(true) exposes a stale value.
    setAutoStartDefaultIsSet(false);
    this.autoStartDefault = false;
    setAutoStopDefaultIsSet(false);
    this.autoStopDefault = false;
    setWifiOnlyDefaultIsSet(false);
    this.wifiOnlyDefault = false;
    // The required object fields are nulled too, so write will throw in validate until they are
    // assigned again.
    this.unitsDefault = null;
    this.dateTimeFormat = null;
    this.scope = null;
    // Optional object fields only need nulling, since null is their unset state.
    this.enterpriseUpdateUrl = null;
    setPushEnabledIsSet(false);
    this.pushEnabled = false;
    this.scoreNames = null;
    this.batterySavingFeature = null;
    this.breakdownFeature = null;
    this.emergencyFeature = null;
    this.socialFeature = null;
    this.contactUsFeature = null;
    this.messageFeature = null;
    this.termsAndConditionsFeature = null;
    this.faqFeature = null;
    this.scoreHistoryFeature = null;
    this.deviceInstallationFeature = null;
    this.mapFeature = null;
    this.analyticsFeature = null;
    this.iosAutoStartStopConfig = null;
    this.journeyListConfig = null;
    this.faults = null;
    setKeepScreenOnDefaultIsSet(false);
    this.keepScreenOnDefault = false;
    this.journeyCaptureFeature = null;
    this.t2PDriverBehaviourConfig = null;
    this.journeyTaggingConfig = null;
    this.bluetoothDeviceFeature = null;
    this.heartbeatFeature = null;
    this.loggingConfiguration = null;
    this.appPreferences = null;
    this.customConfiguration = null;
    this.passwordlessConfig = null;
    this.journeyDataFormat = null;
    this.scopeDataCaptureMethod = null;
    setIosTrackingDialogEnabledIsSet(false);
    this.iosTrackingDialogEnabled = false;
  }

  /**
   * Linear scan over the 37 constants. For example fieldForId(9) returns SCORE_NAMES, while
   * fieldForId(0) or fieldForId(38) returns null.
   */
  public _Fields fieldForId(int fieldId) {
    for (_Fields field : _Fields.values()) {
      if (field.getThriftFieldId() == fieldId) {
        return field;
      }
    }
    // Callers must handle null for ids outside 1 to 37; nothing here throws for them.
    return null;
  }

  /**
   * Sets a field by constant; null means unset. For booleans null also clears the bit, and for
   * object fields null is the unset state itself.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case AUTO_START_DEFAULT:
      // Resetting the value to false as well as clearing the bit keeps a later getFieldValue from
      // returning an old true.
      if (value == null) {
        this.autoStartDefault = false;
        setAutoStartDefaultIsSet(false);
      } else {
        // The cast unboxes, so passing a non-Boolean throws ClassCastException before the bit is
        // touched, leaving the field unchanged.
        this.autoStartDefault = (Boolean)value;
        setAutoStartDefaultIsSet(true);
      }
      break;
    case AUTO_STOP_DEFAULT:
      if (value == null) {
        this.autoStopDefault = false;
        setAutoStopDefaultIsSet(false);
      } else {
        this.autoStopDefault = (Boolean)value;
        setAutoStopDefaultIsSet(true);
      }
      break;
    case WIFI_ONLY_DEFAULT:
      if (value == null) {
        this.wifiOnlyDefault = false;
        setWifiOnlyDefaultIsSet(false);
      } else {
        this.wifiOnlyDefault = (Boolean)value;
        setWifiOnlyDefaultIsSet(true);
      }
      break;
    case UNITS_DEFAULT:
      // Nulling a required field here succeeds but makes the next write or validate throw.
      if (value == null) {
        this.unitsDefault = null;
      } else {
        this.unitsDefault = (DistanceUnits)value;
      }
      break;
    case DATE_TIME_FORMAT:
      if (value == null) {
        this.dateTimeFormat = null;
      } else {
        this.dateTimeFormat = (String)value;
      }
      break;
    case SCOPE:
      if (value == null) {
        this.scope = null;
      } else {
        this.scope = (String)value;
      }
      break;
    case ENTERPRISE_UPDATE_URL:
      if (value == null) {
        this.enterpriseUpdateUrl = null;
      } else {
        this.enterpriseUpdateUrl = (String)value;
      }
      break;
    case PUSH_ENABLED:
      if (value == null) {
        this.pushEnabled = false;
        setPushEnabledIsSet(false);
      } else {
        this.pushEnabled = (Boolean)value;
        setPushEnabledIsSet(true);
      }
      break;
    case SCORE_NAMES:
      if (value == null) {
        this.scoreNames = null;
      } else {
        // The reference is stored as given, so later changes to the passed object show through
        // this instance.
        this.scoreNames = (ScoreNames)value;
      }
      break;
    case BATTERY_SAVING_FEATURE:
      if (value == null) {
        this.batterySavingFeature = null;
      } else {
        this.batterySavingFeature = (BatterySavingFeature)value;
      }
      break;
    case BREAKDOWN_FEATURE:
      if (value == null) {
        this.breakdownFeature = null;
      } else {
        this.breakdownFeature = (BreakdownFeature)value;
      }
      break;
    case EMERGENCY_FEATURE:
      if (value == null) {
        this.emergencyFeature = null;
      } else {
        this.emergencyFeature = (EmergencyFeature)value;
      }
      break;
    case SOCIAL_FEATURE:
      if (value == null) {
        this.socialFeature = null;
      } else {
        this.socialFeature = (SocialFeature)value;
      }
      break;
    case CONTACT_US_FEATURE:
      if (value == null) {
        this.contactUsFeature = null;
      } else {
        this.contactUsFeature = (ContactUsFeature)value;
      }
      break;
    case MESSAGE_FEATURE:
      if (value == null) {
        this.messageFeature = null;
      } else {
        this.messageFeature = (MessagesFeature)value;
      }
      break;
    case TERMS_AND_CONDITIONS_FEATURE:
      if (value == null) {
        this.termsAndConditionsFeature = null;
      } else {
        this.termsAndConditionsFeature = (TermsAndConditionsFeature)value;
      }
      break;
    case FAQ_FEATURE:
      if (value == null) {
        this.faqFeature = null;
      } else {
        this.faqFeature = (FAQFeature)value;
      }
      break;
    case SCORE_HISTORY_FEATURE:
      if (value == null) {
        this.scoreHistoryFeature = null;
      } else {
        this.scoreHistoryFeature = (ScoreHistoryFeature)value;
      }
      break;
    case DEVICE_INSTALLATION_FEATURE:
      if (value == null) {
        this.deviceInstallationFeature = null;
      } else {
        this.deviceInstallationFeature = (DeviceInstallationFeature)value;
      }
      break;
    case MAP_FEATURE:
      if (value == null) {
        this.mapFeature = null;
      } else {
        this.mapFeature = (MapFeature)value;
      }
      break;
    case ANALYTICS_FEATURE:
      if (value == null) {
        this.analyticsFeature = null;
      } else {
        this.analyticsFeature = (AnalyticsFeature)value;
      }
      break;
    case IOS_AUTO_START_STOP_CONFIG:
      if (value == null) {
        this.iosAutoStartStopConfig = null;
      } else {
        this.iosAutoStartStopConfig = (IOSAutoStartStopConfig)value;
      }
      break;
    case JOURNEY_LIST_CONFIG:
      if (value == null) {
        this.journeyListConfig = null;
      } else {
        this.journeyListConfig = (JourneyListConfig)value;
      }
      break;
    case FAULTS:
      if (value == null) {
        this.faults = null;
      } else {
        this.faults = (Faults)value;
      }
      break;
    case KEEP_SCREEN_ON_DEFAULT:
      if (value == null) {
        this.keepScreenOnDefault = false;
        setKeepScreenOnDefaultIsSet(false);
      } else {
        this.keepScreenOnDefault = (Boolean)value;
        setKeepScreenOnDefaultIsSet(true);
      }
      break;
    case JOURNEY_CAPTURE_FEATURE:
      if (value == null) {
        this.journeyCaptureFeature = null;
      } else {
        this.journeyCaptureFeature = (JourneyCaptureFeature)value;
      }
      break;
    case T2_PDRIVER_BEHAVIOUR_CONFIG:
      if (value == null) {
        this.t2PDriverBehaviourConfig = null;
      } else {
        this.t2PDriverBehaviourConfig = (T2PDriverBehaviourConfig)value;
      }
      break;
    case JOURNEY_TAGGING_CONFIG:
      if (value == null) {
        this.journeyTaggingConfig = null;
      } else {
        this.journeyTaggingConfig = (JourneyTaggingConfig)value;
      }
      break;
    case BLUETOOTH_DEVICE_FEATURE:
      if (value == null) {
        this.bluetoothDeviceFeature = null;
      } else {
        this.bluetoothDeviceFeature = (BluetoothDeviceFeature)value;
      }
      break;
    case HEARTBEAT_FEATURE:
      if (value == null) {
        this.heartbeatFeature = null;
      } else {
        this.heartbeatFeature = (HeartbeatFeature)value;
      }
      break;
    case LOGGING_CONFIGURATION:
      if (value == null) {
        this.loggingConfiguration = null;
      } else {
        this.loggingConfiguration = (LoggingConfiguration)value;
      }
      break;
    case APP_PREFERENCES:
      if (value == null) {
        this.appPreferences = null;
      } else {
        this.appPreferences = (AppPreferences)value;
      }
      break;
    case CUSTOM_CONFIGURATION:
      if (value == null) {
        this.customConfiguration = null;
      } else {
        this.customConfiguration = (CustomConfiguration)value;
      }
      break;
    case PASSWORDLESS_CONFIG:
      if (value == null) {
        this.passwordlessConfig = null;
      } else {
        this.passwordlessConfig = (PasswordlessConfig)value;
      }
      break;
    case JOURNEY_DATA_FORMAT:
      if (value == null) {
        this.journeyDataFormat = null;
      } else {
        this.journeyDataFormat = (JourneyDataFormat)value;
      }
      break;
    case SCOPE_DATA_CAPTURE_METHOD:
      if (value == null) {
        this.scopeDataCaptureMethod = null;
      } else {
        this.scopeDataCaptureMethod = (ScopeDataCaptureMethod)value;
      }
      break;
    case IOS_TRACKING_DIALOG_ENABLED:
      if (value == null) {
        this.iosTrackingDialogEnabled = false;
        setIosTrackingDialogEnabledIsSet(false);
      } else {
        this.iosTrackingDialogEnabled = (Boolean)value;
        setIosTrackingDialogEnabledIsSet(true);
      }
      break;
    }
  }

  /**
   * Returns the raw field value without consulting presence. Booleans come back boxed, and nulls
   * are returned for unset objects.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case AUTO_START_DEFAULT:
      // An unset boolean still returns false, so use isSet to tell unset from false.
      return this.autoStartDefault;

    case AUTO_STOP_DEFAULT:
      return this.autoStopDefault;

    case WIFI_ONLY_DEFAULT:
      return this.wifiOnlyDefault;

    case UNITS_DEFAULT:
      return this.unitsDefault;

    case DATE_TIME_FORMAT:
      return this.dateTimeFormat;

    case SCOPE:
      return this.scope;

    case ENTERPRISE_UPDATE_URL:
      return this.enterpriseUpdateUrl;

    case PUSH_ENABLED:
      return this.pushEnabled;

    case SCORE_NAMES:
      return this.scoreNames;

    case BATTERY_SAVING_FEATURE:
      return this.batterySavingFeature;

    case BREAKDOWN_FEATURE:
      return this.breakdownFeature;

    case EMERGENCY_FEATURE:
      return this.emergencyFeature;

    case SOCIAL_FEATURE:
      return this.socialFeature;

    case CONTACT_US_FEATURE:
      return this.contactUsFeature;

    case MESSAGE_FEATURE:
      return this.messageFeature;

    case TERMS_AND_CONDITIONS_FEATURE:
      return this.termsAndConditionsFeature;

    case FAQ_FEATURE:
      return this.faqFeature;

    case SCORE_HISTORY_FEATURE:
      return this.scoreHistoryFeature;

    case DEVICE_INSTALLATION_FEATURE:
      return this.deviceInstallationFeature;

    case MAP_FEATURE:
      return this.mapFeature;

    case ANALYTICS_FEATURE:
      return this.analyticsFeature;

    case IOS_AUTO_START_STOP_CONFIG:
      return this.iosAutoStartStopConfig;

    case JOURNEY_LIST_CONFIG:
      return this.journeyListConfig;

    case FAULTS:
      return this.faults;

    case KEEP_SCREEN_ON_DEFAULT:
      return this.keepScreenOnDefault;

    case JOURNEY_CAPTURE_FEATURE:
      return this.journeyCaptureFeature;

    case T2_PDRIVER_BEHAVIOUR_CONFIG:
      return this.t2PDriverBehaviourConfig;

    case JOURNEY_TAGGING_CONFIG:
      return this.journeyTaggingConfig;

    case BLUETOOTH_DEVICE_FEATURE:
      return this.bluetoothDeviceFeature;

    case HEARTBEAT_FEATURE:
      // Goes through the getter, which returns the same reference the field holds.
      return getHeartbeatFeature();

    case LOGGING_CONFIGURATION:
      return this.loggingConfiguration;

    case APP_PREFERENCES:
      return this.appPreferences;

    case CUSTOM_CONFIGURATION:
      return this.customConfiguration;

    case PASSWORDLESS_CONFIG:
      return this.passwordlessConfig;

    case JOURNEY_DATA_FORMAT:
      return this.journeyDataFormat;

    case SCOPE_DATA_CAPTURE_METHOD:
      return this.scopeDataCaptureMethod;

    case IOS_TRACKING_DIALOG_ENABLED:
      return this.iosTrackingDialogEnabled;

    }
    // The switch returns for all 37 constants, so control only gets here if a constant is added to
    // _Fields without a matching case. A null field argument throws NullPointerException at the
    // switch instead.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, null is rejected explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Routes to the per-field test. For booleans that is the bit, and for objects it is non-null,
    // so the answer matches what write would emit for optional fields.
    switch (field) {
    case AUTO_START_DEFAULT:
      return isSetAutoStartDefault();
    case AUTO_STOP_DEFAULT:
      return isSetAutoStopDefault();
    case WIFI_ONLY_DEFAULT:
      return isSetWifiOnlyDefault();
    case UNITS_DEFAULT:
      return isSetUnitsDefault();
    case DATE_TIME_FORMAT:
      return isSetDateTimeFormat();
    case SCOPE:
      return isSetScope();
    case ENTERPRISE_UPDATE_URL:
      return isSetEnterpriseUpdateUrl();
    case PUSH_ENABLED:
      return isSetPushEnabled();
    case SCORE_NAMES:
      return isSetScoreNames();
    case BATTERY_SAVING_FEATURE:
      return isSetBatterySavingFeature();
    case BREAKDOWN_FEATURE:
      return isSetBreakdownFeature();
    case EMERGENCY_FEATURE:
      return isSetEmergencyFeature();
    case SOCIAL_FEATURE:
      return isSetSocialFeature();
    case CONTACT_US_FEATURE:
      return isSetContactUsFeature();
    case MESSAGE_FEATURE:
      return isSetMessageFeature();
    case TERMS_AND_CONDITIONS_FEATURE:
      return isSetTermsAndConditionsFeature();
    case FAQ_FEATURE:
      return isSetFaqFeature();
    case SCORE_HISTORY_FEATURE:
      return isSetScoreHistoryFeature();
    case DEVICE_INSTALLATION_FEATURE:
      return isSetDeviceInstallationFeature();
    case MAP_FEATURE:
      return isSetMapFeature();
    case ANALYTICS_FEATURE:
      return isSetAnalyticsFeature();
    case IOS_AUTO_START_STOP_CONFIG:
      return isSetIosAutoStartStopConfig();
    case JOURNEY_LIST_CONFIG:
      return isSetJourneyListConfig();
    case FAULTS:
      return isSetFaults();
    case KEEP_SCREEN_ON_DEFAULT:
      return isSetKeepScreenOnDefault();
    case JOURNEY_CAPTURE_FEATURE:
      return isSetJourneyCaptureFeature();
    case T2_PDRIVER_BEHAVIOUR_CONFIG:
      return isSetT2PDriverBehaviourConfig();
    case JOURNEY_TAGGING_CONFIG:
      return isSetJourneyTaggingConfig();
    case BLUETOOTH_DEVICE_FEATURE:
      return isSetBluetoothDeviceFeature();
    case HEARTBEAT_FEATURE:
      return isSetHeartbeatFeature();
    case LOGGING_CONFIGURATION:
      return isSetLoggingConfiguration();
    case APP_PREFERENCES:
      return isSetAppPreferences();
    case CUSTOM_CONFIGURATION:
      return isSetCustomConfiguration();
    case PASSWORDLESS_CONFIG:
      return isSetPasswordlessConfig();
    case JOURNEY_DATA_FORMAT:
      return isSetJourneyDataFormat();
    case SCOPE_DATA_CAPTURE_METHOD:
      return isSetScopeDataCaptureMethod();
    case IOS_TRACKING_DIALOG_ENABLED:
      return isSetIosTrackingDialogEnabled();
    }
    // As in getFieldValue, this line only runs for a constant lacking a case above.
    throw new IllegalStateException();
  }
}
