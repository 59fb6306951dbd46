/*
 * Maps one URL string to another; implementations define the mapping.
 */
package tv.danmaku.danmaku.external;

public interface UrlResolver {
    String resolve(String originUrl);
}
