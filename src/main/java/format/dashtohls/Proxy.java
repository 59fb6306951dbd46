/*
 * Hands out a loopback URL backed by a native server on one shared port. makeUrl reuses the stored
 * port, or when it is zero takes a free one from the system, records it, starts the native server
 * on it, and builds an output.flv or output.mp4 address from the source url's extension. release
 * resets the stored port to zero and stops the server on the old one, so the next makeUrl picks a
 * fresh port.
 */
package format.dashtohls;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * @Package: format.dashtohls
 * @ClassName: Proxy
 */
public class Proxy {
    /**
     * Zero means no port is held; makeUrl sets it before starting the server and release clears
     * it.
     */
    private static int avaliable_port;
    private static Proxy instance = new Proxy();

    private Proxy() {
    }

    public static int getAvaliable_port() {
        getInstance();
        return avaliable_port;
    }

    public static Proxy getInstance() {
        return instance;
    }

    public static String makeUrl(String url) throws IOException {
        int port;
        getInstance();
        if (getAvaliable_port() == 0) {
            // Bind to port 0 to let the system pick a free local port
            Socket sc = new Socket();
            sc.bind(new InetSocketAddress("127.0.0.1", 0));
            if (sc.isClosed()) {
                return null;
            }
            port = sc.getLocalPort();
            sc.close();
        } else {
            getInstance();
            port = getAvaliable_port();
        }
        getInstance();
        setAvaliable_port(port);
        int ret = getInstance().startServer(url, port);
        // A negative native result returns null, leaving the port stored.
        if (ret < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http://127.0.0.1:");
        sb.append(port);
        sb.append("/output.");
        if (url.contains(".flv")) {
            sb.append("flv");
            return sb.toString();
        } else if (!url.contains(".mp4")) {
            release();
            return null;
        } else {
            sb.append("mp4");
            return sb.toString();
        }
    }

    public static int release() {
        getInstance();
        int port = getAvaliable_port();
        getInstance();
        setAvaliable_port(0);
        return getInstance().stopServer(port);
    }

    public static void setAvaliable_port(int port) {
        getInstance();
        avaliable_port = port;
    }

    public static void setDumpDebug(int dump) {
        getInstance().setDumpEnable(dump);
    }

    public native int setDumpEnable(int dump);

    public native int startServer(String url, int port);

    public native int stopServer(int port);
}
