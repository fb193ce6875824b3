/*
 * Welcome page whose start button leaves the welcome flow. go2next calls navigateNext, which reads
 * the stored user id, opens MainActivity when the id is nonzero and LoginActivity when it is 0,
 * and then finishes the host activity.
 */
package org.quatetra.youyan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.LoginActivity;
import org.quatetra.youyan.activity.MainActivity;
import org.quatetra.youyan.util.AppUtils;

public class Welcome5Fragment_bak extends Fragment {

    @Bind(R.id.btn_start)
    Button btnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_welcome5, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn_start)
    public void go2next(View view){
        this.navigateNext();
    }

    public void navigateNext(){
        FragmentActivity context = getActivity();
        long userId = AppUtils.getUserId(context);
        // A user id of 0 sends the user to login; any other value goes straight to the main
        // screen.
        if(userId == 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            // Both branches finish the host, so Back does not return to the welcome page.
            getActivity().finish();
        }else {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }


}
