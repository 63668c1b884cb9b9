/*
 * Keeps the detail screen's image counter in step with the selected item, writing the one-based
 * position over the list size.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 产品详细设置 - 显示当前选中项序号监听
 */
class PageIndicatorListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductDetail detail;
    final List items;

    PageIndicatorListener(ActivityProductDetail detail, List list) {
        this.detail = detail;
        this.items = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty list the counter is left as it is. For example, position 2 in a
        // list of 5 shows 3/5.
        if (this.items != null && this.items.size() > 0) {
            this.detail.imageCounter.setText((position + 1) + "/" + this.items.size());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
