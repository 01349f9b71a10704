/*
 * Stand-in for com.hoho.android.usbserial.util.SerialInputOutputManager of usb-serial-for-android
 * (not served): runs a thread that keeps reading from a UsbSerialPort and hands each piece of
 * data to the Listener (onNewData), until stop; a read that fails ends the thread and is reported
 * (onRunError), after which the manager can be started again.
 */
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

public class SerialInputOutputManager implements Runnable {

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private enum State {
        STOPPED,
        RUNNING,
        STOPPING
    }

    /* Short enough that a stop is noticed soon while no data comes. */
    private static final int READ_TIMEOUT_MILLIS = 200;

    private final UsbSerialPort port;
    private volatile Listener listener;
    private State state = State.STOPPED;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts the reading thread; only one runs at a time. */
    public synchronized void start() {
        if (state != State.STOPPED) {
            throw new IllegalStateException("already started");
        }
        state = State.RUNNING;
        new Thread(this, SerialInputOutputManager.class.getSimpleName()).start();
    }

    /** Asks the reading thread to end after its current read. */
    public synchronized void stop() {
        if (state == State.RUNNING) {
            state = State.STOPPING;
        }
    }

    private synchronized boolean isRunning() {
        return state == State.RUNNING;
    }

    @Override
    public void run() {
        Exception failure = null;
        byte[] buffer = new byte[4096];
        try {
            while (isRunning()) {
                int length = port.read(buffer, READ_TIMEOUT_MILLIS);
                Listener current = listener;
                if (length > 0 && current != null) {
                    current.onNewData(Arrays.copyOf(buffer, length));
                }
            }
        } catch (Exception e) {
            failure = e;
        }
        // As in the library, the error is reported while the manager still counts as started, so
        // a start from onRunError is refused rather than reading the failed port again.
        Listener current = listener;
        if (failure != null && current != null) {
            current.onRunError(failure);
        }
        synchronized (this) {
            state = State.STOPPED;
        }
    }
}
