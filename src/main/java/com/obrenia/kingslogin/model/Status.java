package com.obrenia.kingslogin.model;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Status}: where an item's upload stands. A file is processing from the
 * moment its presigned URL is handed out until its status is changed once the bytes are in.
 */
public enum Status implements Internal.EnumLite {
    /**
     * <code>processing = 0;</code>
     */
    processing(0),
    /**
     * <code>uploaded = 1;</code>
     */
    uploaded(1),
    /**
     * Stands for a number this enum does not list; forNumber never returns it and gives null for
     * anything but 0 and 1.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int processing_VALUE = 0;
    public static final int uploaded_VALUE = 1;

    @Override
    public final int getNumber() {
        return value;
    }

    public static Status forNumber(int value) {
        switch (value) {
            case 0: return processing;
            case 1: return uploaded;
            default: return null;
        }
    }

    private final int value;

    private Status(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:Status)
}
