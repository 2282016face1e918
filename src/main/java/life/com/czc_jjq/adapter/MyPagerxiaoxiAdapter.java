package life.com.czc_jjq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: one page per fragment of the list, in list order.
 */
public class MyPagerxiaoxiAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyPagerxiaoxiAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
