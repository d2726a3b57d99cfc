package com.talnora.sdk.entrance.constant;

/**
 * Enums serialize by constant name, so renaming a share type invalidates previously stored values;
 * reordering changes ordinal() values.
 */
public enum EfunShareType
{
    EFUN_SHARE_FACEBOOK, // Facebook
    EFUN_SHARE_TWITTER, // Twitter
    EFUN_SHARE_KAKAO, // Kakao
    EFUN_SHARE_VK, // Vk
    EFUN_SHARE_GOOGLE, // Google+
    EFUN_SHARE_WHATSAPP, // WhatsApp
    EFUN_SHARE_BAHA, // Baha
    EFUN_SHARE_WECHAT, // WeChat
    EFUN_SHARE_SKYPE, // Skype
    EFUN_SHARE_ICQ, // ICQ
    EFUN_SHARE_ITHOME,// IT之家
    EFUN_SHARE_INSTAGRAM,// ins
    EFUN_SHARE_LINE,// Line
    EFUN_SHARE_WECHAT_FRIEND,// 微信朋友
    EFUN_SHARE_WECHAT_FRIENDCIRCLE,// 微信朋友圈
    EFUN_SHARE_WECHAT_FAVORITE// 微信收藏
}
