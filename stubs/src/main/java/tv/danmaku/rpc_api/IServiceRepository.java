// Stand-in for the interactive overlay's RPC library (tv.danmaku.rpc_api): the app's methods by name, bound to the
// service that carries them out.
package tv.danmaku.rpc_api;

public interface IServiceRepository<T> {
    void attach(T service);

    AbsLocalMethod findMethod(String method);
}
