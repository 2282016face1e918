/*
 * Stand-in for RollViewPager's com.jude.rollviewpager.HintView: the page indicator a RollPagerView shows.
 */
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
