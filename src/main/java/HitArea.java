/**
 * The same strip as Hitbox, tested by Actor.hitsArea, where the edges count.
 */
public class HitArea extends Hitbox {
}
