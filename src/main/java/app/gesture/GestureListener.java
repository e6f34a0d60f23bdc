/*
 * Adds seeking, tap and swipe start and end callbacks to the level accessors GestureHandler
 * drives.
 */
package app.gesture;

/**
 * What the player does with the gestures on its surface: the levels of VolumeController, seeking,
 * and taps.
 */
public interface GestureListener extends VolumeController {
    void onScrollStart();

    void onScrollEnd();

    void onSeek(long millis);

    void onSingleTap();

    void onDoubleTap();
}
