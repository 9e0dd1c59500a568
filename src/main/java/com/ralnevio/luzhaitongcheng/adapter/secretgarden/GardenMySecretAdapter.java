/*
 * Lists the user's own secrets and runs a countdown for each one's remaining lifetime. The timers
 * map, keyed by secret id, outlives view recycling, so rebinding a row reuses the running
 * GardenCountTimer and only points it at the new TextView. When a countdown finishes, its callback
 * removes that secret from the data list and refreshes the whole list. cancelTimers stops them all
 * and is meant to be called when the screen goes away.
 */
package com.ralnevio.luzhaitongcheng.adapter.secretgarden;

import android.content.Context;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretBean;
import com.ralnevio.luzhaitongcheng.utils.GardenCountTimer;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.HashMap;
import java.util.List;

public class GardenMySecretAdapter extends RecyclerBaseAdapter<GardenSecretBean> {

    /**
     * One timer per secret id, so a countdown is not restarted each time its row scrolls back into
     * view.
     */
    private HashMap<Integer, GardenCountTimer> timers;

    public GardenMySecretAdapter(Context context, List<GardenSecretBean> list) {
        super(context, list, R.layout.item_garden_mine_textmsg);
        timers = new HashMap<>();
    }

    /**
     * Stops every countdown, so none fires once the screen is gone.
     */
    public void cancelTimers() {
        // The timers are cancelled but left in the map.
        for (GardenCountTimer timer : timers.values()) {
            timer.cancel();
        }
    }

    private void removeSecretById(int id) {

        // Edits the adapter's own list in place and stops at the first matching id; an id that is
        // not found changes nothing.
        List<GardenSecretBean> secrets = getDataList();
        for (int i = 0; i < secrets.size(); i++) {

            if (secrets.get(i).id == id) {
                secrets.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, GardenSecretBean data) {

        TextView msgView = holder.getView(R.id.id_tv_text_message);
        TextView replyView = holder.getView(R.id.id_tv_reply_count);
        TextView readView = holder.getView(R.id.id_tv_browse_count);
        TextView timeView = holder.getView(R.id.id_tv_recruit_resume_received_time);

        if (!StringUtils.isNullOrEmpty(data.msg)) {
            msgView.setText(data.msg);
        } else {
            msgView.setText("");
        }


        // The counts are passed through Util.formatCount for display rather than shown raw.
        replyView.setText(Util.formatCount(data.replyCount));

        readView.setText(Util.formatCount(data.viewCount));

        long lefttime = 0;

        if (!StringUtils.isNullOrEmpty(data.lefttime)) {
            // lefttime is read in seconds and parsed strictly, so a non-numeric string throws
            // NumberFormatException; an empty or null value counts as 0.
            lefttime = Long.parseLong(data.lefttime);
        }

        // A negative remaining time just blanks the label and starts no timer.
        if (lefttime < 0) {
            timeView.setText("");

        } else {

            int secretId = data.id;
            timeView.setTag(secretId);

            GardenCountTimer timer = timers.get(secretId);

            //如果该倒计时器已经开启，不再重新创建
            if (timer != null) {
                // A zero remaining time detaches the existing timer from this view instead of
                // restarting it.
                if (lefttime <= 0) {
                    timer.setTextView(null);
                } else {
                    // A finished timer for a secret that still has time left is replaced, for
                    // example "90" becomes a 90000 ms countdown ticking every 10 ms.
                    if (timer.isFinished()) {
                        timer = new GardenCountTimer(lefttime * 1000L, 10L, secretId);
                        timer.start();
                        timers.put(secretId, timer);
                    }
                    timer.setTextView(timeView);
                }
            } else {
                timer = new GardenCountTimer(lefttime * 1000L, 10L, secretId);
                timer.start();
                timers.put(secretId, timer);
                // With no timer yet, even a lefttime of 0 creates and starts one with a 0 ms
                // duration.
                timer.setTextView(timeView);
            }

            // The callback is set again on every bind; when it fires it receives the timer's own
            // secret id, which selects the row to drop.
            timer.setCallBack(new GardenCountTimer.CountTimerCallBack() {
                @Override
                public void onTimerFinished(int secretId) {
                    removeSecretById(secretId);

                }
            });


        }

    }
}
