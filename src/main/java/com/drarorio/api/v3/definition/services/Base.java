package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

import java.util.List;

/**
 * The base service of the v3 API: every service client extends {@link Client}. A call sends the
 * method name with its arguments as fields 1..n of the args struct and reads the result struct:
 * field 0 the return value, field 1 an {@link AuthenticationException}.
 */
public class Base {

    /** An args or result struct of one call. */
    public static final class Message extends ThriftStruct<Message> {
        public Message(Field... fields) {
            super(fields);
        }

        private Message(Message other) {
            super(other);
        }

        @Override
        public Message deepCopy() {
            return new Message(this);
        }

        public Object value(int id) {
            return get(id);
        }

        public Message value(int id, Object value) {
            return set(id, value);
        }
    }

    /** The wire type of a value: String, Boolean, Integer, Long, Double, a struct or a List. */
    public static byte typeOf(Class<?> c) {
        if (c == String.class) return TType.STRING;
        if (c == Boolean.class) return TType.BOOL;
        if (c == Integer.class) return TType.I32;
        if (c == Long.class) return TType.I64;
        if (c == Double.class) return TType.DOUBLE;
        if (List.class.isAssignableFrom(c)) return TType.LIST;
        return TType.STRUCT;
    }

    /** A field of the given value class; a list field holds elements of elemClass. */
    @SuppressWarnings("unchecked")
    public static ThriftStruct.Field field(int id, String name, Class<?> c, Class<?> elemClass) {
        byte type = typeOf(c);
        if (type == TType.LIST) {
            byte elemType = typeOf(elemClass);
            return new ThriftStruct.Field(id, name, type, elemType, elemType == TType.STRUCT ? (Class<? extends TBase>) elemClass : null);
        }
        return new ThriftStruct.Field(id, name, type, type == TType.STRUCT ? (Class<? extends TBase>) c : null);
    }

    /** The result struct of a method returning the given class. */
    public static Message result(Class<?> returnClass, Class<?> elemClass) {
        return new Message(field(0, "success", returnClass, elemClass),
                field(1, "ae", AuthenticationException.class, null));
    }

    public static class Client extends TServiceClient {

        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /** Calls the method with the arguments and returns field 0 of the result. */
        protected <R> R call(String method, Class<?> returnClass, Class<?> elemClass, Object... args) throws TException {
            ThriftStruct.Field[] fields = new ThriftStruct.Field[args.length];
            for (int i = 0; i < args.length; i++) {
                fields[i] = field(i + 1, "arg" + (i + 1), args[i].getClass(), null);
            }
            Message message = new Message(fields);
            for (int i = 0; i < args.length; i++) {
                message.value(i + 1, args[i]);
            }
            sendBase(method, message);
            Message result = result(returnClass, elemClass);
            receiveBase(result, method);
            if (result.value(1) != null) {
                throw (AuthenticationException) result.value(1);
            }
            if (result.value(0) == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, method + " failed: unknown result");
            }
            @SuppressWarnings("unchecked")
            R value = (R) result.value(0);
            return value;
        }
    }
}
