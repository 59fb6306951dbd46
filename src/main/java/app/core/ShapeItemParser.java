/*
 * Reads one shape-modifier JSON object: "nm" gives the name, "mm" gives a match-mode id mapped
 * through forId, and "hd" gives the hidden flag. Unknown keys are skipped together with their
 * values.
 */
package app.core;

import java.io.IOException;

class ShapeItemParser {
  private static final JsonReader2.Options NAMES = JsonReader2.Options.of("nm", "mm", "hd");

  static ShapeModifier parse(JsonReader2 reader) throws IOException {
    // Absent keys leave a null name, a null match mode and hidden set to false.
    String mn = null;
    ShapeModifier.MatchMode mm = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      // selectName returns the key's index in NAMES; any other value means an unknown key.
      switch (reader.selectName(NAMES)) {
        case 0:
          mn = reader.nextString();
          break;
        case 1:
          mm = ShapeModifier.MatchMode.forId(reader.nextInt());
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new ShapeModifier(mn, mm, hidden);
  }
}
