/*
 * A top search bar that inflates searchbox_view into this RelativeLayout: a back icon, a title and
 * an EditText. The view registers itself as the EditText's TextWatcher, touch listener and
 * editor-action handler. It keeps the EditText's left search icon and right clear icon in step
 * with whether the text is empty, and forwards text changes to one optional outside TextWatcher.
 * Back, title, search and clear actions go out through the OnClickListener fields; each may be
 * null and is then skipped.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

/**
 * 顶部的搜索框
 */
public class SearchBoxView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read only when the title is clicked. Above 0 the title's own listener gets the click;
     * otherwise the click falls through to the search listener. It is set through setTitle.
     */
    private int mode = 0;

    private OnClickListener backOnClickListener;
    private OnClickListener searchOnClickListener;
    private OnClickListener titleOnClickListener;
    /**
     * Called from onTouch after the text is cleared, and set through setmClearListener.
     */
    private OnClickListener clearOnClickListener; //由于编辑框右边有删除按钮，增加事件监听

    /**
     * A single outside watcher. Each of this view's three TextWatcher callbacks forwards to it
     * when it is non-null, and setting a new one replaces the old one.
     */
    private TextWatcher textWatcher;

    /**
     * Field initializers run after the superclass constructor and before init, so getResources()
     * works here and both drawables exist when init gives them bounds. setCompoundDrawables draws
     * nothing useful without bounds, which is why init sets them.
     */
    Drawable clearDrawable = getResources().getDrawable(R.mipmap.icon_edittext_clear);
    Drawable searchDrawable = getResources().getDrawable(R.mipmap.icon_search_hint);
    private ImageView backIcon;
    public EditText editText;
    public TextView titleView;

    public SearchBoxView(Context context) {
        super(context);
        init(context);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchBoxView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by all three constructors. Views are found and styled first and listeners bound next;
     * the icon state is settled last, so it matches whatever text the EditText starts with.
     */
    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.searchbox_view, this);

        backIcon = (ImageView) view.findViewById(R.id.back_icon);
        titleView = (TextView) view.findViewById(R.id.top_title);
        editText = (EditText) view.findViewById(R.id.top_search_content);

        titleView.setTextColor(SkinUtils.getInstance().getMainTextColor());
        // Both icons get the same square bounds: the pixel value DensityUtils.dip2px returns for
        // 15.
        int drawablesW = DensityUtils.dip2px(this.context, 15);
        clearDrawable.setBounds(0, 0, drawablesW, drawablesW);
        searchDrawable.setBounds(0, 0, drawablesW, drawablesW);

        backIcon.setImageDrawable(SkinUtils.getInstance().getTopBackIcon());


        bindListeners();
        updateClearIcon(); //初始化状态下的图标要更新一下
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);

        editText.addTextChangedListener(this);
        editText.setOnTouchListener(this);//监听清除事件

        //监听搜索事件
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Both the IME search action and the done action go to the search listener, with
                // titleView as the clicked view. Either action counts as handled even when no
                // listener is set, so the event is consumed. Any other action returns false.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchOnClickListener != null)
                        searchOnClickListener.onClick(titleView);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * INVISIBLE rather than GONE, so the back icon keeps its space in the layout.
     */
    public void hideBackIcon() {
        backIcon.setImageBitmap(null);
        backIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The title text changes at once; mode and the listener only matter on the next title click
     * (see onClick).
     */
    public void setTitle(int mode, String title, OnClickListener l) {
        this.mode = mode;
        this.titleView.setText(title);
        this.titleOnClickListener = l;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * index must lie between 0 and content's length, or setSelection throws. setText also triggers
     * onTextChanged, so the clear icon updates.
     */
    public void setTextAndSelection(String content, int index) {
        editText.setText(content);
        editText.setSelection(index);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    /**
     * Empty text shows only the search icon. Any other text, even a single space, also shows the
     * clear icon on the right.
     */
    void updateClearIcon() {
        String searchContent = editText.getText().toString();
        if (searchContent.equals("")) {
            this.showSearchHint();
        } else {
            this.showClearButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, i, i1, i2);
        }
    }

    void showSearchHint() {
        // Indexes 1 and 3 hold the current top and bottom drawables, which are kept. The right
        // slot becomes null, and onTouch checks that slot to decide whether a clear tap is
        // possible.
        editText.setCompoundDrawables(searchDrawable, editText.getCompoundDrawables()[1],
                null, editText.getCompoundDrawables()[3]);
        int paddingPix = DensityUtils.dip2px(context, 5);
        editText.setCompoundDrawablePadding(paddingPix);

    }

    void showClearButton() {
        editText.setCompoundDrawables(searchDrawable, editText.getCompoundDrawables()[1],
                clearDrawable, editText.getCompoundDrawables()[3]);
        int paddingPix = DensityUtils.dip2px(context, 5);
        editText.setCompoundDrawablePadding(paddingPix);
    }

    @Override
    public void onClick(View v) {
        // Only back_icon and top_title are registered with this listener in bindListeners, so any
        // other id ends in default.
        switch (v.getId()) {
            case R.id.back_icon:
                if (backOnClickListener != null)
                    backOnClickListener.onClick(v);
                break;
            case R.id.top_title:
                // If mode is above 0 but no title listener is set, the click goes to the search
                // listener instead.
                if (mode > 0 && titleOnClickListener != null)
                    titleOnClickListener.onClick(v);
                else if (searchOnClickListener != null)
                    searchOnClickListener.onClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The icon is updated before the outside watcher is told, so the watcher already sees the
        // matching icon state.
        this.updateClearIcon();
        if (textWatcher != null) {
            textWatcher.onTextChanged(charSequence, start, before, count);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Index 2 is the right drawable. It is non-null only while the clear icon is shown, so
        // taps on an empty field never clear.
        if (editText.getCompoundDrawables()[2] != null) {
            // A touch counts as a clear tap only on finger up, and only when x is greater than the
            // width minus the right padding minus the clear icon's intrinsic width. For example,
            // width 600, padding 20 and icon width 45 give a hit zone for x above 535.
            boolean touchable = motionEvent.getAction() == MotionEvent.ACTION_UP
                    && motionEvent.getX() > editText.getWidth() - editText.getPaddingRight() - clearDrawable.getIntrinsicWidth();
            if (touchable) {
                editText.setText("");
                this.showSearchHint();
                if (clearOnClickListener != null) {
                    clearOnClickListener.onClick(view);
                }
            }
        }
        // Returning false lets the EditText still handle the same touch, so focus and cursor
        // placement work as usual.
        return false;
    }

    public void setBackOnClickListener(OnClickListener mBackListener) {
        this.backOnClickListener = mBackListener;
    }

    /**
     * Replaces the text without setting a selection; the clear icon follows through onTextChanged.
     */
    public void setEditText(String trim) {
        editText.setText(trim);
    }

    public void setSearchOnClickListener(OnClickListener mSearchListener) {
        this.searchOnClickListener = mSearchListener;
    }

    public void setmClearListener(OnClickListener mClearListener) {
        this.clearOnClickListener = mClearListener;
    }
}
