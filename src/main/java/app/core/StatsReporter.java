/*
 * Single-method reporting callback that takes two strings and a map of string pairs.
 */
package app.core;

import java.util.HashMap;

public interface StatsReporter {
  void report(String s, String value, HashMap<String, String> map);
}
