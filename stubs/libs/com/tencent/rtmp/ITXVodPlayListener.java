/* Plain stand-in for the Tencent LiteAV VOD player listener (a proprietary player, not served here). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    /** event is one of the TXLiveConstants PLAY_* codes. */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
