/*
 * Drives the image carousel at the top of a details page. getItem builds one ImageFragment per
 * image and gives each the whole URL array plus its own index. The fragment shows its image and,
 * on tap, calls IntentUtils.showImageUrls with the same array and index, so the viewer starts at
 * that picture. Calling setmImages and then notifyDataSetChanged rebuilds every page.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

/**
 * 详情页顶部的图片轮播, 每页一张图片; 点击图片打开大图浏览, 从该图开始
 */
public class FindShopsDetailsAdapter extends FragmentStatePagerAdapter {

    private String[] mImages;

    public FindShopsDetailsAdapter(FragmentManager fm, String[] images) {
        super(fm);
        this.mImages = images;
    }

    /**
     * 更换图片, 调用方随后 notifyDataSetChanged
     */
    public void setmImages(String[] images) {
        this.mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        // The whole array is passed, not a single URL, because the viewer opened on tap needs
        // every image.
        return ImageFragment.newInstance(mImages, position);
    }

    @Override
    public int getCount() {
        // A null array gives no pages.
        return mImages == null ? 0 : mImages.length;
    }

    /**
     * Pages are rebuilt after notifyDataSetChanged, so new images replace the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        // Each fragment keeps its array in its own arguments, so a page that was kept would go on
        // showing the old image. Dropping every page makes getItem run again with the current
        // mImages.
        return POSITION_NONE;
    }

    /**
     * 一张图片
     */
    public static class ImageFragment extends Fragment {
        private static final String KEY_IMAGES = "images";
        private static final String KEY_POSITION = "position";

        /**
         * The data goes into the arguments Bundle rather than constructor fields because the
         * framework recreates fragments with the no-argument constructor and restores only their
         * arguments.
         */
        public static ImageFragment newInstance(String[] images, int position) {
            ImageFragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray(KEY_IMAGES, images);
            bundle.putInt(KEY_POSITION, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_find_shops_details_image, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.shops_details_image_iv);
            final String[] images = getArguments().getStringArray(KEY_IMAGES);
            final int position = getArguments().getInt(KEY_POSITION);
            BitmapManager.getInstance().displayImage(imageView, images[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showImageUrls(v.getContext(), images, position);
                }
            });
            return view;
        }
    }
}
