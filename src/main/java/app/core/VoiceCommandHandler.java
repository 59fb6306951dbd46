package app.core;

import java.util.Map;

/**
 * What a screen does for each voice command; the text it returns is spoken back. A command the
 * screen doesn't handle returns null, and the dispatcher says it isn't supported here.
 */
public abstract class VoiceCommandHandler {
    public String pause() {
        return null;
    }

    public String start() {
        return null;
    }

    public String next() {
        return null;
    }

    public String previous() {
        return null;
    }

    public String nextPage() {
        return null;
    }

    public String previousPage() {
        return null;
    }

    public String gotoPage(long page) {
        return null;
    }

    public String gotoItem(long index) {
        return null;
    }

    public String gotoItem(long index, String voiceprintId) {
        return gotoItem(index);
    }

    public String gotoEpisode(long episode) {
        return null;
    }

    public String seek(long offset) {
        return null;
    }

    public String seekTo(long position) {
        return null;
    }

    public String speedPlay() {
        return null;
    }

    public String sort(int order) {
        return null;
    }

    public String deleteNum(int index) {
        return null;
    }

    public String onCustomEvent(String json) {
        return null;
    }

    public String onItemSelect(long index, String order) {
        return null;
    }

    /** Parameters sent with the spoken reply. */
    public Map<String, String> onParams() {
        return null;
    }

    /** The tag of the spoken reply. */
    public String ttsTag() {
        return null;
    }
}
