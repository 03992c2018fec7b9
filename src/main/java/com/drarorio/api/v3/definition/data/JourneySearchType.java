/*
 * Holds exactly one of eight journey search criteria as an Apache Thrift union. The criteria are a
 * journey id string or one of seven struct kinds: vehicle-device association, policy, device,
 * driver or vehicle with a date range, and first or last journey by target. The inherited TUnion
 * state is a pair: setField_ names the chosen member and value_ holds it. The static factories and
 * setters fill that pair, the typed getters read it back, and a getter throws when another member
 * is chosen. Writing dispatches on setField_, with getFieldDesc supplying the header, and reading
 * maps wire ids back through findByThriftId. Java serialization is routed through the compact
 * protocol, so a serialized object's bytes are the compact Thrift encoding instead of Java's
 * default field layout.
 */
package com.drarorio.api.v3.definition.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TEnum;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.TUnion;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

public class JourneySearchType extends TUnion<JourneySearchType, JourneySearchType._Fields> {
  /**
   * Name written in the struct header; getStructDesc hands it to the base class when a union is
   * written.
   */
  private static final TStruct STRUCT_DESC = new TStruct("JourneySearchType");
  /**
   * Each descriptor pairs a member's wire name, Thrift type and id. The id must agree with the
   * _Fields constant of the same name, and the type with the checks in standardSchemeReadValue, or
   * written unions will not read back into the same member.
   */
  private static final TField VEHICLE_DEVICE_ASSOCIATION_FIELD_DESC = new TField("vehicleDeviceAssociation", TType.STRUCT, (short)1);
  /**
   * The only non-struct member: journeyId travels as a Thrift STRING, so its read and write call
   * readString and writeString directly instead of a nested struct read or write.
   */
  private static final TField JOURNEY_ID_FIELD_DESC = new TField("journeyId", TType.STRING, (short)2);
  private static final TField BY_POLICY_AND_RANGE_FIELD_DESC = new TField("byPolicyAndRange", TType.STRUCT, (short)3);
  private static final TField BY_DEVICE_AND_RANGE_FIELD_DESC = new TField("byDeviceAndRange", TType.STRUCT, (short)4);
  private static final TField BY_DRIVER_AND_RANGE_FIELD_DESC = new TField("byDriverAndRange", TType.STRUCT, (short)5);
  private static final TField BY_VEHICLE_AND_RANGE_FIELD_DESC = new TField("byVehicleAndRange", TType.STRUCT, (short)6);
  private static final TField FIRST_JOURNEY_BY_TARGET_FIELD_DESC = new TField("firstJourneyByTarget", TType.STRUCT, (short)7);
  private static final TField LAST_JOURNEY_BY_TARGET_FIELD_DESC = new TField("lastJourneyByTarget", TType.STRUCT, (short)8);

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Ids 1 to 8 are the wire field ids; the switch in findByThriftId and the descriptors above
     * must change together with them.
     */
    VEHICLE_DEVICE_ASSOCIATION((short)1, "vehicleDeviceAssociation"),
    JOURNEY_ID((short)2, "journeyId"),
    BY_POLICY_AND_RANGE((short)3, "byPolicyAndRange"),
    BY_DEVICE_AND_RANGE((short)4, "byDeviceAndRange"),
    BY_DRIVER_AND_RANGE((short)5, "byDriverAndRange"),
    BY_VEHICLE_AND_RANGE((short)6, "byVehicleAndRange"),
    FIRST_JOURNEY_BY_TARGET((short)7, "firstJourneyByTarget"),
    LAST_JOURNEY_BY_TARGET((short)8, "lastJourneyByTarget");

    /**
     * Lookup table for findByName, filled once from every constant when the enum class
     * initializes.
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
      // The switch mirrors the ids given to the constants; an id outside 1 to 8, such as 0 or 9,
      // yields null so the standard read can skip that field.
      switch(fieldId) {
        case 1: // VEHICLE_DEVICE_ASSOCIATION
          return VEHICLE_DEVICE_ASSOCIATION;
        case 2: // JOURNEY_ID
          return JOURNEY_ID;
        case 3: // BY_POLICY_AND_RANGE
          return BY_POLICY_AND_RANGE;
        case 4: // BY_DEVICE_AND_RANGE
          return BY_DEVICE_AND_RANGE;
        case 5: // BY_DRIVER_AND_RANGE
          return BY_DRIVER_AND_RANGE;
        case 6: // BY_VEHICLE_AND_RANGE
          return BY_VEHICLE_AND_RANGE;
        case 7: // FIRST_JOURNEY_BY_TARGET
          return FIRST_JOURNEY_BY_TARGET;
        case 8: // LAST_JOURNEY_BY_TARGET
          return LAST_JOURNEY_BY_TARGET;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // enumForId relies on this to turn a bad id into IllegalArgumentException instead of handing
      // back a null member.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Matches only the exact wire name, e.g. "journeyId". The constant name "JOURNEY_ID", a
      // differently cased string or null all return null.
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

  /**
   * Per-member metadata keyed by _Fields. The EnumMap keeps entries in declaration order, which
   * here is id order, and the map is wrapped read-only before it is published.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // All eight entries use the DEFAULT requirement; which member is present is decided by the
    // union's single slot, not by per-field requirement flags.
    tmpMap.put(_Fields.VEHICLE_DEVICE_ASSOCIATION, new FieldMetaData("vehicleDeviceAssociation", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, VehicleDeviceAssociation.class)));
    tmpMap.put(_Fields.JOURNEY_ID, new FieldMetaData("journeyId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BY_POLICY_AND_RANGE, new FieldMetaData("byPolicyAndRange", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ByPolicyAndDateRangeSearch.class)));
    tmpMap.put(_Fields.BY_DEVICE_AND_RANGE, new FieldMetaData("byDeviceAndRange", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ByDeviceAndDateRangeSearch.class)));
    tmpMap.put(_Fields.BY_DRIVER_AND_RANGE, new FieldMetaData("byDriverAndRange", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ByDriverAndDateRangeSearch.class)));
    tmpMap.put(_Fields.BY_VEHICLE_AND_RANGE, new FieldMetaData("byVehicleAndRange", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ByVehicleAndDateRangeSearch.class)));
    tmpMap.put(_Fields.FIRST_JOURNEY_BY_TARGET, new FieldMetaData("firstJourneyByTarget", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, FirstJourneyByTarget.class)));
    tmpMap.put(_Fields.LAST_JOURNEY_BY_TARGET, new FieldMetaData("lastJourneyByTarget", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, LastJourneyByTarget.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's global registry so metadata lookups by
    // class can find it.
    FieldMetaData.addStructMetaDataMap(JourneySearchType.class, metaDataMap);
  }

  /**
   * Leaves the union empty: getSetField() returns null until a setter or read fills it.
   */
  public JourneySearchType() {
    super();
  }

  /**
   * The base class validates the pair through checkType before storing it, so a value of the wrong
   * kind raises ClassCastException here.
   */
  public JourneySearchType(_Fields setField, Object value) {
    super(setField, value);
  }

  public JourneySearchType(JourneySearchType other) {
    super(other);
  }
  /**
   * Builds the copy through the copy constructor, so it reports the same chosen member as this
   * union.
   */
  public JourneySearchType deepCopy() {
    return new JourneySearchType(this);
  }

  /**
   * Each factory builds an empty union and fills one member through its setter. It therefore
   * inherits the setter's null check: vehicleDeviceAssociation(null) throws NullPointerException.
   */
  public static JourneySearchType vehicleDeviceAssociation(VehicleDeviceAssociation value) {
    JourneySearchType x = new JourneySearchType();
    x.setVehicleDeviceAssociation(value);
    return x;
  }

  public static JourneySearchType journeyId(String value) {
    JourneySearchType x = new JourneySearchType();
    x.setJourneyId(value);
    return x;
  }

  public static JourneySearchType byPolicyAndRange(ByPolicyAndDateRangeSearch value) {
    JourneySearchType x = new JourneySearchType();
    x.setByPolicyAndRange(value);
    return x;
  }

  public static JourneySearchType byDeviceAndRange(ByDeviceAndDateRangeSearch value) {
    JourneySearchType x = new JourneySearchType();
    x.setByDeviceAndRange(value);
    return x;
  }

  public static JourneySearchType byDriverAndRange(ByDriverAndDateRangeSearch value) {
    JourneySearchType x = new JourneySearchType();
    x.setByDriverAndRange(value);
    return x;
  }

  public static JourneySearchType byVehicleAndRange(ByVehicleAndDateRangeSearch value) {
    JourneySearchType x = new JourneySearchType();
    x.setByVehicleAndRange(value);
    return x;
  }

  public static JourneySearchType firstJourneyByTarget(FirstJourneyByTarget value) {
    JourneySearchType x = new JourneySearchType();
    x.setFirstJourneyByTarget(value);
    return x;
  }

  public static JourneySearchType lastJourneyByTarget(LastJourneyByTarget value) {
    JourneySearchType x = new JourneySearchType();
    x.setLastJourneyByTarget(value);
    return x;
  }


  /**
   * Called by the base class for generic (field, value) assignments; the typed setters below do
   * not call it because their parameter types already fix the kind. A null value fails every
   * instanceof test and then reaches value.getClass(), so null surfaces as NullPointerException
   * rather than ClassCastException.
   */
  @Override
  protected void checkType(_Fields setField, Object value) throws ClassCastException {
    switch (setField) {
      case VEHICLE_DEVICE_ASSOCIATION:
        if (value instanceof VehicleDeviceAssociation) {
          break;
        }
        throw new ClassCastException("Was expecting value of type VehicleDeviceAssociation for field 'vehicleDeviceAssociation', but got " + value.getClass().getSimpleName());
      case JOURNEY_ID:
        if (value instanceof String) {
          break;
        }
        throw new ClassCastException("Was expecting value of type String for field 'journeyId', but got " + value.getClass().getSimpleName());
      case BY_POLICY_AND_RANGE:
        if (value instanceof ByPolicyAndDateRangeSearch) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ByPolicyAndDateRangeSearch for field 'byPolicyAndRange', but got " + value.getClass().getSimpleName());
      case BY_DEVICE_AND_RANGE:
        if (value instanceof ByDeviceAndDateRangeSearch) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ByDeviceAndDateRangeSearch for field 'byDeviceAndRange', but got " + value.getClass().getSimpleName());
      case BY_DRIVER_AND_RANGE:
        if (value instanceof ByDriverAndDateRangeSearch) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ByDriverAndDateRangeSearch for field 'byDriverAndRange', but got " + value.getClass().getSimpleName());
      case BY_VEHICLE_AND_RANGE:
        if (value instanceof ByVehicleAndDateRangeSearch) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ByVehicleAndDateRangeSearch for field 'byVehicleAndRange', but got " + value.getClass().getSimpleName());
      case FIRST_JOURNEY_BY_TARGET:
        if (value instanceof FirstJourneyByTarget) {
          break;
        }
        throw new ClassCastException("Was expecting value of type FirstJourneyByTarget for field 'firstJourneyByTarget', but got " + value.getClass().getSimpleName());
      case LAST_JOURNEY_BY_TARGET:
        if (value instanceof LastJourneyByTarget) {
          break;
        }
        throw new ClassCastException("Was expecting value of type LastJourneyByTarget for field 'lastJourneyByTarget', but got " + value.getClass().getSimpleName());
      default:
        // Only reachable if a constant is added to _Fields without a matching case here.
        throw new IllegalArgumentException("Unknown field id " + setField);
    }
  }

  /**
   * Standard-scheme read for one member whose header the caller has already consumed. The member
   * is built only when the wire type matches its descriptor's type. A known id with the wrong
   * type, or an unknown id, is skipped with TProtocolUtil.skip so the protocol stays positioned at
   * the next token, and null is returned.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected Object standardSchemeReadValue(TProtocol iprot, TField field) throws TException {
    _Fields setField = _Fields.findByThriftId(field.id);
    if (setField != null) {
      switch (setField) {
        case VEHICLE_DEVICE_ASSOCIATION:
          if (field.type == VEHICLE_DEVICE_ASSOCIATION_FIELD_DESC.type) {
            VehicleDeviceAssociation vehicleDeviceAssociation;
            vehicleDeviceAssociation = new VehicleDeviceAssociation();
            // The nested struct consumes its own fields up to its stop marker before control
            // returns here.
            vehicleDeviceAssociation.read(iprot);
            return vehicleDeviceAssociation;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case JOURNEY_ID:
          if (field.type == JOURNEY_ID_FIELD_DESC.type) {
            String journeyId;
            // The string payload is read inline; no nested struct framing surrounds it.
            journeyId = iprot.readString();
            return journeyId;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case BY_POLICY_AND_RANGE:
          if (field.type == BY_POLICY_AND_RANGE_FIELD_DESC.type) {
            ByPolicyAndDateRangeSearch byPolicyAndRange;
            byPolicyAndRange = new ByPolicyAndDateRangeSearch();
            byPolicyAndRange.read(iprot);
            return byPolicyAndRange;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case BY_DEVICE_AND_RANGE:
          if (field.type == BY_DEVICE_AND_RANGE_FIELD_DESC.type) {
            ByDeviceAndDateRangeSearch byDeviceAndRange;
            byDeviceAndRange = new ByDeviceAndDateRangeSearch();
            byDeviceAndRange.read(iprot);
            return byDeviceAndRange;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case BY_DRIVER_AND_RANGE:
          if (field.type == BY_DRIVER_AND_RANGE_FIELD_DESC.type) {
            ByDriverAndDateRangeSearch byDriverAndRange;
            byDriverAndRange = new ByDriverAndDateRangeSearch();
            byDriverAndRange.read(iprot);
            return byDriverAndRange;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case BY_VEHICLE_AND_RANGE:
          if (field.type == BY_VEHICLE_AND_RANGE_FIELD_DESC.type) {
            ByVehicleAndDateRangeSearch byVehicleAndRange;
            byVehicleAndRange = new ByVehicleAndDateRangeSearch();
            byVehicleAndRange.read(iprot);
            return byVehicleAndRange;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case FIRST_JOURNEY_BY_TARGET:
          if (field.type == FIRST_JOURNEY_BY_TARGET_FIELD_DESC.type) {
            FirstJourneyByTarget firstJourneyByTarget;
            firstJourneyByTarget = new FirstJourneyByTarget();
            firstJourneyByTarget.read(iprot);
            return firstJourneyByTarget;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case LAST_JOURNEY_BY_TARGET:
          if (field.type == LAST_JOURNEY_BY_TARGET_FIELD_DESC.type) {
            LastJourneyByTarget lastJourneyByTarget;
            lastJourneyByTarget = new LastJourneyByTarget();
            lastJourneyByTarget.read(iprot);
            return lastJourneyByTarget;
          } else {
            TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        default:
          // Only reachable if _Fields gains a constant without a matching case here.
          throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      // An unknown id such as 9 is consumed and dropped instead of failing the whole read.
      TProtocolUtil.skip(iprot, field.type);
      return null;
    }
  }

  /**
   * Writes only the member's payload; the header built from getFieldDesc(setField_) surrounds it
   * in the base class's write. Each cast relies on setField_ and value_ having been set together
   * by a setter, checkType or a read.
   */
  @Override
  protected void standardSchemeWriteValue(TProtocol oprot) throws TException {
    switch (setField_) {
      case VEHICLE_DEVICE_ASSOCIATION:
        VehicleDeviceAssociation vehicleDeviceAssociation = (VehicleDeviceAssociation)value_;
        vehicleDeviceAssociation.write(oprot);
        return;
      case JOURNEY_ID:
        String journeyId = (String)value_;
        oprot.writeString(journeyId);
        return;
      case BY_POLICY_AND_RANGE:
        ByPolicyAndDateRangeSearch byPolicyAndRange = (ByPolicyAndDateRangeSearch)value_;
        byPolicyAndRange.write(oprot);
        return;
      case BY_DEVICE_AND_RANGE:
        ByDeviceAndDateRangeSearch byDeviceAndRange = (ByDeviceAndDateRangeSearch)value_;
        byDeviceAndRange.write(oprot);
        return;
      case BY_DRIVER_AND_RANGE:
        ByDriverAndDateRangeSearch byDriverAndRange = (ByDriverAndDateRangeSearch)value_;
        byDriverAndRange.write(oprot);
        return;
      case BY_VEHICLE_AND_RANGE:
        ByVehicleAndDateRangeSearch byVehicleAndRange = (ByVehicleAndDateRangeSearch)value_;
        byVehicleAndRange.write(oprot);
        return;
      case FIRST_JOURNEY_BY_TARGET:
        FirstJourneyByTarget firstJourneyByTarget = (FirstJourneyByTarget)value_;
        firstJourneyByTarget.write(oprot);
        return;
      case LAST_JOURNEY_BY_TARGET:
        LastJourneyByTarget lastJourneyByTarget = (LastJourneyByTarget)value_;
        lastJourneyByTarget.write(oprot);
        return;
      default:
        throw new IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Tuple-scheme read: only a short field id reaches this method and no wire type is available.
   * The payload is decoded from the id alone, and an unknown id cannot be skipped, so it throws
   * TProtocolException instead of returning null.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected Object tupleSchemeReadValue(TProtocol iprot, short fieldID) throws TException {
    _Fields setField = _Fields.findByThriftId(fieldID);
    if (setField != null) {
      switch (setField) {
        case VEHICLE_DEVICE_ASSOCIATION:
          VehicleDeviceAssociation vehicleDeviceAssociation;
          vehicleDeviceAssociation = new VehicleDeviceAssociation();
          vehicleDeviceAssociation.read(iprot);
          return vehicleDeviceAssociation;
        case JOURNEY_ID:
          String journeyId;
          journeyId = iprot.readString();
          return journeyId;
        case BY_POLICY_AND_RANGE:
          ByPolicyAndDateRangeSearch byPolicyAndRange;
          byPolicyAndRange = new ByPolicyAndDateRangeSearch();
          byPolicyAndRange.read(iprot);
          return byPolicyAndRange;
        case BY_DEVICE_AND_RANGE:
          ByDeviceAndDateRangeSearch byDeviceAndRange;
          byDeviceAndRange = new ByDeviceAndDateRangeSearch();
          byDeviceAndRange.read(iprot);
          return byDeviceAndRange;
        case BY_DRIVER_AND_RANGE:
          ByDriverAndDateRangeSearch byDriverAndRange;
          byDriverAndRange = new ByDriverAndDateRangeSearch();
          byDriverAndRange.read(iprot);
          return byDriverAndRange;
        case BY_VEHICLE_AND_RANGE:
          ByVehicleAndDateRangeSearch byVehicleAndRange;
          byVehicleAndRange = new ByVehicleAndDateRangeSearch();
          byVehicleAndRange.read(iprot);
          return byVehicleAndRange;
        case FIRST_JOURNEY_BY_TARGET:
          FirstJourneyByTarget firstJourneyByTarget;
          firstJourneyByTarget = new FirstJourneyByTarget();
          firstJourneyByTarget.read(iprot);
          return firstJourneyByTarget;
        case LAST_JOURNEY_BY_TARGET:
          LastJourneyByTarget lastJourneyByTarget;
          lastJourneyByTarget = new LastJourneyByTarget();
          lastJourneyByTarget.read(iprot);
          return lastJourneyByTarget;
        default:
          throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      throw new TProtocolException("Couldn't find a field with field id " + fieldID);
    }
  }

  /**
   * Emits the same payload for each member as the standard-scheme write; only the framing around
   * it, which the base class writes, differs between the two schemes.
   */
  @Override
  protected void tupleSchemeWriteValue(TProtocol oprot) throws TException {
    switch (setField_) {
      case VEHICLE_DEVICE_ASSOCIATION:
        VehicleDeviceAssociation vehicleDeviceAssociation = (VehicleDeviceAssociation)value_;
        vehicleDeviceAssociation.write(oprot);
        return;
      case JOURNEY_ID:
        String journeyId = (String)value_;
        oprot.writeString(journeyId);
        return;
      case BY_POLICY_AND_RANGE:
        ByPolicyAndDateRangeSearch byPolicyAndRange = (ByPolicyAndDateRangeSearch)value_;
        byPolicyAndRange.write(oprot);
        return;
      case BY_DEVICE_AND_RANGE:
        ByDeviceAndDateRangeSearch byDeviceAndRange = (ByDeviceAndDateRangeSearch)value_;
        byDeviceAndRange.write(oprot);
        return;
      case BY_DRIVER_AND_RANGE:
        ByDriverAndDateRangeSearch byDriverAndRange = (ByDriverAndDateRangeSearch)value_;
        byDriverAndRange.write(oprot);
        return;
      case BY_VEHICLE_AND_RANGE:
        ByVehicleAndDateRangeSearch byVehicleAndRange = (ByVehicleAndDateRangeSearch)value_;
        byVehicleAndRange.write(oprot);
        return;
      case FIRST_JOURNEY_BY_TARGET:
        FirstJourneyByTarget firstJourneyByTarget = (FirstJourneyByTarget)value_;
        firstJourneyByTarget.write(oprot);
        return;
      case LAST_JOURNEY_BY_TARGET:
        LastJourneyByTarget lastJourneyByTarget = (LastJourneyByTarget)value_;
        lastJourneyByTarget.write(oprot);
        return;
      default:
        throw new IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Maps a member to the header written before its value; the getters also use it to name the
   * current member in their error messages. A null setField makes the switch itself throw
   * NullPointerException.
   */
  @Override
  protected TField getFieldDesc(_Fields setField) {
    switch (setField) {
      case VEHICLE_DEVICE_ASSOCIATION:
        return VEHICLE_DEVICE_ASSOCIATION_FIELD_DESC;
      case JOURNEY_ID:
        return JOURNEY_ID_FIELD_DESC;
      case BY_POLICY_AND_RANGE:
        return BY_POLICY_AND_RANGE_FIELD_DESC;
      case BY_DEVICE_AND_RANGE:
        return BY_DEVICE_AND_RANGE_FIELD_DESC;
      case BY_DRIVER_AND_RANGE:
        return BY_DRIVER_AND_RANGE_FIELD_DESC;
      case BY_VEHICLE_AND_RANGE:
        return BY_VEHICLE_AND_RANGE_FIELD_DESC;
      case FIRST_JOURNEY_BY_TARGET:
        return FIRST_JOURNEY_BY_TARGET_FIELD_DESC;
      case LAST_JOURNEY_BY_TARGET:
        return LAST_JOURNEY_BY_TARGET_FIELD_DESC;
      default:
        throw new IllegalArgumentException("Unknown field id " + setField);
    }
  }

  @Override
  protected TStruct getStructDesc() {
    return STRUCT_DESC;
  }

  /**
   * Used by the base class when turning a read id into a member; unlike fieldForId it throws
   * IllegalArgumentException for an id outside 1 to 8.
   */
  @Override
  protected _Fields enumForId(short id) {
    return _Fields.findByThriftIdOrThrow(id);
  }

  /**
   * Public lookup that tolerates unknown ids, e.g. fieldForId(9) returns null rather than
   * throwing.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }


  /**
   * Each getter checks the chosen member first. Calling getVehicleDeviceAssociation() on a union
   * built by journeyId("x") throws RuntimeException naming journeyId. On an empty union
   * getSetField() is null, and building the message throws NullPointerException inside
   * getFieldDesc.
   */
  public VehicleDeviceAssociation getVehicleDeviceAssociation() {
    if (getSetField() == _Fields.VEHICLE_DEVICE_ASSOCIATION) {
      return (VehicleDeviceAssociation)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'vehicleDeviceAssociation' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  /**
   * Replaces whatever member was chosen before, since setField_ and value_ form the union's single
   * slot and the two assignments must stay together. Null is rejected up front, so these setters
   * never leave a member chosen with a null value.
   */
  public void setVehicleDeviceAssociation(VehicleDeviceAssociation value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.VEHICLE_DEVICE_ASSOCIATION;
    value_ = value;
  }

  public String getJourneyId() {
    if (getSetField() == _Fields.JOURNEY_ID) {
      return (String)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'journeyId' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setJourneyId(String value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.JOURNEY_ID;
    value_ = value;
  }

  public ByPolicyAndDateRangeSearch getByPolicyAndRange() {
    if (getSetField() == _Fields.BY_POLICY_AND_RANGE) {
      return (ByPolicyAndDateRangeSearch)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'byPolicyAndRange' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setByPolicyAndRange(ByPolicyAndDateRangeSearch value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.BY_POLICY_AND_RANGE;
    value_ = value;
  }

  public ByDeviceAndDateRangeSearch getByDeviceAndRange() {
    if (getSetField() == _Fields.BY_DEVICE_AND_RANGE) {
      return (ByDeviceAndDateRangeSearch)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'byDeviceAndRange' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setByDeviceAndRange(ByDeviceAndDateRangeSearch value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.BY_DEVICE_AND_RANGE;
    value_ = value;
  }

  public ByDriverAndDateRangeSearch getByDriverAndRange() {
    if (getSetField() == _Fields.BY_DRIVER_AND_RANGE) {
      return (ByDriverAndDateRangeSearch)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'byDriverAndRange' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setByDriverAndRange(ByDriverAndDateRangeSearch value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.BY_DRIVER_AND_RANGE;
    value_ = value;
  }

  public ByVehicleAndDateRangeSearch getByVehicleAndRange() {
    if (getSetField() == _Fields.BY_VEHICLE_AND_RANGE) {
      return (ByVehicleAndDateRangeSearch)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'byVehicleAndRange' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setByVehicleAndRange(ByVehicleAndDateRangeSearch value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.BY_VEHICLE_AND_RANGE;
    value_ = value;
  }

  public FirstJourneyByTarget getFirstJourneyByTarget() {
    if (getSetField() == _Fields.FIRST_JOURNEY_BY_TARGET) {
      return (FirstJourneyByTarget)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'firstJourneyByTarget' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setFirstJourneyByTarget(FirstJourneyByTarget value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.FIRST_JOURNEY_BY_TARGET;
    value_ = value;
  }

  public LastJourneyByTarget getLastJourneyByTarget() {
    if (getSetField() == _Fields.LAST_JOURNEY_BY_TARGET) {
      return (LastJourneyByTarget)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'lastJourneyByTarget' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setLastJourneyByTarget(LastJourneyByTarget value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.LAST_JOURNEY_BY_TARGET;
    value_ = value;
  }

  /**
   * The isSet checks compare setField_ directly, so on an empty union they return false instead of
   * throwing like the getters.
   */
  public boolean isSetVehicleDeviceAssociation() {
    return setField_ == _Fields.VEHICLE_DEVICE_ASSOCIATION;
  }


  public boolean isSetJourneyId() {
    return setField_ == _Fields.JOURNEY_ID;
  }


  public boolean isSetByPolicyAndRange() {
    return setField_ == _Fields.BY_POLICY_AND_RANGE;
  }


  public boolean isSetByDeviceAndRange() {
    return setField_ == _Fields.BY_DEVICE_AND_RANGE;
  }


  public boolean isSetByDriverAndRange() {
    return setField_ == _Fields.BY_DRIVER_AND_RANGE;
  }


  public boolean isSetByVehicleAndRange() {
    return setField_ == _Fields.BY_VEHICLE_AND_RANGE;
  }


  public boolean isSetFirstJourneyByTarget() {
    return setField_ == _Fields.FIRST_JOURNEY_BY_TARGET;
  }


  public boolean isSetLastJourneyByTarget() {
    return setField_ == _Fields.LAST_JOURNEY_BY_TARGET;
  }


  /**
   * An object of any other type, including null, is unequal.
   */
  public boolean equals(Object other) {
    if (other instanceof JourneySearchType) {
      return equals((JourneySearchType)other);
    } else {
      return false;
    }
  }

  /**
   * True only when both unions chose the same member and the values' own equals agrees. A union
   * holding journeyId "a" is never equal to one holding a struct member, because the member check
   * fails before any value is compared.
   */
  public boolean equals(JourneySearchType other) {
    return other != null && getSetField() == other.getSetField() && getFieldValue().equals(other.getFieldValue());
  }

  /**
   * Orders first by chosen member in _Fields declaration order, which follows ids 1 to 8, and then
   * by the values. For example, journeyId("b") sorts before any byPolicyAndRange union whatever
   * its content, and two journeyId unions compare as their strings do.
   */
  @Override
  public int compareTo(JourneySearchType other) {
    int lastComparison = TBaseHelper.compareTo(getSetField(), other.getSetField());
    if (lastComparison == 0) {
      return TBaseHelper.compareTo(getFieldValue(), other.getFieldValue());
    }
    return lastComparison;
  }


  /**
   * Hashes a list of class name, member id and value, so unions equal under equals, with the same
   * member and an equal value, get equal hashes. A TEnum value contributes its integer value, and
   * an empty union hashes only its class name.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    list.add(this.getClass().getName());
    TFieldIdEnum setField = getSetField();
    if (setField != null) {
      list.add(setField.getThriftFieldId());
      Object value = getFieldValue();
      if (value instanceof TEnum) {
        list.add(((TEnum)getFieldValue()).getValue());
      } else {
        list.add(value);
      }
    }
    return list.hashCode();
  }
  /**
   * Write the object to a byte stream, compressed with the {@link TCompactProtocol} protocol.
   *
   * @throws IOException if an I/O error occurs
   */
  private void writeObject(ObjectOutputStream out)
      throws IOException {
    // Java serialization hook: writes the union as compact Thrift onto the object stream. A
    // TException is wrapped because this hook may only throw IOException.
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Read the object from a byte stream.  Assumes the object was written by a call to
   * {@link #writeObject(java.io.ObjectOutputStream)} (which writes the object in the
   * {@link TCompactProtocol} protocol.
   *
   * @throws IOException if an I/O error occurs
   * @throws ClassNotFoundException if the class name of the serialized object cannot be found
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Fills setField_ and value_ through the inherited read over the object stream; a protocol
    // failure comes back as an IOException wrapping the TException.
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

}
