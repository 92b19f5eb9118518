/*
 * Adapter base that keeps the list given to setData, counts an unset list as empty and uses each
 * position as its item id; subclasses build the rows.
 */
package com.lordator.truck.driver.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lordator.truck.driver.common.AppContext;

import java.util.List;

/**
 * List adapter over mDatas; subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext = AppContext.getInstance().getContext();
    protected List<T> mDatas;

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this does not check for null, so call it only with a position below
        // getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
