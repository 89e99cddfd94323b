/*
 * Defines an empty protobuf-lite message. It declares no fields, so it serializes to zero bytes,
 * and parsing reads and drops any fields in the input. The static parseFrom overloads hand off to
 * the library, which reaches dynamicMethod. One immutable DEFAULT_INSTANCE backs the builder and
 * the lazily created parser.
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
 * Protobuf type {@code ShareItemResponse}
 */
public final class ShareItemResponse extends
        GeneratedMessageLite<ShareItemResponse, ShareItemResponse.Builder> implements
        ShareItemResponseOrBuilder {
    /**
     * Nothing to initialize, since the message has no fields.
     */
    private ShareItemResponse() {
    }

    /**
     * Writes nothing, so any instance serializes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // The size is always 0. The -1 check only avoids storing it again once it is cached.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Input made of well-formed fields parses into an empty message, because every field is
     * skipped; malformed input still throws InvalidProtocolBufferException.
     */
    public static ShareItemResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShareItemResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareItemResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShareItemResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareItemResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShareItemResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length and then that many bytes, and drops their contents as any parse of
        // this type does.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShareItemResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder adds no setters of its own, so it can only produce an empty message.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ShareItemResponse prototype) {
        // Merging a prototype copies nothing, since there are no fields; the result equals the
        // default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ShareItemResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShareItemResponse, Builder> implements
            ShareItemResponseOrBuilder {
        // Construct using ShareItemResponse.newBuilder()
        private Builder() {
            // Starts from the shared default instance, which is never changed.
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch point the library calls for creation, freezing, merging, parsing and parser
        // lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShareItemResponse();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no fields there is
                // nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No lists or other fields to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                // With no fields there is nothing to merge or compare; the cast only enforces the
                // argument type.
                @SuppressWarnings("unused")
                ShareItemResponse other = (ShareItemResponse) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Every tag other than 0 goes to the default case and is skipped, so the
                        // loop runs until end of input or an end-group tag.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the
                        // unfinished message goes along with it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException,
                        // keeping their message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The parse case falls through to here after its loop and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation, so that only one parser is assigned, published
                // through the volatile field.
                if (PARSER == null) {    synchronized (ShareItemResponse.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<ShareItemResponse>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final ShareItemResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ShareItemResponse();
        // Frozen once at class load and then shared by every builder and parser.
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static ShareItemResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request; volatile for the double-checked creation.
     */
    private static volatile Parser<ShareItemResponse> PARSER;

    public static Parser<ShareItemResponse> parser() {
        // Reaches the GET_PARSER case through getParserForType.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
