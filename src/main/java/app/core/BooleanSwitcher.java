package app.core;

import com.facebook.common.internal.Supplier;

/**
 * A value asked for each time it is needed (an on/off switch, a folder, cache limits), as the
 * image pipeline takes it.
 */
public interface BooleanSwitcher<T> extends Supplier<T> {
}
