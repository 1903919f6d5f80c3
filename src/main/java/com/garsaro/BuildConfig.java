package com.garsaro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
