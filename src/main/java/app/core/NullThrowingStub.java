/*
 * throwNull always throws NullPointerException, since throwing null raises one.
 */
package app.core;

public class NullThrowingStub {
    public void throwNull() {
        throw null;
    }
}
