/*
 * Declares a contract for objects exposing both a name and a label.
 */
package app.core;

public interface Labeled {
  String getName();
  String getLabel();
}
