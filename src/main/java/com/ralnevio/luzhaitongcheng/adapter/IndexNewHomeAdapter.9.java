package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.mode.IndexAdScrollMode;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * View holders for the home page sections. They are inner classes so they can read homeResult,
 * context and fragmentManager from this adapter, so homeResult must be set before any holder is
 * created.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter {
    private ProductsViewHolder2 productsHolder2;
    private Context context;
    private HomeResultBean homeResult;
    private FragmentManager fragmentManager;
    private List<AppHomeTemplatesEntity> templates;

    public class OsServiceViewHolder1 extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter1 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        private int displayCount=4;
        public View moreLayout,moreView;
        /**
         * displayCount comes from the template count, so the field's initial 4 is always replaced.
         * A count of zero or less shows no services but still shows the more link whenever the
         * list is nonempty.
         */
        public OsServiceViewHolder1(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            // The more link stays hidden unless the service list has more entries than the
            // template allows.
            moreLayout.setVisibility(View.GONE);
            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    // Only the first displayCount services are shown here. The full list opens
                    // through the more link.
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                padToColumns(services,4);
            }
            // Cells are square, one quarter of the screen less a 2.1 dp gap. For example, if
            // dip2px gives 6 px on a 1080 px screen, (1080 - 6) / 4 = 268 px.
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 2.1f)) / 4.0f);
            final BitmapParam paramList=new BitmapParam(width, width);
            adapter = new HomeOSServiceAdapter1(context, services,paramList);
            gridView.setAdapter(adapter);
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag carries the clicked position, and clicks without it are ignored.
                    // Position indexes the same services list passed to the adapter, including
                    // entries added by padToColumns.
                    if (view.getTag(R.id.tag_cliclted_tag) != null) {
                        int position = (int) view.getTag(R.id.tag_cliclted_tag);
                        final AppServiceEntity entity = services.get(position);
                        if (entity != null) {
                            // A non-empty url takes priority. The mapping route is used only when
                            // no url is set.
                            if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
                                MappingUtils.openUrl(IndexNewHomeAdapter.this.context, entity.getUrl(), entity.getTitle());
                            } else {
                                // 路由
                                MappingUtils.openMapping(IndexNewHomeAdapter.this.context, entity.getTitle(), entity.getMapping());
                            }
                        }
                    }
                }
            });
        }
    }

    public class OsViewHolder4 extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter4 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        public int displayCount=4;
        public View moreLayout,moreView;
        /**
         * Two-column variant of the service grid, sized like OsViewHolder but bound to
         * HomeOSServiceAdapter4. There is no item click listener here.
         */
        public OsViewHolder4(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            moreLayout.setVisibility(View.GONE);

            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            gridView.setNumColumns(2);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                // Padding uses 2 to match the two grid columns set above.
                padToColumns(services,2);
            }
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 0.7f)) / 2.0f);
            // The image height keeps a 320:132 ratio. A 540 px cell gives (int)(540 * 132 / 320) =
            // 222 px.
            final BitmapParam paramList=new BitmapParam(width, (int) (width * 132f / 320f));
            adapter = new HomeOSServiceAdapter4(context, services,paramList);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Same layout and sizing as OsViewHolder4, but bound to HomeOSServiceAdapter2.
     */
    public class OsViewHolder extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter2 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        public int displayCount=4;
        public View moreLayout,moreView;
        public OsViewHolder(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            moreLayout.setVisibility(View.GONE);

            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            gridView.setNumColumns(2);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                padToColumns(services,2);
            }
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 0.7f)) / 2.0f);
            final BitmapParam paramList=new BitmapParam(width, (int) (width * 132f / 320f));
            adapter = new HomeOSServiceAdapter2(context, services,paramList);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * 快捷菜单
     */
    public class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private PageIndicatorView indicator;
        private ViewPager pager;
        private HomeShortCutAdapter pagerAdapter;

        public ShortCutViewHolder(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            indicator = (PageIndicatorView) convertView.findViewById(R.id.pager_indicator);
            pager = (ViewPager) convertView.findViewById(R.id.pager);
            // Keeps the indicator dot in step with user swipes. Data changes are synced separately
            // at the end of bindShortcuts.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    indicator.setSelPosition(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        /**
         * Pages shortcuts into a ViewPager of two rows each. Template 2 uses 5 columns (10 per
         * page), other templates use 4 columns (8 per page), and cnt is the number of pages
         * allowed.
         */
        public void bindShortcuts(AppHomeTemplatesEntity appHomeTemplatesEntity) {
            int cnt = appHomeTemplatesEntity.getCnt();
            int typeCol=4;
            List<AppShortcutEntity> list = null;
            // With a null or empty shortcut list, list stays null and the pager keeps whatever it
            // showed before.
            if(appHomeTemplatesEntity.getTemplate()==2) {
                typeCol=5;
                if (homeResult.getmShortcuts() != null && !homeResult.getmShortcuts().isEmpty()) {
                    list = new ArrayList<AppShortcutEntity>();
                    // On overflow, exactly cnt * pageSize items are kept. The last slot is a
                    // synthetic "more" entry when index_set_more is set, otherwise the next real
                    // shortcut. For example, cnt = 2 gives 19 shortcuts plus "more".
                    if(homeResult.getmShortcuts().size()>cnt*10) {
                        for (int i = 0; i < cnt * 10 - 1; i++) {
                            list.add(homeResult.getmShortcuts().get(i));
                        }
                        if(homeResult.getIndex_set_more()!=null && homeResult.getIndex_set_more().length()>0) {
                            AppShortcutEntity moreAppShortcutEntity=new AppShortcutEntity();
                            moreAppShortcutEntity.setImageUrl(homeResult.getIndex_set_more());
                            moreAppShortcutEntity.setIndex_set_more_name(homeResult.getIndex_set_more_name());
                            moreAppShortcutEntity.setIndex_set_more_show(homeResult.getIndex_set_more_show());
                            moreAppShortcutEntity.setColor(homeResult.getIndex_set_more_color());
                            moreAppShortcutEntity.setMore(true);
                            list.add(moreAppShortcutEntity);
                        }else{
                            list.add(homeResult.getmShortcuts().get(cnt*10-1));
                        }
                    }else{
                        list.addAll(homeResult.getmShortcuts());
                    }
                }
            }else {
                if (homeResult.getmShortcuts() != null && !homeResult.getmShortcuts().isEmpty()) {
                    list = new ArrayList<AppShortcutEntity>();
                    if(homeResult.getmShortcuts().size()>cnt*8) {
                        for (int i = 0; i < cnt * 8 - 1; i++) {
                            list.add(homeResult.getmShortcuts().get(i));
                        }
                        if(homeResult.getIndex_set_more()!=null && homeResult.getIndex_set_more().length()>0) {
                            AppShortcutEntity moreAppShortcutEntity=new AppShortcutEntity();
                            moreAppShortcutEntity.setImageUrl(homeResult.getIndex_set_more());
                            moreAppShortcutEntity.setIndex_set_more_name(homeResult.getIndex_set_more_name());
                            moreAppShortcutEntity.setIndex_set_more_show(homeResult.getIndex_set_more_show());
                            moreAppShortcutEntity.setColor(homeResult.getIndex_set_more_color());
                            moreAppShortcutEntity.setMore(true);
                            list.add(moreAppShortcutEntity);
                        }else{
                            list.add(homeResult.getmShortcuts().get(cnt*8-1));
                        }
                    }else{
                        list.addAll(homeResult.getmShortcuts());
                    }
                }
            }
            if (list != null) {
                // Cells are square, screen width divided by the column count. A single row is used
                // only when everything fits in one row. For example, 1080 / 5 = 216 px per cell
                // gives a pager height of 432 px for two rows.
                int width = DensityUtils.getDisplayMetrics(context).widthPixels / typeCol;
                int row = list.size() <= typeCol ? 1 : 2;
                int height = width * row;
                pager.getLayoutParams().height = height;

                final int pageSize = typeCol * 2;
                // Ceiling division. For example, 23 shortcuts at 8 per page give 3 pages of 8, 8
                // and 7.
                int count = list.size() / pageSize;
                if (list.size() % pageSize > 0) {
                    count = count + 1;
                }
                List<List<AppShortcutEntity>> pages = new ArrayList<List<AppShortcutEntity>>();
                for (int i = 0; i < count; i++) {
                    List<AppShortcutEntity> pageList = new ArrayList<AppShortcutEntity>();
                    int end = (i + 1) * pageSize > list.size() ? list.size() : (i + 1) * pageSize;
                    for (int j = i * pageSize; j < end; j++) {
                        pageList.add(list.get(j));
                    }
                    pages.add(pageList);
                }
                // A single page, or a template allowing only one, needs no indicator.
                if (cnt == 1 || pages.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                indicator.setPageCountAdaptive(pages.size());
                // The existing adapter is refilled instead of replaced, so rebinding keeps the
                // pager's current page.
                if (pagerAdapter != null) {
                    pagerAdapter.setmDataList(pages);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    pagerAdapter = new HomeShortCutAdapter(fragmentManager, pages,typeCol);
                    pager.setAdapter(pagerAdapter);
                }
                // Refilling data does not fire onPageSelected, so the indicator is set from the
                // pager directly.
                final int currentIndex=pager.getCurrentItem();
                indicator.setSelPosition(currentIndex);
            }
        }
    }

    /**
     * 广告条
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        IndexAdScrollMode scrollMode;
        View adView;

        /**
         * Ads are bound as soon as the holder is created. bindAds can be called again later to
         * rebind.
         */
        public AdViewHolder(Context context, View view) {
            super(view);
            adView = view;
            bindAds();
        }

        public void bindAds() {
            if (homeResult.getmAdvList() != null && homeResult.getmAdvList().size() > 0) {
                // The scroll mode is created only once ads exist, and it is reused on later binds.
                // Until then restartAds and pauseScroll do nothing.
                if (scrollMode == null) {
                    scrollMode = new IndexAdScrollMode(adView);
                }
                scrollMode.bindAds(homeResult.getmAdvList());
            }
        }

        public void restartAds() {
            if (scrollMode != null) {
                // Stopping first ensures only one scroll cycle runs after a restart.
                scrollMode.stopScroll();
                scrollMode.startScroll();
            }
        }

        public void pauseScroll() {
            if (scrollMode != null) {
                scrollMode.stopScroll();
            }
        }
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(itemView);
        }
    }


}
