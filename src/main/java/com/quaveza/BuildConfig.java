package com.quaveza;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
