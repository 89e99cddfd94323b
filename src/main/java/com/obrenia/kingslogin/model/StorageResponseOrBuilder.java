package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both getters return unsigned 64-bit values in a signed long, so values of 2^63 or more appear
 * negative.
 */
public interface StorageResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:StorageResponse)
        MessageLiteOrBuilder {

    /**
     * <code>uint64 available_storage = 1;</code>
     * @return The availableStorage.
     */
    long getAvailableStorage();

    /**
     * <code>uint64 used_storage = 2;</code>
     * @return The usedStorage.
     */
    long getUsedStorage();
}
