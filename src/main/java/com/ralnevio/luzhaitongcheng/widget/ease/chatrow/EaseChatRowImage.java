/*
 * Row for an image message. The image view is sized to the picture's aspect ratio within a limit
 * taken from the screen width. Received images show their thumbnail and sent images their local
 * full file, along with download or send state. A click opens a viewer over every image message in
 * the adapter, positioned at this one. Status handling comes from the file row.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.support.design.R;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.activity.ShowImageActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.ease.EaseImageUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;

public class EaseChatRowImage extends EaseChatRowFile{

    protected ImageView imageView;

    private EMImageMessageBody imageBody;
    private int imageMaxSize = 0;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        // The limit is 450/1080 of the screen width, for example 450 px on a 1080 px screen. It is
        // set after super's findViews has run, but before setData calls updateContent, which reads
        // it.
        imageMaxSize = (int)(DensityUtils.getScreenWidth(context)*450f/1080);
    }

    /**
     * 加载图片
     *
     * @param thumbernailPath 缩略图路径
     * @param localFullSizePath
     * @param message
     */
    private void loadImage(String thumbernailPath, String localFullSizePath, final EMMessage message) {

        // The thumbnail argument is unused for sent rows.
        if(message.direct() == EMMessage.Direct.RECEIVE){
            BitmapManager.getInstance().displayImage(imageView,thumbernailPath);
        }else{
            BitmapManager.getInstance().displayImage(imageView,localFullSizePath);
        }
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                2130903372 : 2130903383, this);
    }

    @Override
    protected void findViews() {
        // This replaces the file row's lookups, so the file name, size and state texts stay null
        // in this row.
        progressText=(TextView) findViewById(2131691201);
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void notifyAdapter() {
        super.notifyAdapter();
    }

    @Override
    protected void updateContent() {
        imageBody = (EMImageMessageBody) message.getBody();

        // 调整设置宽高
        int imageWidth = 0;
        // Width starts at the limit and height follows the ratio; a height over the limit is
        // clamped and the width rescaled. With a limit of 450, a 1000×2000 image gives height 900,
        // which is clamped to 450, so width becomes 225.
        int width = imageMaxSize;
        if ((imageBody.getHeight() == 0 || imageBody.getWidth() == 0)) {
            int imageHeight = 0;
            // A missing attribute is printed and leaves its value at 0.
            try {
                imageHeight = message.getIntAttribute("height");
                imageWidth = message.getIntAttribute("width");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            if ((imageWidth > 0 && imageHeight > 0)) {
                int height = (int) (width * imageHeight * 1.0F / imageWidth);
                if (height > imageMaxSize) {
                    height = imageMaxSize;
                    width = (int) (height * imageWidth * 1.0F / imageHeight);
                }
                imageView.getLayoutParams().height = height;
                imageView.getLayoutParams().width = width;
            } else {
                // With no usable size, the view is the limit wide and 1.5 times that high, for
                // example 450×675.
                width = imageMaxSize;
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = (int) (width * 3 / 2f);
            }
        } else {
            int height = (int) (imageBody.getHeight() * width * 1.0F / imageBody.getWidth());
            if (height > imageMaxSize) {
                height = imageMaxSize;
                width = (int) (imageBody.getWidth() * height * 1.0F / imageBody.getHeight());
            }
            imageView.getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
        }

        // Check if the message is an received one.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Checks if the image was downloaded orreceived.
            if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                // The image doesn't finished downloading or not started downloading yet.
                imageView.setImageResource(2130837988);
                // The callback is attached so that later status callbacks on this message refresh
                // the list.
                setResendCallback();
            } else {
                // The image has received or downloaded.
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                //先显示默认图片
                imageView.setImageResource(2130837988);

                String thumbPath = imageBody.thumbnailLocalPath();
                if (!new File(thumbPath).exists()) {
                    // The thumbnail image is not existed.
                    thumbPath = EaseImageUtils.getThumbnailPath(imageBody.getLocalUrl());
                }
                loadImage(thumbPath, imageBody.getLocalUrl(), message);
            }

        } else {
            // The derived thumbnail path goes unused, because loadImage shows the full file for
            // sent images.
            String thumbPath = EaseImageUtils.getThumbnailPath(imageBody.getLocalUrl());
            loadImage(thumbPath, imageBody.getLocalUrl(), message);
            initViews();
        }
    }

    @Override
    protected void onItemClick() {
        // Clicks are ignored while the thumbnail is pending or downloading.
        if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            return;
        }
        // Check if the image was received.
        if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
            // Re-download the image when it was not received successfully.
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            // The viewer still opens below after the restart.
            EMClient.getInstance().chatManager().downloadThumbnail(message);
        }

        // 这里是启动图片浏览功能
        int count = adapter.getCount();
        ArrayList<PhotoItem> images = new ArrayList<>();
        int index = 0;

        for (int i = 0; i < count; i++) {

            EMMessage msg = (EMMessage) adapter.getItem(i);
            if (msg.getType() == EMMessage.Type.IMAGE) {

                EMImageMessageBody imgBody = (EMImageMessageBody) msg.getBody();
                PhotoItem photoItem = new PhotoItem();
                photoItem.setThb_url(imgBody.getThumbnailUrl());
                photoItem.setUrl(imgBody.getRemoteUrl());
                images.add(photoItem);

                if (msg.getMsgId().equals(message.getMsgId())) {
                    // 当前图片的位置
                    index = images.size() - 1;
                }
            }
        }

        // 发送已读回执
        if (message != null
                && message.direct() == EMMessage.Direct.RECEIVE
                && !message.isAcked()
                && message.getChatType() == EMMessage.ChatType.Chat) {
            // Any exception is printed, and the viewer still opens.
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ShowImageActivity.launchShowImageActivity(context, images, index);
    }
}
