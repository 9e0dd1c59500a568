package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RecyclerView adapter for the home page templates. The holders are inner classes, so they share
 * this adapter's context, bitmapManager and homeResult.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter {

    /**
	 * 夺宝提示
	 */
    public class PanicBuyViewHolder1 extends RecyclerView.ViewHolder {
        private View itemView1;
        private View itemView2;
        private View itemView3;
        private View container;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        private TextView oldPrice1, oldPrice2, oldPrice3;
        private TextView panicPrice1, panicPrice2, panicPrice3;

        private TextView hoursText;
        private TextView minutesText;
        private TextView secondsText;
        private Timer countdownTimer;
        private TimerTask countdownTask;
        /**
         * 0 before setup, 1 while counting down to the sale start, 2 while counting down to its
         * end.
         */
        private int state = 0;

        private TextView timeoutLabel;

        private TextView statusText;

        private int hours;
        private int minutes;
        private int seconds;
        /**
         * Counted down by the timer thread and reset by setupPanicBuy and by the phase switch.
         */
        private int remainingSeconds;
        private int startSeconds;
        private int endSeconds;

        // 点击事件
        private PanicBuyItemClickListen clickListener = new PanicBuyItemClickListen();

        public PanicBuyViewHolder1(Context context, AppHomeTemplatesEntity localTemplatesEntity, View rootView) {
            super(rootView);
            // Views must be bound before setupPanicBuy, which writes to them. Both methods read
            // the adapter's homeResult and context fields, not the constructor arguments, so
            // homeResult must be set before any holder is created.
            bindViews(localTemplatesEntity, rootView);
            setupPanicBuy();
        }

        // 根据数值更新时分秒
        private void updateCountdownText(int hours, int minutes, int seconds) {

            if (this.seconds > 9) {
                this.secondsText.setText("" + seconds);
            } else {
                this.secondsText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minutesText.setText("" + minutes);
            } else {
                this.minutesText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hoursText.setText("" + hours);
            } else {
                this.hoursText.setText("0" + hours);
            }
        }

        private void bindViews(AppHomeTemplatesEntity entity, View rootView) {
            this.hoursText = (TextView) rootView.findViewById(R.id.hours_Text);
            this.minutesText = (TextView) rootView.findViewById(R.id.minutes_Text);
            this.secondsText = (TextView) rootView.findViewById(R.id.seconds_Text);
            this.container = (View) rootView.findViewById(R.id.panicdetail_Layout);
            this.timeoutLabel = (TextView) rootView.findViewById(R.id.overplanic);

            // 产品1
            this.itemView1 = rootView.findViewById(R.id.gallery_item_one);
            // 产品2
            this.itemView2 = rootView.findViewById(R.id.gallery_item_two);
            // 产品3
            this.itemView3 = rootView.findViewById(R.id.gallery_item_three);

            itemView1.setOnClickListener(clickListener);
            itemView2.setOnClickListener(clickListener);
            itemView3.setOnClickListener(clickListener);

            // 商品图片
            this.image1 = (ImageView) rootView.findViewById(R.id.recommend_oneimage);
            this.image2 = (ImageView) rootView
                    .findViewById(R.id.recommendtwo_image);
            this.image3 = (ImageView) rootView
                    .findViewById(R.id.recommendthree_image);

            // 原价
            this.oldPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_one);
            // Paint.setFlags replaces all of the paint's flags, leaving strike-through as the only
            // one set.
            this.oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_two);
            this.oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_three);
            this.oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线

            // 现价
            this.panicPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_one);
            // 现价
            this.panicPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_two);
            // 现价
            this.panicPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_three);

            this.statusText = (TextView) rootView
                    .findViewById(R.id.statustxt);
        }

        // 设置商品信息
        private void bindProducts(List<AppRecommendProductEntity> products) {
            if (products != null) {
                for (int i = 0; i < products.size()
                        && i < 3; i++) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            // The product is stored on the slot's view, but the shared click
                            // listener does not read it.
                            itemView1.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image1, product.getMiddle_image());
                            oldPrice1.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            // A jfbuy_type of 1 shows a points count in place of a money price.
                            if (product.getJfbuy_type() == 1) {
                                panicPrice1.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice1.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                        .format(product.getPanic_buy_price())));
                            }
                            break;

                        case 1:
                            itemView2.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image2, product.getMiddle_image());
                            oldPrice2.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice2.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice2.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                .format(product.getPanic_buy_price())));
                            }
                            break;
                        case 2:
                            itemView3.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image3, product.getMiddle_image());
                            oldPrice3.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice3.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice3.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                        .format(product.getPanic_buy_price())));
                            }
                            break;
                    }
                }
            }
        }

        // 商品夺宝和结束次数配置更新
        public void setupPanicBuy() {
            statusText.setText("");
            // Converts an absolute timestamp in milliseconds into seconds from now, truncated
            // toward zero. For example, a start 90,500 ms ahead gives 90, and one already 2,000 ms
            // past gives -2.
            startSeconds = (int) ((homeResult
                    .getmPanicprodTime() - System.currentTimeMillis()) / 1000);
            endSeconds = (int) ((homeResult
                    .getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);
            timeoutLabel.setVisibility(View.GONE);
            // state == 1表示开始抢购
            if (homeResult
                    .getmPanicprodTime() > 0) {
                state = 1;
                remainingSeconds = startSeconds;
                statusText.setText(context.getResources().getString(R.string.panicstartcount));
            } else if (homeResult
                    .getmPanicprodEndTime() > 0) {
                state = 2;
                remainingSeconds = endSeconds;
                statusText.setText(context.getResources().getString(R.string.panicovercount));
            } else {//都是无效数据了，隐藏整个商品夺宝模块
                timeoutLabel.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            // With a null or empty product list, the visibility set above stays as it is and no
            // countdown is started.
            if (homeResult
                    .getmPanicProductList() != null && homeResult
                    .getmPanicProductList().size() > 0) {
                // A non-positive remaining time skips the countdown and shows the timeout label in
                // place of the module.
                if (remainingSeconds > 0) {
                    container.setVisibility(View.VISIBLE);
                    // 启动倒计时模块
                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    timeoutLabel.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        // 启动倒计时
        public void startCountdown() {
            // Cancels any previous timer first, so rebinding never leaves two tasks ticking the
            // same fields.
            stopCountdown();
            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
            // Runs on the Timer's background thread, once per second. Any view change from here
            // must go through post() so that it runs on the UI thread.
            public void run(){
                if(remainingSeconds > 0){
                        --remainingSeconds;
                        hours = DateUtil.getHours(remainingSeconds);
                        minutes = DateUtil.getMinutes(remainingSeconds);
                        seconds = DateUtil.getSeconds(remainingSeconds);
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCountdownText(hours, minutes, seconds);
                            }
                        });
                    } else {
                        // When the start countdown reaches zero, this tick only switches to the
                        // end phase and does not decrement. The end countdown resumes from
                        // endSeconds, the value captured in setupPanicBuy, and is not recomputed
                        // from the current time.
                        if(state == 1){//开始抢购时间到了，显示结束时间
                            state = 2;
                            remainingSeconds = endSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.panicovercount));
                                }
                            });
                        } else {

                            // Cancelling from inside the task lets this run finish and stops later
                            // ticks. A cancelled Timer cannot be scheduled again, so
                            // startCountdown always creates a new one.
                            countdownTimer.cancel();
                            timeoutLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeoutLabel.setVisibility(View.VISIBLE);
                                }
                            });
                            // TimerTask implements Runnable, so it can be posted to a view. Here
                            // it only runs once on the UI thread and is never scheduled on a
                            // Timer.
                            container.post(new TimerTask() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                }
            };
            // With a zero delay, the first tick runs at once. The first value shown is
            // remainingSeconds - 1. For example, 90 seconds left at setup shows 00:01:29 straight
            // away.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        // 停止倒计时
        public void stopCountdown() {
            // Safe to call repeatedly and before any timer exists. Timer.cancel has no effect on
            // an already cancelled timer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * Same module as PanicBuyViewHolder1, with each slot also showing the shop name and product
     * name.
     */
    public class PanicBuyViewHolder2 extends RecyclerView.ViewHolder {
        public View itemView1;
        public View itemView2;
        public View itemView3;
        public View container;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public TextView oldPrice1, oldPrice2, oldPrice3;
        public TextView panicPrice1, panicPrice2, panicPrice3;
        public TextView shopName1, shopName2, shopName3;
        public TextView productName1, productName2, productName3;

        public TextView hoursText;
        public TextView minutesText;
        public TextView secondsText;
        private Timer countdownTimer;
        private TimerTask countdownTask;
        public int state = 0;

        public TextView timeoutLabel;

        public TextView statusText;

        private int hours;
        private int minutes;
        private int seconds;
        private int remainingSeconds;
        public int startSeconds;
        public int endSeconds;

        // 点击事件
        public  PanicBuyItemClickListen clickListener = new PanicBuyItemClickListen();

        /**
         * As in PanicBuyViewHolder1, the views are bound before setup, and setup reads the
         * adapter's homeResult.
         */
        public PanicBuyViewHolder2(Context context, AppHomeTemplatesEntity localTemplatesEntity, View rootView) {
            super(rootView);
            bindViews(localTemplatesEntity, rootView);
            setupPanicBuy();
        }

        // 根据数值更新时分秒
        private void updateCountdownText(int hours, int minutes, int seconds) {

            if (this.seconds > 9) {
                this.secondsText.setText("" + seconds);
            } else {
                this.secondsText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minutesText.setText("" + minutes);
            } else {
                this.minutesText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hoursText.setText("" + hours);
            } else {
                this.hoursText.setText("0" + hours);
            }
        }

        private void bindViews(AppHomeTemplatesEntity entity, View rootView) {
            this.hoursText = (TextView) rootView.findViewById(R.id.hours_Text);
            this.minutesText = (TextView) rootView.findViewById(R.id.minutes_Text);
            this.secondsText = (TextView) rootView.findViewById(R.id.seconds_Text);
            this.timeoutLabel = (TextView) rootView.findViewById(R.id.overplanic);
            this.container = (View) rootView.findViewById(R.id.panicdetail_Layout);

            // 产品1
            this.itemView1 = rootView.findViewById(R.id.gallery_item_one);
            // 产品2
            this.itemView2 = rootView.findViewById(R.id.gallery_item_two);
            // 产品3
            this.itemView3 = rootView.findViewById(R.id.gallery_item_three);

            itemView1.setOnClickListener(clickListener);
            itemView2.setOnClickListener(clickListener);
            itemView3.setOnClickListener(clickListener);

            // 商品图片
            this.image1 = (ImageView) rootView.findViewById(R.id.recommend_oneimage);
            this.image2 = (ImageView) rootView
                    .findViewById(R.id.recommendtwo_image);
            this.image3 = (ImageView) rootView
                    .findViewById(R.id.recommendthree_image);

            // 原价
            this.oldPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_one);
            // Paint.setFlags replaces the paint's existing flags, so only strike-through remains.
            this.oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_two);
            this.oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_three);
            this.oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线

            // 现价
            this.panicPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_one);
            // 现价
            this.panicPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_two);
            // 现价
            this.panicPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_three);

            this.shopName1 = (TextView) rootView
                    .findViewById(R.id.shope_name1);
            this.shopName2 = (TextView) rootView
                    .findViewById(R.id.shope_name2);
            this.shopName3 = (TextView) rootView
                    .findViewById(R.id.shope_name3);
            this.productName1 = (TextView) rootView
                    .findViewById(R.id.product_name1);
            this.productName2 = (TextView) rootView
                    .findViewById(R.id.product_name2);
            this.productName3 = (TextView) rootView
                    .findViewById(R.id.product_name3);
                    
            this.statusText = (TextView) rootView
                    .findViewById(R.id.statustxt);
        }

        // 设置商品信息
        private void bindProducts(List<AppRecommendProductEntity> products) {
            if (products != null) {
                for (int i = 0; i < products.size()
                        && i < 3; i++) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            itemView1.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image1, product.getMiddle_image());
                            oldPrice1.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            if (product.getJfbuy_type() == 1) { // 积分兑换
                                panicPrice1.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice1.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                        .format(product.getPanic_buy_price())));
                            }
                            shopName1.setText(product.getShopname());
                            productName1.setText(product.getName());
                            break;

                        case 1:
                            itemView2.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image2, product.getMiddle_image());
                            oldPrice2.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice2.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice2.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                        .format(product.getPanic_buy_price())));
                            }
                            shopName2.setText(product.getShopname());
                            productName2.setText(product.getName());
                            break;

                        case 2:
                            itemView3.setTag((AppRecommendProductEntity) product);
                            bitmapManager.loadImage(image3, product.getMiddle_image());
                            oldPrice3.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                    .format(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice3.setText(ResourceFormat
                                        .formatPoints(context, product.getJfcount()));
                            } else {
                                panicPrice3.setText(MoneysymbolUtils.formatWithSymbol(NumberDisplyFormat
                                        .format(product.getPanic_buy_price())));
                            }
                            shopName3.setText(product.getShopname());
                            productName3.setText(product.getName());
                            break;
                    }
                }
            }
        }

        // 商品夺宝和结束次数配置更新
        public void setupPanicBuy() {
            statusText.setText("");
            // Converts milliseconds until the timestamp into whole seconds, truncated. For
            // example, 3,600,900 ms gives 3600.
            startSeconds = (int) ((homeResult
                    .getmPanicprodTime() - System.currentTimeMillis()) / 1000);
            endSeconds = (int) ((homeResult
                    .getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);
            timeoutLabel.setVisibility(View.GONE);
            // state == 1表示开始抢购
            if (homeResult
                    .getmPanicprodTime() > 0) {
                state = 1;
                remainingSeconds = startSeconds;
                statusText.setText(context.getResources().getString(R.string.panicstartcount));
            } else if (homeResult
                    .getmPanicprodEndTime() > 0) {
                state = 2;
                remainingSeconds = endSeconds;
                statusText.setText(context.getResources().getString(R.string.panicovercount));
            } else {//都是无效数据了，隐藏整个商品夺宝模块
                timeoutLabel.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            // An empty or null product list leaves visibility untouched and starts no timer.
            if (homeResult
                    .getmPanicProductList() != null && homeResult
                    .getmPanicProductList().size() > 0) {
                if (remainingSeconds > 0) {
                    container.setVisibility(View.VISIBLE);
                    // 启动倒计时模块
                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    timeoutLabel.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        // 启动倒计时
        public void startCountdown() {
            // Stops any earlier timer so only one task updates these fields.
            stopCountdown();
            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
                // Runs on the Timer thread, and all view updates are posted to the UI thread.
                public void run(){
                    if(remainingSeconds > 0){
                        --remainingSeconds;
                        hours = DateUtil.getHours(remainingSeconds);
                        minutes = DateUtil.getMinutes(remainingSeconds);
                        seconds = DateUtil.getSeconds(remainingSeconds);
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCountdownText(hours, minutes, seconds);
                            }
                        });
                    } else {
                        // This tick switches to the end phase without decrementing. endSeconds is
                        // the value captured at setup.
                        if(state == 1){//开始抢购时间到了，显示结束时间
                            state = 2;
                            remainingSeconds = endSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.panicovercount));
                                }
                            });
                        } else {

                            // Cancelling ends later ticks, so the next startCountdown must create
                            // a fresh Timer.
                            countdownTimer.cancel();
                            timeoutLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeoutLabel.setVisibility(View.VISIBLE);
                                }
                            });
                            // Posted as a plain Runnable. The TimerTask is never scheduled.
                            container.post(new TimerTask() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                }
            };
            // The first tick runs immediately, then once every 1000 ms.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        // 停止倒计时
        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
	 * 去商品夺宝列表页
	 */
    public class PanicBuyItemClickListen implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            launchPanicBuyList();//去商品夺宝列表页
        }
        /**
         * 去商品夺宝列表页
         */
        private void launchPanicBuyList(){
            // Uses the adapter's context, so an Activity context is assumed here: starting an
            // activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
            Intent intent = new Intent(context, PanicbuyingProListActivity.class);
            context.startActivity(intent);
        }
    }

    private Context context;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<AppHomeTemplatesEntity> templates;
    private FragmentManager fragmentManager;
    private HomeResultBean homeResult;

    private PanicBuyViewHolder2 panicBuyHolder2;
    private RecuritViewHolder1 recuritHolder1;
    private RecuritViewHolder2 recuritHolder2;
    private RecuritViewHolder3 recuritHolder3;
    private TakeAwayViewHolder takeAwayHolder1;
    private HouseViewHolder1 houseHolder1;
    private HouseViewHolder2 houseHolder2;
    private ProductsViewHolder2 productsHolder2;
    private ShopRecommendViewHolder1 shopRecommendHolder1;
    private OsViewHolder4 osHolder4;
    private UsedViewHolder usedHolder;
    private CouponViewHolder couponHolder;
    private JFByViewHolder jfByHolder;
    private RedPacketViewHolder redPacketHolder;
    private OneShoppingViewHolder oneShoppingHolder;

    /**
     * Service grid module. It shows up to maxDisplayCount services and a "more" entry when the
     * list is longer.
     */
    public class OsServiceViewHolder3 extends RecyclerView.ViewHolder {

        public View moreButton;
        public View moreLayout;
        public GridView gridView;
        public int maxDisplayCount = 12;
        public List<AppServiceEntity> services;

        public HomeOSServiceAdapter1 serviceAdapter;

        public OsServiceViewHolder3(Context context,AppHomeTemplatesEntity entity, View rootView) {
            super(rootView);
            this.moreButton = rootView.findViewById(R.id.all_item_image_more);
            this.moreLayout = rootView.findViewById(R.id.service_more_layout);
            // Hidden by default and shown only when there are more services than fit.
            this.moreLayout.setVisibility(View.GONE);
            this.gridView = (GridView) rootView.findViewById(R.id.home_service_grid);

            services = new ArrayList<>();

            // With a null service list, the grid gets an empty list.
            if (homeResult.getmServiceList() != null) {

                // Strictly greater, so exactly 12 services are all shown with no "more" entry.
                // Thirteen or more shows only the first 12.
                if (homeResult.getmServiceList().size()> maxDisplayCount) {
                    moreLayout.setVisibility(View.VISIBLE);
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });

                    for(int i=0;i<maxDisplayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }

                // Applied to both the trimmed list and the full list, with a column count of 4.
                padToColumns(services,4);
            }


            // Cell width is the screen width less 2.1 dp, split across four columns and truncated.
            // For example, 1080 px at density 3 gives about (1080 - 6.3) / 4 ≈ 268 px. Cells are
            // square.
            int imageWidth = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 2.1f)) / 4.0f);
            int imageHeight = imageWidth;
            BitmapParam mImageBitmapParam=new BitmapParam(imageWidth, imageHeight);
            // The service adapter gets the constructor's context, while navigation below uses the
            // adapter's context.
            serviceAdapter = new HomeOSServiceAdapter1(context, services, mImageBitmapParam);
            gridView.setAdapter(serviceAdapter);
            serviceAdapter.setItemClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the cell's position in services, which is the displayed,
                    // possibly trimmed list, not the full service list.
                    if (v.getTag(R.id.gridview_item_click_tag) != null) {
                        int position = (Integer) v.getTag(R.id.gridview_item_click_tag);
                        AppServiceEntity entity = services.get(position);
                        if (entity != null) {
                            // With no URL, navigation goes by title and mapping. Otherwise the URL
                            // is passed first and the title second.
                            if (StringUtils.isEmpty(entity.getUrl())) {
                                MappingUtils.navigate(IndexNewHomeAdapter.this.context, entity.getTitle(),entity.getMapping());
                            } else {
                                MappingUtils.navigate(IndexNewHomeAdapter.this.context, entity.getUrl(),entity.getTitle());
                            }
                        }
                    }
                }
            });
        }
    }
}
