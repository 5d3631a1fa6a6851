package com.lorlerex.drumsnapi;

/**
 * Automatically generated file. DO not modify!
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
}
