/*
 * Wire message carrying one optional Item for a created folder, built on protobuf-lite. Callers
 * get a Builder from newBuilder, whose setters copy the shared immutable default instance before
 * the first change and then call the private setters here. The runtime reaches construction,
 * merging, parsing and the parser through dynamicMethod. Serialization goes through writeTo, with
 * its byte count cached by getSerializedSize. An absent item is kept as a null field but never
 * exposed: readers get the Item default instead.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code CreateFolderResponse}: the item of the folder just created.
 */
public final class CreateFolderResponse extends
        GeneratedMessageLite<CreateFolderResponse, CreateFolderResponse.Builder> implements
        CreateFolderResponseOrBuilder {
    private CreateFolderResponse() {
    }

    public static final int ITEM_FIELD_NUMBER = 1;
    /**
     * Null means field 1 was never set; hasItem reports that and getItem hides it.
     */
    private Item item_;

    /**
     * <code>.Item item = 1;</code>
     */
    @Override
    public boolean hasItem() {
        return item_ != null;
    }

    /**
     * <code>.Item item = 1;</code>
     */
    @Override
    public Item getItem() {
        return item_ == null ? Item.getDefaultInstance() : item_;
    }

    /**
     * Rejects null because null is reserved to mean the field is absent; only the Builder calls
     * this, after copyOnWrite.
     */
    private void setItem(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        item_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An unset item writes nothing, so an empty response serializes to zero bytes.
        if (item_ != null) {
            output.writeMessage(1, getItem());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1, meaning not yet computed; later calls reuse the
        // stored value, which stays right because the private setters are only reached through a
        // Builder that copies first.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (item_ != null) {
            size += CodedOutputStream.computeMessageSize(1, getItem());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // toBuilder on the immutable default gives a Builder over it; the default itself is never
        // changed.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<CreateFolderResponse, Builder> implements
            CreateFolderResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasItem() {
            return instance.hasItem();
        }

        @Override
        public Item getItem() {
            return instance.getItem();
        }

        public Builder setItem(Item value) {
            // Copies the instance before the first change, so a message already handed out by
            // build is not altered.
            copyOnWrite();
            instance.setItem(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateFolderResponse();
            // A non-null reply means initialized; no field here is required, so every instance
            // passes.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There are no collections to freeze, so nothing needs doing.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CreateFolderResponse other = (CreateFolderResponse) arg1;
                // Lets the visitor combine this item with the other message's item.
                item_ = visitor.visitMessage(item_, other.item_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input; tag 10 is field 1 with wire type
                        // 2 (1 << 3 | 2), a length-delimited message.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // A repeated field 1 merges into the item read before it.
                                Item.Builder subBuilder = item_ != null ? item_.toBuilder() : null;
                                item_ = input.readMessage(Item.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(item_);
                                    item_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            default:
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors travel
                        // wrapped, with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Merging from a stream falls through to here once input ends and returns the default
            // instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds a single parser lazily, even
                // under concurrent first calls.
                if (PARSER == null) {
                    synchronized (CreateFolderResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    private static final CreateFolderResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CreateFolderResponse();
        // Frozen so the shared default cannot be changed through any reference to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CreateFolderResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CreateFolderResponse> PARSER;

    public static Parser<CreateFolderResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
