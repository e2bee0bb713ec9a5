/*
 * Adding constants only at the end keeps earlier saved ordinals valid.
 */
package com.zj.library.widget.reader.effect;

/**
 * 翻页效果；按序号保存（ReaderSetting），顺序即存储格式
 */
public enum EffectTyps {
    EFFECT_NONE, EFFECT_COVER, EFFECT_SCROLL, EFFECT_SIMULATION, EFFECT_SLIDE
}
