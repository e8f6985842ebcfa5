import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: loads the actors' images, asks for the title track and runs a loop of about ten
 * frames a second that moves and draws one actor of each kind.
 */
public final class barmanExpressMidlet extends MIDlet implements Runnable {
    public static barmanExpressMidlet myMIDlet;

    public MusicPlayer musicPlayer;
    private Actor[] actors;
    private Canvas canvas;
    private boolean running;

    /* iniciar aplicación */
    protected void startApp() {
        myMIDlet = this;

        Actor.loadAssets();
        actors = new Actor[] {new Actor(0, 2, 0, 60, true), new Actor(1, 0, 60, 0, true)};

        musicPlayer = new MusicPlayer();
        musicPlayer.requestTrack(0);

        canvas = new Canvas() {
            protected void paint(Graphics g) {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, getWidth(), getHeight());

                for (int i = 0; i < actors.length; i++) {
                    // Actors that leave the screen come back on the other side.
                    actors[i].x %= getWidth();
                    actors[i].y %= getHeight();
                    actors[i].moveAndDraw(g);
                }

                musicPlayer.resumePending();
            }
        };
        Display.getDisplay(this).setCurrent(canvas);

        running = true;
        new Thread(this).start();
    }

    /* bucle de cuadros */
    public void run() {
        while (running) {
            canvas.repaint();
            canvas.serviceRepaints();

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void pauseApp() {
    }

    /* terminar aplicación */
    protected void destroyApp(boolean unconditional) {
        running = false;
        musicPlayer.stopAll();
        Actor.unloadAssets();
    }
}
