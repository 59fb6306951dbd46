/*
 * Declares an empty abstract base type with no members; VoiceServiceManager extends it.
 */
package com.obbetia.angel.voice.api;

public abstract class AbstractVoiceComponent {

}
