/*
 * Pages through a list of image strings, creating a new InfoImagesItemFragment for each page and
 * passing the string in its arguments under "image_value". As a FragmentStatePagerAdapter, it
 * saves and destroys fragments that leave the pager's kept range and calls getItem again when such
 * a page comes back. The overridden destroyItem, getItemPosition and instantiateItem only delegate
 * to that base behaviour.
 */
package com.ralnevio.luzhaitongcheng.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.fragment.InfoImagesItemFragment;

import java.util.List;

public class InfoImagesAdapter extends FragmentStatePagerAdapter {

    private List<String> imagesList;

    public InfoImagesAdapter(FragmentManager fm, List<String> imagesList) {
        super(fm);
        this.imagesList = imagesList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {

        // A null list gives zero pages instead of throwing.
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new InfoImagesItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_value", imagesList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
