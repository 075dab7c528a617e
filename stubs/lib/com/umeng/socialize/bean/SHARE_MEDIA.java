/* Part of the Umeng sign-in stand-in (see controller/UMSocialService): the platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only QQ and WEIXIN exist here, unlike Umeng's enum, which lists many more platforms.
     */
    QQ, WEIXIN
}
