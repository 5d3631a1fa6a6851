package com.lorlerex.drumsnapi;

/**
 * Automatically generated file. D0 not modify!
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
}
