/*
 * Shows the ranking layout and binds its list, radio group and share button; pressing the share
 * button asks the host activity to share the app.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.main.MainActivity;

public class SocialFragment extends Fragment {

    @Bind(R.id.ranking_lv) ListView lv;
    @Bind(R.id.rg) RadioGroup rg;
    @Bind(R.id.btn_share) Button btShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ranking_list, container, false);

        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    private void setupViews() {

    }

    /**
     * The host must be org.quatetra.youyan.main.MainActivity, or the cast in this handler throws
     * ClassCastException.
     */
    @OnClick(R.id.btn_share)
    public void onClick(View v){
        ((MainActivity)getActivity()).shareAppDefault();
    }

}
