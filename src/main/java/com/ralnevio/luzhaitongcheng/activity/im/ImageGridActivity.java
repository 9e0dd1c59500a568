/*
 * Lists the device's videos from the media store in a grid of square thumbnails, each with its
 * length, and returns the one tapped to the caller. initWidget sets up the grid and starts
 * loadVideos, which queries on a new thread and hands the result to the UI thread. videoList is
 * changed only there; the adapter is then notified and the screen switches to the list or to an
 * empty state. The base screen's retry callback runs the same load again.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the videos on the device. The one tapped goes back to the chat with RESULT_OK, its path
 * under "path" and its length in seconds under "dur".
 */
public class ImageGridActivity extends BaseTitleBarActivity {

    private GridView mGridView;
    /**
     * Backs both the adapter and the click handler. It is filled only on the UI thread, so the
     * grid and the positions used on click stay in step.
     */
    private List<VideoItem> videoList;
    private VideoGridAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_image_grid);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.image_grid_title));
        mGridView = (GridView) findViewById(R.id.image_grid_gv);
        videoList = new ArrayList<>();
        mAdapter = new VideoGridAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoItem item = videoList.get(position);
                Intent intent = new Intent();
                intent.putExtra("path", item.path);
                // duration is in milliseconds, so integer division gives whole seconds: 95500 ms
                // becomes 95, and the fraction is dropped.
                intent.putExtra("dur", (int) (item.duration / 1000));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // loading shows the base screen's loading state until loadVideos reports success or no
        // data.
        loading();
        loadVideos();
    }

    /**
     * Reads the media store on a worker thread and shows the list on the UI thread.
     */
    private void loadVideos() {
        new Thread() {
            @Override
            public void run() {
                final List<VideoItem> items = queryVideos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding makes a retry replace the old rows rather than
                        // add to them.
                        videoList.clear();
                        videoList.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        if (videoList.isEmpty()) {
                            loadNoData(getString(R.string.image_grid_no_video));
                        } else {
                            loadSuccess();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Videos whose file is still on disk, newest first.
     */
    private List<VideoItem> queryVideos() {
        List<VideoItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the path and duration columns are read, newest modified first. The indexes 0
            // and 1 used below follow this projection order.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // A row with a null path or a missing file is skipped, so the grid shows only
                    // files that exist.
                    if (path != null && new File(path).exists()) {
                        VideoItem item = new VideoItem();
                        item.path = path;
                        item.duration = cursor.getLong(1);
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, whether the loop ends normally or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        loadVideos();
    }

    private static class VideoItem {
        String path;
        /**
         * Length in milliseconds, as the media store keeps it.
         */
        long duration;
    }

    private class VideoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoList.size();
        }

        @Override
        public Object getItem(int position) {
            return videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views and their holder are built only when no recycled view is given. A recycled
            // view brings its holder back through its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_grid_item_iv);
                holder.durationTv = (TextView) convertView.findViewById(R.id.image_grid_item_duration);
                // Square cells: a third of the screen width each.
                holder.imageView.getLayoutParams().height = BaseApplication.screenWidth / 3;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoItem item = videoList.get(position);
            // Formats the length as minutes and seconds, with minutes not capped at 59: 3725000 ms
            // is 3725 s, shown as 62:05.
            long seconds = item.duration / 1000;
            holder.durationTv.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // Glide loads the thumbnail from the local file and crops it to fill the square cell.
            Glide.with(ImageGridActivity.this).load(new File(item.path)).centerCrop().into(holder.imageView);
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView durationTv;
        }
    }
}
