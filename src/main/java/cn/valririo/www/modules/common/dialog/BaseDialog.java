/*
 * Titleless dialog built from a given layout, with lookups for the content text and the two
 * buttons. create uses the standard layout; subclasses pass their own layouts, which must hold the
 * same button ids for getConfirmButton and getCancelButton to find anything.
 */
package cn.valririo.www.modules.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.R;

/**
 * A message with a cancel and a confirm button; the caller sets the text and the button actions
 * after show().
 */
public class BaseDialog extends Dialog {

    protected BaseDialog(Context context, int layoutId) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public static BaseDialog create(Context context) {
        return new BaseDialog(context, R.layout.dialog_base);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
    }

    /**
     * Looks the view up on every call; the result is null when the layout lacks the id.
     */
    public Button getConfirmButton() {
        return (Button) findViewById(R.id.dialog_confirm_btn);
    }

    public Button getCancelButton() {
        return (Button) findViewById(R.id.dialog_cancel_btn);
    }
}
