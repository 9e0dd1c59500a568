/*
 * Bottom-sheet pickup-time chooser with two tabs, immediate times and scheduled times, which
 * returns the choice through OnSingleItemListener on confirm. Both tabs fill one shared
 * displayedTimes list that the adapter reads. Switching tabs clears and refills that list, and
 * currentTab (0 for immediate, 1 for scheduled) stops a repeat tap from reloading it. Tapping a
 * row only changes selectedTime and redraws, while confirm reports selectedTime even if no row was
 * tapped. selectTime uses the tabs, displayedTimes and timeAdapter, so it needs onCreate to have
 * run first.
 */
package com.ralnevio.luzhaitongcheng.view.dialog.RunErrands;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class RunErrandsTimeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<RunnerSendTimeEntity> immediateTimes;
    private List<RunnerSendTimeEntity> scheduledTimes;
    private TextView cancelButton;
    private TextView confirmButton;
    private RunnerSendTimeEntity selectedTime;
    private ListView timeList;
    private SingItemAdapter timeAdapter;
    /**
     * Loaded and given bounds once, in the constructor. setCompoundDrawables draws nothing without
     * bounds, which is why they are set to the drawable's minimum size.
     */
    private final Drawable arrowIcon;
    private TextView immediateTab;
    private TextView scheduledTab;
    /**
     * Holds whichever tab's entries are showing. The adapter keeps no list of its own and reads
     * this one directly.
     */
    List<RunnerSendTimeEntity> displayedTimes;
    /**
     * 0 means the immediate tab is active and 1 means the scheduled tab is active.
     */
    private int currentTab;
    private OnSingleItemListener listener;

    public interface OnSingleItemListener {
        void onTimeSelected(RunnerSendTimeEntity time);
    }

    public RunErrandsTimeDialog(Context context, RunnerSendTimeEntity selectedTime, List<RunnerSendTimeEntity> immediate, List<RunnerSendTimeEntity> scheduled, OnSingleItemListener listener) {
        super(context, 2131362115);
        this.context = context;
        this.immediateTimes = immediate;
        this.scheduledTimes = scheduled;
        this.selectedTime = selectedTime;
        this.listener = listener;
        this.arrowIcon = this.context.getResources().getDrawable(2130837815);
        this.arrowIcon.setBounds(0, 0, this.arrowIcon.getMinimumWidth(), this.arrowIcon.getMinimumHeight());
    }

    private void switchTab(TextView active, TextView inactive) {
        // The active tab also gets the arrow, and the other tab loses it.
        active.setBackgroundColor(Color.WHITE);
        active.setCompoundDrawables(null, null, this.arrowIcon, null);
        // The active tab gets the same selected text colour that rows use for the chosen time, and
        // the inactive tab gets the unselected one.
        active.setTextColor(this.context.getResources().getColor(2131558420));
        inactive.setBackgroundColor(this.context.getResources().getColor(2131558417));
        inactive.setTextColor(this.context.getResources().getColor(2131558421));
        inactive.setCompoundDrawables(null, null, null, null);
    }

    public void selectTime(RunnerSendTimeEntity time) {
        this.selectedTime = time;
        // A getNext() of 0 picks the immediate tab and any other value picks the scheduled tab,
        // the same rule onCreate uses.
        if (this.selectedTime.getNext() == 0) {
            switchTab(this.immediateTab, this.scheduledTab);
            this.displayedTimes.clear();
            this.currentTab = 0;
            this.displayedTimes.addAll(this.immediateTimes);
        } else {
            switchTab(this.scheduledTab, this.immediateTab);
            this.displayedTimes.clear();
            this.currentTab = 1;
            this.displayedTimes.addAll(this.scheduledTimes);
        }
        this.timeAdapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (this.listener != null) {
                    this.listener.onTimeSelected(this.selectedTime);
                }
                // Confirm dismisses whether or not a listener is set. The listener receives
                // whatever selectedTime holds at that moment.
                dismiss();
                break;
            case R.id.tab_left:
                // The currentTab guard skips the clear and refill when the tab is already active.
                if (this.currentTab != 0) {
                    this.currentTab = 0;
                    this.displayedTimes.clear();
                    this.displayedTimes.addAll(this.immediateTimes);
                    this.timeAdapter.notifyDataSetChanged();
                    switchTab(this.immediateTab, this.scheduledTab);
                    break;
                }
                break;
            case R.id.tab_right:
                if (this.currentTab != 1) {
                    this.currentTab = 1;
                    this.displayedTimes.clear();
                    this.displayedTimes.addAll(this.scheduledTimes);
                    this.timeAdapter.notifyDataSetChanged();
                    switchTab(this.scheduledTab, this.immediateTab);
                    break;
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(2131361964);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(this.context).inflate(2130903338, null);
        setContentView(view);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        timeList = (ListView) view.findViewById(R.id.dialog_list);
        immediateTab = (TextView) view.findViewById(R.id.tab_left);
        scheduledTab = (TextView) view.findViewById(R.id.tab_right);
        immediateTab.setOnClickListener(this);
        scheduledTab.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.parentPanel);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // The panel height is set to half of BaseApplication.screenHeight, so a screen height of
        // 1920 gives 960 px.
        layoutParams.height = BaseApplication.screenHeight / 2;
        // Only the immediate tab is hidden when its list is empty or null. The scheduled tab
        // always shows.
        if (this.immediateTimes == null || this.immediateTimes.isEmpty()) {
            immediateTab.setVisibility(View.GONE);
        } else {
            immediateTab.setVisibility(View.VISIBLE);
        }
        displayedTimes = new ArrayList();
        // selectedTime must be non-null here because getNext() is called on it. In the immediate
        // branch, currentTab keeps its default of 0.
        if (this.selectedTime.getNext() == 0) {
            switchTab(immediateTab, scheduledTab);
            this.displayedTimes.clear();
            this.displayedTimes.addAll(this.immediateTimes);
        } else {
            switchTab(scheduledTab, immediateTab);
            this.displayedTimes.clear();
            this.currentTab = 1;
            this.displayedTimes.addAll(this.scheduledTimes);
        }
        this.timeAdapter = new SingItemAdapter();
        this.timeList.setAdapter(this.timeAdapter);
    }

    public class SingItemAdapter extends BaseAdapter {
        public int getCount() {
            // Null-safe count. getItem returns the position rather than the entity, so rows read
            // displayedTimes directly.
            return displayedTimes == null ? 0 : displayedTimes.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so each row
            // rebuilds its colours and click listener.
            convertView = LayoutInflater.from(RunErrandsTimeDialog.this.context).inflate(2130903324, null);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            ImageView image = (ImageView) convertView.findViewById(R.id.img);
            final RunnerSendTimeEntity time = displayedTimes.get(position);
            // Only the first row of an immediate list gets the fixed "立即取件" label. Every other row
            // shows getTime().
            if (time.getNext() == 0 && position == 0) {
                text.setText("立即取件");
            } else {
                text.setText(time.getTime());
            }
            // Rows are matched to the selection by getMintime, so any entry sharing the selected
            // mintime also shows the tick.
            if (Integer.valueOf(time.getMintime()).equals(selectedTime.getMintime())) {
                image.setVisibility(View.VISIBLE);
                text.setTextColor(RunErrandsTimeDialog.this.context.getResources().getColor(2131558420));
            } else {
                text.setTextColor(RunErrandsTimeDialog.this.context.getResources().getColor(2131558421));
                image.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only selectedTime changes. The redraw moves the tick and the highlight
                    // colour to the tapped row.
                    selectedTime = time;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
