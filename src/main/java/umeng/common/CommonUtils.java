/*
 * Static Android helpers that check external storage state, check whether this app holds a
 * permission, detect the active network type, report network availability and read the app's
 * label. getNetworkType checks for the network-state permission through hasPermission before
 * querying ConnectivityManager, and isWifiConnected reads the first slot of getNetworkType's
 * result.
 */
package umeng.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class CommonUtils {
	
	protected final static String TAG = CommonUtils.class.getName();
	
	/**
	 * 判断是否存在SD卡
	 */
	public static boolean isSdCardMounted() {
		// Returns true only for the read-write mounted state; a card mounted read-only reports a
		// different state and gives false.
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 判断是否具有指定权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		// Checks the permission against this app's own package name, so it reports what this app
		// holds, not another app.
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 获取网络状态
	 * @return 0：网络类型 “Wi-Fi”, "2G/3G", ""
	 * 		   1：网络子类型
	 */
    public static String[] getNetworkType(Context context) {
        // Slot 0 holds the type and slot 1 the mobile subtype name; both start as "" so callers
        // never get null entries when nothing matches.
        String[] networkType = {"", ""};
        
        try {
        	// Without this permission the ConnectivityManager lookups are refused, so the method
        	// returns {"", ""} instead.
        	if(!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
        		networkType[0] = "";
        	} else {
	        	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        	
	        	if (null == cm) {
	                networkType[0] = "";
	        	} else {
		            // Wi-Fi is checked first, so when Wi-Fi and mobile are both connected the
		            // result is "Wi-Fi" with an empty subtype. getNetworkInfo can return null on a
		            // device without that network type; the resulting exception is caught below
		            // and the array is returned as filled so far.
		            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		            String connectivityStatus = "";
		            if (info.getState() == NetworkInfo.State.CONNECTED) {
		            	connectivityStatus = "Wi-Fi";
		            } else {
		                info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		                if (info.getState() == NetworkInfo.State.CONNECTED) {
		                    connectivityStatus = "2G/3G";
		                }
		            }
		            networkType[0] = connectivityStatus;
		            
		            // At this point info holds the mobile network's details, so the subtype
		            // describes the mobile link.
		            if (connectivityStatus.equals("2G/3G")) {
		            	// etc. UMTS(WCDMA), HSDPA, LTE..
		            	networkType[1] = info.getSubtypeName();
		            }
	        	}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return networkType;
    }
    
    /**
     * 判断是否为Wi-Fi连接
     */
    public static boolean isWifiConnected(Context context) {
    	return "Wi-Fi".equals(getNetworkType(context)[0]);
    }
    
    /**
     * 判断是否为网络可用
     */
    public static boolean isNetworkAvailable(Context context) {
    	// Starting at true means any exception below, such as a missing permission, makes the
    	// method report the network as available.
    	boolean networkAvaiable = true;
    	try {
    		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
    		// isConnectedOrConnecting counts a link that is still being set up as available, and
    		// no active network gives false.
    		networkAvaiable = networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
    	} catch (Exception e) {}
    	return networkAvaiable;
    }
	
	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// getApplicationLabel returns a CharSequence, so it is converted to get a String.
		return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
