/*
 * Tracks upload tasks as TaskInfoEntity rows and queries them by user, task id, type and
 * taskStatus. The doc comments give the status codes: 0 not uploaded, 1 uploading, 2 uploaded, 3
 * failed. One shared instance wraps a BaseDBHelper. save, update and delete are synchronized on
 * that instance, but the queries do not take the lock. String values are escaped before they go
 * into where clauses.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.core.database.utils.ClassUtils;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;

import java.util.List;

public class TaskInfoDB {

    private static TaskInfoDB db = null;
    private BaseDBHelper helper;

    private TaskInfoDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * The helper is built from the first caller's context; later calls reuse the instance.
     */
    public static TaskInfoDB getInstance(Context context) {
        if (db == null) {
            db = new TaskInfoDB(context);
        }
        return db;
    }

    /**
     * 移除一项数据表
     *
     * @param taskInfo
     */
    public synchronized boolean delete(TaskInfoEntity taskInfo) {
        // Synchronized like save and update, so writes through this instance run one at a time.
        helper.getDbManager().delete(taskInfo);
        return true;
    }

    /**
     * 从数据库中获取该用户的所有数据
     *
     * @return
     */
    public List<TaskInfoEntity> queryAllWithTaskByUser(String userId) {
        // The user id is quote-escaped, and the rows come back with the highest id first.
        return helper.getDbManager().findAllByWhere(TaskInfoEntity.class, "userId='" + escapeSql(userId) + "'",
                "id desc");
    }
    /**
     * 从数据库中获取所有未上传的数据
     *
     * @return
     */
    public List<TaskInfoEntity> queryAllWithUnLoadTask() {
        return helper.getDbManager().findAllByWhere(TaskInfoEntity.class, "taskStatus=0",
                "id desc");
    }

    /**
     * 从数据库中获取最新一条未上传的数据
     *
     * @return
     */
    public TaskInfoEntity queryAllWithUnLoadTaskObj() {
        // Appending limit 0,1 to the order clause returns at most the one row with the highest id;
        // null if none is pending.
        List<TaskInfoEntity> taskInfos = helper.getDbManager().findAllByWhere(TaskInfoEntity.class,
                "taskStatus=0",
                "id desc limit 0,1");
        return taskInfos != null && !taskInfos.isEmpty() ? taskInfos.get(0) : null;
    }

    /**
     * 从数据库中获取taskid对应的对象
     *
     * @return
     */
    public TaskInfoEntity queryObjByTaskId(String taskId, String userId, int taskType) {
        // The three conditions are joined with and; taskType is numeric and unquoted. For example,
        // user u1, task t7 and type 2 give userId='u1' and taskId='t7' and tasktype=2. If several
        // rows match, the one with the highest id is returned.
        List<TaskInfoEntity> taskInfos = helper.getDbManager().findAllByWhere(TaskInfoEntity.class, "userId" +
                        "='" + escapeSql(userId) + "' and " + "taskId" + "='" + escapeSql(taskId) + "' and " + "tasktype" +
                        "=" + taskType,
                "id desc");

        return taskInfos != null && !taskInfos.isEmpty() ? taskInfos.get(0) : null;
    }

    /**
     * 从数据库中获取所有 未成功上传的 数据
     *
     * @return
     */
    public List<TaskInfoEntity> queryUnTaskWithTaskByUser(String userId) {
        // Status !=2 selects every task not yet uploaded: pending, uploading or failed.
        return helper.getDbManager().findAllByWhere(TaskInfoEntity.class, "userId" +
                        "='" + escapeSql(userId) + "' and " + "taskStatus" + "!=2",
                "id desc");
    }

    /**
     * 从数据库中获取该用户指定类型的上传中数据
     *
     * @return
     */
    public List<TaskInfoEntity> queryUpLoadingTaskWithTaskByType(String userId, int type) {
        // Selects only status 1, the tasks still uploading, for one user and type.
        return helper.getDbManager().findAllByWhere(TaskInfoEntity.class, "userId" + "='" +
                        escapeSql(userId) + "' and " + "taskStatus" + "=1" + " and " + "tasktype" +
                        "=" + type,
                "id desc");
    }

    /**
     * 保存进数据库
     *
     * @param taskInfo
     * @return
     */
    public synchronized boolean save(TaskInfoEntity taskInfo) {
        helper.getDbManager().save(taskInfo);
        return true;
    }

    /**
     * 修改任务到数据库
     *
     * @param taskInfo
     * @return
     */
    public synchronized boolean update(TaskInfoEntity taskInfo) {

        helper.getDbManager().update(taskInfo);
        return true;
    }

    /**
     * 从数据库中将所有 处于 上传中的 任务 变成没有上传成功
     *
     * @return
     */
    public boolean updateUploadStatusToFailure() {
        try {
            // The table is checked before the raw statement runs. Raw SQL skips the entity
            // mapping, so the table name is taken from ClassUtils.getTableName.
            helper.getDbManager().checkTableExist(TaskInfoEntity.class);
            String table = ClassUtils.getTableName(TaskInfoEntity.class);
            StringBuffer buffer = new StringBuffer();
            buffer.append("update " + table + " set " + "taskStatus" + "=3" +
                    " where " + "taskStatus" + "=1");
            // Moves every task still marked uploading (1) to failed (3) in one statement. Any
            // exception is swallowed and the method returns false.
            helper.getDbManager().execSql(buffer.toString());
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    private static String escapeSql(String value) {
        // Doubles single quotes for use inside quoted literals; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
