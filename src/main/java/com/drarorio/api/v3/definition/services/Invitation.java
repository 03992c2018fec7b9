/*
 * Holds one invitation record and converts it to and from Apache Thrift protocols. Reference
 * fields count as present when non-null. The three long timestamps keep their presence in a small
 * bit mask, which the setters, unsetters, equals, hashCode, compareTo and both wire formats
 * consult. read and write choose a scheme from the protocol's scheme class. The standard scheme
 * writes tagged fields and validates on both read and write; the tuple scheme writes the required
 * fields in fixed order, then a presence bit set and the optional values. Java serialization is
 * routed through the compact protocol.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.Value;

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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Every field is public, so code may assign it directly. A timestamp assigned that way has no
 * presence bit, so isSet, equals and both writers ignore it until setCreatedAt, setRespondedAt or
 * setReadAt (or the matching IsSet(true) call) marks it.
 */
public class Invitation implements Serializable, Cloneable, Comparable<Invitation>, TBase<Invitation, Invitation._Fields> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * struct header at all.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("Invitation");

  /**
   * Each descriptor pairs a field name, a wire type and a numeric id. The ids 1 to 12 must stay
   * equal to the _Fields ids and to the case labels in the standard reader, which switches on the
   * raw id rather than on _Fields.
   */
  private static final org.apache.thrift.protocol.TField INVITATION_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("invitationId", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField INVITER_USER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("inviterUserId", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField CREATED_AT_FIELD_DESC = new org.apache.thrift.protocol.TField("createdAt", org.apache.thrift.protocol.TType.I64, (short)3);
  /**
   * Both enums travel as I32 values taken from getValue(), which is why the reader expects I32
   * here although the metadata map records them as ENUM.
   */
  private static final org.apache.thrift.protocol.TField INVITE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("inviteType", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField INVITE_STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("inviteStatus", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField RESPONDED_AT_FIELD_DESC = new org.apache.thrift.protocol.TField("respondedAt", org.apache.thrift.protocol.TType.I64, (short)6);
  private static final org.apache.thrift.protocol.TField READ_AT_FIELD_DESC = new org.apache.thrift.protocol.TField("readAt", org.apache.thrift.protocol.TType.I64, (short)7);
  private static final org.apache.thrift.protocol.TField INVITEE_EMAIL_FIELD_DESC = new org.apache.thrift.protocol.TField("inviteeEmail", org.apache.thrift.protocol.TType.STRING, (short)8);
  private static final org.apache.thrift.protocol.TField INVITEE_USER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("inviteeUserId", org.apache.thrift.protocol.TType.STRING, (short)9);
  /**
   * The map header written later declares STRING keys and STRUCT values, matching the String keys
   * and Value structs held in metaData.
   */
  private static final org.apache.thrift.protocol.TField META_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("metaData", org.apache.thrift.protocol.TType.MAP, (short)10);
  private static final org.apache.thrift.protocol.TField INVITER_USER_FIELD_DESC = new org.apache.thrift.protocol.TField("inviterUser", org.apache.thrift.protocol.TType.STRUCT, (short)11);
  private static final org.apache.thrift.protocol.TField INVITEE_USER_FIELD_DESC = new org.apache.thrift.protocol.TField("inviteeUser", org.apache.thrift.protocol.TType.STRUCT, (short)12);

  /**
   * Maps a scheme class to its factory; read and write look an entry up with the protocol's
   * getScheme() result, and only the standard and tuple schemes have entries.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Each getScheme() call returns a new scheme object, and the scheme classes keep no state
    // between calls.
    schemes.put(StandardScheme.class, new InvitationStandardSchemeFactory());
    schemes.put(TupleScheme.class, new InvitationTupleSchemeFactory());
  }

  /**
   * The identifier for this invitation.
   * Optional
   */
  public String invitationId; // optional

  /**
   * The id of the user sending the invite.
   */
  public String inviterUserId; // required
  /**
   * Creation timestamp.
   * Optional.
   */
  public long createdAt; // optional
  /**
   * Invite type.
   */
  public InviteType inviteType; // required
  /**
   * Status of invite.
   */
  public InviteStatus inviteStatus; // required
  /**
   * Timestamp for when the invite was responded to.
   * Optional
   */
  public long respondedAt; // optional
  /**
   * Timestamp for when the invitation was read by the invitee
   */
  public long readAt; // optional
  /**
   * Email address of an invitee.
   * Optional
   */
  public String inviteeEmail; // optional
  /**
   * User id of an invitee.
   * Optional
   */
  public String inviteeUserId; // optional
  /**
   * Additional metadata.
   */
  public Map<String,Value> metaData; // optional
  /**
   * The user object of the inviter.
   * Optional.
   */
  public User inviterUser; // optional
  /**
   * User object of the invitee.
   * Optional.
   */
  public User inviteeUser; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * The identifier for this invitation.
     * Optional
     */
    INVITATION_ID((short)1, "invitationId"),
    /**
     * The id of the user sending the invite.
     */
    INVITER_USER_ID((short)2, "inviterUserId"),
    /**
     * Creation timestamp.
     * Optional.
     */
    CREATED_AT((short)3, "createdAt"),
    /**
     * Invite type.
     */
    INVITE_TYPE((short)4, "inviteType"),
    /**
     * Status of invite.
     */
    INVITE_STATUS((short)5, "inviteStatus"),
    /**
     * Timestamp for when the invite was responded to.
     * Optional
     */
    RESPONDED_AT((short)6, "respondedAt"),
    /**
     * Timestamp for when the invitation was read by the invitee
     */
    READ_AT((short)7, "readAt"),
    /**
     * Email address of an invitee.
     * Optional
     */
    INVITEE_EMAIL((short)8, "inviteeEmail"),
    /**
     * User id of an invitee.
     * Optional
     */
    INVITEE_USER_ID((short)9, "inviteeUserId"),
    /**
     * Additional metadata.
     */
    META_DATA((short)10, "metaData"),
    /**
     * The user object of the inviter.
     * Optional.
     */
    INVITER_USER((short)11, "inviterUser"),
    /**
     * User object of the invitee.
     * Optional.
     */
    INVITEE_USER((short)12, "inviteeUser");

    /**
     * Name index filled once when the enum initialises. findByName returns null for any string
     * that is not one of the twelve wire names, and matching is case-sensitive because these are
     * plain HashMap keys.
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
      // Uses the same numbers as the field descriptors; 0, negative ids and anything above 12 fall
      // through to the default. fieldForId and findByThriftIdOrThrow both rely on this lookup.
      switch(fieldId) {
        case 1: // INVITATION_ID
          return INVITATION_ID;
        case 2: // INVITER_USER_ID
          return INVITER_USER_ID;
        case 3: // CREATED_AT
          return CREATED_AT;
        case 4: // INVITE_TYPE
          return INVITE_TYPE;
        case 5: // INVITE_STATUS
          return INVITE_STATUS;
        case 6: // RESPONDED_AT
          return RESPONDED_AT;
        case 7: // READ_AT
          return READ_AT;
        case 8: // INVITEE_EMAIL
          return INVITEE_EMAIL;
        case 9: // INVITEE_USER_ID
          return INVITEE_USER_ID;
        case 10: // META_DATA
          return META_DATA;
        case 11: // INVITER_USER
          return INVITER_USER;
        case 12: // INVITEE_USER
          return INVITEE_USER;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For callers that treat an unknown id as an error; for example, id 13 gives
      // IllegalArgumentException with the message "Field 13 doesn't exist!".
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
  private static final int __CREATEDAT_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield for the three long fields, which cannot hold null and so
   * cannot show absence by value.
   */
  private static final int __RESPONDEDAT_ISSET_ID = 1;
  private static final int __READAT_ISSET_ID = 2;
  /**
   * Presence mask: createdAt is bit 0, respondedAt bit 1 and readAt bit 2. For example, with
   * createdAt and readAt set the byte holds 1 + 4 = 5. A byte leaves room for eight such flags.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists the nine fields marked OPTIONAL in the metadata map below, in id order; the tuple
   * scheme's presence bits 0 to 8 follow the same order.
   */
  private static final _Fields optionals[] = {_Fields.INVITATION_ID,_Fields.CREATED_AT,_Fields.RESPONDED_AT,_Fields.READ_AT,_Fields.INVITEE_EMAIL,_Fields.INVITEE_USER_ID,_Fields.META_DATA,_Fields.INVITER_USER,_Fields.INVITEE_USER};
  /**
   * Read-only per-field requirement and type information, keyed by _Fields.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in _Fields declaration order, so iterating the finished map
    // visits fields by id.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.INVITATION_ID, new FieldMetaData("invitationId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.INVITER_USER_ID, new FieldMetaData("inviterUserId", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CREATED_AT, new FieldMetaData("createdAt", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.INVITE_TYPE, new FieldMetaData("inviteType", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new EnumMetaData(org.apache.thrift.protocol.TType.ENUM, InviteType.class)));
    tmpMap.put(_Fields.INVITE_STATUS, new FieldMetaData("inviteStatus", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new EnumMetaData(org.apache.thrift.protocol.TType.ENUM, InviteStatus.class)));
    tmpMap.put(_Fields.RESPONDED_AT, new FieldMetaData("respondedAt", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.READ_AT, new FieldMetaData("readAt", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.INVITEE_EMAIL, new FieldMetaData("inviteeEmail", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.INVITEE_USER_ID, new FieldMetaData("inviteeUserId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // The extra string names the typedef the map was declared with; the key and value types are
    // not recorded in this entry.
    tmpMap.put(_Fields.META_DATA, new FieldMetaData("metaData", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.MAP , "MetaData")));
    tmpMap.put(_Fields.INVITER_USER, new FieldMetaData("inviterUser", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, User.class)));
    tmpMap.put(_Fields.INVITEE_USER, new FieldMetaData("inviteeUser", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, User.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map with FieldMetaData under this class, so library code can retrieve it by
    // class through FieldMetaData.getStructMetaDataMap.
    FieldMetaData.addStructMetaDataMap(Invitation.class, metaDataMap);
  }

  /**
   * Leaves every field unset: references are null and the timestamps are 0 with their presence
   * bits clear, so validate fails until the three required fields are filled.
   */
  public Invitation() {
  }

  /**
   * Fills only the three fields that validate requires. Arguments are stored as given, null
   * included, and all optional fields stay unset.
   */
  public Invitation(
    String inviterUserId,
    InviteType inviteType,
    InviteStatus inviteStatus)
  {
    this();
    this.inviterUserId = inviterUserId;
    this.inviteType = inviteType;
    this.inviteStatus = inviteStatus;
  }

  /**
   * Copies <i>other</i>; the users, the metadata map and its values are copied.
   */
  public Invitation(Invitation other) {
    // Copying the mask first carries over the presence of the three timestamps, whose raw values
    // are copied below without any check. A timestamp unset in the source therefore stays unset in
    // the copy, even if its stored value is non-zero.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetInvitationId()) {
      // Strings and enum constants are immutable, so the copy shares them by reference.
      this.invitationId = other.invitationId;
    }
    if (other.isSetInviterUserId()) {
      this.inviterUserId = other.inviterUserId;
    }
    this.createdAt = other.createdAt;
    if (other.isSetInviteType()) {
      this.inviteType = other.inviteType;
    }
    if (other.isSetInviteStatus()) {
      this.inviteStatus = other.inviteStatus;
    }
    this.respondedAt = other.respondedAt;
    this.readAt = other.readAt;
    if (other.isSetInviteeEmail()) {
      this.inviteeEmail = other.inviteeEmail;
    }
    if (other.isSetInviteeUserId()) {
      this.inviteeUserId = other.inviteeUserId;
    }
    if (other.isSetMetaData()) {
      // Entries are copied one by one, so later puts or removes on either map leave the other
      // unchanged. A null value stays null instead of being passed to the Value copy constructor.
      Map<String,Value> __this__metaData = new HashMap<String,Value>(other.metaData.size());
      for (Map.Entry<String, Value> other_element : other.metaData.entrySet()) {
        Value other_element_value = other_element.getValue();
        __this__metaData.put(other_element.getKey(), other_element_value == null ? null : new Value(other_element_value));
      }
      this.metaData = __this__metaData;
    }
    if (other.isSetInviterUser()) {
      this.inviterUser = new User(other.inviterUser);
    }
    if (other.isSetInviteeUser()) {
      this.inviteeUser = new User(other.inviteeUser);
    }
  }

  /**
   * The copy's metaData map and its values are separate from this instance's.
   */
  public Invitation deepCopy() {
    return new Invitation(this);
  }

  /**
   * Returns the object to the state the no-argument constructor gives: every reference is nulled,
   * and each timestamp is zeroed with its presence bit cleared.
   */
  @Override
  public void clear() {
    this.invitationId = null;
    this.inviterUserId = null;
    setCreatedAtIsSet(false);
    this.createdAt = 0;
    this.inviteType = null;
    this.inviteStatus = null;
    setRespondedAtIsSet(false);
    this.respondedAt = 0;
    setReadAtIsSet(false);
    this.readAt = 0;
    this.inviteeEmail = null;
    this.inviteeUserId = null;
    this.metaData = null;
    this.inviterUser = null;
    this.inviteeUser = null;
  }

  /**
   * The identifier for this invitation.
   * Optional
   */
  public String getInvitationId() {
    return this.invitationId;
  }

  /**
   * The identifier for this invitation.
   * Optional
   */
  public Invitation setInvitationId(String invitationId) {
    this.invitationId = invitationId;
    return this;
  }

  public void unsetInvitationId() {
    this.invitationId = null;
  }

  /** Returns true if field invitationId is set (has been assigned a value) and false otherwise */
  public boolean isSetInvitationId() {
    return this.invitationId != null;
  }

  /**
   * Passing true changes nothing for a reference field, because presence comes only from a
   * non-null value; only false has an effect, by nulling the field. The other String, enum, map
   * and User fields follow the same rule.
   */
  public void setInvitationIdIsSet(boolean value) {
    if (!value) {
      this.invitationId = null;
    }
  }

  /**
   * The id of the user sending the invite.
   */
  public String getInviterUserId() {
    return this.inviterUserId;
  }

  /**
   * The id of the user sending the invite.
   */
  public Invitation setInviterUserId(String inviterUserId) {
    this.inviterUserId = inviterUserId;
    return this;
  }

  public void unsetInviterUserId() {
    this.inviterUserId = null;
  }

  /** Returns true if field inviterUserId is set (has been assigned a value) and false otherwise */
  public boolean isSetInviterUserId() {
    return this.inviterUserId != null;
  }

  public void setInviterUserIdIsSet(boolean value) {
    if (!value) {
      this.inviterUserId = null;
    }
  }

  /**
   * Creation timestamp.
   * Optional.
   */
  public long getCreatedAt() {
    return this.createdAt;
  }

  /**
   * Creation timestamp.
   * Optional.
   */
  public Invitation setCreatedAt(long createdAt) {
    // Storing the value and raising bit 0 together is what makes createdAt visible to isSet,
    // equals, hashCode, compareTo and both writers. setCreatedAt(0) therefore counts as present.
    this.createdAt = createdAt;
    setCreatedAtIsSet(true);
    return this;
  }

  public void unsetCreatedAt() {
    // Only the bit is cleared; createdAt keeps its old value, so getCreatedAt still returns it.
    // Check isSetCreatedAt before trusting the getter.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CREATEDAT_ISSET_ID);
  }

  /** Returns true if field createdAt is set (has been assigned a value) and false otherwise */
  public boolean isSetCreatedAt() {
    return EncodingUtils.testBit(__isset_bitfield, __CREATEDAT_ISSET_ID);
  }

  public void setCreatedAtIsSet(boolean value) {
    // EncodingUtils returns a new byte with the one bit changed, hence the reassignment; the other
    // two flags are left as they were.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CREATEDAT_ISSET_ID, value);
  }

  /**
   * Invite type.
   */
  public InviteType getInviteType() {
    return this.inviteType;
  }

  /**
   * Invite type.
   */
  public Invitation setInviteType(InviteType inviteType) {
    this.inviteType = inviteType;
    return this;
  }

  public void unsetInviteType() {
    this.inviteType = null;
  }

  /** Returns true if field inviteType is set (has been assigned a value) and false otherwise */
  public boolean isSetInviteType() {
    return this.inviteType != null;
  }

  public void setInviteTypeIsSet(boolean value) {
    if (!value) {
      this.inviteType = null;
    }
  }

  /**
   * Status of invite.
   */
  public InviteStatus getInviteStatus() {
    return this.inviteStatus;
  }

  /**
   * Status of invite.
   */
  public Invitation setInviteStatus(InviteStatus inviteStatus) {
    this.inviteStatus = inviteStatus;
    return this;
  }

  public void unsetInviteStatus() {
    this.inviteStatus = null;
  }

  /** Returns true if field inviteStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetInviteStatus() {
    return this.inviteStatus != null;
  }

  public void setInviteStatusIsSet(boolean value) {
    if (!value) {
      this.inviteStatus = null;
    }
  }

  /**
   * Timestamp for when the invite was responded to.
   * Optional
   */
  public long getRespondedAt() {
    return this.respondedAt;
  }

  /**
   * Timestamp for when the invite was responded to.
   * Optional
   */
  public Invitation setRespondedAt(long respondedAt) {
    this.respondedAt = respondedAt;
    setRespondedAtIsSet(true);
    return this;
  }

  /**
   * As with createdAt, the stored respondedAt value survives the unset and only bit 1 is cleared.
   */
  public void unsetRespondedAt() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RESPONDEDAT_ISSET_ID);
  }

  /** Returns true if field respondedAt is set (has been assigned a value) and false otherwise */
  public boolean isSetRespondedAt() {
    return EncodingUtils.testBit(__isset_bitfield, __RESPONDEDAT_ISSET_ID);
  }

  public void setRespondedAtIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RESPONDEDAT_ISSET_ID, value);
  }

  /**
   * Timestamp for when the invitation was read by the invitee
   */
  public long getReadAt() {
    return this.readAt;
  }

  /**
   * Timestamp for when the invitation was read by the invitee
   */
  public Invitation setReadAt(long readAt) {
    this.readAt = readAt;
    setReadAtIsSet(true);
    return this;
  }

  public void unsetReadAt() {
    // Clears bit 2 only; the readAt value itself is left in place.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __READAT_ISSET_ID);
  }

  /** Returns true if field readAt is set (has been assigned a value) and false otherwise */
  public boolean isSetReadAt() {
    return EncodingUtils.testBit(__isset_bitfield, __READAT_ISSET_ID);
  }

  public void setReadAtIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __READAT_ISSET_ID, value);
  }

  /**
   * Email address of an invitee.
   * Optional
   */
  public String getInviteeEmail() {
    return this.inviteeEmail;
  }

  /**
   * Email address of an invitee.
   * Optional
   */
  public Invitation setInviteeEmail(String inviteeEmail) {
    this.inviteeEmail = inviteeEmail;
    return this;
  }

  public void unsetInviteeEmail() {
    this.inviteeEmail = null;
  }

  /** Returns true if field inviteeEmail is set (has been assigned a value) and false otherwise */
  public boolean isSetInviteeEmail() {
    return this.inviteeEmail != null;
  }

  public void setInviteeEmailIsSet(boolean value) {
    if (!value) {
      this.inviteeEmail = null;
    }
  }

  /**
   * User id of an invitee.
   * Optional
   */
  public String getInviteeUserId() {
    return this.inviteeUserId;
  }

  /**
   * User id of an invitee.
   * Optional
   */
  public Invitation setInviteeUserId(String inviteeUserId) {
    this.inviteeUserId = inviteeUserId;
    return this;
  }

  public void unsetInviteeUserId() {
    this.inviteeUserId = null;
  }

  /** Returns true if field inviteeUserId is set (has been assigned a value) and false otherwise */
  public boolean isSetInviteeUserId() {
    return this.inviteeUserId != null;
  }

  public void setInviteeUserIdIsSet(boolean value) {
    if (!value) {
      this.inviteeUserId = null;
    }
  }

  /**
   * Returns 0 both when the map is unset and when it is set but empty. Use isSetMetaData to tell
   * the two apart, since both writers still send an empty map that is set.
   */
  public int getMetaDataSize() {
    return (this.metaData == null) ? 0 : this.metaData.size();
  }

  /**
   * Creates the map on first use, which also marks metaData as present. When the map came from
   * setMetaData, this put changes the caller's map, because setMetaData keeps the reference it was
   * given.
   */
  public void putToMetaData(String key, Value val) {
    if (this.metaData == null) {
      this.metaData = new HashMap<String,Value>();
    }
    this.metaData.put(key, val);
  }

  /**
   * Additional metadata.
   */
  public Map<String,Value> getMetaData() {
    return this.metaData;
  }

  /**
   * Additional metadata.
   */
  public Invitation setMetaData(Map<String,Value> metaData) {
    // The map is kept by reference, not copied, and a null argument leaves metaData unset.
    this.metaData = metaData;
    return this;
  }

  public void unsetMetaData() {
    this.metaData = null;
  }

  /** Returns true if field metaData is set (has been assigned a value) and false otherwise */
  public boolean isSetMetaData() {
    return this.metaData != null;
  }

  public void setMetaDataIsSet(boolean value) {
    if (!value) {
      this.metaData = null;
    }
  }

  /**
   * The user object of the inviter.
   * Optional.
   */
  public User getInviterUser() {
    return this.inviterUser;
  }

  /**
   * The user object of the inviter.
   * Optional.
   */
  public Invitation setInviterUser(User inviterUser) {
    this.inviterUser = inviterUser;
    return this;
  }

  public void unsetInviterUser() {
    this.inviterUser = null;
  }

  /** Returns true if field inviterUser is set (has been assigned a value) and false otherwise */
  public boolean isSetInviterUser() {
    return this.inviterUser != null;
  }

  public void setInviterUserIsSet(boolean value) {
    if (!value) {
      this.inviterUser = null;
    }
  }

  /**
   * User object of the invitee.
   * Optional.
   */
  public User getInviteeUser() {
    return this.inviteeUser;
  }

  /**
   * User object of the invitee.
   * Optional.
   */
  public Invitation setInviteeUser(User inviteeUser) {
    this.inviteeUser = inviteeUser;
    return this;
  }

  public void unsetInviteeUser() {
    this.inviteeUser = null;
  }

  /** Returns true if field inviteeUser is set (has been assigned a value) and false otherwise */
  public boolean isSetInviteeUser() {
    return this.inviteeUser != null;
  }

  public void setInviteeUserIsSet(boolean value) {
    if (!value) {
      this.inviteeUser = null;
    }
  }

  /**
   * Generic setter keyed by _Fields; a null value unsets the field. Otherwise the value is cast to
   * the field's type, so an Integer passed for a timestamp throws ClassCastException at the Long
   * cast. A map with the wrong element types passes the cast unchecked and fails only when its
   * entries are used.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case INVITATION_ID:
      if (value == null) {
        unsetInvitationId();
      } else {
        setInvitationId((String)value);
      }
      break;

    case INVITER_USER_ID:
      if (value == null) {
        unsetInviterUserId();
      } else {
        setInviterUserId((String)value);
      }
      break;

    case CREATED_AT:
      if (value == null) {
        unsetCreatedAt();
      } else {
        setCreatedAt((Long)value);
      }
      break;

    case INVITE_TYPE:
      if (value == null) {
        unsetInviteType();
      } else {
        setInviteType((InviteType)value);
      }
      break;

    case INVITE_STATUS:
      if (value == null) {
        unsetInviteStatus();
      } else {
        setInviteStatus((InviteStatus)value);
      }
      break;

    case RESPONDED_AT:
      if (value == null) {
        unsetRespondedAt();
      } else {
        setRespondedAt((Long)value);
      }
      break;

    case READ_AT:
      if (value == null) {
        unsetReadAt();
      } else {
        setReadAt((Long)value);
      }
      break;

    case INVITEE_EMAIL:
      if (value == null) {
        unsetInviteeEmail();
      } else {
        setInviteeEmail((String)value);
      }
      break;

    case INVITEE_USER_ID:
      if (value == null) {
        unsetInviteeUserId();
      } else {
        setInviteeUserId((String)value);
      }
      break;

    case META_DATA:
      if (value == null) {
        unsetMetaData();
      } else {
        setMetaData((Map<String,Value>)value);
      }
      break;

    case INVITER_USER:
      if (value == null) {
        unsetInviterUser();
      } else {
        setInviterUser((User)value);
      }
      break;

    case INVITEE_USER:
      if (value == null) {
        unsetInviteeUser();
      } else {
        setInviteeUser((User)value);
      }
      break;

    }
  }

  /**
   * Timestamps are boxed with Long.valueOf whether or not they are set, so an unset timestamp
   * returns its stored number rather than null. Reference fields return null when unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case INVITATION_ID:
      return getInvitationId();

    case INVITER_USER_ID:
      return getInviterUserId();

    case CREATED_AT:
      return Long.valueOf(getCreatedAt());

    case INVITE_TYPE:
      return getInviteType();

    case INVITE_STATUS:
      return getInviteStatus();

    case RESPONDED_AT:
      return Long.valueOf(getRespondedAt());

    case READ_AT:
      return Long.valueOf(getReadAt());

    case INVITEE_EMAIL:
      return getInviteeEmail();

    case INVITEE_USER_ID:
      return getInviteeUserId();

    case META_DATA:
      return getMetaData();

    case INVITER_USER:
      return getInviterUser();

    case INVITEE_USER:
      return getInviteeUser();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null argument is rejected at once. The IllegalStateException at the end is reached only if
    // a _Fields constant has no case in this switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case INVITATION_ID:
      return isSetInvitationId();
    case INVITER_USER_ID:
      return isSetInviterUserId();
    case CREATED_AT:
      return isSetCreatedAt();
    case INVITE_TYPE:
      return isSetInviteType();
    case INVITE_STATUS:
      return isSetInviteStatus();
    case RESPONDED_AT:
      return isSetRespondedAt();
    case READ_AT:
      return isSetReadAt();
    case INVITEE_EMAIL:
      return isSetInviteeEmail();
    case INVITEE_USER_ID:
      return isSetInviteeUserId();
    case META_DATA:
      return isSetMetaData();
    case INVITER_USER:
      return isSetInviterUser();
    case INVITEE_USER:
      return isSetInviteeUser();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Invitation)
      return this.equals((Invitation)that);
    return false;
  }

  /**
   * Compares field by field in id order. A field present on only one side makes the two unequal;
   * two absent fields count as equal whatever raw value a timestamp holds; present fields compare
   * by value. For example, two instances with createdAt unset but stored values 5 and 9 are still
   * equal.
   */
  public boolean equals(Invitation that) {
    if (that == null)
      return false;

    boolean this_present_invitationId = true && this.isSetInvitationId();
    boolean that_present_invitationId = true && that.isSetInvitationId();
    if (this_present_invitationId || that_present_invitationId) {
      if (!(this_present_invitationId && that_present_invitationId))
        return false;
      if (!this.invitationId.equals(that.invitationId))
        return false;
    }

    boolean this_present_inviterUserId = true && this.isSetInviterUserId();
    boolean that_present_inviterUserId = true && that.isSetInviterUserId();
    if (this_present_inviterUserId || that_present_inviterUserId) {
      if (!(this_present_inviterUserId && that_present_inviterUserId))
        return false;
      if (!this.inviterUserId.equals(that.inviterUserId))
        return false;
    }

    boolean this_present_createdAt = true && this.isSetCreatedAt();
    boolean that_present_createdAt = true && that.isSetCreatedAt();
    if (this_present_createdAt || that_present_createdAt) {
      if (!(this_present_createdAt && that_present_createdAt))
        return false;
      if (this.createdAt != that.createdAt)
        return false;
    }

    boolean this_present_inviteType = true && this.isSetInviteType();
    boolean that_present_inviteType = true && that.isSetInviteType();
    if (this_present_inviteType || that_present_inviteType) {
      if (!(this_present_inviteType && that_present_inviteType))
        return false;
      if (!this.inviteType.equals(that.inviteType))
        return false;
    }

    boolean this_present_inviteStatus = true && this.isSetInviteStatus();
    boolean that_present_inviteStatus = true && that.isSetInviteStatus();
    if (this_present_inviteStatus || that_present_inviteStatus) {
      if (!(this_present_inviteStatus && that_present_inviteStatus))
        return false;
      if (!this.inviteStatus.equals(that.inviteStatus))
        return false;
    }

    boolean this_present_respondedAt = true && this.isSetRespondedAt();
    boolean that_present_respondedAt = true && that.isSetRespondedAt();
    if (this_present_respondedAt || that_present_respondedAt) {
      if (!(this_present_respondedAt && that_present_respondedAt))
        return false;
      if (this.respondedAt != that.respondedAt)
        return false;
    }

    boolean this_present_readAt = true && this.isSetReadAt();
    boolean that_present_readAt = true && that.isSetReadAt();
    if (this_present_readAt || that_present_readAt) {
      if (!(this_present_readAt && that_present_readAt))
        return false;
      if (this.readAt != that.readAt)
        return false;
    }

    boolean this_present_inviteeEmail = true && this.isSetInviteeEmail();
    boolean that_present_inviteeEmail = true && that.isSetInviteeEmail();
    if (this_present_inviteeEmail || that_present_inviteeEmail) {
      if (!(this_present_inviteeEmail && that_present_inviteeEmail))
        return false;
      if (!this.inviteeEmail.equals(that.inviteeEmail))
        return false;
    }

    boolean this_present_inviteeUserId = true && this.isSetInviteeUserId();
    boolean that_present_inviteeUserId = true && that.isSetInviteeUserId();
    if (this_present_inviteeUserId || that_present_inviteeUserId) {
      if (!(this_present_inviteeUserId && that_present_inviteeUserId))
        return false;
      if (!this.inviteeUserId.equals(that.inviteeUserId))
        return false;
    }

    boolean this_present_metaData = true && this.isSetMetaData();
    boolean that_present_metaData = true && that.isSetMetaData();
    if (this_present_metaData || that_present_metaData) {
      if (!(this_present_metaData && that_present_metaData))
        return false;
      // Map equality uses Value.equals for each entry. Two empty maps that are both set are equal,
      // but an empty set map differs from an unset one.
      if (!this.metaData.equals(that.metaData))
        return false;
    }

    boolean this_present_inviterUser = true && this.isSetInviterUser();
    boolean that_present_inviterUser = true && that.isSetInviterUser();
    if (this_present_inviterUser || that_present_inviterUser) {
      if (!(this_present_inviterUser && that_present_inviterUser))
        return false;
      // Nested users compare with User.equals, so how deep the comparison goes depends on that
      // method.
      if (!this.inviterUser.equals(that.inviterUser))
        return false;
    }

    boolean this_present_inviteeUser = true && this.isSetInviteeUser();
    boolean that_present_inviteeUser = true && that.isSetInviteeUser();
    if (this_present_inviteeUser || that_present_inviteeUser) {
      if (!(this_present_inviteeUser && that_present_inviteeUser))
        return false;
      if (!this.inviteeUser.equals(that.inviteeUser))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes a list that holds each field's presence flag, followed by its value when present. The
    // result agrees with equals: an unset timestamp contributes only false, never its stale stored
    // value.
    List<Object> list = new ArrayList<Object>();

    boolean present_invitationId = true && (isSetInvitationId());
    list.add(present_invitationId);
    if (present_invitationId)
      list.add(invitationId);

    boolean present_inviterUserId = true && (isSetInviterUserId());
    list.add(present_inviterUserId);
    if (present_inviterUserId)
      list.add(inviterUserId);

    boolean present_createdAt = true && (isSetCreatedAt());
    list.add(present_createdAt);
    if (present_createdAt)
      list.add(createdAt);

    boolean present_inviteType = true && (isSetInviteType());
    list.add(present_inviteType);
    // The enum's numeric value is hashed rather than the constant itself, because an enum's own
    // hashCode is identity-based and differs between JVM runs.
    if (present_inviteType)
      list.add(inviteType.getValue());

    boolean present_inviteStatus = true && (isSetInviteStatus());
    list.add(present_inviteStatus);
    if (present_inviteStatus)
      list.add(inviteStatus.getValue());

    boolean present_respondedAt = true && (isSetRespondedAt());
    list.add(present_respondedAt);
    if (present_respondedAt)
      list.add(respondedAt);

    boolean present_readAt = true && (isSetReadAt());
    list.add(present_readAt);
    if (present_readAt)
      list.add(readAt);

    boolean present_inviteeEmail = true && (isSetInviteeEmail());
    list.add(present_inviteeEmail);
    if (present_inviteeEmail)
      list.add(inviteeEmail);

    boolean present_inviteeUserId = true && (isSetInviteeUserId());
    list.add(present_inviteeUserId);
    if (present_inviteeUserId)
      list.add(inviteeUserId);

    boolean present_metaData = true && (isSetMetaData());
    list.add(present_metaData);
    if (present_metaData)
      list.add(metaData);

    boolean present_inviterUser = true && (isSetInviterUser());
    list.add(present_inviterUser);
    if (present_inviterUser)
      list.add(inviterUser);

    boolean present_inviteeUser = true && (isSetInviteeUser());
    list.add(present_inviteeUser);
    if (present_inviteeUser)
      list.add(inviteeUser);

    // List.hashCode folds the element hashes in order as 31 * h + element hash, so both the
    // position of each flag and its value affect the result.
    return list.hashCode();
  }

  @Override
  public int compareTo(Invitation other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance lacking a field sorts before one
    // that has it, before any values are looked at. Fields are checked in id order and the first
    // difference decides. For example, differing invitationIds settle the result even when the
    // inviterUserIds differ too.
    lastComparison = Boolean.valueOf(isSetInvitationId()).compareTo(other.isSetInvitationId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInvitationId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.invitationId, other.invitationId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviterUserId()).compareTo(other.isSetInviterUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviterUserId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviterUserId, other.inviterUserId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreatedAt()).compareTo(other.isSetCreatedAt());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreatedAt()) {
      // Timestamps compare numerically, and only when both sides have the field set.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.createdAt, other.createdAt);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviteType()).compareTo(other.isSetInviteType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviteType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviteType, other.inviteType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviteStatus()).compareTo(other.isSetInviteStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviteStatus()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviteStatus, other.inviteStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRespondedAt()).compareTo(other.isSetRespondedAt());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRespondedAt()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.respondedAt, other.respondedAt);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReadAt()).compareTo(other.isSetReadAt());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReadAt()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.readAt, other.readAt);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviteeEmail()).compareTo(other.isSetInviteeEmail());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviteeEmail()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviteeEmail, other.inviteeEmail);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviteeUserId()).compareTo(other.isSetInviteeUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviteeUserId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviteeUserId, other.inviteeUserId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMetaData()).compareTo(other.isSetMetaData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMetaData()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.metaData, other.metaData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviterUser()).compareTo(other.isSetInviterUser());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviterUser()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviterUser, other.inviterUser);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInviteeUser()).compareTo(other.isSetInviteeUser());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInviteeUser()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inviteeUser, other.inviteeUser);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for an unknown id instead of throwing.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Dispatches to the standard or tuple scheme, according to the protocol's scheme class,
    // through a fresh scheme object on each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields always appear, printed as null when missing, while optional fields appear
    // only when set. The flag first only keeps a comma out when invitationId is absent. For
    // example, with just the three required fields set, the text begins
    // "Invitation(inviterUserId:" with no leading comma.
    StringBuilder sb = new StringBuilder("Invitation(");
    boolean first = true;

    if (isSetInvitationId()) {
      sb.append("invitationId:");
      if (this.invitationId == null) {
        sb.append("null");
      } else {
        sb.append(this.invitationId);
      }
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("inviterUserId:");
    if (this.inviterUserId == null) {
      sb.append("null");
    } else {
      sb.append(this.inviterUserId);
    }
    first = false;
    // Presence here comes from the bit mask, so a timestamp written straight into the public field
    // without its bit is left out of the text.
    if (isSetCreatedAt()) {
      if (!first) sb.append(", ");
      sb.append("createdAt:");
      sb.append(this.createdAt);
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("inviteType:");
    if (this.inviteType == null) {
      sb.append("null");
    } else {
      sb.append(this.inviteType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("inviteStatus:");
    if (this.inviteStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.inviteStatus);
    }
    first = false;
    if (isSetRespondedAt()) {
      if (!first) sb.append(", ");
      sb.append("respondedAt:");
      sb.append(this.respondedAt);
      first = false;
    }
    if (isSetReadAt()) {
      if (!first) sb.append(", ");
      sb.append("readAt:");
      sb.append(this.readAt);
      first = false;
    }
    if (isSetInviteeEmail()) {
      if (!first) sb.append(", ");
      sb.append("inviteeEmail:");
      if (this.inviteeEmail == null) {
        sb.append("null");
      } else {
        sb.append(this.inviteeEmail);
      }
      first = false;
    }
    if (isSetInviteeUserId()) {
      if (!first) sb.append(", ");
      sb.append("inviteeUserId:");
      if (this.inviteeUserId == null) {
        sb.append("null");
      } else {
        sb.append(this.inviteeUserId);
      }
      first = false;
    }
    if (isSetMetaData()) {
      if (!first) sb.append(", ");
      sb.append("metaData:");
      if (this.metaData == null) {
        sb.append("null");
      } else {
        sb.append(this.metaData);
      }
      first = false;
    }
    if (isSetInviterUser()) {
      if (!first) sb.append(", ");
      sb.append("inviterUser:");
      if (this.inviterUser == null) {
        sb.append("null");
      } else {
        sb.append(this.inviterUser);
      }
      first = false;
    }
    if (isSetInviteeUser()) {
      if (!first) sb.append(", ");
      sb.append("inviteeUser:");
      if (this.inviteeUser == null) {
        sb.append("null");
      } else {
        sb.append(this.inviteeUser);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the three required fields plus the nested users; metaData values are not
   * validated. Each message embeds toString, so it shows the fields present at that moment. Both
   * the read and the write of the standard scheme call this method.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (inviterUserId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'inviterUserId' was not present! Struct: " + toString());
    }
    if (inviteType == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'inviteType' was not present! Struct: " + toString());
    }
    if (inviteStatus == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'inviteStatus' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (inviterUser != null) {
      // Nested users are validated recursively, so a failure inside a user surfaces from this
      // call.
      inviterUser.validate();
    }
    if (inviteeUser != null) {
      inviteeUser.validate();
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the compact-protocol encoding into the object stream instead of
      // the default field-by-field form. Any TException is wrapped in an IOException, as the
      // serialization hooks only allow IOException here.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java serialization skips the constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      // Reads through the same compact protocol that writeObject uses, so the two methods must
      // stay symmetric.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class InvitationStandardSchemeFactory implements SchemeFactory {
    public InvitationStandardScheme getScheme() {
      return new InvitationStandardScheme();
    }
  }

  private static class InvitationStandardScheme extends StandardScheme<Invitation> {

    /**
     * Reads tagged fields until the STOP marker. A known id is accepted only with its expected
     * wire type; a type mismatch or an unknown id is skipped with TProtocolUtil.skip, so data from
     * a peer that sends extra fields still parses. Missing required fields are caught only by the
     * validate call at the end.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, Invitation struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // INVITATION_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.invitationId = iprot.readString();
              // With true, this call changes nothing for a reference field; the assignment above
              // already made the field present. The same holds for the other IsSet(true) calls on
              // String, enum, map and User fields.
              struct.setInvitationIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // INVITER_USER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.inviterUserId = iprot.readString();
              struct.setInviterUserIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CREATED_AT
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.createdAt = iprot.readI64();
              struct.setCreatedAtIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // INVITE_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The wire integer becomes an enum constant through findByValue, the reverse of the
              // getValue call that the writers use.
              struct.inviteType = InviteType.findByValue(iprot.readI32());
              struct.setInviteTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // INVITE_STATUS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.inviteStatus = InviteStatus.findByValue(iprot.readI32());
              struct.setInviteStatusIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // RESPONDED_AT
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.respondedAt = iprot.readI64();
              struct.setRespondedAtIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // READ_AT
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.readAt = iprot.readI64();
              struct.setReadAtIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // INVITEE_EMAIL
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.inviteeEmail = iprot.readString();
              struct.setInviteeEmailIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // INVITEE_USER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.inviteeUserId = iprot.readString();
              struct.setInviteeUserIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // META_DATA
            if (schemeField.type == org.apache.thrift.protocol.TType.MAP) {
              {
                org.apache.thrift.protocol.TMap map = iprot.readMapBegin();
                // A capacity of twice the announced count keeps the map under HashMap's default
                // 0.75 load factor, so filling it never triggers a resize. For 3 entries, capacity
                // 6 rounds up to a table of 8 with a threshold of 6.
                struct.metaData = new HashMap<String,Value>(2*map.size);
                String key;
                Value val;
                for (int i = 0; i < map.size; ++i)
                {
                  key = iprot.readString();
                  // Each value is a fresh Value that reads its own nested struct from the stream.
                  val = new Value();
                  val.read(iprot);
                  struct.metaData.put(key, val);
                }
                iprot.readMapEnd();
              }
              struct.setMetaDataIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // INVITER_USER
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.inviterUser = new User();
              struct.inviterUser.read(iprot);
              struct.setInviterUserIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // INVITEE_USER
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.inviteeUser = new User();
              struct.inviteeUser.read(iprot);
              struct.setInviteeUserIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct has been consumed, so the stream is already past this
      // struct when validation throws.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, Invitation struct) throws org.apache.thrift.TException {
      // Validation comes first, so a struct missing a required field throws before any bytes are
      // written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.invitationId != null) {
        if (struct.isSetInvitationId()) {
          oprot.writeFieldBegin(INVITATION_ID_FIELD_DESC);
          oprot.writeString(struct.invitationId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.inviterUserId != null) {
        oprot.writeFieldBegin(INVITER_USER_ID_FIELD_DESC);
        oprot.writeString(struct.inviterUserId);
        oprot.writeFieldEnd();
      }
      // Timestamps are written only when their presence bit is set, so a zero that was set
      // explicitly is still sent, and an unset one is not.
      if (struct.isSetCreatedAt()) {
        oprot.writeFieldBegin(CREATED_AT_FIELD_DESC);
        oprot.writeI64(struct.createdAt);
        oprot.writeFieldEnd();
      }
      if (struct.inviteType != null) {
        oprot.writeFieldBegin(INVITE_TYPE_FIELD_DESC);
        oprot.writeI32(struct.inviteType.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.inviteStatus != null) {
        oprot.writeFieldBegin(INVITE_STATUS_FIELD_DESC);
        oprot.writeI32(struct.inviteStatus.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.isSetRespondedAt()) {
        oprot.writeFieldBegin(RESPONDED_AT_FIELD_DESC);
        oprot.writeI64(struct.respondedAt);
        oprot.writeFieldEnd();
      }
      if (struct.isSetReadAt()) {
        oprot.writeFieldBegin(READ_AT_FIELD_DESC);
        oprot.writeI64(struct.readAt);
        oprot.writeFieldEnd();
      }
      if (struct.inviteeEmail != null) {
        if (struct.isSetInviteeEmail()) {
          oprot.writeFieldBegin(INVITEE_EMAIL_FIELD_DESC);
          oprot.writeString(struct.inviteeEmail);
          oprot.writeFieldEnd();
        }
      }
      if (struct.inviteeUserId != null) {
        if (struct.isSetInviteeUserId()) {
          oprot.writeFieldBegin(INVITEE_USER_ID_FIELD_DESC);
          oprot.writeString(struct.inviteeUserId);
          oprot.writeFieldEnd();
        }
      }
      // An empty map that is set is still written, as a field holding a zero-length map.
      if (struct.metaData != null) {
        if (struct.isSetMetaData()) {
          oprot.writeFieldBegin(META_DATA_FIELD_DESC);
          {
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, struct.metaData.size()));
            for (Map.Entry<String, Value> entry : struct.metaData.entrySet())
            {
              oprot.writeString(entry.getKey());
              // Each value's own write emits the nested struct, so every entry must have a
              // non-null value on this path.
              entry.getValue().write(oprot);
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.inviterUser != null) {
        if (struct.isSetInviterUser()) {
          oprot.writeFieldBegin(INVITER_USER_FIELD_DESC);
          struct.inviterUser.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.inviteeUser != null) {
        if (struct.isSetInviteeUser()) {
          oprot.writeFieldBegin(INVITEE_USER_FIELD_DESC);
          struct.inviteeUser.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field list; the reader loops until it sees it.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class InvitationTupleSchemeFactory implements SchemeFactory {
    public InvitationTupleScheme getScheme() {
      return new InvitationTupleScheme();
    }
  }

  private static class InvitationTupleScheme extends TupleScheme<Invitation> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Invitation struct) throws org.apache.thrift.TException {
      // The tuple layout carries no field ids or types, so writer and reader must agree exactly on
      // field order and on the number of presence bits. Adding or reordering fields changes the
      // format for both sides.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The three required fields come first, with no presence flag, so all three must be
      // non-null. validate is not called on this path, and a null enum fails at getValue().
      oprot.writeString(struct.inviterUserId);
      oprot.writeI32(struct.inviteType.getValue());
      oprot.writeI32(struct.inviteStatus.getValue());
      // Bit i marks the i-th optional field in id order. For example, if invitationId and metaData
      // are set, bits 0 and 6 are raised and only those two values follow the bit set.
      BitSet optionals = new BitSet();
      if (struct.isSetInvitationId()) {
        optionals.set(0);
      }
      if (struct.isSetCreatedAt()) {
        optionals.set(1);
      }
      if (struct.isSetRespondedAt()) {
        optionals.set(2);
      }
      if (struct.isSetReadAt()) {
        optionals.set(3);
      }
      if (struct.isSetInviteeEmail()) {
        optionals.set(4);
      }
      if (struct.isSetInviteeUserId()) {
        optionals.set(5);
      }
      if (struct.isSetMetaData()) {
        optionals.set(6);
      }
      if (struct.isSetInviterUser()) {
        optionals.set(7);
      }
      if (struct.isSetInviteeUser()) {
        optionals.set(8);
      }
      // Nine bits are written, matching the readBitSet(9) call on the reading side.
      oprot.writeBitSet(optionals, 9);
      if (struct.isSetInvitationId()) {
        oprot.writeString(struct.invitationId);
      }
      if (struct.isSetCreatedAt()) {
        oprot.writeI64(struct.createdAt);
      }
      if (struct.isSetRespondedAt()) {
        oprot.writeI64(struct.respondedAt);
      }
      if (struct.isSetReadAt()) {
        oprot.writeI64(struct.readAt);
      }
      if (struct.isSetInviteeEmail()) {
        oprot.writeString(struct.inviteeEmail);
      }
      if (struct.isSetInviteeUserId()) {
        oprot.writeString(struct.inviteeUserId);
      }
      if (struct.isSetMetaData()) {
        {
          // In tuple form a map is just an I32 count followed by its key/value pairs, with no
          // element type header.
          oprot.writeI32(struct.metaData.size());
          for (Map.Entry<String, Value> entry : struct.metaData.entrySet())
          {
            oprot.writeString(entry.getKey());
            entry.getValue().write(oprot);
          }
        }
      }
      if (struct.isSetInviterUser()) {
        struct.inviterUser.write(oprot);
      }
      if (struct.isSetInviteeUser()) {
        struct.inviteeUser.write(oprot);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Invitation struct) throws org.apache.thrift.TException {
      // Mirrors the writer step by step: the required fields, then nine presence bits, then each
      // flagged optional field in the same order. Unlike the standard reader, it does not call
      // validate at the end.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.inviterUserId = iprot.readString();
      struct.setInviterUserIdIsSet(true);
      struct.inviteType = InviteType.findByValue(iprot.readI32());
      struct.setInviteTypeIsSet(true);
      struct.inviteStatus = InviteStatus.findByValue(iprot.readI32());
      struct.setInviteStatusIsSet(true);
      BitSet incoming = iprot.readBitSet(9);
      if (incoming.get(0)) {
        struct.invitationId = iprot.readString();
        struct.setInvitationIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.createdAt = iprot.readI64();
        struct.setCreatedAtIsSet(true);
      }
      if (incoming.get(2)) {
        struct.respondedAt = iprot.readI64();
        struct.setRespondedAtIsSet(true);
      }
      if (incoming.get(3)) {
        struct.readAt = iprot.readI64();
        struct.setReadAtIsSet(true);
      }
      if (incoming.get(4)) {
        struct.inviteeEmail = iprot.readString();
        struct.setInviteeEmailIsSet(true);
      }
      if (incoming.get(5)) {
        struct.inviteeUserId = iprot.readString();
        struct.setInviteeUserIdIsSet(true);
      }
      if (incoming.get(6)) {
        {
          // The TMap is built locally from the count just read, only to supply map.size; the
          // element types are implied by the layout rather than read from the stream.
          org.apache.thrift.protocol.TMap map = new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.metaData = new HashMap<String,Value>(2*map.size);
          String key;
          Value val;
          for (int i = 0; i < map.size; ++i)
          {
            key = iprot.readString();
            val = new Value();
            val.read(iprot);
            struct.metaData.put(key, val);
          }
        }
        struct.setMetaDataIsSet(true);
      }
      if (incoming.get(7)) {
        struct.inviterUser = new User();
        struct.inviterUser.read(iprot);
        struct.setInviterUserIsSet(true);
      }
      if (incoming.get(8)) {
        struct.inviteeUser = new User();
        struct.inviteeUser.read(iprot);
        struct.setInviteeUserIsSet(true);
      }
    }
  }

}
