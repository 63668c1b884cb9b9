/*
 * Backs the category popup's list directly with AppState.categories. Count, item and row text are
 * read from that list on every call, so the popup shows whatever it holds when drawn. Rows use the
 * platform's simple_list_item_1 layout and are recycled.
 */
package cn.valririo.www.modules.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valririo.www.app.AppState;

/**
 * 分类弹出菜单的列表：每个商品分类一行。
 */
class PopupCategoryAdapter extends BaseAdapter {
    private final Context context;

    PopupCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppState.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return AppState.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform's simple_list_item_1 is a TextView, which the cast below
            // relies on, both for new and for recycled rows.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(AppState.categories.get(position).getDisplayName());
        return convertView;
    }
}
