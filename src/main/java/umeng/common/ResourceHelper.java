/*
 * Looks up resource ids in the app's own package by name and type through Resources.getIdentifier.
 * One instance is kept for the process, built on the first call and holding that context's
 * application context.
 */
package umeng.common;

import android.content.Context;

/**
 * Finds the app's resource ids by type and name.
 */
public class ResourceHelper {
	private static ResourceHelper instance;
	private final Context context;

	private ResourceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ResourceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceHelper(context);
		}
		return instance;
	}

	public int getLayout(String name) {
		return getIdentifier(name, "layout");
	}

	public int getId(String name) {
		return getIdentifier(name, "id");
	}

	private int getIdentifier(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so an unknown
		// name gives 0 and no exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
