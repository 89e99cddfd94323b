package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its builder; getItem never returns null, so check hasItem.
 */
public interface FilePresignedUrlResponseOrBuilder extends MessageLiteOrBuilder {
    /**
     * <pre>
     *The presigned url the file's bytes are PUT to
     * </pre>
     *
     * <code>string presigned_url = 1;</code>
     */
    String getPresignedUrl();

    /**
     * <code>.Item item = 2;</code>
     */
    boolean hasItem();
    /**
     * <code>.Item item = 2;</code>
     */
    Item getItem();
}
