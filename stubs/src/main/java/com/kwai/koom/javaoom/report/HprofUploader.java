// Stand-in for the KOOM OOM-monitor SDK (not served): the app's upload of a dump and its report.
package com.kwai.koom.javaoom.report;

import androidx.core.util.Pair;

import java.io.File;

public interface HprofUploader {
    void upload(Pair<File, HeapReport> hprofPair);

    /** A dump file on its own, without its report. */
    void upload(File hprofFile);
}
