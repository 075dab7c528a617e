/* Part of the Umeng sign-in stand-in (see UMSocialService). */
package com.umeng.socialize.controller;

public class UMServiceFactory {
    private static final UMSocialService service = new UMSocialService();

    public static UMSocialService getUMSocialService(String descriptor) {
        return service;
    }
}
