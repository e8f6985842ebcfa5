/**
 * A strip beside a centre point, tested by Actor.hitsBox. The kind sets the side: 0 above, 1 below,
 * 2 left and 3 right.
 */
public class Hitbox {
    public int kind;
    public int centerX;
    public int centerY;
    public int halfWidth;
    public int length;
}
