/*
 * Supplies describeContents for every list model, always returning 0, so each subclass only adds
 * writeToParcel and a CREATOR; 0 declares that no file descriptors are inside.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcelable;

/**
 * Common type of everything a channel, movie or series list holds: live channels (also with their
 * programmes), 24/7 channels, movies, series and a series' seasons and episodes. Lists mix these
 * kinds, so readers tell them apart with instanceof. Each subclass writes its own fields to a
 * Parcel and has its own CREATOR.
 */
public abstract class BaseModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
