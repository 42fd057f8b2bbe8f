/*
 * Notified of each countdown tick with its counter, and of a skip.
 */
package app.ads;

public interface CountdownListener {

    void onCountdown(int counter);

    void onSkip();

}
