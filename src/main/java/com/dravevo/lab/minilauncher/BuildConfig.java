package com.dravevo.lab.minilauncher;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
