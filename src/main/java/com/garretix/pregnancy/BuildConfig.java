package com.garretix.pregnancy;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
