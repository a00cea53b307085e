package com.mpaas.android.upgrade.autogenerate;

public final class R {
}
