/*
 * An immutable snapshot: GestureHandler reads one at swipe start and clamps every new level to its
 * bounds.
 */
package app.gesture;

/**
 * A level that a swipe moves between min and max (volume steps, or brightness 0 to 1).
 */
public class LevelRange {
    public final float min;
    public final float max;
    public final float current;

    public LevelRange(float min, float max, float current) {
        this.min = min;
        this.max = max;
        this.current = current;
    }
}
