/*
 * Keeps one process-wide parser whose load wraps a stream in a DanmakuDataSource for
 * getDataSource. getDataSource returns null before the first successful load, and each load
 * replaces the source for every caller.
 */
package app.core;

import java.io.InputStream;

public class DanmakuParserSingleton implements DanmakuParser3 {
    /**
     * The field is volatile so that the double-checked lazy init in getInstance hands other
     * threads a fully built instance.
     */
    private static volatile DanmakuParserSingleton instance;
    private DanmakuDataSource dataSource;

    private DanmakuParserSingleton() {
    }

    public static DanmakuParser3 getInstance() {
        if (instance == null) {
            synchronized (DanmakuParserSingleton.class) {
                if (instance == null) {
                    instance = new DanmakuParserSingleton();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(InputStream stream) throws DanmakuParseException {
        try {
            dataSource = new DanmakuDataSource(stream);
        } catch (Exception e) {
            throw new DanmakuParseException(e);
        }
    }

    @Override
    public DanmakuDataSource getDataSource() {
        return dataSource;
    }
}
