package com.allatia.LvBingChang;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
