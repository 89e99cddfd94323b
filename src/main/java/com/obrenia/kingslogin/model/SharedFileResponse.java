/*
 * Holds the reply to a shared-file request as a protobuf-lite message with two fields: a presigned
 * URL string and an optional nested Item. A built instance is not changed afterwards; changes go
 * through the nested Builder, whose setters call copyOnWrite and then the matching private setter
 * on the builder's own instance. Serialization runs through writeTo and the memoized
 * getSerializedSize. Every parse entry point hands DEFAULT_INSTANCE to the library, which calls
 * back into dynamicMethod to make a fresh instance and fill it in the MERGE_FROM_STREAM loop.
 * DEFAULT_INSTANCE also seeds new builders and the lazily created parser.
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

/**
 * Protobuf type {@code SharedFileResponse}
 */
public  final class SharedFileResponse extends
        GeneratedMessageLite<SharedFileResponse, SharedFileResponse.Builder> implements
        SharedFileResponseOrBuilder {
    /**
     * The empty string is the proto3 default, so an unset URL reads back as empty rather than
     * null, and the isEmpty checks in writeTo and getSerializedSize never meet null.
     */
    private SharedFileResponse() {
        presignedUrl_ = "";
    }

    public static final int PRESIGNED_URL_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor, both setters, clearPresignedUrl and the parse loop only ever
     * store non-null strings here.
     */
    private String presignedUrl_;
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    @Override
    public String getPresignedUrl() {
        return presignedUrl_;
    }
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    @Override
    public ByteString
    getPresignedUrlBytes() {
        // Encodes the string afresh on every call, so each call returns a new ByteString holding
        // its UTF-8 bytes.
        return ByteString.copyFromUtf8(presignedUrl_);
    }
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    private void setPresignedUrl(
            String value) {
        // Rejecting null keeps presignedUrl_ non-null, which writeTo and getSerializedSize rely on
        // when they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        presignedUrl_ = value;
    }
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    private void clearPresignedUrl() {

        // Resets to the default instance's value, which its constructor set to the empty string,
        // so field 1 is no longer written.
        presignedUrl_ = getDefaultInstance().getPresignedUrl();
    }
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    private void setPresignedUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte sequences that are not valid UTF-8 before decoding, so the field never
        // holds text that would not round-trip.
        checkByteStringIsUtf8(value);

        presignedUrl_ = value.toStringUtf8();
    }

    public static final int ITEM_FIELD_NUMBER = 2;
    /**
     * Null means the item is absent; hasItem reports that state and getItem hides it behind Item's
     * default instance.
     */
    private Item item_;
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    @Override
    public boolean hasItem() {
        return item_ != null;
    }
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    @Override
    public Item getItem() {
        // Callers never get null here: an unset item reads as Item's default instance, so hasItem
        // is the way to tell unset from set-but-empty.
        return item_ == null ? Item.getDefaultInstance() : item_;
    }
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    private void setItem(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        item_ = value;

    }
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    private void setItem(
            Item.Builder builderForValue) {
        // Stores the message built from the builder at this moment, not the builder itself.
        item_ = builderForValue.build();

    }
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    private void mergeItem(Item value) {
        // Merges only into an item that is set and is not Item's shared default; otherwise the
        // incoming value replaces it outright. For example, with no item set, mergeItem(x) just
        // stores x.
        if (item_ != null &&
                item_ != Item.getDefaultInstance()) {
            // Merging works on a builder copy so the current item object is left unchanged;
            // buildPartial skips the initialization check.
            item_ =
                    Item.newBuilder(item_).mergeFrom(value).buildPartial();
        } else {
            item_ = value;
        }

    }
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    private void clearItem() {
        // Null rather than the default instance, so hasItem turns false and writeTo omits field 2.
        item_ = null;

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty URL is skipped as the proto3 default; a message with an empty URL and no item
        // writes zero bytes.
        if (!presignedUrl_.isEmpty()) {
            output.writeString(1, getPresignedUrl());
        }
        // Written whenever set, even if the Item itself is empty, so presence survives a round
        // trip as a zero-length field 2.
        if (item_ != null) {
            output.writeMessage(2, getItem());
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, where -1 means not yet computed. The
        // checks below must match writeTo exactly, or the cached size would disagree with the
        // bytes actually written.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!presignedUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getPresignedUrl());
        }
        if (item_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getItem());
        }
        // Later calls return this cached number directly, so the fields must not change after the
        // first call.
        memoizedSerializedSize = size;
        return size;
    }

    public static SharedFileResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SharedFileResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SharedFileResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SharedFileResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SharedFileResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SharedFileResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SharedFileResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SharedFileResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance, so every field begins unset.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SharedFileResponse prototype) {
        // Copies the prototype's set fields over the defaults; an empty URL or absent item in the
        // prototype leaves the builder's value as it is.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code SharedFileResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SharedFileResponse, Builder> implements
            SharedFileResponseOrBuilder {
        private Builder() {
            // The builder starts out wrapping the shared default instance; copyOnWrite swaps in a
            // private mutable copy before any setter changes it.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *The presigned url which can be used to access the file
         * </pre>
         *
         * <code>string presigned_url = 1;</code>
         */
        @Override
        public String getPresignedUrl() {
            return instance.getPresignedUrl();
        }
        /**
         * <pre>
         *The presigned url which can be used to access the file
         * </pre>
         *
         * <code>string presigned_url = 1;</code>
         */
        @Override
        public ByteString
        getPresignedUrlBytes() {
            return instance.getPresignedUrlBytes();
        }
        /**
         * <pre>
         *The presigned url which can be used to access the file
         * </pre>
         *
         * <code>string presigned_url = 1;</code>
         */
        public Builder setPresignedUrl(
                String value) {
            // Each Builder setter calls copyOnWrite before touching instance, so messages already
            // returned by build are not altered by later setter calls.
            copyOnWrite();
            instance.setPresignedUrl(value);
            return this;
        }
        /**
         * <pre>
         *The presigned url which can be used to access the file
         * </pre>
         *
         * <code>string presigned_url = 1;</code>
         */
        public Builder clearPresignedUrl() {
            copyOnWrite();
            instance.clearPresignedUrl();
            return this;
        }
        /**
         * <pre>
         *The presigned url which can be used to access the file
         * </pre>
         *
         * <code>string presigned_url = 1;</code>
         */
        public Builder setPresignedUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPresignedUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        @Override
        public boolean hasItem() {
            return instance.hasItem();
        }
        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        @Override
        public Item getItem() {
            return instance.getItem();
        }
        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        public Builder setItem(Item value) {
            copyOnWrite();
            instance.setItem(value);
            return this;
        }
        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        public Builder setItem(
                Item.Builder builderForValue) {
            copyOnWrite();
            instance.setItem(builderForValue);
            return this;
        }
        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        public Builder mergeItem(Item value) {
            copyOnWrite();
            instance.mergeItem(value);
            return this;
        }
        /**
         * <pre>
         *The file's metadata
         * </pre>
         *
         * <code>.Item item = 2;</code>
         */
        public Builder clearItem() {
            copyOnWrite();
            instance.clearItem();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single callback through which the protobuf-lite base class asks for new instances,
        // builders, merging, stream parsing, the default instance and the parser; any other
        // request ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SharedFileResponse();
            }
            case IS_INITIALIZED: {
                // Any non-null answer counts as initialized; this message has no required fields,
                // so it always does.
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
                SharedFileResponse other = (SharedFileResponse) arg1;
                // For the URL, being non-empty counts as being set, so an empty string on either
                // side is treated as unset when the visitor combines the two.
                presignedUrl_ = visitor.visitString(
                        !presignedUrl_.isEmpty(),
                        presignedUrl_,
                        !other.presignedUrl_.isEmpty(),
                        other.presignedUrl_);
                // For the item, null stands for absent, and the visitor decides how two present
                // items are combined.
                item_ = visitor.visitMessage(item_, other.item_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number times eight plus the wire type: 10 is field 1
                        // and 18 is field 2, both length-delimited (1*8+2 and 2*8+2), while 0
                        // marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                presignedUrl_ = s;
                                break;
                            }
                            case 18: {
                                Item.Builder subBuilder = null;
                                // If field 2 was already read, the new occurrence is merged into
                                // the earlier one rather than replacing it; for example, two Item
                                // records on the wire combine field by field.
                                if (item_ != null) {
                                    subBuilder = item_.toBuilder();
                                }
                                item_ = input.readMessage(
                                        Item.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(item_);
                                    item_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            default: {
                                // Unrecognized fields are skipped rather than rejected; skipField
                                // returning false, as at an end-group tag, ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave dynamicMethod as a RuntimeException that carries the
                        // partly filled message as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // When the MERGE_FROM_STREAM loop ends, control falls through into this case and
            // returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation on the volatile PARSER field, so concurrent first calls
                // create at most one parser.
                if (PARSER == null) {
                    synchronized (SharedFileResponse.class) {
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

    public static SharedFileResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SharedFileResponse DEFAULT_INSTANCE;
    static {
        SharedFileResponse defaultInstance = new SharedFileResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // The default instance is frozen at class load because getDefaultInstance,
        // clearPresignedUrl, new builders and every parse call share it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<SharedFileResponse> PARSER;

    public static Parser<SharedFileResponse> parser() {
        // Goes through the default instance, so it returns the same lazily created PARSER that
        // dynamicMethod hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
