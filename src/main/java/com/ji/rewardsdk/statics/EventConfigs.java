package com.ji.rewardsdk.statics;

import unnamed.AdSlotConfig;

/**
 * Shared slot configs that all use the "ji_" builder argument and differ only in slot id. The ids
 * are not consecutive: 8 and 9 are not defined here.
 */
public class EventConfigs {

    /**
     * Slot ids are strings here, while sendWithConfig takes an int slot id.
     */
    public static final AdSlotConfig keyConfigThree = new AdSlotConfig.Builder("ji_")
            .setSlotId("3").build();
    public static final AdSlotConfig keyConfigFour = new AdSlotConfig.Builder("ji_")
            .setSlotId("4").build();
    public static final AdSlotConfig keyConfigFive = new AdSlotConfig.Builder("ji_")
            .setSlotId("5").build();
    public static final AdSlotConfig keyConfigSix = new AdSlotConfig.Builder("ji_")
            .setSlotId("6").build();
    public static final AdSlotConfig keyConfigSeven = new AdSlotConfig.Builder("ji_")
            .setSlotId("7").build();
    public static final AdSlotConfig keyConfigTen = new AdSlotConfig.Builder("ji_")
            .setSlotId("10").build();
    public static final AdSlotConfig keyConfigEleven = new AdSlotConfig.Builder("ji_")
            .setSlotId("11").build();

}
