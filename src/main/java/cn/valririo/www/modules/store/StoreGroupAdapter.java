/*
 * Feeds a ListView from a list of SdkGroupStore, each row an item_store_group layout filled by a
 * StoreGroupViewHolder. getView makes a new holder on every call and calls bindViews before
 * bindStore. It never stores the holder as a tag, so a reused row has its views looked up and
 * filled again from scratch. The context field is package-visible because the holder reads strings
 * through owner.context.
 */
package cn.valririo.www.modules.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.valririo.www.R;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.SdkGroupStore;

import java.util.List;

public class StoreGroupAdapter extends BaseAdapter {
    Context context;
    private List<SdkGroupStore> groups;
    private LayoutInflater inflater;

    public StoreGroupAdapter(Context context, List<SdkGroupStore> groups) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
    }

    public int getCount() {
        // A null list counts as empty.
        return this.groups == null ? 0 : this.groups.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // The row position doubles as its id.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StoreGroupViewHolder holder;
        SdkGroupStore store;
        if (convertView != null) {
            Logger.log("AdapterListStoreGroup position:" + position);
            store = this.groups.get(position);
            holder = new StoreGroupViewHolder(this);
            holder.bindViews(convertView);
            holder.bindStore(store);
        } else {
            Logger.log("AdapterListStoreGroup position:" + position);
            convertView = this.inflater.inflate(R.layout.item_store_group, null);
            store = this.groups.get(position);
            holder = new StoreGroupViewHolder(this);
            holder.bindViews(convertView);
            holder.bindStore(store);
        }
        return convertView;
    }
}
