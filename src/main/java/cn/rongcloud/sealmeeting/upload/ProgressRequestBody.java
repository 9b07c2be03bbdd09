package cn.rongcloud.sealmeeting.upload;

// SKELETON
public class ProgressRequestBody {
}
