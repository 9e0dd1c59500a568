/*
 * Lists the prizes one user has won as a paged list, with each page requested with userId from the
 * intent. Whether that user is the login user decides the title and whether the adapter shows its
 * action buttons. A row tap opens the term's product detail. The share button opens the publish
 * screen for a result, and a RESULT_OK from it reloads the list from the first page.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingMyWinnerRecordListAdater;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyWinnerRecordeBean;

/**
 * 中奖记录: the terms the user given by KEY_USERID has won. On the signed-in user's own list a
 * received prize not yet shared offers the share (晒单) button.
 */
public class OneShoppingMyWinnerRecordActivity extends OneShoppingPagedListActivity<OneShoppingMyWinnerRecordeBean> {
    public static final String KEY_USERID = "KEY_USERID";
    /**
     * Request code for the publish-share screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_COMMENT = 100;

    private OneShoppingMyWinnerRecordListAdater recordListAdater;
    private String userId;

    /**
     * Builds an intent that carries the user id and starts the screen from any context.
     */
    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, OneShoppingMyWinnerRecordActivity.class);
        intent.putExtra(KEY_USERID, userId);
        // Callers include a dialog and the mapping jumps, which may pass a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_my_winner_record);
    }

    @Override
    public void initData() {
        super.initData();
        // userId is null when the extra is absent. isSelf is then false, and pages are requested
        // with null.
        userId = getIntent().getStringExtra(KEY_USERID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Only the winner himself can share a prize.
        boolean isSelf = loginBean != null && loginBean.id != null && loginBean.id.equals(userId);
        setTitle(getString(isSelf ? R.string.one_shopping_my_winner_title : R.string.one_shopping_winner_title));
        recordListAdater = new OneShoppingMyWinnerRecordListAdater(mContext, dataList);
        // The title and whether actions are shown both follow isSelf.
        recordListAdater.setShowActions(isSelf);
        // Set before the adapter makes holders, since holders read it once.
        recordListAdater.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item tag is the row's index in dataList. The share button's tag below is the
                // row bean itself.
                OneShoppingMyWinnerRecordeBean record = dataList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", record.getProd_id());
                intent.putExtra("term_id", record.getTerm_id());
                startActivity(intent);
            }
        });
        recordListAdater.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneShoppingMyWinnerRecordeBean record = (OneShoppingMyWinnerRecordeBean) v.getTag();
                Intent intent = new Intent(mContext, OneShoppingPublishCommentActivity.class);
                intent.putExtra(OneShoppingPublishCommentActivity.KEY_PROID, record.getProd_id());
                intent.putExtra(OneShoppingPublishCommentActivity.KEY_TERMID, record.getTerm_id());
                // Started for a result so that the reply to REQUEST_CODE_COMMENT can refresh the
                // list.
                startActivityForResult(intent, REQUEST_CODE_COMMENT);
            }
        });
        initList(recordListAdater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published share changes the record's button, so the list is loaded again.
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            // loading shows the loading state. pullDown then resets the page to 0, so the response
            // replaces the list.
            loading();
            pullDown();
        }
    }

    @Override
    protected void requestPage() {
        OneShoppingRequestHelper.getOneShoppingMyWinnerList(this, userId, page);
    }

    @Override
    protected int getPageTag() {
        // The base class handles responses with this tag as pages of this list.
        return 5398;//中奖记录
    }

    @Override
    protected void showNoRows() {
        // Replaces the default empty state with a message for a list with no prizes.
        loadNoData(getString(R.string.one_shopping_winner_no_data));
    }
}
