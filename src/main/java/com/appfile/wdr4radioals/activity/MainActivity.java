/*
 * Launching the activity sends PlayerService a plain start intent with no action, which the
 * service treats as a play request and starts streaming.
 */
package com.appfile.wdr4radioals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appfile.wdr4radioals.service.PlayerService;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, PlayerService.class));
    }
}
