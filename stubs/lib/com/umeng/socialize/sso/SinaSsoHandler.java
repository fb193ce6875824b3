// Stand-in for the older Umeng share SDK's handler SinaSsoHandler (com.umeng.socialize.sso), written for
// this project: see UMSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
