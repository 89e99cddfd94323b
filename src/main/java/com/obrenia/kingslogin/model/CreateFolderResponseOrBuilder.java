package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * getItem never returns null; hasItem tells whether the folder's item was sent.
 */
public interface CreateFolderResponseOrBuilder extends MessageLiteOrBuilder {
    /**
     * <code>.Item item = 1;</code>
     */
    boolean hasItem();
    /**
     * <code>.Item item = 1;</code>
     */
    Item getItem();
}
