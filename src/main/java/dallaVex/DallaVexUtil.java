/*
 * A Java front end to a native document library that is loaded once when the class initialises.
 * Each instance holds one open document handle in objID, and most wrapper methods pass that handle
 * to the native calls. Every open method first saves any document already open, by calling
 * saveFile with an empty name. It then stores the new handle and refreshes numPages from
 * getPageCount. The sealing helpers build a comma-separated seal description and send it, with the
 * pfx path and any password appended as ";PWD:=", to the native addSeal on the current handle.
 */
package dallaVex;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class DallaVexUtil {
	/**
	 * The runtime maps this base name to the platform's shared library file name when it is passed
	 * to System.loadLibrary.
	 */
	private static String dllname = "AutoDallaVexUtil";//本地库名称

	/**
	 * Runs once, when the class is initialised and before any native method can be called. If the
	 * library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class fails to
	 * initialise.
	 */
	static
    {
    	System.loadLibrary(dllname);   
    }  
	/**
	 * The handle of the current document, or 0 when none is open. The open methods test it against
	 * 0 to decide whether the previous document must be saved first.
	 */
	public int objID = 0;
	/**
	 * Set by every open method, and the upper bound used by gotoPage and gotoPageNew when they
	 * clamp a page index.
	 */
	public int numPages = 0;
	/**
	 * Only gotoPageNew refreshes these two fields; the open methods leave them unchanged.
	 */
	public float pageWidth = 0;          //当前页面宽
	public float pageHeight = 0;         //当前页面高

	/**
	 * Opens a document with an empty name and AppType 1. numPages is set to 1 directly instead of
	 * being asked from the native side.
	 */
	public int openFile(){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openObj("", 1);
		this.numPages=1;
		return objID;
	}
	
	/**
	 * mod is passed straight through as the native AppType.
	 */
	public int openFile(String fileName, int mod){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openObj(fileName, mod);
		this.numPages=getPageCount(objID);
		return objID;
	}

	/**
	 * Same as the two-argument overload, with AppType fixed at 1.
	 */
	public int openFile(String fileName){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openObj(fileName, 1);
		this.numPages=getPageCount(objID);
		return objID;
	}
	
	/**
	 * This is the only public path to the private native openData.
	 */
	public int openFile(byte[] fileBuf){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openData(fileBuf);
		this.numPages=getPageCount(objID);
		return objID;
	}
	
	/**
	 * Same save-then-replace sequence as openFile, using the native temporary-open call.
	 */
	public int openTempFile(String fileName){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openTempObj(fileName);
		this.numPages=getPageCount(objID);
		return objID;
	}
	
	public int openTempFile(byte[] fileBuf){
		if(objID!=0){
			saveFile(objID, "");
		}
		objID = openTempData(fileBuf);
		this.numPages=getPageCount(objID);
		return objID;
	}
	
	/**
	 * 打开数字文档(功能扩展)
	 * path 数字文档路径
	 * mode 1 或 2，其他值返回-999
	 * */
	public int openSegmentFile(String path,int mode){
		// The previous document is saved even when the mode check below then rejects the call.
		if(objID!=0){
			saveFile(objID, "");
		}
		// Mode 1 becomes 31 with segMode 1, and mode 2 becomes 32 with segMode 0. Any other mode
		// returns -999 and leaves objID and numPages unchanged.
		if (mode==1){
			mode=31;
			objID=openObjEx(path, mode, 1);
		}else if (mode==2){
			mode=32;
			objID=openObjEx(path, mode, 0);
		}else {
			return -999;
		}
		this.numPages=getPageCount(objID);
		return objID;
	}
	
	/**
	 * 合成印文/水印多页文件
	 * content 合成印文/水印内容
	 * pfxPath pfx证书路径
	 * pfxPassword pfx证书密码
	 * firstPage 第一页起始页码
	 * lastPage 盖章页最后页码，需大于firstPage，否则返回-911
	 * posX 印文水印位置
	 * coverType 要合成的印章编号
	 * posY 印文水印位置
	 * mode 盖章模式：仅2时盖章
	 * */
	public int addSealQF(String content,String pfxPath,String pfxPassword,int firstPage,int lastPage,int posX,int coverType,int posY,int mode)
	{
		int ret=0;
		int seal_Mode=0;
		// An empty password leaves the path unchanged; otherwise "a.pfx" with "123" becomes
		// "a.pfx;PWD:=123". pfxPassword must not be null, because equals is called on it.
		if (!pfxPassword.equals("")) {
			pfxPath+=";PWD:="+pfxPassword;
		}
		// maskPwd hides the password that was just appended before the path is printed.
		System.out.println("pfx:"+maskPwd(pfxPath, pfxPassword));
		// Only seal_Mode 2 reaches addSeal, so mode 1 or any other mode returns 0 without calling
		// the native side.
		if (mode==1) {
			seal_Mode=1;//非关键字盖章
		}else if (mode==2) {
			seal_Mode=2;//关键字盖章
		}
		if(seal_Mode==2){
			// Builds firstPage,coverType,type,posX,posY,1..n,content. For example, firstPage 2,
			// lastPage 4, coverType 1, posX 0, posY 3 and content "abc" give "2,1,9,0,3,1,2,abc".
			StringBuffer addtxt = new StringBuffer();
			addtxt.append(firstPage);//第一页开始页码
			addtxt.append(",");
			addtxt.append(coverType);//合成要合成的印章编号
			addtxt.append(",");
			int position =9;
			// String.replace removes every occurrence of "STRDATA:", not just the leading one.
			if (content.startsWith("STRDATA:")) {
				position=5;
				content =content.replace("STRDATA:","");
			}
			addtxt.append(position);//印文类型：STRDATA数据为5，否则为9
			addtxt.append(",");
			addtxt.append(posX);//印文水印位置（-1 时（上-中）0-2（左-右）3-不接触关键字）
			addtxt.append(",");
			addtxt.append(posY);//印文水印位置（-1 时（上-中）0-2（左-右）3-不接触关键字）
			addtxt.append(",");
			// The check runs after part of the string is built. Since lastPage must exceed
			// firstPage, a one-page range returns -911.
			if (lastPage<=firstPage) {
				return -911;
			}
			// Appends 1 up to lastPage-firstPage, one entry per page after the first.
			for (int i = 1; i <=lastPage -firstPage; i++) {
				addtxt.append(i);//其他页不盖印的页码1,2
				addtxt.append(",");
			}
			addtxt.append(content);
			String addStr =addtxt. toString();
			ret=addSeal(objID, addStr, pfxPath, "AUTO_ADD_SEAL_FROM_PATH:" +"");
			
		}
		System.out.println("addseal:"+ret);
		return ret;
	}
	
	/**
	 * 合成印文/水印
	 * content 合成印文/水印内容
	 * pfxPath pfx证书路径
	 * pfxPassword pfx证书密码
	 * sealPath 写入盖章描述中的参数
	 * lift 关键字签章--关键字X方向坐标偏移
	 * top  关键字签章--关键字Y方向坐标偏移
	 * mode 盖章模式，传给setSealMode
	 * */
	public int addSealByKey(String content,String pfxPath,String pfxPassword,String sealPath,int lift,int top,int mode)
	{
		int ret=0;
		String addstr;
		// With lift 10, top 20, sealPath "s" and content "abc", this gives
		// "AUTO_ADD:10,20,0,0,255,s)|(9,abc". A "STRDATA:" prefix is removed everywhere in content
		// and switches the 9 to 5.
		if (content.startsWith("STRDATA:")) {
			content = content.replace("STRDATA:","");
			addstr = String.format("AUTO_ADD:%d,%d,%d,%d,%d,%s)|(%d,%s", lift,top,0,0,255, sealPath,5,content);
		}else {
			addstr=String.format("AUTO_ADD:%d,%d,%d,%d,%d,%s)|(%d,%s", lift,top,0,0,255, sealPath,9,content);
		}
		// The mode is handed to the native side before addSeal, so it applies to the seal added
		// next.
		setSealMode(objID, mode);
		if (!pfxPassword.equals("")) {
			pfxPath+=";PWD:="+pfxPassword;
		}
		System.out.println("pfx:"+maskPwd(pfxPath, pfxPassword));
		if(mode==2){
			ret=addSeal(objID, addstr, pfxPath, "AUTO_ADD_SEAL_FROM_PATH:" +"");
		}else{
			ret=addSeal(objID, addstr, pfxPath, "AUTO_ADD_SEAL_FROM_PATH:" +"");
		}
		System.out.println("addseal:"+ret);
		return ret;
	}
	

	/**盖章
	 * px X坐标
	 * py Y坐标
	 * sealmod 盖章描述中的印章参数
	 * content 印文内容，以"STRDATA:"开头时去掉前缀按类型4传递，否则按类型8传递
	 * pfxPath pfx路径
	 * pfxPassword pfx路径密码
	 * sealPath 印章路径
	 * mode 盖章模式：1 时先不带证书盖章并重新打开文档数据，成功返回1
	 * 
	 */
    public int addSealNew(int px,int py,int sealmod,String content,String pfxPath,String pfxPassword,String sealPath,int mode){
    	String sealRemark;
    	int ret = 0;
    	// With px 100, py 200, sealmod 1 and content "STRDATA:x", sealRemark is "100,200,4,1,x".
    	// Without the prefix, the content is kept whole and the type is 8.
    	if(content.startsWith("STRDATA:")){
			String content1 = content.replace("STRDATA:","");
			sealRemark=String.format("%d,%d,4,%d,%s", px,py,sealmod,content1);
		}else{
			sealRemark=String.format("%d,%d,8,%d,%s", px,py,sealmod,content);
		}
    	
    	setSealMode(objID, mode);
    	// Mode 1 first adds the seal with an empty certificate source. If that returns 1, the
    	// document bytes, digest and signature offset are read, and hex is written into the bytes
    	// at that offset. The result is reopened through openFile(byte[]), which saves the old
    	// handle and stores the new one in the objID field. A positive new handle returns 1. Any
    	// exception returns -999. Otherwise execution falls through to the certificate path below.
    	if(mode==1){
    		System.out.println("sealMode:"+mode);
    		ret = addSeal(objID, sealRemark, "","AUTO_ADD_SEAL_FROM_PATH");
    		System.out.println("ret:"+ret);
    		if(ret==1){
        		try {
					byte[] pdfbs = getData(objID);
					System.out.println("pdfbs"+pdfbs.length);
					byte[] data = getSignSHAData(objID);
					System.out.println("data"+data.length);
					int pos = getSignPos(objID);
					System.out.println("pos"+pos);
					
					getKeyStore(pfxPath, pfxPassword);
					byte[] result = chgBs(pdfbs,pos,null);
					// This local objID hides the field, but openFile has already written the same
					// value into the field.
					int objID = openFile(result);
					System.out.println("盖章后重打开后的ID："+objID);
					if(objID>0){
						return 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return -999;
				}
    		}
    	}
    	// Reached for every mode other than 1, and for mode 1 when the first addSeal did not
    	// return 1 or the reopened handle was not positive.
    	if(!pfxPassword.equals("")){
    		pfxPath+=";PWD:="+pfxPassword;
    	}
    	System.out.println("pfx:"+maskPwd(pfxPath, pfxPassword));
    	if(mode==2){
    		// Unlike the other helpers, sealPath is appended to the "AUTO_ADD_SEAL_FROM_PATH:"
    		// option.
    		ret = addSeal(objID, sealRemark, pfxPath,"AUTO_ADD_SEAL_FROM_PATH:"+sealPath);
    	}else{
    		ret = addSeal(objID, sealRemark, pfxPath,"AUTO_ADD_SEAL_FROM_PATH:"+sealPath);
    	}
    	System.out.println("addseal:"+ret);
		return ret;
    }

	//日志中不输出证书密码
	private static String maskPwd(String pfx, String pwd){
		// Replaces the exact ";PWD:=" plus password substring. For example, "a.pfx;PWD:=123" with
		// "123" logs as "a.pfx;PWD:=***". An empty password returns the path untouched.
		return pwd.equals("") ? pfx : pfx.replace(";PWD:="+pwd, ";PWD:=***");
	}
	
	public int setPenProp(int Type, int value)
	{
		// Calls the three-argument native overload with the current handle.
		return setPenProp(objID, Type,  value);
	}
	
	/**
	 *插入空白页
	 *pageIndex，int;要插入空白页的文档页码。
	 *pageSize，int;页面尺寸
	 *sourceType，int
	 */
	public int insertEmptyPage(int pageIndex, int pageSize, int sourceType){
		// numPages is left as it was after the insert.
		return insertPage(objID, pageIndex, pageSize, sourceType);
	}
	
	
	public int gotoPage(int px)
	{
		// Clamps px to 0..numPages-1. With numPages 5, 9 becomes 4 and -3 becomes 0. With numPages
		// 0, even px 0 becomes -1 and is passed on.
		if(px>numPages-1)
		{
			px=numPages-1;
		}else if(px<0)
		{
			px = 0;
		}
		return gotoPage(objID, px);
	}
	
	public int gotoPageNew(int px)
	{
		int ret=0;
		if(px>numPages-1)
		{
			px=numPages-1;
		}else if(px<0)
		{
			px = 0;
		}
		ret = gotoPage(objID, px);
		// The page size is read after every load attempt, whatever gotoPage returned.
		pageWidth = getPageWidth(objID); 
		pageHeight = getPageHeight(objID); 
		return ret;
	}

	//读取pkcs12证书库，失败返回null
	private static KeyStore getKeyStore(String pfxPath, String pfxPassword){
		try {
			// Loads a PKCS#12 store from the file, using the password as characters. Each listed
			// checked exception is printed and the method then returns null.
			KeyStore keyStore = KeyStore.getInstance("pkcs12");
			InputStream in = new FileInputStream(pfxPath);
			keyStore.load(in, pfxPassword.toCharArray());
			in.close();
			return keyStore;
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return null;
	}

	//一个字节转为两个十六进制字符
	private byte[] bt2bt(byte b) throws Exception{
		// Masking with 0xf0 before shifting keeps sign extension out. For example, byte 0xAB (-85)
		// gives high nibble 10 and low nibble 11, which become 'a' and 'b'.
		return new byte[]{toByte((b & 0xf0) >> 4), toByte(b & 0xf)};
	}

	//把签名数据按十六进制字符写入文档数据的pos位置
	private byte[] chgBs(byte[] pdfbs, int pos, byte[] signData){
		// Each input byte becomes two characters, so hexLen is twice the length of signData.
		int hexLen = signData.length*2;
		byte[] hex = new byte[hexLen];
		try {
			for(int i=0;i<signData.length;i++){
				byte[] pair = bt2bt(signData[i]);
				int idx = i*2;
				hex[idx]=pair[0];
				hex[idx+1]=pair[1];
			}
			// Overwrites pdfbs in place from pos onward and returns the same array. For example,
			// signData {0x1F} at pos 10 sets pdfbs[10]='1' and pdfbs[11]='f'. An exception here is
			// printed and the partly written array is returned.
			for(int i=pos;i<pos+hexLen;i++){
				pdfbs[i]=hex[i-pos];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdfbs;
	}

	//0-15 转为小写十六进制字符
	private byte toByte(int value) throws Exception{
		int ch;
		// 0-9 map to the ASCII codes of '0'-'9' and 10-14 map to 'a'-'e'. Every other value,
		// including 15, falls to default and yields 'f'.
		switch (value) {
		case 0:
			ch=48;
			break;
		case 1:
			ch=49;
			break;
		case 2:
			ch=50;
			break;
		case 3:
			ch=51;
			break;
		case 4:
			ch=52;
			break;
		case 5:
			ch=53;
			break;
		case 6:
			ch=54;
			break;
		case 7:
			ch=55;
			break;
		case 8:
			ch=56;
			break;
		case 9:
			ch=57;
			break;
		case 10:
			ch=97;
			break;
		case 11:
			ch=98;
			break;
		case 12:
			ch=99;
			break;
		case 13:
			ch=100;
			break;
		case 14:
			ch=101;
			break;
		default:
			ch=102;
			break;
		}
		return (byte)ch;
	}
	
    public native int openObj(String fileName, int AppType);               //打开文档obj 并返回文档id，失败返回0，后续操作 需用此ID
    
	/**
	 * openSegmentFile calls this with AppType 31 or 32.
	 */
	public native int openObjEx(String fileName, int AppType, int segMode);
	
	public native int openTempObj(String filename);
	
    /**
     * Private, so callers open byte buffers through openFile(byte[]).
     */
    private native int openData(byte[] fileBuf);
    
    public native int openTempData(byte[] fileBuf);

    /**
     * The two-argument setPenProp wraps this with objID.
     */
    public native int setPenProp(int Id, int PropIdx, int PropVal);  //设置画笔属性

    public native int delPage (int Id, int px);                      //删除页 delPage,第0页则删除整个文档

    public native int delNode(int Id, String nodeName);

    /**
     * insertEmptyPage wraps this with the current handle.
     */
    public native int insertPage(int Id, int pageIndex, int pageSize, int sourceType);

    public native int gotoPage(int Id,int px);                       //加载某页，（需要先打开文档） 如果ret<0，则无数字文档

    public native float getPageWidth(int Id);                           //返回当前页面宽

    public native float getPageHeight(int Id);                          //返回当前页面高

    public native byte[] getPageImgData(int Id, int scale, int dpi, String fmt); //返回图片数据
    //scale缩放倍数，dpi 分辨率，fmt ：图片类型，如JPG png

    public native int setAndroidPageInfo(int Id,float scale,float filter,int reverse,int xDpi,int yDpi,int ImgBlocks);

    public native int drawAndroidPage(int Id);

    public native int drawAndroidPageEx(int Id, int px, int nType);

    public native int[] drawPen(int Id, int nType, float x, float y, int nState);

    public native int[] getSealPos(int Id,String sealId);            //选中的印章，返回印章 标注 坐标（页码，左上xy，右下xy）

    public native int setSealMode(int Id, int nMode);                        //设置盖章 模式 1会签签章(只用后面加的，前面的不用) 2原始盖章（用后面加的或前面的都可以）

    /**
     * addSealNew uses this as the offset into the getData bytes where chgBs writes.
     */
    public native int getSignPos(int Id);                            //获取签名 起始 坐标，用于替换方式签名

    /**
     * In addSealNew the returned array is changed in place by chgBs and then reopened.
     */
    public native byte[] getData(int Id);                     	//获取文档数据

    public native byte[] getSignSHAData(int Id); 	//获取摘要，用于独立签名

	/**
	 * All three sealing helpers call this with objID. addSealNew treats a return of 1 as success
	 * in mode 1.
	 */
	public native int addSeal(int Id,String sealRemark,String sealFrom,String sealOpt);

    public native String getSealList(String cType);         //返回印章id 列表，xml文档参数是"XML",Word文档 参数是 "WORD"

    public native byte[] getSealBmpData(String sealId);           //返回印章字符串 内容，需检查印章是否存在

    public native int getNoteNum(int Id,int px,int nType);           //取批注数量，不会返回 文档 印章

    public native String getNoteByIndex(int Id,int px,int nIndex);   //返回 批注文本数据

    public native byte[] getNotesImgData(int Id, int px, int lx, int ly, String noteText, int scale, int dpi, String fmt); //返回图片数据

    public native int checkNotesImg(int Id, int px, int lx, int ly, String noteText);        //对应上面 获取印章

    public native String verifySeal(int Id,String sealId);         //返回印章验证信息

    public native String getSealInfo(int Id,String sealId, int nType); //返回 印章 名称（对应界面上的印章 标注，名称，用户 三个不同）

    public native int undo(int Id);

    public native int redo(int Id);

    public native int undoAll(int Id);

    public native int redoAll(int Id);

    public native int setValue(int Id, String sKey, String SValue);

    public native int setValueEx(int Id, String sKey, int nType, int nMode, String sValue);

    public native String getValue(int Id, String sKey);

    public native int drawDraftPage(int Id);

    public native int drawDraftPageEx(int Id, int px, int nType);

    public native int insertPictureArea(int Id, String pathName, int px, int LX, int LY, int nType, String sKeyWord);

    public native int verifyLic(String licStr, String tagStr);

    public native int attachPageBmp(Bitmap bmp, int scale);			//绘制 页 图到这个图

    public native int login(int Id,String sealId, int nType,String userInfo);

    public native String findText(int Id, String text, int wholeword, int matchcase, int allpages, int nType);  //搜索文本，返回页码和坐标列表

    public native String findTextEx(int Id, String text, int wholeword, int matchcase, int allpages, int nType, int nMode);

    public native int prepareDraftPage(int Id, int px);       //加载 Draft数据

    public native int cancelDrawPage(int Id);          //取消绘制

    public native int getDraftPageState(int Id, int px);

    public native byte[] getSealSignSHAData(int Id,String userInfo); 			//获取摘要，用于独立签名

    public native int setSealBmpData(int Id,String sID,int sType);			//设置印章 数据 通用

    public native byte[] chgP1toP7(int Id,String certName,String password,String data,int nMode);

    public native String createSeal(String userName,int signType,String logson,String sealText,String signCert,
			  int width,int height);

    public native int detachPageBmp(Bitmap bmp, int scale);			//复制 图到 页 图

    public native String hitTest(int Id, int px, int px1);      //用于选中某段文字


    public native int pasteNodes(int Id, String xmlNode);  //粘贴数字文件内的节点

    public native String copyNodesEx(int Id, int px, String fmt);  //返回数字文件内当前页复制的节点

    public native String copyNodes(int Id);  //返回数字文件内复制的节点

    public native int pasteNodesEx(int Id, String xmlNode, int lx, int ly, int type, int i, int nMode);  //粘贴数字文件内的节点

    public native String getDocProperty(int Id, String Name);  //获取数字文件内的特定属性

    public native int setDocProperty(int Id, String Name, String Value);  //设置数字文件内的特定属性

    /**
     * Every open method except the no-argument openFile reads numPages from here.
     */
    public native int getPageCount(int Id);                          //返回当前页面总页数

    public native byte[] getAttachData(int Id, int nIndex);   //返回数字文件内的某附件的二进制数据

    /**
     * The open methods call this with an empty name before they replace objID.
     */
    public native int saveFile(int Id,String filename);               //文档 无修改过，参数无有效时，返回1，否则返回0

    public native int isSaved(int Id);// 0-被修改过 1-无修改

    public native byte[] getAIPData(int Id);

    public native int insertEmbFile(int Id,String filename,String entry, int posX, int posY, int LX);

    public native int mergeFile(int Id,String fileName, int mode);              //合并文档，0-在后面 1-在前面

    public native int setAndroidPageInfoEx(int Id,float scale,float filter, int isLevel, int isVertical, int isReverse, int xDpi, int yDpi, int ImgBlocks);

    public native String getNextNote(int Id,String nType, int sPage, String sRect);

    public native int insertNote(int Id,String nType, int pID, int sPoint, int sRect, int sAttr, int isCropImg, int nBlockCount);

    public native byte[] getAttachDataByName(int Id,String name);

    public native int saveFileEx(int Id,String filename,int mode);

    public native String getNextSeal(int Id,String sList); // 获取下一个印章对象 ,如果为-1则之后在无章，否则返回章号

    public native int insertPicture(int Id,String picInfo, int posX, int posY, int LX, int LY); //插入图片

    public native byte[] getSealP7(int Id, String sealNo); //获取印章指定的摘要签名值

    public native byte[] getSealSignOriData(int Id,String entry);

    public native String getNextUser(int Id, String sUser,int nType);//返回下一个用户

    public native int pasteNodesToArea(int Id,String xmlNode, String Area);

    public native String getValueEx(int Id,String sKey, int bCoverMode, String sBookMark, int nType, String sDataField);

    public native int setUserInfoEx(int Id,String name, int nType, int nPos, String value);

    public native int setNotePosEx(int Id,String noteText, int px, int LX, int LY, int nDir, int Time);
	 
    public native int setNotePos(int Id, String noteText, int px, int LX, int LY, int nDir);
    
    public native byte[] getSealBmpDataEx(String sealinfo, String type);//返回带标注信息的图片
}
