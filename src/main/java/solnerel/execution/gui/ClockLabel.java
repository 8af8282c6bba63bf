/*
 * Label that shows the time elapsed since start() as HH:mm:ss, refreshed about once per second by
 * its own thread until stop() is called.
 */
package solnerel.execution.gui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;

public class ClockLabel extends JLabel implements Runnable {
    private Thread t;
    private Long initTime;

    @Override
    public void run() {
        while (running) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Elapsed milliseconds are formatted as a UTC date, so 3,725,000 ms shows 01:02:05;
            // time zone offsets would shift it otherwise, and the display wraps after 24 hours.
            long time = currentTime - this.initTime;
            DateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = new Date(time);// el formateador usa UTC
            String text = df.format(d);
            this.setText(text);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }

    }
    /**
     * volatile so a stop() from another thread is seen by the loop, which ends within about one
     * sleep interval.
     */
    private volatile boolean running = false;

    /**
     * Each start resets the reference time and launches a fresh thread.
     */
    public void start() {
        this.initTime = Calendar.getInstance().getTimeInMillis();
        t = new Thread(this);
        running = true;
        t.start();
    }

    public void stop() {
        running = false;
    }
}
