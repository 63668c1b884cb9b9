/*
 * Turns each text change into a delayed search request: non-blank text is posted as message 888
 * after 700 ms, and SearchHandler runs it only if the field still holds that text.
 */
package cn.valririo.www.modules.product;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ActivityProductSearch activity;

    SearchTextWatcher(ActivityProductSearch activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int
            count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int
            before, int count) {
        String content = s.toString().trim();
        // Blank or whitespace-only text clears the list instead of searching.
        if (!content.equals("")) {
            Message msg = new Message();
            msg.what = 888;
            msg.obj = content;
            ActivityProductSearch.handler.sendMessageDelayed(msg, 700);
        } else {
            activity.listView.setAdapter(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
