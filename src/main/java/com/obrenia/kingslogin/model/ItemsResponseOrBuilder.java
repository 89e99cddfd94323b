package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by the message and its builder; keep asking for pages while getNextToken is
 * non-empty.
 */
public interface ItemsResponseOrBuilder extends MessageLiteOrBuilder {
    /**
     * <code>repeated .Item items = 1;</code>
     */
    List<Item> getItemsList();
    /**
     * <code>repeated .Item items = 1;</code>
     */
    int getItemsCount();

    /**
     * <pre>
     *Token of the following page; empty on the last page
     * </pre>
     *
     * <code>string next_token = 2;</code>
     */
    String getNextToken();
}
