/*
 * Inflates the first welcome page's layout without attaching it to the container, since the pager
 * attaches it; the page has no state or behaviour of its own.
 */
package org.quatetra.youyan.launch.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.quatetra.youyan.R;

public class WelcomePage1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_welcome1,container,false);
        return rootView;
    }
}
