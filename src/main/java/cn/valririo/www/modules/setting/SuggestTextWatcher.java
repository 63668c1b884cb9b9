/*
 * Keeps the remaining-character counter of ActivitySettingSuggest in step with its feedback box.
 */
package cn.valririo.www.modules.setting;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valririo.www.R;

/**
 * 输入框变化监听器
 */
class SuggestTextWatcher implements TextWatcher {

    final ActivitySettingSuggest suggest;

    /**
     * 输入框变化监听器,用于显示剩余可输入字数（上限500字）
     */
    SuggestTextWatcher(ActivitySettingSuggest activitySetting) {
        suggest = activitySetting;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reads the activity's own field instead of s, once after every edit.
        String content = suggest.contentEdit.getText().toString();
        // The count is clamped at 0: 120 characters shows 380, and 520 shows 0. The 500 limit is
        // only displayed, not enforced here.
        if (content.length() >= 500) {
            suggest.countView.setText("0" + suggest.getString(R.string.suggestion_left_character));
        } else {
            int leftCount = 500 - content.length();
            suggest.countView.setText(leftCount + suggest.getString(R.string.suggestion_left_character));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
