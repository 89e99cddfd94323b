/*
 * Defines a protocol-buffers-lite message holding two fields: an enum error code (field 1) and a
 * UTF-8 text message (field 2). Reading happens through the public getters. Building goes through
 * Builder, which copies its wrapped instance before each private setter runs. The static parseFrom
 * family hands the shared immutable DEFAULT_INSTANCE to GeneratedMessageLite, which calls back
 * into dynamicMethod to create instances, merge fields and read the wire format. writeTo and
 * getSerializedSize apply the same rule: a field holding its default (code 0 or an empty message)
 * is left off the wire.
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

public final class ShareItemError extends
        GeneratedMessageLite<ShareItemError, ShareItemError.Builder> implements
        ShareItemErrorOrBuilder {
    /**
     * Starting message_ at "" lets writeTo, getSerializedSize and VISIT call isEmpty with no null
     * check; code_ starts at 0, which is UNKNOWN.
     */
    private ShareItemError() {
        message_ = "";
    }

    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number, not a Code, so it can keep numbers the enum lacks:
     * MERGE_FROM_STREAM and setCodeValue store any int unchecked.
     */
    private int code_;

    /**
     * ShareItemError.Code code = 1;
     */
    public int getCodeValue() {
        return code_;
    }

    /**
     * ShareItemError.Code code = 1;
     */
    public Code getCode() {
        @SuppressWarnings("deprecation")
        Code result = Code.forNumber(code_);
        // A number with no matching constant gives UNRECOGNIZED instead of null: with code_ = 7,
        // forNumber returns null, so getCode yields UNRECOGNIZED while getCodeValue still returns
        // 7.
        return result == null ? Code.UNRECOGNIZED : result;
    }

    /**
     * ShareItemError.Code code = 1;
     */
    private void setCodeValue(int value) {
        code_ = value;
    }

    /**
     * ShareItemError.Code code = 1;
     */
    private void setCode(Code value) {
        if (value == null) {
            throw new NullPointerException();
        }

        code_ = value.getNumber();
    }

    /**
     * ShareItemError.Code code = 1;
     */
    private void clearCode() {
        // Zero is UNKNOWN, the default, so after clearing writeTo emits no field 1.
        code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    private String message_;

    /**
     * string message = 2;
     */
    public String getMessage() {
        return message_;
    }

    /**
     * string message = 2;
     */
    public ByteString getMessageBytes() {
        // Encodes message_ to UTF-8 on every call instead of caching the bytes.
        return ByteString.copyFromUtf8(message_);
    }

    /**
     * string message = 2;
     */
    private void setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }

    /**
     * string message = 2;
     */
    private void clearMessage() {

        // The default instance's message is "", so this resets to the empty string and the field
        // is again omitted on write.
        message_ = getDefaultInstance().getMessage();
    }

    /**
     * string message = 2;
     */
    private void setMessageBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before message_ is assigned, so a failing call
        // leaves the old text in place.
        checkByteStringIsUtf8(value);

        message_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A default code is skipped, for example code ALREADY_SHARED with an empty message writes
        // just two bytes: tag 8 and varint 2.
        if (code_ != Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, code_);
        }
        if (!message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
    }

    public int getSerializedSize() {
        // -1 marks the size as not yet computed; once stored, later calls return it without
        // looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (code_ != Code.UNKNOWN.getNumber()) {
            // For a code below 128 this is one tag byte plus one varint byte, so ALREADY_SHARED
            // adds 2.
            size += CodedOutputStream
                    .computeEnumSize(1, code_);
        }
        if (!message_.isEmpty()) {
            // Counts tag, length varint and UTF-8 bytes: a 6-byte ASCII message adds 1 + 1 + 6 =
            // 8.
            size += CodedOutputStream
                    .computeStringSize(2, getMessage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ShareItemError parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload passes DEFAULT_INSTANCE as the prototype for
        // GeneratedMessageLite to parse into a new message; malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareItemError parseFrom(ByteString data,
                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareItemError parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareItemError parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareItemError parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareItemError parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareItemError parseDelimitedFrom(InputStream input)
            throws IOException {
        // Delimited parsing first reads a varint length prefix, which lets several messages follow
        // one another in a stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareItemError parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareItemError parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareItemError parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ShareItemError prototype) {
        // The merge follows the VISIT rules, so only fields of prototype that are non-default
        // overwrite the fresh builder's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ShareItemError}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ShareItemError, Builder> implements
            ShareItemErrorOrBuilder {
        // Construct using com.obrenia.kingslogin.model.ShareItemError.newBuilder()
        private Builder() {
            // The builder starts from the default instance and edits its own copy held in
            // instance.
            super(DEFAULT_INSTANCE);
        }

        /**
         * ShareItemError.Code code = 1;
         */
        @Override
        public int getCodeValue() {
            return instance.getCodeValue();
        }

        /**
         * ShareItemError.Code code = 1;
         */
        public Builder setCodeValue(int value) {
            // copyOnWrite runs before each mutation, so a message already returned from the
            // builder is not changed by later setter calls.
            copyOnWrite();
            instance.setCodeValue(value);
            return this;
        }

        /**
         * ShareItemError.Code code = 1;
         */
        @Override
        public Code getCode() {
            return instance.getCode();
        }

        /**
         * ShareItemError.Code code = 1;
         */
        public Builder setCode(Code value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * ShareItemError.Code code = 1;
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * string message = 2;
         */
        @Override
        public String getMessage() {
            return instance.getMessage();
        }

        /**
         * string message = 2;
         */
        @Override
        public ByteString getMessageBytes() {
            return instance.getMessageBytes();
        }

        /**
         * string message = 2;
         */
        public Builder setMessage(String value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        /**
         * string message = 2;
         */
        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }

        /**
         * string message = 2;
         */
        public Builder setMessageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMessageBytes(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // GeneratedMessageLite calls this single dispatcher to create, merge, parse and look up
        // instances of this type.
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
            return new ShareItemError();
        }
        case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
            return null;
        }
        case NEW_BUILDER: {
            return new Builder();
        }
        case VISIT: {
            Visitor visitor = (Visitor) arg0;
            ShareItemError other = (ShareItemError) arg1;
            // Presence is judged by non-zero value: when merging, other's code replaces this one
            // only if other's is non-zero, so code 1 merged with other code 0 stays 1.
            code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
            // The same rule for text: an empty other.message_ leaves this message_ as it is.
            message_ = visitor.visitString(!message_.isEmpty(), message_, !other.message_.isEmpty(), other.message_);
            if (visitor == MergeFromVisitor.INSTANCE) {
            }
            return this;
        }
        case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // Fields with other tags are skipped and dropped; skipField returns
                            // false on an end-group tag, which also ends the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                        case 8: {
                            int rawValue = input.readEnum();

                            // The raw number is kept without checking it against Code, so
                            // getCodeValue returns an unknown number unchanged after parsing.
                            code_ = rawValue;
                            break;
                        }
                        // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                        case 18: {
                            // Fails with InvalidProtocolBufferException when the bytes are not
                            // valid UTF-8.
                            String s = input.readStringRequireUtf8();

                            message_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // dynamicMethod cannot throw checked exceptions, so the parse error is wrapped in
                // a RuntimeException with the partly filled message attached.
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                // Plain I/O errors are turned into InvalidProtocolBufferException, keeping their
                // text, so both failure kinds reach the caller in the same form.
                throw new RuntimeException(
                        new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
        }
        case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            // PARSER is volatile, and this check-lock-check creates one parser even when threads
            // race on first use.
            if (PARSER == null) {
                synchronized (ShareItemError.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
            }
            return PARSER;
        }
        }
        // Any MethodToInvoke not handled above ends here.
        throw new UnsupportedOperationException();
    }

    /**
     * Protobuf enum {@code ShareItemError.Code}
     */
    public enum Code implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>UNAUTHORIZED = 1;</code>
         */
        UNAUTHORIZED(1),
        /**
         * <code>ALREADY_SHARED = 2;</code>
         */
        ALREADY_SHARED(2),
        /**
         * <pre>
         * The party trying to share is the same as the owner of the item.
         * </pre>
         *
         * <code>SHARING_TO_SELF = 3;</code>
         */
        SHARING_TO_SELF(3),
        /**
         * forNumber never returns UNRECOGNIZED; only getCode hands it out, for numbers the switch
         * does not list.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>UNAUTHORIZED = 1;</code>
         */
        public static final int UNAUTHORIZED_VALUE = 1;
        /**
         * <code>ALREADY_SHARED = 2;</code>
         */
        public static final int ALREADY_SHARED_VALUE = 2;
        /**
         * <pre>
         * The party trying to share is the same as the owner of the item.
         * </pre>
         *
         * <code>SHARING_TO_SELF = 3;</code>
         */
        public static final int SHARING_TO_SELF_VALUE = 3;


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
         * Returns null for any other number, for example 4 or -1.
         */
        public static Code forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN;
                case 1: return UNAUTHORIZED;
                case 2: return ALREADY_SHARED;
                case 3: return SHARING_TO_SELF;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Code>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Gives generic protobuf code a lookup from wire number to constant that uses the same
         * forNumber mapping.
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
    }


    private static final ShareItemError DEFAULT_INSTANCE;
    static {
        // Built in the static initializer and made immutable; every parse, builder and
        // clearMessage path starts from this instance.
        DEFAULT_INSTANCE = new ShareItemError();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ShareItemError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ShareItemError> PARSER;

    public static Parser<ShareItemError> parser() {
        // Goes through GET_PARSER in dynamicMethod, so it returns the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
