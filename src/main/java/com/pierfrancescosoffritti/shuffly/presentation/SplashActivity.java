/*
 * Shows nothing itself: it starts MainActivity and finishes, so pressing back from MainActivity
 * does not return here.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCompat.startActivity(this, new Intent(this, MainActivity.class), null);

        finish();
    }
}
