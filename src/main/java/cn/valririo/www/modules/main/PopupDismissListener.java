/*
 * Closes ActivityMain's category popup when the view it is attached to is clicked.
 */
package cn.valririo.www.modules.main;

import android.view.View;

/**
 * 关闭分类弹出菜单。
 */
class PopupDismissListener implements View.OnClickListener {
    final ActivityMain activity;

    PopupDismissListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.categoryPopup.dismiss();
    }
}
