/*
 * Shows the signed-in user's unfinished upload tasks from the local task database, each with its
 * image rows, and keeps the list current from local broadcasts sent by the upload service. Loading
 * runs on a background thread and hands its results to the UI thread, which fills the list and
 * records in-progress tasks (status 1) in a map keyed "taskId_userId_type". The broadcast receiver
 * uses that map to find the task each update belongs to. A retry puts the task back into the map
 * before starting the service, so updates for it are recognised. The receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.TaskListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表
 */
public class TaskListActivity extends BaseTitleBarActivity {

	@BindView(R.id.empty_layout)
	EmptyLayout  mEmptyLayout;

	@BindView(R.id.listview)
	ListView mListView;

	private ArrayList<TaskInfoEntity> taskInfoList;

	private TaskListAdapter taskInfoAdapter;
	
	/**
	 * Key format example: task 12, user 5, type 3 gives "12_5_3". The loader, the retry click and
	 * the receiver must all build keys the same way, or updates are silently ignored.
	 */
	private Map<String,TaskInfoEntity> selEntityMap = new  HashMap<String,TaskInfoEntity>();
	
	/**
	 * Task-level updates: status 2 removes the task from the list and status 3 marks it failed.
	 * Image-level updates set the matching image's upload status to 2 or 4.
	 */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//任务更新
			if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
				UploadItem dataobj = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				TaskInfoEntity task = selEntityMap.get(dataobj.getTaskId()+"_"+dataobj.getUserId()+"_"+dataobj.getType());
				// Updates for tasks not in the map are dropped. That covers tasks that were not
				// loaded with status 1 and were never retried.
				if(task==null){
				    return;
				}
				if(dataobj.getStatus()==2){//上传完成回调
					postSuccess(dataobj.getBean(),task);
				}else if(dataobj.getStatus()==3){//失败
					postFailure(task);
				}
			}else if("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)){//上传图片
				UploadItem dataobj = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
				TaskInfoEntity task = selEntityMap.get(dataobj.getTaskId()+"_"+dataobj.getUserId()+"_"+dataobj.getType());
				if(task==null){
					return;
				}
				if(dataobj.getStatus()==2){//图片上传完成
					List<UploadImgEntity> imgs = task.getImgs();
					if(imgs==null){
						return;
					}
					for(UploadImgEntity img:imgs){
						// Image ids are compared as strings, so image id 7 matches sub-id "7".
						// Only the first match is updated.
						if(String.valueOf(img.getId()).equals(dataobj.getTasksubId())){
							img.setUploadStatus(2);
							break;
						}
					}
					// The adapter reads the same entity objects that were just changed in place,
					// so notifying is enough to redraw them.
					taskInfoAdapter.notifyDataSetChanged();
				}else if(dataobj.getStatus()==0){
					
				}else if(dataobj.getStatus()==4){//图片上传失败
					List<UploadImgEntity> imgs = task.getImgs();
					if(imgs==null){
						return;
					}
					for(UploadImgEntity img:imgs){
						if(String.valueOf(img.getId()).equals(dataobj.getTasksubId())){
							img.setUploadStatus(4);
							break;
						}
					}
					taskInfoAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	@Override
	public void LoadingFarlureClickCallBack() {
	}

	@Override
	public void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
		// Registered with LocalBroadcastManager, so only broadcasts sent through the same
		// in-process manager arrive.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar(){
		setTitle("任务列表");
	}
	private void initViews(){
        taskInfoList = new ArrayList<TaskInfoEntity>();
        taskInfoAdapter  = new TaskListAdapter(mListView,taskInfoList);
		taskInfoAdapter.setClickListener(this);
		mListView.setAdapter(taskInfoAdapter);
		// The dialog is dismissed in the UI-thread callback, even when no tasks come back.
		showProgressDialog();
		geTaskListData();
	}
	
	private void geTaskListData(){
		
		// Database reads run off the main thread. The list, adapter and map are touched only
		// inside runOnUiThread.
		new Thread(){
			@Override
			public void run() {
				super.run();
				final List<TaskInfoEntity> tasks = getTaskInfo();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelProgressDialog();
						// A null or empty result leaves the list empty and the map unchanged.
						if(tasks==null||tasks.isEmpty()){
							return;
						}
						taskInfoList.addAll(tasks);
						taskInfoAdapter.notifyDataSetChanged();
						
						// Only tasks with status 1 are registered for broadcast updates.
						for(TaskInfoEntity task:taskInfoList){
							if(task.getTaskStatus()==1){
								selEntityMap.put(task.getTaskId()+"_"+task.getUserId()+"_"+task.getTasktype(), task);
							}
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Runs on the worker thread. It returns null when no user is stored under "APP_USER_KEY".
	 * Otherwise it attaches to each task its images, queried by task id and task type.
	 */
	private List<TaskInfoEntity> getTaskInfo(){
		List<TaskInfoEntity> taskList=null;
        LoginBean user = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if(user!=null){
        	taskList = TaskInfoDB.getInstance(TaskListActivity.this).queryUnTaskWithTaskByUser(user.id);
        	if(taskList!=null&&!taskList.isEmpty()){
        		for(TaskInfoEntity task:taskList){
        			List<UploadImgEntity> imgList = ImgUploadDB.getInstance(TaskListActivity.this).queryAllTaskByTaskId(task.getTaskId(),task.getTasktype());
        			task.setImgs(imgList);
        		}
        	}
        }
        return taskList;
	}

	/**
	 * 提交任务接口调用成功
	 */
	private void postSuccess(PublishSetBean bean,TaskInfoEntity task) {
		// The task is marked status 2 and then removed from the visible list.
		task.setTaskStatus(2);
		taskInfoList.remove(task);
		taskInfoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 提交任务接口调用失败
	 */
	private void postFailure(TaskInfoEntity task) {
		// A failed task stays in the list with status 3.
		task.setTaskStatus(3);
		taskInfoAdapter.notifyDataSetChanged();
	}
	
	private void showDelDialog(final TaskInfoEntity task) {
       DialogUtils.ComfirmDialog.showFifthConfirmDialog(mContext, new DialogCallBack() {
		   @Override
		   public void onCallBack() {
			   // Only after the user confirms is the task removed from both the list and the task
			   // database.
			   if(task!=null){
				   taskInfoList.remove(task);
				   TaskInfoDB.getInstance(TaskListActivity.this).delete(task);
				   taskInfoAdapter.notifyDataSetChanged();
			   }
		   }
	   });
	}

	@Override
	public void widgetClick(View v) {
		//上传
		if(v.getId()==R.id.tv_upload_retry){
			// Without a network the retry click does nothing.
			if(isNetwork()){
				TaskInfoEntity task  = (TaskInfoEntity) v.getTag();
				// Status 1 is saved to the database and the map entry is re-added before the
				// service starts, so the receiver recognises this task's broadcasts.
				task.setTaskStatus(1);
				TaskInfoDB.getInstance(this).update(task);
				taskInfoAdapter.notifyDataSetChanged();
				selEntityMap.put(task.getTaskId()+"_"+task.getUserId()+"_"+task.getTasktype(),task);
				goupload(task);
			}
		}
		// 删除
		else if (v.getId() == R.id.tv_upload_delete){
			TaskInfoEntity task  = (TaskInfoEntity) v.getTag();
			showDelDialog(task);
		}
	}
	
	private void goupload(TaskInfoEntity task){
		//启动服务上传图片
		Intent uploadImg  = new Intent(this,UploadImgService.class);
		// The service receives the whole task entity under this extra key.
		uploadImg.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", task);
		startService(uploadImg);
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_task_list);
		// This call sets mListView and mEmptyLayout. initViews relies on mListView, so it needs
		// them set by then.
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(mContext)
		.unregisterReceiver(msgReceiver);
		// Passing true also sets a tag on each cleared image view.
		desroryResourse(true);
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Bitmaps are cleared on trim only when isLevelRelease accepts the level, and then without
		// setting the tag.
		if(isLevelRelease(level)) {
			desroryResourse(false);
		}
	}
	
	
	/**
	 * 释放内存
	 */
	public void desroryResourse(boolean flag) {
		// Only row views currently attached to the list are visited. Rows without an img_wiki view
		// are skipped.
		if (mListView != null) {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				ImageView imageView = (ImageView) mListView.getChildAt(i)
						.findViewById(R.id.img_wiki);
				if (imageView != null) {
					if (flag) {
						imageView.setTag(2131689491, true);
					}
					imageView.setImageBitmap(null);
				}
			}
		}
	}
}
