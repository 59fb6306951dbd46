/*
 * Turns a numeric voice action and a string parameter into a call on the current screen's
 * VoiceCommandHandler, then speaks the handler's reply. resolveCommand picks the handler method by
 * action code. It parses param as a long or an int where the method takes a number, and as JSON
 * for action 31. dispatch queues the reply as speech through the voice service manager, and uses
 * the fixed unsupported message when the reply is null or empty.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class VoiceCommandDispatcher {
    public VoiceCommandDispatcher() {
    }

    private static String resolveCommand(int action, String param, VoiceCommandHandler handler) {
        if(handler == null) {
            // A null handler gets the fixed unsupported reply, which dispatch then speaks with a
            // null params and tag.
            return "该界面暂不支持此功能";
        } else {
            String rst;
            JsonObject json;
            String item;
            String voiceprintid;
            switch(action) {
                case 1:
                    rst = handler.pause();
                    return rst;
                case 5:
                    rst = handler.nextPage();
                    return rst;
                case 6:
                    rst = handler.previousPage();
                    return rst;
                case 7:
                    // Numeric parameters are parsed here; a non-numeric param throws
                    // NumberFormatException, which dispatch catches and prints without speaking.
                    rst = handler.gotoPage(Long.parseLong(param));
                    return rst;
                case 8:
                    rst = handler.gotoItem(Long.parseLong(param));
                    return rst;
                case 10:
                    rst = handler.next();
                    return rst;
                case 11:
                    rst = handler.previous();
                    return rst;
                case 12:
                    rst = handler.gotoEpisode(Long.parseLong(param));
                    return rst;
                case 13:
                    rst = handler.start();
                    return rst;
                case 14:
                    rst = handler.seek(Long.parseLong(param));
                    return rst;
                case 15:
                    rst = handler.seekTo(Long.parseLong(param));
                    return rst;
                case 16:
                    rst = handler.speedPlay();
                    return rst;
                case 29:
                    rst = handler.sort(Integer.valueOf(param).intValue());
                    return rst;
                case 30:
                    rst = handler.deleteNum(Integer.valueOf(param).intValue());
                    return rst;
                case 31:
                    // param must be a JSON object; for example, {"item":"42","voiceprintid":"v1"}
                    // calls gotoItem(42, "v1"). A missing item leaves an empty string, which
                    // Long.parseLong rejects, so control ends in dispatch's catch.
                    json = (new JsonParser()).parse(param).getAsJsonObject();
                    String itemValue = "";
                    String voiceprintValue = "";
                    if(json != null) {
                        if(json.has("item")) {
                            itemValue = json.get("item").getAsString();
                        }

                        if(json.has("voiceprintid")) {
                            voiceprintValue = json.get("voiceprintid").getAsString();
                        }

                        item = itemValue;
                        voiceprintid = voiceprintValue;
                    } else {
                        item = itemValue;
                        voiceprintid = voiceprintValue;
                    }

                    rst = handler.gotoItem(Long.parseLong(item), voiceprintid);
                    return rst;
                case 32:
                    rst = handler.onCustomEvent(param);
                    return rst;
                default:
                    // Unknown actions return an empty reply, which dispatch replaces with the
                    // fixed unsupported message.
                    return "";
            }
        }
    }

    public static void dispatch(int action, String msg, com.obbetia.angel.voice.api.VoiceServiceManager voiceServiceManager, VoiceCommandHandler handler) {
        try {
            String reply = resolveCommand(action, msg, handler);
            // Without a voice service manager, the handler still runs but nothing is spoken.
            if (voiceServiceManager != null) {
                if (!TextUtils.isEmpty(reply)) {
                    voiceServiceManager.queueTts(reply, handler != null ? handler.onParams() : null, handler != null ? handler.ttsTag() : null);
                } else {
                    // handler is non-null here, because a null handler always produces the
                    // non-empty fixed reply. A null or empty reply from a real handler also ends
                    // up here.
                    voiceServiceManager.queueTts("该界面暂不支持此功能", handler.onParams(), handler.ttsTag());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
