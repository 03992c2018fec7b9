/*
 * Holds a single optional binary payload, pdfBody, as a Thrift struct and serializes it through
 * the standard scheme, the tuple scheme, or Java serialization over the compact protocol. The
 * payload is stored as a ByteBuffer. The byte-array setter copies its input with Arrays.copyOf,
 * while the ByteBuffer setter, the copy constructor and bufferForPdfBody pass through
 * TBaseHelper.copyBinary; the scheme reads assign the buffer returned by the protocol directly.
 * Presence again means non-null, and validate has no required field to check.
 */
package com.drarorio.api.v3.definition.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

@SuppressWarnings({ "unused", "serial", "rawtypes", "unchecked" })
public class CrashReport implements Serializable, Cloneable, Comparable<CrashReport>, TBase<CrashReport, CrashReport._Fields> {
	private static final TStruct STRUCT_DESC = new TStruct("CrashReport");
	// Thrift type 11 also carries binary data, so the header matches that of a string field with
	// id 1.
	private static final TField PDF_BODY_FIELD_DESC = new TField("pdfBody", (byte) 11, (short) 1);
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();

	// Public and possibly assigned directly; equals and hashCode rely on ByteBuffer semantics,
	// which consider only the bytes between position and limit.
	public ByteBuffer pdfBody;

	public enum _Fields implements TFieldIdEnum {
		PDF_BODY((short) 1, "pdfBody");

		private static final Map<String, _Fields> byName = new HashMap();

		static {
			Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

			while(iterator.hasNext()) {
				_Fields field = (_Fields)iterator.next();
				byName.put(field.getFieldName(), field);
			}

		}

		public static _Fields findByThriftId(int fieldId) {
			_Fields fields;
			switch(fieldId) {
			case 1:
				fields = PDF_BODY;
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

	private static final _Fields[] optionals;
	public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap(_Fields.class) {
		{
			// Requirement byte 2 marks the field as optional, and the true flag on value type 11
			// marks it as binary rather than string.
			this.put(_Fields.PDF_BODY, new FieldMetaData("pdfBody", (byte) 2, new FieldValueMetaData((byte) 11, true)));
		}
	});

	static {
		schemes.put(StandardScheme.class, new CrashReport.CrashReportStandardSchemeFactory());
		schemes.put(TupleScheme.class, new CrashReport.CrashReportTupleSchemeFactory());
		optionals = new _Fields[] { _Fields.PDF_BODY };
		FieldMetaData.addStructMetaDataMap(CrashReport.class, metaDataMap);
	}

	public CrashReport() {
	}

	// Only a set payload is carried over, through TBaseHelper.copyBinary; other must not be null.
	public CrashReport(CrashReport other) {
		if(other.isSetPdfBody()) {
			this.pdfBody = TBaseHelper.copyBinary(other.pdfBody);
		}

	}

	public CrashReport deepCopy() {
		return new CrashReport(this);
	}

	public void clear() {
		this.pdfBody = null;
	}

	// Replaces pdfBody with TBaseHelper.rightSize of itself through the ByteBuffer setter, then
	// returns the stored buffer's backing array. That array is the struct's own storage, so writes
	// to it show in the struct, and merely calling this getter can swap the stored buffer. Returns
	// null when unset.
	public byte[] getPdfBody() {
		this.setPdfBody(TBaseHelper.rightSize(this.pdfBody));
		return this.pdfBody == null ? null : this.pdfBody.array();
	}

	public ByteBuffer bufferForPdfBody() {
		return TBaseHelper.copyBinary(this.pdfBody);
	}

	public CrashReport setPdfBody(byte[] pdfBody) {
		// Copying the array means later changes made by the caller to its own array do not reach
		// the struct; null unsets the field.
		this.pdfBody = pdfBody == null ? null : ByteBuffer.wrap(Arrays.copyOf(pdfBody, pdfBody.length));
		return this;
	}

	public CrashReport setPdfBody(ByteBuffer pdfBody) {
		this.pdfBody = TBaseHelper.copyBinary(pdfBody);
		return this;
	}

	public void unsetPdfBody() {
		this.pdfBody = null;
	}

	public boolean isSetPdfBody() {
		return this.pdfBody != null;
	}

	public void setPdfBodyIsSet(boolean value) {
		if(!value) {
			this.pdfBody = null;
		}

	}

	// A null value unsets the payload; any other value is cast to ByteBuffer.
	public void setFieldValue(CrashReport._Fields field, Object value) {
		switch(field) {
		case PDF_BODY:
			if(value == null) {
				this.unsetPdfBody();
			} else {
				this.setPdfBody((ByteBuffer)value);
			}
		}

	}

	// Goes through getPdfBody, so the result is a byte array and the stored buffer may be
	// right-sized as a side effect.
	public Object getFieldValue(CrashReport._Fields field) {
		switch(field) {
		case PDF_BODY:
			return this.getPdfBody();
		default:
			throw new IllegalStateException();
		}
	}

	public boolean isSet(CrashReport._Fields field) {
		if(field == null) {
			throw new IllegalArgumentException();
		} else {
			switch(field) {
			case PDF_BODY:
				return this.isSetPdfBody();
			default:
				throw new IllegalStateException();
			}
		}
	}

	public boolean equals(Object that) {
		return that == null ? false : (that instanceof CrashReport ? this.equals((CrashReport)that) : false);
	}

	// Two unset payloads are equal; two set payloads compare with ByteBuffer.equals over their
	// remaining bytes, so the buffers' positions affect the result.
	public boolean equals(CrashReport that) {
		if(that == null) {
			return false;
		} else {
			boolean this_present_pdfBody = this.isSetPdfBody();
			boolean that_present_pdfBody = that.isSetPdfBody();
			return !this_present_pdfBody && !that_present_pdfBody
					? true
					: this_present_pdfBody && that_present_pdfBody && this.pdfBody.equals(that.pdfBody);
		}
	}

	// The list is [false] when unset and [true, buffer] when set, mirroring equals.
	public int hashCode() {
		ArrayList list = new ArrayList();
		boolean present_pdfBody = this.isSetPdfBody();
		list.add(Boolean.valueOf(present_pdfBody));
		if(present_pdfBody) {
			list.add(this.pdfBody);
		}

		return list.hashCode();
	}

	// An unset payload sorts before a set one because Boolean false precedes true; two set
	// payloads are ordered by TBaseHelper.compareTo on the buffers. Different runtime classes
	// order by class name.
	public int compareTo(CrashReport other) {
		if(!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			int lastComparison = Boolean.valueOf(this.isSetPdfBody()).compareTo(Boolean.valueOf(other.isSetPdfBody()));
			if(lastComparison != 0) {
				return lastComparison;
			} else {
				if(this.isSetPdfBody()) {
					lastComparison = TBaseHelper.compareTo(this.pdfBody, other.pdfBody);
					if(lastComparison != 0) {
						return lastComparison;
					}
				}

				return 0;
			}
		}
	}

	public CrashReport._Fields fieldForId(int fieldId) {
		return CrashReport._Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	// An unset payload leaves the parentheses empty; set bytes are rendered by
	// TBaseHelper.toString.
	public String toString() {
		StringBuilder sb = new StringBuilder("CrashReport(");
		if(this.isSetPdfBody()) {
			sb.append("pdfBody:");
			if(this.pdfBody == null) {
				sb.append("null");
			} else {
				TBaseHelper.toString(this.pdfBody, sb);
			}
		}

		sb.append(")");
		return sb.toString();
	}

	// With no required field, every state passes, including an unset pdfBody, so both schemes
	// accept empty reports.
	public void validate() throws TException {
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			this.write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException e) {
			throw new IOException(e);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException e) {
			throw new IOException(e);
		}
	}

	private static class CrashReportStandardSchemeFactory implements SchemeFactory {
		private CrashReportStandardSchemeFactory() {
		}

		public CrashReport.CrashReportStandardScheme getScheme() {
			return new CrashReport.CrashReportStandardScheme();
		}
	}

	private static class CrashReportStandardScheme extends StandardScheme<CrashReport> {
		private CrashReportStandardScheme() {
		}

		/**
		 * Loops over field headers until a stop header of type 0. Id 1 with type 11 is stored as
		 * binary, and any other id or type is skipped; if id 1 never appears, the payload keeps
		 * its prior value.
		 */
		public void read(TProtocol iprot, CrashReport struct) throws TException {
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
						struct.pdfBody = iprot.readBinary();
						struct.setPdfBodyIsSet(true);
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
		 * The payload is emitted only when set, so an empty report is written as just the stop
		 * marker.
		 */
		public void write(TProtocol oprot, CrashReport struct) throws TException {
			struct.validate();
			oprot.writeStructBegin(CrashReport.STRUCT_DESC);
			if(struct.pdfBody != null && struct.isSetPdfBody()) {
					oprot.writeFieldBegin(CrashReport.PDF_BODY_FIELD_DESC);
					oprot.writeBinary(struct.pdfBody);
					oprot.writeFieldEnd();
			}

			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	private static class CrashReportTupleSchemeFactory implements SchemeFactory {

		public CrashReport.CrashReportTupleScheme getScheme() {
			return new CrashReport.CrashReportTupleScheme();
		}
	}

	private static class CrashReportTupleScheme extends TupleScheme<CrashReport> {
		private CrashReportTupleScheme() {
		}

		/**
		 * Writes a one-bit set whose bit 0 flags the payload, followed by the payload only when
		 * flagged; an unset report writes just the bit set with bit 0 clear.
		 */
		public void write(TProtocol prot, CrashReport struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol)prot;
			BitSet optionals = new BitSet();
			if(struct.isSetPdfBody()) {
				optionals.set(0);
			}

			oprot.writeBitSet(optionals, 1);
			if(struct.isSetPdfBody()) {
				oprot.writeBinary(struct.pdfBody);
			}

		}

		/**
		 * Reads back in the same order, leaving pdfBody untouched when bit 0 is clear.
		 */
		public void read(TProtocol prot, CrashReport struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol)prot;
			BitSet incoming = iprot.readBitSet(1);
			if(incoming.get(0)) {
				struct.pdfBody = iprot.readBinary();
				struct.setPdfBodyIsSet(true);
			}

		}
	}
}
