package app.core;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One laser action. The executor creates it by its no-arg constructor, runs execute with the
 * task's parameters, then uploads the files it lists. A provider either executes an action or
 * builds a report; execute falls back to buildReport.
 */
public interface ReportProvider {
    List<File> getFiles();

    default String execute(Map<String, Object> params) {
        return buildReport(params);
    }

    default String buildReport(Map<String, Object> params) {
        return "";
    }
}
