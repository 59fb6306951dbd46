package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * True when the fragment no longer has a live activity: null, not added, detached or its activity finishing.
     */
    public static boolean isDetached(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.getActivity() == null
                || fragment.getActivity().isFinishing();
    }
}
