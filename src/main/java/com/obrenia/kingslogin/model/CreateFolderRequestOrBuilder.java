/*
 * Lets the request message and its builder both expose the folder name.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CreateFolderRequestOrBuilder extends MessageLiteOrBuilder {
    /**
     * <code>string name = 1;</code>
     */
    String getName();
}
