/*
 * Plays looping alert sounds for orders and reservations on two independent channels, each a
 * static MediaPlayer paired with a main-looper Handler. Starting a channel first stops it. It then
 * loops that channel's raw sound and posts a delayed task that stops and releases the player after
 * the given milliseconds. The stop methods end playback early and clear the pending task, and the
 * two channels share no fields.
 */
package com.pritano.business.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pritano.business.R;

public class Beep {

    private static Handler orderHandler;
    private static Handler reservationHandler;

    public static MediaPlayer mediaPlayer1;
    public static MediaPlayer mediaPlayer2;

    /**
     * time is the delay in milliseconds before the posted task ends playback.
     */
    public static void ordersBeep(Context context, int time) {
        try {
            // Stopping first keeps a second call from leaving an earlier looping player running
            // and its timer pending.
            stopOrdersBeep();
            mediaPlayer1 = MediaPlayer.create(context, R.raw.order_one);
            mediaPlayer1.setLooping(true);
            mediaPlayer1.start();

            long mediaTime = System.currentTimeMillis();
            orderHandler = new Handler(Looper.getMainLooper());
            orderHandler.postDelayed(() -> {
                if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                }
                // Logs the elapsed whole seconds; integer division drops the remainder, so 2500 ms
                // prints 2.
                Log.wtf("Beep ->  ordersBeep --> MediaPlayer running time after -> ", String.valueOf((System.currentTimeMillis() - mediaTime) / 1000));
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopOrdersBeep() {
        try {
            // Acts only while the sound is playing and a timer exists; otherwise nothing is
            // stopped or cleared.
            if (mediaPlayer1 != null && orderHandler != null && mediaPlayer1.isPlaying()) {
                mediaPlayer1.stop();
                mediaPlayer1.setLooping(false);
                mediaPlayer1.release();
                // Passing null removes every pending task on this handler, which cancels the
                // scheduled stop.
                orderHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as ordersBeep, using the reservation sound, player and handler.
     */
    public static void reservationsBeep(Context context, int time) {

        try {
            stopReservationsBeep();
            mediaPlayer2 = MediaPlayer.create(context, R.raw.reservation_one);
            mediaPlayer2.setLooping(true);
            mediaPlayer2.start();

            long mediaTime = System.currentTimeMillis();
            reservationHandler = new Handler(Looper.getMainLooper());
            reservationHandler.postDelayed(() -> {
                if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                    mediaPlayer2.stop();
                    mediaPlayer2.release();
                }
                Log.wtf("Beep ->  reservationsBeep --> MediaPlayer running time after -> ", String.valueOf((System.currentTimeMillis() - mediaTime) / 1000));
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopReservationsBeep() {
        try {
            if (mediaPlayer2 != null && reservationHandler != null && mediaPlayer2.isPlaying()) {
                mediaPlayer2.stop();
                mediaPlayer2.setLooping(false);
                mediaPlayer2.release();
                reservationHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
