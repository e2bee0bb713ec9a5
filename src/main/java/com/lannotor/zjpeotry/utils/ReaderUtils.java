/*
 * Converts Chinese text between simplified, traditional, Taiwan and Hong Kong forms with the
 * OpenCC converter, choosing the ConversionType from an integer text type.
 */
package com.lannotor.zjpeotry.utils;

import android.content.Context;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

public class ReaderUtils {

    public static String convertCC(String szContent, int textType, Context ctx) {
        // S2TWP is the fallback, so a textType not listed in the switch, such as 11, still
        // converts as S2TWP, the same as 5.
        ConversionType type = ConversionType.S2TWP;
        // Empty input returns at once; the content must not be null, because length() is called on
        // it.
        if (szContent.length()==0)
            return "";
        boolean needConvert = true;
        switch (textType) {
            // Type 0 leaves the text unchanged and skips the converter entirely.
            case 0:
                needConvert = false;
                break;
            case 3:
                type = ConversionType.S2T;
                break;
            case 1:
                type = ConversionType.TW2SP;
                break;
            case 2:
                type = ConversionType.S2HK;
                break;

            case 4:
                type = ConversionType.S2TW;
                break;
            case 5:
                type = ConversionType.S2TWP;
                break;
            case 6:
                type = ConversionType.T2HK;
                break;
            case 7:
                type = ConversionType.T2S;
                break;
            case 8:
                type = ConversionType.T2TW;
                break;
            case 9:
                type = ConversionType.TW2S;
                break;
            case 10:
                type = ConversionType.HK2S;
                break;
        }
        if (needConvert) {
            return ChineseConverter.convert(szContent, type, ctx);
        } else {
            return szContent;
        }
    }
}
