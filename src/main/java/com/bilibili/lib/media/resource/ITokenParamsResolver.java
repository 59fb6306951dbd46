package com.bilibili.lib.media.resource;

import com.bilibili.lib.media.resolver.params.TokenParam;

/**
 * Supplies the signed-in user's token for a resolve request; null when nobody is signed in.
 */
public interface ITokenParamsResolver {
    TokenParam resolve();
}
