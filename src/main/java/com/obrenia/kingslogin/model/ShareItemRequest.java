/*
 * Holds a share request as a protobuf-lite message with three string fields: a repeated list of
 * recipient ids (field 1), one message text (field 2) and a repeated list of actions (field 3).
 * Outside code can only read the message; its private mutators are called by the nested Builder,
 * which runs copyOnWrite before each change. writeTo and getSerializedSize walk the fields in
 * field-number order and leave out an empty message text. The static parseFrom overloads hand the
 * bytes to the library, which then calls dynamicMethod on a fresh instance. One immutable
 * DEFAULT_INSTANCE backs builders, the parser and clearMessage.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Protobuf type {@code ShareItemRequest}
 */
public final class ShareItemRequest extends
        GeneratedMessageLite<ShareItemRequest, ShareItemRequest.Builder> implements
        ShareItemRequestOrBuilder {
    /**
     * Starts each field at its empty value so getters never return null. Both lists start as the
     * shared, unmodifiable empty list and are only copied on the first write.
     */
    private ShareItemRequest() {
        recipientsIds_ = emptyProtobufList();
        message_ = "";
        actions_ = emptyProtobufList();
    }

    /**
     * Only the VISIT merge touches this, ORing in the other message's bits.
     */
    private int bitField0_;

    /**
     * Field 1 with wire type 2 (length-delimited) gives the tag (1 << 3) | 2 = 10, which
     * MERGE_FROM_STREAM matches.
     */
    public static final int RECIPIENTS_IDS_FIELD_NUMBER = 1;
    /**
     * Ids are kept in the order they were added or parsed, with duplicates and empty strings kept
     * as they are. The field is reassigned, not changed in place, whenever the current list is not
     * modifiable.
     */
    private Internal.ProtobufList<String> recipientsIds_;
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    public List<String> getRecipientsIdsList() {
        // Returns the backing list itself, not a copy. The Builder wraps it in an unmodifiable
        // view before giving it out.
        return recipientsIds_;
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    public int getRecipientsIdsCount() {
        return recipientsIds_.size();
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    public String getRecipientsIds(int index) {
        // No bounds check here: an index outside 0 to getRecipientsIdsCount() - 1 fails in the
        // list.
        return recipientsIds_.get(index);
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    public ByteString getRecipientsIdsBytes(int index) {
        // Encodes to UTF-8 on every call, so each call builds a new ByteString; for example "ab"
        // gives two bytes.
        return ByteString.copyFromUtf8(recipientsIds_.get(index));
    }
    private void ensureRecipientsIdsIsMutable() {
        // Copy on first write. The empty default list and any list frozen by MAKE_IMMUTABLE cannot
        // be changed, so a mutable copy replaces the field before any set or add. Without this,
        // the first add on a new message would fail on the shared empty list.
        if (!recipientsIds_.isModifiable()) {
            recipientsIds_ =
                    GeneratedMessageLite.mutableCopy(recipientsIds_);
        }
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    private void setRecipientsIds(
            int index, String value) {
        // Null is rejected before the list is copied or touched, so a failed call leaves the field
        // as it was, and writeTo never meets a null element.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureRecipientsIdsIsMutable();
        // Replaces an existing element; the index must already exist, because set does not grow
        // the list.
        recipientsIds_.set(index, value);
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    private void addRecipientsIds(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureRecipientsIdsIsMutable();
        // Appends at the end, so ids go on the wire in the order they were added.
        recipientsIds_.add(value);
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    private void addAllRecipientsIds(
            Iterable<String> values) {
        // The list must be mutable first, because addAll writes straight into the field's list.
        ensureRecipientsIdsIsMutable();
        AbstractMessageLite.addAll(
                values, recipientsIds_);
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    private void clearRecipientsIds() {
        // Puts back the shared empty list instead of clearing the current one, so a frozen list
        // that a built message may share is never changed.
        recipientsIds_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * Destination user ids
     * </pre>
     *
     * <code>repeated string recipients_ids = 1;</code>
     */
    private void addRecipientsIdsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before any state changes. Parsing applies the
        // same rule through readStringRequireUtf8.
        checkByteStringIsUtf8(value);
        ensureRecipientsIdsIsMutable();
        // Stored as a decoded String; getRecipientsIdsBytes and writeTo encode it again when
        // needed.
        recipientsIds_.add(value.toStringUtf8());
    }

    /**
     * Field 2 gives the tag (2 << 3) | 2 = 18.
     */
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor, the setters and the parser store only non-null strings.
     */
    private String message_;
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    public String getMessage() {
        return message_;
    }
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(message_);
    }
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    private void setMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // An empty value is allowed, but writeTo then leaves the field out, so it reads back the
        // same as never set.
        message_ = value;
    }
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    private void clearMessage() {

        // Resets to the default instance's value, which is "" from the constructor.
        message_ = getDefaultInstance().getMessage();
    }
    /**
     * <pre>
     * Attached message
     * </pre>
     *
     * <code>string message = 2;</code>
     */
    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        // Decoded only after the UTF-8 check, so invalid bytes never replace the current text.
        message_ = value.toStringUtf8();
    }

    /**
     * Field 3 gives the tag (3 << 3) | 2 = 26.
     */
    public static final int ACTIONS_FIELD_NUMBER = 3;
    /**
     * Follows the same copy-on-first-write rules as recipientsIds_.
     */
    private Internal.ProtobufList<String> actions_;
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    public List<String> getActionsList() {
        return actions_;
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    public int getActionsCount() {
        return actions_.size();
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    public String getActions(int index) {
        return actions_.get(index);
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    public ByteString getActionsBytes(int index) {
        return ByteString.copyFromUtf8(actions_.get(index));
    }
    private void ensureActionsIsMutable() {
        // Same copy-on-first-write step as for the recipient list.
        if (!actions_.isModifiable()) {
            actions_ =
                    GeneratedMessageLite.mutableCopy(actions_);
        }
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    private void setActions(
            int index, String value) {
        // Null is rejected before the list is copied, so a failed call changes nothing.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureActionsIsMutable();
        actions_.set(index, value);
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    private void addActions(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureActionsIsMutable();
        actions_.add(value);
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    private void addAllActions(
            Iterable<String> values) {
        // The list must be mutable first, because addAll writes into it directly.
        ensureActionsIsMutable();
        AbstractMessageLite.addAll(
                values, actions_);
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    private void clearActions() {
        // Puts back the shared empty list, so a frozen list that a built message may share stays
        // untouched.
        actions_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * Optional actions
     * </pre>
     *
     * <code>repeated string actions = 3;</code>
     */
    private void addActionsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // A non-UTF-8 value is rejected before the list is made mutable or changed.
        checkByteStringIsUtf8(value);
        ensureActionsIsMutable();
        actions_.add(value.toStringUtf8());
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order. Each id becomes its own tag-1 record, so
        // two ids give two records and an empty list writes nothing.
        for (int i = 0; i < recipientsIds_.size(); i++) {
            output.writeString(1, recipientsIds_.get(i));
        }
        // The empty string is the default and is skipped, so an empty text and an absent one parse
        // to the same message.
        if (!message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
        for (int i = 0; i < actions_.size(); i++) {
            output.writeString(3, actions_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size is not yet computed; after the first call the stored total
        // is returned.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < recipientsIds_.size(); i++) {
                // computeStringSizeNoTag counts the varint length prefix plus the UTF-8 bytes; for
                // example "ab" counts 1 + 2 = 3.
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(recipientsIds_.get(i));
            }
            size += dataSize;
            // Adds one tag byte per element, because tag 10 fits in a single varint byte. With ids
            // "ab" and "xyz" the field totals 3 + 4 + 2 = 9 bytes.
            size += 1 * getRecipientsIdsList().size();
        }
        if (!message_.isEmpty()) {
            // This size includes the tag byte; for example "hi" counts 1 + 1 + 2 = 4.
            size += CodedOutputStream
                    .computeStringSize(2, getMessage());
        }
        {
            int dataSize = 0;
            for (int i = 0; i < actions_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(actions_.get(i));
            }
            size += dataSize;
            // Tag 26 also fits in one byte, so each action adds exactly one tag byte.
            size += 1 * getActionsList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ShareItemRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands off to the library. The library creates a fresh instance
        // through NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM and freezes it, and
        // malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShareItemRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareItemRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShareItemRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareItemRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShareItemRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form first reads a varint length and then parses exactly that many bytes,
        // so several messages can follow one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShareItemRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareItemRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default; nothing is copied until the first setter calls
        // copyOnWrite.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ShareItemRequest prototype) {
        // Merges the prototype into an empty message. Its lists are appended to empty lists and a
        // non-empty text is taken, so the builder starts equal to the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ShareItemRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShareItemRequest, Builder> implements
            ShareItemRequestOrBuilder {
        // Construct using ShareItemRequest.newBuilder()
        private Builder() {
            // The builder's instance starts as DEFAULT_INSTANCE, which is never changed;
            // copyOnWrite swaps in a mutable copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public List<String> getRecipientsIdsList() {
            // Read-only view, so callers cannot change, without copyOnWrite, a list that a built
            // message may share.
            return java.util.Collections.unmodifiableList(
                    instance.getRecipientsIdsList());
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public int getRecipientsIdsCount() {
            return instance.getRecipientsIdsCount();
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public String getRecipientsIds(int index) {
            return instance.getRecipientsIds(index);
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public ByteString getRecipientsIdsBytes(int index) {
            return instance.getRecipientsIdsBytes(index);
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public Builder setRecipientsIds(
                int index, String value) {
            // copyOnWrite comes before every change. If build() has already handed out the current
            // instance, the builder switches to a copy first, so messages built earlier keep their
            // values.
            copyOnWrite();
            // A null value or a bad index makes the instance setter throw, after the copy has been
            // made.
            instance.setRecipientsIds(index, value);
            return this;
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public Builder addRecipientsIds(
                String value) {
            copyOnWrite();
            // Appends in order; a null is rejected by the instance method.
            instance.addRecipientsIds(value);
            return this;
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public Builder addAllRecipientsIds(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllRecipientsIds(values);
            return this;
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public Builder clearRecipientsIds() {
            copyOnWrite();
            // Clearing also goes through copyOnWrite, so a built message keeps its ids.
            instance.clearRecipientsIds();
            return this;
        }
        /**
         * <pre>
         * Destination user ids
         * </pre>
         *
         * <code>repeated string recipients_ids = 1;</code>
         */
        public Builder addRecipientsIdsBytes(
                ByteString value) {
            copyOnWrite();
            // A byte string that is not valid UTF-8 makes the instance method throw, and the
            // recipient list stays unchanged.
            instance.addRecipientsIdsBytes(value);
            return this;
        }


        /**
         * <pre>
         * Attached message
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public String getMessage() {
            return instance.getMessage();
        }
        /**
         * <pre>
         * Attached message
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public ByteString getMessageBytes() {
            return instance.getMessageBytes();
        }
        /**
         * <pre>
         * Attached message
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public Builder setMessage(
                String value) {
            copyOnWrite();
            // Setting "" keeps the value but makes writeTo leave the field out.
            instance.setMessage(value);
            return this;
        }
        /**
         * <pre>
         * Attached message
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public Builder clearMessage() {
            copyOnWrite();
            // Back to "", the default instance's text.
            instance.clearMessage();
            return this;
        }
        /**
         * <pre>
         * Attached message
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public Builder setMessageBytes(
                ByteString value) {
            copyOnWrite();
            // The instance method checks UTF-8 before replacing the text.
            instance.setMessageBytes(value);
            return this;
        }


        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public List<String> getActionsList() {
            // Read-only view for the same reason as the recipient list.
            return java.util.Collections.unmodifiableList(
                    instance.getActionsList());
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public int getActionsCount() {
            return instance.getActionsCount();
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public String getActions(int index) {
            return instance.getActions(index);
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public ByteString getActionsBytes(int index) {
            return instance.getActionsBytes(index);
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public Builder setActions(
                int index, String value) {
            copyOnWrite();
            // Copy first, then replace; the index must already exist.
            instance.setActions(index, value);
            return this;
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public Builder addActions(
                String value) {
            copyOnWrite();
            instance.addActions(value);
            return this;
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public Builder addAllActions(
                Iterable<String> values) {
            copyOnWrite();
            // Each value is appended after the existing actions.
            instance.addAllActions(values);
            return this;
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public Builder clearActions() {
            copyOnWrite();
            // Puts back the shared empty list on the builder's own copy.
            instance.clearActions();
            return this;
        }
        /**
         * <pre>
         * Optional actions
         * </pre>
         *
         * <code>repeated string actions = 3;</code>
         */
        public Builder addActionsBytes(
                ByteString value) {
            copyOnWrite();
            // Non-UTF-8 bytes are rejected by the instance method.
            instance.addActionsBytes(value);
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this single dispatch point to create, freeze, merge and parse
        // instances and to fetch the parser; each case handles one MethodToInvoke.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShareItemRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. With only string and
                // repeated string fields there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists; message_ is a String and needs nothing. Later writes then go
                // through the copy made by ensure...IsMutable.
                recipientsIds_.makeImmutable();
                actions_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ShareItemRequest other = (ShareItemRequest) arg1;
                // With the merge visitor, the other message's elements are appended after this
                // one's and duplicates are kept, so [a] merged with [a, b] gives [a, a, b].
                recipientsIds_= visitor.visitList(recipientsIds_, other.recipientsIds_);
                // Presence is judged by non-emptiness: a non-empty text in the other message
                // replaces this one, and an empty one leaves it unchanged.
                message_ = visitor.visitString(!message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                actions_= visitor.visitList(actions_, other.actions_);
                // The bits are combined only when merging, not for any other visitor.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads one tag per pass until readTag returns 0 at end of input. A field that
                // repeats keeps adding to the lists.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException, which the
                                // catch below wraps.
                                String s = input.readStringRequireUtf8();
                                // Same copy-on-first-write step as ensureRecipientsIdsIsMutable,
                                // done inline.
                                if (!recipientsIds_.isModifiable()) {
                                    recipientsIds_ =
                                            GeneratedMessageLite.mutableCopy(recipientsIds_);
                                }
                                recipientsIds_.add(s);
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                // If field 2 appears more than once, the last value wins.
                                message_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();
                                if (!actions_.isModifiable()) {
                                    actions_ =
                                            GeneratedMessageLite.mutableCopy(actions_);
                                }
                                actions_.add(s);
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and not kept. skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException,
                        // keeping their message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The parse case has no return of its own. After its loop, control falls through to
            // here and returns DEFAULT_INSTANCE, while the parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the lock makes sure only one parser is assigned,
                // and the volatile field makes it visible to other threads.
                if (PARSER == null) {    synchronized (ShareItemRequest.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<ShareItemRequest>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                // Any other MethodToInvoke value is not handled by this message.
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final ShareItemRequest DEFAULT_INSTANCE;
    static {
        // Created once when the class loads and then frozen, so every builder, parser and
        // clearMessage can share it without copying.
        DEFAULT_INSTANCE = new ShareItemRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static ShareItemRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request; it is volatile because the double-checked lazy
     * creation depends on it.
     */
    private static volatile Parser<ShareItemRequest> PARSER;

    public static Parser<ShareItemRequest> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
