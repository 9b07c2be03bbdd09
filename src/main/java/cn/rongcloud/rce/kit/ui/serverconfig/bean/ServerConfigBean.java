package cn.rongcloud.rce.kit.ui.serverconfig.bean;

/**
 * A server address the user added on the server settings screen: the address, whether it is the chosen one, and when it was added (for the order).
 */
public class ServerConfigBean implements java.io.Serializable {
    private String address;
    private boolean check;
    /**
     * Milliseconds at the time the address was first added. An edit keeps the old value.
     */
    private long addressAddTemp;

    public ServerConfigBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getAddressAddTemp() {
        return addressAddTemp;
    }

    public void setAddressAddTemp(long addressAddTemp) {
        this.addressAddTemp = addressAddTemp;
    }

}
