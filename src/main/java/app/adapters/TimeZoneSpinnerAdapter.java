/*
 * Renders SpinnerModel time zones by their GMT name, using one private bind for both the closed
 * spinner and the drop-down rows. The row layout id is kept because the view is inflated here
 * rather than by ArrayAdapter, and a recycled convertView is reused instead of being inflated
 * again.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvobex.iptv.player.models.SpinnerModel;

import java.util.ArrayList;

/**
 * Time zone spinner of the time format screen: each row, closed or dropped down, shows the zone's
 * name in the given row layout, whose root is a TextView.
 */
public class TimeZoneSpinnerAdapter extends ArrayAdapter<SpinnerModel> {
    private final int resource;

    public TimeZoneSpinnerAdapter(@NonNull Context context, int resource, @NonNull ArrayList<SpinnerModel> zones) {
        super(context, resource, zones);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        // The cast needs the layout's root to be a TextView; any other root throws
        // ClassCastException here.
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        SpinnerModel zone = getItem(position);
        // A null item sets no name instead of failing.
        textView.setText(zone != null ? zone.getGmtName() : "");
        return textView;
    }
}
