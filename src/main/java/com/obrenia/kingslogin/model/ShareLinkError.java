/*
 * Holds an error reply made of a numeric code and a text for the user, as a protobuf lite message.
 * Callers build one through Builder, whose setters copy the shared default before their first
 * change and then call the private setters here. Callers can also decode one through the parseFrom
 * overloads, which hand DEFAULT_INSTANCE to the runtime so it can create a fresh instance through
 * dynamicMethod and fill it from the tag loop. writeTo and getSerializedSize both skip fields that
 * hold their defaults, so a default error encodes to zero bytes. Any code number the enum does not
 * list is kept raw and reported as UNRECOGNIZED.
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

public final class ShareLinkError extends
        GeneratedMessageLite<ShareLinkError, ShareLinkError.Builder> implements
        ShareLinkErrorOrBuilder {
    /**
     * Sets the text to empty rather than null. writeTo, getSerializedSize and the VISIT branch all
     * call isEmpty on it and rely on that.
     */
    private ShareLinkError() {
        userMessage_ = "";
    }

    /**
     * Protobuf enum {@code ShareLinkError.Code}
     */
    public enum Code implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * This is not a wire value. getCode returns it for any stored number that forNumber does
         * not know, such as 7, while getCodeValue still returns 7.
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
         * Only 0 is listed, so every other number, including -1, yields null; callers that need a
         * non-null result use getCode.
         */
        public static Code forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Code>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lets the runtime look up constants by wire number using the same forNumber mapping, so
         * unknown numbers come back as null here as well.
         */
        private static final Internal.EnumLiteMap<Code> internalValueMap = new Internal.EnumLiteMap<Code>() {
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
     * Raw wire number of the code, starting at 0 (UNKNOWN). It can hold numbers the enum does not
     * list, because the stream loop stores readEnum results unchecked.
     */
    private int code_;

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     */
    @Override
    public int getCodeValue() {
        return code_;
    }

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     */
    @Override
    public Code getCode() {
        Code result = Code.forNumber(code_);
        return result == null ? Code.UNRECOGNIZED : result;
    }

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     */
    private void setCodeValue(int value) {
        code_ = value;
    }

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     */
    private void setCode(Code value) {
        // Null is rejected so the field always holds a number. Passing UNKNOWN stores 0, which has
        // the same effect as clearCode.
        if (value == null) {
            throw new NullPointerException();
        }

        code_ = value.getNumber();

    }

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     */
    private void clearCode() {

        code_ = 0;
    }

    public static final int USER_MESSAGE_FIELD_NUMBER = 2;
    /**
     * Never null, because the constructor sets it to empty and each setter refuses null.
     */
    private String userMessage_;

    /**
     * <code>string user_message = 2;</code>
     */
    @Override
    public String getUserMessage() {
        return userMessage_;
    }

    /**
     * <code>string user_message = 2;</code>
     */
    @Override
    public ByteString getUserMessageBytes() {
        // Encodes the text again on every call, so a caller that needs the bytes more than once
        // should keep the result.
        return ByteString.copyFromUtf8(userMessage_);
    }

    /**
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
     * <code>string user_message = 2;</code>
     */
    private void clearUserMessage() {

        // Takes its value from the frozen default instance, which is the empty string, so this
        // field ends up equal to a freshly built message.
        userMessage_ = getDefaultInstance().getUserMessage();
    }

    /**
     * <code>string user_message = 2;</code>
     */
    private void setUserMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Checks the bytes before decoding, so malformed UTF-8 raises an exception instead of
        // being stored with replacement characters.
        checkByteStringIsUtf8(value);

        userMessage_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields at their default are left out of the output, and a reader gets the same defaults
        // back when they are absent. A stored unknown code such as 7 is still written, because it
        // is non-zero.
        if (code_ != Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            output.writeString(2, getUserMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; later calls return the cached
        // count.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (code_ != Code.UNKNOWN.getNumber()) {
            // For code 3 and text "abc", the enum costs one tag byte plus one varint byte, which
            // is 2. The text costs one tag byte, one length byte and three characters, which is 5,
            // for a total of 7.
            size += CodedOutputStream.computeEnumSize(1, code_);
        }
        if (!userMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUserMessage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ShareLinkError parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload passes the default instance to the runtime, which uses it to
        // make an empty message and fill it through MERGE_FROM_STREAM. Malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareLinkError parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareLinkError parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareLinkError parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareLinkError parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShareLinkError parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareLinkError parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read back to back from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareLinkError parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static ShareLinkError parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShareLinkError parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ShareLinkError prototype) {
        // Copies the prototype's non-default fields into a new builder and leaves the prototype
        // untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ShareLinkError}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShareLinkError, Builder> implements
            ShareLinkErrorOrBuilder {
        // Construct using com.obrenia.kingslogin.model.ShareLinkError.newBuilder()
        private Builder() {
            // The builder starts out pointing at the shared default. copyOnWrite in each setter
            // swaps in a private mutable copy before the first change, so the default is never
            // altered.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>ShareLinkError.Code code = 1;</code>
         */
        @Override
        public int getCodeValue() {
            return instance.getCodeValue();
        }

        /**
         * <code>ShareLinkError.Code code = 1;</code>
         */
        public Builder setCodeValue(int value) {
            // Stores any number without checking it against Code, and writeTo will write it as
            // given.
            copyOnWrite();
            instance.setCodeValue(value);
            return this;
        }

        /**
         * <code>ShareLinkError.Code code = 1;</code>
         */
        @Override
        public Code getCode() {
            return instance.getCode();
        }

        /**
         * <code>ShareLinkError.Code code = 1;</code>
         */
        public Builder setCode(Code value) {
            // A null code still triggers the copy and then throws NullPointerException from the
            // message's own setter.
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * <code>ShareLinkError.Code code = 1;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <code>string user_message = 2;</code>
         */
        @Override
        public String getUserMessage() {
            return instance.getUserMessage();
        }

        /**
         * <code>string user_message = 2;</code>
         */
        @Override
        public ByteString getUserMessageBytes() {
            return instance.getUserMessageBytes();
        }

        /**
         * <code>string user_message = 2;</code>
         */
        public Builder setUserMessage(
                String value) {
            copyOnWrite();
            instance.setUserMessage(value);
            return this;
        }

        /**
         * <code>string user_message = 2;</code>
         */
        public Builder clearUserMessage() {
            copyOnWrite();
            instance.clearUserMessage();
            return this;
        }

        /**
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
     * The runtime calls this single dispatcher for instance creation, builders, merging, stream
     * parsing and parser lookup.
     */
    @Override

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShareLinkError();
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
                ShareLinkError other = (ShareLinkError) arg1;
                // Each field is passed with a flag saying whether it differs from its default, so
                // the visitor can tell a real value from an unset one when merging two messages.
                code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
                userMessage_ = visitor.visitString(!userMessage_.isEmpty(), userMessage_, !other.userMessage_.isEmpty(), other.userMessage_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // The loop runs until readTag returns 0 at end of input or skipField reports an
                // end-group tag. If a field appears twice, the later value overwrites the earlier
                // one.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unrecognized tags are skipped and not kept, so re-encoding this
                                // message drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 shifted left by three, combined with wire type 0
                            // (varint).
                            case 8: {
                                int rawValue = input.readEnum();

                                code_ = rawValue;
                                break;
                            }
                            // Tag 18 is field 2 shifted left by three, combined with wire type 2
                            // (length-delimited). Invalid UTF-8 here throws, and the catch below
                            // wraps it.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                userMessage_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the dispatcher as a RuntimeException that carries the
                        // partly filled message, since this method cannot declare checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // with the same message text, so the wrapped cause has a single type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached once the stream loop above ends, because that branch has no return
                // of its own.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class, together with the volatile PARSER field,
                // creates the parser once even when several threads ask at the same time.
                if (PARSER == null) {
                    synchronized (ShareLinkError.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ShareLinkError DEFAULT_INSTANCE = new ShareLinkError();
    static {
        // Frozen at class load, so the instance shared by the parseFrom, newBuilder and clear
        // calls cannot be changed through them.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ShareLinkError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ShareLinkError> PARSER;

    public static Parser<ShareLinkError> parser() {
        // Goes through getParserForType, which asks dynamicMethod for GET_PARSER and returns the
        // lazily created shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
