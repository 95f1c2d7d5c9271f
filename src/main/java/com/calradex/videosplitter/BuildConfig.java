package com.calradex.videosplitter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
