/*
 * Lists the payment channels the SDK entrance can be told to use, with one constant per store,
 * carrier or third-party provider. Java serializes enum constants by name, so renaming a constant
 * breaks reading back stored values, while reordering changes only ordinal() results.
 */
package com.talnora.sdk.entrance.constant;

import java.io.Serializable;

public enum EfunPayType implements Serializable
{
    PAY_GOOGLE,// 谷歌支付
    PAY_THIRD_PLATFORM,// 第三方支付
    PAY_TSTROE,// T付讯
    PAY_KAKAO,// Kakao
    PAY_NAVER,// naver
    PAY_OLLEH,// 移动电信
    PAY_UPLUS,// uplus电信
    PAY_AMAZON,
    PAY_VNG,
    PAY_MOLSTORE,
    PAY_MOLSTORE_WALLET,
    PAY_MOLSTORE_PIN,
    PAY_CYPAY,
    // 以下为第三方支付方式
    PAY_FORTUMO,// Fortumo支付方式
    PAY_MIMOPAY,// Mimopay支付方式
    PAY_MIMOPAY_UPOINT,// mimopay upoint
    PAY_MIMOPAY_ATM_BCA,// mimopay atm移动
    PAY_MIMOPAY_ATM_BERSAMA,// mimopay atm银行
    PAY_MIMOPAY_XL_AIRTIME,// mimopay airtime卡
    PAY_BLUE_MOBILE,// bluepay 共用接口的标识
    PAY_BLUE_MOBILE_SMS,// bluepay_sms mobile
    PAY_BLUE_MOBILE_12CALL, // bluepay_call 12Call
    PAY_BLUE_MOBILE_TRUEMONEY, // bluepay_wallet
    PAY_BLUE_MOBILE_HAPPY, // bluepay_card happy
    PAY_BLUE_SMS_XL,
    PAY_BLUE_SMS_TELKOMSEL,
    PAY_BLUE_CARD_MOGPLAY,
    PAY_BLUE_CARD_TELKOMSEL,
    PAY_BLUE_OFFLINE_ATM,
    PAY_BLUE_OFFLINE_OTC,
    PAY_BLUE_SMS_VN,
    PAY_BLUE_CARD_HOPE,
    PAY_BLUE_CARD_MOBIFONE,
    PAY_BLUE_CARD_VIETTEL,
    PAY_BLUE_CARD_VINAFONE,
    PAY_BLUE_CARD_VTC,
    PAY_BLUE_BANK_VN,
    // 泰国以下为第三方支付方式
    PAY_THPLUS_SMS,
    PAY_THPLUS_CARDS,
    PAY_THPLUS_CARD_12CALL,
    PAY_THPLUS_CARD_HAPPY,
    PAY_THPLUS_CARD_TRUEMONEY,
    PAY_THPLUS_CARD_MOLPOINTS,

    /**
     * These constants follow the Thailand group and carry no grouping comment of their own.
     */
    PAY_SMS,
    PAY_CASHCARDWEBAPI,
    PAY_CASHCARDWEBAPI_O2C,
    PAY_CASHCARDWEBAPI_HAPPY,
    PAY_CASHCARDWEBAPI_TRUEMONEY,
    PAY_CASHCARDWEBAPI_MOL_POINT,
    PAY_EASY_2_PAY,
    /**
     * As the last constant, a new one added after it takes the next ordinal without shifting
     * existing ones.
     */
    PAY_HUAWEI
}
