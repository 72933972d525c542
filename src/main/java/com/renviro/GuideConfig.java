package com.renviro;

/**
 * description：新手引导配置表
 */
public class GuideConfig {

    /**
     * One guide step; the text fields carry per-language copies of its text.
     */
    public String model;
    public String order1;
    public String order2;
    public String orderType;
    public GuideTagType tag;
    public String animation;
    public String text;

    public String text_ko;
    public String text_ja;
    public String text_fr;
    public String text_es;
    public String text_de;
    public String text_pt;

    public String type;
    public int saveTag;
    /**
     * Id of the following guide step.
     */
    public int next;
    public float[] headOffset;
    public float[] maskSize;
    public float[] maskOffset;

}
