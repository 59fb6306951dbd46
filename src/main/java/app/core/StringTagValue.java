/*
 * Tag value that holds a non-null string and compares equal to any TagValue whose getValue returns
 * that same string.
 */
package app.core;

final class StringTagValue extends TagValue {
  private final String asString;

  StringTagValue(String asString) {
    // Rejecting null here means getValue and hashCode never meet a null string.
    if (asString == null) {
      throw new NullPointerException("Null asString");
    } else {
      this.asString = asString;
    }
  }

  @Override
  public String getValue() {
    return this.asString;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof TagValue)) {
      return false;
    } else {
      TagValue other = (TagValue) obj;
      return this.asString.equals(other.getValue());
    }
  }

  @Override
  public int hashCode() {
    // The hash comes only from the string, so values with equal strings hash alike.
    return this.asString.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    return "TagValue{asString=" + this.asString + "}";
  }
}
