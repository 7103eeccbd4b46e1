package adapter;

import android.widget.BaseAdapter;

/**
 * Base of the grid and list adapters that keep their own rows: a subclass gives getCount and
 * getView; an item's id is its position. No row object is exposed through getItem.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
