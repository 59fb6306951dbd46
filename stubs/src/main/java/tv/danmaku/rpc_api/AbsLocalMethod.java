// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): a method the overlay may call on the app,
// its name and the class its parameters are read as.
package tv.danmaku.rpc_api;

import java.util.HashMap;

public abstract class AbsLocalMethod {
    private String name;
    private Class<?> paramType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getParamType() {
        return paramType;
    }

    public void setParamType(Class<?> paramType) {
        this.paramType = paramType;
    }

    public abstract void invoke(Object param, HashMap<String, byte[]> attachment, IReceiver receiver);
}
