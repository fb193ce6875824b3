/*
 * Installs itself as the process-wide handler for uncaught exceptions. It writes each crash's
 * stack trace, built by ExceptionUtils, to a timestamped file under the app's crash directory,
 * then tears the app down. init must run before any crash, because uncaughtException uses the
 * stored context to start an activity. After writing the file it finishes every activity in
 * ActivityStack. It starts MainActivity only if a User row with loginStatus=1 exists, and finally
 * kills its own process.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.main.MainActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx;
        // The previous default handler is kept before this instance replaces it for all threads.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            StringBuffer sb = new StringBuffer();
            String msg = ExceptionUtils.getStackTraceString(ex);
            sb.append(msg);
            // createCrashFilePath also creates the crash directory, or empties it, as a side
            // effect of building the path.
            File file = new File(createCrashFilePath());
            if (file != null) {
                FileWriter writer = null;
                try {
                    writer = new FileWriter(file);
                    writer.write(sb.toString());
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null)
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }

        //停止的时候将全部的activty全部的finish 然后在停止!
        ActivityStack.getInstance().finishAll();
        // ActiveAndroid query for the first User row whose loginStatus column is 1; it yields null
        // when no such row exists.
        User lastLoginUser = new Select().
                from(User.class).
                where("loginStatus=1").
                executeSingle();
        if (lastLoginUser != null) {
            Log.d(TAG, "have a login usr");
            Intent intent = new Intent(context, MainActivity.class);
            // Needed because the stored context need not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.verbose(CrashHandler.class.getName(), "TO MAIN");
        } else {
            Log.d(TAG, "not have a login usr");
        }

        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    // 生成崩溃日志文件路径，日志过多时先清空目录
    private String createCrashFilePath() {
        // The directory is AppConfig.appDir followed by "/crash/". Once it holds more than 100
        // entries, all of them are deleted before the new file is named.
        StringBuilder filePathSb = new StringBuilder();
        filePathSb.append(AppConfig.appDir + "/crash/");
        File crashFile = new File(filePathSb.toString());
        if (!crashFile.exists()) {
            crashFile.mkdirs();
        } else {
            if (crashFile.list().length > 100) {
                File[] files = crashFile.listFiles();
                for (int i = files.length - 1; i > -1; i--) {
                    files[i].delete();
                }
            }
        }
        // Names come out as year_month_day_hour_minute_second_ followed by ".html", so two crashes
        // within the same second map to the same path and the later one overwrites the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_");
        filePathSb.append(sdf.format(new Date(System
                .currentTimeMillis())));
        filePathSb.append(".html");
        return filePathSb.toString();
    }
}
