package com.quaveza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.quaveza.application.IApplication;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IParams;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls a server action with OkHttp. Each request carries the action, the signed-in user (uid and
 * session from the "configs" preferences), the app version and the client, signed like the other
 * calls. The reply goes through the parse's parseJson and reaches its handler on the main thread.
 */
public class OkhttpUtil {
	private static final OkHttpClient client = new OkHttpClient();

	/** The one HTTP client of the app, shared with GetData. */
	public static OkHttpClient client() {
		return client;
	}

	/** The server root: URLResource.URL_Root unless the system property api.root names another. */
	public static String root() {
		return System.getProperty("api.root", URLResource.URL_Root);
	}

	public static void exexute(String service, IParams params, BaseParse parse) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : fields(service, params).entrySet()) {
			body.add(e.getKey(), e.getValue());
		}
		send(service, new Request.Builder().url(root()).post(body.build()).build(), parse);
	}

	/** Like exexute; File values go as multipart file parts. */
	public static void exexuteFile(String service, IParams params, BaseParse parse) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> e : fields(service, params).entrySet()) {
			body.addFormDataPart(e.getKey(), e.getValue());
		}
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() instanceof File) {
				File file = (File) e.getValue();
				body.addFormDataPart(e.getKey(), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			}
		}
		send(service, new Request.Builder().url(root()).post(body.build()).build(), parse);
	}

	/** A GET of an absolute URL with the params as its query; api.root, when set, gives the host. */
	public static void exexuteGet(String url, IParams params, BaseParse parse) {
		HttpUrl target = HttpUrl.parse(url);
		if (System.getProperty("api.root") != null) {
			HttpUrl base = HttpUrl.parse(root());
			target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
		}
		HttpUrl.Builder builder = target.newBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
		}
		send(url, new Request.Builder().url(builder.build()).get().build(), parse);
	}

	private static Map<String, String> fields(String service, IParams params) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("service", service);
		Context ctx = IApplication.appContext;
		SharedPreferences sp = ctx.getSharedPreferences(Iconstant.SP_NAME, Context.MODE_PRIVATE);
		String uid = sp.getString(Iconstant.SP_KEY_UID, "");
		if (!StringUtil.isNullOrEmpty(uid)) {
			fields.put("uid", uid);
			fields.put("session", sp.getString(Iconstant.SP_KEY_SESSION, ""));
		}
		fields.put("version", StringUtil.getVersionName(ctx));
		fields.put("client", URLResource.version_release);
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (!(e.getValue() instanceof File)) {
				fields.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		List<String> keys = new ArrayList<String>(fields.keySet());
		List<String> values = new ArrayList<String>(fields.values());
		fields.put("sign", CommonUtils.sign_algorithm(keys.toArray(new String[0]), values.toArray(new String[0])));
		return fields;
	}

	private static void send(final String action, Request request, final BaseParse parse) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(parse, action, BaseParse.REQUEST_FAILURE);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String rs = response.body() == null ? "" : response.body().string();
				response.close();
				if (!response.isSuccessful()) {
					deliver(parse, action, BaseParse.REQUEST_FAILURE);
					return;
				}
				try {
					parse.parseJson(rs, parse.data);
				} catch (RuntimeException e) {
					// A reply the parse can't read ends the request as a failure, not in silence.
					deliver(parse, action, BaseParse.REQUEST_FAILURE);
					return;
				}
				deliver(parse, action, BaseParse.REQUEST_SUUCESS);
			}
		});
	}

	private static void deliver(BaseParse parse, String action, int what) {
		parse.data.action = action;
		Message msg = parse.handler.obtainMessage(what, parse.data);
		parse.handler.sendMessage(msg);
	}
}
