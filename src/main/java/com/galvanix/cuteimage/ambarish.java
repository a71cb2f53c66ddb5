/*
 * The delay screen that AdManager opens before an ad: it shows the "hammad" message, and after the
 * "secretly" delay in milliseconds returns RESULT_OK, so that AdManager.handleActivityResult shows
 * the ad.
 */
package com.galvanix.cuteimage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class ambarish extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("hammad"));
        setContentView(message);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("secretly", 0));
    }
}
