/*
 * Wraps the YouTube Android Player API as a B4A activity object. Initialize places a player
 * fragment in a panel and starts asynchronous initialization with the API key. On success the
 * player is kept, and its state, fullscreen and playback callbacks are forwarded as B4A events
 * named by the lowercased prefix. Success or failure ends with the _onfinishedinitialization event
 * carrying true or false. Each other method forwards to the stored player, so call them only after
 * that event reports true.
 */
package com.tornefen.youtube;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.List;

@BA.ActivityObject
@BA.ShortName("SNYouTube")
@BA.Version(1.00f)
public class SNYouTube {



	/**
	 * Used to raise every event and to reach the activity for the fragment manager and the error
	 * dialog.
	 */
	private BA mBA;
	/**
	 * Event names are this prefix plus a fixed suffix, e.g. prefix "player" gives
	 * "player_onvideoended".
	 */
	private String mEventName;
	/**
	 * Stays null until onInitializationSuccess assigns it; every wrapper method below dereferences
	 * it.
	 */
	private YouTubePlayer youtubePlayer;



	public void Initialize(final BA ba,final String EventName, String API_KEY,PanelWrapper panel) 
	{
		YouTubePlayerFragment playerFragment = new YouTubePlayerFragment();
		mBA=ba;
		// Lowercased with BA.cul so the prefix matches the all-lowercase suffixes joined to it.
		mEventName=EventName.toLowerCase(BA.cul);
		// The listener fires later on its own; initialize returns at once, so the player is not
		// ready when Initialize returns.
		playerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(
					com.google.android.youtube.player.YouTubePlayer.Provider provider,
					YouTubePlayer player, boolean wasRestored) {
				youtubePlayer=player;
				youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
					@Override
					public void onVideoStarted() {
						// The sender passed to raiseEvent here is the listener object, not this
						// SNYouTube instance.
						mBA.raiseEvent(this, mEventName+"_onvideostarted");
					}
					@Override
					public void onVideoEnded() {
						mBA.raiseEvent(this, mEventName+"_onvideoended");
					}
					@Override
					public void onLoading() {
						mBA.raiseEvent(this, mEventName+"_onloading");
					}
					@Override
					public void onLoaded(String videoId) {
						mBA.raiseEvent(this, mEventName+"_onloaded");
					}
					@Override
					public void onError(YouTubePlayer.ErrorReason reason) {
						// The error reason reaches the event handler as its string form.
						mBA.raiseEvent(this, mEventName+"_onerror", reason.toString());
					}
					@Override
					public void onAdStarted() {
						mBA.raiseEvent(this, mEventName+"_onadstarted");

					}
				});
				youtubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
					@Override
					public void onFullscreen(boolean isFullscreen) {
						mBA.raiseEvent(this, mEventName+"_onfullscreen", isFullscreen);
					}
				});
				youtubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
					@Override
					public void onStopped() {
						mBA.raiseEvent(this, mEventName+"_onstopped");
					}
					@Override
					public void onSeekTo(int newPositionMillis) {

					}
					@Override
					public void onPlaying() {
						mBA.raiseEvent(this, mEventName+"_onplaying");
					}
					@Override
					public void onPaused() {
						mBA.raiseEvent(this, mEventName+"_onpaused");
					}
					@Override
					public void onBuffering(boolean isBuffering) {
						mBA.raiseEvent(this, mEventName+"_onbuffering", isBuffering);
					}
				});
				// Raised only after all three listeners are attached, so a handler can start
				// playback right away and still get the state events.
				mBA.raiseEvent(this, mEventName+"_onfinishedinitialization",true);
			}

			@Override
			public void onInitializationFailure(
					com.google.android.youtube.player.YouTubePlayer.Provider provider,
					YouTubeInitializationResult result) {
				// YouTube error: only an error the user can recover from has a dialog
				Dialog d=result.getErrorDialog(mBA.activity, 0);
				if (d != null) d.show();
				// Raised with false whether or not there is a dialog, and the player stays unset.
				mBA.raiseEvent(this, mEventName+"_onfinishedinitialization",false);

			}
		});
		// The fragment goes into the view whose id matches the panel's view id; commit schedules
		// the transaction instead of running it immediately.
		FragmentManager fragmentManager = ba.activity.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(panel.getObject().getId(),playerFragment).commit();

	}










	/**
	 * Cue methods prepare a video or playlist without starting it; the load methods further down
	 * also begin playback.
	 */
	public void cuePlaylist(String playList)
	{
		youtubePlayer.cuePlaylist(playList);
	}
	/**
	 * The "2" variants pick the item at index and start it startMillis into that item.
	 */
	public void cuePlaylist2(String playlistId, int index, int startMillis)
	{
		youtubePlayer.cuePlaylist(playlistId, index, startMillis);
	}
	public void cueVideo(String videoId)
	{
		youtubePlayer.cueVideo(videoId);
	}
	public void cueVideo2(String videoId, int startMillis)
	{
		youtubePlayer.cueVideo(videoId, startMillis);
	}
	public void cueVideos(List<String> videoIds)
	{
		youtubePlayer.cueVideos(videoIds);
	}
	public void cueVideos2(List<String> videoIds, int index, int startMillis)
	{
		youtubePlayer.cueVideos(videoIds, index, startMillis);
	}
	/**
	 * Times here and in the seek methods are in milliseconds.
	 */
	public int getCurrentTimeMillis()
	{
		return youtubePlayer.getCurrentTimeMillis();
	}
	public int getDurationMillis()
	{
		return youtubePlayer.getDurationMillis();
	}
	/**
	 * Returns the bitmask of fullscreen control flags set through setFullscreenControlFlags.
	 */
	public int getFullscreenControlFlags()
	{
		return youtubePlayer.getFullscreenControlFlags();
	}
	/**
	 * hasNext and hasPrevious report whether the current playlist or video list has an item after
	 * or before the current one.
	 */
	public boolean hasNext()
	{
		return youtubePlayer.hasNext();
	}
	public boolean hasPrevious()
	{
		return youtubePlayer.hasPrevious();
	}

	public boolean isPlaying()
	{
		return youtubePlayer.isPlaying();
	}

	public void loadPlaylist(String playlistId)
	{
		youtubePlayer.loadPlaylist(playlistId);
	}
	public void loadPlaylist2(String playlistId, int index, int startMillis)
	{
		youtubePlayer.loadPlaylist(playlistId, index, startMillis);
	}
	public void loadVideo(String videoId)
	{
		youtubePlayer.loadVideo(videoId);
	}
	public void loadVideo2(String videoId, int startMillis)
	{
		youtubePlayer.loadVideo(videoId, startMillis);
	}
	public void loadVideos2(List<String> videoIds, int index, int startMillis)
	{
		youtubePlayer.loadVideos(videoIds, index, startMillis);
	}
	public void loadVideos(List<String> videoIds)
	{
		youtubePlayer.loadVideos(videoIds);
	}
	public void nextVideo()
	{
		youtubePlayer.next();
	}
	public void pause()
	{
		youtubePlayer.pause();
	}
	public void play()
	{

		youtubePlayer.play();

	}
	public void previousVideo()
	{
		youtubePlayer.previous();
	}
	/**
	 * After release this player can't be used again; a later successful Initialize is the only
	 * path that stores a new one.
	 */
	public void release()
	{
		youtubePlayer.release();
	}
	/**
	 * Moves from the current position, e.g. at 30000 ms an argument of -5000 seeks to 25000 ms.
	 */
	public void seekRelativeMillis(int milliSeconds)
	{
		youtubePlayer.seekRelativeMillis(milliSeconds);
	}
	public void seekToMillis(int milliSeconds)
	{
		youtubePlayer.seekToMillis(milliSeconds);
	}
	public void setFullscreen(boolean fullscreen)
	{
		youtubePlayer.setFullscreen(fullscreen);
	}
	public void setFullscreenControlFlags(int controlFlags)
	{
		youtubePlayer.setFullscreenControlFlags(controlFlags);
	}
	/**
	 * When true, the player requests and gives up audio focus on its own.
	 */
	public void setManageAudioFocus(boolean manage)
	{
		youtubePlayer.setManageAudioFocus(manage);
	}

	public void setShowFullscreenButton(boolean fullscreenButtonEnabled)
	{
		youtubePlayer.setShowFullscreenButton(fullscreenButtonEnabled);
	}




}
