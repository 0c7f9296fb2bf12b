// Stand-in for the YouTube Android Player API: a platform Fragment that answers initialize() once it has started, with a stand-in player.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private String apiKey;
    private YouTubePlayer.OnInitializedListener pending;
    private boolean started;
    private YouTubePlayer player;

    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        this.apiKey = apiKey;
        this.pending = listener;
        if (started) {
            answer();
        }
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        answer();
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    private void answer() {
        YouTubePlayer.OnInitializedListener listener = pending;
        if (listener == null) {
            return;
        }
        pending = null;
        // Only a null or empty key fails here, while the real fragment has the key checked by the
        // YouTube service.
        if (apiKey == null || apiKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            player = new StandInPlayer();
            // wasRestored is always false in this stub.
            listener.onInitializationSuccess(this, player, false);
        }
    }
}
