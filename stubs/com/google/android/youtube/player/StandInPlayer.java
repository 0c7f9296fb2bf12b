// Stand-in for the YouTube Android Player API: a device-side player service that cannot run here; it keeps the player's state and calls its listeners as a player would.
package com.google.android.youtube.player;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

class StandInPlayer implements YouTubePlayer {
    final List<String> queue = new ArrayList<>();
    int index, controlFlags;
    long base, startedAt, furthest;
    boolean playing, fullscreen, released, showFullscreenButton = true, manageAudioFocus = true;
    PlayerStateChangeListener states;
    PlaybackEventListener events;
    OnFullscreenListener fullscreens;

    /** The kept state as one line (position left out: it runs with the clock). */
    @Override
    public String toString() {
        return "queue=" + queue + " index=" + index + (playing ? " playing" : " stopped") + " fullscreen=" + fullscreen
                + " flags=" + controlFlags + " button=" + showFullscreenButton + " audioFocus=" + manageAudioFocus
                + (released ? " released" : "");
    }

    void check() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }

    /**
     * Time grows with the clock without limit, so a video never ends here and onVideoEnded is
     * never raised, while the real player raises it at the end of each video.
     */
    long position() {
        long now = playing ? base + SystemClock.uptimeMillis() - startedAt : base;
        furthest = Math.max(furthest, now);
        return now;
    }

    static int clamp(long value) {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, value));
    }

    void stop() {
        if (!playing) return;
        base = position();
        playing = false;
        if (events != null) events.onStopped();
    }

    void start(List<String> ids, int at, int ms, boolean play) {
        check();
        stop();
        queue.clear();
        index = 0;
        base = furthest = 0;
        if (at < 0 || at >= ids.size()) {
            if (states != null) states.onError(ErrorReason.EMPTY_PLAYLIST);
            return;
        }
        queue.addAll(ids);
        show(at, ms, play);
    }

    void show(int at, int ms, boolean play) {
        stop();
        index = at;
        base = furthest = Math.max(0, ms);
        if (states != null) {
            states.onLoading();
            // Listeners are called at once, inside the calling method, while the real player calls
            // them later, once its service has loaded the video.
            states.onLoaded(queue.get(at));
        }
        if (play) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            if (states != null) states.onVideoStarted();
            if (events != null) events.onPlaying();
        }
    }

    static List<String> one(String id) {
        return Collections.singletonList(id);
    }

    @Override public void setPlayerStateChangeListener(PlayerStateChangeListener l) { check(); states = l; }
    @Override public void setPlaybackEventListener(PlaybackEventListener l) { check(); events = l; }
    @Override public void setOnFullscreenListener(OnFullscreenListener l) { check(); fullscreens = l; }
    /**
     * A playlist id is queued as a single video here, while the real player loads the videos of
     * that playlist.
     */
    @Override public void cuePlaylist(String id) { start(one(id), 0, 0, false); }
    /**
     * The index argument is ignored and the id is cued as one video; the real player starts at
     * that index in the playlist.
     */
    @Override public void cuePlaylist(String id, int i, int ms) { start(one(id), 0, ms, false); }
    @Override public void cueVideo(String id) { start(one(id), 0, 0, false); }
    @Override public void cueVideo(String id, int ms) { start(one(id), 0, ms, false); }
    @Override public void cueVideos(List<String> ids) { start(ids, 0, 0, false); }
    @Override public void cueVideos(List<String> ids, int i, int ms) { start(ids, i, ms, false); }
    @Override public void loadPlaylist(String id) { start(one(id), 0, 0, true); }
    /**
     * As with cuePlaylist, the index is ignored and the id is played as one video.
     */
    @Override public void loadPlaylist(String id, int i, int ms) { start(one(id), 0, ms, true); }
    @Override public void loadVideo(String id) { start(one(id), 0, 0, true); }
    @Override public void loadVideo(String id, int ms) { start(one(id), 0, ms, true); }
    @Override public void loadVideos(List<String> ids) { start(ids, 0, 0, true); }
    @Override public void loadVideos(List<String> ids, int i, int ms) { start(ids, i, ms, true); }
    @Override public int getCurrentTimeMillis() { check(); return clamp(position()); }
    // No media length is known here, so the duration is the furthest point reached in the current video.
    @Override public int getDurationMillis() { check(); position(); return clamp(furthest); }
    @Override public int getFullscreenControlFlags() { check(); return controlFlags; }
    @Override public boolean hasNext() { check(); return index + 1 < queue.size(); }
    @Override public boolean hasPrevious() { check(); return index > 0; }
    @Override public boolean isPlaying() { check(); return playing; }
    @Override public void setFullscreenControlFlags(int flags) { check(); controlFlags = flags; }
    @Override public void setManageAudioFocus(boolean manage) { check(); manageAudioFocus = manage; }
    @Override public void setShowFullscreenButton(boolean show) { check(); showFullscreenButton = show; }
    @Override public void seekRelativeMillis(int ms) { check(); seekTo(position() + ms); }
    @Override public void seekToMillis(int ms) { check(); seekTo(ms); }

    @Override
    public void next() {
        if (!hasNext()) throw new NoSuchElementException();
        show(index + 1, 0, playing);
    }

    @Override
    public void previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        show(index - 1, 0, playing);
    }

    @Override
    public void play() {
        check();
        if (playing || queue.isEmpty()) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (events != null) events.onPlaying();
    }

    @Override
    public void pause() {
        check();
        if (!playing) return;
        base = position();
        playing = false;
        if (events != null) events.onPaused();
    }

    @Override
    public void release() {
        if (released) return;
        base = position();
        playing = false;
        released = true;
    }

    void seekTo(long target) {
        position();
        base = clamp(target);
        startedAt = SystemClock.uptimeMillis();
        furthest = Math.max(furthest, base);
        if (events == null) return;
        events.onSeekTo((int) base);
        if (playing) {
            events.onBuffering(true);
            events.onBuffering(false);
        }
    }

    @Override
    public void setFullscreen(boolean on) {
        check();
        if (fullscreen == on) return;
        fullscreen = on;
        if (fullscreens != null) fullscreens.onFullscreen(on);
    }
}
