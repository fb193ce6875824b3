/*
 * Inflates the third welcome layout, binds its one image, and starts an endless pulse on it. The
 * pulse is built by buildAnimationSet from a scale and a fade that play together.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Welcome3Fragment_bak extends Fragment{

    @Bind(R.id.fragment_welcome3_img)
    ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_welcome3, container, false);
        ButterKnife.bind(this, rootView);

        // The field is read here, so ButterKnife.bind must run first.
        img.startAnimation(buildAnimationSet());
        return rootView;
    }

    private AnimationSet buildAnimationSet(){
        AnimationSet set = new AnimationSet(getActivity(), null);
        // Shrinks the image to 70% around its own centre (pivot 0.5, 0.5).
        Animation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeat and reverse are set on each child, so each child loops back and forth on its own.
        scale.setRepeatCount(Integer.MAX_VALUE);
        scale.setRepeatMode(Animation.REVERSE);
        Animation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setRepeatCount(Integer.MAX_VALUE);
        alpha.setRepeatMode(Animation.REVERSE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        // Applies 1000 ms to both child animations, so a full shrink-and-grow cycle takes 2000 ms.
        set.setDuration(1000);
        return set;
    }

}
