/*
 * GestureHandler reads each range once per swipe and sets levels on every move.
 */
package app.gesture;

/**
 * Reads and sets the two levels the player's swipes change.
 */
public interface VolumeController {
    LevelRange getVolumeRange();

    LevelRange getBrightnessRange();

    void setVolume(float volume);

    void setBrightness(float brightness);
}
