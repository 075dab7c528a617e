/*
 * Integer codes shared by recorder results and status callbacks: zero for success, negative values
 * for failures, 2 to 6 for recorder states, and values from 101 up for start, stop, error and
 * other notices.
 */
package live;

public interface ResultCodes {

    /**
     * CODE_NONE and CODE_OK share the value 0.
     */
    static final int CODE_NONE = 0;

    static final int CODE_OK   = 0;

    static final int CODE_MINUS_1 = -1;

    static final int CODE_SERVER_DIED = -100;

    static final int CODE_IO_ERROR = -101;

    static final int CODE_MINUS_102 = -102;

    static final int CODE_MINUS_103 = -103;

    static final int CODE_BUFFERS_MANY = -104;

    static final int CODE_WRITE_ERROR = -105;

    static final int CODE_ILLEGAL_PARAMS = -1010;

    static final int CODE_PREPARED = 2;

    static final int CODE_RECORDING = 3;

    static final int CODE_STOPPING = 4;

    static final int CODE_STOPPED = 5;

    static final int CODE_PAUSED = 6;

    static final int CODE_ON_START = 101;

    static final int CODE_ON_STOP = 102;

    static final int CODE_108 = 108;

    static final int CODE_ON_ERROR = 109;

    static final int CODE_120 = 120;

    static final int CODE_121 = 121;

    static final int CODE_122 = 122;

    static final int CODE_123 = 123;

}
