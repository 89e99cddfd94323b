/*
 * A protobuf-lite message with one string field, name, as field 1. The private setter is reached
 * only through Builder, whose copyOnWrite gives the builder its own instance before the first
 * change. Serialization skips an empty name, so the default message encodes to zero bytes, and the
 * computed size is cached. Creating, merging, parsing and default-instance lookups go through
 * dynamicMethod, which the lite runtime calls with a MethodToInvoke.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code CreateFolderRequest}: the name of the folder to create.
 */
public final class CreateFolderRequest extends
        GeneratedMessageLite<CreateFolderRequest, CreateFolderRequest.Builder> implements
        CreateFolderRequestOrBuilder {

    private CreateFolderRequest() {
        // The field starts as an empty string, never null.
        name_ = "";
    }

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;

    /**
     * <code>string name = 1;</code>
     */
    @Override
    public String getName() {
        return name_;
    }

    private void setName(String value) {
        // Null is rejected so that name_ never holds null, which the isEmpty checks in writeTo and
        // getSerializedSize rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        name_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty name is the default value and is left out of the output.
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. After the first call the cached value is returned.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!name_.isEmpty()) {
            // Counts the tag, the length prefix and the UTF-8 bytes; for example, "docs" costs 1 +
            // 1 + 4 = 6 bytes.
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Each builder starts from the immutable default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<CreateFolderRequest, Builder> implements
            CreateFolderRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        public Builder setName(String value) {
            // Copies the instance before the first change, so a message built earlier from this
            // builder keeps its value.
            copyOnWrite();
            instance.setName(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateFolderRequest();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since it has no required
                // fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CreateFolderRequest other = (CreateFolderRequest) arg1;
                // Merge rule: the other message's name wins only when it is non-empty. Merging "b"
                // into "a" gives "b", and merging "" into "a" keeps "a".
                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 0 means the input
                        // has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                name_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as RuntimeException, carrying this partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the parse loop, MERGE_FROM_STREAM falls through to here and returns the
            // default instance, while the parsed data stays in this instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the shared parser only
                // once.
                if (PARSER == null) {
                    synchronized (CreateFolderRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        // Any method kind not handled above is unsupported.
        throw new UnsupportedOperationException();
    }

    private static final CreateFolderRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CreateFolderRequest();
        // Made immutable so the shared default instance cannot be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CreateFolderRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CreateFolderRequest> PARSER;

    public static Parser<CreateFolderRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
