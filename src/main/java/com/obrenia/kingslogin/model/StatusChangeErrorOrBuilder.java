package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors shared by StatusChangeError and its Builder, so callers can read code from
 * either.
 */
public interface StatusChangeErrorOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>.StatusChangeError.Code code = 1;</code>
     * @return The enum numeric value on the wire for code.
     */
    int getCodeValue();
    /**
     * <code>.StatusChangeError.Code code = 1;</code>
     * @return The code.
     */
    StatusChangeError.Code getCode();
}
