/*
 * Pairs the location picker's view and presenter: the presenter loads places near a coordinate
 * page by page, and the view receives each page together with the coordinate it was requested for.
 */
package org.quatetra.youyan.features.dynamic.location;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Location;

/**
 * setPresenter comes from ValueConsumer and start from ScanListener.
 */
public interface LocationContract {
    interface View2 extends ValueConsumer<Presenter>
    {
        void showNearbyLocations(List<Location> locations, double longitude, double latitude);
    }

    interface Presenter extends ScanListener
    {
        void loadLocation(double longitude, double latitude,int page);
    }
}
