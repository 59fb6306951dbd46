/*
 * Process-wide voice client that lets an app answer voice commands through registered handlers.
 * init creates the single instance, getApi returns it, and registVoiceCallback stores scenes,
 * media or select handlers and registers their tokens. Each command override sends the call to the
 * matching handler only when that handler's token is non-empty and equals
 * voiceServiceManager.getRemoteStackInfo() ignoring case; otherwise it falls back to the inherited
 * behaviour. A scene round runs in three steps: a triggerEvent pipe message sends the handler's
 * scene list, the handler answers a SCENES_INFO event, and a finished TTS may restart listening.
 */
package com.obbetia.angel.voice.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.VoiceStatus;

import com.google.gson.Gson;
import com.obbetia.angel.voice.bean.CustomInfos;
import com.obbetia.angel.voice.bean.PipeData;

import java.util.HashMap;
import java.util.Map;

public class VoiceScenesClient extends BaseVoiceClient {
    /**
     * Each slot holds at most one handler. Registering another handler of the same type replaces
     * it, and quit clears all three.
     */
    private ScenesHandler scenesHandler;
    private MediaControlHandler mediaHandler;
    private VoiceSelectHandler selectHandler;
    private TtsListener ttsListener;
    /**
     * Set when a SCENES_INFO event with more than one info is handled. It is cleared by a new
     * trigger, a cancel, quit, or once onTtsDone has handled the round.
     */
    private boolean multiRound = false;
    /**
     * Copied from the data of the last triggerEvent. onTtsDone restarts listening only when it is
     * "2" or "3", and cancel and quit reset it to "0".
     */
    private String multiRoundType = "0";
    /**
     * Token of the last injection registered while a manager existed. quit unregisters it but does
     * not clear it.
     */
    private String currentToken;
    /**
     * When false, onTtsDone still ends the round but does not start listening again.
     */
    private boolean supportMultiRound = true;
    /**
     * Written only by init, under the class lock; getApi reads it without the lock.
     */
    private static VoiceScenesClient instance;

    /**
     * Sorts each injection into its handler slot by type. An injection of none of these types
     * fills no slot, but its token is still registered. With several injections,
     * setControlInterface is called for each in order and currentToken ends as the last one's. An
     * exception, such as a null element failing in getToken, stops the loop and skips the
     * injections after it.
     */
    private void bindInjections(Injection... injections) {
        try {
            for (Injection injection : injections) {
                if (injection instanceof ScenesHandler) {
                    if (scenesHandler != null) {
                        scenesHandler = null;
                    }
                    scenesHandler = (ScenesHandler) injection;
                } else if (injection instanceof MediaControlHandler) {
                    if (mediaHandler != null) {
                        mediaHandler = null;
                    }
                    mediaHandler = (MediaControlHandler) injection;
                } else if (injection instanceof VoiceSelectHandler) {
                    if (selectHandler != null) {
                        selectHandler = null;
                    }
                    selectHandler = (VoiceSelectHandler) injection;
                }
                if (voiceServiceManager != null) {
                    currentToken = injection.getToken();
                    voiceServiceManager.setControlInterface(injection.getToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VoiceScenesClient(Context context) {
        super(context);
    }

    /**
     * Throws NullPointerException until init has run.
     */
    public static VoiceScenesClient getApi() {
        if (instance == null) {
            throw new NullPointerException("VoiceScenesClient is null");
        }
        return instance;
    }

    /**
     * Double-checked creation: only the first call builds the instance, and later calls ignore
     * their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (VoiceScenesClient.class) {
                if (instance == null) {
                    instance = new VoiceScenesClient(context);
                }
            }
        }
    }

    /**
     * Routes to the media handler only when its token is non-empty and equals the manager's remote
     * stack info, ignoring case. Otherwise, or when there is no handler or manager, the inherited
     * reply is returned. The other media commands use the same check.
     */
    @Override
    public String gotoEpisode(long episodeNum) {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaGoToEpisode(episodeNum);
            }
        }
        return super.gotoEpisode(episodeNum);
    }

    @Override
    public String gotoPage(long pageToGo) {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaGoToPage(pageToGo);
            }
        }
        return super.gotoPage(pageToGo);
    }

    @Override
    public String next() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaNext();
            }
        }
        return super.next();
    }

    @Override
    public String nextPage() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaNextPage();
            }
        }
        return super.nextPage();
    }

    /**
     * For a SCENES_INFO type that passes the scenes handler's token check, this returns the
     * handler's reply. A null string, any other type or a failed check falls through to the
     * inherited handling. So does an exception from malformed JSON, a null parse result or a null
     * info list.
     */
    @Override
    public String onCustomEvent(String jsonStr) {
        Log.d(appTag, "onScenesEvent: " + jsonStr);
        if (jsonStr != null) {
            try {
                Gson gson = new Gson();
                CustomInfos customInfos = gson.fromJson(jsonStr, CustomInfos.class);
                Log.d(appTag, "customInfos: " + customInfos);
                if ("SCENES_INFO".equalsIgnoreCase(customInfos.getType())) {
                    if (scenesHandler != null && voiceServiceManager != null) {
                        if (!TextUtils.isEmpty(scenesHandler.getToken()) && scenesHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                            // Two or more infos mark a multi-round exchange: 2 infos set
                            // multiRound, while 1 leaves it as it was.
                            if (customInfos.getInfos().size() > 1) {
                                multiRound = true;
                            }
                            return scenesHandler.handleScenesInfo(customInfos);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onCustomEvent(jsonStr);
    }

    /**
     * Runs the inherited handling first, then tells a matching scenes handler that speech ended.
     */
    @Override
    public void onEndOfSpeech() {
        super.onEndOfSpeech();
        if (scenesHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(scenesHandler.getToken()) && scenesHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                scenesHandler.notifyVoiceStatus(VoiceStatus.END);
            }
        }
    }

    /**
     * Selection goes to the select handler under the same token check as the media commands.
     */
    @Override
    public String onItemSelect(long order, String orderType) {
        if (selectHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(selectHandler.getToken()) && selectHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return selectHandler.onVoiceSelect(order, orderType);
            }
        }
        return super.onItemSelect(order, orderType);
    }

    @Override
    public Map<String, String> onParams() {
        return super.onParams();
    }

    /**
     * After the inherited handling, parsing is posted to mHandler, so the trigger work happens
     * after this method returns.
     */
    @Override
    public void onPipeCallback(String extra) {
        super.onPipeCallback(extra);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    PipeData pipeData = gson.fromJson(extra, PipeData.class);
                    if (pipeData != null) {
                        String key = pipeData.getKey();
                        if ("triggerEvent".equalsIgnoreCase(key)) {
                            Log.d(appTag, "triggerEvent: " + pipeData.getData());
                            // A trigger for the matching scenes handler starts a new round. Round
                            // state is reset, the trigger data becomes multiRoundType, and the
                            // handler is told START. The handler's current scene list is then sent
                            // back through sendData as SCENES_INFO JSON.
                            if (scenesHandler != null && voiceServiceManager != null) {
                                if (!TextUtils.isEmpty(scenesHandler.getToken()) && scenesHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                                    multiRound = false;
                                    multiRoundType = pipeData.getData();
                                    scenesHandler.notifyVoiceStatus(VoiceStatus.START);
                                    CustomInfos customInfos = new CustomInfos();
                                    customInfos.setInfos(scenesHandler.getScenesInfo());
                                    customInfos.setType("SCENES_INFO");
                                    String jsonStr = gson.toJson(customInfos);
                                    voiceServiceManager.sendData(jsonStr);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After the inherited handling, a pending round with type "2" or "3" and a matching scenes
     * handler restarts listening with startWakeupListening=true, if supportMultiRound allows. The
     * flag is then cleared; with any other type, multiRound stays set.
     */
    @Override
    public void onTtsDone(String ttsID) {
        super.onTtsDone(ttsID);
        try {
            Log.d(appTag, "onTtsDone: " + ttsID);
            Log.d(appTag, "multiRound: " + multiRound);
            if (multiRound) {
                if ("2".equalsIgnoreCase(multiRoundType) || "3".equalsIgnoreCase(multiRoundType)) {
                    if (scenesHandler != null && voiceServiceManager != null) {
                        if (!TextUtils.isEmpty(scenesHandler.getToken()) && scenesHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                            if (supportMultiRound) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("startWakeupListening", true);
                                startListening(params);
                            }
                            multiRound = false;
                        }
                    }
                }
            }
            // Only the TTS whose id equals the stored ttsID, ignoring case, reaches ttsListener.
            // Only the part before the first slash is passed: "intro/5" gives "intro", and an id
            // without a slash is passed whole.
            if (!TextUtils.isEmpty(this.ttsID) && this.ttsID.equalsIgnoreCase(ttsID)) {
                String[] splits = ttsID.split("/");
                if (ttsListener != null) {
                    ttsListener.onTtsDone(splits[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id match and slash split as onTtsDone, without any round handling.
     */
    @Override
    public void onTtsStart(String ttsID) {
        super.onTtsStart(ttsID);
        try {
            if (!TextUtils.isEmpty(this.ttsID) && this.ttsID.equalsIgnoreCase(ttsID)) {
                String[] splits = ttsID.split("/");
                if (ttsListener != null) {
                    ttsListener.onTtsStart(splits[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a matching scenes handler, this reports CANCEL and resets the round; otherwise the
     * round state is left unchanged.
     */
    @Override
    public void onVoiceCanceled(String engine) {
        super.onVoiceCanceled(engine);
        if (scenesHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(scenesHandler.getToken()) && scenesHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                scenesHandler.notifyVoiceStatus(VoiceStatus.CANCEL);
                multiRound = false;
                multiRoundType = "0";
            }
        }
    }

    @Override
    public String pause() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaPause();
            }
        }
        return super.pause();
    }

    @Override
    public String previous() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaPrevious();
            }
        }
        return super.previous();
    }

    @Override
    public String previousPage() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaPreviousPage();
            }
        }
        return super.previousPage();
    }

    /**
     * Drops the handlers and unregisters currentToken only when a manager exists. The round state
     * is reset in every case, even when unregistering throws.
     */
    @Override
    public void quit() {
        try {
            if (voiceServiceManager != null) {
                if (scenesHandler != null) {
                    scenesHandler = null;
                }
                if (mediaHandler != null) {
                    mediaHandler = null;
                }
                if (selectHandler != null) {
                    selectHandler = null;
                }
                voiceServiceManager.unregisterControlInterface(currentToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        multiRound = false;
        multiRoundType = "0";
    }

    /**
     * Public entry for registering handlers, following the replacement and token rules of
     * bindInjections.
     */
    public void registVoiceCallback(Injection... injections) {
        bindInjections(injections);
    }

    @Override
    public String seek(long pos) {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaSeek(pos);
            }
        }
        return super.seek(pos);
    }

    @Override
    public String seekTo(long pos) {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaSeekTo(pos);
            }
        }
        return super.seekTo(pos);
    }

    public void setSupportMultiRound(boolean supportMultiRound) {
        this.supportMultiRound = supportMultiRound;
    }

    /**
     * The start command maps to mediaPlay.
     */
    @Override
    public String start() {
        if (mediaHandler != null && voiceServiceManager != null) {
            if (!TextUtils.isEmpty(mediaHandler.getToken()) && mediaHandler.getToken().equalsIgnoreCase(voiceServiceManager.getRemoteStackInfo())) {
                return mediaHandler.mediaPlay();
            }
        }
        return super.start();
    }

    /**
     * Stores the listener before starting, so callbacks for this speech can find it. Each call
     * replaces the previous listener, so only the latest one is notified.
     */
    public void startTts(String content, String ttsTag, TtsListener ttsListener) {
        this.ttsListener = ttsListener;
        startTts(content, ttsTag);
    }

    /**
     * Works like startTts, but passes the options through to the inherited startTtsWithParams.
     */
    public void startTtsWithParams(String content, Map<String, String> options, String ttsTag, TtsListener ttsListener) {
        this.ttsListener = ttsListener;
        startTtsWithParams(content, options, ttsTag);
    }
}
