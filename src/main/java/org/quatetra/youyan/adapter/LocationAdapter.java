/*
 * Shows Location entries in list rows, each row holding the place's name and address. Rows are
 * recycled through a holder stored in the view's tag, so findViewById runs only when a row is
 * first inflated. The list can be replaced with setLocations or extended with addLocations.
 * getLocations hands back the same list that the rows read from.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Location;

public class LocationAdapter extends BaseAdapter {
    private List<Location> locations;
    private Context context;

    public LocationAdapter(List<Location> locations, Context context) {
        this.locations = locations;
        this.context = context;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public void addLocations(List<Location> locations) {
        // Appends into the list currently held, so the list given to the constructor or
        // setLocations must be mutable. An unmodifiable list throws UnsupportedOperationException
        // here, and no change notification is sent.
        this.locations.addAll(locations);
    }

    public List<Location> getLocations() {
        // Returns the live list, not a copy, so edits made through it show up on the next getView.
        return locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder = null;
        if (convertView != null) {
            // A recycled row already holds its holder in the tag, so no lookups are repeated for
            // it.
            holder = LocationViewHolder.class.cast(convertView.getTag());
        } else {
            convertView = View.inflate(context, R.layout.adatper_location, null);
            holder = new LocationViewHolder();
            convertView.setTag(holder);
            holder.address = TextView.class.cast(convertView.findViewById(R.id.tv_address_name));
            holder.name = TextView.class.cast(convertView.findViewById(R.id.tv_name));

        }
        // Both texts come straight from public fields of Location, so a null field simply shows an
        // empty view.
        holder.name.setText(locations.get(position).name);
        holder.address.setText(locations.get(position).address);
        return convertView;
    }

    public static class LocationViewHolder {
        public TextView name;
        public TextView address;
    }
}
