package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by SharedFileError and its Builder. getCodeValue keeps numbers missing
 * from Code, while getCode maps them to UNRECOGNIZED.
 */
public interface SharedFileErrorOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    int getCodeValue();
    /**
     * <pre>
     *Possible error codes for the error that occurred
     * </pre>
     *
     * <code>.SharedFileError.Code code = 1;</code>
     */
    SharedFileError.Code getCode();

    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    String getUserMessage();
    /**
     * <pre>
     *A user-readable message outlining the errors that occured
     * </pre>
     *
     * <code>string user_message = 2;</code>
     */
    ByteString
    getUserMessageBytes();
}
