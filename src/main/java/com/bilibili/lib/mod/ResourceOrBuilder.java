package com.bilibili.lib.mod;

import androidx.annotation.Nullable;

import app.core.ModDownloadRequest;

/**
 * The operations the mod manager runs on its thread once it is initialised.
 */
interface ResourceOrBuilder {

    boolean init();

    void clear();

    void extractLocal();

    void updateConfig(@Nullable String pool);

    void update(ModDownloadRequest request);
}
