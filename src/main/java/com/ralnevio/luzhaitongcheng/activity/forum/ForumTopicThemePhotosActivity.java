/*
 * Lists the topic photo URLs fetched from the forum request helper and returns the one the user
 * taps to the calling activity. Callers start it with launcherForResult and read the chosen URL
 * from the RESULT_DATA extra when the result is RESULT_OK. initListView binds the adapter to the
 * imgs list and starts the first request; tag 16724 in dispatchNetResponse fills that list, and a
 * tap on the failure view repeats the request.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicThemePhotosAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ForumTopicThemePhotosActivity extends BaseTitleBarActivity {

    @BindView(R.id.mListView)
    ListView mListView;

    private ForumTopicThemePhotosAdapter mForumPostPreviewAdapterr;
    private List<String> imgs;
    /**
     * Intent extra key under which the chosen photo URL is returned.
     */
    public final static String RESULT_DATA = "RESULT_DATA";

    private Unbinder unbinder;

    @Override
    public void setRootView() {
        setContentView(2130903497);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
    }

    private void initTitleBar() {
        setTitle(getString(2131231386));
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        getTopicPhotos();
    }

    private void initListView() {
        // The adapter keeps this list, so the response handler adds to it and then notifies the
        // adapter.
        imgs = new ArrayList<>();
        mForumPostPreviewAdapterr = new ForumTopicThemePhotosAdapter(mContext, imgs);
        mListView.setAdapter(mForumPostPreviewAdapterr);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped URL is returned as the result and the activity closes at once.
                String photoUrl = mForumPostPreviewAdapterr.getPhotoUrl(position);
                Intent intent = new Intent();
                intent.putExtra(RESULT_DATA, photoUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loading();
        getTopicPhotos();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16724:
                loadSuccess();
                if ("500".equals(status)) {//success
                    try {
                        // The photo list is read from responseJson, not from responseData; its "msg"
                        // field holds a JSON array of URL strings.
                        JSONObject json = new JSONObject(responseJson);
                        String temp = json.getString("msg");
                        // Only a msg shaped like a JSON array is parsed; any other msg leaves the
                        // list as it is without showing the no-data view.
                        if (!StringUtils.isNullOrEmpty(temp) && temp.startsWith("[")) {
                            // This local imgs hides the field; the parsed URLs are appended to
                            // this.imgs, the adapter's list.
                            List<String> imgs = new Gson().fromJson(temp, new TypeToken<List<String>>() {
                            }.getType());
                            if (imgs != null && !imgs.isEmpty()) {
                                this.imgs.addAll(imgs);
                                mForumPostPreviewAdapterr.notifyDataSetChanged();
                            } else
                                loadNoData();
                        }
                    } catch (Exception e) {
                        // A missing msg field or unparsable JSON ends here and shows the no-data
                        // view.
                        loadNoData();
                    }
                } else if ("-1".equals(status)) {//net dropout
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure();
                } else {
                    // For any other status, responseData's text, when present, is shown as the
                    // no-data message.
                    if (responseData != null) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                }
                break;
        }
    }

    private void getTopicPhotos() {
        ForumRequestHelper.bbsTopicPhotos(this);
    }

    /**
     * The requestCode comes back to the caller's onActivityResult along with the RESULT_DATA
     * extra.
     */
    public static void launcherForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity,
                ForumTopicThemePhotosActivity.class), requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
