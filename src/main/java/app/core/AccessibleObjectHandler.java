package app.core;

import java.lang.reflect.AccessibleObject;

/**
 * Makes a reflected member usable whatever its declared access.
 */
abstract class AccessibleObjectHandler {
    public abstract void makeAccessible(AccessibleObject o);
}
