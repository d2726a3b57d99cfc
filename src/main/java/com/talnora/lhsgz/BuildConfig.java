package com.talnora.lhsgz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
