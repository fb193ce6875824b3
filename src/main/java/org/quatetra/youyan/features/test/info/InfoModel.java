/*
 * Gathers device and app facts as label and value pairs for the info screen. Each fact comes from
 * a public method that takes a Context and returns a two-element String array, label first and
 * value second. collectInfo finds these methods by reflection and turns each result into an
 * InfoItem. The constructor also runs every getter once through collectAll and discards the
 * results. Byte counts pass through formatSize, which picks MB or KB.
 */
package org.quatetra.youyan.features.test.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.activeandroid.query.Select;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.Logger;

public class InfoModel {

    private static final String TAG="InfoModel";

    private Context context;

    /**
     * This is the JVM binary name of String[], compared against return types so that only methods
     * returning String[] are picked up.
     */
    private static final String STRING_ARRAY_CLASS_NAME="[Ljava.lang.String;";


    public InfoModel( Context context ){

        this.context=context;

        collectAll();
    }

    /**
     * Calls each getter once and ignores the return values, so only side effects, such as the
     * database read in getToolName, remain.
     */
    private void collectAll(){

        getAppVersion( context );

        getSdkVersion( context );

        getPhoneModel( context );

        getSystemVersion( context );

        getToolName( context );

        getStorageInfo( context );

        getMemoryInfo( context );

    }

    // Collects the result of every public method returning String[] (title, value)
    public List<InfoItem> collectInfo(){

        List<InfoItem> list= new ArrayList<InfoItem>();

        try {

            String className = getClass().getName();

            // getMethods yields public methods, inherited ones included, in no fixed order, so the
            // order of the returned list is not guaranteed.
            Class clazz=Class.forName( className );

            Method methods[] =clazz.getMethods();

            for( Method method : methods ){

                if( method.getReturnType().getName().equals( STRING_ARRAY_CLASS_NAME ) ){

                    // Each method is invoked with the single Context argument, so a public
                    // String[] method must accept exactly one Context, or invoke throws. Because
                    // the catch sits outside the loop, the first failure ends collection, and the
                    // items gathered so far are returned.
                    String retValue[]=  (String[]) method.invoke( this, context );

                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "retValue: "+retValue[0]+","+retValue[1] );

                    list.add( new InfoItem(retValue[0] , retValue[1]) );
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return  list;
    }

    /**
     * For versionName 1.2 and versionCode 12, the value is 版本名:1.2#版本号:12. If the package lookup
     * throws, the value is only the no-permission text.
     */
    public String[] getAppVersion( Context context ){

        String noPermission="无权限";
        PackageInfo info=null;
        String[] retValues=new String[2];

        StringBuilder nameBuiler=new StringBuilder();
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // 当前应用的版本名称
            String versionName = info.versionName;

            nameBuiler.append("版本名:").append(versionName).append("#");

            // 当前版本的版本号
            int versionCode = info.versionCode;

            nameBuiler.append( "版本号:" ) .append(versionCode);
        }
        catch (Exception exception ) {

            nameBuiler.append(noPermission);
        }

        retValues[0]="程序版本名:";
        retValues[1]=nameBuiler.toString();

        return  retValues;
    }

    public String[] getSdkVersion( Context context ){

        String noPermission="无权限";

        String stringTag="SDK版本名:";

        String[] retValues=new String[2];

        StringBuilder versionBuilder=new StringBuilder();
        try {
            int version = android.os.Build.VERSION.SDK_INT;

            versionBuilder.append(version);
        }
        catch( Exception exception ){

            versionBuilder.append(noPermission);
        }

        retValues[0]=stringTag;
        retValues[1]=versionBuilder.toString();

        return retValues;
    }

    public String[] getPhoneModel( Context context ){

        String noPermission="无权限";

        String modelName="手机型号:";

        String retValues[]=new String[2];

        StringBuilder builder = new StringBuilder();
        try{

            builder.append(Build.MODEL);
        }
        catch( Exception exception ){

            builder.append(noPermission);
        }

        retValues[0]=modelName;
        retValues[1]=builder.toString();

        return retValues;
    }

    public String[] getSystemVersion( Context context ){

        String noPermission="无权限";

        String systemVersionTag="系统版本:";

        String retValues[]=new String[2];

        StringBuilder builder = new StringBuilder();
        try {
            builder.append(android.os.Build.VERSION.RELEASE);
        }
        catch( Exception exception ){

            builder.append(noPermission);
        }

        retValues[0]=systemVersionTag;
        retValues[1]=builder.toString();

        return retValues;

    }

    public String[] getToolName( Context context ){

        String toolName="工具名称:";

        String noToolBindInfo="未绑定训练工具/或者绑定失败(重绑)";

        String retValues[]=new String[2];

        retValues[0]=toolName;

        StringBuilder builder= new StringBuilder();

        // Finds the bound tool record whose ID equals the current user id. With no row, the value
        // is the unbound message; tool_type 0 maps to one product name string, and any other value
        // maps to the other.
        BindInfo bindInfo = new Select().from(BindInfo.class).where("ID=?", Long.valueOf(UserSession.userId)).executeSingle();

        if( bindInfo == null ){

            builder.append(noToolBindInfo);
        }
        else{

            if( bindInfo.tool_type==0 ){

                builder.append( context.getString(R.string.product_name_yaoglass) );
            }
            else{

                builder.append( context.getString(R.string.product_name_365) );
            }
        }

        retValues[1]=builder.toString();

        return  retValues;
    }

    public String[] getStorageInfo( Context context ){

        String selfPowerTag="手机内部储存空间:";

        String retValues[]=new String[2];

        retValues[0]=selfPowerTag;

        File datFileDirectory = Environment.getDataDirectory();

        // Free space on the data partition is the block size times the number of available blocks;
        // both are longs, so the product is in bytes.
        StatFs statFs=new StatFs( datFileDirectory.getPath() );

        long blockSize= statFs.getBlockSize();

        long availableBlock=statFs.getAvailableBlocks();

        retValues[1]=formatSize( blockSize * availableBlock );
        return retValues;
    }

    public String[] getMemoryInfo( Context context ){

        String[] retValues=new String[2];

        String title="App可用存储空间:";

        retValues[0]=title;

        // availMem is the system-wide available memory that ActivityManager reports, in bytes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo=new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo( memoryInfo );
        retValues[1]=formatSize( memoryInfo.availMem );
        return retValues;

    }

    /**
     * Divides by 1024 × 1024 to two decimals, rounding away from zero, and shows only results
     * above 1.0 as MB. For example, 1,572,864 bytes give 1.5MB. 1,048,576 bytes give 1.0, which is
     * not above 1, so they fall through to 1024.0KB. 1,000,000 bytes give 0.96, and then 976.57KB.
     */
    private String formatSize( long bytes ){

        String formattedSize="";

        BigDecimal sizeDecimal= new BigDecimal( bytes );

        float value=sizeDecimal.divide( new BigDecimal(1024 * 1024) , 2 , BigDecimal.ROUND_UP ).floatValue();

        if( value > 1.0f ){

            formattedSize=""+value+"MB";
        }
        else{

            value=sizeDecimal.divide( new BigDecimal( 1024 ) , 2 , BigDecimal.ROUND_UP ).floatValue();

            formattedSize=""+value+"KB";
        }
        return  formattedSize;
    }
}
