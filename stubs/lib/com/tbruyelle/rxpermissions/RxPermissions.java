// Stand-in for RxPermissions (com.tbruyelle.rxpermissions.RxPermissions), written for this
// project: request(permissions...) emits once whether every permission is granted, then
// completes. Those not yet granted are asked of the host: a headless fragment added to the
// activity it was given asks for them, and the answer comes once the user has answered the
// dialog. Given a context that is not a FragmentActivity, it only checks. Under Robolectric the
// answer is what the test grants or denies through the host's shadow.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public final class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<String>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
                    subscriber.onNext(missing.isEmpty());
                    subscriber.onCompleted();
                    return;
                }
                AskFragment ask = new AskFragment();
                ask.answer = subscriber;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(ask, TAG).commitNowAllowingStateLoss();
                ask.requestPermissions(missing.toArray(new String[0]), 1);
            }
        });
    }

    /** Asks the host for the permissions and hands the user's answer on; removes itself after. */
    public static class AskFragment extends Fragment {
        Subscriber<? super Boolean> answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) {
                answer.onNext(granted);
                answer.onCompleted();
            }
        }
    }
}
