package app.core;

import java.util.List;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface StringListProvider {
    /**
     * 返回 string list
     */
    List<String> getNames();
}
