/*
 * Wraps one UTF-8 text field, field 1, as a protobuf lite message. Builder setters copy the shared
 * default before their first change and then call the private setters here. The parseFrom
 * overloads pass DEFAULT_INSTANCE to the runtime, which creates an instance through dynamicMethod
 * and fills it from the tag loop. An empty link is treated as unset: writeTo omits it, an empty
 * message encodes to zero bytes, and input without field 1 reads back as empty.
 */
package com.obrenia.kingslogin.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ShareLinkResponse extends
        GeneratedMessageLite<ShareLinkResponse, ShareLinkResponse.Builder> implements
        ShareLinkResponseOrBuilder {
    /**
     * Starts the link as empty rather than null, because writeTo, getSerializedSize and the VISIT
     * branch call isEmpty on it.
     */
    private ShareLinkResponse() {
        shortLink_ = "";
    }

    public static final int SHORT_LINK_FIELD_NUMBER = 1;
    /**
     * Never null, because the constructor and every setter guarantee a string.
     */
    private String shortLink_;

    /**
     * <code>string short_link = 1;</code>
     */
    @Override
    public String getShortLink() {
        return shortLink_;
    }

    /**
     * <code>string short_link = 1;</code>
     */
    @Override
    public ByteString getShortLinkBytes() {
        // Builds a new ByteString from the text on each call instead of caching one.
        return ByteString.copyFromUtf8(shortLink_);
    }

    /**
     * <code>string short_link = 1;</code>
     */
    private void setShortLink(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        shortLink_ = value;
    }

    /**
     * <code>string short_link = 1;</code>
     */
    private void clearShortLink() {

        // Resets the field to the default instance's value, which is the empty string.
        shortLink_ = getDefaultInstance().getShortLink();
    }

    /**
     * <code>string short_link = 1;</code>
     */
    private void setShortLinkBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Malformed UTF-8 is rejected here, before decoding, instead of being turned into
        // replacement characters.
        checkByteStringIsUtf8(value);

        shortLink_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty link is not written, so the output for an unset message has zero bytes.
        if (!shortLink_.isEmpty()) {
            output.writeString(1, getShortLink());
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and cached; -1 marks it as not yet known.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!shortLink_.isEmpty()) {
            // A 20-character link costs one tag byte, one length byte and 20 bytes of text, which
            // is 22. Links of 128 bytes or more need a two-byte length prefix.
            size += CodedOutputStream.computeStringSize(1, getShortLink());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ShareLinkResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every overload hands the default instance to the runtime as a template, and the
        // MERGE_FROM_STREAM branch does the actual decoding.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareLinkResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareLinkResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ShareLinkResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShareLinkResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShareLinkResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareLinkResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Expects a varint byte count before the message, so consecutive messages in one stream
        // can be told apart.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareLinkResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static ShareLinkResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShareLinkResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Begins from the empty default, which the builder copies before its first change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ShareLinkResponse prototype) {
        // Starts a builder from the default and merges in the prototype's non-empty link.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ShareLinkResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShareLinkResponse, Builder> implements
            ShareLinkResponseOrBuilder {
        // Construct using com.obrenia.kingslogin.model.ShareLinkResponse.newBuilder()
        private Builder() {
            // Points at the shared default until a setter calls copyOnWrite, which makes a private
            // mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string short_link = 1;</code>
         */
        @Override
        public String getShortLink() {
            return instance.getShortLink();
        }

        /**
         * <code>string short_link = 1;</code>
         */
        @Override
        public ByteString getShortLinkBytes() {
            return instance.getShortLinkBytes();
        }

        /**
         * <code>string short_link = 1;</code>
         */
        public Builder setShortLink(
                String value) {
            // The copy is made before the null check in setShortLink, so a null argument still
            // replaces the builder's instance before it throws.
            copyOnWrite();
            instance.setShortLink(value);
            return this;
        }

        /**
         * <code>string short_link = 1;</code>
         */
        public Builder clearShortLink() {
            copyOnWrite();
            instance.clearShortLink();
            return this;
        }

        /**
         * <code>string short_link = 1;</code>
         */
        public Builder setShortLinkBytes(
                ByteString value) {
            copyOnWrite();
            instance.setShortLinkBytes(value);
            return this;
        }
    }

    @Override

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShareLinkResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ShareLinkResponse other = (ShareLinkResponse) arg1;
                // The flags tell the visitor whether each side holds a non-empty link, so an empty
                // link is not mistaken for a set value when merging.
                shortLink_ = visitor.visitString(!shortLink_.isEmpty(), shortLink_, !other.shortLink_.isEmpty(), other.shortLink_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Stops on tag 0 at end of input or when skipField meets an end-group tag. A
                // repeated field 1 leaves the last value read.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Tags other than 10 are skipped and discarded.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 shifted left by three, combined with wire type 2
                            // (length-delimited). The read throws on invalid UTF-8.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                shortLink_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error together with the partly filled message in a
                        // RuntimeException, because this method declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts any other I/O failure into InvalidProtocolBufferException
                        // before wrapping it, so the cause has one type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // The stream branch falls into this case when its loop ends.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field and the second check under the class lock ensure one shared
                // parser is created, no matter how many threads race here.
                if (PARSER == null) {
                    synchronized (ShareLinkResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ShareLinkResponse DEFAULT_INSTANCE = new ShareLinkResponse();
    static {
        // Made immutable at class load, so builders and clear calls never change the shared
        // default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ShareLinkResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ShareLinkResponse> PARSER;

    public static Parser<ShareLinkResponse> parser() {
        // Returns the shared parser that dynamicMethod creates on the first GET_PARSER request.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
