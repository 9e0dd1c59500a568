package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.RecommendShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// Adapter for the home page sections: city news, shop recommendations, panic-buy countdowns
// and related blocks.
public class IndexNewHomeAdapter extends RecyclerView.Adapter {
    private List<AppHomeTemplatesEntity> templates;
    private Map<Integer, AppHomeTemplatesEntity> templateMap;

    private CityNewsViewHolder1 cityNewsHolder1;
    private ShopRecommendViewHolder1 shopRecommendHolder1;
    private ShopRecommendViewHolder2 shopRecommendHolder2;
    private ProductsViewHolder2 productsHolder2;
    private AdViewHolder adHolder;
    private IfixAdHolder ifixAdHolder;

    private OsServiceViewHolder1 osServiceHolder1;
    private OsServiceViewHolder3 osServiceHolder3;
    private OsViewHolder4 osHolder4;

    private OneShoppingViewHolder oneShoppingHolder;

    private LayoutInflater inflater;
    private Context context;
    /**
     * All image loading goes through the shared BitmapManager instance.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private HomeResultBean homeResult;
    private FragmentManager fragmentManager;

    public class CityNewsViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleText;
        private View newsContainer;
        private View moreView;
        private Drawable newDrawable;
        private Drawable hotDrawable;
        private boolean showingNew = true;

        // 滑动
        private TimerTask timerTask;
        private Timer timer;
        private Animation slideOutAnim;
        private Animation slideInAnim;

        public CityNewsViewHolder1(Context context, View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_title_icon);
            moreView = itemView.findViewById(R.id.tv_item_title_more);

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NEW_TASK is required when starting an activity from a non-Activity context.
                    // CLEAR_TOP brings back an existing NewsLocalActivity in the task instead of
                    // stacking another.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, NewsLocalActivity.class);
                    context.startActivity(intent);
                }
            });

            // For app type 126 the title icon is replaced.
            if (Constant.appType==126) {
                iconView.setImageResource(R.drawable.index_linggan);
            }

            // init icons
            newDrawable = context.getResources().getDrawable(
                    R.drawable.news_child_child_item_title_item_new);
            hotDrawable = context.getResources().getDrawable(
                    R.drawable.news_child_child_item_title_item_hot);
            newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(),
                    newDrawable.getMinimumHeight());
            // Both icons get the new icon's size, so swapping titles never shifts the text.
            hotDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(),
                    newDrawable.getMinimumHeight());

            newsContainer = itemView.findViewById(R.id.tv_item_title_news_child);
            titleText = (TextView) itemView.findViewById(R.id.news_child_item_title);

            // 跳转到新闻详情
            newsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewsdetailsActivity.class);

                    // The id sent matches the title currently shown. If that item is null the
                    // click does nothing. The id is passed as a String.
                    if (showingNew) {
                        if (homeResult.getmNewsNew() != null) {
                            intent.putExtra("intent.detailId", "" + homeResult.getmNewsNew().getId());
                            context.startActivity(intent);
                        }
                    } else {
                        if (homeResult.getmHotNew() != null) {
                            intent.putExtra("intent.detailId", "" + homeResult.getmHotNew().getId());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // 有新闻才开始滚动展示
            if (homeResult.getmNewsNew() == null && homeResult.getmHotNew() == null) {
                newsContainer.setVisibility(View.GONE);
            } else {
                newsContainer.setVisibility(View.VISIBLE);
                setupAnimations();
            }

        }

        private void showTitle(String title, Drawable icon) {
            titleText.setText(title);
            titleText.setCompoundDrawables(icon, null, null, null);
            // The padding value is in pixels.
            titleText.setCompoundDrawablePadding(10);
        }

        private void setupAnimations() {
            // The timer is started before slideOutAnim is assigned. This order relies on the 5000
            // ms first delay, since the task reads slideOutAnim only when it fires.
            startTimer();

            // 计算滚动动画距离
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            titleText.measure(widthSpec, heightSpec);
            // The title is measured with unspecified specs because it may not be laid out yet. The
            // slide distance is 1.6 times its height, so a 20 px title moves 32 px, enough to
            // carry the text fully out of view.
            int offsetY = (int) (titleText.getMeasuredHeight() * 1.6);

            slideOutAnim = AnimationsUtils.createTranslateAnimation(0, 0, 0, -offsetY, 500);
            slideInAnim = AnimationsUtils.createTranslateAnimation(0, 0, offsetY, 0, 500);

            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The title is swapped only once it has slid out of sight. Only the timer
                    // starts this animation, and the timer is scheduled only when both news items
                    // were non-null in startTimer, so both getters are expected to return items
                    // here.
                    if (showingNew) {
                        showTitle(homeResult.getmHotNew().getTitle(), hotDrawable);
                        showingNew = false;
                    } else {
                        showTitle(homeResult.getmNewsNew().getTitle(), newDrawable);
                        showingNew = true;
                    }

                    // 向上移动到底，开始向下移动
                    titleText.startAnimation(slideInAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }

        /**
         * A Timer's thread keeps running until cancelled, so this must be called to end the
         * rotation.
         */
        public void stopTimer() {
            if (timerTask != null)
                timerTask.cancel();
            if (timer != null)
                timer.cancel();
        }

        public void startTimer() {
            // Any earlier timer is cancelled first so repeated calls never leave two timers
            // rotating the title. A cancelled Timer cannot schedule again, so a new one is created
            // each time.
            stopTimer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the animation start is
                    // posted to the view's UI thread.
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            titleText.startAnimation(slideOutAnim);
                        }
                    });
                }
            };

            // Rotation needs both items. With only the new item, or only the hot item, that title
            // is shown once and no timer is scheduled.
            if (homeResult.getmNewsNew() != null) {
                showingNew = true;
                showTitle(homeResult.getmNewsNew().getTitle(), newDrawable);
                if (homeResult.getmHotNew() != null)
                    timer.schedule(timerTask, 5000, 5000);
            } else if (homeResult.getmHotNew() != null) {
                showingNew = false;
                showTitle(homeResult.getmHotNew().getTitle(), hotDrawable);
            }
        }
    }

    public class PanicBuyViewHolder3 extends RecyclerView.ViewHolder {
        public View container;
        public TextView statusText;
        public TextView hourText;
        public TextView minuteText;
        public TextView secondText;
        public TextView endedText;
        public ImageView productImage1;
        public ImageView productImage2;
        public ImageView productImage3;
        public ImageView productImage4;
        public ImageView productImage5;

        // 倒计时相关
        private Timer countdownTimer;
        private TimerTask countdownTask;

        private int remainSeconds;

        private int startRemainSeconds;// 开始时间
        private int endRemainSeconds;// 结束时间

        private int phase = 0;// 0 初始状态 1 离开始 2离结束
        private int hours;
        private int minutes;
        private int seconds;

        // 点击事件监听
        public PanicBuyItemClickListen itemClickListener = new PanicBuyItemClickListen();

        // 画面内容适配
        private int contentWidth;
        private int largeImageHeight;
        private int smallImageHeight;

        public PanicBuyViewHolder3(Context context, AppHomeTemplatesEntity template, View itemView) {
            super(itemView);

            // The product width is the screen minus 26 dp. The large image is half of it and the
            // small ones a quarter. For example, a 1080 px screen at density 3 gives 1080 - 78 =
            // 1002, so 501 px and 250 px.
            contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 26);
            largeImageHeight = (int) (contentWidth / 2.0);
            smallImageHeight = (int) (contentWidth / 4.0);

            // initViews applies the heights computed above, so it must run after them.
            initViews(template, itemView);
        }

        private void updateTime(int hours, int minutes, int seconds) {
            if (this.seconds > 9) {
                this.secondText.setText("" + seconds);
            } else {
                this.secondText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minuteText.setText("" + minutes);
            } else {
                this.minuteText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hourText.setText("" + hours);
            } else {
                this.hourText.setText("0" + hours);
            }
        }

        private void initViews(AppHomeTemplatesEntity template, View itemView) {

            hourText = (TextView) itemView.findViewById(R.id.tv_hour);
            minuteText = (TextView) itemView.findViewById(R.id.tv_minute);
            secondText = (TextView) itemView.findViewById(R.id.tv_second);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            endedText = (TextView) itemView.findViewById(R.id.tv_ended);
            container = itemView.findViewById(R.id.panic_buy_content);

            productImage1 = (ImageView) itemView.findViewById(R.id.iv_product_1);
            productImage1.getLayoutParams().height = largeImageHeight; // 设置高度
            productImage2 = (ImageView) itemView.findViewById(R.id.iv_product_2);
            productImage2.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage3 = (ImageView) itemView.findViewById(R.id.iv_product_3);
            productImage3.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage4 = (ImageView) itemView.findViewById(R.id.iv_product_4);
            productImage4.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage5 = (ImageView) itemView.findViewById(R.id.iv_product_5);
            productImage5.getLayoutParams().height = smallImageHeight; // 设置高度

            productImage1.setOnClickListener(itemClickListener);
            productImage2.setOnClickListener(itemClickListener);
            productImage3.setOnClickListener(itemClickListener);
            productImage4.setOnClickListener(itemClickListener);
            productImage5.setOnClickListener(itemClickListener);
            refreshCountdown();
        }

        public void refreshCountdown() {

            statusText.setText("");

            // Each value is the millisecond gap to the timestamp, divided by 1000 and truncated to
            // whole seconds. A gap of 90,500 ms gives 90. A timestamp already passed gives a
            // negative value.
            startRemainSeconds = (int) ((homeResult.getmPanicprodTime() - System.currentTimeMillis()) / 1000);// 开始的时间
            endRemainSeconds = (int) ((homeResult.getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);// 结束的时间

            endedText.setVisibility(View.GONE);

            // A positive start timestamp selects the count until start. Otherwise a positive end
            // timestamp selects the count until end.
            if (homeResult.getmPanicprodTime() > 0) {
                phase = 1;
                remainSeconds = startRemainSeconds;
                statusText.setText(context.getResources().getString(R.string.activity_end_state2));
            } else if (homeResult.getmPanicprodEndTime() > 0) {
                phase = 2;
                remainSeconds = endRemainSeconds;
                statusText.setText(context.getResources().getString(R.string.activity_end_state1));
            } else {
                endedText.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }

            // Visibility and the countdown are decided here only when there are products. An empty
            // or null list leaves the visibility set above.
            if (homeResult.getmPanicProductList() != null && homeResult.getmPanicProductList().size() > 0) {
                // A non-positive remaining time shows the ended text and stops any running
                // countdown instead of starting one.
                if (remainSeconds > 0) {
                    container.setVisibility(View.VISIBLE);

                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    endedText.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        public void bindProducts(List<AppRecommendProductEntity> products) {
            if (products != null) {
                // Only the first five products are shown. With fewer products, the remaining
                // images keep their earlier tag and picture.
                for (int i = 0; i < products.size() && i < 5; ++i) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            // The product is stored under item_tag_key on the view.
                            // PanicBuyItemClickListen does not read it, so every image opens the
                            // same list.
                            productImage1.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage1, product.getMiddle_image());
                            break;
                        case 1:
                            productImage2.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage2, product.getMiddle_image());
                            break;
                        case 2:
                            productImage3.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage3, product.getMiddle_image());
                            break;
                        case 3:
                            productImage4.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage4, product.getMiddle_image());
                            break;
                        case 4:
                            productImage5.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage5, product.getMiddle_image());
                            break;
                    }
                }
            }
        }

        /**
         * Any running countdown is stopped first so two tasks never decrement remainSeconds
         * together. Each start needs a new Timer because a cancelled one cannot schedule again.
         */
        public void startCountdown() {
            stopCountdown();

            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // The fields are split on the timer thread and read in the posted runnable,
                    // which updates the TextViews on the UI thread.
                    if (remainSeconds > 0) {
                        remainSeconds--;
                        hours = DateUtil.toHours(remainSeconds);
                        minutes = DateUtil.minutesPart(remainSeconds);
                        seconds = DateUtil.secondsOfHour(remainSeconds);

                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateTime(hours, minutes, seconds);
                            }
                        });
                    } else {
                        // 当前状态下的时间结束， 切换状态
                        if (phase == 1) {
                            phase = 2;
                            remainSeconds = endRemainSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.activity_end_state1));
                                }
                            });
                        } else {
                            // Cancelling from inside the task stops the timer after this run. The
                            // view changes are posted because this code is on the timer thread.
                            countdownTimer.cancel();
                            endedText.post(new Runnable() {
                                @Override
                                public void run() {
                                    endedText.setVisibility(View.VISIBLE);
                                }
                            });

                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            };

            // The first tick runs immediately, then one runs every second.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    public class CityNewsViewHolder2 extends RecyclerView.ViewHolder {

        private TextView titleView;
        private View moreView;
        private ListView newsList;
        private HomeCityNewsAdapter newsAdapter;

        public CityNewsViewHolder2(Context context, View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_news_local_title);
            moreView = view.findViewById(R.id.tv_item_title_more);
            moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(IndexNewHomeAdapter.this.context, NewsLocalActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });

            newsList = (ListView) view.findViewById(R.id.home_list_item_city_news_body);

            // This local list shadows the ListView field, which is why the adapter is set on
            // this.newsList.
            List<NewsBean> newsList = homeResult.getmNewsList();
            newsAdapter = new HomeCityNewsAdapter(context, newsList);
            this.newsList.setAdapter(newsAdapter);

            if (Constant.appType==126) {
                titleView.setText(IndexNewHomeAdapter.this.context.getResources().getString(R.string.index_item_9));
            }
        }

        /**
         * The adapter's list is replaced and then redrawn.
         */
        public void updateNews(List<NewsBean> news) {
            newsAdapter.setNewsList(news);
            newsAdapter.notifyDataSetChanged();
        }
    }

    public class ShopRecommendViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView shopImage1;
        public ImageView shopImage2;
        public ImageView shopImage3;
        public ImageView shopImage4;
        public ImageView shopImage5;
        public View header;
        public ShopRecommendItemClickListen itemClickListener = new ShopRecommendItemClickListen();

        // 画面内容适配
        public int contentWidth;
        public int largeImageHeight;
        public int smallImageHeight;

        public ShopRecommendViewHolder2(Context context, View itemView) {
            super(itemView);

            // This layout subtracts 28 dp rather than 26 dp. It uses the same half and quarter
            // split for the large and small images.
            contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 28);
            largeImageHeight = (int) (contentWidth / 2.0);
            smallImageHeight = (int) (contentWidth / 4.0);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            header = itemView.findViewById(R.id.tv_item_title_more);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendShopListActivity.class);
                    context.startActivity(intent);
                }
            });

            shopImage1 = (ImageView) itemView.findViewById(R.id.iv_shop_1);
            shopImage1.getLayoutParams().height = largeImageHeight; // 设置高度
            shopImage2 = (ImageView) itemView.findViewById(R.id.iv_shop_2);
            shopImage2.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage3 = (ImageView) itemView.findViewById(R.id.iv_shop_3);
            shopImage3.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage4 = (ImageView) itemView.findViewById(R.id.iv_shop_4);
            shopImage4.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage5 = (ImageView) itemView.findViewById(R.id.iv_shop_5);
            shopImage5.getLayoutParams().height = smallImageHeight; // 设置高度

            shopImage1.setOnClickListener(itemClickListener);
            shopImage2.setOnClickListener(itemClickListener);
            shopImage3.setOnClickListener(itemClickListener);
            shopImage4.setOnClickListener(itemClickListener);
            shopImage5.setOnClickListener(itemClickListener);
        }

        public void bindShops(List<AppRecommendedShopEntity> products) {
            if (products != null) {
                // Only the first five shops are bound. Extra images keep whatever they showed
                // before.
                for (int i = 0; i < products.size() && i < 5; ++i) {
                    AppRecommendedShopEntity shop = products.get(i);
                    switch (i) {
                        case 0:
                            shopImage1.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage1, shop.getLogoImage());
                            break;
                        case 1:
                            shopImage2.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage2, shop.getLogoImage());
                            break;
                        case 2:
                            shopImage3.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage3, shop.getLogoImage());
                            break;
                        case 3:
                            shopImage4.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage4, shop.getLogoImage());
                            break;
                        case 4:
                            shopImage5.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage5, shop.getLogoImage());
                            break;
                    }
                }
            }
        }
    }

    public class ShopRecommendViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView shopImage1;
        public ImageView shopImage2;
        public ImageView shopImage3;
        public View header;
        public ShopRecommendItemClickListen itemClickListener = new ShopRecommendItemClickListen();

        public ShopRecommendViewHolder1(Context context, View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            header = itemView.findViewById(R.id.tv_item_title_more);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendShopListActivity.class);
                    context.startActivity(intent);
                }
            });

            shopImage1 = (ImageView) itemView.findViewById(R.id.iv_shop_1);
            shopImage2 = (ImageView) itemView.findViewById(R.id.iv_shop_2);
            shopImage3 = (ImageView) itemView.findViewById(R.id.iv_shop_3);

            shopImage1.setOnClickListener(itemClickListener);
            shopImage2.setOnClickListener(itemClickListener);
            shopImage3.setOnClickListener(itemClickListener);
        }

        public void bindShops(List<AppRecommendedShopEntity> shops) {
            if (shops != null) {
                // This layout has three slots, so shops after the third are ignored.
                for (int i = 0; i < shops.size() && i < 3; ++i) {
                    AppRecommendedShopEntity shop = shops.get(i);
                    switch (i) {
                        case 0:
                            // The click listener reads the shop back from item_tag_key.
                            shopImage1.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage1, shop.getLogoImage());
                            break;
                        case 1:
                            shopImage2.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage2, shop.getLogoImage());
                            break;
                        case 2:
                            shopImage3.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage3, shop.getLogoImage());
                            break;
                    }
                }
            }
        }
    }

    public class ShopRecommendItemClickListen implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A view without a tag, such as an unbound slot, is ignored.
            AppRecommendedShopEntity shop = (AppRecommendedShopEntity) view.getTag(R.id.item_tag_key);
            if (shop != null) {
                // A type_id of 0 opens the merchant page. Any other value opens takeaway mode.
                if (shop.getType_id() == 0) {
                    // 实体商户
                    FindMerchantMainActivity.launcher(context, shop.getShopid() + "");
                } else {
                    TakeAwayOutShopBean takeAwayShop = new TakeAwayOutShopBean();

                    takeAwayShop.id = shop.getShopid();
                    // Integer.parseInt throws NumberFormatException when the product count is null
                    // or not a whole number.
                    takeAwayShop.prod_count = Integer.parseInt(shop.getProduct_count());

                    // The product count is passed both inside the bean and as a separate argument.
                    IntentUtils.jumpToTakeAwayMode(context, takeAwayShop, takeAwayShop.prod_count, 0);
                }
            }
        }
    }

    /**
     * Every panic-buy image opens the product list, whichever image was tapped.
     */
    public class PanicBuyItemClickListen implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            launchPanicBuyList();
        }

        private void launchPanicBuyList() {
            Intent intent = new Intent(context, PanicbuyingProListActivity.class);
            context.startActivity(intent);
        }
    }

}
