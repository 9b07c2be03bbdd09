/*
 * Runs a TCP server on its own thread that accepts one client connection at a time, reads a single
 * length-prefixed packet from it, and dispatches on the command byte. Document data and values are
 * passed to the UI through Handler messages, and a reply is written on the same connection. The
 * out field holds the current connection's output stream. For GET_PHOTO it is left open so the UI
 * can answer later through sendPhotoData or writeBytes. The filedata and issave fields hold a
 * saved document that is returned on a GET_CURRENT_STATUS request. Every reply starts with a
 * 4-byte length and, except in writeBytes, ends with a single 0 byte.
 */
package com.caltemex.np;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import dallaVex.Base64;

public class MyThreadCmd extends Thread
{
	final int SERVER_PORT = 10086;
	/**服务端套接字**/
	ServerSocket serverSocket = null;
	/**套接字**/
	Socket socket = null;
	/**主线程标志**/
	private boolean mainThreadFlag = true;
	/**输入流**/
	BufferedInputStream in = null;
	/**输出流**/
	BufferedOutputStream out = null;
	
	/**UI界面message**/
    private Handler myhandler;
    //打开文件数据
    private byte[] filedata;//打开数据
    private boolean issave;//保存数据
	/**
	 * msghlr may be null; the CHANGEDOC and SETVALUE branches then skip the UI notification.
	 */
	public MyThreadCmd(Handler msghlr)
	{
		super();
		this.myhandler = msghlr;
		filedata = null;
		issave = false;
	}
	
	@Override
	public void run()
	{
		doListen();
	}
	
	/**
	 * 实现socket封装类
	 */
	private void doListen()
	{
		serverSocket = null;
		try
		{	
			serverSocket = new ServerSocket(SERVER_PORT);
			//socket函数调用间隔
			while (mainThreadFlag) 
			{
				// accept blocks until a client connects, and each connection is handled on this
				// thread before the next accept.
				socket = serverSocket.accept();		
				try {
					out = new BufferedOutputStream(socket.getOutputStream());
					//取得数据流
					in = new BufferedInputStream(socket.getInputStream());
					// 4位int类型 后面一个字节是停止位标记
					byte[] lenBytes = new byte[4];
					// The first 4 bytes are the total packet length, decoded with
					// MyUtil.bytesToInt and passed to getCmdStruts.
					if (-1 != in.read(lenBytes, 0, 4)) {
						// 将4 个字节转为为int类型
						int packLen = MyUtil.bytesToInt(lenBytes);
						//取得数据包的类型
						CmdStruts msg = getCmdStruts(in,packLen);
						switch (msg.bCmdType) {
						case CMDEnum.CMD_REQ_CHANGEDOC://打开数据
							// The payload is Base64 text in GBK, so it is decoded into raw
							// document bytes before being handed to the UI as OPEN_FILE.
							byte[] filedata = Base64.decode(new String(msg.dwCmdData,"gbk"));
							//发送文档数据
							if(myhandler !=null){
								Message message = myhandler.obtainMessage();
								message.what = DJConstant.OPEN_FILE;
								Bundle b = new Bundle();
								b.putByteArray(DJConstant.DATA, filedata);
								message.setData(b);
								myhandler.sendMessage(message);
							}
							//返回结果
							byte[] resByte = MyUtil.intToByte(6);
							// The reply length 6 counts the 4-byte length field, the "1" byte and
							// the trailing 0 byte.
							out.write(resByte);
							out.write("1".getBytes("gbk"));
							out.write(0);
							out.flush();
							out.close();
							out = null;
							break;
						case CMDEnum.CMD_REQ_SETVALUE:
							String content = new String(msg.dwCmdData,"gbk");
							//通知页面
							if(myhandler != null){
								Message message2 = myhandler.obtainMessage();
								message2.what = DJConstant.SET_VALUE;
								Bundle b = new Bundle();
								b.putString(DJConstant.DATA, content);
								message2.setData(b);
								myhandler.sendMessage(message2);
							}
							byte[] resSetValue = MyUtil.intToByte(6);
							out.write(resSetValue);
							out.write("1".getBytes("gbk"));
							out.write(0);
							out.flush();
							out.close();
							out = null;
							break;
						case CMDEnum.CMD_REQ_GETVALUE:
							String getVal_Data = new String(msg.dwCmdData,"gbk");
							//判断命令
							if(DJConstant.ORDER_GET_CURRENT_STATUS.equals(getVal_Data.trim()) )
							{
								//判断是否保存过数据
								if(isIssave()){
									// When issave is true, filedata must be non-null, because its
									// length is read here without a check.
									int data_len = getFiledata().length;
									// 7 is the 4-byte length field plus the 3 bytes of "ST1", and
									// 1 is the terminator; for example, 100 data bytes give a
									// length of 108.
									byte[] getCurrentStatusRsp = MyUtil.intToByte(7 + 1 + data_len);
									out.write(getCurrentStatusRsp);
									out.write("ST1".getBytes());
									out.write(getFiledata());
									out.write(0);
									out.flush();
									out.close();
									out = null;
									// Both fields are cleared, so later status requests get the
									// not-finished reply until a new document is stored.
									setIssave(false);
									setFiledata(null);
								}else{
									//数据没有保存
									sendNotFinished();
								}
							}
							else if(DJConstant.ORDER_GET_PHOTO.equals(getVal_Data.trim()))
							{
								// No reply is written here; out stays open for the UI to answer
								// through sendPhotoData.
								Message message4 = new Message();
								message4.what = DJConstant.GET_PHOTO;
								//发送页面请求保存数据
								myhandler.sendMessage(message4);
							}
							break;

						default:
							break;
						}
					}	
				} catch (Exception e) {
					// closeSocket clears mainThreadFlag and closes serverSocket, so an error in
					// any one connection ends the listening loop.
					closeSocket();
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			closeSocket();
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送字节数组
	 */
	public void writeBytes(byte[] data){
		int len = data.length;
		// The prefix carries only data.length, and no terminator byte is appended.
		byte[] resByte = MyUtil.intToByte(len);
		try {
			out.write(resByte);
			out.flush();
			out.write(data);
			out.flush();
			out.close();
			out = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据输入流和数据包长度进行解析操作
	 */
	private CmdStruts getCmdStruts(InputStream in, int nPackLen) 
	{
		CmdStruts msg = null;
		byte[] bStartTagByte = new byte[1];// 取包头
		try {
			// The header after the length field is start tag 0xDE, version, command, result code,
			// then 4 reserved bytes that are read and discarded; msg stays null if the tag differs
			// or the stream has ended.
			if(in.read(bStartTagByte)!= -1)
			{
				if (bStartTagByte[0] == (byte) 0xDE) 
				{
					msg = new CmdStruts();
					msg.nPackLen = nPackLen;
					msg.bStartTag = (byte) 0xDE;
					msg.bVersion = (byte) in.read();
					msg.bCmdType = (byte) in.read();
					msg.bResultCode = (byte) in.read();
					//预留一个dword
					in.read();
					in.read();
					in.read();
					in.read();
					// nPackLen counts the 4 length bytes plus the 8 header bytes; for example, 20
					// leaves 8 payload bytes.
					msg.dwCmdData = readBytes(in, nPackLen - 12);
				}
			}
			
		} catch (IOException e) {
			closeSocket();
			e.printStackTrace();
		}
		return msg;
	}
	/**
	 * 获取数据流
	 */
	private byte[] loadFiledata(InputStream in) 
	{
		byte[] content = null;
		// 取包头
		byte[] lenBytes = new byte[4];
		try {
			if(in.read(lenBytes) != -1){
				int packLen = MyUtil.bytesToInt(lenBytes);
				content = readBytes(in, packLen);
			}
		} catch (IOException e) {
			closeSocket();
			e.printStackTrace();
		}	
		return content;
	}
	
	/**
	 * 按声明长度从输入流读取数据,缓冲区随实际收到的数据增长
	 */
	private byte[] readBytes(InputStream in, int length) throws IOException
	{
		// A negative declared length is rejected instead of being treated as zero.
		if (length < 0) {
			throw new IOException("invalid packet length: " + length);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		int remaining = length;
		while (remaining > 0) {
			// Reads in chunks of at most 2048 bytes; for example, 5000 is read as 2048, 2048 and
			// 904.
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			// If the stream ends early, the bytes read so far are returned, so the result can be
			// shorter than length.
			if (n <= 0) {
				break;
			}
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * 返回当前数据没有保存
	 */
	public void sendNotFinished()
	{
		try {
			// The length 5 is the 4-byte field plus the 0 terminator, with no payload, which
			// signals that no saved data is ready.
			out.write(MyUtil.intToByte(5));//封装个int类型数据
			out.write(0);
			out.flush();
			out.close();
			out = null;
		} catch (IOException e) {
			closeSocket();
			e.printStackTrace();
		}
	}
	/**
	 * 将文件数据Base64编码后发送
	 * @param file 图片文件
	 */
	public void sendPhotoData(File file)
	{
		try {
			byte[] filedata = getBytes(file);
			byte[] encodedata = Base64.encodeToByte(filedata);
			//包长度
			int sendBag_len = 4 + encodedata.length + 1;
			byte[] sendByte = MyUtil.intToByte(sendBag_len);
			out.write(sendByte);
			out.write(encodedata);
			out.write(0);
			out.flush();
			out.close();
			out = null;
		} catch (IOException e) {
			closeSocket();
			e.printStackTrace();
		}
	}
	/**
	 * 关闭所有流,socket
	 */
	public void closeSocket()
	{
		try {
			// Clearing the flag stops the accept loop once control returns to it.
			mainThreadFlag = false;
			if(in != null){
				in.close();
			}
			if(out != null){
				out.close();
			}
			if(serverSocket != null){
				try
				{
					serverSocket.close();
					serverSocket = null;
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 文件数据流
	 */
	public byte[]  getBytes(File file)
	{
	    byte[] buffer = null;
	    // Returns null for a null or nonexistent file; a read error also leaves the result null.
	    if(null == file ||!file.exists() ){
	    	return buffer;
	    }
	    try {
	        InputStream fis = new FileInputStream(file);
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        byte[] b = new byte[2048];
	        int n;
	        while ((n = fis.read(b)) != -1)
	        {
	            bos.write(b, 0, n);
	        }
	        fis.close();
	        bos.close();
	        buffer = bos.toByteArray();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return buffer;
	}

	public byte[] getFiledata() {
		return filedata;
	}

	public void setFiledata(byte[] filedata) {
		this.filedata = filedata;
	}

	public boolean isIssave() {
		return issave;
	}

	public void setIssave(boolean issave) {
		this.issave = issave;
	}
}
