/*
 * One-shot countdown on the main looper that keeps its remaining time across pauses. start()
 * schedules the finish callback after millisLeft and records the end time; pause() cancels it and
 * keeps what was left. It begins paused, and start() does nothing once it has finished.
 */
package com.renbevia.common.realitycheckservice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Runs onFinish on the main thread when the time is up; start() goes on after pause(). */
public class CountDownTimerPausable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;
    private long millisLeft;
    private long endTime;
    private boolean paused = true;
    public boolean isFinished;

    public CountDownTimerPausable(long millis, Runnable onFinish) {
        millisLeft = millis;
        finish = () -> {
            isFinished = true;
            onFinish.run();
        };
    }

    public void start() {
        if (paused && !isFinished) {
            paused = false;
            endTime = SystemClock.elapsedRealtime() + millisLeft;
            handler.postDelayed(finish, millisLeft);
        }
    }

    public void pause() {
        handler.removeCallbacks(finish);
        // A 30-minute timer paused after 10 minutes keeps 20 minutes for the next start().
        millisLeft = endTime - SystemClock.elapsedRealtime();
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
