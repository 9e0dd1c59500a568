/*
 * Binds upload tasks into rows of an OAdapter-backed list, each showing the task type label, text,
 * upload status, creation time and a grid of its images. convert uses the status code to choose
 * which of the retry and delete buttons to show. It tags both buttons with the task, so the single
 * listener given to setClickListener serves every row. That listener should be set before rows are
 * bound, because convert reads it on each bind. A row's image grid keeps its TaskImgAdapter across
 * rebinds and only has its contents refreshed.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.TimeUtil;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;

import java.util.Collection;

public class TaskListAdapter extends OAdapter<TaskInfoEntity> {

    /**
     * Width of one of three image columns once 30dp is taken off the screen width; e.g. a 1080px
     * screen where dip2px gives 90 yields (1080 - 90) / 3 = 330px. Field initializers run after
     * the OAdapter constructor, so context is whatever the superclass set there.
     */
    private int columnWidth = (DensityUtils.getScreenWidth(context)
            - DensityUtils.dip2px(context, 30.0F)) / 3;

    private View.OnClickListener clickListener;

    public TaskListAdapter(AbsListView listView, Collection<TaskInfoEntity> list) {
        super(listView, list, R.layout.task_info_item);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(AdapterHolder holder, TaskInfoEntity item, boolean updateItem) {
        TextView taskContent = (TextView) holder.getView(R.id.task_content);
        TextView taskType = (TextView) holder.getView(R.id.tv_task_type);
        TextView status = (TextView) holder.getView(R.id.tv_task_status);
        GridView grid = (GridView) holder.getView(R.id.imgs_grid);
        TextView time = (TextView) holder.getView(R.id.tv_task_time);
        TextView retryBtn = (TextView) holder.getView(R.id.tv_upload_retry);
        TextView deleteBtn = (TextView) holder.getView(R.id.tv_upload_delete);
        taskType.setText("[" + TaskType.fromCode(item.getTasktype()).getLabel() + "] ");
        taskContent.setText(item.getTaskInfo());
        // Both buttons start hidden because row views are reused. Each case then turns on only
        // what it needs: codes 0, 3 and unknown codes show retry and delete, 2 shows only delete,
        // and 1 (uploading) shows neither.
        retryBtn.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        switch (item.getTaskStatus()) {
            case 0:
                status.setText("未上传");
                deleteBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                status.setText("正在上传...");
                break;
            case 2:
                status.setText("上传完成");
                deleteBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                status.setText("上传失败");
                retryBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
                break;
            default:
                status.setText("未上传");
                retryBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
                break;
        }
        // The shared listener receives no position, so the task is stored on each button's tag for
        // it to read back.
        retryBtn.setTag(item);
        retryBtn.setOnClickListener(clickListener);
        deleteBtn.setTag(item);
        deleteBtn.setOnClickListener(clickListener);
        time.setText("创建时间: " + TimeUtil.formatChineseDateTime(item.getStarttime()));
        // Disabling the grid keeps it from taking focus, pressed state or touches of its own.
        grid.setFocusable(false);
        grid.setPressed(false);
        grid.setEnabled(false);
        if(item.getImgs() != null && !item.getImgs().isEmpty()) {
            // Any adapter found here was set by this method, so it is cast to TaskImgAdapter and
            // refilled rather than rebuilt. A task with no images clears the adapter so a reused
            // row shows none of the previous task's pictures.
            if (grid.getAdapter() != null) {
                ((TaskImgAdapter) grid.getAdapter()).updateUploads(item.getImgs(), updateItem);
            } else {
                grid.setAdapter(new TaskImgAdapter(context, item.getImgs(), columnWidth, updateItem));
            }
        } else {
            grid.setAdapter(null);
        }
    }
}
