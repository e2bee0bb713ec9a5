/*
 * Stand-in for android-opencc's ChineseConverter (a JNI library that can't load on a desktop JVM): converts between
 * simplified and traditional Chinese through opencc4j, Taiwan usage for the *TW* kinds.
 */
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

public class ChineseConverter {

    public static String convert(String text, ConversionType type, Context context) {
        boolean taiwan = type.name().contains("TW");
        if (type.name().endsWith("2S") || type.name().endsWith("2SP")) {
            return taiwan ? ZhTwConverterUtil.toSimple(text) : ZhConverterUtil.toSimple(text);
        }
        return taiwan ? ZhTwConverterUtil.toTraditional(text) : ZhConverterUtil.toTraditional(text);
    }
}
