package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors shared by StatusChangeResponse and its Builder, so callers can read code from
 * either.
 */
public interface StatusChangeResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     * @return The enum numeric value on the wire for code.
     */
    int getCodeValue();
    /**
     * <code>.StatusChangeResponse.Code code = 1;</code>
     * @return The code.
     */
    StatusChangeResponse.Code getCode();
}
