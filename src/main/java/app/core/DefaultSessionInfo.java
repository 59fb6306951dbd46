/*
 * Supplies a fixed Labeled implementation whose name and label are constant strings.
 */
package app.core;

public class DefaultSessionInfo implements Labeled {
    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getLabel() {
        return "0";
    }
}
