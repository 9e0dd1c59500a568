/*
 * Binds reply entries to the item_garden_secret_reply layout, showing each entry's head image,
 * nickname, time and message as given, through the RecyclerBaseAdapter convert hook.
 */
package com.ralnevio.luzhaitongcheng.adapter.secretgarden;

import android.content.Context;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretDiscussBean;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class GardenDiscussAdapter extends RecyclerBaseAdapter<GardenSecretDiscussBean> {

    private BitmapManager bitmapManager;

    public GardenDiscussAdapter(Context context, List<GardenSecretDiscussBean> list) {
        super(context, list, R.layout.item_garden_secret_reply);
        // The shared image loader is fetched once and reused for every bound row.
        bitmapManager = BitmapManager.getInstance();
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, GardenSecretDiscussBean data) {

        CircleImageView headimageView = holder.getView(R.id.id_iv_head_image);
        TextView nicknameView = holder.getView(R.id.id_tv_nickname);
        TextView timeView = holder.getView(R.id.id_tv_recruit_resume_received_time);
        TextView msgView = holder.getView(R.id.id_tv_content);

        bitmapManager.displayImage(headimageView, data.headimage);
        nicknameView.setText(data.nickname);
        // The time text is shown as received, with no formatting.
        timeView.setText(data.time);
        msgView.setText(data.msg);
    }
}
