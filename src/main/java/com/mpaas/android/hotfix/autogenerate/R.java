package com.mpaas.android.hotfix.autogenerate;

public final class R {
}
