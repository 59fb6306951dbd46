/*
 * Supplies the platform steps that LibraryLoader.Delegate asks for: the device's CPU ABIs, the
 * mapping between a short library name and its file name, and loading by path or by name through
 * System.
 */
package app.core;

import android.os.Build;

final class NativeLibraryDelegate implements LibraryLoader.Delegate {
    NativeLibraryDelegate() {
    }

    @Override
    public String[] supportedAbis() {
        String[] supported = null;
        // On API 21 and above, SUPPORTED_ABIS wins when it is non-empty. Below 21 the assignment
        // never runs, so the CPU_ABI fields are used instead.
        if (Build.VERSION.SDK_INT >= 21 && (supported = Build.SUPPORTED_ABIS).length > 0) {
            return supported;
        }
        String abi2 = Build.CPU_ABI2;
        if (!CharSequenceUtils.isNullOrEmpty(abi2))
            return new String[]{Build.CPU_ABI, abi2};
        return new String[]{Build.CPU_ABI};
    }

    @Override
    public String mapLibraryName(String libName) {
        // A name already shaped like "libfoo.so" is returned unchanged; "foo" goes through
        // System.mapLibraryName.
        if (libName.startsWith("lib") && libName.endsWith(".so"))
            return libName;
        return System.mapLibraryName(libName);
    }

    /**
     * Names shorter than six characters make substring throw.
     */
    @Override
    public String unmapLibraryName(String libFileName) {
        // strips the "lib" prefix and ".so" suffix
        return libFileName.substring(3, libFileName.length() - 3);
    }

    @Override
    public void loadPath(String path) {
        System.load(path);
    }

    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
