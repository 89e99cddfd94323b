package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by StorageError and its Builder; getCodeValue gives the raw wire number even
 * when getCode reports UNRECOGNIZED.
 */
public interface StorageErrorOrBuilder extends
        // @@protoc_insertion_point(interface_extends:StorageError)
        MessageLiteOrBuilder {

    /**
     * <code>.StorageError.Code code = 1;</code>
     * @return The enum numeric value on the wire for code.
     */
    int getCodeValue();
    /**
     * <code>.StorageError.Code code = 1;</code>
     * @return The code.
     */
    StorageError.Code getCode();

    /**
     * <code>string user_message = 2;</code>
     * @return The userMessage.
     */
    String getUserMessage();
    /**
     * <code>string user_message = 2;</code>
     * @return The bytes for userMessage.
     */
    ByteString
    getUserMessageBytes();
}
