/*
 * Three public string keys, each holding its own field name as its value.
 */
package com.pridalio.vediolib;

public class Contans {
    public static String durationT = "durationT";
    public static String videoUrl = "videoUrl";
    public static String titleV = "titleV";
}
