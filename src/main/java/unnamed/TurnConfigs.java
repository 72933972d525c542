/*
 * Holds seven AdSlotConfig constants that are built once, when the class initializes. Each comes
 * from its own AdSlotConfig.Builder seeded with "turn_" and given one digit, 1 through 7, before
 * build() is called. Adding a slot needs both a new final field and a matching builder block here,
 * because final static fields must be assigned in the static initializer.
 */
package unnamed;

public class TurnConfigs {

    public static final AdSlotConfig turnConfig1;
    public static final AdSlotConfig turnConfig2;
    public static final AdSlotConfig turnConfig3;

    public static final AdSlotConfig turnConfig4;
    public static final AdSlotConfig turnConfig5;
    public static final AdSlotConfig turnConfig6;
    public static final AdSlotConfig turnConfig7;

    static {
        AdSlotConfig.Builder builder1 = new AdSlotConfig.Builder("turn_");
        builder1.append("1");
        turnConfig1 = builder1.build();
        AdSlotConfig.Builder builder2 = new AdSlotConfig.Builder("turn_");
        builder2.append("2");
        turnConfig2 = builder2.build();
        AdSlotConfig.Builder builder3 = new AdSlotConfig.Builder("turn_");
        builder3.append("3");
        turnConfig3 = builder3.build();
        AdSlotConfig.Builder builder4 = new AdSlotConfig.Builder("turn_");
        builder4.append("4");
        turnConfig4 = builder4.build();
        AdSlotConfig.Builder builder5 = new AdSlotConfig.Builder("turn_");
        builder5.append("5");
        turnConfig5 = builder5.build();
        AdSlotConfig.Builder builder6 = new AdSlotConfig.Builder("turn_");
        builder6.append("6");
        turnConfig6 = builder6.build();
        AdSlotConfig.Builder builder7 = new AdSlotConfig.Builder("turn_");
        builder7.append("7");
        turnConfig7 = builder7.build();
    }

}
