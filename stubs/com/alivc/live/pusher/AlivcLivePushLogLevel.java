// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: log levels.
package com.alivc.live.pusher;

public enum AlivcLivePushLogLevel {
    AlivcLivePushLogLevelAll, AlivcLivePushLogLevelVerbose, AlivcLivePushLogLevelDebug, AlivcLivePushLogLevelInfo, AlivcLivePushLogLevelWarn, AlivcLivePushLogLevelError, AlivcLivePushLogLevelFatal, AlivcLivePushLogLevelNone
}
