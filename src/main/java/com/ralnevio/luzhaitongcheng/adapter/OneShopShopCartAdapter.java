/*
 * Shows each cart entry from a list of OneShopMyCartListBean as a list row and keeps the entry's
 * myCount in step with that row's quantity field. Each inflated row owns one UpdateEditextWatcher,
 * which every getView points at the current bean; typed text is then clamped against left_count
 * and max_count and written back to the bean. The minus, plus and checkbox buttons also work by
 * setting the field's text, so the same watcher checks and stores their values. Count changes are
 * reported through CartNumberChangeFace, which must be set before any count can change because it
 * is called without a null check. In edit mode a select icon toggles bean.isCheck and reports the
 * change through OnCheckInterface.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyCartListBean;

import java.util.List;

@SuppressLint("UseSparseArrays") public class OneShopShopCartAdapter extends BaseAdapter {
  /**
   * Kept as the caller's list, not copied, so changes to myCount and isCheck land in the caller's
   * beans.
   */
  private List<OneShopMyCartListBean> cartList;
  private Context context;
  private LayoutInflater inflater;
  private OnCheckInterface checkListener;
  /**
   * Only decides whether the select icon is shown and clickable; the selection itself lives in
   * each bean's isCheck.
   */
  private boolean editMode;
  private BitmapManager bitmapManager = BitmapManager.getInstance();
  private CartNumberChangeFace numberChangeFace;  //购物车数据发生改变

  public OneShopShopCartAdapter(Context context, List<OneShopMyCartListBean> cartList){
    this.context = context;
    this.cartList = cartList;
    inflater = LayoutInflater.from(this.context);
  }

  public void setNumberChangeFace(CartNumberChangeFace face){
    numberChangeFace = face;
  }

  public void setCheckListener(OnCheckInterface checkListener){
    this.checkListener = checkListener;
  }

  /**
   * notifyDataSetChanged rebinds the visible rows, so the select icons appear or hide at once.
   */
  public void setEditMode(boolean editMode){
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return cartList.size();
  }

  @Override public Object getItem(int position) {
    return cartList.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if(convertView == null){
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.one_shop_cart_product_item,parent,false);
      holder.picture = (ImageView) convertView.findViewById(R.id.product_picture_iv);
      holder.nameText = (TextView) convertView.findViewById(R.id.product_name_tv);
      holder.boughtCountText = (TextView) convertView.findViewById(R.id.bought_count_tv);
      holder.leftCountText = (TextView) convertView.findViewById(R.id.left_count_tv);
      holder.decreaseButton = (ImageView) convertView.findViewById(R.id.reduce_btn);
      holder.countEdit = (EditText) convertView.findViewById(R.id.count_et);
      holder.increaseButton = (ImageView) convertView.findViewById(R.id.add_btn);
      holder.maxCountText = (TextView) convertView.findViewById(R.id.max_count_tv);
      holder.tipText = (TextView) convertView.findViewById(R.id.tip_tv);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.bw_check_box);
      holder.selectIcon = (ImageView) convertView.findViewById(R.id.check_box_iv);

      // One watcher per inflated row, kept in the EditText's tag, so a recycled row reuses it
      // instead of adding another listener.
      UpdateEditextWatcher watcher = new UpdateEditextWatcher();
      holder.countEdit.addTextChangedListener(watcher);
      holder.countEdit.setTag(watcher);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }
    final OneShopMyCartListBean bean = cartList.get(position);
    // The watcher is pointed at this row's bean before the field's text is set below. That setText
    // runs afterTextChanged, which must clamp and store into the current bean, not the bean the
    // recycled row showed before.
    UpdateEditextWatcher tag = (UpdateEditextWatcher) holder.countEdit.getTag();
    tag.setBean(bean);
    tag.setLimit(bean.left_count);
    tag.setEditText(holder.countEdit);

    bitmapManager.displayImage(holder.picture,bean.prod_picture);
    holder.nameText.setText(bean.prod_name);
    // Bought count is total minus left: total_count 100 and left_count 30 shows 已购买70人次.
    holder.boughtCountText.setText("已购买" + (bean.total_count - bean.left_count) + "人次");
    holder.leftCountText.setText(String.valueOf(bean.left_count));
    holder.countEdit.setText(String.valueOf(bean.myCount));

    //商品个数发生了改变
    if(bean.buy_count != bean.planned_count){
      holder.tipText.setText("本期仅剩" + bean.buy_count + "人次可参与,已自动为您调整");
      holder.tipText.setVisibility(View.VISIBLE);
    }else{
      holder.tipText.setVisibility(View.GONE);
    }

    // Returning false leaves the long press unconsumed, so it is passed on to other long-click
    // handling.
    convertView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return false;
      }
    });

    // For example, max_count 5, left_count 20 and myCount 3 show 最多购买5人次. The hint is hidden when
    // max_count is 0 or when myCount already equals left_count.
    if(bean.max_count > 0 && bean.left_count != bean.myCount){
      holder.maxCountText.setVisibility(View.VISIBLE);
      holder.maxCountText.setText("最多购买" + bean.max_count + "人次");
    }else{
      holder.maxCountText.setVisibility(View.GONE);
    }

    if(editMode){
      holder.selectIcon.setVisibility(View.VISIBLE);
      // A new listener on each bind captures the current position and bean, so a recycled icon
      // never toggles the item the row showed earlier.
      holder.selectIcon.setOnClickListener(new OnSelectItemListener(position, bean, holder.selectIcon));
    }else{
      holder.selectIcon.setVisibility(View.GONE);
    }

    // The icon image is set even when the icon is hidden, so it is already correct when edit mode
    // turns on.
    if(bean.isCheck){
      holder.selectIcon.setImageResource(R.drawable.chose_on);
    }else{
      holder.selectIcon.setImageResource(R.drawable.chose_no);
    }

    // Fills the field with left_count and lets the watcher clamp it: left_count 20 with max_count
    // 5 is set to 20, then corrected to 5.
    holder.checkBox.setOnClickListener(new BaoWeiListener(bean.left_count,holder.countEdit));
    // Both buttons take left_count as their limit when the row is bound.
    holder.decreaseButton.setOnClickListener(new UpdateNumberListener(false,bean.left_count,holder.countEdit,bean,position));
    holder.increaseButton.setOnClickListener(new UpdateNumberListener(true,bean.left_count,holder.countEdit,bean,position));

    return convertView;
  }

  private class UpdateEditextWatcher implements TextWatcher {
    /**
     * Holds the bean's left_count, set on each bind.
     */
    private int limit;
    private OneShopMyCartListBean bean;
    private EditText editText;

    public void setLimit(int limit){
      this.limit = limit;
    }

    public void setEditText(EditText editText){
      this.editText = editText;
    }

    public void setBean(OneShopMyCartListBean bean){
      this.bean = bean;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any text typed is checked and stored; an empty field leaves bean.myCount unchanged. The
     * setText calls below re-enter this method with the corrected text.
     */
    @Override public void afterTextChanged(Editable s) {
      if(s.length() > 0){
        //判断是否超过了限制的人次或者最大个数
        if(bean != null){
          if(TextUtils.isEmpty(s.toString())){
            bean.myCount = 1;
          }else{
            int sNumber;
            try {
              // Text that cannot be parsed as an int, such as a number beyond int range, becomes
              // Integer.MAX_VALUE and so falls through to the clamping branch.
              sNumber = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
              sNumber = Integer.MAX_VALUE;
            }
            // Zero (e.g. "0") becomes 1. The re-entered "1" is within every bound, so it is stored
            // and sets no further text.
            if(sNumber == 0){
              bean.myCount = 1;
              editText.setText("1");
            }else if(bean.max_count == 0 && sNumber <= limit){
              bean.myCount = sNumber;
            }else if(bean.max_count > 0 && sNumber <= bean.max_count && sNumber <= limit){
              bean.myCount = sNumber;
            }else{
              // Out-of-range input is replaced by the smaller bound. With max_count 5 and limit 3,
              // typing 9 gives 3; with max_count 5 and limit 8, it gives 5. When the two are
              // equal, the max_count branch gives the same value.
              if(bean.max_count == 0){
                bean.myCount = limit;
                editText.setText("" + limit);
              }else{
                if(bean.max_count > limit){
                  bean.myCount = limit;
                  editText.setText("" + limit);
                }else{
                  bean.myCount = bean.max_count;
                  editText.setText("" + bean.max_count);
                }
              }

            }
          }
          // Fires for every non-empty edit. A clamped value therefore reports twice: once from the
          // re-entered corrected text and once here.
          numberChangeFace.onCartNumberChanged();
        }
      }
    }
  }

  private static class ViewHolder{
    ImageView picture,decreaseButton,increaseButton,selectIcon;
    TextView nameText,boughtCountText,leftCountText,maxCountText,tipText;
    EditText countEdit;
    CheckBox checkBox;
  }

  private class UpdateNumberListener implements View.OnClickListener{

    private boolean increase;
    private EditText countEdit;
    private int limit;
    private OneShopMyCartListBean bean;

    /**
     * The limit is fixed at bind time from left_count.
     */
    public UpdateNumberListener(boolean increase, int left_count, EditText countEdit, OneShopMyCartListBean bean, int pos) {
      this.increase = increase;
      this.limit = left_count;
      this.countEdit = countEdit;
      this.bean = bean;
    }

    @Override public void onClick(View v) {
      // Reads the field, or bean.myCount when the field is empty.
      String inputText = countEdit.getText().toString().trim();
      int inputCount = TextUtils.isEmpty(inputText) ? bean.myCount : Integer.parseInt(inputText);
      if(increase){
        // Increments up to the lower of left_count and max_count, or up to left_count when
        // max_count is 0. For example, max_count 5, left_count 8 and a field showing 5 stays at 5.
        if(bean.max_count == 0){
          if(inputCount < limit){
            inputCount++;
            bean.myCount = inputCount;
          }
        }else{
          if(bean.max_count > limit){
            if(inputCount < limit){
              inputCount++;
              bean.myCount = inputCount;
            }
          }else{
            if(inputCount < bean.max_count){
              inputCount++;
              bean.myCount = inputCount;
            }
          }
        }
      }else{
        // The count never drops below 1 through this button.
        if(inputCount > 1){
          inputCount--;
          bean.myCount = inputCount;
        }
      }
      // The callback fires before setText, even when the count did not move. setText then runs the
      // watcher, which stores the same value and reports again.
      numberChangeFace.onCartNumberChanged();
      countEdit.setText(String.valueOf(inputCount));
    }
  }

  private class BaoWeiListener implements View.OnClickListener{

    private int count;
    private EditText editText;

    private BaoWeiListener(int count,EditText editText) {
      this.count = count;
      this.editText = editText;
    }

    @Override public void onClick(View v) {
      // Only sets the text; the row's watcher does the clamping and storing.
      editText.setText("" + count);
    }
  }

  private class OnSelectItemListener implements View.OnClickListener{

    private int position;
    private OneShopMyCartListBean bean;
    private ImageView selectIcon;

    public OnSelectItemListener(int position,OneShopMyCartListBean bean,ImageView selectIcon) {
      this.position = position;
      this.bean = bean;
      this.selectIcon = selectIcon;
    }

    /**
     * Flips bean.isCheck and the icon together, so the next bind draws the same state, then
     * reports the position captured at bind time.
     */
    @Override public void onClick(View v) {
      if(bean.isCheck){
        bean.isCheck = false;
        selectIcon.setImageResource(R.drawable.chose_no);
        if(checkListener != null){
          checkListener.onItemCheckChanged(position,false);
        }
      }else{
        bean.isCheck = true;
        selectIcon.setImageResource(R.drawable.chose_on);
        if(checkListener != null){
          checkListener.onItemCheckChanged(position,true);
        }
      }
    }
  }

  /**
   * Called after any count edit or button press, with no arguments; the receiver reads the updated
   * beans itself.
   */
  public interface CartNumberChangeFace{
    void onCartNumberChanged();
  }

  /**
   * Called only on select-icon clicks in edit mode, with the new isCheck value.
   */
  public interface OnCheckInterface{
    void onItemCheckChanged(int position,boolean isCheck);
  }
}
