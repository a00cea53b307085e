/*
 * Wire protobuf enum of the patch operation on one entry; getValue returns the wire number of each
 * constant.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.ProtoEnum;

/**
 * How a patch changes one entry.
 */
public enum OpType implements ProtoEnum {
    NOCHANGE(0),
    CHANGE(1),
    ADD(2),
    REMOVE(3);

    private final int value;

    OpType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
