package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of the fields, shared by Item and Item.Builder so code can read either one.
 */
public interface ItemOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     */
    ByteString
    getIdBytes();

    /**
     * <code>string name = 2;</code>
     */
    String getName();
    /**
     * <code>string name = 2;</code>
     */
    ByteString
    getNameBytes();

    /**
     * <code>uint64 size = 3;</code>
     */
    long getSize();

    /**
     * <code>uint64 created_at_millis = 4;</code>
     */
    long getCreatedAtMillis();

    /**
     * <code>uint64 updated_at_millis = 5;</code>
     */
    long getUpdatedAtMillis();

    /**
     * <code>string parent_item_id = 6;</code>
     */
    String getParentItemId();
    /**
     * <code>string parent_item_id = 6;</code>
     */
    ByteString
    getParentItemIdBytes();

    /**
     * <code>string thumbnail_url = 7;</code>
     */
    String getThumbnailUrl();
    /**
     * <code>string thumbnail_url = 7;</code>
     */
    ByteString
    getThumbnailUrlBytes();

    /**
     * <code>.Type type = 8;</code>
     */
    int getTypeValue();
    /**
     * <code>.Type type = 8;</code>
     */
    com.obrenia.kingslogin.model.Type getType();

    /**
     * <code>.Status status = 9;</code>
     */
    int getStatusValue();
    /**
     * <code>.Status status = 9;</code>
     */
    Status getStatus();
}
