/*
 * Wraps one SharedPreferences file with typed getters and setters, fixed keys for session,
 * send-type, notification and message settings, and Base64 strings that hold Java-serialized
 * objects. Each write ends in commit(), which writes synchronously before it returns. The file is
 * chosen in the constructor and can be swapped with switchPreferences, after which every method
 * reads and writes the new file. Objects go in through saveObject and come back through
 * readObject, so a getter must build exactly the same key text as its setter.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.core.utils.base64.Base64;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <b>存储 SharePreferences </b>
 * <br/>
 * <p>
 * 封装存储本地环境配置文件的方法 PreferenceUtils.
 * </p>
 * <br/>
 */
public class PreferenceUtils {

    /**
     * 应用在Preferences存储文件
     */
    private SharedPreferences prefs;

    /**
     * <b>PreferenceUtils 的构造方法</b>
     * <p>
     * 设置Preference 的参数，设置为默认
     * </p>
     *
     * @param accontext 调用的上下文
     */
    public PreferenceUtils(Context accontext) {
        // The default file is "APP_PLATEFORM_INFO", opened in private mode.
        prefs = accontext.getSharedPreferences(
                "APP_PLATEFORM_INFO", Context.MODE_PRIVATE);
    }
    /**
     * <b>PreferenceUtils 的构造方法</b> 
     * <p> 设置Preference 的参数</p> 
     * @param accontext 调用的上下文
     * @param preferencename  preference存储名称
     */
	public PreferenceUtils(Context accontext, String preferencename) {
		prefs = accontext.getSharedPreferences(preferencename,
				Context.MODE_PRIVATE);
	}

    
    /**
     * <b>获取存储的保存类型的值 </b> 
     *<p> 获取存储的保存类型的值</p>
     *@param key 项的 键
     *@param cls 存储的数据的类型
     *@return 不支持的类型返回 null，否则返回所强转的类型
     */
	@SuppressWarnings("rawtypes")
	public Object getTypedValue(String key, Class cls) {
		// A null default means -1 for numbers, false for Boolean and "" for String.
		return getTypedValueWithDefault(key, cls, null);
	}

    /**
     * <b>获取存储的保存类型的值，可指定默认值 </b> 
     *@param key 项的 键
     *@param cls 存储的数据的类型
     *@param defaultValue 默认值，为 null 时使用 -1 / false / 空字符串
     *@return 不支持的类型返回 null，否则返回所强转的类型
     */
	@SuppressWarnings("rawtypes")
	public Object getTypedValueWithDefault(String key, Class cls, Object defaultValue) {
		Object result = null;
		// Dispatch is on the fully qualified class name, so any other class, including primitive
		// int.class whose name is "int", returns null.
		String subType = cls.getName();
		if(subType.equals("java.lang.Integer")){
			// A non-null default must be the same wrapper type as cls, or the cast throws
			// ClassCastException; an Integer.class lookup with a Long default, for example, fails.
			Integer res =  prefs.getInt(key, defaultValue == null ? Integer.parseInt("-1") : ((Integer) defaultValue).intValue());
			result=  res;
		}else if(subType.equals("java.lang.Long")){
			Long res = prefs.getLong(key, defaultValue == null ? Long.parseLong("-1") : ((Long) defaultValue).longValue());
			result=  res;
		}else if(subType.equals("java.lang.Float")){
			Float res = prefs.getFloat(key, defaultValue == null ? Float.parseFloat("-1") : ((Float) defaultValue).floatValue());
			result=  res;
		}else if(subType.equals("java.lang.Boolean")){
			Boolean res = prefs.getBoolean(key, defaultValue == null ? Boolean.parseBoolean("false") : ((Boolean) defaultValue).booleanValue());
			result=  res;
		}else if(subType.equals("java.lang.String")){
			// For strings any non-null default works, because its toString() is used.
			String res =  prefs.getString(key, defaultValue != null ? defaultValue.toString() : "");
			result=  res;
		}

		return result;
	}

    /**
     * <b>获取存储的String 类型的值 </b> 
     *<p> 获取存储的保存类型的值</p>
     *@param key 项的 键
     *@return 返回值 默认是 null
     */
	public String getStringValue(String key) {
		return prefs.getString(key,null);
	}
	
	 /**
	  *<p> 清除用户会话 </p> 
	  */
	public void clearUserSession() {
		// All four session keys are removed in one editor and saved with one commit, so they are
		// cleared together.
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("APP_USER_KEY");
        editor.remove("APP_MEMBER_KEY");
        editor.remove("APP_USER_PASSWORD_KEY");
        editor.remove("APP_RUNER_SEND_TYPE_KEY");
        editor.commit();
	}

	 
	/**
	  *<p>   设置送货 的送货类型 </p> 
	  * @param sendtype  
	  */
	public void setSendType(int sendtype){
		// Stored as an int under the key that getSendType reads.
		putValue("APP_RUNER_SEND_TYPE_KEY", Integer.valueOf(sendtype));
	}
	
	/**
	  *<p>   切换到另一个 Perference 文件 </p> 
	  * @param acontext 调用的上下文
	  * @param preferencename  preference文件名称
	  */
	public void switchPreferences(Context acontext, String preferencename){
		// Only the handle is replaced; no values are copied from the old file.
		prefs = acontext.getSharedPreferences(preferencename,
                Context.MODE_PRIVATE);

	}
	public void setInt(String key, int value){
		prefs.edit().putInt(key, value).commit();
	}

	public void setMessageSetting(String key, MessageSettingBean settings){
		// The stored key is the prefix plus the caller's key. getMessageSetting builds the same
		// prefix plus its userId, so callers pass the user id here to read it back later.
		saveObject(settings, "APP_MESSAGE_SETTING_KEY_1_" + key);
	}

	public void setString(String key, String value){
		prefs.edit().putString(key, value).commit();
	}

	public void setChatSet(String userId,String key, ChatSet set){
		// The key joins userId and key with "_". getChatSet must use the same pair.
		saveObject(set, userId+"_"+key);
	}

	public void setBoolean(String key, boolean value){
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * The object must be serializable by ObjectOutputStream; otherwise writeObject throws
	 * NotSerializableException, an IOException, and the method returns false with nothing stored.
	 */
	public boolean saveObject(Object obj, String key){
		boolean result = false;


		ByteArrayOutputStream baos   = null;
		ObjectOutputStream  oos  = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Base64 turns the serialized bytes into ASCII text, so they fit in a string
			// preference.
			String saveStr = new String(Base64.encode(baos.toByteArray()));
			prefs.edit().putString(key, saveStr).commit();
			result = true;
		} catch (FileNotFoundException e1) {
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}


	/**
	 *<p>  保存  用户的相关信息到本地</p> 
	 * @param key 项的键
	 * @param value 设置的值
	 * @return 返回是否保存成功
	 */
	@SuppressWarnings("all")
	public boolean putValue(String key, Object value) {
		// Null stores nothing, leaves any existing value alone and returns false.
		if (value == null) {
			return false;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Other types, such as Double, pass every branch untouched; commit then runs on an empty
		// editor, so a true result doesn't mean anything was saved.
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof String) {
			Log.d("test",key);
			editor.putString(key, value.toString());
		}
		return editor.commit();
	}
	

	public int getSendType(){
		// Gives -1 when the key was never set; for Integer.class the lookup always returns an
		// Integer, so unboxing is safe.
		return  (Integer)getTypedValueWithDefault("APP_RUNER_SEND_TYPE_KEY",Integer.class,Integer.valueOf(-1));
	}


	public int getInt(String key, int defaultValue){
		return prefs.getInt(key,defaultValue);
	}

	public String getStringWithDefault(String key,String defaultValue){
		return prefs.getString(key,defaultValue);
	}

	public void removeValue(String key){
		prefs.edit().remove(key).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue){
		boolean type = prefs.getBoolean(key, defaultValue);
		return type;
	}

	public ChatSet getChatSet(String userId, String key){
		// The key is built as in setChatSet; a different type stored under that key throws
		// ClassCastException on this cast.
		ChatSet set = (ChatSet)readObject(userId+"_"+key);
		return set;
	}

	@SuppressWarnings("unchecked")
	public <T> T readObject(String key){

		try{
			// A missing key reads as "", so absent, blank or "null" text all return null.
			String result = prefs.getString(key, "");
			if(StringUtils.isNullOrEmpty(result)){
				return null;
			}else{
				byte[] decode = Base64.decode(result.getBytes());
				ByteArrayInputStream bais = null;
				ObjectInputStream ois = null;
				bais = new ByteArrayInputStream(decode);
				ois = new ObjectInputStream(bais);
				// Deserializing needs the stored class to be present and compatible; mismatched or
				// corrupted data is caught below and gives null.
				Object readObject = ois.readObject();
				bais.close();
				ois.close();
				// The cast is unchecked, so a wrong type only fails at the caller's assignment.
				return (T) readObject;
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	public String getNotifyGameUrl(){

		return getStringValue("APP_NOTIFY_GAME_URL");
	}

	public void setMsgCount(String msgid,int count){
		// Each message gets its own key, "msgcount_" plus its id; getMsgCount falls back to 0.
		setInt("msgcount_"+msgid, count);
	}

	public int getMsgCount(String msgid){
		return getInt("msgcount_"+msgid, 0);
	}

	public String getStopHx(){
		// Null when the flag was never stored.
		return getStringWithDefault("APP_STOP_HX", null);
	}




	public void setNotifyGames(String userId, String jsonStr){
		// The user id comes first and the suffix after it, unlike the message-setting prefix
		// layout; getNotifyGames builds the same key.
		setString(userId + "_APP_NOTIFY_GAMES",jsonStr);
	}

	public MessageSettingBean getMessageSetting(String userId){
		MessageSettingBean settings = (MessageSettingBean)readObject("APP_MESSAGE_SETTING_KEY_1_"+userId);
		return settings;
	}


	public String getNotifyGames(String userId){
		return getStringValue(userId + "_APP_NOTIFY_GAMES");
	}


	public void setNotifyGameUrl(String url){
		setString("APP_NOTIFY_GAME_URL", url);
	}

	public void setStopHx(String flag){
		setString("APP_STOP_HX",flag);

	}

    
}
