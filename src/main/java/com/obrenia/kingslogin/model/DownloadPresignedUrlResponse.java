/*
 * Holds one string field, a presigned URL, as a protocol buffers lite message. Callers read it
 * through the getters and make changed copies only through the nested Builder. The static parse
 * methods turn bytes into instances by handing the shared immutable default instance to the
 * library. The library then drives parsing, merging and building through dynamicMethod, which
 * reads field 1 from the stream into presignedUrl_. Writing and size calculation both skip the
 * field while it is empty, so an empty URL encodes as zero bytes and an empty input parses back to
 * the empty string.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DownloadPresignedUrlResponse extends
        GeneratedMessageLite<DownloadPresignedUrlResponse, DownloadPresignedUrlResponse.Builder> implements
        DownloadPresignedUrlResponseOrBuilder {
    /**
     * Shared empty, immutable message created in the static block; every parse method, the parser
     * and each new builder start from it.
     */
    private static final DownloadPresignedUrlResponse DEFAULT_INSTANCE;
    /**
     * Field 1 with the length-delimited wire type 2 gives the tag value 10 that the stream loop
     * matches (1 << 3 | 2 = 10).
     */
    public static final int PRESIGNED_URL_FIELD_NUMBER = 1;
    /**
     * Created lazily in dynamicMethod under a lock; volatile so a thread that sees it non-null
     * also sees the fully built parser.
     */
    private static volatile Parser<DownloadPresignedUrlResponse> PARSER;
    /**
     * Never null: it starts empty and the setters reject null, which lets writeTo and
     * getSerializedSize call isEmpty without a check.
     */
    private String presignedUrl_ = "";

    private DownloadPresignedUrlResponse() {
    }

    public String getPresignedUrl() {
        return this.presignedUrl_;
    }

    /**
     * Encodes the string as UTF-8 on every call, so repeated calls build new ByteString objects.
     */
    public ByteString getPresignedUrlBytes() {
        return ByteString.copyFromUtf8(this.presignedUrl_);
    }

    /**
     * Private so the field changes only through the Builder; null throws NullPointerException
     * instead of being stored.
     */
    private void setPresignedUrl(String value) {
        if (value != null) {
            this.presignedUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, the empty string, so the field is then left out when
     * written.
     */
    private void clearPresignedUrl() {
        this.presignedUrl_ = getDefaultInstance().getPresignedUrl();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so the field only ever holds text
     * that round-trips through getPresignedUrlBytes.
     */
    private void setPresignedUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.presignedUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes the URL only when non-empty, so a field at its default value is not sent.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.presignedUrl_.isEmpty()) {
            output.writeString(1, getPresignedUrl());
        }
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed; this works
     * because a built message does not change. For a 20-character ASCII URL the size is 1 tag byte
     * + 1 length byte + 20 = 22.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int computedSize = 0;
        if (!this.presignedUrl_.isEmpty()) {
            computedSize = 0 + CodedOutputStream.computeStringSize(1, getPresignedUrl());
        }
        this.memoizedSerializedSize = computedSize;
        return computedSize;
    }

    /**
     * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the type template
     * and throws InvalidProtocolBufferException on malformed input.
     */
    public static DownloadPresignedUrlResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DownloadPresignedUrlResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DownloadPresignedUrlResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DownloadPresignedUrlResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DownloadPresignedUrlResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DownloadPresignedUrlResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static DownloadPresignedUrlResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DownloadPresignedUrlResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DownloadPresignedUrlResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DownloadPresignedUrlResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builders start as a copy of the default instance; the overload taking a prototype then
     * merges its non-empty URL in.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DownloadPresignedUrlResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single entry point the library calls for each operation, selected by method.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DownloadPresignedUrlResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                DownloadPresignedUrlResponse other = (DownloadPresignedUrlResponse) arg1;
                // Under the merge visitor the other message's URL replaces this one only when it
                // is non-empty, so merging in an empty URL keeps the current value.
                this.presignedUrl_ = visitor.visitString(!this.presignedUrl_.isEmpty(), this.presignedUrl_, !other.presignedUrl_.isEmpty(), other.presignedUrl_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tags until end of input (tag 0). Tag 10 is field 1 as a string; any other
                // tag is skipped, so fields this message does not know do not stop parsing. An
                // end-group tag makes skipField return false, which also ends the loop.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag != 10) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // Throws when the bytes are not valid UTF-8; a repeated field 1
                                // overwrites the earlier one, so the last value wins.
                                this.presignedUrl_ = input.readStringRequireUtf8();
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
                // Like GET_DEFAULT_INSTANCE, leaves the switch and returns DEFAULT_INSTANCE.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second null test stops two threads that both saw
                // null from each building a parser.
                if (PARSER == null) {
                    synchronized (DownloadPresignedUrlResponse.class) {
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
        DownloadPresignedUrlResponse defaultInstance = new DownloadPresignedUrlResponse();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static DownloadPresignedUrlResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DownloadPresignedUrlResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each setter calls copyOnWrite before changing the instance, so the change lands in the
     * builder's own copy rather than in a message already shared.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<DownloadPresignedUrlResponse, Builder> implements DownloadPresignedUrlResponseOrBuilder {
        private Builder() {
            super(DownloadPresignedUrlResponse.DEFAULT_INSTANCE);
        }

        @Override // com.obrenia.kingslogin.model.DownloadPresignedUrlResponseOrBuilder
        public String getPresignedUrl() {
            return this.instance.getPresignedUrl();
        }

        @Override // com.obrenia.kingslogin.model.DownloadPresignedUrlResponseOrBuilder
        public ByteString getPresignedUrlBytes() {
            return this.instance.getPresignedUrlBytes();
        }

        public Builder setPresignedUrl(String value) {
            copyOnWrite();
            this.instance.setPresignedUrl(value);
            return this;
        }

        public Builder clearPresignedUrl() {
            copyOnWrite();
            this.instance.clearPresignedUrl();
            return this;
        }

        public Builder setPresignedUrlBytes(ByteString value) {
            copyOnWrite();
            this.instance.setPresignedUrlBytes(value);
            return this;
        }
    }
}
