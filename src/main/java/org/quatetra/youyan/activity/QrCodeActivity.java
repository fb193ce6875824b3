/*
 * Only inflates the activity_qr_code layout as its content; it keeps no state and handles no
 * input.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.quatetra.youyan.R;

public class QrCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
    }
}
