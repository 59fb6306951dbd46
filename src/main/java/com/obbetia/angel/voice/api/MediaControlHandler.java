/*
 * Abstract media-control callbacks. VoiceScenesClient calls each one in place of its own command,
 * and returns its string, only while this handler's token matches the remote stack info.
 */
package com.obbetia.angel.voice.api;

public abstract class MediaControlHandler extends ComponentTokenProvider {

    public abstract String mediaNext();

    public abstract String mediaPrevious();

    public abstract String mediaPause();

    public abstract String mediaPlay();

    public abstract String mediaSeek(long pos);

    public abstract String mediaSeekTo(long pos);

    public abstract String mediaNextPage();

    public abstract String mediaPreviousPage();

    public abstract String mediaGoToEpisode(long episodeNum);

    public abstract String mediaGoToPage(long page);
}
