package app.core;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The hybrid page that a bridge call comes from.
 */
public interface HybridContext {
    /** The page's fragment, null when the page is not a fragment. */
    @Nullable
    Fragment getFragment();
}
