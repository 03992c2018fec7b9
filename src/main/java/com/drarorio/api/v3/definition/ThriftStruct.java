package com.drarorio.api.v3.definition;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The common body of the small Thrift structs of the v3 API whose generated classes are not in the
 * sources: a struct is a table of fields (id, name, wire type and, for structs and lists of structs,
 * the element class), read and written with the Thrift protocol as the 0.9 generator writes them.
 * Field values: Boolean, Integer (also enums by value), Long, Double, String, a struct, or a List.
 */
public abstract class ThriftStruct<T extends ThriftStruct<T>> implements TBase<T, ThriftStruct.Field>, Serializable, Cloneable {

    /** One field of a struct. */
    public static final class Field implements TFieldIdEnum, Serializable {
        final short id;
        final String name;
        final byte type;
        final byte elemType;
        final Class<? extends TBase> elemClass;

        public Field(int id, String name, byte type) {
            this(id, name, type, TType.STOP, null);
        }

        public Field(int id, String name, byte type, Class<? extends TBase> structClass) {
            this(id, name, type, TType.STRUCT, structClass);
        }

        public Field(int id, String name, byte type, byte elemType, Class<? extends TBase> elemClass) {
            this.id = (short) id;
            this.name = name;
            this.type = type;
            this.elemType = elemType;
            this.elemClass = elemClass;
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

    private final Field[] fields;
    private final Object[] values;

    protected ThriftStruct(Field[] fields) {
        this.fields = fields;
        this.values = new Object[fields.length];
    }

    protected ThriftStruct(ThriftStruct<T> other) {
        this(other.fields);
        for (int i = 0; i < values.length; i++) {
            values[i] = copy(other.values[i]);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        if (value instanceof TBase) {
            return ((TBase) value).deepCopy();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List) value) {
                list.add(copy(o));
            }
            return list;
        }
        return value;
    }

    private int index(int id) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].id == id) {
                return i;
            }
        }
        throw new IllegalArgumentException("Field " + id + " doesn't exist!");
    }

    @SuppressWarnings("unchecked")
    protected <V> V get(int id) {
        return (V) values[index(id)];
    }

    @SuppressWarnings("unchecked")
    protected T set(int id, Object value) {
        values[index(id)] = value;
        return (T) this;
    }

    protected boolean has(int id) {
        return values[index(id)] != null;
    }

    protected double getDouble(int id) {
        Object v = get(id);
        return v == null ? 0 : (Double) v;
    }

    protected long getLong(int id) {
        Object v = get(id);
        return v == null ? 0 : (Long) v;
    }

    protected int getInt(int id) {
        Object v = get(id);
        return v == null ? 0 : (Integer) v;
    }

    protected boolean getBool(int id) {
        Object v = get(id);
        return v != null && (Boolean) v;
    }

    @Override
    public Field fieldForId(int fieldId) {
        for (Field f : fields) {
            if (f.id == fieldId) {
                return f;
            }
        }
        return null;
    }

    @Override
    public boolean isSet(Field field) {
        return has(field.id);
    }

    @Override
    public Object getFieldValue(Field field) {
        return get(field.id);
    }

    @Override
    public void setFieldValue(Field field, Object value) {
        set(field.id, value);
    }

    @Override
    public void clear() {
        Arrays.fill(values, null);
    }

    public void validate() throws TException {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField f = iprot.readFieldBegin();
            if (f.type == TType.STOP) {
                break;
            }
            Field field = fieldForId(f.id);
            if (field != null && field.type == f.type) {
                values[index(f.id)] = readValue(iprot, f.type, field.elemClass, field.elemType);
            } else {
                TProtocolUtil.skip(iprot, f.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    private static Object readValue(TProtocol iprot, byte type, Class<? extends TBase> elemClass, byte elemType) throws TException {
        switch (type) {
            case TType.BOOL:
                return iprot.readBool();
            case TType.I32:
                return iprot.readI32();
            case TType.I64:
                return iprot.readI64();
            case TType.DOUBLE:
                return iprot.readDouble();
            case TType.STRING:
                return iprot.readString();
            case TType.STRUCT:
                try {
                    TBase struct = elemClass.newInstance();
                    struct.read(iprot);
                    return struct;
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new TException(e);
                }
            case TType.LIST:
                TList tlist = iprot.readListBegin();
                List<Object> list = new ArrayList<>(tlist.size);
                for (int i = 0; i < tlist.size; i++) {
                    list.add(readValue(iprot, tlist.elemType, elemClass, TType.STOP));
                }
                iprot.readListEnd();
                return list;
            default:
                TProtocolUtil.skip(iprot, type);
                return null;
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct(getClass().getSimpleName()));
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) {
                Field f = fields[i];
                oprot.writeFieldBegin(new TField(f.name, f.type, f.id));
                writeValue(oprot, f.type, f.elemType, values[i]);
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @SuppressWarnings("rawtypes")
    private static void writeValue(TProtocol oprot, byte type, byte elemType, Object value) throws TException {
        switch (type) {
            case TType.BOOL:
                oprot.writeBool((Boolean) value);
                break;
            case TType.I32:
                oprot.writeI32((Integer) value);
                break;
            case TType.I64:
                oprot.writeI64((Long) value);
                break;
            case TType.DOUBLE:
                oprot.writeDouble((Double) value);
                break;
            case TType.STRING:
                oprot.writeString((String) value);
                break;
            case TType.STRUCT:
                ((TBase) value).write(oprot);
                break;
            case TType.LIST:
                List list = (List) value;
                oprot.writeListBegin(new TList(elemType, list.size()));
                for (Object o : list) {
                    writeValue(oprot, elemType, TType.STOP, o);
                }
                oprot.writeListEnd();
                break;
            default:
                throw new TException("Unsupported field type " + type);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compareTo(T other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        ThriftStruct<T> that = other;
        for (int i = 0; i < values.length; i++) {
            Object a = values[i];
            Object b = that.values[i];
            int c = Boolean.compare(a != null, b != null);
            if (c == 0 && a != null) {
                c = a instanceof List ? TBaseHelper.compareTo((List) a, (List) b) : TBaseHelper.compareTo((Comparable) a, (Comparable) b);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        return that != null && that.getClass() == getClass() && Arrays.equals(values, ((ThriftStruct<?>) that).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('(');
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) {
                sb.append(sb.charAt(sb.length() - 1) == '(' ? "" : ", ").append(fields[i].name).append(':').append(values[i]);
            }
        }
        return sb.append(')').toString();
    }
}
