/*
 * Abstract list adapter that keeps three separate lists of menu beans (max, near, min) and reports
 * a fixed row count of three to the list view. Only the first list backs getItem, removal and
 * clearing. The three add methods each append to their own list and then ask the view to redraw.
 */
package life.com.czc_jjq.view;

import android.util.Log;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import life.com.czc_jjq.bean.Caidan;

public abstract class Base_Z2_Adapter extends BaseAdapter {
	public List<Caidan.DataBean.MaxBean> mDataList = new ArrayList<Caidan.DataBean.MaxBean>();
	public List<Caidan.DataBean.NearBean> mDataList2 = new ArrayList<Caidan.DataBean.NearBean>();;
	public List<Caidan.DataBean.MinBean> mDataList3 = new ArrayList<Caidan.DataBean.MinBean>();;

	protected final String TAG = getClass().getSimpleName();

    public List<Caidan.DataBean.MaxBean> getmDataList() {
        return mDataList;
    }

    /**
     * Replaces the list reference itself, so later adds and removes change the caller's list
     * object.
     */
    public void setmDataList(List<Caidan.DataBean.MaxBean> mDataList) {
        this.mDataList = mDataList;
    }

    public List<Caidan.DataBean.NearBean> getmDataList2() {
        return mDataList2;
    }

    public void setmDataList2(List<Caidan.DataBean.NearBean> mDataList2) {
        this.mDataList2 = mDataList2;
    }

    public List<Caidan.DataBean.MinBean> getmDataList3() {
        return mDataList3;
    }

    public void setmDataList3(List<Caidan.DataBean.MinBean> mDataList3) {
        this.mDataList3 = mDataList3;
    }

    @Override
    public int getCount() {
    	Log.e("777","77"+mDataList.size());
    	// The count is three whatever the list sizes, so subclasses must cope with positions that
    	// have no data behind them.
    	return 3;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end of the first list give null instead of throwing; for example,
        // with two items, position 2 returns null.
        return position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row ID is simply the position, so IDs are not stable when items move.
        return position;
    }

    /**
     * Returns true only if the list changed, so an empty input returns false but still triggers a
     * redraw.
     */
    public boolean addItem(List<Caidan.DataBean.MaxBean> items) {
        boolean addResult = mDataList.addAll(items);
        notifyDataSetChanged();
        return addResult;
    }
    public boolean addItem2(List<Caidan.DataBean.NearBean> items) {
        boolean addResult = mDataList2.addAll(items);
        notifyDataSetChanged();
        return addResult;
    }
    public boolean addItem3(List<Caidan.DataBean.MinBean> items) {
        boolean addResult = mDataList3.addAll(items);
        notifyDataSetChanged();
        return addResult;
    }

    /**
     * These removal methods and clear change only the first list and do not call
     * notifyDataSetChanged, so callers must refresh the view themselves.
     */
    public boolean removeItem(Object object) {
        return mDataList.remove(object);
    }

    public Object removeItem(int location) {
        return mDataList.remove(location);
    }

    public boolean removeAll(Collection<? extends Object> collection) {
        return mDataList.removeAll(collection);
    }

    public void clear() {
    	mDataList.clear();
    }

}
