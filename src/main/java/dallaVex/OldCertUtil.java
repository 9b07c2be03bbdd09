/*
 * Fetches seal data from an HTTP seal service, either from a certificate serial number and subject
 * name given by the caller or from values read out of a password-protected PKCS#12 file. The
 * ByCert methods first call getCertInfo, which loads the file, formats the serial number and
 * subject and returns them as JSON. They then parse that JSON and hand SN and DN to getSealList or
 * getSealBase64. Those two methods POST a GB2312 URL-encoded form and turn the server's
 * "::"-separated reply into either a payload or a string starting with "error".
 */
package dallaVex;

import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载证书 协议PFX证书格式
 *
 */
public class OldCertUtil
{
	public static final String SEPARATOR = "<+>";

	public static final String SEPARATOR1 = "<|>";
	/**
	 * The regex forms escape '+' and '|' so that String.split treats the separators literally.
	 */
	public static final String SPLIT_SEPARATOR = "\\<\\+\\>";
	public static final String SPLIT_SEPARATOR1 = "\\<\\|\\>";

	public String getSealList(String strServULR, String SN, String DN) throws IOException
	{
		// only the SN is sent to the list interface
		DN = "";
		// DN was cleared just above, so this check depends on SN alone.
		if (TextUtils.isEmpty(SN) && TextUtils.isEmpty(DN))
		{
			return "error-SN,DN均为空值";
		}
		if (!strServULR.endsWith("/"))
		{
			strServULR += "/";
		}
		strServULR += "Seal/general/interface/GetSealList.jsp";

		// Lifting StrictMode checks on the calling thread keeps the blocking network call below
		// from being rejected when it runs on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		URL url = new URL(strServULR);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("POST");
		String data;

		String sn = "";
		if (!TextUtils.isEmpty(SN))
		{
			sn = "KEY_SN=" + java.net.URLEncoder.encode(SN, "gb2312");
		}
		String strDN = "";
		// Because DN is empty at this point, this branch is not taken and the body holds only
		// KEY_SN.
		if (!TextUtils.isEmpty(DN))
		{
			strDN = "&KEY_DN=" + java.net.URLEncoder.encode("", "gb2312");
		}
		data = sn + strDN;
		// Drops the leading '&' that would be left if an earlier parameter were absent.
		if (data.startsWith("&"))
		{
			data = data.substring(1);
		}
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// URLEncoder output is ASCII, so the character count equals the byte count written below.
		conn.setRequestProperty("Content-Length", "" + data.length());
		conn.setDoOutput(true);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data.toString().getBytes());
		outStream.flush();
		outStream.close();
		if (conn.getResponseCode() == 200)
		{
			InputStream inputStream = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int len = 0;
			while ((len = inputStream.read(buffer)) != -1)
			{
				baos.write(buffer, 0, len);
			}
			inputStream.close();
			baos.close();

			byte[] bytes = baos.toByteArray();
			String result = new String(bytes, "gb2312");
			if (TextUtils.isEmpty(result))
			{
				return null;
			}
			// A successful reply needs exactly four "::" fields with the status in the second,
			// e.g. "x::0::payload::y" returns "payload". Status "1" turns the third field into an
			// error, and any other shape returns the whole reply prefixed with "error-".
			String[] split = result.split("::");
			if (split != null && split.length == 4)
			{
				if ("0".equals(split[1]))
				{
					return split[2];
				}
				else if ("1".equals(split[1]))
				{
					return "error-" + split[2];
				}
			}
			return "error-" + result;
		}
		else
		{
			// Non-200 responses use "error=" rather than "error-" and carry the HTTP code.
			return "error=" + conn.getResponseCode() + "(服务器返回)";
		}
	}

	public String getSealListByCert(String strServULR, String strFilePath, String strPWD) throws IOException
	{
		// A null result means the certificate could not be read, while a JSON failure below
		// returns "" instead.
		String strCertInfo = getCertInfo(strFilePath, strPWD);
		if (TextUtils.isEmpty(strCertInfo))
		{
			return null;
		}
		String sn = "";
		String dn = "";
		try
		{
			JSONObject jsonObject = new JSONObject(strCertInfo);
			sn = jsonObject.getString("SN");
			dn = jsonObject.getString("DN");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return "";
		}

		return getSealList(strServULR, sn, dn);
	}

	/**
	 * 获取用户印章图片base64 如果dn sn和 sid 均为空则返回错误信息
	 * 
	 * @param strServULR
	 *            印章系统接口服务地址
	 * @param strSN
	 *            用户证书SN
	 * @param strDN
	 *            用户证书DN
	 * @param strSealID
	 *            印章ID，可选
	 * @throws IOException
	 */
	public String getSealBase64(String strServULR, String strSN, String strDN, String strSealID) throws IOException
	{
		// At least one of SN, DN or seal ID must be present, and each one that is present becomes
		// its own form field.
		if (TextUtils.isEmpty(strSN) && TextUtils.isEmpty(strDN) && TextUtils.isEmpty(strSealID))
		{
			return "error-SN,DN,SID均为空值";
		}
		if (!strServULR.endsWith("/"))
		{
			strServULR += "/";
		}
		strServULR += "Seal/general/interface/GetCurSeal.jsp";

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		URL url = new URL(strServULR);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// This call waits up to 30 seconds to connect, three times the list call's limit.
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("POST");
		String data;

		String sn = "";
		if (!TextUtils.isEmpty(strSN))
		{
			sn = "KEY_SN=" + java.net.URLEncoder.encode(strSN, "gb2312");
		}
		String dn = "";
		if (!TextUtils.isEmpty(strDN))
		{
			dn = "&KEY_DN=" + java.net.URLEncoder.encode(strDN, "gb2312");
		}
		String sealID = "";
		if (!TextUtils.isEmpty(strSealID))
		{
			sealID = "&S_ID=" + java.net.URLEncoder.encode(strSealID, "gb2312");
		}
		data = sn + dn + sealID;
		if (data.startsWith("&"))
		{
			data = data.substring(1);
		}
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", "" + data.length());
		conn.setDoOutput(true);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data.toString().getBytes());
		outStream.flush();
		outStream.close();
		int cdoede = conn.getResponseCode();
		Log.d("clf", "cdoede=" + cdoede);
		if (cdoede == 200)
		{
			InputStream inputStream = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int len = 0;
			while ((len = inputStream.read(buffer)) != -1)
			{
				baos.write(buffer, 0, len);
			}
			inputStream.close();
			baos.close();

			byte[] bytes = baos.toByteArray();
			String result = new String(bytes, "gb2312");
			if (TextUtils.isEmpty(result))
			{
				return null;
			}
			String[] split = result.split("::");
			if (split != null && split.length == 4)
			{
				if ("0".equals(split[1]))
				{
					return split[2];
				}
				else if ("1".equals(split[1]))
				{
					return "error-" + split[2];
				}
			}
			return "error-" + result;
		}
		else
		{
			return "error=" + cdoede + "(服务器返回)";
		}
	}

	/**
	 * 获取用户印章图片base64
	 * 
	 * @param strServULR
	 *            印章系统接口服务地址
	 * @param strFilePath
	 *            证书路径
	 * @param strPWD
	 *            证书密码
	 * @param strSealID
	 *            印章ID,可选
	 * @throws IOException
	 */
	public String getSealBase64ByCert(String strServULR, String strFilePath, String strPWD, String strSealID)
			throws IOException
	{
		String strCertInfo = getCertInfo(strFilePath, strPWD);
		if (TextUtils.isEmpty(strCertInfo))
		{
			return null;
		}
		String strSN;
		String strDN;
		try
		{
			JSONObject jsonObject = new JSONObject(strCertInfo);
			strSN = jsonObject.getString("SN");
			strDN = jsonObject.getString("DN");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return "";
		}

		return getSealBase64(strServULR, strSN, strDN, strSealID);
	}

	/**
	 * Uppercases the hex serial and inserts a space after every fourth character except the last,
	 * e.g. "1a2b3c4d5" becomes "1A2B 3C4D 5". Empty input gives null.
	 */
	private String handleSN(String SN)
	{
		if (!TextUtils.isEmpty(SN))
		{
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < SN.length(); i++)
			{
				char charAt = SN.charAt(i);
				if (Character.isLowerCase(charAt))
				{
					b.append(Character.toUpperCase(charAt));
				}
				else
				{
					b.append(charAt);
				}

				if ((i + 1) % 4 == 0 && i != SN.length() - 1)
				{
					b.append(" ");
				}
			}
			return b.toString();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reverses the comma-separated RDNs and rejoins them with ", ". For example,
	 * "CN=Test,O=Org,C=CN" becomes "C=CN, O=Org, CN=Test". Since getName returns RFC 2253 order,
	 * most specific first, this puts the most specific part last.
	 */
	private String handleDN(String str)
	{
		if (!TextUtils.isEmpty(str))
		{
			StringBuffer b = new StringBuffer();
			String[] split = str.split(",");
			for (int i = split.length - 1; i >= 0; i--)
			{
				b.append(split[i].trim());
				if (i != 0)
				{
					b.append(", ");
				}
			}
			return b.toString();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Scans the parts from the end, which holds the most specific part after handleDN's reversal,
	 * and stops at the first part containing "CN=". It returns the trimmed value only if that part
	 * splits into exactly two pieces on '='. Otherwise it returns "", and it returns null for
	 * empty input.
	 */
	private String getCN(String str)
	{
		if (!TextUtils.isEmpty(str))
		{
			String CN = "";
			String[] split = str.split(",");
			for (int i = split.length - 1; i >= 0; i--)
			{
				String string = split[i];
				if (string.contains("CN="))
				{
					String[] split2 = string.split("=");
					if (split2.length == 2)
					{
						CN = split2[1].trim();
						return CN;
					}
					break;
				}
			}

			return CN;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns JSON with keys SN, DN and CN, or null if any step fails, such as a missing file, a
	 * wrong password or an empty store.
	 */
	public String getCertInfo(String strFilePath, String strPWD)
	{
		try
		{
			X509Certificate cert = null;
			KeyStore ks = KeyStore.getInstance("pkcs12");
			InputStream stream = new FileInputStream(strFilePath);
			char[] nPassword = strPWD.toCharArray();
			ks.load(stream, nPassword);
			stream.close();
			Enumeration<String> enum1 = ks.aliases();
			// Only the first alias in the store is used, so a file with several entries yields
			// just one certificate.
			String keyAlias = enum1.nextElement();
			cert = (X509Certificate) ks.getCertificate(keyAlias);

			String SN = handleSN(cert.getSerialNumber().toString(16));
			String DN = handleDN(cert.getSubjectX500Principal().getName());
			// The CN is taken from the already reversed DN, which is why getCN searches from the
			// end.
			String CN = getCN(DN);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("SN", SN);
			jsonObject.put("DN", DN);
			jsonObject.put("CN", CN);

			return jsonObject.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
