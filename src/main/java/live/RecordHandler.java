/*
 * Dispatches recorder status messages on the given looper to the engine's mListener, which is read
 * at each message, so a null or replaced listener is handled. Start, stop and error codes map to
 * the matching callbacks, with arg1 and arg2 as error details. Codes 108, 120 and 122 are always
 * logged and passed to onInfo with the message code as type.
 */
package live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmeto.lib.log.LogHelper;

class RecordHandler extends Handler {

    final RecordEngine engine;
    private RecordEngine engineRef;

    public RecordHandler(RecordEngine engine, RecordEngine engineRef, Looper looper) {
        super(looper);
        this.engine = engine;
        this.engineRef = engineRef;
    }

    @Override
    public void handleMessage(Message msg) {
        if (RecordEngine.DEBUG)
            LogHelper.info("ZC_JAVA_RecordEngine", "handleMessage:" + msg.what + ",msg.arg1:" + msg.arg1);
        // Codes other than those listed are dropped without any callback.
        switch (msg.what) {
            case ResultCodes.CODE_ON_START:
                if (engine.mListener != null) {
                    engine.mListener.onStart();
                }
                break;
            case ResultCodes.CODE_ON_STOP:
                if (engine.mListener != null) {
                    engine.mListener.onStop();
                }
                break;
            case ResultCodes.CODE_ON_ERROR:
                if (engine.mListener != null) {
                    engine.mListener.onError(msg.arg1, msg.arg2);
                }
                break;
            case 108:
            case 120:
            case 122:
                LogHelper.info("ZC_JAVA_RecordEngine",
                		"onInfo type:" + msg.what + " what:" + msg.arg1 + ",extra:" + msg.arg2);
                if (engine.mListener != null) {
                    engine.mListener.onInfo(msg.what, msg.arg1, msg.arg2);
                }
                break;
        }
    }
}
