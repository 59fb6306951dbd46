/*
 * Holds a name and a string-to-string parameter map, both set at construction; only the name has a
 * getter.
 */
package app.core;

import java.util.Map;

/**
 * 一个命名的集合, 包含一个名字(通过 name 命名了自己), 以及一组参数
 */
public class NamedParams {
    private final String        name;
    private final Map<String, String> params;

    public NamedParams(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }
}
