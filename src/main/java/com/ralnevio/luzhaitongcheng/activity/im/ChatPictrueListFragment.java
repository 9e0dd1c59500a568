/*
 * Shows the image messages of one chat conversation as a grid of square thumbnails; tapping one
 * opens ShowImageActivity over every image in the grid, starting at the tapped one. initWidget
 * calls initList, which attaches MyAdapter to messageList and then calls getPicFileMessage. That
 * method reads the conversation named by the "userid" argument on a background thread, keeps only
 * IMAGE messages, and posts them back to the grid. The list is then filled on the main thread and
 * the adapter refreshed. The adapter holds the same list object as the fragment, so appending to
 * messageList is what the grid displays.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.activity.ShowImageActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatPictrueListFragment extends BaseFragment {
    private MyAdapter adapter;
    @BindView(2131691108)
    GridView mSwipemenuListView;

    /**
     * Shared with MyAdapter by reference; it is cleared before each load and filled only inside
     * the runnable posted to the grid.
     */
    private List<EMMessage> messageList;
    private String uid;
    private Activity myContext;
    //login user
    private LoginBean mLoginBean = null;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(2130903351, container, false);
        ButterKnife.bind(this, mView);
        Bundle bundle = getArguments();
        // The arguments Bundle comes from getInstance; a fragment created any other way has no
        // Bundle, and this call would fail.
        uid = bundle.getString("userid");

        return mView;
    }
    @Override
    public void initData() {
        // Reads the stored login user saved under "APP_USER_KEY" from the application's user
        // preferences.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
    }
    @Override
    protected void initWidget(View parent) {
        super.initWidget(parent);
        initList();
    }

    /**
     * Stores uid under "userid", the same key inflaterView reads back.
     */
    public static ChatPictrueListFragment getInstance(String uid) {
        ChatPictrueListFragment fragment = new ChatPictrueListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid",uid);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myContext = activity;
    }
    private void initList() {
        messageList = new ArrayList<>();
        adapter = new MyAdapter(mContext, messageList);
        mSwipemenuListView.setAdapter(adapter);
        mSwipemenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getMessage(position);
                // Every message in the adapter is an IMAGE message, since the loader keeps only
                // that type, so the cast below holds. For example, tapping the third cell passes
                // position 2 along with the full photo list, and the viewer opens at index 2.
                int imgCount = adapter.getCount();
                ArrayList<PhotoItem> photoItems_ = new ArrayList<PhotoItem>();
                for (int i = 0; i < imgCount; i++) {
                    EMMessage message_ = adapter.getMessage(i);
                    EMImageMessageBody body = (EMImageMessageBody) message_.getBody();
                    PhotoItem pi = new PhotoItem();
                    pi.setThb_url(body.getThumbnailUrl());
                    pi.setUrl(body.getRemoteUrl());
                    photoItems_.add(pi);
                }
                ShowImageActivity.launchShowImageActivity(mContext, photoItems_, position);

            }
        });
        getPicFileMessage();

    }
    private void getPicFileMessage() {
        // Cleared on the calling thread before the background load starts; the posted runnable
        // later appends to this same list.
        messageList.clear();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // If there is no conversation for uid, an empty list is used, so the paging below
                // is skipped and the grid ends empty with the "no records" toast.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(uid);
                // This local list shadows the field of the same name; the runnable below uses
                // ChatPictrueListFragment.this to reach the field.
                List<EMMessage> messageList = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();

                //获取此会话在本地的所有的消息
                if(messageList!=null&&!messageList.isEmpty()){
                    EMMessage firstMsg = messageList.get(0);
                    String firstMsgId = firstMsg.getMsgId();
                    while (true){
                        List<EMMessage> morelist = conversation.loadMoreMsgFromDB(firstMsgId,50);
                        if(morelist!=null){
                            messageList.addAll(morelist);
                        }
                        if(morelist!=null&&!morelist.isEmpty()&&morelist.size()>=50){
                            EMMessage fmEMMessage = morelist.get(0);
                            firstMsgId = fmEMMessage.getMsgId();
                            continue;
                        }else {
                            break;
                        }
                    }
                }

                // Only IMAGE messages are kept, which is what allows getView and the click handler
                // to cast every body to EMImageMessageBody.
                final List<EMMessage> images = new ArrayList<>();
                for (EMMessage msgs : messageList) {
                    if (msgs.getType() == EMMessage.Type.IMAGE) {
                        images.add(msgs);
                    }
                }
                // Posting to the grid moves the list change and adapter refresh onto the main
                // thread, where the GridView reads them.
                mSwipemenuListView.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        ChatPictrueListFragment.this.messageList.addAll(images);
                        // Checks the list after appending, so the toast shows only when no image
                        // message was found at all.
                        if (ChatPictrueListFragment.this.messageList.isEmpty()) {
                            ToastUtils.showShortToastText(mContext, "没有搜索到相关记录");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
    /**
     * Wraps the caller's list directly instead of a copy, so changes by the fragment appear after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        List<EMMessage> messages;
        private Context context;
        /**
         * Side length in pixels of each square thumbnail, computed once per adapter.
         */
        int itemSize;

        public EMMessage getMessage(int position) {
            return messages.get(position);
        }

        public MyAdapter(Context context, List<EMMessage> messages) {
            this.context = context;
            this.messages = messages;
            // Screen width minus a 50 dp margin, split into four columns. For example, if the
            // screen is 1080 px wide and the margin converts to 150 px, each cell is (1080 - 150)
            // / 4 = 232 px after truncation.
            itemSize = (int)((DensityUtils.getScreenWidth(mContext)-DensityUtils.dip2px(mContext, 50))/4f);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; item clicks use position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new holder is inflated when there is no recycled view or it carries no tag;
            // otherwise the tagged holder is reused, and its size is already set.
            if (convertView == null || convertView.getTag()==null) {
                holder = new ViewHolder();
                convertView = mActivity.getLayoutInflater().inflate(2130903110, null);

                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                // Forcing width and height to itemSize keeps every cell square.
                holder.imageView.getLayoutParams().height = itemSize;
                holder.imageView.getLayoutParams().width = itemSize;
                holder.overlay = convertView.findViewById(2131689883);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMImageMessageBody imageBody = (EMImageMessageBody) messages.get(position).getBody();
            String thumbPath = imageBody.getThumbnailUrl();
            // Loads the remote thumbnail URL, not the full image, and requests it at the cell
            // size.
            BitmapManager.getInstance().displayImage(holder.imageView, thumbPath, itemSize, itemSize);
            // The overlay is hidden on every bind, so a recycled cell never shows it.
            holder.overlay.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            View overlay;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
