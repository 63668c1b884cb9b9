/*
 * Each method asks ResourceHelper for a view ID by a fixed name: progress text, icon, progress
 * bar, title, and the rich notification's continue and cancel IDs. The lookup goes by string
 * rather than by a compiled constant, so these strings must match the resource names exactly.
 */
package umeng.common;

import android.content.Context;

public class NotificationResIds {
	
	/**
	 * ResourceHelper.getInstance is called again on every lookup with the context passed in.
	 */
	public static int getProgressTextId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_progress_text");
	}

	public static int getIconViewId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_icon_view");
	}

	public static int getProgressBarId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_progress_bar");
	}

	public static int getTitleId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_title");
	}
	
	public static int getRichNotificationContinueId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_rich_notification_continue");
	}
	
	public static int getRichNotificationCancelId(Context context) {
		return ResourceHelper.getInstance(context).getId("umeng_common_rich_notification_cancel");
	}
}
