/*
 * Holds one moving sprite's position, heading and kind, and tests its point against two kinds of
 * strip. loadAssets runs before a kind 0 actor is built, because its Animation uses image 6. Each
 * moveAndDraw call steps the actor and draws it: kind 0 through the animation, kind 1 as image 21.
 */
import javax.microedition.lcdui.Graphics;

public final class Actor {
    /**
     * Set only for kind 0; for other kinds it stays null, and draw uses it only in case 0.
     */
    public Animation animation;
    
    public int kind;
    /**
     * 0 moves down (y grows), 1 up, 2 right and 3 left; any other value leaves the actor still but
     * it is still drawn.
     */
    public int direction;
    public int x;
    public int y;
    public boolean active;

    /* crear actor */
    public Actor(int kind, int direction, int x, int y, boolean active) {
        this.kind = kind;
        this.direction = direction;
        this.x = x;
        this.y = y;
        this.active = active;

        if (this.kind == 0) {
            animation = new Animation(
                    Resources.images[6], SpriteAtlasTables.walkRects,
                    SpriteAtlasTables.walkOffsets, SpriteAtlasTables.walkEvents);
        }
    }

    /* cargar recursos de gráficos */
    public static void loadAssets() {
        Resources.loadImage(6);
        Resources.loadImage(21);
    }

    /* liberar recursos de gráficos */
    public static void unloadAssets() {
        Resources.unloadImage(21);
    }

    /* mover actor y dibujar */
    public final void moveAndDraw(Graphics g) {
        // Each call moves exactly 10 pixels, so speed depends on how often it is called; for
        // example (20, 30) with heading 2 becomes (30, 30) before drawing.
        switch (direction) {
            case 0:
                y += 10;
                break;
            case 1:
                y -= 10;
                break;
            case 2:
                x += 10;
                break;
            case 3:
                x -= 10;
        }

        draw(g);
    }

    /* dibujar actor según tipo */
    private void draw(Graphics g) {
        switch (kind) {
            case 0:
                // update runs before draw, so each drawn frame advances the animation one step.
                animation.update();
                animation.draw(g, x, y);
                break;
            case 1:
                // x and y are the centre of the image.
                g.drawImage(Resources.images[21], x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /* verificar colisión con caja */
    public final boolean hitsBox(Hitbox box) {
        if (!active) {
            return false;
        }

        // Each box kind is a strip 2*halfWidth wide across the centre line, reaching length pixels
        // from the centre: kind 0 toward smaller y, 1 toward larger y, 2 toward smaller x and 3
        // toward larger x. Bounds are strict, so with centre (50, 100), halfWidth 10 and length
        // 30, kind 0 covers x 41 to 59 and y 71 to 99. Unknown kinds return false.
        switch (box.kind) {
            case 0:
                if (x > box.centerX - box.halfWidth && x < box.centerX + box.halfWidth
                        && y < box.centerY && y > box.centerY - box.length) {
                    return true;
                }
                break;
            case 1:
                if (x > box.centerX - box.halfWidth && x < box.centerX + box.halfWidth
                        && y > box.centerY && y < box.centerY + box.length) {
                    return true;
                }
                break;
            case 2:
                if (y > box.centerY - box.halfWidth && y < box.centerY + box.halfWidth
                        && x < box.centerX && x > box.centerX - box.length) {
                    return true;
                }
                break;
            case 3:
                if (y > box.centerY - box.halfWidth && y < box.centerY + box.halfWidth
                        && x > box.centerX && x < box.centerX + box.length) {
                    return true;
                }
                break;
        }

        return false;
    }

    /* verificar colisión con área */
    public final boolean hitsArea(HitArea area) {
        if (active) {
            return false;
        }

        // Same strips as hitsBox but with inclusive bounds: with centre (50, 100), halfWidth 10
        // and length 30, kind 0 covers x 40 to 60 and y 70 to 100.
        switch (area.kind) {
            case 0:
                if (x >= area.centerX - area.halfWidth && x <= area.centerX + area.halfWidth
                        && y <= area.centerY && y >= area.centerY - area.length) {
                    return true;
                }
                break;
            case 1:
                if (x >= area.centerX - area.halfWidth && x <= area.centerX + area.halfWidth
                        && y >= area.centerY && y <= area.centerY + area.length) {
                    return true;
                }
                break;
            case 2:
                if (y >= area.centerY - area.halfWidth && y <= area.centerY + area.halfWidth
                        && x <= area.centerX && x >= area.centerX - area.length) {
                    return true;
                }
                break;
            case 3:
                if (y >= area.centerY - area.halfWidth && y <= area.centerY + area.halfWidth
                        && x >= area.centerX && x <= area.centerX + area.length) {
                    return true;
                }
                break;
        }

        return false;
    }
}
