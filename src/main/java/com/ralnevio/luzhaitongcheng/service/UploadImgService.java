/*
 * Uploads a task's pending images one at a time, then publishes the task to the server, and
 * reports progress through local broadcasts. Each start command carries a TaskInfoEntity. syncTask
 * reloads it from TaskInfoDB, puts its images from ImgUploadDB on a stack and starts uploadImage.
 * Each successful upload pops and starts the next image until the stack is empty, and then
 * publishTask runs. MyHandler gets the publish reply and either deletes the task and its images or
 * marks the task failed. The shared state is uploadStacks, keyed by task id and type: while an
 * entry exists, further start commands for that task are ignored, and a failed image or a publish
 * reply with what 1 or 2 removes the entry.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.HttpHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.Param;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadImgTask;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class UploadImgService extends Service{
    /** 任务进度广播及其 UploadItem 附加数据的键 */
    public static final String ACTION_UPLOAD_TASK = "com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK";
    public static final String ACTION_UPLOAD_TASK_DATA = "com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA";
    /** 单张图片进度广播及其 UploadItem 附加数据的键 */
    public static final String ACTION_UPLOAD_IMG = "com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG";
    public static final String ACTION_UPLOAD_IMG_DATA = "com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA";
    /**
     * Pending images per task, keyed taskId + "_" + tasktype; for example, task "7" of type "2"
     * gives "7_2". The image about to upload is popped first, so the stack size seen in
     * onPreExecute is the number still waiting after the current one.
     */
    private Map<String,Stack<UploadImgEntity>> uploadStacks = new HashMap<String,Stack<UploadImgEntity>>();
    private Handler handler=new Handler();

    /**
     * Returning null means the service cannot be bound, so work only arrives through start
     * commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because sendUploadBroadcast needs it, and onCreate runs before the first
        // onStartCommand.
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stacks live only in memory and are lost with the service, so the stored upload state
        // is moved to failure here; a later start command rebuilds the work from the database.
        TaskInfoDB.getInstance(this).updateUploadStatusToFailure();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TaskInfoEntity taskInfo=null;
        // The intent is null-checked because, with the default return value below, the system may
        // restart the service with a null intent; syncTask then gets null and does nothing.
        if(null!=intent&&null !=intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID")){
            taskInfo= (TaskInfoEntity) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID");
        }

        syncTask(taskInfo);
        return super.onStartCommand(intent, flags, startId);
    }

    private LocalBroadcastManager localBroadcastManager;

    private void syncTask(TaskInfoEntity taskInfo){
        if(taskInfo==null){
            return;
        }
        //先判断网络是否可用，如果不可用则先不上传图片,可以提示一个失败
        if(!NetUtil.isNetworkAvailable(this)){
            TaskInfoEntity aTaskInfoEntity = TaskInfoDB.getInstance(this).queryObjByTaskId(taskInfo.getTaskId(),taskInfo.getUserId(),taskInfo.getTasktype());
            if(aTaskInfoEntity!=null){
                OLog.logWithTag("test","更改任务发布状态");
                // Status 3 is the failure code used all through this service. Nothing is queued
                // for later, so the task stays failed until another start command arrives for it.
                aTaskInfoEntity.setTaskStatus(3);
                TaskInfoDB.getInstance(this).update(aTaskInfoEntity);
                UploadItem data = new UploadItem();
                data.setUserId(aTaskInfoEntity.getUserId());
                data.setType(aTaskInfoEntity.getTasktype());
                data.setTaskId(aTaskInfoEntity.getTaskId());
                data.setStatus(3);
                sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA",data);
            }
            return;
        }

        // An existing entry means this task is already uploading or publishing, so a repeated
        // start command is dropped rather than starting a second upload chain.
        if(uploadStacks.get(taskInfo.getTaskId()+"_"+ taskInfo.getTasktype())==null){
            TaskInfoEntity aTaskInfoEntity = TaskInfoDB.getInstance(this).queryObjByTaskId(taskInfo.getTaskId(),taskInfo.getUserId(),taskInfo.getTasktype());
            if(aTaskInfoEntity !=null){
                Log.d("test","最新任务"+ aTaskInfoEntity.getTaskId()+"=="+ aTaskInfoEntity.getTaskInfo());
                // Images come from the database, not from the intent, so after a failure a new
                // start command works only on the images this query returns.
                List<UploadImgEntity> uploadImgs = ImgUploadDB.getInstance(this).queryAllWithLoadFailureByTaskId(aTaskInfoEntity.getTaskId(), aTaskInfoEntity.getTasktype());
                if(uploadImgs==null || uploadImgs.isEmpty()){
                    //图片全部上传成功了，上传下一步
                    uploadStacks.remove(aTaskInfoEntity.getTaskId()+"_"+ aTaskInfoEntity.getTasktype());
                    aTaskInfoEntity.setTaskStatus(2);
                    TaskInfoDB.getInstance(this).update(aTaskInfoEntity);
                    //做任务发布
                    publishTask(aTaskInfoEntity);
                    return;
                }

                Stack<UploadImgEntity> uploadImgStack = new Stack<UploadImgEntity>();
                // The images are pushed in list order, so the last one is popped first; for
                // example, the list [a, b, c] uploads c, then b, then a.
                for(int i=0; i < uploadImgs.size(); i++){
                    uploadImgStack.push(uploadImgs.get(i));
                }
                uploadStacks.put(aTaskInfoEntity.getTaskId() + "_" + aTaskInfoEntity.getTasktype(), uploadImgStack);
                //先将任务置为正在上传状态
                aTaskInfoEntity.setTaskStatus(1);
                TaskInfoDB.getInstance(this).update(aTaskInfoEntity);
                // Only one upload runs per task at a time; each success in onResult starts the
                // next one, so the images go up in sequence.
                uploadImage(aTaskInfoEntity,uploadImgStack.pop());
            }else{
                Log.d("test","数据库中找不到任务="+ taskInfo.getTaskId()+"=="+ taskInfo.getTaskInfo());
            }
        }
    }


    private void uploadImage(final TaskInfoEntity taskInfo,final UploadImgEntity uploadImg){
        UploadImgTask uploadImgTask = new UploadImgTask(){
            // Shared by this upload's callbacks. onPreExecute fills in the ids and leftcount, and
            // onResult reuses the item with a status, so the result broadcasts carry the same
            // leftcount as the start broadcast.
            private UploadItem statusItem = new UploadItem();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                UploadImgEntity aUploadImg = getUploadImg();
                aUploadImg.setUploadStatus(1);
                ImgUploadDB.getInstance(UploadImgService.this).update(aUploadImg);
                statusItem.setUserId(getTaskInfo().getUserId());
                statusItem.setTaskId(getTaskInfo().getTaskId());
                statusItem.setTasksubId(String.valueOf(getUploadImg().getId()));
                statusItem.setType(getTaskInfo().getTasktype());
                // The key is built from the image's record id and type, which must equal the task
                // id and type used as the key in syncTask, or the stack is not found. With three
                // images, leftcount is 2, then 1, then 0.
                Stack<UploadImgEntity> uploadImgStack = uploadStacks.get(aUploadImg.getRecordeId()+"_"+aUploadImg.getRecordeType());
                statusItem.setLeftcount(uploadImgStack.size());
                UploadItem uploadItem = new UploadItem();
                // Status 4 with progress 0 marks the start of this image; onProgress then sends
                // status 1 with the current value.
                uploadItem.setStatus(4);
                uploadItem.setUserId(getTaskInfo().getUserId());
                uploadItem.setTaskId(getTaskInfo().getTaskId());
                uploadItem.setTasksubId(String.valueOf(getUploadImg().getId()));
                uploadItem.setType(getTaskInfo().getTasktype());
                uploadItem.setLeftcount(statusItem.getLeftcount());
                uploadItem.setProcess(0);
                sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA",uploadItem);
            }

            @Override
            public void onResult(String result) {
                UploadImgEntity aUploadImg = getUploadImg();
                // Success needs the exact string "1"; any other result, null included, goes to the
                // failure branch.
                if("1".equals(result)){
                    //上传成功
                    aUploadImg.setUploadStatus(2);
                    ImgUploadDB.getInstance(UploadImgService.this).update(aUploadImg);
                    statusItem.setStatus(2);
                    sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA",statusItem);
                    OLog.logWithTag("test",aUploadImg.getServerPicUrl()+"上传成功");
                    Stack<UploadImgEntity> uploadImgStack = uploadStacks.get(aUploadImg.getRecordeId()+"_"+aUploadImg.getRecordeType());
                    // When the stack is empty, the map entry is kept while publishing; MyHandler
                    // removes it, so start commands that arrive during publishing are still
                    // ignored.
                    if(uploadImgStack.isEmpty()){//已经全部上传完图片
                        OLog.logWithTag("test",aUploadImg.getRecordeId()+"任务图片已上传完成了");
                        //做任务发布
                        publishTask(getTaskInfo());

                    }else{
                        //去查询接着上传一次
                        uploadImage(getTaskInfo(),uploadImgStack.pop());
                    }
                }else{
                    //上传失败了
                    uploadStacks.remove(getTaskInfo().getTaskId()+"_"+ getTaskInfo().getTasktype());
                    // The entry was removed just above, so the next start command rebuilds the
                    // queue from the database. The images not yet started stay on their old
                    // status, and the task row is set to 3.
                    aUploadImg.setUploadStatus(3);
                    ImgUploadDB.getInstance(UploadImgService.this).update(aUploadImg);
                    TaskInfoEntity aTaskInfoEntity = TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(getTaskInfo().getTaskId(),getTaskInfo().getUserId(),getTaskInfo().getTasktype());
                    if(aTaskInfoEntity !=null){
                        OLog.logWithTag("test","更改任务发布状态");
                        aTaskInfoEntity.setTaskStatus(3);
                        TaskInfoDB.getInstance(UploadImgService.this).update(aTaskInfoEntity);
                    }
                    OLog.logWithTag("test",aUploadImg.getServerPicUrl()+"上传失败");
                    statusItem.setStatus(3);
                    // The same statusItem, now with status 3, is sent on both actions, so
                    // listeners for either the task or the image learn of the failure.
                    sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA",statusItem);
                    sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA",statusItem);
                }
            }

            @Override
            public void onProgress(Integer value) {
                // A new item is built for each progress tick, while leftcount is copied from
                // statusItem.
                UploadItem uploadItem = new UploadItem();
                uploadItem.setStatus(1);
                uploadItem.setUserId(getTaskInfo().getUserId());
                uploadItem.setTaskId(getTaskInfo().getTaskId());
                uploadItem.setTasksubId(String.valueOf(getUploadImg().getId()));
                uploadItem.setType(getTaskInfo().getTasktype());
                uploadItem.setLeftcount(statusItem.getLeftcount());
                uploadItem.setProcess(value);
                OLog.logWithTag("test","process="+value);
                sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA",uploadItem);
            }
        };
        uploadImgTask.setUploadImg(uploadImg);
        uploadImgTask.setTaskInfo(taskInfo);
        // The arguments are, in order, the local file path, the server picture URL and the server
        // thumbnail URL.
        uploadImgTask.execute(uploadImg.getLocalPic(),uploadImg.getServerPicUrl(), uploadImg.getServerThumbPicUrl());
    }

    private void sendUploadBroadcast(String action,String key,UploadItem data){
        // LocalBroadcastManager delivers the intent only to receivers registered in this app's
        // process.
        Intent uploadIntent = new Intent(action);
        uploadIntent.putExtra(key,data);
        localBroadcastManager.sendBroadcast(uploadIntent);
    }

    private void publishTask(TaskInfoEntity taskInfo){
        // A non-empty taskSubId makes this a reply. With taskSubId "12" and taskId "34", it sends
        // bbsforumid=12 and replyid=34; otherwise bbsforumid is the task id and no replyid is
        // sent.
        Param param=new Param("bbsforumpublish");
        if(!StringUtils.isNullOrEmpty(taskInfo.getTaskSubId())){
            //回复
            param.add("bbsforumid", taskInfo.getTaskSubId());
            param.add("replyid", taskInfo.getTaskId());
        }else{
            param.add("bbsforumid",taskInfo.getTaskId());
        }
        param.add("userid",taskInfo.getUserId());
        param.add("type",taskInfo.getTasktype());

        // A new handler for each request holds the task, so the failure paths can find it without
        // reading the reply body.
        MyHandler myHandler = new MyHandler();
        myHandler.setTaskEntity(taskInfo);
        HttpHelper.send(null, this, "",
                HttpConfig.RequestMode.SOAP, false, param.getParams(), PublishSetBean.class, false,
                16389, myHandler);
    }

    /**
     * Receives the publish result. A what of 1 means a reply came back and is checked; 2 is
     * handled as a failure; any other value is ignored.
     */
    class MyHandler extends Handler{

        private TaskInfoEntity taskEntity = null;

        public void setTaskEntity(TaskInfoEntity taskEntity) {
            this.taskEntity = taskEntity;
        }

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is cast for every message, but only case 1 reads it.
            NetStatus status = (NetStatus) msg.obj;
            switch (msg.what){
                case 1:
                    if(taskEntity !=null){
                        // The entry is removed before the result is checked, so both success and
                        // failure clear it.
                        uploadStacks.remove(taskEntity.getTaskId()+"_"+ taskEntity.getTasktype());
                    }
                    // Only info "500" with a payload counts as published; any other reply marks the
                    // task as failed.
                    if("500".equals(status.info) && status.object != null){
                        OLog.logWithTag("test","任务发布成功了");
                        PublishSetBean bean= (PublishSetBean) status.object;
                        // The local task is found again from the reply. A replyid that is present
                        // and not "0" is used, for example "34"; otherwise bbsforumid is used.
                        // This mirrors publishTask, where a reply's own task id is sent as
                        // replyid.
                        String tempTaskId = "0";
                        if(!StringUtils.isNullOrEmpty(bean.replyid)&&!"0".equals(bean.replyid)){
                            tempTaskId = bean.replyid;
                        }else{
                            tempTaskId = bean.bbsforumid;
                        }
                        TaskInfoEntity aTaskInfoEntity =TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(tempTaskId,bean.userid,bean.type);
                        if(aTaskInfoEntity!=null){
                            OLog.logWithTag("test","更改任务发布状态(删除该任务所有信息)");
                            // Once the task is published, the task row and all its image rows are
                            // deleted, so nothing is left to resume.
                            TaskInfoDB.getInstance(UploadImgService.this).delete(aTaskInfoEntity);
                            ImgUploadDB.getInstance(UploadImgService.this).deleteByTaskId(aTaskInfoEntity.getTaskId(), aTaskInfoEntity.getTasktype());
                        }

                        int add_jifen = 0;
                        int add_empiric = 0;
                        if(null!=bean){
                            add_jifen = bean.add_jifen;
                            add_empiric = bean.add_empiric;
                        }
                        // Status "1" shows the earned points and experience, "0" shows another
                        // tip, and any other status shows no toast.
                        if("1".equals(bean.status)){
                            ToastUtils.showShortToastText(BaseApplication.getInstance().getBaseContext(), TipStringUtils.buildEarnedRewardMessage(add_jifen, add_empiric));
                        }else if("0".equals(bean.status)){
                            ToastUtils.showShortToastText(BaseApplication.getInstance().getBaseContext(), TipStringUtils.getTipTextN());
                        }

                        UploadItem data = new UploadItem();
                        data.setUserId(bean.userid);
                        data.setType(bean.type);
                        // The same id rule as tempTaskId, so receivers get the id of the local
                        // task that was just deleted.
                        if(!StringUtils.isNullOrEmpty(bean.replyid)&&!"0".equals(bean.replyid)){
                            data.setTaskId(bean.replyid);
                        }else{
                            data.setTaskId(bean.bbsforumid);
                        }
                        data.setStatus(2);
                        // The server bean goes with the success broadcast, so receivers can use
                        // the published data.
                        data.setBean(bean);
                        sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA",data);
                    }else{
                        OLog.logWithTag("test","任务发布失败了");
                        // Same failure path as case 2: the task is set to 3 and a task broadcast
                        // is sent, but only if the row still exists in the database.
                        if(taskEntity !=null){
                            uploadStacks.remove(taskEntity.getTaskId()+"_"+ taskEntity.getTasktype());
                            TaskInfoEntity aTaskInfoEntity =TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(taskEntity.getTaskId(),taskEntity.getUserId(), taskEntity.getTasktype());
                            if(aTaskInfoEntity!=null){
                                OLog.logWithTag("test","更改任务发布状态");
                                aTaskInfoEntity.setTaskStatus(3);
                                TaskInfoDB.getInstance(UploadImgService.this).update(aTaskInfoEntity);
                                UploadItem data = new UploadItem();
                                data.setUserId(aTaskInfoEntity.getUserId());
                                data.setType(aTaskInfoEntity.getTasktype());
                                data.setTaskId(aTaskInfoEntity.getTaskId());
                                data.setStatus(3);
                                sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA",data);
                            }
                        }
                    }

                    break;
                // Handled as a failed publish: the stack entry is cleared and the stored task, if
                // any, is marked failed and broadcast.
                case 2:
                    OLog.logWithTag("test","任务发布失败了");
                    if(taskEntity !=null){
                        uploadStacks.remove(taskEntity.getTaskId()+"_"+ taskEntity.getTasktype());
                        TaskInfoEntity aTaskInfoEntity =TaskInfoDB.getInstance(UploadImgService.this).queryObjByTaskId(taskEntity.getTaskId(),taskEntity.getUserId(), taskEntity.getTasktype());
                        if(aTaskInfoEntity!=null){
                            OLog.logWithTag("test","更改任务发布状态");
                            aTaskInfoEntity.setTaskStatus(3);
                            TaskInfoDB.getInstance(UploadImgService.this).update(aTaskInfoEntity);
                            UploadItem data = new UploadItem();
                            data.setUserId(aTaskInfoEntity.getUserId());
                            data.setType(aTaskInfoEntity.getTasktype());
                            data.setTaskId(aTaskInfoEntity.getTaskId());
                            data.setStatus(3);
                            sendUploadBroadcast("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK","com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA",data);
                        }
                    }
                    break;
            }
        }
    }

}
