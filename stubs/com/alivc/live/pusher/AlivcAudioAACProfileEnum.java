// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: AAC profiles.
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC, HE_AAC, HE_AAC_v2, AAC_LD
}
