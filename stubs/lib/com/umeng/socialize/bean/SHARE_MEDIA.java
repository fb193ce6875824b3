// Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA), written for
// this project: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, RENREN, DOUBAN
}
