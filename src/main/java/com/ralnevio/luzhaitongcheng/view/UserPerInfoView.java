/*
 * A composite row showing a nickname, a UserLevelView, a medal image and a sex icon, inflated from
 * user_per_info_view. The constructor styles the nickname from UserInfoView XML attributes. The
 * level setters forward to the inner UserLevelView, while the medal and sex setters show or hide
 * their image based on the value given.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

/**
 * 个人信息展示view 昵称、角色、认证说明、勋章、性别等
 */

public class UserPerInfoView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    public TextView nickNameView;
    private UserLevelView levelView;
    private ImageView medalView;
    private ImageView sexView;

    private int nickNameColor;
    private int nickNameSize;
    private int nickNameMaxEms;

    public UserPerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_per_info_view, this);

        nickNameView = (TextView) view.findViewById(R.id.user_nickname_content);
        levelView = (UserLevelView) view.findViewById(R.id.user_info_userlevel);
        medalView = (ImageView) view.findViewById(R.id.user_medal_content);
        sexView = (ImageView) view.findViewById(R.id.user_info_sex);
        // The sex icon stays hidden until setSex receives 1 or 2.
        sexView.setVisibility(GONE);

        // Attributes are read by index: 0 is the nickname color (default black), 1 the size
        // (default 15), 2 the max ems (default 8). The TypedArray is recycled only after all three
        // reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserInfoView);
        nickNameColor = a.getColor(0, Color.BLACK);
        nickNameSize = a.getInteger(1, 15);
        nickNameMaxEms = a.getInteger(2, 8);


        nickNameView.setTextColor(nickNameColor);
        // setTextSize(float) takes sp, so the size goes to pixels through dip2px and back through
        // px2sp. With defaults, the nickname starts from 15.
        nickNameView.setTextSize(DensityUtils.px2sp(this.context, DensityUtils.dip2px(this.context, nickNameSize)));
        nickNameView.setMaxEms(nickNameMaxEms);
        a.recycle();
    }

    public void setColor(int color) {
        levelView.setColor(color);
    }

    /**
     * UserLevelView.setLayoutHeight repeats the same positive-height check.
     */
    public void setLayoutHeight(int layoutHeight) {
        if (layoutHeight > 0) {
            levelView.setLayoutHeight(layoutHeight);
        }
    }

    public void setLevelMt(String mt) {
        levelView.setLevelMt(mt);
    }

    public void setLevelValue(String value) {
        levelView.setLevelValue(value);
    }

    /**
     * A null or empty URL hides the medal; otherwise the medal is made visible before
     * BitmapManager loads the image into it.
     */
    public void setMedalPicture(String medalUrl) {
        if (StringUtils.isNullOrEmpty(medalUrl)) {
            medalView.setVisibility(GONE);
        } else {
            medalView.setVisibility(VISIBLE);
            BitmapManager.getInstance().displayImage(medalView, medalUrl);
        }
    }

    public void setNickNameTv(SpannableString nickName) {
        nickNameView.setText(nickName);
    }

    public void setNickNameTv(String nickName) {
        nickNameView.setText(nickName);
    }

    /**
     * 1 shows man_icon and 2 shows woman_icon; any other value hides the icon.
     */
    public void setSex(int sex) {
        if (sex == 1) {
            sexView.setVisibility(VISIBLE);
            sexView.setImageResource(R.mipmap.man_icon);
        } else if (sex == 2) {
            sexView.setVisibility(VISIBLE);
            sexView.setImageResource(R.mipmap.woman_icon);
        } else {
            sexView.setVisibility(GONE);
        }
    }
}
