/*
 * Under Robolectric, replaces Activity.showDialog(int, Bundle) so that the activity's own
 * onCreateDialog(int, Bundle) builds each dialog once per id. The shadow keeps that dialog in its
 * own map and runs onPrepareDialog before every show.
 */
package cn.valririo.www;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of showDialog: a device builds a managed dialog with onCreateDialog(int, Bundle)
 * (whose default calls onCreateDialog(int)), keeps it by id and prepares it before each show;
 * Robolectric's own showDialog calls only onCreateDialog(int).
 */
@Implements(Activity.class)
public class ShadowDeviceActivity extends ShadowActivity {
    @RealObject
    private Activity activity;
    /**
     * Holds one dialog per id for the life of this shadow. An id whose create call returned null
     * is never stored, so it is asked again on the next show.
     */
    private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
                    from(int.class, id), from(Bundle.class, args));
            // A null from onCreateDialog means there is no dialog for this id, so the method
            // returns false without preparing or showing anything.
            if (dialog == null) {
                return false;
            }
            dialogs.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
                from(int.class, id), from(Dialog.class, dialog), from(Bundle.class, args));
        dialog.show();
        return true;
    }
}
