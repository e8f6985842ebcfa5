/*
 * Checks Actor's asset handling, movement, drawing and hit tests. Drawing goes onto fresh 100 by
 * 100 off-screen images whose pixels are read back and compared with the colour each image index
 * is expected to show. The MIDlet is started once before any test, because the tests rely on the
 * images it loads.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActorTest {
    static final int WHITE = 0xFFFFFF, IMAGE_6 = 0xFF0000, IMAGE_21 = 0x0000FF;

    @BeforeClass
    public static void start() {
        MidletTest.startMidlet();
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so the colour constants compare on red, green and blue
        // only.
        return rgb[0] & 0xFFFFFF;
    }

    /** The colour fills left..right by top..bottom, and the screen is white around it. */
    static void assertDrawn(int colour, Image screen, int left, int top, int right, int bottom) {
        // Two opposite corners must hold the colour, and one pixel just outside each of the four
        // edges must still be white.
        assertEquals(colour, pixel(screen, left, top));
        assertEquals(colour, pixel(screen, right, bottom));
        assertEquals(WHITE, pixel(screen, left - 1, top));
        assertEquals(WHITE, pixel(screen, right, top - 1));
        assertEquals(WHITE, pixel(screen, right + 1, bottom));
        assertEquals(WHITE, pixel(screen, left, bottom + 1));
    }

    @Test
    public void unloadKeepsImageSixOnly() {
        // Images are captured between unloading and reloading, so the later tests still find their
        // images loaded.
        Actor.unloadAssets();
        Image six = Resources.images[6], twentyOne = Resources.images[21];
        Actor.loadAssets();
        assertNotNull(six);
        assertNull(twentyOne);
    }

    @Test
    public void kindZeroTurnsAroundItsNewPosition() {
        // Direction 2 adds 10 to x, so the first call centres the piece on (40 + 10, 50) = (50,
        // 50), and the second call on (60, 50).
        Actor actor = new Actor(0, 2, 40, 50, true);
        Image screen = Image.createImage(100, 100);
        actor.moveAndDraw(screen.getGraphics());
        // A lying piece, 22 by 8, centred on (50, 50).
        assertDrawn(IMAGE_6, screen, 39, 46, 60, 53);

        // A fresh image is needed here, or the first piece would break the white-border checks.
        screen = Image.createImage(100, 100);
        actor.moveAndDraw(screen.getGraphics());
        // Then a standing one, 8 by 22, centred on (60, 50).
        assertDrawn(IMAGE_6, screen, 56, 39, 63, 60);
    }

    @Test
    public void kindOneDrawsImageTwentyOneCentred() {
        Image screen = Image.createImage(100, 100);
        // Direction 4 does not move, so the centre stays at (30, 30), and 22..37 is a 16-pixel
        // square around it.
        new Actor(1, 4, 30, 30, true).moveAndDraw(screen.getGraphics());
        assertDrawn(IMAGE_21, screen, 22, 22, 37, 37);
    }

    @Test
    public void eachDirectionMovesTenPixels() {
        // Offsets by direction: 0 is +y, 1 is -y, 2 is +x, 3 is -x and 4 is no move.
        int[][] moves = {{0, 10}, {0, -10}, {10, 0}, {-10, 0}, {0, 0}};
        for (int direction = 0; direction < moves.length; direction++) {
            Actor actor = new Actor(2, direction, 100, 100, true);
            // A null Graphics is passed, so only the position update is checked.
            actor.moveAndDraw(null);
            assertEquals(100 + moves[direction][0], actor.x);
            assertEquals(100 + moves[direction][1], actor.y);
        }
    }

    /**
     * The strip is centred on (50, 100) with half width 10 and length 30. The generic type lets
     * the same helper fill either a Hitbox or a HitArea.
     */
    static <T extends Hitbox> T strip(T box, int kind) {
        box.kind = kind;
        box.centerX = 50;
        box.centerY = 100;
        box.halfWidth = 10;
        box.length = 30;
        return box;
    }

    @Test
    public void eachKindHitsOnItsOwnSide() {
        // Points above, below, left and right of the centre, for kinds 0 to 3.
        int[][] points = {{50, 85}, {50, 115}, {35, 100}, {65, 100}};
        // Each point lies 15 pixels from the centre, so only the kind whose index matches the
        // point's index should hit. Boxes need an active actor, and areas need an inactive one.
        for (int kind = 0; kind < 4; kind++) {
            for (int p = 0; p < points.length; p++) {
                Actor active = new Actor(2, 4, points[p][0], points[p][1], true);
                Actor inactive = new Actor(2, 4, points[p][0], points[p][1], false);
                assertEquals(kind == p, active.hitsBox(strip(new Hitbox(), kind)));
                assertEquals(kind == p, inactive.hitsArea(strip(new HitArea(), kind)));
            }
        }
    }

    @Test
    public void edgesCountForAreasOnly() {
        // A kind 0 strip spans x 40..60 and y 70..100. The inside points hit both tests, but the
        // edge points hit only the area.
        int[][] inside = {{41, 71}, {59, 99}}, edges = {{40, 70}, {60, 100}};
        for (int i = 0; i < 2; i++) {
            assertTrue(new Actor(2, 4, inside[i][0], inside[i][1], true).hitsBox(strip(new Hitbox(), 0)));
            assertFalse(new Actor(2, 4, edges[i][0], edges[i][1], true).hitsBox(strip(new Hitbox(), 0)));
            assertTrue(new Actor(2, 4, edges[i][0], edges[i][1], false).hitsArea(strip(new HitArea(), 0)));
        }
        // x 39 is one pixel left of the strip, and y 101 is one pixel below the centre.
        assertFalse(new Actor(2, 4, 39, 70, false).hitsArea(strip(new HitArea(), 0)));
        assertFalse(new Actor(2, 4, 50, 101, false).hitsArea(strip(new HitArea(), 0)));
    }

    @Test
    public void wrongStateOrKindNeverHits() {
        // The first two calls pair each test with the wrong state. The last two use kind 4, which
        // is none of the four sides.
        assertFalse(new Actor(2, 4, 50, 90, false).hitsBox(strip(new Hitbox(), 0)));
        assertFalse(new Actor(2, 4, 50, 90, true).hitsArea(strip(new HitArea(), 0)));
        assertFalse(new Actor(2, 4, 50, 90, true).hitsBox(strip(new Hitbox(), 4)));
        assertFalse(new Actor(2, 4, 50, 90, false).hitsArea(strip(new HitArea(), 4)));
    }
}
