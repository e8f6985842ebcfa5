/*
 * Loads four MIDI tracks from resources into memory once and plays at most one at a time. Playing
 * takes two steps: requestTrack or requestTrackLooped only records the wanted track, and a later
 * resumePending call plays it. That call stops the others and builds a fresh Player from the
 * stored bytes. Requesting track -1 vibrates instead, and media or stream exceptions are caught
 * and ignored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer {
    /**
     * Indexed like trackFiles and trackData; an entry stays null if creating its player failed.
     */
    public Player[] players;
    private String[] trackFiles = {"/audio/titulo.mid", "/audio/gamePlay.mid", "/audio/oleadaSuperada.mid",
            "/audio/game_over.mid"};
    public byte[][] trackData;
    /**
     * Static, yet reset from trackFiles.length whenever an instance is built, so it is 4 here.
     */
    public static int trackCount;
    /**
     * Set by requestTrackLooped and cleared by resumePending, so a request plays at most once; a
     * second request before resuming replaces the first.
     */
    private boolean pending;
    private int pendingTrack;
    public boolean loopRequested;

    public MusicPlayer() {
        initialize();
    }

    /* inicializar reproductor */
    private void initialize() {
        pending = false;
        trackCount = trackFiles.length;
        this.players = new Player[trackCount];
        
        loadTracks();
    }

    /* cargar pistas de audio */
    private void loadTracks() {
        trackData = new byte[trackCount][];
        
        try {
            // One try wraps the whole loop, so an exception on one track stops loading the rest,
            // whose trackData entries stay null.
            for (int i = 0; i < trackCount; i++) {
                InputStream in = getClass().getResourceAsStream(trackFiles[i]);
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // Data is copied 40 bytes at a time, and only the bytesRead bytes actually read
                // are written to out.
                byte[] buffer = new byte[40];

                int bytesRead = 0;

                while (bytesRead != -1) {
                    Thread.yield();
                    
                    for (int b = 0; b < buffer.length; b++) {
                        buffer[b] = 0;
                    }

                    try {
                        bytesRead = in.read(buffer, 0, buffer.length);
                    } catch (Exception e) {
                    }

                    if (bytesRead == -1) {
                        break;
                    } else {
                        out.write(buffer, 0, bytesRead);
                    }
                }

                in.close();

                trackData[i] = out.toByteArray();
            }
        } catch (Exception e) {
        }

        // Every track gets a realized player up front, though playTrack builds a new one again
        // before starting it.
        for (int i = 0; i < players.length; i++) {
            realizePlayer(i);
        }
    }

    /* reanudar reproducción pendiente */
    public final void resumePending() {
        if (pending) {
            pending = false;

            playTrack(pendingTrack);
        }
    }

    /* preparar reproductor de pista */
    private void realizePlayer(int index) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(trackData[index]);

            // The player this one replaces is closed so that its resources are released.
            if (players[index] != null) {
                players[index].close();
            }
            
            players[index] = Manager.createPlayer(in, "audio/midi");
            players[index].realize();

            if (players[index].getState() != Player.REALIZED) {
                Thread.yield();
            }

            in.close();
        } catch (Exception e) {
        }
    }

    /* solicitar pista de audio */
    public final void requestTrack(int index) {
        requestTrackLooped(index, false);
    }

    /* solicitar pista en bucle */
    public final void requestTrackLooped(int index, boolean loop) {
        // Only -1 is sent to vibrate; any other index becomes pending, even out of range, and
        // playTrack checks it later.
        if (index != -1) {
            pending = true;
            pendingTrack = index;

            loopRequested = loop;
        } else {
            vibrate(index);
        }
    }

    /* vibrar cuando se solicita la pista -1 */
    private static void vibrate(int index) {
        // vibrationMode 1 turns this off; the buzz lasts 700 milliseconds.
        if (Resources.vibrationMode != 1 && index == -1) {
            Display.getDisplay(barmanExpressMidlet.myMIDlet).vibrate(700);
        }
    }

    /* reproducir pista de música */
    private void playTrack(int index) {
        // musicMode 1 silences music, and an out-of-range index is dropped without playing.
        if (Resources.musicMode != 1 && index >= 0 && index < trackCount) {
            try {
                // The other tracks are stopped first so only one sounds. Then a new player is
                // built for this track, and the one it replaces is closed.
                stopAll();
                realizePlayer(index);
            
                if (players[index] != null) {
                    // Track 0 always loops forever; other tracks loop only when requested, and the
                    // flag is cleared here so it does not carry over to the next track.
                    if (index == 0 || loopRequested) {
                        loopRequested = false;
                        
                        players[index].setLoopCount(-1);
                    }

                    if (players[index].getState() != Player.PREFETCHED) {
                        players[index].prefetch();
                    }

                    Thread.yield();
                    
                    players[index].start();
                }
            } catch (Exception e) {
            }
        }
    }

    /* detener todas las pistas */
    public final void stopAll() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                try {
                    // Only players that are playing get stopped.
                    if (players[i].getState() == Player.STARTED) {
                        players[i].stop();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
