/*
 * Wire protobuf message for one zip entry, with tags 1 to 12. A decoder fills a Builder and calls
 * build, which copies every field onto the message and then passes the builder to setBuilder. The
 * public no-argument constructor leaves all fields null. Fields use boxed types, so an absent
 * field stays null rather than zero.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * One zip entry's header and content md5, and how a patch changes it (entry_records.pb).
 */
public final class ZipEntryRecord extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String name;
    @ProtoField(tag = 2, type = Message.Datatype.ENUM)
    public EntryType entryType;
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public OpType opType;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String md5;
    /**
     * Header values of the entry are stored as signed 64-bit and 32-bit protobuf integers; an
     * unsigned 32-bit zip value such as crc fits in the 64-bit Long without going negative.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public Long mtime;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public Long crc;
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public Long size;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public Long csize;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public Integer method;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public Integer flag;
    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public ByteString extra;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public String comment;

    public ZipEntryRecord() {
    }

    /**
     * Used only by Builder.build; references are copied, so the ByteString and Strings are shared
     * with the builder.
     */
    private ZipEntryRecord(Builder builder) {
        name = builder.name;
        entryType = builder.entryType;
        opType = builder.opType;
        md5 = builder.md5;
        mtime = builder.mtime;
        crc = builder.crc;
        size = builder.size;
        csize = builder.csize;
        method = builder.method;
        flag = builder.flag;
        extra = builder.extra;
        comment = builder.comment;
        setBuilder(builder);
    }

    /** Wire reads a message through its Builder. */
    public static final class Builder extends Message.Builder<ZipEntryRecord> {
        public String name;
        public EntryType entryType;
        public OpType opType;
        public String md5;
        public Long mtime;
        public Long crc;
        public Long size;
        public Long csize;
        public Integer method;
        public Integer flag;
        public ByteString extra;
        public String comment;

        @Override
        public ZipEntryRecord build() {
            // build does no validation, so a record can come out with any field still null.
            return new ZipEntryRecord(this);
        }
    }
}
