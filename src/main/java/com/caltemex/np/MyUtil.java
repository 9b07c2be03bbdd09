/*
 * Converts between an int and its four bytes in little-endian order, as an inverse pair.
 */
package com.caltemex.np;

public class MyUtil 
{
	/**
	 * 将4个字节(低位在前)转换为int
	 */
	public static int bytesToInt(byte[] dwByteArr) 
	{
		// Masks undo sign extension of each byte; e.g. {1, 2, 0, 0} yields 513.
		int iOutcome = (0x000000FF & (int) dwByteArr[0])
				| (0x0000FF00 & ((int) dwByteArr[1] << 8))
				| (0x00FF0000 & ((int) dwByteArr[2] << 8 * 2))
				| (0xFF000000 & ((int) dwByteArr[3] << 8 * 3));
		return iOutcome;
	}
	/**
	 * 将int转换为4个字节(低位在前)
	 */
	public static byte[] intToByte(int i) 
	{
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (0xff & i);
        bytes[1] = (byte) ((0xff00 & i) >> 8);
        bytes[2] = (byte) ((0xff0000 & i) >> 16);
        bytes[3] = (byte) ((0xff000000 & i) >> 24);
        return bytes;
	}
}
