package com.talnora.platform.login.comm.constant;

/**
 * 描    述：存放请求参数KEY
 */
public class HttpParamsKey {
    /**
	 * 平台信息
	 */
	public static final String params = "params";
	/**
	 * 验证码
	 */
	public static final String code = "code";
	/**
	 * 游戏code
	 */
	public static final String gameCode = "gameCode";
	/**
	 * 渠道信息
	 */
	public static final String partner = "partner";
	/**
	 * 广告标识
	 */
	public static final String advertiser = "advertiser";
	/**
	 * 站点
	 */
	public static final String platForm = "platForm";
	/**
	 * 客户端版本 
	 */
	public static final String verCode = "verCode";
	/**
	 * 设备ID
	 */
	public static final String androidid = "androidid";
	/**
	 * 校验
	 */
	public static final String auth = "auth";
	/**
	 * 国  语
	 */
	public static final String language = "language";
	/**
	 * IMEI
	 */
	public static final String imei = "imei";
	/**
	 * MAC
	 */
	public static final String mac = "mac";
	/**
	 * IP
	 */
	public static final String ip = "ip";
	/**
	 * loginid
	 */
	public static final String loginid = "loginid";
	/**
	 * 广告商
	 */
	public static final String referrer = "referrer";
	/**
	 * 登陆用户名
	 */
	public static final String loginName="loginName";
	/**
	 * 登陆密码
	 */
	public static final String loginPwd="loginPwd";
	/**
	 * 移动设备
	 */
	public static final String deviceType = "deviceType";
	/**
	 * 系统版本
	 */
	public static final String systemVersion="systemVersion";
	/**
	 * 应用平台
	 */
	public static final String appPlatform="appPlatform";
	/***
	 * 用户ID
	 */
	public static final String userId="userId";
	
	/**
	 * 手机号
	 */
	public static final String phone="phone";
	
	/**
	 * 电子邮箱
	 */
	public static final String email="email";
	
	/**
	 * 新密码
	 */
	public static final String newPwd="newPwd";
	
	/**
	 * 获取APP对应的游戏名称
	 */
	public static final String typeNames="typeNames";
	
	/**
	 * 上传当前时间戳
	 */
	public static final String timestamp="timestamp";
	
	/**
	 * 上传签名 
	 */
	public static final String signature="signature";
	
	/**
	 * SDK创建sign时，采取的appKey
	 */
	public static final String appKey = "appKey";
	/**
	 * 第三方渠道类型
	 */
	public static final String thirdPlate="thirdPlate";
}
