/*
 * Binds ended or ending one-shopping items to rows of an AbsListView through OAdapter, showing the
 * name, a square picture and either a reveal status or a running countdown. Countdown timers are
 * created only by resetCountTimers, keyed by item id and term id; convert only attaches an
 * existing timer to a row's text view. So resetCountTimers must be given the data set before
 * countdowns can show. handledKeys records which keys have been handled, so each timer is attached
 * to a view only on its first bind after a reset. Row clicks pass the item and its position to
 * ItemClickCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OneShoppingEndAdater extends OAdapter<OneShoppingEndBean> implements View.OnClickListener{

  private BitmapManager bitmapManager = BitmapManager.getInstance();
  /**
   * Keyed "id_termId", filled by resetCountTimers; convert replaces finished entries.
   */
  private HashMap<String,MyCountTimer> countTimers = new HashMap<>();
  private BitmapParam bitmapParam;
  private ItemClickCallBack itemClickCallBack;
  private Map<String, String> handledKeys = new HashMap<>();

  public OneShoppingEndAdater(AbsListView view, Collection<OneShoppingEndBean> mDatas) {
    super(view, mDatas, R.layout.end_one_list_item);
    initBitmapParam();
  }

  private void initBitmapParam(){
    // The picture side is a third of the screen width minus 60dp. For example, a 1080px screen
    // where 60dp is 180px gives 300px.
    int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context,60.0F))/3;
    bitmapParam = new BitmapParam(width,width);
  }

  public void setItemClickCallBack(ItemClickCallBack itemClickCallBack){
    this.itemClickCallBack = itemClickCallBack;
  }

  @Override public void convert(AdapterHolder holder, OneShoppingEndBean item, boolean isScrolling) {
    View itemView = holder.getView(R.id.one_shopping_end_item_contains_view);
    ImageView productPictureImageView = (ImageView) holder.getView(R.id.prod_picture_iv);
    TextView productNameText = (TextView) holder.getView(R.id.prod_name_tv);
    TextView joinTimeText = (TextView) holder.getView(R.id.join_time_tv);

    productNameText.setText(item.getName());
    long time = 0;
    // A missing left_time counts as 0, which shows the reveal status instead of a countdown.
    if (!StringUtils.isNullOrEmpty(item.getLeft_time())) {
      time = Long.parseLong(item.getLeft_time());
    }
    if (time <= 0) {
      if ("2".equals(item.getStatus())) {
        joinTimeText.setText("已揭晓");
      } else {
        joinTimeText.setText("等待揭晓");
      }
    } else {
      // Same key format as resetCountTimers: id 12 and term 3 give "12_3".
      String timerId = item.getId() + "_" + item.getTerm_id();
      if (!handledKeys.containsKey(timerId)) {
        joinTimeText.setTag(timerId);
        MyCountTimer mTimer = countTimers.get(timerId);
        if (mTimer != null) {
          if (time <= 0) {
            joinTimeText.setText("00分00秒00");
            mTimer.setTextView((TextView) null);
          } else {
            // A finished timer is replaced by a new one built from the current left_time, started,
            // and stored under the same key.
            if (mTimer.isFinished()) {
              mTimer = new MyCountTimer(time, 10, timerId);
              mTimer.start();
              countTimers.put(timerId, mTimer);
            }
            mTimer.setTextView(joinTimeText);
          }
        } else {
          // No timer exists unless resetCountTimers created one for this key.
          joinTimeText.setText("00分00秒00");
        }
      }
      handledKeys.put(timerId, timerId);
    }

    // Layout params are sized before loading, so every picture cell is the same square.
    productPictureImageView.getLayoutParams().width = bitmapParam.getWidth();
    productPictureImageView.getLayoutParams().height = bitmapParam.getHeight();
    bitmapManager.displayImage(productPictureImageView,item.getMiddle_image());

    itemView.setTag(R.id.list_item_kedy_one, item);
    // currentPosition is stored as a tag, and onClick parses it back from its string form.
    itemView.setTag(R.id.list_item_kedy_two, currentPosition);
    itemView.setOnClickListener(this);
  }

  public void resetCountTimers(List<OneShoppingEndBean> dataSet) {
    // Each existing timer is cancelled before the maps are cleared. Clearing handledKeys lets the
    // next binds attach the new timers to views.
    if (!countTimers.isEmpty()) {
      Set<String> set = countTimers.keySet();
      for (String tk : set) {
        MyCountTimer ct = countTimers.get(tk);
        ct.cancel();
      }
    }
    countTimers.clear();
    handledKeys.clear();
    if (null != dataSet) {
      for (OneShoppingEndBean mo : dataSet) {
        if (!StringUtils.isNullOrEmpty(mo.getLeft_time())) {
          String timerKey = mo.getId() + "_" + mo.getTerm_id();
          // Only items with a left_time get a timer, and it starts at once rather than on first
          // bind.
          MyCountTimer ct = new MyCountTimer(Long.parseLong(mo.getLeft_time()) * 1000, 10, timerKey);
          ct.start();
          countTimers.put(timerKey, ct);
        }
      }
    }

  }

  @Override public void onClick(View v) {
    if(itemClickCallBack != null){
      // Relies on both tags being set in convert; the position tag is converted back to an int
      // through its string.
      itemClickCallBack.onItemClick(v,v.getTag(R.id.list_item_kedy_one),Integer.parseInt(v.getTag(R.id.list_item_kedy_two).toString()));
    }
  }
}
