/*
 * A three-tab header bar whose tabs each hold a title and an indicator line, inflated from a
 * layout into this view. A tap on a tab runs through the shared click handler, which turns the
 * tapped tab's index into a redraw: every indicator is hidden and every title greyed, then the
 * chosen one is shown and tinted. The registered listener is then told the index. The first tab
 * starts selected without any callback, and the listener only hears about later taps.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

public class TakeAwayTabLayout extends RelativeLayout {
    private Context context;
    private OnTabSelectListener tabSelectListener;
    private int selectedColor;
    private int unselectedColor;

    private RelativeLayout firstTab;
    private TextView firstTabText;
    private View firstIndicator;

    private RelativeLayout secondTab;
    private TextView secondTabText;
    private View secondIndicator;

    private RelativeLayout thirdTab;
    private TextView thirdTabText;
    private View thirdIndicator;

    /**
     * Maps the tapped container's id to a tab index 0, 1 or 2; any other id changes nothing.
     */
    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_first_tab:
                    setTabSelectView(0);
                    break;
                case R.id.rl_second_tab:
                   setTabSelectView(1);
                    break;
                case R.id.rl_third_tab:
                    setTabSelectView(2);
                    break;
                default:
                    break;
            }
        }
    };

    public TakeAwayTabLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TakeAwayTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TakeAwayTabLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this view, so the lookups below find them.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.take_away_tab_layout, this, true);

        firstTab = (RelativeLayout) view.findViewById(R.id.rl_first_tab);
        secondTab = (RelativeLayout) view.findViewById(R.id.rl_second_tab);
        thirdTab = (RelativeLayout) view.findViewById(R.id.rl_third_tab);

        firstTabText = (TextView) view.findViewById(R.id.tv_first_title);
        secondTabText = (TextView) view.findViewById(R.id.tv_second_title);
        thirdTabText = (TextView) view.findViewById(R.id.tv_third_title);

        firstIndicator = view.findViewById(R.id.view_first_line);
        secondIndicator = view.findViewById(R.id.view_second_line);
        thirdIndicator = view.findViewById(R.id.view_third_line);

        // The theme color is read once here and cached, so the selected tint is fixed for the life
        // of this view.
        unselectedColor = context.getResources().getColor(R.color.color_303030);
        selectedColor = SkinUtils.getInstance().getThemeColor();

        // Indicators always use the selected color; switching tabs only toggles their visibility.
        firstIndicator.setBackgroundColor(selectedColor);
        secondIndicator.setBackgroundColor(selectedColor);
        thirdIndicator.setBackgroundColor(selectedColor);

        firstTab.setOnClickListener(tabClickListener);
        secondTab.setOnClickListener(tabClickListener);
        thirdTab.setOnClickListener(tabClickListener);

        // Marks the first tab selected. No callback fires, because no listener can be set before
        // the constructor returns.
        resetTabState();
    }

    /**
     * Gives the same look as setTabSelectView(0) but never notifies the listener.
     */
    private void resetTabState(){
        firstIndicator.setVisibility(View.VISIBLE);
        secondIndicator.setVisibility(View.INVISIBLE);
        thirdIndicator.setVisibility(View.INVISIBLE);

        firstTabText.setTextColor(selectedColor);
        secondTabText.setTextColor(unselectedColor);
        thirdTabText.setTextColor(unselectedColor);
    }

    /**
     * Clears all three tabs first, so exactly one ends up highlighted. The click handler only
     * passes 0, 1 or 2.
     */
    private void setTabSelectView(int selectIndex){
        firstIndicator.setVisibility(View.INVISIBLE);
        secondIndicator.setVisibility(View.INVISIBLE);
        thirdIndicator.setVisibility(View.INVISIBLE);

        firstTabText.setTextColor(unselectedColor);
        secondTabText.setTextColor(unselectedColor);
        thirdTabText.setTextColor(unselectedColor);

        switch (selectIndex) {
            case 0:
                firstIndicator.setVisibility(View.VISIBLE);
                firstTabText.setTextColor(selectedColor);
                break;
            case 1:
                secondIndicator.setVisibility(View.VISIBLE);
                secondTabText.setTextColor(selectedColor);
                break;
            case 2:
                thirdIndicator.setVisibility(View.VISIBLE);
                thirdTabText.setTextColor(selectedColor);
                break;
            default:
                break;
        }

        // This also fires when the tapped tab was already selected, so the same index can be
        // reported again.
        if(tabSelectListener!=null){
            tabSelectListener.onTabSelected(selectIndex);
        }
    }

    /**
     * Changes only the second tab's title.
     */
    public void setDiscussText(String text){
        secondTabText.setText(text);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener){
        this.tabSelectListener = listener;
    }

    /**
     * Receives the 0-based index of the tapped tab.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }
}
