package live;

/**
 * Receives engine status events once handed to the engine through setEngineListener.
 */
public interface StatusListener {

    void onStarted();

    void onProgress(int i, int i2);

    void onError(int i, int i2, int i3);

    void onStopped();
}
