/*
 * Turns a tap in the popup list into the same selection as tapping that category's tab. It then
 * scrolls the tab list to it and closes the popup.
 */
package cn.valririo.www.modules.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中弹出菜单中的分类：切换到该分类按钮并关闭菜单。
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;

    PopupItemClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Category index i is tab i + 3, after the three fixed tabs.
        activity.onItemClick(activity.categoryListView, view, position + 3, id);
        // Moved after the click handling so the tab strip scrolls to the category just selected.
        activity.categoryListView.setSelection(position + 3);
        activity.categoryPopup.dismiss();
    }
}
