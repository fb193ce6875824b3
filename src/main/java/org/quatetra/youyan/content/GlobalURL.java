/*
 * Holds the server and broker addresses the app calls; they are built from the online domain when
 * the class loads. setup lets the caller switch them all to another environment at runtime. It
 * walks this class's own fields by reflection. MQTT is picked directly from the two broker
 * constants. Every other field that is not public static final has its current value rewritten by
 * swapping whichever known domain it contains for the chosen one. A URL field therefore moves only
 * if its text contains one of the three domain constants.
 */
package org.quatetra.youyan.content;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.quatetra.youyan.util.Logger;

/**
 * 全局URL连接常量
 */
public class GlobalURL {

    /**
     * These three domains are both the targets and the search patterns for setup; because they are
     * public static final they are skipped there and never rewritten themselves.
     */
    public static final String DOMAIN_ONLINE = "http://app.vision.example";
    public static final String DOMAIN_TEST = "http://test.vision.example";
    public static final String DOMAIN_TEST_NODE = "http://test-node.vision.example";

    /**
     * These are read only by setup: ONLINE selects MQTT_ONLINE, and any other environment selects
     * MQTT_TEST.
     */
    public static final String MQTT_ONLINE = "ssl://app.vision.example:8883";
    public static final String MQTT_TEST = "ssl://test.vision.example:8883";


    //MQTT的地址
    public static String MQTT = MQTT_ONLINE;
    /*配置域名*/
    public static String DOMAIN = DOMAIN_ONLINE;
    /*视力筛查结果回显*/
    public static String SHOW_VISION_RESULT = DOMAIN + "/api/check/vision/showResultChart?";
    /*验光仪结果回显*/
    public static String SHOW_EYESIGHT_RESULT = DOMAIN + "/api/check/eyesight/showResultChart?";
    /*检测中心*/
    public static String CENTER_CHECK = DOMAIN + "/api/h5/appCheckCenter?";
    /*关于我们*/
    public static String ABOUT = DOMAIN + "/Help/UseInstruction?";
    /*我的订单*/
    public static String MY_ORDER = DOMAIN + "/mobileShopping/ShoppingOrderList?";
    /*我的现金*/
    public static String MY_CASHES = DOMAIN + "/api/h5/shopping/myCashes?";
    /*积分*/
    public static String MY_BONUSES = DOMAIN + "/api/h5/shopping/myBonuses?";
    /*商铺*/
    public static String SHOPPING = DOMAIN + "/mobileShopping?";
    /*购物车*/
    public static String SHOPPING_CART = DOMAIN + "/mobileShopping/ShoppingCart?";
    /*眼部档案*/
    public static String EYEARCHIVES = DOMAIN + "/api/check/eyesight/showResultChart?";
    /*验光仪档案结果页面地址*/
    public static String OPTOMETRY_CENTER_RECORDDETAILSPUSH = DOMAIN + "/api/h5/center/optometryCenterRecordDetailsPush/";
    /*视力档案结果页地址*/
    public static String VISION_ARCHIVES = DOMAIN + "/api/check/vision/showResultChart?";
    /*历史筛查*/
    public static String H5_HISTORY_SCREENING = DOMAIN + "/api/h5/checkFilterPage?";
    /*训练结果*/
    public static String OPTOMETRY_CENTER_RECORDTRAIN = DOMAIN + "/api/h5/center/optometryCenterRecordTrain?";
    /*训练结果(1条数据)*/
    public static String OPTOMETRY_CENTER_RECORDTRAIN_SINGLE_CHART = DOMAIN + "/api/h5/center/optometryCenterRecordTrainSingleChart?";
    /*用户须知*/
    public static String SERVER_URL ="http://app.vision.example:9090/Agreement.htm?";
    /*常见问题*/
    public static String NORMAL_QUESTION =DOMAIN + "/Help/NormalQuestion?";
    /*意见反馈*/
    public static String FEEDBACK =DOMAIN + "/Help/Feedback?";
    /*获取设备地图*/
    public static String DEVICE_MAP = DOMAIN + "/api/h5/device/map?";
    /*版本检测*/
    public static String CHECK_VERSION = DOMAIN + ":3001/check/version/checkVersion?";
    /*任务主页*/
    public static String QUEST = DOMAIN + "/v1/web/quest/home.html";


    private GlobalURL() {
    }

    /**
     * Must run before the URL fields are read for the new environment to take effect, since those
     * fields were already built from the online domain. Calls can repeat in any order, because
     * each branch replaces both of the other domains. For example, setup(TEST) followed by
     * setup(ONLINE) restores the starting values.
     */
    public static void setup(Environment2 environment) {

        Logger.verbose("envtag", environment.label);

        Class cla = GlobalURL.class;
        Field[] flds = cla.getDeclaredFields();
        for (Field fld : flds) {


            String fldName = fld.getName();

            String fldVal = "";
            try {
                // The field is static, so it is read with a null target, and String.valueOf turns
                // the value into text for the replace calls below.
                fldVal = String.valueOf(fld.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //MQTT地址设置
            if (fldName.equals("MQTT")) {
                if (environment == Environment2.ONLINE) {
                    MQTT = MQTT_ONLINE;
                } else {
                    MQTT = MQTT_TEST;
                }
            } else if (!"public static final".equals(Modifier.toString(fld.getModifiers()))) {
                try {
                    if (environment == Environment2.ONLINE) {
                        // Example: after setup(TEST_NODE), ABOUT is DOMAIN_TEST_NODE +
                        // "/Help/UseInstruction?", and this line swaps that prefix back to
                        // DOMAIN_ONLINE. SERVER_URL and CHECK_VERSION keep their port suffixes,
                        // since only the domain text is replaced.
                        fld.set(null, fldVal.replace(DOMAIN_TEST_NODE, DOMAIN_ONLINE).replace(DOMAIN_TEST, DOMAIN_ONLINE));
                    } else if (environment == Environment2.TEST_NODE) {
                        fld.set(null, fldVal.replace(DOMAIN_ONLINE, DOMAIN_TEST_NODE).replace(DOMAIN_TEST, DOMAIN_TEST_NODE));
                    } else {
                        // TEST_NODE is the only environment other than ONLINE that is checked by
                        // name; TEST reaches this final branch.
                        fld.set(null, fldVal.replace(DOMAIN_TEST_NODE, DOMAIN_TEST).replace(DOMAIN_ONLINE, DOMAIN_TEST));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Names the three target environments; setup only logs label.
     */
    public enum Environment2 {

        TEST("测试平台"), TEST_NODE("测试平台(node服务器)"), ONLINE("PLATFORM");

        public String label;

        Environment2(String label) {
            this.label = label;
        }
    }
}
