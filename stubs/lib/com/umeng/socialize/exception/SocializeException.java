/* Part of the Umeng sign-in stand-in (see controller/UMSocialService): an authorization error. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
