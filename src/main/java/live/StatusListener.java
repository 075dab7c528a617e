/*
 * Receives a recording engine's start, stop, info and error notifications.
 */
package live;

public interface StatusListener {

    void onStart();

    void onStop();

    void onInfo(int type, int what, int extra);

    void onError(int what, int extra);
}
