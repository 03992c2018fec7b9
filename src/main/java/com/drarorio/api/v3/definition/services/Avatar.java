/*
 * Avatar holds a url string and an ImageSize and reads and writes them through Apache Thrift
 * protocols. read and write look up a scheme factory in the static schemes map by the protocol's
 * scheme class. The standard scheme writes tagged fields and skips unknown ones when reading,
 * while the tuple scheme writes the two values back to back with no tags. The standard scheme
 * calls validate before writing and after reading, and validate requires both fields to be
 * non-null. A field counts as set exactly when it is non-null, and equals, hashCode and compareTo
 * all follow that rule.
 */
package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.data.ImageSize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

@SuppressWarnings({"HardCodedStringLiteral", "UnusedDeclaration", "HardcodedFileSeparator", "unchecked"})
public class Avatar
        implements Serializable, Cloneable, Comparable<Avatar>, TBase<Avatar, Avatar._Fields>
{
    // Struct name passed to writeStructBegin by the standard scheme.
    private static final TStruct STRUCT_DESC = new TStruct("Avatar");

    // The ids 1 and 2 here must agree with the case labels in AvatarStandardScheme.read and with
    // the _Fields constants, because readers route each incoming field by its id alone.
    private static final TField URL_FIELD_DESC = new TField("url", (byte) 11, (short) 1);
    private static final TField SIZE_FIELD_DESC = new TField("size", (byte) 12, (short) 2);

    // Keyed by scheme class; read and write call get on it, so a protocol reporting a scheme class
    // that is not registered here gets null back and fails with a NullPointerException.
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();

    // Runs when the class is initialised, so both factories are in place before any instance can
    // call read or write.
    static
    {
        Avatar.schemes.put(StandardScheme.class, new Avatar.AvatarStandardSchemeFactory());
        Avatar.schemes.put(TupleScheme.class, new Avatar.AvatarTupleSchemeFactory());
    }

    // Assigned once in the static block at the end of the class and wrapped as unmodifiable there.
    public static final Map<Avatar._Fields, FieldMetaData> metaDataMap;
    // Null means unset; there is no separate presence flag for either field.
    public String url;
    public ImageSize size;

    // Leaves both fields null, so validate fails until both are assigned; the readers fill an
    // instance built this way.
    public Avatar()
    {
    }

    // Stores the arguments as given, so the caller and this Avatar share the same ImageSize
    // object.
    public Avatar(final String url, final ImageSize size)
    {
        this();
        this.url = url;
        this.size = size;
    }

    /**
     * {@link TBase#deepCopy()}.
     *
     * @param other the other
     */
    public Avatar(final Avatar other)
    {
        // The url reference is reused because a String cannot change, while size gets a new
        // ImageSize built from the other one, so the copy and the source hold different ImageSize
        // objects. Passing null for other throws a NullPointerException at this first call.
        if (other.isSetUrl())
        {
            url = other.url;
        }
        if (other.isSetSize())
        {
            size = new ImageSize(other.size);
        }
    }

    /**
     * {@link TBase#deepCopy()}.
     *
     * @return {@link TBase#deepCopy()}
     */
    @Override
    public Avatar deepCopy()
    {
        return new Avatar(this);
    }

    /**
     * {@link TBase#clear()}.
     */
    @Override
    public void clear()
    {
        // Returns the object to the state the no-argument constructor gives.
        url = null;
        size = null;
    }

    /**
     * {@linkplain Avatar#url}.
     *
     * @return {@linkplain Avatar#url}
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * {@linkplain Avatar#url}.
     *
     * @param paramUrl The url.
     *
     * @return Avatar
     */
    public Avatar setUrl(final String paramUrl)
    {
        // Returns this so that setters can be chained, e.g. new Avatar().setUrl(u).setSize(s).
        url = paramUrl;
        return this;
    }

    /**
     * Set {@linkplain Avatar#url} to an initial state.
     */
    public void unsetUrl()
    {
        url = null;
    }

    /**
     * Returns <code>true</code> if the field into which this is stored has been assigned a value; {@code false}
     * otherwise.
     *
     * @return {@link #url} is set (has been assigned a value)
     */
    public boolean isSetUrl()
    {
        // Set-ness is derived from null alone, so setting url to null through setUrl also makes it
        // unset.
        return url != null;
    }

    /**
     * Set whether the field for {@linkplain Avatar#url} is set.
     *
     * @param value Value to be set
     */
    public void setUrlIsSet(final boolean value)
    {
        // Only false has an effect; true leaves the field unchanged, since being set is read from
        // the value itself.
        if (!value)
        {
            url = null;
        }
    }

    /**
     * {@linkplain Avatar#size}.
     *
     * @return {@linkplain Avatar#size}
     */
    public ImageSize getSize()
    {
        return size;
    }

    /**
     * {@linkplain Avatar#size}.
     *
     * @param paramSize The size.
     *
     * @return Avatar
     */
    public Avatar setSize(final ImageSize paramSize)
    {
        size = paramSize;
        return this;
    }

    /**
     * Set {@linkplain Avatar#size} to an initial state.
     */
    public void unsetSize()
    {
        size = null;
    }

    /**
     * Returns <code>true</code> if the field into which this is stored has been assigned a value; {@code false}
     * otherwise.
     *
     * @return {@link #size} is set (has been assigned a value)
     */
    public boolean isSetSize()
    {
        return size != null;
    }

    /**
     * Set whether the field for {@linkplain Avatar#size} is set.
     *
     * @param value Value to be set
     */
    public void setSizeIsSet(final boolean value)
    {
        // As with setUrlIsSet, true does nothing and false clears size.
        if (!value)
        {
            size = null;
        }
    }

    /**
     * Helper method allowing the setting of field values using the fields "ID".
     *
     * @param field The field to work with.
     * @param value The value to set; {@code null} unsets the field.
     */
    @SuppressWarnings("ChainOfInstanceofChecks")
    @Override
    public void setFieldValue(final Avatar._Fields field, final Object value)
    {
        // Null unsets the field; any other value is cast, so a value of the wrong type fails with
        // ClassCastException.
        switch (field)
        {
            case URL:
                if (value == null)
                {
                    unsetUrl();
                }
                else
                {
                    setUrl((String) value);
                }
                break;

            case SIZE:
                if (value == null)
                {
                    unsetSize();
                }
                else
                {
                    setSize((ImageSize) value);
                }
                break;

        }
    }

    /**
     * Helper method allowing the getting of field values using the fields "ID".
     *
     * @param field The field to work with.
     *
     * @return The value fetched
     *
     * @throws IllegalStateException if the field hasn't been found.
     */
    @Override
    public Object getFieldValue(final Avatar._Fields field)
    {
        final Object result;
        // The default branch throws for any _Fields constant that lacks a case here, so a new
        // field needs a case added.
        switch (field)
        {
            case URL:
                result = getUrl();
                break;

            case SIZE:
                result = getSize();
                break;


            default:
                throw new IllegalStateException();
        }
        return result;
    }

    /**
     * Returns <code>true</code> if field corresponding to fieldID is set (has been assigned a value) and <code>false</code> otherwise.
     *
     * @param field the field to use.
     *
     * @return <code>true</code> if field corresponding to fieldID is set (has been assigned a value) and <code>false</code> otherwise
     */
    @Override
    public boolean isSet(final Avatar._Fields field)
    {
        // Null is rejected up front with IllegalArgumentException before the switch is reached.
        if (field == null)
        {
            throw new IllegalArgumentException();
        }

        final boolean result;
        switch (field)
        {
            case URL:
                result = isSetUrl();
                break;

            case SIZE:
                result = isSetSize();
                break;


            default:
                throw new IllegalStateException();
        }
        return result;
    }

    /**
     * Simple equality.
     *
     * @param thatObj Object to check.
     *
     * @return true if both objects equal
     */
    @Override
    public boolean equals(final Object thatObj)
    {
        // instanceof is already false for null; the typed overload does the field-by-field work.
        return thatObj != null && thatObj instanceof Avatar && equals((Avatar) thatObj);

    }

    /**
     * Strict comparison equality.
     *
     * @param thatObj Object to check.
     *
     * @return true if both objects strictly equal
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(final Avatar thatObj)
    {
        if (thatObj == null)
        {
            return false;
        }


        // A field unset on both sides counts as equal and moves on, while a field set on one side
        // only makes the objects unequal. Example: url "a" against null returns false here, and
        // null against null passes to the size check.
        if (isSetUrl() || thatObj.isSetUrl())
        {
            if (!(isSetUrl() && thatObj.isSetUrl()))
            {
                return false;
            }
            if (!url.equals(thatObj.url))
            {
                return false;
            }
        }

        if (isSetSize() || thatObj.isSetSize())
        {
            if (!(isSetSize() && thatObj.isSetSize()))
            {
                return false;
            }
            // Relies on ImageSize.equals for the nested comparison.
            if (!size.equals(thatObj.size))
            {
                return false;
            }
        }


        return true;
    }

    /**
     * Hash code.
     *
     * @return hash code.
     */
    @Override
    public int hashCode()
    {
        // Each presence flag goes in before its value, mirroring equals, so objects that compare
        // equal build equal lists. Example: with both fields null the list is [false, false].
        final List<Object> list = new ArrayList<>();


        final boolean isPresentUrl = isSetUrl();
        list.add(isPresentUrl);
        if (isPresentUrl)
        {
            list.add(url);
        }

        final boolean isPresentSize = isSetSize();
        list.add(isPresentSize);
        if (isPresentSize)
        {
            list.add(size);
        }

        return list.hashCode();

    }

    /**
     * Compare.
     *
     * @param other other
     *
     * @return int
     */
    @SuppressWarnings("MethodWithMoreThanThreeNegations")
    @Override
    public int compareTo(final Avatar other)
    {
        final int lastComparison;

        // Objects of different runtime classes are ordered by class name, and no field is compared
        // in that case.
        if (!getClass().equals(other.getClass()))
        {
            lastComparison = getClass().getName().compareTo(other.getClass().getName());
        }
        else
        {

            // Boolean ordering puts an unset field before a set one. Example: url null against url
            // "x" gives false.compareTo(true), which is negative, so the Avatar without a url
            // sorts first.
            lastComparison = Boolean.valueOf(isSetUrl()).compareTo(other.isSetUrl());
            if (lastComparison == 0)
            {
                if (isSetUrl())
                {
                    // Only reached when both urls are set, so TBaseHelper.compareTo never sees a
                    // null url here.
                    final int comparison = TBaseHelper.compareTo(url, other.url);
                    if (comparison != 0)
                    {
                        return comparison;
                    }
                }
                // Size is consulted only after the urls tie, using the same presence-then-value
                // order as url.
                final int comparison = Boolean.valueOf(isSetSize()).compareTo(other.isSetSize());
                if (comparison == 0)
                {
                    if (isSetSize())
                    {
                        final int comparison2 = TBaseHelper.compareTo(size, other.size);
                        if (comparison2 != 0)
                        {
                            return comparison2;
                        }
                    }
                    return 0;
                }
                else
                {
                    return comparison;
                }
            }
            else
            {
                return lastComparison;
            }
        }
        // Reached only when the runtime classes differ.
        return lastComparison;
    }

    /**
     * Fetches field based on ID.
     *
     * @param fieldId ID value of the field
     *
     * @return the field with that ID, or {@code null} if there is none.
     */
    @Override
    public Avatar._Fields fieldForId(final int fieldId)
    {
        // Returns null for any id other than 1 or 2.
        return Avatar._Fields.findByThriftId(fieldId);
    }

    /**
     * {@linkplain TBase#read(TProtocol)}.
     *
     * @param iprot The protocol to use.
     *
     * @throws TException
     */
    @Override
    public void read(final TProtocol iprot) throws TException
    {
        // The scheme chosen depends on the protocol. A tuple protocol reports TupleScheme, and
        // most other protocols report StandardScheme.
        Avatar.schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * {@link TBase#write(TProtocol)}.
     *
     * @param oprot The protocol to use.
     *
     * @throws TException
     */
    @Override
    public void write(final TProtocol oprot) throws TException
    {
        Avatar.schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * To string.
     *
     * @return toString value
     */
    @SuppressWarnings("LocalVariableOfConcreteClass")
    @Override
    public String toString()
    {
        // Null fields print as the word null, and size prints through its own toString; validate
        // puts this text into its error messages.
        final StringBuilder sb = new StringBuilder("Avatar(");

        sb.append("url:");
        if (url == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(url);
        }

        sb.append(", ");
        sb.append("size:");
        if (size == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(size);
        }

        sb.append(")");
        return sb.toString();
    }

    // url is checked before size, so when both are missing only url is reported. The nested
    // ImageSize is validated only after both presence checks pass.
    public void validate() throws TException
    {
        // check for required fields
        if (url == null)
        {
            throw new TProtocolException(
                    "Required field 'url' was not present! Struct: " + toString());
        }
        if (size == null)
        {
            throw new TProtocolException(
                    "Required field 'size' was not present! Struct: " + toString());
        }


        // check for sub-struct validity
        if (size != null)
        {
            size.validate();
        }
    }

    // Java serialization is routed through the Thrift write path with a compact protocol over the
    // object stream. That protocol uses the standard scheme, so an incomplete Avatar fails
    // validate here. TException is wrapped because this method may throw only IOException.
    private void writeObject(final ObjectOutputStream out) throws IOException
    {
        try
        {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        }
        catch (final TException exception)
        {
            throw new IOException(exception);
        }
    }

    // Fills the fields through the Thrift read path. Any TException, including a validate failure,
    // surfaces as an IOException.
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        try
        {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        }
        catch (final TException exception)
        {
            throw new IOException(exception);
        }
    }

    // A new scheme object is made for every read or write call.
    private static class AvatarStandardSchemeFactory implements SchemeFactory
    {
        @Override
        public Avatar.AvatarStandardScheme getScheme()
        {
            return new Avatar.AvatarStandardScheme();
        }
    }

    private static class AvatarTupleSchemeFactory implements SchemeFactory
    {
        @Override
        public Avatar.AvatarTupleScheme getScheme()
        {
            return new Avatar.AvatarTupleScheme();
        }
    }

    private static class AvatarStandardScheme extends StandardScheme<Avatar>
    {
        @Override
        public void read(final TProtocol iprot, final Avatar struct) throws TException
        {
            // Reads field headers until the STOP marker. Each field is dispatched by id and
            // checked for the expected type, and unknown ids or mismatched types are skipped. Data
            // with extra or differently typed fields therefore still parses and leaves the
            // affected field unset.
            iprot.readStructBegin();

            TField schemeField;
            while (true)
            {

                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP)
                {
                    break;
                }

                switch (schemeField.id)
                {
                    case 1: // URL
                        if (schemeField.type == TType.STRING)
                        {
                            struct.url = iprot.readString();
                            struct.setUrlIsSet(true);
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    case 2: // SIZE
                        if (schemeField.type == TType.STRUCT)
                        {
                            // A fresh ImageSize reads its own nested struct from the same
                            // protocol, leaving the stream positioned at the next field of this
                            // struct.
                            struct.size = new ImageSize();
                            struct.size.read(iprot);
                            struct.setSizeIsSet(true);
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Called after every field, including skipped ones, to keep the protocol's field
                // framing balanced.
                iprot.readFieldEnd();
            }
            // validate runs only after the whole struct is consumed, so a payload lacking url or
            // size throws TProtocolException here.
            iprot.readStructEnd();


            // check for required fields
            struct.validate();
        }

        @Override
        public void write(final TProtocol oprot, final Avatar struct) throws TException
        {
            // Validating first means nothing is written for an incomplete Avatar.
            struct.validate();


            oprot.writeStructBegin(Avatar.STRUCT_DESC);
            if (struct.url != null)
            {
                oprot.writeFieldBegin(Avatar.URL_FIELD_DESC);
                oprot.writeString(struct.url);
                oprot.writeFieldEnd();
            }
            if (struct.size != null)
            {
                oprot.writeFieldBegin(Avatar.SIZE_FIELD_DESC);
                struct.size.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    // Writes no ids, types or stop marker. The reader assumes both values are present in the fixed
    // order url then size, so read and write must keep the same order.
    private static class AvatarTupleScheme extends TupleScheme<Avatar>
    {
        @Override
        public void write(final TProtocol prot, final Avatar struct) throws TException
        {
            // The cast holds because this scheme is selected only for protocols reporting
            // TupleScheme.
            final TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.url);
            struct.size.write(oprot);
        }

        @Override
        public void read(final TProtocol prot, final Avatar struct) throws TException
        {
            final TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.url = iprot.readString();
            struct.setUrlIsSet(true);
            struct.size = new ImageSize();
            struct.size.read(iprot);
            struct.setSizeIsSet(true);
        }
    }

    // Maps each field to its Thrift id and its wire name, used by fieldForId, setFieldValue,
    // getFieldValue and the metadata map.
    public enum _Fields implements TFieldIdEnum
    {
        URL((short) 1, "url"),
        SIZE((short) 2, "size");

        /**
         * Filled from every constant in the static block that follows, keyed by the names "url"
         * and "size".
         */
        private static final Map<String, Avatar._Fields> byName = new HashMap<>();

        static
        {
            for (final Avatar._Fields field : EnumSet.allOf(Avatar._Fields.class))
            {
                Avatar._Fields.byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(final short thriftId, final String fieldName)
        {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Example: findByThriftId(2) returns SIZE, and findByThriftId(3) returns null.
         */
        public static Avatar._Fields findByThriftId(final int fieldId)
        {
            final Avatar._Fields result;
            switch (fieldId)
            {
                case 1: // URL
                    result = URL;
                    break;
                case 2: // SIZE
                    result = SIZE;
                    break;

                default:
                    result = null;
            }
            return result;
        }

        /**
         * Example: an id of 3 throws IllegalArgumentException with the message "Field 3 doesn't
         * exist!".
         */
        public static Avatar._Fields findByThriftIdOrThrow(final int fieldId)
        {
            final Avatar._Fields fields = Avatar._Fields.findByThriftId(fieldId);
            if (fields == null)
            {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * The lookup is exact and case-sensitive, so "url" finds URL while "URL" returns null.
         */
        public static Avatar._Fields findByName(final String name)
        {
            return Avatar._Fields.byName.get(name);
        }

        @Override
        public final short getThriftFieldId()
        {
            return _thriftId;
        }

        @Override
        public final String getFieldName()
        {
            return _fieldName;
        }
    }

    // Static initialisers run in textual order, so metaDataMap stays unassigned until this block
    // runs. Both fields are marked REQUIRED, matching the checks in validate. The map is then
    // registered under Avatar.class in FieldMetaData's shared registry.
    static
    {
        final Map<Avatar._Fields, FieldMetaData> tmpMap = new EnumMap<>(Avatar._Fields.class);
        tmpMap.put(Avatar._Fields.URL, new FieldMetaData("url", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(Avatar._Fields.SIZE, new FieldMetaData("size", TFieldRequirementType.REQUIRED, new StructMetaData(TType.STRUCT, ImageSize.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Avatar.class, Avatar.metaDataMap);
    }
}
