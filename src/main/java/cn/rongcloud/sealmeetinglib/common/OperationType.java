package cn.rongcloud.sealmeetinglib.common;

// SKELETON
public enum OperationType {
}
