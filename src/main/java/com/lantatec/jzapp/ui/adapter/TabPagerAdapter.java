package com.lantatec.jzapp.ui.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists that addTab keeps the same length, so one index gives
 * both a page and its title.
 */
public class TabPagerAdapter extends androidx.fragment.app.j {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(androidx.fragment.app.g fm) {
        super(fm);
    }

    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment bT(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence du(int position) {
        return titles.get(position);
    }
}
