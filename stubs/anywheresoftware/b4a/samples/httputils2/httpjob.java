// Stand-in for the B4A HttpUtils2 HttpJob class: a GET runs off the main thread, then JobDone(job) is raised on the
// target on the main thread, once its activity is resumed. The system property b4a.http.redirect
// (e.g. http://127.0.0.1:8089) replaces the URL's scheme, host and port, so requests reach a stand-in on this machine.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	private BA ba;
	private byte[] body;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		_target = target;
		return "";
	}

	public String _download2(String link, String[] params) throws Exception {
		StringBuilder sb = new StringBuilder(link);
		for (int i = 0; i < params.length; i += 2)
			sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(params[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		final URL url = new URL(redirect(sb.toString()));
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) url.openConnection();
					int code = c.getResponseCode();
					InputStream in = code / 100 == 2 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (in != null)
						in.transferTo(out);
					body = out.toByteArray();
					_success = code / 100 == 2;
					if (!_success)
						_errormessage = new String(body, StandardCharsets.UTF_8);
				} catch (Exception e) {
					_success = false;
					_errormessage = e.toString();
				}
				final Runnable done = new Runnable() {
					public void run() {
						try {
							Common.CallSubNew2(ba, _target, "jobdone", httpjob.this);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
				BA.handler.post(new Runnable() {
					public void run() {
						ba.runWhenResumed(done);
					}
				});
			}
		}).start();
		return "";
	}

	private static String redirect(String link) {
		String to = System.getProperty("b4a.http.redirect");
		return to == null ? link : to + link.replaceFirst("^[a-z]+://[^/]*", "");
	}

	public String _getstring() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public String _release() {
		body = null;
		return "";
	}
}
