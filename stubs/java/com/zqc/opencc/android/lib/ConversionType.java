/*
 * Stand-in for android-opencc (com.zqc.opencc.android.lib, a JNI library that can't load on a desktop JVM): the
 * conversion kinds the app names. ChineseConverter hands the work on to opencc4j.
 */
package com.zqc.opencc.android.lib;

public enum ConversionType {
    S2T, S2TW, S2TWP, S2HK, T2S, T2TW, T2HK, TW2S, TW2SP, HK2S
}
