/*
 * Shows a list of time strings in a ListView sized to three quarters of the screen width and two
 * thirds of its height. It reports the time a user taps through SelectTimeCallBack. The inner
 * adapter and the item click handler both read the list passed to the constructor, so a row and
 * its reported value always match. When sendType is 1, the first row wraps its time in extra text,
 * while the other rows show the string as given. A tap is reported only if setSelectTimeCallBack
 * was called first.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class SendTimeDialog extends Dialog {


    private Context context;

    private ListView listView;
    /**
     * Only the value 1 changes anything: it adds the extra label to row 0.
     */
    private int sendType = 0;
    private List<String> timeList;
    private TimeSelectAdapter adapter;
    private SelectTimeCallBack callBack;
    private LinearLayout contentLayout;

    public SendTimeDialog(Context context, List<String> timeList, int sendType) {
        super(context, R.style.dialog);
        this.context = context;
        this.sendType = sendType;
        this.timeList = timeList;
    }

    public void setSelectTimeCallBack(SelectTimeCallBack selectTimeCallBack) {
        callBack = selectTimeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendtime);
        listView = (ListView) findViewById(R.id.listview);
        contentLayout = (LinearLayout) findViewById(R.id.time_content_layout);
        // Example: on a 1080 by 1920 screen the content is 810 pixels wide and 1280 high, and the
        // list gets the same 810 width.
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        int width = (int) (screenWidth * 3.0f / 4.0f);
        contentLayout.getLayoutParams().width = width;
        contentLayout.getLayoutParams().height = (int) (screenHeight * 2.0f / 3.0f);
        listView.getLayoutParams().width = width;
        adapter = new TimeSelectAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int postion, long id) {
                // With no callback set, a tap does nothing. Even when a tap is reported, this
                // handler leaves the dialog open.
                if (callBack != null) {
                    callBack.onTimeSelected(timeList.get(postion), postion);
                }
            }
        });
    }

    public interface SelectTimeCallBack {
        void onTimeSelected(String time, int postion);
    }

    /**
     * Adapter over the outer timeList. Rows are recycled and the text view is looked up with
     * ViewHolder.findViewCached.
     */
    private class TimeSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as empty instead of throwing.
            return (null == timeList) ? 0 : timeList.size();
        }

        @Override
        public Object getItem(int postion) {
            return timeList.get(postion);
        }

        /**
         * The row position doubles as its id.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int postion, View view, ViewGroup parent) {
            // A recycled row is reused as it is and only its text is reset below, so each branch
            // must set the text.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.lv_item_sendtime, parent, false);
            }
            TextView timeTextView = (TextView) ViewHolder.findViewCached(view,
                    R.id.time_tv);
            // The label applies only to row 0 and only when sendType is 1. The click callback
            // still passes the plain string from the list.
            if (sendType == 1 && postion == 0) {
                timeTextView
                        .setText("立即送达(大约" + timeList.get(postion) + "送到)");
            } else {
                timeTextView.setText(timeList.get(postion));
            }
            return view;
        }
    }
}
