/*
 * Maps a provider name to a danmaku parser singleton, matching either name case-insensitively. Any
 * other name, including null, returns null.
 */
package app.core;

public class DanmakuParserFactory {

	public static String biliName = "bili";
	public static String acfunName = "acfun";

	public static DanmakuParser3 findProvider(String name) {
		if (biliName.equalsIgnoreCase(name)) {
			return BiliProvider.getInstance();
		} else if (acfunName.equalsIgnoreCase(name)) {
			return DanmakuParserSingleton.getInstance();
		}
		return null;
	}

}
