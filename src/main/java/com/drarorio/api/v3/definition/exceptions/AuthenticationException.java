package com.drarorio.api.v3.definition.exceptions;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** The Thrift exception the v3 API raises when a token or credentials are refused; field 1 is the reason. */
public class AuthenticationException extends TException implements TBase<AuthenticationException, AuthenticationException._Fields> {

    private static final TStruct STRUCT_DESC = new TStruct("AuthenticationException");
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 1);

    public enum _Fields implements TFieldIdEnum {
        MESSAGE((short) 1, "message");

        private final short id;
        private final String name;

        _Fields(short id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public short getThriftFieldId() {
            return id;
        }

        @Override
        public String getFieldName() {
            return name;
        }
    }

    private String message;

    public AuthenticationException() {
    }

    public AuthenticationException(String message) {
        super(message);
        this.message = message;
    }

    public AuthenticationException(AuthenticationException other) {
        this(other.message);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public AuthenticationException deepCopy() {
        return new AuthenticationException(this);
    }

    @Override
    public void clear() {
        message = null;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return fieldId == 1 ? _Fields.MESSAGE : null;
    }

    @Override
    public boolean isSet(_Fields field) {
        return message != null;
    }

    @Override
    public Object getFieldValue(_Fields field) {
        return message;
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        message = (String) value;
    }

    @Override
    public int compareTo(AuthenticationException other) {
        return String.valueOf(message).compareTo(String.valueOf(other.message));
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                message = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
