/*
 * Builds a paged emoji keyboard. init merges the emojis of every group into one list and cuts it
 * into pages of PAGE_SIZE. Each page is a 7-column GridView whose cell after the last emoji is a
 * delete key. The ViewPager's adapter hands out these prebuilt page views. Taps go to the listener
 * inherited from EaseEmojiconMenuBase. The pager stays empty until init runs, and each later call
 * rebuilds every page and installs a new adapter.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.emojicon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.ease.EaseEmojicon;
import com.ralnevio.luzhaitongcheng.ease.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情按页排成 7 列 3 行，每页最后一格是删除键，左右翻页
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /** emojis on a page; the last cell is the delete key */
    private static final int PAGE_SIZE = COLUMNS * ROWS - 1;

    private ViewPager pager;
    /**
     * Filled only by init and cleared at its start. The adapter reads this list, so each position
     * always gets the same view object.
     */
    private List<View> pages = new ArrayList<>();

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // The pager is 150dp high, converted to px with the screen density: 300px at density 2.0.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (150 * getResources().getDisplayMetrics().density)));
    }

    /**
     * Shows the emojis of all groups.
     */
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        // Groups are merged in the order given, so one page can hold emojis from two groups; group
        // boundaries are not kept.
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EaseEmojiconGroupEntity group : groupEntities) {
            emojicons.addAll(group.getEmojiconList());
        }
        // Pages from an earlier init are dropped here, because the adapter's getCount reads this
        // list.
        pages.clear();
        // Start steps 0, 20, 40 for 45 emojis, and Math.min trims the last slice to subList(40,
        // 45). With no emojis the loop makes no pages, and the pager shows nothing.
        for (int start = 0; start < emojicons.size(); start += PAGE_SIZE) {
            pages.add(createPage(emojicons.subList(start, Math.min(start + PAGE_SIZE, emojicons.size()))));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity test
                // matches it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are never created here: the stored page is attached, and destroyItem only
                // detaches it, so it can be added again later.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View createPage(final List<EaseEmojicon> pageEmojicons) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell more than the emojis, for the delete key. A short last page puts it
                // right after its last emoji.
                return pageEmojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no emoji, so it yields null.
                return position < pageEmojicons.size() ? pageEmojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are 40dp high. At density 2.0 that is 80px, and icon padding is 80 / 6 =
                // 13px on each side. convertView is ignored, so every call makes a new view.
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                // The delete cell sits at index pageEmojicons.size(), one past the last emoji. The
                // click handler uses the same test.
                if (position == pageEmojicons.size()) {
                    TextView deleteView = new TextView(getContext());
                    deleteView.setGravity(Gravity.CENTER);
                    deleteView.setText("\u232b");
                    deleteView.setTextSize(22);
                    deleteView.setLayoutParams(new AbsListViewParams(size));
                    return deleteView;
                }
                ImageView iconView = new ImageView(getContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = size / 6;
                iconView.setPadding(padding, padding, padding, padding);
                iconView.setLayoutParams(new AbsListViewParams(size));
                EaseEmojicon emojicon = pageEmojicons.get(position);
                // A big expression shows its bigIcon only when it is non-zero; otherwise, and for
                // every other type, icon is used.
                iconView.setImageResource(emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION && emojicon.getBigIcon() != 0
                        ? emojicon.getBigIcon() : emojicon.getIcon());
                return iconView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, every tap, delete included, is ignored.
                if (listener == null) {
                    return;
                }
                if (position == pageEmojicons.size()) {
                    listener.onBackspace();
                } else {
                    listener.onEmojiconSelected(pageEmojicons.get(position));
                }
            }
        });
        LinearLayout page = new LinearLayout(getContext());
        page.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return page;
    }

    /**
     * GridView children need AbsListView layout params; these fill the column width and take the
     * given height in px.
     */
    private static class AbsListViewParams extends android.widget.AbsListView.LayoutParams {
        AbsListViewParams(int height) {
            super(android.widget.AbsListView.LayoutParams.MATCH_PARENT, height);
        }
    }
}
