/*
 * The two-button dialog built from a layout that also holds an input field, which getInput returns
 * so the caller can read what was typed when confirm is tapped.
 */
package cn.valririo.www.modules.common.dialog;

import android.content.Context;
import android.widget.EditText;

import cn.valririo.www.R;

/**
 * A dialog that asks for an amount, with a cancel and a confirm button.
 */
public class ConfirmDialog extends BaseDialog {

    protected ConfirmDialog(Context context) {
        super(context, R.layout.dialog_confirm);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Looked up on every call, so it always reflects the current text.
     */
    public EditText getInput() {
        return (EditText) findViewById(R.id.dialog_input);
    }
}
