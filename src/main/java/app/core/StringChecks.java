package app.core;

final class StringChecks {
    private StringChecks() {
    }

    /** True when every character is printable ASCII (space to tilde). */
    static boolean isValid(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }
}
