package app.core;

/**
 * Where a single-fragment page puts its fragment.
 */
public final class FragmentContainerRes {
    public static final int fragmentContainer = R.id.fragment_container;
}
