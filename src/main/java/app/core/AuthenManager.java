/*
 * Wraps the authorization service in a singleton that returns null when AuthConfig.enabled is off.
 * The async methods run a service call on an AsyncTask and hand the result to a callback. Each
 * sync wrapper calls one service operation and then rewrites its codes through convertResult,
 * using a fixed code per operation: 16, 1, 0, 17 and 48. load chains these wrappers in two phases.
 * The first runs an optional local check, then register, unless data came from disk. The second
 * runs an optional client-id fetch, then login, unless data was restored.
 */
package app.core;

import android.os.AsyncTask;

import com.lanvezo.ott.auth.callback.BesTVAuthCallBack;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.DeviceInfo;
import com.lanvezo.ott.beans.ResultMessages;
import com.lanvezo.ott.manager.authen.AuthenService;
import com.lanvezo.ott.manager.authen.AuthenServiceManager;
import com.lanvezo.ott.proxy.authen.AuthenStatus;

/**
 * 管理用户鉴权功能
 */
public class AuthenManager {
	/**
	 * Created on the first getInstance call.
	 */
	public static AuthenManager instance = null;
	/**
	 * Holds the task started by loginWithRequest, and is set back to null when that task finishes
	 * or is cancelled.
	 */
	public AsyncTask loginTask;
	public AuthenService authService = null;
	public String userId;

	public AuthenManager() {
		authService = AuthenServiceManager.INSTANCE.BuildAuthenService(null);
	}

	public static AuthenManager getInstance() {
		if (instance == null) {
			instance = new AuthenManager();
		}
		// The instance exists even while the feature is disabled, but callers then get null and
		// must check for it.
		if(AuthConfig.enabled) {
			return instance;
		}else {
			return null;
		}
	}

	public void loginWithRequest(final DeviceInfo deviceInfo, final int codeMsg,
			final BesTVAuthCallBack callBack) {
		loginTask = new AsyncTask<Object, String, BesTVResult>() {
			@Override
			public BesTVResult doInBackground(Object... arg0) {
				LogUtil.debug("AuthenManager", "doInBackground");
				BesTVResult result = null;

				try {
					// A null deviceInfo produces a result with only a message and makes no network
					// call. If order throws, the result stays null.
					if (deviceInfo == null) {
						result = new BesTVResult();
						result.setResultMsg("参数为空");
					} else {
						result = authService.order(deviceInfo, codeMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			public void onPostExecute(BesTVResult result) {
				super.onPostExecute(result);
				LogUtil.debug("AuthenManager", "leave login");
				if (null != callBack) {
					// The user id is saved, with an empty second argument, before the callback
					// sees the result.
					userId = result.getUserid();
					AuthStorage.saveUser(userId, "");
					callBack.onResult(result);
				}
				loginTask = null;
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
				LogUtil.debug("AuthenManager", "leave login");
				if (null != callBack) {
					// A cancelled request reports a result that carries only the cancel message.
					BesTVResult result = new BesTVResult();
					result.setResultMsg("请求取消");
					callBack.onResult(result);
				}
				loginTask = null;
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				LogUtil.debug("AuthenManager", "enter login onPreExecute");
			}
		};
		loginTask.execute();
		LogUtil.debug("AuthenManager", "asyncTask.execute()");
	}

	/**
	 * 中间处理返回码的转换
	 */
	public BesTVResult convertResult(int codeMsg, BesTVResult result) {
		// convertResult changes the result it is given and returns that same object.
		int retCode = result.getRetCode();
		String strMsg = result.getResultMsg();
		int resultCode = result.getResultCode();

		LogUtil.log("convertResult : " + retCode);
		
		
		// ResultCodes.convert maps the codes using the operation code chosen by the calling
		// wrapper.
		retCode = ResultCodes.convert(codeMsg, retCode, resultCode);
		// The message is only filled in when it is empty, and it is looked up by resultCode.
		if(strMsg.isEmpty()){
			strMsg = ResultMessages.messageForCode(resultCode);
		}
		result.setRetCode(retCode);
		result.setResultMsg(strMsg);
		LogUtil.log("convertResult : " + result.getRetCode());
		return result;

	}
	/**
	 * 异步登录
	 */
	public void loginAsync(final Object deviceInfo, final int codeMsg,
			final BesTVAuthCallBack callBack){
		// Runs login on a background thread, and this task is not kept in loginTask.
		new AsyncTask<Object, String, BesTVResult>() {
			@Override
			public BesTVResult doInBackground(Object... arg0) {
				LogUtil.debug("AuthenManager", "doInBackground");
				BesTVResult result = login(deviceInfo,codeMsg);
				return result;
			}

			@Override
			public void onPostExecute(BesTVResult result) {
				super.onPostExecute(result);
				LogUtil.debug("AuthenManager", "leave login");
				if (null != callBack) {
					callBack.onResult(result);
				}
				loginTask = null;
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
				LogUtil.debug("AuthenManager", "leave login");
				if (null != callBack) {
					BesTVResult result = new BesTVResult();
					result.setResultMsg("请求取消");
					callBack.onResult(result);
				}
				loginTask = null;
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				LogUtil.debug("AuthenManager", "enter login onPreExecute");
			}
		}.execute();
	}
	
	public BesTVResult load(Object deviceInfo,int codeMsg){
		LogUtil.debug("AuthenManager", "call load");
		BesTVResult result = null;
		try {
			if (!DataCache.getInstance().isFromDisk()) {
				AuthenStatus status = new AuthenStatus();
				// The feature bit decides whether authenticateLocal runs. register then runs if
				// that step was skipped (result still null) or if it succeeded.
				if(DeviceFlags.hasFeatureBitTwo())
					result = authenticateLocal(status, codeMsg);
				
				if (null== result ||result.isSuccessed())
					result = register(status,codeMsg);
				
				// A failure here returns right away, so the login phase does not run.
				if (!result.isSuccessed()) {
					LogUtil.info("AuthenManager",
							"Fail to open, " + result.getResultCode());
					return result;
				}
				
			}
			
			if (!DataCache.getInstance().isRestored()) {	
				// Same pattern as above: the optional client-id fetch must be skipped or succeed
				// before login runs.
				if(DeviceFlags.hasFeatureBitOne())
					result = fetchClientId(null, codeMsg);
				
				if (null== result ||result.isSuccessed())
					result = login(null, codeMsg);
							
				LogUtil.info("AuthenManager", "Result of Login is  " + result.getResultCode());
				if (result.isSuccessed()) {
					// onLoadComplete fires only after a successful login.
					AppContext.getInstance().onLoadComplete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// When no step produced a result, for example because both phases were skipped, the caller
		// gets a success result.
		if(null==result) {
			result = new BesTVResult();
			result.setSuccessReturn();
		}
		return result;
	}

	/**
	 * 注册
	 */
	public BesTVResult register(Object deviceInfo,int codeMsg){
		// The cache is marked as changed before the service's play operation is called.
		DataCache.getInstance().onStateChanged(true);
		
		BesTVResult result = authService.play(deviceInfo, codeMsg);
		convertResult(16, result);
		return result;
	}
	
	public BesTVResult fetchClientId(Object deviceInfo,int codeMsg){
		BesTVResult result = authService.subscribe(deviceInfo, codeMsg);
		convertResult(1, result);
		return result;
	}
	
	public BesTVResult authenticateLocal(Object deviceInfo,int codeMsg){
		BesTVResult result = authService.queryProducts(deviceInfo,codeMsg);
		convertResult(0, result);
		return result;
	}

	/**
	 * 登录，返回登录结果。
	 */
	public BesTVResult login(Object deviceInfo,int codeMsg) {
		LogUtil.debug("AuthenManager", "enter login 1");
		BesTVResult result = authService.queryOrderRecord(deviceInfo, codeMsg);
		LogUtil.debug("AuthenManager", "enter login 2");
		// 中间处理返回码的转换
		convertResult(17, result);
		
		if (result.isSuccessed()) {
			// Login success is reported to AppContext only after the codes have been converted.
			AppContext.getInstance().onLoginSuccess();
		}

		LogUtil.debug("AuthenManager", "leave login");
		return result;
	}

	public BesTVResult query(Object deviceInfo,int codeMsg) {
		// Returns the service result as is, with no code conversion.
		return authService.authenticate(deviceInfo, codeMsg);
	}

	public BesTVResult logout(Object deviceInfo,int codeMsg) {
		BesTVResult result = authService.unsubscribe(deviceInfo, codeMsg);
		
		convertResult(48, result);
		return result;
	}
}
