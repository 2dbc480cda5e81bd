// Stand-in for the game, which this project does not hold: its handler logs the messages it gets.
package com.gamecontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class GameManager {

    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d("GameManager", "message " + msg.what);
        }
    };
}
