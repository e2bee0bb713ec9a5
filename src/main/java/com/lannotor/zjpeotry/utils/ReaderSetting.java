/*
 * Persists reader preferences as strings in LocalConfigFile and reads them back with fixed
 * defaults when nothing is stored. Integer settings are written with "" + value and parsed with
 * Integer.parseInt, so a stored value that is not a number makes the getter throw
 * NumberFormatException. Boolean settings are written as "true" or "false", and the page-turn
 * effect is stored by its enum ordinal.
 */
package com.lannotor.zjpeotry.utils;

import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.reader.effect.EffectTyps;

public class ReaderSetting {
    private static final String READER_SETTING_TEXT_TYPE = "reader_text_type";// 类别繁简体
    private static final String READER_SETTING_TEXT_SIZE = "reader_text_size";// 文字大小
    private static final String READER_SETTING_BRIGHT_VALUE = "reader_bright_value";// 亮度
    private static final String READER_SETTING_EFFECT = "reader_effect";// 翻页效果
    private static final String READER_SETTING_BRIGHT_IS_SYSTEM = "reader_bright_is_system";// 是否系统亮度
    private static final String READER_SETTING_COLOR_MODEL = "reader_color_model";// 阅读背景
    private static final String READER_SETTING_SHOW_COMMENT = "show_comment";// 显示评论图标

    public static void setTextType(int textType) {
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_TEXT_TYPE, "" + textType);
    }

    /**
     * Returns 0 when no text type has been saved.
     */
    public static int getTextType() {
        String nTextType = LocalConfigFile.getInstance().getParamValue(READER_SETTING_TEXT_TYPE);
        if (!ZJCommonUtils.isNullOrEmpty(nTextType))
            return Integer.parseInt(nTextType);
        return 0;
    }

    public static void setTextSize(int textSize) {
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_TEXT_SIZE, "" + textSize);
    }

    /**
     * With nothing saved the size is 20; after setTextSize(16) the stored string "16" parses back
     * to 16.
     */
    public static int getTextSize() {
        String nTextSize = LocalConfigFile.getInstance().getParamValue(READER_SETTING_TEXT_SIZE);
        if (!ZJCommonUtils.isNullOrEmpty(nTextSize))
            return Integer.parseInt(nTextSize);
        return 20;
    }

    public static void setBrightValue(int brightValue) {
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_VALUE, "" + brightValue);
    }

    /**
     * Defaults to 0 when no brightness has been saved.
     */
    public static int getBrightValue() {
        String brightValue = LocalConfigFile.getInstance().getParamValue(READER_SETTING_BRIGHT_VALUE);
        if (!ZJCommonUtils.isNullOrEmpty(brightValue))
            return Integer.parseInt(brightValue);
        return 0;
    }

    /**
     * Only the ordinal is saved, so reordering EffectTyps changes which effect an existing stored
     * number selects.
     */
    public static void setEffect(EffectTyps eff) {
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_EFFECT, "" + eff.ordinal());
    }

    /**
     * Falls back to EFFECT_COVER when unset; a stored index outside EffectTyps.values() throws
     * ArrayIndexOutOfBoundsException.
     */
    public static EffectTyps getEffect() {
        String effValue = LocalConfigFile.getInstance().getParamValue(READER_SETTING_EFFECT);
        if (ZJCommonUtils.isNullOrEmpty(effValue))
            return EffectTyps.EFFECT_COVER;
        return EffectTyps.values()[Integer.parseInt(effValue)];
    }

    public static void setBrightIsSystem(boolean isSystem) {
        if (isSystem)
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_IS_SYSTEM, "true");
        else
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_IS_SYSTEM, "false");
    }

    /**
     * Only the text false, in any letter case, turns comments off; an unset key or any other
     * string reads as true.
     */
    public static boolean getShowComment() {
        String showValue = LocalConfigFile.getInstance().getParamValue(READER_SETTING_SHOW_COMMENT);
        if (ZJCommonUtils.isNullOrEmpty(showValue))
            return true;
        else {
            if (showValue.equalsIgnoreCase("false"))
                return false;
        }
        return true;
    }

    public static void setShowComment(boolean showComment) {
        if (showComment)
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_SHOW_COMMENT, "true");
        else
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_SHOW_COMMENT, "false");
    }


    /**
     * Same rule as getShowComment: system brightness is assumed unless the stored text is false,
     * ignoring case, so the default is true.
     */
    public static boolean getBrightIsSystem() {
        String isSystemValue = LocalConfigFile.getInstance().getParamValue(READER_SETTING_BRIGHT_IS_SYSTEM);
        if (ZJCommonUtils.isNullOrEmpty(isSystemValue))
            return true;
        else {
            if (isSystemValue.equalsIgnoreCase("false"))
                return false;
        }
        return true;
    }

    public static void setColorModel(int model) {
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_COLOR_MODEL, "" + model);
    }

    /**
     * Reads the value written by setColorModel; with nothing saved the color model is 0.
     */
    public static int getColorMode() {
        String cModel = LocalConfigFile.getInstance().getParamValue(READER_SETTING_COLOR_MODEL);
        if (!ZJCommonUtils.isNullOrEmpty(cModel))
            return Integer.parseInt(cModel);
        return 0;
    }

}
