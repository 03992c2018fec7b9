/*
 * Holds one parent menu entry and a list of child entries as an Apache Thrift struct that can be
 * written to and read from any Thrift protocol. Both fields are required, and null on either field
 * means it is unset. read and write look up a scheme factory by the protocol's scheme class. The
 * standard scheme writes tagged fields and skips ones it does not recognise; the tuple scheme
 * writes the values by position with no tags. The standard scheme calls validate after reading and
 * before writing. Java serialization goes through the compact protocol, so it uses the same read
 * and write path.
 */
package com.drarorio.api.v3.definition.services.clients.greenflag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class SymptomMenuItem implements Serializable, Cloneable, Comparable<SymptomMenuItem>, TBase<SymptomMenuItem,SymptomMenuItem._Fields> {
  /**
   * Struct name written by the standard scheme at the start of each struct.
   */
  private static final TStruct STRUCT_DESC = new TStruct("SymptomMenuItem");

  /**
   * Ids 1 and 2 must match the _Fields ids and the case labels in the standard reader; changing
   * one without the others makes written data unreadable by this class.
   */
  private static final TField PARENT_MENU_ENTRY_FIELD_DESC = new TField("parentMenuEntry", TType.STRUCT, (short)1);
  private static final TField CHILD_MENU_ENTRIES_FIELD_DESC = new TField("childMenuEntries", TType.LIST, (short)2);

  /**
   * Keyed by the scheme class a protocol reports; read and write look up this map, so a protocol
   * reporting any other scheme class finds no factory and fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new SymptomMenuItemStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SymptomMenuItemTupleSchemeFactory());
  }

  /**
   * Null means unset; there is no separate isset flag for this field.
   */
  public SymptomMenuEntry parentMenuEntry; // required
  /**
   * Null means unset, while an empty list counts as set and is written as a zero-length list.
   */
  public List<SymptomMenuEntry> childMenuEntries; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PARENT_MENU_ENTRY((short)1, "parentMenuEntry"),
    CHILD_MENU_ENTRIES((short)2, "childMenuEntries");

    /**
     * Filled once from every constant, so findByName resolves exactly the two declared names and
     * returns null for anything else.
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
      // Unknown ids such as 3 return null; fieldForId passes that null straight to its caller.
      switch(fieldId) {
        case 1: // PARENT_MENU_ENTRY
          return PARENT_MENU_ENTRY;
        case 2: // CHILD_MENU_ENTRIES
          return CHILD_MENU_ENTRIES;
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
      // For example, findByThriftIdOrThrow(7) throws with the message "Field 7 doesn't exist!".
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

  /**
   * Read-only map that is also registered with FieldMetaData under this class, so generic Thrift
   * code can look up field requirements by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PARENT_MENU_ENTRY, new FieldMetaData("parentMenuEntry", TFieldRequirementType.REQUIRED, 
        new StructMetaData(TType.STRUCT, SymptomMenuEntry.class)));
    tmpMap.put(_Fields.CHILD_MENU_ENTRIES, new FieldMetaData("childMenuEntries", TFieldRequirementType.REQUIRED, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, SymptomMenuEntry.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(SymptomMenuItem.class, metaDataMap);
  }

  public SymptomMenuItem() {
  }

  /**
   * Stores both arguments as given, without copying the list or checking for null; validate
   * reports any missing value later.
   */
  public SymptomMenuItem(
    SymptomMenuEntry parentMenuEntry,
    List<SymptomMenuEntry> childMenuEntries)
  {
    this();
    this.parentMenuEntry = parentMenuEntry;
    this.childMenuEntries = childMenuEntries;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SymptomMenuItem(SymptomMenuItem other) {
    // Unset fields in the source stay null here; each child entry is copied with the
    // SymptomMenuEntry copy constructor into a new list of the same size, so later changes to the
    // source list do not reach this copy.
    if (other.isSetParentMenuEntry()) {
      this.parentMenuEntry = new SymptomMenuEntry(other.parentMenuEntry);
    }
    if (other.isSetChildMenuEntries()) {
      List<SymptomMenuEntry> copiedChildMenuEntries = new ArrayList<SymptomMenuEntry>(other.childMenuEntries.size());
      for (SymptomMenuEntry otherElement : other.childMenuEntries) {
        copiedChildMenuEntries.add(new SymptomMenuEntry(otherElement));
      }
      this.childMenuEntries = copiedChildMenuEntries;
    }
  }

  public SymptomMenuItem deepCopy() {
    return new SymptomMenuItem(this);
  }

  @Override
  public void clear() {
    this.parentMenuEntry = null;
    this.childMenuEntries = null;
  }

  public SymptomMenuEntry getParentMenuEntry() {
    return this.parentMenuEntry;
  }

  public SymptomMenuItem setParentMenuEntry(SymptomMenuEntry parentMenuEntry) {
    this.parentMenuEntry = parentMenuEntry;
    return this;
  }

  public void unsetParentMenuEntry() {
    this.parentMenuEntry = null;
  }

  /** Returns true if field parentMenuEntry is set (has been assigned a value) and false otherwise */
  public boolean isSetParentMenuEntry() {
    return this.parentMenuEntry != null;
  }

  /**
   * Passing true does nothing, because a field counts as set only when it is non-null; only false
   * clears the value.
   */
  public void setParentMenuEntryIsSet(boolean value) {
    if (!value) {
      this.parentMenuEntry = null;
    }
  }

  public int getChildMenuEntriesSize() {
    // Returns 0 both when the list is unset and when it is empty, so the size alone cannot tell
    // the two apart.
    return (this.childMenuEntries == null) ? 0 : this.childMenuEntries.size();
  }

  public Iterator<SymptomMenuEntry> getChildMenuEntriesIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check for
    // null first.
    return (this.childMenuEntries == null) ? null : this.childMenuEntries.iterator();
  }

  public void addToChildMenuEntries(SymptomMenuEntry elem) {
    // Creates the list on first use, so adding to an unset struct makes the field set.
    if (this.childMenuEntries == null) {
      this.childMenuEntries = new ArrayList<SymptomMenuEntry>();
    }
    this.childMenuEntries.add(elem);
  }

  /**
   * Returns the stored list itself, so changes made through it change this struct.
   */
  public List<SymptomMenuEntry> getChildMenuEntries() {
    return this.childMenuEntries;
  }

  public SymptomMenuItem setChildMenuEntries(List<SymptomMenuEntry> childMenuEntries) {
    this.childMenuEntries = childMenuEntries;
    return this;
  }

  public void unsetChildMenuEntries() {
    this.childMenuEntries = null;
  }

  /** Returns true if field childMenuEntries is set (has been assigned a value) and false otherwise */
  public boolean isSetChildMenuEntries() {
    return this.childMenuEntries != null;
  }

  public void setChildMenuEntriesIsSet(boolean value) {
    if (!value) {
      this.childMenuEntries = null;
    }
  }

  /**
   * A null value unsets the field; any other value is cast without a type check, so a wrong type
   * fails with ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PARENT_MENU_ENTRY:
      if (value == null) {
        unsetParentMenuEntry();
      } else {
        setParentMenuEntry((SymptomMenuEntry)value);
      }
      break;

    case CHILD_MENU_ENTRIES:
      if (value == null) {
        unsetChildMenuEntries();
      } else {
        setChildMenuEntries((List<SymptomMenuEntry>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PARENT_MENU_ENTRY:
      return getParentMenuEntry();

    case CHILD_MENU_ENTRIES:
      return getChildMenuEntries();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null with IllegalArgumentException; getFieldValue would instead fail with a
    // NullPointerException when it switches on null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PARENT_MENU_ENTRY:
      return isSetParentMenuEntry();
    case CHILD_MENU_ENTRIES:
      return isSetChildMenuEntries();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SymptomMenuItem)
      return this.equals((SymptomMenuItem)that);
    return false;
  }

  public boolean equals(SymptomMenuItem that) {
    if (that == null)
      return false;

    // Two unset fields compare equal. If only one side is set, the structs differ. Lists are
    // compared with List.equals, which depends on element order.
    boolean this_present_parentMenuEntry = true && this.isSetParentMenuEntry();
    boolean that_present_parentMenuEntry = true && that.isSetParentMenuEntry();
    if (this_present_parentMenuEntry || that_present_parentMenuEntry) {
      if (!(this_present_parentMenuEntry && that_present_parentMenuEntry))
        return false;
      if (!this.parentMenuEntry.equals(that.parentMenuEntry))
        return false;
    }

    boolean this_present_childMenuEntries = true && this.isSetChildMenuEntries();
    boolean that_present_childMenuEntries = true && that.isSetChildMenuEntries();
    if (this_present_childMenuEntries || that_present_childMenuEntries) {
      if (!(this_present_childMenuEntries && that_present_childMenuEntries))
        return false;
      if (!this.childMenuEntries.equals(that.childMenuEntries))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A presence flag is added before each value so that an unset field and a set field hash
    // differently. For example, two structs with both fields unset both hash the list [false,
    // false], which matches equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_parentMenuEntry = true && (isSetParentMenuEntry());
    list.add(present_parentMenuEntry);
    if (present_parentMenuEntry)
      list.add(parentMenuEntry);

    boolean present_childMenuEntries = true && (isSetChildMenuEntries());
    list.add(present_childMenuEntries);
    if (present_childMenuEntries)
      list.add(childMenuEntries);

    return list.hashCode();
  }

  @Override
  public int compareTo(SymptomMenuItem other) {
    // Only differs from zero for subclasses, which are then ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // false sorts before true, so a struct with no parent entry comes before one that has a parent
    // entry, whatever the child lists hold.
    lastComparison = Boolean.valueOf(isSetParentMenuEntry()).compareTo(other.isSetParentMenuEntry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetParentMenuEntry()) {
      lastComparison = TBaseHelper.compareTo(this.parentMenuEntry, other.parentMenuEntry);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChildMenuEntries()).compareTo(other.isSetChildMenuEntries());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChildMenuEntries()) {
      // TBaseHelper compares list sizes first, so a struct with two child entries sorts before one
      // with three, whatever the entries contain.
      lastComparison = TBaseHelper.compareTo(this.childMenuEntries, other.childMenuEntries);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Uses the scheme the protocol reports, either the tagged standard format or the positional
    // tuple format.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SymptomMenuItem(");

    sb.append("parentMenuEntry:");
    if (this.parentMenuEntry == null) {
      sb.append("null");
    } else {
      sb.append(this.parentMenuEntry);
    }
    sb.append(", ");
    sb.append("childMenuEntries:");
    if (this.childMenuEntries == null) {
      sb.append("null");
    } else {
      sb.append(this.childMenuEntries);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only checks that both fields are non-null and then validates the parent entry. An empty child
   * list passes, and the child entries are not validated here.
   */
  public void validate() throws TException {
    // check for required fields
    if (parentMenuEntry == null) {
      throw new TProtocolException("Required field 'parentMenuEntry' was not present! Struct: " + toString());
    }
    if (childMenuEntries == null) {
      throw new TProtocolException("Required field 'childMenuEntries' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (parentMenuEntry != null) {
      parentMenuEntry.validate();
    }
  }

  /**
   * Java serialization writes the struct in the compact protocol and wraps any TException as an
   * IOException, so validation failures appear as IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Fills the fields through read, which runs validate in the standard scheme, so a stream missing
   * a required field fails to deserialize.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class SymptomMenuItemStandardSchemeFactory implements SchemeFactory {
    public SymptomMenuItemStandardScheme getScheme() {
      return new SymptomMenuItemStandardScheme();
    }
  }

  private static class SymptomMenuItemStandardScheme extends StandardScheme<SymptomMenuItem> {

    /**
     * Reads fields until the STOP marker. Unknown ids, and known ids with an unexpected wire type,
     * are skipped rather than rejected. A repeated id overwrites the value read earlier.
     */
    public void read(TProtocol iprot, SymptomMenuItem struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PARENT_MENU_ENTRY
            if (schemeField.type == TType.STRUCT) {
              struct.parentMenuEntry = new SymptomMenuEntry();
              struct.parentMenuEntry.read(iprot);
              struct.setParentMenuEntryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CHILD_MENU_ENTRIES
            if (schemeField.type == TType.LIST) {
              {
                TList list = iprot.readListBegin();
                // The list is sized from the count in the header; a count of 0 gives an empty
                // list, which still counts as set.
                struct.childMenuEntries = new ArrayList<SymptomMenuEntry>(list.size);
                SymptomMenuEntry entry;
                for (int i = 0; i < list.size; ++i)
                {
                  entry = new SymptomMenuEntry();
                  entry.read(iprot);
                  struct.childMenuEntries.add(entry);
                }
                iprot.readListEnd();
              }
              struct.setChildMenuEntriesIsSet(true);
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

      // Runs after all fields are consumed, so a struct missing either field throws
      // TProtocolException only once the whole struct has been read.
      struct.validate();
    }

    public void write(TProtocol oprot, SymptomMenuItem struct) throws TException {
      // Validating first means an incomplete struct throws before any bytes are written, so the
      // output never holds a partial struct.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.parentMenuEntry != null) {
        oprot.writeFieldBegin(PARENT_MENU_ENTRY_FIELD_DESC);
        struct.parentMenuEntry.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.childMenuEntries != null) {
        oprot.writeFieldBegin(CHILD_MENU_ENTRIES_FIELD_DESC);
        {
          // The list header records the element type and the count; for three children it writes
          // STRUCT and 3, then the three entries.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.childMenuEntries.size()));
          for (SymptomMenuEntry entry : struct.childMenuEntries)
          {
            entry.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SymptomMenuItemTupleSchemeFactory implements SchemeFactory {
    public SymptomMenuItemTupleScheme getScheme() {
      return new SymptomMenuItemTupleScheme();
    }
  }

  private static class SymptomMenuItemTupleScheme extends TupleScheme<SymptomMenuItem> {

    @Override
    public void write(TProtocol prot, SymptomMenuItem struct) throws TException {
      // Writes no field headers or ids: the parent entry first, then the child count as an i32,
      // then each entry. The reader must use the same order, and a null field here fails with a
      // NullPointerException because validate is not called.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      struct.parentMenuEntry.write(oprot);
      {
        oprot.writeI32(struct.childMenuEntries.size());
        for (SymptomMenuEntry entry : struct.childMenuEntries)
        {
          entry.write(oprot);
        }
      }
    }

    @Override
    public void read(TProtocol prot, SymptomMenuItem struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.parentMenuEntry = new SymptomMenuEntry();
      struct.parentMenuEntry.read(iprot);
      struct.setParentMenuEntryIsSet(true);
      {
        // The count is read as a bare i32 and wrapped in a TList only to size the loop; for
        // example, a count of 2 reads exactly two entries.
        TList list = new TList(TType.STRUCT, iprot.readI32());
        struct.childMenuEntries = new ArrayList<SymptomMenuEntry>(list.size);
        SymptomMenuEntry entry;
        for (int i = 0; i < list.size; ++i)
        {
          entry = new SymptomMenuEntry();
          entry.read(iprot);
          struct.childMenuEntries.add(entry);
        }
      }
      // After a tuple read both fields are always set, but validate is not called on this path, so
      // the parent entry is not checked here.
      struct.setChildMenuEntriesIsSet(true);
    }
  }

}
