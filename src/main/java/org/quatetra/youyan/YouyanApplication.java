package org.quatetra.youyan;

import android.app.Application;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;

import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.model.GroupPotrait;
import org.xutils.x;

import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentPosition;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainRecordDetail;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.camera.CameraManager;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.mqtt.ssl.SslUtility;
import org.quatetra.youyan.prefs.SettingsStore;

/**
 * Starts the app's parts before any screen: the database, the shared settings in AppConfig and
 * ContentConstants, the resource reader, the MQTT trust store, the camera, the speech engine and
 * the server domain saved by the splash's test mode.
 */
public class YouyanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this, User.class, BindInfo.class, TrainRecord.class, TrainRecordDetail.class,
                TrainContent.class, TrainContentPosition.class, UserNowContent.class, News.class, Category.class,
                Message.class, UserPortraitCache1.class, GroupPotrait.class);

        AppConfig.appContext = this;
        // The older screens' xUtils stack (http/HttpClient) needs the application set first.
        x.Ext.init(this);
        // The app's own folder: downloads, the custom font, crash logs and the upload page files.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        AppConfig.appDir = root.getAbsolutePath();
        AppConfig.newsDir = AppConfig.appDir + "/news/";
        AppConfig.bookDir = AppConfig.appDir + "/books";
        AppConfig.crashDir = AppConfig.appDir + "/crash";
        for (String folder : new String[]{AppConfig.newsDir, AppConfig.bookDir, AppConfig.crashDir}) {
            new File(folder).mkdirs();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ContentConstants.screenWidth = metrics.widthPixels;
        ContentConstants.screenHeight = metrics.heightPixels;

        ResourceHelper.init(this);
        SslUtility.newInstance(this);
        CameraManager.initialize(this);
        SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + getString(R.string.iflytek_app_id));

        // The splash's test mode saves the test domain; any value but the online one means test.
        String domain = (String) new SettingsStore(this).get("domain", "http://app.sample.example");
        if (!domain.equals("http://app.sample.example")) {
            GlobalURL.setup(GlobalURL.Environment2.TEST);
        }
    }
}
