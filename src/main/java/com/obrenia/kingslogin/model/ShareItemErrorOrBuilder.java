package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ShareItemError and its Builder. getCodeValue gives the raw number even
 * when getCode returns UNRECOGNIZED.
 */
public interface ShareItemErrorOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>ShareItemError.Code code = 1;</code>
     */
    int getCodeValue();

    /**
     * <code>ShareItemError.Code code = 1;</code>
     */
    ShareItemError.Code getCode();

    /**
     * <code>string message = 2;</code>
     */
    String getMessage();

    /**
     * <code>string message = 2;</code>
     */
    ByteString
    getMessageBytes();
}
