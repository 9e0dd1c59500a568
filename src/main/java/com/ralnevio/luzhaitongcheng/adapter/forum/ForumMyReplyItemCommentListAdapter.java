/*
 * Builds the rows of a nested list that shows up to the first three replies under one post the
 * user replied to. The caller passes the replies, the post bean and an image size. The constructor
 * prepares text spans shared by all rows and reads the signed-in user. getView then turns each
 * reply into one spannable line, "name[LZ] 回复 target[LZ]: content", plus a relative time and an
 * image grid. The clickable name spans read the reply back from the TextView's tag, so getView
 * must set that tag on every bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ForumMyReplyItemCommentListAdapter extends BaseAdapter {
    private Context context;
    private ForegroundColorSpan replyNameColorSpan;
    private VerticalImageSpan replyLzSpan;
    private ForegroundColorSpan userNameColorSpan;
    private VerticalImageSpan userLzSpan;
    private AbsoluteSizeSpan smallTextSpan;
    /**
     * Post that owns every reply. Its forum id is copied into each reply, and its userid decides
     * which names get the "[LZ]" marker.
     */
    private FourmMyReplyInfoBean forum;
    private LoginBean currentUser;
    private List<FourmMyReplyInfoBean.ReplyItemEntity> replies;
    private View.OnClickListener itemClickListener;
    /**
     * Image cell size. Its width bounds the scaling of a single image, and its height sets the
     * grid height when a reply has several images.
     */
    private BitmapParam bitmapParam;

    public ForumMyReplyItemCommentListAdapter() {
        initSpans();
    }

    public ForumMyReplyItemCommentListAdapter(
            Context context, List<FourmMyReplyInfoBean.ReplyItemEntity> replies, FourmMyReplyInfoBean forum, BitmapParam bitmapParam) {
        this.context = context;
        this.replies = replies;
        this.bitmapParam = bitmapParam;
        this.forum = forum;

        initSpans();

        currentUser = (LoginBean) BaseApplication.getInstance().getUserPreference(this.context).readObject("APP_USER_KEY");
    }

    /**
     * Each span is created once per adapter and reused in every row's SpannableString. Both name
     * colors come from the same color resource, and both marker spans wrap one shared drawable.
     */
    private void initSpans() {
        replyNameColorSpan = new ForegroundColorSpan(context.getResources().getColor(2131558605));
        userNameColorSpan = new ForegroundColorSpan(context.getResources().getColor(2131558605));

        Drawable d = context.getResources().getDrawable(2130838220);

        int dWidth = DensityUtils.dip2px(context, 20f);
        // Keeps the marker drawable at a 57:36 width-to-height ratio. For example, 20dp at density
        // 2 is 40px wide, and 40 * 36 / 57 = 25.26 is truncated to 25px high.
        int dHeight = (int) (dWidth * 36f / 57);
        d.setBounds(0, 0, dWidth, dHeight);
        userLzSpan = new VerticalImageSpan(d);
        replyLzSpan = new VerticalImageSpan(d);

        smallTextSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(context, 10f));
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Caps the rows at three: 5 replies give 3 rows, 2 replies give 2, and a null list gives
        // 0. The post adapter shows its "more comments" text from the same threshold.
        int length = replies == null ? 0 : replies.size();
        return length < 3 ? length : 3;
    }

    @Override
    public Object getItem(int position) {
        return replies == null ? null : replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Indexing is safe because getCount never exceeds replies.size().
        FourmMyReplyInfoBean.ReplyItemEntity replyItemEntity = replies.get(position);
        // Copies the post id into the reply, so a listener that reads the reply from the grid
        // layout's tag also knows which post it belongs to.
        replyItemEntity.setForumId(forum.getForumid());

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(2130903578, null);
        }

        String timeText = RelativeDateFormat.formatRelativeDate(DateUtils.parseDate(replyItemEntity.getTime(), "yyyy-MM-dd HH:mm:ss"));
        TextView contentText = (TextView) ViewHolder.findViewCached(convertView, R.id.item_discovery_content);
        TextView timeTv = (TextView) ViewHolder.findViewCached(convertView, R.id.forum_detail_item_time);
        GridView gridView = (GridView) ViewHolder.findViewCached(convertView, R.id.item_discovery_comment_grid);
        View gridLayout = ViewHolder.findViewCached(convertView, R.id.item_discovery_grid_rl);

        StringBuffer text = new StringBuffer();
        // The span indices below are measured on userName after this formatting and after the "我"
        // substitution, so the name text and its span always match.
        String userName = Utils.formatPhone(replyItemEntity.getNickname());
        if (currentUser.id.equals(replyItemEntity.getUserid())) userName = "我";
        text.append(userName);
        // Each check is made once: it decides both whether "[LZ]" is appended and whether its
        // span is set below.
        boolean replierIsPoster = String.valueOf(replyItemEntity.getUserid()).equals(forum.getUserid());
        boolean targetIsPoster = String.valueOf(replyItemEntity.getReuserid()).equals(forum.getUserid());
        if (replierIsPoster) {
            // The literal "[LZ]" stays in the text, right after the name; an image span is drawn
            // over it below.
            text.append("[LZ]");
        }
        String replyName = replyItemEntity.getRenickname();
        // The reply-to part appears only when a target name exists and the target is not the
        // replier. The spans below use the same boolean, so they match the text.
        boolean showsReplyTo = !StringUtils.isNullOrEmpty(replyName) && !String.valueOf(replyItemEntity.getUserid()).equals(String.valueOf(replyItemEntity.getReuserid()));
        if (showsReplyTo) {
            replyName = Utils.formatPhone(replyName);
            if (currentUser.id.equals(replyItemEntity.getReuserid())) replyName = "我";
            text.append(" 回复 " + replyName);
            if (targetIsPoster) {
                text.append("[LZ]");
            }
        }
        text.append(": ");
        text.append(replyItemEntity.getContent());

        // Worked example: user "Ann" is the poster and replies to "Bob", giving "Ann[LZ] 回复 Bob:
        // hi". The user span covers 0..3, the marker 3..7, and Bob is at 11..14.
        SpannableString ss = new SpannableString(text);

        int start = 0;
        int end = userName.length();
        ss.setSpan(userClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(userNameColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (replierIsPoster) {
            ss.setSpan(userLzSpan, end, end + "[LZ]".length(), 1);
        }

        if (showsReplyTo) {
            // The search starts after the user's name, so a reply name equal to the user name is
            // found at its second occurrence. For "Ann 回复 Ann: x", start is 7, not 0.
            start = text.indexOf(replyName, end);
            end = start + replyName.length();
            ss.setSpan(replyClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(replyNameColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The target's marker, if any, follows the reply name.
            if (targetIsPoster) {
                ss.setSpan(replyLzSpan, end, end + "[LZ]".length(), 1);
            }
        }

        // The click spans get their reply from widget.getTag(). Without this tag they would act on
        // whatever reply this recycled view showed before.
        contentText.setTag(replyItemEntity);
        contentText.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so the
        // names would not open profiles.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        // The grid area carries the reply under a view-tag key and shares the listener passed in
        // through setItemClickListener.
        gridLayout.setTag(2131689515, replyItemEntity);
        gridLayout.setOnClickListener(itemClickListener);
        timeTv.setText(timeText);
        // Clears images left over from a recycled row, so a reply with no images shows an empty
        // grid instead of the previous reply's images.
        gridView.setAdapter(null);
        if (replyItemEntity.getImages() != null && replyItemEntity.getImages().size() > 0) {
            List<String> picUrls = new ArrayList<String>();
            List<String> thbPicUrls = new ArrayList<String>();
            // Full-size URLs and thumbnail URLs are collected at the same index. The grid shows
            // the thumbnails and is given the full URLs through setPicUrls.
            for (int i = 0; i < replyItemEntity.getImages().size(); i++) {
                picUrls.add(replyItemEntity.getImages().get(i).getPic());
                thbPicUrls.add(replyItemEntity.getImages().get(i).getThbpic());
            }
            if (replyItemEntity.getImages().size() == 1) {// 单图的时候，按照原图的宽高计算出再去改变大小
                int tw = replyItemEntity.getImages().get(0).getTw();
                int th = replyItemEntity.getImages().get(0).getTh();
                int width;
                // Example with a cell width of 100. tw=500, th=400 is capped to width 300 and th
                // 240. tw=50, th=80 is raised to width 100 and th 160. tw=150 keeps its own size.
                if (tw > bitmapParam.getWidth() * 3) {
                    width = bitmapParam.getWidth() * 3;
                    th = (int) (th * (float) width / tw);
                } else if ((tw > 0) && (tw < bitmapParam.getWidth())) {
                    width = bitmapParam.getWidth();
                    th = (int) (th * (float) width / tw);
                } else {
                    width = tw;
                }
                // A missing or zero width, or a negative height, falls back to a square of one
                // cell width.
                if (width <= 0 || th < 0) {
                    width = th = bitmapParam.getWidth();
                }
                // The single-column grid is set to the scaled image height.
                gridView.getLayoutParams().height = th;
                gridView.setNumColumns(1);
                BitmapParam param = new BitmapParam(width, th);
                ForumImgGridViewAdapter imgGridViewAdapter = new ForumImgGridViewAdapter(context, thbPicUrls, false, param);
                imgGridViewAdapter.setPicUrls(picUrls);
                gridView.setAdapter(imgGridViewAdapter);
            } else {
                // Several images use three columns, with the grid height taken from the passed-in
                // cell size.
                gridView.getLayoutParams().height = bitmapParam.getHeight();
                ForumImgGridViewAdapter imgGridViewAdapter = new ForumImgGridViewAdapter(
                        context, thbPicUrls, false, bitmapParam);
                gridView.setNumColumns(3);
                imgGridViewAdapter.setPicUrls(picUrls);
                gridView.setAdapter(imgGridViewAdapter);
            }
        }
        return convertView;
    }


    /**
     * Opens the replier's own page using the reply stored in the TextView's tag. updateDrawState
     * turns off the underline that the base ClickableSpan draws.
     */
    private ClickableSpan userClickSpan = new ClickableSpan() {
        public void onClick(View widget) {
            FourmMyReplyInfoBean.ReplyItemEntity entity = (FourmMyReplyInfoBean.ReplyItemEntity) widget.getTag();
            ForumSelfActivity.launcher(context, entity.getUserid(), entity.getNickname());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Opens the reply target's page only when the target user id is not null or empty. Otherwise a
     * tap does nothing.
     */
    private ClickableSpan replyClickSpan = new ClickableSpan() {
        public void onClick(View widget) {
            FourmMyReplyInfoBean.ReplyItemEntity entity = (FourmMyReplyInfoBean.ReplyItemEntity) widget.getTag();
            if (!StringUtils.isNullOrEmpty(entity.getReuserid())) {
                ForumSelfActivity.launcher(context, entity.getReuserid(), entity.getRenickname());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
}
