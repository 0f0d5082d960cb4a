package com.ixronix.prothomalotablet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
