/*
 * Models a request that carries at most one of fifteen alternatives as a Thrift union: id 1 is a
 * String token and ids 2 to 15 are each a different query struct. TUnion stores the chosen
 * alternative in setField_ and its object in value_; the static factories and typed setters
 * overwrite that pair, and the typed getters read it back only when their own alternative is
 * current. The _Fields enum links wire ids and names to alternatives, while the field descriptors
 * and metaDataMap record each alternative's wire type and value class. TUnion's read and write
 * drive the four scheme hooks here, which dispatch on the alternative to decode or encode the
 * single value. Java serialization goes through the same read and write using the compact
 * protocol.
 */
package com.drarorio.api.v3.definition.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all") public class TermsAndConditionsRequest extends org.apache.thrift.TUnion<TermsAndConditionsRequest, TermsAndConditionsRequest._Fields> {
  /**
   * getStructDesc returns this descriptor, and its name "TermsAndConditionsRequest" is the struct
   * header written around the single field.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("TermsAndConditionsRequest");
  /**
   * Descriptor for id 1. standardSchemeReadValue compares incoming wire types against its STRING
   * type, and getFieldDesc supplies it as the header when id 1 is written.
   */
  private static final org.apache.thrift.protocol.TField AUTHENTICATION_TOKEN_FIELD_DESC = new org.apache.thrift.protocol.TField("authenticationToken", org.apache.thrift.protocol.TType.STRING, (short)1);
  /**
   * Ids 2 to 15 all use STRUCT descriptors. Because they share one wire type, the type check on
   * reading can only reject a non-struct payload; it cannot tell one query struct from another, so
   * the id alone decides which class gets instantiated.
   */
  private static final org.apache.thrift.protocol.TField DIRECTLINE_CASHBACK_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("directlineCashbackQuery", org.apache.thrift.protocol.TType.STRUCT, (short)2);
  private static final org.apache.thrift.protocol.TField DIRECT_LINE_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("directLineQuery", org.apache.thrift.protocol.TType.STRUCT, (short)3);
  private static final org.apache.thrift.protocol.TField SCOPE_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("scopeQuery", org.apache.thrift.protocol.TType.STRUCT, (short)4);
  private static final org.apache.thrift.protocol.TField PEUGEOT_DVC_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("peugeotDvcTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)5);
  private static final org.apache.thrift.protocol.TField CITROEN_DVC_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("citroenDvcTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)6);
  private static final org.apache.thrift.protocol.TField PRIVILEGE_DVC_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("privilegeDvcTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)7);
  private static final org.apache.thrift.protocol.TField CHURCHILL_DVC_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("churchillDvcTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)8);
  private static final org.apache.thrift.protocol.TField B4C_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("b4cTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)9);
  private static final org.apache.thrift.protocol.TField LM_DASHBOARD2_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("lmDashboard2TermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)10);
  private static final org.apache.thrift.protocol.TField TRIAL_TERMS_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("trialTermsQuery", org.apache.thrift.protocol.TType.STRUCT, (short)11);
  private static final org.apache.thrift.protocol.TField DIRECTLINE_GROUP_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("directlineGroupTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)12);
  private static final org.apache.thrift.protocol.TField PRIVACY_POLICY_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("privacyPolicyQuery", org.apache.thrift.protocol.TType.STRUCT, (short)13);
  private static final org.apache.thrift.protocol.TField PRIVACY_POLICY_FOR_SCOPE_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("privacyPolicyForScopeQuery", org.apache.thrift.protocol.TType.STRUCT, (short)14);
  /**
   * The id in each descriptor must match the id of the same-named _Fields constant and its case in
   * findByThriftId. If they drifted apart, a value written under one id would be read back as a
   * different alternative.
   */
  private static final org.apache.thrift.protocol.TField PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY_FIELD_DESC = new org.apache.thrift.protocol.TField("progressiveFleetTermsRequestQuery", org.apache.thrift.protocol.TType.STRUCT, (short)15);

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Ids run from 1 to 15 with no gaps, in declaration order, which is also the order compareTo
     * uses. Renumbering a constant changes the wire format, so data already encoded would decode
     * as another alternative or be skipped.
     */
    AUTHENTICATION_TOKEN((short)1, "authenticationToken"),
    DIRECTLINE_CASHBACK_QUERY((short)2, "directlineCashbackQuery"),
    DIRECT_LINE_QUERY((short)3, "directLineQuery"),
    SCOPE_QUERY((short)4, "scopeQuery"),
    PEUGEOT_DVC_TERMS_REQUEST_QUERY((short)5, "peugeotDvcTermsRequestQuery"),
    CITROEN_DVC_TERMS_REQUEST_QUERY((short)6, "citroenDvcTermsRequestQuery"),
    PRIVILEGE_DVC_TERMS_REQUEST_QUERY((short)7, "privilegeDvcTermsRequestQuery"),
    CHURCHILL_DVC_TERMS_REQUEST_QUERY((short)8, "churchillDvcTermsRequestQuery"),
    B4C_TERMS_REQUEST_QUERY((short)9, "b4cTermsRequestQuery"),
    LM_DASHBOARD2_TERMS_REQUEST_QUERY((short)10, "lmDashboard2TermsRequestQuery"),
    TRIAL_TERMS_QUERY((short)11, "trialTermsQuery"),
    DIRECTLINE_GROUP_TERMS_REQUEST_QUERY((short)12, "directlineGroupTermsRequestQuery"),
    PRIVACY_POLICY_QUERY((short)13, "privacyPolicyQuery"),
    PRIVACY_POLICY_FOR_SCOPE_QUERY((short)14, "privacyPolicyForScopeQuery"),
    PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY((short)15, "progressiveFleetTermsRequestQuery");

    /**
     * Name-to-constant index that backs findByName. It is filled once, while the enum class
     * initializes, and after that it is only read.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Walks every constant once. Field names are distinct, so no put overwrites another; for
      // example, "scopeQuery" maps to SCOPE_QUERY.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        // The key is the camel-case wire name, not the constant name, so "SCOPE_QUERY" finds
        // nothing.
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Looks up the id with a switch instead of a map, with one case per id from 1 to 15.
      switch(fieldId) {
        case 1: // AUTHENTICATION_TOKEN
          return AUTHENTICATION_TOKEN;
        case 2: // DIRECTLINE_CASHBACK_QUERY
          return DIRECTLINE_CASHBACK_QUERY;
        case 3: // DIRECT_LINE_QUERY
          return DIRECT_LINE_QUERY;
        case 4: // SCOPE_QUERY
          return SCOPE_QUERY;
        case 5: // PEUGEOT_DVC_TERMS_REQUEST_QUERY
          return PEUGEOT_DVC_TERMS_REQUEST_QUERY;
        case 6: // CITROEN_DVC_TERMS_REQUEST_QUERY
          return CITROEN_DVC_TERMS_REQUEST_QUERY;
        case 7: // PRIVILEGE_DVC_TERMS_REQUEST_QUERY
          return PRIVILEGE_DVC_TERMS_REQUEST_QUERY;
        case 8: // CHURCHILL_DVC_TERMS_REQUEST_QUERY
          return CHURCHILL_DVC_TERMS_REQUEST_QUERY;
        case 9: // B4C_TERMS_REQUEST_QUERY
          return B4C_TERMS_REQUEST_QUERY;
        case 10: // LM_DASHBOARD2_TERMS_REQUEST_QUERY
          return LM_DASHBOARD2_TERMS_REQUEST_QUERY;
        case 11: // TRIAL_TERMS_QUERY
          return TRIAL_TERMS_QUERY;
        case 12: // DIRECTLINE_GROUP_TERMS_REQUEST_QUERY
          return DIRECTLINE_GROUP_TERMS_REQUEST_QUERY;
        case 13: // PRIVACY_POLICY_QUERY
          return PRIVACY_POLICY_QUERY;
        case 14: // PRIVACY_POLICY_FOR_SCOPE_QUERY
          return PRIVACY_POLICY_FOR_SCOPE_QUERY;
        case 15: // PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY
          return PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY;
        // Any id outside 1 to 15, including 0 and negative values, returns null. The two readers
        // react differently: standardSchemeReadValue skips the unknown field, while
        // tupleSchemeReadValue throws.
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Strict form of findByThriftId, used by enumForId. For example, id 16 gets null from the
      // lenient lookup and then an IllegalArgumentException whose message says "Field 16 doesn't
      // exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // The match is exact and case-sensitive on the wire name. Any string that is not one of the
      // fifteen names returns null.
      return byName.get(name);
    }

    /**
     * Both values are fixed per constant. getThriftFieldId feeds hashCode below, and getFieldName
     * is the key under which byName stores the constant.
     */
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
   * Public metadata for each alternative, read-only once the static block finishes. Every entry
   * uses DEFAULT requirement. Id 1 is described as a plain STRING value; ids 2 to 15 are described
   * by StructMetaData, which names the class that the readers instantiate for that id.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keyed by _Fields iterates in declaration order, so anything walking metaDataMap
    // sees the alternatives in id order from 1 to 15.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // The requirement type only describes the field here. Whether a union holds a value is decided
    // by setField_, not by these entries.
    tmpMap.put(_Fields.AUTHENTICATION_TOKEN, new org.apache.thrift.meta_data.FieldMetaData("authenticationToken", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Each struct entry pairs the STRUCT wire type with the value class. That class must be the
    // same one checkType accepts and the readers construct for this id.
    tmpMap.put(_Fields.DIRECTLINE_CASHBACK_QUERY, new org.apache.thrift.meta_data.FieldMetaData("directlineCashbackQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DirectLineCashbackTermsRequestQuery.class)));
    tmpMap.put(_Fields.DIRECT_LINE_QUERY, new org.apache.thrift.meta_data.FieldMetaData("directLineQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DirectLineTermsRequestQuery.class)));
    tmpMap.put(_Fields.SCOPE_QUERY, new org.apache.thrift.meta_data.FieldMetaData("scopeQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, TermsForScopeRequestQuery.class)));
    tmpMap.put(_Fields.PEUGEOT_DVC_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("peugeotDvcTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, PeugeotDvcTermsRequestQuery.class)));
    tmpMap.put(_Fields.CITROEN_DVC_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("citroenDvcTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, CitroenDvcTermsRequestQuery.class)));
    tmpMap.put(_Fields.PRIVILEGE_DVC_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("privilegeDvcTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, PrivilegeDvcTermsRequestQuery.class)));
    tmpMap.put(_Fields.CHURCHILL_DVC_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("churchillDvcTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ChurchillDvcTermsRequestQuery.class)));
    tmpMap.put(_Fields.B4C_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("b4cTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, B4CTermsRequestQuery.class)));
    tmpMap.put(_Fields.LM_DASHBOARD2_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("lmDashboard2TermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, LMDashboard2TermsRequestQuery.class)));
    tmpMap.put(_Fields.TRIAL_TERMS_QUERY, new org.apache.thrift.meta_data.FieldMetaData("trialTermsQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, TrialTerms.class)));
    tmpMap.put(_Fields.DIRECTLINE_GROUP_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("directlineGroupTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DirectlineGroupTermsRequestQuery.class)));
    tmpMap.put(_Fields.PRIVACY_POLICY_QUERY, new org.apache.thrift.meta_data.FieldMetaData("privacyPolicyQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, PrivacyPolicyTerms.class)));
    tmpMap.put(_Fields.PRIVACY_POLICY_FOR_SCOPE_QUERY, new org.apache.thrift.meta_data.FieldMetaData("privacyPolicyForScopeQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, PrivacyPolicyTermsForScope.class)));
    tmpMap.put(_Fields.PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY, new org.apache.thrift.meta_data.FieldMetaData("progressiveFleetTermsRequestQuery", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ProgressiveFleetTermsRequestQuery.class)));
    // The unmodifiable wrapper is the only published reference. tmpMap is local to this block, so
    // nothing can change the entries after class initialization.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers this map in Thrift's per-class metadata registry under
    // TermsAndConditionsRequest.class, so library code that starts from the class can find the
    // field metadata. This happens once, when the class is initialized.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TermsAndConditionsRequest.class, metaDataMap);
  }

  /**
   * Creates a union with no alternative set. Every isSet method returns false until a setter,
   * factory or read assigns one.
   */
  public TermsAndConditionsRequest() {
    super();
  }

  /**
   * TUnion passes the pair to checkType before storing it. A value whose class does not fit
   * setField therefore raises ClassCastException, and nothing is stored.
   */
  public TermsAndConditionsRequest(_Fields setField, Object value) {
    super(setField, value);
  }

  /**
   * Delegates to TUnion's copy constructor, which takes over the other union's alternative and
   * value; deepCopy is built on this constructor.
   */
  public TermsAndConditionsRequest(TermsAndConditionsRequest other) {
    super(other);
  }
  /**
   * Returns a new union made by the copy constructor, so the copy holds the same alternative as
   * this one.
   */
  public TermsAndConditionsRequest deepCopy() {
    return new TermsAndConditionsRequest(this);
  }

  /**
   * Each static factory creates an empty union and then calls the matching typed setter. A null
   * argument therefore throws NullPointerException before the union is returned. For example,
   * authenticationToken("abc") returns a union on which only isSetAuthenticationToken() is true.
   */
  public static TermsAndConditionsRequest authenticationToken(String value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setAuthenticationToken(value);
    return x;
  }

  public static TermsAndConditionsRequest directlineCashbackQuery(DirectLineCashbackTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setDirectlineCashbackQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest directLineQuery(DirectLineTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setDirectLineQuery(value);
    return x;
  }

  /**
   * The factory for id 4, the same pattern as above. The Java parameter type, not the factory
   * name, decides which class a value must have.
   */
  public static TermsAndConditionsRequest scopeQuery(TermsForScopeRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setScopeQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest peugeotDvcTermsRequestQuery(PeugeotDvcTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setPeugeotDvcTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest citroenDvcTermsRequestQuery(CitroenDvcTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setCitroenDvcTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest privilegeDvcTermsRequestQuery(PrivilegeDvcTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setPrivilegeDvcTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest churchillDvcTermsRequestQuery(ChurchillDvcTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setChurchillDvcTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest b4cTermsRequestQuery(B4CTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setB4cTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest lmDashboard2TermsRequestQuery(LMDashboard2TermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setLmDashboard2TermsRequestQuery(value);
    return x;
  }

  /**
   * The factory name follows the wire name trialTermsQuery, while the value type is TrialTerms.
   * The same naming split holds for privacyPolicyQuery and privacyPolicyForScopeQuery.
   */
  public static TermsAndConditionsRequest trialTermsQuery(TrialTerms value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setTrialTermsQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest directlineGroupTermsRequestQuery(DirectlineGroupTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setDirectlineGroupTermsRequestQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest privacyPolicyQuery(PrivacyPolicyTerms value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setPrivacyPolicyQuery(value);
    return x;
  }

  public static TermsAndConditionsRequest privacyPolicyForScopeQuery(PrivacyPolicyTermsForScope value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setPrivacyPolicyForScopeQuery(value);
    return x;
  }

  /**
   * Last factory, for id 15. The factories and the setters both cover all fifteen alternatives,
   * one each.
   */
  public static TermsAndConditionsRequest progressiveFleetTermsRequestQuery(ProgressiveFleetTermsRequestQuery value) {
    TermsAndConditionsRequest x = new TermsAndConditionsRequest();
    x.setProgressiveFleetTermsRequestQuery(value);
    return x;
  }


  /**
   * TUnion calls this hook when a value arrives through its generic path, such as the (setField,
   * value) constructor. The typed setters below assign setField_ and value_ directly and do not
   * pass through it; their parameter types already restrict the class.
   */
  @Override
  protected void checkType(_Fields setField, Object value) throws ClassCastException {
    switch (setField) {
      case AUTHENTICATION_TOKEN:
        // Because the test uses instanceof, subclasses of the expected class are accepted too.
        if (value instanceof String) {
          break;
        }
        // The message includes both the wire name and the simple class name received, for example
        // "... for field 'authenticationToken', but got Integer".
        throw new ClassCastException("Was expecting value of type String for field 'authenticationToken', but got " + value.getClass().getSimpleName());
      case DIRECTLINE_CASHBACK_QUERY:
        if (value instanceof DirectLineCashbackTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type DirectLineCashbackTermsRequestQuery for field 'directlineCashbackQuery', but got " + value.getClass().getSimpleName());
      case DIRECT_LINE_QUERY:
        if (value instanceof DirectLineTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type DirectLineTermsRequestQuery for field 'directLineQuery', but got " + value.getClass().getSimpleName());
      case SCOPE_QUERY:
        // Id 4 accepts only a TermsForScopeRequestQuery. A check like this one must stay in step
        // with the cast in both writers and the class constructed in both readers for the same id.
        if (value instanceof TermsForScopeRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type TermsForScopeRequestQuery for field 'scopeQuery', but got " + value.getClass().getSimpleName());
      case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
        if (value instanceof PeugeotDvcTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type PeugeotDvcTermsRequestQuery for field 'peugeotDvcTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case CITROEN_DVC_TERMS_REQUEST_QUERY:
        if (value instanceof CitroenDvcTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type CitroenDvcTermsRequestQuery for field 'citroenDvcTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
        if (value instanceof PrivilegeDvcTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type PrivilegeDvcTermsRequestQuery for field 'privilegeDvcTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
        if (value instanceof ChurchillDvcTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ChurchillDvcTermsRequestQuery for field 'churchillDvcTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case B4C_TERMS_REQUEST_QUERY:
        if (value instanceof B4CTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type B4CTermsRequestQuery for field 'b4cTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
        if (value instanceof LMDashboard2TermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type LMDashboard2TermsRequestQuery for field 'lmDashboard2TermsRequestQuery', but got " + value.getClass().getSimpleName());
      case TRIAL_TERMS_QUERY:
        if (value instanceof TrialTerms) {
          break;
        }
        throw new ClassCastException("Was expecting value of type TrialTerms for field 'trialTermsQuery', but got " + value.getClass().getSimpleName());
      case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
        if (value instanceof DirectlineGroupTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type DirectlineGroupTermsRequestQuery for field 'directlineGroupTermsRequestQuery', but got " + value.getClass().getSimpleName());
      case PRIVACY_POLICY_QUERY:
        if (value instanceof PrivacyPolicyTerms) {
          break;
        }
        throw new ClassCastException("Was expecting value of type PrivacyPolicyTerms for field 'privacyPolicyQuery', but got " + value.getClass().getSimpleName());
      case PRIVACY_POLICY_FOR_SCOPE_QUERY:
        if (value instanceof PrivacyPolicyTermsForScope) {
          break;
        }
        throw new ClassCastException("Was expecting value of type PrivacyPolicyTermsForScope for field 'privacyPolicyForScopeQuery', but got " + value.getClass().getSimpleName());
      case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
        if (value instanceof ProgressiveFleetTermsRequestQuery) {
          break;
        }
        throw new ClassCastException("Was expecting value of type ProgressiveFleetTermsRequestQuery for field 'progressiveFleetTermsRequestQuery', but got " + value.getClass().getSimpleName());
      // Every constant has its own case above, so this branch would only be reached by a constant
      // added to _Fields without a matching case.
      default:
        throw new IllegalArgumentException("Unknown field id " + setField);
    }
  }

  /**
   * Decodes one field's payload for the standard protocols, given the field header TUnion has
   * already read. It returns the decoded value, or null when the payload was skipped instead of
   * decoded.
   */
  @Override
  protected Object standardSchemeReadValue(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TField field) throws org.apache.thrift.TException {
    // Uses the lenient lookup so that an unknown id can be skipped below instead of raising an
    // exception.
    _Fields setField = _Fields.findByThriftId(field.id);
    if (setField != null) {
      switch (setField) {
        case AUTHENTICATION_TOKEN:
          // The wire type must equal the descriptor's STRING type before the string is read. For
          // example, id 1 arriving as an I32 takes the else branch and is skipped.
          if (field.type == AUTHENTICATION_TOKEN_FIELD_DESC.type) {
            String authenticationToken;
            authenticationToken = iprot.readString();
            return authenticationToken;
          } else {
            // skip consumes the whole payload of whatever type arrived, so the next read starts at
            // the following field header instead of in the middle of a value.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case DIRECTLINE_CASHBACK_QUERY:
          // For struct alternatives, the only check is that the payload is a STRUCT.
          if (field.type == DIRECTLINE_CASHBACK_QUERY_FIELD_DESC.type) {
            DirectLineCashbackTermsRequestQuery directlineCashbackQuery;
            // A fresh instance is created for each read, so no decoded state is shared between
            // unions.
            directlineCashbackQuery = new DirectLineCashbackTermsRequestQuery();
            // The nested struct's own read consumes its fields up to and including its stop
            // marker, which leaves the protocol at this union's field end.
            directlineCashbackQuery.read(iprot);
            return directlineCashbackQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case DIRECT_LINE_QUERY:
          if (field.type == DIRECT_LINE_QUERY_FIELD_DESC.type) {
            DirectLineTermsRequestQuery directLineQuery;
            directLineQuery = new DirectLineTermsRequestQuery();
            directLineQuery.read(iprot);
            return directLineQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case SCOPE_QUERY:
          if (field.type == SCOPE_QUERY_FIELD_DESC.type) {
            TermsForScopeRequestQuery scopeQuery;
            scopeQuery = new TermsForScopeRequestQuery();
            scopeQuery.read(iprot);
            return scopeQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
          if (field.type == PEUGEOT_DVC_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            PeugeotDvcTermsRequestQuery peugeotDvcTermsRequestQuery;
            peugeotDvcTermsRequestQuery = new PeugeotDvcTermsRequestQuery();
            peugeotDvcTermsRequestQuery.read(iprot);
            return peugeotDvcTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case CITROEN_DVC_TERMS_REQUEST_QUERY:
          if (field.type == CITROEN_DVC_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            CitroenDvcTermsRequestQuery citroenDvcTermsRequestQuery;
            citroenDvcTermsRequestQuery = new CitroenDvcTermsRequestQuery();
            citroenDvcTermsRequestQuery.read(iprot);
            return citroenDvcTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
          if (field.type == PRIVILEGE_DVC_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            PrivilegeDvcTermsRequestQuery privilegeDvcTermsRequestQuery;
            privilegeDvcTermsRequestQuery = new PrivilegeDvcTermsRequestQuery();
            privilegeDvcTermsRequestQuery.read(iprot);
            return privilegeDvcTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
          if (field.type == CHURCHILL_DVC_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            ChurchillDvcTermsRequestQuery churchillDvcTermsRequestQuery;
            churchillDvcTermsRequestQuery = new ChurchillDvcTermsRequestQuery();
            churchillDvcTermsRequestQuery.read(iprot);
            return churchillDvcTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case B4C_TERMS_REQUEST_QUERY:
          if (field.type == B4C_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            B4CTermsRequestQuery b4cTermsRequestQuery;
            b4cTermsRequestQuery = new B4CTermsRequestQuery();
            b4cTermsRequestQuery.read(iprot);
            return b4cTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
          if (field.type == LM_DASHBOARD2_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            LMDashboard2TermsRequestQuery lmDashboard2TermsRequestQuery;
            lmDashboard2TermsRequestQuery = new LMDashboard2TermsRequestQuery();
            lmDashboard2TermsRequestQuery.read(iprot);
            return lmDashboard2TermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case TRIAL_TERMS_QUERY:
          if (field.type == TRIAL_TERMS_QUERY_FIELD_DESC.type) {
            TrialTerms trialTermsQuery;
            trialTermsQuery = new TrialTerms();
            trialTermsQuery.read(iprot);
            return trialTermsQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
          if (field.type == DIRECTLINE_GROUP_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            DirectlineGroupTermsRequestQuery directlineGroupTermsRequestQuery;
            directlineGroupTermsRequestQuery = new DirectlineGroupTermsRequestQuery();
            directlineGroupTermsRequestQuery.read(iprot);
            return directlineGroupTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case PRIVACY_POLICY_QUERY:
          if (field.type == PRIVACY_POLICY_QUERY_FIELD_DESC.type) {
            PrivacyPolicyTerms privacyPolicyQuery;
            privacyPolicyQuery = new PrivacyPolicyTerms();
            privacyPolicyQuery.read(iprot);
            return privacyPolicyQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case PRIVACY_POLICY_FOR_SCOPE_QUERY:
          if (field.type == PRIVACY_POLICY_FOR_SCOPE_QUERY_FIELD_DESC.type) {
            PrivacyPolicyTermsForScope privacyPolicyForScopeQuery;
            privacyPolicyForScopeQuery = new PrivacyPolicyTermsForScope();
            privacyPolicyForScopeQuery.read(iprot);
            return privacyPolicyForScopeQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
          if (field.type == PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY_FIELD_DESC.type) {
            ProgressiveFleetTermsRequestQuery progressiveFleetTermsRequestQuery;
            progressiveFleetTermsRequestQuery = new ProgressiveFleetTermsRequestQuery();
            progressiveFleetTermsRequestQuery.read(iprot);
            return progressiveFleetTermsRequestQuery;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            return null;
          }
        // Cannot be reached while every constant has a case, because a null setField takes the
        // outer else branch.
        default:
          throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      // An id outside 1 to 15 is skipped rather than rejected. A peer that sends an alternative
      // this class does not know therefore produces a null value instead of an exception.
      org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
      return null;
    }
  }

  /**
   * Writes only the payload. TUnion writes the struct and field headers around it and takes the
   * field header from getFieldDesc.
   */
  @Override
  protected void standardSchemeWriteValue(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    switch (setField_) {
      case AUTHENTICATION_TOKEN:
        // The cast relies on the rule kept by the setters, checkType and the readers: value_
        // always matches the class belonging to setField_.
        String authenticationToken = (String)value_;
        oprot.writeString(authenticationToken);
        return;
      case DIRECTLINE_CASHBACK_QUERY:
        DirectLineCashbackTermsRequestQuery directlineCashbackQuery = (DirectLineCashbackTermsRequestQuery)value_;
        // A struct writes itself, including its own field stop, so nothing more is needed after
        // this call before returning.
        directlineCashbackQuery.write(oprot);
        return;
      case DIRECT_LINE_QUERY:
        DirectLineTermsRequestQuery directLineQuery = (DirectLineTermsRequestQuery)value_;
        directLineQuery.write(oprot);
        return;
      case SCOPE_QUERY:
        TermsForScopeRequestQuery scopeQuery = (TermsForScopeRequestQuery)value_;
        scopeQuery.write(oprot);
        return;
      case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
        PeugeotDvcTermsRequestQuery peugeotDvcTermsRequestQuery = (PeugeotDvcTermsRequestQuery)value_;
        peugeotDvcTermsRequestQuery.write(oprot);
        return;
      case CITROEN_DVC_TERMS_REQUEST_QUERY:
        CitroenDvcTermsRequestQuery citroenDvcTermsRequestQuery = (CitroenDvcTermsRequestQuery)value_;
        citroenDvcTermsRequestQuery.write(oprot);
        return;
      case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
        PrivilegeDvcTermsRequestQuery privilegeDvcTermsRequestQuery = (PrivilegeDvcTermsRequestQuery)value_;
        privilegeDvcTermsRequestQuery.write(oprot);
        return;
      case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
        ChurchillDvcTermsRequestQuery churchillDvcTermsRequestQuery = (ChurchillDvcTermsRequestQuery)value_;
        churchillDvcTermsRequestQuery.write(oprot);
        return;
      case B4C_TERMS_REQUEST_QUERY:
        B4CTermsRequestQuery b4cTermsRequestQuery = (B4CTermsRequestQuery)value_;
        b4cTermsRequestQuery.write(oprot);
        return;
      case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
        LMDashboard2TermsRequestQuery lmDashboard2TermsRequestQuery = (LMDashboard2TermsRequestQuery)value_;
        lmDashboard2TermsRequestQuery.write(oprot);
        return;
      case TRIAL_TERMS_QUERY:
        TrialTerms trialTermsQuery = (TrialTerms)value_;
        trialTermsQuery.write(oprot);
        return;
      case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
        DirectlineGroupTermsRequestQuery directlineGroupTermsRequestQuery = (DirectlineGroupTermsRequestQuery)value_;
        directlineGroupTermsRequestQuery.write(oprot);
        return;
      case PRIVACY_POLICY_QUERY:
        PrivacyPolicyTerms privacyPolicyQuery = (PrivacyPolicyTerms)value_;
        privacyPolicyQuery.write(oprot);
        return;
      case PRIVACY_POLICY_FOR_SCOPE_QUERY:
        PrivacyPolicyTermsForScope privacyPolicyForScopeQuery = (PrivacyPolicyTermsForScope)value_;
        privacyPolicyForScopeQuery.write(oprot);
        return;
      case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
        ProgressiveFleetTermsRequestQuery progressiveFleetTermsRequestQuery = (ProgressiveFleetTermsRequestQuery)value_;
        progressiveFleetTermsRequestQuery.write(oprot);
        return;
      // Every constant has a case above, so this branch only fires for a constant that lacks one.
      default:
        throw new IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Decodes the payload for the tuple scheme, which sends only the field id before the value and
   * no wire type.
   */
  @Override
  protected Object tupleSchemeReadValue(org.apache.thrift.protocol.TProtocol iprot, short fieldID) throws org.apache.thrift.TException {
    // With no wire type to check, the id alone decides which class to read. For example, fieldID 4
    // always reads a TermsForScopeRequestQuery.
    _Fields setField = _Fields.findByThriftId(fieldID);
    if (setField != null) {
      switch (setField) {
        case AUTHENTICATION_TOKEN:
          String authenticationToken;
          // Unlike the standard reader there is no type guard, so a peer must encode id 1 as a
          // string for this read to line up.
          authenticationToken = iprot.readString();
          return authenticationToken;
        case DIRECTLINE_CASHBACK_QUERY:
          DirectLineCashbackTermsRequestQuery directlineCashbackQuery;
          directlineCashbackQuery = new DirectLineCashbackTermsRequestQuery();
          directlineCashbackQuery.read(iprot);
          return directlineCashbackQuery;
        case DIRECT_LINE_QUERY:
          DirectLineTermsRequestQuery directLineQuery;
          directLineQuery = new DirectLineTermsRequestQuery();
          directLineQuery.read(iprot);
          return directLineQuery;
        case SCOPE_QUERY:
          TermsForScopeRequestQuery scopeQuery;
          scopeQuery = new TermsForScopeRequestQuery();
          scopeQuery.read(iprot);
          return scopeQuery;
        case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
          PeugeotDvcTermsRequestQuery peugeotDvcTermsRequestQuery;
          peugeotDvcTermsRequestQuery = new PeugeotDvcTermsRequestQuery();
          peugeotDvcTermsRequestQuery.read(iprot);
          return peugeotDvcTermsRequestQuery;
        case CITROEN_DVC_TERMS_REQUEST_QUERY:
          CitroenDvcTermsRequestQuery citroenDvcTermsRequestQuery;
          citroenDvcTermsRequestQuery = new CitroenDvcTermsRequestQuery();
          citroenDvcTermsRequestQuery.read(iprot);
          return citroenDvcTermsRequestQuery;
        case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
          PrivilegeDvcTermsRequestQuery privilegeDvcTermsRequestQuery;
          privilegeDvcTermsRequestQuery = new PrivilegeDvcTermsRequestQuery();
          privilegeDvcTermsRequestQuery.read(iprot);
          return privilegeDvcTermsRequestQuery;
        case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
          ChurchillDvcTermsRequestQuery churchillDvcTermsRequestQuery;
          churchillDvcTermsRequestQuery = new ChurchillDvcTermsRequestQuery();
          churchillDvcTermsRequestQuery.read(iprot);
          return churchillDvcTermsRequestQuery;
        case B4C_TERMS_REQUEST_QUERY:
          B4CTermsRequestQuery b4cTermsRequestQuery;
          b4cTermsRequestQuery = new B4CTermsRequestQuery();
          b4cTermsRequestQuery.read(iprot);
          return b4cTermsRequestQuery;
        case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
          LMDashboard2TermsRequestQuery lmDashboard2TermsRequestQuery;
          lmDashboard2TermsRequestQuery = new LMDashboard2TermsRequestQuery();
          lmDashboard2TermsRequestQuery.read(iprot);
          return lmDashboard2TermsRequestQuery;
        case TRIAL_TERMS_QUERY:
          TrialTerms trialTermsQuery;
          trialTermsQuery = new TrialTerms();
          trialTermsQuery.read(iprot);
          return trialTermsQuery;
        case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
          DirectlineGroupTermsRequestQuery directlineGroupTermsRequestQuery;
          directlineGroupTermsRequestQuery = new DirectlineGroupTermsRequestQuery();
          directlineGroupTermsRequestQuery.read(iprot);
          return directlineGroupTermsRequestQuery;
        case PRIVACY_POLICY_QUERY:
          PrivacyPolicyTerms privacyPolicyQuery;
          privacyPolicyQuery = new PrivacyPolicyTerms();
          privacyPolicyQuery.read(iprot);
          return privacyPolicyQuery;
        case PRIVACY_POLICY_FOR_SCOPE_QUERY:
          PrivacyPolicyTermsForScope privacyPolicyForScopeQuery;
          privacyPolicyForScopeQuery = new PrivacyPolicyTermsForScope();
          privacyPolicyForScopeQuery.read(iprot);
          return privacyPolicyForScopeQuery;
        case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
          ProgressiveFleetTermsRequestQuery progressiveFleetTermsRequestQuery;
          progressiveFleetTermsRequestQuery = new ProgressiveFleetTermsRequestQuery();
          progressiveFleetTermsRequestQuery.read(iprot);
          return progressiveFleetTermsRequestQuery;
        default:
          throw new IllegalStateException("setField wasn't null, but didn't match any of the case statements!");
      }
    } else {
      // An unknown id is fatal here. Without a wire type the payload's size is unknown, so it
      // cannot be skipped the way the standard reader does.
      throw new org.apache.thrift.protocol.TProtocolException("Couldn't find a field with field id " + fieldID);
    }
  }

  /**
   * Writes the same payload encoding as standardSchemeWriteValue. The two differ only in the
   * framing TUnion writes around them, which in the tuple scheme is just the field id.
   */
  @Override
  protected void tupleSchemeWriteValue(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    switch (setField_) {
      case AUTHENTICATION_TOKEN:
        String authenticationToken = (String)value_;
        // The string is written directly, with no type marker; tupleSchemeReadValue reads it back
        // by id alone.
        oprot.writeString(authenticationToken);
        return;
      case DIRECTLINE_CASHBACK_QUERY:
        DirectLineCashbackTermsRequestQuery directlineCashbackQuery = (DirectLineCashbackTermsRequestQuery)value_;
        directlineCashbackQuery.write(oprot);
        return;
      case DIRECT_LINE_QUERY:
        DirectLineTermsRequestQuery directLineQuery = (DirectLineTermsRequestQuery)value_;
        directLineQuery.write(oprot);
        return;
      case SCOPE_QUERY:
        TermsForScopeRequestQuery scopeQuery = (TermsForScopeRequestQuery)value_;
        scopeQuery.write(oprot);
        return;
      case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
        PeugeotDvcTermsRequestQuery peugeotDvcTermsRequestQuery = (PeugeotDvcTermsRequestQuery)value_;
        peugeotDvcTermsRequestQuery.write(oprot);
        return;
      case CITROEN_DVC_TERMS_REQUEST_QUERY:
        CitroenDvcTermsRequestQuery citroenDvcTermsRequestQuery = (CitroenDvcTermsRequestQuery)value_;
        citroenDvcTermsRequestQuery.write(oprot);
        return;
      case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
        PrivilegeDvcTermsRequestQuery privilegeDvcTermsRequestQuery = (PrivilegeDvcTermsRequestQuery)value_;
        privilegeDvcTermsRequestQuery.write(oprot);
        return;
      case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
        ChurchillDvcTermsRequestQuery churchillDvcTermsRequestQuery = (ChurchillDvcTermsRequestQuery)value_;
        churchillDvcTermsRequestQuery.write(oprot);
        return;
      case B4C_TERMS_REQUEST_QUERY:
        B4CTermsRequestQuery b4cTermsRequestQuery = (B4CTermsRequestQuery)value_;
        b4cTermsRequestQuery.write(oprot);
        return;
      case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
        LMDashboard2TermsRequestQuery lmDashboard2TermsRequestQuery = (LMDashboard2TermsRequestQuery)value_;
        lmDashboard2TermsRequestQuery.write(oprot);
        return;
      case TRIAL_TERMS_QUERY:
        TrialTerms trialTermsQuery = (TrialTerms)value_;
        trialTermsQuery.write(oprot);
        return;
      case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
        DirectlineGroupTermsRequestQuery directlineGroupTermsRequestQuery = (DirectlineGroupTermsRequestQuery)value_;
        directlineGroupTermsRequestQuery.write(oprot);
        return;
      case PRIVACY_POLICY_QUERY:
        PrivacyPolicyTerms privacyPolicyQuery = (PrivacyPolicyTerms)value_;
        privacyPolicyQuery.write(oprot);
        return;
      case PRIVACY_POLICY_FOR_SCOPE_QUERY:
        PrivacyPolicyTermsForScope privacyPolicyForScopeQuery = (PrivacyPolicyTermsForScope)value_;
        privacyPolicyForScopeQuery.write(oprot);
        return;
      case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
        ProgressiveFleetTermsRequestQuery progressiveFleetTermsRequestQuery = (ProgressiveFleetTermsRequestQuery)value_;
        progressiveFleetTermsRequestQuery.write(oprot);
        return;
      // Reached only by a constant with no case above, as in the standard writer.
      default:
        throw new IllegalStateException("Cannot write union with unknown field " + setField_);
    }
  }

  /**
   * Maps an alternative to its wire descriptor. The writers use it as the field header, and the
   * getters use its name when reporting which alternative is currently set.
   */
  @Override
  protected org.apache.thrift.protocol.TField getFieldDesc(_Fields setField) {
    switch (setField) {
      case AUTHENTICATION_TOKEN:
        return AUTHENTICATION_TOKEN_FIELD_DESC;
      case DIRECTLINE_CASHBACK_QUERY:
        return DIRECTLINE_CASHBACK_QUERY_FIELD_DESC;
      case DIRECT_LINE_QUERY:
        return DIRECT_LINE_QUERY_FIELD_DESC;
      case SCOPE_QUERY:
        return SCOPE_QUERY_FIELD_DESC;
      case PEUGEOT_DVC_TERMS_REQUEST_QUERY:
        return PEUGEOT_DVC_TERMS_REQUEST_QUERY_FIELD_DESC;
      case CITROEN_DVC_TERMS_REQUEST_QUERY:
        return CITROEN_DVC_TERMS_REQUEST_QUERY_FIELD_DESC;
      case PRIVILEGE_DVC_TERMS_REQUEST_QUERY:
        return PRIVILEGE_DVC_TERMS_REQUEST_QUERY_FIELD_DESC;
      case CHURCHILL_DVC_TERMS_REQUEST_QUERY:
        return CHURCHILL_DVC_TERMS_REQUEST_QUERY_FIELD_DESC;
      case B4C_TERMS_REQUEST_QUERY:
        return B4C_TERMS_REQUEST_QUERY_FIELD_DESC;
      case LM_DASHBOARD2_TERMS_REQUEST_QUERY:
        return LM_DASHBOARD2_TERMS_REQUEST_QUERY_FIELD_DESC;
      case TRIAL_TERMS_QUERY:
        return TRIAL_TERMS_QUERY_FIELD_DESC;
      case DIRECTLINE_GROUP_TERMS_REQUEST_QUERY:
        return DIRECTLINE_GROUP_TERMS_REQUEST_QUERY_FIELD_DESC;
      case PRIVACY_POLICY_QUERY:
        return PRIVACY_POLICY_QUERY_FIELD_DESC;
      case PRIVACY_POLICY_FOR_SCOPE_QUERY:
        return PRIVACY_POLICY_FOR_SCOPE_QUERY_FIELD_DESC;
      case PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY:
        return PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY_FIELD_DESC;
      // Every constant has a case above, so this branch only fires for a constant that lacks one.
      default:
        throw new IllegalArgumentException("Unknown field id " + setField);
    }
  }

  /**
   * Supplies the descriptor whose name is the struct header on the standard protocols.
   */
  @Override
  protected org.apache.thrift.protocol.TStruct getStructDesc() {
    return STRUCT_DESC;
  }

  /**
   * TUnion uses this strict lookup when an id must map to an alternative. An unknown id raises
   * IllegalArgumentException, while fieldForId below returns null instead.
   */
  @Override
  protected _Fields enumForId(short id) {
    return _Fields.findByThriftIdOrThrow(id);
  }

  /**
   * Public lenient lookup: returns null for any id outside 1 to 15 and never throws.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }


  /**
   * Returns the token only while id 1 is the current alternative. If another alternative is set,
   * it throws RuntimeException naming that one; for example, after setScopeQuery the message ends
   * in "currently set to scopeQuery".
   */
  public String getAuthenticationToken() {
    if (getSetField() == _Fields.AUTHENTICATION_TOKEN) {
      return (String)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'authenticationToken' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  /**
   * Null is rejected before anything is assigned, so a failed call leaves the previous alternative
   * and value in place.
   */
  public void setAuthenticationToken(String value) {
    if (value == null) throw new NullPointerException();
    // Setting an alternative replaces whatever was set before; the union never holds two
    // alternatives, and the old value is dropped.
    setField_ = _Fields.AUTHENTICATION_TOKEN;
    value_ = value;
  }

  public DirectLineCashbackTermsRequestQuery getDirectlineCashbackQuery() {
    if (getSetField() == _Fields.DIRECTLINE_CASHBACK_QUERY) {
      return (DirectLineCashbackTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'directlineCashbackQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  /**
   * value_ holds the very reference passed in, so later changes the caller makes to that struct
   * are visible through this union and are written when it is serialized.
   */
  public void setDirectlineCashbackQuery(DirectLineCashbackTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.DIRECTLINE_CASHBACK_QUERY;
    value_ = value;
  }

  /**
   * Each getter checks the current alternative before casting, so the cast always matches the
   * class stored by the setter for that alternative.
   */
  public DirectLineTermsRequestQuery getDirectLineQuery() {
    if (getSetField() == _Fields.DIRECT_LINE_QUERY) {
      return (DirectLineTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'directLineQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setDirectLineQuery(DirectLineTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.DIRECT_LINE_QUERY;
    value_ = value;
  }

  public TermsForScopeRequestQuery getScopeQuery() {
    if (getSetField() == _Fields.SCOPE_QUERY) {
      return (TermsForScopeRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'scopeQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setScopeQuery(TermsForScopeRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.SCOPE_QUERY;
    value_ = value;
  }

  public PeugeotDvcTermsRequestQuery getPeugeotDvcTermsRequestQuery() {
    if (getSetField() == _Fields.PEUGEOT_DVC_TERMS_REQUEST_QUERY) {
      return (PeugeotDvcTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'peugeotDvcTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setPeugeotDvcTermsRequestQuery(PeugeotDvcTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.PEUGEOT_DVC_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public CitroenDvcTermsRequestQuery getCitroenDvcTermsRequestQuery() {
    if (getSetField() == _Fields.CITROEN_DVC_TERMS_REQUEST_QUERY) {
      return (CitroenDvcTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'citroenDvcTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setCitroenDvcTermsRequestQuery(CitroenDvcTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.CITROEN_DVC_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public PrivilegeDvcTermsRequestQuery getPrivilegeDvcTermsRequestQuery() {
    if (getSetField() == _Fields.PRIVILEGE_DVC_TERMS_REQUEST_QUERY) {
      return (PrivilegeDvcTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'privilegeDvcTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setPrivilegeDvcTermsRequestQuery(PrivilegeDvcTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.PRIVILEGE_DVC_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public ChurchillDvcTermsRequestQuery getChurchillDvcTermsRequestQuery() {
    if (getSetField() == _Fields.CHURCHILL_DVC_TERMS_REQUEST_QUERY) {
      return (ChurchillDvcTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'churchillDvcTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setChurchillDvcTermsRequestQuery(ChurchillDvcTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.CHURCHILL_DVC_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public B4CTermsRequestQuery getB4cTermsRequestQuery() {
    if (getSetField() == _Fields.B4C_TERMS_REQUEST_QUERY) {
      return (B4CTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'b4cTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setB4cTermsRequestQuery(B4CTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.B4C_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public LMDashboard2TermsRequestQuery getLmDashboard2TermsRequestQuery() {
    if (getSetField() == _Fields.LM_DASHBOARD2_TERMS_REQUEST_QUERY) {
      return (LMDashboard2TermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'lmDashboard2TermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setLmDashboard2TermsRequestQuery(LMDashboard2TermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.LM_DASHBOARD2_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  /**
   * The getter's error message uses the wire name 'trialTermsQuery', although the method returns a
   * TrialTerms.
   */
  public TrialTerms getTrialTermsQuery() {
    if (getSetField() == _Fields.TRIAL_TERMS_QUERY) {
      return (TrialTerms)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'trialTermsQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setTrialTermsQuery(TrialTerms value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.TRIAL_TERMS_QUERY;
    value_ = value;
  }

  public DirectlineGroupTermsRequestQuery getDirectlineGroupTermsRequestQuery() {
    if (getSetField() == _Fields.DIRECTLINE_GROUP_TERMS_REQUEST_QUERY) {
      return (DirectlineGroupTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'directlineGroupTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setDirectlineGroupTermsRequestQuery(DirectlineGroupTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.DIRECTLINE_GROUP_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  public PrivacyPolicyTerms getPrivacyPolicyQuery() {
    if (getSetField() == _Fields.PRIVACY_POLICY_QUERY) {
      return (PrivacyPolicyTerms)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'privacyPolicyQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setPrivacyPolicyQuery(PrivacyPolicyTerms value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.PRIVACY_POLICY_QUERY;
    value_ = value;
  }

  public PrivacyPolicyTermsForScope getPrivacyPolicyForScopeQuery() {
    if (getSetField() == _Fields.PRIVACY_POLICY_FOR_SCOPE_QUERY) {
      return (PrivacyPolicyTermsForScope)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'privacyPolicyForScopeQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setPrivacyPolicyForScopeQuery(PrivacyPolicyTermsForScope value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.PRIVACY_POLICY_FOR_SCOPE_QUERY;
    value_ = value;
  }

  public ProgressiveFleetTermsRequestQuery getProgressiveFleetTermsRequestQuery() {
    if (getSetField() == _Fields.PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY) {
      return (ProgressiveFleetTermsRequestQuery)getFieldValue();
    } else {
      throw new RuntimeException("Cannot get field 'progressiveFleetTermsRequestQuery' because union is currently set to " + getFieldDesc(getSetField()).name);
    }
  }

  public void setProgressiveFleetTermsRequestQuery(ProgressiveFleetTermsRequestQuery value) {
    if (value == null) throw new NullPointerException();
    setField_ = _Fields.PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY;
    value_ = value;
  }

  /**
   * Compares setField_ only. It is true exactly when this alternative was the last one set by a
   * setter, factory, constructor or read.
   */
  public boolean isSetAuthenticationToken() {
    return setField_ == _Fields.AUTHENTICATION_TOKEN;
  }


  public boolean isSetDirectlineCashbackQuery() {
    return setField_ == _Fields.DIRECTLINE_CASHBACK_QUERY;
  }


  public boolean isSetDirectLineQuery() {
    return setField_ == _Fields.DIRECT_LINE_QUERY;
  }


  public boolean isSetScopeQuery() {
    return setField_ == _Fields.SCOPE_QUERY;
  }


  public boolean isSetPeugeotDvcTermsRequestQuery() {
    return setField_ == _Fields.PEUGEOT_DVC_TERMS_REQUEST_QUERY;
  }


  public boolean isSetCitroenDvcTermsRequestQuery() {
    return setField_ == _Fields.CITROEN_DVC_TERMS_REQUEST_QUERY;
  }


  public boolean isSetPrivilegeDvcTermsRequestQuery() {
    return setField_ == _Fields.PRIVILEGE_DVC_TERMS_REQUEST_QUERY;
  }


  public boolean isSetChurchillDvcTermsRequestQuery() {
    return setField_ == _Fields.CHURCHILL_DVC_TERMS_REQUEST_QUERY;
  }


  public boolean isSetB4cTermsRequestQuery() {
    return setField_ == _Fields.B4C_TERMS_REQUEST_QUERY;
  }


  public boolean isSetLmDashboard2TermsRequestQuery() {
    return setField_ == _Fields.LM_DASHBOARD2_TERMS_REQUEST_QUERY;
  }


  public boolean isSetTrialTermsQuery() {
    return setField_ == _Fields.TRIAL_TERMS_QUERY;
  }


  public boolean isSetDirectlineGroupTermsRequestQuery() {
    return setField_ == _Fields.DIRECTLINE_GROUP_TERMS_REQUEST_QUERY;
  }


  public boolean isSetPrivacyPolicyQuery() {
    return setField_ == _Fields.PRIVACY_POLICY_QUERY;
  }


  public boolean isSetPrivacyPolicyForScopeQuery() {
    return setField_ == _Fields.PRIVACY_POLICY_FOR_SCOPE_QUERY;
  }


  /**
   * All fifteen isSet methods test the same setField_, so at most one of them can be true at a
   * time, and none is true on a freshly constructed union.
   */
  public boolean isSetProgressiveFleetTermsRequestQuery() {
    return setField_ == _Fields.PROGRESSIVE_FLEET_TERMS_REQUEST_QUERY;
  }


  /**
   * Forwards to the typed overload only for TermsAndConditionsRequest instances. Any other object,
   * and null (for which instanceof is false), is unequal.
   */
  public boolean equals(Object other) {
    if (other instanceof TermsAndConditionsRequest) {
      return equals((TermsAndConditionsRequest)other);
    } else {
      return false;
    }
  }

  public boolean equals(TermsAndConditionsRequest other) {
    // Two unions are equal when they hold the same alternative and their values are equal by the
    // value's own equals. The same alternative with different contents is unequal, and so are
    // different alternatives with alike contents.
    return other != null && getSetField() == other.getSetField() && getFieldValue().equals(other.getFieldValue());
  }

  /**
   * Orders by alternative first, using the enum's declaration order (which follows ids 1 to 15),
   * and compares values only when both hold the same alternative.
   */
  @Override
  public int compareTo(TermsAndConditionsRequest other) {
    // For example, a union holding scopeQuery (id 4) sorts before any union holding
    // trialTermsQuery (id 11), whatever their contents.
    int lastComparison = org.apache.thrift.TBaseHelper.compareTo(getSetField(), other.getSetField());
    if (lastComparison == 0) {
      // Only reached when both alternatives match, so both values have the same class and can be
      // compared by TBaseHelper.
      return org.apache.thrift.TBaseHelper.compareTo(getFieldValue(), other.getFieldValue());
    }
    return lastComparison;
  }


  /**
   * Hashes a list of the class name, the field id and the value. This keeps hashCode consistent
   * with equals: the same alternative with equal values gives equal lists and therefore equal
   * hashes.
   */
  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();
    // Including the class name makes a different class holding the same id and value hash
    // differently.
    list.add(this.getClass().getName());
    org.apache.thrift.TFieldIdEnum setField = getSetField();
    // An empty union hashes from the class name alone, because neither the id nor the value is
    // added.
    if (setField != null) {
      list.add(setField.getThriftFieldId());
      Object value = getFieldValue();
      // A TEnum value would be hashed through its integer value instead of the object itself.
      if (value instanceof org.apache.thrift.TEnum) {
        list.add(((org.apache.thrift.TEnum)getFieldValue()).getValue());
      } else {
        list.add(value);
      }
    }
    // List.hashCode combines the elements in order, so the class name, id and value each affect
    // the result.
    return list.hashCode();
  }
  /**
   * Java serialization hook. Instead of default field serialization, the union writes itself with
   * Thrift's compact protocol over the object stream.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      // The TException is wrapped because writeObject may only throw IOException; the original
      // stays reachable as the cause.
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject. It must use the same compact protocol, or the bytes will not parse;
   * read fills setField_ and value_ on the instance being deserialized.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      // Protocol errors, such as malformed bytes, come out as IOException with the TException as
      // the cause.
      throw new java.io.IOException(te);
    }
  }

}
