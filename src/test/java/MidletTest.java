import static javax.microedition.media.Player.STARTED;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.app.Headless;

public class MidletTest {
    /** Starts the MIDlet once under the emulator's headless device, which the other tests use too. */
    static synchronized void startMidlet() {
        if (barmanExpressMidlet.myMIDlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "barmanExpressMidlet"});
        }
    }

    @Test
    public void startSetsTheMidletAndPlaysTheTitle() throws Exception {
        startMidlet();
        assertNotNull(barmanExpressMidlet.myMIDlet);

        // The title sounds at the first frame's resumePending.
        for (int i = 0; i < 30 && barmanExpressMidlet.myMIDlet.musicPlayer.players[0].getState() != STARTED; i++) {
            Thread.sleep(100);
        }
        assertEquals(STARTED, barmanExpressMidlet.myMIDlet.musicPlayer.players[0].getState());
    }
}
