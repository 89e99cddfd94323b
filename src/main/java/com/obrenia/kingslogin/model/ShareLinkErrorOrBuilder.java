package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ShareLinkError and its Builder, so code can read either without caring
 * which it has.
 */
public interface ShareLinkErrorOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>ShareLinkError.Code code = 1;</code>
     *
     * @return The enum numeric value on the wire for code.
     */
    int getCodeValue();
    /**
     * <code>ShareLinkError.Code code = 1;</code>
     *
     * @return The code.
     */
    ShareLinkError.Code getCode();

    /**
     * <code>string user_message = 2;</code>
     *
     * @return The userMessage.
     */
    String getUserMessage();
    /**
     * <code>string user_message = 2;</code>
     *
     * @return The bytes for userMessage.
     */
    ByteString
    getUserMessageBytes();
}
