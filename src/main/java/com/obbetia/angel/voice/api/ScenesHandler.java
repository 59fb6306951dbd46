/*
 * Scene callbacks: one supplies the scene list, one answers SCENES_INFO events, and one receives
 * START, END or CANCEL status.
 */
package com.obbetia.angel.voice.api;

import app.core.VoiceStatus;

import com.obbetia.angel.voice.bean.CustomInfos;
import com.obbetia.angel.voice.bean.ScenesInfo;

import java.util.List;

public abstract class ScenesHandler extends ComponentTokenProvider {

    public abstract String handleScenesInfo(CustomInfos customInfos);

    public abstract void notifyVoiceStatus(VoiceStatus status);

    public abstract List<ScenesInfo> getScenesInfo();
}
