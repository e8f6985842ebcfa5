/*
 * Checks MusicPlayer's two-step cycle. Requests are only recorded, and resumePending then stops
 * the earlier track and starts the requested one. Results are read from the emulator's player
 * states.
 */
import static javax.microedition.media.Player.*;
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class MusicPlayerTest {
    @BeforeClass
    public static void start() {
        MidletTest.startMidlet();
    }

    @Test
    public void requestSoundsAtResumeAndStopsTheTrackBefore() {
        MusicPlayer music = new MusicPlayer();
        music.requestTrack(0);
        music.resumePending();
        Player title = music.players[0];
        assertEquals(STARTED, title.getState());

        // With two requests before one resume, only the last request (track 3) starts. Track 1
        // stays realized, and the title keeps playing until the resume.
        music.requestTrack(1);
        music.requestTrack(3);
        assertEquals(STARTED, title.getState());
        music.resumePending();
        assertEquals(PREFETCHED, title.getState());
        assertEquals(REALIZED, music.players[1].getState());
        assertEquals(STARTED, music.players[3].getState());
    }

    @Test
    public void playingATrackAgainClosesItsEarlierPlayer() {
        MusicPlayer music = new MusicPlayer();
        Player first = music.players[0];
        music.requestTrack(0);
        music.resumePending();
        // Each play puts a new player in the slot, and the test expects both earlier players to be
        // closed.
        Player second = music.players[0];
        music.requestTrack(0);
        music.resumePending();
        assertEquals(CLOSED, first.getState());
        assertEquals(CLOSED, second.getState());
        assertEquals(STARTED, music.players[0].getState());
    }

    @Test
    public void onlyTrackZeroAndLoopedRequestsPlayAgain() throws Exception {
        // Separate players keep each case's state apart. loopRequested is set by
        // requestTrackLooped and cleared by resumePending.
        MusicPlayer title = new MusicPlayer(), looped = new MusicPlayer(), once = new MusicPlayer();
        title.requestTrack(0);
        looped.requestTrackLooped(1, true);
        once.requestTrack(2);
        assertTrue(looped.loopRequested);
        title.resumePending();
        looped.resumePending();
        once.resumePending();
        assertFalse(looped.loopRequested);

        // After waiting 1500 ms, the title and the looped track are expected still to be started,
        // while the track played once is closed.
        Thread.sleep(1500);
        assertEquals(STARTED, title.players[0].getState());
        assertEquals(STARTED, looped.players[1].getState());
        assertEquals(CLOSED, once.players[2].getState());
    }

    @Test
    public void musicOffOrAnUnknownTrackPlaysNothing() {
        MusicPlayer music = new MusicPlayer();
        music.requestTrack(4);
        music.resumePending();
        // musicMode 1 turns music off. The finally block restores 0, so other tests share an
        // unchanged static.
        Resources.musicMode = 1;
        try {
            music.requestTrack(0);
            music.resumePending();
        } finally {
            Resources.musicMode = 0;
        }
        // Neither an unknown track (4) nor a request made while music is off may leave any player
        // beyond realized.
        for (int i = 0; i < music.players.length; i++) {
            assertEquals(REALIZED, music.players[i].getState());
        }
    }

    @Test
    public void trackMinusOneVibratesUnlessVibrationIsOff() {
        final Device device = DeviceFactory.getDevice();
        final List<Object> vibrations = new ArrayList<Object>();
        // The proxy records each vibrate argument and forwards every call to the real device.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class[] {Device.class}, (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) {
                        vibrations.add(args[0]);
                    }
                    return method.invoke(device, args);
                }));
        try {
            MusicPlayer music = new MusicPlayer();
            // Track -1 vibrates instead of playing, so player 0 stays realized.
            music.requestTrack(-1);
            music.resumePending();
            assertEquals(REALIZED, music.players[0].getState());
            Resources.vibrationMode = 1;
            music.requestTrack(-1);
        } finally {
            Resources.vibrationMode = 0;
            // The real device is restored even if an assertion fails.
            DeviceFactory.setDevice(device);
        }
        // Exactly one vibration of 700 is expected, so the request made with vibrationMode 1 added
        // none.
        assertEquals(1, vibrations.size());
        assertEquals(700, vibrations.get(0));
    }
}
