/*
 * Holds one int constant per raw-file name. The values rise by one in alphabetical order, from
 * 2131034112 for ads to 2131034142 for widget_info, thirty-one in all.
 */
package com.solsavex.penguinjump.res;

/**
 * Resource identifiers for raw files.
 */
public final class Raw
{
    /*
     * Raw files.
     */
    public static final int ads = 2131034112;
    public static final int ads2 = 2131034113;
    public static final int avatar0 = 2131034114;
    public static final int avatar1 = 2131034115;
    public static final int avatar2 = 2131034116;
    public static final int avatar3 = 2131034117;
    public static final int cvars = 2131034118;
    /**
     * levels0 to levels7 take eight consecutive values, 2131034119 to 2131034126. levels_bonus
     * sorts after them at 2131034127.
     */
    public static final int levels0 = 2131034119;
    public static final int levels1 = 2131034120;
    public static final int levels2 = 2131034121;
    public static final int levels3 = 2131034122;
    public static final int levels4 = 2131034123;
    public static final int levels5 = 2131034124;
    public static final int levels6 = 2131034125;
    public static final int levels7 = 2131034126;
    public static final int levels_bonus = 2131034127;
    public static final int ravatar0 = 2131034128;
    public static final int ravatar1 = 2131034129;
    public static final int ravatar2 = 2131034130;
    public static final int retails = 2131034131;
    public static final int wallpaper = 2131034132;
    /**
     * wave0 to wave8 run from 2131034133 to 2131034141. Only wave1 to wave8 have same-named
     * constants in Drawables, with different values.
     */
    public static final int wave0 = 2131034133;
    public static final int wave1 = 2131034134;
    public static final int wave2 = 2131034135;
    public static final int wave3 = 2131034136;
    public static final int wave4 = 2131034137;
    public static final int wave5 = 2131034138;
    public static final int wave6 = 2131034139;
    public static final int wave7 = 2131034140;
    public static final int wave8 = 2131034141;
    public static final int widget_info = 2131034142;
}
