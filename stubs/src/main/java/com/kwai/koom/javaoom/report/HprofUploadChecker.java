// Stand-in for the KOOM OOM-monitor SDK (not served): finds the dumps kept so far, each with its
// report.
package com.kwai.koom.javaoom.report;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.kwai.koom.javaoom.common.KGlobalConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HprofUploadChecker {

    /**
     * Every .hprof file of the dump folder with the report of the same name; a dump without a
     * readable report is paired with null.
     */
    public List<Pair<File, HeapReport>> detectHProfFile() {
        List<Pair<File, HeapReport>> found = new ArrayList<>();
        File[] files = new File(KGlobalConfig.getHprofDir()).listFiles((d, n) -> n.endsWith(".hprof"));
        if (files == null) {
            return found;
        }
        for (File hprof : files) {
            HeapReport report = null;
            File json = new File(KGlobalConfig.getReportDir(), hprof.getName().replace(".hprof", ".json"));
            try {
                report = JSON.parseObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), HeapReport.class);
            } catch (Exception ignored) {
            }
            found.add(new Pair<>(hprof, report));
        }
        return found;
    }
}
