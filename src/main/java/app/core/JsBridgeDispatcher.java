/*
 * Routes calls from a JS bridge to native handlers grouped by namespace. A HandlerFactory is first
 * registered under a name. registerHandler then creates that namespace's handler, attaches it to
 * the host and stores it. invokeMethod sends a method call to the handler, and dispatchEvent
 * offers an event to handlers until one accepts it. Both maps are concurrent, and destroy releases
 * every handler and empties both maps.
 */
package app.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.android.log.BLog;

final class JsBridgeDispatcher {
    private final JsBridgeHost host;
    private final Map<String, HandlerFactory> factories;
    private final Map<String, JsHandler> handlers;

    JsBridgeDispatcher(JsBridgeHost host) {
        this.host = host;
        this.handlers = new ConcurrentHashMap<>();
        this.factories = new ConcurrentHashMap<>();
    }

    /**
     * Returns true at the first handler that is a JsBridgeHandler, not done, and returns true from
     * handleEvent; handlers are tried in the map's iteration order, which is not insertion order.
     * Off the main thread the loop condition holds for every handler, so none is called and false
     * is returned.
     */
    final boolean dispatchEvent(@NonNull String event, @Nullable Object... args) {
        Collection<JsHandler> jsBridgeHandlers = this.handlers.values();

        //下面实际上就是针对主线程执行dispatchEvent
        Iterator<JsHandler> iterator = jsBridgeHandlers.iterator();

        JsHandler handler;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            handler = iterator.next();
        } while (Looper.myLooper() != Looper.getMainLooper() || !(handler instanceof JsBridgeHandler) || handler.isDone() || !((JsBridgeHandler) handler).handleEvent(event, args));

        return true;
    }

    final void invokeMethod(@NonNull String namespace, @NonNull String method, @Nullable JSONObject data, @Nullable String callbackId) throws JsBridgeException {
        JsHandler jsbridge = this.handlers.get(namespace);
        if (jsbridge == null) {
            BLog.e("JsBridgeInvocation", "invalid invoke native method namespace: " + namespace + "." + method);
            throw new JsBridgeException("Method not found.", 500);
        } else if (jsbridge.isDone()) {
            BLog.e("JsBridgeInvocation", "handler has is destroyed: " + namespace + "." + method);
        } else {
            jsbridge.invoke(method, data, callbackId);
        }
    }

    final List<String> listMethods() {
        List<String> methodsList = new ArrayList<>();
        Set<Entry<String, JsHandler>> entrySet = handlers.entrySet();
        for (Entry<String, JsHandler> jsHandlerEntry : entrySet) {
            String namespace = jsHandlerEntry.getKey();

            // Each entry becomes namespace.method, for example namespace ui with method close
            // gives ui.close.
            for (String methodName : jsHandlerEntry.getValue().getSupportedMethods()) {
                methodsList.add(namespace + "." + methodName);
            }
        }
        return methodsList;
    }

    final void registerHandler(@NonNull String name) {
        final HandlerFactory factory = factories.get(name);
        if (factory == null) {
            BLog.e("JsBridgeInvocation", "Please register first before importing, namespace: " + name);
            return;
        } else if (!handlers.containsKey(name)) {
            JsHandler hander = factory.create();
            if (hander != null) {
                // The handler is attached to the host before it is put in the map, so it is
                // attached by the time invokeMethod or dispatchEvent can reach it.
                hander.attach(host);

                handlers.put(name, hander);
            } else {
                BLog.w("JsBridgeInvocation", "Factory create empty js bridge,name: " + name);
            }
        } else {
            BLog.w("JsBridgeInvocation", "Duplicated register JsBridgeHandler, namespace: " + name);
            return;
        }
    }

    final void destroy() {
        Collection<JsHandler> handlersToDestroy = handlers.values();

        for (JsHandler handler : handlersToDestroy) {
            handler.release();
        }

        // Factories are cleared too, so names must be registered again before registerHandler
        // works after destroy.
        factories.clear();
        handlers.clear();
    }


    final void registerFactory(@NonNull String name, @NonNull HandlerFactory factory) {
        // The first factory for a name is kept; later ones are logged and ignored.
        if (!factories.containsKey(name)) {
            factories.put(name, factory);
        } else {
            BLog.w("JsBridgeInvocation", "Duplicated register JsBridgeHandler, namespace: " + name);
        }
    }
}
