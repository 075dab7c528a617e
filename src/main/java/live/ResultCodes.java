package live;

/**
 * Shared integer result codes; CODE_NONE and CODE_OK are both 0, so a 0 result cannot tell them
 * apart.
 */
public interface ResultCodes {

    static final int CODE_NONE = 0;

    static final int CODE_OK   = 0;

    static final int CODE_MINUS_1 = -1;

    static final int CODE_MINUS_100 = -100;

    static final int CODE_MINUS_101 = -101;

    static final int CODE_MINUS_102 = -102;

    static final int CODE_MINUS_103 = -103;

    static final int CODE_MINUS_104 = -104;

    static final int CODE_MINUS_105 = -105;

    static final int CODE_MINUS_1010 = -1010;

    static final int CODE_2 = 2;

    static final int CODE_3 = 3;

    static final int CODE_4 = 4;

    static final int CODE_5 = 5;

    static final int CODE_6 = 6;

    static final int CODE_101 = 101;

    static final int CODE_102 = 102;

    static final int CODE_108 = 108;

    static final int CODE_109 = 109;

    static final int CODE_120 = 120;

    static final int CODE_121 = 121;

    static final int CODE_122 = 122;

    static final int CODE_123 = 123;

}
