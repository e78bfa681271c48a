package com.fenmetra.imaclite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
