/*
 * Factory for validated tag values: create rejects strings longer than 255 characters or failing
 * StringChecks, and otherwise wraps the string in StringTagValue.
 */
package app.core;

public abstract class TagValue {
  TagValue() {
  }

  public static TagValue create(String value) {
    Preconditions.checkArgumentWithMessage(isValid(value), "Invalid TagValue: %s", value);
    return new StringTagValue(value);
  }

  private static boolean isValid(String tagValue) {
    // A null value throws NullPointerException here, before the precondition can report its
    // message.
    return tagValue.length() <= 255 && StringChecks.isValid(tagValue);
  }

  public abstract String getValue();

}
