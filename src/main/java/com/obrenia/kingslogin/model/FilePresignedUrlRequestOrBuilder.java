package com.obrenia.kingslogin.model;

/**
 * Read-only view shared by the message and its Builder. Unset strings read as "", and unset type
 * and size read as 0.
 */
public interface FilePresignedUrlRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string name = 1;</code>
     */
    String getName();
    /**
     * <code>string name = 1;</code>
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * <code>string parentItemId = 2;</code>
     */
    String getParentItemId();
    /**
     * <code>string parentItemId = 2;</code>
     */
    com.google.protobuf.ByteString
    getParentItemIdBytes();

    /**
     * <code>string mimeType = 3;</code>
     */
    String getMimeType();
    /**
     * <code>string mimeType = 3;</code>
     */
    com.google.protobuf.ByteString
    getMimeTypeBytes();

    /**
     * <code>.model.Type type = 4;</code>
     */
    int getTypeValue();
    /**
     * <code>.model.Type type = 4;</code>
     */
    Type getType();

    /**
     * <code>uint64 size = 5;</code>
     */
    long getSize();
}
