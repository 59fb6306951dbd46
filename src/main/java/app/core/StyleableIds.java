package app.core;

/**
 * Holds int arrays and index constants that name positions within them. Each index constant must
 * match its array's order, so inserting or removing an entry shifts the positions the constants
 * depend on.
 */
public final class StyleableIds {
    /**
     * This array has thirteen entries, and only position 3 has a named index,
     * styleableAttrsIndex3.
     */
    public static final int[] styleableAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968971, 2130969508};
    public static final int[] styleableAttrsSecondary = new int[]{16843015, 2130968783, 2130968784};
    /**
     * This array has twelve entries, and named indexes 0 through 11 cover every position.
     */
    public static final int[] styleableAttrsThird = new int[]{16843117, 16843118, 16843119, 16843120, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871};
    /**
     * Four entries, covered in full by styleableAttrsFourthIndex0 to styleableAttrsFourthIndex3.
     */
    public static final int[] styleableAttrsFourth = new int[]{16843033, 2130969025, 2130969026, 2130969435};
    public static final int[] styleableAttrsFifth = new int[]{2130969346, 2130969347};
    /**
     * styleableAttrsSixth and styleableAttrsSeventh have no index constants.
     */
    public static final int[] styleableAttrsSixth = new int[]{16843074, 2130969547, 2130969548};
    public static final int[] styleableAttrsSeventh = new int[]{2130969582, 2130969583, 2130969584};
    public static final int[] styleableAttrsEighth = new int[]{16842804, 16842904, 16842907};
    /**
     * This array has four entries, and only positions 2 and 3 have named indexes.
     */
    public static final int[] styleableAttrsNinth = new int[]{2130968660, 2130968661, 2130969020, 2130969566};
    public static final int[] styleableAttrsTenth = new int[]{16842964, 2130968660, 2130968661};
    public static final int[] styleableAttrsEleventh = new int[]{16843017, 2130968982, 2130968983};

    /**
     * Each name is the array name plus Index plus a position; for example,
     * styleableAttrsThirdIndex5 is 5, the sixth entry of styleableAttrsThird. The fifth array's
     * index 1 is declared here and its index 0 at the end.
     */
    public static final int styleableAttrsFifthIndex1 = 1;
    public static final int styleableAttrsEighthIndex0 = 0;
    public static final int styleableAttrsEighthIndex1 = 1;
    public static final int styleableAttrsEighthIndex2 = 2;
    public static final int styleableAttrsNinthIndex2 = 2;
    public static final int styleableAttrsNinthIndex3 = 3;
    public static final int styleableAttrsTenthIndex0 = 0;
    public static final int styleableAttrsTenthIndex1 = 1;
    public static final int styleableAttrsTenthIndex2 = 2;
    public static final int styleableAttrsEleventhIndex0 = 0;
    public static final int styleableAttrsEleventhIndex1 = 1;
    public static final int styleableAttrsEleventhIndex2 = 2;
    public static final int styleableAttrsIndex3 = 3;
    public static final int styleableAttrsSecondaryIndex0 = 0;
    public static final int styleableAttrsSecondaryIndex1 = 1;
    public static final int styleableAttrsSecondaryIndex2 = 2;
    public static final int styleableAttrsThirdIndex0 = 0;
    public static final int styleableAttrsThirdIndex1 = 1;
    public static final int styleableAttrsThirdIndex2 = 2;
    public static final int styleableAttrsThirdIndex3 = 3;
    public static final int styleableAttrsThirdIndex4 = 4;
    public static final int styleableAttrsThirdIndex5 = 5;
    public static final int styleableAttrsThirdIndex6 = 6;
    public static final int styleableAttrsThirdIndex7 = 7;
    public static final int styleableAttrsThirdIndex8 = 8;
    public static final int styleableAttrsThirdIndex9 = 9;
    public static final int styleableAttrsThirdIndex10 = 10;
    public static final int styleableAttrsThirdIndex11 = 11;
    public static final int styleableAttrsFourthIndex0 = 0;
    public static final int styleableAttrsFourthIndex1 = 1;
    public static final int styleableAttrsFourthIndex2 = 2;
    public static final int styleableAttrsFourthIndex3 = 3;
    public static final int styleableAttrsFifthIndex0 = 0;
}
