package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyNumServiceBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCertificationBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCollectApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitComJobDetailBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitDownloadIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpSetMealBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitForJobAllBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitFullTimeBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitInterestedBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobInfoDatabaseBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitMainBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPartTimeBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPartTimeResultBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublishJobIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitRecordItemBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeInfoBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeListBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitServiceIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkDetailsBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWorkObtainResuBean;

/**
 * 招聘——功能请求统一方法
 */
public class RecruiRequestHelper {

	/** 招聘首页功能数据接口 */
	private static final String RECRUIT_DATA = "jobdata";
	/** 招聘详情接口方法(旧) */
	private static final String RECRUIT_DETAIL = "jobdetail";
	/** 招聘--距离保存接口 */
	private static final String RECRUIT_ATTRACT_INDEX = "workattractindex";
	/** 招聘--保存简历 */
	private static final String RECRUIT_WORK_RESUME = "workresume";
	/** 招聘--发布招聘企业地址 */
	private static final String RECRUIT_WORK_COMPANY_POST = "workcompanypost";
	/** 招聘--发布招聘查看状态接口接口*/
	private static final String RECRUIT_WORK_COMPANY_READ = "workcompanyread";
	/** 招聘--全职中兼职招聘 */
	private static final String RECRUIT_WORK_PART_TIME_READ = "workpartread";
	/** 招聘--简历状态(抓取我的简历) */
	private static final String RECRUIT_WORK_OBTAINRESUME = "workobtainresume";

	/** 招聘--找工作全部接口+保存搜索条件 */
	private static final String RECRUIT_WORK_ALLLIST ="workalllist";

	/** 招聘——获取简历配置参数 */
	private static final String RECRUIT_WORKINDEX = "workindex";

	/** 招聘--收藏、申请、意向接口管理 */
	private static final String RECRUIT_WORK_FOR_APPLY = "workforapply";
	/** 招聘--招聘详情 */
	private static final String RECRUIT_WORK_JOBDETAIL = "workjobdetail";

	/** 招聘--拨打企业电话之后的保存 */
	private static final String RECRUIT_WORK_CALL_TEL = "workcalltel";

	/** 招聘--我感兴趣的列表 */
	private static final String RECRUIT_WORK_INTERESTED = "workinterested";

	/** 招聘--简历刷新查询 */
	private static final String RECRUIT_WORK_RESUMEREF = "workresumeref";

	/** 招聘--发布全职招聘 */
	private static final String RECRUIT_WORK_FULL_POSITION = "workfullposition";
	/** 招聘--发布兼职招聘 */
	private static final String RECRUIT_PART_POSITION = "workpartposition";

	/** 招聘--全职查看 */
	private static final String RECRUIT_WORK_FULL_READ = "workfullread";

	/** 招聘 企业版入口 */
	private static final String RECRUIT_WORK_COMPANY_RESUME = "workcompanyresume";

	/** 招聘--企业发布招聘操作（暂停、继续、删除）*/
	private static final String RECRUIT_WORK_COM_OPERATING = "workcomoperating";

	/** 招聘--企业招聘版首页数据接口 */
	private static final String RECRUIT_WORK_COMPNY_JOB_LIST = "workcompnyjoblist";

	/** 招聘--兼职地址保存接口 无用 */
	private static final String RECRUIT_WORK_COM_TO_PEXPLAIN = "worktopexplain";

	/** 招聘 企业招聘版收藏列表接口 任务号=593959，*/
	private static final String RECRUIT_WORK_RESUME_LIST = "workcomresumelist";

	/** 招聘 企业招聘版收藏列表接口 任务号=593958，*/
	private static final String RECRUIT_WORK_COM_READ_RESUME = "workcomreadresume";

	/** 招聘--简历刷新查询--所有简历 */
	private static final String RECRUIT_WORK_KEEP_LIST = "workeeplist";

	/** 招聘 --企业招聘版--操作简历*/
	private static final String RECRUIT_WORK_COM_RESUME_OPRATE = "workcomresumeoperate";

	/** 招聘--企业招聘版--添加招聘来源整版列表 */
	private static final String RECRUIT_WORK_COM_JOB_DETAIl = "workcomjobdetail";

	/** 招聘--企业招聘会员详情列表 */
	private static final String RECRUIT_WORK_COM_VIP_LIST = "workcomviplist";

	/** 招聘--企业招聘购买会员 */
	private static final String RECRUIT_WORK_COM_BUY_VIP = "workcombuyvip";

	/** 招聘--企业招聘会员详情页获取会员套餐数据 */
	private static final String RECRUIT_WORK_COM_VIP_PUSE = "workcomvipuse";

	/** 招聘--企业招聘浏览记录查询已下载简历数 */
	private static final String RECRUIT_WORK_COM_DOWN_LIST = "workcomdownlist";

	/** 招聘--企业招聘金币下载列表 */
	private static final String RECRUIT_WORK_COM_DOWN_RESUME = "workcomdownresume";

	/** 招聘--企业招聘广告充值页数据 */
	private static final String RECRUIT_WORK_COM_PAY_SERVICE = "workcompayservice";

	/** 招聘--企业招聘套餐购买列表 */
	private static final String RECRUIT_WORK_COM_BUY_SERVICE_LIST = "workcombuyservicelist";

	/** 招聘--企业招聘获取刷新数量 */
	private static final String RECRUIT_WORK_COM_SERVICE = "workcomservice";

	/** 招聘--获取刷新数量不足 && 充值广告记录 */
	private static final String RECRUIT_WORK_COM_SERVICE_NOTES = "workcomservicenotes";

	/** 招聘--企业招聘里保留的接口 */
	private static final String RECRUIT_WORK_AUTO_REFSET = "workautorefset";

	/** 招聘--发出简历通知 */
	private static final String RECRUIT_WORK_COM_RESUME_INVITE = "workcomresumeinvite";

	/**
	 * 招聘--首页接口
	 * @param activity
	 * @param mType 是否需要缉拿下方 0：不单独获取 1：单独获取
	 * @param tType 0: 默认不需要 1：置顶类别 2：招聘头条类别
	 * @param page 页码
	 * @param typeFetch 是否需要同时获取招聘类别广告位 0：默认不需要 1：需要获取
	 * @param adFetch 是否需要同时招聘首页头部间距广告位 0：默认不需要 1：需要获取
	 */
	public static void getRecruitData(BaseActivity activity,String mType,String tType,int page,int typeFetch,int adFetch){
		// Each call builds a fresh Param named by the method constant, so nothing carries over
		// between requests. Request code 593921 is also sent by getRecruitWorkIndex, which expects
		// RecruitIndexBean rather than RecruitMainBean.
		Param param = new Param(RECRUIT_DATA);
		// mType and tType go as strings and the fetch flags as ints. Per the Javadoc, 0 means the
		// extra data is not fetched.
		param.add("mtype", mType);
		param.add("ttype", tType);
		param.add("page", page);
		param.add("type_fetch", typeFetch);
		param.add("ad_fetch", adFetch);
		activity.sendRemoteProto(593921, false,
				param.getParams(), RecruitMainBean.class,true);
	}
	
	/**
	 * 详情接口（旧）
	 * @param activity
	 * @param jobId 职位id
	 */
	public static void getRecruitDetail(BaseActivity activity ,String jobId){
		// The progress dialog is shown before the request goes out. This is the only method here
		// that shows one, and the only sendRemoteProto call whose last argument is false.
		activity.showProgressDialog(activity.getString(2131231902));
		// Request code 593922 is also sent by getRecruitWorkResume, which passes no bean class and
		// goes through sendRemoteProtoByNoCache.
		Param param = new Param(RECRUIT_DETAIL);
		param.add("jobid", jobId);
		activity.sendRemoteProto(593922, false, param.getParams(), RecruitBean.class, false);
	}
	
	/**
	 * 	获取简历
 * @param activity
 * @param userId
 */
public static void getRecruitObtainResume(BaseActivity activity,String userId){
		// userid is always sent, even when empty.
		Param param = new Param(RECRUIT_WORK_OBTAINRESUME);
		param.add("userid", userId);
		activity.sendRemoteProto(593924, false, param.getParams(), RecruitWorkObtainResuBean.class, true);
		}
	
	/**
	 * 找工作全部接口+保存搜索条件
	 * @param activity
	 * @param areaId 区域id，为空不传
	 * @param industryId 行业id，为空不传
	 * @param positionId 职位id，为空不传
	 * @param jobType 职位类型，1：全职，2：兼职，为空不传
	 * @param keyword 关键字，为空不传
	 * @param page 取值页码,0第一页,1第二页(必填项)
	 * @param configState 0默认不保存搜索条件，1保存搜索条件 (必填项)
	 * @param userId 用户名，不是登录可传空
	 */
	public static void getRecruitWorkAllList(BaseActivity activity,String areaId,
			String industryId,String positionId,String jobType,String keyword,
			int page,int configState,String userId) {
		// Optional filters are added only when non-null and non-empty, so an unset filter is
		// absent from the request rather than sent blank. page and config_state are always sent;
		// for example, page 0 asks for the first page.
		Param param = new Param(RECRUIT_WORK_ALLLIST);
		if(!StringUtils.isNullOrEmpty(areaId)){
			param.add("area_id", areaId);
		}
		if(!StringUtils.isNullOrEmpty(industryId)){
			param.add("industry_id", industryId);
		}
		if(!StringUtils.isNullOrEmpty(positionId)){
			param.add("position_id", positionId);
		}
		if(!StringUtils.isNullOrEmpty(jobType)){
			param.add("job_type", jobType);
		}
		if(!StringUtils.isNullOrEmpty(keyword)){
			param.add("keyword", keyword);
		}
		param.add("page", page);
		param.add("config_state", configState);
		// Anonymous callers pass null or empty here, and the userid key is then omitted.
		if(!StringUtils.isNullOrEmpty(userId)){
			param.add("userid", userId);
		}
		activity.sendRemoteProto(593923, false, param.getParams(), RecruitForJobAllBean.class,true);
	}
	
	/**
	 * 招聘--获取简历配置参数（并列表）
	 * @param activity
	 * @param userId 用户id
	 */
	public static void getRecruitWorkIndex(BaseActivity activity, String userId) {
		Param param = new Param(RECRUIT_WORKINDEX);
		// page is fixed at 0, so this always asks for the first page.
		param.add("page", 0);
		// userid is optional here and is left out when empty.
		if(!StringUtils.isNullOrEmpty(userId)){
			param.add("userid", userId);
		}
		activity.sendRemoteProto(593921, false,
				param.getParams(), RecruitIndexBean.class,true);
	}
	
	/**
	 * 招聘--保存提交的简历
	 * @param activity
	 * @param id 简历id，编辑简历使用
	 * @param userId 必填
	 * @param realName 必填
	 * @param sex 必填
	 * @param birthday 必填(生日)
	 * @param mobile 必填（手机号）
	 * @param areaId 必填 
	 * @param positionFid 必填 父职位id 
	 * @param positionSid 必填 子职位id
	 * @param salary 必填 
	 * @param jobState 必填 1 离职,2在职,3应届毕业生,4在读学生
	 * @param present 现居住城市
	 * @param resume 提交的简历附件
	 */
	public static void getRecruitWorkResume(BaseActivity activity,String id,
			String userId,String realName,	int sex,String birthday,
			String mobile,String areaId,String positionFid,
			String positionSid,String salary,int jobState,
			String present,int resume){
		// Request code 593922 is shared with getRecruitDetail, which parses the reply as
		// RecruitBean.
		Param param = new Param(RECRUIT_WORK_RESUME);
		// The id key is sent only for an existing resume. A null or empty id leaves the key out
		// entirely rather than sending a blank value.
		if(!StringUtils.isNullOrEmpty(id)){
			param.add("id", id);
		}
		param.add("userid", userId);
		param.add("realname", realName);
		param.add("sex", sex);
		param.add("birthday", birthday);
		param.add("mobile", mobile);
		param.add("area_id", areaId);
		param.add("position_fid", positionFid);
		param.add("position_sid", positionSid);
		param.add("salary", salary);
		param.add("jobstate", jobState);
		
		// present is optional and is left out when empty. Every other field, including resume, is
		// always sent even if empty or zero.
		if(!StringUtils.isNullOrEmpty(present)){
			param.add("present", present);
		}
		param.add("resume", resume);
		activity.sendRemoteProtoByNoCache(593922, param.getParams());
	}
	
	/**
	 * 	企业：装修使用(刷新记录的查看/充值广告)
	 * @param activity
	 * @param userId
	 * @param page
	 * @param basicId
	 * @param cntFetch
	 */
	public static void getRecruitWorkServiceNotes(BaseActivity activity,
			String userId,int page,int basicId,int cntFetch){
		// All four fields are always sent, and the reply is parsed as RecruitServiceIndexBean.
		Param param = new Param(RECRUIT_WORK_COM_SERVICE_NOTES);
		param.add("userid", userId);
		param.add("page", page);
		param.add("basic_id", basicId);
		param.add("cnt_fetch", cntFetch);
		activity.sendRemoteProto(593970, false, param.getParams(), RecruitServiceIndexBean.class,true);
	
	}
	
	/**
	 * 招聘--兼职地址接口 无用
	 * @param activity
	 */
	public static void getRecruitWorkToPexPlain(BaseActivity activity){
		// Only the method name is sent; this request adds no parameters.
		Param param = new Param(RECRUIT_WORK_COM_TO_PEXPLAIN);
		activity.sendRemoteProtoByNoCache(593969,param.getParams());
	}
	
	/**
	 * 	企业：刷新服务存在时自动刷新
	 * @param fragment
	 * @param userId
	 * @param autoRef
	 */
	public static void getWorkAutoRefset(BaseFragment fragment,String userId,int autoRef){
		// autoref is sent as an int flag alongside userid. The request goes without caching and
		// with no bean class.
		Param param = new Param(RECRUIT_WORK_AUTO_REFSET);
		param.add("userid", userId);
		param.add("autoref", autoRef);
		fragment.sendRemoteProtoByNoCache(593974,param.getParams());
	}
	
	/**
	 * 	企业：购买套餐列表
	 * @param fragment
	 * @param userId
	 * @param typeId
	 * @param page
	 */
	public static void getWorkComBuyServiceList(BaseFragment fragment,String userId,String typeId,int page){
		// type_id and page are always sent. An empty typeId is still included as a key.
		Param param = new Param(RECRUIT_WORK_COM_BUY_SERVICE_LIST);
		param.add("userid", userId);
		param.add("type_id", typeId);
		param.add("page", page);
		fragment.sendRemoteProto(593971, false, param.getParams(), RecruitRecordItemBean.class,true);
	}
	
	/**
	 * 	企业：获取刷新数量
	 * @param activity
	 * @param userId
	 * @param basicId 刷新规则：默认全部刷新0
	 * @param serviceFetch
	 */
	public static void getWorkComService(BaseActivity  activity,String userId,int basicId,int serviceFetch){
		// basicId 0 selects the default rule described in the Javadoc. service_fetch is always
		// sent.
		Param param = new Param(RECRUIT_WORK_COM_SERVICE);
		param.add("userid", userId);
		param.add("basic_id", basicId);
		param.add("service_fetch", serviceFetch);
		activity.sendRemoteProto(593973, false, param.getParams(), RecruitBuyNumServiceBean.class,true);
	}
	
	/**
	 * 	企业：购买套餐
	 * @param activity
	 * @param userId
	 * @param serviceId
	 * @param basicId
	 * @param typeId
	 * @param contactName
	 * @param mobile
	 * @param companyName
	 * @param autoRef
	 * @param continueState
	 */
	public static void getWorkCompayService(BaseActivity activity, String userId,String serviceId, 
			String basicId, int typeId,String contactName, String mobile, 
			String companyName,int autoRef, int continueState){
		// This body must stay in step with the BaseFragment overload below. Both send request code
		// 593972 with the same keys and differ only in the sender.
		Param param = new Param(RECRUIT_WORK_COM_PAY_SERVICE);
		param.add("userid",userId);
		param.add("service_id",serviceId);
		// basic_id, contactname, mobile and company_name are optional and are skipped when empty.
		// userid, service_id, type_id, autoref and continue are always present.
		if(!StringUtils.isNullOrEmpty(basicId)){
			param.add("basic_id", basicId);
		}
		param.add("type_id", typeId);
		if(!StringUtils.isNullOrEmpty(contactName)){
			param.add("contactname", contactName);
		}
		if(!StringUtils.isNullOrEmpty(mobile)){
			param.add("mobile", mobile);
		}
		if(!StringUtils.isNullOrEmpty(companyName)){
			param.add("company_name", companyName);
		}
		param.add("autoref", autoRef);
		// continueState is sent under the key continue.
		param.add("continue", continueState);
		activity.sendRemoteProtoByNoCache(593972, param.getParams());
	}
	
	/**
	 * 	企业： （刷新不足的购买刷新服务）购买套餐
	 * @param fragment
	 * @param userId
	 * @param serviceId
	 * @param basicId
	 * @param typeId
	 * @param contactName
	 * @param mobile
	 * @param companyName
	 * @param autoRef
	 * @param continueState
	 */
	public static void getWorkCompayService(BaseFragment fragment, String userId,String serviceId, 
			String basicId, int typeId,String contactName, String mobile, 
			String companyName,int autoRef, int continueState){
		// This is a fragment-side copy of the BaseActivity overload above, with the same keys and
		// request code 593972.
		Param param = new Param(RECRUIT_WORK_COM_PAY_SERVICE);
		param.add("userid",userId);
		param.add("service_id",serviceId);
		if(!StringUtils.isNullOrEmpty(basicId)){
			param.add("basic_id", basicId);
		}
		param.add("type_id", typeId);
		if(!StringUtils.isNullOrEmpty(contactName)){
			param.add("contactname", contactName);
		}
		if(!StringUtils.isNullOrEmpty(mobile)){
			param.add("mobile", mobile);
		}
		if(!StringUtils.isNullOrEmpty(companyName)){
			param.add("company_name", companyName);
		}
		param.add("autoref", autoRef);
		param.add("continue", continueState);
		fragment.sendRemoteProtoByNoCache(593972, param.getParams());
	}
	
	
	
	/**
	 * 招聘--收藏、申请
	 * 
	 * @param activity
	 * @param userId
	 * @param jobId 职位id(必填项)
	 * @param type 0 收藏 1 申请 2意向 (必填项)
	 */
	public static void recruitWorkForApply(BaseActivity activity,String userId,String jobId,int type){
		// The BaseFragment overload below sends the same keys under the same code 593927 with the
		// same bean class. A change to one should be made to both.
		Param param = new Param(RECRUIT_WORK_FOR_APPLY);
		param.add("userid", userId);
		param.add("jobid", jobId);
		// type selects the action, as listed in the Javadoc. A single request carries exactly one
		// action.
		param.add("type", type);
		activity.sendRemoteProto(593927, false, param.getParams(), RecruitCollectApplyBean.class,true);
	}
	
/**
 * 招聘--收藏、申请(企业招聘版详情)
 * @param fragment
 * @param userId
 * @param jobId
 * @param type
 */
	public static void recruitWorkForApply(BaseFragment fragment,String userId,String jobId,int type){
		// This mirrors the BaseActivity overload, including request code 593927.
		Param param = new Param(RECRUIT_WORK_FOR_APPLY);
		param.add("userid", userId);
		param.add("jobid", jobId);
		param.add("type", type);
		fragment.sendRemoteProto(593927, false, param.getParams(), RecruitCollectApplyBean.class,true);
	}

	/**
	 * 招聘 --距离保存接口
	 * @param activity
	 * @param userId 必填项
	 */
	public static void recruitWorkAttracIndex(BaseActivity activity,String userId) {
		// Only userid is sent, and the reply is parsed as RecruitWantIndexBean.
		Param param = new Param(RECRUIT_ATTRACT_INDEX);
		param.add("userid", userId);
		activity.sendRemoteProto(593936, false,
				param.getParams(), RecruitWantIndexBean.class,true);
	}
	
	
	/**
	 * 招聘--招聘详情
	 * @param activity
	 * @param jobId 职位ID 必填项
	 * @param userId 用户ID 可选项
	 */
	public static void getWorkJobDetail(BaseActivity activity,String jobId,String userId){
		// userid is always added here, even when null or empty, unlike the list methods that drop
		// an empty userid.
		Param param = new Param(RECRUIT_WORK_JOBDETAIL);
		param.add("jobid", jobId);
		param.add("userid", userId);
		activity.sendRemoteProto(593926, false, param.getParams(), RecruitWorkDetailsBean.class,true);
	}
	
	/**
	 * 	刷新（简历刷新）
	 * @param activity
	 * @param userId
	 * @param id
	 */
	public static void getWorkRefresh(BaseActivity activity,String userId,String id){
		// No bean class is passed, so this reply is not parsed into a typed object by this call.
		Param param = new Param(RECRUIT_WORK_RESUMEREF);
		param.add("userid", userId);
		param.add("id", id);
		// This uses the three-argument sendRemoteProto overload, unlike the other typed queries
		// here.
		activity.sendRemoteProto(593944, false, param.getParams());
	}
	
	/**
	 * 拨打电话之后保存
	 * 
	 * @param context
	 * @param detailId
	 *            详情id
	 * @param handler
	 */
	public static void recruitWorkCallTell(Context context,String detailId,Handler handler){
		// Unlike the other methods, this one needs no activity or fragment. It passes the caller's
		// Context and Handler straight to HttpHelper.send in SOAP mode with request code 593928,
		// and the first argument is null.
		Param param = new Param(RECRUIT_WORK_CALL_TEL);
		param.add("jobid", detailId);
		// detailId goes out under the jobid key, the same key the detail and apply requests use.
		HttpHelper.send(null,context,"", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 593928, handler);
		}
	
	/**
	 * 招聘--我感兴趣的列表
	 * @param activity
	 * @param userId 用户ID 必填项
	 * @param configState 0：不保留搜索条件，1：保留搜素条件 必填项
	 * @param page 0：代表第一页,1：代表第二页 必填项
	 */
	public static void getWorkInteresed(BaseActivity activity,String userId,int configState,int page){
		// All three values are always sent. config_state and page follow the 0-based meanings
		// given in the Javadoc.
		Param param = new Param(RECRUIT_WORK_INTERESTED);
		param.add("userid", userId);
		param.add("config_state", configState);
		param.add("page", page);
		activity.sendRemoteProto(593925, false, param.getParams(), RecruitInterestedBean.class,true);
	}
	
	/**
	 * 兼职（忙时）详情
	 * @param activity
	 * @param userId
	 * @param jobId
	 */
	public static void recruitPartTimeRead(BaseActivity activity,String userId,String jobId){
		// userid is always sent. jobid is dropped when empty, so a request without a job id
		// carries only userid.
		Param param = new Param(RECRUIT_WORK_PART_TIME_READ);
		param.add("userid", userId);
		if(!StringUtils.isNullOrEmpty(jobId)){
			param.add("jobid", jobId);
		}
		activity.sendRemoteProto(593943, false, param.getParams(),RecruitPartTimeBean.class,true);
	}
	
	
	/**
	 * 企业：全职查看
	 * @param activity
	 * @param userId
	 * @param jobId
	 */
	public static void recruitWorkFullRead(BaseActivity activity,String userId,String jobId){
		// This follows the same pattern as recruitPartTimeRead: userid is always sent, and jobid
		// only when non-empty.
		Param param = new Param(RECRUIT_WORK_FULL_READ);
		param.add("userid", userId);
		if(!StringUtils.isNullOrEmpty(jobId)){
			param.add("jobid", jobId);
		}
		activity.sendRemoteProto(593952, false, param.getParams(), RecruitFullTimeBean.class,true);
	}
	
	/**
	 * 提交全职招聘
	 * @param activity
	 * @param userId
	 * @param jobId
	 * @param companyId
	 * @param title
	 * @param industryId
	 * @param positionId
	 * @param salary
	 * @param label
	 * @param education
	 * @param experience
	 * @param numberPeople
	 * @param companyName
	 * @param areaId
	 * @param address
	 * @param contactName
	 * @param mobile
	 * @param content
	 */
	public static void recruitWorkFullPosition(BaseActivity activity,String userId,
			String jobId,String companyId,String title,
			String industryId,String positionId,
			int salary,String label,int education,
			int experience,String numberPeople,
			String companyName,String areaId,String address,
			String contactName,String mobile,String content){
			
		// All fields are sent unconditionally, including jobid. An empty jobId therefore still
		// appears as a key, while salary, education and experience go as ints.
		Param param = new Param(RECRUIT_WORK_FULL_POSITION);
		param.add("userid", userId);
		param.add("jobid", jobId);
		param.add("company_id", companyId);
		param.add("title", title);
		param.add("industry_id", industryId);
		param.add("position_id", positionId);
		param.add("salary", salary);
		param.add("label", label);
		param.add("education", education);
		param.add("experience", experience);
		// The key is spelled numberpople, the same spelling recruitWorkPartPosition uses for the
		// head count.
		param.add("numberpople", numberPeople);
		param.add("company_name", companyName);
		param.add("area_id", areaId);
		param.add("address", address);
		param.add("contactname", contactName);
		param.add("mobile", mobile);
		param.add("content", content);
		activity.sendRemoteProto(593945, false, param.getParams(), RecruitPartTimeResultBean.class,true);
	}
	
	/**
	 * 提交兼职招聘
	 * @param activity
	 * @param jobId
	 * @param userId
	 * @param companyId 企业id
	 * @param title
	 * @param positionId
	 * @param partStatus
	 * @param salary
	 * @param salaryType
	 * @param numberPeople
	 * @param companyName 企业名称
	 * @param areaId
	 * @param address
	 * @param contactName
	 * @param mobile
	 * @param content
	 */
	public static void recruitWorkPartPosition(BaseActivity activity,String jobId,String userId,
			String companyId,String title,String positionId,
			int partStatus,String salary,int salaryType,
			String numberPeople,String companyName,String areaId,
			String address,String contactName,String mobile,
			String content){
			
		// Every field goes in unconditionally, as in recruitWorkFullPosition. salary is a String
		// here and an int there, and both calls expect RecruitPartTimeResultBean.
		Param param = new Param(RECRUIT_PART_POSITION);
		param.add("jobid", jobId);
		param.add("userid", userId);
		param.add("company_id", companyId);
		param.add("title", title);
		param.add("position_id", positionId);
		param.add("partstatus", partStatus);
		param.add("salary", salary);
		param.add("salary_type", salaryType);
		param.add("numberpople", numberPeople);
		param.add("company_name", companyName);
		param.add("area_id", areaId);
		param.add("address", address);
		param.add("contactname", contactName);
		param.add("mobile", mobile);
		param.add("content", content);
		activity.sendRemoteProto(593937, false, param.getParams(), RecruitPartTimeResultBean.class,true);
	}
	
	
	/**
	 * 企业招聘版 收藏列表接口
	 * @param activity
	 * @param areaId
	 * @param positionFid
	 * @param positionSid
	 * @param age
	 * @param sex
	 * @param keyword
	 * @param page
	 * @param configState
	 * @param userId
	 */
	public static void recruitWorkResumeList(BaseActivity activity,String areaId,String positionFid,
			String positionSid,String age,int sex,String keyword,
			int page,int configState,String userId){
		// Unlike getRecruitWorkAllList, every filter here is sent even when null or empty, so a
		// blank filter reaches the request as a key.
		Param param = new Param(RECRUIT_WORK_RESUME_LIST);
		param.add("area_id", areaId);
		param.add("position_fid", positionFid);
		param.add("position_sid", positionSid);
		param.add("age", age);
		param.add("sex", sex);
		param.add("keyword", keyword);
		param.add("page", page);
		param.add("config_state", configState);
		param.add("userid", userId);
		activity.sendRemoteProto(593959, false, param.getParams(), RecruitJobInfoDatabaseBean.class,true);
	}
	
	/**
	 * 企业招聘版---简历列表
	 * @param activity
	 * @param userId
	 * @param page
	 * @param sex
	 * @param deliveryTime
	 * @param deliveryState
	 */
	public static void recruitWorkCompanyResume(BaseActivity activity,String userId,int page,
			int sex,int deliveryTime,int deliveryState){
		// The filter values sex, delivery_time and delivery_state are always sent as ints, so 0 is
		// a real value here rather than an omitted field.
		Param param = new Param(RECRUIT_WORK_COMPANY_RESUME);
		param.add("userid", userId);
		param.add("page", page);
		param.add("sex", sex);
		param.add("delivery_time", deliveryTime);
		param.add("delivery_state", deliveryState);
		activity.sendRemoteProto(593956, false, param.getParams(), RecruitResumeListBean.class,true);
	}
	
	/**
	 * 企业招聘版  简历详情接口
	 * @param activity
	 * @param id
	 * @param hidePhone
	 * @param userId
	 * @param deliveryId 为空不传
	 */
	public static void recruitReadResume(BaseActivity activity,String id,int hidePhone,String userId,String deliveryId){
		// hidephone is always sent as an int. delivery_id appears only when a delivery id is
		// given.
		Param param = new Param(RECRUIT_WORK_COM_READ_RESUME);
		param.add("id", id);
		param.add("hidephone", hidePhone);
		param.add("userid", userId);
		if(!StringUtils.isNullOrEmpty(deliveryId)){
			param.add("delivery_id", deliveryId);
		}
		activity.sendRemoteProto(593958, false, param.getParams(), RecruitResumeInfoBean.class,true);
	}
	
	/**
	 * 企业招聘版首页数据接口
	 * @param activity
	 * @param userId
	 * @param page
	 */
	public static void recruitWorkCompnyJobList(BaseActivity activity,String userId,int page){
		// page is 0-based, as in the other list requests.
		Param param = new Param(RECRUIT_WORK_COMPNY_JOB_LIST);
		param.add("userid", userId);
		param.add("page", page);
		activity.sendRemoteProto(593953, false, param.getParams(), RecruitPublishJobIndexBean.class,true);
	}
	
	
	/**
	 * 	企业招聘整版信息
	 * @param activity
	 * @param userId
	 */
	public static void recruitWorkCompanyRead(BaseActivity activity,String userId){
		// Only userid is sent, and the reply is parsed as RecruitCertificationBean.
		Param param = new Param(RECRUIT_WORK_COMPANY_READ);
		param.add("userid", userId);
		activity.sendRemoteProto(593939, false, param.getParams(), RecruitCertificationBean.class,true);
	}
	
	/**
	 * 企业招聘添加整版信息
	 * @param activity
	 * @param userId
	 * @param id
	 * @param companyName
	 * @param licenseNumber
	 * @param licensePic
	 * @param areaId
	 * @param address
	 * @param contactName
	 * @param mobile
	 * @param scaleId
	 * @param industryId
	 * @param industrySub
	 * @param content
	 */
	public static void recruitWorkCompanyPost(BaseActivity activity,String userId,
			String id,String companyName,String licenseNumber,
			String licensePic,String areaId,String address,
			String contactName,String mobile,int scaleId,
			String industryId,String industrySub,String content){
		// id is included only when editing an existing record. A blank id omits the key.
		Param param = new Param(RECRUIT_WORK_COMPANY_POST);
		param.add("userid", userId);
		if(!StringUtils.isNullOrEmpty(id)){
			param.add("id", id);
		}
		param.add("company_name", companyName);
		param.add("license_number", licenseNumber);
		param.add("license_pic", licensePic);
		param.add("area_id", areaId);
		param.add("address", address);
		param.add("contactname", contactName);
		param.add("mobile", mobile);
		param.add("scale_id", scaleId);
		// The industry fields and content are optional and are omitted when empty. The licence,
		// area, address and contact fields are always sent.
		if(!StringUtils.isNullOrEmpty(industryId)){
			param.add("industry_id", industryId);
		}
		if(!StringUtils.isNullOrEmpty(industrySub)){
			param.add("industry_sub", industrySub);
		}
		if(!StringUtils.isNullOrEmpty(content)){
			param.add("content", content);
		}
		activity.sendRemoteProtoByNoCache(593938, param.getParams());
	}
	
	
	/**
	 * 	企业招聘版浏览记录查询已下载简历数
	 * @param activity
	 * @param userId
	 * @param page
	 */
	public static void recruitWorkDownList(BaseActivity activity,String userId,int page){
		// page is 0-based, and the reply is parsed as RecruitDownloadIndexBean.
		Param param = new Param(RECRUIT_WORK_COM_DOWN_LIST);
		param.add("userid", userId);
		param.add("page", page);
		activity.sendRemoteProto(593960, false, param.getParams(), RecruitDownloadIndexBean.class,true);
	}
	
	/**
	 * 	企业招聘版 发布招聘变更状态 暂停、启用、删除
	 * @param activity
	 * @param userId
	 * @param jobId
	 * @param type 否定状态值21=删除，否则改变状态 1=暂停 2=启用（暂停状态时）
	 */
	public static void recruitWorkComOperating(BaseActivity activity,String userId,String jobId,int type){
		// jobid is added before userid here, the reverse of most methods. This is the order the
		// params are appended.
		Param param = new Param(RECRUIT_WORK_COM_OPERATING);
		param.add("jobid", jobId);
		param.add("userid", userId);
		param.add("type", type);
		// The request is sent without a bean class. The caller only learns the outcome under code
		// 593955, which the fragment overload also uses.
		activity.sendRemoteProtoByNoCache(593955, param.getParams());
	}
	
	/**
	 * 	企业招聘版 发布招聘变更状态 暂停、启用、删除
	 * @param fragment
	 * @param userId
	 * @param jobId
	 * @param type 否定状态值21=删除，否则改变状态 1=暂停 2=启用（暂停状态时）
	 */
	public static void recruitWorkComOperating(BaseFragment fragment,String userId,String jobId,int type){
		// This is the fragment counterpart of the overload above, with the same keys and code
		// 593955.
		Param param = new Param(RECRUIT_WORK_COM_OPERATING);
		param.add("jobid", jobId);
		param.add("userid", userId);
		param.add("type", type);
		fragment.sendRemoteProtoByNoCache(593955, param.getParams());
	}
	
	/**
	 * 	简历刷新查询所有简历
	 * @param activity
	 * @param userId
	 * @param type 0或类型全部1：我的邀请，2：我的购买，3：意向操作
	 * @param page 0：代表第一页，1：代表第二页...
	 */
	public static void recruitWorkKeepList(BaseActivity activity,String userId,int type,int page){
		// Both recruitWorkKeepList overloads send code 593929 with RecruitJobApplyBean, so they
		// must build identical params.
		Param param = new Param(RECRUIT_WORK_KEEP_LIST);
		param.add("userid", userId);
		param.add("type", type);
		param.add("page", page);
		activity.sendRemoteProto(593929, false, param.getParams(), RecruitJobApplyBean.class,true);
	}

	/**
	 * 	简历刷新查询所有简历
	 * @param fragment
	 * @param userId
	 * @param type 0或类型全部1：我的邀请，2：我的购买，3：意向操作
	 * @param page 0：代表第一页，1：代表第二页...
	 */
	public static void recruitWorkKeepList(BaseFragment fragment,String userId,int type,int page){
		// This is the fragment counterpart, kept identical to the BaseActivity overload.
		Param param = new Param(RECRUIT_WORK_KEEP_LIST);
		param.add("userid", userId);
		param.add("type", type);
		param.add("page", page);
		fragment.sendRemoteProto(593929, false, param.getParams(), RecruitJobApplyBean.class,true);
		
	}
	
	/**
	 * 	企业招聘版 操作简历
	 * @param activity
	 * @param userId
	 * @param id
	 * @param type 否定状态31=处理，否则默认30状态 3=邀请面试
	 */
	public static void recruitWorkComResumeOperate(BaseActivity activity,String userId,
			String id,int type){
		// type chooses the operation as listed in the Javadoc. The request goes without caching
		// and with no bean class.
		Param param = new Param(RECRUIT_WORK_COM_RESUME_OPRATE);
		param.add("userid", userId);
		param.add("id", id);
		param.add("type", type);
		activity.sendRemoteProtoByNoCache(593957, param.getParams());
	}
	
	
	/**
	 * 	企业招聘版添加招聘详情
	 * @param activity
	 * @param userId
	 * @param jobId
	 */
	public static void recruitWorkComJobDetail(BaseActivity activity,String userId,
			String jobId){
		// Both ids are always sent, even when empty.
		Param param = new Param(RECRUIT_WORK_COM_JOB_DETAIl);
		param.add("userid", userId);
		param.add("jobid", jobId);
		activity.sendRemoteProto(593954, false, param.getParams(), RecruitComJobDetailBean.class,true);
	}
	
	/**
	 * 	企业招聘版VIP列表
	 * @param fragment
	 * @param userId
	 */
	public static void recruitWorkComVipList(BaseFragment fragment,String userId){
		// Only userid is sent; the reply is parsed as RecruitEtpIndexBean.
		Param param = new Param(RECRUIT_WORK_COM_VIP_LIST);
		param.add("userid", userId);
		fragment.sendRemoteProto(593940, false, param.getParams(), RecruitEtpIndexBean.class, true);
	}
	
	
	/**
	 * 	企业招聘版购买会员
	 * @param fragment
	 * @param userId
	 * @param contactName
	 * @param contactTel
	 * @param companyName
	 * @param vipId
	 */
	public static void recruitWorkComBuyVip(BaseFragment fragment,String userId,String contactName,
			String contactTel,String companyName,String vipId){
		// All contact fields are sent as given, including empty ones. The request is sent without
		// caching and with no bean class.
		Param param = new Param(RECRUIT_WORK_COM_BUY_VIP);
		param.add("userid", userId);
		param.add("contactname", contactName);
		param.add("contacttel", contactTel);
		param.add("company_name", companyName);
		param.add("vipid", vipId);
		fragment.sendRemoteProtoByNoCache(593941, param.getParams());
	}
	
	/**
	 * 	企业招聘版会员详情获取会员套餐数据
	 * @param fragment
	 * @param userId
	 * @param vipListFetch
	 */
	public static void recruitWorkComVipPuse(BaseFragment fragment,String userId,int vipListFetch){
		// viplist_fetch is always sent with userid, and the reply is parsed as
		// RecruitEtpSetMealBean.
		Param param = new Param(RECRUIT_WORK_COM_VIP_PUSE);
		param.add("userid", userId);
		param.add("viplist_fetch", vipListFetch);
		fragment.sendRemoteProto(593942, false, param.getParams(), RecruitEtpSetMealBean.class, true);
	} 
	
	/**
	 * 	招聘--企业招聘版--金币下载列表
	 * @param activity
	 * @param userId
	 * @param id
	 * @param memberId
	 */
	public static void recruitWorkComDownResume(BaseActivity activity,String userId,
			String id,String memberId){
		// member_id is sent alongside the record id. The request goes without caching and with no
		// bean class.
		Param param = new Param(RECRUIT_WORK_COM_DOWN_RESUME);
		param.add("userid", userId);
		param.add("id", id);
		param.add("member_id", memberId);
		activity.sendRemoteProtoByNoCache(593961, param.getParams());
	}
	
	/**
	 * 	招聘--发出简历通知
	 * @param activity
	 * @param userId
	 * @param id
	 * @param jobId
	 */
	public static void recuritWorkComResumeInvite(BaseActivity activity,String userId,String id,String jobId){
		Param param = new Param(RECRUIT_WORK_COM_RESUME_INVITE);
		param.add("userid", userId);
		param.add("id", id);
		// jobid is optional and is dropped when empty. userid and id are always present.
		if(!StringUtils.isNullOrEmpty(jobId)){
			param.add("jobid", jobId);
		}
		activity.sendRemoteProtoByNoCache(593968, param.getParams());
	}
	

}
