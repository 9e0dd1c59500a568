/*
 * Full-screen popup that lists product categories in a grid and reports the tapped position to a
 * MarketTypeItemClickListener. The constructor builds the PopupWindow and grid. toggle shows the
 * window through PopwindowUtils with a slide-down animation on the grid, or closes it, and keeps
 * the caller's arrow image and indicator text in step with the open state. selectedPosition is
 * shared by the item click handler, setSelectedPosition and the adapter, which highlights that
 * cell; setItems swaps the list and redraws.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.luzhaitongcheng.listener.MarketTypeItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class MarketInfoGridWindow {

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Read once in the constructor from the display metrics and used for the cell width in
     * getView.
     */
    private int screenWidth;
    private int screenHeight;
    private GridView gridView;
    private List<TakeawayShopProdListBean> items;
    private TypeAdapter adapter;
    private MarketTypeItemClickListener itemClickListener;
    private TranslateAnimation enterAnimation;
    /**
     * Index into items of the highlighted cell; starts at 0 and is not checked against the list
     * size.
     */
    private int selectedPosition = 0;
    private ImageView arrowImage;
    private TextView indicatorText;

    public MarketInfoGridWindow(Activity context, ImageView arrowImage, TextView indicatorText, List<TakeawayShopProdListBean> items) {
        this.context = context;
        this.arrowImage = arrowImage;
        this.indicatorText = indicatorText;
        this.items = items;
        // Metrics come from the Activity's window manager, which is why the constructor takes an
        // Activity rather than any Context.
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        LayoutInflater inflater = LayoutInflater.from(context);
        View pView = inflater.inflate(R.layout.view_distribution_order_grid_window, null);
        // MATCH_PARENT on both axes sizes the window to fill its available area; the
        // market_type_view inside closes it when tapped.
        popupWindow = new PopupWindow(pView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.AnimationFadeShareMenu);

        gridView = (GridView) pView.findViewById(R.id.order_grid_view);

        View topView = pView.findViewById(R.id.market_type_view);
        // Created once and reused on every show, and started on the grid only, not on the whole
        // window.
        enterAnimation = AnimationsUtils.createSlideDownAnimation(500L);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        adapter = new TypeAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: store the selection, report it, redraw so the highlight moves,
                // then close.
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onMarketTypeItemClick(selectedPosition);
                }
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an outside touch, the top view, an item
                // tap or toggle, so the arrow and indicator always return to the closed look.
                arrowImage.setImageResource(R.mipmap.low_arrow);
                indicatorText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Changes only the highlight; the item listener is not called.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void toggle(View anchor) {
        if (!popupWindow.isShowing()) {
            // Open state: arrow up and indicator visible; the else branch and the dismiss listener
            // both undo this.
            gridView.startAnimation(enterAnimation);
            arrowImage.setImageResource(R.mipmap.arrow_top);
            indicatorText.setVisibility(View.VISIBLE);
            PopwindowUtils.showPopupWindow(popupWindow, anchor, 0, 0);
        } else {
            arrowImage.setImageResource(R.mipmap.low_arrow);
            indicatorText.setVisibility(View.GONE);
            popupWindow.dismiss();
        }
    }

    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty grid, and getView is asked only for positions below this
            // count.
            return items == null ? 0 : items.size();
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
            ViewHolder holder;
            // New views get a holder and a fixed cell size; recycled views reuse the holder from
            // their tag, so the size is set once per view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_market_page_type_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.market_type_tv);
                holder.container = (LinearLayout) convertView.findViewById(R.id.market_type_container);
                // Cell width is a third of the screen width less 40 dp: if dip2px gives 120 for 40
                // on a 1080 px wide screen, each cell is (1080 - 120) / 3 = 320 px.
                holder.container.getLayoutParams().width = (screenWidth - DensityUtils.dip2px(context, 40.0F)) / 3;
                holder.container.getLayoutParams().height = DensityUtils.dip2px(context, 34.0F);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ThemeColorUtils.applySelectableTextStyle(holder.title);

            // Both branches set the state, so a recycled cell does not keep another position's
            // highlight.
            if (selectedPosition == position) {
                holder.title.setSelected(true);
            } else {
                holder.title.setSelected(false);
            }

            // When getN() is longer than 5 characters the smaller 10 dp size is used, otherwise 12
            // dp: a 6-character value gets 10, a 5-character one 12.
            if (items.get(position).getN().length() > 5) {
                holder.title.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 10.0F)));
            } else {
                holder.title.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 12.0F)));
            }

            holder.title.setText(items.get(position).getN());
            return convertView;
        }

        private final class ViewHolder {
            public LinearLayout container;
            public TextView title;
        }
    }

    public void setItemClickListener(MarketTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<TakeawayShopProdListBean> items) {
        // Replaces the list reference the adapter reads from; selectedPosition is left unchanged.
        this.items = items;
        adapter.notifyDataSetChanged();
    }
}
