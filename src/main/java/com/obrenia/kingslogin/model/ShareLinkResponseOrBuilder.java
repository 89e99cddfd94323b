package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ShareLinkResponse and its Builder.
 */
public interface ShareLinkResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string short_link = 1;</code>
     *
     * @return The shortLink.
     */
    String getShortLink();
    /**
     * <code>string short_link = 1;</code>
     *
     * @return The bytes for shortLink.
     */
    ByteString
    getShortLinkBytes();
}
