package de.seldania.sf3d.model;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p/>
 * The countdown can be paused, resumed and its state saved as JSON.
 * <p/>
 * The calls to {@link CountDownListener#onTick(long)} are synchronized to this object so that
 * one call won't ever occur before the previous callback is complete.  This is only relevant
 * when the implementation of {@link CountDownListener#onTick(long)} takes an amount of time to
 * execute that is significant compared to the countdown interval.
 */
public class CountDownTimer {

    /**
     * The interval in millis that the user receives callbacks
     */
    protected final long countdownInterval = 1000;
    /**
     * Length of the countdown in millis.
     */
    protected final long millisInFuture;

    /**
     * start() calls onFinish directly when millisInFuture is zero or less, so the listener must be
     * non-null.
     */
    private CountDownListener listener;

    /**
     * Elapsed realtime in millis when the countdown should stop.
     */
    protected long stopTimeInFuture;

    private long pauseTime;

    /*
     * message we send to ourselves to trigger onTick
     */
    private static final int MSG = 1;

    /**
     * Schedule a countdown until a time in the future, with
     * regular notifications on intervals along the way.
     *
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {@link CountDownListener#onFinish()} is called.
     * @param listener          The callback
     */
    public CountDownTimer(long millisInFuture, CountDownListener listener) {
        this.millisInFuture = millisInFuture;
        this.listener = listener;
    }

    /**
     * Use this constructor if you have to restore state.
     *
     * @param json     The state written by {@link #toJson()}.
     * @param listener The callback
     * @throws JSONException
     */
    public CountDownTimer(JSONObject json, CountDownListener listener) throws JSONException {
        // stopTimeInFuture is not part of the JSON. It is set only by start() or resume().
        this.millisInFuture = json.getLong("millisInFuture");
        this.pauseTime = json.getLong("pauseTime");
        this.listener = listener;
    }

    /**
     * Ends the old countdown and start a new one.
     */
    public final void restart() {
        cancel();
        start();
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Only the pending message is dropped. stopTimeInFuture is kept and onFinish is not
        // called.
        handler.removeMessages(MSG);
    }

    /**
     * Pause the countdown.
     */
    public final void pause() {
        pauseTime = SystemClock.elapsedRealtime();
        // Removing the pending message keeps onTick and onFinish from firing while paused.
        // resume() relies on pauseTime taken here.
        handler.removeMessages(MSG);
    }

    /**
     * Resume the countdown.
     */
    public final void resume() {
        // The time left at pause is stopTimeInFuture - pauseTime. It is added to the current time:
        // stop 50000, paused at 45000, resumed at 60000 gives a new stop of 65000.
        stopTimeInFuture = SystemClock.elapsedRealtime() + (stopTimeInFuture - pauseTime);
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        // A length of zero or less finishes at once. No message is sent, so onTick never fires.
        if (millisInFuture <= 0) {
            listener.onFinish();
            return this;
        }
        // Times use elapsedRealtime, which keeps counting during deep sleep and does not change
        // when the wall clock is set.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("millisInFuture", millisInFuture);
        obj.put("pauseTime", pauseTime);
        return obj;
    }

    /**
     * Callbacks of the countdown.
     */
    public interface CountDownListener {
        /**
         * Callback fired on regular interval.
         */
        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();
    }


    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. The timer must
     * be created on such a thread, and all callbacks run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // This takes the same lock as start(), so stopTimeInFuture cannot change while a tick
            // is computed. It also keeps onTick calls from overlapping.
            synchronized (CountDownTimer.this) {
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                // onFinish sends no further message, which ends the chain of ticks.
                if (millisLeft <= 0) {
                    listener.onFinish();
                } else if (millisLeft < countdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // The time is taken before onTick so that onTick's own run time is subtracted
                    // from the next delay. An onTick of 300 ms gives a delay of 700.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    listener.onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;

                    // If onTick ran 2300 ms, the delay -1300 is raised by whole intervals to 700,
                    // and the missed ticks are skipped.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
