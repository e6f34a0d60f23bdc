/*
 * Parcelable holder for a series' name, seasons and episodes, so the whole tree can travel between
 * screens in one Parcel. The nested Episodes and Seasons types are Parcelable too. Each type
 * writes its fields in writeToParcel and reads them back in the same order in its Parcel
 * constructor, and CREATOR ties the two together. Apart from Episodes.watched, the fields have
 * getters only.
 */
package com.dorvobex.iptv.player.models;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The seasons and episodes of one series, from the provider's series info. The screens list the
 * seasons, then the episodes of the chosen season. Field names follow the keys of the series info
 * response.
 */
public class SeriesInfoModel extends BaseModel {

    private String name;
    private List<Seasons> seasonList;
    private ArrayList<Episodes> episodesList;

    public SeriesInfoModel() {
    }

    /**
     * Reads in the order writeToParcel writes: name, then the season list, then the episode list.
     * Swapping two of these reads would hand season data to the Episodes creator. A list written
     * as null comes back as null, not as an empty list.
     */
    protected SeriesInfoModel(Parcel in) {
        name = in.readString();
        seasonList = in.createTypedArrayList(Seasons.CREATOR);
        episodesList = in.createTypedArrayList(Episodes.CREATOR);
    }

    public static final Creator<SeriesInfoModel> CREATOR = new Creator<SeriesInfoModel>() {
        @Override
        public SeriesInfoModel createFromParcel(Parcel in) {
            return new SeriesInfoModel(in);
        }

        @Override
        public SeriesInfoModel[] newArray(int size) {
            return new SeriesInfoModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public List<Seasons> getSeasonList() {
        return seasonList;
    }

    /**
     * Returns the list itself, not a copy, so a caller that sorts or filters it changes this
     * model.
     */
    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeTypedList calls each element's own writeToParcel, and createTypedArrayList in the
        // constructor rebuilds the elements with the matching CREATOR.
        dest.writeTypedList(seasonList);
        dest.writeTypedList(episodesList);
    }

    /**
     * One episode. season is the number of the season it belongs to, as text; series_id names the
     * series, since the episode's own id alone does not.
     */
    public static class Episodes extends BaseModel {

        private String id;
        private String title;
        private String season;
        private String container_extension;
        private String series_id;
        /**
         * Set by the episode list from the watch history; it is not part of the response.
         */
        private boolean watched;

        public Episodes() {
        }

        /**
         * Six reads in the write order of writeToParcel. watched travels as one byte, and any
         * non-zero byte reads back as true.
         */
        protected Episodes(Parcel in) {
            id = in.readString();
            title = in.readString();
            season = in.readString();
            container_extension = in.readString();
            series_id = in.readString();
            watched = in.readByte() != 0;
        }

        public static final Creator<Episodes> CREATOR = new Creator<Episodes>() {
            @Override
            public Episodes createFromParcel(Parcel in) {
                return new Episodes(in);
            }

            @Override
            public Episodes[] newArray(int size) {
                return new Episodes[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSeason() {
            return season;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public String getSeries_id() {
            return series_id;
        }

        public boolean isWatched() {
            return watched;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(season);
            dest.writeString(container_extension);
            dest.writeString(series_id);
            // Writes 1 for watched and 0 otherwise. This byte must stay last to match the
            // constructor's final readByte.
            dest.writeByte((byte) (watched ? 1 : 0));
        }
    }

    /**
     * One season; season_number is text and is parsed when seasons are sorted.
     */
    public static class Seasons extends BaseModel {

        private String season_number;

        public Seasons() {
        }

        /**
         * The only field, so the parcel holds one string; a null season_number survives as null.
         */
        protected Seasons(Parcel in) {
            season_number = in.readString();
        }

        public static final Creator<Seasons> CREATOR = new Creator<Seasons>() {
            @Override
            public Seasons createFromParcel(Parcel in) {
                return new Seasons(in);
            }

            @Override
            public Seasons[] newArray(int size) {
                return new Seasons[size];
            }
        };

        public String getSeason_number() {
            return season_number;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(season_number);
        }
    }
}
