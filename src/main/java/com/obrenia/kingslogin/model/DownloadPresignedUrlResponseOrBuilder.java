/*
 * Read access to the presigned URL shared by the message and its Builder.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DownloadPresignedUrlResponseOrBuilder extends MessageLiteOrBuilder {
    String getPresignedUrl();

    ByteString getPresignedUrlBytes();
}
