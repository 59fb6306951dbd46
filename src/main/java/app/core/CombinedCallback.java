/*
 * Joins Callback2 and Content2 so that one object, such as the resolver used in key-path matching,
 * can be passed where both are needed.
 */
package app.core;

public interface CombinedCallback extends Callback2, Content2 {
}
