/*
 * Contract for per-package state callbacks: getType() picks the dispatcher's table, and
 * onStateChanged receives each new state.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;

/**
 * 应用管理模块，应用状态监听回调接口
 *
 */
public interface AppStateCallback {

	/**
	 * 获取监听的应用状态的类型，-1 表示不注册
	 */
	public int getType();

	public void onStateChanged(String packageName, AppConst.AppState state);

}
