/*
 * Handles voice item selection once its token check passes.
 */
package com.obbetia.angel.voice.api;

public abstract class VoiceSelectHandler extends ComponentTokenProvider {

    public abstract  String onVoiceSelect(long order, String orderType);

}
