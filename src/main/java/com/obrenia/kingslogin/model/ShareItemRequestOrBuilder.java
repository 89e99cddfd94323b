package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * This holds the read accessors shared by the message and its builder, so code that only reads can
 * accept either one. List getters may return read-only views.
 */
public interface ShareItemRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    List<String>
    getRecipientsIdsList();
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    int getRecipientsIdsCount();
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    String getRecipientsIds(int index);
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    ByteString
    getRecipientsIdsBytes(int index);

    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    String getMessage();
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    ByteString
    getMessageBytes();

    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    List<String>
    getActionsList();
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    int getActionsCount();
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    String getActions(int index);
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    ByteString
    getActionsBytes(int index);
}
