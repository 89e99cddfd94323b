package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by SharedFileResponse and its Builder. getItem never returns null, so check
 * hasItem to know whether an item was actually sent.
 */
public interface SharedFileResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    String getPresignedUrl();
    /**
     * <pre>
     *The presigned url which can be used to access the file
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    ByteString
    getPresignedUrlBytes();

    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    boolean hasItem();
    /**
     * <pre>
     *The file's metadata
     * </pre>
     *
     * <code>.Item item = 2;</code>
     */
    Item getItem();
}
