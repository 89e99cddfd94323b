/*
 * Describes an error for a presigned URL request as a protocol buffers lite message with two
 * fields: a numeric code mapped onto the Code enum, and a user-facing message string. Readers use
 * the getters, changes go through the nested Builder, and the static parse methods turn bytes into
 * instances through the shared default instance. The library calls dynamicMethod to parse field 1
 * as an enum number and field 2 as a UTF-8 string, and to merge one message into another. Writing
 * and sizing both skip a field while it holds its default, code 0 or an empty message.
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

public final class FilePresignedUrlError extends
        GeneratedMessageLite<FilePresignedUrlError, FilePresignedUrlError.Builder> implements
        FilePresignedUrlErrorOrBuilder {
    /**
     * Field 1 with the varint wire type gives tag 8 (1 << 3 | 0) in the stream loop.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    private static final FilePresignedUrlError DEFAULT_INSTANCE;
    private static volatile Parser<FilePresignedUrlError> PARSER = null;
    /**
     * Field 2 with the length-delimited wire type gives tag 18 (2 << 3 | 2).
     */
    public static final int USER_MESSAGE_FIELD_NUMBER = 2;
    /**
     * Holds the raw number rather than the enum, so a number Code does not name survives parsing
     * and writing again; 0 means UNKNOWN.
     */
    private int code_;
    /**
     * Never null: starts empty and the setters reject null.
     */
    private String userMessage_ = "";

    private FilePresignedUrlError() {
    }

    /**
     * Maps wire numbers to named codes; UNRECOGNIZED (-1) is what getCode returns for a number
     * forNumber does not map.
     */
    public enum Code implements Internal.EnumLite {
        UNKNOWN(0),
        STORAGE_LIMIT(1),
        UNRECOGNIZED(-1);

        public static final int STORAGE_LIMIT_VALUE = 1;
        public static final int UNKNOWN_VALUE = 0;
        /**
         * Lookup object the library uses to turn a parsed number into a Code; it just calls
         * forNumber.
         */
        private static final Internal.EnumLiteMap<Code> internalValueMap = new Internal.EnumLiteMap<Code>() {
            public Code findValueByNumber(int number) {
                return Code.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static Code valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0 and 1 map to constants; any other number, -1 included, gives null rather than
         * UNRECOGNIZED, so callers must handle null. For example forNumber(2) returns null.
         */
        public static Code forNumber(int value) {
            if (value == 0) {
                return UNKNOWN;
            }
            if (value != 1) {
                return null;
            }
            return STORAGE_LIMIT;
        }

        public static Internal.EnumLiteMap<Code> internalGetValueMap() {
            return internalValueMap;
        }

        private Code(int value) {
            this.value = value;
        }
    }

    /**
     * Raw stored number, which may be one Code does not name, such as 5 read from data that uses a
     * newer code.
     */
    public int getCodeValue() {
        return this.code_;
    }

    /**
     * Turns the null from forNumber into UNRECOGNIZED, so this never returns null; for a stored 5
     * it returns UNRECOGNIZED while getCodeValue still returns 5.
     */
    public Code getCode() {
        Code result = Code.forNumber(this.code_);
        return result == null ? Code.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without checking it against Code.
     */
    private void setCodeValue(int value) {
        this.code_ = value;
    }

    /**
     * Stores the constant's number; null throws NullPointerException.
     */
    private void setCode(Code value) {
        if (value != null) {
            this.code_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * 0 is UNKNOWN's number, so a cleared code is left out when written.
     */
    private void clearCode() {
        this.code_ = 0;
    }

    public String getUserMessage() {
        return this.userMessage_;
    }

    /**
     * Encodes to UTF-8 on each call, giving a new ByteString every time.
     */
    public ByteString getUserMessageBytes() {
        return ByteString.copyFromUtf8(this.userMessage_);
    }

    /**
     * Private so the text changes only through the Builder; null is rejected.
     */
    private void setUserMessage(String value) {
        if (value != null) {
            this.userMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearUserMessage() {
        // Resets to the default's empty string, so the field is then not written.
        this.userMessage_ = getDefaultInstance().getUserMessage();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding them into the field.
     */
    private void setUserMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.userMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes fields in field-number order, each only when it is not at its default.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.code_ != Code.UNKNOWN.getNumber()) {
            output.writeEnum(1, this.code_);
        }
        if (!this.userMessage_.isEmpty()) {
            output.writeString(2, getUserMessage());
        }
    }

    /**
     * Cached in memoizedSerializedSize, with -1 meaning not yet computed. For STORAGE_LIMIT and
     * the message "full": field 1 takes 1 tag byte + 1 varint byte, field 2 takes 1 tag byte + 1
     * length byte + 4, so the size is 8.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int computedSize = 0;
        if (this.code_ != Code.UNKNOWN.getNumber()) {
            computedSize = 0 + CodedOutputStream.computeEnumSize(1, this.code_);
        }
        if (!this.userMessage_.isEmpty()) {
            computedSize += CodedOutputStream.computeStringSize(2, getUserMessage());
        }
        this.memoizedSerializedSize = computedSize;
        return computedSize;
    }

    /**
     * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the type template
     * and throws InvalidProtocolBufferException on malformed input.
     */
    public static FilePresignedUrlError parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FilePresignedUrlError parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FilePresignedUrlError parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FilePresignedUrlError parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FilePresignedUrlError parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FilePresignedUrlError parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can share one
     * stream.
     */
    public static FilePresignedUrlError parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FilePresignedUrlError parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FilePresignedUrlError parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FilePresignedUrlError parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance; the overload taking a prototype merges its set
     * fields in.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FilePresignedUrlError prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single entry point the library calls for each operation, selected by method.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FilePresignedUrlError();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                FilePresignedUrlError other = (FilePresignedUrlError) arg1;
                // Under the merge visitor each field of the other message replaces this one only
                // when it is non-zero or non-empty, so merging in an error with code 0 keeps the
                // existing code.
                this.code_ = visitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                this.userMessage_ = visitor.visitString(!this.userMessage_.isEmpty(), this.userMessage_, !other.userMessage_.isEmpty(), other.userMessage_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tags until end of input (tag 0): tag 8 sets the code, tag 18 sets the
                // message, and any other tag is skipped; an end-group tag makes skipField return
                // false, which also ends the loop.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                // Stores the number read without checking it against Code, so a
                                // code this enum does not name is kept as it is.
                                this.code_ = input.readEnum();
                            } else if (tag != 18) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // Throws when the bytes are not valid UTF-8.
                                this.userMessage_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException carrying the partly
                        // filled message, for the library to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second null test stops two threads that both saw
                // null from each building a parser.
                if (PARSER == null) {
                    synchronized (FilePresignedUrlError.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Made immutable once built, so the shared default cannot be changed through any reference
        // to it.
        FilePresignedUrlError defaultInstance = new FilePresignedUrlError();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static FilePresignedUrlError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FilePresignedUrlError> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each setter calls copyOnWrite first, so changes land in the builder's own copy rather than
     * in a message already shared.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FilePresignedUrlError, Builder> implements FilePresignedUrlErrorOrBuilder {
        private Builder() {
            super(FilePresignedUrlError.DEFAULT_INSTANCE);
        }

        @Override // com.obrenia.kingslogin.model.FilePresignedUrlErrorOrBuilder
        public int getCodeValue() {
            return this.instance.getCodeValue();
        }

        /**
         * Accepts any number, including one Code does not name, which getCode then reports as
         * UNRECOGNIZED.
         */
        public Builder setCodeValue(int value) {
            copyOnWrite();
            this.instance.setCodeValue(value);
            return this;
        }

        @Override // com.obrenia.kingslogin.model.FilePresignedUrlErrorOrBuilder
        public Code getCode() {
            return this.instance.getCode();
        }

        public Builder setCode(Code value) {
            copyOnWrite();
            this.instance.setCode(value);
            return this;
        }

        public Builder clearCode() {
            copyOnWrite();
            this.instance.clearCode();
            return this;
        }

        @Override // com.obrenia.kingslogin.model.FilePresignedUrlErrorOrBuilder
        public String getUserMessage() {
            return this.instance.getUserMessage();
        }

        @Override // com.obrenia.kingslogin.model.FilePresignedUrlErrorOrBuilder
        public ByteString getUserMessageBytes() {
            return this.instance.getUserMessageBytes();
        }

        public Builder setUserMessage(String value) {
            copyOnWrite();
            this.instance.setUserMessage(value);
            return this;
        }

        public Builder clearUserMessage() {
            copyOnWrite();
            this.instance.clearUserMessage();
            return this;
        }

        public Builder setUserMessageBytes(ByteString value) {
            copyOnWrite();
            this.instance.setUserMessageBytes(value);
            return this;
        }
    }
}
