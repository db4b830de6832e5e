package com.zenrotor.sdkjar.util.local;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkjar.util.local.file.UncaughtExceptionFile;
import com.zenrotor.sdkjar.util.local.preference.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：本地偏好设置与错误日志文件的统一访问入口
 */

public class LocalApi {

	private final AppPreference appPreference;
	private final UncaughtExceptionFile exceptionFileUtil;
	private final SimpleDateFormat dateFormat;

	private static class SingletonHolder {
		private static LocalApi instance = new LocalApi();
	}

	public static LocalApi getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Built once per process through the holder class; Utils.getApp() must already return a usable Context
	 * when getInstance() is first called.
	 */
	private LocalApi() {
		appPreference = new AppPreference(Utils.getApp());
		exceptionFileUtil = new UncaughtExceptionFile(Utils.getApp());
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}

	/**
	 * 追加错误日志
	 * @param str
	 */
	public void appendUncaughtExceptionLog(String str){
		// Non-empty text is appended to the log file; an empty string truncates it instead (see
		// saveFileData).
		exceptionFileUtil.saveFileData(str);
	}

	/**
	 * 清除所有错误日志
	 */
	public void clearExceptionLog(){
		// An empty string makes saveFileData open the file in overwrite mode, which leaves it
		// empty.
		exceptionFileUtil.saveFileData("");
	}

	/**
	 * 获取设备ID
	 * @return 设备ID
	 */
	public String getDeviceId() {
		return appPreference.getDeviceId();
	}

	/**
	 *  获取日志文件中保存的错误日志内容
	 * @return 错误日志
	 */
	public String getUncaughtExceptionLog(){
		return exceptionFileUtil.getDataFromFile();
	}

	/**
	 * 获取是否关闭了操作提示
	 * @return true/false
	 */
	public boolean isActionHintOff() {
		return appPreference.isActionHintOff();
	}

	/**
	 * 判断是否是当天第一次初始化
	 * @return true/false
	 */
    public boolean isFirstInitToday() {
        // If no time was ever stored, this reads as "now", so a fresh install reports false until
        // updateLastInitTime has run.
        long lastInitTime = appPreference.getLastInitTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        // Moves the calendar to today's 00:00:00 local time. For example, a last init at 23:50
        // yesterday is earlier than that point, so this returns true.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        return lastInitTime < cal.getTimeInMillis();
    }

	/**
	 * 本地保存相关string值
	 * @param key key值
	 * @param value 内容值
	 * @param connector 连接符
	 * @return 最终保存的键值内容
	 */
	public String prefAppendExtra(String key, String value, String connector) {
		// The stored value becomes old + connector + value. For example, "a" + "," + "b" gives
		// "a,b"; an empty old value stores just "b".
		return appPreference.appendExtraStr(key, value, connector);
	}

	/**
	 * 本地获取相关string值
	 * @param key key值
	 */
	public String prefGetExtra(String key) {
		// Returns "" rather than null when the key is absent.
		return appPreference.getExtraStr(key);
	}

	/**
	 * 本地获取相关boolean值
	 * @param key key值
	 * @return boolean值
	 */
	public boolean prefGetExtraBoolean(String key) {
		// Returns false when the key is absent.
		return appPreference.getExtraBoolean(key);
	}

	/**
	 * 本地设置相关string值
	 * @param key key值
	 * @param value value值
	 */
	public void prefSetExtra(String key, String value) {
		appPreference.setExtraStr(key, value);
	}

	/**
	 * 本地设置相关boolean值
	 * @param key key值
	 * @param value value值
	 */
	public void prefSetExtraBoolean(String key, boolean value) {
		appPreference.setExtraBoolean(key, value);
	}

	/**
	 * 设置设备ID
	 * @param deviceId  设备ID
	 */
	public void setDeviceId(String deviceId){
		appPreference.setDeviceId(deviceId);
	}

	/**
	 * 关闭操作提示
	 */
	public void turnOffActionHint() {
		appPreference.turnOffActionHint();
	}

	/**
	 * 更新最近初始化时间
	 */
	public void updateLastInitTime() {
		appPreference.updateLastInitTime();
	}
}
