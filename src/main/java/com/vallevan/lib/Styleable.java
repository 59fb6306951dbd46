package com.vallevan.lib;

/**
 * Styleable attributes of the lib module that its screens use, by the names they use.
 */
public final class Styleable {
    public static final int[] PersonalOverlapCover = R.styleable.PersonalOverlapCover;
    public static final int PersonalOverlapCover_behindAlpha = R.styleable.PersonalOverlapCover_behindAlpha;
    public static final int PersonalOverlapCover_behindHeight = R.styleable.PersonalOverlapCover_behindHeight;
    public static final int PersonalOverlapCover_behindImage = R.styleable.PersonalOverlapCover_behindImage;
    public static final int PersonalOverlapCover_behindWidth = R.styleable.PersonalOverlapCover_behindWidth;
    public static final int PersonalOverlapCover_frontAlpha = R.styleable.PersonalOverlapCover_frontAlpha;
    public static final int PersonalOverlapCover_frontImage = R.styleable.PersonalOverlapCover_frontImage;
    public static final int PersonalOverlapCover_frontWidth = R.styleable.PersonalOverlapCover_frontWidth;
}
