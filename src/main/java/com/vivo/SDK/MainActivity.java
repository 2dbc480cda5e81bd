/*
 * Forwards each Activity lifecycle step to the native ad and then the rewarded video ad, always
 * after the super call. onCreate hands both ads this activity. The later steps take no argument,
 * and each step calls NativeAD_New before RewardVideoAD.
 */
package com.vivo.SDK;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: starts both ads and passes the lifecycle on to them.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAD_New.onCreate(this);
        RewardVideoAD.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeAD_New.onResume();
        RewardVideoAD.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeAD_New.onPause();
        RewardVideoAD.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAD_New.onDestroy();
        RewardVideoAD.onDestroy();
    }
}
