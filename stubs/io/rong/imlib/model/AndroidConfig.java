// Stand-in for the IM SDK (io.rong.imlib.model.AndroidConfig), written from the app's calls.
package io.rong.imlib.model;

/** Vendor push channel settings; kept with the message only. */
public class AndroidConfig {
    private String channelIdHW;
    private String channelIdMi;
    private String channelIdOPPO;
    private String typeVivo;

    public String getChannelIdHW() { return channelIdHW; }

    public String getChannelIdMi() { return channelIdMi; }

    public String getChannelIdOPPO() { return channelIdOPPO; }

    public String getTypeVivo() { return typeVivo; }

    public static class Builder {
        private final AndroidConfig config = new AndroidConfig();

        public Builder setChannelIdHW(String id) { config.channelIdHW = id; return this; }

        public Builder setChannelIdMi(String id) { config.channelIdMi = id; return this; }

        public Builder setChannelIdOPPO(String id) { config.channelIdOPPO = id; return this; }

        public Builder setTypeVivo(String type) { config.typeVivo = type; return this; }

        public AndroidConfig build() { return config; }
    }
}
