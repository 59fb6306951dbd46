package app.core;

/**
 * How one resolve runs through the cache: a result cached within its time is reused unless the
 * caller asks for a fresh one.
 */
public class ResolveTaskOptions {

    public boolean useCache = true;
}
