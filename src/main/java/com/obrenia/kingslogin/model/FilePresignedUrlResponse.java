/*
 * Wire message pairing a URL string with an optional Item, built on protobuf-lite. Field 1 is a
 * string that is never null: it starts empty, its setter rejects null, and an empty string is
 * treated as unset and left off the wire. Field 2 uses null to mean absent, with getItem falling
 * back to the Item default. Callers build through newBuilder and the Builder's copy-on-write
 * setters. The runtime drives parsing, merging and parser creation through dynamicMethod, while
 * writeTo and getSerializedSize emit and size the fields in ascending number order.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code FilePresignedUrlResponse}: where to PUT a new file's bytes, and the file's
 * item (in processing until its status is changed).
 */
public final class FilePresignedUrlResponse extends
        GeneratedMessageLite<FilePresignedUrlResponse, FilePresignedUrlResponse.Builder> implements
        FilePresignedUrlResponseOrBuilder {
    private FilePresignedUrlResponse() {
        // Strings start empty rather than null, so writeTo and the visitor can call isEmpty with
        // no null check.
        presignedUrl_ = "";
    }

    public static final int PRESIGNED_URL_FIELD_NUMBER = 1;
    private String presignedUrl_;

    /**
     * <code>string presigned_url = 1;</code>
     */
    @Override
    public String getPresignedUrl() {
        return presignedUrl_;
    }

    /**
     * Null is refused because the field must stay a non-null string; an empty string is how unset
     * is represented.
     */
    private void setPresignedUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        presignedUrl_ = value;
    }

    public static final int ITEM_FIELD_NUMBER = 2;
    /**
     * Null means field 2 was never set; hasItem reports that and getItem hides it.
     */
    private Item item_;

    /**
     * <code>.Item item = 2;</code>
     */
    @Override
    public boolean hasItem() {
        return item_ != null;
    }

    /**
     * <code>.Item item = 2;</code>
     */
    @Override
    public Item getItem() {
        return item_ == null ? Item.getDefaultInstance() : item_;
    }

    private void setItem(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        item_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty URL is not written, so it reads back as empty; a message with only an item
        // serializes just field 2.
        if (!presignedUrl_.isEmpty()) {
            output.writeString(1, getPresignedUrl());
        }
        if (item_ != null) {
            output.writeMessage(2, getItem());
        }
    }

    @Override
    public int getSerializedSize() {
        // Computed once and stored, with -1 marking not yet computed. Example: a 30-character URL
        // alone costs 1 tag byte, 1 length byte and 30 bytes, so 32.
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
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<FilePresignedUrlResponse, Builder> implements
            FilePresignedUrlResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getPresignedUrl() {
            return instance.getPresignedUrl();
        }

        public Builder setPresignedUrl(String value) {
            // Copies the shared instance before the change, so earlier built messages and the
            // default stay as they were.
            copyOnWrite();
            instance.setPresignedUrl(value);
            return this;
        }

        @Override
        public boolean hasItem() {
            return instance.hasItem();
        }

        @Override
        public Item getItem() {
            return instance.getItem();
        }

        public Builder setItem(Item value) {
            copyOnWrite();
            instance.setItem(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FilePresignedUrlResponse();
            // A non-null reply means initialized; neither field is required, so every instance
            // passes.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FilePresignedUrlResponse other = (FilePresignedUrlResponse) arg1;
                // An empty string counts as unset here, the same has-state that writeTo uses.
                presignedUrl_ = visitor.visitString(
                        !presignedUrl_.isEmpty(), presignedUrl_, !other.presignedUrl_.isEmpty(), other.presignedUrl_);
                item_ = visitor.visitMessage(item_, other.item_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1, length-delimited; readStringRequireUtf8 rejects
                            // bytes that are not valid UTF-8, and a later occurrence overwrites an
                            // earlier one.
                            case 10:
                                presignedUrl_ = input.readStringRequireUtf8();
                                break;
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
                            case 18: {
                                // A repeated field 2 merges into the item read before it.
                                Item.Builder subBuilder = item_ != null ? item_.toBuilder() : null;
                                item_ = input.readMessage(Item.parser(), extensionRegistry);
                                // The newly read item is merged over a copy of the earlier one, so
                                // values set in the later record win.
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(item_);
                                    item_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            default:
                                // Unknown fields are skipped and dropped; an end-group tag makes
                                // skipField return false and stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped unchecked, carrying the partly read message,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Merging from a stream falls through to here when input ends and returns the default
            // instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates a single parser lazily.
                if (PARSER == null) {
                    synchronized (FilePresignedUrlResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    private static final FilePresignedUrlResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FilePresignedUrlResponse();
        // Frozen so the shared default cannot be altered.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FilePresignedUrlResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FilePresignedUrlResponse> PARSER;

    public static Parser<FilePresignedUrlResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
