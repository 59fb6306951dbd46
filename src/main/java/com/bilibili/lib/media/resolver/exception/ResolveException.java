package com.bilibili.lib.media.resolver.exception;

/**
 * A failure to resolve a media resource. It crosses processes serialized, inside the resolver
 * provider's result bundle. Subclasses carry an error code.
 */
public class ResolveException extends Exception {

    public ResolveException(String detailMessage) {
        super(detailMessage);
    }

    public ResolveException(Throwable cause) {
        super(cause);
    }

    /** 0 when the failure has no code of its own. */
    public int getCode() {
        return 0;
    }
}
