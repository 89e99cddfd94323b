/*
 * Read interface for the empty response message; it adds nothing to MessageLiteOrBuilder.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ShareItemResponseOrBuilder extends
        MessageLiteOrBuilder {

}
