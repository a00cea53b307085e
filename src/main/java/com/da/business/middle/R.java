package com.da.business.middle;

public final class R {
    private R() {}
}
