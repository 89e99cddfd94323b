/*
 * Holds one record of text, number and enum fields numbered 1 to 9 and converts it to and from the
 * protocol buffer wire format with the lite runtime. No public method of Item changes an instance.
 * The nested Builder copies its backing instance before each write and then calls the private
 * setters on that copy. writeTo and getSerializedSize walk fields 1 to 9 in the same order and
 * skip any field at its default value, and the size result is cached. Parsing, merging and builder
 * creation run through dynamicMethod, which the base class calls with an operation code; every
 * parse starts from the shared, immutable DEFAULT_INSTANCE.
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

public final class Item extends
        GeneratedMessageLite<Item, Item.Builder> implements
        ItemOrBuilder {
    /**
     * Every string field starts as "" rather than null. The isEmpty checks in writeTo,
     * getSerializedSize and the merge code depend on this, and the setters keep it true by
     * refusing null.
     */
    private Item() {
        id_ = "";
        name_ = "";
        parentItemId_ = "";
        thumbnailUrl_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Holds field 1; it is never null because of the constructor and the null check in setId.
     */
    private String id_;
    /**
     * <code>string id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    /**
     * <code>string id = 1;</code>
     */
    public ByteString
    getIdBytes() {
        // Encodes the string to UTF-8 again on every call, so calling this often costs one copy
        // each time.
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setId(
            String value) {
        // Rejecting null here keeps id_ non-null, so later calls such as id_.isEmpty() in writeTo
        // cannot fail.
        if (value == null) {
            throw new NullPointerException();
        }

        id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

        // Resets to the value in the default instance, which the constructor set to "", so a
        // cleared id is not written by writeTo.
        id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on bytes that are not valid UTF-8 before any decoding, so an invalid byte
        // sequence never reaches id_.
        checkByteStringIsUtf8(value);

        id_ = value.toStringUtf8();
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 2;</code>
     */
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }
    /**
     * <code>string name = 2;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int SIZE_FIELD_NUMBER = 3;
    /**
     * Field 3 is an unsigned 64-bit number stored in a signed long. A value of 2^63 or more reads
     * back negative in Java; for example, 2^63 comes back as Long.MIN_VALUE. Compare such values
     * with Long.compareUnsigned.
     */
    private long size_;
    /**
     * <code>uint64 size = 3;</code>
     */
    public long getSize() {
        return size_;
    }
    /**
     * <code>uint64 size = 3;</code>
     */
    private void setSize(long value) {

        // There is no range check, so a negative long is stored and later written as a large
        // unsigned value.
        size_ = value;
    }
    /**
     * <code>uint64 size = 3;</code>
     */
    private void clearSize() {

        // Zero is the default, so after this call writeTo and getSerializedSize skip field 3.
        size_ = 0L;
    }

    public static final int CREATED_AT_MILLIS_FIELD_NUMBER = 4;
    /**
     * Field 4 uses the same unsigned-in-long storage as size_. It is written only when it is not
     * 0.
     */
    private long createdAtMillis_;
    /**
     * <code>uint64 created_at_millis = 4;</code>
     */
    public long getCreatedAtMillis() {
        return createdAtMillis_;
    }
    /**
     * <code>uint64 created_at_millis = 4;</code>
     */
    private void setCreatedAtMillis(long value) {

        createdAtMillis_ = value;
    }
    /**
     * <code>uint64 created_at_millis = 4;</code>
     */
    private void clearCreatedAtMillis() {

        createdAtMillis_ = 0L;
    }

    public static final int UPDATED_AT_MILLIS_FIELD_NUMBER = 5;
    /**
     * Field 5 is handled the same way as createdAtMillis_: it is stored as unsigned in a long and
     * left out of the output when it is 0.
     */
    private long updatedAtMillis_;
    /**
     * <code>uint64 updated_at_millis = 5;</code>
     */
    public long getUpdatedAtMillis() {
        return updatedAtMillis_;
    }
    /**
     * <code>uint64 updated_at_millis = 5;</code>
     */
    private void setUpdatedAtMillis(long value) {

        updatedAtMillis_ = value;
    }
    /**
     * <code>uint64 updated_at_millis = 5;</code>
     */
    private void clearUpdatedAtMillis() {

        updatedAtMillis_ = 0L;
    }

    public static final int PARENT_ITEM_ID_FIELD_NUMBER = 6;
    /**
     * Field 6 is kept non-null in the same way as id_, and an empty string means it is left out of
     * the output.
     */
    private String parentItemId_;
    /**
     * <code>string parent_item_id = 6;</code>
     */
    public String getParentItemId() {
        return parentItemId_;
    }
    /**
     * <code>string parent_item_id = 6;</code>
     */
    public ByteString
    getParentItemIdBytes() {
        return ByteString.copyFromUtf8(parentItemId_);
    }
    /**
     * <code>string parent_item_id = 6;</code>
     */
    private void setParentItemId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        parentItemId_ = value;
    }
    /**
     * <code>string parent_item_id = 6;</code>
     */
    private void clearParentItemId() {

        parentItemId_ = getDefaultInstance().getParentItemId();
    }
    /**
     * <code>string parent_item_id = 6;</code>
     */
    private void setParentItemIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        parentItemId_ = value.toStringUtf8();
    }

    public static final int THUMBNAIL_URL_FIELD_NUMBER = 7;
    /**
     * Field 7 follows the same rules as the other string fields: it is never null, and an empty
     * string is not written.
     */
    private String thumbnailUrl_;
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    public String getThumbnailUrl() {
        return thumbnailUrl_;
    }
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    public ByteString
    getThumbnailUrlBytes() {
        return ByteString.copyFromUtf8(thumbnailUrl_);
    }
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    private void setThumbnailUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        thumbnailUrl_ = value;
    }
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    private void clearThumbnailUrl() {

        thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    private void setThumbnailUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        thumbnailUrl_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 8;
    /**
     * Stores the raw enum number, not the enum constant, so numbers read from the stream that have
     * no matching constant are still kept and written back out.
     */
    private int type_;
    /**
     * <code>.Type type = 8;</code>
     */
    public int getTypeValue() {
        // Returns the stored number unchanged, even when no Type constant matches it.
        return type_;
    }
    /**
     * <code>.Type type = 8;</code>
     */
    public com.obrenia.kingslogin.model.Type getType() {
        // forNumber returns null for a number with no constant. The next line then gives
        // UNRECOGNIZED instead of null; for example, a stored 99 with no matching constant makes
        // getTypeValue return 99 and getType return UNRECOGNIZED.
        com.obrenia.kingslogin.model.Type result = com.obrenia.kingslogin.model.Type.forNumber(type_);
        return result == null ? com.obrenia.kingslogin.model.Type.UNRECOGNIZED : result;
    }
    /**
     * <code>.Type type = 8;</code>
     */
    private void setTypeValue(int value) {
        // Accepts any int without checking it, which lets a caller store a number that getType
        // will report as UNRECOGNIZED.
        type_ = value;
    }
    /**
     * <code>.Type type = 8;</code>
     */
    private void setType(com.obrenia.kingslogin.model.Type value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores only the constant's number. Passing UNRECOGNIZED depends on what its getNumber
        // does, which is defined in Type.
        type_ = value.getNumber();
    }
    /**
     * <code>.Type type = 8;</code>
     */
    private void clearType() {

        // Sets the raw number to 0, which is also the value the VISIT merge treats as unset for
        // this field.
        type_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 9;
    /**
     * Field 9 works like type_: it holds the raw number, so getStatusValue keeps numbers that have
     * no matching constant, and getStatus maps them to UNRECOGNIZED.
     */
    private int status_;
    /**
     * <code>.Status status = 9;</code>
     */
    public int getStatusValue() {
        return status_;
    }
    /**
     * <code>.Status status = 9;</code>
     */
    public Status getStatus() {
        // An unknown stored number gives null from forNumber, which is turned into UNRECOGNIZED
        // below.
        Status result = Status.forNumber(status_);
        return result == null ? Status.UNRECOGNIZED : result;
    }
    /**
     * <code>.Status status = 9;</code>
     */
    private void setStatusValue(int value) {
        status_ = value;
    }
    /**
     * <code>.Status status = 9;</code>
     */
    private void setStatus(Status value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value.getNumber();
    }
    /**
     * <code>.Status status = 9;</code>
     */
    private void clearStatus() {

        status_ = 0;
    }

    /**
     * Writes only the fields that differ from their defaults, in field-number order. This order
     * and these skip tests must match getSerializedSize exactly, or the size the stream was
     * prepared for will be wrong.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!id_.isEmpty()) {
            // Each string is written with tag (field << 3) | 2. For field 1 that is 10, the same
            // tag MERGE_FROM_STREAM reads back.
            output.writeString(1, getId());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (size_ != 0L) {
            // The uint64 is written as a varint with tag (3 << 3) | 0 = 24. A negative long takes
            // the full 10 bytes.
            output.writeUInt64(3, size_);
        }
        if (createdAtMillis_ != 0L) {
            output.writeUInt64(4, createdAtMillis_);
        }
        if (updatedAtMillis_ != 0L) {
            output.writeUInt64(5, updatedAtMillis_);
        }
        if (!parentItemId_.isEmpty()) {
            output.writeString(6, getParentItemId());
        }
        if (!thumbnailUrl_.isEmpty()) {
            output.writeString(7, getThumbnailUrl());
        }
        // The type field is left out when it equals the number of Type.file, and the status field
        // below when it equals Status.processing. A reader that gets neither field ends up with 0
        // in type_ and status_.
        if (type_ != com.obrenia.kingslogin.model.Type.file.getNumber()) {
            output.writeEnum(8, type_);
        }
        if (status_ != Status.processing.getNumber()) {
            output.writeEnum(9, status_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The cached size is -1 until it is first worked out. After that it is returned directly,
        // which is correct only because nothing can change this instance through a public call
        // once it is built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Adds up the encoded size of each field that writeTo would write, using the same
        // conditions in the same order.
        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (size_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(3, size_);
        }
        if (createdAtMillis_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(4, createdAtMillis_);
        }
        if (updatedAtMillis_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(5, updatedAtMillis_);
        }
        if (!parentItemId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getParentItemId());
        }
        if (!thumbnailUrl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getThumbnailUrl());
        }
        if (type_ != com.obrenia.kingslogin.model.Type.file.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(8, type_);
        }
        if (status_ != Status.processing.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(9, status_);
        }
        // Stores the total so later calls, such as the ones made while writing length-delimited
        // output, skip the recount.
        memoizedSerializedSize = size;
        return size;
    }

    public static Item parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands the shared default instance to the library. The library
        // makes a new mutable Item from it and fills that Item through MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Item parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The extension registry is passed on but never used, because MERGE_FROM_STREAM never
        // reads it.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Item parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Item parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Item parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Item parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Item parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and then exactly that many bytes of one Item, so several
        // items can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Item parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reading from an existing CodedInputStream lets the caller share one decoder across several
     * messages.
     */
    public static Item parseFrom(
            CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Item parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Begins from the immutable default, so every field starts at "", 0 or enum number 0 until
        // it is set.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Item prototype) {
        // Copies the prototype's non-default fields into the new builder using the VISIT merge
        // rules. A field at its default in the prototype leaves the builder's value as it is.
        return DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Item}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Item, Builder> implements
            ItemOrBuilder {
        // Construct using com.obrenia.kingslogin.model.Item.newBuilder()
        private Builder() {
            // The builder starts by pointing at the shared default instance. Before its first
            // change, copyOnWrite swaps in a private mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         */
        public String getId() {
            return instance.getId();
        }
        /**
         * <code>string id = 1;</code>
         */
        public ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder setId(
                String value) {
            // copyOnWrite runs before every change, so the default instance and any Item already
            // returned by build() stay unchanged.
            copyOnWrite();
            // The private setter on the copy does the null check, so a null value throws after the
            // copy has already been made.
            instance.setId(value);
            return this;
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            // Any UTF-8 failure from setIdBytes goes through this builder call to the caller, and
            // the old id stays in place.
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 2;</code>
         */
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>uint64 size = 3;</code>
         */
        public long getSize() {
            return instance.getSize();
        }
        /**
         * <code>uint64 size = 3;</code>
         */
        public Builder setSize(long value) {
            copyOnWrite();
            // Like the instance setter, this does not check the range; negative longs are stored
            // as they are.
            instance.setSize(value);
            return this;
        }
        /**
         * <code>uint64 size = 3;</code>
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <code>uint64 created_at_millis = 4;</code>
         */
        public long getCreatedAtMillis() {
            return instance.getCreatedAtMillis();
        }
        /**
         * <code>uint64 created_at_millis = 4;</code>
         */
        public Builder setCreatedAtMillis(long value) {
            copyOnWrite();
            instance.setCreatedAtMillis(value);
            return this;
        }
        /**
         * <code>uint64 created_at_millis = 4;</code>
         */
        public Builder clearCreatedAtMillis() {
            copyOnWrite();
            instance.clearCreatedAtMillis();
            return this;
        }

        /**
         * <code>uint64 updated_at_millis = 5;</code>
         */
        public long getUpdatedAtMillis() {
            return instance.getUpdatedAtMillis();
        }
        /**
         * <code>uint64 updated_at_millis = 5;</code>
         */
        public Builder setUpdatedAtMillis(long value) {
            copyOnWrite();
            instance.setUpdatedAtMillis(value);
            return this;
        }
        /**
         * <code>uint64 updated_at_millis = 5;</code>
         */
        public Builder clearUpdatedAtMillis() {
            copyOnWrite();
            instance.clearUpdatedAtMillis();
            return this;
        }

        /**
         * <code>string parent_item_id = 6;</code>
         */
        public String getParentItemId() {
            return instance.getParentItemId();
        }
        /**
         * <code>string parent_item_id = 6;</code>
         */
        public ByteString
        getParentItemIdBytes() {
            return instance.getParentItemIdBytes();
        }
        /**
         * <code>string parent_item_id = 6;</code>
         */
        public Builder setParentItemId(
                String value) {
            copyOnWrite();
            instance.setParentItemId(value);
            return this;
        }
        /**
         * <code>string parent_item_id = 6;</code>
         */
        public Builder clearParentItemId() {
            copyOnWrite();
            instance.clearParentItemId();
            return this;
        }
        /**
         * <code>string parent_item_id = 6;</code>
         */
        public Builder setParentItemIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setParentItemIdBytes(value);
            return this;
        }

        /**
         * <code>string thumbnail_url = 7;</code>
         */
        public String getThumbnailUrl() {
            return instance.getThumbnailUrl();
        }
        /**
         * <code>string thumbnail_url = 7;</code>
         */
        public ByteString
        getThumbnailUrlBytes() {
            return instance.getThumbnailUrlBytes();
        }
        /**
         * <code>string thumbnail_url = 7;</code>
         */
        public Builder setThumbnailUrl(
                String value) {
            copyOnWrite();
            instance.setThumbnailUrl(value);
            return this;
        }
        /**
         * <code>string thumbnail_url = 7;</code>
         */
        public Builder clearThumbnailUrl() {
            copyOnWrite();
            instance.clearThumbnailUrl();
            return this;
        }
        /**
         * <code>string thumbnail_url = 7;</code>
         */
        public Builder setThumbnailUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setThumbnailUrlBytes(value);
            return this;
        }

        /**
         * <code>.Type type = 8;</code>
         */
        public int getTypeValue() {
            return instance.getTypeValue();
        }
        /**
         * <code>.Type type = 8;</code>
         */
        public Builder setTypeValue(int value) {
            // Stores an unchecked raw number. Use setType to store only the number of a known
            // constant.
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }
        /**
         * <code>.Type type = 8;</code>
         */
        public com.obrenia.kingslogin.model.Type getType() {
            return instance.getType();
        }
        /**
         * <code>.Type type = 8;</code>
         */
        public Builder setType(com.obrenia.kingslogin.model.Type value) {
            // setType throws on null, while clearType is the way to go back to number 0.
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>.Type type = 8;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>.Status status = 9;</code>
         */
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        /**
         * <code>.Status status = 9;</code>
         */
        public Builder setStatusValue(int value) {
            copyOnWrite();
            instance.setStatusValue(value);
            return this;
        }
        /**
         * <code>.Status status = 9;</code>
         */
        public Status getStatus() {
            return instance.getStatus();
        }
        /**
         * <code>.Status status = 9;</code>
         */
        public Builder setStatus(Status value) {
            copyOnWrite();
            // The same path as setType: the builder is copied first, then the null check and
            // storing of the number happen on the copy.
            instance.setStatus(value);
            return this;
        }
        /**
         * <code>.Status status = 9;</code>
         */
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The base class sends each of its operations here. Any code not listed falls to the
        // UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives an empty mutable Item with all strings "". Parsing and copyOnWrite then
                // fill it.
                return new Item();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object for every Item. No field is required, so there is
                // nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze here because no field holds a mutable collection.
                return null;
            }
            case NEW_BUILDER: {
                // A new builder starts from the default instance, the same as newBuilder().
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor that decides how fields combine and arg1 is the other
                // message. Each field is given a flag telling whether it is set, meaning not empty
                // or not zero, on each side.
                Visitor visitor = (Visitor) arg0;
                Item other = (Item) arg1;
                // In a merge, the other message's id replaces this one only when it is non-empty.
                // For example, with this id "a" and other id "", the result keeps "a".
                id_ = visitor.visitString(
                        !id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // A value of 0 counts as unset. So merging a size of 0 from the other message
                // never clears an existing size here.
                size_ = visitor.visitLong(
                        size_ != 0L, size_,
                        other.size_ != 0L, other.size_);
                createdAtMillis_ = visitor.visitLong(
                        createdAtMillis_ != 0L, createdAtMillis_,
                        other.createdAtMillis_ != 0L, other.createdAtMillis_);
                updatedAtMillis_ = visitor.visitLong(
                        updatedAtMillis_ != 0L, updatedAtMillis_,
                        other.updatedAtMillis_ != 0L, other.updatedAtMillis_);
                parentItemId_ = visitor.visitString(
                        !parentItemId_.isEmpty(), parentItemId_,
                        !other.parentItemId_.isEmpty(), other.parentItemId_);
                thumbnailUrl_ = visitor.visitString(
                        !thumbnailUrl_.isEmpty(), thumbnailUrl_,
                        !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                // Here number 0, not the number of Type.file, counts as unset, so merging an other
                // type of 0 keeps this type.
                type_ = visitor.visitInt(
                        type_ != 0, type_,
                        other.type_ != 0, other.type_);
                status_ = visitor.visitInt(
                        status_ != 0, status_,
                        other.status_ != 0, other.status_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                // Returns the same instance that was changed in place.
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tags one at a time until the stream ends or an end-group tag is met.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type. readTag returns 0 at the end
                        // of the input, which is the stop case below.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped, so they are not kept
                                // when the Item is written again. skipField returns false on an
                                // end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 means field 1 with length-delimited encoding.
                            // readStringRequireUtf8 fails on bytes that are not valid UTF-8.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            // Tag 24 is field 3 as a varint. If the same field appears again later
                            // in the stream, the last value read wins.
                            case 24: {

                                size_ = input.readUInt64();
                                break;
                            }
                            case 32: {

                                createdAtMillis_ = input.readUInt64();
                                break;
                            }
                            case 40: {

                                updatedAtMillis_ = input.readUInt64();
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                parentItemId_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                thumbnailUrl_ = s;
                                break;
                            }
                            // Tag 64 is field 8. The raw number is kept even if no Type constant
                            // has it, and getType then reports UNRECOGNIZED.
                            case 64: {
                                int rawValue = input.readEnum();

                                type_ = rawValue;
                                break;
                            }
                            // Tag 72 is field 9, kept as a raw number in the same way.
                            case 72: {
                                int rawValue = input.readEnum();

                                status_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error is
                        // wrapped in an unchecked one. setUnfinishedMessage attaches this partly
                        // filled Item to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into a protocol buffer parse error,
                        // so callers see only one kind of cause.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through: returns the default instance once the stream is read
            }
            case GET_DEFAULT_INSTANCE: {
                // Reached directly, and also after a finished stream merge.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER field and the second null check
                // inside the lock make sure only one parser is made, even when threads race.
                if (PARSER == null) {    synchronized (Item.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Item>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any operation code the switch does not handle.
        throw new UnsupportedOperationException();
    }


    /**
     * The shared empty instance. It is used as a parse template, as the start point for builders
     * and as the source of default values in the clear methods.
     */
    private static final Item DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Item();
        // The default is frozen once it is built. Builders still work because they copy it before
        // they make any change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Item getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER; volatile so the first thread's write is seen by the others.
     */
    private static volatile Parser<Item> PARSER;

    public static Parser<Item> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser and later calls
        // reuse it.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
