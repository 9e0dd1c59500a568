/*
 * Bottom sheet for picking a job category in two levels: top-level labels on the left, the chosen
 * label's sub-labels on the right. The constructor preloads the sub list from the first label.
 * onCreate sets up the window at half the screen height and wires both lists. A tap on a top-level
 * item records its index, refills the shared subLabels list from that label and refreshes both
 * adapters. A tap on a sub-item only stores it as selectedSub; confirm hands selectedSub to the
 * listener and closes. Both inner adapters read the dialog's fields directly, so changing a field
 * and calling notifyDataSetChanged is enough to redraw.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;

import java.util.ArrayList;
import java.util.List;

public class RecruitFullTimeJobTypeDialog extends Dialog {

    private Context context;
    /**
     * Top-level labels, kept as passed.
     */
    private List<RecruitJobLabelBean> labels;
    /**
     * The one list the right-hand adapter reads; it is cleared and refilled rather than replaced,
     * so the adapter always sees the current sub-labels.
     */
    private List<RecruitJobLabelSubBean> subLabels;

    private JobLabelInterface listener;
    /**
     * Starts as the constructor argument and survives top-level switches, so it can belong to a
     * category other than the one on screen.
     */
    private RecruitJobLabelSubBean selectedSub;

    private ListView oneLevelList;
    private ListView subLevelList;

    /**
     * Defaults to 0, matching the first label's subs preloaded in the constructor.
     */
    private int selectedIndex;

    private JobTypeOneAdapter oneAdapter;
    private JobTypeSubAdapter subAdapter;

    private TextView cancelText;
    private TextView confirmText;

    /**
     * selectedSub may be null, meaning nothing is picked yet.
     */
    public RecruitFullTimeJobTypeDialog(Context context, List<RecruitJobLabelBean> labels, JobLabelInterface listener, RecruitJobLabelSubBean selectedSub) {
        super(context, R.style.NewDialog);
        this.context = context;
        this.labels = labels;

        this.listener=listener;
        this.selectedSub = selectedSub;

        subLabels = new ArrayList<>();
        // A null or empty label list, or a first label without subs, leaves the sub list empty.
        if (this.labels != null && this.labels.size() > 0 && this.labels.get(0).subs != null) {
            subLabels.addAll(this.labels.get(0).subs);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.UserDetailDialog);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_recruit_full_time_job_type, null);
        setContentView(dialogView);
        LinearLayout rootLayout = (LinearLayout) dialogView.findViewById(R.id.recruit_full_time_job_attribute_dialog_root_layout);
        ViewGroup.LayoutParams lp1 = rootLayout.getLayoutParams();
        // Half the screen height, e.g. 1920 px gives 960 px.
        lp1.height = BaseApplication.getInstance().screenHeight / 2;

        cancelText = (TextView) dialogView.findViewById(R.id.recruit_full_time_job_type_dialog_cancel);
        confirmText = (TextView) dialogView.findViewById(R.id.recruit_full_time_job_type_dialog_confirm);

        oneLevelList = (ListView) dialogView.findViewById(R.id.recruit_full_time_job_type_dialog_label_type_one);
        subLevelList = (ListView) dialogView.findViewById(R.id.recruit_full_time_job_type_dialog_label_type_sub);

        oneAdapter = new JobTypeOneAdapter();
        subAdapter = new JobTypeSubAdapter();
        oneLevelList.setAdapter(oneAdapter);
        subLevelList.setAdapter(subAdapter);

        oneLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Cleared first so the previous label's subs do not remain; a label with null subs
                // leaves the right list empty.
                subLabels.clear();
                if(labels.get(position).subs!=null) {
                    subLabels.addAll(labels.get(position).subs);
                }
                // Both adapters refresh: the left list to move its highlight, the right list to
                // show the new subs.
                oneAdapter.notifyDataSetChanged();
                subAdapter.notifyDataSetChanged();
            }
        });

        subLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does not call the listener; the choice is only reported on confirm.
                selectedSub = subLabels.get(position);
                subAdapter.notifyDataSetChanged();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitFullTimeJobTypeDialog.this.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // May pass null if no sub-label was ever chosen or given.
                    listener.onSelect(selectedSub);
                }
                RecruitFullTimeJobTypeDialog.this.dismiss();
            }
        });
    }

    /**
     * Draws the left list; the row at selectedIndex gets a white background, main text colour and
     * the selected arrow icon.
     */
    public class JobTypeOneAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return labels==null?0:labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, ignoring convertView, so each row reflects the
            // current selection.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_recruit_full_time_job_type_one_item, parent, false);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.recruit_full_time_job_type_dialog_item_one_root);
            TextView titleText = (TextView) view.findViewById(R.id.recruit_full_time_job_type_dialog_item_one_title);
            ImageView nextImage = (ImageView) view.findViewById(R.id.recruit_full_time_job_type_dialog_item_one_next);
            titleText.setText(labels.get(position).positionName);

            if(selectedIndex==position){
                relativeLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                titleText.setTextColor(context.getResources().getColor(R.color.common_text_color));
                nextImage.setImageResource(R.drawable.icon_recruit_full_time_one_selected);
            }else{
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.common_white_page_backgroud));
                titleText.setTextColor(context.getResources().getColor(R.color.common_text_secondary_color));
                nextImage.setImageResource(R.drawable.icon_recruit_full_time_one_next);
            }

            return view;
        }
    }

    /**
     * Draws the right list from subLabels; the row whose id matches selectedSub shows the check
     * image.
     */
    public class JobTypeSubAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return subLabels==null?0:subLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return subLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_recruit_full_time_job_type_sub_item, parent, false);
            TextView titleText = (TextView) view.findViewById(R.id.recruit_full_time_job_type_dialog_item_sub_title);
            ImageView selectedImage = (ImageView) view.findViewById(R.id.recruit_full_time_job_type_dialog_item_sub_selected);

            titleText.setText(subLabels.get(position).positionName);
            // Every row is first reset to unselected, then the match below switches the check on.
            selectedImage.setVisibility(View.GONE);
            titleText.setTextColor(context.getResources().getColor(R.color.common_text_color));
            RecruitJobLabelSubBean model = subLabels.get(position);
            // Matches by id, not by reference, so a bean passed in from outside still marks the
            // row with the same id.
            if(selectedSub!=null&&selectedSub.id==model.id){
                selectedImage.setVisibility(View.VISIBLE);
                titleText.setTextColor(context.getResources().getColor(R.color.common_text_secondary_color));
            }
            return view;
        }
    }

    /**
     * onSelect receives the confirmed sub-label, or null if none was chosen.
     */
    public interface JobLabelInterface{
        void onSelect(RecruitJobLabelSubBean bean);
    }
}
