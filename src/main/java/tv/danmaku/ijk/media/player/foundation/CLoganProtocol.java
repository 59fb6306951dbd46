/*
 * Bridges a native logging library to Java through one shared instance. logan_init and logan_open
 * each reach native code only once; after both have run, logan_write forwards records, while the
 * flush, debug and log-directory calls pass straight through. Every native call catches
 * UnsatisfiedLinkError, so a missing library never throws to callers. init records a link failure
 * in a static flag, while open and write turn it into negative status codes. Negative codes go
 * through loganStatusCode to the registered OnLoganProtocolStatus listener, and repeated write
 * failures are filtered out.
 */
package tv.danmaku.ijk.media.player.foundation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class CLoganProtocol implements LoganProtocolHandler {
    private native String cgetlogdir();

    private native int clogan_init(String path,
                                   int max_memory,
                                   int is_memory,
                                   int priority,
                                   int day,
                                   int is_blog,
                                   int is_debug
    );

    private native void clogan_debug(boolean is_debug);

    private native void clogan_flush();

    private native int clogan_open(String fileName);

    private native int clogan_write(String tag,
                                    int level,
                                    String content,
                                    String threadName,
                                    String nameMethod,
                                    int line);

    private native void clogan_flush_end();

    private boolean mIsLoganInit = false;
    private boolean mIsLoganOpen = false;
    /**
     * Starts true and turns false only when logan_init fails to link the native library; nothing
     * shown sets it back.
     */
    private static boolean sIsCloganOk = true;
    /**
     * Built eagerly when the class loads, so newInstance finds it already set and hands back this
     * same object.
     */
    private static CLoganProtocol sCLoganProtocol = new CLoganProtocol();
    private OnLoganProtocolStatus mLoganProtocolStatus;
    /**
     * Holds the write failure codes already reported. It is a synchronized set because logan_write
     * may be entered from several threads at once.
     */
    private Set<Integer> mArraySet = Collections.synchronizedSet(new HashSet<Integer>());

    public static boolean isCloganSuccess(){
        return sIsCloganOk;
    }

    private void loganStatusCode(String protocol, int status) {
        // Zero and positive codes count as success and are never forwarded.
        if (status >= 0) {
            return;
        }
        // each write failure code is reported only once
        if ("clogan_write".endsWith(protocol) && status != -4060){
            // -4060, the code logan_write uses when linking fails, skips this filter and reaches
            // the listener on every call. Any other negative write code passes once, and its
            // repeats stop here because add returns false.
            if (!mArraySet.add(status)) {
                return;
            }
        }
        // With no listener set, failures are dropped silently.
        if (mLoganProtocolStatus != null) {
            mLoganProtocolStatus.loganProtocolStatus(protocol, status);
        }
    }

    public static CLoganProtocol newInstance() {
        if (sCLoganProtocol == null) {
            synchronized (CLoganProtocol.class) {
                if (sCLoganProtocol == null) {
                    sCLoganProtocol = new CLoganProtocol();
                }
            }
        }
        return sCLoganProtocol;
    }

    @Override
    public String getlogdir() {
        try {
            // Returns null when the native library isn't linked.
            return cgetlogdir();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void logan_init(String path,
                   int max_memory,
                   int is_memory,
                   int priority,
                   int day,
                   int is_blog,
                   int is_debug){
        // Only the first call reaches native code; a later call with another config is ignored and
        // the native result is not checked. A native library that can't be linked is what
        // isCloganSuccess() reports.
        if (!mIsLoganInit) {
            try {
                clogan_init(path, max_memory, is_memory, priority, day, is_blog, is_debug);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                sIsCloganOk = false;
            }
        }
        // Set even when linking failed, so logan_write still attempts the native call and reports
        // -4060 instead of returning early.
        mIsLoganInit = true;

    }

    @Override
    public void logan_debug(boolean is_debug){
        try {
            clogan_debug(is_debug);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

    }
    @Override
    public void logan_flush(){
        try {
            clogan_flush();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    @Override
    public  void logan_open(String date){
        try {
            if (!mIsLoganOpen) {
                // The native file name is the given date plus a suffix; LogB passes yyyy-MM-dd,
                // giving yyyy-MM-dd-ijk.log.
                int status = clogan_open(date + "-ijk.log");
                // Marked open whatever the status, so a failed open is never retried; its negative
                // status still goes to the listener.
                mIsLoganOpen = true;
                loganStatusCode("clogan_open", status);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // On a link failure mIsLoganOpen stays false, so a later logan_open call tries again.
            loganStatusCode("clogan_open", -2070);
        }
    }
    @Override
    public void logan_write(String tag,
                        int level,
                        String content,
                        String threadName,
                        String nameMethod,
                        int line) {
        // Records are dropped without any report until logan_init and logan_open have both run.
        if (!mIsLoganInit || !mIsLoganOpen) {
            return;
        }
        try {
            int status = clogan_write(tag, level, content, threadName, nameMethod, line);
            // This code is neither forwarded nor added to the filter set.
            if (status == -4010) {
                return;
            }
            loganStatusCode("clogan_write", status);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            loganStatusCode("clogan_write", -4060);
        }
    }
    @Override
    public void flush_end(){
        try {
            clogan_flush_end();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setOnLoganProtocolStatus(OnLoganProtocolStatus loganProtocolStatus) {
        // Replaces any earlier listener; passing null turns reporting off.
        mLoganProtocolStatus = loganProtocolStatus;
    }

}
