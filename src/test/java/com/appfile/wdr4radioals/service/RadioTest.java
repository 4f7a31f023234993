/*
 * Robolectric tests that launch MainActivity and hand each queued service intent to PlayerService
 * themselves, then check the foreground notification and the player's state. Every test depends on
 * launch having run first. Buttons are tested by firing the notification's action PendingIntents.
 * Their broadcasts reach the receiver only after the looper idles, and startNext then passes the
 * queued intent on to the service.
 */
package com.appfile.wdr4radioals.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import com.appfile.wdr4radioals.activity.MainActivity;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    PlayerService service = Robolectric.setupService(PlayerService.class);
    Notification n;

    @Before
    public void launch() {
        // Registers media info for the stream address so that the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8000/stream"), new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupActivity(MainActivity.class);
        startNext();
        n = shadowOf(service).getLastForegroundNotification();
    }

    boolean startNext() {
        service.onStartCommand(shadowOf(service).getNextStartedService(), 0, 0);
        ShadowLooper.idleMainLooper();
        // Returns true only when a player exists and is playing, so a stopped service reads as
        // false.
        return service.player != null && service.player.isPlaying();
    }

    boolean press(int button) throws Exception {
        n.actions[button].actionIntent.send();
        ShadowLooper.idleMainLooper();
        return startNext();
    }

    @Test
    public void launchPlaysInForeground() {
        assertTrue(n != null && service.player.isPlaying());
    }

    @Test
    public void notification() {
        assertEquals("Radio", n.extras.get(Notification.EXTRA_TITLE));
        assertEquals("Stop Play Pause", n.actions[0].title + " " + n.actions[1].title + " " + n.actions[2].title);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, service.getSystemService(NotificationManager.class).getNotificationChannel("MY-RADIO").getImportance());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void buttonsPausePlayAndStop() throws Exception {
        var player = service.player;
        // Index 2 is Pause, 1 is Play and 0 is Stop, in the order the notification test asserts.
        assertFalse(press(2));
        assertTrue(press(1));
        press(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(press(1) && service.player != player);
    }
}
