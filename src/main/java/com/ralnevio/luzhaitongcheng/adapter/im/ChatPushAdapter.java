/*
 * Renders a list of push messages in a RecyclerView, choosing one of five row layouts for each
 * message. getItemViewType maps a message's push type to a view-type code, and for city-life and
 * game pushes it also checks whether the message carries a non-empty sublist. onCreateViewHolder
 * inflates the layout and holder for that code, and onBindViewHolder recomputes the same code to
 * fill the holder. During binding, each row's container stores its adapter position under
 * R.id.id_key. The adapter is the shared click and long-click listener: it reads that position
 * back and passes it to the registered item listeners. Image sizes are computed once from the
 * screen width in the constructor and reused on every bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.utils.PushUtils;
import com.ralnevio.luzhaitongcheng.widget.recyleview.CalculationLinearManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own View.OnClickListener and View.OnLongClickListener, so one instance serves
 * every row container and tells rows apart only by the position tag written at bind time.
 */
public class ChatPushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    private Context context;
    private List<ChatPushMessage> messages;
    private ItemClickListern clickListener;
    private ItemLongClickListern longClickListener;
    /**
     * These view-type codes are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder. The values must stay distinct, and the two switches
     * must pair each code with the same holder class.
     */
    private final int viewTypeDriver = 1;
    private final int viewTypeDriver1 = 3;
    private final int viewTypeDriver3 = 4;
    private final int viewTypeDriver4 = 5;
    private final int viewTypeDriver2 = 6;

    /**
     * Pixel sizes for the palm row's cover image (item*) and the large image of the city-life and
     * game rows (big*). They are fixed at construction, so a later change of screen width is not
     * picked up.
     */
    int itemImageWidth;
    int itemImageHeight;
    int bigImageWidth;
    int bigImageHeight;

    public ChatPushAdapter(Context context, List<ChatPushMessage> messages){
        this.messages = messages;
        this.context = context;
        // The cover is the screen width minus 70dp, with height at a 500:135 ratio. For example,
        // on a 1080px screen where 70dp is 210px, the width is 870 and the height is 870*135/500f
        // = 234.9, truncated to 234.
        itemImageWidth = DensityUtils.getScreenWidth(this.context) - DensityUtils.dip2px(context,70);
        itemImageHeight = (int) (itemImageWidth * 135 / 500f);

        // The large image is the screen width minus 40dp, with height at a 640:340 ratio. If 40dp
        // is 120px on a 1080px screen, that gives 960 by 960*340/640 = 510.
        bigImageWidth = DensityUtils.getScreenWidth(this.context) - DensityUtils.dip2px(context,40);
        bigImageHeight = (int) (bigImageWidth * 340 / 640f);
    }


    /**
     * Unlike getItemCount, this does not guard against a null list, and an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public ChatPushMessage getItem(int position){
        return messages.get(position);
    }

    /**
     * Only one item click listener is held, and a later call replaces it. With none set, onClick
     * does nothing.
     */
    public void setOnItemClickListener(ItemClickListern clickListener){
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListern clickListener){
        this.longClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatPushMessage message =  getItem(position);
        int type = message.getType();

        // Order matters: the sublist checks for city-life and game pushes must run before their
        // plain checks, or rows with sub-items would get the single-image layout. A row qualifies
        // only when subarraysnum is positive and the sublist is non-null and non-empty. For
        // example, a GAME push with subarraysnum 2 and a two-element sublist yields code 5, while
        // the same push with an empty sublist yields code 4.
        if(type ==PushType.CITYLIFE.getValue() &&  message.getSubarraysnum() > 0 && message.getSublist() != null && !message.getSublist().isEmpty()){
            return viewTypeDriver4;
        }

        if(type ==PushType.GAME.getValue() &&  message.getSubarraysnum() > 0 && message.getSublist() != null && !message.getSublist().isEmpty()){
            return viewTypeDriver4;
        }

        if(type ==PushType.CITYLIFE.getValue() ) return viewTypeDriver3;

        if(type ==PushType.GAME.getValue() ) return viewTypeDriver3;

        // JOB pushes get code 3 and PALM pushes code 6. Every other type, including 0, falls
        // through to the basic code 1.
        if(type ==PushType.JOB.getValue() ) return viewTypeDriver1;

        if(type ==PushType.PALM.getValue() ) return viewTypeDriver2;

        return  viewTypeDriver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by recomputing the view type rather than inspecting the holder. It
        // matches the holder only while onCreateViewHolder maps codes the same way; a mismatch
        // fails with a ClassCastException.
        ChatPushMessage message = messages.get(position);
        int type = getItemViewType(position);
        if(type == viewTypeDriver){
            DriverViewHolder driverViewHolder = (DriverViewHolder) holder;
            // An empty title falls back to the content, so the first line shows the content
            // whenever there is no title. The subtitle shows the content in either case.
            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder.title.setText(message.getContent());
            }else{
                driverViewHolder.title.setText(message.getTitle());
            }
            driverViewHolder.subtitle.setText(message.getContent());

            // Type 0 pushes show the logo URL from the home result's about section when it is
            // present. Other types, or a missing logo, use the local icon that PushUtils returns
            // for the push type.
            if(message.getType() == 0){
                String appImg = null;
                if(BaseApplication.getInstance().getHomeResult().getAbout() != null ){
                    appImg = BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl();
                }
                if(!StringUtils.isNullOrEmpty(appImg)){
                    BitmapManager.getInstance().displayImage(((DriverViewHolder) holder).image,appImg);
                }else {
                    ((DriverViewHolder) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
                }
            }else{
                ((DriverViewHolder) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
            }
            // Layouts without a time view skip both the time and date fields. A formatting
            // exception is only printed, so the two text views keep whatever text they held
            // before.
            if(driverViewHolder.time != null ) {
                try {
                    driverViewHolder.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                    driverViewHolder.date.setText(DateUtil.formatChineseDate(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The position is stored on the container so the one shared listener can identify the
            // row. onClick and onLongClick parse it back with Integer.parseInt, which is why the
            // tag must be set on every bind.
            driverViewHolder.container.setTag(R.id.id_key,position);
            driverViewHolder.container.setOnClickListener(this);
            driverViewHolder.container.setOnLongClickListener(this);

            // PALM rows get a view-details label in one colour and all other types a view-now
            // label in another. The text is reset on every bind, so recycled holders do not keep
            // the previous label.
            if(message.getType() == PushType.PALM.getValue()){
                driverViewHolder.tag.setText("查看详情>");
                driverViewHolder.tag.setTextColor(context.getResources().getColor(R.color.font_3399ff));;
            }else{
                driverViewHolder.tag.setText("立即查看");
                driverViewHolder.tag.setTextColor(context.getResources().getColor(R.color.font_1b));;
            }
            // The action label is visible only when the message has a mapping whose type is
            // non-empty and not "-1"; otherwise it is GONE. Both outcomes are set explicitly
            // because holders are recycled.
            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder.tag.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == viewTypeDriver1){
            DriverViewHolder1 driverViewHolder1 = (DriverViewHolder1) holder;
            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder1.title.setText(message.getContent());
            }else{
                driverViewHolder1.title.setText(message.getTitle());
            }
            driverViewHolder1.subtitle.setText(message.getContent());
            // JOB rows prefer the message's own advicon URL for the icon and fall back to the type
            // icon when it is empty.
            if(!StringUtils.isNullOrEmpty(message.getAdvicon())){
                BitmapManager.getInstance().displayImage(((DriverViewHolder1) holder).image,message.getAdvicon());
            }else {
                ((DriverViewHolder1) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
            }
            if(driverViewHolder1.time != null ) {
                try {
                    driverViewHolder1.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                    driverViewHolder1.date.setText(DateUtil.formatChineseDate(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            driverViewHolder1.container.setTag(R.id.id_key,position);
            driverViewHolder1.container.setOnClickListener(this);
            driverViewHolder1.container.setOnLongClickListener(this);
            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder1.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder1.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder1.tag.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == viewTypeDriver2){
            // Palm rows show no date. Their title, subtitle and time follow the same rules as the
            // basic row.
            DriverViewHolder2 driverViewHolder2 = (DriverViewHolder2) holder;

            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder2.title.setText(message.getContent());
            }else{
                driverViewHolder2.title.setText(message.getTitle());
            }
            driverViewHolder2.subtitle.setText(message.getContent());
            if(driverViewHolder2.time != null ) {
                try {
                    driverViewHolder2.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike the basic row, palm rows try the app logo whatever the message type is.
            String appImg = null;
            if(BaseApplication.getInstance().getHomeResult().getAbout() != null ){
                appImg = BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl();
            }
            if(!StringUtils.isNullOrEmpty(appImg)){
                BitmapManager.getInstance().displayImage(((DriverViewHolder2) holder).image,appImg);
            }else {
                ((DriverViewHolder2) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
            }

            ((DriverViewHolder2) holder).coverImage.getLayoutParams().width=itemImageWidth;
            ((DriverViewHolder2) holder).coverImage.getLayoutParams().height=itemImageHeight;
            // The cover takes the precomputed item size. It is hidden when there is no advicon URL
            // and made visible again otherwise, because a recycled holder may still have the
            // previous row's visibility.
            if(StringUtils.isNullOrEmpty(message.getAdvicon())){
                ((DriverViewHolder2) holder).coverImage.setVisibility(View.GONE);
            }else{
                ((DriverViewHolder2) holder).coverImage.setVisibility(View.VISIBLE);
                BitmapManager.getInstance().displayImage(((DriverViewHolder2) holder).coverImage,message.getAdvicon());
            }
            driverViewHolder2.container.setTag(R.id.id_key,position);
            driverViewHolder2.container.setOnClickListener(this);
            driverViewHolder2.container.setOnLongClickListener(this);

            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder2.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder2.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder2.tag.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == viewTypeDriver3){
            DriverViewHolder3 driverViewHolder3 = (DriverViewHolder3) holder;
            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder3.title.setText(message.getContent());
            }else{
                driverViewHolder3.title.setText(message.getTitle());
            }

            // An empty content hides and clears the subtitle, and otherwise shows it again, so a
            // recycled holder never shows stale text or leaves a blank gap.
            if(StringUtils.isNullOrEmpty(message.getContent())){
                driverViewHolder3.subtitle.setVisibility(View.GONE);
                driverViewHolder3.subtitle.setText(null);
            }else{
                driverViewHolder3.subtitle.setVisibility(View.VISIBLE);
                driverViewHolder3.subtitle.setText(message.getContent());
            }

            // Layout params are set before the image is loaded, so the view takes the large size.
            // The advicon URL is passed to BitmapManager without an empty check.
            driverViewHolder3.image.getLayoutParams().width = bigImageWidth;
            driverViewHolder3.image.getLayoutParams().height = bigImageHeight;
            BitmapManager.getInstance().displayImage(((DriverViewHolder3) holder).image,message.getAdvicon());

            if(driverViewHolder3.time != null ) {
                try {
                    driverViewHolder3.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                    driverViewHolder3.date.setText(DateUtil.formatChineseDate(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            driverViewHolder3.container.setTag(R.id.id_key,position);
            driverViewHolder3.container.setOnClickListener(this);
            driverViewHolder3.container.setOnLongClickListener(this);
            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder3.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder3.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder3.tag.setVisibility(View.VISIBLE);
                }
            }
        }else if(type == viewTypeDriver4){
            // These rows have no subtitle or date. Their content lives in the nested sub-item
            // list.
            DriverViewHolder4 driverViewHolder4 = (DriverViewHolder4) holder;

            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder4.title.setText(message.getContent());
            }else{
                driverViewHolder4.title.setText(message.getTitle());
            }
            driverViewHolder4.image.getLayoutParams().width = bigImageWidth;
            driverViewHolder4.image.getLayoutParams().height = bigImageHeight;
            BitmapManager.getInstance().displayImage(((DriverViewHolder4) holder).image,message.getAdvicon());

            if(driverViewHolder4.time != null ) {
                try {
                    driverViewHolder4.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            driverViewHolder4.container.setTag(R.id.id_key,position);
            driverViewHolder4.container.setOnClickListener(this);
            driverViewHolder4.container.setOnLongClickListener(this);

            // Copies the message's sublist into the nested list. It is non-empty here, because
            // getItemViewType returns this code only when it is.
            driverViewHolder4.setSublist(message.getSublist());

            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder4.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder4.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder4.tag.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Fallback for any code other than the five above. It binds exactly like the basic
            // row, matching the fallback holder created in onCreateViewHolder.
            DriverViewHolder driverViewHolder = (DriverViewHolder) holder;
            if(StringUtils.isNullOrEmpty(message.getTitle())){
                driverViewHolder.title.setText(message.getContent());
            }else{
                driverViewHolder.title.setText(message.getTitle());
            }
            driverViewHolder.subtitle.setText(message.getContent());

            if(message.getType() == 0){
                String appImg = null;
                if(BaseApplication.getInstance().getHomeResult().getAbout() != null ){
                    appImg = BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl();
                }
                if(!StringUtils.isNullOrEmpty(appImg)){
                    BitmapManager.getInstance().displayImage(((DriverViewHolder) holder).image,appImg);
                }else {
                    ((DriverViewHolder) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
                }
            }else{
                ((DriverViewHolder) holder).image.setImageResource(PushUtils.getPushIcon(message.getType()));
            }

            if(driverViewHolder.time != null ) {
                try {
                    driverViewHolder.time.setText(DateUtil.formatRelativeDateTime(message.getTimestamp()));
                    driverViewHolder.date.setText(DateUtil.formatChineseDate(message.getTimestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            driverViewHolder.container.setTag(R.id.id_key,position);
            driverViewHolder.container.setOnClickListener(this);
            driverViewHolder.container.setOnLongClickListener(this);
            AppShortcutEntity.Mapping mapObj = message.getMapObj();
            if(driverViewHolder.tag != null){
                if(mapObj == null || StringUtils.isNullOrEmpty(mapObj.getType()) || "-1".equals(mapObj.getType())){
                    driverViewHolder.tag.setVisibility(View.GONE);
                }else{
                    driverViewHolder.tag.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            // The position comes from the tag set during binding, not from the holder. It can go
            // stale if items are inserted or removed without rebinding.
            clickListener.onItemClick(Integer.parseInt(v.getTag(R.id.id_key ).toString()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each code inflates its own layout. Code 6 uses the palm layout, and unknown codes get
        // the basic layout and holder, so onBindViewHolder's fallback cast holds.
        if(viewType ==viewTypeDriver) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_driver, parent, false);
            holder = new DriverViewHolder(view);
        }else if(viewType == viewTypeDriver1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_driver1, parent, false);
            holder = new DriverViewHolder1(view);
        }else if(viewType == viewTypeDriver2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_palm, parent, false);
            holder = new DriverViewHolder2(view);
        }else if(viewType == viewTypeDriver3){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_driver3, parent, false);
            holder = new DriverViewHolder3(view);
        }else if(viewType == viewTypeDriver4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_driver4, parent, false);
            holder = new DriverViewHolder4(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_push_driver, parent, false);
            holder = new DriverViewHolder(view);
        }
        return holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(longClickListener != null){
            longClickListener.onItemLongClick(Integer.parseInt(v.getTag(R.id.id_key ).toString()));
        }
        // Returning true consumes the long press even when no listener is set, so no click fires
        // afterwards.
        return true;
    }

    /**
     * Receives the adapter position of a long-pressed row, read from the container's position tag.
     */
    public interface ItemLongClickListern {
        void onItemLongClick(int position);
    }

    public interface ItemClickListern {
        void onItemClick(int position);
    }

    /**
     * Holder for the basic and fallback rows. Binding checks time for null before it uses time and
     * date.
     */
    public class DriverViewHolder extends RecyclerView.ViewHolder  {
        private View container;
        private View divider;
        private ImageView image;
        private TextView title;
        private TextView subtitle;
        private TextView time;
        private TextView date;
        private TextView tag;


        public DriverViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            time = (TextView) itemView.findViewById(R.id.time);
            date = (TextView) itemView.findViewById(R.id.date);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }
    }

    /**
     * Has the same view set as DriverViewHolder, filled from the JOB layout.
     */
    public class DriverViewHolder1 extends RecyclerView.ViewHolder  {
        private View container;
        private View divider;
        private ImageView image;
        private TextView title;
        private TextView subtitle;
        private TextView time;
        private TextView date;
        private TextView tag;

        public DriverViewHolder1(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            time = (TextView) itemView.findViewById(R.id.time);
            date = (TextView) itemView.findViewById(R.id.date);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }
    }

    /**
     * The palm holder: image is the small icon, and coverImage is the wide picture found under
     * R.id.image1. There is no date view.
     */
    public class DriverViewHolder2 extends RecyclerView.ViewHolder  {
        private View container;
        private View divider;
        private ImageView image;
        private ImageView coverImage;
        private TextView title;
        private TextView subtitle;
        private TextView time;
        private TextView tag;

        public DriverViewHolder2(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image);
            coverImage = (ImageView) itemView.findViewById(R.id.image1);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            time = (TextView) itemView.findViewById(R.id.time);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }
    }

    /**
     * Here image is the large picture found under R.id.image1, sized to bigImageWidth by
     * bigImageHeight at bind time.
     */
    public class DriverViewHolder3 extends RecyclerView.ViewHolder  {
        private View container;
        private View divider;
        private ImageView image;
        private TextView title;
        private TextView subtitle;
        private TextView time;
        private TextView date;
        private TextView tag;

        public DriverViewHolder3(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image1);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            time = (TextView) itemView.findViewById(R.id.time);
            date = (TextView) itemView.findViewById(R.id.date);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }
    }

    /**
     * Holds a nested RecyclerView whose adapter shares sublistData, so refreshing the sub-items
     * only needs that list mutated and notified.
     */
    public class DriverViewHolder4 extends RecyclerView.ViewHolder  {
        private View container;
        private View divider;
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView tag;

        private RecyclerView sublistView;
        private List<NotificationLifeBean> sublistData;
        private ChatPushItemAdapter sublistAdapter;

        public DriverViewHolder4(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image1);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            tag = (TextView) itemView.findViewById(R.id.tag);

            sublistView = (RecyclerView) itemView.findViewById(R.id.list);
            // The list is created once per holder and handed to ChatPushItemAdapter by reference.
            // It must only be cleared and refilled, never replaced, or the child adapter would
            // keep showing the old list.
            sublistData = new ArrayList<>();
            sublistAdapter = new ChatPushItemAdapter(context,sublistData);
            // The nested list is made non-focusable so it does not take focus inside the outer
            // list.
            sublistView.setFocusable(false);
            sublistView.setFocusableInTouchMode(false);
            sublistView.clearFocus();
            sublistView.setLayoutManager(new CalculationLinearManager(context));
            sublistView.setAdapter(sublistAdapter);

            // Long presses on the container forward the stored position. Binding later also sets
            // the adapter itself as the container's long-click listener, which does the same.
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(longClickListener != null){
                        longClickListener.onItemLongClick(Integer.parseInt(v.getTag(R.id.id_key ).toString()));
                    }
                    return true;
                }
            });
        }

        public void setSublist(List<NotificationLifeBean> subItems){
            // Clearing first drops the sub-items of the message previously bound to this recycled
            // holder. A null subItems would throw in addAll.
            sublistData.clear();
            sublistData.addAll(subItems);
            sublistAdapter.notifyDataSetChanged();
        }
    }

}
