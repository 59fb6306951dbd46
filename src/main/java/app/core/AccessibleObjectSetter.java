/*
 * Makes a reflective member accessible by calling setAccessible(true) on it.
 */
package app.core;

import java.lang.reflect.AccessibleObject;

final class AccessibleObjectSetter extends AccessibleObjectHandler {
    @Override
    public void makeAccessible(AccessibleObject o) {
        o.setAccessible(true);
    }
}
