package com.mpaas.android.secstorage.autogenerate;

public final class R {
}
