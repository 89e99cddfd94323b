/*
 * Lists the kinds of stored item as protobuf enum constants, each tied to a fixed wire number from
 * 0 to 7. forNumber maps a number back to its constant, and internalValueMap gives the protobuf
 * runtime that same lookup. Because file has number 0, it is the value an unset field of this type
 * reads as.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Type}
 */
public enum Type implements Internal.EnumLite {
    /**
     * <code>file = 0;</code>
     */
    file(0),
    /**
     * <code>audio = 1;</code>
     */
    audio(1),
    /**
     * <code>video = 2;</code>
     */
    video(2),
    /**
     * <code>photo = 3;</code>
     */
    photo(3),
    /**
     * <code>archive = 4;</code>
     */
    archive(4),
    /**
     * <code>folder = 5;</code>
     */
    folder(5),
    /**
     * <code>note = 6;</code>
     */
    note(6),
    /**
     * <code>voice = 7;</code>
     */
    voice(7),
    /**
     * This is not a wire value: it stands for numbers that forNumber does not list, and getNumber
     * reports -1 for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>file = 0;</code>
     */
    public static final int file_VALUE = 0;
    /**
     * <code>audio = 1;</code>
     */
    public static final int audio_VALUE = 1;
    /**
     * <code>video = 2;</code>
     */
    public static final int video_VALUE = 2;
    /**
     * <code>photo = 3;</code>
     */
    public static final int photo_VALUE = 3;
    /**
     * <code>archive = 4;</code>
     */
    public static final int archive_VALUE = 4;
    /**
     * <code>folder = 5;</code>
     */
    public static final int folder_VALUE = 5;
    /**
     * <code>note = 6;</code>
     */
    public static final int note_VALUE = 6;
    /**
     * <code>voice = 7;</code>
     */
    public static final int voice_VALUE = 7;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Type valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Numbers outside 0 to 7, such as 8 or -1, return null, so a caller that wants UNRECOGNIZED
     * has to map the null itself.
     */
    public static Type forNumber(int value) {
        switch (value) {
            case 0: return file;
            case 1: return audio;
            case 2: return video;
            case 3: return photo;
            case 4: return archive;
            case 5: return folder;
            case 6: return note;
            case 7: return voice;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<Type>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegates to forNumber, so the runtime gets null for unlisted numbers.
     */
    private static final Internal.EnumLiteMap<
            Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };

    /**
     * Set once by the constructor and returned by getNumber.
     */
    private final int value;

    private Type(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:Type)
}
