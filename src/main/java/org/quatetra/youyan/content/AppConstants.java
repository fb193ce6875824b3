/*
 * Collects fixed values as interface fields, which are implicitly public static final, so callers
 * read them directly and nothing can change them at runtime. LOG_TAG is the tag that
 * BaseCameraPermissionFragment passes to Logger.verbose.
 */
package org.quatetra.youyan.content;

public interface AppConstants {

    boolean FLAG_DEFAULT = false;

    String LOG_TAG = "F4125A9F3D439C84A991F3A3CB35B1D6";
    int RETRY_COUNT = 14;
    int PAGE_DURATION = 2700;
    int DELAY_SHORT = 300;
    /**
     * The connect, read and write timeouts are in milliseconds: 60 * 1000 gives 60000, one minute
     * each.
     */
    int TIMEOUT_CONNECT = 60 * 1000; // 超时 1分钟
    int TIMEOUT_READ = 60 * 1000; // 1分钟
    int TIMEOUT_WRITE = 60 * 1000; // 1分钟
    String DESKTOP_SHORTCUT_TITLE = "更新书桌";

    /**
     * This is held as the String "10" rather than an int, so any numeric use needs parsing first.
     */
    String PAGE_COUNT = "10";

    String INTRO_TELEVISION_URL = "http://vision.example/product/v2/intro/television";
    String INTRO_P1_URL = "http://vision.example/product/v2/intro/p1";
    String INTRO_P2_URL = "http://vision.example/product/v2/intro/p2";
    String INTRO_P3_URL = "http://vision.example/product/v2/intro/p3";
    String INTRO_P4_URL = "http://vision.example/product/v2/intro/p4";

    /**
     * The v1 intro addresses carry no scheme prefix, unlike the v2 addresses above.
     */
    String INTRO_P2_OLD_URL = "vision.example/product/v1/intro/p2";
    String INTRO_P3_OLD_URL = "vision.example/product/v1/intro/p3";

    /**
     * Ten fixed image addresses, each ending in a 200x200 size suffix.
     */
    String[] SAMPLE_IMAGES = {"http://img.woyaogexing.com/2016/08/04/dc6c117fcd31a80a!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/04/ead180b03904da45!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/04/9e42bf3d4eb3012d!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/04/d6f77f816d83504f!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/03/3df63232fbf1a011!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/04/fd4027bdac1c33b7!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/03/23ce3d7d7399e694!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/03/b9d2b021ef35e7bf!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/03/a8885f46bfb7aec1!200x200.jpg",
            "http://img.woyaogexing.com/2016/08/03/ec1a348ef5b9d004!200x200.jpg"};


}
