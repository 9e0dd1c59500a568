/*
 * Builds the rows of a RecyclerView from a list of ProductIndexEntity, one row per entry, and
 * picks each row's layout from that entry's index type. getItemViewType passes the code through
 * unchanged. onCreateViewHolder and onBindViewHolder each turn the code into a ProductModeType and
 * switch on it, so a given code always gets the same layout and the same inner holder. Every
 * holder reads a PublicTplsEntity and its list of PublicLinkEntity. The three-tile holders fill
 * their own image and text views, while the grid holders pass the links to a nested adapter. All
 * sizes come from contentWidth, which the constructor turns into values that every holder shares,
 * and taps open a link through MappingUtils.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductThreePicAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductTwoEightAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductModeShopCartItemAdapter;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

/**
 * Holds the source list and the sizes derived from the row width. The holders are inner,
 * non-static classes, so they read context, contentWidth, imageSize, spacingHeight and
 * itemClickListener directly from this instance.
 */
public class IndexTakeAwayAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ProductIndexEntity> entities;
    /**
     * One listener is shared by every text tile of every holder. It finds its target from the
     * tapped view's tag, so a tile does nothing when tapped until bind has set that tag.
     */
    private MenuItemClickListener itemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Width in pixels that rows, images and grids are sized against. The worked numbers in these
     * comments assume 1080.
     */
    private int contentWidth;
    /**
     * Width and height of each image in the two three-tile text layouts. It is also the size
     * handed to both eight-picture grid adapters.
     */
    private int imageSize;
    /**
     * Height of the spacer placed above every row except the first. Each holder sets it again on
     * every bind.
     */
    private int spacingHeight;
    private LayoutInflater inflater;
    private OneBigTwoSmallHolder oneBigTwoSmallHolder;
    private OneBigTwoSmallHolderNoTxt oneBigTwoSmallNoTxtHolder;
    private TwoSmallOneBigHolder  twoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt  twoSmallOneBigNoTxtHolder;
    private TwoLineEightPicHolder twoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt twoLineEightPicNoTxtHolder;
    private ThreePicInLineHolder threePicInLineHolder;
    private TxtLeftPicRightHolder txtLeftPicRightHolder;
    private TxtRightPicLeftHolder txtRightPicLeftHolder;
    private Mode8TwoPicHolder mode8TwoPicHolder;
    public IndexTakeAwayAdapter(Context context, List<ProductIndexEntity> entities, int contentWidth) {
        this.context = context;
        this.entities = entities;
        this.contentWidth = contentWidth;
        // A quarter of the width plus whatever DensityUtils.dip2px returns for 10. With a width of
        // 1080 and a return value of 30, this gives 270 + 30 = 300.
        this.imageSize = (int) (contentWidth / 4F) + DensityUtils.dip2px(this.context, 10);
        // The width times 0.01385, truncated to an int. For example, 1080 * 0.01385 = 14.958,
        // which becomes 14.
        this.spacingHeight = (int)(contentWidth * 0.01385);
        this.inflater = LayoutInflater.from(this.context);
        // Made here, before any holder exists, so each holder constructor can attach this same
        // instance.
        this.itemClickListener = new MenuItemClickListener();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and the other methods
        // never index into it.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw index code doubles as the view type, so entries with equal codes share recycled
        // holders, and onCreateViewHolder receives this same code back.
        return entities.get(position).getIndex_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The code is converted again here. Each cast below depends on onCreateViewHolder having
        // built that exact holder class for the same code.
        ProductIndexEntity entity = entities.get(position);
        ProductModeType type = ProductModeType.fromCode(entity.getIndex_type());
        // Only the ten listed mode types are bound. Any other value passes through the switch
        // without touching the holder.
        switch (type){
            case OneBigTwoSmall:
                oneBigTwoSmallHolder = (OneBigTwoSmallHolder)holder;
                oneBigTwoSmallHolder.bind(entity,position);
                break;
            case OneBigTwoSmallNoTxt:
                oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt)holder;
                oneBigTwoSmallNoTxtHolder.bind(entity,position);
                break;
            case TwoSmallOneBig:
                twoSmallOneBigHolder = (TwoSmallOneBigHolder)holder;
                twoSmallOneBigHolder.bind(entity,position);
                break;
            case TwoSmallOneBigNoTxt:
                twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt)holder;
                twoSmallOneBigNoTxtHolder.bind(entity,position);
                break;
            case TwoLineEightPic:
                twoLineEightPicHolder = (TwoLineEightPicHolder)holder;
                twoLineEightPicHolder.bind(entity,position);
                break;
            case TwoLineEightPicNoTxt:
                twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt)holder;
                twoLineEightPicNoTxtHolder.bind(entity,position);
                break;
            case TxtLeftPicRight:
                txtLeftPicRightHolder = (TxtLeftPicRightHolder)holder;
                txtLeftPicRightHolder.bind(entity,position);
                break;
            case TxtRightPicLeft:
                txtRightPicLeftHolder = (TxtRightPicLeftHolder)holder;
                txtRightPicLeftHolder.bind(entity,position);
                break;
            case ThreePicInLine:
                threePicInLineHolder = (ThreePicInLineHolder)holder;
                threePicInLineHolder.bind(entity,position);
                break;
            case MODE8TwoPic:
                mode8TwoPicHolder = (Mode8TwoPicHolder) holder;
                mode8TwoPicHolder.bind(entity,position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remains null when the type matches none of the cases, and in that case null is what gets
        // returned.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        ProductModeType type = ProductModeType.fromCode(viewType);
        switch(type){
            case OneBigTwoSmall:
                view = inflater.inflate(R.layout.item_new_index_1b2s,null);
                holder = new OneBigTwoSmallHolder(view);
                break;
            case OneBigTwoSmallNoTxt:
                view = inflater.inflate(R.layout.item_new_index_1b2s_no_txt,null);
                holder = new OneBigTwoSmallHolderNoTxt(view);
                break;
            case TwoSmallOneBig:
                view = inflater.inflate(R.layout.item_new_index_2s1b,null);
                holder = new TwoSmallOneBigHolder(view);
                break;
            case TwoSmallOneBigNoTxt:
                view = inflater.inflate(R.layout.item_new_index_2s1b_no_txt,null);
                holder = new TwoSmallOneBigHolderNoTxt(view);
                break;
            case TwoLineEightPic:
                // Both eight-picture types inflate this same layout. They differ only in the mode
                // flag their holders pass to FindProductTwoEightAdapter.
                view = inflater.inflate(R.layout.item_new_index_2s8,null);
                holder = new TwoLineEightPicHolder(view);
                break;
            case TwoLineEightPicNoTxt:
                view = inflater.inflate(R.layout.item_new_index_2s8,null);
                holder = new TwoLineEightPicHolderNoTxt(view);
                break;
            case TxtLeftPicRight:
                // Text-left and text-right rows share one layout. Their holders pass 0 or 1 to
                // ProductModeShopCartItemAdapter to choose the arrangement.
                view = inflater.inflate(R.layout.item_new_index_txt,null);
                holder = new TxtLeftPicRightHolder(view);
                break;
            case TxtRightPicLeft:
                view = inflater.inflate(R.layout.item_new_index_txt,null);
                holder = new TxtRightPicLeftHolder(view);
                break;
            case ThreePicInLine:
                view = inflater.inflate(R.layout.item_new_index_3pc,null);
                holder = new ThreePicInLineHolder(view);
                break;
            case MODE8TwoPic:
                // The Mode8 row has its own layout, but its holder looks up the same grid id that
                // the three-picture row uses.
                view = inflater.inflate(R.layout.item_new_index_8_two_pic,null);
                holder = new Mode8TwoPicHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 1大2小
     */
    class OneBigTwoSmallHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row. It starts hidden, and bind turns it on for every position except
         * 0.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        /**
         * Bottom bar. The constructor hides it and bind never shows it.
         */
        private LinearLayout bottomLayout;

        /**
         * Links from the most recent bind. Each bind replaces the whole list.
         */
        private List<PublicLinkEntity> links;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;

        private TextView titleOne;
        private TextView subtitleOne;
        private TextView descOne;

        private TextView titleTwo;
        private TextView subtitleTwo;
        private TextView descTwo;

        private TextView titleThree;
        private TextView subtitleThree;
        private TextView descThree;

        /**
         * Clickable wrappers, one per tile. Each carries its tile's PublicLinkEntity as a tag, and
         * the shared listener reads that tag.
         */
        private RelativeLayout itemOne;
        private RelativeLayout itemTwo;
        private RelativeLayout itemThree;

        /**
         * Block holding the three tiles. Its height is fixed at half the content width.
         */
        private LinearLayout container;


        public OneBigTwoSmallHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);

            imageOne = itemView.findViewById(R.id.index_pic_one);
            imageTwo = itemView.findViewById(R.id.index_pic_two);
            imageThree = itemView.findViewById(R.id.index_pic_three);
            titleOne = itemView.findViewById(R.id.index_title_one);
            subtitleOne = itemView.findViewById(R.id.index_subtitle_one);
            descOne = itemView.findViewById(R.id.index_txt_desc_one);
            titleTwo = itemView.findViewById(R.id.index_title_two);
            subtitleTwo = itemView.findViewById(R.id.index_subtitle_two);
            descTwo = itemView.findViewById(R.id.index_txt_desc_two);

            titleThree = itemView.findViewById(R.id.index_title_three);
            subtitleThree = itemView.findViewById(R.id.index_subtitle_three);
            descThree = itemView.findViewById(R.id.index_txt_desc_three);

            itemOne = itemView.findViewById(R.id.index_item_one);
            itemTwo = itemView.findViewById(R.id.index_item_two);
            itemThree = itemView.findViewById(R.id.index_item_three);

            // Half of the width, so 1080 gives 540. This becomes the height of the whole
            // three-tile block.
            int halfHeight = (int) (contentWidth / 2F);
            // The images are square with side imageSize, which is 300 in the running example.
            int imageHeight = imageSize;
            container = itemView.findViewById(R.id.index_one_big_two_small);
            container.getLayoutParams().height = halfHeight;
            // These sizes are written once per holder. Recycled holders keep them because
            // contentWidth never changes after construction.
            imageOne.getLayoutParams().width = imageSize;
            imageOne.getLayoutParams().height = imageHeight;
            imageTwo.getLayoutParams().width = imageSize;
            imageTwo.getLayoutParams().height = imageHeight;
            imageThree.getLayoutParams().width = imageSize;
            imageThree.getLayoutParams().height = imageHeight;

            // Listeners are attached here, once. The link that a tap opens depends only on the tag
            // the latest bind placed on that tile.
            itemOne.setOnClickListener(itemClickListener);
            itemTwo.setOnClickListener(itemClickListener);
            itemThree.setOnClickListener(itemClickListener);

            // Both start hidden. bind shows or hides the spacer each time, while the bottom bar
            // stays hidden for this holder's lifetime.
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        private void bind(ProductIndexEntity entity,int position){
            // For null or non-template data, this returns before touching any view. The spacer,
            // tiles and tags then keep what the previous bind of this holder left.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            // The spacer is made visible for every row after position 0 and hidden at position 0,
            // and its height is set on each bind.
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // All three tiles are hidden first so a recycled holder shows no tile left over from
            // another row. INVISIBLE, unlike GONE, keeps their space, so the block does not reflow
            // when fewer than three links arrive.
            itemOne.setVisibility(View.INVISIBLE);
            itemTwo.setVisibility(View.INVISIBLE);
            itemThree.setVisibility(View.INVISIBLE);

            links = tplEntity.getLink();
            // With a null or empty link list the method stops here, and all three tiles stay
            // hidden.
            if(links == null || links.size() <= 0) return;
            // Index 0, 1 and 2 each fill their own tile, and any links past the third fall through
            // the switch unused. For example, two links show tiles one and two and leave the third
            // invisible.
            for(int i = 0; i < links.size(); i ++){
                PublicLinkEntity link = links.get(i);
                switch (i){
                    case 0:
                        bitmapManager.displayImage(imageOne,link.getPic());
                        titleOne.setText(link.getTitle());
                        subtitleOne.setText(link.getSubtitle());
                        descOne.setText(link.getDescp());
                        // This tag is the only thing the shared click listener uses to decide
                        // which link to open.
                        itemOne.setTag(link);
                        // Colors arrive as hex digits without the leading '#', for example
                        // "FF3300" or "80FF3300". Color.parseColor throws IllegalArgumentException
                        // for anything it cannot read. An empty color restores the text color the
                        // view had before its first bind.
                        ViewUtils.applyTextColor(titleOne, link.gettColor());
                        ViewUtils.applyTextColor(subtitleOne, link.getScolor());
                        ViewUtils.applyTextColor(descOne, link.getDcolor());
                        // The tile becomes visible only after its image, texts, tag and colors are
                        // set.
                        itemOne.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bitmapManager.displayImage(imageTwo,links.get(i).getPic());
                        titleTwo.setText(link.getTitle());
                        subtitleTwo.setText(link.getSubtitle());
                        descTwo.setText(link.getDescp());
                        itemTwo.setTag(link);
                        ViewUtils.applyTextColor(titleTwo, link.gettColor());
                        ViewUtils.applyTextColor(subtitleTwo, link.getScolor());
                        ViewUtils.applyTextColor(descTwo, link.getDcolor());
                        // Tile two is filled in the same order as tile one: picture, three texts,
                        // tag, colors, then visibility.
                        itemTwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bitmapManager.displayImage(imageThree,links.get(i).getPic());
                        titleThree.setText(link.getTitle());
                        subtitleThree.setText(link.getSubtitle());
                        descThree.setText(link.getDescp());
                        itemThree.setTag(link);
                        ViewUtils.applyTextColor(titleThree, link.gettColor());
                        ViewUtils.applyTextColor(subtitleThree, link.getScolor());
                        ViewUtils.applyTextColor(descThree, link.getDcolor());
                        // The third tile is the last one; a fourth link would match no case.
                        itemThree.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 1大2小 无文字
     */
    class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row. Its visibility and height are handled in bind, as in the text
         * version.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;

        /**
         * Links from the most recent bind.
         */
        private List<PublicLinkEntity> links;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;

        /**
         * Block holding the three images. There are no text views and no tile wrappers.
         */
        private LinearLayout container;

        public OneBigTwoSmallHolderNoTxt(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            imageOne = itemView.findViewById(R.id.index_pic_one);
            imageTwo = itemView.findViewById(R.id.index_pic_two);
            imageThree = itemView.findViewById(R.id.index_pic_three);
            container = itemView.findViewById(R.id.index_one_big_two_small);
            // Integer half of the width, so 1080 gives 540. The text holders compute the same
            // value through a float division and a cast.
            container.getLayoutParams().height = contentWidth / 2;

            // Hidden at creation. bind controls the spacer from then on, and the bottom bar never
            // reappears.
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Non-template or null data returns at once and leaves the views as the last bind set
            // them.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // This layout has no wrappers, so the images themselves are hidden here and shown
            // again as their links are found.
            imageOne.setVisibility(View.INVISIBLE);
            imageTwo.setVisibility(View.INVISIBLE);
            imageThree.setVisibility(View.INVISIBLE);

            links = tplEntity.getLink();
            // No links means all three images stay hidden.
            if(links == null || links.size() <= 0) return;
            for(int i = 0; i < links.size(); i ++){
                switch (i){
                    case 0:
                        imageOne.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageOne,links.get(i).getPic());
                        // Each bind attaches a new listener that holds this link directly, because
                        // no tag is used here. A recycled image therefore opens the link of the
                        // row it now shows.
                        imageOne.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 1:
                        imageTwo.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageTwo,links.get(i).getPic());
                        // Same steps for the second image, bound to the link at index 1.
                        imageTwo.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 2:
                        imageThree.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageThree,links.get(i).getPic());
                        // The third image takes the link at index 2; any later links are not
                        // shown.
                        imageThree.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                }
            }
        }
    }

    /**
     * 2小1大
     */
    class TwoSmallOneBigHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer shown above every row after the first.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;

        /**
         * Links from the most recent bind, replaced each time.
         */
        private List<PublicLinkEntity> links;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;

        private TextView titleOne;
        private TextView subtitleOne;
        private TextView descOne;

        private TextView titleTwo;
        private TextView subtitleTwo;
        private TextView descTwo;

        private TextView titleThree;
        private TextView subtitleThree;
        private TextView descThree;

        /**
         * Clickable tile wrappers. They carry the link as a tag, exactly as in the one-big holder.
         */
        private RelativeLayout itemOne;
        private RelativeLayout itemTwo;
        private RelativeLayout itemThree;

        private LinearLayout container;

        public TwoSmallOneBigHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            imageOne = itemView.findViewById(R.id.index_pic_one);
            imageTwo = itemView.findViewById(R.id.index_pic_two);
            imageThree = itemView.findViewById(R.id.index_pic_three);

            titleOne = itemView.findViewById(R.id.index_title_one);
            subtitleOne = itemView.findViewById(R.id.index_subtitle_one);
            descOne = itemView.findViewById(R.id.index_txt_desc_one);

            titleTwo = itemView.findViewById(R.id.index_title_two);
            subtitleTwo = itemView.findViewById(R.id.index_subtitle_two);
            descTwo = itemView.findViewById(R.id.index_txt_desc_two);

            titleThree = itemView.findViewById(R.id.index_title_three);
            subtitleThree = itemView.findViewById(R.id.index_subtitle_three);
            descThree = itemView.findViewById(R.id.index_txt_desc_three);
            itemOne = itemView.findViewById(R.id.index_item_one);
            itemTwo = itemView.findViewById(R.id.index_item_two);
            itemThree = itemView.findViewById(R.id.index_item_three);

            // Same sizing as the one-big text holder. With a width of 1080 the block is 540 high
            // and each image 300 square, and only the inflated layout differs.
            int halfHeight = (int) (contentWidth / 2F);
            int imageHeight = imageSize;

            // The container is found under the same id that the one-big layouts use.
            container = itemView.findViewById(R.id.index_one_big_two_small);
            container.getLayoutParams().height = halfHeight;
            imageOne.getLayoutParams().width = imageSize;
            imageOne.getLayoutParams().height = imageHeight;
            imageTwo.getLayoutParams().width = imageSize;
            imageTwo.getLayoutParams().height = imageHeight;
            imageThree.getLayoutParams().width = imageSize;
            imageThree.getLayoutParams().height = imageHeight;

            // The shared tag-reading listener. Clicks take effect only once bind has tagged the
            // tile.
            itemOne.setOnClickListener(itemClickListener);
            itemTwo.setOnClickListener(itemClickListener);
            itemThree.setOnClickListener(itemClickListener);


            // The spacer is handled per bind from here on, and the bottom bar stays hidden.
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

        }
        /**
         * Same steps as OneBigTwoSmallHolder.bind: reset all tiles, fill up to three from the
         * links, and apply hex colors, restoring the original color where none is given.
         */
        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data leaves the row exactly as this holder last showed it.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // All tiles are reset to invisible before filling, so a recycled holder cannot show
            // tiles left from another row while the layout keeps their space.
            itemOne.setVisibility(View.INVISIBLE);
            itemTwo.setVisibility(View.INVISIBLE);
            itemThree.setVisibility(View.INVISIBLE);

            links = tplEntity.getLink();
            // An empty or null list leaves every tile hidden.
            if(links == null || links.size() <= 0) return;
            // Links map to tiles by index, at most three. Extra links are skipped, and missing
            // ones leave their tile invisible.
            for(int i = 0; i < links.size(); i ++){
                PublicLinkEntity link = links.get(i);
                switch (i){
                    case 0:
                        bitmapManager.displayImage(imageOne,links.get(i).getPic());
                        titleOne.setText(link.getTitle());
                        subtitleOne.setText(link.getSubtitle());
                        descOne.setText(link.getDescp());
                        // The tag must be set for the click on this tile to navigate.
                        itemOne.setTag(link);
                        ViewUtils.applyTextColor(titleOne, link.gettColor());
                        ViewUtils.applyTextColor(subtitleOne, link.getScolor());
                        ViewUtils.applyTextColor(descOne, link.getDcolor());
                        itemOne.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bitmapManager.displayImage(imageTwo,links.get(i).getPic());
                        titleTwo.setText(link.getTitle());
                        subtitleTwo.setText(link.getSubtitle());
                        descTwo.setText(link.getDescp());
                        itemTwo.setTag(link);
                        ViewUtils.applyTextColor(titleTwo, link.gettColor());
                        ViewUtils.applyTextColor(subtitleTwo, link.getScolor());
                        ViewUtils.applyTextColor(descTwo, link.getDcolor());

                        itemTwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bitmapManager.displayImage(imageThree,links.get(i).getPic());
                        titleThree.setText(link.getTitle());
                        subtitleThree.setText(link.getSubtitle());
                        descThree.setText(link.getDescp());
                        // The third tile is tagged and colored before being shown, like the other
                        // two.
                        itemThree.setTag(link);
                        ViewUtils.applyTextColor(titleThree, link.gettColor());
                        ViewUtils.applyTextColor(subtitleThree, link.getScolor());
                        ViewUtils.applyTextColor(descThree, link.getDcolor());
                        itemThree.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 2小1大 无文字
     */
    class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, controlled in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;

        /**
         * Links from the most recent bind.
         */
        private List<PublicLinkEntity> links;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;

        private LinearLayout container;

        public TwoSmallOneBigHolderNoTxt(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            imageOne = itemView.findViewById(R.id.index_pic_one);
            imageTwo = itemView.findViewById(R.id.index_pic_two);
            imageThree = itemView.findViewById(R.id.index_pic_three);
            container = itemView.findViewById(R.id.index_one_big_two_small);
            // Integer half of the width sets the block height, so 1080 gives 540.
            container.getLayoutParams().height = contentWidth / 2;

            // Starts hidden. Only the spacer changes afterwards.
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data returns without changing any view.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // The images are hidden directly because this layout has no tile wrappers.
            imageOne.setVisibility(View.INVISIBLE);
            imageTwo.setVisibility(View.INVISIBLE);
            imageThree.setVisibility(View.INVISIBLE);

            links = tplEntity.getLink();
            // No links leaves all images hidden.
            if(links == null || links.size() <= 0) return;
            for(int i = 0; i < links.size(); i ++){
                switch (i){
                    case 0:
                        imageOne.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageOne,links.get(i).getPic());
                        // A new per-link listener is attached on every bind, so the image always
                        // opens the link it was last bound to.
                        imageOne.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 1:
                        imageTwo.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageTwo,links.get(i).getPic());
                        imageTwo.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        break;
                    case 2:
                        imageThree.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(imageThree,links.get(i).getPic());
                        imageThree.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                        // Links after the third match no case and are ignored.
                        break;
                }
            }
        }
    }

    /**
     * 两行8个
     */
    class TwoLineEightPicHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        /**
         * Grid that shows the link pictures. Its cells come from the nested adapter.
         */
        private IGridView gridView;
        /**
         * One nested adapter per holder. bind refills it with new links instead of creating a new
         * one.
         */
        private FindProductTwoEightAdapter adapter;

        public TwoLineEightPicHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);

            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            gridView = itemView.findViewById(R.id.index_two_line_eight_pic);
            // Mode 1 together with imageSize. The no-text holder below passes 0 and is otherwise
            // identical.
            adapter = new FindProductTwoEightAdapter(context,1,imageSize);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data leaves the grid showing whatever it had before.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // The new links go into the adapter first, and then the adapter is attached again so
            // the grid draws from the new data.
            adapter.setData(tplEntity.getLink());
            gridView.setAdapter(adapter);
        }
    }


    /**
     * 两行8个 无文字
     */
    class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        private IGridView gridView;
        /**
         * Nested adapter created once with mode 0 and reused on every bind.
         */
        private FindProductTwoEightAdapter adapter;
        public TwoLineEightPicHolderNoTxt(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);

            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            gridView = itemView.findViewById(R.id.index_two_line_eight_pic);
            // Mode 0 is the only difference from the text version, which passes 1.
            adapter = new FindProductTwoEightAdapter(context,0,imageSize);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data returns before the grid is touched.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity)entity.getDataObject();
            // Data is set first and the adapter attached afterwards, the same order as in the text
            // version.
            adapter.setData(tplEntity.getLink());
            gridView.setAdapter(adapter);

        }
    }

    /**
     * 3pc 一行三个
     */
    class ThreePicInLineHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        private IGridView gridView;
        private FindProductThreePicAdapter adapter;
        /**
         * Size of each of the three cells in the single row. It also fixes the grid's height.
         */
        private int itemSize;

        public ThreePicInLineHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            gridView = itemView.findViewById(R.id.three_white_pic);

            // Three gaps of the value DensityUtils.dip2px returns for 10 come off the width before
            // it is split in three. With 1080 and a gap of 30, (1080 - 90) / 3 = 330.
            itemSize = (contentWidth - DensityUtils.dip2px(context, 10) * 3) / 3;
            // The grid is only one cell size tall, so it is laid out for a single row.
            gridView.getLayoutParams().height = itemSize;
            // The nested adapter gets the same cell size, so cells and grid height agree.
            adapter = new FindProductThreePicAdapter(context,itemSize);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data returns without changing the grid.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity) entity.getDataObject();
            // Here the adapter is attached before its data is set, which is the reverse of the
            // order the other grid holders use.
            gridView.setAdapter(adapter);
            adapter.setData(tplEntity.getLink());
        }
    }

    /**
     * 左字右图
     */
    class TxtLeftPicRightHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        /**
         * Grid listing the shop items. Its vertical spacing depends on the template type.
         */
        private IGridView gridView;
        private ProductModeShopCartItemAdapter adapter;

        public TxtLeftPicRightHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            gridView = itemView.findViewById(R.id.asv_shop_list);
            // Mode 0 with the full content width. The text-right holder passes 1 and is otherwise
            // the same.
            adapter = new ProductModeShopCartItemAdapter(context,0,contentWidth);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data leaves the grid untouched.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity) entity.getDataObject();
            // Template type 0 gives rows no vertical spacing, and every other type gives a spacing
            // of 1.
            if(tplEntity.getType() == 0){
                gridView.setVerticalSpacing(0);
            }else{
                gridView.setVerticalSpacing(1);
            }
            // The nested adapter gets both the links and the template type, so each item can be
            // drawn according to that type.
            adapter.setData(tplEntity.getLink(),tplEntity.getType());
            gridView.setAdapter(adapter);

        }
    }

    /**
     * 右字左图
     */
    class TxtRightPicLeftHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        private IGridView gridView;
        /**
         * Nested adapter created once in mode 1 and reused on every bind.
         */
        private ProductModeShopCartItemAdapter adapter;
        public TxtRightPicLeftHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            gridView = itemView.findViewById(R.id.asv_shop_list);
            // Mode 1 with the full content width; the text-left holder passes 0.
            adapter = new ProductModeShopCartItemAdapter(context,1,contentWidth);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data returns before any view changes.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity) entity.getDataObject();
            // Links and template type go to the adapter before the spacing is chosen and the
            // adapter is attached.
            adapter.setData(tplEntity.getLink(),tplEntity.getType());
            // The same spacing rule as the text-left row: 0 for template type 0, otherwise 1.
            if(tplEntity.getType() == 0){
                gridView.setVerticalSpacing(0);
            }else{
                gridView.setVerticalSpacing(1);
            }
            gridView.setAdapter(adapter);
        }
    }

    /**
     * 8两图效果
     */
    class Mode8TwoPicHolder extends RecyclerView.ViewHolder{
        /**
         * Spacer above the row, toggled by position in bind.
         */
        private PercentLinearLayout percentLayout;
        private View divider;
        private LinearLayout bottomLayout;
        private IGridView gridView;
        /**
         * Nested adapter sized from the content width and refilled on each bind.
         */
        private TakeAwayIndexMode8DataAdapter adapter;
        public Mode8TwoPicHolder(View itemView) {
            super(itemView);
            percentLayout = itemView.findViewById(R.id.index_make_space);
            divider = itemView.findViewById(R.id.index_bg_two_divider);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);

            percentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            // The grid is looked up under the same id the three-picture layout uses, here inside
            // the Mode8 layout.
            gridView = itemView.findViewById(R.id.three_white_pic);
            // Receives the full content width rather than a per-cell size.
            adapter = new TakeAwayIndexMode8DataAdapter(context,contentWidth);
        }

        private void bind(ProductIndexEntity entity,int position){
            // Null or non-template data returns without refilling the adapter.
            if(entity == null || !(entity.getDataObject() instanceof PublicTplsEntity)) return;
            percentLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            percentLayout.getLayoutParams().height = spacingHeight;
            PublicTplsEntity tplEntity = (PublicTplsEntity) entity.getDataObject();
            // The links are passed through setEntities, and the adapter is then attached again so
            // the grid rebuilds from them.
            adapter.setEntities(tplEntity.getLink());
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Works out the link from the tapped view's tag, so one instance can serve every tile. A view
     * whose tag is null or not a PublicLinkEntity is ignored.
     */
    private class MenuItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(view.getTag() instanceof PublicLinkEntity){
                PublicLinkEntity entity = (PublicLinkEntity) view.getTag();
                // Navigation receives the link's title and its mapping value.
                MappingUtils.navigateByPublicMapping(context,entity.getTitle(),entity.getMapping());
            }
        }
    }

    /**
     * Holds one link, fixed when it is constructed, for image-only rows where no tag is set. Each
     * bind of those rows builds a new one.
     */
    private class MenuItemPositionClickListener implements View.OnClickListener{
        private PublicLinkEntity link;
        public MenuItemPositionClickListener(PublicLinkEntity link) {
            this.link = link;
        }

        @Override
        public void onClick(View view) {
            // Uses the same navigation call as the tag-based listener, applied to the link
            // captured at bind time.
            MappingUtils.navigateByPublicMapping(context, link.getTitle(), link.getMapping());
        }
    }
}
