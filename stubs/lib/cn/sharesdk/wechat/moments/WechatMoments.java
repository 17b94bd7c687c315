package cn.sharesdk.wechat.moments;

/** Stand-in for the ShareSDK share library (cn.sharesdk), which no registry serves: the WeChat moments platform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
