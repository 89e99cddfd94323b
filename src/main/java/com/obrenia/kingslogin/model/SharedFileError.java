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
 * <pre>
 * When this is returned from an endpoint, something went wrong executing the
 * requested operation.
 * </pre>
 *
 * Protobuf type {@code SharedFileError}
 */
public  final class SharedFileError extends
        GeneratedMessageLite<SharedFileError, SharedFileError.Builder> implements
        SharedFileErrorOrBuilder {
    /**
     * Fields start at their defaults. code_ is 0 implicitly, which is Code.UNKNOWN, and the
     * message is "" rather than null, so writeTo and the isEmpty checks never meet null.
     */
    private SharedFileError() {
        userMessage_ = "";
    }
    /**
     * Protobuf enum {@code SharedFileError.Code}
     */
    public enum Code
            implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * Stands for any wire number this enum does not list. getCode returns it instead of null
         * so callers can switch on the result, while the raw number stays in code_.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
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
         * Only 0 is known, so every other number, negative ones included, yields null. Callers
         * that need a non-null value should go through getCode.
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
         * The runtime maps wire numbers to constants through this lookup. It delegates to
         * forNumber, so the two can never disagree.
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

    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number, not the enum, so values unknown to Code survive a parse and a
     * re-serialize unchanged.
     */
    private int code_;
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    @Override
    public int getCodeValue() {
        return code_;
    }
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    @Override
    public Code getCode() {
        // A stored number such as 5 gives UNRECOGNIZED here, while getCodeValue still returns 5.
        Code result = Code.forNumber(code_);
        return result == null ? Code.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    private void setCodeValue(int value) {
        code_ = value;
    }
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    private void setCode(Code value) {
        // Null is rejected before any write, leaving code_ untouched.
        if (value == null) {
            throw new NullPointerException();
        }
        code_ = value.getNumber();

    }
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    private void clearCode() {

        code_ = 0;
    }

    public static final int USER_MESSAGE_FIELD_NUMBER = 2;
    private String userMessage_;
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    @Override
    public String getUserMessage() {
        return userMessage_;
    }
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    @Override
    public ByteString
    getUserMessageBytes() {
        // Encodes a new ByteString from the String on every call, so cache the result if it is
        // read repeatedly.
        return ByteString.copyFromUtf8(userMessage_);
    }
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    private void setUserMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userMessage_ = value;
    }
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    private void clearUserMessage() {

        // The default instance holds "", so this is the same as assigning the empty string.
        userMessage_ = getDefaultInstance().getUserMessage();
    }
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    private void setUserMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Malformed UTF-8 throws here, before the assignment, so a rejected value leaves the old
        // message in place.
        checkByteStringIsUtf8(value);

        userMessage_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero and "" are the defaults and are not written. A parser that reads nothing for a
        // field lands on the same default, so the round trip still holds.
        if (code_ != Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            output.writeString(2, getUserMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks "not yet computed". For example, raw code 3 and message "abc" give 2 bytes (tag
        // 8, value 3) plus 5 bytes (tag 18, length 3, three bytes), 7 in all. A negative code such
        // as -1 costs 11 bytes, because negatives are sign-extended to ten varint bytes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // These conditions must match writeTo exactly. Otherwise the length prefix an enclosing
        // message writes would not match the bytes that follow.
        if (code_ != Code.UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUserMessage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static SharedFileError parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SharedFileError parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SharedFileError parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SharedFileError parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SharedFileError parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileError parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SharedFileError parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileError parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SharedFileError parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileError parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // A builder starts from the shared immutable default. Each setter calls copyOnWrite, which
        // gives the builder its own instance before the first change.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SharedFileError prototype) {
        // Merges onto a fresh default, so only the non-default fields of prototype carry over.
        // Fields left at 0 or "" end at the default either way.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * When this is returned from an endpoint, something went wrong executing the
     * requested operation.
     * </pre>
     *
     * Protobuf type {@code SharedFileError}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SharedFileError, Builder> implements
            SharedFileErrorOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *Possible error codes for the error that occurred
         * </pre>
         *
         * <code>.SharedFileError.Code code = 1;</code>
         */
        @Override
        public int getCodeValue() {
            return instance.getCodeValue();
        }
        /**
         * <pre>
         *Possible error codes for the error that occurred
         * </pre>
         *
         * <code>.SharedFileError.Code code = 1;</code>
         */
        public Builder setCodeValue(int value) {
            // copyOnWrite runs before delegating, so a message already returned by build() is not
            // changed by later calls on this builder.
            copyOnWrite();
            instance.setCodeValue(value);
            return this;
        }
        /**
         * <pre>
         *Possible error codes for the error that occurred
         * </pre>
         *
         * <code>.SharedFileError.Code code = 1;</code>
         */
        @Override
        public Code getCode() {
            return instance.getCode();
        }
        /**
         * <pre>
         *Possible error codes for the error that occurred
         * </pre>
         *
         * <code>.SharedFileError.Code code = 1;</code>
         */
        public Builder setCode(Code value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }
        /**
         * <pre>
         *Possible error codes for the error that occurred
         * </pre>
         *
         * <code>.SharedFileError.Code code = 1;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <pre>
         *A user-readable message outlining the errors that occured
         * </pre>
         *
         * <code>string user_message = 2;</code>
         */
        @Override
        public String getUserMessage() {
            return instance.getUserMessage();
        }
        /**
         * <pre>
         *A user-readable message outlining the errors that occured
         * </pre>
         *
         * <code>string user_message = 2;</code>
         */
        @Override
        public ByteString
        getUserMessageBytes() {
            return instance.getUserMessageBytes();
        }
        /**
         * <pre>
         *A user-readable message outlining the errors that occured
         * </pre>
         *
         * <code>string user_message = 2;</code>
         */
        public Builder setUserMessage(
                String value) {
            copyOnWrite();
            instance.setUserMessage(value);
            return this;
        }
        /**
         * <pre>
         *A user-readable message outlining the errors that occured
         * </pre>
         *
         * <code>string user_message = 2;</code>
         */
        public Builder clearUserMessage() {
            copyOnWrite();
            instance.clearUserMessage();
            return this;
        }
        /**
         * <pre>
         *A user-readable message outlining the errors that occured
         * </pre>
         *
         * <code>string user_message = 2;</code>
         */
        public Builder setUserMessageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUserMessageBytes(value);
            return this;
        }
    }
    /**
     * This is the single entry point the runtime calls for construction, merging, parsing and
     * parser lookup. It declares no checked exceptions, which is why parse errors below are
     * wrapped.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SharedFileError();
            }
            case IS_INITIALIZED: {
                // Any non-null result marks the message initialized. Neither field is required, so
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since the fields are a primitive and an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SharedFileError other = (SharedFileError) arg1;
                // Presence is judged by value. A zero code or an empty message in other counts as
                // unset, so a merge can never reset a field to its default.
                code_ = visitor.visitInt(
                        code_ != 0,
                        code_,
                        other.code_ != 0,
                        other.code_);
                userMessage_ = visitor.visitString(
                        !userMessage_.isEmpty(),
                        userMessage_,
                        !other.userMessage_.isEmpty(),
                        other.userMessage_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as (field << 3) | type. A tag of
                        // 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 = (1 << 3) | 0, which is field 1 as a varint.
                            case 8: {
                                int rawValue = input.readEnum();

                                // The number is stored without checking it against Code, so
                                // unknown numbers are kept.
                                code_ = rawValue;
                                break;
                            }
                            // 18 = (2 << 3) | 2, which is field 2, length-delimited. Invalid UTF-8
                            // fails the parse here.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                userMessage_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and dropped. skipField returns false
                                // on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked because dynamicMethod declares no checked exceptions.
                        // The partly filled message travels with the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors become InvalidProtocolBufferException first, so callers
                        // see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // When the stream loop ends, control falls through to here, so MERGE_FROM_STREAM
            // returns DEFAULT_INSTANCE. Its fields were already set on this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking. PARSER is volatile, so the unsynchronized first read
                // sees a fully built parser, and the lock keeps it to one instance.
                if (PARSER == null) {
                    synchronized (SharedFileError.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static SharedFileError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SharedFileError DEFAULT_INSTANCE;
    static {
        SharedFileError defaultInstance = new SharedFileError();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen because getDefaultInstance hands out this shared default and every builder starts
        // from it, so it must never change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<SharedFileError> PARSER;

    public static Parser<SharedFileError> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
