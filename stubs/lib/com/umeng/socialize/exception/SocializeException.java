// Stand-in for the older Umeng share SDK's error (com.umeng.socialize.exception), written for this
// project.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
