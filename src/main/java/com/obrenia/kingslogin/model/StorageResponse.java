/*
 * Holds two unsigned 64-bit counters, for available and used storage, and converts them to and
 * from the protobuf binary format. The nested Builder edits its own copy through copyOnWrite and
 * the private setters. The parseFrom overloads decode input through the MERGE_FROM_STREAM branch
 * of dynamicMethod. writeTo and getSerializedSize must agree on which fields they emit. A counter
 * equal to 0 is left out of the encoding, so a response with both counters at 0 serializes to zero
 * bytes and reads back equal.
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
 * Protobuf type {@code StorageResponse}
 */
public final class StorageResponse extends
        GeneratedMessageLite<StorageResponse, StorageResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:StorageResponse)
        StorageResponseOrBuilder {
    /**
     * Both long fields start at 0, their protobuf default, so the constructor sets nothing.
     */
    private StorageResponse() {
    }
    public static final int AVAILABLE_STORAGE_FIELD_NUMBER = 1;
    /**
     * Holds an unsigned 64-bit value inside a signed long; values above Long.MAX_VALUE read back
     * as negative numbers, so callers that compare or print them need Long.compareUnsigned or
     * Long.toUnsignedString.
     */
    private long availableStorage_;
    /**
     * <code>uint64 available_storage = 1;</code>
     * @return The availableStorage.
     */
    @Override
    public long getAvailableStorage() {
        return availableStorage_;
    }
    /**
     * <code>uint64 available_storage = 1;</code>
     * @param value The availableStorage to set.
     */
    private void setAvailableStorage(long value) {

        // No range check is made: any long, negative ones included, is stored and later written as
        // its unsigned bit pattern.
        availableStorage_ = value;
    }
    /**
     * <code>uint64 available_storage = 1;</code>
     */
    private void clearAvailableStorage() {

        availableStorage_ = 0L;
    }

    public static final int USED_STORAGE_FIELD_NUMBER = 2;
    /**
     * Follows the same unsigned-in-a-long rule as availableStorage_ and is encoded under field
     * number 2.
     */
    private long usedStorage_;
    /**
     * <code>uint64 used_storage = 2;</code>
     * @return The usedStorage.
     */
    @Override
    public long getUsedStorage() {
        return usedStorage_;
    }
    /**
     * <code>uint64 used_storage = 2;</code>
     * @param value The usedStorage to set.
     */
    private void setUsedStorage(long value) {

        usedStorage_ = value;
    }
    /**
     * <code>uint64 used_storage = 2;</code>
     */
    private void clearUsedStorage() {

        usedStorage_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Reads the field into a local before testing it and writing it; a counter of 0 writes
        // nothing.
        long availableStorage = availableStorage_;
        if (availableStorage != 0L) {
            // Writes tag 8 followed by a varint; a negative long, read as unsigned, takes the full
            // ten varint bytes.
            output.writeUInt64(1, availableStorage);
        }
        long usedStorage = usedStorage_;
        if (usedStorage != 0L) {
            output.writeUInt64(2, usedStorage);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, and the cached value is
        // reused afterwards because the message does not change once it is shared.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        long availableStorage = availableStorage_;
        if (availableStorage != 0L) {
            // Worked example: with availableStorage 300 and usedStorage 0, field 1 takes one tag
            // byte plus two varint bytes (300 is at least 128), field 2 is skipped, and the size
            // is 3.
            size += CodedOutputStream
                    .computeUInt64Size(1, availableStorage);
        }
        long usedStorage = usedStorage_;
        if (usedStorage != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(2, usedStorage);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static StorageResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload decodes the whole input into a new message, using
        // DEFAULT_INSTANCE as the prototype; malformed bytes raise InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StorageResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StorageResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StorageResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StorageResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StorageResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StorageResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several responses can
        // share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StorageResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StorageResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StorageResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the default instance, with both counters at 0.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(StorageResponse prototype) {
        // Copies the non-zero counters of prototype onto a builder that starts from the default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code StorageResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StorageResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:StorageResponse)
            StorageResponseOrBuilder {
        // Construct using com.obrenia.kingslogin.model.StorageResponse.newBuilder()
        private Builder() {
            // The builder first points at the shared default instance; copyOnWrite replaces it
            // with a private copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint64 available_storage = 1;</code>
         * @return The availableStorage.
         */
        @Override
        public long getAvailableStorage() {
            return instance.getAvailableStorage();
        }
        /**
         * <code>uint64 available_storage = 1;</code>
         * @param value The availableStorage to set.
         * @return This builder for chaining.
         */
        public Builder setAvailableStorage(long value) {
            // copyOnWrite must come before the setter so the change goes into the builder's own
            // copy and not into a message already returned from build.
            copyOnWrite();
            instance.setAvailableStorage(value);
            return this;
        }
        /**
         * <code>uint64 available_storage = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearAvailableStorage() {
            // Sets the counter back to 0, which writeTo then leaves out.
            copyOnWrite();
            instance.clearAvailableStorage();
            return this;
        }

        /**
         * <code>uint64 used_storage = 2;</code>
         * @return The usedStorage.
         */
        @Override
        public long getUsedStorage() {
            return instance.getUsedStorage();
        }
        /**
         * <code>uint64 used_storage = 2;</code>
         * @param value The usedStorage to set.
         * @return This builder for chaining.
         */
        public Builder setUsedStorage(long value) {
            copyOnWrite();
            instance.setUsedStorage(value);
            return this;
        }
        /**
         * <code>uint64 used_storage = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearUsedStorage() {
            copyOnWrite();
            instance.clearUsedStorage();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:StorageResponse)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the protobuf runtime asks for lifecycle steps; the
        // MethodToInvoke constant selects the step, and arg0 and arg1 change meaning per case.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StorageResponse();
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
                StorageResponse other = (StorageResponse) arg1;
                // A counter counts as set only when it is non-zero; both sides are passed so the
                // visitor can tell real values from defaults when it combines two responses.
                availableStorage_ = visitor.visitLong(availableStorage_ != 0L, availableStorage_,
                        other.availableStorage_ != 0L, other.availableStorage_);
                usedStorage_ = visitor.visitLong(usedStorage_ != 0L, usedStorage_,
                        other.usedStorage_ != 0L, other.usedStorage_);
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
                    // Loops until readTag returns 0 at the end of input; tag 8 is field 1 and tag
                    // 16 is field 2, both varints.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // readUInt64 keeps all 64 bits, so a value too large for a signed
                                // long arrives as a negative long.
                                availableStorage_ = input.readUInt64();
                                break;
                            }
                            case 16: {
                                usedStorage_ = input.readUInt64();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which ends the loop.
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
                // Double-checked locking: PARSER is volatile, the first read skips the lock, and
                // the second read inside the lock stops two threads from each creating a parser.
                Parser<StorageResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (StorageResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StorageResponse>(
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


    // @@protoc_insertion_point(class_scope:StorageResponse)
    private static final StorageResponse DEFAULT_INSTANCE;
    static {
        // Created once when the class loads and frozen by makeImmutable; it is the prototype for
        // builders and parsers.
        DEFAULT_INSTANCE = new StorageResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static StorageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<StorageResponse> PARSER;

    public static Parser<StorageResponse> parser() {
        // getParserForType goes through the GET_PARSER branch, so the first call creates the
        // shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
