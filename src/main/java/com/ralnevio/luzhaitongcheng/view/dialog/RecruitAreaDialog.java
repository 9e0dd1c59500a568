/*
 * Shows a bottom sheet listing recruitment areas, where the user can tick up to three areas or a
 * single area with id 0 that excludes every other choice. The constructor takes the area list, a
 * title, a listener and an optional list of areas already chosen. onCreate sizes and fills the
 * sheet, AreaAdapter's row clicks edit the selected list, and isSelected decides which rows show a
 * tick. Confirm passes the selected list to the listener, and cancel only dismisses.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;

import java.util.ArrayList;
import java.util.List;

public class RecruitAreaDialog extends Dialog {
    private TextView titleText;
    private String title;
    private List<RecruitAreaBean> areas;
    private ListView listView;
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private AreaAdapter adapter;
    /**
     * A caller's list is kept by reference, not copied, so row taps change that list directly and
     * the changes remain even if the sheet is cancelled.
     */
    private List<RecruitAreaBean> selected = new ArrayList<>();
    private onAreaInterface listener;

    public RecruitAreaDialog(Context context, List<RecruitAreaBean> datas,
                             String title, onAreaInterface listener, List<RecruitAreaBean> selectedList) {
        super(context, R.style.SheetDialogStyle);
        this.context = context;
        this.title = title;
        this.areas = datas;
        this.listener = listener;
        if(selectedList!=null){
            this.selected = selectedList;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sheet spans the full width, wraps its content height and sits at the bottom, with
        // the decor padding removed so it reaches the screen edges.
        Window window = this.getWindow();
        window.setWindowAnimations(2131361964);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        View cView = LayoutInflater.from(context).inflate(R.layout.dialog_city_sheet_layout, null);
        this.setContentView(cView);
        titleText = (TextView) cView.findViewById(R.id.tv_title);
        listView = (ListView) cView.findViewById(R.id.city_sheet_listview);
        LinearLayout contentLayout = (LinearLayout) cView.findViewById(R.id.city_sheet_layout);
        cancelButton = (TextView) cView.findViewById(R.id.cancelButton);
        confirmButton = (TextView) cView.findViewById(R.id.confirmButton);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        if (!StringUtils.isNullOrEmpty(title)) {
            titleText.setText(title);
        }
        if (areas != null) {
            // The height allows one 40 dp row more than there are areas and is capped at half the
            // screen. At 3 px per dp on a 1920-pixel screen, 5 areas give 6 × 120 = 720, which is
            // under 960, so the height is 720 + 30 = 750; 8 areas give 1080, so the cap of 960
            // applies. With a null list the layout's height is left alone.
            if ((areas.size() + 1) * DensityUtils.dip2px(context, 40) >= BaseApplication.getInstance().screenHeight / 2) {
                contentLayout.getLayoutParams().height = BaseApplication.getInstance().screenHeight / 2;
            } else {
                contentLayout.getLayoutParams().height = (areas.size() + 1) * DensityUtils.dip2px(context, 40) + DensityUtils.dip2px(context, 10);
            }
        }
        adapter = new AreaAdapter();
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitAreaDialog.this.dismiss();

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the same list object the rows edited, not a copy.
                    listener.onAreasSelected(selected);
                }
                RecruitAreaDialog.this.dismiss();
            }
        });

    }

    public interface onAreaInterface {
        void onAreasSelected(List<RecruitAreaBean> selected);
    }

    public class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null area list shows an empty sheet.
            return areas == null ? 0 : areas.size();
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
            // A new row is inflated on every call, so no recycled state needs clearing.
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_cate_listitem_layout, null);
            TextView cate = (TextView) v.findViewById(R.id.name);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            // Captured as final so the click handler refers to this row's area.
            final RecruitAreaBean area = areas.get(position);
            cate.setText(area.areaName);
            v.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     // an area with id 0 replaces every other selection
                                     if (area.id == 0) {
                                         // Tapping the id-0 area while it is already selected
                                         // leaves it selected, since the list is cleared and the
                                         // area added again.
                                         selected.clear();
                                         selected.add(area);
                                         notifyDataSetChanged();
                                     } else {
                                         if (selected.size() != 0) {

                                             // Any id-0 entry is dropped before the toggle, so
                                             // picking a specific area ends the exclusive choice:
                                             // [0] followed by a tap on 5 gives [5].
                                             int pos = -1;
                                             for (int i = 0; i < selected.size(); i++) {
                                                 if (selected.get(i).id == 0) {
                                                     pos = i;
                                                     break;
                                                 }
                                             }
                                             if (pos != -1) {
                                                 selected.remove(pos);
                                             }

                                             // clicking a selected area deselects it, otherwise it is added (at most 3)
                                             boolean isRemoved = false;
                                             for (int i = 0; i < selected.size(); i++) {
                                                 if (area.id == selected.get(i).id) {
                                                     isRemoved = true;
                                                     selected.remove(i);
                                                     break;
                                                 }
                                             }
                                             if (!isRemoved) {
                                                 // With three already selected a new tap is ignored:
                                                 // [2, 5, 7] plus 9 stays [2, 5, 7], while tapping 5
                                                 // gives [2, 7].
                                                 if (selected.size() < 3) {
                                                     selected.add(area);
                                                 }
                                             }
                                         } else {
                                             // An empty selection takes the tapped area with no
                                             // further checks.
                                             selected.add(area);
                                         }
                                         notifyDataSetChanged();
                                     }
                                 }
                             }
            );
            if (isSelected(area)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            return v;
        }

    }

    /**
     * Matching is by id, not object identity, so a bean in the selected list matches an area row
     * with the same id even when they are different objects.
     */
    private boolean isSelected(RecruitAreaBean area) {
        boolean isSelected = false;
        for (int i = 0; i < selected.size(); i++) {
            if (area.id == selected.get(i).id) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }
}
