/*
 * Streams the radio from a foreground service driven entirely by start intents. ACTION_STOP
 * releases the player and ends the service, and ACTION_PAUSE pauses playback. Any other intent
 * resumes the existing player or, if there is none, creates one. RadioActionReceiver copies each
 * broadcast intent, action included, and redirects it to this service, so every control path ends
 * in onStartCommand.
 */
package com.appfile.wdr4radioals.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.appfile.wdr4radioals.R;

import unnamed.NotificationHelper;

public class PlayerService extends Service {

    MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.appfile.wdr4radioals.ACTION_STOP".equals(intent.getAction())) {
            stop();
        } else if ("com.appfile.wdr4radioals.ACTION_PAUSE".equals(intent.getAction())) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } else if (player != null) {
            player.start();
        } else {
            // The service enters the foreground before buffering starts; playback begins only when
            // prepareAsync completes and the prepared listener calls start.
            startForeground(1, NotificationHelper.buildNotification(this));
            player = new MediaPlayer();
            player.setOnPreparedListener(MediaPlayer::start);
            try {
                player.setDataSource(getString(R.string.stream_url));
                player.prepareAsync();
            } catch (Exception e) {
                stop();
            }
        }
        // START_NOT_STICKY stops the system from recreating the service after it is killed, so
        // playback resumes only on a new start request.
        return START_NOT_STICKY;
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class RadioActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            context.startService(new Intent(intent).setClass(context, PlayerService.class));
        }
    }
}
