/*
 * An empty public class that declares no fields, methods or constructors.
 */
package cn.rongcloud.rce.kit.agk.bean;

public class GkywFilesDetail_$$ExternalSynthetic0 {
}
