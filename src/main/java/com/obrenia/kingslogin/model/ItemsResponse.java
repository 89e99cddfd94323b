/*
 * Wire message for one page of a listing: a repeated Item field plus a string token, built on
 * protobuf-lite. The item list starts as the shared empty protobuf list and is swapped for a
 * mutable copy the first time anything is added, whether by the Builder's addAllItems or by the
 * parser. MAKE_IMMUTABLE freezes it again. The Builder copies the instance before each change, so
 * built messages never see later additions. writeTo emits every item as its own field-1 record
 * before the token, and getSerializedSize caches the matching byte count.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf type {@code ItemsResponse}: one page of items, and the token of the page after it.
 */
public final class ItemsResponse extends
        GeneratedMessageLite<ItemsResponse, ItemsResponse.Builder> implements
        ItemsResponseOrBuilder {
    private ItemsResponse() {
        // Starts with the immutable empty list, so an unset field allocates nothing; writes go
        // through ensureItemsIsMutable.
        items_ = emptyProtobufList();
        nextToken_ = "";
    }

    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Item> items_;

    /**
     * <code>repeated .Item items = 1;</code>
     */
    @Override
    public List<Item> getItemsList() {
        return items_;
    }

    /**
     * <code>repeated .Item items = 1;</code>
     */
    @Override
    public int getItemsCount() {
        return items_.size();
    }

    private void ensureItemsIsMutable() {
        // A frozen list, such as the empty default or one made immutable, is replaced by a mutable
        // copy holding the same items; an already mutable list is kept as is.
        if (!items_.isModifiable()) {
            items_ = GeneratedMessageLite.mutableCopy(items_);
        }
    }

    /**
     * Appends in iteration order after the items already present; an empty Iterable adds nothing,
     * though the list may still have become a mutable copy.
     */
    private void addAllItems(Iterable<? extends Item> values) {
        ensureItemsIsMutable();
        for (Item value : values) {
            items_.add(value);
        }
    }

    public static final int NEXT_TOKEN_FIELD_NUMBER = 2;
    private String nextToken_;

    /**
     * <code>string next_token = 2;</code>
     */
    @Override
    public String getNextToken() {
        return nextToken_;
    }

    /**
     * Null is refused because the token must stay a non-null string; empty means there is no
     * token.
     */
    private void setNextToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        nextToken_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each item becomes a separate field-1 record, so three items give three records in list
        // order; an empty list writes nothing.
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(1, items_.get(i));
        }
        if (!nextToken_.isEmpty()) {
            output.writeString(2, getNextToken());
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call. Example: two items of 5 bytes each cost 2 × (1 tag + 1
        // length + 5) = 14 bytes, plus the token if it is non-empty.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, items_.get(i));
        }
        if (!nextToken_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getNextToken());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ItemsResponse, Builder> implements
            ItemsResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<Item> getItemsList() {
            return instance.getItemsList();
        }

        @Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }

        public Builder addAllItems(Iterable<? extends Item> values) {
            // Copies the instance first, so a message already built keeps its own frozen list.
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }

        @Override
        public String getNextToken() {
            return instance.getNextToken();
        }

        public Builder setNextToken(String value) {
            copyOnWrite();
            instance.setNextToken(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemsResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so the built message, or the default, can't be added to; any
                // later add copies it first through ensureItemsIsMutable.
                items_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ItemsResponse other = (ItemsResponse) arg1;
                // The visitor combines both lists, appending the other's items when merging.
                items_ = visitor.visitList(items_, other.items_);
                nextToken_ = visitor.visitString(
                        !nextToken_.isEmpty(), nextToken_, !other.nextToken_.isEmpty(), other.nextToken_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 (field 1, wire type 2): each occurrence appends one parsed
                            // Item, so items keep their wire order.
                            case 10:
                                ensureItemsIsMutable();
                                items_.add(input.readMessage(Item.parser(), extensionRegistry));
                                break;
                            // Tag 18 is field 2; a later occurrence overwrites an earlier token.
                            case 18:
                                nextToken_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped unchecked with the partly read message, since
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Merging from a stream falls through to here when input ends.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates a single parser lazily.
                if (PARSER == null) {
                    synchronized (ItemsResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    private static final ItemsResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ItemsResponse();
        // Frozen, including its empty list, so the shared default can't be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ItemsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ItemsResponse> PARSER;

    public static Parser<ItemsResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
