/*
 * Two-button dialog on the update layout: setMessage fills the version news and setCancelText
 * relabels the cancel button, which this layout must hold under the shared cancel id.
 */
package cn.valririo.www.modules.common.dialog;

import android.app.Activity;
import android.widget.TextView;

import cn.valririo.www.R;

/**
 * Offers a newer version: the news of the version (hidden until the caller shows it), "later"
 * and "update now".
 */
public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Activity activity) {
        super(activity, R.layout.dialog_update);
    }

    public void setMessage(String message) {
        getMessageView().setText(message);
    }

    /**
     * Exposed so the caller can change its visibility, as the text starts hidden.
     */
    public TextView getMessageView() {
        return (TextView) findViewById(R.id.update_message);
    }

    public void setCancelText(String text) {
        getCancelButton().setText(text);
    }
}
