package com.velrenix.vlc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.photovideolb.hdvideoplayer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ARMv5";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
