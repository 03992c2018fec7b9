/*
 * Represents a request for one content item as a Thrift struct with a required contentId string
 * and an optional languageCode string, and moves it to and from Thrift protocols. read and write
 * ask the protocol for its scheme class, look up the matching factory in the static schemes map,
 * and hand the struct to either the field-tagged standard scheme or the positional tuple scheme.
 * Both schemes read and assign the two public fields directly. A field counts as set exactly when
 * it is non-null, so null means "absent" in copying, equality, hashing, ordering and output. Java
 * serialization goes through the same write and read using the compact protocol.
 */
package com.drarorio.api.v3.definition.data;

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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

@SuppressWarnings({ "unused", "serial", "rawtypes", "unchecked" })
public class ContentItemRequest
		implements Serializable, Cloneable, Comparable<ContentItemRequest>, TBase<ContentItemRequest, ContentItemRequest._Fields> {
	private static final TStruct STRUCT_DESC = new TStruct("ContentItemRequest");
	// Each descriptor carries the wire name, Thrift type 11 (string) and the field id; the
	// standard scheme writes these as field headers, and readers match on the id.
	private static final TField CONTENT_ID_FIELD_DESC = new TField("contentId", (byte) 11, (short) 1);
	private static final TField LANGUAGE_CODE_FIELD_DESC = new TField("languageCode", (byte) 11, (short) 2);
	// Keyed by scheme class (standard or tuple) and filled in the static block below, so read and
	// write work only after class initialisation has registered both factories.
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();

	// Public fields may be assigned directly without the setters; a null value is treated
	// everywhere as unset.
	public String contentId;
	public String languageCode;

	// Links each Thrift field id and field name to an enum constant, which getFieldValue,
	// setFieldValue and isSet switch on for generic access.
	public enum _Fields implements TFieldIdEnum {
		CONTENT_ID((short) 1, "contentId"), LANGUAGE_CODE((short) 2, "languageCode");

		private static final Map<String, _Fields> byName = new HashMap();

		static {
			// Fills byName once when the class loads, so findByName returns null for any name
			// other than contentId or languageCode.
			Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

			while(iterator.hasNext()) {
				_Fields field = (_Fields)iterator.next();
				byName.put(field.getFieldName(), field);
			}

		}

		/**
		 * Any id other than 1 or 2 yields null; fieldForId delegates here, and
		 * findByThriftIdOrThrow turns that null into an IllegalArgumentException.
		 */
		public static _Fields findByThriftId(int fieldId) {
			_Fields fields;
			switch(fieldId) {
			case 1:
				fields = CONTENT_ID;
				break;
			case 2:
				fields = LANGUAGE_CODE;
				break;
			default:
				fields = null;
			}

			return fields;
		}

		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if(fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
			} else {
				return fields;
			}
		}

		public static _Fields findByName(String name) {
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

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
	}

	private static final _Fields[] optionals = new _Fields[] { _Fields.LANGUAGE_CODE };

	// Requirement byte 1 marks contentId as required and 2 marks languageCode as optional, both
	// with value type 11; the static block registers the map under this class for Thrift's
	// metadata lookup.
	public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap(_Fields.class) {
		{
			this.put(_Fields.CONTENT_ID, new FieldMetaData("contentId", (byte) 1, new FieldValueMetaData((byte) 11)));
			this.put(_Fields.LANGUAGE_CODE,
					new FieldMetaData("languageCode", (byte) 2, new FieldValueMetaData((byte) 11)));
		}
	});

	static {
		schemes.put(StandardScheme.class, new ContentItemRequest.ContentItemRequestStandardSchemeFactory());
		schemes.put(TupleScheme.class, new ContentItemRequest.ContentItemRequestTupleSchemeFactory());
		FieldMetaData.addStructMetaDataMap(ContentItemRequest.class, metaDataMap);
	}

	public ContentItemRequest() {
	}

	// languageCode stays null, so a request built this way has only contentId set.
	public ContentItemRequest(String contentId) {
		this();
		this.contentId = contentId;
	}

	// Copies only the fields that are set; since Java Strings are immutable, sharing the
	// references is enough for deepCopy. other must not be null.
	public ContentItemRequest(ContentItemRequest other) {
		if(other.isSetContentId()) {
			this.contentId = other.contentId;
		}

		if(other.isSetLanguageCode()) {
			this.languageCode = other.languageCode;
		}

	}

	public ContentItemRequest deepCopy() {
		return new ContentItemRequest(this);
	}

	public void clear() {
		this.contentId = null;
		this.languageCode = null;
	}

	public String getContentId() {
		return this.contentId;
	}

	public ContentItemRequest setContentId(String contentId) {
		this.contentId = contentId;
		return this;
	}

	public void unsetContentId() {
		this.contentId = null;
	}

	public boolean isSetContentId() {
		return this.contentId != null;
	}

	// Set-ness comes from the value itself, so true changes nothing and only false clears the
	// field.
	public void setContentIdIsSet(boolean value) {
		if(!value) {
			this.contentId = null;
		}

	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public ContentItemRequest setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
		return this;
	}

	public void unsetLanguageCode() {
		this.languageCode = null;
	}

	public boolean isSetLanguageCode() {
		return this.languageCode != null;
	}

	public void setLanguageCodeIsSet(boolean value) {
		if(!value) {
			this.languageCode = null;
		}

	}

	// A null value unsets the field; any other value is cast to String, so a non-String value
	// throws ClassCastException.
	public void setFieldValue(ContentItemRequest._Fields field, Object value) {
		switch(field) {
		case CONTENT_ID:
			if(value == null) {
				this.unsetContentId();
			} else {
				this.setContentId((String)value);
			}
			break;
		case LANGUAGE_CODE:
			if(value == null) {
				this.unsetLanguageCode();
			} else {
				this.setLanguageCode((String)value);
			}
		}

	}

	public Object getFieldValue(ContentItemRequest._Fields field) {
		switch(field) {
		case CONTENT_ID:
			return this.getContentId();
		case LANGUAGE_CODE:
			return this.getLanguageCode();
		default:
			throw new IllegalStateException();
		}
	}

	// A null field is rejected with IllegalArgumentException rather than treated as unset.
	public boolean isSet(ContentItemRequest._Fields field) {
		if(field == null) {
			throw new IllegalArgumentException();
		} else {
			switch(field) {
			case CONTENT_ID:
				return this.isSetContentId();
			case LANGUAGE_CODE:
				return this.isSetLanguageCode();
			default:
				throw new IllegalStateException();
			}
		}
	}

	public boolean equals(Object that) {
		return that == null ? false : (that instanceof ContentItemRequest ? this.equals((ContentItemRequest)that) : false);
	}

	// Fields match when both are unset or both are set with equal strings; for example, ("a",
	// unset) equals ("a", unset) but not ("a", "en").
	public boolean equals(ContentItemRequest that) {
		if(that == null) {
			return false;
		} else {
			boolean this_present_contentId = this.isSetContentId();
			boolean that_present_contentId = that.isSetContentId();
			if(!this_present_contentId && !that_present_contentId
					|| this_present_contentId && that_present_contentId && this.contentId.equals(that.contentId)) {
				boolean this_present_languageCode = this.isSetLanguageCode();
				boolean that_present_languageCode = that.isSetLanguageCode();
				return !this_present_languageCode && !that_present_languageCode
						? true
						: this_present_languageCode && that_present_languageCode && this.languageCode.equals(that.languageCode);
			} else {
				return false;
			}
		}
	}

	// Builds a list of a presence flag followed by the value for each set field, mirroring equals;
	// for example, ("a", unset) hashes the list [true, "a", false].
	public int hashCode() {
		ArrayList list = new ArrayList();
		boolean present_contentId = this.isSetContentId();
		list.add(Boolean.valueOf(present_contentId));
		if(present_contentId) {
			list.add(this.contentId);
		}

		boolean present_languageCode = this.isSetLanguageCode();
		list.add(Boolean.valueOf(present_languageCode));
		if(present_languageCode) {
			list.add(this.languageCode);
		}

		return list.hashCode();
	}

	// Orders by contentId, then languageCode; within each field an unset value sorts before a set
	// one because Boolean false precedes true, and set values compare as strings. Objects of
	// different runtime classes order by class name. other must be non-null.
	public int compareTo(ContentItemRequest other) {
		if(!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			int lastComparison = Boolean.valueOf(this.isSetContentId()).compareTo(Boolean.valueOf(other.isSetContentId()));
			if(lastComparison != 0) {
				return lastComparison;
			} else {
				if(this.isSetContentId()) {
					lastComparison = TBaseHelper.compareTo(this.contentId, other.contentId);
					if(lastComparison != 0) {
						return lastComparison;
					}
				}

				lastComparison = Boolean.valueOf(this.isSetLanguageCode()).compareTo(Boolean.valueOf(other.isSetLanguageCode()));
				if(lastComparison != 0) {
					return lastComparison;
				} else {
					if(this.isSetLanguageCode()) {
						lastComparison = TBaseHelper.compareTo(this.languageCode, other.languageCode);
						if(lastComparison != 0) {
							return lastComparison;
						}
					}

					return 0;
				}
			}
		}
	}

	public ContentItemRequest._Fields fieldForId(int fieldId) {
		return ContentItemRequest._Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// The scheme class reported by the protocol picks the standard or tuple scheme, and a new
		// scheme instance does the actual reading.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	// contentId is always printed, as "null" when unset, while languageCode appears only when set.
	public String toString() {
		StringBuilder sb = new StringBuilder("ContentItemRequest(");
		sb.append("contentId:");
		if(this.contentId == null) {
			sb.append("null");
		} else {
			sb.append(this.contentId);
		}

		if(this.isSetLanguageCode()) {
			sb.append(", ");
			sb.append("languageCode:");
			if(this.languageCode == null) {
				sb.append("null");
			} else {
				sb.append(this.languageCode);
			}
		}

		sb.append(")");
		return sb.toString();
	}

	// Only contentId is required. The standard write runs this before emitting anything, and the
	// standard read runs it after the stop marker, so neither path accepts a request without
	// contentId.
	public void validate() throws TException {
		if(this.contentId == null) {
			throw new TProtocolException("Required field \'contentId\' was not present! Struct: " + this.toString());
		}
	}

	// Encodes the struct in Thrift compact form onto the object stream, wrapping any TException in
	// an IOException.
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			this.write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException e) {
			throw new IOException(e);
		}
	}

	// Reads the compact form written by writeObject, with TException wrapped in IOException the
	// same way.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException e) {
			throw new IOException(e);
		}
	}

	private static class ContentItemRequestStandardSchemeFactory implements SchemeFactory {
		private ContentItemRequestStandardSchemeFactory() {
		}

		public ContentItemRequest.ContentItemRequestStandardScheme getScheme() {
			return new ContentItemRequest.ContentItemRequestStandardScheme();
		}
	}

	private static class ContentItemRequestStandardScheme extends StandardScheme<ContentItemRequest> {
		private ContentItemRequestStandardScheme() {
		}

		/**
		 * Reads field headers until a stop header of type 0, then validates. A known id with type
		 * 11 is stored, while a wrong type or an unknown id is skipped so that extra input does
		 * not fail the read. Fields missing from the input keep whatever value the struct already
		 * held.
		 */
		public void read(TProtocol iprot, ContentItemRequest struct) throws TException {
			iprot.readStructBegin();

			while (true) {
				TField schemeField = iprot.readFieldBegin();
				if (schemeField.type == 0) {
					iprot.readStructEnd();
					struct.validate();
					return;
				}

				switch(schemeField.id) {
				case 1:
					if(schemeField.type == 11) {
						struct.contentId = iprot.readString();
						struct.setContentIdIsSet(true);
					} else {
							TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2:
					if(schemeField.type == 11) {
						struct.languageCode = iprot.readString();
						struct.setLanguageCodeIsSet(true);
					} else {
							TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				default:
						TProtocolUtil.skip(iprot, schemeField.type);
				}

				iprot.readFieldEnd();
			}
		}

		/**
		 * Validating first means a missing contentId throws before any bytes are written;
		 * languageCode is emitted only when set, and a stop marker closes the struct.
		 */
		public void write(TProtocol oprot, ContentItemRequest struct) throws TException {
			struct.validate();
			oprot.writeStructBegin(ContentItemRequest.STRUCT_DESC);
			if(struct.contentId != null) {
					oprot.writeFieldBegin(ContentItemRequest.CONTENT_ID_FIELD_DESC);
					oprot.writeString(struct.contentId);
					oprot.writeFieldEnd();
			}

			if(struct.languageCode != null && struct.isSetLanguageCode()) {
					oprot.writeFieldBegin(ContentItemRequest.LANGUAGE_CODE_FIELD_DESC);
					oprot.writeString(struct.languageCode);
					oprot.writeFieldEnd();
			}

			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	private static class ContentItemRequestTupleSchemeFactory implements SchemeFactory {

		public ContentItemRequestTupleScheme getScheme() {
			return new ContentItemRequestTupleScheme();
		}
	}

	private static class ContentItemRequestTupleScheme extends TupleScheme<ContentItemRequest> {
		private ContentItemRequestTupleScheme() {
		}

		/**
		 * The tuple form has no field headers. contentId is written unconditionally, then a
		 * one-bit set whose bit 0 flags languageCode, then languageCode only if flagged; for
		 * example, ("a", "en") writes "a", bits {0}, "en". Reader and writer must agree on this
		 * exact order.
		 */
		public void write(TProtocol prot, ContentItemRequest struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol)prot;
			oprot.writeString(struct.contentId);
			BitSet optionals = new BitSet();
			if(struct.isSetLanguageCode()) {
				optionals.set(0);
			}

			oprot.writeBitSet(optionals, 1);
			if(struct.isSetLanguageCode()) {
				oprot.writeString(struct.languageCode);
			}

		}

		/**
		 * Mirrors write step by step; no validate runs here, and languageCode is left as it was
		 * when bit 0 is clear.
		 */
		public void read(TProtocol prot, ContentItemRequest struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol)prot;
			struct.contentId = iprot.readString();
			struct.setContentIdIsSet(true);
			BitSet incoming = iprot.readBitSet(1);
			if(incoming.get(0)) {
				struct.languageCode = iprot.readString();
				struct.setLanguageCodeIsSet(true);
			}

		}
	}
}
