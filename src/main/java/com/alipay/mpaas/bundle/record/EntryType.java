package com.alipay.mpaas.bundle.record;

import com.squareup.wire.ProtoEnum;

/**
 * What a zip entry holds; nested ZIP and SEVEN_Z archives are patched entry by entry.
 */
public enum EntryType implements ProtoEnum {
    FILE(0),
    DIRECTORY(1),
    ZIP(2),
    SEVEN_Z(3);

    private final int value;

    EntryType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
