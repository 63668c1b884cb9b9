/*
 * Looks up the layout resource ID named umeng_common_download_notification through ResourceHelper
 * for the given context.
 */
package umeng.common;

import android.content.Context;

public class DownloadNotificationRes {
	public static int getDownloadNotificationId(Context context) {
		return ResourceHelper.getInstance(context).getLayout("umeng_common_download_notification");
	}
}
