/*
 * Read access to the error code, as enum or raw number, and user message, shared by message and
 * Builder.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface FilePresignedUrlErrorOrBuilder extends MessageLiteOrBuilder {
    FilePresignedUrlError.Code getCode();

    int getCodeValue();

    String getUserMessage();

    ByteString getUserMessageBytes();
}
