// Stand-in for the YouTube Android Player API: the player interface and its listener types, as called by SNYouTube.
package com.google.android.youtube.player;

import java.util.List;

/**
 * The real interface also declares setPlayerStyle, addFullscreenControlFlag and the fullscreen
 * flag constants, which this stub leaves out.
 */
public interface YouTubePlayer {

    interface Provider { void initialize(String apiKey, OnInitializedListener listener); }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();
        void onLoaded(String videoId);
        void onAdStarted();
        void onVideoStarted();
        void onVideoEnded();
        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();
        void onPaused();
        void onStopped();
        void onBuffering(boolean isBuffering);
        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener { void onFullscreen(boolean isFullscreen); }

    /**
     * The real enum has further reasons, such as AUTOPLAY_DISABLED and BLOCKED_FOR_APP.
     */
    enum ErrorReason {
        EMBEDDING_DISABLED, NETWORK_ERROR, NOT_PLAYABLE, INTERNAL_ERROR, UNKNOWN, EMPTY_PLAYLIST, PLAYER_VIEW_NOT_VISIBLE
    }

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);
    void setPlaybackEventListener(PlaybackEventListener listener);
    void setOnFullscreenListener(OnFullscreenListener listener);
    void cuePlaylist(String playlistId);
    void cuePlaylist(String playlistId, int index, int startMillis);
    void cueVideo(String videoId);
    void cueVideo(String videoId, int startMillis);
    void cueVideos(List<String> videoIds);
    void cueVideos(List<String> videoIds, int index, int startMillis);
    void loadPlaylist(String playlistId);
    void loadPlaylist(String playlistId, int index, int startMillis);
    void loadVideo(String videoId);
    void loadVideo(String videoId, int startMillis);
    void loadVideos(List<String> videoIds);
    void loadVideos(List<String> videoIds, int index, int startMillis);
    int getCurrentTimeMillis();
    int getDurationMillis();
    int getFullscreenControlFlags();
    boolean hasNext();
    boolean hasPrevious();
    boolean isPlaying();
    void next();
    void previous();
    void play();
    void pause();
    void release();
    void seekRelativeMillis(int milliSeconds);
    void seekToMillis(int milliSeconds);
    void setFullscreen(boolean fullscreen);
    void setFullscreenControlFlags(int controlFlags);
    void setManageAudioFocus(boolean manage);
    void setShowFullscreenButton(boolean show);
}
