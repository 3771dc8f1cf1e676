/*
 * A list adapter for a spinner-style dropdown turns each item into a white row that shows the
 * item's toString text. refreshData replaces the backing list and clamps a selection index into
 * its range. getView builds a row the first time and reuses it through a holder stored in the view
 * tag. Subclasses need add nothing, so callers can create it as an empty anonymous class.
 */
package com.renlelio.mkey.sof.activity.commonactivity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器，用于spiner中所显示的listview
 *
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mObjects = new ArrayList<T>();
    private LayoutInflater mInflater;
    private int mSelectItem = 0;//默认选项为0

    public AbstractSpinerAdapter(Context context) {
        init(context);
    }

    /**
     * 刷新数据信息
     */
    public void refreshData(List<T> objects, int selectItem) {
        // Keeps the caller's list itself rather than a copy. refreshData does not call
        // notifyDataSetChanged, so it is meant to be called before the adapter is attached.
        mObjects = objects;
        if (selectItem < 0) {
            selectItem = 0;
        }
        // Clamps to the last index: with 3 items a request for 5 becomes 2, and with an empty list
        // it becomes -1.
        if (selectItem >= objects.size()) {
            selectItem = mObjects.size() - 1;
        }
        mSelectItem = selectItem;

    }

    /**
     * 初始化操作
     *
     * @param context 上下文
     */
    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the item's text rather than the item, so getView works on that string.
        return mObjects.get(pos).toString();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // A new row is built only when there is no view to recycle; the holder in the tag saves
        // looking up the TextView again.
        if (view == null) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView mTextView = new TextView(mContext);
            LinearLayout.LayoutParams mTextView_lp = new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            mTextView_lp.setMargins(0, LayoutUtil.dip2px(mContext, 10), 0, LayoutUtil.dip2px(mContext, 10));
            mTextView.setLayoutParams(mTextView_lp);
            mTextView.setTextColor(Color.parseColor("#ff000000"));
            mTextView.setBackgroundColor(Color.parseColor("#ffffff"));
            linearLayout.addView(mTextView);
            view = linearLayout;
            holder = new ViewHolder();
            holder.mTextView = mTextView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        T data = (T) getItem(pos);
        holder.mTextView.setText(data.toString());
        return view;
    }

    public static class ViewHolder {
        public TextView mTextView;
    }

    public interface IOnItemSelectListener {
        public void onItemClick(int pos);
    }
}
