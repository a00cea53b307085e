/*
 * Wire protobuf message for a whole zip: repeated entry records at tag 1, then the comment, md5
 * and compression level. It is built through its Builder in the same way as ZipEntryRecord.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * A zip's entry records in order, its comment, md5 and compression level (entry_records.pb).
 */
public final class ZipFileRecord extends Message {
    @ProtoField(tag = 1, messageType = ZipEntryRecord.class, label = Message.Label.REPEATED)
    public List<ZipEntryRecord> records;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String comment;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String md5;
    /**
     * level is boxed, so an unset level reads as null rather than 0.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public Integer level;

    public ZipFileRecord() {
    }

    private ZipFileRecord(Builder builder) {
        // The records list is taken by reference from the builder, so later changes to
        // builder.records show through the message.
        records = builder.records;
        comment = builder.comment;
        md5 = builder.md5;
        level = builder.level;
        setBuilder(builder);
    }

    /** Wire reads a message through its Builder. */
    public static final class Builder extends Message.Builder<ZipFileRecord> {
        public List<ZipEntryRecord> records;
        public String comment;
        public String md5;
        public Integer level;

        @Override
        public ZipFileRecord build() {
            return new ZipFileRecord(this);
        }
    }
}
