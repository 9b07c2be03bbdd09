/*
 * Calls a seal server over HTTP and reads a certificate out of a PKCS#12 file. Each network method
 * builds a JSON body and POSTs it with a 10-second connect timeout. On status 200 it returns the
 * response body decoded as UTF-8. Other statuses and exceptions become a JSON string with code,
 * message and data fields. The overloads that take no server argument read the address from
 * DJDC.getServerAddress() and delegate. getSealListByCert feeds getCertInfo's SN and DN into
 * getSealList, and the ZJDL variants post to a full URL with the body passed through SM2EncUtil
 * encrypt and decrypt.
 */
package dallaVex;

import android.os.StrictMode;
import android.text.TextUtils;

import com.caltemex.showpdf.DJDC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so no state is shared between calls or instances; signZJDL is the one static
 * method.
 */
public class CertUtil {
    /**
     *功能描述 :获取手机签章数据，在初始化时已经调用接口配置了服务器地址，可直接使用。
     *			注意：该接口返回的数据包含多个印章图片数据，可能比较大，请在子线程调用
     *			用来获取手机印章数据。
     *@param keySN  证书序列号，注意使用大写的序列号
     *@param keyDN  证书DN项
     *@param userId  手机标识，如果使用证书签章可以不传
     *@param sealType  印章类型
     *@return
     *code 		说明
      1  		成功
      -6  		fail-服务器地址未初始化
      -999  	空的参数，证书序列号和人员编号不能全为空
      -998  	服务器访问错误ResponseCode
      -997  	exception=。。。
     *data 		异常信息描述
     */
    public String getSealList(String keySN ,String keyDN, String userId ,String sealType){
        String serverAddress = DJDC.getServerAddress();
        JSONObject jsonObject = new JSONObject();
        // An empty or null configured address stops here with code -6, before any thread policy
        // change or network work.
        if(TextUtils.isEmpty(serverAddress)){
            try {
                jsonObject.put("code", -6);
                jsonObject.put("message", "fail-服务器地址未初始化");
                jsonObject.put("data", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
            // The result is whatever the overload returns, including its own codes -999, -998 and
            // -997.
            return  getSealList(serverAddress, keySN, keyDN, userId, sealType);
        }

        /**
         *功能描述 :获取手机签章数据，用来获取手机印章数据
         *@param serverIP  服务器地址
         *@param keySN  证书序列号，注意使用大写的序列号
         *@param keyDN  证书DN项
         *@param userId  手机标识，如果使用证书签章可以不传
         *@param sealType  印章类型
         *@return
         *code     说明
          1         成功
          -999     空的参数，服务器地址为空，或证书序列号和人员编号全为空
          -998     服务器访问错误ResponseCode
          -997     exception=。。。
         *data
         */
    public String getSealList(String serverIP,String keySN,String keyDN,String userId,String sealType){
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty("") is always true, so the call is rejected only when keySN and
            // userId are both empty, or serverIP is empty. For example, an empty keySN with userId
            // "u1" goes on to the request.
            if ((TextUtils.isEmpty(keySN) && TextUtils.isEmpty("") && TextUtils.isEmpty(userId))
                    || TextUtils.isEmpty(serverIP)) {
                jsonObject.put("code", -999);
                jsonObject.put("message", "空的参数");
                jsonObject.put("data", "");
                return jsonObject.toString();
            }
            // The trailing slash lets the ESS path below be appended directly, so a server value
            // given with or without a final slash yields the same endpoint.
            if (!serverIP.endsWith("/")) {
                serverIP = serverIP + "/";
            }
            //允许在当前线程访问网络
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // Replaces the calling thread's StrictMode policy with permitAll, so the blocking
            // connection below does not throw NetworkOnMainThreadException on the main thread. The
            // relaxed policy stays on that thread after the method returns.
            StrictMode.setThreadPolicy(policy);
            // Android's JSONObject.put removes the key when the value is null, so a null userId or
            // sealType is left out of the body rather than sent as null.
            JSONObject login = new JSONObject();
            login.put("keySN", keySN);
            login.put("keyDN", "");
            login.put("userId", userId);
            login.put("SEAL_TYPE", sealType);
            URL url = new URL(serverIP + "ESS/api/serviceForMobile/getSealList");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting is bounded, at 10 000 ms; reading the response uses the connection's
            // default timeout.
            conn.setConnectTimeout(1000 * 10);
            conn.setDoOutput(true);//是否输入参数
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            // The body must be written after connect and before getResponseCode, because reading
            // the status completes the request.
            conn.connect();//连接就是send
            String strJson = login.toString();
            BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(strJson.getBytes("UTF-8"));//一边输入一边send
            out.flush();
            out.close();
            // Blocks until the status line arrives. A refused or timed-out connection throws here
            // and ends in the catch as code -97 with the exception text.
            int responseCode = conn.getResponseCode();//get就是recv
            // Only exactly 200 is success; any other status, including other 2xx codes, becomes
            // -998 with the status in the message.
            if (responseCode == 200) {
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the stream in 1024-byte chunks until read returns -1, so the whole
                // response, which can hold several seal images, sits in memory before it is
                // returned.
                while (-1 != (len = bis.read(buffer))) {
                    bs.write(buffer, 0, len);
                }
                bis.close();
                bs.close();
                conn.disconnect();
                byte[] charset = bs.toByteArray();
                // The server's body is returned unwrapped, so on success its shape is whatever the
                // server sends, not the code/message/data object built for errors.
                String utf = new String(charset,"UTF-8") ;
                return utf;
            } else {
                conn.disconnect();
                jsonObject.put("code", -998);
                jsonObject.put("message", "服务器访问错误ResponseCode=" + responseCode);
                jsonObject.put("data", "");
                return jsonObject.toString();
            }

        } catch (Exception e) {
            try {
                jsonObject.put("code", -997);
                jsonObject.put("message", "exception=" + e.getMessage());
                jsonObject.put("data", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     *功能描述 :获取手机签章数据，用来获取手机印章数据
     *@param serverIP  服务器地址
     *@param pkcs12CertPath  证书文件路径
     *@param pkcs12Certpwd 证书密码
     *@param sealType  印章类型
     *@return
     *code
     1  成功
     -999  空的参数，服务器地址为空，或证书序列号和人员编号全为空
     -998  服务器访问错误ResponseCode
     -997  exception=。。。
     *data
     *证书读取失败时返回null，证书信息解析失败时返回空字符串
     */
        public String getSealListByCert(String serverIP ,String pkcs12CertPath ,String pkcs12Certpwd ,String sealType){
        // getCertInfo returns null on any read failure, such as a missing file, a wrong password
        // or an empty store. In that case this method returns null instead of a JSON error string.
        String certInfo = getCertInfo(pkcs12CertPath, pkcs12Certpwd);
        String keySN = "";
        String keyDN = "";
        if(TextUtils.isEmpty(certInfo)){
            return  null;
        }
        try {
            // getString throws when SN or DN is absent, and this yields "". DN is absent when
            // handleDN returned null for an empty subject, since put with null drops the key.
            JSONObject jsonObject = new JSONObject(certInfo);
            keySN = jsonObject.getString("SN");
            keyDN = jsonObject.getString("DN");
        } catch (JSONException e) {
            e.printStackTrace();
            return  "";
        }
        // userId is empty here, so keySN must be non-empty to pass the -999 check. keySN is the
        // spaced upper-case serial produced by handleSN, for example "1A2B 3C4D 5E".
        return  getSealList(serverIP, keySN, keyDN, "", sealType);
    }

    /**
     *功能描述 :根据印章ID获取Base64后的印章图像数据，在初始化时已经调用接口配置了服务器地址，可直接使用
     *@param sealId  印章ID
     *@return
     *code 		说明
      1  		成功
      -6  		fail-服务器地址未初始化
      -999  	空的参数，印章ID不能为空
      -998  	服务器访问错误ResponseCode
      -997  	exception=。。。
     *data 		异常信息描述
     */
    public String getSealData(String sealId ){
        String serverAddress = DJDC.getServerAddress();
        JSONObject jsonObject = new JSONObject();
        // Same pre-check as the first getSealList: code -6 when no address is configured.
        if(TextUtils.isEmpty(serverAddress)){
            try {
                jsonObject.put("code", -6);
                jsonObject.put("message", "fail-服务器地址未初始化");
                jsonObject.put("data", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
        return  getSealData(serverAddress, sealId);
    }
    /**
     *功能描述 :根据印章ID获取Base64后的印章图像数据
     *@param serverIP  服务器地址
     *@param sealId  印章ID
     *@return
     *code
     1  成功
     -999  空的参数，服务器地址和印章ID不能为空
     -998  服务器访问错误ResponseCode
     -997  exception=。。。
     *data
     */
    public String getSealData(String serverIP, String sealId){
        JSONObject jsonObject = new JSONObject();
        try{
            // Unlike getSealList, both the server address and sealId must be non-empty.
            if (TextUtils.isEmpty(serverIP) ||  TextUtils.isEmpty(sealId)) {
                jsonObject.put("code", -999);
                jsonObject.put("message", "空的参数");
                jsonObject.put("data", "");
                return jsonObject.toString();
            }

            if (!serverIP.endsWith("/")) {
                serverIP = serverIP + "/";
            }

            //允许在当前线程访问网络
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            JSONObject login = new JSONObject();
            // The body carries only sealId; the rest of the exchange matches getSealList.
            login.put("sealId",sealId);
            URL url = new URL(serverIP + "ESS/api/serviceForMobile/getSealData");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000 * 10);
            conn.setDoOutput(true);//是否输入参数
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();//连接就是send
            String strJson = login.toString();
            BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(strJson.getBytes("UTF-8"));//一边输入一边send
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();//get就是recv
            if (responseCode == 200) {
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while (-1 != (len = bis.read(buffer))) {
                    bs.write(buffer, 0, len);
                }
                bis.close();
                bs.close();
                conn.disconnect();
                byte[] charset = bs.toByteArray();
                String utf = new String(charset,"UTF-8") ;
                // The server's response is returned as received, not wrapped in the
                // code/message/data object.
                return utf;
            } else {
                conn.disconnect();
                jsonObject.put("code", -998);
                jsonObject.put("message", "服务器访问错误ResponseCode=" + responseCode);
                jsonObject.put("data", "");
                return jsonObject.toString();
            }
        }catch (Exception e) {
            try {
                jsonObject.put("code", -997);
                jsonObject.put("message", "exception=" + e.getMessage());
                jsonObject.put("data", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

        /**
     *功能描述 :获取证书序列号和DN项
     *@param pkcs12CertPath  证书文件路径
     *@param pkcs12Certpwd 证书密码
     *@return {"SN":"xxxxxxxxxxxxxxxxxxxxxxxx","DN":"CN=test","CN":"test"}，失败时返回null
     * */
    public String getCertInfo(String pkcs12CertPath, String pkcs12Certpwd){
        try {
            KeyStore pk12 = KeyStore.getInstance("pkcs12");
            InputStream is = new FileInputStream(pkcs12CertPath);
            // Reads the whole store with the password. A null password throws NullPointerException
            // from toCharArray, which is caught below and gives null.
            pk12.load(is, pkcs12Certpwd.toCharArray());
            is.close();
            Enumeration enumas = pk12.aliases();
            // Only the first alias is used. An empty store throws NoSuchElementException, and so
            // does null.
            String keyAlias = (String) enumas.nextElement();
            // getCertificate returns null for an alias without a certificate, and the next line
            // then throws. A non-X.509 entry throws ClassCastException. Both end as null.
            X509Certificate mCert = (X509Certificate) pk12.getCertificate(keyAlias);
            // Gives lower-case hex with no leading zeros; for example, serial 0x1A2B3C4D5E becomes
            // "1a2b3c4d5e".
            String SNStr = mCert.getSerialNumber().toString(16);
            // Continuing the example, "1a2b3c4d5e" becomes "1A2B 3C4D 5E".
            SNStr = handleSN(SNStr);
            // getName() returns RFC 2253 form, for example "CN=test,O=org,C=CN".
            String DNStr = mCert.getSubjectX500Principal().getName();
            // handleDN reverses the items, so the example becomes "C=CN, O=org, CN=test".
            DNStr = handleDN(DNStr);
            // getCN scans from the end of the reversed DN and reads "test" from the example.
            String CNStr = getCN(DNStr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SN", SNStr);
            jsonObject.put("DN", DNStr);
            jsonObject.put("CN", CNStr);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //序列号转大写，每4个字符用空格分隔
    private String handleSN(String snStr) {
        // Empty or null input returns null. Otherwise every fourth character is followed by a
        // space unless it is the last one. For example, "abcde" gives "ABCD E" and "abcd" gives
        // "ABCD" with no trailing space.
        if (!TextUtils.isEmpty(snStr)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < snStr.length(); i++) {
                char ch = snStr.charAt(i);
                if (Character.isLowerCase(ch)) {
                    buffer.append(Character.toUpperCase(ch));
                } else {
                    buffer.append(ch);
                }
                if ((i + 1) % 4 == 0 && i != snStr.length() - 1) {
                    buffer.append(" ");
                }
            }
            return buffer.toString();
        }
        return null;
    }

    //DN各项倒序排列，用", "连接
    private String handleDN(String dnStr) {
        if (!TextUtils.isEmpty(dnStr)) {
            StringBuffer buffer = new StringBuffer();
            // Splits on every comma, then joins the trimmed items in reverse with ", ". For
            // example, "CN=a,O=b" gives "O=b, CN=a".
            String[] items = dnStr.split(",");
            for (int i = items.length - 1; i >= 0; i--) {
                buffer.append(items[i].trim());
                if (i != 0) {
                    buffer.append(", ");
                }
            }
            return buffer.toString();
        }
        return null;
    }

    //从后往前查找第一个CN项并取其值
    private String getCN(String dn) {
        if (!TextUtils.isEmpty(dn)) {
            String[] items = dn.split(",");
            for (int i = items.length - 1; i >= 0; i--) {
                // Scans from the last item backwards, so in a DN with several matching items, the
                // one nearest the end wins.
                if (items[i].contains("CN=")) {
                    String[] signName = items[i].split("=");
                    // Only a plain key=value item is read. An item whose value contains '=' splits
                    // into more than two parts, and the loop stops at it, so the method returns
                    // "".
                    if (signName.length == 2) {
                        return signName[1].trim();
                    } else {
                        break;
                    }
                }
            }
            // Returns "" when no item matches or the matching item is malformed. The method
            // returns null only for empty or null input.
            return "";
        }
        return null;
    }

/** getSealList(强身份渐变接口，SM2加解密)
 *功能描述 :获取手机签章数据，用来获取手机印章数据
 *@param serverURL  渐变服务端接口url
 *@param keySN  证书序列号，注意使用大写的序列号。
 *@param keyDN  证书DN项
 *@param userId  用来申请手机印章，如果使用证书签章可以不传
 *@param sealType  印章类型
 *@return
 *code	 说明
  1		 成功
  -999	 空的参数，服务器地址为空，或证书序列号和人员编号全为空
  -998	 服务器访问错误ResponseCode
  -997	 exception=。。。
 403:    服务端公钥错误
 *data	 异常信息描述
 */
    public String getSealListZJDL(String serverURL, String keySN, String keyDN, String userId, String sealType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same effective check as getSealList. serverURL is used as the full endpoint, so
            // no slash is added and no path is appended.
            if ((TextUtils.isEmpty(keySN) && TextUtils.isEmpty("") && TextUtils.isEmpty(userId)) || TextUtils.isEmpty(serverURL)) {
                jsonObject.put("code", -999);
                jsonObject.put("message", "空的参数");
                jsonObject.put("data", "");
                return jsonObject.toString();
            }
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // 构造请求参数
            JSONObject login = new JSONObject();
            // The operation name travels in callbackMethod, with the same fields as getSealList
            // nested under data.
            login.put("callbackMethod", "getSealList");
            JSONObject dataObj = new JSONObject();
            dataObj.put("keySN", keySN);
            dataObj.put("keyDN", "");
            dataObj.put("userId", userId);
            dataObj.put("SEAL_TYPE", sealType);
            login.put("data", dataObj);
            URL url = new URL(serverURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000 * 10);
            conn.setDoOutput(true);//是否输入参数
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();//连接就是send
            String strJson = login.toString();
            // sm2加密
            String encryptRequest = SM2EncUtil.encrypt(SM2EncUtil.publicKey, strJson);
            BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(encryptRequest.getBytes("UTF-8"));//一边输入一边send
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();//get就是recv
            if (responseCode == 200) {
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while (-1 != (len = bis.read(buffer))) {
                    bs.write(buffer, 0, len);
                }
                bis.close();
                bs.close();
                conn.disconnect();
                byte[] charset = bs.toByteArray();
                String utf = new String(charset,"UTF-8") ;
                // The 200 body passes through SM2EncUtil.decrypt with privateKey before it is
                // returned. Any exception from decrypt ends in the catch as -997.
                String returnObject = SM2EncUtil.decrypt(SM2EncUtil.privateKey, utf);
                return returnObject;
            } else {
                conn.disconnect();
                // A 403 keeps the raw status as its code, which the doc comment reads as a server
                // public key error. Every other non-200 status gives -998.
                if (responseCode == 403) {
                    jsonObject.put("code", responseCode);
                    jsonObject.put("message", "服务器访问错误ResponseCode=" + responseCode + "服务端公钥错误");
                    jsonObject.put("data", "");
                    return jsonObject.toString();
                } else {
                    jsonObject.put("code", -998);
                    jsonObject.put("message", "服务器访问错误ResponseCode=" + responseCode);
                    jsonObject.put("data", "");
                    return jsonObject.toString();
                }
            }

        } catch (Exception e) {
            try {
                jsonObject.put("code", -997);
                jsonObject.put("message", "exception=" + e.getMessage());
                jsonObject.put("data", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jsonObject.toString();
        }
    }


    /** signZJDL(强身份渐变接口，SM2加解密)
     *功能描述：后台签名
     *@param serverURL  渐变服务端接口url
     *@param userId  用户标识
     *@param oridata 待签名数据
     *@param signMode 签名模式
     *@return json字符串
     */
    public static String signZJDL(String serverURL, String userId, String oridata, String signMode) {
        // Has no empty-argument check. Both non-200 statuses other than 403 and exceptions use
        // code -999, so the code alone does not tell them apart.
        try {
            // 构造请求参数
            JSONObject login = new JSONObject();
            login.put("callbackMethod", "UserSign");
            JSONObject dataObj = new JSONObject();
            dataObj.put("userId", userId);
            dataObj.put("oridata", oridata);
            dataObj.put("SIGN_MODE", signMode);
            login.put("data", dataObj);


            URL url = new URL(serverURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000 * 10);
            conn.setDoOutput(true);//是否输入参数
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();//连接就是send
            String data = login.toString();
            System.out.println("data=" + data);
            String strJson = SM2EncUtil.encrypt(SM2EncUtil.publicKey, data);
            BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(strJson.getBytes("UTF-8"));//一边输入一边send
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();//get就是recv
            if (responseCode == 200) {
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while (-1 != (len = bis.read(buffer))) {
                    bs.write(buffer, 0, len);
                }
                bis.close();
                bs.close();
                conn.disconnect();
                byte[] charset = bs.toByteArray();
                String utf = new String(charset, "UTF-8");
                // As in getSealListZJDL, the success body is decrypted with SM2EncUtil.privateKey
                // before it is returned.
                return SM2EncUtil.decrypt(SM2EncUtil.privateKey, utf);
            } else {
                JSONObject returnJson = new JSONObject();
                if (responseCode == 403) {
                    returnJson.put("code", responseCode);
                    returnJson.put("message", "服务器访问错误ResponseCode=" + responseCode + "服务端公钥错误");
                    returnJson.put("data", "");
                    return returnJson.toString();
                } else {
                    returnJson.put("code", -999);
                    returnJson.put("message", "服务器响应错误code=" + responseCode);
                    returnJson.put("data", "");
                    return returnJson.toString();
                }
            }
        } catch (Exception e) {
            try {
                JSONObject returnJson = new JSONObject();
                returnJson.put("code", -999);
                returnJson.put("message", "Exception=" + e.getMessage());
                returnJson.put("data", "");
                return returnJson.toString();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // Reached only when building the error JSON in the catch throws.
        return null;
    }

}
