/*
 * Shows promotional link cells in one of two layouts (a video-style layout when layoutType is 0,
 * the common image layout otherwise). There are also two display modes: displayMode 0 shows only a
 * background image, and any other mode shows an icon, a title and a description. Callers construct
 * it with the window width, then call setData and optionally setCountEntity before the list asks
 * for views; when present, the count entity replaces some descriptions with counts. Every cell
 * root carries its link as a tag and uses this adapter as its click listener, which navigates
 * through MappingUtils.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexCountEnitity;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;

import java.util.List;

public class ProductModeShopCartItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<PublicLinkEntity> links;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private int halfItemWidth;
    private int itemHeight;
    private ProductIndexCountEnitity countEntity;

    private int layoutType;//0视频类型 1普通图片

    private int displayMode;//用来区分展示的模式

    /**
     * windowWidth is in pixels. For example, 1080 gives halfItemWidth 540 and itemHeight 270.
     */
    public ProductModeShopCartItemAdapter(Context context, int layoutType, int windowWidth) {
        this.context = context;
        this.layoutType = layoutType;
        this.inflater = LayoutInflater.from(this.context);
        halfItemWidth = (int) (((float) windowWidth) / 2f);
        itemHeight = (int) (((float) windowWidth) / 4f);
    }

    /**
     * 根据类别设置统计的数量信息
     */
    private void setCountText(PublicLinkEntity entity, TextView tvDesp) {
        // Without a mapping nothing is replaced, and the description set by getView stays.
        PublicMappingEntity mapping = entity.getMapping();
        if (mapping != null) {
            // The mapping type is a numeric string, and Integer.valueOf throws
            // NumberFormatException otherwise. Unlisted types leave the text already set. The
            // caller ensures countEntity is non-null.
            switch (Integer.valueOf(mapping.getType())) {
                case 6:
                    //商品按分数购买
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getScore_cnt()));

                    break;
                case 27:
                    //限时体验
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getNew_cnt()));

                    break;
                case 26:
                    //商品抢购
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getPanic_cnt()));
                    break;
                case 20:
                    //商品限时购买
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getTime_cnt()));
                    break;
                case 19:
                    //拼团
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getGroup_cnt()));
                    break;
                case 28:
                    //全球购
                    tvDesp.setText(StringUtils.formatRedCount(context, countEntity.getGlobal_cnt()));
                    break;
            }
        }
    }

    /**
     * Neither this setter nor setData refreshes the list. New values appear only when getView next
     * runs.
     */
    public void setCountEntity(ProductIndexCountEnitity countEntity) {
        this.countEntity = countEntity;
    }

    /**
     * imageType becomes displayMode. A value of 0 selects background-only cells, and any other
     * value selects the detail cells.
     */
    public void setData(List<PublicLinkEntity> links, int imageType) {
        this.links = links;
        this.displayMode = imageType;
    }

    @Override
    public int getCount() {
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call with no parent. That is why the root's layout
        // params are set explicitly below.
        if (layoutType == 0) {
            convertView = inflater.inflate(R.layout.layout_find_shop_video_img_item, null);
        } else {
            convertView = inflater.inflate(R.layout.layout_find_shop_common_img_item, null);
        }

        RelativeLayout layoutRoot = (RelativeLayout) convertView.findViewById(R.id.item_layout);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvDesp = (TextView) convertView.findViewById(R.id.tv_desp);
        RelativeLayout rlDetailLayout = (RelativeLayout) convertView.findViewById(R.id.detail_layout);
        ImageView ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
        // AbsListView.LayoutParams suits a list or grid parent. They fix each cell's height to a
        // quarter of the window width.
        layoutRoot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

        PublicLinkEntity link = links.get(position);
        if (displayMode == 0) {
            //背景
            ivBg.setVisibility(View.VISIBLE);
            rlDetailLayout.setVisibility(View.GONE);
            bitmapManager.displayImage(ivBg, link.getPic());
        } else {
            ivBg.setVisibility(View.GONE);
            rlDetailLayout.setVisibility(View.VISIBLE);
            bitmapManager.displayImage(ivIcon, link.getPic());
            tvTitle.setText(link.getTitle());
            // The link's own description is shown unless a mapped count replaces it.
            tvDesp.setText(link.getDescp());
            // The mapped count applies only once a count entity has been set. Until then the
            // description text stays.
            if(countEntity != null){
                setCountText(link, tvDesp);
            }
            // Both color strings are hex without '#'. Either one is applied only when it is
            // non-empty.
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(link.getDcolor())) {
                tvDesp.setTextColor(Color.parseColor("#" + link.getDcolor()));
            }
            //标题字体颜色
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(link.gettColor())) {
                tvTitle.setTextColor(Color.parseColor("#" + link.gettColor()));
            }
        }

        // The tag lets the single shared onClick find which link was tapped.
        layoutRoot.setTag(link);
        layoutRoot.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without a PublicLinkEntity tag are ignored.
        if (tag instanceof PublicLinkEntity) {
            PublicLinkEntity link = (PublicLinkEntity) tag;
            PublicLinkEntity publicLinkEntity = link;
            // Navigation uses the link's title together with its mapping.
            MappingUtils.navigateByPublicMapping(context, publicLinkEntity.getTitle(), publicLinkEntity.getMapping());
        }
    }
}
