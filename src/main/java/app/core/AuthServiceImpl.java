/*
 * Builds signed form parameters for calls to a remote authorization service and turns the replies
 * into result objects. order reads device fields, appends each non-empty one to a string that
 * starts with the client secret, signs that string and posts the map. It then reads either error
 * fields or user id, video id and status from the JSON reply. The five operation methods all go
 * through request, which signs the secret, client id, device id and a timestamp in seconds.
 * queryOrderRecord signs the same kind of string with a trailing version and stores any client id
 * the server returns.
 */
package app.core;

import android.text.TextUtils;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.DeviceInfo;
import com.lanvezo.ott.manager.authen.AuthenService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthServiceImpl implements AuthenService {
	/**
	 * Tag used for this class's log lines.
	 */
	public final String tag = AuthServiceImpl.class.getSimpleName();

	/**
	 * 签名
	 */
	private String sign(String content, String clientSecret) {
		// Stays null when signing or encoding throws, so callers then put a null signature into
		// their parameter map.
		String result = null;
		
		try {
			// The signed content starts with the client secret, so it is not logged.
			LogUtil.debug(tag, "signature");
			// SignUtils output is lowercased and then passed through EncodeUtils.encode with the
			// argument 2 before it is returned.
			result = EncodeUtils.encode(SignUtils.sign(content, clientSecret).toLowerCase(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
    }

	@Override
	public BesTVResult order(DeviceInfo deviceInfo, int codeMsg) {
		String clientID = AuthSettings.getClientId();

		String deviceID = AuthSettings.getDeviceId();

		String avatar = deviceInfo.getChannel();
		
		String cellphone = deviceInfo.getIpAddress();
		
		String unionid = deviceInfo.getAppVersion();
		
		String nickname = deviceInfo.getDeviceId();

		int gender = deviceInfo.getBizCode();
		
		String openID = deviceInfo.getUserToken();
		
		String source = deviceInfo.getRegion();

		// 保存参数到hashmap
		Map<String, String> signMap = new HashMap<String, String>();

		// Fields are appended after the secret in the order of the checks below, and a skipped
		// field leaves both the string and the map. So with only avatar "a", deviceID "d" and
		// gender 2 set, the signed text is secret + "a" + "d" + "2".
		StringBuilder signatureBuilder = new StringBuilder(
				ClientCredentials.getClientSecret());

		if (!TextUtils.isEmpty(avatar)) {
			signatureBuilder.append(avatar);
			signMap.put("avatar", avatar);
		}

		if (!TextUtils.isEmpty(cellphone)) {
			signatureBuilder.append(cellphone);
			signMap.put("cellphone", cellphone);
		}
		
		if (!TextUtils.isEmpty(clientID)) {
			signatureBuilder.append(clientID);
			signMap.put("clientID", clientID);
		}

		if (!TextUtils.isEmpty(deviceID)) {
			signatureBuilder.append(deviceID);
			signMap.put("deviceID", deviceID);
		}
		
		// A gender of zero or below counts as absent and is neither signed nor sent.
		if (gender > 0) {
			signatureBuilder.append(gender);
			signMap.put("gender", String.valueOf(gender));
		}

		if (!TextUtils.isEmpty(nickname)) {
			signatureBuilder.append(nickname);
			signMap.put("nickname", nickname);
		}

		if (!TextUtils.isEmpty(openID)) {
			signatureBuilder.append(openID);
			signMap.put("openID", openID);
		}

		if (!TextUtils.isEmpty(source)) {
			signatureBuilder.append(source);
			signMap.put("source", source);
		}

		if (!TextUtils.isEmpty(unionid)) {
			signatureBuilder.append(unionid);
			signMap.put("unionID", unionid);
		}

		String signature = sign(signatureBuilder.toString(),
				ClientCredentials.getClientSecret());
		// 计算签名
		signMap.put("signature", signature);

		// If the post or the JSON parsing throws, this object is returned with only its default
		// fields.
		BesTVResult ret = new BesTVResult();
		try {
			String param = AuthHttpClient.postForString(UrlUtils.resolve(AuthSettings.getOrderAddress()), signMap,
					 codeMsg);
			JSONObject result = new JSONObject(param);
			// A missing errorCode becomes -1, and that falls into the success branch just as 0
			// does, because only values above zero are treated as errors.
			int errCode = result.optInt("errorCode", -1);
			String errMsg = result.optString("message");
			if (errCode > 0) {
				ret.setResultCode(errCode);
				ret.setRetCode(errCode);
				ret.setResultMsg(errMsg);
			} else {
				String userid = result.optString("userid");
				String videoID = result.optString("videoID");
				String status = result.optString("status");

				ret.setResultCode(0);
				ret.setRetCode(0);
				ret.setUserid(userid);
				ret.setVideoID(videoID);
				ret.setStatus(status);

				// The returned user id is stored under "user_id" for later use.
				AuthStorage.put("user_id", userid);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

	@Override
	public BesTVResult authenticate(Object deviceInfo, int codeMsg) {
		return request("authenticate", codeMsg);
	}

	@Override
	public BesTVResult play(Object deviceInfo, int codeMsg) {
		return request("play", codeMsg);
	}

	@Override
	public BesTVResult subscribe(Object deviceInfo, int codeMsg) {
		return request("subscribe", codeMsg);
	}

	@Override
	public BesTVResult unsubscribe(Object deviceInfo, int codeMsg) {
		return request("unsubscribe", codeMsg);
	}

	@Override
	public BesTVResult queryProducts(Object deviceInfo, int codeMsg) {
		return request("products", codeMsg);
	}

	/**
	 * Sends the terminal's signed request for one licence operation to the licence server, which
	 * answers whether it is granted.
	 */
	private BesTVResult request(String operation, int codeMsg) {
		String clientId = AuthSettings.getClientId();
		String deviceId = AuthSettings.getDeviceId();
		// Seconds, not milliseconds: 12345678 ms gives 12345. The same value goes into both the
		// signature and the parameters, so the two match.
		long timestamp = System.currentTimeMillis() / 1000;
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientID", clientId);
		params.put("deviceID", deviceId);
		params.put("timestamp", String.valueOf(timestamp));
		// The pieces are joined with no separators, in the same order that the server-side check
		// must rebuild.
		params.put("signature", sign(ClientCredentials.getClientSecret() + clientId + deviceId + timestamp,
				ClientCredentials.getClientSecret()));
		return AuthHttpClient.postForResult(UrlUtils.resolve(AuthSettings.getAddress(operation)), params, codeMsg);
	}

	@Override
	public BesTVResult queryOrderRecord(Object deviceJson, int codeMsg) {
		// The channel id comes from ClientCredentials, while the device id comes from
		// AuthSettings.
		String channelId = ClientCredentials.getClientId();
        String deviceId = AuthSettings.getDeviceId();
        long timestamp = System.currentTimeMillis() / 1000;
        // The trailing "1" matches the version parameter sent below.
        String signatureSource = ClientCredentials.getClientSecret() + channelId + deviceId + timestamp + "1";
        String signature = sign(signatureSource, ClientCredentials.getClientSecret());
        // Only the ids are logged; the secret and the signature are not.
        LogUtil.verbose("AuthServiceImpl", "channelId:" + channelId + ",deviceId:" + deviceId);
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelID", channelId);
        params.put("deviceID", deviceId);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("version", "1");
        params.put("signature", signature);
        
		String param = UrlUtils.resolve(AuthSettings.getClientAddress());
		BesTVResult res = AuthHttpClient.postForResult(param, params,
				 codeMsg);
		// A client id in the reply replaces the one in AuthSettings and in storage, so later calls
		// to request sign with it.
		if (res != null && !TextUtils.isEmpty(res.getClientID())) {
			String clientID = res.getClientID();
			AuthSettings.setClientId(clientID);
            AuthStorage.saveClientId(clientID);
		}
		return res;
	}
}
