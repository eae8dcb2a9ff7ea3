/* Plain stand-in for the Tencent LiteAV constants (a proprietary player, not served here): the play events
 * TXVodPlayer reports. */
package com.tencent.rtmp;

public class TXLiveConstants {

    /** The first picture is on screen. */
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    /** Playback has begun. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Playback reached the end (not sent when looping). */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The video could not be loaded or played. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
