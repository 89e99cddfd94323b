/*
 * Holds a request message with a name, a parent item id, a MIME type, a Type enum value and an
 * unsigned 64-bit size, and converts it to and from the protobuf binary wire format. Instances are
 * read-only from outside; changes go through the nested Builder, which copies its current instance
 * before each mutation and calls the private setters on that copy. Serialization writes only
 * fields that differ from their defaults and caches the computed byte size. Parsing, merging,
 * builder creation and parser lookup all go through dynamicMethod, which the protobuf-lite base
 * class calls with a MethodToInvoke selector.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.GeneratedMessageLite;

public final class FilePresignedUrlRequest extends
        GeneratedMessageLite<
                FilePresignedUrlRequest, FilePresignedUrlRequest.Builder> implements
        FilePresignedUrlRequestOrBuilder {
    /**
     * Starts every string field as "" rather than null, so writeTo, getSerializedSize and VISIT
     * can call isEmpty() on them without a null check.
     */
    private FilePresignedUrlRequest() {
        name_ = "";
        parentItemId_ = "";
        mimeType_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Stays non-null: the setters reject null, and parsing and clearing only store decoded or
     * default strings.
     */
    private String name_;
    /**
     * <code>string name = 1;</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 1;</code>
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
        // Encodes the String to UTF-8 on every call, so each call builds a fresh ByteString; the
        // UTF-8 form is not cached.
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 1;</code>
     */
    private void setName(
            String value) {
        // Rejecting null here keeps the non-null rule that serialization relies on.
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }
    /**
     * <code>string name = 1;</code>
     */
    private void clearName() {

        // Takes the value from the shared default instance, which the constructor set to "", so
        // clearing equals never setting the field.
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 1;</code>
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so the stored String always
        // round-trips to the same bytes.
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int PARENT_ITEM_ID_FIELD_NUMBER = 2;
    private String parentItemId_;
    /**
     * <code>string parentItemId = 2;</code>
     */
    public String getParentItemId() {
        return parentItemId_;
    }
    /**
     * <code>string parentItemId = 2;</code>
     */
    public com.google.protobuf.ByteString
    getParentItemIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(parentItemId_);
    }
    /**
     * <code>string parentItemId = 2;</code>
     */
    private void setParentItemId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        parentItemId_ = value;
    }
    /**
     * <code>string parentItemId = 2;</code>
     */
    private void clearParentItemId() {

        parentItemId_ = getDefaultInstance().getParentItemId();
    }
    /**
     * <code>string parentItemId = 2;</code>
     */
    private void setParentItemIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        parentItemId_ = value.toStringUtf8();

    }

    public static final int MIME_TYPE_FIELD_NUMBER = 3;
    private String mimeType_;
    /**
     * <code>string mimeType = 3;</code>
     */
    public String getMimeType() {
        return mimeType_;
    }
    /**
     * <code>string mimeType = 3;</code>
     */
    public com.google.protobuf.ByteString
    getMimeTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mimeType_);
    }
    /**
     * <code>string mimeType = 3;</code>
     */
    private void setMimeType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mimeType_ = value;
    }
    /**
     * <code>string mimeType = 3;</code>
     */
    private void clearMimeType() {

        mimeType_ = getDefaultInstance().getMimeType();
    }
    /**
     * <code>string mimeType = 3;</code>
     */
    private void setMimeTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        mimeType_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * <code>.model.Type type = 4;</code>
     */
    public int getTypeValue() {
        return type_;
    }
    /**
     * <code>.model.Type type = 4;</code>
     */
    public Type getType() {
        // Maps the raw number back to a constant; a number with no matching constant, such as one
        // read from newer data or passed to setTypeValue, comes back as UNRECOGNIZED while
        // getTypeValue still returns the raw int.
        Type result = Type.forNumber(type_);
        return result == null ? Type.UNRECOGNIZED : result;
    }
    /**
     * <code>.model.Type type = 4;</code>
     */
    private void setTypeValue(int value) {
        // Stores any int unchecked, which lets unknown enum numbers survive a parse and
        // re-serialize.
        type_ = value;
    }
    /**
     * <code>.model.Type type = 4;</code>
     */
    private void setType(Type value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value.getNumber();
    }
    /**
     * <code>.model.Type type = 4;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    public static final int SIZE_FIELD_NUMBER = 5;
    /**
     * Java has no unsigned long, so a uint64 above Long.MAX_VALUE is held as a negative long with
     * the same 64 bits.
     */
    private long size_;
    /**
     * <code>uint64 size = 5;</code>
     */
    public long getSize() {
        return size_;
    }
    /**
     * <code>uint64 size = 5;</code>
     */
    private void setSize(long value) {
        
        size_ = value;
    }
    /**
     * <code>uint64 size = 5;</code>
     */
    private void clearSize() {
        
        size_ = 0L;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
        // Fields equal to their default are left out of the output, so a message with every field
        // at its default serializes to zero bytes.
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (!parentItemId_.isEmpty()) {
            output.writeString(2, getParentItemId());
        }
        if (!mimeType_.isEmpty()) {
            output.writeString(3, getMimeType());
        }
        // Type is written only when its number differs from the number of Type.file.
        if (type_ != Type.file.getNumber()) {
            output.writeEnum(4, type_);
        }
        if (size_ != 0L) {
            // A negative long is written as its unsigned 64-bit value, which takes the full 10
            // varint bytes.
            output.writeUInt64(5, size_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; the first call computes it and later calls return
        // the cached value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!name_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getName());
        }
        if (!parentItemId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getParentItemId());
        }
        if (!mimeType_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getMimeType());
        }
        if (type_ != Type.file.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(4, type_);
        }
        if (size_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(5, size_);
        }
        // Caching is sound because a built message's fields do not change afterward; Builder
        // mutates its own copy instead.
        memoizedSerializedSize = size;
        return size;
    }

    public static FilePresignedUrlRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Each overload passes DEFAULT_INSTANCE so the base class can create a fresh mutable
        // instance and fill it via MERGE_FROM_STREAM.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilePresignedUrlRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilePresignedUrlRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilePresignedUrlRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilePresignedUrlRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilePresignedUrlRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static FilePresignedUrlRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FilePresignedUrlRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilePresignedUrlRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilePresignedUrlRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts a builder whose working instance is a copy of the empty default message.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FilePresignedUrlRequest prototype) {
        // Merging copies only the prototype's non-default fields; since the starting builder holds
        // only defaults, the result matches the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code model.FilePresignedUrlRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    FilePresignedUrlRequest, Builder> implements
            FilePresignedUrlRequestOrBuilder {
        /**
         * The builder begins pointing at DEFAULT_INSTANCE; copyOnWrite replaces it with a private
         * mutable copy before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string name = 1;</code>
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 1;</code>
         */
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 1;</code>
         */
        public Builder setName(
                String value) {
            // Must run before the setter, otherwise the change could land on a shared instance
            // such as DEFAULT_INSTANCE or a message already returned by build().
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 1;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 1;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string parentItemId = 2;</code>
         */
        public String getParentItemId() {
            return instance.getParentItemId();
        }
        /**
         * <code>string parentItemId = 2;</code>
         */
        public com.google.protobuf.ByteString
        getParentItemIdBytes() {
            return instance.getParentItemIdBytes();
        }
        /**
         * <code>string parentItemId = 2;</code>
         */
        public Builder setParentItemId(
                String value) {
            copyOnWrite();
            instance.setParentItemId(value);
            return this;
        }
        /**
         * <code>string parentItemId = 2;</code>
         */
        public Builder clearParentItemId() {
            copyOnWrite();
            instance.clearParentItemId();
            return this;
        }
        /**
         * <code>string parentItemId = 2;</code>
         */
        public Builder setParentItemIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setParentItemIdBytes(value);
            return this;
        }

        /**
         * <code>string mimeType = 3;</code>
         */
        public String getMimeType() {
            return instance.getMimeType();
        }
        /**
         * <code>string mimeType = 3;</code>
         */
        public com.google.protobuf.ByteString
        getMimeTypeBytes() {
            return instance.getMimeTypeBytes();
        }
        /**
         * <code>string mimeType = 3;</code>
         */
        public Builder setMimeType(
                String value) {
            copyOnWrite();
            instance.setMimeType(value);
            return this;
        }
        /**
         * <code>string mimeType = 3;</code>
         */
        public Builder clearMimeType() {
            copyOnWrite();
            instance.clearMimeType();
            return this;
        }
        /**
         * <code>string mimeType = 3;</code>
         */
        public Builder setMimeTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMimeTypeBytes(value);
            return this;
        }

        /**
         * <code>.model.Type type = 4;</code>
         */
        public int getTypeValue() {
            return instance.getTypeValue();
        }
        /**
         * <code>.model.Type type = 4;</code>
         */
        public Builder setTypeValue(int value) {
            // Unlike setType, this accepts any int, including numbers that have no Type constant.
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }
        /**
         * <code>.model.Type type = 4;</code>
         */
        public Type getType() {
            return instance.getType();
        }
        /**
         * <code>.model.Type type = 4;</code>
         */
        public Builder setType(Type value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>.model.Type type = 4;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>uint64 size = 5;</code>
         */
        public long getSize() {
            return instance.getSize();
        }
        /**
         * <code>uint64 size = 5;</code>
         */
        public Builder setSize(long value) {
            copyOnWrite();
            instance.setSize(value);
            return this;
        }
        /**
         * <code>uint64 size = 5;</code>
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Every library-level operation (new instance, merge, parse, parser lookup) enters here;
        // any selector without a case reaches the exception at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FilePresignedUrlRequest();
            }
            case IS_INITIALIZED: {
                // Returning a non-null value tells the base class the message is initialized; no
                // field here is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: every field is a String or a primitive.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // With the merge visitor, each field takes the other message's value when that
                // value is non-default and keeps its own otherwise; for example merging name "b"
                // into name "a" gives "b", but merging "" into "a" keeps "a".
                Visitor visitor = (Visitor) arg0;
                FilePresignedUrlRequest other = (FilePresignedUrlRequest) arg1;
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                parentItemId_ = visitor.visitString(
                        !parentItemId_.isEmpty(), parentItemId_,
                        !other.parentItemId_.isEmpty(), other.parentItemId_);
                mimeType_ = visitor.visitString(
                        !mimeType_.isEmpty(), mimeType_,
                        !other.mimeType_.isEmpty(), other.mimeType_);
                // Presence for the enum is judged by a non-zero number, so a type of 0 in the
                // other message never overwrites this one.
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                size_ = visitor.visitLong(size_ != 0L, size_,
                        other.size_ != 0L, other.size_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads one tag at a time until end of input, an end-group tag, or a parse
                    // error.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the message.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // A tag is the field number shifted left 3 bits ORed with the wire
                            // type; 10 is field 1 with wire type 2 (length-delimited), and 18 and
                            // 26 are fields 2 and 3 the same way.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                parentItemId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                mimeType_ = s;
                                break;
                            }
                            // 32 is field 4 with wire type 0 (varint); the raw number is kept even
                            // when no Type constant matches.
                            case 32: {
                                int rawValue = input.readEnum();

                                type_ = rawValue;
                                break;
                            }
                            // 40 is field 5 with wire type 0; a value above Long.MAX_VALUE arrives
                            // as a negative long.
                            case 40: {
                                long s = input.readUInt64();

                                size_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The dynamicMethod signature has no checked exceptions, so the error is
                    // wrapped, with the partly filled message attached for callers that want it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are turned into a protobuf parse error first, so callers
                    // unwrapping the RuntimeException always find the same exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // After a successful parse, MERGE_FROM_STREAM has no return of its own and falls
            // through to this case, which returns the default instance; the parsed data lives in
            // this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking builds the parser once across threads; the volatile field
                // makes the finished parser visible to threads that skip the lock.
                if (PARSER == null) {
                    synchronized (FilePresignedUrlRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final FilePresignedUrlRequest DEFAULT_INSTANCE;

    static {
        // Built in the static initializer so DEFAULT_INSTANCE exists before any parse, builder or
        // clear call needs it.
        DEFAULT_INSTANCE = new FilePresignedUrlRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FilePresignedUrlRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FilePresignedUrlRequest> PARSER;

    /**
     * Goes through getParserForType, which asks dynamicMethod for GET_PARSER and thus creates the
     * shared parser on first use.
     */
    public static com.google.protobuf.Parser<FilePresignedUrlRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
