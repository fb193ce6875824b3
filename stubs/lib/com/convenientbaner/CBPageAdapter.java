// Stand-in for the banner widget's page adapter (com.convenientbaner.CBPageAdapter), written for
// this project: only its page holder, the type a banner page implements (createView makes the
// page's view, UpdateUI shows the item at position in it).
package com.convenientbaner;

import android.content.Context;
import android.view.View;

public final class CBPageAdapter {
    private CBPageAdapter() {
    }

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}
