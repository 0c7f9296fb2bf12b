// Stand-in for the YouTube Android Player API: the outcome of initializing a player, with an error dialog the caller
// shows where the user can recover (a missing service); other errors have none.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, DEVELOPER_KEY_INVALID, SERVICE_MISSING, NETWORK_ERROR, INTERNAL_ERROR;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        if (this != SERVICE_MISSING)
            return null;
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
