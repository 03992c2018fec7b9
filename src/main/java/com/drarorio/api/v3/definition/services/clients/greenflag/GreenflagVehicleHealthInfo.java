/*
 * Holds an optional list of GreenflagFault records and an optional vehicle registration string,
 * and moves them to and from Thrift protocols. A field counts as set exactly when it is non-null,
 * and every presence check, copy, equality, ordering and write step relies on that rule. Reads and
 * writes are routed through the static scheme map to either a field-tagged standard scheme or a
 * compact tuple scheme chosen by the protocol. Java serialization is redirected into the compact
 * protocol through the same write and read paths.
 */
package com.drarorio.api.v3.definition.services.clients.greenflag;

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
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

@SuppressWarnings({"rawtypes", "unchecked", "serial"})
public class GreenflagVehicleHealthInfo implements Serializable, Cloneable, Comparable<GreenflagVehicleHealthInfo>, TBase<GreenflagVehicleHealthInfo, GreenflagVehicleHealthInfo._Fields> {

	// Struct name passed to writeStructBegin by the standard scheme.
	private static final TStruct STRUCT_DESC = new TStruct("GreenflagVehicleHealthInfo");

	// Wire ids and types here must agree with the _Fields ids and with the switch cases in the
	// standard scheme's read, which skips a field whose id or type does not match.
	private static final TField FAULTS_FIELD_DESC = new TField("faults", TType.LIST, (short) 1);
	private static final TField VEHICLE_REGISTRATION_FIELD_DESC = new TField("vehicleRegistration", TType.STRING, (short) 2);

	// Keyed by the scheme class a protocol reports; read and write look up this map, so only
	// StandardScheme and TupleScheme protocols resolve to a serializer.
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new GreenflagVehicleHealthInfoStandardSchemeFactory());
		schemes.put(TupleScheme.class, new GreenflagVehicleHealthInfoTupleSchemeFactory());
	}

	// Null means unset; there is no separate isset flag for either field.
	public List<GreenflagFault> faults; // optional
	public String vehicleRegistration; // optional

	/**
	 * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
	 */
	public enum _Fields implements TFieldIdEnum {
		/**
		 * Ids 1 and 2 must stay equal to the ids in the TField descriptors, since lookups by id
		 * and by name both resolve through these constants.
		 */
		FAULTS((short) 1, "faults"), VEHICLE_REGISTRATION((short) 2, "vehicleRegistration");

		/**
		 * Filled once when the enum class loads, mapping each field name such as "faults" to its
		 * constant.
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
			// Unknown ids give null rather than an exception, which lets callers treat a field
			// they do not know as absent.
			switch (fieldId) {
			case 1: // FAULTS
				return FAULTS;
			case 2: // VEHICLE REGISTRATION
				return VEHICLE_REGISTRATION;
			default:
				return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			// Same lookup as findByThriftId, but an id such as 3 raises IllegalArgumentException
			// instead of returning null.
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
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

	// the optional fields.
	private static final _Fields optionals[] = { _Fields.FAULTS, _Fields.VEHICLE_REGISTRATION };

	// Read-only field metadata, built once and also registered under this class at load time so
	// generic Thrift code can find it by class.
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.FAULTS, new FieldMetaData("faults", TFieldRequirementType.OPTIONAL,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, GreenflagFault.class))));
		tmpMap.put(_Fields.VEHICLE_REGISTRATION, new FieldMetaData("vehicleRegistration", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(
				TType.STRING)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(GreenflagVehicleHealthInfo.class, metaDataMap);
	}

	// Both fields start null, so a new instance has nothing set and writes as an empty struct.
	public GreenflagVehicleHealthInfo() {
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public GreenflagVehicleHealthInfo(GreenflagVehicleHealthInfo other) {
		// Builds a new list and copies each element through the GreenflagFault copy constructor,
		// so adding to or removing from the copy's list leaves the source list untouched.
		if (other.isSetFaults()) {
			List<GreenflagFault> __this__faults = new ArrayList<GreenflagFault>(other.faults.size());
			for (GreenflagFault other_element : other.faults) {
				__this__faults.add(new GreenflagFault(other_element));
			}
			this.faults = __this__faults;
		}
		if (other.isSetVehicleRegistration()) {
			// The String is shared rather than copied; Strings cannot change, so sharing is
			// enough.
			this.vehicleRegistration = other.vehicleRegistration;
		}
	}

	public GreenflagVehicleHealthInfo deepCopy() {
		return new GreenflagVehicleHealthInfo(this);
	}

	@Override
	public void clear() {
		this.faults = null;
		this.vehicleRegistration = null;
	}

	public int getFaultsSize() {
		// An unset list and an empty list both report 0, so use isSetFaults to tell them apart.
		return (this.faults == null) ? 0 : this.faults.size();
	}

	public Iterator<GreenflagFault> getFaultsIterator() {
		// Returns null, not an empty iterator, when faults is unset.
		return (this.faults == null) ? null : this.faults.iterator();
	}

	public void addToFaults(GreenflagFault elem) {
		// Creates the list on first add, so adding an element also marks faults as set.
		if (this.faults == null) {
			this.faults = new ArrayList<GreenflagFault>();
		}
		this.faults.add(elem);
	}

	public List<GreenflagFault> getFaults() {
		return this.faults;
	}

	public GreenflagVehicleHealthInfo setFaults(List<GreenflagFault> faults) {
		// Keeps the caller's list itself, so later changes the caller makes to that list show up
		// here; passing null unsets the field.
		this.faults = faults;
		return this;
	}

	public void unsetFaults() {
		this.faults = null;
	}

	/**
	 * Returns true if field faults is set (has been assigned a value) and false otherwise
	 */
	public boolean isSetFaults() {
		return this.faults != null;
	}

	// Because presence is nullness, true has no effect and only false clears the field.
	public void setFaultsIsSet(boolean value) {
		if (!value) {
			this.faults = null;
		}
	}

	public String getVehicleRegistration() {
		return this.vehicleRegistration;
	}

	public GreenflagVehicleHealthInfo setVehicleRegistration(String vehicleRegistration) {
		this.vehicleRegistration = vehicleRegistration;
		return this;
	}

	public void unsetVehicleRegistration() {
		this.vehicleRegistration = null;
	}

	/**
	 * Returns true if field vehicleRegistration is set (has been assigned a value) and false otherwise
	 */
	public boolean isSetVehicleRegistration() {
		return this.vehicleRegistration != null;
	}

	public void setVehicleRegistrationIsSet(boolean value) {
		if (!value) {
			this.vehicleRegistration = null;
		}
	}

	// A null value unsets the field; any other value is cast, so a value of the wrong class fails
	// with ClassCastException.
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case FAULTS:
			if (value == null) {
				unsetFaults();
			} else {
				setFaults((List<GreenflagFault>) value);
			}
			break;

		case VEHICLE_REGISTRATION:
			if (value == null) {
				unsetVehicleRegistration();
			} else {
				setVehicleRegistration((String) value);
			}
			break;

		}
	}

	// An unset field yields null, the same as a field holding null.
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case FAULTS:
			return getFaults();

		case VEHICLE_REGISTRATION:
			return getVehicleRegistration();

		}
		throw new IllegalStateException();
	}

	/**
	 * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
	 */
	public boolean isSet(_Fields field) {
		// A null field is rejected up front rather than falling through to the switch.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case FAULTS:
			return isSetFaults();
		case VEHICLE_REGISTRATION:
			return isSetVehicleRegistration();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof GreenflagVehicleHealthInfo)
			return this.equals((GreenflagVehicleHealthInfo) that);
		return false;
	}

	// Two unset fields count as equal; if only one side has faults the result is false, and if
	// both do the lists are compared with List.equals.
	public boolean equals(GreenflagVehicleHealthInfo that) {
		if (that == null)
			return false;

		boolean this_present_faults = true && this.isSetFaults();
		boolean that_present_faults = true && that.isSetFaults();
		if (this_present_faults || that_present_faults) {
			if (!(this_present_faults && that_present_faults))
				return false;
			if (!this.faults.equals(that.faults))
				return false;
		}

		boolean this_present_vehicleRegistration = true && this.isSetVehicleRegistration();
		boolean that_present_vehicleRegistration = true && that.isSetVehicleRegistration();
		if (this_present_vehicleRegistration || that_present_vehicleRegistration) {
			if (!(this_present_vehicleRegistration && that_present_vehicleRegistration))
				return false;
			if (!this.vehicleRegistration.equals(that.vehicleRegistration))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes a presence flag before each set value so set and unset states differ; with
		// nothing set the list is [false, false].
		List<Object> list = new ArrayList<Object>();

		boolean present_faults = true && (isSetFaults());
		list.add(present_faults);
		if (present_faults)
			list.add(faults);

		boolean present_vehicleRegistration = true && (isSetVehicleRegistration());
		list.add(present_vehicleRegistration);
		if (present_vehicleRegistration)
			list.add(vehicleRegistration);

		return list.hashCode();
	}

	@Override
	public int compareTo(GreenflagVehicleHealthInfo other) {
		// Different classes order by class name before any field is looked at.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Unset sorts before set: if this has no faults and other does, false.compareTo(true) is
		// negative, so this comes first.
		lastComparison = Boolean.valueOf(isSetFaults()).compareTo(other.isSetFaults());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFaults()) {
			// Reached only when both sides have faults, since the presence check above already
			// returned on a mismatch.
			lastComparison = TBaseHelper.compareTo(this.faults, other.faults);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetVehicleRegistration()).compareTo(other.isSetVehicleRegistration());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVehicleRegistration()) {
			lastComparison = TBaseHelper.compareTo(this.vehicleRegistration, other.vehicleRegistration);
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
		// The protocol's scheme class picks the serializer, so the same object reads tagged or
		// tuple data depending on the protocol passed.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Lists only set fields, comma separated; with just the registration "X" set the output is
		// GreenflagVehicleHealthInfo(vehicleRegistration:X).
		StringBuilder sb = new StringBuilder("GreenflagVehicleHealthInfo(");
		boolean first = true;

		if (isSetFaults()) {
			sb.append("faults:");
			if (this.faults == null) {
				sb.append("null");
			} else {
				sb.append(this.faults);
			}
			first = false;
		}
		if (isSetVehicleRegistration()) {
			if (!first)
				sb.append(", ");
			sb.append("vehicleRegistration:");
			if (this.vehicleRegistration == null) {
				sb.append("null");
			} else {
				sb.append(this.vehicleRegistration);
			}
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	// Both fields are optional, so nothing is checked; it still runs before each write and after
	// each standard read.
	public void validate() throws TException {
	}

	// Java serialization writes the struct in Thrift compact encoding, and a TException is wrapped
	// in an IOException so it fits this method's signature.
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	// Fills this fresh instance through the same compact-protocol read, so the byte layout must
	// match what writeObject produced.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	private static class GreenflagVehicleHealthInfoStandardSchemeFactory implements SchemeFactory {
		public GreenflagVehicleHealthInfoStandardScheme getScheme() {
			return new GreenflagVehicleHealthInfoStandardScheme();
		}
	}

	private static class GreenflagVehicleHealthInfoStandardScheme extends StandardScheme<GreenflagVehicleHealthInfo> {

		/**
		 * Reads tagged fields until a STOP marker; fields may come in any order, and a repeated id
		 * overwrites the earlier value.
		 */
		public void read(TProtocol iprot, GreenflagVehicleHealthInfo struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // FAULTS
					if (schemeField.type == TType.LIST) {
						{
							TList _list0 = iprot.readListBegin();
							// The declared element count sizes the list and bounds the loop; each
							// element reads itself from the same protocol.
							struct.faults = new ArrayList<GreenflagFault>(_list0.size);
							for (int _i1 = 0; _i1 < _list0.size; ++_i1) {
								GreenflagFault _elem2;
								_elem2 = new GreenflagFault();
								_elem2.read(iprot);
								struct.faults.add(_elem2);
							}
							iprot.readListEnd();
						}
						struct.setFaultsIsSet(true);
					} else {
						// A faults field carrying a non-list type is skipped, leaving faults as it
						// was.
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // VEHICLE REGISTRATION
					if (schemeField.type == TType.STRING) {
						struct.vehicleRegistration = iprot.readString();
						struct.setVehicleRegistrationIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				default:
					// Skipping unknown ids lets data that carries extra fields still parse.
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				// Closes every field, skipped ones included, so the protocol stays aligned for the
				// next header.
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			struct.validate();
		}

		public void write(TProtocol oprot, GreenflagVehicleHealthInfo struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			// Unset fields are left out entirely, so a reader sees them as absent rather than
			// null.
			if (struct.faults != null) {
				if (struct.isSetFaults()) {
					oprot.writeFieldBegin(FAULTS_FIELD_DESC);
					{
						oprot.writeListBegin(new TList(TType.STRUCT, struct.faults.size()));
						for (GreenflagFault _iter3 : struct.faults) {
							_iter3.write(oprot);
						}
						oprot.writeListEnd();
					}
					oprot.writeFieldEnd();
				}
			}
			if (struct.vehicleRegistration != null) {
				if (struct.isSetVehicleRegistration()) {
					oprot.writeFieldBegin(VEHICLE_REGISTRATION_FIELD_DESC);
					oprot.writeString(struct.vehicleRegistration);
					oprot.writeFieldEnd();
				}
			}
			// The STOP marker is what ends the reader's loop; without it a reader would keep
			// reading field headers.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class GreenflagVehicleHealthInfoTupleSchemeFactory implements SchemeFactory {
		public GreenflagVehicleHealthInfoTupleScheme getScheme() {
			return new GreenflagVehicleHealthInfoTupleScheme();
		}
	}

	private static class GreenflagVehicleHealthInfoTupleScheme extends TupleScheme<GreenflagVehicleHealthInfo> {

		@Override
		public void write(TProtocol prot, GreenflagVehicleHealthInfo struct) throws TException {
			// The tuple scheme needs TTupleProtocol for its bitset calls, so any other protocol
			// type fails this cast.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit 0 stands for faults and bit 1 for vehicleRegistration; with only faults set,
			// just bit 0 is on.
			BitSet optionals = new BitSet();
			if (struct.isSetFaults()) {
				optionals.set(0);
			}
			if (struct.isSetVehicleRegistration()) {
				optionals.set(1);
			}
			// Exactly 2 bits are written, one per optional field, and the reader must request the
			// same count.
			oprot.writeBitSet(optionals, 2);
			if (struct.isSetFaults()) {
				{
					// No field ids or types are written, just the count and then each element, so
					// reader and writer must agree on field order.
					oprot.writeI32(struct.faults.size());
					for (GreenflagFault _iter4 : struct.faults) {
						_iter4.write(oprot);
					}
				}
			}
			if (struct.isSetVehicleRegistration()) {
				oprot.writeString(struct.vehicleRegistration);
			}
		}

		@Override
		public void read(TProtocol prot, GreenflagVehicleHealthInfo struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Bits are tested in the writer's order, and only the fields whose bits are on are
			// read, so unset fields keep their current values.
			BitSet incoming = iprot.readBitSet(2);
			if (incoming.get(0)) {
				{
					// The TList only carries the count read from the stream; no list header exists
					// in tuple encoding.
					TList _list5 = new TList(TType.STRUCT, iprot.readI32());
					struct.faults = new ArrayList<GreenflagFault>(_list5.size);
					for (int _i6 = 0; _i6 < _list5.size; ++_i6) {
						GreenflagFault _elem7;
						_elem7 = new GreenflagFault();
						_elem7.read(iprot);
						struct.faults.add(_elem7);
					}
				}
				struct.setFaultsIsSet(true);
			}
			if (incoming.get(1)) {
				struct.vehicleRegistration = iprot.readString();
				struct.setVehicleRegistrationIsSet(true);
			}
		}
	}

}
