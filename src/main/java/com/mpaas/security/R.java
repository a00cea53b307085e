package com.mpaas.security;

public final class R {
}
