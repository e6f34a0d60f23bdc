/*
 * Holds one public static flag, false until some caller sets it.
 */
package app.epg;

/**
 * Session state shared by the dashboards: cleared before a logout or a switch of account.
 */
public class GlobalState {
    public static boolean sessionActive = false;
}
