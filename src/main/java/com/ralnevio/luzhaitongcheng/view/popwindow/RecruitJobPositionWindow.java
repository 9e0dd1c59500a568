/*
 * Shows a full-screen popup with a two-level picker: job categories on the left and the chosen
 * category's sub-labels on the right. The constructors fill the category list and the caller's
 * current selection. They find the category index that matches that selection and load its subs
 * into the right list. Tapping a sub-label, or a category whose id is -1 or 0, leaves a single
 * entry keyed by category id in the shared selection map, passes that map to the listener and
 * dismisses. Both adapters read selectedCategoryIndex, subLabels and selectedSubLabel, so click
 * handlers update these before calling notifyDataSetChanged.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class RecruitJobPositionWindow extends PopupWindow {
	private Context context;
	private ListView categoryListView;
	private ListView subListView;
	private LinearLayout panelLayout;
	private LinearLayout overlayLayout;
	private JobPositionAdapter categoryAdapter;
	private JobPositionSubAdapter subAdapter;
	private JobLabelInterface labelListener;
	/**
	 * Stays false when the four-argument constructor is used, so a selected sub row then shows the
	 * image marker instead of the tinted text marker.
	 */
	private boolean useSkin;
	private int skinBackgroundColor;
	private int skinTextColor;
	
	/** 类别标签 **/
	private List<RecruitJobLabelBean> categoryLabels;
	/** 子标签 **/
	private List<RecruitJobLabelSubBean> subLabels;
	/** 选取的标签 **/
	private HashMap<Integer, RecruitJobLabelSubBean> selectedLabels = new HashMap<Integer, RecruitJobLabelSubBean>();
	/** 选中选项 **/
	private RecruitJobLabelSubBean selectedSubLabel;
	
	/** 当前选中的下标位置 **/
	private int selectedCategoryIndex;
	
	@SuppressWarnings("deprecation")
	public RecruitJobPositionWindow(Context context, List<RecruitJobLabelBean> selectedCategoryLabels, HashMap<Integer, RecruitJobLabelSubBean> selectedLabelItem, JobLabelInterface listener) {
		super(context);
		this.context = context;
		categoryLabels = new ArrayList<RecruitJobLabelBean>();
		subLabels = new ArrayList<RecruitJobLabelSubBean>();
		// useSkin is left false and the skin colours are left at 0 here.
		labelListener = listener;
		initWindow(context, selectedCategoryLabels, selectedLabelItem);
	}

	@SuppressWarnings("deprecation")
    public RecruitJobPositionWindow(Context context, List<RecruitJobLabelBean> selectedCategoryLabels, HashMap<Integer, RecruitJobLabelSubBean> selectedLabelItem,
                                    JobLabelInterface listener, boolean useSkin) {
        super(context);
        this.context = context;
        categoryLabels = new ArrayList<RecruitJobLabelBean>();
        subLabels = new ArrayList<RecruitJobLabelSubBean>();
        this.useSkin = useSkin;
        labelListener = listener;
        skinBackgroundColor = SkinUtils.getInstance().getStrongTextColor();
		skinTextColor = SkinUtils.getInstance().getAccentColor();
        initWindow(context, selectedCategoryLabels, selectedLabelItem);
    }
	
	/**
	 * Precondition: after merging, categoryLabels must hold at least one entry, because the
	 * category at selectedCategoryIndex (0 by default) is read before any view exists.
	 */
	private void initWindow(Context context, List<RecruitJobLabelBean> selectedCategoryLabels, HashMap<Integer, RecruitJobLabelSubBean> selectedLabelItem) {

		// The caller's map object is kept rather than copied, so later clear and put calls change
		// the caller's map too.
		if(selectedLabelItem != null) {
			selectedLabels = selectedLabelItem;
		}
		if(selectedCategoryLabels != null) {
			categoryLabels.addAll(selectedCategoryLabels);
		}
		
		/** 设置被选中的标签 */
		for(Iterator it = selectedLabels.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			/** 父标签id **/
			int parentId = (Integer) entry.getKey();
			if(parentId == -1) {
				/** 选中状态为空，设置默认标签 **/
				selectedCategoryIndex = 0;
			} else {
				/** 子标签 **/
				selectedSubLabel = (RecruitJobLabelSubBean) entry.getValue();
				for(int j = 0; j < categoryLabels.size(); j++) {
					/**查找被选中的标签位置**/
					if(parentId == categoryLabels.get(j).id) {
						selectedCategoryIndex = j;
						break;
					}
				}
			}
		}
		// A null or empty category list throws IndexOutOfBoundsException here.
		if(categoryLabels.get(selectedCategoryIndex).subs != null) {
			subLabels.addAll(categoryLabels.get(selectedCategoryIndex).subs);
		}

		
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_job_position_window, null);
		
		categoryListView = (ListView) contentView.findViewById(R.id.lv_category_id);
		subListView = (ListView) contentView.findViewById(R.id.lv_category_subclass);
		panelLayout = (LinearLayout) contentView.findViewById(R.id.ll_stick_layout);
		overlayLayout = (LinearLayout) contentView.findViewById(R.id.ll_overlay_layout);
		
		
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setAnimationStyle(R.style.AnimationJob);
		
		TranslateAnimation anim = AnimationsUtils.createSlideDownAnimation(500L);
		panelLayout.setAnimation(anim);
		// The panel takes half the screen height; on a 1920 px tall screen it is 960 px, and the
		// overlay below covers the rest.
		panelLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context) / 2));
		// Any touch on the overlay closes the window; returning false does not consume the event.
		overlayLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		
		categoryAdapter = new JobPositionAdapter();
		subAdapter = new JobPositionSubAdapter();
		categoryListView.setAdapter(categoryAdapter);
		subListView.setAdapter(subAdapter);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The index is set before notifying so the category adapter highlights the tapped
				// row.
				selectedCategoryIndex = position;
				subLabels.clear();
				/** 二级标签 **/
				subLabels.clear();
				if(categoryLabels.get(position).subs != null) {
					subLabels.addAll(categoryLabels.get(position).subs);
				}
				categoryAdapter.notifyDataSetChanged();
				subAdapter.notifyDataSetChanged();
				// Categories with id -1 or 0 count as a complete choice with no sub-label: the map
				// gets that id mapped to null and the window closes. Other categories keep it open
				// for a sub pick.
				if(categoryLabels.get(position).id == -1 || categoryLabels.get(position).id == 0) {
					selectedLabels.clear();
					selectedLabels.put(categoryLabels.get(selectedCategoryIndex).id,  null);
					if(labelListener != null) {
						labelListener.onLabelSelected(selectedLabels);
					}
					dismiss();
				}
			}
		});
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the category that is currently open is used as the key, so the map always
				// ends up with exactly one entry.
				selectedSubLabel = subLabels.get(position);
				selectedLabels.clear();
				selectedLabels.put(categoryLabels.get(selectedCategoryIndex).id, selectedSubLabel);
				subAdapter.notifyDataSetChanged();
				if(labelListener != null) {
					labelListener.onLabelSelected(selectedLabels);
				}
				dismiss();
			}
		});

	}

	/**
	 * Receives the window's shared selection map, which is the same instance the window clears and
	 * refills on the next pick.
	 */
	public interface JobLabelInterface {
		public void onLabelSelected(HashMap<Integer, RecruitJobLabelSubBean> map);
	}
	
	/**
	 * Renders the left column from categoryLabels, styling rows by comparing each position with
	 * selectedCategoryIndex.
	 */
	public class JobPositionAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return categoryLabels == null ? 0 : categoryLabels.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryLabels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no state carries
			// over from a recycled row.
			View view = LayoutInflater.from(context).inflate(R.layout.recruit_job_popwindow_item, parent, false);
			TextView categoryNameView = (TextView) ViewHolder.findViewCached(view,R.id.tv_category_name);
			ImageView categoryArrowView = (ImageView) ViewHolder.findViewCached(view,R.id.iv_category_arrow);
			RelativeLayout categorylt = (RelativeLayout) ViewHolder.findViewCached(view,R.id.rl_category_item);
			
			categoryNameView.setText(categoryLabels.get(position).positionName);
			
			/** 如果被选中的一级标签是当前位置，设置箭头朝右 **/
			if(selectedCategoryIndex == position) {
				categorylt.setBackgroundColor(context.getResources().getColor(android.R.color.white));
				categoryNameView.setTextColor(context.getResources().getColor(R.color.cl_main_color));
				categoryArrowView.setImageResource(R.drawable.arrow_right_blue);
			} else {
				categorylt.setBackgroundColor(context.getResources().getColor(R.color.cl_bg));
				categoryNameView.setTextColor(context.getResources().getColor(R.color.cl_cal_sub_text_weight));
				categoryArrowView.setImageResource(R.drawable.arrow_right_grey);
			}
			
			return view;
		}
		
	}
	
	/**
	 * Renders the right column from subLabels, which the category click handler refills before
	 * calling notifyDataSetChanged.
	 */
	public class JobPositionSubAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subLabels == null ? 0 : subLabels.size();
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
			View view = LayoutInflater.from(context).inflate(R.layout.consult_jpb_detail_window_item, parent, false);
			TextView crontent = (TextView) ViewHolder.findViewCached(view, R.id.tv_content);
			ImageView selectedIv = (ImageView) ViewHolder.findViewCached(view, R.id.iv_selected);
            TextView tvSelected = (TextView) ViewHolder.findViewCached(view,R.id.tv_selected);
			RecruitJobLabelSubBean current = subLabels.get(position);
			crontent.setText(current.positionName);
			
			/** 默认设置为未选中状态 **/
			selectedIv.setVisibility(View.GONE);
			crontent.setTextColor(context.getResources().getColor(R.color.cl_main_color));

			/** 标签选中状态 设置为选择状态 **/
			if(selectedSubLabel != null && selectedSubLabel.id == current.id && selectedSubLabel.parentId == current.parentId) {
                // In skin mode the text marker, tinted with the skin accent colour, replaces the
                // image marker.
                if (useSkin) {
                    selectedIv.setVisibility(View.GONE);
                    tvSelected.setVisibility(View.VISIBLE);
                    tvSelected.setTextColor(skinTextColor);
                } else {
                    selectedIv.setVisibility(View.VISIBLE);
                    tvSelected.setVisibility(View.GONE);
                }
				// The selected row's text colour changes, reversing the default set above.
				crontent.setTextColor(context.getResources().getColor(R.color.cl_cal_sub_text_weight));
			}
			
			return view;
		}
		
	}
}
