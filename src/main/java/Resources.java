import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images by index, and the music and vibration settings. A mode of 1 turns that output off.
 */
public final class Resources {
    public static Image[] images = new Image[22];
    public static int musicMode;
    public static int vibrationMode;

    /* cargar imagen */
    public static void loadImage(int index) {
        try {
            images[index] = Image.createImage("/img/" + index + ".png");
        } catch (IOException e) {
        }
    }

    /* liberar imagen */
    public static void unloadImage(int index) {
        images[index] = null;
    }
}
