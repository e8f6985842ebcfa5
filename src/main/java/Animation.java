import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the first sequence of an events table. Each step shows one frame of the offsets table for
 * as many frames as the step says, and the last step is followed by the first.
 */
public final class Animation {
    private Image image;
    private short[][] rects;
    private short[][][] offsets;
    private short[][] steps;
    private int step;
    private int framesShown;

    public Animation(Image image, short[][] rects, short[][][] offsets, short[][][] events) {
        this.image = image;
        this.rects = rects;
        this.offsets = offsets;
        this.steps = events[0];
    }

    /* avanzar animación */
    public final void update() {
        framesShown++;

        if (framesShown >= steps[step][1]) {
            framesShown = 0;
            step = (step + 1) % steps.length;
        }
    }

    /* dibujar cuadro actual */
    public final void draw(Graphics g, int x, int y) {
        short[][] parts = offsets[steps[step][0]];

        for (int i = 0; i < parts.length; i++) {
            short[] rect = rects[parts[i][0]];

            g.drawRegion(image, rect[0], rect[1], rect[2], rect[3], Sprite.TRANS_NONE,
                    x + parts[i][1], y + parts[i][2], Graphics.TOP | Graphics.LEFT);
        }
    }
}
