/*
 * Callback contract that receives a new latitude and longitude pair.
 */
package app.common;

public interface CoordinateCallback {
    void onCoordinatesChanged(double latitude, double longitude);
}
