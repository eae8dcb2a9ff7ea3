/* Plain stand-in for the Tencent LiteAV VOD player (a proprietary player, not served here): plays a URL with
 * android.media.MediaPlayer into a TXCloudVideoView and reports TXLiveConstants events to its listener. */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays each startPlay URL through a fresh MediaPlayer, drawing into whatever surface the view
 * last reported, and turns its callbacks into play events; unlike the LiteAV player it never calls
 * onNetStatus.
 */
public class TXVodPlayer {

    private TXCloudVideoView view;
    private Surface surface;
    private MediaPlayer player;
    private ITXVodPlayListener listener;
    private boolean prepared;
    private boolean paused;

    /** The context is accepted for the SDK's signature; MediaPlayer plays the URL without it. */
    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView videoView) {
        if (view != null) {
            view.setSurfaceListener(null);
        }
        view = videoView;
        if (view != null) {
            view.setSurfaceListener(new TXCloudVideoView.SurfaceListener() {
                @Override
                public void onSurface(Surface s) {
                    surface = s;
                    if (player != null) {
                        player.setSurface(s);
                    }
                }
            });
        }
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when loading has begun, -1 when the URL cannot be used. */
    public int startPlay(String url) {
        stopPlay(true);
        paused = false;
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            player.release();
            player = null;
            return -1;
        }
        final MediaPlayer mp = player;
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                if (!paused) {
                    p.start();
                }
                event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                if (view != null) {
                    view.setVideoSize(width, height);
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
                }
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                event(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                // Any MediaPlayer error becomes this one code, whereas the LiteAV player reports
                // distinct error codes.
                event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
                return true;
            }
        });
        mp.prepareAsync();
        return 0;
    }

    public void pause() {
        paused = true;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    /** Stops and lets go of the video; clearLastFrame is accepted for the SDK's signature. */
    public int stopPlay(boolean clearLastFrame) {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        return 0;
    }

    private void event(int code) {
        if (listener != null) {
            // The Bundle is always empty, whereas the LiteAV player fills it with event details.
            listener.onPlayEvent(this, code, new Bundle());
        }
    }
}
