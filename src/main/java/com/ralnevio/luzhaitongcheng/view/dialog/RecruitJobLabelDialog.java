/*
 * Shows a bottom sheet with two lists for picking job labels: the left list holds first-level
 * labels and the right list holds the subs of whichever label is current. Tapping a left row
 * refills currentSubs and redraws both lists. Tapping a right row edits selectedLabels, a map from
 * group id to chosen subs, under a total cap of maxSelectCount and an optional selectLimit. Both
 * adapters read selectedOneIndex, currentSubs and selectedLabels directly to draw highlights and
 * check marks. Confirm hands selectedLabels to the JobLabelInterface listener, and cancel only
 * dismisses.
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
import com.ralnevio.luzhaitongcheng.utils.IOUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecruitJobLabelDialog extends Dialog {

    private ListView labelOneList;
    private ListView labelSubList;

    private TextView cancelView;
    private TextView confirmView;

    private JobLabelInterface listener;

    private LabelOneAdapter labelOneAdapter;
    private LabelSubAdapter labelSubAdapter;

    private Context context;

    /**
     * First-level labels; positions in the left list map straight to indexes here, and each
     * label's subs fill the right list.
     */
    private List<RecruitJobLabelBean> labels;
    /**
     * Subs shown in the right list. It is cleared and refilled in place rather than replaced, so
     * LabelSubAdapter always reads the same list object.
     */
    private List<RecruitJobLabelSubBean> currentSubs;
    /**
     * Chosen subs keyed by group id (a sub's parentId, or its own id when parentId is 0). Starts
     * empty and is replaced only by initData when the caller passes a non-empty map.
     */
    private HashMap<Integer,List<RecruitJobLabelSubBean>> selectedLabels=new HashMap<>();

    /**
     * Index into labels of the highlighted left row; its default 0 matches initData, which fills
     * currentSubs from labels.get(0).
     */
    private int selectedOneIndex;

    /**
     * -1 means no extra limit; the five-argument constructor sets a caller limit that is checked
     * alongside maxSelectCount before adds.
     */
    private int selectLimit=-1;

    /**
     * Overall cap on selected subs across all groups, as counted by countSelected.
     */
    private int maxSelectCount=5;

    public RecruitJobLabelDialog(Context context, List<RecruitJobLabelBean> labels,JobLabelInterface listener,HashMap<Integer,List<RecruitJobLabelSubBean>> labelSubBeans) {
        super(context, 2131362115);
        this.context=context;
        this.labels=labels;
        this.listener=listener;
        initData(labelSubBeans);
    }

    /**
     * Same as the other constructor but also stores labelSelectedLimit in selectLimit; passing -1
     * behaves like the four-argument form.
     */
    public RecruitJobLabelDialog(Context context, List<RecruitJobLabelBean> labels,JobLabelInterface listener,HashMap<Integer,List<RecruitJobLabelSubBean>> labelSubBeans, int labelSelectedLimit) {
        super(context, 2131362115);
        this.context=context;
        this.labels=labels;
        this.listener=listener;
        this.selectLimit=labelSelectedLimit;
        initData(labelSubBeans);
    }

    /**
     * Sums list sizes over all groups, skipping null lists; e.g. {12:[a,b], 20:[c]} gives 3, and
     * an empty map gives 0. Called before adds and after removals to compare against
     * maxSelectCount and selectLimit.
     */
    private int countSelected() {
        int selectedCount=0;
        for(Map.Entry<Integer,List<RecruitJobLabelSubBean>> entry:selectedLabels.entrySet()) {
            List<RecruitJobLabelSubBean> subBeans=entry.getValue();
            if (subBeans!=null) {
                selectedCount+=subBeans.size();
            }
        }
        return selectedCount;
    }

    /**
     * Shows a short toast naming maxCount as the most options allowed; callers pass whichever of
     * selectLimit or maxSelectCount blocked the choice.
     */
    private void showMaxToast(int maxCount) {
        ToastUtils.showShortToastText(context,"最多可选"+maxCount+"选项");
    }

    /**
     * Runs from both constructors, before onCreate, so the starting selection and the first
     * label's subs are ready when the adapters first draw.
     */
    private void initData(HashMap<Integer,List<RecruitJobLabelSubBean>> labelSubBeans) {

        // With a null or empty map the field keeps its empty HashMap, so later gets and puts never
        // meet null; otherwise the dialog works on whatever IOUtil.deepCopy returns for the
        // argument.
        if (labelSubBeans!=null&&labelSubBeans.size()>0) {
            selectedLabels= IOUtil.deepCopy(labelSubBeans);
        }

        currentSubs=new ArrayList<RecruitJobLabelSubBean>();
        // Guards null or empty labels and a null subs list; in those cases the right list starts
        // empty.
        if (labels!=null&&labels.size()>0&&labels.get(0).subs!=null) {
            currentSubs.addAll(labels.get(0).subs);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-width window anchored to the bottom with decor padding cleared, so the sheet spans
        // the screen edge to edge.
        Window window=getWindow();
        window.setWindowAnimations(2131361964);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        View view = LayoutInflater.from(context).inflate(2130903332, null);
        setContentView(view);

        // The label area is sized to half of BaseApplication.screenHeight, e.g. 1920 gives 960.
        LinearLayout labelLayout= (LinearLayout) view.findViewById(R.id.layout_recruit_job_label_view);
        ViewGroup.LayoutParams lp1=labelLayout.getLayoutParams();
        BaseApplication.getInstance();
        lp1.height= BaseApplication.screenHeight/2;

        cancelView= (TextView) view.findViewById(R.id.btn_recruit_job_label_one);
        confirmView= (TextView) view.findViewById(R.id.btn_recruit_job_label_two);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog's own selectedLabels map, then dismisses; with no listener the
                // button only dismisses.
                if (listener!=null) {
                    listener.onLabelsSelected(selectedLabels);
                }
                dismiss();
            }
        });

        labelOneList= (ListView) view.findViewById(R.id.list_recruit_job_label_one);
        labelSubList= (ListView) view.findViewById(R.id.list_recruit_job_label_two);

        labelOneAdapter=new LabelOneAdapter();
        labelSubAdapter=new LabelSubAdapter();

        labelOneList.setAdapter(labelOneAdapter);
        labelSubList.setAdapter(labelSubAdapter);

        labelOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching the left row leaves selectedLabels untouched; it only changes which
                // subs are shown and which group both adapters read.
                selectedOneIndex=position;
                currentSubs.clear();
                if (labels.get(position).subs!=null) {
                    currentSubs.addAll(labels.get(position).subs);
                }
                labelOneAdapter.notifyDataSetChanged();
                labelSubAdapter.notifyDataSetChanged();
            }
        });

        // Toggles one sub. The entry whose id equals the current first-level label id stands for
        // the whole group and excludes the group's other subs. Lookups and puts use the group id
        // (the sub's parentId, or its own id when that is 0), while removals use the current
        // first-level id. So each sub's group id must match the id of the label it is listed under.
        labelSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selections are grouped by parent label id; a label without parent uses its own id
                int labelId=currentSubs.get(position).parentId==0?currentSubs.get(position).id:currentSubs.get(position).parentId;
                // A null or empty list means nothing is chosen in this group yet, which falls to
                // the last else branch.
                List<RecruitJobLabelSubBean> beanSet=selectedLabels.get(labelId);

                if (beanSet!=null&&beanSet.size()>0) {
                    // True when a specific sub was tapped rather than the whole-group entry, whose
                    // id equals the current label id.
                    if (currentSubs.get(position).id!=labels.get(selectedOneIndex).id) {
                        // Choosing a specific sub first drops the whole-group entry from this
                        // group, since the two exclude each other.
                        for (int i=0;i<beanSet.size();i++) {
                            if (beanSet.get(i).id==labels.get(selectedOneIndex).id) {
                                beanSet.remove(i);
                                if (beanSet.size()==0) {
                                    selectedLabels.remove(labels.get(selectedOneIndex).id);
                                }
                                break;
                            }
                        }

                        // Below the overall cap the tap toggles: a sub already in the list is
                        // removed, otherwise it is added if selectLimit (when set) still has room,
                        // else the limit toast shows.
                        if (countSelected()<maxSelectCount) {
                            boolean isRemoveSubLabel=false;
                            for (int i=0;i<beanSet.size();i++) {
                                if (beanSet.get(i).id==currentSubs.get(position).id) {
                                    beanSet.remove(i);
                                    if (beanSet.size()==0) {
                                        selectedLabels.remove(labels.get(selectedOneIndex).id);
                                    }
                                    isRemoveSubLabel=true;
                                    break;
                                }
                            }
                            if (!isRemoveSubLabel) {
                                if (selectLimit!=-1) {
                                    if (countSelected()<selectLimit) {
                                        beanSet.add(currentSubs.get(position));
                                        selectedLabels.put(labelId,beanSet);
                                    } else {
                                        showMaxToast(selectLimit);
                                    }
                                } else {
                                    beanSet.add(currentSubs.get(position));
                                    selectedLabels.put(labelId,beanSet);
                                }
                            }
                        } else {
                            // At or over the cap only removal works. E.g. with no selectLimit and
                            // 5 subs chosen, tapping an unchosen sub removes nothing, the count
                            // stays 5 and the toast shows; tapping a chosen one leaves 4 and no
                            // toast.
                            for (int i=0;i<beanSet.size();i++) {
                                if (beanSet.get(i).id==currentSubs.get(position).id) {
                                    beanSet.remove(i);
                                    if (beanSet.size()==0) {
                                        selectedLabels.remove(labels.get(selectedOneIndex).id);
                                    }
                                    break;
                                }
                            }

                            if (selectLimit!=-1) {
                                if (countSelected()>=selectLimit) {
                                    showMaxToast(selectLimit);
                                }
                            } else {
                                if (countSelected()>=maxSelectCount) {
                                    showMaxToast(maxSelectCount);
                                }
                            }
                        }
                    } else if (beanSet.get(0).parentId!=beanSet.get(0).id) {
                        selectedLabels.remove(labels.get(selectedOneIndex).id);
                        List<RecruitJobLabelSubBean> subBeans=new ArrayList<>();
                        subBeans.add(currentSubs.get(position));
                        if (selectLimit!=-1) {
                            if (countSelected()<selectLimit) {
                                selectedLabels.put(labelId,subBeans);
                            }
                        } else {
                            selectedLabels.put(labelId,subBeans);
                        }
                    } else {
                        // The group already holds its whole-group entry, so tapping it again
                        // clears the group.
                        selectedLabels.remove(labels.get(selectedOneIndex).id);
                    }

                } else {
                    // First pick in this group: a new one-item list is stored, checked against
                    // maxSelectCount and then selectLimit, each with its own toast.
                    if (countSelected()<maxSelectCount) {
                        List<RecruitJobLabelSubBean> subBeans=new ArrayList<>();
                        subBeans.add(currentSubs.get(position));
                        if (selectLimit!=-1) {
                            if (countSelected()<selectLimit) {
                                selectedLabels.put(labelId,subBeans);
                            } else {
                                showMaxToast(selectLimit);
                            }
                        } else {
                            selectedLabels.put(labelId,subBeans);
                        }
                    } else {
                        showMaxToast(maxSelectCount);
                    }
                }
                // Both lists redraw: the left to recolor groups that have picks, the right to
                // update check marks.
                labelOneAdapter.notifyDataSetChanged();
                labelSubAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Draws left rows: the current row gets a white background and the selected icon, other rows
     * the alternate colors. When selectedLabels has entries, any row whose id is a key there also
     * gets the current row's text color, so groups with picks stand out even when not current.
     */
    public class LabelOneAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return labels==null?0:labels.size();
        }

        @Override
        public Object getItem(int position) {
            // Both item methods return the position itself rather than the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so no styling
            // carries over between rows.
            convertView = LayoutInflater.from(context)
                    .inflate(2130903333, parent, false);

            RelativeLayout selectLayout= (RelativeLayout) convertView.findViewById(R.id.layout_recruit_label_one_select);
            TextView nameView = (TextView) convertView.findViewById(R.id.text_recruit_label_one_select_name);
            ImageView selectedView = (ImageView) convertView.findViewById(R.id.image_recruit_label_one_select);

            nameView.setText(labels.get(position).positionName);

            if (selectedOneIndex==position) {
                selectLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                nameView.setTextColor(context.getResources().getColor(2131558422));
                selectedView.setImageResource(2130838739);
            } else {
                selectLayout.setBackgroundColor(context.getResources().getColor(2131558562));
                nameView.setTextColor(context.getResources().getColor(2131558421));
                selectedView.setImageResource(2130838738);
            }

            Set<Map.Entry<Integer,List<RecruitJobLabelSubBean>>> entrys=selectedLabels.entrySet();

            // The loop runs only when selectedLabels has entries; with an empty map every row
            // keeps the styling set above.
            for (Map.Entry<Integer,List<RecruitJobLabelSubBean>> entry:entrys) {
                int labelId=entry.getKey();
                if (selectedOneIndex==position||labels.get(position).id==labelId) {
                    nameView.setTextColor(context.getResources().getColor(2131558422));
                    if (selectedOneIndex==position) {
                        selectLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                        selectedView.setImageResource(2130838739);
                    } else {
                        selectedView.setImageResource(2130838738);
                    }
                }
            }

            return convertView;
        }
    }

    public class LabelSubAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentSubs==null?0:currentSubs.size();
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
            convertView = LayoutInflater.from(context)
                    .inflate(2130903324, parent, false);
            TextView labelNameView= (TextView) convertView.findViewById(R.id.text_label_two_name);
            ImageView selectedView= (ImageView) convertView.findViewById(R.id.image_label_two_select);

            labelNameView.setText(currentSubs.get(position).positionName);

            // Check marks come from the list stored under the current first-level label id, so a
            // sub shows as chosen only if its group id equals that label's id.
            List<RecruitJobLabelSubBean> beanSet=selectedLabels.get(labels.get(selectedOneIndex).id);
            // Each row starts unmarked with the default color and switches only when its id is
            // found in that list.
            selectedView.setVisibility(View.GONE);
            labelNameView.setTextColor(context.getResources().getColor(2131558422));
            if (beanSet!=null) {
                boolean isSelected=false;
                for (int i=0;i<beanSet.size();i++) {
                    if (beanSet.get(i).id==currentSubs.get(position).id) {
                        isSelected=true;
                        break;
                    }
                }
                if (isSelected) {
                    selectedView.setVisibility(View.VISIBLE);
                    labelNameView.setTextColor(context.getResources().getColor(2131558421));
                }
            }
            return convertView;
        }
    }

    public interface JobLabelInterface {
        /**
         * Called from the confirm button with the dialog's selection map.
         */
        void onLabelsSelected(HashMap<Integer,List<RecruitJobLabelSubBean>> labels);
    }
}
