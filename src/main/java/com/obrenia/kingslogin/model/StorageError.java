/*
 * Holds an error record made of a numeric code and a UTF-8 text message, and converts it to and
 * from the protobuf binary wire format. A shared message is never changed: the nested Builder
 * edits its own copy through copyOnWrite and the private setters. The static parseFrom overloads
 * hand input to the protobuf library, which decodes it through the MERGE_FROM_STREAM branch of
 * dynamicMethod. writeTo and getSerializedSize both leave out fields that hold their defaults, so
 * a message with code 0 and an empty message serializes to zero bytes. The nested Code enum maps
 * wire numbers to constants, and UNRECOGNIZED covers numbers it does not list.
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

/**
 * Protobuf type {@code StorageError}
 */
public final class StorageError extends
        GeneratedMessageLite<StorageError, StorageError.Builder> implements
        // @@protoc_insertion_point(message_implements:StorageError)
        StorageErrorOrBuilder {
    private StorageError() {
        // The message starts as the empty string, not null, so writeTo, getSerializedSize and
        // VISIT can call isEmpty on it without a null check; code_ stays at 0, which is UNKNOWN.
        userMessage_ = "";
    }

    /**
     * Protobuf enum {@code StorageError.Code}
     */
    public enum Code implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * Covers any wire number that forNumber does not list; for example, when code_ holds 7,
         * getCode returns this constant while getCodeValue still returns 7.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;


        @Override
        public final int getNumber() {
            // Returns the number given to the constructor, so UNRECOGNIZED reports -1.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Code valueOf(int value) {
            // Gives the same result as forNumber, including null for numbers it does not list.
            return forNumber(value);
        }

        /**
         * Only 0 is listed, so any other value, -1 included, yields null rather than UNRECOGNIZED;
         * getCode is the place that turns that null into UNRECOGNIZED.
         */
        public static Code forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Code>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Lookup the protobuf runtime uses to turn an enum number into a Code; it delegates to
         * forNumber, so unlisted numbers yield null.
         */
        private static final Internal.EnumLiteMap<
                Code> internalValueMap =
                new Internal.EnumLiteMap<Code>() {
                    @Override
                    public Code findValueByNumber(int number) {
                        return Code.forNumber(number);
                    }
                };

        private final int value;

        private Code(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:StorageError.Code)
    }

    /**
     * Field number 1 combined with the varint wire type gives tag (1 << 3) | 0 = 8, the case that
     * MERGE_FROM_STREAM matches.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number as an int rather than a Code, so a number outside the enum
     * survives a decode and a re-encode unchanged.
     */
    private int code_;
    /**
     * <code>.StorageError.Code code = 1;</code>
     * @return The enum numeric value on the wire for code.
     */
    @Override
    public int getCodeValue() {
        return code_;
    }
    /**
     * <code>.StorageError.Code code = 1;</code>
     * @return The code.
     */
    @Override
    public StorageError.Code getCode() {
        // A null result means the number is not listed, and it is replaced by UNRECOGNIZED, so
        // this getter never returns null.
        StorageError.Code result = StorageError.Code.forNumber(code_);
        return result == null ? StorageError.Code.UNRECOGNIZED : result;
    }
    /**
     * <code>.StorageError.Code code = 1;</code>
     * @param value The enum numeric value on the wire for code to set.
     */
    private void setCodeValue(int value) {
        // Stores the number without checking it against Code, so any int is accepted.
        code_ = value;
    }
    /**
     * <code>.StorageError.Code code = 1;</code>
     * @param value The code to set.
     */
    private void setCode(StorageError.Code value) {
        // Null is rejected before any change. UNRECOGNIZED passes this check and stores its
        // number, -1.
        if (value == null) {
            throw new NullPointerException();
        }
        code_ = value.getNumber();
    }
    /**
     * <code>.StorageError.Code code = 1;</code>
     */
    private void clearCode() {
        // Resetting to 0 makes the field equal to UNKNOWN, which writeTo then leaves out.
        code_ = 0;
    }

    /**
     * Field number 2 combined with the length-delimited wire type gives tag (2 << 3) | 2 = 18.
     */
    public static final int USER_MESSAGE_FIELD_NUMBER = 2;
    private String userMessage_;
    /**
     * <code>string user_message = 2;</code>
     * @return The userMessage.
     */
    @Override
    public String getUserMessage() {
        return userMessage_;
    }
    /**
     * <code>string user_message = 2;</code>
     * @return The bytes for userMessage.
     */
    @Override
    public ByteString
    getUserMessageBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString, not a cached
        // one.
        return ByteString.copyFromUtf8(userMessage_);
    }
    /**
     * <code>string user_message = 2;</code>
     * @param value The userMessage to set.
     */
    private void setUserMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userMessage_ = value;
    }
    /**
     * <code>string user_message = 2;</code>
     */
    private void clearUserMessage() {
        // Reads the value from the frozen default instance, which holds the empty string set in
        // the constructor.
        userMessage_ = getDefaultInstance().getUserMessage();
    }
    /**
     * <code>string user_message = 2;</code>
     * @param value The bytes for userMessage to set.
     */
    private void setUserMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, so malformed input never
        // reaches the stored String.
        checkByteStringIsUtf8(value);
        userMessage_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Values equal to their default are skipped, so a zero code or an empty message adds
        // nothing; getSerializedSize must apply the same tests so that it counts exactly the bytes
        // written here.
        if (code_ != StorageError.Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            output.writeString(2, getUserMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached value
        // is returned, which is correct only because the message is not changed once it is shared.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (code_ != StorageError.Code.UNKNOWN.getNumber()) {
            // Worked example: with code 1 and message "hi", the enum field takes one tag byte plus
            // one varint byte, and the string takes one tag byte, one length byte and two data
            // bytes, so the total is 6.
            size += CodedOutputStream
                    .computeEnumSize(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getUserMessage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static StorageError parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload decodes the whole input into a new message, using
        // DEFAULT_INSTANCE as the prototype; malformed bytes raise InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StorageError parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StorageError parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StorageError parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StorageError parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StorageError parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StorageError parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StorageError parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StorageError parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StorageError parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Creates a new builder for type {@link StorageError}.
     */
    public static StorageError.Builder newBuilder() {
        // The builder starts from the empty default, so code is UNKNOWN and the message is empty
        // until they are set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Creates a new builder initialised with the fields of {@code prototype}.
     */
    public static StorageError.Builder newBuilder(StorageError prototype) {
        // Copies the non-default fields of prototype onto a builder that starts from the default
        // instance.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code StorageError}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StorageError, StorageError.Builder> implements
            // @@protoc_insertion_point(builder_implements:StorageError)
            StorageErrorOrBuilder {
        // Construct using com.obrenia.kingslogin.model.StorageError.newBuilder()
        private Builder() {
            // The builder first points at the shared default instance; copyOnWrite swaps in a
            // private mutable copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>.StorageError.Code code = 1;</code>
         * @return The enum numeric value on the wire for code.
         */
        @Override
        public int getCodeValue() {
            return instance.getCodeValue();
        }
        /**
         * <code>.StorageError.Code code = 1;</code>
         * @param value The enum numeric value on the wire for code to set.
         * @return This builder for chaining.
         */
        public StorageError.Builder setCodeValue(int value) {
            // copyOnWrite has to come before the setter so the change goes into the builder's own
            // copy, not into a message already returned from build.
            copyOnWrite();
            instance.setCodeValue(value);
            return this;
        }
        /**
         * <code>.StorageError.Code code = 1;</code>
         * @return The code.
         */
        @Override
        public StorageError.Code getCode() {
            return instance.getCode();
        }
        /**
         * <code>.StorageError.Code code = 1;</code>
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public StorageError.Builder setCode(StorageError.Code value) {
            copyOnWrite();
            // The null check runs inside the instance setter, after the copy has been made; a
            // rejected value leaves the fields already set unchanged.
            instance.setCode(value);
            return this;
        }
        /**
         * <code>.StorageError.Code code = 1;</code>
         * @return This builder for chaining.
         */
        public StorageError.Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <code>string user_message = 2;</code>
         * @return The userMessage.
         */
        @Override
        public String getUserMessage() {
            return instance.getUserMessage();
        }
        /**
         * <code>string user_message = 2;</code>
         * @return The bytes for userMessage.
         */
        @Override
        public ByteString
        getUserMessageBytes() {
            return instance.getUserMessageBytes();
        }
        /**
         * <code>string user_message = 2;</code>
         * @param value The userMessage to set.
         * @return This builder for chaining.
         */
        public StorageError.Builder setUserMessage(
                String value) {
            copyOnWrite();
            instance.setUserMessage(value);
            return this;
        }
        /**
         * <code>string user_message = 2;</code>
         * @return This builder for chaining.
         */
        public StorageError.Builder clearUserMessage() {
            copyOnWrite();
            instance.clearUserMessage();
            return this;
        }
        /**
         * <code>string user_message = 2;</code>
         * @param value The bytes for userMessage to set.
         * @return This builder for chaining.
         */
        public StorageError.Builder setUserMessageBytes(
                ByteString value) {
            copyOnWrite();
            // The UTF-8 and null checks happen inside the instance setter, so a rejected value
            // throws without changing the stored message.
            instance.setUserMessageBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:StorageError)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the protobuf runtime asks for lifecycle steps; the
        // MethodToInvoke constant selects the step, and arg0 and arg1 mean different things per
        // case.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StorageError();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new StorageError.Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StorageError other = (StorageError) arg1;
                // Each visit call is told whether a field is set on each side, where 0 and the
                // empty string count as unset, so the visitor can tell real values from defaults
                // when it combines two messages.
                code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
                userMessage_ = visitor.visitString(!userMessage_.isEmpty(), userMessage_,
                        !other.userMessage_.isEmpty(), other.userMessage_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // only scalar fields, nothing further to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tags until readTag returns 0 at the end of input; tag 8 is field 1 as
                    // a varint and tag 18 is field 2 as a length-delimited string.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // readEnum keeps the raw number, so values outside Code are stored
                                // as they are and later show as UNRECOGNIZED through getCode.
                                code_ = input.readEnum();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException here, which
                                // the catch below handles.
                                userMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The parse error carries this partly filled message and is wrapped in
                    // RuntimeException, because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException, so
                    // the wrapper always holds the same exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates the parser lazily with double-checked locking: PARSER is volatile, the
                // first read avoids the lock, and the second read inside the lock stops two
                // threads from each creating a parser.
                Parser<StorageError> parser = PARSER;
                if (parser == null) {
                    synchronized (StorageError.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StorageError>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any MethodToInvoke not handled by a case above ends here.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:StorageError)
    private static final StorageError DEFAULT_INSTANCE;
    static {
        // Created once when the class loads and frozen by makeImmutable; it serves as the
        // prototype for builders and parsers, and clearUserMessage reads its value.
        DEFAULT_INSTANCE = new StorageError();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static StorageError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<StorageError> PARSER;

    public static Parser<StorageError> parser() {
        // getParserForType goes through the GET_PARSER branch, so the first call creates the
        // shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
