/*
 * Holds seven shared ad-slot configurations. All are built from the same "ji_" builder argument
 * and differ only in ad tag (3 through 7, 10 and 11). They are static finals created once when the
 * class loads, ready to be passed to the reporting methods that accept an AdSlotConfig.
 */
package com.ji.rewardsdk.statics;

import unnamed.AdSlotConfig;

public class EventConfigs {

    public static final AdSlotConfig keyConfigThree = new AdSlotConfig.Builder("ji_")
            .setAdTag("3").build();
    public static final AdSlotConfig keyConfigFour = new AdSlotConfig.Builder("ji_")
            .setAdTag("4").build();
    public static final AdSlotConfig keyConfigFive = new AdSlotConfig.Builder("ji_")
            .setAdTag("5").build();
    public static final AdSlotConfig keyConfigSix = new AdSlotConfig.Builder("ji_")
            .setAdTag("6").build();
    public static final AdSlotConfig keyConfigSeven = new AdSlotConfig.Builder("ji_")
            .setAdTag("7").build();
    public static final AdSlotConfig keyConfigTen = new AdSlotConfig.Builder("ji_")
            .setAdTag("10").build();
    public static final AdSlotConfig keyConfigEleven = new AdSlotConfig.Builder("ji_")
            .setAdTag("11").build();

}
