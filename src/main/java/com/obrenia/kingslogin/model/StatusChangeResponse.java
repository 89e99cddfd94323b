/*
 * Holds a protobuf-lite response message carrying a single enum code in field 1, where only 0
 * (UNKNOWN) has a name and any other stored number is kept as a raw int but read through getCode
 * as UNRECOGNIZED. Callers obtain instances by parsing through the static overloads, which seed
 * the inherited parsing helpers with the immutable DEFAULT_INSTANCE, or by using the Builder,
 * which copies before each mutation and forwards to the message's private setters. The protobuf
 * base class calls dynamicMethod to create instances, merge two messages, read fields from a
 * stream and fetch the lazily made parser. Output contains field 1 only for a non-zero code, so
 * the default message is empty on the wire.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class StatusChangeResponse extends
        GeneratedMessageLite<StatusChangeResponse,
                StatusChangeResponse.Builder> implements
        StatusChangeResponseOrBuilder {
    private StatusChangeResponse() {
    }

    /**
     * <protobuf_enum name="StatusChangeResponse.Code">
     */
    public enum Code implements Internal.EnumLite {
        UNKNOWN(0),
        UNRECOGNIZED(-1),
        ;

        public static final int UNKNOWN_VALUE = 0;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Code valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @return The enum associated with the given numeric wire value, or
         * {@code null} if there is no such value.
         */
        public static Code forNumber(int value) {
            // Any number other than 0, negatives included, yields null; callers such as getCode
            // have to handle that null themselves.
            switch (value) {
                case 0:
                    return UNKNOWN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Code> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Runtime-facing lookup that simply calls forNumber, giving the same null for unknown
         * numbers.
         */
        private static final Internal.EnumLiteMap<StatusChangeResponse.Code> internalValueMap = new Internal.EnumLiteMap<StatusChangeResponse.Code>() {
            @Override
            public StatusChangeResponse.Code findValueByNumber(int number) {
                return StatusChangeResponse.Code.forNumber(number);
            }
        };

        private final int value;

        Code(int value) {
            this.value = value;
        }
    }

    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Holds the wire number as is; parsing and setCodeValue may leave values here that no constant
     * matches.
     */
    private int code_;

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     *
     * @return The enum numeric value on the wire for code.
     */
    @Override
    public int getCodeValue() {
        return code_;
    }

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     *
     * @return The code.
     */
    @Override
    public StatusChangeResponse.Code getCode() {
        // A null from forNumber is turned into UNRECOGNIZED so callers never get null. Example:
        // code_ = 7 yields UNRECOGNIZED, while getCodeValue still yields 7.
        StatusChangeResponse.Code result = StatusChangeResponse.Code.forNumber(code_);
        return result == null ? StatusChangeResponse.Code.UNRECOGNIZED : result;
    }

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     *
     * @param value The enum numeric value on the wire for code to set.
     */
    private void setCodeValue(int value) {
        code_ = value;
    }

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     *
     * @param value The code to set.
     */
    private void setCode(StatusChangeResponse.Code value) {
        // The check runs before the assignment, so a null argument leaves code_ unchanged.
        if (value == null) {
            throw new NullPointerException();
        }

        code_ = value.getNumber();
    }

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     */
    private void clearCode() {

        // 0 is UNKNOWN and the proto3 default, so a cleared code is left out when serialized.
        code_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Skipping the default keeps an unset response at zero bytes, as proto3 requires.
        if (code_ != StatusChangeResponse.Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, code_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The cached size starts at -1; any other value is returned at once, so the computation
        // below runs only on the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (code_ != StatusChangeResponse.Code.UNKNOWN.getNumber()) {
            // Tag byte plus the value's varint: code_ = 1 gives 1 + 1 = 2 bytes, and a negative
            // code, sign-extended to ten bytes, gives 11.
            size += CodedOutputStream
                    .computeEnumSize(1, code_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static StatusChangeResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // All parse overloads hand DEFAULT_INSTANCE to the base-class helper, which makes a
        // mutable copy and fills it from the input.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StatusChangeResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StatusChangeResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StatusChangeResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StatusChangeResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StatusChangeResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message body and reads only that many bytes, so
     * consecutive messages on one stream stay apart.
     */
    public static StatusChangeResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static StatusChangeResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StatusChangeResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StatusChangeResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StatusChangeResponse.Builder newBuilder() {
        // Until a setter runs, the returned builder shares the immutable default as its instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static StatusChangeResponse.Builder newBuilder(StatusChangeResponse prototype) {
        // The prototype's code is merged only if non-zero; a prototype left at 0 changes nothing.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <protobuf_message name="StatusChangeResponse">
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StatusChangeResponse, StatusChangeResponse.Builder> implements
            StatusChangeResponseOrBuilder {
        private Builder() {
            // The base builder keeps the message being edited in instance, starting from the
            // shared default.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>.StatusChangeResponse.Code code = 1;</code>
         *
         * @return The enum numeric value on the wire for code.
         */
        @Override
        public int getCodeValue() {
            return instance.getCodeValue();
        }

        /**
         * <code>.StatusChangeResponse.Code code = 1;</code>
         *
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public StatusChangeResponse.Builder setCodeValue(int value) {
            // The copy made by copyOnWrite keeps previously built messages and the default
            // unchanged by this write.
            copyOnWrite();
            instance.setCodeValue(value);
            return this;
        }

        /**
         * <code>.StatusChangeResponse.Code code = 1;</code>
         *
         * @return The code.
         */
        @Override
        public StatusChangeResponse.Code getCode() {
            return instance.getCode();
        }

        /**
         * <code>.StatusChangeResponse.Code code = 1;</code>
         *
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public StatusChangeResponse.Builder setCode(StatusChangeResponse.Code value) {
            copyOnWrite();
            // The message's setCode throws on null after copyOnWrite has already run, so the
            // builder keeps its old code in a new copy.
            instance.setCode(value);
            return this;
        }

        /**
         * <code>.StatusChangeResponse.Code code = 1;</code>
         *
         * @return This builder for chaining.
         */
        public StatusChangeResponse.Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the MethodToInvoke value; values with no case here reach the
        // UnsupportedOperationException below.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StatusChangeResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, since the only state is an int field.
                return null;
            }
            case NEW_BUILDER: {
                return new StatusChangeResponse.Builder();
            }
            case VISIT: {
                Visitor visitor =
                        (Visitor) arg0;
                StatusChangeResponse other = (StatusChangeResponse) arg1;
                // Both values are passed with flags saying whether each is non-zero, letting the
                // visitor distinguish a set code from the default 0; code_ takes the visitor's
                // answer.
                code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
                MergeFromVisitor mergeFromVisitor =
                        MergeFromVisitor
                                .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // The loop stops at tag 0, which marks the end of input, or when skipField
                    // reports an end-group tag.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 encodes field 1 with varint wire type, (1 << 3) | 0; any number is
                            // stored, so unknown codes are kept and later surface as UNRECOGNIZED.
                            case 8: {
                                int rawValue = input.readEnum();

                                code_ = rawValue;
                                break;
                            }
                            default: {
                                // Unrecognized fields are skipped and dropped; a false result ends
                                // parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both exception paths rethrow unchecked with the partly read message
                    // attached; an IOException is first wrapped in InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Reached both directly and by falling through from MERGE_FROM_STREAM, which has no
            // return, so a stream merge also returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Checked once without the lock and again inside it; the volatile field makes a
                // parser published by one thread visible to others.
                if (PARSER == null) {
                    synchronized (StatusChangeResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Immutable prototype used by every parse overload and every new builder; the static block
     * freezes it before first use.
     */
    private static final StatusChangeResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new StatusChangeResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static StatusChangeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StatusChangeResponse> PARSER;

    public static Parser<StatusChangeResponse> parser() {
        // Delegates to the GET_PARSER case, which builds the parser lazily the first time.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
