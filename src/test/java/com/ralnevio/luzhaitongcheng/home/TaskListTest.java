/*
 * Tests for the background upload task list and its retry. setUp logs in and removes that user's
 * tasks and their image rows from TaskInfoDB and ImgUploadDB. failedPostTask creates a forum post
 * through the backend's "bbsforumcreate" call, writes a small JPEG and stores a task and an image
 * row, both with status 3. open waits until the list holds one row, and retry taps that row's
 * retry button and runs the UploadImgService the tap starts. The tests check a published post
 * after a successful retry, the label of a ladder-order task, and a refused upload that leaves the
 * task at status 3.
 */
package com.ralnevio.luzhaitongcheng.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.TaskListActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list of background upload tasks and their retry through UploadImgService. */
public class TaskListTest extends WithBackend {

    /**
     * The user is set in setUp; its id scopes every store query and each task the tests save.
     */
    private LoginBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadHome();
        user = TestSupport.login("13900000004", "test123");
        // the task store outlives a test: start without the tasks of earlier ones
        TaskInfoDB tasks = TaskInfoDB.getInstance(RuntimeEnvironment.getApplication());
        for (TaskInfoEntity task : tasks.queryAllWithTaskByUser(user.id)) {
            // The image rows are deleted by the task's id and type, read from the entity, before
            // the task itself is deleted.
            ImgUploadDB.getInstance(RuntimeEnvironment.getApplication()).deleteByTaskId(task.getTaskId(), task.getTasktype());
            tasks.delete(task);
        }
    }

    /** A forum post whose picture upload failed, left behind as the publish screen leaves it. */
    private String failedPostTask(String title, String serverPic) throws Exception {
        // The call's "msg" field is itself a JSON string, so it is parsed a second time to get the
        // new post's id. The content is a JSON array of text segments with a colour.
        String postId = new JSONObject(TestSupport.call("bbsforumcreate", "userid", user.id, "pid", "1", "title", title,
                "content", "[{\"content\":\"图片稍后上传\",\"color\":\"\"}]").getString("msg")).getString("id");

        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The file is named after the post id, so post 12 gives p12.jpg in the cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + postId + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        TaskInfoEntity task = new TaskInfoEntity();
        task.setTaskId(postId);
        task.setTaskInfo(title);
        task.setTasktype(TaskType.BBS_POST.getCode());
        task.setStarttime(System.currentTimeMillis());
        task.setUserId(user.id);
        // Status 3 is the state the list shows as "上传失败" in these tests, and the refused-retry
        // test expects it unchanged.
        task.setTaskStatus(3);
        TaskInfoDB.getInstance(RuntimeEnvironment.getApplication()).save(task);
        UploadImgEntity img = new UploadImgEntity();
        img.setLocalPic(file.getAbsolutePath());
        img.setLocalThumbPic(file.getAbsolutePath());
        img.setServerPicUrl(serverPic);
        // The thumbnail name inserts _thb before the extension, e.g. "20240601/p1.jpg" becomes
        // "20240601/p1_thb.jpg" and "p2.jpg" becomes "p2_thb.jpg".
        img.setServerThumbPicUrl(serverPic.replace(".jpg", "_thb.jpg"));
        img.setTime(System.currentTimeMillis());
        // The record id and type tie the image row to the task; they are the same pair setUp
        // deletes by.
        img.setRecordeId(postId);
        img.setRecordeType(TaskType.BBS_POST.getCode());
        img.setUploadStatus(3);
        ImgUploadDB.getInstance(RuntimeEnvironment.getApplication()).save(img);
        // Both stores are checked before the list opens: one unfinished task for the user, and one
        // image row for the post's id with 0 as the second argument.
        assertEquals(1, TaskInfoDB.getInstance(RuntimeEnvironment.getApplication()).queryUnTaskWithTaskByUser(user.id).size());
        assertEquals(1, ImgUploadDB.getInstance(RuntimeEnvironment.getApplication()).queryAllTaskByTaskId(postId, 0).size());
        return postId;
    }

    private TaskListActivity open() throws Exception {
        final TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        HomeTests.layout(activity);
        return activity;
    }

    /** Taps "retry" on the row and runs the upload service the tap starts. */
    private void retry(TaskListActivity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestSupport.click(list.getChildAt(0).findViewById(R.id.tv_upload_retry));
        // The tap only records a started service. Robolectric does not run it, so the service is
        // built from that intent and started here with flags 0 and start id 1.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UploadImgService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadImgService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void retryUploadsThePictureAndPublishesThePost() throws Exception {
        // The server name here sits under 20240601/, unlike the bare name the refused test uses.
        final String postId = failedPostTask("周末市集", "20240601/p1.jpg");
        final TaskListActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(TestSupport.shows(list, "周末市集"));
        assertTrue(TestSupport.shows(list, "上传失败"));
        TestSupport.screenshot(activity, "task_list");

        retry(activity);
        // The row disappears once the upload succeeds. Then the backend's bbs row for the post
        // must have published set to 1, and the store must hold no unfinished task.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("1", String.valueOf(TestSupport.row("bbs", "id", postId).get("published")));
        assertTrue(TaskInfoDB.getInstance(activity).queryUnTaskWithTaskByUser(user.id).isEmpty());
    }

    @Test
    public void listShowsALadderOrderTask() throws Exception {
        TaskInfoEntity task = new TaskInfoEntity();
        task.setTaskId("9001");
        task.setTaskInfo("阶梯团评价");
        task.setTasktype(TaskType.LADDER.getCode());
        task.setStarttime(System.currentTimeMillis());
        task.setUserId(user.id);
        // This task has no status and no image row; only its ladder type is needed for the list to
        // label it "[阶梯团订单]".
        TaskInfoDB.getInstance(RuntimeEnvironment.getApplication()).save(task);
        ListView list = (ListView) open().findViewById(R.id.listview);
        assertTrue(TestSupport.shows(list, "[阶梯团订单]"));
    }

    @Test
    public void refusedUploadLeavesTheTaskFailed() throws Exception {
        // a picture name the upload server refuses
        failedPostTask("旧物转让", "p2.jpg");
        final TaskListActivity activity = open();
        retry(activity);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // Each poll lays the activity out again so the row's refreshed text can be found.
        TestSupport.waitFor(() -> {
            HomeTests.layout(activity);
            return TestSupport.shows(list, "上传失败");
        });
        assertEquals(1, list.getAdapter().getCount());
        // The refused upload leaves the single task in place at status 3.
        assertEquals(3, TaskInfoDB.getInstance(activity).queryUnTaskWithTaskByUser(user.id).get(0).getTaskStatus());
    }
}
